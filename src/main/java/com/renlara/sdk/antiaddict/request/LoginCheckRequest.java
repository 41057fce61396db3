/*
 * Builds the signed parameter map for the heart/check anti-addiction endpoint, with the response
 * typed as AntiBean through the base request.
 */
package com.renlara.sdk.antiaddict.request;

import com.renlara.sdk.antiaddict.bean.AntiBean;
import com.renlara.sdk.antiaddict.bean.AntiUserInfo;
import com.renlara.sdk.antiaddict.request.base.AntiBaseRequest;

import java.util.Map;

public class LoginCheckRequest extends AntiBaseRequest<AntiBean> {

    private final AntiUserInfo mUserInfo;

    public LoginCheckRequest(AntiUserInfo userInfo) {
        mUserInfo = userInfo;
    }

    @Override
    public Map<String, Object> getParams() {
        // Shared device and app fields come first and user fields are added on top. With a null
        // user, only the shared fields are signed and sent.
        Map<String, Object> map = mergeMap();
        if (mUserInfo != null) {
            map.put("channelId", mUserInfo.getChannelId());
            map.put("subChannelId", mUserInfo.getSubChannelId());
            map.put("channelUserId", mUserInfo.getChannelUserId());
            map.put("verifiedAges", mUserInfo.getAge());
        }
        // Signing must come after every put so the sign covers all the fields above.
        sign(map);
        return map;
    }

    @Override
    protected String getUrl() {
        return "antiaddiction-service/road7/anti/addiction/heart/check";
    }
}
