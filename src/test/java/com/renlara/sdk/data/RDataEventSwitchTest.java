/*
 * Checks that an event which the server's switch turns off is dropped entirely, neither uploaded
 * nor saved in the local event table.
 */
package com.renlara.sdk.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.renlara.sdk.data.bean.RDataEvent;
import com.renlara.sdk.data.tools.DBUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

import standin.AnalyticsApi;
import standin.AnalyticsSetup;
import standin.MainLooper;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class RDataEventSwitchTest {

    private StandInServer server;

    @After
    public void tearDown() {
        server.close();
    }

    @Test
    public void eventSwitchedOffIsNeitherSentNorKept() throws Exception {
        server = new StandInServer(0);
        AnalyticsApi api = AnalyticsApi.install(server);
        api.setSwitch("abstract_game", 0, 0);
        AnalyticsSetup.startRData(server);

        RData.trackEvent(new RDataEvent("abstract_game", new HashMap<>()));
        RData.trackEvent(new RDataEvent("abstract_rolelevel", new HashMap<>()));
        // A second, enabled event is tracked after it and awaited; once that one has arrived, a
        // single dataupload call means the switched-off event never went out.
        MainLooper.idleUntil(() -> !api.events("abstract_rolelevel").isEmpty());

        assertEquals(1, server.calls("logcenter/dataupload").size());
        assertTrue(DBUtils.getInstance().queryTenEventData().getIdList().isEmpty());
    }
}
