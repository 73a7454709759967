/*
 * Sends the coupon requests behind SzyProtocolContract.ICouponNetwork. Each method builds an
 * XMRequestParam from a path and a numeric request code, adds the caller's arguments under the
 * server's field names, and passes it with the caller's HttpBack and activity to a new HttpHelper.
 * Results arrive only through that callback. No state is kept between calls, so the methods can
 * run in any order.
 */
package com.bridarex.http;

import android.support.annotation.NonNull;
import android.util.Log;

import com.calvorix.base.XActivity;
import com.calvorix.http.HttpBack;
import com.calvorix.http.HttpHelper;

public class CouponNetwork implements SzyProtocolContract.ICouponNetwork {
    @Override
    public void getCouponNums( String coupontype,@NonNull HttpBack callBack,XActivity mActivity) {
        XMRequestParam httpParam=new XMRequestParam("/coupon", 12601);
        httpParam.put("coupontype", coupontype);
        // The code 12601 is also sent as an explicit reqcode field, in addition to the constructor
        // argument.
        httpParam.put("reqcode", 12601);
        new HttpHelper().request(httpParam, callBack, mActivity);
    }

    @Override
    public void getCouponList( String couponusetype, String number, String selindex, String pageindex, @NonNull HttpBack callBack,XActivity activity) {
        // All four strings must hold decimal integers. For example, pageindex "3" goes out as the
        // integer 3. Input such as "", "2a" or null makes Integer.valueOf throw
        // NumberFormatException. The catch below logs it under tag "request" and sends no request,
        // so callBack is never called.
        try {
            XMRequestParam httpParam = new XMRequestParam("/coupon", 12602);
            httpParam.put("couponusetype", Integer.valueOf(couponusetype));
            httpParam.put("number", Integer.valueOf(number));
            httpParam.put("selindex", Integer.valueOf(selindex));
            httpParam.put("pageindex", Integer.valueOf(pageindex));
            new HttpHelper().request(httpParam, callBack, activity);
        }catch (Exception e){
            Log.e("request","getCouponList:"+e.getMessage());
        }
    }

    @Override
    public void giveCoupon( String couponno, String parentId,String babyId, String way, String shareparentid, @NonNull HttpBack callBack, XActivity activity) {
        // Only way is parsed as an integer, and the ids go out as the given strings. A non-numeric
        // way is caught and logged, and nothing is sent.
        try {
            XMRequestParam httpParam = new XMRequestParam("/coupon", 12607);
            httpParam.put("couponno", couponno);
            httpParam.put("parentid", parentId);
            httpParam.put("babyid", babyId);
            httpParam.put("way", Integer.valueOf(way));
            httpParam.put("shareparentid", shareparentid);
            new HttpHelper().request(httpParam, callBack, activity);
        }catch (Exception e){
            Log.e("request","giveCoupon:"+e.getMessage());
        }
    }

    @Override
    public void addCoupon(String couponno, @NonNull HttpBack callBack, XActivity activity) {
        XMRequestParam httpParam = new XMRequestParam("/coupon", 12603);
        httpParam.put("couponno", couponno);
        new HttpHelper().request(httpParam, callBack, activity);
    }

    @Override
    public void getFamilyGroup(String classid,String eligibletype, String couponno, @NonNull HttpBack callBack,XActivity activity) {
        // This call goes to /group with code 10802 rather than /coupon, and sends the coupon
        // number with the class and eligibility type.
        XMRequestParam httpParam = new XMRequestParam("/group", 10802);
        httpParam.put("couponno", couponno);
        httpParam.put("classid", classid);
        httpParam.put("eligibletype", eligibletype);
        new HttpHelper().request(httpParam, callBack, activity);
    }

    @Override
    public void getCouponRecharge(String parentid,String babyid, String couponno, @NonNull HttpBack callBack, XActivity activity) {
        XMRequestParam httpParam = new XMRequestParam("/coupon", 12612);
        httpParam.put("parentid", parentid);
        httpParam.put("babyid", babyid);
        httpParam.put("couponno", couponno);
        // source is fixed at 6, and callers cannot set it.
        httpParam.put("source", 6);
        new HttpHelper().request(httpParam, callBack, activity);
    }

    @Override
    public void getCouponApplyEnable(String couponno, @NonNull HttpBack callBack, XActivity activity) {
        XMRequestParam httpParam = new XMRequestParam("/coupon", 12613);
        httpParam.put("couponno", couponno);
        new HttpHelper().request(httpParam, callBack, activity);
    }

    @Override
    public void getCouponMessageList(String number, String selindex, String pageindex, HttpBack httpBack, XActivity mActivity) {
        // The paging values go out as the given strings without parsing, while getCouponList
        // converts the same fields to integers.
        XMRequestParam httpParam = new XMRequestParam("/coupon", 12611);
        httpParam.put("number", number);
        httpParam.put("selindex", selindex);
        httpParam.put("pageindex", pageindex);
        new HttpHelper().request(httpParam, httpBack, mActivity);
    }

    @Override
    public void getCouponTryoutInfo(HttpBack mHttpBack, XActivity activity) {
        // Only the path /managecoupon and code 12624 are sent, with no extra fields.
        XMRequestParam httpParam=new XMRequestParam("/managecoupon", 12624);
        new HttpHelper().request(httpParam, mHttpBack, activity);
    }
}
