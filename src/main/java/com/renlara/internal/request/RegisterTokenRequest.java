/*
 * Builds the signed parameter map for the push token registration endpoint. The token and the key
 * bean are fixed at construction, while the user id is read from AccountManager each time
 * getParams runs.
 */
package com.renlara.internal.request;

import com.renlara.internal.bean.PushRegisterBean;
import com.renlara.sdk.function.CommonRequest;
import com.renlara.sdk.function.account.AccountManager;

import java.util.Map;

/**
 * Sends the device's push token to the server for the game's key and the logged-in user; the
 * server answers the token it registered.
 */
public class RegisterTokenRequest extends CommonRequest<String> {
    private final String token;
    private final PushRegisterBean pushRegisterBean;

    public RegisterTokenRequest(String token, PushRegisterBean pushRegisterBean) {
        this.token = token;
        this.pushRegisterBean = pushRegisterBean;
    }

    @Override
    protected String getUrl() {
        return "extend-sdk/road7/push/token/register";
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> map = mergeMap();
        map.put("token", token);
        map.put("openId", pushRegisterBean.getOpenId());
        map.put("userId", AccountManager.INSTANCE.getUserId());
        // Signing runs last, on the full map, so sign sees every field put before it.
        sign(map);
        return map;
    }
}
