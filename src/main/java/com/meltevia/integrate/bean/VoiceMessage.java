/*
 * Serializable description of one voice message: sender, receiver, chat type, creation time,
 * distance and id, plus a body typed as Object.
 */
package com.meltevia.integrate.bean;

import java.io.Serializable;

public class VoiceMessage implements Serializable {
    private int chatType;
    private int createTime;
    private int distance;
    /**
     * A long, the same type VoiceSDK.downloadVoice takes as its message id.
     */
    private long msgId;
    private String receiveId;
    private String senderId;
    /**
     * Has a getter but no setter here, so it stays null unless filled by deserialisation.
     */
    private String savePath;
    /**
     * Typed Object, so a reader checks and casts it, e.g. body instanceof MessageBodyAudio before
     * reading audioTime, since null or another type is possible.
     */
    private Object messageBody;

    public int getChatType() {
        return chatType;
    }

    public void setChatType(int chatType) {
        this.chatType = chatType;
    }

    public int getCreateTime() {
        return createTime;
    }

    public void setCreateTime(int createTime) {
        this.createTime = createTime;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public long getMsgId() {
        return msgId;
    }

    public void setMsgId(long msgId) {
        this.msgId = msgId;
    }

    public String getReceiveId() {
        return receiveId;
    }

    public void setReceiveId(String receiveId) {
        this.receiveId = receiveId;
    }

    public String getSenderId() {
        return senderId;
    }

    public void setSenderId(String senderId) {
        this.senderId = senderId;
    }

    /**
     * Where the message's audio is kept; the voice plugin leaves it unset, and downloadVoice
     * takes its own path.
     */
    public String getSavePath() {
        return savePath;
    }

    /**
     * A MessageBodyAudio for a voice message.
     */
    public Object getMessageBody() {
        return messageBody;
    }

    public void setMessageBody(Object messageBody) {
        this.messageBody = messageBody;
    }
}
