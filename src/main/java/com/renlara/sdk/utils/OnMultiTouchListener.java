package com.renlara.sdk.utils;

import android.view.MotionEvent;
import android.view.View;

/**
 * A touch listener that clicks once per tap: onTouchClick runs when the only finger on the view
 * lifts, and touches with a second finger click nothing.
 */
public abstract class OnMultiTouchListener implements View.OnTouchListener {

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getPointerCount() == 1 && event.getActionMasked() == MotionEvent.ACTION_UP) {
            onTouchClick(v);
        }
        return true;
    }

    public abstract void onTouchClick(View view);
}
