/*
 * Data source contract: fetch coupon pages by type, give a coupon to a friend, and supply the tab
 * titles and fragments.
 */
package com.bridarex.me.coupon;

import android.support.v4.app.Fragment;

import com.elraro.entity.ret.RetMessage;

import java.util.ArrayList;

public interface CouponIModel {

    void requestList(boolean bNetReq, int couponType, ResponseCallback<PageResult<CouponListBean2>> callback);

    void giveCoupon(String babyid, String friendid, String couponid, int type, String messageid, ResponseCallback<RetMessage> callback);

    String[] getTitles();

    ArrayList<Fragment> getFragments();

}
