/*
 * Static helpers that find the SDK's views by resource name, tap them with touch events, type into
 * them and move Robolectric's main looper on. Every wait, here and in PlatformSetup, goes through
 * waitFor. waitFor steps the looper clock and gives up after 20 seconds of real time.
 */
package standin;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renlara.sdk.common.utils.ResourceIdUtils;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

/**
 * The SDK's screens as a player uses them: the activity a screen started, its views found by id
 * name, a press (a down and an up event, which the screens' OnMultiTouchListener answers), typing,
 * and waiting while the screens' delays run and answers come from other threads.
 */
@SuppressWarnings("unchecked")
public final class Screen {

    private Screen() {
    }

    /** Starts, as the system would, the activity that {@code from} started last. */
    public static Activity open(Activity from) {
        // Takes the record, so each started activity is opened once; an empty record fails the
        // assertion.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        try {
            // Loaded by name and built with the same intent, so the screen gets its extras; an
            // unknown class becomes an AssertionError.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * The view of that id name in the dialog shown last and still showing (the SDK's screens show
     * their contents in dialogs), waiting for it to appear; the one shown, where a stack's hidden
     * pages hold views of the same id.
     */
    public static <T extends View> T find(String idName) {
        int id = ResourceIdUtils.getId(idName);
        View[] found = {null};
        waitFor(() -> {
            List<Dialog> dialogs = ShadowDialog.getShownDialogs();
            // Newest first, and only the first dialog still showing is searched, so a view in an
            // older dialog below it is never returned.
            for (int i = dialogs.size() - 1; i >= 0; i--) {
                if (dialogs.get(i).isShowing()) {
                    found[0] = shown(dialogs.get(i).getWindow().getDecorView(), view -> view.getId() == id);
                    // With no shown match, findViewById's first match is taken, even a hidden one,
                    // instead of waiting on.
                    found[0] = found[0] != null ? found[0] : dialogs.get(i).findViewById(id);
                    break;
                }
            }
            return found[0] != null;
        });
        return (T) found[0];
    }

    /** The first view shown in that one's tree that is wanted, or null. */
    static View shown(View view, Predicate<View> wanted) {
        // Depth first, parent before children; isShown also needs every ancestor visible, so views
        // on a hidden page never match.
        if (wanted.test(view) && view.isShown()) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = shown(((ViewGroup) view).getChildAt(i), wanted);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The view of that id name in the activity's window. */
    public static <T extends View> T find(Activity activity, String idName) {
        // No waiting here: the view must already be in the activity's window.
        T view = activity.findViewById(ResourceIdUtils.getId(idName));
        assertNotNull("no view " + idName, view);
        return view;
    }

    /** A tap: one finger down, then up. */
    public static void press(View view) {
        long now = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // Both events fall at (1, 1) in the view's own coordinates; dispatching straight to
            // the view skips its parents' touch handling.
            MotionEvent event = MotionEvent.obtain(now, now, action, 1, 1, 0);
            view.dispatchTouchEvent(event);
            event.recycle();
        }
    }

    /** The text of the view of that id name in the dialog shown last. */
    public static String text(String idName) {
        return Screen.<TextView>find(idName).getText().toString();
    }

    /** The text of the view of that id name in that view, e.g. a list's row. */
    public static String text(View view, String idName) {
        return ((TextView) view.findViewById(ResourceIdUtils.getId(idName))).getText().toString();
    }

    /**
     * Sets the text directly, with no key events; text watchers on the field still see the change.
     */
    public static void type(View field, String text) {
        ((TextView) field).setText(text);
    }

    /** Runs the main looper, its clock moving on, until the condition holds. */
    public static void waitFor(BooleanSupplier condition) {
        // The limit is real time: each round idles 100 ms of looper time, then sleeps 5 ms so
        // answers from other threads can arrive.
        long end = System.currentTimeMillis() + 20_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting on the screen");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
