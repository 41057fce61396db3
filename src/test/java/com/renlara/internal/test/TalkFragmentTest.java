/*
 * Drives the demo's voice-talk screen through its buttons and reads results from the tips TextView
 * and from fields of the plugin inside PocketTalkComponent. press clears tips before each button,
 * so an old message cannot end the wait. talk reads the plugin's state by reflection, for settings
 * the screen does not show as text. The one test runs init, a failed and a good anchor join, quit,
 * the mobile-network switch, uninit, and then a join that must be refused.
 */
package com.renlara.internal.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.TextView;

import com.meltevia.integrate.component.PocketTalkComponent;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import standin.DemoSetup;
import standin.Screen;

@RunWith(RobolectricTestRunner.class)
@Config(application = MainApplication.class)
public class TalkFragmentTest {

    @Rule
    public final DemoSetup app = new DemoSetup();

    /** The tips once a press of that button has been answered with a tip that passes. */
    private String press(String button, String answered) {
        TextView tips = Screen.find(app.activity, "tips");
        // Cleared first so the regex wait below only matches text written in answer to this press.
        tips.setText("");
        app.press(button);
        Screen.waitFor(() -> tips.getText().toString().matches(answered));
        return tips.getText().toString();
    }

    /** The talk plugin's setting of that name, as the screen's calls left it. */
    private <T> T talk(String setting) {
        // Reads the component's field named plugin, then the named field of that plugin object.
        return ReflectionHelpers.getField(ReflectionHelpers.getField(PocketTalkComponent.getInstance(), "plugin"), setting);
    }

    @Test
    public void anchorJoinsTheRoomTypedInWithMicrophoneAndSpeakerOnAfterAFailedJoinLeavesAndIsRefusedAfterUnInit() {
        app.press("btn_talk");
        // The talk fragment appears later, so the wait holds until its tips view exists.
        Screen.waitFor(() -> app.activity.findViewById(demo.R.id.tips) != null);
        assertEquals("初始化成功", press("btnInitQQTalk", ".+"));

        Screen.type(Screen.find(app.activity, "etRoomID"), "");
        // An empty room id is refused with error code -2.
        assertEquals("进入房间失败,error code:-2", press("btnAnchorId", "进入房间失败.*"));
        Screen.type(Screen.find(app.activity, "etRoomID"), "room_7");
        press("btnAnchorId", ".+");
        // Volume 100 may be set after the join is answered, so it is waited for instead of checked
        // at once.
        Screen.waitFor(() -> Integer.valueOf(100).equals(talk("volume")));
        assertFalse(talk("microphoneMute"));
        assertFalse(talk("speakerMute"));
        assertEquals("已成功退出主播模式", press("btnQuitRoomId", ".+"));
        assertEquals("允许", press("switch_mobileNetwork", ".+"));

        assertEquals("反初始化成功", press("btnUninitQQTalk", ".+"));
        // After uninit, a join is refused before any room is entered.
        assertEquals("还未成功初始化,不能进入房间", press("btnAnchorId", ".+"));
    }
}
