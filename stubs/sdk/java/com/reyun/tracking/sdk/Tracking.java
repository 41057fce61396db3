package com.reyun.tracking.sdk;

import android.content.Context;
import android.util.Log;

import com.reyun.tracking.a.i;

/**
 * Stand-in for ReYun Tracking (ad attribution). Not ReYun's SDK: no event leaves the device.
 * Events are written to the log (with debug mode on) under the app key and channel, with the SDK
 * version and platform that com.reyun.tracking.a.i holds; those before init are dropped.
 * setPayment takes the whole amount the code passes.
 */
public class Tracking {

    private static final String TAG = "TrackingStandIn";
    private static boolean debug;
    private static String appKey;
    private static String channel;

    public static void setDebugMode(boolean debug) {
        Tracking.debug = debug;
    }

    public static void initWithKeyAndChannelId(Context context, String appKey, String channel) {
        Tracking.appKey = appKey;
        Tracking.channel = channel;
    }

    public static void setRegisterWithAccountID(String accountId) {
        report("register " + accountId);
    }

    public static void setLoginSuccessBusiness(String accountId) {
        report("login " + accountId);
    }

    public static void setPayment(String transactionId, String paymentType, String currency, int amount) {
        report("payment " + transactionId + " " + paymentType + " " + amount + " " + currency);
    }

    public static void setEvent(String event) {
        report("event " + event);
    }

    private static void report(String event) {
        if (appKey == null) {
            Log.w(TAG, "not initialised, dropped " + event);
        } else if (debug) {
            Log.d(TAG, appKey + "/" + channel + " (" + i.c + " " + i.b + ") " + event);
        }
    }
}
