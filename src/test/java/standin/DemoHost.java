package standin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.renlara.internal.test.MainApplication;
import com.renlara.sdk.common.utils.ResourceIdUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowView;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The Android host of the start command: the demo app run under Robolectric with the stand-in
 * backend. It opens the launcher, lets the splash hand over to the game's activity, then takes the
 * steps of -Dsteps in order ("press ID", "type ID TEXT", "back", separated by ';') and prints after each
 * what the screen and its dialogs show. Not a test: surefire runs it only when asked,
 * {@code mvn -B test -Dtest=DemoHost -Dsteps='...'}.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MainApplication.class)
public class DemoHost {

    /** The activities on screen, the top last, and the requests of those started for a result. */
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final List<Intent> forResult = new ArrayList<>();
    private int toastsShown;
    private final StringBuilder notes = new StringBuilder();

    @Test
    public void run() throws Exception {
        try (StandInBackend backend = new StandInBackend(AggregationSetup.PORT)) {
            Application app = RuntimeEnvironment.getApplication();
            AnalyticsSetup.online(app);
            // the person allows what the app asks for
            shadowOf(app).grantPermissions(app.getPackageManager()
                    .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
            open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()), false);
            Activity launcher = top();
            Screen.waitFor(() -> {
                follow();
                return top() != launcher;
            });
            // from here the View's own animation code runs them: Robolectric's runner, which ran the
            // splash's, fails on a dialog window's decor view
            ShadowView.setUseRealViewAnimations(true);
            print("start");
            for (String step : System.getProperty("steps", "").split(";")) {
                if (!step.isBlank()) {
                    take(step.trim());
                    print(step.trim());
                }
            }
        }
    }

    private void take(String step) {
        String[] words = step.split("\\s+", 3);
        if (step.equals("back")) {
            top().onBackPressed();
            return;
        }
        View view = find(words.length > 1 ? words[1] : "");
        if (view == null) {
            notes.append("  !! no view shown with the id ").append(words.length > 1 ? words[1] : "(none)").append('\n');
        } else if (words[0].equals("press")) {
            Screen.press(view);
        } else if (words[0].equals("type") && view instanceof TextView) {
            Screen.type(view, words.length > 2 ? words[2] : "");
        } else {
            notes.append("  !! steps are 'press ID', 'type ID TEXT' and 'back': ").append(step).append('\n');
        }
    }

    private Activity top() {
        return stack.get(stack.size() - 1).get();
    }

    /** Starts an activity as the system would: the one below it pauses. */
    private void open(Intent intent, boolean wantsResult) {
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            if (!stack.isEmpty()) {
                stack.get(stack.size() - 1).pause();
            }
            stack.add(Robolectric.buildActivity(type, intent).setup().windowFocusChanged(true));
            forResult.add(wantsResult ? intent : null);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Opens the activities started, and closes those that finished, handing on their results. */
    private void follow() {
        ShadowActivity.IntentForResult started = shadowOf(top()).getNextStartedActivityForResult();
        if (started != null) {
            shadowOf(top()).getNextStartedActivity();
            if (started.intent.getComponent() == null
                    || !started.intent.getComponent().getPackageName().equals(top().getPackageName())) {
                notes.append("  (hands to another app: ").append(started.intent).append(")\n");
            } else {
                open(started.intent, started.requestCode >= 0);
            }
        }
        Activity shown = top();
        for (int i = stack.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> finished = stack.get(i);
            if (finished.get().isFinishing()) {
                stack.remove(i);
                Intent request = forResult.remove(i);
                finished.pause().stop().destroy();
                if (stack.isEmpty()) {
                    throw new AssertionError("the app has closed");
                }
                if (request != null && i > 0) {
                    shadowOf(stack.get(i - 1).get()).receiveResult(request,
                            shadowOf(finished.get()).getResultCode(), shadowOf(finished.get()).getResultIntent());
                }
            }
        }
        if (top() != shown) {
            stack.get(stack.size() - 1).resume().windowFocusChanged(true);
        }
    }

    /** Lets the app run, its clock moving on, until what it shows has stood still a while. */
    private String settle() {
        String shown = "";
        for (int still = 0; still < 50; still++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            follow();
            String now = screen();
            if (!now.equals(shown)) {
                shown = now;
                still = 0;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        return shown;
    }

    private void print(String step) {
        StringBuilder out = new StringBuilder("\n== ").append(step).append('\n').append(settle()).append(notes);
        notes.setLength(0);
        List<Toast> toasts = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
        for (; toastsShown < toasts.size(); toastsShown++) {
            out.append("  toast: ").append((String) ReflectionHelpers.getField(Shadow.extract(toasts.get(toastsShown)), "text")).append('\n');
        }
        System.out.println(out);
    }

    /** The top activity's window, then each dialog showing, the latest last. */
    private String screen() {
        StringBuilder out = new StringBuilder("[" + top().getClass().getSimpleName() + "]\n");
        describe(top().getWindow().getDecorView(), out);
        for (Dialog dialog : dialogs()) {
            out.append("[dialog]\n");
            describe(dialog.getWindow().getDecorView(), out);
        }
        return out.toString();
    }

    /** The dialogs showing, the latest last; those of a closed activity went with its window. */
    private List<Dialog> dialogs() {
        List<Dialog> showing = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            Context owner = dialog.getContext();
            while (owner instanceof ContextWrapper && !(owner instanceof Activity)) {
                owner = ((ContextWrapper) owner).getBaseContext();
            }
            boolean open = !(owner instanceof Activity);
            for (ActivityController<? extends Activity> shown : stack) {
                open |= shown.get() == owner;
            }
            if (dialog.isShowing() && open) {
                showing.add(dialog);
            }
        }
        return showing;
    }

    /** Each view shown that has a text or takes a press: its id name, what it is, its text. */
    private static void describe(View view, StringBuilder out) {
        if (!view.isShown()) {
            return;
        }
        String id = view.getId() > 0 ? name(view) : "";
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            String kind = view instanceof EditText ? "field" : view instanceof CompoundButton
                    ? (((CompoundButton) view).isChecked() ? "on" : "off") : pressable(view) ? "button" : "text";
            String shows = text.getText().toString().trim().replaceAll("\\s*\\n\\s*", " | ");
            if (!shows.isEmpty() || !id.isEmpty()) {
                out.append("  ").append(kind).append(' ').append(id.isEmpty() ? "-" : id).append(": ").append(shows);
                out.append(shows.isEmpty() && text.getHint() != null ? "(" + text.getHint() + ")" : "").append('\n');
            }
        } else if (view instanceof WebView) {
            out.append("  web ").append(id.isEmpty() ? "-" : id).append(": ").append(((WebView) view).getUrl()).append('\n');
        } else if (pressable(view) && !id.isEmpty()) {
            out.append("  button ").append(id).append('\n');
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            describe(((ViewGroup) view).getChildAt(i), out);
        }
    }

    /** Whether the view answers a press: a click listener, or a touch listener as the SDK's screens set. */
    private static boolean pressable(View view) {
        Object listeners = ReflectionHelpers.getField(view, "mListenerInfo");
        return view.isClickable() || listeners != null && ReflectionHelpers.getField(listeners, "mOnTouchListener") != null;
    }

    private static String name(View view) {
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return "";
        }
    }

    /** The view shown with that id name: in the dialog showing latest, else in the top activity. */
    private View find(String idName) {
        int id = ResourceIdUtils.getId(idName);
        List<View> windows = new ArrayList<>();
        windows.add(top().getWindow().getDecorView());
        for (Dialog dialog : dialogs()) {
            windows.add(0, dialog.getWindow().getDecorView());
        }
        for (View window : windows) {
            View found = id == 0 ? null : Screen.shown(window, id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
