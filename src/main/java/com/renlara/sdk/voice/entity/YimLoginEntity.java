package com.renlara.sdk.voice.entity;

/**
 * The voice token answer: data.youmiToken.
 */
public class YimLoginEntity {
    private String youmiToken;

    public String getYoumiToken() {
        return youmiToken;
    }
}
