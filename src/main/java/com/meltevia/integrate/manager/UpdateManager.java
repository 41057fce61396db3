/*
 * Offers an app update in a dialog that cannot be cancelled. The positive button downloads the
 * package on a background thread behind a progress dialog, then hands the package to the system
 * installer through a FileProvider URI. Either outcome reopens the offer, so for any type other
 * than 3 the dialog can only be left by installing. Type 3 adds a later button that finishes the
 * activity and reports a null result.
 */
package com.meltevia.integrate.manager;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.meltevia.integrate.callback.ResultCallBack;
import com.meltevia.integrate.reshotfix.FileDownloadUtil;
import com.renlara.network.ThreadManager;
import com.renlara.sdk.common.utils.ResourceUtil;

import java.io.File;

/**
 * The update offer of the abstract init (updateWay 3 or 4): downloads the new package and opens
 * the installer. Way 4 must be taken; way 3 can be put off, which lets init go on.
 */
public class UpdateManager {
    /**
     * Used for the dialogs, for string lookup and for the FileProvider authority, and finished
     * when type 3 is put off.
     */
    private final Activity activity;

    public UpdateManager(Activity activity) {
        this.activity = activity;
    }

    public void showUpdateView(int type, String updatePath, String fileName, ResultCallBack<Void> callBack) {
        showUpdateView(type, updatePath, fileName, callBack, "update_content");
    }

    /**
     * content is the name of the message string resource. The first offer, and the offer after an
     * install was launched, use "update_content"; the offer after a download whose file is missing
     * uses "update_failed".
     */
    private void showUpdateView(int type, String updatePath, String fileName, ResultCallBack<Void> callBack, String content) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle(ResourceUtil.getString(activity, "update_title"))
                .setMessage(ResourceUtil.getString(activity, content))
                .setCancelable(false)
                .setPositiveButton(ResourceUtil.getString(activity, "update_now"),
                        (dialog, which) -> download(type, updatePath, fileName, callBack));
        // Only type 3 gets a negative button. Type 4, or any other value, shows just the update
        // button, and since the dialog is not cancelable there is no other way out.
        if (type == 3) {
            builder.setNegativeButton(ResourceUtil.getString(activity, "update_later"), (dialog, which) -> {
                // Finishes this activity first, then calls back with a null result so the caller
                // can continue.
                activity.finish();
                callBack.onResult(null);
            });
        }
        builder.show();
    }

    private void download(int type, String updatePath, String fileName, ResultCallBack<Void> callBack) {
        AlertDialog progress = new AlertDialog.Builder(activity)
                .setMessage(ResourceUtil.getString(activity, "update_downloading"))
                .setCancelable(false)
                .show();
        // The download blocks on the calling thread, so it runs in the background; dismissing the
        // progress dialog and starting the installer go back to the UI thread.
        ThreadManager.getInstance().runOnBackground(() -> {
            File apk = FileDownloadUtil.downloadFile(updatePath, fileName);
            ThreadManager.getInstance().runOnUIThread(() -> {
                progress.dismiss();
                // downloadFile always returns a File, and a failed download deletes it, so
                // existence is the success test.
                if (apk.exists()) {
                    // The authority is the package name plus ".fileprovider": a package a.b gives
                    // "a.b.fileprovider". It must match a provider the app declares, or
                    // getUriForFile throws.
                    Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", apk);
                    // The read grant lets the installer open a file that lives in this app's
                    // private files folder.
                    activity.startActivity(new Intent(Intent.ACTION_VIEW)
                            .setDataAndType(uri, "application/vnd.android.package-archive")
                            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION));
                    // stays offered for when the player comes back without installing
                    showUpdateView(type, updatePath, fileName, callBack, "update_content");
                } else {
                    showUpdateView(type, updatePath, fileName, callBack, "update_failed");
                }
            });
        });
    }
}
