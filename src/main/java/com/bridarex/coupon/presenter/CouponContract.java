/*
 * Defines the presenter operations for the coupon screens and the view callbacks that receive
 * their results. CouponPresenter implements Presenter and forwards each server result to whichever
 * of these views has been set on it. Each callback carries the server code and message next to any
 * parsed data, so a view decides success or failure itself.
 */
package com.bridarex.coupon.presenter;

import com.bridarex.coupon.target.CouponShareDialog;
import com.bridarex.model.coupon.CouponList;
import com.bridarex.model.coupon.CouponNums;
import com.bridarex.model.coupon.FamilyGroupList;
import com.quatevex.subscription.model.coupon.RechargeBean;
import com.calvorix.base.BasePresenter;
import com.calvorix.base.BaseView;

public interface CouponContract {
    interface Presenter extends BasePresenter {
        void getCouponNums(String tab);
        void getCouponList(String tab);
        /**
         * In CouponPresenter this resets the tab to page 1 and reports through
         * onRefreshCouponList, while getCouponList continues from the stored page and reports
         * through onGetCouponList.
         */
        void refreshGouponList(String tab);
        void giveCoupon(String phone,String name,String ed,String type,String familyId,CouponList.Coupon coupon);
        void addCoupon(String code);
        void getFamilyGroup(String cmingcode,String cbabycode,String cschoolid);
        void getCouponTryoutInfo();
    }

    interface CouponView extends BaseView {
        /**
         * hasMore is worked out by the presenter: it turns false when a successful page holds
         * fewer than 20 coupons.
         */
        void onRefreshCouponList(String code,String msg,CouponList list,boolean hasMore);
        void onGetCouponList(String code,String msg,CouponList list,boolean hasMore);
        /**
         * TargetView declares the same callback; when both views are set, the presenter calls both
         * for a single give request.
         */
        void onGiveCoupon(String code,String msg,CouponList.Coupon coupon);
        void refreshAdapter();
        void showShareDialog(CouponShareDialog.CouponShareCallBack shareCallBack);
    }

    interface CouponTabView extends BaseView{
        void onGetCouponNums(String code,String msg,CouponNums nums,String tab);
    }

    interface TargetView extends BaseView{
        void onGetFamilyGroup(String code,String msg,FamilyGroupList list);
        void onAddCoupon(String code,String msg);
        void onGiveCoupon(String code,String msg,CouponList.Coupon coupon);
        void onCouponRecharge(String code,String msg,RechargeBean bean);
    }

    interface CouponMessageView extends BaseView{
        void onGetCouponMessageList(String code,String msg,CouponList list);
        void onRefreshGetCouponMessageList(String code,String msg,CouponList list);
        void onCouponApplyEnable(String code,String msg);
    }

    interface HomeCouponView extends BaseView{
        void onGetCouponTryoutInfo(String code,String msg);
    }
}
