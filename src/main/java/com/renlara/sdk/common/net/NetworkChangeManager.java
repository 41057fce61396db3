/*
 * Registers one default-network callback that only logs connects and disconnects, and release
 * unregisters it. Both methods synchronize on the single instance. mCallback doubles as the
 * registered flag, so repeated init calls register once and release without init does nothing.
 */
package com.renlara.sdk.common.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;

import com.renlara.logcat.LogUtil;

/**
 * 监听网络连接变化
 */
public class NetworkChangeManager {

    private static final NetworkChangeManager sInstance = new NetworkChangeManager();

    private ConnectivityManager mConnectivityManager;

    private ConnectivityManager.NetworkCallback mCallback;

    public static NetworkChangeManager getInstance() {
        return sInstance;
    }

    public synchronized void init(Context context) {
        if (mCallback != null) {
            return;
        }
        // Uses the application context, so the manager never holds an activity.
        mConnectivityManager = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // If the service is missing, mCallback stays null, so a later init tries again.
        if (mConnectivityManager == null) {
            return;
        }
        mCallback = new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(Network network) {
                LogUtil.d("网络已连接");
            }

            @Override
            public void onLost(Network network) {
                LogUtil.d("网络已断开");
            }
        };
        mConnectivityManager.registerDefaultNetworkCallback(mCallback);
    }

    public synchronized void release() {
        if (mCallback != null) {
            mConnectivityManager.unregisterNetworkCallback(mCallback);
            mCallback = null;
        }
    }
}
