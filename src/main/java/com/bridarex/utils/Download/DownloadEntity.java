package com.bridarex.utils.Download;

import java.io.Serializable;

/**
 * The stored state of a download (kept by IDownloadPub), from which a DownloadTask resumes:
 * sizes in bytes, where the file goes and the task status.
 */
public class DownloadEntity implements Serializable {
    private String downloadId;
    private long toolSize;
    private long completedSize;
    private String url;
    private String saveDirPath;
    private String fileName;
    private int downloadStatus;

    public DownloadEntity(String downloadId, long toolSize, long completedSize, String url,
                          String saveDirPath, String fileName, int downloadStatus) {
        this.downloadId = downloadId;
        this.toolSize = toolSize;
        this.completedSize = completedSize;
        this.url = url;
        this.saveDirPath = saveDirPath;
        this.fileName = fileName;
        this.downloadStatus = downloadStatus;
    }

    public String getDownloadId() {
        return downloadId;
    }

    /**
     * The total size of the file.
     */
    public long getToolSize() {
        return toolSize;
    }

    public long getCompletedSize() {
        return completedSize;
    }

    public void setCompletedSize(long completedSize) {
        this.completedSize = completedSize;
    }

    public String getUrl() {
        return url;
    }

    public String getSaveDirPath() {
        return saveDirPath;
    }

    public String getFileName() {
        return fileName;
    }

    public int getDownloadStatus() {
        return downloadStatus;
    }

    public void setDownloadStatus(int downloadStatus) {
        this.downloadStatus = downloadStatus;
    }
}
