package com.meltevia.integrate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.meltevia.integrate.choose.ChooseView;
import com.renlara.sdk.common.utils.ResourceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.AggregationSetup;

@RunWith(RobolectricTestRunner.class)
public class ExitDialogTest {

    private static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 0, 0));
    }

    @Test
    public void backAsksWhetherToExitAndCancelKeepsPlaying() {
        Activity activity = AggregationSetup.startApp();

        MelteviaSDK.onBackPressed();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ChooseView);
        TextView title = dialog.findViewById(ResourceUtil.getId(activity, "logout_title"));
        assertEquals(activity.getString(ResourceUtil.getStringId(activity, "back_title")), title.getText().toString());
        tap(dialog.findViewById(ResourceUtil.getId(activity, "logout_back_cancel")));
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
    }
}
