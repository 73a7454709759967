/*
 * Sends leave requests behind SzyProtocolContract.IDayOffNetwork. Every method posts to the same
 * /signmanageserver/leave/appHandle path and chooses the operation only by its numeric code. It
 * fills in named fields and hands the request, with the callback and activity, to a new
 * HttpHelper. Some fields are fixed constants rather than arguments, and one method reads the
 * current user state from SBApplication instead of its parameters.
 */
package com.bridarex.http;

import android.support.annotation.NonNull;

import com.bridarex.base.SBApplication;
import com.calvorix.base.XActivity;
import com.calvorix.http.HttpBack;
import com.calvorix.http.HttpHelper;

public class DayOffNetwork implements SzyProtocolContract.IDayOffNetwork {
    @Override
    public void getDayOffApplyMeta(String userId, String schoolId, @NonNull HttpBack callBack, XActivity activity) {
        XMRequestParam httpParam=new XMRequestParam("/signmanageserver/leave/appHandle", 10906);
        httpParam.put("usertype", 0);
        // userid and schoolid come from the user manager's current baby and school, not from the
        // userId and schoolId arguments, so they reflect whatever that manager holds when this
        // runs. usertype is fixed at 0.
        httpParam.put("userid", SBApplication.getUserManager().getBabyInfo().getBabyid());
        httpParam.put("schoolid",  SBApplication.getUserManager().getSchoolInfo().getSchoolid());
        new HttpHelper().request(httpParam, callBack, activity);
    }

    @Override
    public void getDayOffMessageList(int number, int selindex, @NonNull HttpBack callBack, XActivity activity) {
        XMRequestParam httpParam=new XMRequestParam("/signmanageserver/leave/appHandle", 10928);
        httpParam.put("selindex",selindex);
        // The caller's number is sent under the key size.
        httpParam.put("size",number);
        new HttpHelper().request(httpParam, callBack, activity);
    }

    @Override
    public void getDayOffList(long selIndex , @NonNull HttpBack callBack, XActivity activity) {
        XMRequestParam httpParam=new XMRequestParam("/signmanageserver/leave/appHandle", 10907);
        httpParam.put("selindex", selIndex);
        // The page size is fixed at 25 and selindex is sent as a long, so callers choose only
        // where the page starts.
        httpParam.put("size",  25);
        new HttpHelper().request(httpParam, callBack, activity);

    }

    @Override
    public void getDayOffDetail(String docId, @NonNull HttpBack callBack, XActivity activity) {
        // This is the only call built with XMNewRequestParam, which takes an extra version string
        // "v1.0". doctype is fixed at 0.
        XMNewRequestParam httpParam=new XMNewRequestParam("/signmanageserver/leave/appHandle", 10908,"v1.0");
        httpParam.put("docid",  docId);
        httpParam.put("doctype",0);
        new HttpHelper().request(httpParam, callBack, activity);
    }

    @Override
    public void dayOffRevoke(String docId,String userId, @NonNull HttpBack callBack, XActivity activity) {
        XMRequestParam httpParam=new XMRequestParam("/signmanageserver/leave/appHandle", 10925);
        httpParam.put("docid",  docId);
        httpParam.put("userid",  userId);
        new HttpHelper().request(httpParam, callBack, activity);

    }

    @Override
    public void getDayOffDayCount(String timestart, String timeend, String leaveUserId, int userType, String schoolId, int timeUnit,@NonNull HttpBack callBack, XActivity activity) {
        // userType and timeUnit are sent as leaveusertype and timeunit. Unlike getDayOffApplyMeta,
        // schoolid here comes from the caller.
        XMRequestParam httpParam=new XMRequestParam("/signmanageserver/leave/appHandle", 10936);
        httpParam.put("timestart", timestart);
        httpParam.put("timeend", timeend);
        httpParam.put("leaveuserid", leaveUserId);
        httpParam.put("leaveusertype", userType);
        httpParam.put("schoolid", schoolId);
        httpParam.put("timeunit", timeUnit);
        new HttpHelper().request(httpParam, callBack, activity);
    }

    @Override
    public void reDayOffApply(int opr,String docId,String leavebackid,String userId, String realEndTime, double realduration, String reason, int version,@NonNull HttpBack callBack, XActivity activity) {
        // Besides the caller's values, usertype, realleavetimesunit and timeunit are always sent
        // as 0. realduration goes out as a double under realleavetimesnum, and realEndTime goes
        // out under realenddate.
        XMRequestParam httpParam=new XMRequestParam("/signmanageserver/leave/appHandle", 10915);
        httpParam.put("opr", opr);
        httpParam.put("docid", docId);
        httpParam.put("leavebackid", leavebackid);
        httpParam.put("usertype", 0);
        httpParam.put("userid", userId);
        httpParam.put("realenddate", realEndTime);
        httpParam.put("realleavetimesnum", realduration);
        httpParam.put("realleavetimesunit", 0);
        httpParam.put("timeunit", 0);
        httpParam.put("reason", reason);
        httpParam.put("version", version);
        new HttpHelper().request(httpParam, callBack, activity);
    }

    @Override
    public void cancelReDayOffApply(String docid,String userId, @NonNull HttpBack callBack, XActivity activity){
        XMRequestParam httpParam=new XMRequestParam("/signmanageserver/leave/appHandle", 10926);
        httpParam.put("docid", docid);
        httpParam.put("userid", userId);
        new HttpHelper().request(httpParam, callBack, activity);
    }
}
