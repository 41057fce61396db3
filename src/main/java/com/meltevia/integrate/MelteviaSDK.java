/*
 * Static entry point that a game calls for init, login, payment, lifecycle, ads, permissions,
 * voice and analytics. Most methods null-check or empty-check their arguments and, if the checks
 * pass, forward them unchanged to the SDKMeltevia singleton. Voice calls go to VoiceSDK instead,
 * and event tracking goes to LogPoints. A call that fails a check returns at once and invokes no
 * callback, so a caller waiting on one hears nothing. The initSDK overloads store InitParams in
 * InitHelper before starting SDKMeltevia, and the game's Activity is expected to relay each of its
 * lifecycle callbacks through the matching on* method.
 */
package com.meltevia.integrate;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;

import com.meltevia.integrate.analysis.AbsProcessEventHelper;
import com.meltevia.integrate.analysis.LogPoints;
import com.meltevia.integrate.api.SDKMeltevia;
import com.meltevia.integrate.bean.AchievementParams;
import com.meltevia.integrate.bean.AdConfig;
import com.meltevia.integrate.bean.ConfigResult;
import com.meltevia.integrate.bean.CustomerServiceParam;
import com.meltevia.integrate.bean.FinishOrderParams;
import com.meltevia.integrate.bean.InitParams;
import com.meltevia.integrate.bean.LoginResult;
import com.meltevia.integrate.bean.PayParams;
import com.meltevia.integrate.bean.RoleParams;
import com.meltevia.integrate.bean.SDKConfigData;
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
import com.meltevia.integrate.callback.GameLoginCallBack;
import com.meltevia.integrate.callback.GameLogoutCallBack;
import com.meltevia.integrate.callback.GamePayCallBack;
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
import com.meltevia.integrate.callback.VoiceCallback;
import com.meltevia.integrate.helper.InitHelper;
import com.renlara.logcat.LogUtil;
import com.renlara.sdk.common.utils.PrivacyUtil;
import com.renlara.sdk.data.bean.EventBean;
import com.renlara.sdk.data.bean.PageBean;
import com.renlara.sdk.data.event.base.EventSource;

import java.util.Map;

/**
 * @desc SDK接口
 */

public class MelteviaSDK {

    /**
     * The private constructor means the class is never instantiated, so every feature is reached
     * through a static method.
     */
    private MelteviaSDK() {
    }


    /**
     * 开放类 必须最先调用
     *
     * @param application 全局application
     */
    public static void initAbstractConfig(Application application) {
        // The Application goes straight to SDKMeltevia with no null check, unlike most entry
        // points below.
        SDKMeltevia.getInstance().initAbstractConfig(application);
    }

    /**
     * 获取接口参数
     *
     * @param activity
     * @return
     */
    public static ConfigResult getConfigData(Activity activity) {
        // The activity is only tested for null and is not passed on, because
        // SDKMeltevia.getConfigData takes no argument.
        if (null == activity) {
            return null;
        }
        return SDKMeltevia.getInstance().getConfigData();
    }

    /**
     * 获取融合sdk返回的数据信息
     *
     * @param context activity或者全局Application context都可以
     * @return SDKConfigData 请注意空指针！
     */
    public static SDKConfigData getData(Context context) {
        // A null context returns null without reaching SDKMeltevia.
        if (null == context) {
            return null;
        }

        return SDKMeltevia.getInstance().getData(context);
    }

    /**
     * 返回隐私弹窗状态
     */
    public static boolean isAgreedPrivacy() {
        // The value comes straight from PrivacyUtil.isShowPrivacy on each call, and nothing is
        // cached in this class.
        return PrivacyUtil.isShowPrivacy();
    }


    /**
     * Activity中调用。 sdk初始加载操作
     * 必须在Activity生命周期OnCreate中调用
     *
     * @param activity
     * @param savedInstanceState
     */
    public static void onCreate(Activity activity, Bundle savedInstanceState) {
        // A null activity turns the call into a silent no-op, so SDK setup for that Activity is
        // skipped without any error.
        if (activity != null) {
            SDKMeltevia.getInstance().onCreate(activity, savedInstanceState);
        }
    }


    /**
     * 初始化sdk。
     * 使用默认初始化参数
     *
     * @param activity 方法必须在UI线程调用
     */

    public static void initSDK(final Activity activity, final GameInitCallBack initCallBack) {
        LogUtil.i("====initSDK====");
        // Both initSDK overloads report the same process event code before touching any state, so
        // the attempt is tracked before initialisation runs.
        AbsProcessEventHelper.trackProcessEvent(10000);
        InitParams initParams = new InitParams();
        // The params are stored in InitHelper before SDKMeltevia.initSDK runs, so initialisation
        // can read them from there rather than through an argument.
        InitHelper.getInstance().setInitParams(initParams);
        // The boolean is false here and true in the overload that takes baseUrl, appId and pkgId,
        // so SDKMeltevia can tell the two init paths apart.
        SDKMeltevia.getInstance().initSDK(activity, false, initCallBack);
    }

    /**
     * 初始化sdk。
     * 区别于无参数初始化接口，这个接口需要传递服务器地址、 appid、pkgid等参数
     *
     * @param activity 方法必须在UI线程调用
     * @param baseUrl  服务器地址
     * @param pkgId    包ID
     * @param appId    后台配置的appid
     */
    public static void initSDK(final Activity activity, final String baseUrl, final String appId, final String pkgId,
                               final GameInitCallBack initCallBack) {
        LogUtil.i("====initSDK====");
        AbsProcessEventHelper.trackProcessEvent(10000);
        // None of the three strings is checked, so null or empty values go into InitParams as
        // given.
        InitParams initParams = new InitParams(baseUrl, appId, pkgId);
        InitHelper.getInstance().setInitParams(initParams);
        SDKMeltevia.getInstance().initSDK(activity, true, initCallBack);
    }


    /**
     * 拉起登录
     *
     * @param activity      活动
     * @param type          0 拉起登入界面选择其他登录方式，非 0 直接调用对应登录方式登录
     * @param loginCallBack 登入回调
     */

    @Deprecated
    public static void showLogin(Activity activity, int type, GameLoginCallBack loginCallBack) {
        LogUtil.i("====showLogin====");
        AbsProcessEventHelper.trackProcessEvent(20000);
        // showLogin and autoLogin share one SDKMeltevia.login call. Here the caller picks the type
        // and the third argument is false, while autoLogin fixes type at 0 and passes true.
        SDKMeltevia.getInstance().login(activity, type, false, loginCallBack);
    }

    /**
     * 游戏自己调用静默登录接口
     *
     * @param activity      活动
     * @param loginCallBack 登入回调
     */
    @Deprecated
    public static void autoLogin(Activity activity, GameLoginCallBack loginCallBack) {
        LogUtil.i("====autoLogin====");
        AbsProcessEventHelper.trackProcessEvent(20000);
        SDKMeltevia.getInstance().login(activity, 0, true, loginCallBack);
    }

    /***
     * 切换账号
     *
     * @param activity      活动
     * @param type          0 拉起登入界面选择其他登录方式，非 0 直接调用对应登录方式登录
     * @param loginCallBack 登入回调
     */
    @Deprecated
    public static void switchAccount(Activity activity, int type, GameLoginCallBack loginCallBack) {
        // Only the activity is required, so a null loginCallBack is still forwarded.
        if (null == activity) {
            return;
        }
        SDKMeltevia.getInstance().switchAccount(activity, type, loginCallBack);
    }


    /**
     * Outside the deprecated overloads, this setter is the only method in this class that accepts
     * a GameLoginCallBack. The newer showLogin, autoLogin and switchAccount take none.
     */
    public static void setLoginCallback(GameLoginCallBack loginCallBack) {
        SDKMeltevia.getInstance().setLoginCallback(loginCallBack);
    }

    /**
     * 主动拉起SDK登录页面
     *
     * @param activity 活动
     */
    public static void showLogin(Activity activity) {
        LogUtil.i("====showLogin====");
        AbsProcessEventHelper.trackProcessEvent(20000);
        // It reports the same event code as the deprecated overload, with type fixed at 0, the
        // third argument false and no callback argument.
        SDKMeltevia.getInstance().login(activity,0,false);
    }

    /**
     * 游戏自己调用静默登录接口
     *
     * @param activity      活动
     */

    public static void autoLogin(Activity activity) {
        LogUtil.i("====autoLogin====");
        AbsProcessEventHelper.trackProcessEvent(20000);
        // The third argument is true, which is the silent-login form, just as in the deprecated
        // autoLogin.
        SDKMeltevia.getInstance().login(activity, 0, true);
    }

    /**
     * 主动拉起账户切换界面
     *
     * @param activity      活动
     */
    public static void switchAccount(Activity activity) {
        if (null == activity) {
            return;
        }
        SDKMeltevia.getInstance().switchAccount(activity);
    }

    /**
     * 设置账户切换监听
     *
     * @param sdkSwitchCallBack 账户切换监听回调
     */
    @Deprecated
    public static void switchListener(Activity activity, SDKSwitchCallBack sdkSwitchCallBack) {
        // Both the activity and the listener must be non-null, or nothing is registered.
        if (null != activity && null != sdkSwitchCallBack) {
            SDKMeltevia.getInstance().switchListener(activity, sdkSwitchCallBack);
        }
    }

    /**
     * 上报用户信息
     *
     * @param submitBean
     */
    public static void submitExtraData(final Activity activity, SubmitExtraDataParams submitBean, GameSubmitDataCallBack callBack) {
        // All three arguments must be non-null, and when one is missing the callback is never
        // invoked.
        if (null != activity && null != callBack && null != submitBean) {
            SDKMeltevia.getInstance().submitExtraData(activity, submitBean, callBack);
        }
    }


    /**
     * sdk退出
     *
     * @param activity 活动
     */
    public static void exit(Activity activity, GameExitCallBack callBack) {
        // The callback itself is not checked, so a null one is forwarded.
        if (null != activity) {
            SDKMeltevia.getInstance().exit(activity, callBack);
        }
    }


    public static void pay(Activity activity, PayParams payParams, GamePayCallBack payCallBack) {
        // A PayParams without RoleParams is dropped before SDKMeltevia sees it. payCallBack is
        // never checked, and it receives nothing when the call is rejected here.
        if (null == activity || null == payParams || null == payParams.getRoleParams()) {
            return;
        }

        SDKMeltevia.getInstance().pay(activity, payParams, payCallBack);

    }

    public static void finishOrder(Activity activity, FinishOrderParams orderNum, FinishOrderCallback callback) {
        // Unlike pay, this method treats the callback as mandatory along with the activity and the
        // order params.
        if (null == activity || null == orderNum || null == callback) {
            return;
        }
        SDKMeltevia.getInstance().finishOrder(activity, orderNum, callback);
    }

    /**
     * 设置悬浮按钮是否显示
     */
    public static void setFloatVisible(boolean isVisible) {
        // Uses the activity SDKMeltevia currently holds, so a call made before it holds one is
        // ignored.
        Activity activity = SDKMeltevia.getInstance().getContext();
        if (null != activity) {
            SDKMeltevia.getInstance().setFloatVisible(activity, isVisible);
        }

    }

    /**
     * Request and result codes are not filtered, so SDKMeltevia receives every result the Activity
     * forwards.
     */
    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        SDKMeltevia.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The focus flag is forwarded without checks.
     */
    public static void onWindowFocusChanged(boolean hasFocus) {
        SDKMeltevia.getInstance().onWindowFocusChanged(hasFocus);
    }

    /**
     * Activity中调用。
     * 必须在Activity生命周期onSaveInstanceState中调用
     *
     * @param outState
     */
    public static void onSaveInstanceState(Bundle outState) {
        // outState is forwarded without a null check.
        SDKMeltevia.getInstance().onSaveInstanceState(outState);
    }

    /**
     * Activity中调用。
     * 必须在Activity生命周期onBackPressed中调用
     */
    @Deprecated
    public static void onBackPressed() {
        SDKMeltevia.getInstance().onBackPressed();
    }

    /**
     * Activity中调用。
     * 必须在Activity生命周期onPause中调用
     */
    public static void onPause() {
        // The lifecycle relays from onBackPressed through onDestroy take no Activity and check
        // nothing. Each passes one event to the singleton in the order the host Activity receives
        // them.
        SDKMeltevia.getInstance().onPause();
    }

    /**
     * Activity中调用。
     * 必须在Activity生命周期onResume中调用
     */
    public static void onResume() {
        SDKMeltevia.getInstance().onResume();
    }

    public static void onStart() {
        SDKMeltevia.getInstance().onStart();
    }

    public static void onRestart() {
        SDKMeltevia.getInstance().onRestart();
    }

    public static void onNewIntent(Intent intent) {
        SDKMeltevia.getInstance().onNewIntent(intent);
    }

    public static void onStop() {
        SDKMeltevia.getInstance().onStop();
    }

    /**
     * 销毁时调用
     */
    public static void onDestroy() {
        // It is forwarded with no arguments, and nothing in this class is reset afterwards.
        SDKMeltevia.getInstance().onDestroy();

    }

    public static void openPersonalCenter(final Activity activity, final String json_msg, final OpenPersonalCenterCallback ppc) {
        // Only the activity is checked, so json_msg and the callback may be null when forwarded.
        if (null != activity) {
            SDKMeltevia.getInstance().openPersonalCenter(activity, json_msg, ppc);
        }
    }

    public static void openVerify(final Activity activity, final String json_msg, final VerifyCallback vcb) {
        // As with openPersonalCenter, only the activity is required.
        if (null != activity) {
            SDKMeltevia.getInstance().openVerify(activity, json_msg, vcb);
        }
    }

    public static void bindAccount(Activity activity, int type, BindAccCallBack bindAccCallBack) {
        // The type value is forwarded without validation, so any int reaches SDKMeltevia.
        if (null != activity) {
            SDKMeltevia.getInstance().bindAccount(activity, type, bindAccCallBack);
        }
    }

    /**
     * 账号更新成功后调用
     */

    public static void updateAccSuccess() {
        // No Activity or data is passed, so SDKMeltevia acts on state it already holds.
        SDKMeltevia.getInstance().updateAccSuccess();
    }

    /**
     * 社交插件关于分享方法调用
     *
     * @param activity        活动
     * @param socialParams    社交分享配置
     * @param socialCallBack  社交分享监听
     */

    public static void socialPlugin(Activity activity, SocialParams socialParams, SocialCallBack socialCallBack) {
        // socialParams and socialCallBack are not checked.
        if (null != activity) {
            SDKMeltevia.getInstance().socialPlugin(activity, socialParams, socialCallBack);
        }
    }

    /**
     * 设置返回键回调
     *
     * @param cb backPressedCallBack 对象实现
     */
    public static void backPressed(BackPressedCallBack cb) {
        // A null callback is forwarded as is.
        SDKMeltevia.getInstance().backPressed(cb);
    }

    /**
     * 关于调sdk游戏内接口
     *
     * @param activity       活动
     * @param submitBean     带事件类型的实体类
     * @param submitCallInfo 事件信息
     */

    public static void gameEvent(final Activity activity, SubmitExtraDataParams submitBean, final String submitCallInfo) {
        // submitBean is not checked here, unlike submitExtraData, which rejects a null bean.
        if (null != activity) {
            SDKMeltevia.getInstance().gameEvent(activity, submitBean, submitCallInfo);
        }
    }

    /***
     * 推送注册
     * @param activity activity
     * @param pushKey 推送key
     */
    public static void registerPush(final Activity activity, final String pushKey, final RegisterPushCallBack callBack) {
        // pushKey may be null or empty, because only the activity is required.
        if (null != activity) {
            SDKMeltevia.getInstance().registerPush(activity, pushKey, callBack);
        }
    }


    public static void unBindAccount(Activity activity, int type, UnBindAccCallback callback) {
        if (null != activity) {
            // As in bindAccount, the type is passed through unvalidated and the callback is
            // unchecked.
            SDKMeltevia.getInstance().unBindAccount(activity, type, callback);
        }
    }


    /**
     * 成就系统活动
     *
     * @param activity
     * @param param
     */
    public static void openAchievementSystem(Activity activity, AchievementParams param,
                                             OpenAchievementSystemCallback callback) {
        if (null != activity) {
            // param and callback are forwarded without null checks.
            SDKMeltevia.getInstance().openAchievementSystem(activity, param, callback);
        }
    }

    /**
     * 玩家评价系统
     *
     * @param activity   activity
     * @param json_msg   评价系统参数
     * @param ppcb       评价系统回调
     */
    public static void openEvaluationSystem(final Activity activity, final String json_msg,
                                            final OpenEvaluationSystemCallback ppcb) {
        if (null != activity) {
            // Only the activity is required, so json_msg and ppcb pass unchecked.
            SDKMeltevia.getInstance().openEvaluationSystem(activity, json_msg, ppcb);
        }
    }

    /**
     * 玩家进入在线客服系统
     *
     * @param activity       activity
     * @param param          在线客服入参
     * @param csccb          在线客服回调
     */
    public static void openCustomerService(final Activity activity,
                                           CustomerServiceParam param,
                                           final OpenCustomerServiceCallback csccb) {
        if (null != activity) {
            // The CustomerServiceParam and the callback are not checked.
            SDKMeltevia.getInstance().openCustomerService(activity, param, csccb);
        }
    }

    /**
     * 初始化
     *
     * @param activity      Android Activity Android的四大组件之一
     * @param voiceCallback 语音sdk回调
     */
    public static void initVoice(final Activity activity, final VoiceCallback voiceCallback) {
        // Both arguments are required. From here through downloadFileByUrl, every call goes to the
        // VoiceSDK singleton instead of SDKMeltevia.
        if (null != activity && null != voiceCallback) {
            VoiceSDK.getInstance().initVoice(activity, voiceCallback);
        }
    }

    /**
     * 下载到本地的语音文件
     *
     * @param msgId    消息ID
     * @param savePath 保存路径
     */
    public static void downloadVoice(long msgId, String savePath) {
        // A null or zero-length savePath drops the call, but msgId is forwarded unchecked, so 0 or
        // negative ids reach VoiceSDK.
        if (TextUtils.isEmpty(savePath)) {
            return;
        }
        VoiceSDK.getInstance().downloadVoice(msgId, savePath);
    }

    /**
     * 开始录制音频
     *
     * @param channelId         channelId
     * @param channelType       channelType
     * @param recognizeText     recognizeText 是否需要录音转文字返回
     * @param extraText         extraText
     * @param isOpenOnlyRecText 是否是仅返回录音转换的文字
     */
    public static void startRecordAudioMessage(String channelId, int channelType, String extraText, boolean recognizeText, boolean isOpenOnlyRecText) {
        // Only channelId is validated, so extraText may be null and the two flags pass as given.
        if (TextUtils.isEmpty(channelId)) {
            return;
        }
        VoiceSDK.getInstance().startRecordAudioMessage(channelId, channelType, extraText, recognizeText, isOpenOnlyRecText);
    }

    @Deprecated
    public static void startRecordAudio(String channelId, int channelType) {

        // This applies the same empty-channel check as startRecordAudioMessage.
        if (TextUtils.isEmpty(channelId)) {

            return;

        }

        VoiceSDK.getInstance().startRecordAudio(channelId, channelType);

    }


    /**
     * 结束录制 发送消息
     */
    @Deprecated
    public static void stopAndSendAudio(String extraText) {
        // extraText is forwarded without any check.
        VoiceSDK.getInstance().stopAndSendAudio(extraText);

    }

    public static void stopAndSendAudioMessage() {
        VoiceSDK.getInstance().stopAndSendAudioMessage();
    }

    /**
     * 加入频道
     *
     * @param channelId
     */

    public static void joinChatRoom(String channelId) {
        // An empty channel id returns without joining and reports nothing.
        if (TextUtils.isEmpty(channelId)) {
            return;
        }
        VoiceSDK.getInstance().joinChatRoom(channelId);
    }

    /**
     * 离开聊天室
     *
     * @param channelId channelId
     */
    public static void leaveChatRoom(String channelId) {
        // This uses the same empty-id guard as joinChatRoom, so an empty id leaves no room.
        if (TextUtils.isEmpty(channelId)) {
            return;
        }


        VoiceSDK.getInstance().leaveChatRoom(channelId);

    }

    /**
     * 取消录音
     */
    public static void cancelRecordAudio() {
        // It forwards with no check on whether a recording is in progress.
        VoiceSDK.getInstance().cancelRecordAudio();
    }

    /**
     * 开始播放录音
     *
     * @param path path
     */
    public static void startPlayAudio(String path) {
        // An empty path skips playback without any callback.
        if (TextUtils.isEmpty(path)) {
            return;
        }
        VoiceSDK.getInstance().startPlayAudio(path);
    }

    public static void stopPlayAudio() {
        VoiceSDK.getInstance().stopPlayAudio();
    }

    /**
     * 登陆
     *
     * @param account  account
     * @param password password
     * @param token    token
     */
    public static void voiceLogin(String account, String password, String token) {
        // None of the credentials is checked, unlike the channel and path methods above.
        VoiceSDK.getInstance().login(account, password, token);
    }

    /**
     * 退出登录
     */
    public static void voiceLogout() {
        VoiceSDK.getInstance().logout();
    }

    /**
     * 开启识别服务
     *
     * @param recognitionMode 识别模式
     */
    public static void startAudioSpeech(boolean recognitionMode) {

        VoiceSDK.getInstance().startAudioSpeech(recognitionMode);
    }

    /**
     * 关闭识别服务
     */
    public static void stopAudioSpeech() {
        VoiceSDK.getInstance().stopAudioSpeech();
    }

    /**
     * 下载音频
     *
     * @param downloadUrl          下载地址
     * @param downloadFileNamePath 下载文件保存路径
     */
    public static void downloadFileByUrl(String downloadUrl, String downloadFileNamePath) {
        // Neither the URL nor the destination path is checked, unlike downloadVoice, which rejects
        // an empty save path.
        VoiceSDK.getInstance().downloadFileByUrl(downloadUrl, downloadFileNamePath);
    }

    /***
     *
     * @param activity activity
     * @param savedInstanceState savedInstanceState
     */
    public static void launchActivityOnCreate(Activity activity, Bundle savedInstanceState) {
        // Android passes a null savedInstanceState on a first launch, so this forwards only when
        // the Activity is being recreated from saved state.
        if (activity != null && savedInstanceState != null) {
            SDKMeltevia.getInstance().launchActivityOnCreate(activity, savedInstanceState);
        }
    }

    /***
     *
     * @param newConfig newConfig
     */
    public static void activityOnConfigurationChanged(Configuration newConfig) {
        // A null configuration is dropped instead of forwarded.
        if (newConfig!=null){
            SDKMeltevia.getInstance().activityOnConfigurationChanged(newConfig);
        }
    }

    /***
     * 动态权限请求结果回调
     *
     * @param requestCode
     * @param permissions
     * @param grantResults
     */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // permissions and grantResults are Android's parallel arrays for the request. They are
        // forwarded without length or null checks.
        SDKMeltevia.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * 重写activity （ getBaseContext()） 的 attachBaseContext(Context newBase)
     * @param newBase base
     */
    public static void activityAttachBaseContext(Context newBase) {
        // This is meant to be called from the Activity's attachBaseContext override, which runs
        // before onCreate. A null base context is ignored.
        if (newBase!=null) {
            SDKMeltevia.getInstance().activityAttachBaseContext(newBase);
        }
    }

    /**
     * 注册截屏监听器
     *
     * @param screenShotCallBack ScreenShotCallBack
     */
    public static void startScreenShotListen(ScreenShotCallBack screenShotCallBack) {
        // The callback is forwarded unchecked, and stopScreenShotListen is the call that ends
        // listening.
        SDKMeltevia.getInstance().startScreenShotListen(screenShotCallBack);
    }

    public static void stopScreenShotListen() {
        SDKMeltevia.getInstance().stopScreenShotListen();
    }

    /**
     * 初始化广告sdk
     *
     * @param activity activity
     */
    public static void initAdsSDK(Activity activity) {
        // Unlike most entry points, the ad methods do no null checks at all, so a null activity,
        // config or callback reaches SDKMeltevia.
        SDKMeltevia.getInstance().initAdsSDK(activity);
    }

    /**
     * 加载激励广告
     *
     * @param activity activity
     */
    public static void loadRewardAd(Activity activity, AdConfig adConfig, VideoAdsCallBack callBack) {
        // Loading and showing are separate calls. showRewardAd passes nothing, so which ad it
        // shows is decided inside SDKMeltevia.
        SDKMeltevia.getInstance().loadRewardAd(activity, adConfig, callBack);
    }

    /**
     * 显示激励广告
     */
    public static void showRewardAd() {
        SDKMeltevia.getInstance().showRewardAd();
    }

    /**
     * 加载 横幅广告
     *
     * @param activity activity
     * @param adConfig params
     * @param callBack callback
     */
    public static void loadBannerAd(Activity activity, AdConfig adConfig, BannerAdCallback callBack) {
        // Banner ads follow the same load-then-show split, with hideBannerAd as a third,
        // argument-free call.
        SDKMeltevia.getInstance().loadBannerAd(activity, adConfig, callBack);
    }

    /**
     * 显示横幅广告
     */
    public static void showBannerAd() {
        SDKMeltevia.getInstance().showBannerAd();
    }

    /***
     * 隐藏横幅广告
     */
    public static void hideBannerAd() {
        SDKMeltevia.getInstance().hideBannerAd();
    }

    /***
     * 保存游戏图片到相册
     * @param activity activity
     * @param imagePath 图片路径
     * @param savePhotoCallBack 保存回调
     *
     */
    public static void saveGamePhotoToAlbum(Activity activity, String imagePath,
                                            SavePhotoCallBack savePhotoCallBack) {
        if (activity != null) {
            // imagePath is not checked for emptiness, so only a null activity stops the call.
            SDKMeltevia.getInstance().saveGamePhotoToAlbum(activity, imagePath,savePhotoCallBack);
        }

    }

    /***
     * 请求权限的方法
     * @param activity
     * @param requestCode
     * @param reqPermissions
     * @param callBack
     */
    public static void requestPermission(Activity activity, int requestCode, String[] reqPermissions,
                                         AskPermissionCallBack callBack) {
        if (activity != null) {
            // requestCode and reqPermissions are not validated, so a null or empty array reaches
            // SDKMeltevia.
            SDKMeltevia.getInstance().requestPermission(activity,requestCode,reqPermissions,callBack);
        }
    }

    /***
     * 检查权限的方法
     * @param activity
     * @param requestCode
     * @param reqPermissions
     * @param callBack
     */
    public static void checkPermission(Activity activity, int requestCode, String[] reqPermissions,
                                       CheckPermissionCallBack callBack) {
        if (activity != null) {
            // This has the same activity-only guard as requestPermission, and a null callback is
            // forwarded.
            SDKMeltevia.getInstance().checkPermission(activity,requestCode,reqPermissions,callBack);
        }
    }

    /**
     * 提供给游戏打开权限设置入口
     *
     * @param activity        Activity
     * @param requestCode     code
     * @param reqPermissions 权限列表
     */
    public static void openPermissionsSetting(Activity activity, int requestCode, String[] reqPermissions) {
        if (activity != null) {
            // The permission list and request code are forwarded unchecked.
            SDKMeltevia.getInstance().openPermissionsSetting(activity,requestCode,reqPermissions);
        }
    }

    /**
     * 退出当前用户登录
     *
     * @param activity 游戏主窗口
     * @param callBack 退出回调
     */
    @Deprecated
    public static void logout(Activity activity, GameLogoutCallBack callBack) {
        if (activity != null) {
            // The deprecated form forwards the callback, which may be null.
            SDKMeltevia.getInstance().logout(activity,callBack);
        }
    }

    /***
     * 退出登录
     * @param activity
     */
    public static void logout(Activity activity) {
        if (activity!=null){
            // This pairs with setLogoutCallback, the only place outside the deprecated overload
            // that accepts a GameLogoutCallBack.
            SDKMeltevia.getInstance().logout(activity);
        }
    }

    public static void setLogoutCallback(GameLogoutCallBack callBack) {
        // A null callback is ignored, so a registered logout callback cannot be cleared through
        // this method.
        if (callBack!=null){
            SDKMeltevia.getInstance().setLogoutCallback(callBack);
        }
    }

    public static LoginResult getLoginResult() {
        // The login result is read from MelteviaState rather than the SDKMeltevia singleton.
        return MelteviaState.getInstance().getResult();
    }

    public static void trackEvent(int rid,EventBean eventBean, PageBean pageBean, RoleParams roleParams, Map<String, Object> businessData) {
        trackEvent(eventBean, roleParams, businessData);
    }

    public static void trackEvent(EventBean eventBean, RoleParams roleParams, Map<String, Object> businessData) {
        // Every event sent from the game side is tagged EventSource.GAME. eventBean, roleParams
        // and businessData are forwarded unchecked, so nulls reach LogPoints.
        LogPoints.trackDataEvent(EventSource.GAME, eventBean, roleParams, businessData);
    }

    public static void trackAntiLogin(int event) {
        // The event int is forwarded unchanged, and the values it may take are defined by
        // LogPoints.
        LogPoints.absAntiLogin(event);
    }

    public static void trackAntiPay(int event) {
        // As with trackAntiLogin, the event code goes to LogPoints untouched.
        LogPoints.absAntiPay(event);
    }

    /**
     * 判断给定功能名称是否被支持。
     *
     * @param funcName 功能名称。
     * @return 功能是否被支持。
     */
    public static boolean isFunctionSupported(String funcName) {
        // The feature name is forwarded as given; the answer comes from SDKMeltevia.
        return SDKMeltevia.getInstance().isFunctionSupported(funcName);
    }
}
