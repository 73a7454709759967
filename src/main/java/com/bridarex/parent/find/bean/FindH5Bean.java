/*
 * H5 feed item that renders only when it has a url, and that adds highlight text and a read flag.
 */
package com.bridarex.parent.find.bean;

import android.text.TextUtils;

public class FindH5Bean extends FindDataBean {
    
    private String highlightText;
    private boolean isRead;     // 是否已读
    
    public String getHighlightText() {
        // Null is replaced by an empty string and stored, so later calls also return the empty
        // value.
        if (highlightText == null) {
            highlightText = "";
        }
        return highlightText;
    }

    public void setHighlightText(String highlightText) {
        this.highlightText = highlightText;
    }

    public boolean isRead() {
        return isRead;
    }

    public void setRead(boolean read) {
        isRead = read;
    }

    @Override
    public int getViewType() {
        // A null or empty url gives -1, and any other url gives 104.
        return !TextUtils.isEmpty(getUrl()) ? 104 : -1;
    }
}
