package com.youme.imsdk;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.youme.imsdk.callback.YIMEventCallback;
import com.youme.imsdk.internal.ChatRoom;
import com.youme.imsdk.internal.SendVoiceMsgInfo;
import com.youme.imsdk.internal.SpeechMessageInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for YouMe IM, voice messages in chat rooms. Not YouMe's SDK: no IM server is reached,
 * and no speech is recognised. It is one client on its own: it logs in, joins rooms, and records
 * voice with the microphone (MediaRecorder, AAC in an .m4a file in the cache folder). A message
 * sent to a room is delivered back to this client under the id it was sent with, and that id
 * downloads (copies) its audio. Answers come on the main thread; error code 0 is success.
 */
public class YIMClient {

    static final int NOT_INITIALISED = 1;
    static final int NOT_LOGGED_IN = 2;
    static final int NOT_IN_ROOM = 3;
    static final int NOT_RECORDED = 4;
    static final int NO_SUCH_MESSAGE = 5;
    static final int IO_FAILED = 6;

    private static YIMClient instance;

    private final Handler main = new Handler(Looper.getMainLooper());
    private Context context;
    private String userId;
    private final Set<String> rooms = new HashSet<>();
    private final Map<Long, YIMMessage> messages = new HashMap<>();
    private final Map<Long, File> audio = new HashMap<>();
    private YIMEventCallback.MessageEventCallback messageCallback;
    private long lastId = System.currentTimeMillis();

    private MediaRecorder recorder;
    private File recording;
    private long recordStart;
    private String receiveId;
    private int chatType;
    private String extra;
    private MediaPlayer player;

    public static synchronized YIMClient getInstance() {
        if (instance == null) {
            instance = new YIMClient();
        }
        return instance;
    }

    /** The app key, secret and server zone name a YouMe account: this stand-in has none. */
    public void init(Context context, String appKey, String secret, int serverZone) {
        this.context = context.getApplicationContext();
    }

    public void registerMsgEventCallback(YIMEventCallback.MessageEventCallback callback) {
        messageCallback = callback;
    }

    /** Audio is downloaded only when asked: nothing is downloaded on its own to report. */
    public void registerAutoDownloadCallback(YIMEventCallback.AutoDownloadVoiceCallback callback) {
    }

    public void login(String userId, String password, String token, YIMEventCallback.ResultCallback<String> callback) {
        if (context == null) {
            main.post(() -> callback.onFailed(NOT_INITIALISED, "init first"));
            return;
        }
        this.userId = userId;
        main.post(() -> callback.onSuccess(userId));
    }

    public void logout(YIMEventCallback.OperationCallback callback) {
        if (userId == null) {
            main.post(() -> callback.onFailed(NOT_LOGGED_IN));
            return;
        }
        userId = null;
        rooms.clear();
        main.post(callback::onSuccess);
    }

    public void joinChatRoom(String roomId, YIMEventCallback.ResultCallback<ChatRoom> callback) {
        ChatRoom room = new ChatRoom(roomId);
        if (userId == null) {
            main.post(() -> callback.onFailed(NOT_LOGGED_IN, room));
            return;
        }
        rooms.add(roomId);
        main.post(() -> callback.onSuccess(room));
    }

    public void leaveChatRoom(String roomId, YIMEventCallback.ResultCallback<ChatRoom> callback) {
        ChatRoom room = new ChatRoom(roomId);
        if (!rooms.remove(roomId)) {
            main.post(() -> callback.onFailed(NOT_IN_ROOM, room));
            return;
        }
        main.post(() -> callback.onSuccess(room));
    }

    /** Records a voice message for receiveId (a room when chatType is 2); extra goes with it. */
    public void startRecordAudioMessage(String receiveId, int chatType, String extra,
                                        boolean recognizeSpeech, boolean onlyRecognizeSpeech) {
        this.receiveId = receiveId;
        this.chatType = chatType;
        this.extra = extra;
        startRecording();
    }

    public void stopAndSendAudioMessage(YIMEventCallback.AudioMsgEventCallback callback) {
        long id = ++lastId;
        File file = recording;
        int seconds = stopRecording();
        int code = seconds < 0 ? NOT_RECORDED
                : userId == null ? NOT_LOGGED_IN
                : chatType == 2 && !rooms.contains(receiveId) ? NOT_IN_ROOM : 0;
        String path = file == null ? "" : file.getPath();
        int now = (int) (System.currentTimeMillis() / 1000);
        SendVoiceMsgInfo info = new SendVoiceMsgInfo(id, "", path, Math.max(seconds, 0), now);
        main.post(() -> {
            callback.onStartSendAudioMessage(id, code, "", path, info.getDuration());
            callback.onSendAudioMessageStatus(code, info);
        });
        if (code != 0) {
            return;
        }
        YIMMessage message = new YIMMessage(id, chatType, receiveId, userId, now,
                new YIMMessageBodyAudio(seconds, extra, ""));
        messages.put(id, message);
        audio.put(id, file);
        if (messageCallback != null) {
            main.post(() -> messageCallback.onRecvMessage(message));
        }
    }

    public void cancleAudioMessage() {
        File file = recording;
        stopRecording();
        if (file != null) {
            file.delete();
        }
    }

    public void downloadAudioMessage(long messageId, String savePath, YIMEventCallback.DownloadFileCallback callback) {
        YIMMessage message = messages.get(messageId);
        if (message == null) {
            main.post(() -> callback.onDownload(NO_SUCH_MESSAGE, null, savePath));
            return;
        }
        String from = Uri.fromFile(audio.get(messageId)).toString();
        copy(from, savePath, code -> callback.onDownload(code, message, savePath));
    }

    public void startPlayAudio(String path, YIMEventCallback.ResultCallback<String> callback) {
        stopPlayAudio();
        player = new MediaPlayer();
        try {
            player.setDataSource(path);
            player.setOnCompletionListener(done -> callback.onSuccess(path));
            player.prepare();
            player.start();
        } catch (IOException | RuntimeException e) {
            stopPlayAudio();
            main.post(() -> callback.onFailed(IO_FAILED, path));
        }
    }

    public void stopPlayAudio() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    /** Records speech on its own, outside any chat. */
    public void startAudioSpeech(boolean speechToText) {
        startRecording();
    }

    public void stopAudioSpeech(YIMEventCallback.SpeechEventCallback callback) {
        long id = ++lastId;
        File file = recording;
        int seconds = stopRecording();
        SpeechMessageInfo info = seconds < 0
                ? new SpeechMessageInfo(id, "", 0, 0, "", "")
                : new SpeechMessageInfo(id, Uri.fromFile(file).toString(), seconds, (int) file.length(), file.getPath(), "");
        main.post(() -> callback.onStopAudioSpeechStatus(seconds < 0 ? NOT_RECORDED : 0, info));
    }

    /** extraData of the answer is the file type the call gave. */
    public void downloadFileByUrl(String url, String savePath, int fileType, YIMEventCallback.DownloadByUrlCallback callback) {
        copy(url, savePath, code -> callback.onDownloadByUrl(code, url, savePath, fileType));
    }

    private void startRecording() {
        stopRecording();
        if (context == null) {
            return;
        }
        recording = new File(context.getCacheDir(), "yim/" + (lastId + 1) + ".m4a");
        recording.getParentFile().mkdirs();
        recorder = new MediaRecorder();
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        recorder.setOutputFile(recording.getPath());
        try {
            recorder.prepare();
            recorder.start();
            recordStart = SystemClock.elapsedRealtime();
        } catch (IOException | RuntimeException e) {
            recorder.release();
            recorder = null;
        }
    }

    /** Seconds recorded, at least 1, or -1 when nothing was being recorded or the recorder failed. */
    private int stopRecording() {
        if (recorder == null) {
            recording = null;
            return -1;
        }
        int seconds;
        try {
            recorder.stop();
            seconds = (int) Math.max(1, (SystemClock.elapsedRealtime() - recordStart + 500) / 1000);
        } catch (RuntimeException e) {
            seconds = -1;
        }
        recorder.release();
        recorder = null;
        recording = null;
        return seconds;
    }

    private interface Answer {
        void with(int code);
    }

    /** Copies from a URL to a file off the main thread, then answers with 0 or IO_FAILED on it. */
    private void copy(String url, String savePath, Answer answer) {
        new Thread(() -> {
            int code = 0;
            File to = new File(savePath);
            if (to.getParentFile() != null) {
                to.getParentFile().mkdirs();
            }
            try (InputStream in = new URL(url).openStream(); OutputStream out = new FileOutputStream(to)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            } catch (IOException e) {
                code = IO_FAILED;
            }
            int result = code;
            main.post(() -> answer.with(result));
        }).start();
    }
}
