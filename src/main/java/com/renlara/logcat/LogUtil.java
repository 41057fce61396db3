/*
 * Every log call goes through log, which tests two bits of sModel to choose between console output
 * and a queued file write. Files are written one line at a time on XLogConfig's executor. sLogInfo
 * tracks the current file's name and the characters written to it, so writeFile can roll to a new
 * file. Until onAppCreate sets sLogDir, no file is written, whatever the mode.
 */
package com.renlara.logcat;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日志工具：控制台输出，并在 onAppCreate 之后按 XLogModel 写入缓存目录下的日志文件
 */
public class LogUtil {

    private static final String TAG = "Road7SDK";

    /**
     * A bit mask read by log; this default applies until onAppCreate runs.
     */
    private static int sModel = XLogModel.MODEL_DEBUG;

    private static String sLogDir;

    private static final XLogInfoBean sLogInfo = new XLogInfoBean();

    /**
     * @param isDebug 为 true 时同时输出到控制台和文件，否则只写文件
     */
    public static void onAppCreate(Application application, boolean isDebug) {
        sModel = isDebug ? XLogModel.MODEL_DEBUG : XLogModel.MODEL_RELEASE;
        sLogDir = SdCardUtil.getAppExternalCacheDir(application, XLogConfig.XLOG_FILE_DIR);
    }

    public static void onAppTrimMemory() {
        XLogConfig.mExecutorService.execute(() -> {
            // Clearing the name forces the next write to open a new file; the reset is queued on
            // the same executor as the writes.
            sLogInfo.xLogName = "";
            sLogInfo.xLogSize = 0;
        });
    }

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        log(Log.DEBUG, tag, msg);
    }

    public static void i(String msg) {
        i(TAG, msg);
    }

    public static void i(String tag, String msg) {
        log(Log.INFO, tag, msg);
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        log(Log.ERROR, tag, msg);
    }

    public static void e(String tag, String msg, Throwable tr) {
        log(Log.ERROR, tag, msg + "\n" + Log.getStackTraceString(tr));
    }

    private static void log(int priority, String tag, String msg) {
        String text = msg == null ? "null" : msg;
        if ((sModel & XLogConfig.SHOW_LOG_CONSOLE) != 0) {
            Log.println(priority, tag, text);
        }
        if ((sModel & XLogConfig.SHOW_LOG_FILE) != 0 && sLogDir != null) {
            // The timestamp is taken here at call time, not when the queued write runs. Each call
            // makes its own SimpleDateFormat, since that class is not thread-safe.
            String line = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.CHINA).format(new Date())
                    + " " + tag + ": " + text + "\n";
            XLogConfig.mExecutorService.execute(() -> writeFile(line));
        }
    }

    private static void writeFile(String line) {
        File dir = new File(sLogDir);
        if (!dir.exists() && !dir.mkdirs()) {
            return;
        }
        // 超过 XLOG_FILE_MAXSIZE 时换一个新文件
        if (TextUtils.isEmpty(sLogInfo.xLogName) || sLogInfo.xLogSize + line.length() > XLogConfig.XLOG_FILE_MAXSIZE) {
            sLogInfo.xLogName = XLogConfig.XLOG_FILE_NAME_PRE
                    + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date())
                    + XLogConfig.XLOG_FILE_NAME_FORMAT;
            // Names are precise to the second, so a roll within the same second reuses that file,
            // and its existing length seeds the count.
            sLogInfo.xLogSize = new File(dir, sLogInfo.xLogName).length();
        }
        try (FileWriter writer = new FileWriter(new File(dir, sLogInfo.xLogName), true)) {
            writer.write(line);
            sLogInfo.xLogSize += line.length();
        } catch (IOException e) {
            // Reported through Log directly, not through log, so a failed write never queues
            // another write.
            Log.e(XLogConfig.XLOG_TAG, e.toString());
        }
    }
}
