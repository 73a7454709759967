/*
 * Compresses a video into a new MP4 through a native editor that each instance creates lazily.
 * zoomVideo records the output path. getProgress and cancelZoomVideo act on that same editor, and
 * releaseVideoEdit frees it so the next zoom creates a fresh one.
 */
package com.bridarex.im.upload.utils;

import android.text.TextUtils;

import com.ralrenia.Videoedit;
import com.bridarex.chat.util.ChatUtils;

import java.io.File;
import java.util.UUID;

/**
 * VideoUtils
 */

public class VideoUtils {
    private Videoedit videoedit;
    //视频大于30M则进行压缩
    public static final long VIDEO_COMPRESS_FILE_SIZE = 30 * 1024 * 1024;

    private String path;

    public synchronized boolean zoomVideo(String videoPath){
        boolean result = false;
        // Each call targets a new UUID-named file in the chat storage folder, replacing the path
        // kept from any earlier call.
        String toPath = ChatUtils.getOriginalStoragePath() + File.separator+ UUID.randomUUID().toString() + ".mp4";
        if(!TextUtils.isEmpty(videoPath) && !TextUtils.isEmpty(toPath)){
            path = toPath;
            if(videoedit == null){
                videoedit = new Videoedit();
            }
            int scaleVideoAppendEffect = videoedit.scaleVideoAppendEffect(videoPath, toPath, 960, 540, -1.0F, -1.0F);
            // A non-negative editor result counts as success; getPath then names the output file.
            result = scaleVideoAppendEffect >=0;
        }
        return result;
    }

    public int getProgress(){
        return videoedit.getProgressCurTask();
    }

    public String getPath(){
        return path;
    }

    /**
     * Cancels the running scale and releases the editor, so getProgress needs another zoomVideo
     * call first, because the editor field is null afterwards.
     */
    public void cancelZoomVideo(){
        videoedit.cancelScaleVideo();
        releaseVideoEdit();
    }

    public synchronized void releaseVideoEdit(){
        if(videoedit != null){
            videoedit.release();
            videoedit = null;
        }
    }

}
