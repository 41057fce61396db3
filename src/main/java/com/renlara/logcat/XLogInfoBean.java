/*
 * Holds a log file name and size, defaulting to empty and zero.
 */
package com.renlara.logcat;

public class XLogInfoBean {

    public XLogInfoBean() {
        xLogName = "";
        xLogSize = 0;
    }

    public String xLogName;
    public long xLogSize;
}
