/*
 * Describes a single ad. Most fields mirror JSON keys read through Gson, and the payload is kept
 * as a raw string in data; a few more fields hold local state that callers set while the ad is
 * handled. AdClickEvent, AdShowEvent and AdSkipClickEvent read advertId, platform, materialType
 * and data from the first detail of an AdBean. When materialType is "4", they parse data as
 * AdContentBean JSON to get a title.
 */
package com.quatevex.libszyadview.ad.bean;

import com.google.gson.annotations.SerializedName;
import com.qq.e.ads.nativ.NativeADDataRef;

import java.io.Serializable;

public class AdDetailBean implements Serializable {

    /**
     * This is a raw string; the event classes parse it as AdContentBean JSON only when
     * materialType is "4", and otherwise it is never parsed.
     */
    @SerializedName("data")
    private String data;
    /**
     * Kept as a String, so callers must parse it before any arithmetic; an absent key leaves null,
     * not 0.
     */
    @SerializedName("playtime")
    private String playtime;
    @SerializedName("interact")
    private AdInteractBean interact;
    @SerializedName("activityId")
    private String activityId;
    @SerializedName("advertId")
    private String advertId;
    @SerializedName("isOperate")
    private String isOperate;
    /**
     * The event classes compare this with "4", ignoring case, to decide whether data is parsed for
     * a title.
     */
    @SerializedName("materialType")
    private String materialType;
    @SerializedName("shelfLife")
    private String shelfLife;
    @SerializedName("sourceMark")
    private String sourceMark;
    @SerializedName("isZtjy")
    private String isZtjy;
    @SerializedName("platform")
    private String platform;

    /**
     * This and the next three fields have no SerializedName. They default to false or null unless
     * the JSON uses the same field names, and otherwise are set through their setters.
     */
    private boolean startDelayedExposed;//启动后延迟曝光
    private boolean isExposed;//是否已经曝光
    private boolean validity;//广告创意是否在有效期内
    /**
     * It is not read from JSON under any annotated key; callers attach it through
     * setNativeADDataRef.
     */
    private NativeADDataRef nativeADDataRef;

    public String getPlaytime() {
        return playtime;
    }

    public void setPlaytime(String playtime) {
        this.playtime = playtime;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public AdInteractBean getInteract() {
        return interact;
    }

    public void setInteract(AdInteractBean interact) {
        this.interact = interact;
    }

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public String getAdvertId() {
        return advertId;
    }

    public void setAdvertId(String advertId) {
        this.advertId = advertId;
    }

    public String getIsOperate() {
        return isOperate;
    }

    public void setIsOperate(String isOperate) {
        this.isOperate = isOperate;
    }

    public String getMaterialType() {
        return materialType;
    }

    public void setMaterialType(String materialType) {
        this.materialType = materialType;
    }

    public String getShelfLife() {
        return shelfLife;
    }

    public void setShelfLife(String shelfLife) {
        this.shelfLife = shelfLife;
    }

    public String getSourceMark() {
        return sourceMark;
    }

    public void setSourceMark(String sourceMark) {
        this.sourceMark = sourceMark;
    }

    public String getIsZtjy() {
        return isZtjy;
    }

    public void setIsZtjy(String isZtjy) {
        this.isZtjy = isZtjy;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public boolean isExposed() {
        return isExposed;
    }

    /**
     * The field is named isExposed while this setter drops the prefix, so Gson (using field names)
     * and JavaBeans-style tools (using accessor names) see different names for the same flag.
     */
    public void setExposed(boolean exposed) {
        isExposed = exposed;
    }

    public boolean isStartDelayedExposed() {
        return startDelayedExposed;
    }

    public void setStartDelayedExposed(boolean startDelayedExposed) {
        this.startDelayedExposed = startDelayedExposed;
    }

    public NativeADDataRef getNativeADDataRef() {
        return nativeADDataRef;
    }

    public void setNativeADDataRef(NativeADDataRef nativeADDataRef) {
        this.nativeADDataRef = nativeADDataRef;
    }

    public boolean isValidity() {
        return validity;
    }

    public void setValidity(boolean validity) {
        this.validity = validity;
    }
}
