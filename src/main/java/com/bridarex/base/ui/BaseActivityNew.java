/*
 * Base activity for the app's screens, combining page setup, popup dialogs and page tracking.
 * onCreate registers the page with the activity manager, prepares intent and toast helpers and
 * registers message-center receivers that open coupon, share-guide, missing-child and
 * forced-logout dialogs. Those receivers are tagged with the activity's toString() and removed by
 * that tag in onDestroy. Dialogs are held in shared fields: mDialog, mDilagGuide, mBaseDialog and
 * mUpGradeDialog each serve one or more show methods, and each show method returns early while its
 * field is already showing. onResume and onPause toggle isPause, attach ad reporting, run the
 * daily login-task check and send IM page-stay tracking.
 */
package com.bridarex.base.ui;

import android.support.v4.app.FragmentActivity;
import com.quatevex.common.inter.ActivityInterface;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.utility.YWTrackUtil;
import com.alibaba.wxlib.thread.WXThreadPoolMgr;
import com.bumptech.glide.Glide;
import com.business.advert.core.AdUrlReporter;
import com.bridarex.R;
import com.bridarex.base.SBApplication;
import com.bridarex.base.AppContext;
import com.bridarex.base.EveryDayTaskHelper;
import com.bridarex.base.params.AppParams;
import com.bridarex.base.presenter.BaseContract;
import com.bridarex.chat.util.ImConfig;
import com.bridarex.chat.util.ImManager;
import com.bridarex.coupon.target.UseTargetActivity;
import com.bridarex.coupon.ui.activity.CouponActivity;
import com.bridarex.customserver.ServiceHelper;
import com.bridarex.customserver.track.TrackUtil;
import com.bridarex.exposure.view.ViewTracker;
import com.bridarex.growup.GrowupRecommandRepo;
import com.bridarex.homework.outbox.OutboxManager;
import com.bridarex.http.HostConfig;
import com.bridarex.login.ui.activity.LoginActivity;
import com.bridarex.media.parenting.recorderlibrary.KeepAudioPlay;
import com.bridarex.media.parenting.recorderlibrary.ParentingAudioManager;
import com.bridarex.model.BeanInfo;
import com.bridarex.model.LifeRecord;
import com.bridarex.model.RetRecordInvite;
import com.bridarex.model.Task.LoginEveryDaysTask;
import com.bridarex.model.Task.TaskInfo;
import com.bridarex.model.coupon.CouponList;
import com.bridarex.pay.bean.LogoutBiz;
import com.bridarex.pay.hybrid.log.HybridLogger;
import com.bridarex.pay.mtop.MtopClient;
import com.bridarex.utils.PopupWindowUtil;
import com.bridarex.utils.DocumentManager;
import com.bridarex.utils.H5UrlBuilder;
import com.bridarex.utils.CommonUtils;
import com.bridarex.utils.ImageUrlUtils;
import com.calvorix.events.EventTracker;
import com.bridarex.utils.statistics.CouponDialog;
import com.bridarex.utils.statistics.StatisticsPro;
import com.bridarex.web.WebApiActivity;
import com.calvorix.base.IPageEventCountProxy;
import com.calvorix.base.MintsBaseActivity;
import com.calvorix.message.Message2;
import com.calvorix.message.MessageCenter;
import com.calvorix.message.MessageReceiver;
import com.calvorix.util.Remember;
import com.calvorix.view.BaseDialog;
import com.calvorix.view.BaseDialog.DialogBuilder;
import com.calvorix.view.FontTextView;
import com.calvorix.view.colorbar.ColorBarConfig;
import com.elraro.trunk.libflog.FLog;
import com.elraro.zthome.libopenim.IMSdkManager;
import com.quatevex.common.utils.DateUtils;
import com.quatevex.common.utils.IntentBuilder;
import com.quatevex.common.utils.DensityUtils3;
import com.quatevex.common.utils.ToastHelper;
import com.quatevex.common.utils.image.ImageLoader;
import com.quatevex.common.utils.params.ParamsStore;
import com.bridarex.model.ModelInfo;
import com.quatevex.ui.uibase.manager.AppActivityManager;
import com.umeng.message.PushAgent;

import java.net.URLEncoder;
import java.util.Map;

/**
 * Subclasses get dialogs, loading popup, toasts and tracking from here; they can override
 * applyLoginEveryTask to skip the daily login-task check and call setYWTrackTitleAndUrl to change
 * what page tracking reports.
 */
public class BaseActivityNew extends MintsBaseActivity implements BaseContract.View,IPageEventCountProxy, ActivityInterface {

    /**
     * Created from this activity in onCreate, so it is null until then.
     */
    protected IntentBuilder actMSG;

    /**
     * Created in onCreate and used by the coupon dialog to show a plain toast.
     */
    public ToastHelper toastor;
    public Dialog mDialog;

    /**
     * mIntegralDialog is only dismissed in onDestroy here; mBaseDialog holds the forced-logout
     * notice, and showDlgEmergency skips whenever it is non-null.
     */
    public BaseDialog mIntegralDialog,mBaseDialog;

    /**
     * Shared by showDlgGuideShare and showCroupDialog, so only one of those two dialogs can be up
     * at once; the "close_dialog" message dismisses it.
     */
    public Dialog mDilagGuide;
    public Dialog mUpGradeDialog;

    /**
     * Lazily created by showLoading and reused for every later loading popup of this activity.
     */
    private PopupWindowUtil mPopupWindowUtil;

    /**
     * Set by onLoginEveryDays when the return type is "2" and consumed, then cleared, by
     * showScoreDialog.
     */
    private LoginEveryDaysTask mLoginTask;

    /**
     * Only dismissed and cleared in onDestroy in this code.
     */
    public Dialog lodingDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Runs before super.onCreate so the page-event proxy is already set when the base class's
        // own onCreate runs.
        setProxy(this);
        super.onCreate(savedInstanceState);
        // Registers this page with the app-wide activity manager; showNoticeDialog relies on it to
        // finish every other page.
        AppActivityManager.getInstance().add(this);
        ColorBarConfig.with(this).apply();

        actMSG = IntentBuilder.from(this);
        toastor = new ToastHelper(this);

        // Notifies the push agent on every page creation, using the application context rather
        // than this activity.
        PushAgent.getInstance(SBApplication.getInstance()).onAppStart();

        // The title comes from the class's simple name and the URL starts as null; only a
        // non-empty title enables IM page tracking in onResume and onPause.
        setYWTrackTitleAndUrl(TrackUtil.getTrackTitle(getClass().getSimpleName()),null);

        // Must run after toastor is created, since the receivers it registers can reach dialogs
        // and toasts that use it.
        initHandlerMessage();

        // Pages whose class carries the KeepAudioPlay annotation leave current audio playing; any
        // other page clears the completion listener and stops the playing model when it is
        // created.
        if(this.getClass().getAnnotation(KeepAudioPlay.class)==null){
            ParentingAudioManager.getInstance().notifyCompletion(null);
            ParentingAudioManager.getInstance().stop(ParentingAudioManager.playingModel);
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        // Only this overload binds views with ButterKnife, after inflation so the annotated views
        // exist; setContentView(View) is not overridden here.
        super.setContentView(layoutResID);
        ButterKnife.bind(this);
    }

    /**
     * Every receiver is tagged with this activity's toString(), so each live instance has its own
     * set and onDestroy can remove exactly those with one unregister call.
     */
    private void initHandlerMessage() {

        LoginActivity.class.getName();

        // Expects the map entry "coupon" to hold a CouponList.Coupon; a null map is ignored.
        MessageCenter.register("send_croup",new MessageReceiver(toString()) {
            @Override
            public void onMessage(Map<String, Object> map, Bundle bunlde) {
                if(map != null){
                    CouponList.Coupon coupon = (CouponList.Coupon)map.get("coupon");
                    showCroupDialog(coupon);
                }
            }
        });

        // showCroupDialog posts this tag after a button press, so every registered page drops its
        // guide or coupon dialog and clears the field.
        MessageCenter.register("close_dialog",new MessageReceiver(toString()) {
            @Override
            public void onMessage(Map<String, Object> map, Bundle bunlde) {
                if(mDilagGuide != null && mDilagGuide.isShowing()){
                    mDilagGuide.dismiss();
                    mDilagGuide = null;
                }
            }
        });

        // Because every live page receives this message, the "is_nochild" flag is written before
        // the dialog opens so only the first page to handle it shows the prompt; later messages do
        // nothing while the flag stays true.
        MessageCenter.register("no_child_list",new MessageReceiver(toString()) {
            @Override
            public void onMessage(Map<String, Object> map, Bundle bunlde) {
                ParamsStore paramsStore = AppParams.getInstance().getParamsCache();
                boolean isNochild = paramsStore.getBoolean("is_nochild",false);
                if(!isNochild){
                    paramsStore.putBoolean("is_nochild",true);
                    showDlgInvalidHandle(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // On OK the stored baby info is cleared and "auto_switch_baby" is
                            // posted so other receivers can pick another child.
                            AppContext.getInstance().clearBabyInfo();
                            MessageCenter.post(new Message2("auto_switch_baby"));
                        }
                    });
                }
            }
        });

        // Logs the user out through ServiceHelper first, then shows the notice; the text comes
        // from the "trips" map entry, or the default string when the map or entry is missing.
        MessageCenter.register("login_con",new MessageReceiver(toString()) {
            @Override
            public void onMessage(Map<String, Object> map, Bundle bunlde) {
                ServiceHelper.getInstance().logout4(BaseActivityNew.this);
                String des = null;
                if (null != map) {
                    des = (String) map.get("trips");
                }

                showNoticeDialog(des);
            }
        });

        MessageCenter.register("login_con_social",new MessageReceiver(toString()) {
            @Override
            public void onMessage(Map<String, Object> map, Bundle bunlde) {
            }
        });

        // Both bundle entries are optional: a TaskInfo shows the score toast, and a LifeRecord may
        // trigger the share-invite flow; any exception in this block is swallowed.
        MessageCenter.register("send_liferecord_ok",new MessageReceiver(toString()) {
            @Override
            public void onMessage(Map<String, Object> map, Bundle bunlde) {
                if (bunlde != null) {
                    try{
                        LifeRecord lr = (LifeRecord) bunlde.getSerializable("liferecord");
                        TaskInfo taskinfo = (TaskInfo) bunlde.getSerializable("taskinfo");

                        if (taskinfo != null) {
                            showIntegralToast(taskinfo);
                        }

                        if(lr != null){
                            String userid = AppContext.getInstance().getUserInfo().getUserid();
                            // The "show" flag defaults to true and is per user id; the "no show"
                            // button of the share dialog sets it false when showday is 0.
                            boolean isFirstShow = Remember.getBoolean("guide_record_s_" + userid, true);
                            // Only MainActivity instances continue, and only when the "jz011000"
                            // module is present.
                            if(isFirstShow && AppContext.getInstance().hasModule("jz011000") && BaseActivityNew.this instanceof MainActivity){
                                long invite_date = Remember.getLong("guide_record_invite_time_"+userid,-1L);
                                // The stored time defaults to -1, so with no saved value the check
                                // always passes; otherwise the prompt waits until the saved time
                                // is past.
                                if(System.currentTimeMillis() > invite_date){
                                    getShow(lr);
                                }
                            }
                        }
                    }catch (Exception e){
                    }
                }
            }

            // Does not open the dialog itself; it posts the life record for whichever receiver
            // handles "set_invite_dialog_show".
            private void getShow(LifeRecord lr) {
                Bundle b = new  Bundle();
                b.putSerializable("liferecord",lr);
                MessageCenter.post(new Message2("set_invite_dialog_show",null,b));
            }
        });

        MessageCenter.register("send_liferecord_show_invite_dialog",new MessageReceiver(toString()) {
            @Override
            public void onMessage(Map<String, Object> map, Bundle bunlde) {
                // Reads "recordInvite" from the bundle and opens the share guide only when that
                // object is present.
                RetRecordInvite recordInvite = (RetRecordInvite)bunlde.getSerializable("recordInvite");
                if(recordInvite != null){
                    showDlgGuideShare(recordInvite);
                }
            }
        });

    }

    /**
     * Local logout happens first, before the early return, so a second forced-logout message still
     * clears local login state even while the notice is already up.
     */
    public void showNoticeDialog(String message) {
        AppContext.getInstance().logoutLocal();

        if(mBaseDialog != null && mBaseDialog.isShowing()){
            return;
        }

        // Falls back to the app string for being signed in elsewhere when no message is supplied.
        if(TextUtils.isEmpty(message)){
            message = SBApplication.getInstance().getString(R.string.dialog_other_login);
        }

        DialogBuilder builder = new DialogBuilder(this);
        // The dialog can't be cancelled by back or outside touch, so the OK button is the only way
        // out and always leads to the login screen.
        builder.setMessageColor(getResources().getColor(R.color.font_2)).setSingleButton(true).setShowClose(false)
                .setCancelable(false).setWidthRatio(0.8f).setMessage((CharSequence) message).setMessageSize(15).setCanceledOnTouchOutside(false).setPositiveButton(R.string.home_ok, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mBaseDialog != null){
                    mBaseDialog.dismiss();
                    mBaseDialog = null;
                }

                // The server logout request is sent with a null callback, so its result is not
                // awaited before the login screen opens.
                MtopClient.request(new LogoutBiz(), null);
                EventTracker.onEvent("04_01_01_intoLogin");

                ImManager.getInstance().logoutTim();

                // Other pages are finished before LoginActivity starts, and this one right after
                // it, so they do not remain behind the login screen.
                AppActivityManager.getInstance().finishAllExceptCurrent();
                IntentBuilder.create(BaseActivityNew.this, LoginActivity.class).start();
                finish();
                // After navigation the image cache, growth recommendations, IM account and outbox
                // are all reset so the next user starts clean.
                ImageLoader.clearCache(BaseActivityNew.this);

                GrowupRecommandRepo.clear();

                ImConfig.getInstance().clearAccount();

                OutboxManager.close();
            }
        });

        // Storing the shown dialog lets the isShowing check above block duplicates and lets
        // onDestroy dismiss it.
        mBaseDialog = builder.show();
    }

    protected void showDlgGuideShare(final RetRecordInvite recordInvite) {
        // Uses the same field as the coupon dialog, so a showing coupon dialog also blocks this
        // one.
        if(mDilagGuide != null && mDilagGuide.isShowing()){
            return;
        }
        try {
            View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Every button first dismisses the dialog, then the switch records which one
                    // was pressed.
                    mDilagGuide.dismiss();

                    switch (view.getId()) {
                        case R.id.iv_dlg_close:
                            EventTracker.onEvent("05_42_clickShareWeixinCloseBtn");
                            break;
                        case R.id.rtv_dlg_no_show:
                            EventTracker.onEvent("05_43_clickStopShowingAgainShareWeixinBtn");
                            // A showday of 0 hides the guide for this user for good; any other
                            // value postpones it.
                            if(recordInvite.getShowday() == 0){
                                Remember.putBoolean("guide_record_s_" + AppContext.getInstance().getUserInfo().getUserid(),false);
                            }else{
                                // For example showday 3 stores now + 3 × 86,400,000 = now +
                                // 259,200,000 ms, which the life-record receiver compares with the
                                // current time.
                                Remember.putLong("guide_record_invite_time_"+AppContext.getInstance().getUserInfo().getUserid(), System.currentTimeMillis() + recordInvite.getShowday() * 24 * 60 * 60 * 1000L);
                            }
                            break;
                        case R.id.ll_wx:
                            EventTracker.onEvent("05_44_clickShareWeixinFriendsBtn");
                            // Builds the share link from the record id; the result is passed with
                            // the invite's title, text and icon to the WeChat image share.
                            String sharemyurl= H5UrlBuilder.getShareInviteUrl(recordInvite.getSharerecordid(),"A1",28);
                            CommonUtils.shareToWeixinWithImage(BaseActivityNew.this,
                                    sharemyurl,recordInvite.getSharetoinvitationtitle()
                                    ,recordInvite.getSharetoinvitationcontext(),recordInvite.getSharetoinvitationicon());
                            break;
                    }
                }
            };

            View view = getLayoutInflater().inflate(R.layout.dlg_guide_record_share, null);
            view.findViewById(R.id.ll_wx).setOnClickListener(onClickListener);
            view.findViewById(R.id.rtv_dlg_no_show).setOnClickListener(onClickListener);
            view.findViewById(R.id.iv_dlg_close).setOnClickListener(onClickListener);

            TextView textView = (TextView)view.findViewById(R.id.tv_invite_center_content);
            // The layout's own text is restyled, so the highlighted ranges depend on that text.
            SpannableStringBuilder style = new SpannableStringBuilder(textView.getText().toString());
            try {
                // Characters 0–1 and 5–7 are colored; if the text is shorter than 7 characters
                // setSpan throws and the catch leaves the text unstyled.
                style.setSpan(new ForegroundColorSpan(0xFFFF5000), 0, 1,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                style.setSpan(new ForegroundColorSpan(0xFFFF5000), 5, 7,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } catch (Exception e) {
                e.printStackTrace();
            }

            textView.setText(style);

            // The dialog is only created while the activity is not finishing, since a window
            // cannot be shown for a finishing activity.
            if (!isFinishing()) {
                mDilagGuide = new Dialog(this, R.style.Theme_dialog);
                mDilagGuide.setContentView(view);
                mDilagGuide.setCancelable(false);

                mDilagGuide.getWindow().setWindowAnimations(R.style.anim_dialog);
                WindowManager.LayoutParams layoutParams = mDilagGuide.getWindow().getAttributes();
                // The dialog takes 80% of the screen width stored in DensityUtils3, e.g. 1080 px
                // gives 864 px.
                layoutParams.width = (int) (DensityUtils3.screenWidth * 0.8);

                mDilagGuide.getWindow().setAttributes(layoutParams);
                mDilagGuide.getWindow().setWindowAnimations(R.style.anim_dialog);
                mDilagGuide.show();

                // This event is sent only when the dialog actually shows.
                EventTracker.onEvent("invite_dialog_show_days");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shares mDialog with showDlgEmergency and showScoreDialog, so any of them already showing
     * blocks this prompt.
     */
    protected void showDlgInvalidHandle(final View.OnClickListener listener) {
        try {
            if(mDialog != null && mDialog.isShowing()){
                return;
            }
            DialogBuilder builder = new DialogBuilder(this);
            builder.setMessageColor(getResources().getColor(R.color.font_2)).setSingleButton(true).setShowClose(false)
                    .setCancelable(false).setWidthRatio(0.8f).setTitle(R.string.ts).setContent(getString(R.string.baby_not_exist_refresh)).setMessageSize(15).setCanceledOnTouchOutside(false).setPositiveButton(R.string.ok, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The field is cleared before calling the listener so the listener may
                            // open another mDialog-based dialog.
                            if(mDialog != null){
                                mDialog.dismiss();
                                mDialog = null;
                            }
                            if (listener != null) {
                                listener.onClick(v);
                            }
                        }
                    });

            // Only the shown dialog's underlying Dialog is kept; when finishing, nothing is shown
            // and mDialog keeps its old value.
            if(!isFinishing())
                mDialog = builder.show().getDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        try {
            super.onDestroy();
            // Drops every message receiver registered under this instance's tag in
            // initHandlerMessage.
            MessageCenter.unregister(toString());
            ColorBarConfig.with(this).destroy();
            ButterKnife.unbind(this);
            // All steps share one try block, so an exception logs its trace and skips the
            // remaining dismissals; each showing dialog is dismissed so its window is not left
            // attached to a destroyed activity.
            if(mIntegralDialog != null && mIntegralDialog.isShowing()){
                mIntegralDialog.dismiss();
                mIntegralDialog = null;
            }
            if(mBaseDialog != null && mBaseDialog.isShowing()){
                mBaseDialog.dismiss();
                mBaseDialog = null;
            }
            if(mDilagGuide != null && mDilagGuide.isShowing()){
                mDilagGuide.dismiss();
                mDilagGuide = null;
            }
            if(mUpGradeDialog != null && mUpGradeDialog.isShowing()){
                mUpGradeDialog.dismiss();
                mUpGradeDialog = null;
            }
            if(mDialog != null && mDialog.isShowing()){
                mDialog.dismiss();
                mDialog = null;
            }
            // The loading popup is dismissed without an isShowing check and then released.
            if(mPopupWindowUtil != null){
                mPopupWindowUtil.dismissDialog();
                mPopupWindowUtil = null;
            }

            if(lodingDialog != null) {
                lodingDialog.dismiss();
                lodingDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Per instance, so each activity keeps its own title and URL, and onResume and onPause read
     * this page's own values.
     */
    private String mTitle;
    private String mURL;

    /**
     * Overwrites the values read by onResume and onPause; an empty or null title turns IM page
     * tracking off for this page.
     */
    protected void setYWTrackTitleAndUrl(String title,String url){
        mTitle = title;
        mURL = url;
    }

    /**
     * Wall-clock millisecond stamps taken in onResume and onPause; their difference is the stay
     * time reported to IM tracking.
     */
    private long mEnterTime,mLeaveTime;

    @Override
    protected String getCloseWarning() {
        return getString(R.string.exit_tip);
    }

    @Override
    protected int getFragmentContainerId() {
        // Returns 0 as the fragment container id for the base class.
        return 0;
    }

    /**
     * The no-argument form always allows cancelling the loading popup.
     */
    public void showLoading() {
        showLoading(true);
    }

    protected void showLoading(boolean isCancel) {

        if (mPopupWindowUtil == null) {
            mPopupWindowUtil = new PopupWindowUtil();
        }

        // While finishing, the popup object is kept but nothing is shown.
        if (!isFinishing()) {
            mPopupWindowUtil.showDialog(BaseActivityNew.this, isCancel);
        }
    }

    /**
     * Safe to call before any showLoading, since a null popup is skipped.
     */
    public void hideLoading() {
        if (mPopupWindowUtil != null && mPopupWindowUtil.isShowing()) {
            mPopupWindowUtil.dismissDialog();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        try {
            // Detaches ad and exposure reporting before the base onStop; AdUrlReporter is attached
            // again in onResume. Failures are logged and do not stop super.onStop.
            AdUrlReporter.getInstance().detach(this);
            ViewTracker.getInstance().detach(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onStop();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Runs on every touch dispatched to this page, passing true, while onResume passes false;
        // subclasses return false from applyLoginEveryTask to skip both.
        if(applyLoginEveryTask()) {
            EveryDayTaskHelper.getInstance().checkLoginTask(true);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onPageStart(String pageName) {
        EventTracker.onEvent(pageName);
    }

    @Override
    public void onLoginEveryDays(String productid, String userid, LoginEveryDaysTask loginTask) {
        // Only product id "10000" is handled; any other id is ignored.
        if ("10000".equalsIgnoreCase(productid)) {
            String longinDate = DateUtils.format(System.currentTimeMillis(), 12);
            // The date is stored under the saved user id plus "user_login_date", so each user
            // keeps a separate last-login date.
            Remember.putString(Remember.getString("Key_Userid", "") + "user_login_date", longinDate);

            if (loginTask != null) {
                // Return type "1" shows the reward toast right away, "2" keeps the task for
                // showScoreDialog, and any other value does nothing.
                if ("1".equalsIgnoreCase(loginTask.getReturntype())) {
                    showIntegralToast(loginTask);
                } else if ("2".equalsIgnoreCase(loginTask.getReturntype())) {
                    mLoginTask = loginTask;
                }
            }
        }
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // 60 is TRIM_MEMORY_MODERATE, so only moderate and complete (80) trims clear Glide's
        // memory cache; running-low levels and UI-hidden (20) or background (40) trims keep it.
        if (level >= 60) {
            Glide.get(this).clearMemory();
        }
    }

    protected void showDlgEmergency(String msg) {
        try {
            // Unlike the other checks this one stops on any non-null mBaseDialog, showing or not.
            if((mDialog != null && mDialog.isShowing()) || mBaseDialog != null){
                return ;
            }

            View view = getLayoutInflater().inflate(R.layout.dlg_prompt, null);
            final TextView textView1 = (TextView) view.findViewById(R.id.txtcontent);

            textView1.setText(msg);
            View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {

                        mDialog.dismiss();
                        // The button dismisses the prompt and also finishes the page, unless the
                        // page is MainActivity, which stays open.
                        if (v.getId() == R.id.btn) {
                            if (!(BaseActivityNew.this instanceof MainActivity)) {
                                finish();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };

            view.findViewById(R.id.btn).setOnClickListener(onClickListener);

            if (!isFinishing()) {
                mDialog = new Dialog(this, R.style.Theme_dialog);
                mDialog.setContentView(view);
                mDialog.setCancelable(false);

                mDialog.getWindow().setWindowAnimations(R.style.anim_dialog);
                // Width comes from the window's display metrics, unlike the coupon and share
                // dialogs, which use DensityUtils3; both paths take 80%.
                DisplayMetrics dm = new DisplayMetrics();
                this.getWindowManager().getDefaultDisplay().getMetrics(dm);
                int screenWidth = dm.widthPixels;

                WindowManager.LayoutParams layoutParams = mDialog.getWindow().getAttributes();
                layoutParams.width = (int) (screenWidth * 0.8);

                mDialog.getWindow().setAttributes(layoutParams);
                mDialog.getWindow().setWindowAnimations(R.style.anim_dialog);
                mDialog.show();

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * synchronized on the activity, so two threads can't both pass the mDilagGuide check and
     * create two coupon dialogs at once.
     */
    protected synchronized void showCroupDialog(final CouponList.Coupon coupon){
        try {
            if(mDilagGuide != null && mDilagGuide.isShowing()){
                return;
            }

            View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        CouponDialog dlg = new CouponDialog();
                        CouponDialog.Data data = new CouponDialog.Data();

                        // Close and the "no show" button both record action "3"; the use button
                        // records "2" and opens the coupon's target page.
                        switch (view.getId()) {
                            case R.id.iv_dlg_close:
                                data.setAction("3");
                                dlg.setData(data);
                                break;
                            case R.id.btn_invent:
                                IntentBuilder.create(BaseActivityNew.this,UseTargetActivity.class).putSerializable("couponListBean",coupon).start();

                                data.setAction("2");
                                dlg.setData(data);
                                break;
                            // This button also opens the coupon list when the "jz027000" module
                            // exists, titled with the module name or a default title, and
                            // otherwise shows a toast.
                            case R.id.rtv_dlg_no_show:
                                data.setAction("3");
                                dlg.setData(data);

                                ModelInfo modelInfo = AppContext.getInstance().getModuleConfig().getModel("jz027000");
                                if(modelInfo != null){
                                    IntentBuilder.create(BaseActivityNew.this,CouponActivity.class).putString("arg1",TextUtils.isEmpty(modelInfo.getMname())?"优惠券":modelInfo.getMname()).start();
                                }else{
                                    toastor.showToast("您暂无优惠券模块权限");
                                }
                                break;
                        }

                        // Posting "close_dialog" reaches every registered page, including this
                        // one, so all guide dialogs close before the statistics upload.
                        MessageCenter.postTag("close_dialog");
                        StatisticsPro.uploadCouponDialog(dlg);

                        // Dismisses again if the message has not already cleared the field here.
                        if (mDilagGuide != null) {
                            mDilagGuide.dismiss();
                            mDilagGuide = null;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            };

            View view = getLayoutInflater().inflate(R.layout.dlg_guide_croup, null);

            View topView = view.findViewById(R.id.riv_dlg_top);

            // The dialog is 80% of screen width; the top image keeps a 630:232 ratio.
            int width = (int) (DensityUtils3.screenWidth * 0.8f);

            // For a 1080 px screen: width 864, height 864 × 232 / 630 = 318.17, cast to 318 px.
            int height = (int) (width*232*1.0/630);

            ViewGroup.LayoutParams params = topView.getLayoutParams();
            params.height = height;

            topView.setLayoutParams(params);

            TextView title = (TextView)view.findViewById(R.id.tv_croup_name);
            TextView content = (TextView)view.findViewById(R.id.tv_croup_info);
            TextView ad = (TextView)view.findViewById(R.id.tv_croup_ad);

            TextView btn = (TextView)view.findViewById(R.id.btn_invent);

            // Each text is only replaced when the coupon field is non-empty, so the layout's
            // defaults remain otherwise; the extra line becomes visible only when it has text.
            if(!TextUtils.isEmpty(coupon.getCouponname())) {
                title.setText(coupon.getCouponname());
            }

            if(!TextUtils.isEmpty(coupon.getCouponsummary())) {
                content.setText(coupon.getCouponsummary());
            }

            if(!TextUtils.isEmpty(coupon.getDocumentinfo())) {
                ad.setVisibility(View.VISIBLE);
                ad.setText(coupon.getDocumentinfo());
            }

            // The button text comes from DocumentManager under key "TY-A0042", with the given
            // default text.
            DocumentManager.getInstance().setDescriptionText("TY-A0042",btn,"立即使用");

            btn.setOnClickListener(onClickListener);

            view.findViewById(R.id.rtv_dlg_no_show).setOnClickListener(onClickListener);
            view.findViewById(R.id.iv_dlg_close).setOnClickListener(onClickListener);

            if(!isFinishing()){
                mDilagGuide = new Dialog(this, R.style.Theme_dialog);
                mDilagGuide.setContentView(view);
                mDilagGuide.setCancelable(false);
                mDilagGuide.setCanceledOnTouchOutside(false);

                mDilagGuide.getWindow().setWindowAnimations(R.style.anim_dialog);
                WindowManager.LayoutParams layoutParams = mDilagGuide.getWindow().getAttributes();
                layoutParams.width = (int) (DensityUtils3.screenWidth * 0.8);

                mDilagGuide.getWindow().setAttributes(layoutParams);
                mDilagGuide.getWindow().setWindowAnimations(R.style.anim_dialog);
                mDilagGuide.show();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 互动交流等级弹窗提醒
     */
    private void showUpgradeDialog(String levelName){
        try {
            // Returns while an upgrade dialog or the forced-logout notice is showing.
            if(mUpGradeDialog != null && mUpGradeDialog.isShowing()){
                return ;
            }

            if(mBaseDialog != null && mBaseDialog.isShowing()){
                return ;
            }

            if(mUpGradeDialog != null && mUpGradeDialog.isShowing()){
                return ;
            }

            View view = getLayoutInflater().inflate(R.layout.dlg_upgrade, null);
            View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {

                        // The grade button closes the dialog and opens the level page through the
                        // dispatcher URL; the close icon only dismisses.
                        if(v.getId() == R.id.ftv_view_grade){
                            mUpGradeDialog.dismiss();
                            String zt_level = AppContext.getInstance().getNewUrlConfig().getWebPages().getZtLevel();
                            // The level page is URL-encoded as one parameter, e.g. dispatcher D
                            // and page "p?x=1" give "D?url=p%3Fx%3D1".
                            String url = String.format("%s?url=%s", HostConfig.getInstance().getDispatcherUrl(), URLEncoder.encode(zt_level));
                            WebApiActivity.startWebViewAct(BaseActivityNew.this, url, "我的等级");
                        }

                        if(v.getId() == R.id.iv_close){
                            mUpGradeDialog.dismiss();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };

            view.findViewById(R.id.iv_close).setOnClickListener(onClickListener);
            view.findViewById(R.id.ftv_view_grade).setOnClickListener(onClickListener);
            ((TextView)view.findViewById(R.id.ftv_next_grade)).setText(String.format(getString(R.string.mine_next_grade), levelName));

            if (!isFinishing()) {
                mUpGradeDialog = new Dialog(this, R.style.Theme_dialog);
                mUpGradeDialog.setContentView(view);
                mUpGradeDialog.setCancelable(false);

                mUpGradeDialog.getWindow().setWindowAnimations(R.style.anim_dialog);
                DisplayMetrics dm = new DisplayMetrics();
                this.getWindowManager().getDefaultDisplay().getMetrics(dm);
                int screenWidth = dm.widthPixels;

                WindowManager.LayoutParams layoutParams = mUpGradeDialog.getWindow().getAttributes();
                layoutParams.width = (int) (screenWidth * 0.8);

                mUpGradeDialog.getWindow().setAttributes(layoutParams);
                mUpGradeDialog.getWindow().setWindowAnimations(R.style.anim_dialog);
                mUpGradeDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 学习豆toast
     */
    private void showBeanToast(String score,String str){
        // Built on the application context with a custom layout, centered and long, so it shows
        // the bean icon before the "+ score" text.
        Toast toast = new Toast(getApplicationContext());
        LinearLayout toastLayout = (LinearLayout) LayoutInflater.from(getApplicationContext()).inflate(R.layout.toast_integral_task, null);

        Drawable drawPlus = SBApplication.getInstance().getResources().getDrawable(R.drawable.ic_bean_dialog);
        // 这一步必须要做,否则不会显示.
        drawPlus.setBounds(0, 0, drawPlus.getMinimumWidth(), drawPlus.getMinimumHeight());

        TextView tv_task_name = (TextView)toastLayout.findViewById(R.id.tv_task_name);
        TextView tv_task_score = (TextView)toastLayout.findViewById(R.id.tv_task_score);

        tv_task_name.setText(str);
        tv_task_score.setText("+ " + score);
        tv_task_score.setCompoundDrawables(drawPlus, null, null, null);

        toast.setView(toastLayout);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.show();
    }

    /**
     * Two result shapes: with getReturnSns present it may show the upgrade dialog and a bean
     * toast; otherwise a non-empty return type other than "0" produces a plus or minus score
     * toast.
     */
    public void showIntegralToast(TaskInfo taskInfo) {
        try {
            if(taskInfo != null && taskInfo.getReturnSns() != null){
                BeanInfo beanInfo = taskInfo.getReturnSns();

                String levelName = beanInfo.getLevel();
                String score = beanInfo.getVirNum();

                // Both the dialog and the bean toast can appear for one result, since the checks
                // are independent.
                if (!TextUtils.isEmpty(levelName)) { //升级
                    showUpgradeDialog(levelName);
                }

                if (!TextUtils.isEmpty(score)) { //豆子
                    showBeanToast(score,beanInfo.getVirMsg());
                }
            }else if(taskInfo != null && !TextUtils.isEmpty(taskInfo.getReturntype()) && !"0".equalsIgnoreCase(taskInfo.getReturntype())){

                // This toast keeps the default duration and is centered.
                Toast toast = new Toast(getApplicationContext());
                LinearLayout toastLayout = (LinearLayout) LayoutInflater.from(getApplicationContext()).inflate(R.layout.toast_integral_task, null);

                Drawable drawMinus = SBApplication.getInstance().getResources().getDrawable(R.drawable.icon_integral_minus);
                // 这一步必须要做,否则不会显示.
                drawMinus.setBounds(0, 0, drawMinus.getMinimumWidth(), drawMinus.getMinimumHeight());

                Drawable drawPlus = SBApplication.getInstance().getResources().getDrawable(R.drawable.icon_integral_plus);
                // 这一步必须要做,否则不会显示.
                drawPlus.setBounds(0, 0, drawPlus.getMinimumWidth(), drawPlus.getMinimumHeight());

                TextView tv_task_name = (TextView)toastLayout.findViewById(R.id.tv_task_name);
                TextView tv_task_score = (TextView)toastLayout.findViewById(R.id.tv_task_score);

                tv_task_name.setText(taskInfo.getTaskname());

                // Only "1" means a gain; any other value, including null, shows the minus sign and
                // icon. E.g. score 5 with empty remark gives "+ 5", with remark "x2" gives "+
                // 5x2".
                if("1".equalsIgnoreCase(taskInfo.getPlusorminus())){
                    if(TextUtils.isEmpty(taskInfo.getRateremark())){
                        tv_task_score.setText("+ " + taskInfo.getTaskscore());
                    }else{
                        tv_task_score.setText("+ " + taskInfo.getTaskscore() + taskInfo.getRateremark());
                    }
                    tv_task_score.setCompoundDrawables(drawPlus, null, null, null);
                }else{
                    if(TextUtils.isEmpty(taskInfo.getRateremark())){
                        tv_task_score.setText("- " + taskInfo.getTaskscore());
                    }else{
                        tv_task_score.setText("- " + taskInfo.getTaskscore() + taskInfo.getRateremark());
                    }
                    tv_task_score.setCompoundDrawables(drawMinus, null, null, null);
                }

                toast.setView(toastLayout);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        } catch (Exception e) {
            // Failures are logged with FLog instead of printing the stack trace, so no toast
            // appears.
            FLog.Err.e("score","showIntegralToast exception:" + e.getMessage(),"");
        }
    }

    /**
     * Returns true only when the login-task dialog was actually shown; any exception is swallowed
     * and returns false.
     */
    public boolean showScoreDialog() {
        boolean isShow = false;
        try {

            // Needs a stored task from onLoginEveryDays and no showing mDialog; otherwise it logs
            // why it skipped.
            if (mLoginTask != null && (mDialog == null || !mDialog.isShowing())) {

                View view = getLayoutInflater().inflate(R.layout.dlg_guide_integral_task, null);
                LinearLayout ll_guide_text = (LinearLayout) view.findViewById(R.id.ll_guide_text);
                View.OnClickListener onClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {

                            // Either button clears mDialog and the stored task, so the same task
                            // is shown at most once.
                            if (mDialog != null) {
                                mDialog.dismiss();
                                mDialog = null;
                            }

                            if (mLoginTask != null) {
                                mLoginTask = null;
                            }

                            switch (v.getId()) {
                                case R.id.tv_do_task: {
                                    // The task page opens only when parent info exists; its title
                                    // is the "jz020001" module name when that module exists and
                                    // has a name, else the mine_item_task string.
                                    if (AppContext.getInstance().getParentInfo() != null) {
                                        WebApiActivity.startWebViewAct(BaseActivityNew.this,
                                                H5UrlBuilder.getIntegralTaskUrl(),
                                                (TextUtils.isEmpty(AppContext.getInstance().hasModule("jz020001") ? AppContext.getInstance().getModuleConfig().getModel("jz020001").getMname() : null)
                                                        ? getString(R.string.mine_item_task)
                                                        : AppContext.getInstance().getModuleConfig().getModel("jz020001").getMname()));
                                    }
                                }
                                break;

                                default:
                                    break;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                };

                TextView tv_task_name = (TextView) view.findViewById(R.id.tv_task_name);
                tv_task_name.setText(mLoginTask.getTaskname());
                // Only the gain case appends the remark; the minus text never includes it.
                if ("1".equalsIgnoreCase(mLoginTask.getPlusorminus())) {
                    if (TextUtils.isEmpty(mLoginTask.getRateremark())) {
                        TextView tv_task_score = (TextView) view.findViewById(R.id.tv_task_score);
                        tv_task_score.setText("+ " + mLoginTask.getTaskscore());
                    } else {
                        TextView tv_task_score = (TextView) view.findViewById(R.id.tv_task_score);
                        tv_task_score.setText("+ " + mLoginTask.getTaskscore() + mLoginTask.getRateremark());
                    }
                } else {
                    TextView tv_task_score = (TextView) view.findViewById(R.id.tv_task_score);
                    tv_task_score.setText("- " + mLoginTask.getTaskscore());
                }

                Drawable rightDra = SBApplication.getInstance().getResources().getDrawable(R.drawable.icon_orange_small);
                rightDra.setBounds(0, 0, rightDra.getMinimumWidth(), rightDra.getMinimumHeight());
                // Each guide entry becomes a row holding its description and "+score" with the
                // small icon, added under ll_guide_text.
                for (int i = 0; i < mLoginTask.getGuidelist().size(); i++) {
                    RelativeLayout.LayoutParams tvleftParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    RelativeLayout.LayoutParams tvrightParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    RelativeLayout relativeLayout = new RelativeLayout(this);
                    relativeLayout.setLayoutParams(tvleftParams);
                    TextView tv_left = new FontTextView(this);
                    TextView tv_right = new FontTextView(this);
                    // Ids are offset so the two texts in a row differ, e.g. row 0 gets 10 and 100,
                    // row 1 gets 11 and 101.
                    tv_left.setId(i + 10);
                    tv_right.setId(i + 100);
                    // tvleftParams is set on the row and on tv_right and aligns to the parent's
                    // right edge; tvrightParams is set on tv_left and aligns it to the left edge.
                    tvleftParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, tv_right.getId());
                    tvrightParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, tv_left.getId());
                    tvleftParams.setMargins(8, 6, 8, 6);
                    tv_left.setSingleLine(true);
                    tv_left.setLayoutParams(tvrightParams);
                    tv_right.setLayoutParams(tvleftParams);
                    tv_left.setTextColor(Color.parseColor("#333333"));
                    tv_left.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f);
                    tv_right.setCompoundDrawablePadding(DensityUtils3.dip2px(5.0f));
                    tv_left.setText(mLoginTask.getGuidelist().get(i).getContext());
                    tv_right.setText("+" + mLoginTask.getGuidelist().get(i).getScorenumber());
                    tv_right.setTextColor(Color.parseColor("#333333"));
                    tv_right.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f);
                    tv_right.setCompoundDrawables(null, null, rightDra, null);
                    relativeLayout.addView(tv_left);
                    relativeLayout.addView(tv_right);
                    ll_guide_text.addView(relativeLayout);
                }

                view.findViewById(R.id.tv_do_task).setOnClickListener(onClickListener);
                view.findViewById(R.id.tv_cancel).setOnClickListener(onClickListener);

                if (!isFinishing()) {

                    mDialog = new Dialog(this, R.style.Theme_dialog);
                    mDialog.setContentView(view);
                    WindowManager.LayoutParams layoutParams = mDialog.getWindow().getAttributes();
                    layoutParams.gravity = Gravity.CENTER_VERTICAL;
                    // 80% of the display width by integer math, e.g. 1080 × 4 / 5 = 864.
                    layoutParams.width = getWindowManager().getDefaultDisplay().getWidth() * 4 / 5;
                    mDialog.getWindow().setAttributes(layoutParams);
                    mDialog.getWindow().setWindowAnimations(R.style.anim_dlg_updown);
                    mDialog.setCanceledOnTouchOutside(false);
                    mDialog.setCancelable(false);
                    mDialog.show();

                    // Set only after show, so a finishing activity returns false.
                    isShow = true;
                }

            } else {
                HybridLogger.info("ScoreDialog", "积分任务提醒-->" + (mLoginTask == null ? "不需要弹窗" : "当前已有弹窗"));
            }
        } catch (Exception e) {

        }

        return isShow;
    }

    /** True between onPause and onResume, as BaseActivity keeps it. */
    private boolean isPause;

    @Override
    public boolean isPause() {
        return isPause;
    }

    @Override
    public FragmentActivity getActivity() {
        return this;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Cleared right after super.onResume, before the tracking work, so isPause() already reads
        // false.
        isPause = false;
        try{
            // Activity resume tracking needs a logged-in user and skips pages by simple class
            // name: LoginActivity, WelcomeNewActivity, LauncherActivity and VideoPlayActivity.
            if(!this.getClass().getSimpleName().equals("LoginActivity")
                    && !this.getClass().getSimpleName().equals("WelcomeNewActivity")
                    && !this.getClass().getSimpleName().equals("LauncherActivity")
                    && AppContext.getInstance().isLogin()
                    && !this.getClass().getSimpleName().equals("VideoPlayActivity")){
                EventTracker.onActivityResume(this);
            }

            // Attaches ad URL reporting on each resume; onStop detaches it.
            AdUrlReporter.getInstance().attach(this);

            // Passes false here, while touch dispatch passes true.
            if(applyLoginEveryTask()) {
                EveryDayTaskHelper.getInstance().checkLoginTask(false);
            }

            // mEnterTime is only set when this branch is taken. The runnable reads this
            // instance's mTitle and mURL when it runs, not when it is posted.
            if(!TextUtils.isEmpty(mTitle) && AppContext.getInstance().hasModule("jz026000") && IMSdkManager.getInstance() != null && IMSdkManager.getInstance().getAccount().isLoggedIn()) {
                mEnterTime = System.currentTimeMillis();

                WXThreadPoolMgr.getInstance().doAsyncRun(new Runnable() {
                    @Override
                    public void run() {
                        YWTrackUtil.addTrack(mTitle,mURL,(IWxCallback) null);
                    }
                });
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Default true; subclasses override it to skip the daily login-task check on resume and touch.
     */
    protected boolean applyLoginEveryTask() {
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Set right after super.onPause, before the tracking work.
        isPause = true;
        try{
            // Uses the same conditions as onResume, so a stay time is only reported when the page,
            // module and IM login match.
            if(!TextUtils.isEmpty(mTitle) && AppContext.getInstance().hasModule("jz026000") && IMSdkManager.getInstance() != null && IMSdkManager.getInstance().getAccount().isLoggedIn()){
                mLeaveTime = System.currentTimeMillis();

                WXThreadPoolMgr.getInstance().doAsyncRun(new Runnable() {
                    @Override
                    public void run() {
                        // Reports the stay in milliseconds, e.g. entered at 1,000 and left at
                        // 4,500 reports 3,500.
                        YWTrackUtil.reportTrackTime(mLeaveTime - mEnterTime,(IWxCallback) null);
                    }
                });
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
