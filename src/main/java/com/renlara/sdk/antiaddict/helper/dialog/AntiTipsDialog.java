/*
 * Shows a reminder of the player's remaining play time in minutes, built from the anti_tips_view
 * layout when the dialog is created. The isRealName flag decides whether a cancel button is
 * offered. Verified players see only the confirm button, which forwards to the callback, while
 * unverified players can also dismiss the dialog themselves. The callback must be set before
 * confirm is pressed.
 */
package com.renlara.sdk.antiaddict.helper.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.renlara.sdk.common.utils.ResourceUtil;

/**
 * 防沉迷提示弹窗
 */
public class AntiTipsDialog extends Dialog {

    private final int timeLeft;
    private final boolean isRealName;
    private IShowActiveDialogCallback showActiveDialogCallback;

    public AntiTipsDialog(Activity activity, int timeLeft, boolean isRealName) {
        super(activity, ResourceUtil.getStyleId(activity, "Dialog_Fullscreen_Anti"));
        this.timeLeft = timeLeft;
        this.isRealName = isRealName;
    }

    public void setShowActiveDialogCallback(IShowActiveDialogCallback showActiveDialogCallback) {
        this.showActiveDialogCallback = showActiveDialogCallback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getLayoutId(getContext(), "anti_tips_view"));
        // timeLeft is inserted unchanged, so a value of 30 reads as 30 minutes. No unit conversion
        // happens here.
        String message = "根据《关于防止未成年人沉迷网络游戏的通知》，您当前剩余游戏时长为" + timeLeft + "分钟。请合理安排游戏时间，享受健康生活。";
        TextView messageTextView = findViewById(ResourceUtil.getId(getContext(), "content_anti"));
        messageTextView.setText(message);

        View cancelButton = findViewById(ResourceUtil.getId(getContext(), "btn_cancel_anti"));
        // Real-name verified players get no cancel option; the rest can close the reminder
        // themselves.
        if (isRealName) {
            cancelButton.setVisibility(View.GONE);
        } else {
            cancelButton.setVisibility(View.VISIBLE);
        }
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only closes the dialog; the callback is not told.
                dismiss();
            }
        });
        findViewById(ResourceUtil.getId(getContext(), "btn_confirm_anti")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showActiveDialogCallback.confirm();
            }
        });
        // Back presses and outside touches are ignored, so only the two buttons or code can end
        // the dialog.
        setCancelable(false);
    }
}
