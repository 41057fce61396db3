/*
 * Process-wide registry holding at most one callback of each kind: login, init, pay, verify,
 * personal center and result. The instance is created lazily by getInstance. Each setter replaces
 * the previously stored callback, and each getter returns null until its setter has been called,
 * so callers must check for null before invoking.
 */
package com.renlara.sdk.function;

import com.renlara.sdk.interfaces.IOpenPersonalCenterCallBack;
import com.renlara.sdk.interfaces.InitCallBack;
import com.renlara.sdk.interfaces.LoginCallback;
import com.renlara.sdk.interfaces.PayCallBack;
import com.renlara.sdk.interfaces.ResultCallBack;
import com.renlara.sdk.interfaces.VerifyCallback;

public class Road7CallManager {
    /**
     * Created on the first getInstance call and kept for the life of the process; getInstance
     * takes no lock.
     */
    private static Road7CallManager instance;
    private LoginCallback loginCallBack;
    private InitCallBack initCallBack;
    private PayCallBack payCallBack;
    private VerifyCallback verifyCallback;
    private IOpenPersonalCenterCallBack personalCenterCallBack;
    private ResultCallBack resultCallBack;

    public static Road7CallManager getInstance() {
        if (instance == null)
            instance = new Road7CallManager();
        return instance;
    }

    /**
     * Overwrites any earlier login callback; passing null clears it.
     */
    public void setLoginCallBack(LoginCallback callBack) {
        this.loginCallBack = callBack;
    }

    /**
     * Returns null if no login callback has been registered.
     */
    public LoginCallback getLoginCallBack() {
        return loginCallBack;
    }

    public void setInitCallBack(InitCallBack callBack) {
        this.initCallBack = callBack;
    }

    public InitCallBack getInitCallBack() {
        return this.initCallBack;
    }

    public void setPayCallBack(PayCallBack callBack) {
        this.payCallBack = callBack;
    }

    public PayCallBack getPayCallBack() {
        return payCallBack;
    }

    public void setVerifyCallback(VerifyCallback callback) {
        this.verifyCallback = callback;
    }

    public VerifyCallback getVerifyCallback() {
        return this.verifyCallback;
    }

    public void setPersonalCenterCallBack(IOpenPersonalCenterCallBack callBack) {
        this.personalCenterCallBack = callBack;
    }

    public IOpenPersonalCenterCallBack getPersonalCenterCallBack() {
        return this.personalCenterCallBack;
    }
    /**
     * Later calls replace the stored result callback; passing null removes it.
     */
    public void setResultCallBack(ResultCallBack callBack){
        this.resultCallBack = callBack;
    }
    public ResultCallBack getResultCallBack(){
        return this.resultCallBack;
    }
}
