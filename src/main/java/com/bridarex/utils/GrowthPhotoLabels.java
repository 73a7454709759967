/*
 * Builds a photo-group label from a group's item list: the photo count, then one date when the
 * last and first items share a day, or "last-first" when they differ, e.g. "12张
 * 2023年05月02日-2023年04月30日". An empty list throws on get(0).
 */
package com.bridarex.utils;

import com.bridarex.parent.home.bean.GroupPhotoItemList;
import com.bridarex.parent.home.db.GrowthGroupPhotoBean;
import com.quatevex.common.utils.DateUtils;

public class GrowthPhotoLabels {
    public static String formatPhotoRange(GrowthGroupPhotoBean bean) {
        GroupPhotoItemList photoList = bean.getItemList();
        int imagecount = photoList.size();
        String head = DateUtils.formatDate("yyyy年MM月dd日", photoList.get(0).addTime);
        String tail = DateUtils.formatDate("yyyy年MM月dd日", photoList.get(photoList.size() - 1).addTime);
        String range = "";
        // The two dates are compared as formatted day strings, so photos taken at different times
        // on the same day still give a single date.
        if (tail.equals(head)) {
            range = tail;
        }else {
            range = tail + "-" + head;
        }
        return imagecount + "张 " + range;
    }
}
