package com.renlara.sdk.function.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.renlara.sdk.Road7Platform;
import com.renlara.sdk.function.account.login.LoginType;
import com.renlara.sdk.ui.DialogType;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.MainLooper;
import standin.PlatformSetup;

/** With real-name required by init, login waits for the real-name dialog's answer. */
@RunWith(RobolectricTestRunner.class)
public class RealNameAuthManagerTest {

    private PlatformSetup platform;

    @Before
    public void setUp() throws Exception {
        platform = PlatformSetup.start();
        platform.api.setPublic("certificationFlag", "1");
        platform.init();
    }

    @After
    public void tearDown() {
        platform.close();
    }

    @Test
    public void anUnverifiedPlayerIsLoggedInOnlyOnceTheDialogGivesTheAge() {
        Road7Platform.getInstance().openLogin(platform.activity, platform.game);
        platform.nextScreen();
        platform.progressLogin(PlatformSetup.account(LoginType.ACCOUNT_REGISTER, "player04", "secret04"));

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
