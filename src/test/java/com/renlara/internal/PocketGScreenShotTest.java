/*
 * Drives MelteviaSDK's photo saving and screenshot listening under Robolectric and checks the
 * strings the plugin hands to app.answers. Each test installs MediaStoreProvider before calling
 * app.init(), so the provider already exists when the SDK initialises. The SDK's first answer,
 * "init", sits at index 0 of app.answers.told, so later answers are read from index 1 on.
 */
package com.renlara.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;

import com.meltevia.integrate.MelteviaSDK;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import standin.ChannelSetup;
import standin.MainLooper;
import standin.MediaStoreProvider;

/** The game's photos and the device's screenshots through MelteviaSDK, answered by the screenshot plugin. */
@RunWith(RobolectricTestRunner.class)
public class PocketGScreenShotTest {

    @Rule
    public final ChannelSetup app = new ChannelSetup();

    /**
     * Public Pictures directory path: saved photos and told screenshots are expected under it, as
     * this path, a slash and the file name.
     */
    private final String pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getPath();

    @Before
    public void initOnADeviceWithItsMediaProvider() {
        MediaStoreProvider.install();
        app.init();
    }

    /** Native graphics, for the platform's ImageDecoder that MediaStore.Images.Media.insertImage reads the file with. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aPhotoIsSavedIntoTheDevicesPicturesAndAMissingOneIsNot() throws IOException {
        // A real 8x8 PNG is written to the cache dir so the insert has bytes it can decode.
        File photo = new File(app.activity.getCacheDir(), "level-3.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        MelteviaSDK.saveGamePhotoToAlbum(app.activity, photo.getPath(), app.answers);
        // The answer is "photo true " followed by the saved path, so cutting that 11-character
        // prefix leaves the path, and that file must be non-empty.
        String told = app.answers.told.get(1);
        assertTrue(told, told.startsWith("photo true " + pictures + "/"));
        assertTrue(new File(told.substring("photo true ".length())).length() > 0);

        // A path that does not exist is answered with false and the same path echoed back, as the
        // third answer.
        MelteviaSDK.saveGamePhotoToAlbum(app.activity, "/nowhere/gone.png", app.answers);
        assertEquals("photo false /nowhere/gone.png", app.answers.told.get(2));
    }

    @Test
    public void aScreenshotAddedWhileTheGameListensIsToldAndNoneAfterItStops() {
        MelteviaSDK.startScreenShotListen(app.answers);
        // Only the second entry is expected to be told: the first, not named as a screenshot, is
        // passed over.
        MediaStoreProvider.add("IMG_20261215_090000.jpg");
        MediaStoreProvider.add("Screenshot_20261215_090100.png");
        // Answers come back through the main looper, so it is run until a second answer arrives
        // rather than for a fixed time.
        MainLooper.idleUntil(() -> app.answers.told.size() > 1);
        assertEquals(List.of("init", "screenshot " + pictures + "/Screenshot_20261215_090100.png"), app.answers.told);

        MelteviaSDK.stopScreenShotListen();
        MediaStoreProvider.add("Screenshot_20261215_090200.png");
        // One idle of the main looper lets any pending notification run; the count staying at 2
        // shows nothing was told after stopping.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, app.answers.told.size());
    }
}
