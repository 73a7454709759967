/*
 * Uploads a video for a life record. When the entity asks for a cut, the video is first scaled and
 * trimmed while the shared cut mutex is held. The base class calls taskProcess through the
 * processor registered in the constructor. initVideo prepares the file, or returns false after a
 * failure or a deletion, and only then does uploadFile run. On success the URL is stored, the
 * state is set to 4 and the life record is submitted.
 */
package com.bridarex.utils.Upload;

import android.os.Environment;

import com.ralrenia.Videoedit;
import com.bridarex.R;
import com.bridarex.base.SBApplication;

import java.io.File;
import java.util.UUID;

/**
 * 上传视频TASK
 */

public class UploadVideoTask extends UploadTask implements ITaskProcess {
    private Videoedit mVideoedit = null;
    private ICutVideoMutex mICutVideoMutex;

    /**
     * The mutex comes from CutVideoMutex.getCutVideoMutex, and registering this object as the
     * processor is what lets the base class call taskProcess.
     */
    public UploadVideoTask() {
        super();
        initUploader();
        mICutVideoMutex = CutVideoMutex.getCutVideoMutex();
        setTaskProcessor(this);
    }

    @Override
    public void taskProcess() {
        // Nothing is uploaded when initVideo returns false, which happens when cutting fails, the
        // entity is deleted or an exception is thrown.
        if (initVideo()) {
            uploadFile();
        }
    }

    @Override
    public void onTaskSucess(String key, String url) {
        // The URL is saved both on the entity and in the upload pub record keyed by task id,
        // before the state changes to 4 and the record is submitted.
        getEntity().setVideoUrl(url);
        getUploadPub().setVideoUrl(getTaskId(), url);
        getEntity().setUploadStates(4);
        submitLifeRecord();
    }

    @Override
    public void onTaskProcess(String key, double percent) {
        notifyProcess(percent);
        notifyUploading();

    }

    @Override
    public void onTaskFailure(int error) {
    }

    /**
     * Polls every 100 ms until the cut finishes or the entity is deleted. There is no timeout, so
     * the calling thread stays blocked until one of the two happens.
     */
    private void waitVideoCutProgress() {
        while (true) {
            if (getEntity().isDelete() || mVideoedit.isFinishCurTask()) {
                break;
            }
            try {
                Thread.sleep(100);
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }

    private boolean initVideo() {
        try {
            if (getEntity().isNeedVideoCut()) {
                if (mICutVideoMutex != null) {
                    // Waits on the shared mutex before cutting, and every exit from the cutting
                    // block below clears it with setCutting(false).
                    mICutVideoMutex.waitCutting();
                }
                try {
                    if (mVideoedit == null) {
                        mVideoedit = new Videoedit();
                    }
                    // A random UUID file name in the dstVideo directory keeps repeated cuts from
                    // writing to the same output file.
                    String cutPath = getVideoCutResultDir() + UUID.randomUUID().toString() + ".mp4";
                    String srcPath = getEntity().getVideoPath();
                    String mSrcPath;
                    // 去掉视频路径的 "ob_v_c" 前缀
                    if (srcPath != null && srcPath.startsWith("ob_v_c")) {
                        mSrcPath = srcPath.substring("ob_v_c".length());
                    } else {
                        mSrcPath = srcPath;
                    }
                    // Scales to 960x540 between the entity's start and end times. A negative
                    // return counts as a failure with error code 2.
                    int nRet = mVideoedit.scaleVideoAppendEffect(mSrcPath, cutPath, 960, 540, getEntity().getStartTS(), getEntity().getEndTS());
                    if (nRet < 0) {
                        getEntity().setUploadError(2);
                        notifyFailed(2, "");
                        mICutVideoMutex.setCutting(false);
                        return false;
                    }
                    waitVideoCutProgress();
                    if (!getEntity().isDelete()) {
                        // The cut file replaces the source path both on the entity and in the
                        // upload pub record for this task id.
                        getEntity().setVideoPath(cutPath);
                        getEntity().setVideoPathOrigin("");
                        getUploadPub().setVideoPath(getTaskId(), cutPath);
                    } else {
                        // When the entity was deleted during the wait, the cut output is removed
                        // and no upload follows.
                        new File(cutPath).delete();
                        mICutVideoMutex.setCutting(false);
                        return false;
                    }
                } catch (Exception er) {
                    er.printStackTrace();
                    getEntity().setUploadError(2);
                    notifyFailed(2, "");
                    mICutVideoMutex.setCutting(false);
                    return false;
                }
                // Reached after a normal finish; the other paths release the mutex before
                // returning.
                mICutVideoMutex.setCutting(false);
            }
            // Sleeps 5 seconds before reading the file size. An exception here, interruption
            // included, reaches the outer catch and returns false.
            Thread.sleep(5000);
            File videoFileInfo = new File(getEntity().getVideoPath());
            long totalSize = videoFileInfo.length();
            // currentFile is the item that uploadFile sends, sized from the current video path,
            // which is the cut file when a cut ran.
            currentFile = new UploadFileItem(getEntity().getVideoPath(), totalSize);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private String getVideoCutResultDir() {
        String sub = File.separator;
        // Builds the path as external storage, then app_name_en, then dstVideo, and creates the
        // directory when it is missing.
        String dstPath = Environment.getExternalStorageDirectory().getAbsolutePath() + sub
                + SBApplication.getInstance().getString(R.string.app_name_en) + sub + "dstVideo" + sub;
        File file = new File(dstPath);
        if (!file.exists()) {
            file.mkdirs();
        }
        return dstPath;
    }


    public ICutVideoMutex getICutVideoMutex() {
        return mICutVideoMutex;
    }

    /**
     * Replaces the mutex chosen in the constructor, and initVideo reads this field each time it
     * runs.
     */
    public void setICutVideoMutex(ICutVideoMutex iCutVideoMutex) {
        this.mICutVideoMutex = iCutVideoMutex;
    }
}
