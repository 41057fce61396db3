/*
 * Renders an account and password onto a bundled background picture and saves it into the device's
 * image gallery. saveToImage writes drawBitmap's result as a JPEG into a road7 folder under
 * FileUtils' storage path. It then inserts that file into MediaStore, resolves the new entry's
 * file path through getRealPathFromURI and broadcasts a media scan for it. It returns true only
 * when that path resolves. The single shared instance is created lazily under the class lock.
 */
package com.renlara.sdk.utils;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.content.ContextCompat;

import com.renlara.logcat.LogUtil;
import com.renlara.sdk.common.utils.DateUtil;
import com.renlara.sdk.common.utils.FileUtils;
import com.renlara.sdk.common.utils.ResourceUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class SaveToImageUtil {

    private static SaveToImageUtil instance = null;

    public static SaveToImageUtil getInstance() {
        synchronized (SaveToImageUtil.class) {
            if (instance == null) {
                instance = new SaveToImageUtil();
            }
            return instance;
        }
    }

    private Bitmap drawBitmap(Context context, String account, String password) {
        // The drawable must be a BitmapDrawable; when the resource yields null, this returns null
        // and saveToImage reports false.
        BitmapDrawable sourceBitmapDrawable = (BitmapDrawable) ContextCompat.getDrawable(context, ResourceUtil.getDrawableId(context, "cg_bg_pwd"));
        if (sourceBitmapDrawable == null) {
            return null;
        }
        Bitmap sourceBitmap = sourceBitmapDrawable.getBitmap();
        int width = sourceBitmap.getWidth();
        int height = sourceBitmap.getHeight();
        LogUtil.e("width:" + width + "height:" + height);
        // Drawing goes onto a new bitmap with the same size and config, which leaves the
        // resource's own bitmap untouched.
        Bitmap newBitmap = Bitmap.createBitmap(width, height, sourceBitmap.getConfig());
        Canvas canvas = new Canvas(newBitmap);
        canvas.drawBitmap(sourceBitmap, 0, 0, null);
        Paint textPaint = new Paint();
        textPaint.setColor(Color.RED);
        textPaint.setAntiAlias(true);
        textPaint.setFilterBitmap(true);
        textPaint.setTextSize(60);
        final String keepSafeTip = "请妥善保管您的账号密码";
        // Each line starts at the width left beside it divided by 23, on a baseline scaled to the
        // image height; for a 1080 by 2520 image and a 620 px line, x is 20 and the three
        // baselines fall at 280, 480 and 680.
        canvas.drawText(keepSafeTip, (width - getFontlength(textPaint, keepSafeTip)) / 23, height * 280 / 2520f, textPaint);
        canvas.drawText(account, (width - getFontlength(textPaint, account)) / 23, height * 480 / 2520f, textPaint);
        canvas.drawText(password, (width - getFontlength(textPaint, password)) / 23, height * 680 / 2520f, textPaint);
        canvas.save();
        canvas.restore();
        return newBitmap;
    }

    public boolean saveToImage(Context context, String account, String password) {
        File photoFileFolder = new File(FileUtils.getStoragePath(context) + File.separator + "road7");
        boolean isOk = false;
        // mkdir creates only the road7 folder itself, not any missing parent folders.
        if (!photoFileFolder.exists()) {
            photoFileFolder.mkdir();
        }
        FileOutputStream outputStream = null;
        Bitmap photo = null;
        try {
            String newImageName = "cacheImage-" + DateUtil.getCurrentTimeFormat() + ".jpg";
            File photoFile = new File(photoFileFolder, newImageName);
            photoFile.createNewFile();
            outputStream = new FileOutputStream(photoFile);
            photo = drawBitmap(context, account, password);
            if (photo != null) {
                //质量50%
                photo.compress(Bitmap.CompressFormat.JPEG, 50, outputStream);
                outputStream.flush();
                // The stream is closed before insertImage reads the file, so the JPEG is complete;
                // the second close in finally has no effect on an already closed FileOutputStream.
                outputStream.close();
                // insertImage registers the picture under the file name as its title and returns
                // the new entry's content URI as a string.
                String insertUrl = MediaStore.Images.Media.insertImage(context.getContentResolver(), photoFile.getAbsolutePath(), newImageName, null);
                String imagePath = getRealPathFromURI(Uri.parse(insertUrl), context);
                if (!Util.isEmpty(imagePath)) {
                    File file = new File(imagePath);
                    // The broadcast asks the media scanner to index the resolved file so that
                    // gallery apps list it.
                    Uri uri = Uri.fromFile(file);
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                    intent.setData(uri);
                    context.sendBroadcast(intent);
                    isOk = true;
                }
                // The bitmap is recycled on both the success path and the exception path, which
                // frees its pixel memory.
                photo.recycle();
            }
        } catch (Exception e) {
            LogUtil.e(e.getMessage());
            if (photo != null) {
                photo.recycle();
            }
        } finally {
            try {
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException e) {
                LogUtil.e(e.getMessage());
            }
        }
        return isOk;
    }

    public static String getRealPathFromURI(Uri contentUri, Context context) {
        // Reads the DATA column, the stored file path, from the first row; a null cursor yields
        // null.
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = context.getContentResolver().query(contentUri, proj, null, null, null);
        String fileStr = null;
        if (cursor != null) {
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            fileStr = cursor.getString(column_index);
            cursor.close();
        }
        return fileStr;
    }

    /**
     * Returns the width in pixels of the string at the paint's current text size.
     */
    private float getFontlength(Paint paint, String str) {
        return paint.measureText(str);
    }
}
