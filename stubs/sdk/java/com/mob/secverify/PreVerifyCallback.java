package com.mob.secverify;

import com.mob.secverify.common.exception.VerifyException;

/**
 * Stand-in for MobTech SecVerify: the answer to SecVerify.preVerify. Not MobTech's SDK.
 */
public abstract class PreVerifyCallback {

    public abstract void onComplete(Void data);

    public abstract void onFailure(VerifyException exception);
}
