/*
 * Wraps at most one SDKDialog and forwards content calls to it; each method does nothing, or
 * returns false, when no dialog is held.
 */
package com.renlara.sdk.ui.base;

import android.app.Activity;

import com.renlara.sdk.ui.dialog.SDKDialog;

public class SDKDialogManager {
    private SDKDialog dialog;

    public SDKDialogManager(Activity activity) {
        createDialog(activity);
    }

    public void createDialog(Activity activity) {
        // Creates a dialog only when none exists, so repeated calls keep the first one.
        if (dialog == null) {
            dialog = new SDKDialog(activity);
        }
    }

    public void show(SDKDialogContent content) {
        if (dialog == null) {
            return;
        }
        dialog.addView(content);
        dialog.show();
    }

    public void removeView() {
        if (dialog == null) {
            return;
        }
        dialog.removeView();
    }

    public void dismiss() {
        if (dialog == null) {
            return;
        }
        dialog.dismiss();
        // Dropping the dialog after dismiss turns later calls into no-ops and makes isShowing
        // false, so showing again needs a new manager.
        close();
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void close() {
        this.dialog = null;
    }

    public void jumpToDialog(SDKDialogContent content) {
        if (dialog == null) {
            return;
        }
        dialog.jumpToDialog(content);
    }

}
