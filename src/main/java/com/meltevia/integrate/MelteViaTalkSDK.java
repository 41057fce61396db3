/*
 * Static entry point for real-time talk that keeps no state of its own: each method hands its
 * arguments to the PocketTalkComponent singleton and returns whatever that returns. initTalkSDK
 * has to come first, since it is the only place the event callback is stored.
 */
package com.meltevia.integrate;

import android.app.Activity;

import com.meltevia.integrate.callback.GameTalkCallBack;
import com.meltevia.integrate.component.PocketTalkComponent;
import com.meltevia.integrate.manager.SDKListenerManager;

/**
 * Real-time talk, handed to the talk component. Events come back on the GameTalkCallBack given
 * to initTalkSDK, through SDKHelper's talkOn methods.
 */
public class MelteViaTalkSDK {

    /**
     * The constructor is private and every member is static, so callers never create an instance.
     */
    private MelteViaTalkSDK() {
    }

    public static void initTalkSDK(Activity activity, GameTalkCallBack callBack) {
        // The callback is stored before the component starts, so any event the component raises
        // during its own init already finds it.
        SDKListenerManager.getInstance().setGameTalkCallBack(callBack);
        PocketTalkComponent.getInstance().initTalkSDK(activity);
    }

    /**
     * @return 0 on success
     */
    public static int unInit() {
        // Returns the component's status code unchanged.
        return PocketTalkComponent.getInstance().unInit();
    }

    public static void joinChannelSingleMode(String userId, String roomId, int role, boolean checkRoomExist) {
        PocketTalkComponent.getInstance().joinChannelSingleMode(userId, roomId, role, checkRoomExist);
    }

    public static void leaveChannelAll() {
        PocketTalkComponent.getInstance().leaveChannelAll();
    }

    public static void setMicrophoneMute(boolean mute) {
        PocketTalkComponent.getInstance().setMicrophoneMute(mute);
    }

    public static void setSpeakerMute(boolean mute) {
        PocketTalkComponent.getInstance().setSpeakerMute(mute);
    }

    public static void setVolume(int volume) {
        PocketTalkComponent.getInstance().setVolume(volume);
    }

    public static void setUseMobileNetworkEnabled(boolean enabled) {
        PocketTalkComponent.getInstance().setUseMobileNetworkEnabled(enabled);
    }

    public static boolean getUseMobileNetworkEnabled() {
        return PocketTalkComponent.getInstance().getUseMobileNetworkEnabled();
    }
}
