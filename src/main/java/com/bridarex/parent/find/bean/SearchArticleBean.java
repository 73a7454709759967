/*
 * Article search result that keeps a read flag and chooses its view type from the large image, the
 * image count and the title.
 */
package com.bridarex.parent.find.bean;

import android.text.TextUtils;

public class SearchArticleBean extends FindDataBean {
    private String highlightText;
    private boolean isRead;

    public String getHighlightText() {
        // Null becomes "" here and is stored, so later calls skip this branch.
        if(highlightText == null){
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
        if (TextUtils.isEmpty(getLargeImage())) {
            if(getImages()==null||getImages().size()==0){
                if(TextUtils.isEmpty(getTitle())){
                    return -1;
                }else{
                    return 102;
                }
            }

            // Reached only with no large image and a non-empty list: 1 or 2 images give 101, and 3
            // or more give 103, so four images give 103.
            if(getImages().size() < 3){
                return 101;
            }else{
                return 103;
            }
        } else {
            return 102;
        }
    }
}
