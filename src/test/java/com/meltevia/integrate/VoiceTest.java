package com.meltevia.integrate;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.meltevia.integrate.bean.MessageBodyAudio;
import com.meltevia.integrate.bean.VoiceMessage;
import com.meltevia.integrate.callback.VoiceCallback;
import com.meltevia.integrate.helper.SDKHelper;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import standin.AggregationServerTest;
import standin.AggregationSetup;
import standin.MainLooper;
import standin.StandInServer;

public class VoiceTest extends AggregationServerTest {

    /** Records what the game is told. */
    private static class Answers implements VoiceCallback {
        final List<String> told = new ArrayList<>();
        VoiceMessage received;

        @Override
        public void loginCallback(String userId, Integer code) {
            told.add("login " + userId + " " + code);
        }

        @Override
        public void logoutCallback() {
            told.add("logout");
        }

        @Override
        public void receiveVoiceMsg(VoiceMessage message) {
            received = message;
            told.add("received " + message.getMsgId());
        }

        @Override
        public void onSendAudioMessageCallBack(Long requestID, Integer errorcode, String text, String audioPath,
                                               Integer audioTime, Integer sendTime, Boolean isForbidRoom,
                                               Integer reasonType, Long forbidEndTime) {
            told.add("sent " + requestID + " " + errorcode);
        }

        @Override
        public void onDownloadCallBack(Integer errorcode, VoiceMessage message, String savePath) {
        }

        @Override
        public void OnStopAudioSpeechStatusCallBack(Integer errorcode, Long msgId, String fileUrl, Integer duration,
                                                    Integer fileSize, String path, String text) {
        }

        @Override
        public void onDownloadByUrlCallBack(Integer errorcode, String fileUrl, String savePath) {
        }
    }

    @Test
    public void aPlayerLogsInJoinsARoomAndGetsTheVoiceMessageSentThere() {
        Activity activity = AggregationSetup.startApp();
        Answers answers = new Answers();
        MelteviaSDK.initVoice(activity, answers);

        MelteviaSDK.voiceLogin("player-1", "secret", "");
        MainLooper.idleUntil(() -> !answers.told.isEmpty());
        assertEquals(List.of("login player-1 0"), answers.told);
        assertEquals("player-1", server.calls("youmi/userAdd").get(0).param("youmiUserId"));

        MelteviaSDK.joinChatRoom("room-1");
        MelteviaSDK.startRecordAudioMessage("room-1", 2, "hello room", false, false);
        // the lifecycle plugin's answer to the microphone permission
        SDKHelper.askPermissionCallback("0");
        MelteviaSDK.stopAndSendAudioMessage();
        MainLooper.idleUntil(() -> answers.told.size() == 3);

        long sent = Long.parseLong(answers.told.get(1).split(" ")[1]);
        assertEquals("sent " + sent + " 0", answers.told.get(1));
        assertEquals("received " + sent, answers.told.get(2));
        assertEquals("hello room", ((MessageBodyAudio) answers.received.getMessageBody()).getParam());
        assertEquals("player-1", answers.received.getSenderId());
        assertEquals("room-1", answers.received.getReceiveId());

        // a token the game server refuses is a failed voice login, with its message and code
        server.route("extend-abstract/component/youmi/userAdd", call -> StandInServer.Reply.fail(500, "busy"));
        answers.told.clear();
        MelteviaSDK.voiceLogin("player-2", "secret", "");
        MainLooper.idleUntil(() -> !answers.told.isEmpty());
        assertEquals(List.of("login busy 500"), answers.told);
    }
}
