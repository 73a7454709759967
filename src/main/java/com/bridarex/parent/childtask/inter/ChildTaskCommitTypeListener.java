/*
 * Callbacks fired when the user picks audio, video or image submission for a child task, or
 * toggles syncing to the class circle.
 */
package com.bridarex.parent.childtask.inter;

public interface ChildTaskCommitTypeListener {
    //点击上传播客
    void onClickAudioType(boolean isShowDialog);
    //点击上传视频
    void onClickVideoType(boolean isShowDialog,int uploadType);
    //点击上传图片
    void onClickImagType(boolean isShowDialog, int connect);
    //是否同步到班级圈
    void onClickSynchronousClass(boolean checked);
}
