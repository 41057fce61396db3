package com.youme.imsdk.internal;

/**
 * Stand-in for YouMe IM: how a voice message was sent. Not YouMe's SDK.
 */
public class SendVoiceMsgInfo {

    private final long requestId;
    private final String text;
    private final String localPath;
    private final int duration;
    private final int sendTime;

    public SendVoiceMsgInfo(long requestId, String text, String localPath, int duration, int sendTime) {
        this.requestId = requestId;
        this.text = text;
        this.localPath = localPath;
        this.duration = duration;
        this.sendTime = sendTime;
    }

    public long getRequestId() {
        return requestId;
    }

    /** the recognised speech; this stand-in recognises none */
    public String getText() {
        return text;
    }

    public String getLocalPath() {
        return localPath;
    }

    /** seconds */
    public int getDuration() {
        return duration;
    }

    /** seconds since 1970 */
    public int getSendTime() {
        return sendTime;
    }

    /** the room forbids the sender to speak: this stand-in forbids no one */
    public boolean getIsForbidRoom() {
        return false;
    }

    /** why the sender is forbidden, when getIsForbidRoom is true */
    public int getReasonType() {
        return 0;
    }
}
