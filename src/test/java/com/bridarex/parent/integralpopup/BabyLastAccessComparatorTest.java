/*
 * Sorts babies with BabyLastAccessComparator and checks that the newest last-access time comes
 * first. A baby with a blank time sorts after a dated one and has a default time written into it.
 */
package com.bridarex.parent.integralpopup;

import static org.junit.Assert.assertEquals;

import com.bridarex.parent.usersystem.bean.BabyInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BabyLastAccessComparatorTest {

    private static BabyInfo baby(String uid, String lastAccess) {
        BabyInfo info = new BabyInfo();
        info.setBabyuid(uid);
        info.setLastaccesstime(lastAccess);
        return info;
    }

    @Test
    public void mostRecentlyAccessedBabyComesFirst() {
        List<BabyInfo> babies = new ArrayList<>();
        babies.add(baby("old", "2019-03-01 08:00:00"));
        babies.add(baby("newest", "2020-05-02 09:30:00"));
        // "middle" is only one second older than "newest", so the order checks that the comparison
        // reaches seconds.
        babies.add(baby("middle", "2020-05-02 09:29:59"));

        Collections.sort(babies, new BabyLastAccessComparator());

        assertEquals("newest", babies.get(0).getBabyuid());
        assertEquals("middle", babies.get(1).getBabyuid());
        assertEquals("old", babies.get(2).getBabyuid());
    }

    @Test
    public void babyWithoutAccessTimeCountsAsNeverRecentlyUsed() {
        BabyInfo blank = baby("blank", "");
        BabyInfo dated = baby("dated", "2018-01-01 00:00:00");

        // compare returns 1, so the blank baby sorts after the dated one; it also writes the
        // default time into that baby, as the next line checks.
        assertEquals(1, new BabyLastAccessComparator().compare(blank, dated));
        assertEquals("2016-01-01 00:00:00", blank.getLastaccesstime());
    }
}
