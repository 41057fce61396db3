package com.youme.imsdk;

/**
 * Stand-in for YouMe IM: the body of a voice message. Not YouMe's SDK.
 */
public class YIMMessageBodyAudio {

    private final int audioTime;
    private final String param;
    private final String text;

    public YIMMessageBodyAudio(int audioTime, String param, String text) {
        this.audioTime = audioTime;
        this.param = param;
        this.text = text;
    }

    /** seconds */
    public int getAudioTime() {
        return audioTime;
    }

    /** the extra text the sender gave with the recording */
    public String getParam() {
        return param;
    }

    /** the recognised speech; this stand-in recognises none */
    public String getText() {
        return text;
    }
}
