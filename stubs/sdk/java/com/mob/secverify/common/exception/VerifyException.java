package com.mob.secverify.common.exception;

/**
 * Stand-in for MobTech SecVerify: why a one-key login step failed. Not MobTech's SDK.
 */
public class VerifyException extends Exception {

    private final int code;

    public VerifyException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
