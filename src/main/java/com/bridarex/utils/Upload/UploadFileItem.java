/*
 * One file in an upload batch: its local path, size in bytes, remote url once known, and
 * extension.
 */
package com.bridarex.utils.Upload;

/**
 * 
 *上传单个文件项
 */
public class UploadFileItem {
    /**
     * 文件本地上传地址
     */
    public String path;

    /**
     * 文件大小，已字节为单位
     */
    public long size;

    /**
     * 当前七牛上传地址
     */
    public String url;

    /**
     * 文件扩展名
     */
    public String extension;

    /**
     * 文件的上传状态
     */
    public boolean uploaded = false;

    /**
     * 进度权重
     */
    public int progressWeight = 0;

    public UploadFileItem(String path, long size) {
        this.path = path;
        this.size = size;
        // The extension is the text after the last dot, so "a/b.jpg" gives "jpg"; with no dot,
        // lastIndexOf returns -1 and the whole path is used.
        extension = path.substring(path.lastIndexOf(".") + 1);
    }

    public UploadFileItem(String path, long size, String extension) {
        this.path = path;
        this.size = size;
        this.extension = extension;
    }
}
