/*
 * Reports whether submitting game data succeeded, failed or was cancelled, with no details.
 */
package com.meltevia.integrate.callback;

public interface GameSubmitDataCallBack {
    void submitDataSuccess();

    void submitDataFail();

    void submitDataCancel();
}
