package com.elraro.cache;

import android.text.TextUtils;

import com.elraro.entity.PicCloud;
import com.elraro.entity.PicCloudIndex;
import com.elraro.entity.ret.RetPicCloudIndexAll;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * In-memory pages of the cloud album, so the album screens reopen where they were:
 * the month index (CloudPhotosActivity: the summary, the entries loaded so far and the last page
 * loaded) and each month's pictures or videos (AlbumsDetailActivity: the items loaded so far and
 * the last page loaded). Saving a first page starts a list again; later pages append.
 */
public class PicCloudCache {

    private static final ArrayList<PicCloudIndex> sIndexList = new ArrayList<PicCloudIndex>();
    private static RetPicCloudIndexAll sIndexAll;
    private static int sIndexPage;

    private static final Map<String, ArrayList<PicCloud>> sClouds = new HashMap<String, ArrayList<PicCloud>>();
    private static final Map<String, Integer> sCloudPage = new HashMap<String, Integer>();

    /** A copy of the cached month index entries; empty when none. */
    public static synchronized ArrayList<PicCloudIndex> getCachedIndexList() {
        return new ArrayList<PicCloudIndex>(sIndexList);
    }

    public static synchronized RetPicCloudIndexAll getCachedIndexAll() {
        return sIndexAll;
    }

    public static synchronized int getCachedPage() {
        return sIndexPage;
    }

    /** Page 1 of the month index with its summary: replaces what was cached. */
    public static synchronized void saveFirstPage(RetPicCloudIndexAll all, ArrayList<PicCloudIndex> page) {
        sIndexAll = all;
        sIndexList.clear();
        if (page != null) {
            sIndexList.addAll(page);
        }
        sIndexPage = 1;
    }

    public static synchronized void appendPage(ArrayList<PicCloudIndex> page, int pageIndex) {
        if (page != null) {
            sIndexList.addAll(page);
        }
        sIndexPage = pageIndex;
    }

    private static String key(String month, boolean video) {
        return (video ? "v_" : "p_") + month;
    }

    /** A copy of the month's cached items; empty when none. */
    public static synchronized ArrayList<PicCloud> getPicClouds(String month, boolean video) {
        ArrayList<PicCloud> list = sClouds.get(key(month, video));
        return list == null ? new ArrayList<PicCloud>() : new ArrayList<PicCloud>(list);
    }

    public static synchronized int getPageIndex(String month, boolean video) {
        Integer index = sCloudPage.get(key(month, video));
        return index == null ? 0 : index;
    }

    /** A page of the month (pageIndex 1 starts the list again) and the last page loaded. */
    public static synchronized void saveCache(String month, boolean video, ArrayList<PicCloud> page, int pageIndex) {
        String key = key(month, video);
        ArrayList<PicCloud> list = sClouds.get(key);
        if (list == null || pageIndex <= 1) {
            list = new ArrayList<PicCloud>();
            sClouds.put(key, list);
        }
        if (page != null) {
            list.addAll(page);
        }
        sCloudPage.put(key, pageIndex);
    }

    /**
     * The items of one day (dateFlag, the monthstr of the row) after the scan screen changed them:
     * they take the place of that day's cached items.
     */
    public static synchronized void updateCache(String month, boolean video, String dateFlag, ArrayList<PicCloud> clouds) {
        ArrayList<PicCloud> list = sClouds.get(key(month, video));
        if (list == null || TextUtils.isEmpty(dateFlag)) {
            return;
        }
        int at = -1;
        for (int i = list.size() - 1; i >= 0; i--) {
            if (dateFlag.equals(list.get(i).getMonthstr())) {
                list.remove(i);
                at = i;
            }
        }
        if (at >= 0 && clouds != null) {
            list.addAll(at, clouds);
        }
    }
}
