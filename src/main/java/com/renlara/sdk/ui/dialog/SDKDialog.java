/*
 * Hosts one swappable SDKDialogContent page at a time inside a full-screen RelativeLayout, in an
 * immersive dialog tied to the owning Activity. addView puts a page in and calls its onCreate.
 * removeView and jumpToDialog first play an exit animation, then change the page after the delay
 * that startAnimation returns, using the shared handler. dismiss closes the window, takes out the
 * current page and drops every pending delayed step so none runs after closing. Touches are also
 * passed to the Activity, and a touch down hides its soft keyboard.
 */
package com.renlara.sdk.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;

import com.renlara.sdk.common.utils.ResourceIdUtils;
import com.renlara.sdk.common.utils.ResourceUtil;
import com.renlara.sdk.ui.base.SDKDialogContent;

public class SDKDialog extends Dialog {

    protected Activity activity;
    private SDKDialogContent sdkDialogContent;
    private RelativeLayout layout;
    /**
     * The no-argument Handler binds to the Looper of the thread that builds the dialog, so the
     * delayed page changes run on that thread.
     */
    protected Handler handler = new Handler();

    public SDKDialog(Activity activity) {
        super(activity, ResourceIdUtils.getStyleByName("DialogTheme"));
        // Back presses and outside touches cannot close the dialog; only an explicit dismiss()
        // does.
        this.setCancelable(false);
        this.activity = activity;
        // An Activity that implements the Dialog show or dismiss listener interfaces is told when
        // this dialog shows or closes.
        if (activity instanceof OnShowListener) {
            this.setOnShowListener((OnShowListener) activity);
        }

        if (activity instanceof OnDismissListener) {
            this.setOnDismissListener((OnDismissListener) activity);
        }

        addBackView();
    }

    private void addBackView() {
        // The container fills the dialog and centers whatever page is added, and it must exist
        // before any addView call.
        layout = new RelativeLayout(activity);
        layout.setGravity(Gravity.CENTER);
        layout.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(layout);

    }

    public void addView(SDKDialogContent sdkDialogContent) {

        // The field is replaced before the view is attached, so later removeView, dismiss and
        // animation calls act on this newest page; onCreate then receives the view that was just
        // attached.
        this.sdkDialogContent = sdkDialogContent;
        layout.addView(sdkDialogContent.getView());
        sdkDialogContent.onCreate(sdkDialogContent.getView());
    }

    public void removeView() {
        // The page is taken out only after the returned wait: 500 ms when an animation plays, and
        // 0 when the page asks for none or no page is set.
        int time = startAnimation("view_exit_anim");
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                layout.removeView(sdkDialogContent.getView());
                handler.removeCallbacks(this);
            }
        }, time);
    }

    /**
     * Animates the whole container rather than just the page, and returns how long callers wait
     * before changing pages; for example, a page whose getActivityAnimation gives -1 returns 0, so
     * jumpToDialog swaps at once.
     */
    public int startAnimation(String anim) {
        if (sdkDialogContent == null) {
            return 0;
        }
        int animationId = sdkDialogContent.getActivityAnimation();
        // 0 and -3 play the named animation, -1 plays none, anything else is an anim resource id
        switch (animationId) {
            case -3:
            case 0:
                layout.startAnimation(AnimationUtils.loadAnimation(getContext(), ResourceUtil.getAnimId(getContext(), anim)));
                return 500;
            case -1:
                return 0;
            default:
                layout.startAnimation(AnimationUtils.loadAnimation(getContext(), animationId));
                return 500;
        }
    }

    public void jumpToDialog(final SDKDialogContent sdkDialogContent) {
        int time = startAnimation("view_exit_anim");
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // At this point the field still holds the outgoing page; addView then replaces it
                // with the incoming one before the enter animation plays on the container.
                layout.removeView(SDKDialog.this.sdkDialogContent.getView());
                addView(sdkDialogContent);
                startAnimation("view_enter_anim");
                handler.removeCallbacks(this);
            }
        }, time);

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            hideSoftKeyBoard();
        }
        // The Activity receives every touch on the dialog as well, while the default Dialog
        // handling still decides the return value.
        activity.onTouchEvent(event);
        return super.onTouchEvent(event);
    }

    @Override
    public void show() {
        // A dialog without an Activity is never shown.
        if (activity == null) {
            return;
        }
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The window is kept not focusable while the size, dim and system UI flags are applied,
        // and is made focusable again just before showing.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // A dim of 0.3 darkens what lies behind the dialog by about a third.
        params.dimAmount = 0.3f;
        getWindow().setAttributes(params);
        // SYSTEM_UI_FLAG_IMMERSIVE_STICKY only exists from KitKat (API 19), so older versions hide
        // the bars without it.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_FULLSCREEN);

        } else {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            | View.SYSTEM_UI_FLAG_FULLSCREEN);

        }
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        startAnimation("view_enter_anim");
        super.show();
    }

    @Override
    public void dismiss() {

        if (activity == null) {
            return;
        }
        super.dismiss();
        layout.removeView(sdkDialogContent.getView());
        // Clearing every queued runnable stops a pending removeView or jumpToDialog step from
        // touching the layout after the dialog has closed.
        handler.removeCallbacksAndMessages( null );
    }

    private void hideSoftKeyBoard() {
        // The Activity's focused view is used, not the dialog's; when no view has focus, nothing
        // is hidden.
        View focusedView = activity.getCurrentFocus();
        InputMethodManager imm = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);

        if (focusedView != null) {
            imm.hideSoftInputFromWindow(focusedView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
