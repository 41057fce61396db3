package com.renlara.sdk.common.utils;

import static org.junit.Assert.assertEquals;

import com.renlara.sdk.common.cache.ApplicationCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourceIdUtilsTest {

    @Test
    public void resourceIsFoundByName() {
        ApplicationCache.init(RuntimeEnvironment.getApplication());

        assertEquals(demo.R.string.app_name, ResourceIdUtils.getStringId("app_name"));
        assertEquals(0, ResourceIdUtils.getStringId("no_such_string"));
    }
}
