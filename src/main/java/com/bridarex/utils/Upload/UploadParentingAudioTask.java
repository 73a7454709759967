/*
 * Uploads the entity's single audio file under a key from getParentingKey. On success it stores
 * the returned key as the audio URL, sets upload state 4 and calls addQuestionAnswer.
 */
package com.bridarex.utils.Upload;

import android.support.annotation.NonNull;

import java.io.File;

/**
 * UploadParentingAudioTask
 * 家长圈音频回答上传类
 *
 */
public class UploadParentingAudioTask extends UploadTask implements ITaskProcess {
    // The file being uploaded (the queue entry; the base uploads it as its current file).
    private UploadFileInfo mUploadFileInfo = null;
    private static final String UPLOAD_PREFIX = "answer";

    public UploadParentingAudioTask(@NonNull String qiniuUrl, @NonNull String qiniuUptoken) {
        initUploader(qiniuUrl, qiniuUptoken);
        setTaskProcessor(this);
        uploadMode = 2;
    }

    @Override
    public void taskProcess() {
        // 先取出大小
        long totalSize = new File(getEntity().getAudioPath()).length();
        mUploadFileInfo = new UploadFileInfo(getEntity().getAudioPath(), totalSize);
        uploadFile(mUploadFileInfo, getParentingKey(UPLOAD_PREFIX));
    }

    @Override
    public void onTaskSucess(String key, String path) {
        getEntity().setAudioUrl(key);
        getUploadPub().setVideoUrl(getTaskId(), key);
        getEntity().setUploadStates(4);
        addQuestionAnswer();
    }

    @Override
    public void onTaskFailure(int errorCode) {
        //失败后的处理可以根据错误码进行分类
    }

    @Override
    public void onTaskProcess(String key, double percent) {
        // With only one file, the file percent is already the overall progress.
        notifyProcess(percent);
        notifyUploading();
    }
}
