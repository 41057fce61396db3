/*
 * Tracks one click event with a role and business fields, then reads back what the log center
 * received. eventValue is a JSON string holding the click names, the source, role, zone, app id
 * and the business map under eventExtra. Package, device fields and logId arrive beside it as
 * plain parameters. The sign is then recomputed from all the other parameters.
 */
package com.renlara.sdk.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.renlara.sdk.common.utils.CryptogramUtil;
import com.renlara.sdk.data.bean.ClickBean;
import com.renlara.sdk.data.event.ClickEvent;
import com.renlara.sdk.data.event.base.EventSource;
import com.renlara.sdk.data.interfaces.IRoleInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import standin.AnalyticsApi;
import standin.AnalyticsSetup;
import standin.MainLooper;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class RDataUploadTest {

    private StandInServer server;

    @After
    public void tearDown() {
        server.close();
    }

    @Test
    public void eventWithRoleReachesLogCenterSigned() throws Exception {
        server = new StandInServer(0);
        AnalyticsApi api = AnalyticsApi.install(server);
        AnalyticsSetup.startRData(server);

        Map<String, Object> business = new HashMap<>();
        business.put("gold", 5);
        IRoleInfo role = new IRoleInfo() {
            @Override
            public String getRoleId() {
                return "r1";
            }

            @Override
            public String getGameZoneId() {
                return "z9";
            }
        };
        // transform() turns the ClickEvent into the RDataEvent that trackEvent takes; the server
        // files it under the name ClickEvent.
        RData.trackEvent(new ClickEvent(EventSource.GAME, new ClickBean("buy", "购买", "shop", "商店"), role, business).transform());
        MainLooper.idleUntil(() -> !api.events("ClickEvent").isEmpty());

        Map<String, String> params = api.events("ClickEvent").get(0);
        JsonObject value = JsonParser.parseString(params.get("eventValue")).getAsJsonObject();
        assertEquals("buy", value.get("eventName").getAsString());
        assertEquals("shop", value.get("pageName").getAsString());
        assertEquals("GAME", value.get("source").getAsString());
        assertEquals("r1", value.get("roleId").getAsString());
        assertEquals("z9", value.get("gameZoneId").getAsString());
        assertEquals(5, value.getAsJsonObject("eventExtra").get("gold").getAsInt());
        assertEquals("1001", value.get("appId").getAsString());
        assertEquals(RuntimeEnvironment.getApplication().getPackageName(), params.get("packageName"));
        assertNotNull(params.get("model"));
        assertNotNull(params.get("deviceNo"));
        assertEquals("7", params.get("logId"));

        // sign is removed first; the other parameters are sorted by sortCode and LOG_KEY is
        // appended, and the MD5 of that must equal the sign received, so any added or changed
        // parameter breaks it.
        Map<String, Object> signed = new HashMap<>(params);
        String sign = (String) signed.remove("sign");
        assertEquals(CryptogramUtil.encryptMD5(CryptogramUtil.sortCode(signed) + AnalyticsSetup.LOG_KEY), sign);
    }
}
