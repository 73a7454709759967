package com.bridarex.modelex;

import java.io.Serializable;

/**
 * One audio entry of the parenting recommend page: title, subtitle in its font colour, cover
 * image and the link it opens.
 */
public class ParentingAudioItem implements Serializable {

    private String objId;
    private String title;
    private String subTitle;
    private String fontColor;
    private String cover;
    private Link link;
    /** Set once the item's exposure has been reported. */
    private boolean exposure;

    public String getObjId() {
        return objId;
    }

    public void setObjId(String objId) {
        this.objId = objId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getFontColor() {
        return fontColor;
    }

    public void setFontColor(String fontColor) {
        this.fontColor = fontColor;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public Link getLink() {
        return link;
    }

    public void setLink(Link link) {
        this.link = link;
    }

    public boolean isExposure() {
        return exposure;
    }

    public void setExposure(boolean exposure) {
        this.exposure = exposure;
    }
}
