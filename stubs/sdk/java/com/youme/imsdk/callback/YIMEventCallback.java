package com.youme.imsdk.callback;

import com.youme.imsdk.YIMMessage;
import com.youme.imsdk.internal.SendVoiceMsgInfo;
import com.youme.imsdk.internal.SpeechMessageInfo;

/**
 * Stand-in for YouMe IM: the answers of YIMClient. Not YouMe's SDK. An error code 0 is success.
 */
public interface YIMEventCallback {

    interface ResultCallback<T> {
        void onSuccess(T result);

        void onFailed(int errorCode, T result);
    }

    interface OperationCallback {
        void onSuccess();

        void onFailed(int errorCode);
    }

    interface MessageEventCallback {
        void onRecvNewMessage(int chatType, String targetId);

        void onRecvMessage(YIMMessage message);

        void onGetRecognizeSpeechText(int requestId, long errorCode, String text);

        void onRecordVolume(float volume);
    }

    interface AutoDownloadVoiceCallback {
        void onAutoDownload(int errorCode, YIMMessage message, String savePath);
    }

    interface AudioMsgEventCallback {
        void onStartSendAudioMessage(long requestId, int errorCode, String text, String audioPath, int audioTime);

        void onSendAudioMessageStatus(int errorCode, SendVoiceMsgInfo info);
    }

    interface DownloadFileCallback {
        void onDownload(int errorCode, YIMMessage message, String savePath);
    }

    interface SpeechEventCallback {
        void onStopAudioSpeechStatus(int errorCode, SpeechMessageInfo info);
    }

    interface DownloadByUrlCallback {
        void onDownloadByUrl(int errorCode, String fromUrl, String savePath, int extraData);
    }
}
