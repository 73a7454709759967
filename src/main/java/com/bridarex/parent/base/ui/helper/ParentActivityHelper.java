/*
 * Helper built for one activity. It shows the parent app's dialogs through a single
 * GuideDialogHelper and routes daily login task results through the activity's presenter. The show
 * methods pass straight to the dialog helper. onLoginEveryDays gives the presenter a callback
 * whose two methods map to an integral toast or to storing the task on the dialog helper. release
 * unregisters push for the activity, registers the message handlers, and stops shared audio unless
 * the activity class carries KeepAudioPlay.
 */
package com.bridarex.parent.base.ui.helper;

import android.os.Bundle;
import android.view.View;

import com.bridarex.base.EveryDayTaskHelper;
import com.bridarex.customserver.ServiceHelper;
import com.bridarex.media.parenting.recorderlibrary.KeepAudioPlay;
import com.bridarex.media.parenting.recorderlibrary.ParentingAudioManager;
import com.bridarex.model.RetRecordInvite;
import com.bridarex.model.Task.LoginEveryDaysTask;
import com.bridarex.model.Task.TaskInfo;
import com.bridarex.model.coupon.CouponList;
import com.bridarex.parent.base.dialog.GuideDialogHelper;
import com.bridarex.parent.base.inter.ILoginEveryDaysTaskCallBack;
import com.bridarex.parent.base.presenter.BaseParentPresenter;
import com.bridarex.parent.base.ui.activity.BaseParentActivity;
import com.bridarex.parent.base.ui.activity.BaseParentListActivity;
import com.bridarex.parent.home.bean.ShareInvitatePopupBean;
import com.bridarex.parent.stat.AnalyticsReporter;
import com.bridarex.parent.utils.LogoutHelper;
import com.quatevex.common.message.CommandHandler;
import com.quatevex.common.message.MessageUtil;
import com.quatevex.szypush.SzyPushHelper;
import com.quatevex.ui.uibase.base.BaseActivity;

import java.util.Map;

/**
 * @Description: 监护人Activity Helper(对各个Base或具体的页面进行二次封装)
 */

public class ParentActivityHelper<T extends BaseParentPresenter> {
    private BaseActivity activity;
    private GuideDialogHelper dialogs;
    /**
     * Decides, in onLoginEveryDays, which of the two callback paths a daily task takes.
     */
    private T presenter;

    public ParentActivityHelper(BaseActivity activity, T t) {
        this.activity = activity;
        this.presenter = t;
        // Created once per helper. Every show and query method goes through this same instance.
        this.dialogs = new GuideDialogHelper(activity);
    }

    public void release() {
        SzyPushHelper.getInstance().unregister(activity);
        registerMessageListeners();
        //未标注 KeepAudioPlay 注解时停止播放
        if (activity.getClass().getAnnotation(KeepAudioPlay.class) == null) {
            ParentingAudioManager.getInstance().notifyCompletion(null);
            // playingModel is read from the static field on ParentingAudioManager, so whatever is
            // currently playing is stopped, not just audio this activity started.
            ParentingAudioManager.getInstance().stop(ParentingAudioManager.playingModel);
        }
    }

    /**
     * 注册消息监听
     */
    private void registerMessageListeners() {
        // Each handler is tagged with the activity's toString value.
        MessageUtil.registerHandler("send_croup", new CommandHandler(activity.toString()) {
            @Override
            public void onMessage(Map<String, Object> target, Bundle data) {
                // A null target map is ignored. A map without a coupon entry passes null to
                // showCroupDialog.
                if (target != null) {
                    CouponList.Coupon coupon = (CouponList.Coupon) target.get("coupon");
                    showCroupDialog(coupon);
                }
            }
        });
        MessageUtil.registerHandler("close_dialog", new CommandHandler(activity.toString()) {
            @Override
            public void onMessage(Map<String, Object> target, Bundle data) {
                dialogs.dismissCouponDialog();
            }
        });

        // The kicked-out sequence runs in this order: log out through ServiceHelper, report, clear
        // user data, then show the notice.
        MessageUtil.registerHandler("login_con", new CommandHandler(activity.toString()) {
            @Override
            public void onMessage(Map<String, Object> target, Bundle data) {
                ServiceHelper.getInstance().logout4(activity);
                // trips stays null when no target map arrives, and showDeviceKickedOut receives it
                // either way.
                String trips = null;
                if (target != null) {
                    trips = (String) target.get("trips");
                }
                AnalyticsReporter.report("ActivityCommonLogic", "自动退出工单:被踢出执行清除用户数据...");
                LogoutHelper.clearUserData();
                // An activity of neither base type is logged out and cleared with no notice shown.
                if (activity instanceof BaseParentActivity) {
                    ((BaseParentActivity) activity).showDeviceKickedOut(trips);
                } else if (activity instanceof BaseParentListActivity) {
                    ((BaseParentListActivity) activity).showDeviceKickedOut(trips);
                }
            }
        });
    }

    /**
     * 每日首次登录任务录音弹框回调
     *
     * @param code         接口返回的code
     * @param msg          接口返回的错误信息
     * @param taskInfo     返回的任务信息
     */
    public void onLoginEveryDays(String code, String msg, LoginEveryDaysTask taskInfo) {
        // The presenter calls at most one of these, and only for code 10000 with a non-null task.
        presenter.onLoginEveryDays(code, msg, taskInfo, new ILoginEveryDaysTaskCallBack() {
            @Override
            public void showIntegralToast(LoginEveryDaysTask taskInfo) {
                showTaskInfo((TaskInfo) taskInfo);
            }

            @Override
            public void callBack(LoginEveryDaysTask taskInfo) {
                // Hands the task to the dialog helper instead of showing the toast.
                dialogs.setIntegralTask(taskInfo);
            }
        });
    }

    public void showTaskInfo(TaskInfo taskInfo) {
        dialogs.showIntegralToast(taskInfo);
    }

    public void updateAudioState(boolean isCanPlay,boolean isEnd) {
        // Only the end of playback triggers the daily login task check. isCanPlay is forwarded
        // unchanged.
        if(isEnd) {
            EveryDayTaskHelper.getInstance().checkLoginTask(isCanPlay);
        }
    }

    public void showInvalidBabyDialog(View.OnClickListener ok) {
        dialogs.showRefreshDialog(ok);
    }

    public void showCroupDialog(CouponList.Coupon coupon) {
        dialogs.showCouponDialog(coupon);
    }

    public void showRecordInvite(RetRecordInvite retRecordInvite) {
        dialogs.showInviteDialog(retRecordInvite);
    }

    public void showShareInvitate(ShareInvitatePopupBean bean, String templatedesc) {
        dialogs.showSharePopup(bean, templatedesc);
    }

    public void showEmergencyDialog(String returnInfo) {
        dialogs.showPromptDialog(returnInfo);
    }

    public boolean isDialogShowing() {
        return dialogs.showIntegralTaskDialog();
    }

    public boolean isScoreDialogShowing() {
        return dialogs.isAnyDialogShowing();
    }
}
