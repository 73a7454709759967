/*
 * Checks the group's admission rules with photos that carry only an add time. A photo is accepted
 * while it lies less than 72 hours before the first photo, and setLimit caps how many photos fit.
 */
package com.bridarex.parent.home.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bridarex.parent.home.db.GrowthPhotoBean;

import org.junit.Test;

/**
 * A photo group takes photos only within three days of its first photo and up to its rule's
 * maximum.
 */
public class GroupPhotoItemListTest {

    /**
     * One hour in milliseconds, so the offsets below read as whole hours and 72 * HOUR is the
     * three-day edge.
     */
    private static final long HOUR = 3600000L;

    /**
     * Only the add time is set, because it is the one field these tests vary.
     */
    private static GrowthPhotoBean photo(long addTime) {
        GrowthPhotoBean bean = new GrowthPhotoBean();
        bean.setAddTime(addTime);
        return bean;
    }

    @Test
    public void photosMoreThanThreeDaysOlderThanTheFirstStayOut() {
        long first = 1000 * HOUR;
        GroupPhotoItemList list = new GroupPhotoItemList();
        assertTrue(list.add(photo(first)));
        // 71 hours before the first photo still fits, but exactly 72 hours is refused, so the
        // three-day window excludes its edge.
        assertTrue(list.add(photo(first - 71 * HOUR)));
        assertFalse(list.add(photo(first - 72 * HOUR)));
        assertEquals(2, list.size());
    }

    @Test
    public void ruleLimitsCapTheGroupAndZeroMeansDefault() {
        // A zero second argument leaves the minimum at 3. The first argument caps the group at
        // two, so the 8-hour photo is refused by the cap and not by the time window.
        GroupPhotoItemList list = new GroupPhotoItemList().setLimit(2, 0);
        assertEquals(3, list.getMinCount());
        assertTrue(list.add(photo(10 * HOUR)));
        assertTrue(list.add(photo(9 * HOUR)));
        assertFalse(list.add(photo(8 * HOUR)));
        assertEquals(2, list.size());
    }
}
