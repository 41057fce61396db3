package com.mob.secverify;

import com.mob.secverify.common.exception.VerifyException;
import com.mob.secverify.datatype.VerifyResult;

/**
 * Stand-in for MobTech SecVerify: the answer to SecVerify.verify. Not MobTech's SDK.
 */
public abstract class VerifyCallback {

    public abstract void onComplete(VerifyResult result);

    public abstract void onFailure(VerifyException exception);

    public abstract void onOtherLogin();

    public abstract void onUserCanceled();
}
