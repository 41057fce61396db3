package standin;

import com.meltevia.integrate.MelteviaSDK;

import androidx.work.testing.WorkManagerTestInitHelper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowView;

/**
 * The app started as its Application and host activity start it (AggregationSetup.startApp), so
 * the layer runs the plugins plugin_config.xml names, with WorkManager up for anti-addiction and
 * the whole backend stand-in, for each test (a JUnit rule). The game calls MelteviaSDK; the
 * platform's screens are used as a player uses them.
 */
public final class ChannelSetup extends PlatformSetup {

    /** The game's callbacks, and what they were told. */
    public final GameAnswers answers = new GameAnswers();

    @Override
    protected void before() throws Exception {
        // Real view animations from the very start, unlike DemoSetup, which switches them on only
        // after its splash has run.
        ShadowView.setUseRealViewAnimations(true);
        WorkManagerTestInitHelper.initializeTestWorkManager(RuntimeEnvironment.getApplication());
        // The backend must exist before startApp, since the app talks to it as soon as it starts.
        backend = new StandInBackend(AggregationSetup.PORT);
        server = backend.server;
        api = backend.platform;
        activity = AggregationSetup.startApp();
    }

    /** MelteviaSDK.initSDK, the privacy screen agreed to, until the game is told. */
    @Override
    public void init() {
        MelteviaSDK.initSDK(activity, answers);
        agreeToPrivacy(activity);
        // Any callback ends the wait, so an init failure also returns here, with its code recorded
        // in answers.told.
        MainLooper.idleUntil(() -> !answers.told.isEmpty());
    }

    /** MelteviaSDK.showLogin, login way 2: the platform's login screen, on its phone login. */
    @Override
    public void openLogin() {
        MelteviaSDK.showLogin(activity, 2, answers);
        openScreen();
        Screen.find("verifyCodeView");
    }

    /** MelteviaSDK.autoLogin: the platform's progress screen logs the account saved last in again. */
    public void autoLogin() {
        MelteviaSDK.autoLogin(activity, answers);
        openScreen();
    }

    @Override
    protected void forgetLogin() {
        // Clearing the recorded user makes loggedIn false until the next loginSuccess arrives.
        answers.user = null;
    }

    @Override
    protected boolean loggedIn() {
        return answers.user != null;
    }

    @Override
    protected void after() {
        super.after();
        WorkManagerTestInitHelper.closeWorkDatabase();
    }
}
