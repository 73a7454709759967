/*
 * Holds everything one share request needs: target platform and app identity, text fields, several
 * image sources, thumbnail settings, media links and WeChat mini program settings. It is a plain
 * mutable bean that ShareBuilder fills and the platform backends read. Images can be given as a
 * URL list, a local path, a Bitmap or a resource id, and nothing here picks between them or checks
 * that any is set. Most setters return this for chaining. The setters for scaleThumb, thumbDatas,
 * video, music and the mini program fields return void.
 */
package com.quatevex.sharesdk;

import android.graphics.Bitmap;

import com.quatevex.uicommon.bean.KeepClass;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * @Description 分享实体信息
 */
public class ShareData implements KeepClass,Serializable {

    private String appId;

    /**
     * Picks the backend in ShareBuilder.share, so it must be set before sharing.
     */
    private SharePlatform platform;

    private String appName;

    /**
     * title, text and exText start as empty strings, so they read as non-null until a caller sets
     * null on purpose.
     */
    private String title = "";

    private String text = "";

    private String exText = "";

    private String pageUrl;

    /**
     * May be null or empty; getImageUrl treats both cases the same.
     */
    private ArrayList<String> imageUrls;

    private String imageLocalUrl;

    private Bitmap imageBitmap;

    private int imageResId;

    private int thumbSize = 72;

    private boolean scaleThumb;

    /**
     * Printed byte by byte in toString, so a large array makes a very long string.
     */
    private byte[] thumbDatas;

    private String videoUrl;

    private String musicUrl;

    private boolean isWechatProgram;//是否是微信小程序 ,默认是false

    private String weChatProgramId;//微信小程序id

    private String weChatProgramPath;//微信小程序路径

    private int miniProgramImgWid=315;//小程序图片的宽

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getMusicUrl() {
        return musicUrl;
    }

    public void setMusicUrl(String musicUrl) {
        this.musicUrl = musicUrl;
    }

    public String getAppId() {
        return appId;
    }

    public ShareData setAppId(String appId) {
        this.appId = appId;
        return this;
    }

    public SharePlatform getPlatform() {
        return platform;
    }

    public ShareData setPlatform(SharePlatform platform) {
        this.platform = platform;
        return this;
    }

    public String getAppName() {
        return appName;
    }

    public ShareData setAppName(String appName) {
        this.appName = appName;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public ShareData setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getText() {
        return text;
    }

    public ShareData setText(String text) {
        this.text = text;
        return this;
    }

    public String getExText() {
        return exText;
    }

    public ShareData setExText(String exText) {
        this.exText = exText;
        return this;
    }

    public String getPageUrl() {
        return pageUrl;
    }

    public ShareData setPageUrl(String pageUrl) {
        this.pageUrl = pageUrl;
        return this;
    }

    public ArrayList<String> getImageUrls() {
        return imageUrls;
    }

    /**
     * Stores the caller's list itself, so later changes to that list show through here.
     */
    public ShareData setImageUrls(ArrayList<String> imageUrls) {
        this.imageUrls = imageUrls;
        return this;
    }

    /**
     * Returns the first URL, or null when the list is null or empty. For example, after
     * setImageUrls with [a, b] it returns a.
     */
    public String getImageUrl() {
        return imageUrls != null && imageUrls.size() > 0 ? imageUrls.get(0) : null;
    }

    /**
     * Throws away any earlier list instead of appending. Passing null stores [null], so
     * getImageUrl returns null while getImageUrls has size 1.
     */
    public ShareData setImageUrl(String imageUrl) {
        imageUrls = new ArrayList<>();
        imageUrls.add(imageUrl);
        return this;
    }

    public String getImageLocalUrl() {
        return imageLocalUrl;
    }

    public ShareData setImageLocalUrl(String imageLocalUrl) {
        this.imageLocalUrl = imageLocalUrl;
        return this;
    }

    public Bitmap getImageBitmap() {
        return imageBitmap;
    }

    public ShareData setImageBitmap(Bitmap imageBitmap) {
        this.imageBitmap = imageBitmap;
        return this;
    }

    public int getThumbSize() {
        return thumbSize;
    }

    public ShareData setThumbSize(int thumbSize) {
        this.thumbSize = thumbSize;
        return this;
    }

    public int getImageResId() {
        return imageResId;
    }

    public ShareData setImageResId(int imageResId) {
        this.imageResId = imageResId;
        return this;
    }

    public boolean isScaleThumb() {
        return scaleThumb;
    }

    /**
     * Returns void like the other late setters here, so it cannot be chained;
     * ShareBuilder.setScaleThumb wraps it for chaining.
     */
    public void setScaleThumb(boolean scaleThumb) {
        this.scaleThumb = scaleThumb;
    }

    public byte[] getThumbDatas() {
        return thumbDatas;
    }

    public void setThumbDatas(byte[] thumbDatas) {
        this.thumbDatas = thumbDatas;
    }

    public boolean isWechatProgram() {
        return isWechatProgram;
    }

    /**
     * Writes the isWechatProgram field, which is false until this is called.
     */
    public void setWechatProgram(boolean wechatProgram) {
        isWechatProgram = wechatProgram;
    }

    public String getWeChatProgramId() {
        return weChatProgramId;
    }

    public void setWeChatProgramId(String weChatProgramId) {
        this.weChatProgramId = weChatProgramId;
    }

    public String getWeChatProgramPath() {
        return weChatProgramPath;
    }

    public void setWeChatProgramPath(String weChatProgramPath) {
        this.weChatProgramPath = weChatProgramPath;
    }

    public int getMiniProgramImgWid() {
        return miniProgramImgWid;
    }

    public void setMiniProgramImgWid(int miniProgramImgWid) {
        this.miniProgramImgWid = miniProgramImgWid;
    }

    @Override
    public String toString() {
        // Prints every field; imageBitmap shows only Bitmap's own toString, not its pixels.
        return "ShareData{" +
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
                ", scaleThumb=" + scaleThumb +
                ", thumbDatas=" + Arrays.toString(thumbDatas) +
                ", videoUrl='" + videoUrl + '\'' +
                ", musicUrl='" + musicUrl + '\'' +
                ", isWechatProgram=" + isWechatProgram +
                ", weChatProgramId='" + weChatProgramId + '\'' +
                ", weChatProgramPath='" + weChatProgramPath + '\'' +
                ", miniProgramImgWid=" + miniProgramImgWid +
                '}';
    }
}
