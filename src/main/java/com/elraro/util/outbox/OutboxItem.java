package com.elraro.util.outbox;

import android.text.TextUtils;

import com.elraro.util.QiniuUpload;

import java.util.UUID;

/**
 * One life record waiting in the outbox (OutboxUtil): what the record sends, the local files it
 * uploads first and the upload state that OutboxAdapter / OutboxActivity show.
 * A video path starting with "ob_v_c" still has to be encoded (OutboxUtil.processVideo); the
 * original path stays in filePath, the encoded file replaces videoPath.
 */
public class OutboxItem {

    private static final String PREFIX_VIDEO_ENCODE = "ob_v_c";
    private static final String PREFIX_ORIGINAL = "uoriginal_obu_mp";

    // Kept by OutboxDao (JSON), so it is not final: a reloaded item keeps its id.
    private String id = UUID.randomUUID().toString();
    private int type;
    private String filePath;
    private String videoPath;
    private String localPaths;
    private String content;
    private String voiceAddr;
    private String voiceSize;
    private String voiceDuration;
    private String sendTime;
    private String videoStyle;
    private String markingId;
    private String babyId;
    // PublishLifeRecordActivity hands the clip's start and end (seconds) in these two.
    private float videoSpeed;
    private float videoSpeedAdd;

    private int status;
    private int progress;
    private transient volatile boolean cancelled;
    private int errorCode;
    private String failReason;
    private String uploadedUrls;
    private String encodedPaths;
    private String videoUrl;
    private transient QiniuUpload uploader;

    /** A picture / text record (PublishLifeRecordActivity passes its video path as pairs). */
    public OutboxItem(int type, String pairs, String imagesString, String content, String voiceAddr,
                      String voiceSize, String voiceDuration, String sendTime) {
        this.type = type;
        this.filePath = pairs;
        this.videoPath = pairs;
        this.localPaths = imagesString;
        this.content = content;
        this.voiceAddr = voiceAddr;
        this.voiceSize = voiceSize;
        this.voiceDuration = voiceDuration;
        this.sendTime = sendTime;
    }

    /** A video record. */
    public OutboxItem(int type, String videoPath, String imagesString, String content, String sendTime,
                      String videoStyle, String markingId, String babyId, float videoSpeed, float videoSpeedAdd) {
        this.type = type;
        this.filePath = videoPath;
        this.videoPath = videoPath;
        this.localPaths = imagesString;
        this.content = content;
        this.sendTime = sendTime;
        this.videoStyle = videoStyle;
        this.markingId = markingId;
        this.babyId = babyId;
        this.videoSpeed = videoSpeed;
        this.videoSpeedAdd = videoSpeedAdd;
    }

    public String getId() {
        return id;
    }

    /** The row tag (OutboxAdapter tags each row with the item id). */
    public String getItemId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public String getLocalPaths() {
        return localPaths;
    }

    public String getContent() {
        return content;
    }

    public String getVoiceAddr() {
        return voiceAddr;
    }

    public String getVoiceSize() {
        return voiceSize;
    }

    public String getVoiceDuration() {
        return voiceDuration;
    }

    public String getSendTime() {
        return sendTime;
    }

    public String getMarkingId() {
        return markingId;
    }

    public String getBabyId() {
        return babyId;
    }

    public void setBabyId(String babyId) {
        this.babyId = babyId;
    }

    public float getVideoSpeed() {
        return videoSpeed;
    }

    public float getVideoSpeedAdd() {
        return videoSpeedAdd;
    }

    /** Clip start in seconds (the same value as getVideoSpeed). */
    public float getStartTime() {
        return videoSpeed;
    }

    /** Clip end in seconds (the same value as getVideoSpeedAdd). */
    public float getEndTime() {
        return videoSpeedAdd;
    }

    public boolean isVideo() {
        return !TextUtils.isEmpty(filePath);
    }

    /** A video that still waits for encoding. */
    public boolean needsVideoEncode() {
        return videoPath != null && videoPath.startsWith(PREFIX_VIDEO_ENCODE);
    }

    /** A video that goes (or went) through encoding: encoding is the first half of its progress. */
    public boolean isEncodedVideo() {
        return filePath != null && filePath.startsWith(PREFIX_VIDEO_ENCODE);
    }

    /** Neither a video nor pictures: only the text is sent. */
    public boolean isTextType() {
        return !isVideo() && TextUtils.isEmpty(localPaths);
    }

    public boolean needsNoUpload() {
        return isTextType();
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    /** Progress in percent of the bytes uploaded. */
    public void setUploadedBytes(long uploadedBytes, long totalBytes) {
        this.progress = totalBytes > 0 ? (int) (uploadedBytes * 100 / totalBytes) : 0;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public boolean hasErrorCode() {
        return errorCode != 0;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setFailReason(String failReason) {
        this.failReason = failReason;
    }

    public String getUploadedUrls() {
        return uploadedUrls;
    }

    public void setUploadedUrls(String uploadedUrls) {
        this.uploadedUrls = uploadedUrls;
    }

    public void setEncodedPaths(String encodedPaths) {
        this.encodedPaths = encodedPaths;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    /** The first picture's local file (OutboxAdapter shows it as the row's cover). */
    public String getImageUrl() {
        String paths = localPaths;
        if (TextUtils.isEmpty(paths)) {
            return "";
        }
        if (paths.startsWith(PREFIX_ORIGINAL)) {
            paths = paths.substring(PREFIX_ORIGINAL.length());
        }
        for (String path : paths.split(",")) {
            if (!TextUtils.isEmpty(path)) {
                return path;
            }
        }
        return "";
    }

    /** The image of the record's share page: the first uploaded picture, or a frame of the uploaded video. */
    public String getShareImageUrl() {
        if (isVideo()) {
            return TextUtils.isEmpty(videoUrl) ? "" : videoUrl + "?vframe/jpg/offset/1/rotate/auto";
        }
        if (TextUtils.isEmpty(uploadedUrls)) {
            return "";
        }
        return uploadedUrls.split(",")[0];
    }

    /** The uploaded video (OutboxAdapter asks it for a frame); empty until the upload is done. */
    public String getThumbUrl() {
        return videoUrl;
    }

    public void setUploader(QiniuUpload uploader) {
        this.uploader = uploader;
    }

    /** Before a retry: not cancelled, no error left from the last run. */
    public void resetState() {
        cancelled = false;
        errorCode = 0;
        failReason = null;
    }
}
