/*
 * Feed row holding a shortcut list and a banner list, whose view type depends on which list has
 * entries.
 */
package com.bridarex.parent.find.bean;

import com.quatevex.uicommon.bean.BaseTypeBean;

import java.util.ArrayList;

public class FeedListBean extends FindBaseBean{

    ArrayList<ShortcutBean> shortcutArrayList;
    ArrayList<BaseTypeBean> bannerArrayList;

    public ArrayList<BaseTypeBean> getBannerArrayList() {
        return bannerArrayList;
    }

    public void setBannerArrayList(ArrayList<BaseTypeBean> bannerArrayList) {
        this.bannerArrayList = bannerArrayList;
    }

    public ArrayList<ShortcutBean> getShortcutArrayList() {
        return shortcutArrayList;
    }

    public void setShortcutArrayList(ArrayList<ShortcutBean> shortcutArrayList) {
        this.shortcutArrayList = shortcutArrayList;
    }

    @Override
    public int getViewType() {
        // Banners take precedence: two banners with five shortcuts still give 702. No banners but
        // at least one shortcut gives 701, and two null or empty lists give -1.
        return bannerArrayList != null && bannerArrayList.size() > 0 ? 702
                : (shortcutArrayList != null && shortcutArrayList.size() > 0 ? 701 : -1);
    }
}
