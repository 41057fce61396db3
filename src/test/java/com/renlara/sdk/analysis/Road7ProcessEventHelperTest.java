/*
 * Sends two process events through Road7ProcessEventHelper, with analytics routed to a local
 * server. It checks that only the event inside the funnel is uploaded, with its node, name, group,
 * source and success flag. AnalyticsApi.install records what reaches the upload route, and
 * AnalyticsSetup.startRData is started before any event is tracked.
 */
package com.renlara.sdk.analysis;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.renlara.sdk.data.config.Constants;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.AnalyticsApi;
import standin.AnalyticsSetup;
import standin.MainLooper;
import standin.StandInServer;

/**
 * Run under Robolectric so the helper's main-looper work can be idled through MainLooper.
 */
@RunWith(RobolectricTestRunner.class)
public class Road7ProcessEventHelperTest {

    /**
     * Created inside the test and closed after it, so the port is released even when an assertion
     * fails.
     */
    private StandInServer server;

    @After
    public void tearDown() {
        server.close();
    }

    @Test
    public void processEventCarriesItsNodeAndNodesOutsideTheFunnelAreDropped() throws Exception {
        server = new StandInServer(0);
        AnalyticsApi api = AnalyticsApi.install(server);
        AnalyticsSetup.startRData(server);

        // Node 40000 with no extra is tracked first, and it must leave no upload behind.
        Road7ProcessEventHelper.INSTANCE.trackProcessEvent(40000, null);
        // Node 22000 carries the success extra, which arrives as isSuccess 1.
        Road7ProcessEventHelper.INSTANCE.trackProcessEvent(22000, Constants.getSuccessExtraMap());
        MainLooper.idleUntil(() -> !api.events("ProcessEvent").isEmpty());

        // A single upload call: the dropped node sent nothing of its own.
        assertEquals(1, server.calls("logcenter/dataupload").size());
        // eventValue is itself a JSON string, parsed again to read its fields.
        JsonObject value = JsonParser.parseString(api.events("ProcessEvent").get(0).get("eventValue")).getAsJsonObject();
        assertEquals(22000, value.get("processNode").getAsInt());
        assertEquals("road7_login_start", value.get("eventName").getAsString());
        assertEquals("StartUp2Login", value.get("processGroup").getAsString());
        assertEquals("CHANNEL", value.get("source").getAsString());
        assertEquals(1, value.getAsJsonObject("eventExtra").get("isSuccess").getAsInt());
    }
}
