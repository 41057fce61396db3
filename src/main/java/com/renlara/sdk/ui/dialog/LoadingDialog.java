/*
 * Shows a full-screen loading layout that cannot be cancelled and does not dim the screen. It uses
 * the same show-time window setup as AgreementDialog: the window is made not focusable while it
 * appears, immersive flags are applied, and then the flag is cleared.
 */
package com.renlara.sdk.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.renlara.sdk.common.utils.ResourceIdUtils;
import com.renlara.sdk.common.utils.ResourceUtil;

public class LoadingDialog extends Dialog {

	public LoadingDialog(Context context) {
		super(context, ResourceIdUtils.getStyleByName("DialogTheme"));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Back presses do not close it, so whoever shows it must call dismiss.
		this.setCancelable(false);
		this.setContentView(ResourceUtil.getLayoutId(getContext(), "cg_dialog_loading"));
	}

	@Override
	public void show() {
		this.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
		WindowManager.LayoutParams layoutParams = this.getWindow().getAttributes();
		// A dim amount of zero leaves the screen behind fully visible.
		layoutParams.dimAmount = 0.0F;
		this.getWindow().setAttributes(layoutParams);
		super.show();
		// Older releases lack IMMERSIVE_STICKY and get only the other four flags.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			this.getWindow().getDecorView().setSystemUiVisibility(
					View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
							| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
							| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
							| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
							| View.SYSTEM_UI_FLAG_FULLSCREEN);
		} else {
			this.getWindow().getDecorView().setSystemUiVisibility(
					View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
							| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
							| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
							| View.SYSTEM_UI_FLAG_FULLSCREEN);
		}
		this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
	}
}
