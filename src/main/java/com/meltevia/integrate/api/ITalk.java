/*
 * Its methods match MelteViaTalkSDK's one for one. Only unInit's status and the mobile-network
 * setting are returned directly; everything else answers later through callbacks.
 */
package com.meltevia.integrate.api;

import android.app.Activity;

/**
 * The real-time talk plugin. It answers through SDKHelper's talkOn methods.
 */
public interface ITalk {
    void initTalkSDK(Activity activity);

    /**
     * @return 0 on success
     */
    int unInit();

    void joinChannelSingleMode(String userId, String roomId, int role, boolean checkRoomExist);

    void leaveChannelAll();

    void setMicrophoneMute(boolean mute);

    void setSpeakerMute(boolean mute);

    void setVolume(int volume);

    void setUseMobileNetworkEnabled(boolean enabled);

    boolean getUseMobileNetworkEnabled();
}
