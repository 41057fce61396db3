/*
 * A voice plugin extends this and overrides the calls it supports; any call it leaves alone
 * returns without effect, so no result for it reaches the VoiceCallback.
 */
package com.meltevia.integrate.adapter;

import android.app.Activity;

import com.meltevia.integrate.callback.VoiceCallback;

/**
 * Base of the voice plugin, with no-op defaults. Results go to the VoiceCallback given to
 * initVoice.
 */
public abstract class PocketVoiceAdapter {

	public void initVoice(Activity activity, VoiceCallback voiceCallback) {
	}

	/**
	 * recvId and chatType stand where VoiceSDK's startRecordAudioMessage has channelId and
	 * channelType.
	 */
	public void startRecordAudioMessage(String recvId, int chatType, String extraText, boolean recognizeText,
										boolean isOpenOnlyRecognizeText) {
	}

	public void startRecordAudio(String channelId, int channelType) {
	}

	public void stopAndSendAudio(String extraText) {
	}

	public void stopAndSendAudioMessage() {
	}

	public void cancelRecordAudio() {
	}

	/**
	 * serial sits where VoiceSDK.downloadVoice has its long msgId.
	 */
	public void downloadAudioMessage(long serial, String savePath) {
	}

	public void startPlayAudio(String filePath) {
	}

	public void stopPlayAudio() {
	}

	public void login(String userId, String password, String token) {
	}

	public void logout() {
	}

	public void joinChatRoom(String chatroomId) {
	}

	public void leaveChatRoom(String chatroomId) {
	}

	/**
	 * enableTranscribe stands where VoiceSDK.startAudioSpeech has recognitionMode.
	 */
	public void startAudioSpeech(boolean enableTranscribe) {
	}

	public void stopAudioSpeech() {
	}

	public void downloadFileByUrl(String url, String savePath) {
	}
}
