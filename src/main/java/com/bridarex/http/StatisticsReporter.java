/*
 * Reports share events to the server and passes each result to an optional DataCallBack.
 * shareHomeSchooEvent builds an XMRequestParam from an ApiConstants path and code and converts the
 * share target and type strings to integers. teacherShareRecordEvent builds a CommonRequestParam
 * on the configured API host and fills it with the current school, user and baby taken from
 * UserManager. Both send through HttpManager.requestOnUiThread and check callBack for null before
 * calling it.
 */
package com.bridarex.http;

import android.util.Log;

import com.bridarex.http.callback.IntegralRequestTask;
import com.bridarex.model.Task.TaskInfo;
import com.bridarex.parent.request.CommonRequestParam;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.video.utils.UserInfoUtils;
import com.quatevex.common.bean.ResultBean2;
import com.quatevex.common.inter.DataCallBack;
import com.quatevex.common.net.http.HttpManager;
import com.quatevex.common.request.ParseTaskListener;
import com.quatevex.common.utils.LogUtil;

/**
 * 指标上报
 */

public class StatisticsReporter implements SzyProtocolContract.IStatistics {
    /**
     * This tag marks the info-level log lines written by teacherShareRecordEvent.
     */
    private static final String logTag = "ZLStatistics";
    /**
     * 上报分享
     *
     * @param shareUrl  分享的url
     * @param shareTo   分享平台（数字）
     * @param shareType 分享类型（数字）
     * @param callBack  回调
     */
    @Override
    public void shareHomeSchooEvent(final String shareUrl, String shareTo, String shareType, final DataCallBack callBack) {
        try {
            XMRequestParam integralRequestParam = new XMRequestParam(ApiConstants.UrlPaths.shareMessage, ApiConstants.ResultCodes.code1229);
            integralRequestParam.put("shareurl", shareUrl);
            // Integer.valueOf throws NumberFormatException for a null or non-numeric string. The
            // catch below then logs the error, and callBack is never called.
            integralRequestParam.put("shareto", Integer.valueOf(shareTo));
            integralRequestParam.put("sharetype", Integer.valueOf(shareType));
            HttpManager.requestOnUiThread(integralRequestParam, new IntegralRequestTask<TaskInfo>(TaskInfo.class) {
                @Override
                public void onResult(TaskInfo data) {
                    // The base task's own result handling runs before the caller is told about
                    // success.
                    super.onResult(data);
                    if (callBack != null) {
                        callBack.onSuccess(data);
                    }
                }
                @Override
                public void onTaskFailed(ResultBean2 b) {
                    if (callBack != null) {
                        callBack.onError(b.getCode(), b.getMsg());
                    }
                }
                @Override
                public boolean hasCanceled() {
                    // Returning false means this request is never treated as cancelled.
                    return false;
                }
            });
        } catch (Exception e) {
            // Any exception from building or sending the request ends here. It is only logged, so
            // callBack gets neither onSuccess nor onError.
            Log.e("request", "shareHomeSchooEvent:" + e.getMessage());
        }
    }

    /**
     * 上报分享记录
     *
     * @param vid  内容id
     * @param from 内容类型
     * @param userId 内容所属用户id
     * @param callBack  回调
     */
    @Override
    public void teacherShareRecordEvent(String vid, String from, String userId, final DataCallBack callBack) {
        LogUtil.info(logTag, "调用 teacherShareRecordEvent 开始上报");
        // The full URL is the host's API URL plus a fixed path written here, not a path taken from
        // ApiConstants.
        final CommonRequestParam requestParam = new CommonRequestParam(HostConfig.getInstance().getApiUrl()
                + "/commentserver/share/add/v1", 1, false);
        // The current school, user and baby are read with no null checks and no try/catch. Any
        // exception from these getters therefore reaches the caller of this method.
        requestParam.put("schoolId", UserManager.getInstance().getSchoolInfo().getSchoolid());
        requestParam.put("userId", UserManager.getInstance().getUserInfo().getUserid());
        requestParam.put("studentId", UserManager.getInstance().getCurrentBaby().getStudentid());
        requestParam.put("contentId", vid);
        requestParam.put("contentType", from);
        // userType is the parent level that UserManager looks up for the current user's own id.
        requestParam.put("userType", UserManager.getInstance().getParentLevelById(UserManager.getInstance().getUserInfo().getUserid()));
        requestParam.put("childId", UserManager.getInstance().getCurrentBaby().getBabyuid());
        requestParam.put("userName", UserInfoUtils.getTrueNameWithRelation());
        requestParam.put("userPic", UserManager.getInstance().getPictureUrl());
        requestParam.put("contentUserId", userId);
        HttpManager.requestOnUiThread(requestParam, new ParseTaskListener<Object>(Object.class) {
            @Override
            public void onResult(Object o) {
                LogUtil.info(logTag, "调用 teacherShareRecordEvent 上报成功：" + o);
                if (callBack != null) {
                    callBack.onSuccess(o);
                }
            }
            @Override
            public boolean hasCanceled() {
                return false;
            }
            @Override
            public void onTaskError(ResultBean2 b) {
                // The base error handling runs first, and then the failure is logged and passed on
                // as the code and message from ResultBean2.
                super.onTaskError(b);
                LogUtil.info(logTag, "调用 teacherShareRecordEvent 开始失败：" + b);
                if (callBack != null) {
                    callBack.onError(b.getCode(), b.getMsg());
                }
            }
        });
    }
}
