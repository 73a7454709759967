/*
 * Wraps one reusable Videoedit for scaling a video, passing 960 and 540 as the size arguments, and
 * keeps a busy flag. Callers claim it with tryStart, run scaleVideo, then clear the flag with
 * finish or cancel. release frees the Videoedit only when not busy, and the next scaleVideo
 * creates a new one.
 */
package com.bridarex.chat.util;

import android.text.TextUtils;

import com.ralrenia.Videoedit;

public class VideoScaleManager {

    public static final int MAX_PROGRESS = 100;

    private static VideoScaleManager instance = null;

    //缩放完成视频的本地路径
    private String outputPath;
    //在当前使用的过程中，其它任务应该放弃执行
    private boolean busy = false;

    private Videoedit videoEdit = null;
    public static VideoScaleManager getInstance(){
        if(instance != null){
            return instance;
        }
        synchronized (VideoScaleManager.class) {
            if(instance == null) {
                instance = new VideoScaleManager();
            }
            return instance;
        }
    }

    /**
     * Does nothing while busy, so a running scale keeps its instance.
     */
    public synchronized void release(){
        if(!busy && videoEdit != null) {
            videoEdit.release();
            videoEdit = null;
        }
    }

    /**
     * 尝试启动视频处理进程
     */
    public synchronized boolean tryStart(){
        // Check and set happen under the object lock, so only one caller at a time gets true.
        if(busy) {
            return false;
        }
        busy = true;
        return true;
    }

    public synchronized void finish(){
        busy = false;
    }

    /**
     * Needs a Videoedit created by an earlier scaleVideo; also clears busy.
     */
    public void cancel() {
        videoEdit.cancelScaleVideo();
        finish();
    }

    public int getVideoDuration(){
        // Same precondition as cancel: scaleVideo must have created the Videoedit.
        return videoEdit.getDuration();
    }

    public String getOutputPath() {
        return outputPath;
    }

    /**
     * 视频尺寸缩放
     */
    public boolean scaleVideo(String inputPath, String outputPath) {
        // 160 * 6 = 960 for the first size argument; the second is 960 * 9 / 16 = 540.
        int maxLength = 160 * 6;
        if (TextUtils.isEmpty(inputPath) || TextUtils.isEmpty(outputPath)) {
            return false;
        }
        // The output path is stored before scaling, whether or not the scale then succeeds.
        this.outputPath = outputPath;
        boolean scaleSuccess;
        if(videoEdit == null) {
            videoEdit = new Videoedit();
        }
        int result = videoEdit.scaleVideoAppendEffect(inputPath, outputPath, maxLength, maxLength * 9 / 16, -1, -1);
        // Any non-negative result counts as success.
        scaleSuccess = result >= 0;
        return scaleSuccess;
    }
}
