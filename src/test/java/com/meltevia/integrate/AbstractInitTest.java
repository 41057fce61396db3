package com.meltevia.integrate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import standin.AggregationApi;
import standin.AggregationServerTest;
import standin.AggregationSetup;
import standin.GameAnswers;
import standin.MainLooper;
import standin.PlatformSetup;

public class AbstractInitTest extends AggregationServerTest {

    @Test
    public void channelInitThenServerConfigIsMergedAndTheGameToldSuccess() {
        api.updateInfo.put("updateWay", 0);
        api.configInfo.put("coinPayMethod", "7");
        api.configInfo.put("sdkVersion", "9.9.9");
        Activity activity = AggregationSetup.startApp();
        GameAnswers answers = new GameAnswers();

        int inits = server.calls("abstract/config/init").size();
        MelteviaSDK.initSDK(activity, answers);
        // the server is asked only once the channel's init succeeded
        assertEquals(inits, server.calls("abstract/config/init").size());
        PlatformSetup.agreeToPrivacy(activity);
        MainLooper.idleUntil(() -> !answers.told.isEmpty());

        assertEquals(List.of("init"), answers.told);
        assertTrue(MelteviaState.getInstance().isInit());
        assertEquals("7", MelteviaSDK.getData(activity).getValue("coinPayMethod"));
        // the app's own version is kept over the server's
        assertEquals("2.6.5", MelteviaSDK.getData(activity).getValue("sdkVersion"));
        assertEquals(inits + 1, server.calls("abstract/config/init").size());
    }

    @Test
    public void aServerRefusalIsTheGamesInitFailure() {
        Activity activity = AggregationSetup.startApp();
        GameAnswers answers = new GameAnswers();

        // the explicit overload inits the abstract layer first, here for an app the server doesn't know
        MelteviaSDK.initSDK(activity, server.baseUrl(), "1002", AggregationApi.PACKAGE_ID, answers);
        MainLooper.idleUntil(() -> !answers.told.isEmpty());

        assertEquals(List.of("init fail 111102"), answers.told);
        assertFalse(MelteviaState.getInstance().isInit());
    }

    @Test
    public void anOptionalUpdateIsOfferedAndPuttingItOffGoesOnWithInit() {
        // a two-digit major version against the app's 2.13.2_2.6.5
        api.offerUpdate("10.0");
        Activity activity = AggregationSetup.startApp();
        GameAnswers answers = new GameAnswers();

        MelteviaSDK.initSDK(activity, answers);
        PlatformSetup.agreeToPrivacy(activity);
        MainLooper.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent update = shadowOf(activity).getNextStartedActivity();
        assertEquals(UpdateActivity.class.getName(), update.getComponent().getClassName());
        assertTrue(answers.told.isEmpty());

        Robolectric.buildActivity(UpdateActivity.class, update).setup();
        AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
        offer.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        MainLooper.idleUntil(() -> !answers.told.isEmpty());

        assertEquals(List.of("init"), answers.told);

        // the screen recreated after the process was killed has lost the callback
        ReflectionHelpers.setStaticField(UpdateActivity.class, "callBack", null);
        Activity again = Robolectric.buildActivity(UpdateActivity.class, update).setup().get();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        MainLooper.idleUntil(again::isFinishing);
        assertEquals(List.of("init"), answers.told);
    }
}
