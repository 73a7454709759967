/*
 * Maps an integer item type to a newly built list-row view object and reports how many view types
 * exist. createItemView makes a new instance on every call. Types 7 and 10 share one row class.
 * Any value without its own case, including negatives and numbers above 12, gets the default row.
 */
package com.bridarex.school.adapter.viewtype;

import com.bridarex.school.adapter.viewholder.BaseItemView;
import com.bridarex.school.adapter.viewholder.ItemDefault;
import com.bridarex.school.adapter.viewholder.ItemOnlyChar;
import com.bridarex.school.adapter.viewholder.ItemPhy;
import com.bridarex.school.adapter.viewholder.ItemWithAd;
import com.bridarex.school.adapter.viewholder.ItemWithCommonAd;
import com.bridarex.school.adapter.viewholder.ItemWithImg;
import com.bridarex.school.adapter.viewholder.ItemWithRank;
import com.bridarex.school.adapter.viewholder.ItemWithVideo;

public class GrowthTypeFactory implements BaseTypeFactory<BaseItemView> {

    /**
     * Returned as the view type count. 13 covers the values 0 to 12, so the largest case below,
     * 12, stays inside it.
     */
    private static int maxItemType = 13;

    @Override
    public int getViewTypeCount() {
        return maxItemType;
    }

    @Override
    public BaseItemView createItemView(int itemType) {
        BaseItemView viewHolder;
        switch (itemType) {
            case 4:
                viewHolder = new ItemOnlyChar();//纯文本
                break;
            case 5:
                viewHolder = new ItemWithImg();//图片
                break;
            case 6:
                viewHolder = new ItemWithVideo();//视频播放
                break;
            case 9:
                viewHolder = new ItemWithAd();
                break;
            case 12:
                viewHolder = new ItemWithCommonAd();
                break;
            // Both values fall through to the same row class.
            case 7:
            case 10:
                viewHolder = new ItemPhy();
                break;
            case 11:
                viewHolder = new ItemWithRank();
                break;
            default:
                viewHolder = new ItemDefault();
                break;
        }
        return viewHolder;
    }
}
