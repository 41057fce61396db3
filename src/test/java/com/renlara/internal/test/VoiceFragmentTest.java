/*
 * Runs the demo's voice screen end to end. With recording permission granted, it inits and logs in
 * the voice user, joins a room, records and stops. It then waits for the message to be sent and
 * received. All progress is read from debug_info_tv, whose text collects the callback lines.
 */
package com.renlara.internal.test;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.DemoSetup;
import standin.Screen;

@RunWith(RobolectricTestRunner.class)
@Config(application = MainApplication.class)
public class VoiceFragmentTest {

    @Rule
    public final DemoSetup app = new DemoSetup();

    /** Init, login, a room, a message recorded and sent there: it is sent and comes back. */
    @Test
    public void aVoiceMessageSentToTheRoomComesBack() {
        // Granted before anything starts, so recording is not held up by a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        app.init();
        app.press("btn_voice");
        Screen.waitFor(() -> app.activity.findViewById(demo.R.id.debug_info_tv) != null);
        TextView debug = Screen.find(app.activity, "debug_info_tv");

        Screen.type(Screen.find(app.activity, "user_id_et"), "player-1");
        app.press("btn_init");
        app.press("btn_login");
        // Login completes through a callback; code 0 in its line marks success.
        Screen.waitFor(() -> debug.getText().toString().contains("voice login callback, userId:player-1, code:0"));
        Screen.type(Screen.find(app.activity, "chat_room_et"), "room-1");
        app.press("btn_join_chat");
        app.press("btn_start_record");
        app.press("btn_stop_record");
        Screen.waitFor(() -> debug.getText().toString().contains("receive voice message"));

        // Read once after the wait. With (?s), .* in the pattern below can cross the log's line
        // breaks, and extra must be exactly 13 digits.
        String shown = debug.getText().toString();
        assertTrue(shown, shown.contains("send audio message succeed"));
        // the message comes back with the time the recording started as its extra
        assertTrue(shown, shown.matches("(?s).*receive voice message: \\d+ , extra: \\d{13}.*"));
    }
}
