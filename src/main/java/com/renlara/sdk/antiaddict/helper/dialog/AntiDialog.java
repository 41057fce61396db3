/*
 * Shows a dialog with a caller-supplied title and message, using the Dialog_Fullscreen_Anti style
 * and the anti_view layout, both looked up by resource name. The view is built in onCreate. Its
 * single confirm button forwards clicks to the callback passed to setShowActiveDialogCallback, so
 * that callback must be set before the button can be pressed.
 */
package com.renlara.sdk.antiaddict.helper.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.renlara.sdk.common.utils.ResourceUtil;

/**
 * 防沉迷弹窗
 */
public class AntiDialog extends Dialog {

    private final String title;
    private final String content;

    private IShowActiveDialogCallback showActiveDialogCallback;

    public AntiDialog(Activity activity, String title, String content) {
        super(activity, ResourceUtil.getStyleId(activity, "Dialog_Fullscreen_Anti"));
        this.title = title;
        this.content = content;
    }

    public void setShowActiveDialogCallback(IShowActiveDialogCallback showActiveDialogCallback) {
        this.showActiveDialogCallback = showActiveDialogCallback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getLayoutId(getContext(), "anti_view"));
        TextView tv_title = findViewById(ResourceUtil.getId(getContext(), "title_anti"));
        TextView tv_content = findViewById(ResourceUtil.getId(getContext(), "content_anti"));
        Button btn_confirm = findViewById(ResourceUtil.getId(getContext(), "btn_confirm_anti"));

        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog does not dismiss itself on confirm; closing it is left to whoever
                // handles the callback.
                showActiveDialogCallback.confirm();
            }
        });
        tv_title.setText(title);

        tv_content.setText(content);

        // Back presses and touches outside cannot close it, so it stays up until code dismisses
        // it.
        setCancelable(false);
    }
}
