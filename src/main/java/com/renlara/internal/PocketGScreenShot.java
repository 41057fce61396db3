/*
 * startScreenShotListen registers a ContentObserver on the external images collection. Each change
 * queries the newest image behind the changed URI, looks for screenshot keywords in its folder,
 * file and display names, and forwards a matching path once. The observer field ties start and
 * stop together. saveGamePhotoToAlbum inserts a file through MediaStore and reports either the
 * stored path or, on failure, the original path.
 */
package com.renlara.internal;

import android.app.Activity;
import android.content.ContentResolver;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import com.meltevia.integrate.api.IScreenShot;
import com.meltevia.integrate.helper.SDKHelper;
import com.renlara.logcat.LogUtil;
import com.renlara.sdk.utils.SaveToImageUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Locale;

/**
 * Saves the game's photos into the device's pictures, and watches the images collection for
 * screenshots while the game listens. Answers through SDKHelper.getSavePhotoCallBack and
 * getScreenShotPath.
 */
public class PocketGScreenShot implements IScreenShot {

    /**
     * Lowercase English and Chinese keywords, matched as substrings of the lowercased name text.
     */
    private static final String[] SCREENSHOT_WORDS = {"screenshot", "screen_shot", "截屏", "截图"};

    /**
     * At most one observer is registered; the field is null whenever nothing is listening.
     */
    private ContentObserver observer;
    /**
     * The path most recently reported. The media provider can send several change notifications
     * for one image, and this keeps them from being reported twice.
     */
    private String lastScreenShot;

    @Override
    public void startScreenShotListen(Activity activity) {
        // Drops any earlier observer first, so repeated starts never leave two observers each
        // reporting the same screenshot.
        stopScreenShotListen(activity);
        final ContentResolver resolver = activity.getContentResolver();
        // The main-looper handler makes onChange, and with it the query and the SDKHelper call,
        // run on the main thread.
        observer = new ContentObserver(new Handler(Looper.getMainLooper())) {
            @Override
            public void onChange(boolean selfChange, Uri uri) {
                onImageChange(resolver, uri);
            }
        };
        // true also delivers changes to individual image URIs under the collection, not only to
        // the collection URI itself.
        resolver.registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, observer);
    }

    @Override
    public void stopScreenShotListen(Activity activity) {
        if (observer != null) {
            activity.getContentResolver().unregisterContentObserver(observer);
            observer = null;
        }
    }

    @Override
    public void saveGamePhotoToAlbum(Activity activity, String photoPath) {
        String savedPath = null;
        try {
            // Copies the file into the media store, using the file name as title and no
            // description. It returns a URL string or null, and throws FileNotFoundException when
            // photoPath cannot be opened.
            String insertUrl = MediaStore.Images.Media.insertImage(activity.getContentResolver(), photoPath,
                    new File(photoPath).getName(), null);
            if (insertUrl != null) {
                savedPath = SaveToImageUtil.getRealPathFromURI(Uri.parse(insertUrl), activity);
            }
        } catch (FileNotFoundException e) {
            LogUtil.e(e.getMessage());
        }
        // The flag tells the game which path it received: the stored copy on success, its own
        // input on failure.
        if (savedPath != null) {
            SDKHelper.getSavePhotoCallBack(true, savedPath);
        } else {
            SDKHelper.getSavePhotoCallBack(false, photoPath);
        }
    }

    /**
     * The newest image of the change, told to the game once when its folder, file or display name
     * says it is a screenshot.
     */
    private void onImageChange(ContentResolver resolver, Uri uri) {
        String[] projection = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.DISPLAY_NAME};
        // The changed URI may name one image or the whole collection; sorting newest first makes
        // the first row the latest image.
        try (Cursor cursor = resolver.query(uri, projection, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            if (cursor == null || !cursor.moveToFirst()) {
                return;
            }
            // Column 0 is DATA, the file path, and column 1 is DISPLAY_NAME, following the
            // projection order.
            String path = cursor.getString(0);
            File image = new File(path);
            // For example, /sdcard/Pictures/Screenshots/IMG_1.png with display name IMG_1.png
            // gives "screenshots/img_1.png img_1.png", which contains "screenshot".
            String said = (image.getParentFile().getName() + "/" + image.getName() + " " + cursor.getString(1))
                    .toLowerCase(Locale.ROOT);
            for (String word : SCREENSHOT_WORDS) {
                // A repeat of the last path is skipped, while a new screenshot replaces
                // lastScreenShot. Returning after the first match gives at most one report per
                // change.
                if (said.contains(word) && !path.equals(lastScreenShot)) {
                    lastScreenShot = path;
                    SDKHelper.getScreenShotPath(path);
                    return;
                }
            }
        }
    }
}
