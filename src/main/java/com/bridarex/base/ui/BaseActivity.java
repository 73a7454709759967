/*
 * Base activity that the app's pages extend, wiring each page into shared app services. onCreate
 * registers the page with PathManager, creates the stay-time counter, token presenter and
 * push-jump handler, fixes the orientation, and registers message-bus handlers keyed by
 * this.toString(); onDestroy unregisters those handlers and closes the path with the same id and
 * flag. onResume and onPause flip the pause flag, drive both stay-time counters, check the daily
 * login task and token expiry, ask PopupManager for this page's popups and send IM page tracking.
 * The dialogs are kept in fields so a new one is built only when the matching one isn't showing,
 * and onDestroy dismisses them. Server popups are shown one after another through the
 * PopupListener callbacks, and only while the page is not paused.
 */
package com.bridarex.base.ui;

import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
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

import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.utility.YWTrackUtil;
import com.alibaba.wxlib.thread.WXThreadPoolMgr;
import com.business.advert.core.AdForegroundHelper;
import com.bridarex.Push.IPushJump;
import com.bridarex.Push.PushJumpHandler;
import com.bridarex.Push.PushTools;
import com.bridarex.R;
import com.bridarex.base.EveryDayTaskHelper;
import com.bridarex.base.SBApplication;
import com.bridarex.base.params.AppParams;
import com.bridarex.coupon.target.UseTargetActivity;
import com.bridarex.coupon.ui.activity.CouponActivity;
import com.bridarex.customserver.ServiceHelper;
import com.bridarex.customserver.track.TrackUtil;
import com.bridarex.http.HostConfig;
import com.bridarex.media.parenting.recorderlibrary.KeepAudioPlay;
import com.bridarex.media.parenting.recorderlibrary.ParentingAudioManager;
import com.bridarex.model.BeanInfo;
import com.bridarex.model.Task.LoginEveryDaysTask;
import com.bridarex.model.Task.TaskInfo;
import com.bridarex.model.coupon.CouponList;
import com.bridarex.parent.stat.AnalyticsReporter;
import com.bridarex.parent.bean.ModelInfo;
import com.bridarex.parent.home.presenter.TokenRefreshPresenter;
import com.bridarex.parent.popup.PopupCallBack;
import com.bridarex.parent.popup.PopupListener;
import com.bridarex.parent.popup.PopupManager;
import com.bridarex.parent.usersystem.ModelInfoManager;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.parent.utils.LogoutHelper;
import com.bridarex.parent.web.bean.DSParamBean;
import com.bridarex.parent.web.ui.activity.DSBridgeWebApiActivity;
import com.bridarex.utils.DocumentManager;
import com.bridarex.utils.H5UrlBuilder;
import com.bridarex.utils.PageCounter;
import com.bridarex.utils.ProgressDialogHelper;
import com.bridarex.utils.statistics.CouponDialog;
import com.bridarex.web.WebApiActivity;
import com.calvorix.task.AsyncRunnable;
import com.calvorix.base.IPageEventCountProxy;
import com.calvorix.base.TitleBaseActivity;
import com.calvorix.view.BaseDialog;
import com.calvorix.view.FontTextView;
import com.elraro.zthome.libopenim.IMSdkManager;
import com.quatevex.common.Core;
import com.quatevex.common.inter.ActivityInterface;
import com.quatevex.common.message.CommandHandler;
import com.quatevex.common.message.HandlerMessage;
import com.quatevex.common.message.MessageUtil;
import com.quatevex.common.utils.IntentBuilder;
import com.quatevex.common.utils.LogUtil;
import com.quatevex.common.utils.PathManager;
import com.quatevex.common.utils.ScreenUtils;
import com.quatevex.common.utils.StayTimeCounter;
import com.quatevex.common.utils.ToastHelper;
import com.quatevex.szypush.SzyPushHelper;
import com.quatevex.ui.uibase.utils.UIBaseConfig;

import java.net.URLEncoder;
import java.util.Map;

/**
 * 基类Activity
 */
public abstract class BaseActivity extends TitleBaseActivity implements IPushJump, PopupListener, IPageEventCountProxy, ActivityInterface {
    /**
     * Set true in onPause and false in onResume; showPopuWindow reads it through isPause() and
     * shows nothing while it is true.
     */
    private boolean isPause;
    /**
     * Set in onStart and onStop. It starts false, so isActive() also returns true before the first
     * onStart.
     */
    private boolean isStop;

    /**
     * Comes from PathManager.enterPage in onCreate and is passed back to closePage in onDestroy;
     * changing it through setPathId changes which path onDestroy closes.
     */
    protected int pathId;

    /**
     * Wraps the launching intent's extras; it is filled in onCreate, so it is null before then.
     */
    protected IntentBuilder actMSG;

    protected ToastHelper toastor;

    /**
     * Shared by showDlgInvalidHandle, showDlgEmergency and showScoreDialog; each builds a new
     * dialog only when this one is null or hidden, so the three never stack.
     */
    public Dialog mDialog;
    /**
     * 积分升级的updialog.
     */
    public Dialog mUpGradeDialog;

    /**
     * Holds the coupon dialog from showCroupDialog; the close_dialog handler, the dialog's own
     * buttons and onDestroy dismiss it and set it to null.
     */
    public Dialog mDilagGuide;
    public BaseDialog mIntegralDialog;

    /**
     * Set by showTripDialog. showDlgEmergency does nothing while it is non-null, and
     * showUpgradeDialog does nothing while it is showing.
     */
    public BaseDialog mBaseDialog;

    /**
     * Created lazily by the first showLoading call and released in onDestroy.
     */
    private ProgressDialogHelper mPopupWindowUtil;
    public Dialog lodingDialog;
    /**
     * Receives the popup dialog that PopupManager reports through onPopupShow, so onDestroy can
     * dismiss it.
     */
    public Dialog dialog;

    /**
     * Paused and resumed with the page; getStayTime reports 0 while it is still null, before
     * onCreate.
     */
    protected StayTimeCounter stayTimeCount;

    /**
     * Built in onCreate around this activity; isCheckCurBaby and doPushJumpChild delegate to it.
     */
    protected PushJumpHandler pushChildJump;

    /**
     * showScoreDialog shows nothing while this is null, and a click on either of that dialog's
     * buttons sets it back to null.
     */
    private LoginEveryDaysTask mLoginTask;

    /**
     * Used in onResume to refresh the login token once its ttl has passed.
     */
    private TokenRefreshPresenter updateTokenPresenter;

    protected void logout() {
    }

    private void initPresenter() {

    }

    @Override
    public boolean isPause() {
        return isPause;
    }

    /**
     * True from onStart until onStop, including while paused.
     */
    public boolean isActive() {
        return !isStop;
    }

    @Override
    public FragmentActivity getActivity() {
        return this;
    }

    public int getPathId() {
        return pathId;
    }

    public void setPathId(int pathId) {
        this.pathId = pathId;
    }

    /**
     * 获取页面停留时间.
     */
    public long getStayTime() {
        // Returns 0 before onCreate has created the counter; after that the counter itself
        // supplies the value.
        return stayTimeCount == null ? 0 : stayTimeCount.getStayTime();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Both the proxy and the path id are set before super.onCreate runs, so they are already
        // in place while the parent class creates itself.
        setProxy(this);
        // The needPathCount() result passed here is passed again to closePage in onDestroy, so
        // overriding it changes both calls together.
        pathId = PathManager.getInstance().enterPage(getClass().getSimpleName(), needPathCount());
        super.onCreate(savedInstanceState);
        stayTimeCount = new StayTimeCounter();
        updateTokenPresenter = new TokenRefreshPresenter();
        UIBaseConfig.init(this);
        pushChildJump = new PushJumpHandler(this);
        // Subclasses pick the orientation by overriding isPortrait(); the default is portrait.
        setRequestedOrientation(isPortrait() ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        // The IM tracking title comes from the class's simple name, and the URL stays null unless
        // a subclass calls setYWTrackTitleAndUrl again.
        setYWTrackTitleAndUrl(TrackUtil.getTrackTitle(getClass().getSimpleName()), null);
        // 获取意图的参数
        actMSG = IntentBuilder.fromIntent(this);
        activity = this;
        toastor = new ToastHelper(this);

        // Registers this activity with the push helper on every creation.
        SzyPushHelper.getInstance().register(this);

        initPresenter();
        // Handlers are registered under this.toString(), which differs per instance, so every live
        // page gets its own copy and onDestroy can remove exactly its own.
        initHandlerMessage();

        // 未标注保持播放的页面，停止育儿音频
        if (getClass().getAnnotation(KeepAudioPlay.class) == null) {
            ParentingAudioManager.getInstance().notifyCompletion(ParentingAudioManager.playingModel);
            ParentingAudioManager.getInstance().stop(ParentingAudioManager.playingModel);
        }
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // 内存不足时释放Glide内存
        if (level >= TRIM_MEMORY_MODERATE) {
            com.bumptech.glide.Glide.get(this).clearMemory();
        }
    }

    /**
     * Hook for subclasses; returning false stops both onResume and dispatchTouchEvent from
     * checking the daily login task.
     */
    protected boolean applyLoginEveryTask() {
        return true;
    }


    private void initHandlerMessage() {
        // Expects the map to hold a CouponList.Coupon under "coupon". A null map is ignored; a
        // missing entry reaches showCroupDialog as null, where the first getter throws inside its
        // try block and no dialog is shown.
        MessageUtil.registerHandler("send_croup", new CommandHandler(this.toString()) {
            @Override
            public void onMessage(Map<String, Object> areg, Bundle abResult) {
                if (areg != null) {
                    CouponList.Coupon coupon = (CouponList.Coupon) areg.get("coupon");
                    showCroupDialog(coupon);
                }
            }
        });

        // Closes only this page's coupon dialog, and only if it is showing; showCroupDialog sends
        // this command after a button click so every live page closes its copy.
        MessageUtil.registerHandler("close_dialog", new CommandHandler(this.toString()) {
            @Override
            public void onMessage(Map<String, Object> areg, Bundle abResult) {

                if (mDilagGuide != null && mDilagGuide.isShowing()) {
                    mDilagGuide.dismiss();
                    mDilagGuide = null;
                }
            }
        });

        // The dialog appears only when the cached "is_nochild" flag is false; when the key is
        // absent the default of true applies and nothing is shown. Confirming switches the baby
        // automatically and then broadcasts auto_switch_baby.
        MessageUtil.registerHandler("no_child_list", new CommandHandler(this.toString()) {
            @Override
            public void onMessage(Map<String, Object> areg, Bundle abResult) {
                if (!AppParams.getInstance().getParamsCache().getValue("is_nochild", true)) {
                    showDlgInvalidHandle(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            UserManager.getInstance().autoChangeBaby();
                            MessageUtil.sendMessage(new HandlerMessage("auto_switch_baby"));
                        }
                    });
                }
            }
        });

        // Runs in this order: service logout, analytics report, clearing user data, then the
        // kicked-out popup carrying the optional "trips" text from the message.
        MessageUtil.registerHandler("login_con", new CommandHandler(this.toString()) {
            @Override
            public void onMessage(Map<String, Object> areg, Bundle abResult) {
                ServiceHelper.getInstance().logout4(BaseActivity.this);
                String content = null;
                if (areg != null) {
                    content = (String) areg.get("trips");
                }
                AnalyticsReporter.report("BaseActivity", "自动退出工单:被踢出执行清除用户数据...");
                LogoutHelper.clearUserData();
                showDeviceKickedOut(content);
            }
        });
    }

    /**
     * Synchronized on the activity, and a new coupon dialog is built only when none is showing, so
     * overlapping send_croup messages don't stack dialogs.
     */
    protected synchronized void showCroupDialog(final CouponList.Coupon coupon) {
        try {
            if (mDilagGuide == null || !mDilagGuide.isShowing()) {
                View.OnClickListener onLstener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            CouponDialog sta = new CouponDialog();
                            CouponDialog.ClickData data = new CouponDialog.ClickData();
                            // Use-now records click type "2"; view-coupons and close both record
                            // "3".
                            switch (v.getId()) {
                                case R.id.btn_invent:
                                    // 立即使用
                                    IntentBuilder.createFromActivity(BaseActivity.this, UseTargetActivity.class).putSerializable("couponListBean", coupon).start();
                                    data.setClickType("2");
                                    sta.setData(data);
                                    break;
                                case R.id.rtv_dlg_no_show:
                                    // 查看优惠券
                                    data.setClickType("3");
                                    sta.setData(data);
                                    // Opening the coupon list requires module jz027000; without it
                                    // only a toast appears. The page title is the module name, or
                                    // 优惠券 when that is empty.
                                    ModelInfo model = ModelInfoManager.getInstance().findModel("jz027000");
                                    if (model != null) {
                                        IntentBuilder builder = IntentBuilder.createFromActivity(BaseActivity.this, CouponActivity.class);
                                        String title = TextUtils.isEmpty(model.getMname()) ? "优惠券" : model.getMname();
                                        builder.putString("arg1", title);
                                        builder.start();
                                    } else {
                                        toastor.showToast("您暂无优惠券模块权限");
                                    }
                                    break;
                                case R.id.iv_dlg_close:
                                    // 关闭
                                    data.setClickType("3");
                                    sta.setData(data);
                                    break;
                            }
                            // Every button ends here: first the broadcast that makes other pages
                            // close their coupon dialogs, then this page's dialog is dismissed and
                            // cleared.
                            MessageUtil.sendCommand("close_dialog");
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
                View iv_croup_img = view.findViewById(R.id.riv_dlg_top);
                // The header image keeps its 630:232 ratio at 80% of the screen's short side; for
                // a short side of 1080, width is 864 and height is 864 * 232 / 630 = 318.17,
                // truncated to 318.
                int imgWidth = (int) (ScreenUtils.shortSide * 0.8f);
                int initImgHeight = 232;// 图片初始度高
                int initImgWidth = 630;
                int imgHeight = (int) (imgWidth * initImgHeight * 1.0 / initImgWidth);
                ViewGroup.LayoutParams layoutParams = iv_croup_img.getLayoutParams();
                layoutParams.height = imgHeight;
                iv_croup_img.setLayoutParams(layoutParams);
                TextView tv_croup_name = (TextView) view.findViewById(R.id.tv_croup_name);
                TextView tv_croup_info = (TextView) view.findViewById(R.id.tv_croup_info);
                TextView tv_croup_ad = (TextView) view.findViewById(R.id.tv_croup_ad);
                TextView btnInvent = (TextView) view.findViewById(R.id.btn_invent);
                // Empty coupon fields leave the layout's own text in place; the ad line is made
                // visible only when document info exists.
                if (!TextUtils.isEmpty(coupon.getCouponname())) {
                    tv_croup_name.setText(coupon.getCouponname());
                }
                if (!TextUtils.isEmpty(coupon.getCouponsummary())) {
                    tv_croup_info.setText(coupon.getCouponsummary());
                }
                if (!TextUtils.isEmpty(coupon.getDocumentinfo())) {
                    tv_croup_ad.setVisibility(View.VISIBLE);
                    tv_croup_ad.setText(coupon.getDocumentinfo());
                }
                // The button text comes from DocumentManager by key, with 立即使用 passed as the
                // default.
                DocumentManager.getInstance().setDescriptionText("TY-A0042", btnInvent, "立即使用");
                btnInvent.setOnClickListener(onLstener);
                view.findViewById(R.id.rtv_dlg_no_show).setOnClickListener(onLstener);
                view.findViewById(R.id.iv_dlg_close).setOnClickListener(onLstener);
                // A finishing activity gets no dialog, although the view and listeners were
                // already built.
                if (!isFinishing()) {
                    mDilagGuide = new Dialog(this, R.style.Theme_dialog);
                    mDilagGuide.setContentView(view);
                    mDilagGuide.setCancelable(false);
                    mDilagGuide.setCanceledOnTouchOutside(false);
                    mDilagGuide.getWindow().setWindowAnimations(R.style.anim_dialog);
                    WindowManager.LayoutParams lp = mDilagGuide.getWindow().getAttributes();
                    // The window width matches the image width, 80% of the short side, so the
                    // header spans the dialog.
                    lp.width = (int) (ScreenUtils.shortSide * 0.8);
                    mDilagGuide.getWindow().setAttributes(lp);
                    mDilagGuide.getWindow().setWindowAnimations(R.style.anim_dialog);
                    mDilagGuide.show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示提示对话框.
     */
    public void showTripDialog(CharSequence trips) {
        // Does nothing while a trip dialog is already showing or when the text is empty.
        if (mBaseDialog == null || !mBaseDialog.isShowing()) {
            if (!TextUtils.isEmpty(trips)) {
                BaseDialog.Builder builder = new BaseDialog.Builder(this);
                builder.setMessageColor(getResources().getColor(R.color.font_2)).setCancelable(false).setCanceledOnTouchOutside(false).setWidthScale(0.8f).setMessage(trips)
                        .setMessageTextSize(15).setPositiveButton(R.string.home_ok, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mBaseDialog != null) {
                            mBaseDialog.dismiss();
                            mBaseDialog = null;
                        }
                    }
                });
                // The reference is kept so the OK button can dismiss it and so the emergency and
                // upgrade dialogs can check it.
                mBaseDialog = builder.show();
            }
        }
    }

    /**
     * The no-argument version always lets the user cancel the loading dialog.
     */
    public void showLoading() {
        showLoading(true);
    }

    protected void showLoading(boolean cancelable) {

        if (mPopupWindowUtil == null) {
            mPopupWindowUtil = new ProgressDialogHelper();
        }

        // The helper may be created even when the activity is finishing; only the dialog itself is
        // skipped.
        if (!isFinishing())
            mPopupWindowUtil.showDialogCancelable(this, cancelable);
    }

    public void hideLoading() {
        // Dismisses only when the helper exists and reports its dialog as showing, so calling this
        // with nothing shown is harmless.
        if ((mPopupWindowUtil != null) && (mPopupWindowUtil.isDialogShowing())) {
            mPopupWindowUtil.dismiss();
        }
    }

    /**
     * Applies only to lodingDialog, which is separate from the ProgressDialogHelper used by
     * showLoading/hideLoading.
     */
    protected void hideLoadingDialog() {
        if (lodingDialog != null) {
            lodingDialog.dismiss();
            lodingDialog = null;
        }
    }

    /**
     * 宝宝不存在时提示刷新
     */
    protected void showDlgInvalidHandle(final View.OnClickListener listener) {
        try {
            // Skipped while any dialog stored in mDialog is showing. The OK button first clears
            // mDialog and then runs the caller's listener, so that listener may open a new dialog
            // in mDialog.
            if (mDialog == null || !mDialog.isShowing()) {
                BaseDialog.Builder builder = new BaseDialog.Builder(this);
                builder.setMessageColor(getResources().getColor(R.color.font_2)).setCancelable(false).setCanceledOnTouchOutside(false).setWidthScale(0.8f).setTitle(R.string.ts)
                        .setMessage(getString(R.string.baby_not_exist_refresh)).setMessageTextSize(15).setPositiveButton(R.string.ok, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mDialog != null) {
                            mDialog.dismiss();
                            mDialog = null;
                        }
                        if (listener != null) {
                            listener.onClick(view);
                        }
                    }
                });
                if (!isFinishing()) {
                    // Stores the builder's underlying Dialog in the shared mDialog field.
                    mDialog = builder.show().getDialog();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void showDlgEmergency(String msg) {
        try {
            // Besides requiring no showing mDialog, this needs mBaseDialog to be null, not merely
            // hidden.
            if ((mDialog == null || !mDialog.isShowing()) && mBaseDialog == null) {
                View parent = getLayoutInflater().inflate(R.layout.dlg_prompt, null);
                TextView tv = (TextView) parent.findViewById(R.id.txtcontent);
                tv.setText(msg);
                View.OnClickListener listener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // The click only dismisses the dialog; the switch on R.id.btn takes no
                            // further action and mDialog keeps its reference.
                            mDialog.dismiss();
                            switch (v.getId()) {
                                case R.id.btn:
                                    break;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                };
                parent.findViewById(R.id.btn).setOnClickListener(listener);
                if (!isFinishing()) {
                    mDialog = new Dialog(this, R.style.Theme_dialog);
                    mDialog.setContentView(parent);
                    mDialog.setCancelable(false);
                    mDialog.getWindow().setWindowAnimations(R.style.anim_dialog);
                    // The width is 80% of the display width; a 1080-pixel display gives 864.
                    DisplayMetrics metrics = new DisplayMetrics();
                    getWindowManager().getDefaultDisplay().getMetrics(metrics);
                    WindowManager.LayoutParams lp = mDialog.getWindow().getAttributes();
                    lp.width = (int) (metrics.widthPixels * 0.8);
                    mDialog.getWindow().setAttributes(lp);
                    mDialog.getWindow().setWindowAnimations(R.style.anim_dialog);
                    mDialog.show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /****
     * 显示积分任务结果提示
     ****/
    public void showIntegralToast(TaskInfo task) {
        Log.i("showIntegralToast", "BaseActivity");
        // When the task carries a return bean, a non-empty level opens the upgrade dialog and a
        // non-empty virtual amount shows the bean toast, and both can happen. Otherwise the return
        // type decides whether a score toast appears.
        if (task != null && task.getReturnSns() != null) {
            BeanInfo beanInfo = task.getReturnSns();
            String gradeNum = beanInfo.getLevel();//用这个判断有没有升级
            String beanNum = beanInfo.getVirNum();//这个判断有没有妲己币

            if (!TextUtils.isEmpty(gradeNum))
                showUpgradeDialog(gradeNum);
            if (!TextUtils.isEmpty(beanNum)) {
                showBeanToast(beanNum, beanInfo.getVirMsg());
            }

        } else {
            // An empty return type or "0" means no score change, and no toast is shown.
            if (task != null && !TextUtils.isEmpty(task.getReturntype()) && !"0".equalsIgnoreCase(task.getReturntype())) {//根据这个字段判断有没有积分增减
                Toast toast = new Toast(getApplicationContext());
                LinearLayout toastView = (LinearLayout) LayoutInflater.from(getApplicationContext()).inflate(R.layout.toast_integral_task, null);
                Drawable dc = SBApplication.getContext().getResources().getDrawable(R.drawable.icon_integral_minus);
                dc.setBounds(0, 0, dc.getMinimumWidth(), dc.getMinimumHeight());
                Drawable dc2 = SBApplication.getContext().getResources().getDrawable(R.drawable.icon_integral_plus);
                dc2.setBounds(0, 0, dc2.getMinimumWidth(), dc2.getMinimumHeight());
                TextView tvTaskName = (TextView) toastView.findViewById(R.id.tv_task_name);
                TextView tvTaskScore = (TextView) toastView.findViewById(R.id.tv_task_score);
                tvTaskName.setText(task.getTaskname());
                // Plus-or-minus "1" shows a plus sign and icon; any other value shows a minus. A
                // score of 5 with remark "x2" reads "+ 5x2", and with an empty remark just "+ 5".
                if ("1".equalsIgnoreCase(task.getPlusorminus())) {
                    if (TextUtils.isEmpty(task.getRateremark())) {
                        tvTaskScore.setText("+ " + task.getTaskscore());
                    } else {
                        tvTaskScore.setText("+ " + task.getTaskscore() + task.getRateremark());
                    }
                    tvTaskScore.setCompoundDrawables(dc2, null, null, null);
                } else {
                    if (TextUtils.isEmpty(task.getRateremark())) {
                        tvTaskScore.setText("- " + task.getTaskscore());
                    } else {
                        tvTaskScore.setText("- " + task.getTaskscore() + task.getRateremark());
                    }
                    tvTaskScore.setCompoundDrawables(dc, null, null, null);
                }

                toast.setView(toastView);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        }

    }

    public boolean showScoreDialog() {
        try {
            // Needs a pending login task and no showing shared dialog. It returns true only when
            // the dialog is actually shown; a finishing activity or any exception gives false.
            if (mLoginTask != null && (mDialog == null || !mDialog.isShowing())) {
                View parent = getLayoutInflater().inflate(R.layout.dlg_guide_integral_task, null);
                LinearLayout ll_guide_text = (LinearLayout) parent.findViewById(R.id.ll_guide_text);

                View.OnClickListener onClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {

                            // Either button dismisses the dialog and drops the login task before
                            // the switch, so the task dialog is offered once per task.
                            if (mDialog != null) {
                                mDialog.dismiss();
                                mDialog = null;
                            }
                            if (mLoginTask != null) {
                                mLoginTask = null;
                            }

                            switch (v.getId()) {
                                case R.id.tv_do_task:
                                    // Navigates to the task web page only when a current baby
                                    // exists; the title is module jz020001's name, or the
                                    // mine_item_task string when that is missing or empty.
                                    if (UserManager.getInstance().getCurrentBaby() != null) {
                                        String url = H5UrlBuilder.getIntegralTaskUrl();
                                        String title = null;
                                        if (ModelInfoManager.getInstance().hasModel("jz020001")) {
                                            title = ModelInfoManager.getInstance().findModel("jz020001").getMname();
                                        }
                                        DSBridgeWebApiActivity.start(BaseActivity.this, new DSParamBean(url, TextUtils.isEmpty(title) ? BaseActivity.this.getString(R.string.mine_item_task) : title, "", false));
                                    }
                                    break;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                };
                TextView tv_task_name = (TextView) parent.findViewById(R.id.tv_task_name);
                tv_task_name.setText(mLoginTask.getTaskname());
                // In the minus branch the rate remark is never appended, unlike the plus branch.
                if ("1".equalsIgnoreCase(mLoginTask.getPlusorminus())) {
                    if (TextUtils.isEmpty(mLoginTask.getRateremark())) {
                        ((TextView) parent.findViewById(R.id.tv_task_score)).setText("+ " + mLoginTask.getTaskscore());
                    } else {
                        ((TextView) parent.findViewById(R.id.tv_task_score)).setText("+ " + mLoginTask.getTaskscore() + mLoginTask.getRateremark());
                    }
                } else {
                    ((TextView) parent.findViewById(R.id.tv_task_score)).setText("- " + mLoginTask.getTaskscore());
                }
                Drawable dc = SBApplication.getContext().getResources().getDrawable(R.drawable.icon_orange_small);
                dc.setBounds(0, 0, dc.getMinimumWidth(), dc.getMinimumHeight());
                // Adds one row per guide entry: the entry's text on the left and "+score" with an
                // icon on the right.
                for (int i = 0; i < mLoginTask.getGuidelist().size(); i++) {
                    RelativeLayout.LayoutParams relalf = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    RelativeLayout.LayoutParams relalf2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    RelativeLayout layout = new RelativeLayout(this);

                    layout.setLayoutParams(relalf);
                    TextView tv_fir = new FontTextView(this);
                    TextView tv_last = new FontTextView(this);
                    tv_fir.setId(i + 10);
                    tv_last.setId(i + 100);
                    // For parent-alignment rules RelativeLayout treats any non-zero subject as
                    // true, and these ids start at 10, so the score sits on the right and the text
                    // on the left.
                    relalf.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, tv_last.getId());
                    relalf2.addRule(RelativeLayout.ALIGN_PARENT_LEFT, tv_fir.getId());


                    // Margins are in raw pixels, not dp.
                    relalf.setMargins(8, 6, 8, 6);
                    tv_fir.setSingleLine(true);
                    tv_fir.setLayoutParams(relalf2);
                    tv_last.setLayoutParams(relalf);
                    tv_fir.setTextColor(Color.parseColor("#333333"));
                    tv_fir.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                    tv_last.setCompoundDrawablePadding(ScreenUtils.dpToPx(5));
                    tv_fir.setText(mLoginTask.getGuidelist().get(i).getContext());
                    tv_last.setText("+" + mLoginTask.getGuidelist().get(i).getScorenumber());
                    tv_last.setTextColor(Color.parseColor("#333333"));
                    tv_last.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);

                    tv_last.setCompoundDrawables(null, null, dc, null);
                    layout.addView(tv_fir);
                    layout.addView(tv_last);
                    ll_guide_text.addView(layout);
                }

                parent.findViewById(R.id.tv_do_task).setOnClickListener(onClickListener);
                parent.findViewById(R.id.tv_cancel).setOnClickListener(onClickListener);
                if (!isFinishing()) {
                    mDialog = new Dialog(this, R.style.Theme_dialog);
                    mDialog.setContentView(parent);

                    WindowManager.LayoutParams lp = mDialog.getWindow().getAttributes();
                    lp.gravity = Gravity.CENTER_VERTICAL;
                    // Integer arithmetic gives four fifths of the display width; for 1080 pixels,
                    // 1080 * 4 / 5 = 864.
                    lp.width = getWindowManager().getDefaultDisplay().getWidth() * 4 / 5;

                    mDialog.getWindow().setAttributes(lp);
                    mDialog.getWindow().setWindowAnimations(R.style.anim_dlg_updown);
                    mDialog.setCanceledOnTouchOutside(false);
                    mDialog.setCancelable(false);
                    mDialog.show();
                    return true;
                }
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Hook read in onCreate; return false to lock the page to landscape.
     */
    protected boolean isPortrait() {
        return true;
    }


    @Override
    protected void onResume() {
        super.onResume();
        isPause = false;
        // The page's own counter and the app-wide counter from Core are both resumed here and
        // paused together in onPause.
        stayTimeCount.onResume();
        //停留时间统计
        Core.getInstance().getStayTimeCount().onResume();
        try {
            // Everything inside this try is skipped after the first exception, so a failure here
            // also skips the token check, the popup query and the tracking.
            AdForegroundHelper.getInstance().onResume(this);
            if (applyLoginEveryTask()) {
                // false here, whereas dispatchTouchEvent passes true for the same check.
                EveryDayTaskHelper.getInstance().checkLoginTask(false);
            }
            //tokenttl保存的是秒值
            long ttl = UserManager.getInstance().getUserInfo().getTtl();
            if (System.currentTimeMillis() / 1000 >= ttl) {
                updateTokenPresenter.refreshToken();
            }
            // Popups are requested again on every resume, not only when the page is first created.
            queryPopupByServer();
            //  有该模块且IM可用时，才统计。
            if (!TextUtils.isEmpty(mTitle) && ModelInfoManager.getInstance().hasModel("jz026000") && IMSdkManager.getInstance() != null && IMSdkManager.getInstance().getAccount().isLoggedIn()) {
                mEnterTime = System.currentTimeMillis();
                WXThreadPoolMgr.getInstance().doAsyncRun(new Runnable() {
                    @Override
                    public void run() {
                        YWTrackUtil.addTrack(mTitle, mURL, (IWxCallback) null);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Recorded in onResume and onPause only when IM tracking applies; their difference is the
     * reported stay in milliseconds.
     */
    private long mEnterTime;
    private long mLeaveTime;

    @Override
    protected void onPause() {
        super.onPause();
        isPause = true;
        stayTimeCount.onPause();
        Core.getInstance().getStayTimeCount().onPause();
        try {

            if (!TextUtils.isEmpty(mTitle) && ModelInfoManager.getInstance().hasModel("jz026000") && IMSdkManager.getInstance() != null && IMSdkManager.getInstance().getAccount().isLoggedIn()) {
                mLeaveTime = System.currentTimeMillis();

                // mLeaveTime and mEnterTime are read when the task runs, so a later resume could
                // replace mEnterTime before the report is sent.
                WXThreadPoolMgr.getInstance().doAsyncRun(new AsyncRunnable() {
                    @Override
                    public void runTask() {
                        // 统计停留时间(单位：毫秒)
                        YWTrackUtil.reportTrackTime(mLeaveTime - mEnterTime, (IWxCallback) null);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onDestroy() {
        try {
            // Removes every handler this instance registered under its toString() key in
            // initHandlerMessage.
            MessageUtil.unregisterHandler(this.toString());
            if (mIntegralDialog != null) {
                // Each stored dialog is dismissed and cleared only if it is showing; a hidden one
                // keeps its reference.
                if (mIntegralDialog.isShowing()) {
                    mIntegralDialog.dismiss();
                    mIntegralDialog = null;
                }
            }
            if (mBaseDialog != null) {
                if (mBaseDialog.isShowing()) {
                    mBaseDialog.dismiss();
                    mBaseDialog = null;
                }
            }
            if (mDilagGuide != null) {
                if (mDilagGuide.isShowing()) {
                    mDilagGuide.dismiss();
                    mDilagGuide = null;
                }
            }
            if (mUpGradeDialog != null) {
                if (mUpGradeDialog.isShowing()) {
                    mUpGradeDialog.dismiss();
                    mUpGradeDialog = null;
                }
            }
            if (mDialog != null) {
                if (mDialog.isShowing()) {
                    mDialog.dismiss();
                    mDialog = null;
                }
            }

            if (mPopupWindowUtil != null) {
                // Unlike the other dialogs, the loading helper is dismissed without checking
                // whether it is showing.
                mPopupWindowUtil.dismiss();
                mPopupWindowUtil = null;
            }

            if (lodingDialog != null) {
                lodingDialog.dismiss();
                lodingDialog = null;
            }

            if (dialog != null) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                    dialog = null;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
        // Runs after super.onDestroy, with the same id and needPathCount() flag that enterPage
        // received in onCreate.
        PathManager.getInstance().closePage(pathId, needPathCount());
    }


    /**
     * Hook passed to PathManager on both enter and close; subclasses return false to change how
     * the page is counted.
     */
    public boolean needPathCount() {
        return true;
    }

    protected View getRootView() {
        // Returns the first child of the content frame, normally the root of the layout given to
        // setContentView; it is null before any content is set.
        return ((ViewGroup) this.findViewById(android.R.id.content)).getChildAt(0);
    }


    /**
     * These belong to each page instance. Tracking in onResume and onPause reports this
     * instance's own values.
     */
    private String mTitle;
    private String mURL;

    /**
     * Called from onCreate with the class-based title; subclasses may call it again to change what
     * onResume and onPause report.
     */
    protected void setYWTrackTitleAndUrl(String title, String url) {
        mTitle = title;
        mURL = url;
    }

    @Override
    public void onPageStart(String aPageName) {
        // Forwards the page name to PageCounter.
        PageCounter.startPage(aPageName);
    }


    /**
     * 积分升级的dialog
     */
    private void showUpgradeDialog(String gradeNum) {
        try {
            // Shown only when neither an upgrade dialog nor a trip dialog is showing; the inner
            // check repeats the first half of this condition.
            if ((mUpGradeDialog == null || !mUpGradeDialog.isShowing()) && (mBaseDialog == null || !mBaseDialog.isShowing())) {
                if (mUpGradeDialog == null || !mUpGradeDialog.isShowing()) {

                    View parent = getLayoutInflater().inflate(R.layout.dlg_upgrade, null);
                    View.OnClickListener listener = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                switch (v.getId()) {

                                    // This case has no break and falls into the close case, whose
                                    // id check keeps it from dismissing a second time.
                                    case R.id.ftv_view_grade://查看等级
                                        if (v.getId() == R.id.ftv_view_grade) {
                                            mUpGradeDialog.dismiss();
                                            String mine_grade_url = AppParams.getInstance().getParamsCache().getTypedValue("ztLevel_url", String.class, "");
                                            // Builds the dispatcher URL with the level page passed
                                            // URL-encoded as its url parameter; an empty cached
                                            // value yields an empty parameter.
                                            String url = String.format("%s?url=%s", HostConfig.getInstance().getDispatcherUrl(), URLEncoder.encode(mine_grade_url));
                                            WebApiActivity.startWebViewAct(BaseActivity.this, url,"我的等级");
                                        }

                                    case R.id.iv_close://关闭
                                        if (v.getId() == R.id.iv_close) {
                                            mUpGradeDialog.dismiss();
                                        }
                                        break;
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    };
                    parent.findViewById(R.id.iv_close).setOnClickListener(listener);
                    parent.findViewById(R.id.ftv_view_grade).setOnClickListener(listener);

                    TextView tv_next_grade = (TextView) parent.findViewById(R.id.ftv_next_grade);
                    // Fills the mine_next_grade format string with the new level.
                    tv_next_grade.setText(String.format(getString(R.string.mine_next_grade), gradeNum));

                    if (!isFinishing()) {
                        mUpGradeDialog = new Dialog(this, R.style.Theme_dialog);
                        mUpGradeDialog.setContentView(parent);
                        mUpGradeDialog.setCancelable(false);
                        mUpGradeDialog.getWindow().setWindowAnimations(R.style.anim_dialog);
                        DisplayMetrics metrics = new DisplayMetrics();
                        getWindowManager().getDefaultDisplay().getMetrics(metrics);
                        WindowManager.LayoutParams lp = mUpGradeDialog.getWindow().getAttributes();
                        lp.width = (int) (metrics.widthPixels * 0.8);
                        mUpGradeDialog.getWindow().setAttributes(lp);
                        mUpGradeDialog.getWindow().setWindowAnimations(R.style.anim_dialog);
                        mUpGradeDialog.show();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 妲己币的toast
     */
    private void showBeanToast(String beanNum, String content) {
        // Built on the application context with the same layout as the score toast, but with the
        // bean icon and a long duration.
        Toast toast = new Toast(getApplicationContext());
        LinearLayout toastView = (LinearLayout) LayoutInflater.from(getApplicationContext()).inflate(R.layout.toast_integral_task, null);
        Drawable dc = SBApplication.getContext().getResources().getDrawable(R.drawable.ic_bean_dialog);
        dc.setBounds(0, 0, dc.getMinimumWidth(), dc.getMinimumHeight());
        TextView tvTaskName = (TextView) toastView.findViewById(R.id.tv_task_name);
        TextView tvTaskScore = (TextView) toastView.findViewById(R.id.tv_task_score);
        tvTaskName.setText(content);
        tvTaskScore.setText("+ " + beanNum);
        tvTaskScore.setCompoundDrawables(dc, null, null, null);

        toast.setView(toastView);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.show();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Marks the page active again; isActive() reads the opposite of this flag.
        isStop = false;
    }

    @Override
    protected void onStop() {
        // The ad helper is told about foreground loss at onStop, though it is told about the
        // return in onResume.
        isStop = true;
        try {
            AdForegroundHelper.getInstance().onPause(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onStop();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every touch on the page, including moves, runs the daily login check with true before
        // the normal dispatch.
        if (applyLoginEveryTask()) {
            EveryDayTaskHelper.getInstance().checkLoginTask(true);
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * title右侧的文本
     */
    public TextView getRightTextView(int right_text) {
        // Resolves the string resource and uses the white, 15sp style.
        return getRightTextView(getResources().getString(right_text));
    }

    /**
     * title右侧的文字下面1号颜色
     */
    public TextView getRightTextViewBlack(int right_text) {
        // Resolves the string resource and uses the 14sp color_818D9D style from
        // getRightTextView14.
        return getRightTextView14(getResources().getString(right_text));
    }

    public TextView getRightTextView14(String right_text) {
        TextView t = new FontTextView(this);
        t.setTextColor(getResources().getColor(R.color.color_818D9D));
        t.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        t.setText(right_text);
        t.setGravity(Gravity.CENTER);
        return t;
    }

    public TextView getRightTextView(String right_text) {
        // Defaults the text color to white.
        return getRightTextView(right_text, Color.WHITE);
    }

    /**
     * title右侧的文本
     */
    public TextView getRightTextView(String right_text, int color) {
        TextView t = new FontTextView(this);
        t.setTextColor(color);
        t.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        t.setText(right_text);
        t.setGravity(Gravity.CENTER);
        return t;
    }


    /**
     * 获取results是否有弹窗且每次启动刷新
     */
    protected void queryPopupByServer() {
        // The page name is set before the request so the manager knows the current page. The
        // callback shows popups whether or not the request succeeded, and showPopuWindow then
        // skips a paused page.
        PopupManager.getInstance().setPageName(getClass().getSimpleName());
        PopupManager.getInstance().requestPopupList(getClass().getSimpleName(), new PopupCallBack() {
            @Override
            public void onGetPopupList(boolean isSuccess) {
                showPopuWindow();
            }
        });
    }

    public void showPopuWindow() {
        showPopuWindow(getClass().getSimpleName());
    }

    public void showPopuWindow(String pageName) {
        LogUtil.debug("PopupManager", "BaseActivity showPopuWindow() isPause=" + isPause() + " pageName=" + pageName);
        // Paused pages show nothing; the next onResume requests and tries again.
        if (!isPause()) {
            PopupManager.getInstance().showPopup(pageName, null, this, this);
        }
    }


    @Override
    public void onPopupShow(Dialog d) {
        // Remembered so onDestroy can dismiss a popup that is still showing.
        this.dialog = d;
    }

    @Override
    public void onPopupDissmis(boolean is_next) {
        LogUtil.debug("PopupManager", "BaseActivity onPopupDissmis() isShow=" + is_next);
    }

    /**
     * 弹下一个窗.
     */
    @Override
    public void onPopupNext(String pageName, String popupCode) {
        LogUtil.debug("PopupManager", "BaseActivity onPopupNext() pageName=" + pageName + "  popupCode=" + popupCode);
        // Continues the chain: after one popup the manager asks for the next, which is shown for
        // the same page name if the page is still not paused.
        showPopuWindow(pageName);
    }

    /**
     * 显示设备被踢弹窗.
     */
    public void showDeviceKickedOut(String trip) {
        LogUtil.info("PopupManager", "BaseActivity 显示设备踢出  " + getClass().getSimpleName());
        // Queues the kicked-out popup with code S0002 and the given text for this page, then shows
        // it; showPopuWindow still skips a paused page.
        PopupManager.getInstance().addPagePopup("S0002", trip, 450);
        showPopuWindow();
    }

    @Override
    public boolean isCheckCurBaby() {
        // Asks the push handler whether the pushed data belongs to the current baby.
        return pushChildJump.checkCurrentBaby();
    }

    @Override
    public void doPushJumpChild() {
        try {
            // When the push is for the current baby, the handler jumps and the stored push data is
            // cleared; otherwise the special-push path runs and the data is kept.
            boolean is_cur = isCheckCurBaby();
            LogUtil.info("BaseActivity", " old 是当前宝宝：" + is_cur + ";跳转数据：" + PushTools.getData());
            if (is_cur) {
                pushChildJump.jumpByPushType();
                PushTools.clearPushData();
            } else {
                pushChildJump.handleSpecialPush();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
