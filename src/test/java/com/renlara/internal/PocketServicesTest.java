/*
 * Checks push registration, sharing and the back key through MelteviaSDK, reading each plugin's
 * answers from app.answers.told and the requests from the test server. Push registration finishes
 * off the calling thread, so that test idles the main looper until the server's token or the
 * answer appears. Sharing and the back key answer at once, and are driven through Robolectric's
 * dialog shadows.
 */
package com.renlara.internal;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import com.meltevia.integrate.MelteviaSDK;
import com.meltevia.integrate.bean.SocialParams;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

import cn.sharesdk.framework.Platform;
import standin.ChannelSetup;
import standin.MainLooper;
import standin.PlatformSetup;
import standin.StandInServer.Reply;

/** Push, share and the back key through MelteviaSDK, answered by the platform's plugins. */
@RunWith(RobolectricTestRunner.class)
public class PocketServicesTest {

    /**
     * Server route the push token is posted to; used both to read the sent token and to replace
     * the reply.
     */
    private static final String REGISTER_TOKEN = "extend-sdk/road7/push/token/register";

    @Rule
    public final ChannelSetup app = new ChannelSetup();

    @Test
    public void registerPushSendsTheDevicesTokenForTheGamesKeyAndARefusalReachesTheGame() {
        // Only this test calls init, so only its answer list starts with "init".
        app.init();

        MelteviaSDK.registerPush(app.activity, "player-7", app.answers);
        MainLooper.idleUntil(() -> app.api.pushToken("player-7") != null);
        // The token the server holds for player-7 must equal the token parameter of the first
        // register call.
        assertEquals(app.server.calls(REGISTER_TOKEN).get(0).param("token"), app.api.pushToken("player-7"));

        // Rerouting makes later register calls fail with code 500 and message "busy", which
        // reaches the game as "push fail 500 busy".
        app.server.route(REGISTER_TOKEN, call -> Reply.fail(500, "busy"));
        MelteviaSDK.registerPush(app.activity, "player-8", app.answers);
        MainLooper.idleUntil(() -> app.answers.told.size() == 2);
        assertEquals(List.of("init", "push fail 500 busy"), app.answers.told);
    }

    @Test
    public void aShareReportsTheAppPicked() throws Exception {
        PlatformSetup.installShareApp();
        SocialParams params = new SocialParams();
        params.setTitle("Come play");
        params.setUrl("https://www.game.example/");

        MelteviaSDK.socialPlugin(app.activity, params, app.answers);
        // Picks the first entry of the chooser dialog; the test expects it to be the share app
        // installed above, whose package is then started.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);

        assertEquals(List.of("shared " + Platform.ACTION_SHARE), app.answers.told);
        assertEquals("com.example.chat", shadowOf(app.activity).getNextStartedActivity().getComponent().getPackageName());
    }

    @Test
    public void theBackKeyShowsThePlatformsExitDialog() {
        // No init is done here, yet the back key still answers "back 1" and shows the exit dialog
        // whose title is checked below.
        MelteviaSDK.backPressed(app.answers);

        assertEquals(List.of("back 1"), app.answers.told);
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("退出游戏", shadowOf(exit).getTitle().toString());
    }
}
