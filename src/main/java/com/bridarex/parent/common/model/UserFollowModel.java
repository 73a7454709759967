/*
 * Follows or unfollows a target for the current user, and reports the user's follow context to the
 * server at most once per day per user, as judged by DateUtils.isSameDay. followUser and
 * unfollowUser differ only in endpoint and logging, and both pass success or error to a
 * DataCallBack. reportFollowInfo checks a per-user timestamp in the app's params cache and skips
 * the request when it falls on today. It stores the current time only after a successful reply, so
 * a failed report is sent again on the next call.
 */
package com.bridarex.parent.common.model;

import com.bridarex.base.params.AppParams;
import com.bridarex.http.HostConfig;
import com.bridarex.parent.base.model.BaseParentModel;
import com.bridarex.parent.request.CommonRequestParam;
import com.bridarex.parent.usersystem.UserManager;
import com.quatevex.common.bean.ResultBean2;
import com.quatevex.common.inter.DataCallBack;
import com.quatevex.common.net.http.HttpManager;
import com.quatevex.common.request.ParseTaskListener;
import com.quatevex.common.utils.DateUtils;
import com.quatevex.common.utils.LogUtil;

public class UserFollowModel extends BaseParentModel {

    /**
     * userId and userType come from the logged-in user; concernId and concernType are sent as
     * given. callBack must not be null, because both outcomes call it.
     */
    public void followUser(String concernId, int concernType, final DataCallBack callBack) {
        CommonRequestParam param = new CommonRequestParam(HostConfig.getInstance().getApiUrl() + "/appOpenServer/follow/user/v1.0", 1, false);
        param.put("userId", UserManager.getInstance().getUserInfo().getUserid());
        param.put("userType", UserManager.getInstance().getDefaultIdentity());
        param.put("concernId", concernId);
        param.put("concernType", concernType);
        param.setRequestMediaType(2);
        LogUtil.info("UserFollowModel", "follow param:" + param.toString());
        HttpManager.requestOnUiThread(param, new ParseTaskListener() {

            @Override
            public boolean hasCanceled() {
                return false;
            }

            @Override
            public void onResult(Object o) {
                callBack.onSuccess(o);
            }

            @Override
            public void onTaskError(ResultBean2 resultBean) {
                super.onTaskError(resultBean);
                callBack.onError(resultBean.getCode(), resultBean.getMsg());
            }
        });
    }

    /**
     * Same request shape as followUser, but it goes to the cancel endpoint and the parameters are
     * not logged.
     */
    public void unfollowUser(String concernId, int concernType, final DataCallBack callBack) {
        CommonRequestParam param = new CommonRequestParam(HostConfig.getInstance().getApiUrl() + "/appOpenServer/follow/cancel/v1.0", 1, false);
        param.put("userId", UserManager.getInstance().getUserInfo().getUserid());
        param.put("userType", UserManager.getInstance().getDefaultIdentity());
        param.put("concernId", concernId);
        param.put("concernType", concernType);
        param.setRequestMediaType(2);
        HttpManager.requestOnUiThread(param, new ParseTaskListener() {

            @Override
            public boolean hasCanceled() {
                return false;
            }

            @Override
            public void onResult(Object o) {
                callBack.onSuccess(o);
            }

            @Override
            public void onTaskError(ResultBean2 resultBean) {
                super.onTaskError(resultBean);
                callBack.onError(resultBean.getCode(), resultBean.getMsg());
            }
        });
    }

    /**
     * 上报获取关注的数据信息
     */
    public void reportFollowInfo() {
        // Example: after a report saved this morning, a call this afternoon only logs and returns,
        // and the first call on the next day sends again.
        if (isReportedToday()) {
            LogUtil.info("UserFollowModel", "今天已经上报了关注记录！");
        } else {
            CommonRequestParam param = new CommonRequestParam(HostConfig.getInstance().getApiUrl() + "/appOpenServer/author/follow/v1.0", 1, false);
            param.put("userId", UserManager.getInstance().getUserInfo().getUserid());
            param.put("userType", UserManager.getInstance().getDefaultIdentity());
            param.put("roleType", UserManager.getInstance().getCurrentParentLevel());
            param.put("zipcode", UserManager.getInstance().getSchoolInfo().getZipcitycode());
            param.setRequestMediaType(2);
            LogUtil.info("UserFollowModel", "reportFollowInfo param:" + param.toString());
            HttpManager.requestOnUiThread(param, new ParseTaskListener() {

                @Override
                public boolean hasCanceled() {
                    return false;
                }

                @Override
                public void onResult(Object o) {
                    // The timestamp is written only here, so an error leaves the old one in place
                    // and the next call sends again.
                    saveReportTime();
                    LogUtil.info("UserFollowModel", "reportFollowInfo onTaskSucc!");
                }

                @Override
                public void onTaskError(ResultBean2 resultBean) {
                    // Unlike the follow calls, this does not call the base onTaskError and only
                    // logs.
                    LogUtil.error("UserFollowModel", "reportFollowInfo onTaskError!");
                }
            });
        }
    }

    /**
     * The key includes the user id, so a different account on the same device is reported
     * separately.
     */
    private String getAuthorFollowKey() {
        return UserManager.getInstance().getUserInfo().getUserid() + "_authorFollow";
    }

    private boolean isReportedToday() {
        // A user with no stored report reads 0L, which is not today, so the first call sends.
        long preReportTime = AppParams.getInstance().getParamsCache().get(getAuthorFollowKey(), Long.class, 0L);
        return DateUtils.isSameDay(preReportTime, System.currentTimeMillis());
    }

    private void saveReportTime() {
        // Records the time the successful reply arrived, not the time the request was made.
        AppParams.getInstance().getParamsCache().put(getAuthorFollowKey(), System.currentTimeMillis());
    }
}
