/*
 * Collects bar options through chained setters and applies them all in init. init sets the window
 * flags and colours, the cutout mode and the soft input mode, then one combined set of system UI
 * flags. It then sizes an optional status bar placeholder view and finally posts a call to the
 * listener with a BarProperties read from the decor view. Setters change only fields, so nothing
 * reaches the window until init runs, and each init applies the full set again.
 */
package com.renlara.notch;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Color;
import android.view.DisplayCutout;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;

/**
 * 沉浸式状态栏与刘海屏适配：NotchBar.with(activity)...init()
 */
public class NotchBar {

    private final Activity mActivity;
    private boolean mTransparent;
    private boolean mFullScreen;
    private BarHide mBarHide = BarHide.FLAG_SHOW_BAR;
    /**
     * 0 means no placeholder view is sized.
     */
    private int mStatusBarViewId;
    private boolean mKeyboardEnable;
    private OnBarListener mOnBarListener;

    private NotchBar(Activity activity) {
        this.mActivity = activity;
    }

    public static NotchBar with(Activity activity) {
        return new NotchBar(activity);
    }

    public NotchBar transparentBar() {
        mTransparent = true;
        return this;
    }

    public NotchBar fullScreen(boolean fullScreen) {
        mFullScreen = fullScreen;
        return this;
    }

    public NotchBar hideBar(BarHide barHide) {
        mBarHide = barHide;
        return this;
    }

    /**
     * 状态栏占位 View 的 id，高度设为状态栏高度
     */
    public NotchBar statusBarView(int viewId) {
        mStatusBarViewId = viewId;
        return this;
    }

    public NotchBar keyboardEnable(boolean enable) {
        mKeyboardEnable = enable;
        return this;
    }

    public NotchBar setOnBarListener(OnBarListener listener) {
        mOnBarListener = listener;
        return this;
    }

    public void init() {
        Window window = mActivity.getWindow();
        if (mTransparent) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            window.setNavigationBarColor(Color.TRANSPARENT);
        }
        if (mFullScreen) {
            // Lets the window lay out into the cutout area on the short edges.
            window.getAttributes().layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
        if (mKeyboardEnable) {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        View decorView = window.getDecorView();
        // Replaces every system UI flag set before rather than adding to them.
        decorView.setSystemUiVisibility(uiFlags());
        if (mStatusBarViewId != 0) {
            View statusBarView = mActivity.findViewById(mStatusBarViewId);
            if (statusBarView != null) {
                ViewGroup.LayoutParams params = statusBarView.getLayoutParams();
                // A hidden status bar, through FLAG_HIDE_BAR or FLAG_HIDE_STATUS_BAR, collapses
                // the placeholder to 0; hiding only the navigation bar keeps the full status bar
                // height.
                params.height = mBarHide == BarHide.FLAG_HIDE_BAR || mBarHide == BarHide.FLAG_HIDE_STATUS_BAR ? 0 : statusBarHeight();
                statusBarView.setLayoutParams(params);
            }
        }
        if (mOnBarListener != null) {
            // Posted to the decor view, so it runs later on the main thread. getRootWindowInsets
            // returns null until the view is attached, and properties then reports no notch.
            decorView.post(() -> mOnBarListener.onBarChange(properties(decorView)));
        }
    }

    private int uiFlags() {
        // Layout is always kept stable; transparency or full screen also lets content run under
        // both bars.
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        if (mTransparent || mFullScreen) {
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
        }
        switch (mBarHide) {
            case FLAG_HIDE_STATUS_BAR:
                // Sticky immersive lets a swipe show the hidden bars for a moment without clearing
                // these flags.
                flags |= View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
                break;
            case FLAG_HIDE_NAVIGATION_BAR:
                flags |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
                break;
            case FLAG_HIDE_BAR:
                // For example, transparent with FLAG_HIDE_BAR gives stable, both layout flags,
                // fullscreen, hide navigation and immersive sticky.
                flags |= View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
                break;
            default:
                break;
        }
        return flags;
    }

    private int statusBarHeight() {
        int id = mActivity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the system has no such dimen, which gives a height of 0.
        return id > 0 ? mActivity.getResources().getDimensionPixelSize(id) : 0;
    }

    private BarProperties properties(View decorView) {
        // Anything not landscape, including an undefined orientation, counts as portrait.
        boolean portrait = mActivity.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
        boolean landscapeLeft = !portrait && mActivity.getWindowManager().getDefaultDisplay().getRotation() == Surface.ROTATION_90;
        int notchHeight = 0;
        WindowInsets insets = decorView.getRootWindowInsets();
        DisplayCutout cutout = insets == null ? null : insets.getDisplayCutout();
        if (cutout != null) {
            // The largest inset wins, whichever edge holds the cutout: top 80 with the others 0
            // gives 80, and so does left 80 in landscape.
            notchHeight = Math.max(Math.max(cutout.getSafeInsetTop(), cutout.getSafeInsetBottom()),
                    Math.max(cutout.getSafeInsetLeft(), cutout.getSafeInsetRight()));
        }
        return new BarProperties(portrait, landscapeLeft, notchHeight > 0, notchHeight);
    }
}
