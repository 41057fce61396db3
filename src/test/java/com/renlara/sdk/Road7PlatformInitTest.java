/*
 * Checks Road7Platform.initSDK through platform.init against the server. A successful init reaches
 * InitCallBack and writes its flags into BaseCache; a refused one is retried and then reported.
 * The notice board fills its list from the server's notices. Server replies are shaped per route
 * with platform.server.route before init, and each test reads back platform.server.calls to count
 * what was sent.
 */
package com.renlara.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.renlara.sdk.common.cache.BaseCache;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.PlatformSetup;
import standin.Screen;
import standin.StandInServer;

/** Road7Platform.initSDK: the privacy terms, then init on the server, then InitCallBack and the notice board. */
@RunWith(RobolectricTestRunner.class)
public class Road7PlatformInitTest {

    @Rule
    public final PlatformSetup platform = new PlatformSetup();

    @Test
    public void initReachesTheServerAndTellsInitCallBack() {
        platform.api.setPublic("selfRegisterDisplayFlag", "1");
        platform.api.setPublic("visitorDisplayFlag", "0");

        platform.init();

        assertTrue(platform.game.initSucceeded);
        assertEquals(1, platform.server.calls("config-sdk/road7/config/init").size());
        // The flags are read with a false default, so each assertion fails if init never wrote the
        // key.
        assertEquals(true, BaseCache.getInstance().get("is_init", false));
        assertEquals(true, BaseCache.getInstance().get("is_self_register_display_flag", false));
        assertEquals(true, BaseCache.getInstance().get("is_visitor_display_flag", false));
    }

    @Test
    public void initRefusedIsTriedElevenTimesThenReportedWithTheServersCode() {
        // Every init attempt gets the same failure, so no retry can succeed.
        platform.server.route("config-sdk/road7/config/init", call -> StandInServer.Reply.fail(503, "维护中"));

        platform.init();

        // Each attempt reaches the server, so the eleven recorded calls are the first try and
        // every retry.
        assertEquals(11, platform.server.calls("config-sdk/road7/config/init").size());
        // The reported text carries the server's code 503 and its message as given, after a
        // leading 2.
        assertEquals("2 code:503,message:维护中", platform.game.initFailure);
        assertFalse(platform.game.initSucceeded);
    }

    @Test
    public void theNoticeBoardListsTheServersNotices() {
        platform.api.addNotice("维护公告", "<p>今晚维护</p>");
        platform.api.addNotice("活动公告", "<p>周末双倍</p>");
        platform.api.setPublic("noticeFlag", "1");
        platform.init();

        platform.openScreen();
        ListView list = Screen.find("listView");
        // Rows exist only once the adapter is set and laid out, so the wait covers both before the
        // rows are read in the order the notices were added.
        Screen.waitFor(() -> list.getAdapter() != null && list.getChildCount() == 2);
        assertEquals("维护公告", Screen.text(list.getChildAt(0), "txt_name"));
        assertEquals("活动公告", Screen.text(list.getChildAt(1), "txt_name"));
        // Opening the board fetched the list exactly once.
        assertEquals(1, platform.server.calls("extend-sdk/road7/extend/notice/list").size());
    }
}
