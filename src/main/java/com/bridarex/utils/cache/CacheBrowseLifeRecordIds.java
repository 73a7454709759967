/*
 * Keeps lists of browsed record ids for each user and baby pair in Remember string storage, stored
 * as one comma-joined string under a key made of user id, baby id and a fixed suffix.
 * saveRecordIds, savePostReady and clearGrowthRecordId take the ids from the caller. getRecordIds
 * and removeRecrordId look up the current user and baby through SBApplication's user manager, so
 * they only reach a list saved under those same ids. parseRecordIds turns a stored string back
 * into a list for both readers. Exceptions are caught and printed, so a failure shows up as an
 * empty list or a skipped write.
 */
package com.bridarex.utils.cache;

import android.text.TextUtils;

import com.bridarex.base.SBApplication;
import com.calvorix.util.Remember;

import java.util.ArrayList;

public class CacheBrowseLifeRecordIds {
    private static String KEY_SUFFIX = "has_browse_recordids";
    private static String KEY_SUFFIX_READY = "hased_browse_recordes";

    /**
     * Stores the raw string under its own key, kept apart from the list key, and only when all
     * three arguments are non-empty.
     */
    public static void savePostReady(String userId,String babyId,String recordIds){
        try{
            if (!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(babyId) && !TextUtils.isEmpty(recordIds)){
                Remember.putString(userId+babyId+KEY_SUFFIX_READY,recordIds);
            }
            }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Does not write at all for a null or empty list. Ids must not contain commas, because
     * parseRecordIds splits on them.
     */
    public static void saveRecordIds(String userId,String babyId,ArrayList<String> recordIds){
        try{
            if (!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(babyId) && recordIds!=null && recordIds.size() !=0){
                StringBuffer stringBuffer = null;
                // Empty entries are dropped while joining. For example, ["a","","b"] becomes
                // "a,b", and a list of only empty strings stores "".
                for (String groupId : recordIds){
                    if (!TextUtils.isEmpty(groupId)){
                        if(stringBuffer==null){
                            stringBuffer = new StringBuffer(groupId);
                        }else{
                            stringBuffer.append(",").append(groupId);
                        }
                    }
                }
                // Ids are joined with no separator. For example, user "12" and baby "3" give the
                // key "123has_browse_recordids".
                Remember.putString(userId + babyId + KEY_SUFFIX, stringBuffer!=null?stringBuffer.toString():"");
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Always returns a new, non-null list. If the user or baby lookup or the read throws, the list
     * comes back empty.
     */
    public static ArrayList<String> getRecordIds(){
        ArrayList<String> mCacheRecordIds = new ArrayList<>();
        try{
            try {
                String userId = SBApplication.getUserManager().getUserInfo().getUserid();
                String babayId = SBApplication.getUserManager().getBabyInfo().getBabyid();
                ArrayList<String> mLocalRecordIds = parseRecordIds(Remember.getString(userId + babayId + KEY_SUFFIX, ""));
                if (mLocalRecordIds!=null && mLocalRecordIds.size() > 0) {
                    mCacheRecordIds.addAll(mLocalRecordIds);
                }
            }catch (Exception e ){
                e.printStackTrace();
            }

        }catch (Throwable e){}

        return mCacheRecordIds;
    }
    /**
     * Takes a comma-separated string of ids to remove. For example, stored "a,b,c" with input
     * "b,x" leaves "a,c", and "x" is ignored. Empty input writes nothing.
     */
    public static void removeRecrordId(String groudIds){
        try {
            String userId = SBApplication.getUserManager().getUserInfo().getUserid();
            String babayId = SBApplication.getUserManager().getBabyInfo().getBabyid();
            ArrayList<String> mCacheIds = new ArrayList<>();
            mCacheIds.addAll(parseRecordIds(Remember.getString(userId + babayId + KEY_SUFFIX, "")));
            if (!TextUtils.isEmpty(groudIds)) {
                String[] arrGrowthId = groudIds.split(",");
                for (int i = 0; i < arrGrowthId.length; i++) {
                    if (mCacheIds.contains(arrGrowthId[i])) {
                        // ArrayList.remove(Object) drops only the first match, so an id saved
                        // twice keeps one copy.
                        mCacheIds.remove(arrGrowthId[i]);
                    }
                }
                // saveRecordIds skips empty lists, so clear the stored value instead
                if (mCacheIds.isEmpty()) {
                    clearGrowthRecordId(userId, babayId);
                } else {
                    saveRecordIds(userId, babayId, mCacheIds);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Only clears when both ids are non-empty. The read-back result is not returned.
     */
    public static void clearGrowthRecordId(String userId,String babyId){
        try {
            try {
                if (!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(babyId)){
                    Remember.putString(userId + babyId + KEY_SUFFIX, "");
                    parseRecordIds(Remember.getString(userId + babyId + KEY_SUFFIX, ""));
                }
            }catch (Exception e ){
                e.printStackTrace();
            }

        }catch (Exception e){
            e.printStackTrace();
        }


    }

    /**
     * Never returns null. A null or empty string gives an empty list, and empty pieces are
     * skipped, so "a,,b" yields ["a","b"].
     */
    private static ArrayList<String> parseRecordIds (String strRecordIds){
        ArrayList<String> resu = new ArrayList<>();
        try{
            if (!TextUtils.isEmpty(strRecordIds)){
                String[] recordIds = strRecordIds.split(",");
                for (String recordId:recordIds){
                    if (!TextUtils.isEmpty(recordId)){
                        resu.add(recordId);
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return resu;
    }
}
