/*
 * Plain bean of text, color and image fields for a medal popup; MedalLevelInfo holds one as
 * medalpopupinfo. It does not implement Serializable, so it cannot go through Java serialization.
 */
package com.quatevex.subscription.model;

public class MedalInfo {
    private String title;
    private String picurl;
    private String highlightdoc;
    /**
     * Kept as an unparsed string; no color format is enforced here.
     */
    private String color;
    private String footdoc;
    private String middledoc;
    /**
     * The head, middle, foot and highlight texts are stored independently; nothing here joins them
     * or checks that any is set.
     */
    private String headdoc;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPicurl() {
        return picurl;
    }

    public void setPicurl(String picurl) {
        this.picurl = picurl;
    }

    public String getHighlightdoc() {
        return highlightdoc;
    }

    public void setHighlightdoc(String highlightdoc) {
        this.highlightdoc = highlightdoc;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getFootdoc() {
        return footdoc;
    }

    public void setFootdoc(String footdoc) {
        this.footdoc = footdoc;
    }

    public String getMiddledoc() {
        return middledoc;
    }

    public void setMiddledoc(String middledoc) {
        this.middledoc = middledoc;
    }

    public String getHeaddoc() {
        return headdoc;
    }

    public void setHeaddoc(String headdoc) {
        this.headdoc = headdoc;
    }
}
