/*
 * Holds one audio entry as strings: a unique id, local path and remote URL, question id, length,
 * price and display fields, plus an int needDecode. The constructor replaces an empty or null
 * statusText with the label the field starts with, and an empty or null getType or voiceColor with
 * "0". setVoiceColor applies the same rule, while the other setters store what they are given.
 * Being Serializable, the whole object can be written out.
 */
package com.bridarex.media.models;

import android.text.TextUtils;

import com.quatevex.common.utils.KeepClass;

import java.io.Serializable;

public class ParentAudioModel implements KeepClass, Serializable {

    public ParentAudioModel(String UniqueId, String remoteUrl, String audioLength, String quesitonId, String statusText, String getType, String auditPrice, String voiceColor) {
        super();
        this.UniqueId = UniqueId;
        this.remoteUrl = remoteUrl;
        this.audioLength = audioLength;
        this.quesitonId = quesitonId;
        this.auditPrice = auditPrice;

        // TextUtils.isEmpty is true for both null and "", so either value passed for these three
        // arguments falls back to the default.
        this.statusText = TextUtils.isEmpty(statusText) ? "免费收听" : statusText;
        this.getType = TextUtils.isEmpty(getType) ? "0" : getType;

        this.voiceColor = TextUtils.isEmpty(voiceColor) ? "0" : voiceColor;
    }

    /**
     * Field initializers run before the constructor body, so the constructor overwrites them;
     * localPath and needDecode are not parameters and start as "" and 0.
     */
    private String UniqueId = "";//唯一标识 主要是为了播放的时候区分不同条目
    private String localPath = "";//本地路径
    private String remoteUrl = "";//语音远程地址
    private String statusText = "免费收听";
    private String getType = "0";
    private String quesitonId = "";
    private String audioLength = "";
    private String auditPrice = "";
    private String voiceColor = "";
    private int needDecode;

    public String getQuesitonId() {
        return quesitonId;
    }

    public void setQuesitonId(String quesitonId) {
        this.quesitonId = quesitonId;
    }

    public String getAudioLength() {
        return audioLength;
    }

    public void setAudioLength(String audioLength) {
        this.audioLength = audioLength;
    }

    public String getUniqueId() {
        return UniqueId;
    }

    public void setUniqueId(String uniqueId) {
        UniqueId = uniqueId;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public String getRemoteUrl() {
        return remoteUrl;
    }

    public void setRemoteUrl(String remoteUrl) {
        this.remoteUrl = remoteUrl;
    }

    public String getStatusText() {
        return statusText;
    }

    public void setStatusText(String statusText) {
        // Unlike the constructor, an empty or null value is stored as given here.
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
        // Keeps voiceColor non-empty: setVoiceColor("") or setVoiceColor(null) stores "0".
        this.voiceColor = TextUtils.isEmpty(voiceColor) ? "0" : voiceColor;
    }


    public int getNeedDecode() {
        return needDecode;
    }

    public void setNeedDecode(int needDecode) {
        this.needDecode = needDecode;
    }
}
