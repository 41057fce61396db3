package com.renlara.sdk.antiaddict.callback;

import com.renlara.sdk.antiaddict.bean.AntiAddictInfo;

/**
 * The game's listener for checks made while it runs.
 */
public interface AntiAddictCallback {

    /**
     * With custom UI: the state the game shows itself.
     */
    void addictInfoUpdate(AntiAddictInfo antiAddictInfo);

    /**
     * The player must go offline.
     */
    void offLine(int code);
}
