/*
 * Checks that a value written through the static SharePreferencesCache survives constructing and
 * initialising a new instance, and that a key never written reads back as an empty string, not
 * null.
 */
package com.renlara.sdk.common.cache;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SharePreferencesCacheTest {

    @Test
    public void valueIsKeptAcrossInits() {
        Application application = RuntimeEnvironment.getApplication();
        new SharePreferencesCache(application).init();
        SharePreferencesCache.putString("protocolUrl", "https://agreement.example/");

        new SharePreferencesCache(application).init();

        assertEquals("https://agreement.example/", SharePreferencesCache.getString("protocolUrl"));
        assertEquals("", SharePreferencesCache.getString("never_written"));
    }
}
