/*
 * Wraps the YIMClient singleton behind ILogin and IMessage. initVoice sets up the client and
 * registers message and auto-download listeners, and the other methods forward login, chat room,
 * recording, playback, speech and download calls to the client. Results that arrive on client
 * callbacks are logged. Results for login, logout, received messages, downloads, send status,
 * speech stop and URL downloads are also passed to the one VoiceCallback stored by
 * registerVoiceCallback. Incoming YIMMessage objects go through getVoiceMessage before being
 * handed on. Those callbacks call mVoiceCallback directly, so registerVoiceCallback needs to run
 * before any client event arrives.
 */
package com.renlara.sdk.voice.manager;

import android.app.Activity;
import android.util.Log;

import com.meltevia.integrate.bean.MessageBodyAudio;
import com.meltevia.integrate.bean.VoiceMessage;
import com.meltevia.integrate.callback.VoiceCallback;
import com.renlara.logcat.LogUtil;
import com.renlara.sdk.voice.interfaces.ILogin;
import com.renlara.sdk.voice.interfaces.IMessage;
import com.youme.imsdk.YIMClient;
import com.youme.imsdk.YIMMessage;
import com.youme.imsdk.YIMMessageBodyAudio;
import com.youme.imsdk.callback.YIMEventCallback;
import com.youme.imsdk.internal.ChatRoom;
import com.youme.imsdk.internal.SendVoiceMsgInfo;
import com.youme.imsdk.internal.SpeechMessageInfo;

public class VoiceManager implements ILogin, IMessage {

    private static VoiceManager instance;
    /**
     * Receives every result forwarded from client callbacks. Only registerVoiceCallback sets it,
     * and each call replaces the previous one, so only the last registered callback gets events.
     */
    private VoiceCallback mVoiceCallback;

    private VoiceManager() {}

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static VoiceManager getInstance() {
        if (instance == null) {
            instance = new VoiceManager();
        }
        return instance;
    }

    /**
     * Initializes the client with the app key, secret and server zone, then registers the
     * listeners. Of these hooks, only onRecvMessage forwards anything; the others only log.
     */
    public void initVoice(Activity activity, String strAppKey, String strSecret, int serverZone) {
        YIMClient.getInstance().init(activity, strAppKey, strSecret, serverZone);

        YIMClient.getInstance().registerMsgEventCallback(new YIMEventCallback.MessageEventCallback() {
            @Override
            public void onRecvNewMessage(int type, String strFromWhichChatRoom) {
                LogUtil.d("on recv new message, " + type);
            }

            //接收新消息回调
            @Override
            public void onRecvMessage(YIMMessage msg) {
                // The result is null only when msg itself is null. In that case the message is
                // dropped and nothing reaches mVoiceCallback.
                VoiceMessage message = getVoiceMessage(msg);
                if (message == null) {
                    return;
                }
                LogUtil.d("on recv message, " + message.getMsgId() + ", path: " + message.getSavePath());
                mVoiceCallback.receiveVoiceMsg(message);
            }

            @Override
            public void onGetRecognizeSpeechText(int requestID, long errorCode, String strRecognizeText) {
                LogUtil.d("onGetRecognizeSpeechText, " + requestID);
            }

            @Override
            public void onRecordVolume(float volume) {
                LogUtil.d("onRecordVolume, " + volume);
            }
        });

        // Auto-download results are only logged and never reach mVoiceCallback.
        YIMClient.getInstance().registerAutoDownloadCallback(new YIMEventCallback.AutoDownloadVoiceCallback() {
            @Override
            public void onAutoDownload(int code, YIMMessage message, String strAudioSavePath) {
                LogUtil.d("on auto download, " + code);
            }
        });
    }

    /**
     * Copies the header fields first. If the body is not audio, the message is returned without a
     * body. Otherwise only the audio's time, param and text are copied.
     */
    private VoiceMessage getVoiceMessage(YIMMessage message) {
        VoiceMessage msg = new VoiceMessage();
        // The null check runs after msg is created; callers treat the null return as "skip
        // forwarding".
        if (message == null) {
            Log.e("YMVOICE ", "YIMMessage is null");
            return null;
        }
        msg.setChatType(message.getChatType());
        msg.setCreateTime(message.getCreateTime());
        msg.setDistance(message.getDistance());
        msg.setMsgId(message.getMessageID());
        msg.setReceiveId(message.getReceiveID());
        msg.setSenderId(message.getSenderID());

        MessageBodyAudio body = new MessageBodyAudio();
        if (!(message.getMessageBody() instanceof YIMMessageBodyAudio)) {
            return msg;
        }
        YIMMessageBodyAudio bodyAudio = (YIMMessageBodyAudio) message.getMessageBody();
        body.setAudioTime(bodyAudio.getAudioTime());
        body.setParam(bodyAudio.getParam());
        body.setText(bodyAudio.getText());
        msg.setMessageBody(body);

        return msg;
    }

    @Override
    public void login(String userId, String userName, String userToken) {
        // On success the SDK user id is passed with code 0. On failure the error message takes the
        // same first argument and the error code is passed, so the receiver has to read the code
        // to know what the string is.
        YIMClient.getInstance().login(userId, userName, userToken, new YIMEventCallback.ResultCallback<String>() {
            @Override
            public void onSuccess(String yUserID) {
                LogUtil.d("yim login succeed: " + yUserID);
                mVoiceCallback.loginCallback(yUserID, 0);
            }

            @Override
            public void onFailed(int errcode, String errMsg) {
                LogUtil.d("yim login failed,  " + errcode + ", " + errMsg);
                mVoiceCallback.loginCallback(errMsg, errcode);
            }
        });
    }

    /**
     * Joining and leaving chat rooms report only to the log; no VoiceCallback method is called for
     * either outcome.
     */
    public void joinChatRoom(String gid) {
        YIMClient.getInstance().joinChatRoom(gid, new YIMEventCallback.ResultCallback<ChatRoom>() {
            @Override
            public void onSuccess(ChatRoom chatRoom) {
                //成员进入频道回调
                LogUtil.d("进入频道：" + chatRoom.groupId);
            }

            @Override
            public void onFailed(int errcode, ChatRoom chatRoom) {
                LogUtil.d("进入频道失败, errcode: " + errcode);
            }
        });
    }

    public void leaveChatRoom(String gid) {
        YIMClient.getInstance().leaveChatRoom(gid, new YIMEventCallback.ResultCallback<ChatRoom>() {
            @Override
            public void onSuccess(ChatRoom chatRoom) {
                LogUtil.d("离开频道：" + chatRoom.groupId);
            }

            @Override
            public void onFailed(int errcode, ChatRoom chatRoom) {
                LogUtil.d("离开频道失败, errcode: " + errcode);
            }
        });
    }

    @Override
    public void logout() {
        // Only success is forwarded to logoutCallback; a failed logout is logged with its code and
        // the callback is not told.
        YIMClient.getInstance().logout(new YIMEventCallback.OperationCallback() {
            @Override
            public void onSuccess() {
                //登出成功回调
                LogUtil.d("登出成功");
                mVoiceCallback.logoutCallback();
            }

            @Override
            public void onFailed(int errcode) {
                //登出失败回调，错误码
                LogUtil.d("登出失败， " + errcode);

            }
        });
    }

    @Override
    public void downloadAudioMessage(long requestId, String strSavePath) {
        LogUtil.d("download audio message: " + requestId + ", " + strSavePath);
        // The error code and save path are passed through unchanged with the converted message. If
        // the client hands back a null message, nothing is forwarded, whatever the error code.
        YIMClient.getInstance().downloadAudioMessage(requestId, strSavePath, new YIMEventCallback.DownloadFileCallback() {
            @Override
            public void onDownload(int errorCode, YIMMessage msg, String strAudioSavePath) {
                //语音文件下载回调
                LogUtil.d("download audio message , " + errorCode + ", " + strAudioSavePath);
                VoiceMessage message = getVoiceMessage(msg);
                if (message == null) {
                    return;
                }
                mVoiceCallback.onDownloadCallBack(errorCode, message, strAudioSavePath);
            }
        });
    }

    @Override
    public void startPlayAudio(String strAudioSavePath) {
        // Playback success and failure are only logged; callers get no notification through
        // VoiceCallback.
        YIMClient.getInstance().startPlayAudio(strAudioSavePath, new YIMEventCallback.ResultCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtil.d("play audio succeed, " + result);

            }

            @Override
            public void onFailed(int errorcode, String errMsg) {
                LogUtil.d("play audio failed, " + errorcode + ", " + errMsg);
            }
        });
    }

    @Override
    public void startRecordAudioMessage(String receiveID, int chatType, String extraText,
                                        boolean recognizeSpeech, boolean isOnlyRecognizeSpeech) {
        //2. 开始录制语音
        LogUtil.d("start record audio message，" + "recvId： " + receiveID + ", chatType： " + chatType + ", extraText： " + extraText + ", recognizeText: " + recognizeSpeech + ", isOpenOnlyRecognizeText: " + isOnlyRecognizeSpeech);
        // All five arguments pass straight to the client; the recording is finished by
        // stopAndSendAudio or dropped by cancelRecordAudio.
        YIMClient.getInstance().startRecordAudioMessage(receiveID, chatType, extraText, recognizeSpeech, isOnlyRecognizeSpeech);
    }

    @Override
    public void startRecordAudio(String channelId, int channelType) {
        LogUtil.d("start record audio， " + channelId + ", " + channelType);
        // Fixed form of recording: empty extra text, speech recognition on, and not
        // recognition-only.
        YIMClient.getInstance().startRecordAudioMessage(channelId, channelType, "", true, false);
    }

    @Override
    public void stopPlayAudio() {
        LogUtil.d("stop play audio");
        //停止播放
        YIMClient.getInstance().stopPlayAudio();
    }

    @Override
    public void stopAndSendAudio(String message) {
        //3.录制结束并发送消息
        YIMClient.getInstance().stopAndSendAudioMessage(new YIMEventCallback.AudioMsgEventCallback() {
            @Override
            public void onStartSendAudioMessage(long requestID, int errorcode, String strText, String strAudioPath, int audioTime) {
                //开始发送语音回调
                LogUtil.d("on start send audio message");
            }

            @Override
            public void onSendAudioMessageStatus(int errorcode, SendVoiceMsgInfo sendVoiceMsgInfo) {
                //语音消息发送状态回调
                LogUtil.d("on send audio message status, " + errorcode);
                // Fields of sendVoiceMsgInfo are unpacked into separate arguments along with the
                // error code; the last argument is always 0L here.
                mVoiceCallback.onSendAudioMessageCallBack(sendVoiceMsgInfo.getRequestId(), errorcode, sendVoiceMsgInfo.getText(), sendVoiceMsgInfo.getLocalPath(), sendVoiceMsgInfo.getDuration(), sendVoiceMsgInfo.getSendTime(), sendVoiceMsgInfo.getIsForbidRoom(), sendVoiceMsgInfo.getReasonType(), 0L);
            }
        });
    }

    @Override
    public void stopAndSendAudioMessage() {
        // Same stop-and-send path, delegating with a null message.
        stopAndSendAudio(null);
    }

    @Override
    public void cancelRecordAudio() {
        LogUtil.d("cancel record audio ");
        // Drops the recording in progress through the client instead of sending it.
        YIMClient.getInstance().cancleAudioMessage();
    }

    @Override
    public void startAudioSpeech(boolean openSpeechToText) {

        LogUtil.d("start audio speech");
        YIMClient.getInstance().startAudioSpeech(openSpeechToText);
    }

    @Override
    public void stopAudioSpeech() {
        // The stop result is unpacked from sm into separate arguments, with the error code first.
        YIMClient.getInstance().stopAudioSpeech(new YIMEventCallback.SpeechEventCallback() {
            @Override
            public void onStopAudioSpeechStatus(int errorCode, SpeechMessageInfo sm) {

                LogUtil.d("on stop audio speech status, " + errorCode);
                mVoiceCallback.OnStopAudioSpeechStatusCallBack(errorCode, sm.getRequestID(), sm.getDownloadURL(), sm.getDuration(), sm.getFileSize(), sm.getLocalPath(), sm.getText());
            }
        });
    }

    @Override
    public void downloadFileByUrl(String fileUrl, String strSavePath) {

        // The callback's extraData is not forwarded; only the error code, source URL and save path
        // reach mVoiceCallback.
        YIMClient.getInstance().downloadFileByUrl(fileUrl, strSavePath, 1, new YIMEventCallback.DownloadByUrlCallback() {
            @Override
            public void onDownloadByUrl(int errorCode, String fromUrl, String strAudioSavePath, int extraData) {
                LogUtil.d("on download by url, " + errorCode);
                mVoiceCallback.onDownloadByUrlCallBack(errorCode, fromUrl, strAudioSavePath);
            }
        });
    }

    /**
     * Needs to be called before login or any recording, since the client callbacks use the stored
     * reference directly.
     */
    public void registerVoiceCallback(VoiceCallback voiceCallback) {
        mVoiceCallback = voiceCallback;
    }
}
