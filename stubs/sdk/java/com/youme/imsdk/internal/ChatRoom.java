package com.youme.imsdk.internal;

/**
 * Stand-in for YouMe IM: a chat room, as a join or leave answers it. Not YouMe's SDK.
 */
public class ChatRoom {

    public String groupId;

    public ChatRoom(String groupId) {
        this.groupId = groupId;
    }
}
