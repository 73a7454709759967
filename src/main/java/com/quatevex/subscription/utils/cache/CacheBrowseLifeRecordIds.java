/*
 * Keeps a list of record id strings for each user and baby pair in the Remember store, as one
 * comma-separated string under the key userid + babyid + a fixed suffix. saveRecordIds and
 * clearGrowthRecordId take the user and the baby as arguments. getRecordIds and removeRecrordId
 * look up the current user and baby through ParentSchoolUtils. parseRecordIds turns the stored
 * string back into a list on every read, and each method logs its exceptions instead of throwing
 * them.
 */
package com.quatevex.subscription.utils.cache;

import android.text.TextUtils;

import com.calvorix.util.Remember;
import com.quatevex.subscription.utils.ParentSchoolUtils;

import java.util.ArrayList;

/**
 * 缓存已浏览的成长档案id
 */
public class CacheBrowseLifeRecordIds {
    /**
     * Appended after userid and babyid, so user "u1" with baby "b2" reads and writes the key
     * "u1b2" followed by this text.
     */
    private static String KEY_SUFFIX = "has_browse_recordids";
    private static String KEY_SUFFIX_READY = "hased_browse_recordes";

    /**
     * Stores readyPosts as given under its own key, and writes nothing when any argument is null
     * or empty.
     */
    public static void savePostReady(String userid, String babyid, String readyPosts) {

        try {
            if (!TextUtils.isEmpty(userid) && !TextUtils.isEmpty(babyid) && !TextUtils.isEmpty(readyPosts)) {
                Remember.putString(new StringBuilder(userid).append(babyid).append(KEY_SUFFIX_READY).toString(), readyPosts);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * purpose:保存到本地 recordid的缓存
     */
    public static void saveRecordIds(String userid, String babyid, ArrayList<String> recordids) {

        try {
            // A null or empty list leaves the stored value unchanged.
            if (!TextUtils.isEmpty(userid) && !TextUtils.isEmpty(babyid) && (recordids != null && recordids.size() != 0)) {
                StringBuffer ids = null;
                for (String id : recordids) {
                    // Empty ids are skipped, so ["7", "", "9"] is saved as "7,9"; an id containing
                    // a comma comes back split in two on the next read.
                    if (!TextUtils.isEmpty(id)) {
                        if (ids == null) {
                            ids = new StringBuffer(id);
                        } else {
                            ids.append(",").append(id);
                        }
                    }
                }
                String key = new StringBuilder(userid).append(babyid).append(KEY_SUFFIX).toString();
                // If every id was empty, ids stays null and the key is overwritten with an empty
                // string.
                Remember.putString(key, ids == null ? "" : ids.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * purpose: 从本地取出记录id的缓存
     */
    public static ArrayList<String> getRecordIds() {
        // Returned even when the user or baby lookup throws, so callers get an empty list and
        // never null.
        ArrayList<String> mCacheRecordIds = new ArrayList<>();
        try {
            String userId;
            String babayId;
            String key;
            ArrayList<String> mLocalRecordIds;
            try {
                userId = ParentSchoolUtils.getUserManager().getUserInfo().getUserid();
                babayId = ParentSchoolUtils.getUserManager().getBabyInfo().getBabyid();
                key = userId + babayId + KEY_SUFFIX;
                mLocalRecordIds = parseRecordIds(Remember.getString(key, ""));
                if (mLocalRecordIds != null && mLocalRecordIds.size()>0) {
                    mCacheRecordIds.addAll(mLocalRecordIds);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Throwable ignored) {
        }
        return mCacheRecordIds;
    }

    /**
     * Removes each comma-separated id in groudIds from the current list and writes the rest back;
     * an empty groudIds writes nothing.
     */
    public static void removeRecrordId(String groudIds) {
        try {
            String userId = ParentSchoolUtils.getUserManager().getUserInfo().getUserid();
            String babayId = ParentSchoolUtils.getUserManager().getBabyInfo().getBabyid();
            String key = userId + babayId + KEY_SUFFIX;
            ArrayList<String> mCacheIds = new ArrayList<>();
            mCacheIds.addAll(parseRecordIds(Remember.getString(key, "")));
            if (!TextUtils.isEmpty(groudIds)) {
                String[] arrGrowthId = groudIds.split(",");
                for (int i = 0; i < arrGrowthId.length; i++) {
                    // remove(Object) takes out only the first match, so the cache "a,b,a" with
                    // groudIds "a" leaves "b,a"; with "a,b,c" and "b,x" the result is "a,c" and x
                    // is ignored.
                    if (mCacheIds.contains(arrGrowthId[i])) {
                        mCacheIds.remove(arrGrowthId[i]);
                    }

                }
                if (mCacheIds.isEmpty()) {
                    // saveRecordIds ignores an empty list, so clear the key directly
                    Remember.putString(key, "");
                } else {
                    saveRecordIds(userId, babayId, mCacheIds);
                }
            }

        } catch (Exception e) {
           e.printStackTrace();
        }
    }

    /**
     * purpose: 清空本地缓存id
     */
    public static void clearGrowthRecordId(String userid, String babyid) {
        try {

            try {
                if (!TextUtils.isEmpty(userid) && !TextUtils.isEmpty(babyid)) {
                    String key = new StringBuilder(userid).append(babyid).append(KEY_SUFFIX).toString();
                    // The empty string reads back as an empty list through parseRecordIds.
                    Remember.putString(key, "");
                    parseRecordIds(Remember.getString(key, ""));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
           e.printStackTrace();
        }
    }

    /**
     * Splits on commas and drops empty pieces, so "7,,9" gives [7, 9] and an empty string gives an
     * empty list; the result is never null.
     */
    private static ArrayList<String> parseRecordIds(String strRecordIds) {
        ArrayList<String> resu = new ArrayList<>();
        try {
            if (!TextUtils.isEmpty(strRecordIds)) {
                String[] recordIds = strRecordIds.split(",");
                for (String recordId : recordIds) {
                    if (!TextUtils.isEmpty(recordId)) {
                        resu.add(recordId);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resu;
    }

}
