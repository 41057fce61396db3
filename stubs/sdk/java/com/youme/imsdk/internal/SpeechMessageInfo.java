package com.youme.imsdk.internal;

/**
 * Stand-in for YouMe IM: a recorded speech, where it is kept and how long it is. Not YouMe's SDK.
 */
public class SpeechMessageInfo {

    private final long requestId;
    private final String downloadUrl;
    private final int duration;
    private final int fileSize;
    private final String localPath;
    private final String text;

    public SpeechMessageInfo(long requestId, String downloadUrl, int duration, int fileSize, String localPath, String text) {
        this.requestId = requestId;
        this.downloadUrl = downloadUrl;
        this.duration = duration;
        this.fileSize = fileSize;
        this.localPath = localPath;
        this.text = text;
    }

    public long getRequestID() {
        return requestId;
    }

    public String getDownloadURL() {
        return downloadUrl;
    }

    public int getDuration() {
        return duration;
    }

    public int getFileSize() {
        return fileSize;
    }

    public String getLocalPath() {
        return localPath;
    }

    public String getText() {
        return text;
    }
}
