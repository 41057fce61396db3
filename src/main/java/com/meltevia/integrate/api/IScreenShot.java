/*
 * Start and stop bracket screenshot listening for an activity; saving puts the game image at
 * photoPath into the album.
 */
package com.meltevia.integrate.api;

import android.app.Activity;

/**
 * The screenshot plugin. It answers through SDKHelper.getScreenShotPath and getSavePhotoCallBack.
 */
public interface IScreenShot {
    void startScreenShotListen(Activity activity);

    void stopScreenShotListen(Activity activity);

    void saveGamePhotoToAlbum(Activity activity, String photoPath);
}
