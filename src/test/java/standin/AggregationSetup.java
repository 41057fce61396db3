/*
 * Static helpers a test calls in order: startApp, then init, then login. Each makes the calls that
 * the Application, the game or the channel would make. Each then idles the main looper until the
 * shared MelteviaState shows the outcome.
 */
package standin;

import android.app.Activity;
import android.app.Application;

import com.meltevia.integrate.MelteviaSDK;
import com.meltevia.integrate.MelteviaState;
import com.meltevia.integrate.api.SDKMeltevia;
import com.meltevia.integrate.bean.LoginResult;
import com.meltevia.integrate.helper.SDKHelper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as its Application and host activity would, and inits the layer and logs in as
 * the game and the channel would.
 */
public final class AggregationSetup {

    /** The port of gameUrl, sdkRoot_url and notifyGameSendUrl in developer_config.properties. */
    public static final int PORT = 18707;

    private AggregationSetup() {
    }

    /** The Application's hooks, then a host activity's onCreate. */
    public static Activity startApp() {
        Application app = RuntimeEnvironment.getApplication();
        // Analytics setup runs first, then the two Application hooks in Android's order,
        // attachBaseContext before onCreate, and only then the activity.
        AnalyticsSetup.online(app);
        SDKMeltevia.getInstance().beforeAttachBaseContext(app);
        SDKMeltevia.getInstance().applicationOnCreate(app);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MelteviaSDK.onCreate(activity, null);
        return activity;
    }

    /** The game's initSDK, answered by the channel's init success, until the layer is up. */
    public static void init(Activity activity) {
        MelteviaSDK.initSDK(activity, null);
        // initSDK alone is not waited on: the channel's init success is signalled right after it,
        // and isInit is polled until it turns true.
        SDKHelper.initSuccess();
        MainLooper.idleUntil(MelteviaState.getInstance()::isInit);
    }

    /** The channel's login success for one of its users, until the game's user is logged in. */
    public static LoginResult login(String channelUserId) {
        LoginResult channelUser = new LoginResult();
        channelUser.setUserId(channelUserId);
        channelUser.setToken("channel-token-" + channelUserId);
        // The token is built from the channel user id, e.g. user 42 gets channel-token-42; the
        // value returned is the layer's login result, not this channel user.
        channelUser.setLoginWay(1);
        SDKHelper.loginSuccess(channelUser);
        MainLooper.idleUntil(() -> MelteviaState.getInstance().getResult() != null);
        return MelteviaState.getInstance().getResult();
    }
}
