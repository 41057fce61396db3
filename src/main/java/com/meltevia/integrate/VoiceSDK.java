/*
 * Lazily created singleton whose methods each forward their arguments unchanged to the
 * PocketVoiceComponent singleton, keeping no state here. initVoice is the only call here that
 * passes a VoiceCallback to the component. Recording, playback, chat rooms, login and downloads
 * all follow the same one-line pattern.
 */
package com.meltevia.integrate;

import android.app.Activity;

import com.meltevia.integrate.callback.VoiceCallback;
import com.meltevia.integrate.component.PocketVoiceComponent;

/**
 * The voice calls of MelteviaSDK, handed to the voice component. Results come back on the
 * VoiceCallback given to initVoice.
 */
public class VoiceSDK {
    private static VoiceSDK instance;

    /**
     * synchronized makes concurrent first calls share one instance.
     */
    public static synchronized VoiceSDK getInstance() {
        if (instance == null) {
            instance = new VoiceSDK();
        }
        return instance;
    }

    public void initVoice(Activity activity, VoiceCallback voiceCallback) {
        PocketVoiceComponent.getInstance().initVoice(activity, voiceCallback);
    }

    public void downloadVoice(long msgId, String savePath) {
        // Reaches the component under another name, downloadAudioMessage, with the message id and
        // target path unchanged.
        PocketVoiceComponent.getInstance().downloadAudioMessage(msgId, savePath);
    }

    /**
     * Takes the extra text when recording starts, whereas stopAndSendAudio takes it when recording
     * ends; both recognition flags pass through as given.
     */
    public void startRecordAudioMessage(String channelId, int channelType, String extraText, boolean recognizeText,
                                        boolean isOpenOnlyRecText) {
        PocketVoiceComponent.getInstance().startRecordAudioMessage(channelId, channelType, extraText, recognizeText,
                isOpenOnlyRecText);
    }

    public void startRecordAudio(String channelId, int channelType) {
        PocketVoiceComponent.getInstance().startRecordAudio(channelId, channelType);
    }

    public void stopAndSendAudio(String extraText) {
        PocketVoiceComponent.getInstance().stopAndSendAudio(extraText);
    }

    public void stopAndSendAudioMessage() {
        PocketVoiceComponent.getInstance().stopAndSendAudioMessage();
    }

    public void joinChatRoom(String channelId) {
        PocketVoiceComponent.getInstance().joinChatRoom(channelId);
    }

    public void leaveChatRoom(String channelId) {
        PocketVoiceComponent.getInstance().leaveChatRoom(channelId);
    }

    public void cancelRecordAudio() {
        PocketVoiceComponent.getInstance().cancelRecordAudio();
    }

    public void startPlayAudio(String path) {
        PocketVoiceComponent.getInstance().startPlayAudio(path);
    }

    public void stopPlayAudio() {
        PocketVoiceComponent.getInstance().stopPlayAudio();
    }

    public void login(String account, String password, String token) {
        // This login goes only to the voice component; it does not touch MelteviaState.
        PocketVoiceComponent.getInstance().login(account, password, token);
    }

    public void logout() {
        PocketVoiceComponent.getInstance().logout();
    }

    public void startAudioSpeech(boolean recognitionMode) {
        PocketVoiceComponent.getInstance().startAudioSpeech(recognitionMode);
    }

    public void stopAudioSpeech() {
        PocketVoiceComponent.getInstance().stopAudioSpeech();
    }

    /**
     * Fetches any URL into savePath, unlike downloadVoice, which works from a message id.
     */
    public void downloadFileByUrl(String downloadUrl, String savePath) {
        PocketVoiceComponent.getInstance().downloadFileByUrl(downloadUrl, savePath);
    }
}
