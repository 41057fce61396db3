package com.renlara.sdk.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.WindowManager;

import com.renlara.sdk.common.utils.ResourceIdUtils;
import com.renlara.sdk.common.utils.ResourceUtil;

/**
 * Non-cancelable full-screen loading dialog. It uses the same immersive show sequence as the other
 * dialogs.
 */
public class LoadingDialog extends Dialog {

	public LoadingDialog(Context activity) {
		super(activity, ResourceIdUtils.getStyleByName("DialogTheme"));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setCancelable(false);
		this.setContentView(ResourceUtil.getLayoutId(getContext(), "cg_dialog_loading"));
	}

	@Override
	public void show() {
		this.getWindow().setLayout(-1, -1);
		this.getWindow().setFlags(8, 8);
		WindowManager.LayoutParams layoutParams = this.getWindow().getAttributes();
		// No dimming, so the screen behind it looks unchanged.
		layoutParams.dimAmount = 0.0F;
		this.getWindow().setAttributes(layoutParams);
		super.show();
		if (Build.VERSION.SDK_INT >= 19) {
			this.getWindow().getDecorView().setSystemUiVisibility(5638);
		} else {
			this.getWindow().getDecorView().setSystemUiVisibility(1542);
		}
		this.getWindow().clearFlags(8);
	}
}
