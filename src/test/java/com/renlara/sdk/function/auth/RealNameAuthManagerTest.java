package com.renlara.sdk.function.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.renlara.sdk.ui.DialogType;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.MainLooper;
import standin.PlatformSetup;

/** With real-name required by init, login waits for the real-name dialog's answer. */
@RunWith(RobolectricTestRunner.class)
public class RealNameAuthManagerTest {

    @Rule
    public final PlatformSetup platform = new PlatformSetup();

    @Test
    public void anUnverifiedPlayerIsLoggedInOnlyOnceTheDialogGivesTheAge() {
        platform.api.setPublic("certificationFlag", "1");
        platform.init();
        assertNull(platform.register("player04", "secret04"));

        DialogType auth = platform.nextScreen();
        assertEquals(DialogType.UIType.AUTH, auth.getUiType());
        assertEquals("player04", auth.getUserInfo().getUserName());
        assertNull(platform.game.user);
        RealNameAuthManager.INSTANCE.getRealNameAuthCallBack().onResult(-1, -1, "取消");
        assertNull(platform.game.user);

        RealNameAuthManager.INSTANCE.getRealNameAuthCallBack().onResult(20, 0, null);
        MainLooper.idleUntil(() -> platform.game.user != null);
        assertEquals(20, platform.game.user.getAge());
        assertEquals(200, platform.game.user.getVerified());
    }
}
