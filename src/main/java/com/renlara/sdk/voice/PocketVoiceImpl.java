package com.renlara.sdk.voice;

import android.Manifest;
import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.meltevia.integrate.MelteviaSDK;
import com.meltevia.integrate.adapter.PocketVoiceAdapter;
import com.meltevia.integrate.bean.SDKConfigData;
import com.meltevia.integrate.callback.AskPermissionCallBack;
import com.meltevia.integrate.callback.VoiceCallback;
import com.renlara.logcat.LogUtil;
import com.renlara.network.RequestCallBack;
import com.renlara.sdk.voice.entity.YimLoginEntity;
import com.renlara.sdk.voice.manager.VoiceManager;
import com.renlara.sdk.voice.request.YimTokenRequest;

public class PocketVoiceImpl extends PocketVoiceAdapter {

    private Activity activity;
    private String mAppId;
    private String mPackageId;
    private String mAppKey;
    private String mGameUrl;
    private VoiceCallback mVoiceCallback;

    @Override
    public void initVoice(Activity act, final VoiceCallback voiceCallback) {
        SDKConfigData config = MelteviaSDK.getData(act);
        if (config == null) {
            Log.e("Voice", "no key ,no secret");
            return;
        }
        // Stored only once there is a config, so the null-activity guards stop calls after an
        // init that returned early.
        activity = act;
        String strAppKey = config.getValue("voiceAppKey");
        // Placeholder credentials are used when the key is absent, so init still reaches
        // VoiceManager.
        if (TextUtils.isEmpty(strAppKey)) {
            strAppKey = "YOUR_VOICE_APP_KEY";
        }
        String strSecret = config.getValue("voiceAppSecret");
        if (TextUtils.isEmpty(strSecret)) {
            strSecret = "YOUR_VOICE_APP_SECRET";
        }
        mAppId = config.getValue("appId");
        mPackageId = config.getValue("packageId");
        mAppKey = config.getValue("appKey");
        mGameUrl = config.getValue("gameUrl");
        int serverZone = 0;
        String serverZoneStr = config.getValue("voiceServerZone");
        if (!TextUtils.isEmpty(serverZoneStr)) {
            // A non-numeric voiceServerZone throws NumberFormatException; an absent one leaves
            // zone 0.
            serverZone = Integer.parseInt(serverZoneStr);
        }

        LogUtil.d("init voice appId:" + strAppKey + ", serverZone: " + serverZone);

        // Init runs before the callback is registered.
        VoiceManager.getInstance().initVoice(activity, strAppKey, strSecret, serverZone);
        VoiceManager.getInstance().registerVoiceCallback(voiceCallback);
        mVoiceCallback = voiceCallback;
    }

    @Override
    public void startRecordAudioMessage(final String recvId, final int chatType, final String extraText, final boolean recognizeText, final boolean isOpenOnlyRecognizeText) {
        if (activity == null) {
            return;
        }
        // Recording starts only when the result string is "0". Any other result is just logged.
        // All three permission requests share code 124.
        MelteviaSDK.requestPermission(activity, 124, new String[]{Manifest.permission.RECORD_AUDIO}, new AskPermissionCallBack() {
            @Override
            public void result(String result) {
                LogUtil.e("request permission result: " + result);
                if (result.equals("0")) {
                    VoiceManager.getInstance().startRecordAudioMessage(recvId, chatType, extraText, recognizeText, isOpenOnlyRecognizeText);
                }
            }
        });

    }

    @Override
    public void startRecordAudio(final String channelId, final int channelType) {
        if (activity == null) {
            return;
        }
        MelteviaSDK.requestPermission(activity, 124, new String[]{Manifest.permission.RECORD_AUDIO}, new AskPermissionCallBack() {
            @Override
            public void result(String result) {
                LogUtil.e("request permission result: " + result);
                if (result.equals("0")) {
                    VoiceManager.getInstance().startRecordAudio(channelId, channelType);
                }
            }
        });
    }

    @Override
    public void stopAndSendAudio(String extraText) {
        if (activity == null) {
            return;
        }
        VoiceManager.getInstance().stopAndSendAudio(extraText);
    }

    @Override
    public void stopAndSendAudioMessage() {
        if (activity == null) {
            return;
        }
        VoiceManager.getInstance().stopAndSendAudioMessage();
    }

    @Override
    public void cancelRecordAudio() {
        if (activity == null) {
            return;
        }
        VoiceManager.getInstance().cancelRecordAudio();
    }

    @Override
    public void downloadAudioMessage(long serial, String savePath) {
        if (activity == null) {
            return;
        }
        VoiceManager.getInstance().downloadAudioMessage(serial, savePath);
    }

    @Override
    public void startPlayAudio(String filePath) {
        if (activity == null) {
            return;
        }
        VoiceManager.getInstance().startPlayAudio(filePath);
    }

    @Override
    public void stopPlayAudio() {
        if (activity == null) {
            return;
        }
        VoiceManager.getInstance().stopPlayAudio();
    }

    @Override
    public void login(final String userId, final String password, String token) {
        // userId fills two arguments. The token passed to this method is never used; a token from
        // the game server replaces it.
        YimTokenRequest request = new YimTokenRequest(mGameUrl, userId, userId, mAppId, mPackageId, mAppKey);
        request.enqueue(new RequestCallBack<YimLoginEntity>() {
            @Override
            public void onSuccess(YimLoginEntity entity) {
                LogUtil.d("get yim token succeed, token: " + entity.getYoumiToken());
                VoiceManager.getInstance().login(userId, password, entity.getYoumiToken());
            }

            @Override
            public void onFailure(int code, String message) {
                // VoiceManager login is never called; the game gets the failure as a voice login
                // would report it, the message with the code.
                LogUtil.d("get yim token failed, code: " + code);
                if (mVoiceCallback != null) {
                    mVoiceCallback.loginCallback(message, code);
                }
            }
        });
    }

    @Override
    public void logout() {
        VoiceManager.getInstance().logout();
    }

    @Override
    public void joinChatRoom(String chatroomId) {
        VoiceManager.getInstance().joinChatRoom(chatroomId);
    }

    @Override
    public void leaveChatRoom(String chatroomId) {
        VoiceManager.getInstance().leaveChatRoom(chatroomId);
    }

    @Override
    public void startAudioSpeech(final boolean enableTranscribe) {
        // Unlike the recording calls, there is no null-activity guard here.
        MelteviaSDK.requestPermission(activity, 124, new String[]{Manifest.permission.RECORD_AUDIO}, new AskPermissionCallBack() {
            @Override
            public void result(String result) {
                if (result.equals("0")) {
                    VoiceManager.getInstance().startAudioSpeech(enableTranscribe);
                }
            }
        });
    }

    @Override
    public void stopAudioSpeech() {
        VoiceManager.getInstance().stopAudioSpeech();
    }

    @Override
    public void downloadFileByUrl(String url, String save) {
        VoiceManager.getInstance().downloadFileByUrl(url, save);
    }
}
