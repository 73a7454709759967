/*
 * Describes one playable media item through plain accessors: its id, the addresses to play from, a
 * history flag, the playing position, the duration and an AudioSource. The BaseBean list hooks
 * return fixed values, and toString prints every field.
 */
package com.bridarex.parent.media.bean;

import android.text.TextUtils;

import com.quatevex.common.utils.KeepClass;
import com.quatevex.ui.uibase.bean.BaseBean;

import java.util.List;

public class MediaBean extends BaseBean implements KeepClass {

    private String mediaId;
    private List<String> playAddressList;
    private boolean isPlayHistory;
    /**
     * playingSecond and duration are stored as given, and nothing here checks that the position
     * falls within the duration.
     */
    private int playingSecond;
    private float duration;

    private boolean isXiMaLaYa;

    private boolean isNoReqAddress;

    private AudioSource audioSource;

    public float getDuration() {
        return duration;
    }

    public void setDuration(float duration) {
        this.duration = duration;
    }

    public boolean isXiMaLaYa() {
        return isXiMaLaYa;
    }

    public void setXiMaLaYa(boolean xiMaLaYa) {
        isXiMaLaYa = xiMaLaYa;
    }

    /**
     * setNoReqAddress and setNoReqAddr both write the same isNoReqAddress flag, so either name has
     * the same effect.
     */
    public void setNoReqAddress(boolean noReqAddress) {
        isNoReqAddress = noReqAddress;
    }

    public AudioSource getAudioSource() {
        return audioSource;
    }

    public void setAudioSource(AudioSource audioSource) {
        this.audioSource = audioSource;
    }

    public boolean isNoReqAddress() {
        return isNoReqAddress;
    }

    public void setNoReqAddr(boolean noReqAddr) {
        isNoReqAddress = noReqAddr;
    }

    /**
     * TextUtils.isEmpty covers both null and "", so an unset mediaId comes back as "" and this
     * never returns null.
     */
    public String getMediaId() {
        return TextUtils.isEmpty(mediaId) ? "" : mediaId;
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    public List<String> getPlayAddressList() {
        return playAddressList;
    }

    public void setPlayAddressList(List<String> playAddressList) {
        this.playAddressList = playAddressList;
    }

    public boolean isPlayHistory() {
        return isPlayHistory;
    }

    public void setPlayHistory(boolean playHistory) {
        isPlayHistory = playHistory;
    }

    public int getPlayingSecond() {
        return playingSecond;
    }

    public void setPlayingSecond(int playingSecond) {
        this.playingSecond = playingSecond;
    }

    /**
     * The list hooks are fixed at view type 0 and empty id and type strings, whatever the fields
     * hold.
     */
    @Override
    public int getViewType() {
        return 0;
    }

    @Override
    public String getDataId() {
        return "";
    }

    @Override
    public String getDataType() {
        return "";
    }

    /**
     * Unlike getMediaId, this prints the raw mediaId, so an unset id shows as null here.
     */
    @Override
    public String toString() {
        return "MediaBean{" +
                "mediaId='" + mediaId + '\'' +
                ", playAddressList=" + playAddressList +
                ", isPlayHistory=" + isPlayHistory +
                ", playingSecond=" + playingSecond +
                ", duration=" + duration +
                ", isNoReqAddress=" + isNoReqAddress +
                ", audioSource=" + audioSource +
                ", isXiMaLaYa=" + isXiMaLaYa +
                '}';
    }
}
