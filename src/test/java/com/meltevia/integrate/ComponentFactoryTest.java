package com.meltevia.integrate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.meltevia.integrate.bean.SDKConfigData;
import com.renlara.internal.PocketAUser;
import com.renlara.internal.PocketBPay;
import com.renlara.sdk.voice.PocketVoiceImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.AggregationSetup;

@RunWith(RobolectricTestRunner.class)
public class ComponentFactoryTest {

    @Test
    public void thePluginsAndSettingsTheAssetsNameAreLoaded() {
        ComponentFactory factory = ComponentFactory.getInstance();
        factory.init(RuntimeEnvironment.getApplication());

        assertTrue(factory.initComponent(0) instanceof PocketAUser);
        assertTrue(factory.initComponent(1) instanceof PocketBPay);
        assertTrue(factory.initComponent(7) instanceof PocketVoiceImpl);

        SDKConfigData config = factory.getSDKConfigData(RuntimeEnvironment.getApplication());
        assertEquals("1001", config.getValue("appId"));
        assertEquals("http://127.0.0.1:" + AggregationSetup.PORT + "/", config.getValue("gameUrl"));
    }
}
