/*
 * Keeps an application-wide "active" flag in step with activity lifecycle calls, and requests the
 * message-tab red point each time the flag goes from inactive to active. Activities pass
 * themselves into onResume and onStop, and isLegal decides whether that activity may change the
 * flag at all: it may not while one of its dialogs is showing, if its class is in the exclusion
 * list, if there is no main activity, or if the user is not logged in. The exclusion list is built
 * in the constructor and can be extended later through addBlackClassName and addBlackClassNames.
 * onDestroyMainActivity sets the flag to true without any check.
 */
package com.bridarex.parentschool.utils;

import android.util.Log;

import com.business.advert.ui.activity.TableScreenAdActivity;
import com.bridarex.Push.TransferActivity;
import com.bridarex.base.SBApplication;
import com.bridarex.base.ui.BaseActivityNew;
import com.bridarex.ding.DingActivity;
import com.bridarex.im.chat.ui.activity.ChatActivity;
import com.bridarex.login.ui.activity.LauncherActivity;
import com.bridarex.login.ui.activity.LoginActivity;
import com.bridarex.login.ui.activity.SyncDataActivity;
import com.bridarex.login.ui.activity.WelcomeNewActivity;
import com.bridarex.o2o.ui.activity.O2OPayActivtiy;
import com.bridarex.parenting.ui.activity.ParentingPayActivity;
import com.bridarex.pay.bills.AllBillActivity;
import com.bridarex.pay.hybrid.HyBridWebJSActivity;
import com.bridarex.school.ui.activity.RechargeActivity2;
import com.bridarex.school.ui.activity.ScannerQRCodeActivity;
import com.bridarex.shopping.ui.activity.OrderPreviewActivity;
import com.bridarex.shopping.ui.activity.OrderRepayActivity;
import com.bridarex.shopping.ui.activity.PayGoodByBeanActivity;
import com.bridarex.video.VideoActivity;
import com.calvorix.util.AppUtil;
import com.quatevex.subscription.utils.ParentSchoolUtils;

import java.util.ArrayList;
import java.util.List;

public class HotStartUtils {

    /**
     * Fully qualified names of activities that must never change the active flag; created lazily
     * by addBlackClassName and kept free of duplicates.
     */
    private List<String> mClassName;

    private static HotStartUtils instance;

    /**
     * Lazy singleton; synchronized so that two threads calling first at the same time still get
     * one instance. The constructor is public, so other instances with their own lists can also
     * exist.
     */
    public static synchronized HotStartUtils getHotStartUtils() {
        if (instance==null){
            instance=new HotStartUtils();
        }
        return instance;
    }

    public HotStartUtils() {
        List<String> lstClassName = new ArrayList<>();
        lstClassName.add(TableScreenAdActivity.class.getName());
        lstClassName.add(WelcomeNewActivity.class.getName());
        lstClassName.add(LauncherActivity.class.getName());
        lstClassName.add(LoginActivity.class.getName());
        lstClassName.add(ChatActivity.class.getName());
        lstClassName.add(RechargeActivity2.class.getName());
        lstClassName.add(DingActivity.class.getName());
        lstClassName.add(O2OPayActivtiy.class.getName());
        lstClassName.add(VideoActivity.class.getName());
        lstClassName.add(ScannerQRCodeActivity.class.getName());
        lstClassName.add(OrderRepayActivity.class.getName());
        lstClassName.add(PayGoodByBeanActivity.class.getName());
        lstClassName.add(ParentingPayActivity.class.getName());
        lstClassName.add(AllBillActivity.class.getName());
        lstClassName.add(HyBridWebJSActivity.class.getName());
        lstClassName.add(OrderPreviewActivity.class.getName());
        lstClassName.add(SyncDataActivity.class.getName());
        addBlackClassNames(lstClassName);
    }


    public  void onResume(BaseActivityNew context) {
        try{
            // Requesting the red point only when the flag is currently false makes the request
            // happen once per inactive-to-active transition, not on every resume. Any exception
            // here is swallowed, so a failed request never breaks the calling activity.
            if(isLegal(context) && !SBApplication.getInstance().isActive()) {
                SBApplication.getInstance().setActive(true);
                Log.e("ParentSchoolHelper","onResume   entity:  ParentSchoolHelper  getMessageTabRedPoint");
                ParentSchoolUtils.getInstance().getMessageTabRedPoint();
            }else {
                Log.e("ParentSchoolHelper","onResume   isLegal(context):  ParentSchoolHelper  getMessageTabRedPoint ："+isLegal(context));
            }
        }catch (Exception e){

        }
    }

    public void onStop(BaseActivityNew context) {
        // The flag is cleared only when the whole app has left the foreground, not when one
        // activity stops while another of the app's activities takes over.
        if (isLegal(context)&&!AppUtil.isRunningForeground(context)) {
            SBApplication.getInstance().setActive(false);
        }
    }

    /**
     * The checks run in order, and the first one that matches makes the result false. For example,
     * a resumed ChatActivity with no dialog showing is rejected by the exclusion list before the
     * login check runs.
     */
    public boolean isLegal(BaseActivityNew context) {
        boolean isLegal = true;
        if (isDialogShow(context)) {
            isLegal=false;
        } else if (mClassName.contains(context.getClass().getName())) {
            isLegal=false;
        } else if (TransferActivity.mMainActivity == null) {
            isLegal=false;
        } else if (!SBApplication.getUserManager().getUserInfo().isLogin()) {
            isLegal=false;
        }
        return isLegal;
    }

    /**
     * 升级弹窗，预留弹窗是否显示判断
     *
     * @return false：未显示，true：显示
     */
    private boolean isDialogShow(BaseActivityNew mContext) {
        // Negation of "every dialog is null or hidden", so this is true as soon as any of the five
        // dialogs exists and is showing.
        return !((mContext.mUpGradeDialog == null || !mContext.mUpGradeDialog.isShowing())
                && (mContext.mDialog == null || !mContext.mDialog.isShowing())
                && (mContext.mDilagGuide == null || !mContext.mDilagGuide.isShowing())
                && (mContext.mBaseDialog == null || !mContext.mBaseDialog.isShowing())
                && (mContext.lodingDialog == null || !mContext.lodingDialog.isShowing()));
    }

    /**
     * 添加黑名单
     *
     * @param className
     */
    public void addBlackClassName(String className) {
        // The list is created here and not in a field initializer because the constructor reaches
        // this method through addBlackClassNames.
        if (mClassName == null) {
            mClassName = new ArrayList<>();
        }
        if (!mClassName.contains(className)) {
            mClassName.add(className);
        }
    }


    public void onDestroyMainActivity(BaseActivityNew mContext) {
        // Because the flag is already true, the next legal onResume skips the red point request
        // until a legal onStop clears the flag again.
        SBApplication.getInstance().setActive(true);
    }

    public void addBlackClassNames(List<String> classNames) {
        // A null or empty list adds nothing.
        if (classNames != null && !classNames.isEmpty()) {
            for (String className:classNames){
                addBlackClassName(className);
            }
        }
    }

}
