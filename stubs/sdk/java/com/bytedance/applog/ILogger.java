package com.bytedance.applog;

/**
 * Stand-in for ByteDance AppLog (not ByteDance's SDK): where AppLog tells what it does.
 */
public interface ILogger {

    void log(String message, Throwable throwable);
}
