/*
 * Builds and posts each leave-related request. Every method fills a request parameter object with
 * the shared /signmanageserver/leave/appHandle path, a method-specific numeric code and its own
 * fields. It then posts the object through HttpManager with the caller's listener, so results come
 * back on the main thread. One lazily created instance is shared by all the models in this
 * package. Six of the eight methods catch any exception while building or posting and only print
 * its stack trace, so this class does not tell the listener; the message-list and leave-list
 * methods have no such catch.
 */
package com.bridarex.dayoff_mvp.model;

import com.bridarex.http.SzyProtocolContract;
import com.bridarex.http.XMNewRequestParam;
import com.bridarex.http.XMRequestParam;
import com.bridarex.parent.usersystem.UserManager;
import com.quatevex.common.net.http.HttpManager;
import com.quatevex.common.request.AbstractHttpTaskListener;

public class DayOffNetwork implements SzyProtocolContract.IDayOffNetworkNew {

    /**
     * Created on first use by getInstance and reused afterwards.
     */
    private static DayOffNetwork instance;

    private DayOffNetwork() {
    }

    /**
     * Checks for null once without locking and again under the class lock before creating the
     * instance.
     */
    public static DayOffNetwork getInstance() {
        if (instance == null) {
            synchronized (DayOffNetwork.class) {
                if (instance == null) {
                    instance = new DayOffNetwork();
                }
            }
        }

        return instance;
    }

    /**
     * 请假/补假 相关 基础数据接口
     * @param userId
     * @param schoolId
     * @param callback
     */
    @Override
    public void getDayOffApplyMeta(String userId,String schoolId,AbstractHttpTaskListener callback) {
        try {
            // The userid and schoolid sent are read from UserManager's current baby and school
            // info, and usertype is always 0.
            XMRequestParam param = new XMRequestParam("/signmanageserver/leave/appHandle", 10906);
            param.put("usertype", 0);//请假人类别
            param.put("userid", UserManager.getInstance().getCurrentBaby().getStudentid());//学生id
            param.put("schoolid", UserManager.getInstance().getSchoolInfo().getSchoolid());//幼儿园id
            // Posting happens inside the try, so a failure here is only printed and this method
            // never invokes the callback.
            HttpManager.requestPostingToMainThread(param, callback);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 请假消息列表
     * @param size
     * @param selindex
     * @param callback
     */
    @Override
    public void getDayOffMessageList(int size,int selindex, AbstractHttpTaskListener callback) {

        // size and selindex are posted as given. There is no catch here, so an exception while
        // building or posting propagates to the caller.
        XMRequestParam xmRequestParam = new XMRequestParam("/signmanageserver/leave/appHandle", 10928);
        xmRequestParam.put("selindex", selindex);
        xmRequestParam.put("size", size);
        HttpManager.requestPostingToMainThread(xmRequestParam, callback);

    }

    /**
     * 请假列表
     *
     * @param startIndex
     * @param callback
     */
    @Override
    public void getDayOffList(long startIndex, AbstractHttpTaskListener callback) {

        XMRequestParam xmRequestParam = new XMRequestParam("/signmanageserver/leave/appHandle", 10907);
        // Page size is fixed at 20, so callers control only the start index.
        xmRequestParam.put("selindex", startIndex);
        xmRequestParam.put("size", 20);
        HttpManager.requestPostingToMainThread(xmRequestParam, callback);

    }

    /**
     * 请假单详情
     *
     * @param doc_id
     * @param callback
     */
    @Override
    public void getDayOffDetail(String doc_id, AbstractHttpTaskListener callback) {
        try {
            // Uses XMNewRequestParam with the version string v1.0, unlike the other requests;
            // doctype is always 0.
            XMNewRequestParam xmRequestParam = new XMNewRequestParam("/signmanageserver/leave/appHandle", 10908, "v1.0");
            xmRequestParam.put("docid", doc_id);
            xmRequestParam.put("doctype", 0);
            HttpManager.requestPostingToMainThread(xmRequestParam, callback);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 撤回
     *
     * @param doc_id
     * @param user_id
     * @param callback
     */
    @Override
    public void dayOffRevoke(String doc_id, String user_id, AbstractHttpTaskListener callback) {
        try {
            // Used by DayOffRevokeModel; the resubmission variant goes through cancelReDayOffApply
            // instead.
            XMRequestParam xmRequestParam = new XMRequestParam("/signmanageserver/leave/appHandle", 10925);
            xmRequestParam.put("docid", doc_id);
            xmRequestParam.put("userid", user_id);
            HttpManager.requestPostingToMainThread(xmRequestParam, callback);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 时间段内请假/补假的天数
     * @param timeStart 开始时间
     * @param timeEnd 结束时间
     * @param leaveUserId 请假人id
     * @param leaveUserType 请假人类别
     * @param schoolId 幼儿园id
     * @param timeUnit 请假时间单位
     * @param callback callback
     */
    @Override
    public void getDayOffDayCount(String timeStart, String timeEnd, final String leaveUserId, final int leaveUserType, final String schoolId,
            int timeUnit,AbstractHttpTaskListener callback){
        try {
            XMRequestParam xmRequestParam = new XMRequestParam("/signmanageserver/leave/appHandle", 10936);
            xmRequestParam.put("timestart", timeStart);//开始时间
            xmRequestParam.put("timeend", timeEnd);//结束时间
            xmRequestParam.put("leaveuserid", leaveUserId);//请假人id
            xmRequestParam.put("leaveusertype", leaveUserType);//请假人类别
            xmRequestParam.put("schoolid", schoolId);//幼儿园id
            xmRequestParam.put("timeunit", timeUnit);//请假时间单位
            HttpManager.requestPostingToMainThread(xmRequestParam, callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 重提/撤回重提申请
     * @param opr 操作类型
     * @param doc_id 请假单id
     * @param oldId 原请假单的id
     * @param userId 用户id
     * @param realEndDate 实际结束日期
     * @param realLeaveTimesNum 实际请假时长
     * @param reason 请假原因
     * @param version 版本
     * @param callback callback
     */
    @Override
    public void reDayOffApply(int opr, String doc_id, String oldId, String userId, String realEndDate,
            double realLeaveTimesNum, String reason,int version, AbstractHttpTaskListener callback) {
        try {
                // oldId is sent as leavebackid. usertype, realleavetimesunit and timeunit are
                // always 0, whatever the caller intends, while realLeaveTimesNum goes out as a
                // double and version is passed through.
                XMRequestParam xmRequestParam = new XMRequestParam("/signmanageserver/leave/appHandle", 10915);
                xmRequestParam.put("opr", opr);
                xmRequestParam.put("docid", doc_id);
                xmRequestParam.put("leavebackid", oldId);
                xmRequestParam.put("usertype", 0);
                xmRequestParam.put("userid", userId);
                xmRequestParam.put("realenddate", realEndDate);
                xmRequestParam.put("realleavetimesnum", realLeaveTimesNum);
                xmRequestParam.put("realleavetimesunit", 0);
                xmRequestParam.put("timeunit",0);
                xmRequestParam.put("reason", reason);
                xmRequestParam.put("version", version);

                HttpManager.requestPostingToMainThread(xmRequestParam, callback);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 撤回重提申请（重新请假撤回）
     * @param doc_id 本次请假的id
     * @param userId 用户id
     */
    @Override
    public void cancelReDayOffApply(String doc_id,String userId, AbstractHttpTaskListener callback) {
        try {
            // Sends the same docid and userid fields as dayOffRevoke, but under a different
            // request code, which is what separates cancelling a resubmission from an ordinary
            // revoke.
            XMRequestParam xmRequestParam = new XMRequestParam("/signmanageserver/leave/appHandle", 10926);
            xmRequestParam.put("docid", doc_id);
            xmRequestParam.put("userid", userId);

            HttpManager.requestPostingToMainThread(xmRequestParam, callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
