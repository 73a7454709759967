/*
 * Sits between the coupon views and CouponIML. Requests from the views are forwarded to CouponIML,
 * and its results come back here to be sent to whichever of the five optional views is set. Each
 * view is null-checked, so a screen registers only the views it uses. List paging is kept per tab
 * in CouponListState for tabs "0", "1" and "2". Sharing from the adapter opens the share dialog,
 * then calls giveCouponTo with share set to true. giveCouponDelegate launches the WeChat or SMS
 * share once the server returns code "10000".
 */
package com.bridarex.coupon.presenter;

import android.content.Intent;
import android.net.Uri;

import com.bridarex.R;
import com.bridarex.coupon.adapter.CouponAdapter;
import com.bridarex.coupon.target.CouponShareDialog;
import com.bridarex.coupon.target.TargetActivity;
import com.bridarex.model.coupon.CouponList;
import com.bridarex.model.coupon.CouponNums;
import com.bridarex.model.coupon.FamilyGroupList;
import com.quatevex.subscription.model.coupon.RechargeBean;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.utils.CommonUtils;
import com.calvorix.events.EventTracker;
import com.quatevex.common.inter.ActivityInterface;
import com.quatevex.common.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import onekeyshare.ShareHelper;

public class CouponPresenter implements CouponContract.Presenter,CouponIML.CouponCallback{

    /**
     * pageIndex is the next page to request and starts at 1. refreshing marks the request in
     * flight as a refresh, so its result goes to onRefreshCouponList. lastList supplies the
     * selindex sent with later pages.
     */
    static class CouponListState{
        public int pageIndex = 1;
        public boolean hasMore = false;
        public boolean refreshing = false;
        public String label;
        public CouponList lastList = null;
    }

    private CouponContract.CouponView couponView;
    private CouponContract.CouponTabView couponTabView;
    private CouponContract.TargetView targetView;
    private CouponContract.CouponMessageView messageView;
    private CouponContract.HomeCouponView homeView;
    /**
     * Only these three keys exist. For any other tab, getCouponList and refreshGouponList do
     * nothing and list results for it are ignored.
     */
    private Map<String,CouponListState> tabStates = new HashMap<>();
    private ActivityInterface activity;
    private CouponIML couponIml;

    public CouponPresenter(ActivityInterface activity) {
        this.activity = activity;
        couponIml = new CouponIML(this,activity);
        tabStates.put("0",new CouponListState());
        tabStates.put("1",new CouponListState());
        tabStates.put("2",new CouponListState());
    }

    @Override
    public void start() {

    }

    /**
     * Views are plain references set by the screens; passing null stops that view from receiving
     * results.
     */
    public void setCouponView(CouponContract.CouponView couponView){
        this.couponView = couponView;
    }

    public void setCouponTabView(CouponContract.CouponTabView couponTabView){
        this.couponTabView = couponTabView;
    }

    public void setTargetView(CouponContract.TargetView targetView){
        this.targetView = targetView;
    }

    public void setMessageView(CouponContract.CouponMessageView messageView){
        this.messageView = messageView;
    }

    public void setHomeCouponView(CouponContract.HomeCouponView homeView){
        this.homeView = homeView;
    }

    public void release() {

    }

    @Override
    public void getCouponNums(String tab) {
        couponIml.loadCouponNums(tab);
    }

    @Override
    public void getCouponList(String tab) {
        // Without a stored list, the request uses selIndex "-1". Once lastList is set, its
        // selindex goes with the stored pageIndex. The page size is fixed at 20.
        CouponListState lastState = tabStates.get(tab);
        if(lastState != null) {
            if(lastState.lastList == null)
                couponIml.loadCouponList(tab, String.valueOf(20), "-1", String.valueOf(lastState.pageIndex));
            else
                couponIml.loadCouponList(tab, String.valueOf(20), lastState.lastList.getSelindex(), String.valueOf(lastState.pageIndex));
        }
    }

    @Override
    public void refreshGouponList(String tab) {
        CouponListState lastState = tabStates.get(tab);
        if(lastState != null){
            // lastList is left as it is here. It is replaced in getCouponListDelegate only after a
            // refresh that reports more pages.
            lastState.pageIndex = 1;
            lastState.refreshing = true;
            couponIml.loadCouponList(tab,String.valueOf(20),"-1",String.valueOf(lastState.pageIndex));
        }
    }

    @Override
    public void giveCoupon(String phone, String name, String ed, String type,String couponId,CouponList.Coupon coupon) {
        // share is false, so no WeChat or SMS share is launched. The value passed as couponId is
        // sent as the familyId argument.
        couponIml.giveCouponTo(phone,name,ed,type,couponId,coupon,false);
    }

    @Override
    public void addCoupon(String code) {
        couponIml.requestAddCoupon(code);
    }

    @Override
    public void getFamilyGroup(String cmingcode, String cbabycode, String cschoolid) {
        couponIml.loadFamilyGroup(cmingcode, cbabycode, cschoolid);
    }

    @Override
    public void getCouponTryoutInfo() {
        couponIml.loadCouponTryoutInfo();
    }

    @Override
    public void getCouponNumsDelegate(String code, String msg, CouponNums nums, String tab) {
        if(couponTabView != null){
            couponTabView.onGetCouponNums(code,msg,nums,tab);
        }
    }

    @Override
    public void getCouponListDelegate(String code, String msg, String tab, CouponList list) {
        // Example: code "10000" with 20 coupons leaves hasMore true and moves pageIndex from 1 to
        // 2. With 12 coupons, hasMore turns false, but pageIndex still advances. Any other code
        // keeps hasMore true and leaves pageIndex unchanged, so the next request asks for the same
        // page again.
        CouponListState lastState = tabStates.get(tab);
        // Without a couponView, nothing in the state changes, including the refreshing flag.
        if(couponView!=null&&lastState != null) {
            lastState.hasMore = true;
            if ("10000".equals(code)) {
                if(list==null||list.getCouponlist()==null||list.getCouponlist().size()< 20)
                    lastState.hasMore = false;
                lastState.pageIndex++;
            }
            if(lastState.refreshing) {
                lastState.refreshing = false;
                // lastList changes only on the refresh path and only when hasMore holds. Pages
                // loaded later do not update it.
                if(lastState.hasMore)
                    lastState.lastList = list;
                couponView.onRefreshCouponList(code, msg, list,lastState.hasMore);
            }else{
                couponView.onGetCouponList(code,msg,list,lastState.hasMore);
            }
        }
    }

    @Override
    public void giveCouponDelegate(String code, String msg, String type, CouponList.Coupon coupon,boolean share) {
        // A share is launched only for code "10000" with share set and a non-null coupon. Type "1"
        // goes to WeChat and type "2" to SMS. The coupon's state and viewflag are changed before
        // the views are told, so they receive the updated coupon.
        if(code.equals("10000")&&share&&coupon != null){
            if(type.equals("1")){//微信
                coupon.setState("2");
                coupon.setViewflag("1");
                String title = activity.getActivity().getResources().getString(R.string.coupon_share_wechat_title);
                String text = activity.getActivity().getResources().getString(R.string.coupon_share_wechat_content);
                // Fills the title resource with the current baby's name, the family nickname of
                // the current user and the coupon name, in that order.
                title = String.format(title, UserManager.getInstance().getCurrentBaby().getNickNameOrTrueName(),UserManager.getInstance().getFamilyInfoByParentId(UserManager.getInstance().getUserInfo().getUserid()).getFamilynick(),coupon.getCouponname());
                new ShareHelper(activity.getActivity(),10).shareUrl(CommonUtils.getCouponReceiveWeixinUrl(coupon.getCouponno(),coupon.getCouponname()),"",R.drawable.icon_share_coupon,title,text,null);
            }else if(type.equals("2")){ //短信
                coupon.setState("2");
                coupon.setViewflag("1");
                String content = activity.getActivity().getResources().getString(R.string.coupon_share_sms);
                content = String.format(content, UserManager.getInstance().getCurrentBaby().getNickNameOrTrueName(),UserManager.getInstance().getFamilyInfoByParentId(UserManager.getInstance().getUserInfo().getUserid()).getFamilynick(),coupon.getCouponname(),UserManager.getInstance().getCurrentBaby().getNickNameOrTrueName(),coupon.getCouponno());
                // The SMS intent has an empty recipient and a prefilled body, so the user chooses
                // who receives it.
                activity.getActivity().startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:")).putExtra("sms_body",content));
            }
        }
        // Both views are notified when both are set, whether or not a share was launched.
        if(couponView != null){
            couponView.onGiveCoupon(code,msg,coupon);
        }
        if(targetView != null){
            targetView.onGiveCoupon(code,msg,coupon);
        }
    }

    @Override
    public void addCouponDelegate(String code, String msg) {
        if(targetView != null){
            targetView.onAddCoupon(code,msg);
        }
    }

    @Override
    public void getFamilyGroupDelegate(String code, String msg, FamilyGroupList list) {
        if(targetView != null){
            targetView.onGetFamilyGroup(code,msg,list);
        }
    }

    @Override
    public void getCouponRechargeDelegate(String code, String msg, RechargeBean bean) {
        if(targetView != null){
            targetView.onCouponRecharge(code,msg,bean);
        }
    }

    @Override
    public void getCouponMessageListDelegate(boolean refresh, String code, String msg, CouponList list) {
        if(messageView != null){
            if(refresh){
                messageView.onRefreshGetCouponMessageList(code,msg,list);
            }else
                messageView.onGetCouponMessageList(code,msg,list);
        }
    }

    @Override
    public void getCouponTryoutInfoDelegate(String code, String msg) {
        if(homeView != null){
            homeView.onGetCouponTryoutInfo(code, msg);
        }

    }

    /**
     * Uses the same page size of 20 as the coupon list. A selIndex of "-1" makes CouponIML report
     * the result as a refresh.
     */
    public void recharge(String couponno,String resource,String type){
        if(couponIml != null)
            couponIml.rechargeCoupon(couponno,resource,type);
    }

    public void getCouponMessages(String selIndex,int pageIndex){
        if(couponIml != null)
            couponIml.loadCouponMessageList(String.valueOf(20),selIndex,String.valueOf(pageIndex));
    }

    public void checkApplyEnable(String couponno){
        if(couponIml != null)
            couponIml.checkCouponApplyEnable(couponno);
    }

    @Override
    public void getCouponApplyEnableDelegate(String code, String msg) {
        if(messageView != null){
            messageView.onCouponApplyEnable(code,msg);
        }
    }

    /**
     * The WeChat and SMS options send the coupon number in the phone slot and the current user id
     * as familyId, with type "1" or "2" and share true. The in-app option opens TargetActivity for
     * a result with request code 0 and the coupon as an extra. The QQ options show only a toast.
     */
    private CouponAdapter.CouponAdapterListener adapterListener = new CouponAdapter.CouponAdapterListener() {
        @Override
        public void onClickShare(final CouponList.Coupon coupon) {
            if(couponView != null){
                EventTracker.trackEvent("25_02_03_shareCoupon");
                couponView.showShareDialog(new CouponShareDialog.CouponShareCallBack() {
                    @Override
                    public void shareByWeChat() {
                        EventTracker.trackEvent("25_03_02_shareCouponbyWeixin");
                        couponIml.giveCouponTo(coupon.getCouponno(),"","","1", UserManager.getInstance().getUserInfo().getUserid(),coupon,true);
                    }

                    @Override
                    public void shareBySms() {
                        EventTracker.trackEvent("25_03_03_shareCouponbyMessage");
                        couponIml.giveCouponTo(coupon.getCouponno(),"","","2",UserManager.getInstance().getUserInfo().getUserid(),coupon,true);
                    }

                    @Override
                    public void shareByZTJY() {
                        EventTracker.trackEvent("25_03_01_shareCouponbyZhangtong");
                        Intent intent = new Intent(activity.getActivity(), TargetActivity.class);
                        intent.putExtra("couponListBean",coupon);
                        activity.getActivity().startActivityForResult(intent,0);
                    }

                    @Override
                    public void shareByQZoom() {
                        ToastUtils.showGlobalToast("暂不支持QQ空间分享");
                    }

                    @Override
                    public void shareByQQ() {
                        ToastUtils.showGlobalToast("暂不支持QQ分享");
                    }
                });
            }

        }
    };

    /**
     * Screens hand this listener to CouponAdapter so that share taps come back through this
     * presenter.
     */
    public CouponAdapter.CouponAdapterListener getAdapterListener() {
        return adapterListener;
    }
}
