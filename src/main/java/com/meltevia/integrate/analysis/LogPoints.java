/*
 * Builds analytics events and passes them to `RData.trackEvent`, either as a named event with a
 * key-value map or as a typed data event. The named helpers add their fields, such as user id,
 * encoded token, login method or an `isSuccess` value, to a map and send it under a fixed event
 * name. Several of them write into the map the caller passes in, so that map is changed.
 * `trackDataEvent` wraps beans in page, click or process events and logs them before converting
 * and sending. `gameLog` picks the event name from the submit code and also forwards the same map
 * to `ReportEventHelper`.
 */
package com.meltevia.integrate.analysis;

import com.meltevia.integrate.MelteviaState;
import com.meltevia.integrate.bean.LoginResult;
import com.meltevia.integrate.bean.PayParams;
import com.meltevia.integrate.bean.RoleParams;
import com.meltevia.integrate.bean.SubmitExtraDataParams;
import com.meltevia.integrate.helper.ReportEventHelper;
import com.renlara.logcat.LogUtil;
import com.renlara.sdk.data.RData;
import com.renlara.sdk.data.bean.ClickBean;
import com.renlara.sdk.data.bean.EventBean;
import com.renlara.sdk.data.bean.PageBean;
import com.renlara.sdk.data.bean.ProcessBean;
import com.renlara.sdk.data.bean.RDataEvent;
import com.renlara.sdk.data.config.Constants;
import com.renlara.sdk.data.event.ClickEvent;
import com.renlara.sdk.data.event.PageViewEvent;
import com.renlara.sdk.data.event.ProcessEvent;
import com.renlara.sdk.data.event.base.BaseDataEvent;
import com.renlara.sdk.data.event.base.EventSource;
import com.renlara.sdk.data.interfaces.IRoleInfo;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class LogPoints {

    /**
     * 渠道SDK初始化入口日志
     */
    public static void absInitStart() {
        Map<String, Object> extraMap = Constants.getSuccessExtraMap();
        // `isSuccess` 2 marks this entry report, and `absInitNetStart` sends the same event name
        // with 3, so the two are told apart only by this value.
        extraMap.put("isSuccess", 2);
        LogPoints.trackEvent("abstract_init", extraMap);
    }
    /**
     * 渠道SDK初始化入口日志网络接入SDK
     */
    public static void absInitNetStart() {
        Map<String, Object> extraMap = Constants.getSuccessExtraMap();
        extraMap.put("isSuccess", 3);
        LogPoints.trackEvent("abstract_init", extraMap);
    }
    /**
     * 渠道SDK初始化结果日志
     */
    public static void absInitResult(Map<String, Object> map) {
        // The caller's map is sent unchanged, so it must already hold the result fields.
        LogPoints.trackEvent("abstract_init", map);
    }


    /**
     * cdk激活码
     * @param code
     */
    public static void absCdkUse(int code,String userId){
        Map<String, Object> extraMap = Constants.getSuccessExtraMap();
        extraMap.put("thirdUserId",userId);
        extraMap.put("isSuccess",code);
        LogPoints.trackEvent("abstract_cdk_use_client", extraMap);
    }


    /**
     * 渠道登录完成
     * @param loginResult
     * @param extraMap
     */
    public static void channelLoginLogSuccess(LoginResult loginResult, Map<String, Object> extraMap){
        // Writes into the caller's map, overwriting any existing user id, token or login method
        // entries.
        extraMap.put("thirdUserId",loginResult.getUserId());
        // `getToken()` must be non-null, because `URLEncoder.encode` throws on null.
        extraMap.put("thirdToken", URLEncoder.encode(loginResult.getToken()));
        extraMap.put("loginMethod",loginResult.getLoginWay());
        LogPoints.trackEvent("abstract_channellogin", extraMap);
    }


    /**
     * 渠道登录出错或取消
     * @param method
     * @param extraMap
     */
    public static void channelLoginLogFail(int method,Map<String, Object> extraMap){
        // On failure the keys are still present, holding empty strings, so every record of this
        // event has the same fields.
        extraMap.put("thirdUserId","");
        extraMap.put("thirdToken","");
        extraMap.put("loginMethod",method);
        LogPoints.trackEvent("abstract_channellogin", extraMap);

    }


    /**
     * abstract_login
     * 用户登录渠道SDK开始
     */
    public static void absLoginLogStart() {
        Map<String, Object> extraMap = Constants.getSuccessExtraMap();
        extraMap.put("isSuccess", 2);
        LogPoints.trackEvent("abstract_login", extraMap);
    }
    /**
     * abstract_login
     * 用户登录渠道SDK网络请求开始
     */
    public static void absLoginLogNetStart(LoginResult loginResult) {
        Map<String, Object> extraMap = Constants.getSuccessExtraMap();
        extraMap.put("thirdUserId",loginResult.getUserId());
        // Same encoding as the success path, so the user id and token here come from the login
        // result before the network step finishes.
        extraMap.put("thirdToken", URLEncoder.encode(loginResult.getToken()));
        extraMap.put("loginMethod",loginResult.getLoginWay());
        extraMap.put("isSuccess", 3);
        LogPoints.trackEvent("abstract_login", extraMap);
    }
    /**
     * abstract_login
     * 用户登录渠道SDK结果
     */
    public static void absLoginLogResult(LoginResult loginResult,Map<String, Object> extraMap) {
		// Fills the caller's map in place with the same three fields as the channel login report,
		// then sends it as `abstract_login`.
		extraMap.put("thirdUserId",loginResult.getUserId());
		extraMap.put("thirdToken", URLEncoder.encode(loginResult.getToken()));
		extraMap.put("loginMethod",loginResult.getLoginWay());
        LogPoints.trackEvent("abstract_login", extraMap);
    }


    /**
     * abstract_anti_login
     * 验证防沉迷服务器
     * @param isSuccess
     */
    public static void absAntiLogin(int isSuccess){
        Map<String, Object> extraMap = Constants.getSuccessExtraMap();
        extraMap.put("isSuccess",isSuccess);
        LogPoints.trackEvent("abstract_anti_login", extraMap);
    }
	/**
	 * abstract_anti_pay
	 * 支付防沉迷服务器
	 * @param isSuccess
	 */
	public static void absAntiPay(int isSuccess){
		Map<String, Object> extraMap = Constants.getSuccessExtraMap();
		extraMap.put("isSuccess",isSuccess);
		LogPoints.trackEvent("abstract_anti_pay", extraMap);
	}


    /**
     * 用户发起游戏支付
     */
    public static void absPayState(String title, PayParams payParams, Map<String, Object> map){
        try {
            // Null strings become "" so that each key is present. `orderId` is always "0" and
            // `channelTransactionId` always "". A null `getRoleParams()` throws, is caught below,
            // and no event is sent.
            map.put("transactionId", payParams.getOrderId()==null?"":payParams.getOrderId());
            map.put("gameOrderId", payParams.getGameOrderId()==null?"":payParams.getGameOrderId());
            map.put("gameZoneId", payParams.getRoleParams().getServerId()==null?"":payParams.getRoleParams().getServerId());
            map.put("channelTransactionId", "");
            map.put("thirdUserId", MelteviaState.getInstance().getThirdUserId());
            map.put("orderId","0");
            map.put("roleId", payParams.getRoleParams().getRoleId()==null?"":payParams.getRoleParams().getRoleId());
            map.put("roleName", payParams.getRoleParams().getRoleName()==null?"":payParams.getRoleParams().getRoleName());
            map.put("level", payParams.getRoleParams().getRoleLevel()==null?"":payParams.getRoleParams().getRoleLevel());
            map.put("vipLevel", payParams.getRoleParams().getVipLevel());
            map.put("payChannel", payParams.getPayWay());
            map.put("productId", payParams.getProductId()==null?"":payParams.getProductId());
            map.put("productName", payParams.getProductName()==null?"":payParams.getProductName());
            map.put("productDesc", payParams.getProductDesc()==null?"":payParams.getProductDesc());
            map.put("productSum", payParams.getShowCoin());
            map.put("amount", payParams.getMoney()==null?"":payParams.getMoney());
            map.put("currency", payParams.getCoinType()==null?"":payParams.getCoinType());
            map.put("gameCoin", payParams.getGameCoin());
            map.put("gameCoinCurrency", payParams.getVirtualCoinType()==null?"":payParams.getVirtualCoinType());
            map.put("channelExtraInfo", payParams.getoExInfo()==null?"":payParams.getoExInfo());
            map.put("gameExtraInfo", payParams.getGameExInfo()==null?"":payParams.getGameExInfo());
            LogPoints.trackEvent(title, map);
        } catch (Exception e) {
            // Any failure while filling the map is only printed, and that pay event is lost.
            e.printStackTrace();
        }
    }

	/**
	 * abstract_gamelogin
	 * 用户回到游戏
	 */
	public static void backToGameEvent(LoginResult loginResult, Map<String, Object> extraMap) {
        // A null user id becomes "", but the token is encoded without a check and must be
        // non-null.
        extraMap.put("thirdUserId", loginResult.getUserId()== null ? "" : loginResult.getUserId());
        extraMap.put("thirdToken", URLEncoder.encode(loginResult.getToken()));
        extraMap.put("loginMethod", loginResult.getLoginWay());
        trackEvent("abstract_gamelogin", extraMap);
    }

    public static void trackDataEvent(EventSource eventSource, EventBean eventBean, RoleParams roleParams, Map<String, Object> businessMap){
        if (eventBean == null) {
            LogUtil.e("EventBean is empty ！");
            return;
        }
        // `transform` never returns null, so every event gets a role info even when `roleParams`
        // is null.
        IRoleInfo iRoleInfo = transform(roleParams);
        if (eventBean instanceof ProcessBean) {
            // The event class follows the runtime type of the bean; any other bean type is logged
            // and dropped.
            trackDataEvent(new ProcessEvent(eventSource, (ProcessBean) eventBean,iRoleInfo, businessMap));
        } else if (eventBean instanceof PageBean) {
            trackDataEvent(new PageViewEvent(eventSource, (PageBean) eventBean,iRoleInfo, businessMap));
        } else if (eventBean instanceof ClickBean) {
            trackDataEvent(new ClickEvent(eventSource, (ClickBean) eventBean,iRoleInfo, businessMap));
        } else {
            LogUtil.e("EventBean is not support!");
        }

    }

    public static void trackDataEvent(BaseDataEvent baseDataEvent){
       if(baseDataEvent == null){
           return;
       }
        if(baseDataEvent instanceof ProcessEvent){
            // Process events also log their node so that funnel steps can be followed in logcat.
            LogUtil.i("DataLog",baseDataEvent.getEventDescribe()+"----"+baseDataEvent.getEventName()+"----"+((ProcessEvent) baseDataEvent).getProcessNode());
        }else{
            LogUtil.i("DataLog",baseDataEvent.getEventDescribe()+"----"+baseDataEvent.getEventName());
        }
        // `transform` may yield null, and `trackEvent` then ignores it.
        trackEvent(baseDataEvent.transform());


    }
    private static void trackEvent(RDataEvent rDataEvent){
        if(rDataEvent == null){
            return;
        }
        RData.trackEvent(rDataEvent);
    }

    private static void trackEvent(String eventName, Map<String, Object> param) {
        trackEvent(new RDataEvent(eventName, param));
    }


    public static void gameLog(SubmitExtraDataParams params) {
        if (params == null) {
            return;
        }
        // A new map per call, and every role key is filled, with "" when role data is missing, so
        // each game event has the same fields.
        HashMap<String, Object> extraMap = new HashMap<>();

        RoleParams gameRoleInfo = params.getRoleParams();
        if (gameRoleInfo != null){
            extraMap.put("roleId", gameRoleInfo.getRoleId() == null ? "" : gameRoleInfo.getRoleId());
            extraMap.put("roleName", gameRoleInfo.getRoleName() == null ? "" : gameRoleInfo.getRoleName());
            extraMap.put("level", gameRoleInfo.getRoleLevel() == null ? "" : gameRoleInfo.getRoleLevel());
            extraMap.put("gameZoneId", gameRoleInfo.getServerId() == null ? "" : gameRoleInfo.getServerId());
            extraMap.put("gameZoneName", gameRoleInfo.getServerName() == null ? "" : gameRoleInfo.getServerName());
        }else{
            extraMap.put("roleId","");
            extraMap.put("roleName","");
            extraMap.put("level","");
            extraMap.put("gameZoneId","");
            extraMap.put("gameZoneName","");
        }
        extraMap.put("thirdUserId", MelteviaState.getInstance().getThirdUserId());
        // The code picks the event: 1024 sends `abstract_entergame` plus the enter-game process
        // event, 1042 sends `abstract_rolelevel`, 1040 sends `abstract_createrole`, and any other
        // code, for example 1050, sends `abstract_game` with `type`=1050.
        switch (params.getCode()) {
            case 1024:
                trackEvent("abstract_entergame", extraMap);

                AbsProcessEventHelper.enterGame(transform(params.getRoleParams()));
                break;

            case 1042:
                trackEvent("abstract_rolelevel", extraMap);
                break;
            case 1040:
                trackEvent("abstract_createrole", extraMap);
                break;

            default:
                extraMap.put("type",params.getCode());
                trackEvent("abstract_game", extraMap);
        }
        // Runs for every code and receives the same map, so on the default path it also contains
        // `type`.
        ReportEventHelper.getInstance().reportEvent(params.getCode(),extraMap);
    }



    /**
     * The returned object reads `roleParams` on each getter call rather than copying it, and gives
     * "" when either the params or the field is null.
     */
    public static IRoleInfo transform(RoleParams roleParams){
        return new IRoleInfo() {
            @Override
            public String getRoleId() {
                if (roleParams == null || roleParams.getRoleId() == null) {
                    return "";
                }
                return roleParams.getRoleId();
            }



            @Override
            public String getGameZoneId() {
                if (roleParams == null || roleParams.getServerId() == null) {
                    return "";
                }
                return roleParams.getServerId();
            }



            };
        }




}
