package standin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.renlara.internal.test.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The demo app started as a person starts it (the tests name its MainApplication): the launcher's
 * activity, the splash, then the game's activity that the splash opens.
 */
public final class DemoSetup {

    private DemoSetup() {
    }

    /** The launcher's activity, shown with focus until it opens MainActivity; that activity, started. */
    public static MainActivity launch() throws ClassNotFoundException {
        Application app = RuntimeEnvironment.getApplication();
        AnalyticsSetup.online(app);
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> type = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
        Activity splash = Robolectric.buildActivity(type, launcher).setup().windowFocusChanged(true).get();
        Screen.waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(splash).peekNextStartedActivity().getComponent().getClassName());
        return (MainActivity) Screen.open(splash);
    }
}
