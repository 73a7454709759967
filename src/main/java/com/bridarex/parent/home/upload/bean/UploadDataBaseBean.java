/*
 * Common upload-task data for subclasses: content id and type, upload task and file types, a feed
 * id, and a list of FileBean entries. The file list is created lazily, so getFileDatas never
 * returns null. setFileDatas replaces the list reference, while setFileData copies entries into
 * the current list. UploadTaskUtils.fromTaskRecord fills these fields through setFileData and the
 * type setters.
 */
package com.bridarex.parent.home.upload.bean;

import com.quatevex.common.utils.KeepClass;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class UploadDataBaseBean implements KeepClass, Serializable {

    /**
     * 内容ID
     */
    private String contentId;

    /**
     * 内容类型
     */
    private int contentType;

    /**
     * 上传任务类型
     */
    private int uploadTaskType;

    /**
     * 上传文件类型
     */
    private int uploadFileType;

    /**
     * feed ID
     */
    private String feedId;

    /**
     * 文件数据集合
     */
    private ArrayList<FileBean> fileDatas;


    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public int getContentType() {
        return contentType;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public int getUploadTaskType() {
        return uploadTaskType;
    }

    public void setUploadTaskType(int uploadTaskType) {
        this.uploadTaskType = uploadTaskType;
    }

    public int getUploadFileType() {
        return uploadFileType;
    }

    public void setUploadFileType(int uploadFileType) {
        this.uploadFileType = uploadFileType;
    }

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public ArrayList<FileBean> getFileDatas() {
        // Creates and keeps an empty list on first read, so callers can add to the returned list
        // directly.
        if (fileDatas == null) {
            fileDatas = new ArrayList<>();
        }
        return fileDatas;
    }

    /**
     * Stores the given list itself, null included; a later getFileDatas call then creates a fresh
     * empty list.
     */
    public void setFileDatas(ArrayList<FileBean> fileDatas) {
        this.fileDatas = fileDatas;
    }

    /**
     * A null argument is ignored and the current entries are kept. Otherwise the existing list is
     * cleared and refilled, so callers already holding it see the new contents.
     */
    public void setFileData(List<FileBean> fileData) {
        if(fileData != null){
            if (fileDatas == null) {
                fileDatas = new ArrayList<>();
            }
            fileDatas.clear();
            fileDatas.addAll(fileData);
        }
    }
}
