/*
 * Holds the content and target of one share: platform and app identity, text fields, a page link,
 * image sources in several forms (URL list, local path, bitmap, resource id, raw thumbnail bytes),
 * and music and video links. Most setters return the same instance so calls can be chained, but
 * the setters for video, music, scaleThumb and thumbDatas return void and end a chain. Values are
 * only stored, never checked or converted here. title, text and exText start as empty strings
 * while the other references start null.
 */
package com.quatevex.onekeyshare;

import android.graphics.Bitmap;

import java.util.ArrayList;

public class ShareSubData {

    private ShareSubPlatform platform;
    private String appName;
    private String appId;

    private String title = "";
    private String text = "";
    private String exText = "";
    private String pageUrl;
    /**
     * Backs both the list accessors and the single-image accessors, so setImageUrl and
     * setImageUrls overwrite each other.
     */
    private ArrayList<String> imageUrls;
    private String imageLocalUrl;
    private Bitmap imageBitmap;
    private String musicUrl;
    private String videoUrl;
    /**
     * Zero when never set, as an int field defaults to 0.
     */
    private int imageResId;
    /**
     * Defaults to 72 when never set; any int is accepted with no range check.
     */
    private int thumbSize = 72;


    private boolean scaleThumb;

    public ShareSubData() {
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String mVideoUrl) {
        this.videoUrl = mVideoUrl;
    }

    public String getMusicUrl() {
        return musicUrl;
    }

    public void setMusicUrl(String mMusicUrl) {
        this.musicUrl = mMusicUrl;
    }

    public String getAppId() {
        return appId;
    }

    public ShareSubData setAppId(String appId) {
        this.appId = appId;
        return this;
    }

    public ShareSubPlatform getPlatform() {
        return platform;
    }

    public ShareSubData setPlatform(ShareSubPlatform platform) {
        this.platform = platform;
        return this;
    }

    public String getAppName() {
        return appName;
    }

    public ShareSubData setAppName(String appName) {
        this.appName = appName;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public ShareSubData setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getText() {
        return text;
    }

    public ShareSubData setText(String text) {
        this.text = text;
        return this;
    }

    public String getExText() {
        return exText;
    }

    public ShareSubData setExText(String exText) {
        this.exText = exText;
        return this;
    }

    public String getPageUrl() {
        return pageUrl;
    }

    public ShareSubData setPageUrl(String targetUrl) {
        this.pageUrl = targetUrl;
        return this;
    }

    public ArrayList<String> getImageUrls() {
        return imageUrls;
    }

    public ShareSubData setImageUrls(ArrayList<String> imageUrls) {
        // Keeps the caller's list object itself, so later changes the caller makes to that list
        // show up here.
        this.imageUrls = imageUrls;
        return this;
    }

    public String getImageUrl() {
        // Yields the first entry, or null when the list is null or empty; for example, after
        // setImageUrls with [a, b] this returns a.
        return imageUrls != null && imageUrls.size() > 0 ? imageUrls.get(0) : null;
    }

    public ShareSubData setImageUrl(String imageUrl) {
        // Replaces any earlier list, including one from setImageUrls, with a new one-item list; a
        // null argument gives a list holding null, so getImageUrl returns null while getImageUrls
        // is non-empty.
        this.imageUrls = new ArrayList<String>();
        imageUrls.add(imageUrl);
        return this;
    }

    public String getImageLocalUrl() {
        return imageLocalUrl;
    }

    public ShareSubData setImageLocalUrl(String imagelocalurl) {
        this.imageLocalUrl = imagelocalurl;
        return this;
    }

    public Bitmap getImageBitmap() {
        return imageBitmap;
    }

    public ShareSubData setImageBitmap(Bitmap imageBitmap) {
        this.imageBitmap = imageBitmap;
        return this;
    }

    public int getThumbSize() {
        return thumbSize;
    }

    public ShareSubData setThumbSize(int thumbSize) {
        this.thumbSize = thumbSize;
        return this;
    }

    public int getImageResId() {
        return imageResId;
    }

    public ShareSubData setImageResId(int imageResId) {
        this.imageResId = imageResId;
        return this;
    }

    public boolean isScaleThumb() {
        return scaleThumb;
    }

    public void setScaleThumb(boolean scaleThumb) {
        this.scaleThumb = scaleThumb;
    }

    /**
     * Stored by reference as given, with no copy made.
     */
    private byte[] thumbDatas;

    public byte[] getThumbDatas() {
        return thumbDatas;
    }

    public void setThumbDatas(byte[] thumbDatas) {
        this.thumbDatas = thumbDatas;
    }

    @Override
    public String toString() {
        // musicUrl, videoUrl, scaleThumb and thumbDatas are left out of this text.
        return "ShareSubData{" +
                "platform=" + platform +
                ", appName='" + appName + '\'' +
                ", appId='" + appId + '\'' +
                ", title='" + title + '\'' +
                ", text='" + text + '\'' +
                ", exText='" + exText + '\'' +
                ", pageUrl='" + pageUrl + '\'' +
                ", imageUrls=" + imageUrls +
                ", imageLocalUrl='" + imageLocalUrl + '\'' +
                ", imageBitmap=" + imageBitmap +
                ", imageResId=" + imageResId +
                ", thumbSize=" + thumbSize +
                '}';
    }
}
