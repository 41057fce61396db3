/*
 * Base for one screen of content inside an SDK dialog. Subclasses supply a layout id and wire up
 * its views. This class inflates the layout, owns a message handler, and forwards show, dismiss
 * and screen switching to a dialog manager. Touches are ignored once the content is dismissed or
 * replaced.
 */
package com.renlara.sdk.ui.base;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import com.renlara.sdk.utils.OnMultiTouchListener;

public abstract class SDKDialogContent extends OnMultiTouchListener {
    private final View view;
    private SDKDialogManager manager;
    private boolean isDismiss;
    private int animationRes;
    public final int ANIM_SYSTEM = 0;
    public final int ANIM_NO = -1;

    public final int ANIM_NO_ENTER = -2;
    public final int ANIM_NO_EXIT = -3;

    protected Handler handler;
    protected Activity activity;

    public SDKDialogManager getManager() {
        return manager;
    }

    public void setManager(SDKDialogManager manager) {
        this.manager = manager;
    }

    private final SDKDialogContent self;

    public SDKDialogContent(Activity activity) {
        // A Handler built without a Looper binds to the constructing thread's Looper, so
        // construction needs a thread that has one; every message goes to handleDialogMessage.
        handler = new Handler(msg -> {
            handleDialogMessage(msg);
            return true;
        });
        self = this;
        this.activity = activity;
        setActivityAnimation(ANIM_SYSTEM);
        // createView and initView run inside this constructor, before subclass field initializers,
        // so subclass overrides must not rely on their own fields.
        view = LayoutInflater.from(activity).inflate(createView(), null);
        initView();
    }

    public void handleDialogMessage(Message msg) {

    }


    public abstract int createView();

    public abstract void initView();

    public void onCreate(View view) {

    }

    public View getView() {
        return view;
    }


    public void show() {
        if (isShowing()) {
            return;
        }
        // A fresh manager, and so a fresh dialog, is made on each show when nothing is already
        // showing.
        manager = new SDKDialogManager(activity);
        // Posting with zero delay defers the show until the handler's thread finishes its current
        // message.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                manager.show(self);
                handler.removeCallbacks(this);
            }
        }, 0);
    }

    public void removeView() {
        if (isShowing()) {
            isDismiss = true;
            manager.removeView();
        }
    }

    public void dismiss() {
        if (manager == null){
            return;
        }
        isDismiss = true;
        manager.dismiss();
    }

    public boolean isShowing() {
        return manager != null && manager.isShowing();
    }

    public <T extends View> T findViewById(int id) {
        return view.findViewById(id);
    }

    protected void setActivityAnimation(int res) {
        this.animationRes = res;
    }

    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }

    public Activity getActivity() {
        return activity;
    }

    public int getActivityAnimation() {
        return animationRes;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // isDismiss is set by dismiss, removeView and jumpToDialog, so content that has left the
        // screen stops reacting to touches.
        if (isDismiss) {
            return false;
        }
        return super.onTouch(v, event);
    }

    public void jumpToDialog(SDKDialogContent content) {
        if (content == null) {
            return;
        }
        isDismiss = true;
        // The target content reuses this manager, so it appears in the same dialog instead of
        // opening a new one.
        content.setManager(manager);
        manager.jumpToDialog(content);
    }
}
