/*
 * Plain public fields filled from parsed config. They hold three app id and app key pairs for
 * device makers' push services, and isDebug defaults to false.
 */
package com.renlara.internal.bean;

/**
 * Push settings read from assets/r7_push_config.json: the debug switch and the phone makers' own
 * push channels.
 */
public class PushConfig {
    public boolean isDebug;
    public String xiaomiPushAppId;
    public String xiaomiPushAppKey;
    public String meizuPushAppId;
    public String meizuPushAppKey;
    public String oppoPushAppId;
    public String oppoPushAppKey;
}
