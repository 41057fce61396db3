/*
 * Drives the demo app step by step under Robolectric and prints a text picture of each resulting
 * screen. run prepares the device and backend, opens the launcher and waits until follow has put
 * another activity on top. Each step then goes through take, and print calls settle, which
 * advances the clock and calls follow until screen's text stays unchanged. open and follow keep
 * stack and forResult in step, index for index, in place of the system's activity stack and result
 * delivery. The shown counters record how much of each growing record was already printed, so each
 * print reports only what is new.
 */
package standin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.AdapterView;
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
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowView;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.security.Permission;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

/**
 * The Android host of the start command: the demo app run under Robolectric with the stand-in
 * backend, set as -Dbackend says (StandInBackend.set), on a phone with an app that takes a share,
 * the device's media provider (with native graphics, for the images it is given) and, with
 * -Dsim=NUMBER, a SIM of that number. It opens the launcher, lets the splash hand over to
 * the game's activity, then takes the steps of -Dsteps in order ("press ID", "type ID TEXT",
 * "code ID PHONE", "pick TEXT", "back", separated by ';') and prints after each what the screen and
 * its dialogs show, the SMS the phones got and the images that reached the phone's pictures. Not a
 * test: surefire runs it only when asked, {@code mvn -B test -Dtest=DemoHost -Dsteps='...'}.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MainApplication.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DemoHost {

    /** The activities on screen, the top last, and the requests of those started for a result. */
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /**
     * Parallel to stack: at each index, the intent the activity was started with when a result is
     * wanted, else null; follow removes both entries together.
     */
    private final List<Intent> forResult = new ArrayList<>();
    /**
     * Counts of toasts, SMS texts and pictures already printed; print advances them past what it
     * reports.
     */
    private int toastsShown;
    private int textsShown;
    private int picturesShown;
    private StandInBackend backend;
    /**
     * Problems and events gathered between prints; print appends them to its report and then
     * clears them.
     */
    private final StringBuilder notes = new StringBuilder();

    @Test
    public void run() throws Exception {
        // The backend is closed when run ends, including when the app closes itself partway
        // through the steps.
        try (StandInBackend backend = new StandInBackend(AggregationSetup.PORT)) {
            this.backend = backend;
            backend.set(System.getProperty("backend", ""));
            Application app = RuntimeEnvironment.getApplication();
            AnalyticsSetup.online(app);
            PlatformSetup.installShareApp();
            MediaStoreProvider.install();
            // A SIM is set up only when -Dsim is given and is not empty.
            if (!System.getProperty("sim", "").isEmpty()) {
                PlatformSetup.simCard(System.getProperty("sim"));
            }
            // the person allows what the app asks for
            shadowOf(app).grantPermissions(app.getPackageManager()
                    .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
            // false: nothing waits for the launcher's result, so its forResult entry is null.
            open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()), false);
            Activity launcher = top();
            // Each round of the wait calls follow, which opens whatever the launcher started; the
            // wait ends once a different activity is on top.
            Screen.waitFor(() -> {
                follow();
                return top() != launcher;
            });
            // from here the View's own animation code runs them: Robolectric's runner, which ran the
            // splash's, fails on a dialog window's decor view
            ShadowView.setUseRealViewAnimations(true);
            print("start");
            // the app's own exit (Util.finishApp) closes the app and ends the run, not the JVM
            System.setSecurityManager(new SecurityManager() {
                @Override
                public void checkPermission(Permission permission) {
                }

                @Override
                public void checkExit(int status) {
                    throw new AppClosed();
                }
            });
            try {
                // Steps are split on ';' and trimmed, and blank ones are skipped: 'press btn_ok;
                // back' gives 'press btn_ok' and 'back'. Once the stack is empty, every remaining
                // step is ignored.
                for (String step : System.getProperty("steps", "").split(";")) {
                    if (!step.isBlank() && !stack.isEmpty()) {
                        try {
                            take(step.trim());
                            print(step.trim());
                        } catch (AppClosed closed) {
                            System.out.println("\n== " + step.trim() + "\n  the app has closed");
                            return;
                        }
                    }
                }
            } finally {
                // Removed again whether the steps finished or the app closed.
                System.setSecurityManager(null);
            }
        }
    }

    /** What System.exit throws while the steps run: the app closing itself. */
    private static final class AppClosed extends SecurityException {
    }

    private void take(String step) {
        // At most three words, so in 'type ID TEXT' the text keeps its spaces: 'type et_name Ann
        // Lee' gives [type, et_name, Ann Lee].
        String[] words = step.split("\\s+", 3);
        // Matched against the whole trimmed step, so 'back' followed by more words is not treated
        // as back.
        if (step.equals("back")) {
            // the key goes to the window on top, the dialog showing last, else the activity
            List<Dialog> shown = dialogs();
            Window window = shown.isEmpty() ? top().getWindow() : shown.get(shown.size() - 1).getWindow();
            // A down event, then an up event, as a real key press delivers them.
            window.getCallback().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            window.getCallback().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            return;
        }
        boolean pick = words[0].equals("pick");
        // For pick, the text is everything after the four letters of 'pick', so it may hold
        // spaces; for the other steps it is the second word, or empty when there is none.
        String text = pick ? step.substring(4).trim() : words.length > 1 ? words[1] : "";
        int id = ResourceIdUtils.getId(text);
        // pick compares the shown text exactly, with its lines joined as shows joins them; the
        // other steps compare view ids, and an id of 0 matches no view.
        View view = find(shown -> pick ? shown instanceof TextView && shows((TextView) shown).equals(text) : id != 0 && shown.getId() == id);
        // Looked up before the branches, so a 'code' step for a phone that got no code falls
        // through to its own note below.
        String code = words[0].equals("code") && words.length > 2 ? backend.platform.codeSentTo(words[2]) : null;
        // A missing view is checked first, so a misspelt step word still yields the missing-view
        // note whenever its id is not shown.
        if (view == null) {
            notes.append("  !! no view shown with the ").append(pick ? "text " : "id ").append(text).append('\n');
        } else if (words[0].equals("press")) {
            Screen.press(view);
        } else if (pick) {
            pick(view);
        } else if (words[0].equals("type") && view instanceof TextView) {
            Screen.type(view, words.length > 2 ? words[2] : "");
        } else if (code != null && view instanceof TextView) {
            Screen.type(view, code);
        } else if (words[0].equals("code") && words.length > 2) {
            notes.append("  !! no code was sent to ").append(words[2]).append('\n');
        } else {
            notes.append("  !! steps are 'press ID', 'type ID TEXT', 'code ID PHONE', 'pick TEXT' and 'back': ").append(step).append('\n');
        }
    }

    /** A press of the view, else of its nearest ancestor that takes one, else of its row in the list that holds it. */
    private static void pick(View view) {
        // Walks up through View parents only, and stops at the first parent that is not a View,
        // such as the view root.
        for (View at = view; at != null; at = at.getParent() instanceof View ? (View) at.getParent() : null) {
            if (pressable(at)) {
                Screen.press(at);
                return;
            } else if (at.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) at.getParent();
                int row = list.getPositionForView(at);
                // Reports the row's position and its adapter id, as a tap on the row would.
                list.performItemClick(at, row, list.getItemIdAtPosition(row));
                return;
            }
        }
        // Nothing on the way up answered, so the original view is pressed anyway.
        Screen.press(view);
    }

    private Activity top() {
        // Expects a non-empty stack; the steps run only while the stack holds an activity.
        return stack.get(stack.size() - 1).get();
    }

    /** Starts an activity as the system would: the one below it pauses. */
    private void open(Intent intent, boolean wantsResult) {
        try {
            // Only explicit intents can be opened: the class named by the intent's component is
            // loaded and must be an Activity.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            if (!stack.isEmpty()) {
                stack.get(stack.size() - 1).pause();
            }
            // setup takes the new activity through create, start and resume to visible, and window
            // focus makes it the focused top.
            stack.add(Robolectric.buildActivity(type, intent).setup().windowFocusChanged(true));
            // Added at the same index as its activity, so follow can pair the two when the
            // activity finishes.
            forResult.add(wantsResult ? intent : null);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Opens the activities started, and closes those that finished, handing on their results. */
    private void follow() {
        if (stack.isEmpty()) {
            return;
        }
        // At most one started activity is handled per call; the matching entry is also taken from
        // the plain started queue.
        ShadowActivity.IntentForResult started = shadowOf(top()).getNextStartedActivityForResult();
        if (started != null) {
            shadowOf(top()).getNextStartedActivity();
            // An intent with no component, or one for another package, is only noted and never
            // opened.
            if (started.intent.getComponent() == null
                    || !started.intent.getComponent().getPackageName().equals(top().getPackageName())) {
                notes.append("  (hands to another app: ").append(started.intent).append(")\n");
            } else {
                // A non-negative request code means a result is wanted, as with
                // startActivityForResult(intent, 1); a plain startActivity passes -1, so its entry
                // in forResult is null.
                open(started.intent, started.requestCode >= 0);
            }
        }
        // Taken after any open, so only an activity uncovered by a finish is resumed below.
        Activity shown = top();
        // Scans from the top down, so a removal never shifts the indexes still to be visited.
        for (int i = stack.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> finished = stack.get(i);
            if (finished.get().isFinishing()) {
                stack.remove(i);
                Intent request = forResult.remove(i);
                // Taken down in lifecycle order after both its entries are removed.
                finished.pause().stop().destroy();
                // With no activity left there is nothing to resume or hand a result to.
                if (stack.isEmpty()) {
                    notes.append("  the app has closed\n");
                    return;
                }
                // After the removal, the activity that was below the finished one is at i - 1; it
                // gets the finished activity's result code and intent only if that activity was
                // started for a result.
                if (request != null && i > 0) {
                    shadowOf(stack.get(i - 1).get()).receiveResult(request,
                            shadowOf(finished.get()).getResultCode(), shadowOf(finished.get()).getResultIntent());
                }
            }
        }
        // A changed top is resumed and given focus again, as an uncovered activity is on a device.
        if (top() != shown) {
            stack.get(stack.size() - 1).resume().windowFocusChanged(true);
        }
    }

    /** Lets the app run, its clock moving on, until what it shows has stood still a while. */
    private String settle() {
        String shown = "";
        // Each round moves the clock 100 ms and runs what is due, then follows activity changes. A
        // changed screen text resets the count, so the loop ends only after 50 unchanged rounds,
        // five seconds of clock time with nothing new.
        for (int still = 0; still < 50; still++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            follow();
            String now = screen();
            if (!now.equals(shown)) {
                shown = now;
                still = 0;
            }
            try {
                // A short real pause gives work on other threads time to post to the main looper.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        return shown;
    }

    private void print(String step) {
        // settle runs first, so the notes printed include those that follow wrote while settling.
        StringBuilder out = new StringBuilder("\n== ").append(step).append('\n').append(settle()).append(notes);
        notes.setLength(0);
        List<String> texts = backend.platform.textsSent();
        // Continues from the count already printed, so each SMS appears only once.
        for (; textsShown < texts.size(); textsShown++) {
            out.append("  sms to ").append(texts.get(textsShown)).append('\n');
        }
        try (Cursor pictures = RuntimeEnvironment.getApplication().getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.Media.DATA},
                null, null, null)) {
            // the newest first
            for (int i = pictures.getCount() - picturesShown - 1; i >= 0; i--) {
                pictures.moveToPosition(i);
                out.append("  picture: ").append(new File(pictures.getString(0)).getName()).append('\n');
            }
            // The next print starts after the pictures counted here.
            picturesShown = pictures.getCount();
        }
        List<Toast> toasts = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
        for (; toastsShown < toasts.size(); toastsShown++) {
            // The toast's text is read by reflection from the private text field of its shadow.
            out.append("  toast: ").append((String) ReflectionHelpers.getField(Shadow.extract(toasts.get(toastsShown)), "text")).append('\n');
        }
        System.out.println(out);
    }

    /** The top activity's window, then each dialog showing, the latest last. */
    private String screen() {
        if (stack.isEmpty()) {
            return "";
        }
        // Starts with the top activity's class name in brackets, e.g. [MainActivity], then its
        // views, then a [dialog] block for each dialog showing.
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
            // Unwraps context wrappers, such as a theme wrapper, until an Activity or the
            // innermost base context is reached.
            while (owner instanceof ContextWrapper && !(owner instanceof Activity)) {
                owner = ((ContextWrapper) owner).getBaseContext();
            }
            // A dialog not owned by an activity counts as open; an activity's dialog counts only
            // while that activity is still on the stack.
            boolean open = !(owner instanceof Activity);
            for (ActivityController<? extends Activity> shown : stack) {
                open |= shown.get() == owner;
            }
            // isShowing also leaves out dialogs that are no longer showing but remain in
            // Robolectric's list of those shown.
            if (dialog.isShowing() && open) {
                showing.add(dialog);
            }
        }
        return showing;
    }

    /** Each view shown that has a text or takes a press: its id name, what it is, its text. */
    private static void describe(View view, StringBuilder out) {
        // isShown is false when the view or any ancestor is hidden, and returning here also skips
        // every child.
        if (!view.isShown()) {
            return;
        }
        // Only positive ids are looked up; a view without one has an empty id name and prints as
        // '-'.
        String id = view.getId() > 0 ? name(view) : "";
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // An EditText is a field, a checkable button shows on or off, any other TextView is a
            // button if it takes a press, else text.
            String kind = view instanceof EditText ? "field" : view instanceof CompoundButton
                    ? (((CompoundButton) view).isChecked() ? "on" : "off") : pressable(view) ? "button" : "text";
            String shows = shows(text);
            // A text view with neither text nor id name is left out; an empty one shows its hint
            // in parentheses, e.g. 'field et_phone: (Phone)'.
            if (!shows.isEmpty() || !id.isEmpty()) {
                out.append("  ").append(kind).append(' ').append(id.isEmpty() ? "-" : id).append(": ").append(shows);
                out.append(shows.isEmpty() && text.getHint() != null ? "(" + text.getHint() + ")" : "").append('\n');
            }
        } else if (view instanceof WebView) {
            ShadowWebView.LoadDataWithBaseURL data = shadowOf((WebView) view).getLastLoadDataWithBaseURL();
            String url = ((WebView) view).getUrl();
            // Shows the url loaded, or, when there is none, the data last given to
            // loadDataWithBaseURL.
            out.append("  web ").append(id.isEmpty() ? "-" : id).append(": ").append(url == null && data != null ? data.data : url).append('\n');
        } else if (pressable(view) && !id.isEmpty()) {
            out.append("  button ").append(id).append('\n');
        }
        // Children are visited after their parent, in child order, so lines follow the view tree
        // from the top down.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            describe(((ViewGroup) view).getChildAt(i), out);
        }
    }

    /** The text shown, its lines joined by " | ". */
    private static String shows(TextView text) {
        // Example: '  Hello\n  world ' gives 'Hello | world'.
        return text.getText().toString().trim().replaceAll("\\s*\\n\\s*", " | ");
    }

    /** Whether the view answers a press: a click listener, or a touch listener as the SDK's screens set. */
    private static boolean pressable(View view) {
        // Reads the View's private listener holder, which is null until some listener is set; the
        // touch listener is checked only when the holder exists.
        Object listeners = ReflectionHelpers.getField(view, "mListenerInfo");
        return view.isClickable() || listeners != null && ReflectionHelpers.getField(listeners, "mOnTouchListener") != null;
    }

    private static String name(View view) {
        try {
            // Ids with no resource entry, such as generated ones, make this lookup throw; they get
            // an empty name.
            return view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return "";
        }
    }

    /** The view shown that is wanted: in the dialog showing latest, else in the top activity. */
    private View find(Predicate<View> wanted) {
        List<View> windows = new ArrayList<>();
        windows.add(top().getWindow().getDecorView());
        // Each dialog goes to the front, so the latest dialog is searched first, then the earlier
        // ones, then the activity.
        for (Dialog dialog : dialogs()) {
            windows.add(0, dialog.getWindow().getDecorView());
        }
        for (View window : windows) {
            View found = Screen.shown(window, wanted);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
