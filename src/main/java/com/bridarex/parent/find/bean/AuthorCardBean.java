/*
 * Feed card that pairs highlight text with an AuthorCardData payload and renders only for content
 * type 48.
 */
package com.bridarex.parent.find.bean;

/**
 * 作者卡片
 */
public class AuthorCardBean extends FindDataBean {
    private String highlightText;
    private AuthorCardData data;

    /**
     * Unlike FindAlbumBean, this getter does not replace null with an empty string, so it can
     * return null.
     */
    public String getHighlightText() {
        return highlightText;
    }

    public void setHighlightText(String highlightText) {
        this.highlightText = highlightText;
    }

    public AuthorCardData getData() {
        return data;
    }

    public void setData(AuthorCardData data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "AuthorCardBean{" +
                "highlightText='" + highlightText + '\'' +
                ", data=" + data +
                '}';
    }

    @Override
    public int getViewType() {
        // Content type 48 gives view type 360, and any other content type gives -1.
        return getContentType() == 48 ? 360 : -1;
    }
}
