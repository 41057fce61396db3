package standin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.renlara.gson.JsonUtil;
import com.renlara.sdk.Road7Platform;
import com.renlara.sdk.common.cache.ApplicationCache;
import com.renlara.sdk.common.cache.BaseCache;
import com.renlara.sdk.common.cache.SharePreferencesCache;
import com.renlara.sdk.common.utils.CryptogramUtil;
import com.renlara.sdk.config.SDKConfig;
import com.renlara.sdk.function.account.AccountManager;
import com.renlara.sdk.function.account.bean.UserInfo;
import com.renlara.sdk.function.account.bean.VerifyBean;
import com.renlara.sdk.function.account.login.LoginFactory;
import com.renlara.sdk.function.account.login.LoginType;
import com.renlara.sdk.interfaces.InitCallBack;
import com.renlara.sdk.interfaces.LoginCallback;
import com.renlara.sdk.ui.DialogType;
import com.renlara.sdk.ui.activity.PrivacyPolicyActivity;
import com.renlara.sdk.ui.activity.SDKActivity;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.net.BindException;
import java.net.URI;

import kotlin.Unit;

/**
 * The platform SDK started as the layer starts it (caches, then Road7Platform.initApplication),
 * with the stand-in server listening on the port of the gameUrl that road7_config.properties names,
 * and a started game activity, for each test (a JUnit rule). The screens' resources come later, so a job is driven up to its
 * screen and the screen's part is done as the screen does it.
 */
public final class PlatformSetup extends ExternalResource {

    /** What the game's callbacks were told. */
    public static class Game implements InitCallBack, LoginCallback {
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
            loginFailure = msg;
        }

        @Override
        public void logout() {
            user = null;
        }
    }

    public StandInServer server;
    public PlatformApi api;
    public Activity activity;
    public final Game game = new Game();

    @Override
    protected void before() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ApplicationCache.init(app);
        BaseCache.init(app);
        new SharePreferencesCache(app).init();
        Road7Platform.getInstance().initApplication(app, true, false);
        server = listenOn(URI.create(SDKConfig.getBaseUrl()).getPort());
        api = PlatformApi.install(server);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Another test JVM may hold the port: waits until it is free. */
    private static StandInServer listenOn(int port) throws Exception {
        long end = System.currentTimeMillis() + 300_000;
        while (true) {
            try {
                return new StandInServer(port);
            } catch (BindException e) {
                if (System.currentTimeMillis() > end) {
                    throw e;
                }
                Thread.sleep(100);
            }
        }
    }

    /** Road7Platform.initSDK, the privacy screen answering agreed, until InitCallBack hears. */
    public void init() {
        Road7Platform.getInstance().initSDK(activity, () -> { }, game);
        ShadowActivity shadow = shadowOf(activity);
        ShadowActivity.IntentForResult privacy = shadow.getNextStartedActivityForResult();
        assertEquals(PrivacyPolicyActivity.class.getName(), privacy.intent.getComponent().getClassName());
        shadow.receiveResult(privacy.intent, Activity.RESULT_OK, new Intent().putExtra("result", true));
        MainLooper.idleUntil(() -> game.initSucceeded || game.initFailure != null);
    }

    /** The DialogType of the SDK screen started last. */
    public DialogType nextScreen() {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(SDKActivity.class.getName(), intent.getComponent().getClassName());
        return JsonUtil.fromJson(intent.getStringExtra("dialogType"), DialogType.class);
    }

    /** What the register and account login screens hand to the progress screen. */
    public static UserInfo account(LoginType loginType, String name, String password) {
        UserInfo user = new UserInfo();
        user.setUserName(name);
        user.setPassword(password);
        user.setPwd(CryptogramUtil.encryptMD5(password));
        user.setAccountType(0);
        user.setVerifyBean(new VerifyBean(0, ""));
        user.setLoginType(loginType);
        return user;
    }

    /** Road7Platform.openLogin, then a new account from the register screen; a refusal's code. */
    public Integer register(String name, String password) {
        Road7Platform.getInstance().openLogin(activity, game);
        assertEquals(DialogType.UIType.LOGIN, nextScreen().getUiType());
        return progressLogin(account(LoginType.ACCOUNT_REGISTER, name, password));
    }

    /**
     * The progress screen's login: the server's answer, then on success AccountManager.loginSuccess;
     * returns the code of a refusal, null on success.
     */
    public Integer progressLogin(UserInfo user) {
        game.user = null;
        Integer[] answer = {null, null};
        LoginFactory.INSTANCE.normalLogin(activity, user, result -> {
            answer[0] = 0;
            AccountManager.INSTANCE.loginSuccess(activity, result, true);
            return Unit.INSTANCE;
        }, (code, message) -> {
            answer[1] = code;
            return Unit.INSTANCE;
        });
        MainLooper.idleUntil(() -> answer[0] != null || answer[1] != null);
        return answer[1];
    }

    @Override
    protected void after() {
        server.close();
    }
}
