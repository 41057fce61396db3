/*
 * Lazily created singleton forwarding VoiceSDK's calls to one PocketVoiceAdapter. The field starts
 * as an anonymous adapter, so no method checks for null and calls made before init reach its
 * defaults. init replaces it with component 7 only when the factory returns non-null, and a loaded
 * object that does not extend PocketVoiceAdapter fails the cast. No method returns a value; the
 * only result channel passed in here is the VoiceCallback given to initVoice.
 */
package com.meltevia.integrate.component;

import android.app.Activity;

import com.meltevia.integrate.ComponentFactory;
import com.meltevia.integrate.adapter.PocketVoiceAdapter;
import com.meltevia.integrate.callback.VoiceCallback;

/**
 * Hands the voice calls of VoiceSDK to the voice plugin (type 7); without one nothing happens.
 */
public class PocketVoiceComponent {
    private static PocketVoiceComponent instance;
    private PocketVoiceAdapter plugin = new PocketVoiceAdapter() {
    };

    public static synchronized PocketVoiceComponent getInstance() {
        if (instance == null) {
            instance = new PocketVoiceComponent();
        }
        return instance;
    }

    public void init() {
        Object loaded = ComponentFactory.getInstance().initComponent(7);
        if (loaded != null) {
            plugin = (PocketVoiceAdapter) loaded;
        }
    }

    /**
     * The callback is handed over only here; none of the later calls carries a callback of its
     * own.
     */
    public void initVoice(Activity activity, VoiceCallback voiceCallback) {
        plugin.initVoice(activity, voiceCallback);
    }

    /**
     * All five arguments reach the plugin in the same order; recognizeText and
     * isOpenOnlyRecognizeText are separate flags, passed as given.
     */
    public void startRecordAudioMessage(String recvId, int chatType, String extraText, boolean recognizeText,
                                        boolean isOpenOnlyRecognizeText) {
        plugin.startRecordAudioMessage(recvId, chatType, extraText, recognizeText, isOpenOnlyRecognizeText);
    }

    public void startRecordAudio(String channelId, int channelType) {
        plugin.startRecordAudio(channelId, channelType);
    }

    /**
     * stopAndSendAudio takes extra text and stopAndSendAudioMessage takes none; each goes to its
     * own plugin method, never to the other.
     */
    public void stopAndSendAudio(String extraText) {
        plugin.stopAndSendAudio(extraText);
    }

    public void stopAndSendAudioMessage() {
        plugin.stopAndSendAudioMessage();
    }

    public void cancelRecordAudio() {
        plugin.cancelRecordAudio();
    }

    public void downloadAudioMessage(long serial, String savePath) {
        plugin.downloadAudioMessage(serial, savePath);
    }

    public void startPlayAudio(String filePath) {
        plugin.startPlayAudio(filePath);
    }

    public void stopPlayAudio() {
        plugin.stopPlayAudio();
    }

    public void login(String userId, String password, String token) {
        plugin.login(userId, password, token);
    }

    public void logout() {
        plugin.logout();
    }

    public void joinChatRoom(String chatroomId) {
        plugin.joinChatRoom(chatroomId);
    }

    public void leaveChatRoom(String chatroomId) {
        plugin.leaveChatRoom(chatroomId);
    }

    public void startAudioSpeech(boolean enableTranscribe) {
        plugin.startAudioSpeech(enableTranscribe);
    }

    public void stopAudioSpeech() {
        plugin.stopAudioSpeech();
    }

    public void downloadFileByUrl(String url, String savePath) {
        plugin.downloadFileByUrl(url, savePath);
    }
}
