package com.bytedance.applog;

/**
 * Stand-in for ByteDance AppLog's settings (not ByteDance's SDK): the app and channel it reports
 * for, and the logger it tells.
 */
public class InitConfig {

    final String appId;
    final String channel;
    /**
     * Only printed in AppLog's log line; it chooses no server here.
     */
    int uriConfig;
    boolean enablePlay;
    ILogger logger;

    public InitConfig(String appId, String channel) {
        this.appId = appId;
        this.channel = channel;
    }

    /** which region's servers: 0 is China's */
    public void setUriConfig(int uriConfig) {
        this.uriConfig = uriConfig;
    }

    /** also report how long the app is played */
    public void setEnablePlay(boolean enablePlay) {
        this.enablePlay = enablePlay;
    }

    public void setLogger(ILogger logger) {
        this.logger = logger;
    }
}
