package standin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.work.testing.WorkManagerTestInitHelper;

import com.renlara.internal.test.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowView;

/**
 * The demo app started as a person starts it, with the whole backend stand-in, for each test (a
 * JUnit rule; the tests name the demo's MainApplication): the launcher's activity, the splash, opens
 * MainActivity, whose MainFragment inits the layer. Its buttons and the platform's screens are used
 * as a player uses them.
 */
public final class DemoSetup extends PlatformSetup {

    /**
     * Toast count when forgetLogin last ran; loggedIn considers only toasts shown after it.
     */
    private int toasts;

    @Override
    protected void before() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        WorkManagerTestInitHelper.initializeTestWorkManager(app);
        backend = new StandInBackend(AggregationSetup.PORT);
        server = backend.server;
        api = backend.platform;
        try {
            launch(app);
        } catch (Throwable e) {
            after();
            throw e;
        }
    }

    private void launch(Application app) throws ClassNotFoundException {
        // Off while the splash runs; switched on below once MainActivity is open.
        ShadowView.setUseRealViewAnimations(false);
        AnalyticsSetup.online(app);
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> type = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
        Activity splash = Robolectric.buildActivity(type, launcher).setup().windowFocusChanged(true).get();
        // Waits only until the splash asks for an activity; peek leaves that start queued for
        // Screen.open.
        Screen.waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        // Fails the test if the splash hands over to anything other than MainActivity.
        assertEquals(MainActivity.class.getName(), shadowOf(splash).peekNextStartedActivity().getComponent().getClassName());
        activity = Screen.open(splash);
        // from here the View's own animation code runs them: Robolectric's runner, which ran the
        // splash's, fails on a dialog window's decor view
        ShadowView.setUseRealViewAnimations(true);
    }

    /** The privacy screen agreed to, until MainFragment logs the init's result. */
    @Override
    public void init() {
        agreeToPrivacy(activity);
        // A substring match on the whole log, so lines written after it do not stop the match.
        Screen.waitFor(() -> log().contains("初始化"));
    }

    /** The log MainFragment shows. */
    public String log() {
        return Screen.<TextView>find(activity, "tv_log").getText().toString();
    }

    /** A press of the demo's button of that id name. */
    public void press(String idName) {
        Screen.press(Screen.find(activity, idName));
        // Runs the main looper's due tasks so the effects of the press are in place before
        // returning.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The demo's login button: the platform's login screen, on its phone login. */
    @Override
    public void openLogin() {
        press("first_fragment");
        openScreen();
        Screen.find("verifyCodeView");
    }

    /** The login screen's guest link, the saved-account tips, then into the game. */
    public void guestLogin() {
        openLogin();
        // The screens are worked in this order: layout_check, the guest link, confirm, then back.
        // forgetLogin runs before the guest link, so only a toast from this login counts.
        Screen.press(Screen.find("layout_check"));
        forgetLogin();
        Screen.press(Screen.find("tv_guest_login"));
        Screen.press(Screen.find("btn_confirm"));
        Screen.press(Screen.find("btn_back"));
        Screen.waitFor(this::loggedIn);
    }

    /** The demo's auto login button: the platform's progress screen logs the account saved last in again. */
    public void autoLogin() {
        // Counts toasts from before the press, so an earlier login toast cannot end the wait.
        forgetLogin();
        press("auto_login");
        openScreen();
        Screen.waitFor(this::loggedIn);
    }

    @Override
    protected void forgetLogin() {
        toasts = ShadowToast.shownToastCount();
    }

    /** MainFragment's toast of a login since forgetLogin. */
    @Override
    protected boolean loggedIn() {
        // Needs both a newer toast and a latest toast text of one of the two login forms, followed
        // by a full-width colon and anything.
        return ShadowToast.shownToastCount() > toasts && ShadowToast.getTextOfLatestToast().matches("(登录|切换账号)成功：.*");
    }

    @Override
    protected void after() {
        super.after();
        // Closed only after the parent's teardown has run.
        WorkManagerTestInitHelper.closeWorkDatabase();
    }
}
