/*
 * Checks that RData.onResume with an activity in the foreground starts HeartBeatJobService, and
 * that the running service sends one heart event. Robolectric only records the start intent. The
 * test resolves that intent to the service class and lists the service as running in
 * ActivityManager's shadow, then builds and starts the service itself.
 */
package com.renlara.sdk.data.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.renlara.sdk.data.RData;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.time.Duration;
import java.util.Collections;

import standin.AnalyticsApi;
import standin.AnalyticsSetup;
import standin.MainLooper;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class HeartBeatJobServiceTest {

    private StandInServer server;
    private ServiceController<HeartBeatJobService> service;

    @After
    public void tearDown() {
        // tearDown runs even when the test failed before the service was built, hence the null
        // check.
        if (service != null) {
            service.destroy();
        }
        server.close();
    }

    @Test
    public void resumeInForegroundStartsServiceThatSendsHeartBeats() throws Exception {
        server = new StandInServer(0);
        AnalyticsApi api = AnalyticsApi.install(server);
        AnalyticsSetup.startRData(server);
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.buildActivity(Activity.class).setup();

        RData.onResume();
        // Advances the paused main looper by one simulated second so the work onResume queued on
        // it runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(HeartBeatJobService.class.getName(),
                app.getPackageManager().resolveService(started, 0).serviceInfo.name);
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(app, HeartBeatJobService.class);
        // Lists the service as running, as ActivityManager will report it to code that asks.
        shadowOf(app.getSystemService(ActivityManager.class)).setServices(Collections.singletonList(running));
        service = Robolectric.buildService(HeartBeatJobService.class, started).create().startCommand(0, 1);
        MainLooper.idleUntil(() -> !api.events("heart").isEmpty());

        assertEquals(1, api.events("heart").size());
    }
}
