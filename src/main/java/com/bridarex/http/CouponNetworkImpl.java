/*
 * Sends the coupon requests declared by SzyProtocolContract.ICouponNetwork. Each method builds a
 * new parameter object and puts its fields into it. Most use an XMRequestParam on a coupon path
 * with their own request code; getFamilyGroup uses an XMNewRequestParam. The parameter object then
 * goes, with the caller's listener and ActivityInterface, to a new HttpHelper's requestAsync. The
 * class has no fields, so nothing is shared between calls and they can be made in any order.
 */
package com.bridarex.http;

import android.support.annotation.NonNull;
import android.util.Log;

import com.calvorix.http.HttpHelper;
import com.quatevex.common.inter.ActivityInterface;
import com.quatevex.common.net.http.HttpTaskHandler;
import com.quatevex.common.utils.LogUtil;

public class CouponNetworkImpl implements SzyProtocolContract.ICouponNetwork {
    @Override
    public void getCouponNums(String couponType, @NonNull HttpTaskHandler httpListener, ActivityInterface activityInterface) {
        LogUtil.info("",  "getCouponNums()  "+couponType);
        // With the two-argument XMRequestParam the URL is HostConfig.getServerUrl() plus
        // "/coupon", and the envelope reads reqcode=12601&reqcodeversion=5.3.
        XMRequestParam requestParam = new XMRequestParam("/coupon",12601);
        requestParam.put("coupontype",couponType);
        // This also puts 12601 into the JSON body, so the code appears both in the envelope and,
        // URL-encoded, inside the body field.
        requestParam.put("reqcode",12601);
        new HttpHelper().requestAsync(requestParam,httpListener,activityInterface);
    }


    @Override
    public void getCouponList(String number, String selIndex,String couponType, String pageIndex, @NonNull HttpTaskHandler httpListener,ActivityInterface activityInterface) {
        // Integer.valueOf throws NumberFormatException for a null, empty or non-numeric argument.
        // The catch below logs it and returns without sending, so the listener is not called.
        try {
            XMRequestParam requestParam = new XMRequestParam("/coupon",12602);
            requestParam.put("couponusetype",Integer.valueOf(number));
            requestParam.put("number",Integer.valueOf(selIndex));
            requestParam.put("selindex",Integer.valueOf(couponType));
            requestParam.put("pageindex",Integer.valueOf(pageIndex));
            new HttpHelper().requestAsync(requestParam,httpListener,activityInterface);
        } catch (Exception e) {
            Log.e("request","getCouponList:"+e.getMessage());
        }
    }

    @Override
    public void giveCoupon(String couponNo, String shareRemark, String shareMobile, String userId, String userType,@NonNull HttpTaskHandler httpListener,ActivityInterface activityInterface) {
        try {
            XMRequestParam requestParam = new XMRequestParam("/coupon",12607);
            requestParam.put("couponno",couponNo);
            requestParam.put("parentid",shareRemark);
            requestParam.put("babyid",shareMobile);
            // Only this argument is parsed here, so a non-numeric value skips the request just as
            // in getCouponList.
            requestParam.put("way",Integer.valueOf(userId));
            requestParam.put("shareparentid",userType);
            new HttpHelper().requestAsync(requestParam,httpListener,activityInterface);
        } catch (Exception e) {
            Log.e("request","giveCoupon:"+e.getMessage());
        }
    }

    @Override
    public void addCoupon(String couponNo,@NonNull HttpTaskHandler httpListener,ActivityInterface activityInterface) {
        XMRequestParam requestParam = new XMRequestParam("/coupon",12603);
        requestParam.put("couponno",couponNo);
        new HttpHelper().requestAsync(requestParam,httpListener,activityInterface);
    }

    @Override
    public void getFamilyGroup(String familyId, String sourceType, String couponType,@NonNull HttpTaskHandler httpListener,ActivityInterface activityInterface) {
        // This goes to HostConfig.getServerHost() plus "/family/baby/10802/v2.0";
        // XMNewRequestParam adds no reqcode envelope of its own.
        XMNewRequestParam requestParam = new XMNewRequestParam("/family/baby",10802,"v2.0");
        requestParam.put("couponno",couponType);
        requestParam.put("classid",familyId);
        requestParam.put("eligibletype",sourceType);
        new HttpHelper().requestAsync(requestParam,httpListener,activityInterface);
    }

    @Override
    public void getCouponRecharge(String infoCode, String submitScene,String couponType,@NonNull HttpTaskHandler httpListener,ActivityInterface activityInterface) {
        XMRequestParam requestParam = new XMRequestParam("/coupon",12612);
        requestParam.put("parentid",infoCode);
        requestParam.put("babyid",submitScene);
        requestParam.put("couponno",couponType);
        // source is the fixed integer 6 on every call.
        requestParam.put("source",6);
        new HttpHelper().requestAsync(requestParam,httpListener,activityInterface);
    }

    @Override
    public void getCouponApplyEnable(String callerId,@NonNull HttpTaskHandler httpListener,ActivityInterface activityInterface) {
        XMRequestParam requestParam = new XMRequestParam("/coupon",12613);
        requestParam.put("couponno",callerId);
        new HttpHelper().requestAsync(requestParam,httpListener,activityInterface);
    }

    @Override
    public void getCouponMessageList(String selectIndex, String pageIndex, String pageCount, HttpTaskHandler httpListener,ActivityInterface activityInterface) {
        // These strings are put as given, without the Integer.valueOf step getCouponList uses, so
        // they cannot make this method fail before sending.
        XMRequestParam requestParam = new XMRequestParam("/coupon",12611);
        requestParam.put("number",selectIndex);
        requestParam.put("selindex",pageIndex);
        requestParam.put("pageindex",pageCount);
        new HttpHelper().requestAsync(requestParam,httpListener,activityInterface);
    }

    @Override
    public void getCouponTryoutInfo(HttpTaskHandler httpListener, ActivityInterface activityInterface) {
        // This uses a different path, /managecoupon, and adds no body fields: only the path and
        // request code 12624 set this request apart.
        XMRequestParam requestParam = new XMRequestParam("/managecoupon",12624);
        new HttpHelper().requestAsync(requestParam,httpListener,activityInterface);
    }
}
