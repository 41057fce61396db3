/*
 * Gives every activity and application lifecycle callback an empty default so that subclasses
 * override only the hooks they need. `onCreate` stores the Activity, and `onBackPressed` later
 * uses it to build a two-button exit dialog. Confirming in that dialog calls the SDK exit,
 * finishes the Activity and kills the process, while cancelling only dismisses the dialog.
 * `backPressed` hands the event to whatever back-pressed callback `SDKListenerManager` holds.
 * `onDestroy` unregisters the mobile-signal and network listeners.
 */
package com.meltevia.integrate.adapter;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltevia.integrate.api.IActivityListener;
import com.meltevia.integrate.api.SDKMeltevia;
import com.meltevia.integrate.choose.ChooseListener;
import com.meltevia.integrate.choose.ChooseView;
import com.meltevia.integrate.manager.SDKListenerManager;
import com.renlara.sdk.common.utils.MobileUtil;
import com.renlara.sdk.common.utils.NetWorkUtil;
import com.renlara.sdk.common.utils.ResourceUtil;

public abstract class ActivityListenerAdapter implements IActivityListener {
	/**
	 * Set only in `onCreate`, so `onBackPressed` needs `onCreate` to have run first; otherwise
	 * `ChooseView.create` and the confirm handler receive a null Activity.
	 */
	protected Activity activity;
	/**
	 * Replaced on every `onBackPressed` call, and both touch handlers read this field when they
	 * fire, so they dismiss the most recently created dialog.
	 */
	ChooseView chooseView;

	@Override
	public void applicationInit(Application application) {}
	@Override
	public void applicationOnCreate(Application application) {

	}

	@Override
	public void beforeAttachBaseContext(Context context) {
	}


	@Override
	public void applicationAttachBaseContext(Context context) {

	}

	@Override
	public void activityAttachBaseContext(Context context) {

	}
	@Override
	public void launchActivityOnCreate(Activity activity, Bundle savedInstanceState) {
	}

	@Override
	public void applicationOnConfigurationChanged(Configuration newConfig) {

	}

	@Override
	public void activityOnConfigurationChanged(Configuration newConfig) {
	}

	@Override
	public void onCreate(Activity activity, Bundle savedInstanceState) {
			this.activity = activity;
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onPause() {
	}

	@Override
	public void onResume() {
	}

	/**
	 * 显示退出确认弹窗，确认后退出游戏并结束进程
	 */
	@Override
	@Deprecated
	public void onBackPressed() {
		// A new dialog is built each time, and the listener below fills its single item with
		// exit-confirmation texts and two buttons.
		chooseView = ChooseView.create(activity);
		chooseView.setChooseListener(new ChooseListener() {
			@Override
			public String onCreateItem(Context context) {
				return "pack_view";
			}

			@Override
			public int onItemCount() {
				return 1;
			}

			// Left empty because item clicks are turned off before showing, so only the two button
			// layouts react.
			@Override
			public void onItemClick(Context context, int which) {

			}

			@Override
			public void onModifyItem(final Context context, View convertView, int which) {
				// All views are looked up by resource name at runtime, so the item layout must
				// contain these ids; a missing one yields null and fails on the first call made on
				// it.
				final LinearLayout layoutBack = convertView.findViewById(ResourceUtil.getId(context, "logout_back_cancel"));
				final LinearLayout layoutConfig = convertView.findViewById(ResourceUtil.getId(context, "logout_back_config"));
				final TextView txtConfig = convertView.findViewById(ResourceUtil.getId(context, "logout_tips_config"));
				final TextView txtBack = convertView.findViewById(ResourceUtil.getId(context, "logout_tips_cancel"));
				final TextView txtContent = convertView.findViewById(ResourceUtil.getId(context, "logout_txt"));
				final TextView txtTitle = convertView.findViewById(ResourceUtil.getId(context, "logout_title"));
				layoutConfig.setBackgroundResource(ResourceUtil.getDrawableId(context,"weixin_btn"));
				txtConfig.setText(ResourceUtil.getStringId(context, "back_config"));

				layoutBack.setBackgroundResource(ResourceUtil.getDrawableId(context, "qq_btn"));
				txtBack.setText(ResourceUtil.getStringId(context, "back_cancel"));

				txtContent.setText(ResourceUtil.getStringId(context, "back_content"));
				txtTitle.setText(ResourceUtil.getStringId(context, "back_title"));

				// Pressed feedback is done by hand: alpha drops to 0.5 on down and returns to 1 on
				// up or cancel. Returning true consumes the down event, so the view also receives
				// the matching up.
				layoutConfig.setOnTouchListener(new View.OnTouchListener() {
					@Override
					public boolean onTouch(View view, MotionEvent event) {
						if (event.getAction() == MotionEvent.ACTION_DOWN) {
							view.setAlpha(0.5f);
						} else if (event.getAction() == MotionEvent.ACTION_UP) {
							view.setAlpha(1f);
							// Order matters: the dialog is dismissed and the SDK exit and `finish`
							// run before `killProcess`, which ends the process, so nothing placed
							// after it runs.
							chooseView.dismiss();
							SDKMeltevia.getInstance().exit(activity, null);
							activity.finish();
							android.os.Process.killProcess(android.os.Process.myPid());
						}else if (event.getAction()==MotionEvent.ACTION_CANCEL){
							view.setAlpha(1f);
						}
						return true;
					}
				});
				layoutBack.setOnTouchListener(new View.OnTouchListener() {
					@Override
					public boolean onTouch(View view, MotionEvent event) {
						if (event.getAction() == MotionEvent.ACTION_DOWN) {
							view.setAlpha(0.5f);
						} else if (event.getAction() == MotionEvent.ACTION_UP) {
							view.setAlpha(1f);
							// Cancel only closes the dialog and leaves the game running.
							chooseView.dismiss();
						}else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
							view.setAlpha(1f);
						}
							return true;
					}
				});

			}
		});
		// Disables item clicks so that touches go only to the button listeners set above.
		chooseView.setItemClickEnable(false);
		chooseView.show();
	}

	/**
	 * @see IActivityListener#backPressed()
	 */
	@Override
	public void backPressed() {
		// Does nothing when no callback is registered; otherwise it always reports 0.
		if(SDKListenerManager.getInstance().getBackPressedCallback() != null) {
			SDKListenerManager.getInstance().getBackPressedCallback().backPressedCallback(0);
		}
	}

	@Override
	public void onNewIntent(Intent intent) {
	}


	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	@Override
	public void onStop() {
	}

	@Override
	public void onDestroy() {
		// A subclass overriding `onDestroy` without calling super leaves both listeners
		// registered.
		MobileUtil.unregisterMobileSignalListener();
		NetWorkUtil.removeNetworkChangeListener();
	}

	@Override
	public void requestPermission(Activity context, int requestCode, String[] reqPermissions) {
	}
	@Override
	public void checkPermission(Activity context, int requestCode, String[] reqPermissions){
	}
	@Override
	public void openPermissionsSetting(Activity context, int requestCode, String[] reqPermissions){
	}
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {

	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {

	}

	@Override
	public void onRestart() {

	}
}
