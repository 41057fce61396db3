/*
 * Receives the voice SDK's results: login and logout, incoming voice messages, the outcome of
 * sending an audio message, downloads by message or by URL, and the end of an audio speech.
 */
package com.meltevia.integrate.callback;

import com.meltevia.integrate.bean.VoiceMessage;

public interface VoiceCallback {
    // Boxed types: the Kotlin callers override with nullable Int?, Long? and Boolean?.

    /**
     * On success userId is the user and code 0; on failure userId carries the error text.
     */
    void loginCallback(String userId, Integer code);

    void logoutCallback();

    void receiveVoiceMsg(VoiceMessage message);

    void onSendAudioMessageCallBack(Long requestID, Integer errorcode, String text, String audioPath, Integer audioTime,
                                    Integer sendTime, Boolean isForbidRoom, Integer reasonType, Long forbidEndTime);

    void onDownloadCallBack(Integer errorcode, VoiceMessage message, String savePath);

    /**
     * Reports the stopped speech with its error code, message id, file URL, duration, file size,
     * local path and text.
     */
    void OnStopAudioSpeechStatusCallBack(Integer errorcode, Long msgId, String fileUrl, Integer duration, Integer fileSize,
                                         String path, String text);

    void onDownloadByUrlCallBack(Integer errorcode, String fileUrl, String savePath);
}
