/*
 * Pays the layer's order in two steps. pay first asks AntiAddictManager whether the current
 * third-party user may spend the order's money. Only when the check allows it does startPay build
 * the platform's role and pay beans and open the platform's payment. Each platform outcome maps to
 * one SDKHelper call, and success and failure are also reported to analytics.
 */
package com.renlara.internal.helper;

import android.app.Activity;

import com.meltevia.integrate.MelteviaState;
import com.meltevia.integrate.bean.PayParams;
import com.meltevia.integrate.bean.RoleParams;
import com.meltevia.integrate.helper.SDKHelper;
import com.renlara.internal.interfaces.AntiAddictPayCallBack;
import com.renlara.internal.manager.AntiAddictManager;
import com.renlara.internal.plugins.AnalysisPlugin;
import com.renlara.internal.util.IntegerUtil;
import com.renlara.sdk.Road7Platform;
import com.renlara.sdk.function.account.AccountManager;
import com.renlara.sdk.function.account.bean.UserInfo;
import com.renlara.sdk.function.pay.bean.PayBean;
import com.renlara.sdk.function.pay.bean.PayResultBean;
import com.renlara.sdk.function.submit.bean.GameRoleBean;
import com.renlara.sdk.interfaces.PayCallBack;

/**
 * Pays the integration layer's order on the platform, after the anti-addiction pay check. The
 * result goes to SDKHelper; a refused check fails with 111104, which closes the layer's order.
 */
public class PayHelper {
    /**
     * forbidPay ignores the code the check supplies and always reports this one instead.
     */
    private static final int ANTI_ADDICTION_BLOCKED = 111104;
    private static PayHelper instance;

    public static synchronized PayHelper getInstance() {
        if (instance == null) {
            instance = new PayHelper();
        }
        return instance;
    }

    public void pay(final Activity activity, final PayParams params) {
        // No payment starts until the check calls back; if it calls neither method, the layer
        // hears nothing.
        AntiAddictManager.getInstance().checkMoneyLimit(MelteviaState.getInstance().getThirdUserId(), params.getMoney(),
                new AntiAddictPayCallBack() {
                    @Override
                    public void allowPay() {
                        startPay(activity, params);
                    }

                    @Override
                    public void forbidPay(int code, String errorMessage) {
                        SDKHelper.payFail(ANTI_ADDICTION_BLOCKED, errorMessage);
                    }
                });
    }

    /**
     * The layer's order id is the platform's game order id.
     */
    private void startPay(Activity activity, final PayParams params) {
        UserInfo userInfo = AccountManager.INSTANCE.getLoginInfo();
        // The role is built from the logged-in account; with no login info, the game user id is
        // passed as null.
        GameRoleBean role = new GameRoleBean(String.valueOf(AccountManager.INSTANCE.getUserId()),
                userInfo == null ? null : userInfo.getGameUserId());
        RoleParams roleParams = params.getRoleParams();
        role.setRoleId(roleParams.getRoleId());
        role.setRoleName(roleParams.getRoleName());
        // Level text that is not a plain integer becomes -10000: "35" gives 35, while null, "" or
        // "Lv35" give -10000.
        role.setRoleLevel(IntegerUtil.parseInt(roleParams.getRoleLevel(), -10000));
        role.setGameZoneId(roleParams.getServerId());
        role.setVipLevel(roleParams.getVipLevel());
        PayBean payBean = new PayBean(role);
        payBean.setGameOrderId(params.getOrderId());
        payBean.setProductId(params.getProductId());
        payBean.setProductName(params.getProductName());
        payBean.setMoney(params.getMoney());
        payBean.setCurrency(params.getCoinType());
        payBean.setExInfo(params.getoExInfo());
        Road7Platform.getInstance().startPay(activity, payBean, new PayCallBack() {
            @Override
            public void payFinish(PayResultBean payResultBean) {
                // On success, analytics gets the platform's transaction id.
                AnalysisPlugin.getInstance().onEventPay(params, payResultBean.getTransactionId(), true);
                SDKHelper.paySuccess(params);
            }

            @Override
            public void payCancel() {
                SDKHelper.payCancel();
            }

            @Override
            public void payFail(String msg) {
                // A failure carries no transaction id, so the layer's order id is logged in its
                // place; the layer always gets code -1.
                AnalysisPlugin.getInstance().onEventPay(params, params.getOrderId(), false);
                SDKHelper.payFail(-1, msg);
            }
        });
    }
}
