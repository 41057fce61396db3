package com.meltevia.integrate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;

import com.meltevia.integrate.bean.LoginResult;
import com.meltevia.integrate.callback.GameLoginCallBack;
import com.meltevia.integrate.floatview.ActiveDialog;
import com.meltevia.integrate.helper.SDKHelper;
import com.renlara.sdk.common.utils.ResourceUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import standin.AggregationServerTest;
import standin.AggregationSetup;
import standin.MainLooper;

public class AbstractLoginTest extends AggregationServerTest {

    /** Records what the game is told. */
    private static class Answers implements GameLoginCallBack {
        final List<String> told = new ArrayList<>();
        LoginResult result;

        @Override
        public void loginSuccess(LoginResult result) {
            this.result = result;
            told.add("success");
        }

        @Override
        public void loginFail(int type, int code, String msg) {
            told.add("fail " + code);
        }
    }

    @Test
    public void theChannelsUserBecomesTheGamesUser() {
        api.activationRequired = false;
        Activity activity = AggregationSetup.startApp();
        Answers answers = new Answers();
        MelteviaSDK.setLoginCallback(answers);
        AggregationSetup.init(activity);

        LoginResult channelUser = new LoginResult();
        channelUser.setUserId("channel-7");
        channelUser.setToken("channel-token");
        channelUser.setLoginWay(2);
        SDKHelper.loginSuccess(channelUser);
        MainLooper.idleUntil(() -> !answers.told.isEmpty());

        assertEquals(List.of("success"), answers.told);
        LoginResult game = answers.result;
        assertEquals("channel-7", game.getChannelUserId());
        assertTrue(game.getUserId().matches("\\d+"));
        assertTrue(!game.getToken().isEmpty() && !game.getToken().equals("channel-token"));
        assertEquals(2, game.getLoginWay());
        assertEquals(game, MelteviaSDK.getLoginResult());
        // the same channel user is the same game user again
        assertEquals(game.getUserId(), AggregationSetup.login("channel-7").getUserId());
    }

    @Test
    public void anActivationCodeIsAskedForAndARefusedCodeLogsNoOneIn() {
        api.activationRequired = true;
        Activity activity = AggregationSetup.startApp();
        AggregationSetup.init(activity);
        Answers answers = new Answers();
        MelteviaSDK.setLoginCallback(answers);
        MelteviaState.getInstance().setResult(null);

        LoginResult channelUser = new LoginResult();
        channelUser.setUserId("channel-8");
        channelUser.setToken("channel-token");
        SDKHelper.loginSuccess(channelUser);
        MainLooper.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof ActiveDialog);

        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(ResourceUtil.getId(activity, "active_code"))).setText("ABCD-1234");
        dialog.findViewById(ResourceUtil.getId(activity, "active_confirm")).performClick();
        MainLooper.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals("activation code not valid", ShadowToast.getTextOfLatestToast());
        assertEquals("ABCD-1234", server.calls("cdk/use").get(0).param("code"));
        assertTrue(dialog.isShowing());
        assertTrue(answers.told.isEmpty());
        assertEquals(null, MelteviaSDK.getLoginResult());
    }
}
