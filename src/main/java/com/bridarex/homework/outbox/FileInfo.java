package com.bridarex.homework.outbox;

import com.bridarex.homework.submit.bean.ImageItem;

/**
 * One file of an outbox item to upload: its local (maybe compressed) path, the url it got, and
 * the picture it belongs to.
 */
public class FileInfo {

    private String filePath;
    private String url;
    private ImageItem attachImageItem;

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public ImageItem getAttachImageItem() {
        return attachImageItem;
    }

    public void attachImageItem(ImageItem imageItem) {
        this.attachImageItem = imageItem;
    }
}
