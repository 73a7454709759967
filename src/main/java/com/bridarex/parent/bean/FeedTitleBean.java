package com.bridarex.parent.bean;

import com.quatevex.uicommon.bean.BaseTypeBean;

/**
 * The title row above the schoolyard feed: when the feed was last updated (0 while the list holds
 * no feed item) and the feed's open status (1 or 2, as FeedTitleViewHolder shows them).
 */
public class FeedTitleBean extends BaseTypeBean {
    private long updateTime;
    private int openStatus;

    /**
     * The fixed view type 126 picks FeedTitleViewHolder in the feed adapter.
     */
    @Override
    public int getViewType() {
        return 126;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public int getOpenStatus() {
        return openStatus;
    }

    public void setOpenStatus(int openStatus) {
        this.openStatus = openStatus;
    }
}
