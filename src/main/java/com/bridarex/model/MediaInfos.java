/*
 * Holds one album answer as plain mutable fields, with getters and setters that store and return
 * values unchanged. The song list is kept as the same reference passed in, so a change made
 * through getList() shows in this object. No field is validated, and any field may be null when
 * the answer omitted it.
 */
package com.bridarex.model;

import com.bridarex.media.models.SongDetail;
import com.quatevex.common.utils.KeepClass;

import java.io.Serializable;
import java.util.List;

/**
 * An audio album as the /edu/playList answer gives it (ParentNetwork.getMediaInfos): the album's
 * id, name, description, cover, share link and play count, and one page of its songs.
 */
public class MediaInfos implements KeepClass, Serializable {

    private String contentId;
    private String contentName;
    private String contentDesc;
    private String contentImg;
    private String shareUrl;
    /**
     * A string, not a number. To sum or compare counts, parse it first; Integer.parseInt throws on
     * null or on text such as "1.2w".
     */
    private String playTotal;
    /**
     * Holds only the songs of the page that was answered. Nothing here records the page number or
     * the total, so a later page must come from a new request.
     */
    private List<SongDetail> list;

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public String getContentName() {
        return contentName;
    }

    public void setContentName(String contentName) {
        this.contentName = contentName;
    }

    public String getContentDesc() {
        return contentDesc;
    }

    public void setContentDesc(String contentDesc) {
        this.contentDesc = contentDesc;
    }

    public String getContentImg() {
        return contentImg;
    }

    public void setContentImg(String contentImg) {
        this.contentImg = contentImg;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getPlayTotal() {
        return playTotal;
    }

    public void setPlayTotal(String playTotal) {
        this.playTotal = playTotal;
    }

    public List<SongDetail> getList() {
        return list;
    }

    public void setList(List<SongDetail> list) {
        this.list = list;
    }
}
