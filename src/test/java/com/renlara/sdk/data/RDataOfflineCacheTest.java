/*
 * Checks RData's offline cache: an event tracked while the server is closed is stored locally,
 * then sent in one batch upload by the next onStart and deleted from the table.
 */
package com.renlara.sdk.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.google.gson.JsonParser;
import com.renlara.sdk.data.bean.RDataEvent;
import com.renlara.sdk.data.tools.DBUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.URI;
import java.util.HashMap;
import java.util.Map;

import standin.AnalyticsApi;
import standin.AnalyticsSetup;
import standin.MainLooper;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class RDataOfflineCacheTest {

    private StandInServer server;

    @After
    public void tearDown() {
        server.close();
    }

    @Test
    public void eventKeptWhileServerIsDownIsSentByNextStartThenDeleted() throws Exception {
        server = new StandInServer(0);
        AnalyticsApi.install(server);
        AnalyticsSetup.startRData(server);
        // Keeps the port so the reopened server sits at the address RData already uses.
        int port = URI.create(server.baseUrl()).getPort();
        server.close();

        Map<String, Object> value = new HashMap<>();
        value.put("type", 1050);
        RData.trackEvent(new RDataEvent("abstract_game", value));
        MainLooper.idleUntil(() -> DBUtils.getInstance().queryTenEventData().getIdList().size() == 1);

        // A fresh API on the new server counts only what arrives after the restart.
        server = new StandInServer(port);
        AnalyticsApi api = AnalyticsApi.install(server);
        RData.onStart();
        MainLooper.idleUntil(() -> DBUtils.getInstance().queryTenEventData().getIdList().isEmpty());

        assertEquals(1, server.calls("logcenter/batchupload").size());
        assertEquals(1, api.events("abstract_game").size());
        Map<String, String> sent = api.events("abstract_game").get(0);
        assertEquals(1050, JsonParser.parseString(sent.get("eventValue")).getAsJsonObject().get("type").getAsInt());
        // The batch entry carries device fields such as model but neither sign nor logId.
        assertFalse(sent.get("model").isEmpty());
        assertNull(sent.get("sign"));
        assertNull(sent.get("logId"));
    }
}
