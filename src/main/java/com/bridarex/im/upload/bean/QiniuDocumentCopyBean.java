package com.bridarex.im.upload.bean;

/**
 * 文件复制（FileService.copy）的结果：新文件 id、地址和有效天数
 */
public class QiniuDocumentCopyBean {

    private String metaFileId;
    private String fileUrl;
    private int deadline;

    public String getMetaFileId() {
        return metaFileId;
    }

    public void setMetaFileId(String metaFileId) {
        this.metaFileId = metaFileId;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public int getDeadline() {
        return deadline;
    }

    public void setDeadline(int deadline) {
        this.deadline = deadline;
    }

}
