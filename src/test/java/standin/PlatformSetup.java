/*
 * Before each test this rule sets up the SDK's caches and Road7Platform.initApplication, a
 * StandInBackend on the port of SDKConfig's base URL, and a plain started activity the SDK starts
 * its screens from. After each test it closes the backend's server. The helpers drive the SDK
 * through Screen: init gets past the privacy screen and waits for InitCallBack, openLogin,
 * register and logIn work the login dialogs, and pay and pressPay work the pay dialog. Game keeps
 * what each callback heard. Each wait compares against a count taken just before the action, so an
 * earlier result cannot end it.
 */
package standin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.renlara.gson.JsonUtil;
import com.renlara.sdk.Road7Platform;
import com.renlara.sdk.common.cache.ApplicationCache;
import com.renlara.sdk.common.cache.BaseCache;
import com.renlara.sdk.common.cache.SharePreferencesCache;
import com.renlara.sdk.common.utils.ResourceIdUtils;
import com.renlara.sdk.config.SDKConfig;
import com.renlara.sdk.function.account.bean.UserInfo;
import com.renlara.sdk.interfaces.InitCallBack;
import com.renlara.sdk.interfaces.LoginCallback;
import com.renlara.sdk.ui.DialogType;
import com.renlara.sdk.ui.activity.PrivacyPolicyActivity;
import com.renlara.sdk.ui.activity.SDKActivity;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowView;
import org.robolectric.shadows.ShadowWifiInfo;

import java.net.URI;
import java.time.Duration;

import standin.StandInServer.Call;

/**
 * The platform SDK started as the layer starts it (caches, then Road7Platform.initApplication),
 * with the stand-in server listening on the port of the gameUrl that road7_config.properties names,
 * and a started game activity, for each test (a JUnit rule); the SDK's screens are used as a player
 * uses them (Screen).
 */
public class PlatformSetup extends ExternalResource {

    /**
     * The request path the server records order creation under; pay counts the calls on it before
     * and after pressing pay.
     */
    public static final String CREATE_ORDER = "pay-sdk/road7/pay/order/create";

    /** What the game's callbacks were told. */
    public static class Game implements InitCallBack, LoginCallback {
        /**
         * Stays false, and initFailure stays null, until InitCallBack answers; init waits on
         * either, so the test checks which one came.
         */
        public boolean initSucceeded;
        public String initFailure;
        public String token;
        public UserInfo user;
        public String loginFailure;

        @Override
        public void initSuccess() {
            initSucceeded = true;
        }

        @Override
        public void initFail(int code, String msg) {
            initFailure = code + " " + msg;
        }

        @Override
        public void loginSuccess(String token, UserInfo info) {
            this.token = token;
            user = info;
        }

        @Override
        public void loginFail(String msg) {
            // Never cleared here, so after a refusal it keeps that message even when a later login
            // succeeds.
            loginFailure = msg;
        }

        @Override
        public void logout() {
            user = null;
        }
    }

    public StandInBackend backend;
    public StandInServer server;
    public PlatformApi api;
    public Activity activity;
    /**
     * One Game is handed to initSDK and openLogin as both callbacks, so every helper reads the
     * same answers.
     */
    public final Game game = new Game();

    @Override
    protected void before() throws Exception {
        // Robolectric's own runner of view animations fails on a dialog window's decor view (its
        // parent is no View), which TipsDialog animates: the View's own animation code runs them
        ShadowView.setUseRealViewAnimations(true);
        Application app = RuntimeEnvironment.getApplication();
        ApplicationCache.init(app);
        BaseCache.init(app);
        new SharePreferencesCache(app).init();
        Road7Platform.getInstance().initApplication(app, true, false);
        // Read after initApplication; only the port is used, and URI.getPort gives -1 for a URL
        // that names none.
        backend = new StandInBackend(URI.create(SDKConfig.getBaseUrl()).getPort());
        server = backend.server;
        api = backend.platform;
        // setup() takes the activity through create, start and resume; its shadow then records
        // every screen the SDK starts from it.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** What MobTechLoginManager checks first: a SIM of that number, mobile data on, a good signal. */
    public static void simCard(String number) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        TelephonyManager sim = app.getSystemService(TelephonyManager.class);
        shadowOf(sim).setSimState(TelephonyManager.SIM_STATE_READY);
        shadowOf(sim).setLine1Number(number);
        shadowOf(sim).setDataEnabled(true);
        ConnectivityManager network = app.getSystemService(ConnectivityManager.class);
        NetworkCapabilities wifi = ShadowNetworkCapabilities.newInstance();
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(network).setNetworkCapabilities(network.getActiveNetwork(), wifi);
        WifiInfo signal = ShadowWifiInfo.newInstance();
        shadowOf(signal).setRssi(-50);
        shadowOf(app.getSystemService(WifiManager.class)).setConnectionInfo(signal);
    }

    /** An app on the phone, Chat, that takes an Android share of text and of an image. */
    public static void installShareApp() throws IntentFilter.MalformedMimeTypeException {
        ComponentName chat = new ComponentName("com.example.chat", "com.example.chat.ShareActivity");
        ShadowPackageManager apps = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        // PackageManager.loadLabel returns this label, so OnekeyShare's panel lists the app as
        // "Chat".
        apps.addActivityIfNotPresent(chat).nonLocalizedLabel = "Chat";
        // One filter takes both types, so the text share and the image share that OnekeyShare.show
        // builds both resolve to Chat.
        IntentFilter share = new IntentFilter(Intent.ACTION_SEND);
        share.addDataType("text/plain");
        share.addDataType("image/*");
        apps.addIntentFilterForActivity(chat, share);
    }

    /** Road7Platform.initSDK, the privacy screen agreed to, until InitCallBack hears. */
    public void init() {
        // agreeToPrivacy expects initSDK to have started the privacy screen for a result from this
        // activity.
        Road7Platform.getInstance().initSDK(activity, () -> { }, game);
        agreeToPrivacy(activity);
        MainLooper.idleUntil(() -> game.initSucceeded || game.initFailure != null);
    }

    /** The privacy screen the activity started for its result, agreed to. */
    public static void agreeToPrivacy(Activity activity) {
        ShadowActivity shadow = shadowOf(activity);
        // Both records of the start are taken, the for-result one and the plain one, so nextScreen
        // and Screen.open never see the privacy screen; with none recorded, privacy is null and
        // the assertion throws.
        ShadowActivity.IntentForResult privacy = shadow.getNextStartedActivityForResult();
        shadow.getNextStartedActivity();
        assertEquals(PrivacyPolicyActivity.class.getName(), privacy.intent.getComponent().getClassName());
        Activity terms = Robolectric.buildActivity(PrivacyPolicyActivity.class, privacy.intent).setup().get();
        Screen.press(Screen.find(terms, "btn_positive"));
        // Hands the privacy screen's result code and data back to the game's activity, as the
        // system does once that screen finishes.
        shadow.receiveResult(privacy.intent, shadowOf(terms).getResultCode(), shadowOf(terms).getResultIntent());
    }

    /** Opens the SDK screen the game's activity started last. */
    public void openScreen() {
        Screen.open(activity);
    }

    /** Road7Platform.openLogin: the login screen, on its phone login. */
    public void openLogin() {
        Road7Platform.getInstance().openLogin(activity, game);
        openScreen();
        // Waits, within Screen's time limit, for the phone-login page's code field before
        // returning.
        Screen.find("verifyCodeView");
    }

    /** The DialogType of the SDK screen started last. */
    public DialogType nextScreen() {
        // Takes the record off the shadow's list; with no start recorded, intent is null and the
        // next line throws.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(SDKActivity.class.getName(), intent.getComponent().getClassName());
        return JsonUtil.fromJson(intent.getStringExtra("dialogType"), DialogType.class);
    }

    /** Road7Platform.openLogin, then a new account on the register screen; the login's refusal, or null. */
    public String register(String name, String password) {
        openLogin();
        // From phone login to account login, then to its register page; btn_register appearing
        // shows the register page is up.
        Screen.press(Screen.find("tv_account_login"));
        Screen.press(Screen.find("tv_account_register"));
        Screen.find("btn_register");
        return logIn(name, password, "btn_register");
    }

    /** The account screen shown filled in, its terms ticked and the button pressed; the login's refusal, or null. */
    public String logIn(String name, String password, String button) {
        Screen.type(Screen.find("txt_account"), name);
        Screen.type(Screen.find("txt_password"), password);
        return logIn(button);
    }

    /**
     * The screen's terms ticked and the button pressed, then the progress screen's login, until the
     * game is told, another SDK screen is started, or the refusal's message is shown and the login
     * screen is back; that message, or null.
     */
    public String logIn(String button) {
        CheckBox terms = Screen.find("checkbox");
        // The row is pressed only while the box is unticked, so a ticked box is left alone.
        if (!terms.isChecked()) {
            Screen.press(Screen.find("layout_check"));
        }
        // Clears a user left by an earlier login; otherwise loggedIn would end the wait before
        // this login answers.
        forgetLogin();
        // Taken before the press, so with 3 toasts shown so far, only a fourth ends the wait.
        int toasts = ShadowToast.shownToastCount();
        Screen.press(Screen.find(button));
        Screen.waitFor(() -> loggedIn() || shadowOf(activity).peekNextStartedActivity() != null
                || ShadowToast.shownToastCount() > toasts);
        // The started activity is only peeked, not taken, so openScreen or nextScreen can still
        // read it.
        if (loggedIn() || shadowOf(activity).peekNextStartedActivity() != null) {
            return null;
        }
        // One more second of looper time passes before the latest toast's text is read as the
        // refusal.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return ShadowToast.getTextOfLatestToast();
    }

    /** Forgets the login the game was told of last. */
    protected void forgetLogin() {
        game.user = null;
    }

    /** Whether the game was told of a login since forgetLogin. */
    protected boolean loggedIn() {
        return game.user != null;
    }

    /** In the pay dialog, the channel's row tapped, then the pay button; the order the server was asked for. */
    public Call pay(String channelName) {
        // Counted before the press, so the new order sits at that index: with 2 orders made, it
        // waits for a third and returns get(2).
        int orders = server.calls(CREATE_ORDER).size();
        pressPay(channelName);
        Screen.waitFor(() -> server.calls(CREATE_ORDER).size() > orders);
        return server.calls(CREATE_ORDER).get(orders);
    }

    /** In the pay dialog, the channel's row tapped, then the pay button. */
    public void pressPay(String channelName) {
        ListView channels = Screen.find("pay_channel_list");
        Screen.waitFor(() -> channels.getChildCount() > 0);
        // Every row whose name matches exactly is tapped; with no match, no row is tapped and pay
        // is pressed anyway.
        for (int i = 0; i < channels.getChildCount(); i++) {
            View row = channels.getChildAt(i);
            TextView name = row.findViewById(ResourceIdUtils.getId("pay_way_name"));
            if (name.getText().toString().equals(channelName)) {
                row.performClick();
            }
        }
        Screen.press(Screen.find("pay_confirm"));
    }

    /** The pay dialog's close button, in its header. */
    public void closePayDialog() {
        ViewGroup header = Screen.find("headerView");
        // The header's second child is taken as the close button, so this depends on the order of
        // the header's children.
        Screen.press(header.getChildAt(1));
    }

    /** The screen's send-code link pressed, until the server's answer is shown; then the code it sent to that phone typed in. */
    public void sendCodeTo(String phone) {
        int toasts = ShadowToast.shownToastCount();
        Screen.press(Screen.find("txt_send_code"));
        // Any new toast ends the wait; a toast other than the sent message fails the assertion
        // instead of being typed past.
        Screen.waitFor(() -> ShadowToast.shownToastCount() > toasts);
        assertEquals("验证码已发送", ShadowToast.getTextOfLatestToast());
        Screen.type(Screen.find("txt_verify_code"), api.codeSentTo(phone));
    }

    @Override
    protected void after() {
        // Closed after every test, because the next test's before asks for the same configured
        // port again.
        server.close();
    }
}
