/*
 * Write-only holder for an anti-addiction status code, a message and whether the prompt may be
 * closed. It has setters and no getters.
 */
package com.renlara.sdk.antiaddict.bean;

/**
 * The anti-addiction state handed to the game when it draws its own UI.
 */
public class AntiAddictInfo {

    private int status;
    private String message;
    private boolean canClose;

    public void setStatus(int status) {
        this.status = status;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setCanClose(boolean canClose) {
        this.canClose = canClose;
    }
}
