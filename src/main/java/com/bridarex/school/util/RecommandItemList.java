/*
 * Keeps a list of ImageItemWithGps entries that refuses additions beyond 50 items, or whose
 * addTime lags the first item's addTime by three days or more.
 */
package com.bridarex.school.util;

import com.common.imagepicker.bean.ImageItemWithGps;

import java.util.ArrayList;

/**
 * only hold 3 days
 */
public class RecommandItemList extends ArrayList<ImageItemWithGps> {
    private final static int MAX_COUNT = 50;
    /**
     * Three days in milliseconds: 1000 * 60 * 60 * 24 * 3 = 259,200,000.
     */
    private static final long INTERVAL  = 1000L * 60 * 60 * 24 *3;

    @Override
    public boolean add(ImageItemWithGps object) {
        if (size() == 0) {
            // The first item is always accepted, and it becomes the reference time for every later
            // add.
            return super.add(object);
        } else if (size() >= MAX_COUNT) {
            return false;
        } else {
            ImageItemWithGps last = get(0);
            // Example: if the first item has addTime 300,000,000 and the new one has 50,000,000,
            // the gap is 250,000,000, under 259,200,000, so the new item is added; an item newer
            // than the first gives a negative gap and is always added.
            if (last.addTime - object.addTime < INTERVAL) {
                return super.add(object);
            } else {
                return false;
            }
        }
    }
}
