/*
 * Runtime exception that writes its message and its cause's message through LogUtil.e as soon as
 * it is constructed. Each instance is therefore logged whether or not it is caught, except one
 * made with the no-argument constructor, which logs nothing.
 */
package com.renlara.sdk.common.exception;

import com.renlara.logcat.LogUtil;

public class Road7Exception extends RuntimeException
{

    /**
     * %s is filled with the message, so "x" is logged as "message----：x".
     */
    private static final String MESSAGE = "message----：%s";
    private static final String THROWABLE = "throwable----：%s";


    public Road7Exception()
    {
    }

    public Road7Exception(String message)
    {
        super(message);
        LogUtil.e(String.format(MESSAGE, message));
    }

    public Road7Exception(Throwable cause)
    {
        super(cause);
        // Logs only the cause's message text; a null message is written as "null".
        LogUtil.e(String.format(THROWABLE, cause.getMessage()));
    }

    public Road7Exception(String message, Throwable cause)
    {
        super(message, cause);
        LogUtil.e(String.format(MESSAGE, message));
        LogUtil.e(String.format(THROWABLE, cause.getMessage()));
    }

    public Road7Exception(String message, Throwable cause, boolean enableSuppression, boolean writableStackTrace)
    {
        super(message, cause, enableSuppression, writableStackTrace);
        LogUtil.e(String.format(MESSAGE, message));
        LogUtil.e(String.format(THROWABLE, cause.getMessage()));
    }
}
