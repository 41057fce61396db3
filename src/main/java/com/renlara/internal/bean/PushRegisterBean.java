/*
 * Immutable holder of one openId, fixed at construction and read through getOpenId.
 */
package com.renlara.internal.bean;

/**
 * Who a push token belongs to: the key the game registers push with.
 */
public class PushRegisterBean {
    private final String openId;

    public PushRegisterBean(String openId) {
        this.openId = openId;
    }

    public String getOpenId() {
        return openId;
    }
}
