/*
 * Holds an account response: a code, an error message, the user data and a token. getData writes a
 * login state of true and the bean's token into the held UserInfo before returning it.
 */
package com.renlara.sdk.function.account.bean;

import java.io.Serializable;

public class AccountBean implements Serializable {
    private int code;
    private String error_msg;
    private UserInfo data;
    private String token;
    /**
     * This flag belongs to the bean itself and is separate from the flag getData sets on UserInfo.
     */
    private boolean loginState;

    public boolean getLoginState() {
        return loginState;
    }

    public void setLoginState(boolean loginState) {
        this.loginState = loginState;
    }

    public void setData(UserInfo data) {
        this.data = data;
    }

    /**
     * Changes the held UserInfo on each call, replacing its token with this bean's token (null
     * included), and throws NullPointerException if data was never set.
     */
    public UserInfo getData() {
        data.setLoginState(true);
        data.setToken(token);

        return data;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public void setError_msg(String error_msg) {
        this.error_msg = error_msg;
    }

    public String getError_msg() {
        return error_msg;
    }
}
