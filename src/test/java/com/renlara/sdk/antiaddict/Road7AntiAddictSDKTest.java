/*
 * Drives the anti-addiction SDK singleton through login, pay and in-game checks against a local
 * server whose clock the test controls. setUp prepares the caches and a test WorkManager, installs
 * the anti-addiction API on the server with the AtomicLong clock, inits the SDK with the server's
 * URL, and registers a shared Outcome as the game's callback. Every check answers asynchronously,
 * so the helpers idle the main looper until a callback fires or a dialog appears. A forbidding
 * answer reaches its callback only after the dialog's confirm button is tapped. Delayed heart
 * checks are WorkManager jobs tagged DelayWorker, and the test driver releases them.
 */
package com.renlara.sdk.antiaddict;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.widget.TextView;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.testing.WorkManagerTestInitHelper;

import com.renlara.sdk.antiaddict.bean.AntiAddictInfo;
import com.renlara.sdk.antiaddict.bean.AntiRoleInfo;
import com.renlara.sdk.antiaddict.bean.AntiUserInfo;
import com.renlara.sdk.antiaddict.bean.InitAntiParam;
import com.renlara.sdk.antiaddict.callback.AntiAddictCallback;
import com.renlara.sdk.antiaddict.callback.LoginCheckCallback;
import com.renlara.sdk.antiaddict.callback.PayCheckCallback;
import com.renlara.sdk.antiaddict.config.AntiConfig;
import com.renlara.sdk.common.cache.ApplicationCache;
import com.renlara.sdk.common.cache.BaseCache;
import com.renlara.sdk.common.cache.SharePreferencesCache;
import com.renlara.sdk.common.utils.ResourceUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

import standin.AntiAddictionApi;
import standin.MainLooper;
import standin.StandInServer;

/** Road7AntiAddictSDK as AntiAddictManager uses it, against the stand-in anti-addiction service. */
@RunWith(RobolectricTestRunner.class)
public class Road7AntiAddictSDKTest {

    /**
     * Full path of the heart check; the tests count calls by the shorter fragment "heart/check",
     * and one of them asserts that the first match is this exact path.
     */
    private static final String HEART_CHECK = "/antiaddiction-service/road7/anti/addiction/heart/check";

    /** What a callback was told: "allow", or the forbidding code and message. */
    static class Outcome implements LoginCheckCallback, PayCheckCallback, AntiAddictCallback {
        String result;
        String message;

        @Override
        public void allowLogin() {
            result = "allow";
        }

        @Override
        public void forbidLogin(int code, String message) {
            result = String.valueOf(code);
            this.message = message;
        }

        @Override
        public void allowPay() {
            result = "allow";
        }

        @Override
        public void forbidPay(int code, String message) {
            // Pay refusals are recorded exactly like login refusals, so assertions read the same
            // two fields.
            forbidLogin(code, message);
        }

        @Override
        public void addictInfoUpdate(AntiAddictInfo antiAddictInfo) {
            result = "update";
        }

        @Override
        public void offLine(int code) {
            // Offline notices set only result; message keeps whatever an earlier forbid stored.
            result = String.valueOf(code);
        }
    }

    /**
     * Starts at real time and moves only when a test adds to it; the server reads it through
     * clock::get, so used-up play time is simulated without waiting.
     */
    private final AtomicLong clock = new AtomicLong(System.currentTimeMillis());
    /**
     * The game-level callback: background work such as the scheduled heart check reports here, not
     * to the Outcome of a single call.
     */
    private final Outcome game = new Outcome();
    private StandInServer server;
    private Road7AntiAddictSDK sdk;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ApplicationCache.init(app);
        BaseCache.init(app);
        new SharePreferencesCache(app).init();
        WorkManagerTestInitHelper.initializeTestWorkManager(app);
        // a started activity: the game is in the foreground
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Port 0 asks for any free port; baseUrl() then gives the address passed to AntiConfig.
        server = new StandInServer(0);
        AntiAddictionApi.install(server, clock::get);
        sdk = Road7AntiAddictSDK.getInstance();
        sdk.initAntiSDK(activity, new InitAntiParam(false, new AntiConfig("1001", "appKey", "2001", server.baseUrl())));
        sdk.setAntiAddictCallback(game);
    }

    @After
    public void tearDown() {
        server.close();
        WorkManagerTestInitHelper.closeWorkDatabase();
    }

    private static AntiUserInfo player(String uid, int age) {
        AntiUserInfo user = new AntiUserInfo();
        user.setUid(uid);
        user.setAge(age);
        user.setChannelId("1");
        user.setChannelUserId("c" + uid);
        return user;
    }

    /**
     * Returns once there is a callback result or a dialog: an allowed login answers directly, but
     * a refused one shows a dialog first, and result stays null until confirmDialog taps it.
     */
    private static Outcome login(AntiUserInfo user) {
        Outcome outcome = new Outcome();
        Road7AntiAddictSDK.getInstance().loginCheck(user, outcome);
        MainLooper.idleUntil(() -> outcome.result != null || ShadowDialog.getLatestDialog() != null);
        return outcome;
    }

    /** The anti-addiction dialog's text; its confirm button is tapped. */
    private static String confirmDialog(Outcome outcome) {
        // Finds the text view and the confirm button by resource name; the forbidding callback
        // arrives only after the tap, hence the second wait.
        MainLooper.idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        String text = ((TextView) dialog.findViewById(ResourceUtil.getId(dialog.getContext(), "content_anti"))).getText().toString();
        dialog.findViewById(ResourceUtil.getId(dialog.getContext(), "btn_confirm_anti")).performClick();
        MainLooper.idleUntil(() -> outcome.result != null);
        return text;
    }

    /**
     * Blocks on the future for the DelayWorker-tagged jobs; its checked exceptions become an
     * AssertionError so the polling lambdas can call this.
     */
    private static List<WorkInfo> delayedChecks() {
        try {
            return WorkManager.getInstance(RuntimeEnvironment.getApplication()).getWorkInfosByTag("DelayWorker").get();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void adultLoginIsAllowedWithoutAskingTheServer() {
        // Age 30 counts as adult: the login is allowed and no heart check reaches the server.
        Outcome outcome = login(player("1", 30));

        assertEquals("allow", outcome.result);
        assertEquals(0, server.calls(HEART_CHECK).size());
    }

    @Test
    public void minorWhosePlayTimeIsUsedUpIsForbiddenWithTheServersMessage() {
        // A 12-year-old's first login is allowed after one heart check; adding the full daily
        // minor allowance to the clock then leaves no time, so the second login shows a dialog
        // whose text becomes the forbid message.
        assertEquals("allow", login(player("2", 12)).result);
        assertEquals(HEART_CHECK, server.calls("heart/check").get(0).path);
        clock.addAndGet(TimeUnit.MINUTES.toMillis(AntiAddictionApi.MINOR_MINUTES_A_DAY));

        Outcome outcome = login(player("2", 12));
        String shown = confirmDialog(outcome);

        assertEquals(String.valueOf(AntiAddictionApi.PLAY_TIME_USED_UP), outcome.result);
        assertTrue(shown, shown.contains("上限"));
        assertEquals(shown, outcome.message);
    }

    @Test
    public void enteringTheGameSchedulesTheNextCheckAndAForbiddingAnswerSendsThePlayerOffline() {
        assertEquals("allow", login(player("3", 15)).result);
        AntiRoleInfo role = new AntiRoleInfo();
        role.setRoleId("r1");

        // enterGame enqueues a delayed check whose initial delay is asserted to equal the daily
        // minor minutes in milliseconds.
        sdk.enterGame(role);
        MainLooper.idleUntil(() -> !delayedChecks().isEmpty());
        List<WorkInfo> next = delayedChecks();
        assertEquals(WorkInfo.State.ENQUEUED, next.get(0).getState());
        assertEquals(TimeUnit.MINUTES.toMillis(AntiAddictionApi.MINOR_MINUTES_A_DAY), next.get(0).getInitialDelayMillis());

        clock.addAndGet(TimeUnit.MINUTES.toMillis(AntiAddictionApi.MINOR_MINUTES_A_DAY));
        // Once the clock has moved past the allowance, marking the delay as met runs the job; its
        // heart check finds the time used up, and the refusal reaches the game callback after the
        // dialog is confirmed.
        WorkManagerTestInitHelper.getTestDriver(RuntimeEnvironment.getApplication()).setInitialDelayMet(next.get(0).getId());
        confirmDialog(game);

        // Three heart checks in total by the time the delayed job has run, the login's included.
        assertEquals(3, server.calls("heart/check").size());
        assertEquals(String.valueOf(AntiAddictionApi.PLAY_TIME_USED_UP), game.result);
    }

    @Test
    public void payOverTheLimitForTheAgeIsRefused() {
        assertEquals("allow", login(player("4", 15)).result);
        Outcome small = new Outcome();
        // Amounts are strings: 6 passes for a 15-year-old, while 68 is refused through a dialog
        // whose text contains 50.
        sdk.payCheck("4", "6", small);
        MainLooper.idleUntil(() -> small.result != null);

        Outcome large = new Outcome();
        sdk.payCheck("4", "68", large);
        String shown = confirmDialog(large);

        assertEquals("allow", small.result);
        assertEquals(String.valueOf(AntiAddictionApi.PAY_OVER_LIMIT), large.result);
        assertTrue(shown, shown.contains("50"));
        // get(1) is the second pay check, showing that the amount reaches the server as given.
        assertEquals("68", server.calls("pay/amount/check").get(1).param("payAmount"));
    }
}
