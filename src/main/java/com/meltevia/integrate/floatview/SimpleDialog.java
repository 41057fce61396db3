/*
 * Shows a fixed-layout notice built through chained setters. The values stored by setTitle,
 * setTips and setConfirmClick are only applied in onCreate, so they must be set before the dialog
 * is first shown.
 */
package com.meltevia.integrate.floatview;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import com.renlara.sdk.common.utils.ResourceUtil;

/**
 * A notice with a title, a text and one confirm button; only the button closes it.
 */
public class SimpleDialog extends Dialog {
    private String title;
    private String tips;
    private Runnable confirmClick;

    public SimpleDialog(Activity activity) {
        super(activity);
        setCancelable(false);
    }

    public SimpleDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public SimpleDialog setTips(String tips) {
        this.tips = tips;
        return this;
    }

    public SimpleDialog setConfirmClick(Runnable confirmClick) {
        this.confirmClick = confirmClick;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView; Android throws if a feature is
        // requested after content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(ResourceUtil.getLayoutId(getContext(), "simple_dialog_view"));
        ((TextView) findViewById(ResourceUtil.getId(getContext(), "simple_title"))).setText(title);
        ((TextView) findViewById(ResourceUtil.getId(getContext(), "simple_tips"))).setText(tips);
        // The listener itself does not dismiss the dialog, so it stays open until confirmClick
        // closes it.
        findViewById(ResourceUtil.getId(getContext(), "simple_confirm")).setOnClickListener(v -> confirmClick.run());
    }
}
