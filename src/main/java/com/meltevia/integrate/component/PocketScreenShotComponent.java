/*
 * Lazily created singleton holding component 6 as an IScreenShot. Start, stop and save calls pass
 * straight through and are dropped while the plugin is null, so a save made before init or with no
 * plugin ends without this class calling any SavePhotoCallBack.
 */
package com.meltevia.integrate.component;

import android.app.Activity;

import com.meltevia.integrate.ComponentFactory;
import com.meltevia.integrate.api.IScreenShot;

/**
 * Hands screenshot listening and photo saving to the screenshot plugin (type 6), when there is
 * one.
 */
public class PocketScreenShotComponent {
    private static PocketScreenShotComponent instance;
    private IScreenShot plugin;

    public static synchronized PocketScreenShotComponent getInstance() {
        if (instance == null) {
            instance = new PocketScreenShotComponent();
        }
        return instance;
    }

    public void init() {
        plugin = (IScreenShot) ComponentFactory.getInstance().initComponent(6);
    }

    public void startScreenShotListen(Activity activity) {
        if (plugin != null) {
            plugin.startScreenShotListen(activity);
        }
    }

    /**
     * Stop also takes the activity; matching it with the earlier start call is up to the caller.
     */
    public void stopScreenShotListen(Activity activity) {
        if (plugin != null) {
            plugin.stopScreenShotListen(activity);
        }
    }

    public void saveGamePhotoToAlbum(Activity activity, String photoPath) {
        if (plugin != null) {
            plugin.saveGamePhotoToAlbum(activity, photoPath);
        }
    }
}
