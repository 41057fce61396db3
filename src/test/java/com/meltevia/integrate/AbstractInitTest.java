package com.meltevia.integrate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;

import com.meltevia.integrate.callback.GameInitCallBack;
import com.meltevia.integrate.helper.SDKHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import standin.AggregationApi;
import standin.AggregationServerTest;
import standin.AggregationSetup;
import standin.MainLooper;

public class AbstractInitTest extends AggregationServerTest {

    /** Records what the game is told. */
    private static class Answers implements GameInitCallBack {
        final List<String> told = new ArrayList<>();

        @Override
        public void initSuccess() {
            told.add("success");
        }

        @Override
        public void initFail(int code, String msg) {
            told.add("fail " + code);
        }

        @Override
        public void exInfoBack(String exInfo) {
        }

        @Override
        public void localGoodsCallback(String goodsJson) {
        }
    }

    @Test
    public void channelInitThenServerConfigIsMergedAndTheGameToldSuccess() {
        api.updateInfo.put("updateWay", 0);
        api.configInfo.put("coinPayMethod", "7");
        api.configInfo.put("sdkVersion", "9.9.9");
        Activity activity = AggregationSetup.startApp();
        Answers answers = new Answers();

        int inits = server.calls("config/init").size();
        MelteviaSDK.initSDK(activity, answers);
        // the server is asked only once the channel's init succeeded
        assertEquals(inits, server.calls("config/init").size());
        SDKHelper.initSuccess();
        MainLooper.idleUntil(() -> !answers.told.isEmpty());

        assertEquals(List.of("success"), answers.told);
        assertTrue(MelteviaState.getInstance().isInit());
        assertEquals("7", MelteviaSDK.getData(activity).getValue("coinPayMethod"));
        // the app's own version is kept over the server's
        assertEquals("2.6.5", MelteviaSDK.getData(activity).getValue("sdkVersion"));
        assertEquals(inits + 1, server.calls("config/init").size());
    }

    @Test
    public void aServerRefusalIsTheGamesInitFailure() {
        Activity activity = AggregationSetup.startApp();
        Answers answers = new Answers();

        // the explicit overload inits the abstract layer first, here for an app the server doesn't know
        MelteviaSDK.initSDK(activity, server.baseUrl(), "1002", AggregationApi.PACKAGE_ID, answers);
        MainLooper.idleUntil(() -> !answers.told.isEmpty());

        assertEquals(List.of("fail 111102"), answers.told);
        assertFalse(MelteviaState.getInstance().isInit());
    }

    @Test
    public void anOptionalUpdateIsOfferedAndPuttingItOffGoesOnWithInit() {
        api.updateInfo.put("updateWay", 3);
        api.updateInfo.put("versionName", "9.0");
        api.updateInfo.put("updatePath", server.baseUrl() + "download/game.apk");
        Activity activity = AggregationSetup.startApp();
        Answers answers = new Answers();

        MelteviaSDK.initSDK(activity, answers);
        SDKHelper.initSuccess();
        MainLooper.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent update = shadowOf(activity).getNextStartedActivity();
        assertEquals(UpdateActivity.class.getName(), update.getComponent().getClassName());
        assertTrue(answers.told.isEmpty());

        Robolectric.buildActivity(UpdateActivity.class, update).setup();
        AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
        offer.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        MainLooper.idleUntil(() -> !answers.told.isEmpty());

        assertEquals(List.of("success"), answers.told);
    }
}
