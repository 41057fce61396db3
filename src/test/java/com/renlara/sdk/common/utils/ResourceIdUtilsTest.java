/*
 * Checks that ResourceIdUtils looks a view id up by name through the application stored in
 * ApplicationCache: the generated R id for a known name, 0 for an unknown one.
 */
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
    public void viewIdIsFoundByName() {
        ApplicationCache.init(RuntimeEnvironment.getApplication());

        assertEquals(demo.R.id.content_anti, ResourceIdUtils.getId("content_anti"));
        assertEquals(0, ResourceIdUtils.getId("no_such_view"));
    }
}
