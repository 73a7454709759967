/*
 * Serializable record of one upload task: its id, upload data, compress flag, file type and a
 * completion counter. Its file list is read through the upload data, and getUploadFileCount counts
 * that list.
 */
package com.bridarex.parent.home.upload;

import com.bridarex.parent.home.upload.bean.FileBean;
import com.bridarex.parent.home.upload.bean.UploadDataBean;

import java.io.Serializable;
import java.util.ArrayList;

public class UploadTaskBean implements Serializable {

    private String taskId;
    private UploadDataBean uploadData;
    private boolean compress;

    /**
     * AbstractUploadManager branches on this: 0 and 4 finish without uploading, 2 is subject to
     * the network and 4G check, and any other value uploads unless every file already has a cloud
     * URL.
     */
    private int uploadFileType;

    /**
     * Counter of finished files, moved by setCompleteCount and addCompleteCount.
     */
    private int completeCount = 0 ;

    public UploadTaskBean() {
    }

    public UploadDataBean getUploadData() {
        return uploadData;
    }

    public void setUploadData(UploadDataBean uploadData) {
        this.uploadData = uploadData;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }


    public boolean isCompress() {
        return compress;
    }

    public void setCompress(boolean compress) {
        this.compress = compress;
    }

    public int getUploadFileType() {
        return uploadFileType;
    }

    public void setUploadFileType(int uploadFileType) {
        this.uploadFileType = uploadFileType;
    }

    public ArrayList<FileBean> getUploadFilePaths(){
        // Without upload data a fresh empty list is returned, so getUploadFileCount then gives 0.
        if(getUploadData() ==null){
            return new ArrayList<FileBean>();
        }
        return getUploadData().getFileDatas();
    }

    public int getCompleteCount() {
        return completeCount;
    }

    public void setCompleteCount(int completeCount) {
        this.completeCount = completeCount;
    }

    public void addCompleteCount(){
        completeCount ++;
    }

    public int getUploadFileCount(){
        return getUploadFilePaths().size();
    }

    public boolean isTaskComplete(){
        return completeCount == getUploadFilePaths().size() - 1;
    }
}
