/*
 * Connects the callbacks of one upload task to a PostPresent so the UI can follow a post being
 * published. preStart adds this listener to the task and tells the presenter that publishing
 * began, and start asks the shared UploadManager to run the task by its id. Progress, completion
 * and both cancel and failure are then forwarded to the presenter, and each forward is skipped
 * when the presenter is null.
 */
package com.bridarex.community.ui.listeners;

import android.util.Log;

import com.bridarex.community.presenter.PostPresent;
import com.bridarex.modelex.FeedInfo;
import com.bridarex.utils.Upload.UploadManager;
import com.bridarex.utils.Upload.UploadTask;
import com.bridarex.utils.Upload.UploadTaskListener;

public class PostUploadListener implements UploadTaskListener {

    private final PostPresent mPostPresent;

    public PostUploadListener(PostPresent postPresent) {
        this.mPostPresent = postPresent;
    }

    public void start(UploadTask toUpLoadTask) {
        // The task is started through the manager singleton by its id, not through the task object
        // itself.
        UploadManager.getUploadManager().start(toUpLoadTask.getTaskId());
    }

    /**
     * description：在上传准备阶段加入listener
     */

    public void preStart(UploadTask toUpLoadTask) {
        // Callbacks reach this listener only after this registration, so preStart has to run
        // before the task produces any events.
        toUpLoadTask.addListener(this);

        // The presenter may be null; each presenter call in this class is guarded the same way, so
        // only logging happens then.
        if (mPostPresent != null) {
            mPostPresent.publishPostStart();
        }

        Log.d("listener", "preStart--发布开始" + toUpLoadTask.getTaskId());
    }

    @Override
    public void onStart(UploadTask uploadTask) {
        Log.d("listener", "onStart--发布开始" + uploadTask.getTaskId());
    }

    @Override
    public void onUploading(UploadTask uploadTask) {
        Log.d("listener", "发布中" + uploadTask.getTaskId());
    }

    @Override
    public void onCancel(UploadTask uploadTask) {
        Log.d("listener", "发布取消" + uploadTask.getTaskId());

        if (mPostPresent != null) {
            // A cancel is reported to the presenter with the same error call that a failure uses.
            mPostPresent.publishPostError();
        }
    }

    @Override
    public void onCompleted(UploadTask uploadTask) {
        Log.d("listener", "发布完成" + uploadTask.getTaskId());

        // The task's attachment is expected to be a FeedInfo; any other non-null type throws
        // ClassCastException here.
        FeedInfo feedInfo = (FeedInfo) uploadTask.getAttachment();

        if (mPostPresent != null) {
            mPostPresent.publishPostSuccess(feedInfo);
        }
    }

    @Override
    public void onFailed(UploadTask uploadTask, int code, String error) {
        Log.d("listener", "发布失败" + uploadTask.getTaskId() + "--" + code);

        if (mPostPresent != null) {
            mPostPresent.publishPostError();
        }
    }

    @Override
    public void onProcess(UploadTask uploadTask, double progress) {
        Log.d("listener", "发布中" + uploadTask.getTaskId() + "--" + progress);

        if (mPostPresent != null) {
            // The progress value is passed on unchanged, with no scaling or rounding.
            mPostPresent.publishPostUploading(progress);
        }
    }
}
