/*
 * Tag card search result that carries highlight text and a FindTagCardData payload; only one
 * content type maps to a real view type.
 */
package com.bridarex.parent.find.bean;

public class FindTagCardBean extends FindDataBean {
    private String highlightText;
    private FindTagCardData data;

    public String getHighlightText() {
        return highlightText;
    }

    public void setHighlightText(String highlightText) {
        this.highlightText = highlightText;
    }

    public FindTagCardData getData() {
        return data;
    }

    public void setData(FindTagCardData data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "FindTagCardBean{" +
                "highlightText='" + highlightText + '\'' +
                ", data=" + data +
                '}';
    }

    @Override
    public int getViewType() {
        // Content type 47 yields view type 350, and every other value gives -1.
        if (getContentType() == 47) {
            return 350;
        } else {
            return -1;
        }
    }
}
