/*
 * Shows a modal tip with an optional title, message and up to two buttons, configured through
 * TipsDialogBuilder and laid out when onCreate runs. initView shows only the parts whose text the
 * builder set, and either button dismisses first and then calls its listener. With a positive
 * showTime, the confirm button counts down once per second through the static TimerTask. When the
 * count ends, it dismisses and fires the confirm listener as if pressed. dismiss stops that
 * countdown, and show applies a full-screen, dimmed, immersive window setup before playing the
 * enter animation on the decor view.
 */
package com.renlara.sdk.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.TextView;

import com.renlara.logcat.LogUtil;
import com.renlara.sdk.common.utils.ResourceIdUtils;
import com.renlara.sdk.common.utils.ResourceUtil;
import com.renlara.sdk.utils.OnMultiTouchListener;
import com.renlara.sdk.utils.Util;

import java.util.Timer;

public class TipsDialog extends Dialog {
    private final Context context;
    private final TipsDialogBuilder builder;

    private final int type;

    /**
     * TYPE1 selects the cg_dialog_tips1 layout; TYPE0 or any other value gets cg_dialog_tips.
     */
    public static int TYPE0 = 0, TYPE1 = 1;

    public TipsDialog(Context context, TipsDialogBuilder builder) {
        this(TYPE0, context, builder);
    }

    public TipsDialog(int type, Context context, TipsDialogBuilder builder) {
        super(context, ResourceIdUtils.getStyleByName("DialogTheme"));
        this.type = type;
        this.context = context;
        this.builder = builder;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, which looks up its views by resource name.
        setContentView(ResourceUtil.getLayoutId(getContext(), type == TYPE1 ? "cg_dialog_tips1" : "cg_dialog_tips"));
        initView();
    }

    @Override
    public void show() {
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.dimAmount = 0.3f;
        getWindow().setAttributes(params);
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
        getWindow().getDecorView().startAnimation(AnimationUtils.loadAnimation(getContext(), ResourceUtil.getAnimId(getContext(), "view_enter_anim")));
        super.show();
    }


    @Override
    public void dismiss() {
        // A countdown still running stops with the dialog, as when a button closes it first.
        if (builder.showTime > 0 && TimerTask.timer != null) {
            TimerTask.timer.cancel();
        }
        super.dismiss();
    }

    private void initView() {

        // A title or message the builder did not set leaves its view as the layout defines it;
        // only given text makes a view visible.
        if (!Util.isEmpty(builder.title)) {
            TextView tv_title = findViewById(ResourceUtil.getId(context, "tv_title"));
            tv_title.setVisibility(View.VISIBLE);
            tv_title.setText(builder.title);
        }

        if (!Util.isEmpty(builder.message)) {
            TextView tv_describe = findViewById(ResourceUtil.getId(context, "tv_describe"));
            tv_describe.setVisibility(View.VISIBLE);
            tv_describe.setText(builder.message);
        }
        View divide_line = findViewById(ResourceIdUtils.getId("divide_line"));
        // The divider shows only when both buttons have text, so a single button stands alone.
        if (Util.isEmpty(builder.cancelStr) || Util.isEmpty(builder.confirmStr)) {
            divide_line.setVisibility(View.GONE);
        } else {
            divide_line.setVisibility(View.VISIBLE);
        }
        Button btn_cancel = findViewById(ResourceUtil.getId(context, "btn_cancel"));
        if (!Util.isEmpty(builder.cancelStr)) {
            btn_cancel.setVisibility(View.VISIBLE);
            btn_cancel.setText(builder.cancelStr);
            btn_cancel.setOnTouchListener(new OnMultiTouchListener() {
                @Override
                public void onTouchClick(View v) {
                    // dismiss runs before the listener, so any countdown is already stopped when
                    // the listener is called.
                    dismiss();
                    if (builder.cancelListener != null) {
                        builder.cancelListener.btnCancel();
                    }
                }
            });
        } else {
            btn_cancel.setVisibility(View.GONE);
        }
        final Button btn_confirm = findViewById(ResourceUtil.getId(context, "btn_confirm"));
        if (!Util.isEmpty(builder.confirmStr)) {
            btn_confirm.setVisibility(View.VISIBLE);
            btn_confirm.setOnTouchListener(new OnMultiTouchListener() {
                @Override
                public void onTouchClick(View v) {
                    dismiss();
                    if (builder.confirmListener != null) {
                        builder.confirmListener.btnConfirm();
                    }
                }
            });
            // With a countdown, the confirm button shows the txt_i_known text and the seconds left
            // instead of confirmStr; for example, showTime 5 shows (5) first and confirms on its
            // own about five seconds later.
            if (builder.showTime > 0) {
                TimerTask.cutDownTimer(builder.showTime, btn_confirm, new TimerTask.TimerCut() {
                    @Override
                    public void onCut(int time) {
                        LogUtil.e(String.valueOf(time));
                        btn_confirm.setText(ResourceUtil.getString(context, "txt_i_known") + "(" + time + ")");
                    }

                    @Override
                    public void onFinish() {
                        // the dialog was already closed by a button
                        if (!isShowing()) {
                            return;
                        }
                        // Finishing the countdown does what a confirm press does: close the
                        // dialog, then call the confirm listener.
                        dismiss();
                        if (builder.confirmListener != null) {
                            builder.confirmListener.btnConfirm();
                        }
                    }
                });
            } else {
                btn_confirm.setText(builder.confirmStr);
            }

        } else {
            btn_confirm.setVisibility(View.GONE);
        }
    }



    public static class TipsDialogBuilder {
        /**
         * These fields are package-private and read directly by TipsDialog in initView.
         */
        String title, message, cancelStr, confirmStr;
        /**
         * -1 means no countdown; any value above 0 is a countdown length in seconds.
         */
        int showTime = -1;
        DialogCancelListener cancelListener;
        DialogConfirmListener confirmListener;
        private final Context context;

        public TipsDialogBuilder(Context context) {
            this.context = context;
        }

        public TipsDialogBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public TipsDialogBuilder setMessage(String message) {
            this.message = message;
            return this;
        }

        public TipsDialogBuilder setCancel(String cancelStr, DialogCancelListener cancelListener) {
            this.cancelStr = cancelStr;
            this.cancelListener = cancelListener;
            return this;
        }

        public TipsDialogBuilder setConfirm(String confirmStr, DialogConfirmListener confirmListener) {
            this.confirmStr = confirmStr;
            this.confirmListener = confirmListener;
            return this;
        }

        public TipsDialogBuilder setShowTime(int showTime) {
            this.showTime = showTime;
            return this;
        }

        /**
         * The dialog reads the builder's fields only in onCreate, so setters called after building
         * but before the first show still take effect.
         */
        public TipsDialog builder() {
            return new TipsDialog(context, this);
        }

        public TipsDialog builder(int type) {
            return new TipsDialog(type, context, this);
        }
    }

    public interface DialogCancelListener {
        void btnCancel();
    }

    public interface DialogConfirmListener {
        void btnConfirm();
    }

    /**
     * The Timer and the count are static and shared by every TipsDialog, so starting one countdown
     * stops any other that is still running.
     */
    static class TimerTask {
        private static Timer timer;
        private static int secondsLeft;

        private TimerTask() {

        }

        public static void cutDownTimer(int seconds, final View v, final TimerCut cut) {
            secondsLeft = seconds;
            // An earlier timer is cancelled before the new one starts, so only one countdown ticks
            // at a time.
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
            timer = new Timer();
            // Ticks start at once and repeat every 1000 ms on the Timer's thread; each tick's body
            // is posted to the view so the count and the callbacks run on the UI thread.
            timer.schedule(new java.util.TimerTask() {
                @Override
                public void run() {
                    // The first tick shows the whole time, and the last closes after it.
                    v.post(() -> {
                        // For example, seconds 3 gives onCut with 3, 2 and 1 at 0, 1 and 2
                        // seconds, then onFinish at 3 seconds after the timer is cancelled.
                        if (secondsLeft == 0) {
                            timer.cancel();
                            cut.onFinish();
                        } else {
                            cut.onCut(secondsLeft);
                        }
                        secondsLeft--;
                    });
                }
            }, 0, 1000);
        }

        interface TimerCut {
            void onCut(int time);

            void onFinish();
        }
    }

}
