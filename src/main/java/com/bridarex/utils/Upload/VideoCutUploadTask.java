/*
 * Runs a video upload that may first re-encode the clip, then hands the resulting file to the
 * inherited uploader. taskProcess calls cutVideo and uploads only when it returns true. When a cut
 * is needed, cutVideo waits on the cut mutex and has Videoedit write a 960x540 mp4 covering the
 * entity's start and end timestamps. It then polls until the editor finishes and switches the
 * entity's video path to the new file. Upload callbacks store the remote URL, set upload state 4,
 * submit the life record and forward progress.
 */
package com.bridarex.utils.Upload;

import android.os.Environment;

import com.ralrenia.Videoedit;
import com.bridarex.R;
import com.bridarex.base.SBApplication;

import java.io.File;
import java.util.UUID;

public class VideoCutUploadTask extends UploadTask implements ITaskProcess {

    private ICutVideoMutex cutMutex;
    private Videoedit videoEditor = null;

    public VideoCutUploadTask(){

        initUploader();
        cutMutex = CutVideoMutexImpl.getInstance();
        // Registering itself as the task processor routes the inherited task run into taskProcess.
        setTaskProcessor(this);
    }

    @Override
    public void taskProcess() {
        // cutVideo returns false when the entity is deleted during the cut, when the editor fails
        // and on any exception, so no upload starts in those cases.
        if (cutVideo()) {
            uploadFile();
        }
    }


    @Override
    public void onTaskSucess(String ossPrivateObjectKey, String remotePathUrl) {
        // The URL goes both onto the entity and, keyed by task id, through getUploadPub, before
        // the state changes and the record is submitted.
        getEntity().setVideoUrl(remotePathUrl);
        getUploadPub().setVideoUrl(this.getTaskId(), remotePathUrl);
        getEntity().setUploadStates(4);

        this.submitLifeRecord();
    }

    @Override
    public void onTaskProcess(String ossPrivateObjectKey, double progress) {
        // Each progress callback reports the value and also signals the uploading state again.
        this.notifyProcess(progress);
        this.notifyUploading();
    }

    @Override
    public void onTaskFailure(int errorNo) {

    }

    /**
     * Polls every 100 ms until the editor has finished its task, or stops early if the entity has been deleted.
     */
    private void waitForEditor() {
        // A deleted entity ends the wait without checking the editor, and cutVideo then discards
        // the output.
        while (!getEntity().isDelete()) {
            if (!videoEditor.isFinishCurTask()) {
                try {
                    // Exceptions from the sleep are only printed, and the loop keeps polling.
                    Thread.sleep(100);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            } else {
                break;
            }
        }
    }

    public ICutVideoMutex getCutMutex() {
        return cutMutex;
    }

    public void setCutMutex(ICutVideoMutex cutMutex) {
        this.cutMutex = cutMutex;
    }


    //剪切、加效果
    private boolean cutVideo(){
        try {
            if (getEntity().isNeedVideoCut()) {
                if(cutMutex != null) {
                    cutMutex.waitCutting();
                }
                try{
                    if (videoEditor == null) {
                        videoEditor = new Videoedit();
                    }
                    // Each cut writes to a new UUID-named mp4 in the dstVideo folder, so repeated
                    // cuts do not overwrite each other's output.
                    String targetPath = getDstVideoDir() + UUID.randomUUID().toString() + ".mp4";
                    //去掉视频路径前缀
                    String videPath = getEntity().getVideoPath();
                    // A path starting with ob_v_c has that marker removed before it reaches the
                    // editor, so ob_v_c/sdcard/a.mp4 becomes /sdcard/a.mp4.
                    String prefix = "ob_v_c";
                    if( videPath !=null && videPath.startsWith(prefix) ){
                        videPath = videPath.substring(prefix.length());
                    }
                    // A negative return means the editor refused the job at once. Otherwise the
                    // job finishes in the background, and waitForEditor blocks until it is done.
                    int ret = videoEditor.scaleVideoAppendEffect(videPath,targetPath,960, 540, getEntity().getStartTS(),getEntity().getEndTS());
                    if (ret >= 0) {
                        waitForEditor();
                        // If the entity was deleted during the wait, the original video path is
                        // kept and nothing is uploaded.
                        if (!getEntity().isDelete()) {
                            getEntity().setVideoPath(targetPath);
                            getEntity().setVideoPathOrigin("");
                            getUploadPub().setVideoPath(this.getTaskId(), targetPath);

                        } else {
                            // The partial output is removed and the mutex released before
                            // returning, as on every other exit from the cut branch.
                            new File(targetPath).delete();
                            cutMutex.setCutting(false);
                            return false;
                        }
                    } else {
                        // Error code 2 is recorded on the entity and reported to listeners with an
                        // empty message.
                        getEntity().setUploadError(2);
                        this.notifyFailed(2,"");
                        cutMutex.setCutting(false);

                        return false;
                    }
                } catch (Exception e) {
                    // Exceptions from the editor mark the cut as failed and stop the upload.
                    e.printStackTrace();
                    getEntity().setUploadError(2);
                    this.notifyFailed(2,"");
                    cutMutex.setCutting(false);

                    return false;
                }
                cutMutex.setCutting(false);
            }

            // 等待5s
            Thread.sleep(5 * 1000);
            //获取上传的文件名称和大小
            File file2 = new File(getEntity().getVideoPath());
            // The size is read from the path the entity now holds, which is the cut output or the
            // untouched original when no cut was needed; File.length gives 0 for a missing file.
            long filesize2 = file2.length();
            currentFile = new UploadFileItem(getEntity().getVideoPath(), filesize2);
            return true;

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    private String getDstVideoDir() {
        String appDirPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + SBApplication.getInstance()
                .getString(R.string.app_name_en) + File.separator + "dstVideo" + File.separator;
        File file = new File(appDirPath);
        if (!file.exists()) {
            file.mkdirs();
        }
        return appDirPath;
    }

}
