package com.youme.imsdk;

/**
 * Stand-in for YouMe IM: a message in a chat. Not YouMe's SDK.
 */
public class YIMMessage {

    private final long messageId;
    private final int chatType;
    private final String receiveId;
    private final String senderId;
    private final int createTime;
    private final YIMMessageBodyAudio body;

    public YIMMessage(long messageId, int chatType, String receiveId, String senderId, int createTime, YIMMessageBodyAudio body) {
        this.messageId = messageId;
        this.chatType = chatType;
        this.receiveId = receiveId;
        this.senderId = senderId;
        this.createTime = createTime;
        this.body = body;
    }

    public long getMessageID() {
        return messageId;
    }

    public int getChatType() {
        return chatType;
    }

    public String getReceiveID() {
        return receiveId;
    }

    public String getSenderID() {
        return senderId;
    }

    /** seconds since 1970 */
    public int getCreateTime() {
        return createTime;
    }

    /** metres to the sender: this stand-in knows no one's place */
    public int getDistance() {
        return 0;
    }

    public YIMMessageBodyAudio getMessageBody() {
        return body;
    }
}
