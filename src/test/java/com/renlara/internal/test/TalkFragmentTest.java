package com.renlara.internal.test;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.DemoSetup;
import standin.Screen;

@RunWith(RobolectricTestRunner.class)
@Config(application = MainApplication.class)
public class TalkFragmentTest {

    @Rule
    public final DemoSetup app = new DemoSetup();

    /** The tips after a press of that button. */
    private String press(String button) {
        TextView tips = Screen.find(app.activity, "tips");
        tips.setText("");
        app.press(button);
        Screen.waitFor(() -> tips.length() > 0);
        return tips.getText().toString();
    }

    /** The shipped plugins have no talk plugin: the talk screen never inits, so it joins no room. */
    @Test
    public void withoutATalkPluginNoRoomIsJoinedAndTheScreenSaysWhy() {
        app.press("btn_talk");
        Screen.waitFor(() -> app.activity.findViewById(demo.R.id.tips) != null);
        assertEquals("请先初始化", Screen.<TextView>find(app.activity, "tips").getText().toString());

        app.press("btnInitQQTalk");
        assertEquals("反初始化失败", press("btnUninitQQTalk"));
        for (String join : new String[]{"btnAnchorId", "btnListenAnchorId", "btnSetWhiteId", "btnNormalRoomId",
                "btnControlOtherMicSpeakId"}) {
            assertEquals(join, "还未成功初始化,不能进入房间", press(join));
        }
        assertEquals("禁止使用移动网络", press("switch_mobileNetwork"));
    }
}
