/*
 * Receives real-time talk traffic: general events with an error code and channel, REST API answers
 * carrying their request id, member changes for a channel, and broadcasts with two parameters and
 * content.
 */
package com.meltevia.integrate.callback;

import com.meltevia.integrate.bean.TalkMemberChange;

public interface GameTalkCallBack {
    void onEvent(int eventType, int errorCode, String channelId, Object param);

    void onRequestRestAPI(int requestId, int errorCode, String query, String result);

    void onMemberChange(String channelId, TalkMemberChange[] changes, boolean isUpdate);

    void onBroadcast(int type, String channelId, String param1, String param2, String content);
}
