/*
 * Serves as the game's single entry point into the SDK. Most public methods record the caller's
 * Activity as the current context, register the supplied callback with the shared listener
 * manager, and forward the request to a component singleton: user, pay, share, push, ads,
 * screenshot or lifecycle. Most account and UI calls switch to the UI thread with runOnUiThread
 * and check the shared init flag first; when the SDK is not initialized they log, or answer the
 * callback with a failure code, instead of forwarding. The expected order is the Application hooks
 * (applicationOnCreate, beforeAttachBaseContext), then initSDK, then login and the other calls.
 * Lifecycle methods only relay Activity and Application events to the lifecycle component, and
 * config data is held in one field read by getData, getSDKParams and getCurrChannel.
 */
package com.meltevia.integrate.api;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import androidx.multidex.MultiDex;

import com.meltevia.integrate.ComponentFactory;
import com.meltevia.integrate.MelteviaSDK;
import com.meltevia.integrate.MelteviaState;
import com.meltevia.integrate.analysis.AbsProcessEventHelper;
import com.meltevia.integrate.analysis.LogPoints;
import com.meltevia.integrate.bean.AchievementParams;
import com.meltevia.integrate.bean.AdConfig;
import com.meltevia.integrate.bean.ConfigResult;
import com.meltevia.integrate.bean.CustomerServiceParam;
import com.meltevia.integrate.bean.FinishOrderParams;
import com.meltevia.integrate.bean.InviteParams;
import com.meltevia.integrate.bean.PayParams;
import com.meltevia.integrate.bean.PraiseParams;
import com.meltevia.integrate.bean.SDKConfigData;
import com.meltevia.integrate.bean.ShareParams;
import com.meltevia.integrate.bean.SocialParams;
import com.meltevia.integrate.bean.SubmitExtraDataParams;
import com.meltevia.integrate.callback.AskPermissionCallBack;
import com.meltevia.integrate.callback.BackPressedCallBack;
import com.meltevia.integrate.callback.BannerAdCallback;
import com.meltevia.integrate.callback.BindAccCallBack;
import com.meltevia.integrate.callback.CheckPermissionCallBack;
import com.meltevia.integrate.callback.FinishOrderCallback;
import com.meltevia.integrate.callback.GameExitCallBack;
import com.meltevia.integrate.callback.GameInitCallBack;
import com.meltevia.integrate.callback.GameInviteCallBack;
import com.meltevia.integrate.callback.GameLoginCallBack;
import com.meltevia.integrate.callback.GameLogoutCallBack;
import com.meltevia.integrate.callback.GamePariseCallBack;
import com.meltevia.integrate.callback.GamePayCallBack;
import com.meltevia.integrate.callback.GameShareCallBack;
import com.meltevia.integrate.callback.GameSubmitDataCallBack;
import com.meltevia.integrate.callback.OpenAchievementSystemCallback;
import com.meltevia.integrate.callback.OpenCustomerServiceCallback;
import com.meltevia.integrate.callback.OpenEvaluationSystemCallback;
import com.meltevia.integrate.callback.OpenPersonalCenterCallback;
import com.meltevia.integrate.callback.RegisterPushCallBack;
import com.meltevia.integrate.callback.SDKSwitchCallBack;
import com.meltevia.integrate.callback.SavePhotoCallBack;
import com.meltevia.integrate.callback.ScreenShotCallBack;
import com.meltevia.integrate.callback.SocialCallBack;
import com.meltevia.integrate.callback.UnBindAccCallback;
import com.meltevia.integrate.callback.VerifyCallback;
import com.meltevia.integrate.callback.VideoAdsCallBack;
import com.meltevia.integrate.component.PocketActivitiesComponent;
import com.meltevia.integrate.component.PocketAdsComponent;
import com.meltevia.integrate.component.PocketLifecycleComponent;
import com.meltevia.integrate.component.PocketPushComponent;
import com.meltevia.integrate.component.PocketScreenShotComponent;
import com.meltevia.integrate.component.PocketShareComponent;
import com.meltevia.integrate.component.PocketShareLifecycleComponent;
import com.meltevia.integrate.component.PocketUserComponent;
import com.meltevia.integrate.helper.GameCallBackHelper;
import com.meltevia.integrate.helper.InitHelper;
import com.meltevia.integrate.helper.PayHelper;
import com.meltevia.integrate.manager.SDKListenerManager;
import com.meltevia.integrate.plugins.BuglyPlugin;
import com.meltevia.integrate.plugins.DataLogPlugin;
import com.renlara.logcat.LogUtil;
import com.renlara.sdk.common.cache.ApplicationCache;
import com.renlara.sdk.common.cache.BaseCache;
import com.renlara.sdk.common.cache.SharePreferencesCache;
import com.renlara.sdk.data.RData;
import com.renlara.sdk.data.config.Constants;

import java.lang.ref.WeakReference;

/**
 * Holds one process-wide instance, reached through getInstance. Its fields are shared by every
 * call, so the last Activity passed in is the one later context-less calls use.
 */
public class SDKMeltevia {

	/**
	 * Weak, so the SDK does not keep a finished Activity alive. It stays null until setContext or
	 * onCreate runs, and get() returns null once the Activity has been collected.
	 */
	private WeakReference<Activity> context;

	/**
	 * Config data, filled by initAbstractConfig, lazily by getData, or by setSDKParams. While it
	 * is null, getSDKParams returns null and getCurrChannel returns "0".
	 */
	private SDKConfigData channelInfo;
	/**
	 * Created lazily by getInstance and never replaced afterwards.
	 */
	private static SDKMeltevia instance;

	/**
	 * Makes the component factory init in beforeAttachBaseContext run once per instance, even if
	 * that hook is called more than once.
	 */
	private boolean isComponentInit = false;
	/**
	 * Records which layer initSDK started first, for readers through isAbstractFirst; it stays
	 * false until initSDK runs.
	 */
	private boolean abstractFirst = false;

	/**
	 * Set only by initAbstractConfig, so it is null until that call.
	 */
	public Application application;

	/**
	 * Creates the instance on the first call; every later call returns that same object.
	 */
	public static SDKMeltevia getInstance() {
		if (instance == null) {
			instance = new SDKMeltevia();
		}
		return instance;
	}

	/**
	 * Keeps the Application and loads config through the component factory; calling it again
	 * overwrites any config set earlier.
	 */
	public void initAbstractConfig(Application application) {
		this.application = application;
		this.channelInfo = ComponentFactory.getInstance().getSDKConfigData(application);
	}

	/**
	 * Stores the Activity at once, then on the UI thread records the order flag and registers the
	 * init callback before starting init, so the callback is in place when a result is reported.
	 * With abstractFirst false, the user component is initialized with getSDKParams(), which is
	 * null unless config was loaded earlier.
	 */
	public void initSDK(final Activity context, final boolean abstractFirst, final GameInitCallBack callback) {
		setContext(context);
		context.runOnUiThread(()->{
			this.abstractFirst = abstractFirst;
			SDKListenerManager.getInstance().setInitCallBack(callback);
			if (abstractFirst) {// 抽象层优先初始化
				InitHelper.getInstance().absInit();
			} else {// 组件层优先初始化
				AbsProcessEventHelper.trackProcessEvent(11000);
				PocketUserComponent.getInstance().init(context, getSDKParams());
			}
		});
	}
	/**
	 * Registers the login callback itself. The non-deprecated overload below relies on one set
	 * earlier with setLoginCallback.
	 */
	@Deprecated
	public void login(final Activity context, final int type, final boolean isAutoLogin, final GameLoginCallBack callback) {
		setContext(context);
		context.runOnUiThread(()->{
			SDKListenerManager.getInstance().setLoginCallBack(callback);
			if (MelteviaState.getInstance().isInit()) {
				LogPoints.absLoginLogStart();
				AbsProcessEventHelper.trackProcessEvent(21000);
				// Auto login ignores type; only the manual path passes type on to the login UI.
				if (isAutoLogin) {
					PocketUserComponent.getInstance().autoLogin(context);
				} else {
					PocketUserComponent.getInstance().showLogin(context, type);
				}
			} else {
				// Failure goes through the callback helper with the requested type, so the
				// registered login callback hears about it rather than nothing being reported.
				GameCallBackHelper.loginFail(type, 111111, "not init!", Constants.getFailExtraMap(3, "not init!"));
			}
		});
	}

	/**
	 * Same flow as the deprecated overload, but results go to whatever callback setLoginCallback
	 * registered last.
	 */
	public void login(final Activity context, final int type, final boolean isAutoLogin) {
		setContext(context);
		context.runOnUiThread(()->{
			if (MelteviaState.getInstance().isInit()) {
				LogPoints.absLoginLogStart();
				AbsProcessEventHelper.trackProcessEvent(21000);
				if (isAutoLogin) {
					PocketUserComponent.getInstance().autoLogin(context);
				} else {
					PocketUserComponent.getInstance().showLogin(context, type);
				}
			} else {
				GameCallBackHelper.loginFail(type, 111111, "not init!", Constants.getFailExtraMap(3, "not init!"));
			}
		});
	}

	/**
	 * Does no init check. The steps run in order: copy the id, register the callback, store the
	 * caller's params in PayHelper, track the event, derive channel-enriched params, then create
	 * the order with the derived params.
	 */
	public void pay(final Activity context, final PayParams payParams, final GamePayCallBack callBack) {
		setContext(context);
		context.runOnUiThread(()->{
			// Copies the caller's order id into the game-order-id field of the same object, so the
			// params stored in PayHelper on the next lines already carry it.
			payParams.setGameOrderId(payParams.getOrderId());
			SDKListenerManager.getInstance().setPayCallBack(callBack);
			PayHelper.getInstance().setPayParam(payParams);
			AbsProcessEventHelper.trackProcessEvent(50000);
			// PayHelper keeps the caller's object, while createOrder receives whatever
			// appendChannelPayInfo returns.
			PayParams newPayParams = PayHelper.getInstance().appendChannelPayInfo(payParams);
			PayHelper.getInstance().createOrder(context,newPayParams );
		});
	}

    /**
     * Does not update the stored context; only the given Activity's UI thread is used.
     */
    public void finishOrder(Activity activity, FinishOrderParams params, FinishOrderCallback callback){
		activity.runOnUiThread(() -> PayHelper.getInstance().finishOrder(activity, params, callback));
	}

	/**
	 * Runs on the caller's thread and uses the stored context, so an Activity must have been
	 * passed to some earlier call first.
	 */
	public void finishExceptionOrder(String transactionID,int finishType,String reason,String exInfo ) {
		PayHelper.getInstance().finishExceptionOrder(getContext(), transactionID, finishType,reason,exInfo);
	}

	/**
	 * Routes the switch result to the login callback slot. When the SDK is not initialized it only
	 * logs, and no callback is invoked.
	 */
	@Deprecated
	public void switchAccount(final Activity context,final int type,  final GameLoginCallBack callback) {
		setContext(context);
		context.runOnUiThread(()->{
			if (!MelteviaState.getInstance().isInit()) {
				LogUtil.e("未初始化,请先初始化再做切换操作");
				return;
			}
			SDKListenerManager.getInstance().setLoginCallBack(callback);
			PocketUserComponent.getInstance().switchAccount(context,type);
		});
	}

	/**
	 * 切换账号，类型传 0
	 */
	public void switchAccount(final Activity context) {
		setContext(context);
		context.runOnUiThread(()->{
			// When the SDK is not initialized this only logs and returns, so the caller receives
			// no result.
			if (!MelteviaState.getInstance().isInit()) {
				LogUtil.e("未初始化,请先初始化再做切换操作");
				return;
			}
			PocketUserComponent.getInstance().switchAccount(context,0);
		});
	}

	/**
	 * Runs on the caller's thread with no UI hop. Before init the callback is dropped with a log,
	 * so it must be registered again after init.
	 */
	public void switchListener(final Activity context, final SDKSwitchCallBack callBack) {
		setContext(context);
		if (MelteviaState.getInstance().isInit()) {
			SDKListenerManager.getInstance().setSwitchCallBack(callBack);
		} else {
			LogUtil.e("未初始化,请先初始化再做设置切换监听操作");
		}
	}

	/**
	 * Has no init check, so the submit is forwarded to the user component in every case.
	 */
	public void submitExtraData(final Activity context, final SubmitExtraDataParams params, final GameSubmitDataCallBack callback){
		setContext(context);
		context.runOnUiThread(()->{
			SDKListenerManager.getInstance().setSubmitDataCallBack(callback);
			PocketUserComponent.getInstance().submitExtraData(context,params);
		});
	}

	/**
	 * Has no init check; the exit callback is registered before the user component is asked to
	 * exit.
	 */
	public void exit(final Activity context, final GameExitCallBack callback) {
		setContext(context);
		context.runOnUiThread(()->{
			SDKListenerManager.getInstance().setExitCallBack(callback);
			PocketUserComponent.getInstance().exit(context);
		});
	}

	/**
	 * Unlike the methods around it, this checks init on the caller's thread before posting, and it
	 * does not update the stored context.
	 */
	public void setFloatVisible(Activity context, final boolean isVisible) {
		if (MelteviaState.getInstance().isInit()){
			context.runOnUiThread(new Runnable(){
				@Override
				public void run() {
					PocketUserComponent.getInstance().setFloatVisible(context, isVisible);
				}
			});
		}else {
			LogUtil.e("未初始化，请先初始化再做设置悬浮按钮");
		}
	}

	/**
	 * Before init the callback is answered at once with failure code 111100 and is not registered.
	 */
	public void openPersonalCenter(Activity context,String json_msg, OpenPersonalCenterCallback callback){
		setContext(context);
		context.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (MelteviaState.getInstance().isInit()){
					SDKListenerManager.getInstance().setOpenPersonalCenterCallback(callback);
					PocketUserComponent.getInstance().openPersonalCenter(context,json_msg);
				}else {
					LogUtil.e("未初始化，请初始化再打开用户中心");
					callback.openPersonalCenterBack(111100,"not init or Login");
				}
			}
		});
	}

	/**
	 * Registers the callback only after init; otherwise it answers directly with the parsed type
	 * and code 111100.
	 */
	public void openAchievementSystem(Activity context, AchievementParams param,OpenAchievementSystemCallback callback){
		setContext(context);
		context.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (MelteviaState.getInstance().isInit()){
					SDKListenerManager.getInstance().setOpenAchievementSystemCallback(callback);
					PocketUserComponent.getInstance().openAchievementSystem(context,param);
				}else{
					LogUtil.e("未初始化，请初始化再打开成就系统");
					// The type falls back to -1 when it cannot be parsed: "3" gives 3, while
					// "abc", a null type or a null param each throw inside the try and leave -1.
					int type=-1;
					try {
						type=Integer.parseInt(param.getType());
					}catch (Exception e){
						e.printStackTrace();
					}
					callback.openAchievementSystemBack(type,111100,"not init or Login");
				}
			}
		});
	}

	/**
	 * Same pattern as openPersonalCenter: the callback is registered after init, and before init
	 * it receives an immediate failure.
	 */
	public void openEvaluationSystem(Activity context, String json_msg, OpenEvaluationSystemCallback callback){
		setContext(context);
		context.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (MelteviaState.getInstance().isInit()){
					SDKListenerManager.getInstance().setOpenEvaluationSystemCallback(callback);
					PocketUserComponent.getInstance().openEvaluationSystem(context,json_msg);
				}else{
					LogUtil.e("未初始化，请初始化再打开评价系统");
					callback.openEvaluationSystemBack(111100,"not init or Login");
				}
			}
		});
	}

	/**
	 * Mirrors openAchievementSystem, including the -1 type fallback when the param's type is not
	 * numeric or the param is null.
	 */
	public void openCustomerService(Activity context,CustomerServiceParam param, OpenCustomerServiceCallback callback){
		setContext(context);
		context.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (MelteviaState.getInstance().isInit()){
					SDKListenerManager.getInstance().setOpenCustomerServiceCallback(callback);
					PocketUserComponent.getInstance().openCustomerService(context,param);
				}else{
					LogUtil.e("未初始化，请初始化再打开客服系统");
					int type=-1;
					try {
						type=Integer.parseInt(param.getType());
					}catch (Exception e){
						e.printStackTrace();
					}
					callback.openCustomerServiceBack(type, 111100,"not init or Login");
				}
			}
		});
	}

	/**
	 * Before init, bindFail is called directly with the requested type, so the caller can tell
	 * which bind failed.
	 */
	public void bindAccount(final Activity context, final int type, final BindAccCallBack callback){
		setContext(context);
		context.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (MelteviaState.getInstance().isInit()){
					SDKListenerManager.getInstance().setBindAccCallBack(callback);
					PocketUserComponent.getInstance().bindAccount(context,type);
				}else{
					LogUtil.e("未初始化，请初始化再绑定账号");
					callback.bindFail(type,111100,"not int or Login");
				}
			}
		});
	}

	/**
	 * Runs on the caller's thread and neither stores a context nor reports anything back when the
	 * SDK is not initialized.
	 */
	public void updateAccSuccess(){
		if (MelteviaState.getInstance().isInit()){
			PocketUserComponent.getInstance().updateAccSuccess();
		}else{
			LogUtil.e("未初始化，请初始化再调用更新账户成功！");
		}
	}
	/**
	 * Follows the same pattern as bindAccount, but uses the unbind callback slot.
	 */
	public void unBindAccount(final Activity context, final int type, final UnBindAccCallback unBindAccCallback){
		setContext(context);
		context.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (MelteviaState.getInstance().isInit()){
					SDKListenerManager.getInstance().setUnBindAccCallback(unBindAccCallback);
					PocketUserComponent.getInstance().unBindAccount(context,type);
				}else{
					LogUtil.e("未初始化，请初始化再解绑账号");
					unBindAccCallback.unBindFail(type,111100,"not int or Login");
				}
			}
		});
	}

	/**
	 * A null params object returns silently, before both the init check and the log point.
	 */
	public void gameEvent(final Activity context, final SubmitExtraDataParams submitExtraDataParams, final String exInfo){
		setContext(context);
		context.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (submitExtraDataParams==null){
					return;
				}
				if (MelteviaState.getInstance().isInit()){
					PocketUserComponent.getInstance().gameEvent(context,submitExtraDataParams, exInfo);
				}else{
					LogUtil.e("未初始化，请初始化再发送游戏事件");
				}
				// Runs whether or not init succeeded, so the event is still recorded locally
				// before init.
				LogPoints.gameLog(submitExtraDataParams);
			}
		});
	}

	/**
	 * Before init, onFail fires before the log line and the callback is never registered.
	 */
	public void registerPush(final Activity context, final String openId, final RegisterPushCallBack callBack){
		setContext(context);
		context.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (MelteviaState.getInstance().isInit()){
					SDKListenerManager.getInstance().setRegisterPushCallBack(callBack);
					PocketPushComponent.getInstance().registerPush(context,openId);
				}else{
					callBack.onFail(111100,"not int or Login");
					LogUtil.e("未初始化，请初始化再注册推送");
				}
			}
		});
	}

	/**
	 * 社交插件
	 */
	public void socialPlugin(Activity context, SocialParams params, SocialCallBack callback){
		setContext(context);
		context.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				SDKListenerManager.getInstance().setSocialCallBack(callback);
				PocketShareComponent.getInstance().socialPlugin(context,params);
			}
		});
	}

	/**
	 * Each share-type call has its own callback slot, so a share and a praise can be pending at
	 * the same time.
	 */
	public void share(final Activity context,final ShareParams params,final GameShareCallBack callback) {
		setContext(context);
		context.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				SDKListenerManager.getInstance().setShareCallBack(callback);
				PocketShareComponent.getInstance().share(context,params);
			}
		});
	}

	/**
	 * Like share, this is forwarded without an init check.
	 */
	public void praise(final Activity context,final PraiseParams params,final GamePariseCallBack callback) {
		setContext(context);
		context.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				SDKListenerManager.getInstance().setPariseCallBack(callback);
				PocketShareComponent.getInstance().praise(context,params);
			}
		});
	}

	/**
	 * Like share, this is forwarded without an init check.
	 */
	public void invite(final Activity context,final InviteParams params,final GameInviteCallBack callback) {
		setContext(context);
		context.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				SDKListenerManager.getInstance().setInviteCallBack(callback);
				PocketShareComponent.getInstance().invite(context,params);
			}
		});
	}


	/**
	 * Becomes true after the first beforeAttachBaseContext call and stays true afterwards.
	 */
	public boolean isComponentInit(){
		return isComponentInit;
	}

	/**
	 * Sets up the caches first, then the abstract config, logging, the startup event and the
	 * plugins. The lifecycle component is notified last, after all of these.
	 */
	public void applicationOnCreate(Application application) {
		ApplicationCache.init(application);
		BaseCache.init(application);
		new SharePreferencesCache(application).init();
		MelteviaSDK.initAbstractConfig(application);
		LogUtil.onAppCreate(application, false);
		AbsProcessEventHelper.startUp();

		DataLogPlugin.getInstance().init();
		BuglyPlugin.getInstance().init();

		PocketLifecycleComponent.getInstance().applicationOnCreate(application);
	}

	/**
	 * The component factory is initialized only once, but push auto-init is disabled and the
	 * lifecycle hook forwarded on every call.
	 */
	public void beforeAttachBaseContext(Context base) {
		if (!isComponentInit) {
			ComponentFactory.getInstance().init(base);
			isComponentInit = true;
		}
		PocketPushComponent.getInstance().setAutoInit(false);
		PocketLifecycleComponent.getInstance().beforeAttachBaseContext(base);
	}

	public void applicationAttachBaseContext(Context base) {
		PocketLifecycleComponent.getInstance().applicationAttachBaseContext(base);
	}

	/**
	 * MultiDex.install runs before the lifecycle component so that classes from secondary dex
	 * files can be loaded on older Android versions.
	 */
	public void applicationInit(Application application) {
		MultiDex.install(application);
		PocketLifecycleComponent.getInstance().applicationInit(application);
	}

	public void applicationOnTerminate(Application application) {
		PocketLifecycleComponent.getInstance().applicationOnTerminate(application);
	}

	/**
	 * Stores the launch Activity as the current context before forwarding, so later context-less
	 * calls can use it.
	 */
	public void launchActivityOnCreate(Activity activity, Bundle savedInstanceState) {
		setContext(activity);
		PocketLifecycleComponent.getInstance().launchActivityOnCreate(activity, savedInstanceState);
	}

	public void activityOnConfigurationChanged(Configuration newConfig) {
		PocketLifecycleComponent.getInstance().activityOnConfigurationChanged(newConfig);
	}
	/**
	 * Fans the result out to three components; the share component also receives the stored
	 * Activity, which can be null if it was collected.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		PocketLifecycleComponent.getInstance().onActivityResult(requestCode, resultCode, data);
		//分享
		PocketShareLifecycleComponent.getInstance().onActivityResult(getContext(), requestCode, resultCode, data);
		//活动
		PocketActivitiesComponent.getInstance().onActivityResult(requestCode, resultCode, data);
	}

	public void onWindowFocusChanged(boolean hasFocus) {
		PocketLifecycleComponent.getInstance().onWindowFocusChanged(hasFocus);
	}

	public void onSaveInstanceState(Bundle outState) {
		PocketLifecycleComponent.getInstance().onSaveInstanceState(outState);
	}

	/**
	 * Gives no result to the caller; backPressed below registers a callback first.
	 */
	@Deprecated
	public void onBackPressed() {
		PocketLifecycleComponent.getInstance().onBackPressed();
	}

	public void backPressed(BackPressedCallBack callback){
		SDKListenerManager.getInstance().setBackPressedCallback(callback);
		PocketLifecycleComponent.getInstance().backPressed();
	}

	/**
	 * Each Activity hook notifies RData before the lifecycle component.
	 */
	public void onPause() {
		RData.onPause();
		PocketLifecycleComponent.getInstance().onPause();
	}

	/**
	 * Replaces the stored context just as setContext does.
	 */
	public void onCreate(Activity activity,Bundle savedInstanceState) {
		this.context = new WeakReference<>(activity);
		RData.onCreate();
		PocketLifecycleComponent.getInstance().onCreate(activity, savedInstanceState);
	}

	public void onResume() {
		RData.onResume();
		PocketLifecycleComponent.getInstance().onResume();
	}

	public void onRestart() {
		PocketLifecycleComponent.getInstance().onRestart();
	}

	public void onStart() {
		RData.onStart();
		PocketLifecycleComponent.getInstance().onStart();
	}

	public void onNewIntent(Intent newIntent) {
		PocketLifecycleComponent.getInstance().onNewIntent(newIntent);
	}

	public void onStop() {
		RData.onStop();
		PocketLifecycleComponent.getInstance().onStop();
	}

	public void onDestroy() {
		RData.onDestroy();
		PocketLifecycleComponent.getInstance().onDestroy();
	}

	public void activityAttachBaseContext(Context newBase) {
		PocketLifecycleComponent.getInstance().activityAttachBaseContext(newBase);
	}

	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults){
		PocketLifecycleComponent.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
	}
	public void applicationOnConfigurationChanged(Configuration newConfig){
		PocketLifecycleComponent.getInstance().applicationOnConfigurationChanged(newConfig);
	}

	/**
	 * Returns null if the Activity was collected. This needs an earlier setContext or onCreate,
	 * because the reference field itself starts as null.
	 */
	public Activity getContext() {
		return this.context.get();
	}

	public void setContext(Activity context) {
		this.context = new WeakReference<>(context);
	}

	/**
	 * The first call loads config with the given context; later calls return the cached value and
	 * ignore the argument.
	 */
	public SDKConfigData getData(Context context) {
		if (this.channelInfo == null) {
			this.channelInfo = ComponentFactory.getInstance().getSDKConfigData(context);
		}
		return this.channelInfo;
	}

	/**
	 * Builds a new ConfigResult with its no-argument constructor on each call and does not use the
	 * stored config.
	 */
	public ConfigResult getConfigData() {
		return new ConfigResult();
	}

	public boolean isAbstractFirst() {
		return this.abstractFirst;
	}

	/**
	 * 为了获取到appid、channel等参数信息
	 */
	public SDKConfigData getSDKParams() {
		return channelInfo;
	}

	/**
	 * Replaces the config that getSDKParams, getData and getCurrChannel return afterwards.
	 */
	public void setSDKParams(SDKConfigData sdkParams) {
		this.channelInfo = sdkParams;
	}

	/**
	 * 开启截屏监听
	 */
	public void startScreenShotListen(ScreenShotCallBack screenShotCallBack) {
		// Uses the stored Activity, so some earlier call must have supplied one.
		SDKListenerManager.getInstance().setScreenShotCallBack(screenShotCallBack);
		PocketScreenShotComponent.getInstance().startScreenShotListen(context.get());
	}

	/**
	 * 关闭截屏监听
	 */
	public void stopScreenShotListen() {
		// Uses the stored Activity, which can differ from the one listening started on if the
		// context changed in between.
		PocketScreenShotComponent.getInstance().stopScreenShotListen(context.get());
	}

	/**
	 * Passes the Activity straight through and does not store it as the current context.
	 */
	public void initAdsSDK(Activity activity) {
		PocketAdsComponent.getInstance().initAdsSDK(activity);
	}

	/**
	 * Registers the callback before loading so load results reach it; showing the ad is a separate
	 * call afterwards.
	 */
	public void loadRewardAd(Activity context, AdConfig adConfig, VideoAdsCallBack callBack) {
		SDKListenerManager.getInstance().setAdsVideoCallBack(callBack);
		PocketAdsComponent.getInstance().loadRewardAd(context, adConfig);
	}

	public void showRewardAd() {
		PocketAdsComponent.getInstance().showRewardAd();
	}

	/**
	 * Same pattern as the reward ad: load with a callback here, then show or hide it later.
	 */
	public void loadBannerAd(Activity context, AdConfig adConfig, BannerAdCallback callBack) {
		SDKListenerManager.getInstance().setBannerAdCallback(callBack);
		PocketAdsComponent.getInstance().loadBannerAd(context, adConfig);
	}

	public void showBannerAd() {
		PocketAdsComponent.getInstance().showBannerAd();
	}

	public void hideBannerAd() {
		PocketAdsComponent.getInstance().hideBannerAd();
	}

	/**
	 * Does not update the stored context; the given Activity goes straight to the screenshot
	 * component.
	 */
	public void saveGamePhotoToAlbum(Activity currentActivity,String photoPath, SavePhotoCallBack savePhotoCallBack) {
		SDKListenerManager.getInstance().setSavePhotoCallBack(savePhotoCallBack);
		PocketScreenShotComponent.getInstance().saveGamePhotoToAlbum(currentActivity, photoPath);
	}

	/**
	 * Results arrive through the registered callback once onRequestPermissionsResult is forwarded
	 * to the lifecycle component.
	 */
	public void requestPermission(Activity context, int requestCode, String[] reqPermissions,AskPermissionCallBack back){
		SDKListenerManager.getInstance().setAskPermissionCallBack(back);
		PocketLifecycleComponent.getInstance().requestPermission(context,requestCode,reqPermissions);
	}

	/**
	 * Registers its own callback slot, separate from the one used by requestPermission.
	 */
	public void checkPermission(Activity context, int requestCode, String[] reqPermissions,CheckPermissionCallBack back){
		SDKListenerManager.getInstance().setCheckPermissionCallBack(back);
		PocketLifecycleComponent.getInstance().checkPermission(context,requestCode,reqPermissions);
	}

	/**
	 * Takes no callback, so any outcome is left to the lifecycle component.
	 */
	public void openPermissionsSetting(Activity context, int requestCode, String[] reqPermissions){
		PocketLifecycleComponent.getInstance().openPermissionsSetting(context,requestCode,reqPermissions);
	}

	/**
	 * Runs on the caller's thread without runOnUiThread. Before init the callback gets code 111100
	 * and is not registered.
	 */
	public void openVerify(Activity activity,String msg, VerifyCallback verifyCallback){
		setContext(activity);
		if (MelteviaState.getInstance().isInit()){
			SDKListenerManager.getInstance().setVerifyCallback(verifyCallback);
			PocketUserComponent.getInstance().openVerify(activity,msg);
		}else {
			verifyCallback.finish(111100,"not int or Login");
			LogUtil.e("未初始化，请初始化再实名认证");
		}
	}

	/**
	 * Before init nothing happens and the callback is neither registered nor invoked.
	 */
	@Deprecated
	public void logout(Activity activity,GameLogoutCallBack callBack){
		setContext(activity);
		if (MelteviaState.getInstance().isInit()){
			SDKListenerManager.getInstance().setGameLogoutCallBack(callBack);
			PocketUserComponent.getInstance().logout(activity);
		}
	}

	/**
	 * Results go to the callback registered with setLogoutCallback; before init the call does
	 * nothing.
	 */
	public void logout(Activity activity){
		setContext(activity);
		if (MelteviaState.getInstance().isInit()){
			PocketUserComponent.getInstance().logout(activity);
		}
	}
	/**
	 * 获取当前渠道号
	 */
	public String getCurrChannel(){
		// Returns "0" while no config has been loaded.
		if (this.channelInfo == null) {
			return "0";
		}
		// Reads the value stored under the SDK_Channel key.
		return channelInfo.getValue("SDK_Channel");
	}

	public void setLogoutCallback(GameLogoutCallBack logoutCallback){
		SDKListenerManager.getInstance().setGameLogoutCallBack(logoutCallback);
	}

	public void setLoginCallback(GameLoginCallBack loginCallback){
		SDKListenerManager.getInstance().setLoginCallBack(loginCallback);
	}

	/**
	 * Has no init check; the answer comes entirely from the user component.
	 */
	public boolean isFunctionSupported(String funcName) {
		return PocketUserComponent.getInstance().isFunctionSupported(funcName);
	}
}
