/*
 * Article feed item with a read flag and highlight text, which chooses its layout from its images
 * and title.
 */
package com.bridarex.parent.find.bean;

import android.text.TextUtils;

public class FindArticleBean extends FindDataBean {

    private boolean isRead;     // 是否已读
    private String highlightText;
    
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

    /**
     * With no large image, two images give 101 and four give 103. No images and an empty title
     * give -1.
     */
    @Override
    public int getViewType() {
        // 有大图或无图有标题用102，否则按图片数量区分
        return TextUtils.isEmpty(getLargeImage()) ?
                (getImages() == null || getImages().size() == 0 ? (TextUtils.isEmpty(getTitle()) ? -1 : 102) :
                        (getImages().size() < 3 ? 101 : 103)) : 102;
    }
}
