package com.renlara.sdk.talk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.meltevia.integrate.api.ITalk;
import com.meltevia.integrate.helper.SDKHelper;

/**
 * Stand-in for the real-time voice service behind the talk plugin (type 9 in plugin_config.xml).
 * Not the service's SDK: no audio is sent or played, and no other member, REST or broadcast answer
 * comes. It keeps the settings the calls make and answers on the main thread through
 * SDKHelper.talkOnEvent: 0 init ok, 2 joined (the user id as param), 3 join failed, 5 left all.
 * unInit leaves the channel with no answer, and a join is refused until the next init.
 */
public class PocketTalkImpl implements ITalk {

    static final int NOT_INITIALISED = -1;
    static final int NO_USER_OR_ROOM = -2;

    private final Handler main = new Handler(Looper.getMainLooper());
    private boolean initialised;
    private boolean microphoneMute = true;
    private boolean speakerMute = true;
    private int volume;
    private boolean useMobileNetwork;

    @Override
    public void initTalkSDK(Activity activity) {
        initialised = true;
        answer(0, 0, "", null);
    }

    @Override
    public int unInit() {
        initialised = false;
        return 0;
    }

    @Override
    public void joinChannelSingleMode(String userId, String roomId, int role, boolean checkRoomExist) {
        if (!initialised) {
            answer(3, NOT_INITIALISED, roomId, userId);
        } else if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(roomId)) {
            answer(3, NO_USER_OR_ROOM, roomId, userId);
        } else {
            answer(2, 0, roomId, userId);
        }
    }

    @Override
    public void leaveChannelAll() {
        answer(5, 0, "", null);
    }

    @Override
    public void setMicrophoneMute(boolean mute) {
        microphoneMute = mute;
    }

    @Override
    public void setSpeakerMute(boolean mute) {
        speakerMute = mute;
    }

    @Override
    public void setVolume(int volume) {
        this.volume = volume;
    }

    @Override
    public void setUseMobileNetworkEnabled(boolean enabled) {
        useMobileNetwork = enabled;
    }

    @Override
    public boolean getUseMobileNetworkEnabled() {
        return useMobileNetwork;
    }

    private void answer(int event, int error, String channel, Object param) {
        main.post(() -> SDKHelper.talkOnEvent(event, error, channel, param));
    }
}
