package com.renlara.sdk.voice.interfaces;

public interface IMessage {
    void downloadAudioMessage(long requestId, String savePath);

    void startPlayAudio(String audioPath);

    void startRecordAudioMessage(String receiveId, int chatType, String extraText, boolean recognizeSpeech,
                                 boolean isOnlyRecognizeSpeech);

    void startRecordAudio(String channelId, int channelType);

    void stopPlayAudio();

    void stopAndSendAudio(String message);

    void stopAndSendAudioMessage();

    void cancelRecordAudio();

    void startAudioSpeech(boolean openSpeechToText);

    void stopAudioSpeech();

    void downloadFileByUrl(String fileUrl, String savePath);
}
