/*
 * Holds one audio clip's identifiers, remote and local locations, duration text, price and display
 * flags as strings, built once through the constructor and then adjusted through setters. The
 * constructor and setVoiceColor replace empty input with fallbacks so those fields never end up
 * empty, while the other setters store whatever they get, including null or "".
 */
package com.quatevex.subscription.media.models;

import android.text.TextUtils;

import java.io.Serializable;

public class ParentAudioModel implements Serializable {

    private String UniqueId = "";
    /**
     * Not set by the constructor, so it stays "" until setLocalPath is called.
     */
    private String localPath = "";
    private String remoteUrl = "";
    private String statusText = "免费收听";
    private String getType = "0";
    private String quesitonId = "";
    private String audioLength = "";
    /**
     * No initializer and no fallback in the constructor, so it is null whenever null is passed in.
     */
    private String auditPrice;

    private String voiceColor;
    /**
     * Defaults to 0 and changes only through setNeedDecode.
     */
    private int needDecode;


    public ParentAudioModel(String mUniqueId, String mRemoteUrl, String mAudioLength, String mQuesitonId, String statusText, String getType, String auditPrice, String voiceColor){
        this.UniqueId = mUniqueId;
        this.remoteUrl = mRemoteUrl;
        this.audioLength = mAudioLength;
        this.quesitonId = mQuesitonId;

        this.auditPrice = auditPrice;
        // TextUtils.isEmpty is true for both null and "", so either input yields the default
        // status text; the same rule gives getType and voiceColor their "0" fallback on the next
        // two lines.
        this.statusText = TextUtils.isEmpty(statusText) ? "免费收听" : statusText;
        this.getType = TextUtils.isEmpty(getType) ? "0" : getType;
        this.voiceColor = TextUtils.isEmpty(voiceColor) ? "0" : voiceColor;
    }

    public String getQuesitonId() {
        return quesitonId;
    }

    public void setQuesitonId(String mQuesitonId) {
        this.quesitonId = mQuesitonId;
    }

    public String getAudioLength() {
        return audioLength;
    }

    public void setAudioLength(String mAudioLength) {
        this.audioLength = mAudioLength;
    }

    public String getUniqueId() {
        return UniqueId;
    }

    public void setUniqueId(String mUniqueId) {
        this.UniqueId = mUniqueId;
    }

    public String getLocalPath() {
        return this.localPath;
    }

    public void setLocalPath(String mLocalPath) {
        this.localPath = mLocalPath;
    }

    public String getRemoteUrl() {
        return remoteUrl;
    }

    public void setRemoteUrl(String mRemoteUrl) {
        this.remoteUrl = mRemoteUrl;
    }

    public String getStatusText() {
        return statusText;
    }

    public void setStatusText(String statusText) {
        // Stores the value as given; the constructor's empty-input fallback is not reapplied here,
        // so null or "" can be set.
        this.statusText = statusText;
    }

    public String getGetType() {
        return getType;
    }

    public void setGetType(String getType) {
        this.getType = getType;
    }

    public String getAuditPrice() {
        return auditPrice;
    }

    public void setAuditPrice(String auditPrice) {
        this.auditPrice = auditPrice;
    }

    public String getVoiceColor() {
        return voiceColor;
    }

    public void setVoiceColor(String voiceColor) {
        // Unlike setStatusText and setGetType, this setter reapplies the "0" fallback, so
        // voiceColor stays non-empty after any call.
        this.voiceColor = TextUtils.isEmpty(voiceColor) ? "0" : voiceColor;
    }

    public int getNeedDecode() {
        return needDecode;
    }

    public void setNeedDecode(int needDecode) {
        this.needDecode = needDecode;
    }
}
