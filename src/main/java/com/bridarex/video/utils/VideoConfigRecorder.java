/*
 * Stores the last played video id and the last search highlight color in a private
 * SharedPreferences file through an anonymous BaseInnerSPCache.
 */
package com.bridarex.video.utils;

import android.text.TextUtils;

/**
 * des 系统配置
 */

public class VideoConfigRecorder {
    private BaseInnerSPCache mInnerSPCache = new BaseInnerSPCache() {
        @Override
        protected String getFileName() {
            return "ztjyp_video_crd";
        }
    };

    /**
     * 记录播放历史id  k1=type_useId_studentId
     *
     * @param value
     */
    public void recordVideoPlayHistory(String value) {
        if (!TextUtils.isEmpty(value)) {
            // The key joins the current user id and student id after the "01" prefix, so each user
            // and student pair keeps its own history; empty values are ignored rather than stored.
            mInnerSPCache.record("01" + UserInfoUtils.getUserId() + UserInfoUtils.getStudentId(), value);
        }
    }

    /**
     * 获取播放历史记录id,不为空返回历史id，没有返回空
     */
    public String getVideoPlayHistory() {
        // Gives "" when nothing was recorded for the current user and student.
        return mInnerSPCache.loadString("01" + UserInfoUtils.getUserId() + UserInfoUtils.getStudentId());
    }

    /**
     * 搜索高亮颜色作为上次设置颜色保存
     *
     * @param color 16进制 例如  "#ff0000"
     */
    public void recordColorHightLight(String color) {
        if (TextUtils.isEmpty(color)) {
            // An empty color removes the saved value, so getColorHightLight then returns "".
            mInnerSPCache.clearByKey("02");
        } else {
            mInnerSPCache.record("02", color);
        }
    }

    /**
     * 获取搜索高亮颜色作为上次设置颜色保存
     *
     * @return 例如返回  "#ff0000"
     */
    public String getColorHightLight() {
        return mInnerSPCache.loadString("02");
    }


}
