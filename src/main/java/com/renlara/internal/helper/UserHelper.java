/*
 * Forwards the game's user-facing requests to Road7Platform and reports the results back through
 * SDKHelper callbacks. Most entry points read the current login from AccountManager and stop early
 * when nobody is logged in. Customer service first reports the role with callCustom, then hands
 * back a URL from packData: the official URL followed by a Base64 JSON payload of user and role.
 * gameEvent maps integer event codes to platform, analytics and anti-addiction calls.
 * verifySummary builds the age JSON that both the verification and personal-center callbacks send.
 */
package com.renlara.internal.helper;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.meltevia.integrate.MelteviaSDK;
import com.meltevia.integrate.bean.CustomerServiceParam;
import com.meltevia.integrate.bean.RoleParams;
import com.meltevia.integrate.bean.SubmitExtraDataParams;
import com.meltevia.integrate.helper.SDKHelper;
import com.renlara.internal.interfaces.UserInterface;
import com.renlara.internal.manager.AntiAddictManager;
import com.renlara.internal.plugins.AnalysisPlugin;
import com.renlara.internal.util.IntegerUtil;
import com.renlara.logcat.LogUtil;
import com.renlara.sdk.Road7Platform;
import com.renlara.sdk.common.utils.DateUtil;
import com.renlara.sdk.config.SDKConfig;
import com.renlara.sdk.function.account.AccountManager;
import com.renlara.sdk.function.account.bean.UserInfo;
import com.renlara.sdk.function.init.InitManager;
import com.renlara.sdk.function.init.bean.InitBean;
import com.renlara.sdk.function.submit.bean.GameRoleBean;
import com.renlara.sdk.interfaces.VerifyCallback;
import com.renlara.sdk.security.base64.Base64;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class UserHelper implements UserInterface {
    private static UserHelper instance;

    /**
     * Creates the shared instance when none exists yet, then returns that instance.
     */
    public static UserHelper getInstance() {
        if (instance == null) {
            synchronized (UserHelper.class){
                instance = new UserHelper();
            }
        }
        return instance;
    }

    @Override
    public void openVerify(Activity activity, String msg) {
        // Success reports 200 with the age summary JSON from verifySummary; failure reports 0 with
        // the SDK's message.
        Road7Platform.getInstance().openVerify(activity, new VerifyCallback() {
            @Override
            public void finish(int age) {
                SDKHelper.openVerifyCallback(200, verifySummary(age));
            }

            @Override
            public void fail(int code, String msg) {
                SDKHelper.openVerifyCallback(0, msg);
            }
        });
    }

    /**
     * Returns without any callback when nobody is logged in. The platform's result code picks the
     * message: 0 sends the age summary of the UserInfo read before the center opened, 3 sends its
     * telephone, and any other code sends "account no change". The code itself goes to SDKHelper
     * unchanged.
     */
    @Override
    public void openPersonalCenter(final Activity activity, String msg) {
        UserInfo userInfo = AccountManager.INSTANCE.getLoginInfo();
        if (userInfo == null) {
            return;
        }
        Road7Platform.getInstance().openPersonalCenter(activity, (code) -> {
            // This JSON only feeds the log line; the callback receives the code and message
            // directly.
            JSONObject callBackJson = new JSONObject();
            try {
                callBackJson.put("errorCode", code);
                String callBackMessage;
                if (code == 0) {
                    callBackMessage = verifySummary(userInfo.getAge());
                } else if (code == 3) {
                    callBackMessage = userInfo.getTelephone();
                } else {
                    callBackMessage = "account no change";
                }
                callBackJson.put("errorMsg", callBackMessage);
                LogUtil.e("openCustomerServiceCallback " + callBackJson);
                SDKHelper.openPersonalCenterCallback(code, callBackMessage);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Returns with no callback when the role params or the login are missing. Otherwise it reports
     * the role to the platform before building the URL. The request type is parsed with -1 as the
     * fallback. Status 0 carries the packed URL, and -1 carries an empty string when packData
     * returns null.
     */
    @Override
    public void openCustomerService(Activity activity, CustomerServiceParam customerServiceParam) {

        RoleParams roleParams = customerServiceParam.getRoleParams();
        if (roleParams == null) {
            LogUtil.e("CustomerServiceParam.RoleParams is null ! ");
            return;
        }

        UserInfo userInfo = AccountManager.INSTANCE.getLoginInfo();
        if (userInfo == null) {
            LogUtil.e("UserInfo is null ! ");
            return;
        }
        // The role is keyed by the account's numeric user id as text plus the game user id, the
        // same way gameEvent builds it.
        GameRoleBean role = new GameRoleBean(String.valueOf(userInfo.getUserId()), userInfo.getGameUserId());
        role.setRoleId(roleParams.getRoleId());
        role.setRoleName(roleParams.getRoleName());
        role.setRoleLevel(IntegerUtil.parseInt(roleParams.getRoleLevel(), -10000));
        role.setGameZoneId(roleParams.getServerId());
        Road7Platform.getInstance().callCustom(activity, role);

        String customerServiceUrl = packData(customerServiceParam);
        if (customerServiceUrl != null) {
            SDKHelper.openCustomerServiceCallback(IntegerUtil.parseInt(customerServiceParam.getType(), -1), 0, customerServiceUrl);
        } else {
            SDKHelper.openCustomerServiceCallback(IntegerUtil.parseInt(customerServiceParam.getType(), -1), -1, "");
        }
    }

    @Override
    public void openEvaluationSystem(Activity activity, String json_msg) {
        final String downloadUrl = MelteviaSDK.getData(activity).getValue("downloadUrl");

        Intent intent = new Intent("android.intent.action.VIEW");
        if (TextUtils.isEmpty(downloadUrl)) {
            intent.setData(Uri.parse("market://details?id=" + activity.getPackageName()));
        } else {
            intent.setData(Uri.parse(downloadUrl));
        }
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivity(intent);
        }
    }

    /**
     * A null data leaves code at 0, which no case matches, so nothing is reported. A missing login
     * also ends the call before anything is sent.
     */
    @Override
    public void gameEvent(Activity activity, SubmitExtraDataParams data, String exInfo) {
        int code = 0;
        if (data != null) {
            code = data.getCode();
        }

        UserInfo userInfo = AccountManager.INSTANCE.getLoginInfo();
        if (userInfo == null) {
            return;
        }
        GameRoleBean role = new GameRoleBean(String.valueOf(userInfo.getUserId()), userInfo.getGameUserId());

        //1065 以外的事件才填入角色信息
        if (code != 1065 && data != null && data.getRoleParams() != null) {
            role.setGameZoneId(data.getRoleParams().getServerId());
            role.setRoleId(data.getRoleParams().getRoleId());
            role.setRoleName(data.getRoleParams().getRoleName());
            role.setRoleLevel(IntegerUtil.parseInt(data.getRoleParams().getRoleLevel(), -10000));
            // The creation time is stamped with the current time for every event that fills role
            // fields, not just role creation.
            role.setCreateRoleTime(DateUtil.getCurrentTimeFormat());
            role.setVipLevel(data.getRoleParams().getVipLevel());
        }

        // Codes that are not listed have no effect. 1065 and 1061 go to the platform as generic
        // events 9 and 7. Entering the game also passes the role to AntiAddictManager, which
        // ignores it unless anti-addiction was switched on in initAntiSdk.
        switch (code) {
            case 1065:
                Road7Platform.getInstance().gameEvent(9, role, null);
                break;
            case 1040://创角
                Road7Platform.getInstance().createRole(role, null);
                AnalysisPlugin.getInstance().onEventCreateGameRole(role.getRoleId(), role.getRoleName());
                break;
            case 1042://角色升级
                // If RoleParams was absent, this code sets no role level before reporting.
                Road7Platform.getInstance().roleUpgrade(role.getRoleLevel(), null);
                AnalysisPlugin.getInstance().onEventUpdateLevel(role.getRoleLevel());
                break;
            case 1024://进入游戏
                Road7Platform.getInstance().enterGame(null);
                //防沉迷
                AntiAddictManager.getInstance().enterGame(role);
                break;
            case 1061:
                Road7Platform.getInstance().gameEvent(7, role, null);
                break;
        }

    }

    /**
     * Returns null when nobody is logged in, or when any step throws, for example on missing role
     * params; the exception is logged. The JSON bytes are Base64-encoded and appended straight
     * after the official URL with no separator. Before init data is loaded the official URL is
     * empty, so the result is just the encoded payload.
     */
    private String packData(CustomerServiceParam customerServiceParam) {
        UserInfo userInfo = AccountManager.INSTANCE.getLoginInfo();
        if (userInfo == null) {
            return null;
        }
        JSONObject data = new JSONObject();

        try {
            data.put("gameZoneId", customerServiceParam.getRoleParams().getServerId());
            data.put("userId", userInfo.getUserId());
            data.put("appId", SDKConfig.getAppId());
            data.put("roleId", customerServiceParam.getRoleParams().getRoleId());
            data.put("roleName", customerServiceParam.getRoleParams().getRoleName());
            data.put("sdkToken", userInfo.getSdkToken());
            // Locale "en" with country "US" gives "en-US"; a locale with no country gives "en-".
            data.put("language", Locale.getDefault().getLanguage() + "-" + Locale.getDefault().getCountry());
            data.put("os", "android");

            String officialUrl = "";
            InitBean bean = InitManager.INSTANCE.getInitBean();
            if(bean != null){
                officialUrl = bean.getPublics().getOfficial_url();
            }

            StringBuilder sb = new StringBuilder();
            sb.append(officialUrl).append(Base64.encode(data.toString().getBytes()));

            return sb.toString();
        } catch (Exception e) {
            LogUtil.e(e.toString());
        }
        return null;
    }

    /**
     * "verified" is always 200. "isAdult" is inverted: 0 means adult. Age 18 gives verified 200,
     * isAdult 0, age 18, while age 17 gives isAdult 1.
     */
    private String verifySummary(int age) {
        JSONObject summary = new JSONObject();
        try {
            summary.put("verified", 200);
            if (age >= 18) {
                summary.put("isAdult", 0);
            } else {
                summary.put("isAdult", 1);
            }
            summary.put("age", age);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return summary.toString();
    }

}
