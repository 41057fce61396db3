/*
 * Lazily created singleton holding component 9 as an ITalk. The void calls are dropped while the
 * plugin is null, and the two that return values give fallbacks instead, so callers always get an
 * answer. getUseMobileNetworkEnabled relies on && short-circuiting so that it never touches a null
 * plugin.
 */
package com.meltevia.integrate.component;

import android.app.Activity;

import com.meltevia.integrate.ComponentFactory;
import com.meltevia.integrate.api.ITalk;

/**
 * Hands the real-time talk calls of MelteViaTalkSDK to the talk plugin (type 9), when there is
 * one. Without one, unInit answers -1 and mobile network use reads false.
 */
public class PocketTalkComponent {
    private static PocketTalkComponent instance;
    private ITalk plugin;

    public static synchronized PocketTalkComponent getInstance() {
        if (instance == null) {
            instance = new PocketTalkComponent();
        }
        return instance;
    }

    public void init() {
        plugin = (ITalk) ComponentFactory.getInstance().initComponent(9);
    }

    public void initTalkSDK(Activity activity) {
        if (plugin != null) {
            plugin.initTalkSDK(activity);
        }
    }

    public int unInit() {
        return plugin == null ? -1 : plugin.unInit();
    }

    /**
     * userId, roomId, role and checkRoomExist go to the plugin unchanged; no channel state is kept
     * here, so leaveChannelAll has nothing local to clear.
     */
    public void joinChannelSingleMode(String userId, String roomId, int role, boolean checkRoomExist) {
        if (plugin != null) {
            plugin.joinChannelSingleMode(userId, roomId, role, checkRoomExist);
        }
    }

    public void leaveChannelAll() {
        if (plugin != null) {
            plugin.leaveChannelAll();
        }
    }

    public void setMicrophoneMute(boolean mute) {
        if (plugin != null) {
            plugin.setMicrophoneMute(mute);
        }
    }

    public void setSpeakerMute(boolean mute) {
        if (plugin != null) {
            plugin.setSpeakerMute(mute);
        }
    }

    /**
     * volume is passed through unchecked; this class sets no range on it.
     */
    public void setVolume(int volume) {
        if (plugin != null) {
            plugin.setVolume(volume);
        }
    }

    /**
     * A value set while there is no plugin is lost, so the getter below reads false whatever was
     * set.
     */
    public void setUseMobileNetworkEnabled(boolean enabled) {
        if (plugin != null) {
            plugin.setUseMobileNetworkEnabled(enabled);
        }
    }

    public boolean getUseMobileNetworkEnabled() {
        return plugin != null && plugin.getUseMobileNetworkEnabled();
    }
}
