/*
 * Saves and reads two string values in the private preferences file "ztjyp_video_crd". One value
 * is kept per user and child pair under a key built from both ids. The other sits in a single
 * shared slot under the key "02".
 */
package com.bridarex.video.utils;

import android.text.TextUtils;

/**
 * @Description: 可视宝关联关系
 */

public class VideoCrdStore {
    private PrefsStore store;

    public VideoCrdStore() {
        store = new PrefsStore() {
            @Override
            protected String getPrefsName() {
                return "ztjyp_video_crd";
            }
        };
    }

    /**
     * 保存当前用户的小宝全局关系
     */
    public void saveUserCrd(String crd) {
        // An empty value is ignored and leaves any old value in place. The key joins the prefix
        // with both ids: user u1 and student s9 give "01u1s9".
        if (!TextUtils.isEmpty(crd)){
            store.putString("01"+UserInfoUtils.getUserId()+UserInfoUtils.getStudentId(),crd);
        }
    }

    /**
     * 获取当前用户的小宝全局关系
     */
    public String getUserCrd() {
        // Builds the same key as saveUserCrd, so the result follows whichever user and child are
        // current when it is called.
        return store.getString("01"+UserInfoUtils.getUserId()+UserInfoUtils.getStudentId());
    }

    public void saveSharedCrd(String crd){
        // Unlike saveUserCrd, an empty value removes the shared entry.
        if (TextUtils.isEmpty(crd)){
            store.remove("02");
        }else{
            store.putString("02",crd);
        }
    }

    /**
     * 获取共用的可视宝
     */
    public String getSharedCrd(){
        return store.getString("02");
    }



}
