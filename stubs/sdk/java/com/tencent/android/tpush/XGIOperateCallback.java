package com.tencent.android.tpush;

/**
 * Stand-in for Tencent push (TPNS): the answer to XGPushManager.registerPush. Not Tencent's SDK.
 */
public interface XGIOperateCallback {

    /** data.toString() is the device token */
    void onSuccess(Object data, int flag);

    void onFail(Object data, int errCode, String msg);
}
