package com.mob.secverify.datatype;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for MobTech SecVerify: what one-key login hands the app for its server to exchange for
 * the phone number. Not MobTech's SDK. Here token is Base64 (URL-safe, no padding) of
 * "number:opToken", so the backend stand-in can read the number back; operator is the SIM's
 * MCC+MNC.
 */
public class VerifyResult {

    private final String token;
    private final String operator;
    private final String opToken;

    public VerifyResult(String token, String operator, String opToken) {
        this.token = token;
        this.operator = operator;
        this.opToken = opToken;
    }

    public String getToken() {
        return token;
    }

    public String getOperator() {
        return operator;
    }

    public String getOpToken() {
        return opToken;
    }

    public String toJSONString() {
        try {
            return new JSONObject().put("token", token).put("operator", operator).put("opToken", opToken).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
