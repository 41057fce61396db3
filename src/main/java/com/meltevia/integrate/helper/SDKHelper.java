/*
 * Receives result callbacks from the channel layer and routes them onward; the class holds no
 * state of its own. Init, login and payment results are first recorded with AbsProcessEventHelper
 * under one event code per flow (16000, 34000, 56000), with a success, fail or cancel extra map.
 * They are then passed to GameCallBackHelper, InitHelper, LoginHelper or PayHelper. The other
 * forwarding methods look up one listener in the SDKListenerManager singleton, call it with the
 * arguments unchanged, and only log an error when no listener is registered. initSuccess runs
 * onPrivacyAgreed itself, so a successful channel init also starts the data-log and crash plugins.
 */
package com.meltevia.integrate.helper;

import android.util.Log;

import com.meltevia.integrate.MelteviaState;
import com.meltevia.integrate.analysis.AbsProcessEventHelper;
import com.meltevia.integrate.analysis.LogPoints;
import com.meltevia.integrate.api.SDKMeltevia;
import com.meltevia.integrate.bean.BindAccResult;
import com.meltevia.integrate.bean.LoginResult;
import com.meltevia.integrate.bean.PayParams;
import com.meltevia.integrate.bean.TalkMemberChange;
import com.meltevia.integrate.manager.SDKListenerManager;
import com.meltevia.integrate.plugins.BuglyPlugin;
import com.meltevia.integrate.plugins.DataLogPlugin;
import com.renlara.gson.JsonUtil;
import com.renlara.logcat.LogUtil;
import com.renlara.sdk.common.utils.PrivacyUtil;
import com.renlara.sdk.data.config.Constants;

import java.util.Map;

/**
 * 渠道调用SDK的回调
 */
public class SDKHelper {

    /**
     * 用户同意隐私政策必须调用的方法
     */
    public static void onPrivacyAgreed() {
        // PrivacyUtil records consent before either plugin's init is called, so both plugins start
        // only after agreement has been recorded.
        PrivacyUtil.onPrivacyAgreed();
        // The data-log plugin is started before the crash plugin; keep this order if more plugins
        // are added here.
        DataLogPlugin.getInstance().init();
        BuglyPlugin.getInstance().init();
    }

    /**
     * 渠道初始化成功
     */
    public static void initSuccess() {
        // The channel reports init success, and the flow continues from here.
        LogUtil.d("====渠道初始化成功====");
        // Runs the full privacy step, including plugin init, as part of init success. A channel
        // that also calls onPrivacyAgreed on its own will reach the plugin init calls twice.
        onPrivacyAgreed();
        // Init success and initFail share event code 16000; only the extra map tells the two
        // apart.
        AbsProcessEventHelper.trackProcessEvent(16000, Constants.getSuccessExtraMap());
        // Chooses the next step. When isAbstractFirst() is true, the game is told at once through
        // GameCallBackHelper.initSuccess. Otherwise InitHelper.absInit continues the init chain,
        // and the game callback is not made from this method.
        if (SDKMeltevia.getInstance().isAbstractFirst()) {
            GameCallBackHelper.initSuccess();
        } else {
            InitHelper.getInstance().absInit();
        }
    }

    /**
     * 渠道初始化失败
     *
     * @param errorCode
     * @param errorMsg
     */
    public static void initFail(int errorCode, String errorMsg) {
        // Only errorMsg goes into the fail map below; errorCode appears in this log line and in
        // the game callback, not in the tracked map.
        LogUtil.d("====渠道初始化失败====:" + errorCode + "," + errorMsg);
        // One fail map is built with the fixed first argument 4 and the channel message. That same
        // map object is both tracked and handed to the game, so both receive identical extra data.
        Map<String, Object> failMap = Constants.getFailExtraMap(4, errorMsg);
        AbsProcessEventHelper.trackProcessEvent(16000, failMap);
        // The game is notified after tracking. It receives the channel's own errorCode and
        // errorMsg plus the shared fail map.
        GameCallBackHelper.initFail(errorCode, errorMsg, failMap);
    }

    /**
     * 渠道登录成功
     *
     * @param result
     */
    public static void loginSuccess(LoginResult result) {
        // Serialises the whole LoginResult into the debug log through JsonUtil.
        LogUtil.d("====渠道登录成功====:" + JsonUtil.toJson(result));
        // Login success and failure share event code 34000. getSuccessExtraMap is called
        // separately here and for LogPoints on the next line.
        AbsProcessEventHelper.trackProcessEvent(34000, Constants.getSuccessExtraMap());
        LogPoints.channelLoginLogSuccess(result, Constants.getSuccessExtraMap());
        // Login success is not sent straight to the game. The channel result is handed to
        // LoginHelper.absLogin, which carries the login forward.
        LoginHelper.getInstance().absLogin(result);
    }

    /**
     * 渠道登录失败
     *
     * @param errorMsg
     */
    public static void loginFail(int type, int errorCode, String errorMsg) {
        LogUtil.d("====渠道登录失败====:" + errorCode + "," + errorMsg);
        // Built the same way as in initFail: constant 4 plus the message. The type and errorCode
        // arguments are left out of the map.
        Map<String, Object> failMap = Constants.getFailExtraMap(4, errorMsg);
        AbsProcessEventHelper.trackProcessEvent(34000, failMap);
        // The game callback receives the login type and code. It runs before the channel-login log
        // point, so that point is written after the game has been told.
        GameCallBackHelper.loginFail(type, errorCode, errorMsg, failMap);
        // Reuses the same fail map and the login type, so the tracked event, the game callback and
        // the log point all carry the same extra data.
        LogPoints.channelLoginLogFail(type, failMap);
    }

    /**
     * 渠道支付成功
     *
     * @param payParams
     */
    public static void paySuccess(PayParams payParams) {
        // Logs the pay parameters as JSON before any processing.
        LogUtil.d("====渠道支付成功====:" + JsonUtil.toJson(payParams));
        // Payment success, failure and cancel are all tracked under event code 56000.
        AbsProcessEventHelper.trackProcessEvent(56000, Constants.getSuccessExtraMap());
        // A successful channel payment moves on to PayHelper.gameCoinPayment with the channel's
        // PayParams. The game's pay callback is not called from this method.
        PayHelper.getInstance().gameCoinPayment(payParams);
    }

    /**
     * 渠道支付失败
     *
     * @param errorMsg
     */
    public static void payFail(int errorCode, String errorMsg) {
        LogUtil.d("====渠道支付失败====:" + errorCode + "," + errorMsg);
        // Fail map built as in the other failure paths, with constant 4 and the channel message.
        Map<String, Object> failMap = Constants.getFailExtraMap(4, errorMsg);
        AbsProcessEventHelper.trackProcessEvent(56000, failMap);
        // Only error code 111104 gets extra handling. Any other code goes straight to the game
        // callback below.
        if (errorCode == 111104) {
            // Closes the order through SDKMeltevia.finishExceptionOrder. It uses the order id from
            // the PayParams that PayHelper currently holds, code 11, the text "Blocked by
            // anti-addiction" and an empty final argument, so PayHelper must still hold the params
            // of the failing payment.
            SDKMeltevia.getInstance().finishExceptionOrder(PayHelper.getInstance().getPayParams().getOrderId(),
                    11,
                    "Blocked by anti-addiction",
                    "");
        }
        // Runs for every error code. For 111104 it runs after the order has been closed, so the
        // game learns of the failure only after that call returns.
        GameCallBackHelper.payFail(errorCode, errorMsg, failMap);
    }

    /**
     * 渠道支付取消
     */
    public static void payCancel() {
        // Cancel carries no code or message from the channel.
        LogUtil.d("====渠道支付取消====");
        // Cancel uses the cancel extra map under the same 56000 event code as success and failure,
        // so the three outcomes differ only by that map.
        AbsProcessEventHelper.trackProcessEvent(56000, Constants.getCancelExtraMap());
        // The game is told of the cancel with no arguments; no order is closed on this path.
        GameCallBackHelper.payCancel();
    }

    /**
     * 渠道切换账号回调
     *
     * @param isLoginAfterRestart
     */
    public static void doSwitch(boolean isLoginAfterRestart) {
        // With no switch listener registered, this returns silently without logging, unlike the
        // other forwarding methods below.
        if (SDKListenerManager.getInstance().getSwitchCallBack() == null) {
            return;
        }
        // Passes the channel's isLoginAfterRestart flag through unchanged.
        SDKListenerManager.getInstance().getSwitchCallBack().doSwitch(isLoginAfterRestart);
    }

    /**
     * 渠道注册推送失败回调
     *
     * @param code     错误码
     * @param errorMsg 错误信息
     */
    public static void registerPushFail(int code, String errorMsg) {
        // From here on, each method follows the same pattern: read one listener from
        // SDKListenerManager, call it if present, otherwise log an error and drop the event.
        // Nothing is queued or replayed for a listener registered later.
        if (SDKListenerManager.getInstance().getRegisterPushCallBack() != null) {
            SDKListenerManager.getInstance().getRegisterPushCallBack().onFail(code, errorMsg);
        } else {
            LogUtil.e("SDKMeltevia.getInstance().getRegisterPushCallBack == null");
        }
    }

    /**
     * 截图路径回调
     */
    public static void getScreenShotPath(String type) {
        // The type string goes to the screenshot listener unchanged; this method itself returns
        // nothing.
        if (SDKListenerManager.getInstance().getScreenShotCallBack() != null) {
            SDKListenerManager.getInstance().getScreenShotCallBack().getScreenShotPath(type);
        } else {
            LogUtil.e("SDKMeltevia.getInstance().getScreenShotCallBack == null");
        }
    }

    /**
     * 保存图片回调
     *
     * @param result
     * @param photoPath
     */
    public static void getSavePhotoCallBack(boolean result, String photoPath) {
        // The save result and photo path go to the listener as given, including when result is
        // false.
        if (SDKListenerManager.getInstance().getSavePhotoCallBack() != null) {
            SDKListenerManager.getInstance().getSavePhotoCallBack().savePhotoResult(result, photoPath);
        } else {
            LogUtil.e("SDKMeltevia.getInstance().getSavePhotoCallBack == null");
        }
    }

    /**
     * 提交数据成功回调
     */
    public static void submitDataSuccess() {
        // The three submit-data outcomes (success, fail, cancel) share one listener and differ
        // only in which of its methods is called.
        if (SDKListenerManager.getInstance().getSubmitDataCallBack() != null) {
            SDKListenerManager.getInstance().getSubmitDataCallBack().submitDataSuccess();
        } else {
            LogUtil.e("SDKMeltevia.getInstance().getSubmitDataCallBack() == null");
        }
    }

    /**
     * 提交数据失败回调
     */
    public static void submitDataFail() {
        if (SDKListenerManager.getInstance().getSubmitDataCallBack() != null) {
            SDKListenerManager.getInstance().getSubmitDataCallBack().submitDataFail();
        } else {
            LogUtil.e("SDKMeltevia.getInstance().getSubmitDataCallBack() == null");
        }
    }

    /**
     * 提交数据取消回调
     */
    public static void submitDataCancel() {
        if (SDKListenerManager.getInstance().getSubmitDataCallBack() != null) {
            SDKListenerManager.getInstance().getSubmitDataCallBack().submitDataCancel();
        } else {
            LogUtil.e("SDKMeltevia.getInstance().getSubmitDataCallBack() == null");
        }
    }

    /**
     * 退出成功回调
     */
    public static void exitSuccess() {
        // Exit success maps to didExit on the exit listener.
        if (SDKListenerManager.getInstance().getExitCallBack() != null) {
            SDKListenerManager.getInstance().getExitCallBack().didExit();
        } else {
            LogUtil.e("SDKMeltevia.getInstance().getExitCallBack() == null");
        }
    }

    /**
     * 取消退出回调
     */
    public static void exitFail() {
        // Exit "fail" maps to cancelExit on the same exit listener used by exitSuccess.
        if (SDKListenerManager.getInstance().getExitCallBack() != null) {
            SDKListenerManager.getInstance().getExitCallBack().cancelExit();
        } else {
            LogUtil.e("SDKMeltevia.getInstance().getExitCallBack() == null");
        }
    }

    /**
     * 绑定成功回调
     */
    public static void bindAccSuccess(BindAccResult result) {
        // Bind success and failure share one listener. The failure path passes type, errorCode and
        // msg unchanged.
        if (SDKListenerManager.getInstance().getBindAccCallBack() != null) {
            SDKListenerManager.getInstance().getBindAccCallBack().bindSuccess(result);
        } else {
            LogUtil.e("SDKMeltevia.getInstance().getBindAccCallBack() == null");
        }
    }

    /**
     * 绑定失败回调
     */
    public static void bindAccFail(int type, int errorCode, String msg) {
        if (SDKListenerManager.getInstance().getBindAccCallBack() != null) {
            SDKListenerManager.getInstance().getBindAccCallBack().bindFail(type, errorCode, msg);
        } else {
            LogUtil.e("SDKMeltevia.getInstance().getBindAccCallBack() == null");
        }
    }

    /**
     * 解绑成功回调
     */
    public static void unBindAccSuccess(BindAccResult result) {
        // Unbind uses its own listener, separate from the bind listener, so both must be
        // registered for both flows to reach the game.
        if (SDKListenerManager.getInstance().getUnBindAccCallback() != null) {
            SDKListenerManager.getInstance().getUnBindAccCallback().unBindSuccess(result);
        } else {
            LogUtil.e("SDKMeltevia.getInstance().getUnBindAccCallBack() == null");
        }
    }

    /**
     * 解绑失败回调
     */
    public static void unBindAccFail(int type, int errorCode, String msg) {
        if (SDKListenerManager.getInstance().getUnBindAccCallback() != null) {
            SDKListenerManager.getInstance().getUnBindAccCallback().unBindFail(type, errorCode, msg);
        } else {
            LogUtil.e("SDKMeltevia.getInstance().getUnBindAccCallBack() == null");
        }
    }

    /**
     * 分享成功回调
     */
    public static void socialSuccess(int code) {
        // Share success forwards only the channel's code; share failure below forwards a code and
        // a message.
        if (SDKListenerManager.getInstance().getSocialCallBack() != null) {
            SDKListenerManager.getInstance().getSocialCallBack().socialSuccess(code);
        } else {
            LogUtil.e("SDKMeltevia.getInstance().getSocialCallBack() == null");
        }
    }

    /**
     * 分享失败回调
     */
    public static void socialFail(int errorCode, String msg) {
        if (SDKListenerManager.getInstance().getSocialCallBack() != null) {
            SDKListenerManager.getInstance().getSocialCallBack().socialFail(errorCode, msg);
        } else {
            LogUtil.e("SDKMeltevia.getInstance().getSocialCallBack() == null");
        }
    }

    /**
     * 用户点击了返回键（exitDialog）
     */
    public static void gameExit() {
        if (SDKListenerManager.getInstance().getBackPressedCallback() != null) {
            // Always passes the constant 1 to the back-pressed listener; the channel supplies no
            // value here.
            SDKListenerManager.getInstance().getBackPressedCallback().backPressedCallback(1);
        } else {
            LogUtil.e("SDKMeltevia.getInstance().getBackPressedCallBack() == null");
        }
    }


    /**
     * 获取自定义扩展信息的回调
     */
    public static void exInfoBack(String exInfo) {
        // These entry logs go directly to logcat through android.util.Log with the "PocketSDK"
        // tag, in addition to the LogUtil error logged when the listener is missing.
        Log.e("PocketSDK", "exInfoBack");
        // Extension info is delivered through the init listener, so it reaches the game only if
        // that listener was registered during init.
        if (SDKListenerManager.getInstance().getInitCallBack() != null) {
            SDKListenerManager.getInstance().getInitCallBack().exInfoBack(exInfo);
        } else {
            LogUtil.e("SDKMeltevia.getInstance().getInitCallBack() == null");
        }
    }

    /**
     * 获取自定义扩展可展示商品的回调
     */
    public static void localGoodsCallback(String goodsJson) {
        Log.e("PocketSDK", "localGoodsCallBack");
        // The goods JSON string is also sent through the init listener, without being parsed here.
        if (SDKListenerManager.getInstance().getInitCallBack() != null) {
            SDKListenerManager.getInstance().getInitCallBack().localGoodsCallback(goodsJson);
        } else {
            LogUtil.e("SDKMeltevia.getInstance().getInitCallBack() == null");
        }
    }

    /**
     * 个人中心回调
     */
    public static void openPersonalCenterCallback(int code, String msg) {
        Log.e("PocketSDK", "openPersonalCenterCallback");
        // Forwards the personal-center result code and message unchanged.
        if (SDKListenerManager.getInstance().getOpenPersonalCenterCallback() != null) {
            SDKListenerManager.getInstance().getOpenPersonalCenterCallback().openPersonalCenterBack(code, msg);
        } else {
            LogUtil.e("SDKMeltevia.getInstance().getOpenPersonalCenterCallback() == null");
        }
    }

    /**
     * 成长体系回调
     */
    public static void openAchievementSystemCallback(int type, int code, String msg) {
        Log.e("PocketSDK", "openAchievementSystemCallback");
        // Achievement results carry a type as well as a code and message, all forwarded unchanged.
        if (SDKListenerManager.getInstance().getOpenAchievementSystemCallback() != null) {
            SDKListenerManager.getInstance().getOpenAchievementSystemCallback().openAchievementSystemBack(type, code,
                    msg);
        } else {
            LogUtil.e("SDKMeltevia.getInstance().getOpenAchievementSystemCallback() == null");
        }
    }

    /**
     * 打开客服系统回调
     */
    public static void openCustomerServiceCallback(int type, int code, String msg) {
        Log.e("PocketSDK", "openCustomerServiceCallback");
        // Customer-service results are forwarded as type, code and message.
        if (SDKListenerManager.getInstance().getOpenCustomerServiceCallback() != null) {
            SDKListenerManager.getInstance().getOpenCustomerServiceCallback().openCustomerServiceBack(type, code, msg);
        } else {
            LogUtil.e("SDKMeltevia.getInstance().getOpenCustomerServiceCallback() == null");
        }
    }


    /**
     * 实名认证结果回调
     */
    public static void openVerifyCallback(int code, String msg) {
        Log.e("PocketSDK", "openVerifyCallback");
        if (SDKListenerManager.getInstance().getVerifyCallback() != null) {
            // The verification result is delivered by calling finish on the verify listener.
            SDKListenerManager.getInstance().getVerifyCallback().finish(code, msg);
        } else {
            LogUtil.e("SDKMeltevia.getInstance().getVerifyCallback() == null");
        }
    }

    /**
     * 渠道评价系统回调
     */
    public static void openEvaluationSystemCallback(int code, String msg) {
        Log.e("PocketSDK", "openEvaluationSystemCallback");
        // Evaluation results go to their own listener with code and message.
        if (SDKListenerManager.getInstance().getOpenEvaluationSystemCallback() != null) {
            SDKListenerManager.getInstance().getOpenEvaluationSystemCallback().openEvaluationSystemBack(code, msg);
        } else {
            LogUtil.e("SDKMeltevia.getInstance().getOpenEvaluationSystemCallback() == null");
        }
    }

    /**
     * 视频广告加载完成的回调
     */
    public static void onRewardVideoLoaded() {
        Log.e("PocketSDK", "VideoAdClickedCallback");
        // The five video-ad events from here to onVideoAdDontReward share one listener; each calls
        // the matching method on it.
        if (SDKListenerManager.getInstance().getVideoAdsCallBack() != null) {
            SDKListenerManager.getInstance().getVideoAdsCallBack().onRewardVideoLoaded();
        } else {
            LogUtil.e("SDKMeltevia.getInstance().getVideoAdsCallBack() == null");
        }
    }

    /**
     * 视频广告点击的回调
     */
    public static void VideoAdClicked() {
        Log.e("PocketSDK", "VideoAdClickedCallback");
        if (SDKListenerManager.getInstance().getVideoAdsCallBack() != null) {
            SDKListenerManager.getInstance().getVideoAdsCallBack().VideoAdClicked();
        } else {
            LogUtil.e("SDKMeltevia.getInstance().getVideoAdsCallBack() == null");
        }
    }

    /**
     * 广告关闭的回调
     */
    public static void onVideoAdClosed() {
        Log.e("PocketSDK", "onVideoAdClosedCallback");
        if (SDKListenerManager.getInstance().getVideoAdsCallBack() != null) {
            SDKListenerManager.getInstance().getVideoAdsCallBack().onVideoAdClosed();
        } else {
            LogUtil.e("SDKMeltevia.getInstance().getVideoAdsCallBack() == null");
        }
    }

    /**
     * 广告显示的回调
     */
    public static void onVideoAdDisplayed() {
        Log.e("PocketSDK", "onVideoAdDisplayedCallback");
        if (SDKListenerManager.getInstance().getVideoAdsCallBack() != null) {
            SDKListenerManager.getInstance().getVideoAdsCallBack().onVideoAdDisplayed();
        } else {
            LogUtil.e("SDKMeltevia.getInstance().getVideoAdsCallBack() == null");
        }
    }

    /**
     * 发放奖励的回调
     */
    public static void onVideoAdReward() {
        Log.e("PocketSDK", "onVideoAdRewardCallback");
        if (SDKListenerManager.getInstance().getVideoAdsCallBack() != null) {
            // The reward and no-reward outcomes go to separate methods of the same video-ad
            // listener.
            SDKListenerManager.getInstance().getVideoAdsCallBack().onVideoAdReward();
        } else {
            LogUtil.e("SDKMeltevia.getInstance().getVideoAdsCallBack() == null");
        }
    }

    /**
     * 不发放奖励的回调
     *
     * @param errorInfo
     */
    public static void onVideoAdDontReward(String errorInfo) {
        Log.e("PocketSDK", "onVideoAdDontReward");
        if (SDKListenerManager.getInstance().getVideoAdsCallBack() != null) {
            // The error text from the channel is passed along unchanged when no reward is granted.
            SDKListenerManager.getInstance().getVideoAdsCallBack().onVideoAdDontReward(errorInfo);
        } else {
            LogUtil.e("SDKMeltevia.getInstance().getVideoAdsCallBack() == null");
        }
    }

    /**
     * 横幅广告加载失败
     */
    public static void onAdLoadFail(String errorInfo) {
        // The three banner events (load fail, loaded, shown) share one banner listener.
        if (SDKListenerManager.getInstance().getBannerAdCallback() != null) {
            SDKListenerManager.getInstance().getBannerAdCallback().onAdLoadFail(errorInfo);
        } else {
            LogUtil.e("SDKMeltevia.getInstance().getBannerAdCallback() == null");
        }
    }

    /**
     * 横幅广告加载成功
     */
    public static void onAdLoaded() {
        if (SDKListenerManager.getInstance().getBannerAdCallback() != null) {
            SDKListenerManager.getInstance().getBannerAdCallback().onAdLoaded();
        } else {
            LogUtil.e("SDKMeltevia.getInstance().getBannerAdCallback() == null");
        }
    }

    /**
     * 广告开始展示
     */
    public static void onAdShow() {
        if (SDKListenerManager.getInstance().getBannerAdCallback() != null) {
            SDKListenerManager.getInstance().getBannerAdCallback().onAdShow();
        } else {
            LogUtil.e("SDKMeltevia.getInstance().getBannerAdCallback() == null");
        }
    }

    /**
     * 权限申请结果
     */
    public static void askPermissionCallback(String result) {
        Log.e("PocketSDK", "askPermissionCallback");
        // Permission requests and permission checks use two separate listeners, and each receives
        // the channel's result string unchanged.
        if (SDKListenerManager.getInstance().getAskPermissionCallBack() != null) {
            SDKListenerManager.getInstance().getAskPermissionCallBack().result(result);
        } else {
            LogUtil.e("SDKListenerManager.getInstance().getAskPermissionCallBack() == null");
        }
    }

    /**
     * 权限检测结果
     */
    public static void checkPermissionCallback(String result) {
        Log.e("PocketSDK", "checkPermissionCallback");
        // The check result is forwarded exactly as the ask result is above.
        if (SDKListenerManager.getInstance().getCheckPermissionCallBack() != null) {
            SDKListenerManager.getInstance().getCheckPermissionCallBack().result(result);
        } else {
            LogUtil.e("SDKListenerManager.getInstance().checkPermissionCallback() == null");
        }
    }

    /**
     * 账号注销成功
     */
    public static void logoutSuccessCallback() {
        Log.e("PocketSDK", "checkPermissionCallback");
        // The stored result in MelteviaState is cleared before the listener check. Logout state is
        // therefore reset even when no game logout listener is registered.
        MelteviaState.getInstance().setResult(null);
        if (SDKListenerManager.getInstance().getGameLogoutCallBack() != null) {
            // The game is notified only after the state has been cleared, so the game's callback
            // already sees the cleared result.
            SDKListenerManager.getInstance().getGameLogoutCallBack().logoutSuccessCallback();
        } else {
            LogUtil.e("SDKListenerManager.getInstance().checkPermissionCallback() == null");
        }
    }

    /**
     * 语音回调
     */
    public static void talkOnEvent(int eventType, int iErrorCode, String strChannelID, Object param) {
        Log.e("PocketSDK", "talkOnEvent");
        // The four voice methods all forward to the same talk listener. Event, REST-API,
        // member-change and broadcast data pass through unchanged.
        if (SDKListenerManager.getInstance().getGameTalkCallBack() != null) {
            SDKListenerManager.getInstance().getGameTalkCallBack().onEvent(eventType, iErrorCode,
                    strChannelID, param);
        } else {
            LogUtil.e("SDKListenerManager.getInstance().getGameTalkCallBack() == null");
        }
    }

    /**
     * 语音回调
     */
    public static void talkOnRequestRestAPI(int requestID, int iErrorCode, String strQuery, String strResult) {
        Log.e("PocketSDK", "talkOnRequestRestAPI");
        if (SDKListenerManager.getInstance().getGameTalkCallBack() != null) {
            // Passes the request id with the query and result strings, so the game can match each
            // response to its request.
            SDKListenerManager.getInstance().getGameTalkCallBack().onRequestRestAPI(requestID, iErrorCode,
                    strQuery, strResult);
        } else {
            LogUtil.e("SDKListenerManager.getInstance().getGameTalkCallBack() == null");
        }
    }

    /**
     * 语音回调
     */
    public static void talkOnMemberChange(String strChannel, TalkMemberChange[] arrChanges, boolean bUpdate) {
        Log.e("PocketSDK", "talkOnMemberChange");
        if (SDKListenerManager.getInstance().getGameTalkCallBack() != null) {
            // The member-change array and the update flag are handed over as given; this method
            // does not copy or check them.
            SDKListenerManager.getInstance().getGameTalkCallBack().onMemberChange(strChannel, arrChanges, bUpdate);
        } else {
            LogUtil.e("SDKListenerManager.getInstance().getGameTalkCallBack() == null");
        }
    }

    /**
     * 语音回调
     */
    public static void talkOnBroadcast(int iBroadcastType, String strChannelID, String strParam1, String strParam2,
                                       String strContent) {
        Log.e("PocketSDK", "talkOnBroadcast");
        if (SDKListenerManager.getInstance().getGameTalkCallBack() != null) {
            // Broadcast type, channel id, two parameters and the content are forwarded in the same
            // order they arrive.
            SDKListenerManager.getInstance().getGameTalkCallBack().onBroadcast(iBroadcastType, strChannelID,
                    strParam1, strParam2, strContent);
        } else {
            LogUtil.e("SDKListenerManager.getInstance().getGameTalkCallBack() == null");
        }
    }

}
