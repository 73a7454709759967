/*
 * Builds and shows the dialogs and toasts for one BaseActivity: a coupon prompt, a refresh prompt,
 * a generic prompt, a points-task dialog, two invite popups, a level-up dialog, and points and
 * bean toasts. Open dialogs are kept in four shared fields: dialog, inviteDialog, customDialog and
 * upgradeDialog. Each dialog method returns early when the field it uses already holds a showing
 * dialog, so a second request of the same kind is dropped rather than stacked. Each show path
 * inflates a layout, wires click listeners that dismiss the dialog, and calls isActivityAlive just
 * before creating the Dialog. The points-task dialog needs setIntegralTask first, and
 * showIntegralToast routes a TaskInfo either to the level-up dialog and bean toast or to a plain
 * points toast.
 */
package com.bridarex.parent.base.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bridarex.R;
import com.bridarex.base.SBApplication;
import com.bridarex.base.params.AppParams;
import com.bridarex.coupon.target.UseTargetActivity;
import com.bridarex.coupon.ui.activity.CouponActivity;
import com.bridarex.http.HostConfig;
import com.bridarex.model.BeanInfo;
import com.bridarex.model.RetRecordInvite;
import com.bridarex.model.Task.LoginEveryDaysTask;
import com.bridarex.model.Task.TaskInfo;
import com.bridarex.model.coupon.CouponList;
import com.bridarex.parent.bean.ModelInfo;
import com.bridarex.parent.home.bean.ShareInvitatePopupBean;
import com.bridarex.parent.invitefamily.stat.InviteFamilyTracker;
import com.bridarex.parent.usersystem.ModelInfoManager;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.parent.web.bean.DSParamBean;
import com.bridarex.parent.web.ui.activity.DSBridgeWebApiActivity;
import com.bridarex.pay.common.log.LogUtil;
import com.bridarex.utils.CommonUtils;
import com.bridarex.utils.DocumentManager;
import com.bridarex.utils.H5UrlBuilder;
import com.bridarex.utils.PageCounter;
import com.bridarex.utils.statistics.CouponDialog;
import com.bridarex.web.WebApiActivity;
import com.calvorix.events.EventTracker;
import com.calvorix.util.Remember;
import com.calvorix.view.BaseDialog;
import com.calvorix.view.FontTextView;
import com.elraro.trunk.libflog.FLog;
import com.quatevex.common.Core;
import com.quatevex.common.message.MessageUtil;
import com.quatevex.common.statistcs.UmengStats;
import com.quatevex.common.utils.DisplayUtils2;
import com.quatevex.common.utils.IntentBuilder;
import com.quatevex.sharesdk.ShareData;
import com.quatevex.ui.uibase.base.BaseActivity;

import java.net.URLEncoder;

import onekeyshare.ShareTools;

/**
 * 尽量处理多个dialog在一个Activity中显示时候
 */
public class GuideDialogHelper {
    /**
     * Host activity used for inflation, string and display lookups, starting other screens and as
     * the dialog context; isActivityAlive checks it before any Dialog is created.
     */
    private BaseActivity activity;
    /**
     * Pending points task set by setIntegralTask. showIntegralTaskDialog shows nothing while it is
     * null, and either button of that dialog resets it to null, so one set task is shown at most
     * once.
     */
    private LoginEveryDaysTask integralTask;

    /**
     * Shared by showRefreshDialog, showPromptDialog and showIntegralTaskDialog, so a showing
     * dialog from any one of them blocks the other two.
     */
    public Dialog dialog;
    /**
     * Shared by showCouponDialog, showInviteDialog and showSharePopup; while one of these is
     * showing, the other two return without showing anything.
     */
    public Dialog inviteDialog;
    /**
     * Not assigned in this class. When non-null it blocks showPromptDialog, and when showing it
     * blocks showUpgradeDialog and counts in isAnyDialogShowing.
     */
    public BaseDialog customDialog;
    /**
     * Level-up dialog field, checked only by showUpgradeDialog.
     */
    public Dialog upgradeDialog;

    public GuideDialogHelper(BaseActivity act){
        this.activity = act;
    }

    /**
     * Closes inviteDialog whichever method opened it, not only the coupon one, and clears the
     * field. A dialog that exists but is not showing is left as it is.
     */
    public void dismissCouponDialog(){
        if(inviteDialog != null && inviteDialog.isShowing()){
            inviteDialog.dismiss();
            inviteDialog = null;
        }
    }

    /**
     * 使用优惠券弹出
     */
    public synchronized void showCouponDialog(CouponList.Coupon coupon){

        try {
            // An invite or share popup already on screen wins; the coupon is then simply not
            // shown, and no later retry is queued.
            if(this.inviteDialog != null && this.inviteDialog.isShowing()){
                return;
            }

            // One listener serves all three buttons. Each known id records an action code in a
            // CouponDialog statistics object, and after the switch every click posts close_dialog
            // and dismisses inviteDialog.
            View.OnClickListener listener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        CouponDialog couponDialog = new CouponDialog();
                        CouponDialog.CouponData couponData = new CouponDialog.CouponData();

                        switch (view.getId()) {
                            case R.id.btn_invent:
                                // Use button: opens UseTargetActivity with the coupon passed as a
                                // serializable extra, then records action 2.
                                IntentBuilder.createFromActivity(activity, UseTargetActivity.class)
                                        .putSerializable("couponListBean", coupon)
                                        .start();
                                couponData.setAction("2");
                                couponDialog.setData(couponData);
                                break;
                            // Opens the coupon list only when the model lookup finds that module;
                            // otherwise a toast is shown and nothing opens. The list title falls
                            // back to a fixed label when the model name is empty.
                            case R.id.rtv_dlg_no_show:
                                couponData.setAction("3");
                                couponDialog.setData(couponData);
                                ModelInfo modelInfo = ModelInfoManager.getInstance().findModel("jz027000");
                                if(modelInfo!=null) {
                                    IntentBuilder.createFromActivity(activity, CouponActivity.class)
                                            .putString("arg1", TextUtils.isEmpty(modelInfo.getMname()) ? "优惠券" : modelInfo.getMname())
                                            .start();
                                }else {
                                    activity.showToast("您暂无优惠券模块权限");
                                }
                                break;
                            // Close records action 3, the same code as the no-show button, and
                            // opens nothing.
                            case R.id.iv_dlg_close:
                                couponData.setAction("3");
                                couponDialog.setData(couponData);
                                break;
                            default:
                                break;
                        }
                        // Runs for every click, including ids outside the switch, so receivers of
                        // this message hear about the close before the dialog is actually
                        // dismissed.
                        MessageUtil.sendMessage3("close_dialog");
                        if (inviteDialog != null) {
                            inviteDialog.dismiss();
                            inviteDialog = null;
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            };

            View layout = activity.getLayoutInflater().inflate(R.layout.dlg_guide_croup, null);
            View iv_dlg_top = layout.findViewById(R.id.riv_dlg_top);
            // Top image height follows the dialog width: 80% of the short screen side, truncated
            // to int, times 232/630. For a short side of 1080 that gives 864 * 232 / 630 = 318.1,
            // so 318 px.
            int height = (int) ((int) (DisplayUtils2.shortSide * 0.8F) * 232 * 1.0 / 630);
            ViewGroup.LayoutParams layoutParams = iv_dlg_top.getLayoutParams();
            layoutParams.height = height;
            iv_dlg_top.setLayoutParams(layoutParams);


            TextView tvCroupName = (TextView) layout.findViewById(R.id.tv_croup_name);
            TextView tvCroupInfo = (TextView) layout.findViewById(R.id.tv_croup_info);
            TextView tvCroupAd = (TextView) layout.findViewById(R.id.tv_croup_ad);
            TextView tv_invent = (TextView) layout.findViewById(R.id.btn_invent);

            // Name and summary keep the layout's own text when the coupon field is empty. The ad
            // line keeps its layout visibility unless there is text to show in it.
            if (!TextUtils.isEmpty(coupon.getCouponname()))
                tvCroupName.setText(coupon.getCouponname());
            if (!TextUtils.isEmpty(coupon.getCouponsummary()))
                tvCroupInfo.setText(coupon.getCouponsummary());
            if (!TextUtils.isEmpty(coupon.getDocumentinfo())){
                tvCroupAd.setVisibility(View.VISIBLE);
                tvCroupAd.setText(coupon.getDocumentinfo());
            }
            // Button text comes from DocumentManager under a key, with the given text as fallback.
            DocumentManager.getInstance().setDescriptionText("TY-A0042",tv_invent, "立即使用");
            tv_invent.setOnClickListener(listener);

            layout.findViewById(R.id.rtv_dlg_no_show).setOnClickListener(listener);
            layout.findViewById(R.id.iv_dlg_close).setOnClickListener(listener);
            // Checked after all the view work and just before the Dialog is made, so a finishing
            // activity gets no window and the inflated layout is discarded.
            if(!isActivityAlive()){
                return;
            }

            inviteDialog = new Dialog(activity, R.style.Theme_dialog);
            inviteDialog.setContentView(layout);
            // Neither back nor an outside tap closes it, so one of the three buttons is the only
            // way out.
            inviteDialog.setCancelable(false);
            inviteDialog.setCanceledOnTouchOutside(false);
            inviteDialog.getWindow().setWindowAnimations(R.style.anim_dialog);

            WindowManager.LayoutParams lp = inviteDialog.getWindow().getAttributes();
            // Uses the same 0.8 short-side width as the top image height above, so the image keeps
            // its proportion inside the dialog.
            int width = (int) (DisplayUtils2.shortSide * 0.8);
            lp.width = width;
            inviteDialog.getWindow().setAttributes(lp);
            inviteDialog.getWindow().setWindowAnimations(R.style.anim_dialog);
            inviteDialog.show();

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     *显示刷新数据对话框
     */
    public void showRefreshDialog(View.OnClickListener listener){
        // Skips whenever dialog holds a showing dialog, including a prompt or points-task dialog,
        // because they share the field.
        if(dialog != null && dialog.isShowing()){
            return;
        }
        // Built through BaseDialog's builder at an 80% width ratio with the title shown. Back and
        // outside taps are both disabled, so OK is the only exit.
        BaseDialog.DialogBuilder builder = new BaseDialog.DialogBuilder(activity);
        builder.setMessageColor(activity.getResources().getColor(R.color.font_2))
                .setTitleVisible(true).setCancelable(false).setWidthRatio(0.8f)
                .setTitle(R.string.ts).setMessage(activity.getString(R.string.baby_not_exist_refresh))
                .setMessageTextSize(15).setCanceledOnTouchOutside(false)
                .setPositiveButton(R.string.ok,new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Clears the shared field before running the caller's listener, so that
                        // listener can open another dialog into the same field without being
                        // blocked.
                        if(dialog != null){
                            dialog.dismiss();
                            dialog = null;
                        }
                        if(listener!=null)
                            listener.onClick(view);
                    }
                });

        // dialog is assigned only when the activity is alive; otherwise the builder is dropped and
        // dialog keeps its previous value.
        if(isActivityAlive()){
            dialog = builder.show().getDialog();
        }
    }

    /**
     *弹出通用对话框
     */
    public void showPromptDialog(String tip) {
        try {
            // Also refuses while customDialog is merely non-null, even if hidden, unlike the
            // isShowing test used for dialog.
            if((dialog != null && dialog.isShowing()) || customDialog != null){
                return;
            }

            View layout = activity.getLayoutInflater().inflate(R.layout.dlg_prompt, null);
            TextView tv = (TextView) layout.findViewById(R.id.txtcontent);
            tv.setText(tip);

            View.OnClickListener listener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // Dismisses without clearing the field. Later isShowing checks then see it
                        // as closed, so the next prompt can still appear.
                        dialog.dismiss();
                        switch (view.getId()) {
                            default:
                                break;
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            };

            layout.findViewById(R.id.btn).setOnClickListener(listener);

            if(!isActivityAlive()){
                return;
            }
            dialog = new Dialog(activity, R.style.Theme_dialog);
            dialog.setContentView(layout);
            dialog.setCancelable(false);
            dialog.getWindow().setWindowAnimations(R.style.anim_dialog);

            // Width is 80% of the current display width, not of the short side, so in landscape
            // this prompt is wider than the coupon and invite dialogs.
            DisplayMetrics dm = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(dm);

            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            int width = (int) (dm.widthPixels * 0.8);
            lp.width = width;
            dialog.getWindow().setAttributes(lp);
            dialog.getWindow().setWindowAnimations(R.style.anim_dialog);
            dialog.show();

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Stores the task for the next showIntegralTaskDialog call; passing null cancels a pending
     * one.
     */
    public void setIntegralTask(LoginEveryDaysTask integralTask) {
        this.integralTask = integralTask;
    }

    /**
     * Returns true only when the dialog was shown. It returns false when there is no task, dialog
     * is already showing, the activity is finishing, or any exception occurs while building the
     * dialog.
     */
    public boolean showIntegralTaskDialog() {
        try {

            // Both reasons to skip are logged under the same tag, and the message tells which one
            // applied.
            if(integralTask == null || (dialog != null && dialog.isShowing())){
                LogUtil.print("CCJ","积分任务提醒-->" + (integralTask==null?"不需要弹窗":"当前已有弹窗"));
                return false;
            }

            View layout = activity.getLayoutInflater().inflate(R.layout.dlg_guide_integral_task, null);
            LinearLayout linearLayout = (LinearLayout) layout.findViewById(R.id.ll_guide_text);
            View.OnClickListener listener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // Both buttons dismiss, clear dialog and drop the task, so the task dialog
                        // is not offered again until setIntegralTask runs.
                        if(dialog!=null){
                            dialog.dismiss();
                            dialog = null;
                        }
                        if(integralTask!=null){
                            integralTask = null;
                        }

                        switch (view.getId()) {
                            case R.id.tv_do_task:
                                // Opens the points task web page only when a current baby exists.
                                // The page title is the model's name when that model is present,
                                // otherwise null.
                                if(UserManager.getInstance().getCurrentBaby() != null){
                                    String url = H5UrlBuilder.getIntegralTaskUrl();
                                    String title = ModelInfoManager.getInstance().hasModel("jz020001")?ModelInfoManager.getInstance().findModel("jz020001").getMname():null;
                                    DSBridgeWebApiActivity.start(activity, new DSParamBean(url, title, "", false));
                                }
                                break;
                            default:
                                break;
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            };

            TextView tvTaskName = (TextView) layout.findViewById(R.id.tv_task_name);
            tvTaskName.setText(integralTask.getTaskname());
            // A plusorminus of "1" (case-insensitive) gives "+ " with the optional rate remark
            // appended; any other value gives "- " and drops the remark. For example, score 20
            // with remark x2 shows "+ 20x2", while the minus case shows "- 20".
            if ("1".equalsIgnoreCase(integralTask.getPlusorminus())) {
                if (TextUtils.isEmpty(integralTask.getRateremark())) {
                    ((TextView)layout.findViewById(R.id.tv_task_score)).setText("+ " + integralTask.getTaskscore());
                } else {
                    ((TextView)layout.findViewById(R.id.tv_task_score)).setText("+ " + integralTask.getTaskscore() + integralTask.getRateremark());
                }
            } else {
                ((TextView)layout.findViewById(R.id.tv_task_score)).setText("- " + integralTask.getTaskscore());
            }

            // One drawable, bounded to its minimum size, is reused as the icon on every guide row.
            Drawable integralDrawable = SBApplication.getInstance().getResources()
                    .getDrawable(R.drawable.icon_orange_small);
            integralDrawable.setBounds(0, 0, integralDrawable.getMinimumWidth(),
                    integralDrawable.getMinimumHeight());

            // Adds one row per guide entry. An empty list leaves the container empty, and a null
            // list throws, which the outer catch turns into a false result.
            for(int index = 0; index<integralTask.getGuidelist().size(); index++){

                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                RelativeLayout.LayoutParams textLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                RelativeLayout relativeLayout = new RelativeLayout(activity); //整体
                relativeLayout.setLayoutParams(layoutParams);

                TextView textView = new FontTextView(activity);
                TextView scoreView = new FontTextView(activity);

                // Within each row the two ids differ by 90, so a row's text and score views never
                // share an id.
                textView.setId(index + 10);
                scoreView.setId(index+100);

                // Score is pinned to the right edge and text to the left. The rule values are the
                // view ids, which count as set because they are non-zero.
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,scoreView.getId());
                textLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT,textView.getId());

                // Margins are raw pixel values, not converted from dp.
                layoutParams.setMargins(8, 6, 8,6);

                // Keeps each guide text on a single line.
                textView.setSingleLine(true);
                textView.setLayoutParams(textLayoutParams);
                scoreView.setLayoutParams(layoutParams);

                textView.setTextColor(Color.parseColor("#333333"));
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f);
                scoreView.setCompoundDrawablePadding(DisplayUtils2.dpToPx(5f));

                textView.setText(integralTask.getGuidelist().get(index).getContext());
                scoreView.setText("+"+integralTask.getGuidelist().get(index).getScorenumber());

                scoreView.setTextColor(Color.parseColor("#333333"));
                scoreView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f);
                // The shared icon is drawn to the right of each score.
                scoreView.setCompoundDrawables(null, null, integralDrawable, null);

                relativeLayout.addView(textView);
                relativeLayout.addView(scoreView);
                linearLayout.addView(relativeLayout);
            }

            // Both buttons share the listener; only tv_do_task leads anywhere.
            layout.findViewById(R.id.tv_do_task).setOnClickListener(listener);
            layout.findViewById(R.id.tv_cancel).setOnClickListener(listener);

            // Returning false here tells the caller nothing was shown. integralTask is kept, so a
            // later call can try again.
            if(!isActivityAlive()){
                return false;
            }

            dialog = new Dialog(activity, R.style.Theme_dialog);
            dialog.setContentView(layout);
            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            // Width is four fifths of the display width in integer math, for example 1080 * 4 / 5
            // = 864.
            lp.gravity = Gravity.CENTER_VERTICAL;
            lp.width = activity.getWindowManager().getDefaultDisplay().getWidth()*4/5;
            dialog.getWindow().setAttributes(lp);
            // Uses an up-down animation that differs from the other dialogs here.
            dialog.getWindow().setWindowAnimations(R.style.anim_dlg_updown);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            dialog.show();

            return true;

        }catch (Exception e){
        }
        // Reached only through the catch; exceptions in this method are dropped without logging.
        return false;
    }

    /**
     * Invite popup built from a RetRecordInvite. Its buttons share an invite link, hide the popup
     * for a while, or close it, and display and share steps are reported to the trackers.
     */
    public void showInviteDialog(final RetRecordInvite invite){
        if(inviteDialog != null && inviteDialog.isShowing()){
            return;
        }

        try{
            View.OnClickListener listener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Dismisses first for every button but leaves inviteDialog set. The isShowing
                    // check at the top still lets a new popup through afterwards.
                    inviteDialog.dismiss();
                    switch (view.getId()) {
                        case R.id.rtv_dlg_no_show:
                        {
                            EventTracker.onEvent("05_43_clickStopShowingAgainShareWeixinBtn");
                            // A showday of 0 stores a per-user boolean flag as false instead of a
                            // time. Any other value stores an expiry time that many days ahead in
                            // milliseconds; for example, showday 3 adds 3 * 86,400,000 =
                            // 259,200,000 ms to now.
                            if (invite.getShowday() == 0) {
                                Remember.putBoolean("guide_record_s_"
                                        + (UserManager.getInstance().getUserInfo().getUserid()), false);
                            } else {
                                Remember.putLong("guide_record_invite_time_"+(UserManager.getInstance().getUserInfo().getUserid()), System.currentTimeMillis() + invite.getShowday() * 24 * 60 * 60 * 1000);
                            }
                            break;
                        }

                        // Share path: logs the attempt to three trackers and builds the invite URL
                        // from the record id. It then shares through CommonUtils with the invite's
                        // icon, title and text; success is tracked, while cancel and error do
                        // nothing.
                        case R.id.ll_wx: {
                            EventTracker.onEvent("05_44_clickShareWeixinFriendsBtn");

                            SBApplication.getInstance();
                            UmengStats.onEventParam(Core.getContext(),"ev_invite_step2_weixin_try",
                                    "growth");//成长记录生长弹窗

                            InviteFamilyTracker.reportStep2WeixinTry(28);
                            String url = H5UrlBuilder.getShareInviteUrl(invite.getSharerecordid(),"A1",28);

                            CommonUtils.shareToWeixinWithListener(activity, url, invite.getSharetoinvitationicon(),invite.getSharetoinvitationtitle(), invite.getSharetoinvitationcontext(), new ShareTools.ShareStateListener() {
                                @Override
                                public void onShareSucc(ShareData data) {
                                    SBApplication.getInstance();
                                    UmengStats.onEventParam(Core.getContext(),"ev_invite_step2_weixin_suc",
                                            "growth");//成长记录生长弹窗
                                    InviteFamilyTracker.reportStep2WeixinSuccess(28);
                                }

                                @Override
                                public void onCancel() {

                                }

                                @Override
                                public void onShareError(ShareData sd) {

                                }
                            });

                            break;
                        }
                        case R.id.iv_dlg_close:
                            EventTracker.onEvent("05_42_clickShareWeixinCloseBtn");
                            break;
                        default:
                            break;
                    }
                }
            };

            View layout = activity.getLayoutInflater().inflate(R.layout.dlg_guide_record_share, null);
            layout.findViewById(R.id.ll_wx).setOnClickListener(listener);
            layout.findViewById(R.id.rtv_dlg_no_show).setOnClickListener(listener);
            layout.findViewById(R.id.iv_dlg_close).setOnClickListener(listener);

            TextView tvContent = (TextView)layout.findViewById(R.id.tv_invite_center_content);
            // Colours parts of the layout's own text with a fixed colour: character 0, then
            // characters 5 and 6. If the text is shorter than 7 characters, setSpan throws, the
            // inner catch prints it, and the text is still set with any span that succeeded.
            SpannableStringBuilder builder = new SpannableStringBuilder(tvContent.getText().toString()); //需要判断一下resource
            try {
                builder.setSpan(new ForegroundColorSpan(0xFFFF5000),0,1,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.setSpan(new ForegroundColorSpan(0xFFFF5000),5,7,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }catch (Exception e){
                e.printStackTrace();
            }
            tvContent.setText(builder);

            // Tracking comes after this check, so a finishing activity gets no popup and no
            // display event.
            if(!isActivityAlive()){
                return;
            }

            inviteDialog = new Dialog(activity, R.style.Theme_dialog);
            inviteDialog.setContentView(layout);
            inviteDialog.setCancelable(false);
            inviteDialog.getWindow().setWindowAnimations(R.style.anim_dialog);

            WindowManager.LayoutParams lp = inviteDialog.getWindow().getAttributes();
            int width = (int) (DisplayUtils2.shortSide * 0.8);
            lp.width = width;
            inviteDialog.getWindow().setAttributes(lp);
            inviteDialog.getWindow().setWindowAnimations(R.style.anim_dialog);
            // The display event is reported before show(), and the page counter starts after it;
            // if show() throws, the display has already been reported.
            SBApplication.getInstance();
            UmengStats.onEventParam(Core.getContext(),"ev_invite_step1_display",
                    "growth");//成长记录生成弹窗
            InviteFamilyTracker.reportStep1Display(28);
            inviteDialog.show();
            // Starts a page counter under this key each time the popup shows.
            PageCounter.startPage("invite_dialog_show_days");
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Server-driven variant of the invite popup, using the same layout but with texts taken from
     * the bean. Its buttons delegate to shareInviteLink and suppressSharePopup, which callers can
     * also use without the dialog.
     */
    public void showSharePopup(final ShareInvitatePopupBean shareBean, String bitmapPath) {
        if (inviteDialog != null && inviteDialog.isShowing()) {
            return;
        }

        // A null bean, or one whose isShowPopup is false, shows nothing and reports nothing.
        if (shareBean == null || !shareBean.isShowPopup()) {
            return;
        }

        try {
            /**
             * get layout
             */
            View layout = activity.getLayoutInflater().inflate(R.layout.dlg_guide_record_share, null);
            layout.findViewById(R.id.ll_wx).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each button dismisses before acting but leaves the field set, as in
                    // showInviteDialog.
                    inviteDialog.dismiss();
                    shareInviteLink(shareBean, bitmapPath);
                }
            });

            layout.findViewById(R.id.rtv_dlg_no_show).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    inviteDialog.dismiss();
                    suppressSharePopup(shareBean);
                }
            });

            layout.findViewById(R.id.iv_dlg_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    inviteDialog.dismiss();
                    EventTracker.onEvent("05_42_clickShareWeixinCloseBtn");
                }
            });

            /**
             * update UI
             */
            TextView topTitle = (TextView)layout.findViewById(R.id.tv_invite_top_content);
            // Title, button text and no-remind text come straight from the bean, with no fallback
            // to the layout's text.
            topTitle.setText(shareBean.getTitle());

            TextView tvBtn = (TextView)layout.findViewById(R.id.tv_btn_text);
            tvBtn.setText(shareBean.getShareBtnText());

            TextView tvDlgBtn = (TextView)layout.findViewById(R.id.rtv_dlg_no_show);
            tvDlgBtn.setText(shareBean.getNotRemindBtnText());

            TextView tvContent = (TextView)layout.findViewById(R.id.tv_invite_center_content);
            // Same colour positions as showInviteDialog, applied to the bean's subtitle. A
            // subtitle shorter than 7 characters loses the later span through the caught
            // exception.
            SpannableStringBuilder builder = new SpannableStringBuilder(shareBean.getSubTitle());
            try {
                builder.setSpan(new ForegroundColorSpan(0xFFFF5000),0,1,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.setSpan(new ForegroundColorSpan(0xFFFF5000),5,7,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }catch (Exception e){
                e.printStackTrace();
            }
            tvContent.setText(builder);

            if(!isActivityAlive()){
                return;
            }

            /**
             * show dialog
             */
            inviteDialog = new Dialog(activity, R.style.Theme_dialog);
            inviteDialog.setContentView(layout);
            inviteDialog.setCancelable(false);
            inviteDialog.getWindow().setWindowAnimations(R.style.anim_dialog);

            WindowManager.LayoutParams lp = inviteDialog.getWindow().getAttributes();
            int width = (int) (DisplayUtils2.shortSide * 0.8);
            lp.width = width;
            inviteDialog.getWindow().setAttributes(lp);
            inviteDialog.getWindow().setWindowAnimations(R.style.anim_dialog);

            /**
             * statistics
             */
            SBApplication.getInstance();
            UmengStats.onEventParam(Core.getContext(),"ev_invite_step1_display", "growth");//成长记录生成弹窗
            InviteFamilyTracker.reportStep1Display(28);
            inviteDialog.show();
            PageCounter.startPage("invite_dialog_show_days");
        } catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Shares the bean's invite link. A bean without a link returns before any tracking happens.
     */
    public void shareInviteLink(final ShareInvitatePopupBean shareBean, String bitmapPath) {
        if (shareBean.getLink() == null) {
            return;
        }

        EventTracker.onEvent("05_44_clickShareWeixinFriendsBtn");
        SBApplication.getInstance();
        UmengStats.onEventParam(Core.getContext(), "ev_invite_step2_weixin_try", "growth");//成长记录生长弹窗
        InviteFamilyTracker.reportStep2WeixinTry(28);

        String url = H5UrlBuilder.getShareInviteUrl(shareBean.getShareRecordId(), "A1", 28);
        // The image URL stays empty when the link has no image, so the share call still receives a
        // non-null string.
        String imgUrl = "";
        if (shareBean.getLink().getImage() != null) {
            imgUrl = shareBean.getLink().getImage().getImageUrl();
        }

        CommonUtils.shareToWeixinWithListener(activity, url, imgUrl, shareBean.getLink().getTitle(), shareBean.getLink().getSubTitle(), new ShareTools.ShareStateListener() {
            @Override
            public void onShareSucc(ShareData data) {
                SBApplication.getInstance();
                UmengStats.onEventParam(Core.getContext(), "ev_invite_step2_weixin_suc", "growth");//成长记录生长弹窗
                InviteFamilyTracker.reportStep2WeixinSuccess(28);
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onShareError(ShareData sd) {

            }
        });
    }

    /**
     * Hides the popup for getShowInvitation days by storing an expiry time under a per-user key.
     * Unlike showInviteDialog there is no zero case, so 0 stores the current time.
     */
    public void suppressSharePopup(final ShareInvitatePopupBean shareBean) {
        EventTracker.onEvent("05_43_clickStopShowingAgainShareWeixinBtn");
        Remember.putLong("guide_record_invite_time_"+(UserManager.getInstance().getUserInfo().getUserid()), System.currentTimeMillis() + shareBean.getShowInvitation() * 24 * 60 * 60 * 1000);
    }

    /**
     * 显示积分,土豆,与等级提示
     */
    public void showIntegralToast(TaskInfo taskInfo) {

        // The two log lines differ only in whether the task name is appended.
        if (taskInfo != null) {
            Log.i("showIntegralToast", "ParentCommonDialog   " + taskInfo.getTaskname());
        } else {
            Log.i("showIntegralToast", "ParentCommonDialog");
        }
        // Any failure in the routing below is logged with its message and swallowed.
        try {
            // 1.升級或土豆不為空優先顯示
            if (taskInfo != null && taskInfo.getReturnSns() != null) {
                // With returnSns present, the points toast is skipped entirely. A non-empty level
                // opens the level-up dialog and a non-empty virNum shows the bean toast; both can
                // happen for one task.
                BeanInfo beanInfo = taskInfo.getReturnSns();
                String levelInfo = beanInfo.getLevel();
                String beanInfoStr = beanInfo.getVirNum();
                if (!TextUtils.isEmpty(levelInfo)) {
                    showUpgradeDialog(levelInfo);
                }
                if (!TextUtils.isEmpty(beanInfoStr)) {
                    showBeanToast(beanInfoStr, beanInfo.getVirMsg());
                }
            } else {
                // Without returnSns, a toast shows only for a non-empty returntype other than "0".
                // A null task or a returntype of "0" shows nothing.
                if (taskInfo != null && !TextUtils.isEmpty(taskInfo.getReturntype())
                        && !"0".equalsIgnoreCase(taskInfo.getReturntype())) {
                    Toast toast = new Toast(activity.getApplicationContext());
                    LinearLayout layout = (LinearLayout) LayoutInflater.from(activity.getApplicationContext()).inflate(R.layout.toast_integral_task, null);
                    // 准备积分扣分图标
                    Drawable minusDrawable = SBApplication.getInstance().getResources()
                            .getDrawable(R.drawable.icon_integral_minus);
                    minusDrawable.setBounds(0, 0, minusDrawable.getMinimumWidth(),
                            minusDrawable.getMinimumHeight());

                    Drawable plusDrawable = SBApplication.getInstance().getResources()
                            .getDrawable(R.drawable.icon_integral_plus);
                    plusDrawable.setBounds(0, 0, plusDrawable.getMinimumWidth(),
                            plusDrawable.getMinimumHeight());

                    TextView taskName = (TextView) layout.findViewById(R.id.tv_task_name);
                    TextView taskScore = (TextView) layout.findViewById(R.id.tv_task_score);

                    taskName.setText(taskInfo.getTaskname());
                    // Unlike the task dialog, the minus branch here keeps the rate remark, and a
                    // left icon marks the sign. "1" gives "+ 5" with the plus icon; anything else
                    // gives "- 5" with the minus icon.
                    if ("1".equalsIgnoreCase(taskInfo
                            .getPlusorminus())) {
                        if (TextUtils.isEmpty(taskInfo.getRateremark())) {
                            taskScore.setText("+ " + taskInfo.getTaskscore());
                        } else {
                            taskScore.setText("+ " + taskInfo.getTaskscore() + taskInfo.getRateremark());
                        }
                        taskScore.setCompoundDrawables(plusDrawable, null, null, null);
                    } else {
                        if (TextUtils.isEmpty(taskInfo.getRateremark())) {
                            taskScore.setText("- " + taskInfo.getTaskscore());
                        } else {
                            taskScore.setText("- " + taskInfo.getTaskscore() + taskInfo.getRateremark());
                        }
                        taskScore.setCompoundDrawables(minusDrawable, null, null, null);
                    }
                    toast.setView(layout);
                    // Centred both ways with no offset; duration is left at the toast default.
                    toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, 0, 0);
                    toast.show();
                }
            }
        } catch (Exception e) {
            FLog.Err.e("score", "showIntegralToast exception:" + e.getMessage(), "");
        }
    }

    /**
     * 土豆Toast
     */
    private void showBeanToast(final String money, final String title) {
        // Reuses the points toast layout, with the title in the name view and "+ " plus the amount
        // in the score view, and the bean icon on its left. It is shown for the long duration,
        // unlike the points toast.
        Toast beanToast = new Toast(activity.getApplicationContext());
        LinearLayout layout = (LinearLayout) LayoutInflater.from(activity.getApplicationContext()).inflate(R.layout.toast_integral_task, null);
        // 准备图标
        Drawable money_icon = SBApplication.getInstance().getResources()
                .getDrawable(R.drawable.ic_bean_dialog);
        money_icon.setBounds(0, 0, money_icon.getMinimumWidth(),
                money_icon.getMinimumHeight());
        TextView taskName = (TextView) layout.findViewById(R.id.tv_task_name);
        TextView taskScore = (TextView) layout.findViewById(R.id.tv_task_score);
        taskName.setText(title);
        taskScore.setText("+ " + money);
        taskScore.setCompoundDrawables(money_icon, null, null, null);
        beanToast.setView(layout);
        beanToast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, 0, 0);
        beanToast.setDuration(Toast.LENGTH_LONG);
        beanToast.show();
    }

    /**
     * 升级dialog
     */
    private void showUpgradeDialog(String level) {

        try{
            // Skips while the level-up dialog or a showing customDialog is up. dialog and
            // inviteDialog do not block it, so it can appear over them.
            if((upgradeDialog != null && upgradeDialog.isShowing()) || (customDialog != null && customDialog.isShowing())
                    || (upgradeDialog != null && upgradeDialog.isShowing())    ){
                return;
            }

            View layout = activity.getLayoutInflater().inflate(R.layout.dlg_upgrade, null);
            View.OnClickListener listener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        switch (view.getId()) {
                            case R.id.ftv_view_grade:
                                upgradeDialog.dismiss();
                                // Reads the level page URL from cached params, defaulting to
                                // empty, URL-encodes it and appends it as the url query of the
                                // dispatcher URL, giving dispatcher?url=encodedPage. An empty
                                // cache value still opens the dispatcher, with an empty parameter.
                                String ztLevelPageUrl = AppParams.getInstance().getParamsCache().getValue("ztLevel_url", String.class, "");
                                // The one-argument URLEncoder.encode uses the platform default
                                // charset.
                                ztLevelPageUrl = String.format("%s?url=%s", HostConfig.getInstance().getDispatcherUrl(), URLEncoder.encode(ztLevelPageUrl));
                                WebApiActivity.startWebViewAct(activity,ztLevelPageUrl,"我的等级");
                                break;

                            case R.id.iv_close:
                                upgradeDialog.dismiss();
                                break;

                            default:
                                break;
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            };

            layout.findViewById(R.id.iv_close).setOnClickListener(listener);
            layout.findViewById(R.id.ftv_view_grade).setOnClickListener(listener);
            TextView tvNextGrade = (TextView)layout.findViewById(R.id.ftv_next_grade);
            // The level is inserted into the mine_next_grade string through String.format, so that
            // resource needs a matching format specifier.
            String nextLevel = String.format(activity.getString(R.string.mine_next_grade), level);
            tvNextGrade.setText(nextLevel);

            if(!isActivityAlive()){
                return;
            }
            upgradeDialog = new Dialog(activity, R.style.Theme_dialog);
            upgradeDialog.setContentView(layout);
            upgradeDialog.setCancelable(false);
            upgradeDialog.getWindow().setWindowAnimations(R.style.anim_dialog);

            // Width is 80% of the display width in pixels, as in showPromptDialog.
            DisplayMetrics dm = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(dm);

            WindowManager.LayoutParams lp = upgradeDialog.getWindow().getAttributes();
            int width = (int) (dm.widthPixels * 0.8);
            lp.width = width;
            upgradeDialog.getWindow().setAttributes(lp);
            upgradeDialog.getWindow().setWindowAnimations(R.style.anim_dialog);
            upgradeDialog.show();

        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Every show method calls this right before creating its Dialog; it reads only the activity's
     * finishing flag.
     */
    private boolean isActivityAlive(){
        return activity != null && !activity.isFinishing() ;
    }

    /**
     * Covers customDialog, dialog and inviteDialog only, so it returns false while just the
     * level-up dialog is showing.
     */
    public boolean isAnyDialogShowing(){
        if((customDialog!=null && customDialog.isShowing()) ||
                (dialog != null && dialog.isShowing()) || (inviteDialog != null && inviteDialog.isShowing())){
            return true;
        }
        return false;
    }
}
