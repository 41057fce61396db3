/*
 * Builds the signed parameter map for the pay/amount/check endpoint, sending the user's channel
 * identity, verified age and the payment amount.
 */
package com.renlara.sdk.antiaddict.request;

import com.renlara.sdk.antiaddict.bean.AntiUserInfo;
import com.renlara.sdk.antiaddict.request.base.AntiBaseRequest;

import java.util.Map;

public class PayCheckRequest extends AntiBaseRequest<Object> {

    private final AntiUserInfo mUserInfo;
    private final String mMoney;

    public PayCheckRequest(AntiUserInfo userInfo, String money) {
        mUserInfo = userInfo;
        mMoney = money;
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> map = mergeMap();
        if (mUserInfo != null) {
            map.put("channelId", mUserInfo.getChannelId());
            map.put("subChannelId", mUserInfo.getSubChannelId());
            map.put("channelUserId", mUserInfo.getChannelUserId());
            map.put("verifiedAges", mUserInfo.getAge());
            // The amount string is sent as given. It is only added when user info is present, so a
            // null user means no payAmount field.
            map.put("payAmount", mMoney);
        }
        // Runs last so the sign covers the amount and user fields too.
        sign(map);
        return map;
    }

    @Override
    protected String getUrl() {
        return "antiaddiction-service/road7/anti/addiction/pay/amount/check";
    }
}
