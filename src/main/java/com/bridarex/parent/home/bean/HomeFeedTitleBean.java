package com.bridarex.parent.home.bean;

import com.quatevex.uicommon.bean.BaseTypeBean;

import java.io.Serializable;

/**
 * The home feed's title row (block 8 of the home list): the feed count it shows. A list row of the feed adapter,
 * which draws view type 35 with HomeFeedTitleHolder.
 */
public class HomeFeedTitleBean extends BaseTypeBean implements Serializable {

    private long number;

    public long getNumber() {
        return number;
    }

    public void setNumber(long number) {
        this.number = number;
    }

    @Override
    public int getViewType() {
        return 35;
    }
}
