/*
 * Plain serializable bean. VoiceMessage keeps one as its body typed as Object, so readers cast it
 * back before using these getters.
 */
package com.meltevia.integrate.bean;

import java.io.Serializable;

/**
 * Body of a voice message: its length in seconds, the sender's extra text and any recognised
 * speech.
 */
public class MessageBodyAudio implements Serializable {
    /**
     * Whole seconds; an unset length reads 0.
     */
    private int audioTime;
    private String param;
    private String text;

    public int getAudioTime() {
        return audioTime;
    }

    public void setAudioTime(int audioTime) {
        this.audioTime = audioTime;
    }

    public String getParam() {
        return param;
    }

    public void setParam(String param) {
        this.param = param;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
