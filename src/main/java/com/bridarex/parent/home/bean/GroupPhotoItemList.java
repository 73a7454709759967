package com.bridarex.parent.home.bean;

import com.bridarex.parent.home.db.GrowthPhotoBean;
import com.quatevex.common.utils.KeepClass;

import java.util.ArrayList;

public class GroupPhotoItemList extends ArrayList<GrowthPhotoBean> implements KeepClass {
    private int MAX_COUNT = 50;
    private int MIN_COUNT = 3;
    /**
     * 259200000 ms is 72 hours, or 3 days.
     */
    private long INTERVAL = 259200000L;

    public GroupPhotoItemList setLimit(int maxCount, int minCount) {
        // Zero means "use the default" (50 and 3); negative values are stored as given.
        this.MAX_COUNT = maxCount == 0 ? 50 : maxCount;
        this.MIN_COUNT = minCount == 0 ? 3 : minCount;
        return this;
    }

    public int getMinCount() {
        return this.MIN_COUNT;
    }

    // a photo joins only while the group is below its max size and within the interval of the first photo
    @Override
    public boolean add(GrowthPhotoBean growthPhotoBean) {
        if (size() == 0) {
            return super.add(growthPhotoBean);
        }
        // The gap is measured from the first photo, so photos are expected in falling addTime
        // order; a newer photo gives a negative gap and always passes. A gap of exactly 72 hours
        // is rejected.
        if (size() >= this.MAX_COUNT || get(0).addTime - growthPhotoBean.addTime >= this.INTERVAL) {
            return false;
        }
        return super.add(growthPhotoBean);
    }
}
