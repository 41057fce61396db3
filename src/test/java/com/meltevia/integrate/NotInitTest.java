package com.meltevia.integrate;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.meltevia.integrate.bean.LoginResult;
import com.meltevia.integrate.callback.GameLoginCallBack;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import standin.AggregationSetup;

@RunWith(RobolectricTestRunner.class)
public class NotInitTest {

    @Test
    public void beforeInitTheGameIsAnsweredWithoutTheChannel() {
        Activity activity = AggregationSetup.startApp();
        List<String> told = new ArrayList<>();

        MelteviaSDK.showLogin(activity, 0, new GameLoginCallBack() {
            @Override
            public void loginSuccess(LoginResult result) {
                told.add("login success");
            }

            @Override
            public void loginFail(int type, int code, String msg) {
                told.add("login " + code);
            }
        });
        MelteviaSDK.openPersonalCenter(activity, "", (code, msg) -> told.add("center " + code));
        MelteviaSDK.registerPush(activity, "key", (code, msg) -> told.add("push " + code));

        assertEquals(List.of("login 111111", "center 111100", "push 111100"), told);
    }
}
