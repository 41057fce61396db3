/*
 * Single-method listener that runs when the dialog's confirm action is taken.
 */
package com.renlara.sdk.antiaddict.helper.dialog;

/**
 * The confirm button of the anti-addiction dialogs.
 */
public interface IShowActiveDialogCallback {

    void confirm();
}
