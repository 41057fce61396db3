package com.mob;

import android.content.Context;

/**
 * Stand-in for MobTech's MobSDK, as far as one-key login (SecVerify) needs it. Not MobTech's SDK.
 */
public class MobSDK {

    private static Context context;

    /** This stand-in collects nothing, so the user's consent changes nothing in it. */
    public static void submitPolicyGrantResult(boolean granted) {
    }

    /** The application, found as MobTech's SDK finds it: without being handed one. */
    public static synchronized Context getContext() {
        // Found once by reflection and kept; a failed lookup throws IllegalStateException.
        if (context == null) {
            try {
                context = (Context) Class.forName("android.app.ActivityThread")
                        .getMethod("currentApplication").invoke(null);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        return context;
    }
}
