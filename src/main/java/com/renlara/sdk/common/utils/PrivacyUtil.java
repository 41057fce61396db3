/*
 * Remembers whether the user agreed to the privacy policy, both in memory and in shared
 * preferences under SHOW_PRIVACY_POLICY_STATE.
 */
package com.renlara.sdk.common.utils;

import com.renlara.sdk.common.cache.SharePreferencesCache;

public class PrivacyUtil {

    public static final String SHOW_PRIVACY_POLICY_STATE = "SHOW_PRIVACY_POLICY_STATE";

    private static boolean showPrivacy = false;

    public static void onPrivacyAgreed() {
        showPrivacy = true;
        SharePreferencesCache.putBoolean(SHOW_PRIVACY_POLICY_STATE, true);
    }

    /**
     * Once true, the value is kept in memory and never read again; while it is false, each call
     * reads the preference again.
     */
    public static boolean isShowPrivacy() {
        if (!showPrivacy) {
            showPrivacy = SharePreferencesCache.getBoolean(SHOW_PRIVACY_POLICY_STATE);
        }
        return showPrivacy;
    }
}
