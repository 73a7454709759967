/*
 * Persists IM settings in one key-value cache file through BaseInnerSPCache. It stores member list
 * versions per user and group, whether the class group was joined, the invite limit hint and
 * whether it was closed, and per-group leader hiding. Each key starts with a two-character prefix,
 * and per-group settings append the group id, plus the user id for versions.
 */
package com.bridarex.im.chat.utils;

import android.text.TextUtils;

import com.bridarex.video.utils.BaseInnerSPCache;

/**
 * 会话相关配置记录管理器
 */

public class IMConfigRecorder {
    private final static String CHAR_TYPE = "01";
    private final static String CLASS_TYPE = "03";
    private final static String INIVTE_LIMIT_HINT = "04";
    private final static String INVITE_LIMIT_CLOSED = "05";
    private final static String HIDE_LEADER_ON_MEMBERS = "06";

    //用户成员数据版本配置
    //用户群内成员数据版本记录
    //以uid和groupid为key键值
    private static BaseInnerSPCache mInnerSPCache = new BaseInnerSPCache() {
        @Override
        protected String getFileName() {
            return "ztjyp_im_vrd";
        }
    };

    //记录某群的成员列表版本号
    public static void recordMemberVersion(String uid, String sdkGroupId, int version) {
        if(!TextUtils.isEmpty(uid)) {
            // The key is prefix, group id, then uid; an empty uid records nothing, while
            // getMemberVersion still reads and falls back to 0.
            mInnerSPCache.record(CHAR_TYPE + sdkGroupId + uid, version);
        }
    }

    //获取某群的成员列表版本号
    public static int getMemberVersion(String uid, String sdkGroupId) {
        return mInnerSPCache.loadInt(CHAR_TYPE + sdkGroupId + uid, 0);
    }

    //记录是否成功加入班级群
    public static void recordJoinedClassGroup(boolean joined) {
        if (joined) {
            mInnerSPCache.record(CLASS_TYPE, true);
        } else {
            // Not joined removes the key, so isJoinedClassGroup returns its default of false.
            mInnerSPCache.clearByKey(CLASS_TYPE);
        }
    }

    public static boolean isJoinedClassGroup() {
        return mInnerSPCache.loadBoolean(CLASS_TYPE, false);
    }

    public static void recordInviteLimitHint(String hint) {
        if (TextUtils.isEmpty(hint)) {
            // An empty hint removes the key instead of storing an empty string.
            mInnerSPCache.clearByKey(INIVTE_LIMIT_HINT);
        } else {
            mInnerSPCache.record(INIVTE_LIMIT_HINT, hint);
        }
    }

    public static String getInviteLimitHint() {
        return mInnerSPCache.loadString(INIVTE_LIMIT_HINT);
    }

    public static void recordClosedInviteLimitHint() {
        mInnerSPCache.record(INVITE_LIMIT_CLOSED, true);
    }

    public static boolean isClosedInviteLimitHint() {
        return mInnerSPCache.loadBoolean(INVITE_LIMIT_CLOSED, false);
    }

    //是否在成员列表隐藏会长
    public static void recordHideLeaderOnMember(String sdkGroupId, boolean hide) {
        // Hiding is stored as an absent key: hide removes it so needHideLeaderOnMember reads its
        // default of true, while not hiding stores false.
        if (hide) {
            mInnerSPCache.clearByKey(HIDE_LEADER_ON_MEMBERS + sdkGroupId);
        } else {
            mInnerSPCache.record(HIDE_LEADER_ON_MEMBERS + sdkGroupId, hide);
        }
    }

    //是否在成员列表隐藏会长
    public static boolean needHideLeaderOnMember(String sdkGroupId) {
        return mInnerSPCache.loadBoolean(HIDE_LEADER_ON_MEMBERS + sdkGroupId, true);
    }

}
