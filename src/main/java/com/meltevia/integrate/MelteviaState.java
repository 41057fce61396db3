/*
 * Lazily created singleton holding shared login state: an init flag and the current LoginResult,
 * both written by other code through the setters and read back as is.
 */
package com.meltevia.integrate;

import com.meltevia.integrate.bean.LoginResult;

/**
 * Whether the layer has finished init, and the user logged in now (null when none).
 */
public class MelteviaState {
    private static MelteviaState instance;

    private boolean init;
    private LoginResult result;

    public static synchronized MelteviaState getInstance() {
        if (instance == null) {
            instance = new MelteviaState();
        }
        return instance;
    }

    public boolean isInit() {
        return init;
    }

    public void setInit(boolean init) {
        this.init = init;
    }

    public LoginResult getResult() {
        return result;
    }

    public void setResult(LoginResult result) {
        this.result = result;
    }

    /**
     * The logged-in user's id, "" when no one is logged in.
     */
    public String getThirdUserId() {
        // Only a missing result is guarded here; a LoginResult whose own id is null still returns
        // null.
        return result == null ? "" : result.getUserId();
    }
}
