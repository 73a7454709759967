/*
 * Banner row whose data id and data type are empty strings, and whose view type repeats
 * BannerBaseBean's 702.
 */
package com.bridarex.parent.find.bean;

public class EliteBannerBean extends BannerBaseBean {
    @Override
    public String getDataId() {
        return "";
    }

    @Override
    public String getDataType() {
        return "";
    }

    @Override
    public int getViewType() {
        return 702;
    }
}
