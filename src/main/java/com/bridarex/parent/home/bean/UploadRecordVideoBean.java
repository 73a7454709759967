/*
 * Upload record for a video that reports view type 103. It stores a byte array passed in at
 * construction alongside a video URL set later.
 */
package com.bridarex.parent.home.bean;

public class UploadRecordVideoBean extends UploadRecordBean {
    private byte[] videoBitmap;
    private String videoUrl;

    public String getVideoUrl() {
        return this.videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    /**
     * Keeps the given array reference itself, so later changes to that array show through
     * getVideoBitmap.
     */
    public UploadRecordVideoBean(byte[] bArr) {
        this.videoBitmap = bArr;
    }

    public byte[] getVideoBitmap() {
        return this.videoBitmap;
    }

    public void setVideoBitmap(byte[] bArr) {
        this.videoBitmap = bArr;
    }

    @Override
    public int getViewType() {
        return 103;
    }
}
