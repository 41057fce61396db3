/*
 * Holds shared constants for the log writer: directory and file names, a size cap, output flags
 * and one single-thread executor.
 */
package com.renlara.logcat;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class XLogConfig {

    /**
     * 日志存储
     */
    public static final String XLOG_FILE_DIR = "xlog";
    public static final String XLOG_FILING_DIR = "filing";
    public static final String XLOG_ZIP_DIR = "xlog_zip";
    public static final String XLOG_FILE_NAME_PRE = "xlog_";
    public static final String XLOG_FILE_NAME_FORMAT = ".txt";

    public static final String XLOG_TAG = "XLogCore";

    /**
     * 最大日志30M
     */
    public static final int XLOG_FILE_MAXSIZE = 1024 * 1024 * 30;

    /**
     * Bit flags meant to be OR-ed together; 0x1 and 0x10 share no bits, so each can be tested
     * alone.
     */
    public static final int SHOW_LOG_CONSOLE = 0x1;
    public static final int SHOW_LOG_FILE = 0x10;

    /**
     * 线程池
     */
    public static final ExecutorService mExecutorService = Executors.newFixedThreadPool(1);

}
