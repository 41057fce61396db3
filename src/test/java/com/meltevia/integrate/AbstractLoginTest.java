package com.meltevia.integrate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;

import com.meltevia.integrate.bean.LoginResult;
import com.meltevia.integrate.floatview.ActiveDialog;
import com.meltevia.integrate.helper.SDKHelper;
import com.renlara.sdk.common.utils.ResourceUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.AggregationServerTest;
import standin.AggregationSetup;
import standin.GameAnswers;
import standin.MainLooper;

public class AbstractLoginTest extends AggregationServerTest {

    @Test
    public void anActivationCodeIsAskedForAndARefusedCodeLogsNoOneIn() {
        api.activationRequired = true;
        Activity activity = AggregationSetup.startApp();
        AggregationSetup.init(activity);
        GameAnswers answers = new GameAnswers();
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
