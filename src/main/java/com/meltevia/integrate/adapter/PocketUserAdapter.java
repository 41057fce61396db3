/*
 * Implements `IUser` with empty defaults so that a subclass overrides only the user features it
 * supports. Only two members do anything: `loginSuccess` forwards the login result to the given
 * callback, and `getSupportedFuncNames` reports no supported features.
 */
package com.meltevia.integrate.adapter;

import android.app.Activity;

import com.meltevia.integrate.api.IUser;
import com.meltevia.integrate.bean.AchievementParams;
import com.meltevia.integrate.bean.CustomerServiceParam;
import com.meltevia.integrate.bean.LoginResult;
import com.meltevia.integrate.bean.SDKConfigData;
import com.meltevia.integrate.bean.SubmitExtraDataParams;
import com.meltevia.integrate.callback.LoginExCallback;

import java.util.ArrayList;
import java.util.List;

public abstract class PocketUserAdapter implements IUser {


	@Override
	public void showLogin(Activity activity, int loginWay) {

	}

	@Override
	public void switchAccount(Activity activity, int loginWay) {

	}

	@Override
	public void submitExtraData(Activity activity, SubmitExtraDataParams params) {

	}

	@Override
	public void exit(Activity activity) {

	}

	@Override
	public void autoLogin(Activity activity) {

	}

	@Override
	public void setFloatVisible(Activity activity, boolean visible) {
	}

	@Override
	public void init(Activity activity, SDKConfigData sdkParams) {

	}

	@Override
	public void openPersonalCenter(Activity activity, String exInfo) {

	}

	@Override
	public void openEvaluationSystem(Activity activity, String exInfo) {

	}

	@Override
	public void updateAccSuccess() {

	}

	@Override
	public void loginSuccess(LoginResult loginResult, LoginExCallback loginExCallback) {
		// A null callback is allowed and the result is then dropped silently.
		if (loginExCallback != null){
			loginExCallback.loginExSuccess(loginResult);
		}
	}

	@Override
	public void unBindAccount(Activity activity, int loginWay) {

	}

	@Override
	public void bindAccount(Activity activity, int loginWay) {

	}

	@Override
	public void openVerify(Activity activity, String exInfo) {

	}

	@Override
	public void openAchievementSystem(Activity activity, AchievementParams achievementParams) {

	}

	@Override
	public void openCustomerService(Activity activity, CustomerServiceParam customerServiceParam) {

	}

	@Override
	public void gameEvent(Activity  activity, SubmitExtraDataParams  submitExtraDataParams, String  exInfo) {

	}

	@Override
	public void logout(Activity activity) {

	}

	@Override
	public List<String> getSupportedFuncNames() {
		// A new empty list on every call means no features are advertised by default, and a caller
		// can change the list without affecting later calls.
		return new ArrayList<>();
	}
}
