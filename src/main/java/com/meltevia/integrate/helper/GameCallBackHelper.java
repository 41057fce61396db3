/*
 * Relays the outcome of SDK initialization, login and payment to the game's listeners, then
 * reports each outcome to analytics. Each method fetches the matching callback from the
 * SDKListenerManager singleton at call time. When none is registered it logs an error instead of
 * calling one. Afterwards it sends a process event (19000 for init, 39000 for login, 59000 for
 * pay) with either a success map from Constants or a failure map from the caller. Init and pay
 * results are also recorded through LogPoints, but login results are not.
 */
package com.meltevia.integrate.helper;

import com.meltevia.integrate.MelteviaState;
import com.meltevia.integrate.analysis.AbsProcessEventHelper;
import com.meltevia.integrate.analysis.LogPoints;
import com.meltevia.integrate.api.SDKMeltevia;
import com.meltevia.integrate.bean.LoginResult;
import com.meltevia.integrate.bean.PayParams;
import com.meltevia.integrate.manager.SDKListenerManager;
import com.renlara.logcat.LogUtil;
import com.renlara.sdk.common.utils.MobileUtil;
import com.renlara.sdk.common.utils.NetWorkUtil;
import com.renlara.sdk.data.config.Constants;

import java.util.Map;

public class GameCallBackHelper {

    /**
     * Registers the network-change and mobile-signal listeners and marks the state as initialized
     * before notifying the game, so the game's initSuccess handler already sees an initialized
     * state.
     */
    public static void initSuccess() {
        NetWorkUtil.addNetworkChangeListener();
        MobileUtil.registerMobileSignalListener();
        MelteviaState.getInstance().setInit(true);

        if (SDKListenerManager.getInstance().getInitCallBack() != null) {
            SDKListenerManager.getInstance().getInitCallBack().initSuccess();
        } else {
            LogUtil.e("SDKMeltevia.getInstance().getInitCallBack() == null");
        }

        //初始化结果数据上报
        AbsProcessEventHelper.trackProcessEvent(19000, Constants.getSuccessExtraMap());
        //初始化结果打点
        LogPoints.absInitResult(Constants.getSuccessExtraMap());
    }


    /**
     * The caller's failMap goes to both the process event and the log point, while code and
     * message reach only the game callback.
     */
    public static void initFail(int code, String message, Map<String, Object> failMap) {

        if (SDKListenerManager.getInstance().getInitCallBack() != null) {
            SDKListenerManager.getInstance().getInitCallBack().initFail(code, message);
        } else {
            LogUtil.e("SDKMeltevia.getInstance().getInitCallBack() == null");
        }

        //初始化结果数据上报
        AbsProcessEventHelper.trackProcessEvent(19000, failMap);
        //初始化结果打点
        LogPoints.absInitResult(failMap);
    }


    public static void loginSuccess(LoginResult result) {
        // The result is stored before the game callback runs, so the callback can read it back
        // from MelteviaState.
        MelteviaState.getInstance().setResult(result);
        if (SDKListenerManager.getInstance().getLoginCallBack() != null) {
            SDKListenerManager.getInstance().getLoginCallBack().loginSuccess(result);
        } else {
            LogUtil.e("SDKMeltevia.getInstance().getLoginCallBack() == null");
        }

        //登录结果数据上报
        AbsProcessEventHelper.trackProcessEvent(39000, Constants.getSuccessExtraMap());

    }


    /**
     * The game receives the message with a fixed prefix added, while the analytics event gets only
     * the caller's failMap.
     */
    public static void loginFail(int type, int code, String message, Map<String, Object> failMap) {

        if (SDKListenerManager.getInstance().getLoginCallBack() != null) {
            SDKListenerManager.getInstance().getLoginCallBack().loginFail(type, code, "intergrate user add fail:" + message);
        } else {
            LogUtil.e("SDKMeltevia.getInstance().getLoginCallBack() == null");
        }

        //登录结果数据上报
        AbsProcessEventHelper.trackProcessEvent(39000, failMap);

    }


    /**
     * The game is handed the order identifiers as the JSON string built by payParams, not the
     * object itself.
     */
    public static void paySuccess(PayParams payParams) {

        if (SDKListenerManager.getInstance().getPayCallBack() != null) {
            SDKListenerManager.getInstance().getPayCallBack().paySuccess(payParams.orderIdJsonString());
        } else {
            LogUtil.e("SDKMeltevia.getInstance().getPayCallBack() == null");
        }

        //支付结果数据上报
        AbsProcessEventHelper.trackProcessEvent(59000, Constants.getSuccessExtraMap());
        //支付结果打点
        LogPoints.absPayState("abstract_clientchargeresult", payParams, Constants.getSuccessExtraMap());

    }

    public static void payFail(int code, String message, Map<String, Object> failMap) {

        // The pay parameters come from the PayHelper singleton rather than from the caller, so the
        // pay way and order id given to the game are those of the order PayHelper currently holds.
        PayParams param = PayHelper.getInstance().getPayParams();
        if (SDKListenerManager.getInstance().getPayCallBack() != null) {
            SDKListenerManager.getInstance().getPayCallBack().payFail(param.getPayWay(), code, message, param.getOrderId());
        } else {
            LogUtil.e("SDKMeltevia.getInstance().getPayCallBack() == null");
        }

        //支付结果数据上报
        AbsProcessEventHelper.trackProcessEvent(59000, failMap);
        //支付结果打点
        LogPoints.absPayState("abstract_clientchargeresult", param, failMap);

    }

    /**
     * After notifying and reporting, it also tells the backend through finishExceptionOrder that
     * the current order ended with code 10 and the reason user cancel.
     */
    public static void payCancel() {

        PayParams param = PayHelper.getInstance().getPayParams();
        if (SDKListenerManager.getInstance().getPayCallBack() != null) {
            // Both payCancel overloads are invoked in turn, first without arguments and then with
            // the order id JSON string.
            SDKListenerManager.getInstance().getPayCallBack().payCancel();
            SDKListenerManager.getInstance().getPayCallBack().payCancel(param.orderIdJsonString());
        } else {
            LogUtil.e("SDKMeltevia.getInstance().getPayCallBack() == null");
        }
        //支付结果数据上报
        AbsProcessEventHelper.trackProcessEvent(59000, Constants.getCancelExtraMap());
        //支付结果打点
        LogPoints.absPayState("abstract_clientchargeresult", param, Constants.getCancelExtraMap());

        //支付取消上报后台
        SDKMeltevia.getInstance().finishExceptionOrder(param.getOrderId(), 10, "user cancel", "");
    }


}
