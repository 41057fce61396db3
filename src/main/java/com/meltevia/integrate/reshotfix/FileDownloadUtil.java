/*
 * Streams a URL into a file named fileName under getFilesDir, overwriting any file of that name.
 * Failure is reported only by the file being absent.
 */
package com.meltevia.integrate.reshotfix;

import com.renlara.logcat.LogUtil;
import com.renlara.sdk.common.cache.BaseCache;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * Downloads a file into the app's files folder, on the calling thread. The returned file does not
 * exist when the download failed.
 */
public class FileDownloadUtil {

    public static File downloadFile(String url, String fileName) {
        File file = new File(BaseCache.getInstance().getApplication().getFilesDir(), fileName);
        // try-with-resources closes both streams even when reading or writing throws.
        try (InputStream in = new URL(url).openStream(); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            // read returns -1 at the end of the stream, which ends the loop; only the n bytes
            // actually read are written.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            LogUtil.e("download " + url + " failed: " + e);
            // Removes a partly written file so callers can treat exists() as success.
            file.delete();
        }
        return file;
    }
}
