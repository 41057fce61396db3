package standin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import com.renlara.sdk.common.cache.ApplicationCache;
import com.renlara.sdk.common.cache.BaseCache;
import com.renlara.sdk.common.cache.SharePreferencesCache;
import com.renlara.sdk.data.RData;
import com.renlara.sdk.data.RDataConfig;
import com.renlara.sdk.data.bean.ChannelInfo;
import com.renlara.sdk.data.config.Area;
import com.renlara.sdk.data.config.Constants;
import com.renlara.sdk.data.factory.RDataFactory;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

/**
 * Starts RData as the layer does, on a device with internet, in the TEST area pointed at the
 * stand-in server, and waits for the event switches.
 */
public final class AnalyticsSetup {

    /**
     * The key handed to RDataConfig in startRData, public so other classes of the package can use
     * the same value.
     */
    public static final String LOG_KEY = "log-key";

    private AnalyticsSetup() {
    }

    public static void startRData(StandInServer server) {
        Application app = RuntimeEnvironment.getApplication();
        ApplicationCache.init(app);
        BaseCache.init(app);
        new SharePreferencesCache(app).init();
        online(app);
        System.setProperty(Constants.TEST_URL_PROPERTY, server.baseUrl());
        // Area.TEST is paired with the property set just above; the channel info is fixed at
        // "1001".
        RData.initSDK(new RDataConfig(app, false, 7, LOG_KEY, Area.TEST, () -> new ChannelInfo("1001")));
        // Fails with an AssertionError after ten seconds of real time if no event switch ever
        // arrives.
        MainLooper.idleUntil(() -> !RDataFactory.getEventSwitches().isEmpty());
    }

    /** The device has an internet connection, so RData uploads rather than storing. */
    public static void online(Application app) {
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        // Only the internet capability is added; the capabilities are bound to whatever network
        // the shadow reports as active.
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), capabilities);
    }
}
