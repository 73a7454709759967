/*
 * Album feed item that picks its layout from its content type and from whether a large image is
 * set.
 */
package com.bridarex.parent.find.bean;

import android.text.TextUtils;

public class FindAlbumBean extends FindDataBean {
    private String highlightText;//精选的推荐文案
    private AlbumExtraBean data;

    public String getHighlightText() {
        // Null is replaced by an empty string and stored, so later calls and toString see the
        // empty value as well.
        if (highlightText == null) {
            highlightText = "";
        }
        return highlightText;
    }

    public void setHighlightText(String highlightText) {
        this.highlightText = highlightText;
    }

    public AlbumExtraBean getData() {
        return data;
    }

    public void setData(AlbumExtraBean data) {
        this.data = data;
    }

    @Override
    public int getViewType() {
        // Content type 13 with a large image gives 302, and 14 with a large image gives 301.
        // Either type without a large image gives 304, and any other content type gives -1.
        return getContentType() == 13 ? (TextUtils.isEmpty(getLargeImage()) ? 304 : 302)
                : (getContentType() == 14 ? (TextUtils.isEmpty(getLargeImage()) ? 304 : 301) : -1);
    }

    @Override
    public String toString() {
        return "FindAlbumBean{" +
                "highlightText='" + highlightText + '\'' +
                ", data=" + data +
                '}';
    }
}
