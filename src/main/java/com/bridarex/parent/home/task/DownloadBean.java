package com.bridarex.parent.home.task;

/**
 * One resource zip to fetch for the home header (pet animation): its URL, the MD5 the file must
 * have, and the id it is saved under (the level it belongs to).
 */
public class DownloadBean {

    private String url;
    private String md5;
    private String downloadId;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public String getDownloadId() {
        return downloadId;
    }

    public void setDownloadId(String downloadId) {
        this.downloadId = downloadId;
    }
}
