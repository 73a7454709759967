/*
 * Album search result whose view type comes from its content type and whether a large image is
 * set.
 */
package com.bridarex.parent.find.bean;

import android.text.TextUtils;

public class SearchAlbumBean extends FindDataBean {
    private String highlightText;
    private AlbumExtraBean data;

    public String getHighlightText() {
        // A null value is replaced by "" and kept, so callers never receive null.
        if(highlightText == null){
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
        // Example: type 13 with a large image gives 302, and type 14 without one gives 304.
        // TextUtils.isEmpty counts null as empty, and any other content type gives -1.
        if (getContentType() == 13) {
            if(!TextUtils.isEmpty(getLargeImage())) {
                return 302;
            }else {
                return 304;
            }
        } else if (getContentType() == 14) {
            if(!TextUtils.isEmpty(getLargeImage())) {
                return 301;
            }else {
                return 304;
            }
        } else {
            return -1;
        }
    }
}
