package com.renlara.logcat;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 日志模式
 */
@Retention(RetentionPolicy.SOURCE)
public @interface XLogModel {

    /**
     * Debug模式
     */
    int MODEL_DEBUG = XLogConfig.SHOW_LOG_CONSOLE | XLogConfig.SHOW_LOG_FILE;

    /**
     * Release模式
     */
    int MODEL_RELEASE = XLogConfig.SHOW_LOG_FILE;

}
