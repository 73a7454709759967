/*
 * Builds sign-in and camera request parameters and passes each one, with the caller's listener, to
 * HttpManager.requestOnUiThread. Results reach the caller only through that listener. The calendar
 * and detail requests share one endpoint path and differ by numeric code and fields. The
 * card-permission request uses XMNewRequestParam with a version string. No state is kept between
 * calls.
 */
package com.bridarex.school.presenter;

import android.support.annotation.NonNull;

import com.bridarex.http.SzyProtocolContract;
import com.bridarex.http.XMNewRequestParam;
import com.bridarex.http.XMRequestParam;
import com.quatevex.common.inter.ActivityInterface;
import com.quatevex.common.net.http.HttpManager;
import com.quatevex.common.request.AbstractHttpTaskListener;

public class BabySignPresenter implements SzyProtocolContract.IBabySign{

    @Override
    public void getDaySignCalendar(String babyUid, String month, @NonNull AbstractHttpTaskListener callBack, ActivityInterface activityInterface){
        // Same path as getSignDetai; only the numeric code tells the two requests apart. The month
        // argument is sent under the key "date".
        XMRequestParam requestParam = new XMRequestParam("/signmanageserver/signin/appHandle", 10933);
        requestParam.put("childid", babyUid);
        requestParam.put("date", month);
        HttpManager.requestOnUiThread(requestParam, callBack);
    }
    @Override
    public void getSignDetai(String babyUid, String date,boolean showCancel, @NonNull AbstractHttpTaskListener callBack, ActivityInterface activityInterface){
        XMRequestParam requestParam = new XMRequestParam("/signmanageserver/signin/appHandle", 10934);
        requestParam.put("childid", babyUid);
        requestParam.put("date", date);
        // Goes in as a boolean value, not as a string.
        requestParam.put("showCancel", showCancel);
        HttpManager.requestOnUiThread(requestParam, callBack);
    }

    @Override
    public void getCameraEntryConfig(AbstractHttpTaskListener listener,ActivityInterface activityInterface){
        XMRequestParam mXMRequestParam = new XMRequestParam("/camera", 10621);
        HttpManager.requestOnUiThread(mXMRequestParam,listener);
    }

    /**
     * 获取智能点名设置权限
     * @param callBack 请求回调
     */
    @Override
    public void getCardPermission(@NonNull AbstractHttpTaskListener callBack, ActivityInterface activityInterface){
        // Unlike the other three requests, this one uses XMNewRequestParam, which takes a version
        // string as its third argument.
        XMNewRequestParam requestParam = new XMNewRequestParam("/signmanageserver/card/appHandle", 11108,"v1.0");
        HttpManager.requestOnUiThread(requestParam, callBack);
    }
}
