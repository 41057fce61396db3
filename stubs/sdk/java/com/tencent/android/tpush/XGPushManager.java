package com.tencent.android.tpush;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Stand-in for Tencent push (TPNS) registration. Not Tencent's SDK: no push service is reached.
 * The device token is derived from the app and the device (SHA-1 of package name and ANDROID_ID),
 * so one app on one device always gets the same token, and it is answered on the main thread.
 */
public class XGPushManager {

    private static final String TAG = "XGPushStandIn";

    public static void registerPush(Context context, XGIOperateCallback callback) {
        String app = context.getPackageName();
        String device = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        String token = sha1(app + ":" + device);
        if (XGPushConfig.debug) {
            Log.d(TAG, "register " + app + " otherPush=" + XGPushConfig.otherPush + " "
                    + XGPushConfig.vendorKeys.keySet() + " token=" + token);
        }
        // In this stub registration always succeeds: onSuccess is posted with flag 0 and onFail is
        // never called, unlike TPNS, whose registration goes through its servers and reports
        // failures through onFail.
        new Handler(Looper.getMainLooper()).post(() -> callback.onSuccess(token, 0));
    }

    private static String sha1(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
