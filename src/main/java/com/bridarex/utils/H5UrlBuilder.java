/*
 * Builds the addresses of in-app web pages by taking a base URL from the system config held by
 * UserManager and appending ids of the signed-in user, the current child or the school, plus the
 * app version. Simple getters add their parameters straight onto the configured base, so that base
 * must already end in '?' or '&'; several of them catch any exception, print it and return "". The
 * three append helpers instead pick the joiner themselves from whether Uri.parse finds a query.
 * getUserMedalInfoUrl chains two of them, so the second helper sees the query left by the first.
 */
package com.bridarex.utils;

import android.net.Uri;
import android.text.TextUtils;

import com.bridarex.base.SBApplication;
import com.bridarex.base.params.AppParams;
import com.bridarex.http.ServerAdr;
import com.bridarex.parent.usersystem.UserManager;
import com.quatevex.common.Core;
import com.quatevex.common.utils.AppUtils;
import com.quatevex.common.utils.StringUtils2;

/**
 * 为参数提供的地址需要额外携程要传递的参数
 */

public class H5UrlBuilder {
    /**
     * The msgId pair is added right after the base URL. Any exception along the getter chain is
     * printed and turned into "", so callers get an empty address rather than a crash.
     */
    public static String getDetailNotifyUrl(String msgid, String studenid) {
        String url;
        try {
            url = UserManager.getInstance().getSystemConfig().getUrlConfig().getDetaillnotfyparent() +
                    "msgId=" + msgid +
                    "&userId=" + UserManager.getInstance().getParentInfo().getUserid() +
                    "&childId=" + studenid;
        } catch (Exception e) {
            e.printStackTrace();
            url = "";
        }
        return url;
    }

    /**
     * Same shape as getDetailNotifyUrl but over the exercise base URL. The user id comes from the
     * parent info.
     */
    public static String getDetailExerciseUrl(String msgid,String studenid) {
        String url;
        try {
            url = UserManager.getInstance().getSystemConfig().getUrlConfig().getDetaillexerciseparent() +
                    "msgId=" + msgid +
                    "&userId=" + UserManager.getInstance().getParentInfo().getUserid() +
                    "&childId=" + studenid;
        } catch (Exception e) {
            e.printStackTrace();
            url = "";
        }
        return url;
    }

    /**
     * typeId is fixed at 1, id carries the current child's student id, and appVersion carries the
     * version name read through the Core context.
     */
    public static String getAboutUrl() {
        String url;
        try {
            url = UserManager.getInstance().getSystemConfig().getUrlConfig().getUrlAboutOur() +
                    "typeId=1" +
                    "&id=" + UserManager.getInstance().getCurrentBaby().getStudentid() +
                    "&appVersion=" + AppUtils.getVersionName(Core.getContext());
        } catch (Exception e) {
            e.printStackTrace();
            url = "";
        }
        return url;
    }


    public static String getMySchoolUrl() {
        String url;
        try {
            url = UserManager.getInstance().getSystemConfig().getUrlConfig().getMyschoolurl() +
                    "schoolId=" + UserManager.getInstance().getSchoolInfo().getSchoolid() +
                    "&version=" + AppUtils.getVersionNameQuietly(SBApplication.getInstance()) +
                    "&deviceType=Android&clientType=parent";
        } catch (Exception e) {
            e.printStackTrace();
            url = "";
        }
        return url;
    }
    public static String getMySchoolShareUrl() {
        String url;
        try {
            url = UserManager.getInstance().getSystemConfig().getUrlConfig().getMyschoolshareurl() +
                    "schoolId=" + UserManager.getInstance().getSchoolInfo().getSchoolid();
        } catch (Exception e) {
            e.printStackTrace();
            url = "";
        }
        return url;
    }

    /**
     * Nothing is caught here, so an exception along the chain reaches the caller. The user id
     * comes from getUserInfo, not getParentInfo.
     */
    public static String getDetailNewUrl(String msgid) {
        String url = "";
        url = UserManager.getInstance().getSystemConfig().getUrlConfig().getDetaillnewparent() +
                "msgId=" + msgid +
                "&userId=" + UserManager.getInstance().getUserInfo().getUserid() +
                "&childId=" + UserManager.getInstance().getCurrentBaby().getStudentid();
        return url;
    }


    /**
     * Reads the key "h5_url_integral_task" from the AppParams cache and falls back to the default
     * in ServerAdr.DSBridgeDefultURL when the key is absent.
     */
    public static String getIntegralTaskUrl() {
        return AppParams.getInstance().getParamsCache().getParam("h5_url_integral_task", String.class, ServerAdr.DSBridgeDefultURL.urlIntegralTask);
    }

    /**
     * 完善资料
     */
    public static String getImproveParentInfoUrl() {
        // The parameters below start with '&' and no separator is chosen, so they join correctly
        // only when the configured URL already holds a query. A blank config gives "".
        String tempUrl = UserManager.getInstance().getSystemConfig().getUrlConfig().getImproveParentInfoUrl();
        if (!StringUtils2.isBlank(tempUrl)) {
            StringBuffer urlBuffer = new StringBuffer(tempUrl);
            urlBuffer.append("&childId=").append(UserManager.getInstance().getCurrentBaby().getBabyuid())
                    .append("&parentId=").append(UserManager.getInstance().getUserInfo().getUserid())
                    .append("&ClientVersion=").append(AppUtils.getVersionName(Core.getContext()));
            return urlBuffer.toString();
        }
        return "";
    }

    /**
     * Medal parameters go in first, so appendSessionParams then finds a query and joins with '&'.
     * parentId and studentId are passed empty and are therefore left out. A blank config returns
     * tempUrl as it came.
     */
    public static String getUserMedalInfoUrl(String medalCode) {
        String tempUrl = UserManager.getInstance().getSystemConfig().getUrlConfig().getUserMedalInfoUrl();
        if (!StringUtils2.isBlank(tempUrl)) {
            tempUrl = appendMedalParams(tempUrl, medalCode);
            String sesssionId = UserManager.getInstance().getUserInfo().getSsid();
            String child_id = UserManager.getInstance().getCurrentBaby().getStudentid();
            String schoolId = UserManager.getInstance().getSchoolInfo().getSchoolid();
            String parentId = "";
            String studentId = "";
            tempUrl = appendSessionParams(tempUrl, sesssionId, child_id, schoolId, parentId, studentId);
            return tempUrl;
        }
        return tempUrl;
    }

    /**
     * Exceptions are printed and give "", including those raised inside appendShareParams while it
     * reads the current child and user.
     */
    public static String getShareSurrogateUrl(String shareRecordId, String shareType, int fromType) {
        String url;
        try {
            url = appendShareParams(UserManager.getInstance().getSystemConfig().getUrlConfig().getShare2Surrogate(), shareRecordId, shareType, fromType, "");
        } catch (Exception e) {
            e.printStackTrace();
            url = "";
        }
        return url;
    }

    /**
     * Delegates with an empty relationCode, which appendShareParams leaves out.
     */
    public static String getShareInviteUrl(String shareRecordId, String shareType, int fromType) {
        return getShareInviteParentUrl(shareRecordId, shareType, fromType, "");
    }

    /**
     * 分享邀请页面
     *
     * @param shareRecordId 分享Id
     * @param shareType     分享类型
     * @param fromType      作为 accountSource 传递
     * @param relationCode  关系编码
     * @return URL
     */
    public static String getShareInviteParentUrl(String shareRecordId, String shareType, int fromType, String relationCode) {
        String tempUrl = UserManager.getInstance().getSystemConfig().getUrlConfig().getShareinviteparenturl();
        if (!StringUtils2.isBlank(tempUrl)) {
            StringBuffer urlBuffer = new StringBuffer(tempUrl);
            return appendShareParams(urlBuffer.toString(), shareRecordId, shareType, fromType, relationCode);
        }
        return "";
    }

    public static String appendShareParams(String originalUrl, String shareRecordId, String shareType, int fromType, String relationCode) {
        String version = AppUtils.getVersionName(SBApplication.getInstance());
        String babyUid = UserManager.getInstance().getCurrentBaby().getBabyuid();
        String studentId = UserManager.getInstance().getCurrentBaby().getStudentid();
        String shareUserId = UserManager.getInstance().getUserInfo().getUserid();
        StringBuilder urlBuffer = new StringBuilder(originalUrl != null ? originalUrl : "");
        Uri uri = Uri.parse(originalUrl);
        String query = uri.getQuery();
        if (!TextUtils.isEmpty(query)) {
            urlBuffer.append("&");
        } else if (!urlBuffer.toString().endsWith("?")) {
            urlBuffer.append("?");
        }
        if (!TextUtils.isEmpty(shareRecordId))
            urlBuffer.append("shareRecordId=").append(shareRecordId).append("&");
        if (!TextUtils.isEmpty(babyUid))
            urlBuffer.append("babyUid=").append(babyUid).append("&");
        if (!TextUtils.isEmpty(studentId))
            urlBuffer.append("studentId=").append(studentId).append("&");
        if (!TextUtils.isEmpty(shareUserId))
            urlBuffer.append("shareUserId=").append(shareUserId).append("&");
        if (!TextUtils.isEmpty(version))
            urlBuffer.append("ClientVersion=").append(version).append("&");
        if (!TextUtils.isEmpty(shareType))
            urlBuffer.append("sharetype=").append(shareType).append("&");
        if (!TextUtils.isEmpty(relationCode))
            urlBuffer.append("relationCode=").append(relationCode).append("&");
        urlBuffer.append("accountSource=").append(fromType);
        return urlBuffer.toString();
    }

    public static String appendMedalParams(String url, String medalCode) {
        StringBuilder builder = new StringBuilder(url != null ? url : "");
        String version = AppUtils.getVersionName(SBApplication.getInstance());
        Uri uri = Uri.parse(url);
        String query = uri.getQuery();
        if (!TextUtils.isEmpty(query)) {
            builder.append("&");
        } else if (!builder.toString().endsWith("?")) {
            builder.append("?");
        }
        if (!TextUtils.isEmpty(medalCode))
            builder.append("medalCode=").append(medalCode).append("&");
        if (!TextUtils.isEmpty(version))
            builder.append("appversion=").append(version);
        return builder.toString();
    }


    public static String appendSessionParams(String originalUrl, String sid, String child_id, String schoolId, String parentId, String studentId) {
        String version = AppUtils.getVersionName(SBApplication.getInstance());
        StringBuilder builder = new StringBuilder(originalUrl != null ? originalUrl : "");
        Uri uri = Uri.parse(originalUrl);
        String query = uri.getQuery();
        if (!TextUtils.isEmpty(query)) {
            builder.append("&");
        } else if (!builder.toString().endsWith("?")) {
            builder.append("?");
        }
        if (!TextUtils.isEmpty(sid))
            builder.append("sessionid=").append(sid).append("&");
        if (!TextUtils.isEmpty(child_id))
            builder.append("childid=").append(child_id).append("&");
        if (!TextUtils.isEmpty(schoolId))
            builder.append("schoolid=").append(schoolId).append("&");
        if (!TextUtils.isEmpty(parentId))
            builder.append("parentid=").append(parentId).append("&");
        if (!TextUtils.isEmpty(studentId))
            builder.append("studentid=").append(studentId).append("&");
        if (!TextUtils.isEmpty(version))
            builder.append("appversion=").append(version).append("&");

        //最后一位是否为&，如果是，删除掉
        if (builder.charAt(builder.length()-1) == '&'){
            builder.deleteCharAt(builder.length()-1);
        }

        return builder.toString();
    }

    /**
     * No separator is added and nothing is caught, so the configured growth URL must end in '?' or
     * '&'.
     */
    public static String getGrowthDetailUrl(String growthId){
        String url = UserManager.getInstance().getSystemConfig().getUrlConfig().getGrowthdetail();
        url += "sessionid=" + UserManager.getInstance().getUserInfo().getSsid() + "&growthid=" + growthId;
        return url;
    }
}
