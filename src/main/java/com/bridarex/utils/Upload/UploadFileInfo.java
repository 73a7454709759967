/*
 * Mutable record of one file to upload: its path, its size in bytes, its dot-less suffix, the url
 * set after upload, and result and retry fields.
 */
package com.bridarex.utils.Upload;

/**
 * 上传文件信息对象
 */
public class UploadFileInfo {
    public String filePath;// 文件路径
    public long fileSize;// 文件大小，单位byte
    public String prefix;// 后缀（没有点号的后缀，例如是png,而不是.png）
    public String url;// 文件上传后返回的url
    public boolean success = false; // 文件上传结果

    public int retryTimes = 0;// 重试次数

    public UploadFileInfo(String filePath, long fileSize) {
        this.filePath = filePath;
        this.fileSize = fileSize;
        // Everything after the last dot becomes the suffix. With no dot, the index -1 + 1 = 0
        // yields the whole path.
        prefix = this.filePath.substring(this.filePath.lastIndexOf(".")+1);
    }

    public UploadFileInfo(String filePath, long fileSize, String prefix) {
        this.filePath = filePath;
        this.fileSize = fileSize;
        this.prefix = prefix;
    }
}
