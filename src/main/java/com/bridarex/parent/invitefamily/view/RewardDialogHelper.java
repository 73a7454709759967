/*
 * Shows one reward dialog (lottery chance, course or pet) for an Activity and reports its display,
 * clicks and shares through InviteFamilyStatHelper. Callers chain setAwardInfo, setStatInfo and
 * setTaskInfo, then call show(), which dispatches on rewardType; the pet dialog is opened only
 * through showPetDialog. Each show method records the dialog it opened in dialogType, and the
 * show, click and share reports all branch on that shared value, so the last dialog opened decides
 * how callbacks are reported. The helper itself listens for reward clicks and, unless another
 * listener is supplied, for share results.
 */
package com.bridarex.parent.invitefamily.view;

import android.app.Activity;

import com.bridarex.parent.baby.bean.AwardInfoBean;
import com.bridarex.parent.invitefamily.model.InviteFamilyPrizeRequest;
import com.bridarex.parent.invitefamily.inter.OnRewardClickListener;
import com.bridarex.parent.invitefamily.inter.ShareResultListener;
import com.bridarex.parent.invitefamily.stat.InviteFamilyStatHelper;
import com.quatevex.common.utils.LogUtil;
import com.quatevex.ui.uibase.model.IDataCallBack;

/**
 * <p>
 *      奖励弹窗：抽奖机会 | 宠物 | 课程
 * <p/>
 */
public class RewardDialogHelper implements OnRewardClickListener, ShareResultListener {

    /**
     * Notified only after receiveHisPrize calls back with success.
     */
    public interface RewardReportListener{
        void onCallRewardReportSuccess();
    }

    private RewardReportListener rewardReportListener;

    private Activity activity;

    private CourseRewardDialog courseRewardDialog;
    private RewardGetDialog rewardGetDialog;
    private PetRewardDialog petRewardDialog;
    private String image, title, description, rewardData;
    /**
     * Starts at -1, which matches no branch in show(), so nothing is shown until setAwardInfo
     * supplies a type.
     */
    private int rewardType = -1;
    private String taskKey, taskExtra;
    private int taskType;
    private String statTag, statExtra;
    private String rewardId;

    /**
     * These are the tags written to dialogType; they only need to differ from each other and from
     * dialogType's initial value of 0.
     */
    private int courseDialogType = 1;
    private int petDialogType = 2;
    private int getDialogType = 3;

    private int dialogType;

    /**
     * When false, reportReward makes no request and the RewardReportListener is never called.
     */
    private boolean reportEnabled = false;

    private InviteFamilyPrizeRequest reportService;

    private ShareResultListener shareResultListener;


    private RewardDialogHelper(Activity activity) {
        this.activity = activity;
        reportService = new InviteFamilyPrizeRequest();
    }

    public static RewardDialogHelper create(Activity activity) {
        return new RewardDialogHelper(activity);
    }

    /**
     * 弹窗展示埋点需要的参数：StatTag和StatExtra
     * @param statTag
     * @param statExtra
     * @return
     */
    public RewardDialogHelper setStatInfo(String statTag, String statExtra) {
        this.statTag = statTag;
        this.statExtra = statExtra;
        return this;
    }

    /**
     * 上报领取记录参数：taskType, taskKey, taskExtra
     * @param taskType
     * @param taskKey
     * @param taskExtra
     * @return
     */
    public RewardDialogHelper setTaskInfo(int taskType, String taskKey, String taskExtra) {
        this.taskType = taskType;
        this.taskKey = taskKey;
        this.taskExtra = taskExtra;
        return this;
    }

    /**
     *   设置领奖信息
     * @param awardInfo
     * @return
     */
    public RewardDialogHelper setAwardInfo(AwardInfoBean awardInfo) {
        // A null awardInfo leaves the earlier values, including rewardType, as they were.
        if (awardInfo != null) {
            rewardId = awardInfo.getId();
            rewardType = awardInfo.getRewardType();
            title = awardInfo.getTitle();    // 奖励名称
            image = awardInfo.getImage();   // 图片
            rewardData = awardInfo.getRewardData();     // 网页地址
            description = awardInfo.getDescription();
        }
        return this;
    }

    public RewardDialogHelper setRewardReportListener(RewardReportListener rewardReportListener){
        this.rewardReportListener = rewardReportListener;
        return this;
    }

    public RewardDialogHelper setShareResultListener(ShareResultListener  shareResultListener){
        this.shareResultListener = shareResultListener;
        return this;
    }

    /**
     * 展示奖励弹窗 根据 awardInfoBean中的 rewardType 标志来区分是 课程奖励 还是 抽奖机会
     */
    public void show() {
        // Types 7 and 9 both use RewardGetDialog, which chooses the page to open from the same
        // type. Type 5 shows the course dialog, and any other value shows nothing.
        if (rewardType == 7 || rewardType == 9) {    // 抽奖机会
            showRewardGetDialog();
        } else if (rewardType == 5) {     // 课程
            showCourseDialog();
        }
    }

    /**
     *   课程奖励弹窗
     */
    private void showCourseDialog() {
        if (activity != null && !activity.isFinishing()) {
            // A new dialog is built only if none is open, so repeated calls while it is visible
            // are ignored instead of stacking dialogs.
            if (courseRewardDialog == null || !courseRewardDialog.isShowing()) {
                courseRewardDialog = new CourseRewardDialog(activity);
                courseRewardDialog.setData(image, title);
                // A caller-supplied listener replaces this helper, and in that case shareSuccess
                // here is not called and reportShare never fires for this dialog.
                if (shareResultListener != null){
                    courseRewardDialog.setShareResultListener(shareResultListener);
                }else{
                    courseRewardDialog.setShareResultListener(this);
                }
                courseRewardDialog.setOnRewardClickListener(this);
                courseRewardDialog.show();
                // dialogType must be set before reportShow, which branches on it; the reports run
                // only if the dialog actually became visible.
                dialogType = courseDialogType;
                if (courseRewardDialog.isShowing()) {
                    reportReward();
                    reportShow();
                }
            }
        }

    }

    /**
     *   宠物奖励弹窗
     */
    public void showPetDialog(String path, String title, String rank) {
        if (activity != null && !activity.isFinishing()) {
            if (petRewardDialog == null || !petRewardDialog.isShowing()) {
                petRewardDialog = new PetRewardDialog(activity);
                LogUtil.info("RewardDialog","pet path:"+rank);
                petRewardDialog.setData(path, title, rank);
                if (shareResultListener != null){
                    petRewardDialog.setShareResultListener(shareResultListener);
                }else{
                    petRewardDialog.setShareResultListener(this);
                }
                petRewardDialog.setOnRewardClickListener(this);
                petRewardDialog.show();
                dialogType = petDialogType;
                // The pet path reports no claim record, only the show event.
                if (petRewardDialog.isShowing()) {
                    reportShow();
                }
            }
        }
    }

    /**
     *   获得抽奖机会弹窗
     */
    private void showRewardGetDialog() {
        // Returns early when there is no live Activity, so no dialog is attached to a finishing
        // window.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (rewardGetDialog == null || !rewardGetDialog.isShowing()) {
            rewardGetDialog = new RewardGetDialog(activity);
            rewardGetDialog.setRewardType(rewardType);
            // The chance count is fixed at "1", so the title always reads one lottery chance;
            // rewardData becomes the URL opened on click.
            rewardGetDialog.setData("1", title, description, rewardData);
            rewardGetDialog.setOnRewardClickListener(this);
            rewardGetDialog.show();
            dialogType = getDialogType;
            if (rewardGetDialog.isShowing()) {
                reportReward();
                reportShow();
            }
        }
    }

    /**
     * 上报领取记录
     */
    private void reportReward(){
        if(reportEnabled){
            // Sends taskType, taskKey and taskExtra from setTaskInfo; a failure is passed to no
            // one.
            reportService.receiveHisPrize(taskType, taskKey, taskExtra, new IDataCallBack() {
                @Override
                public void onSuccess(Object response) {
                    if(rewardReportListener != null){
                        rewardReportListener.onCallRewardReportSuccess();
                    }
                }

                @Override
                public void onFail(int errorCode, String errorMsg) {

                }
            });
        }
    }

    @Override
    public void shareSuccess(Object obj) {
        reportShare();
    }

    @Override
    public void shareFail(Object obj) {

    }

    @Override
    public void shareCancel(Object obj) {

    }

    /**
     *   上报弹窗展示
     */
    private void reportShow() {
        // Each dialog type maps to its own show event; the pet type sends none.
        if (dialogType == courseDialogType) {
            InviteFamilyStatHelper.reportGiftClassShow(rewardId, statTag, statExtra);
        } else if(dialogType == getDialogType){
            InviteFamilyStatHelper.reportGiftDuibaShow(rewardId, statTag, statExtra);
        }else if (dialogType == petDialogType) {
        }
    }

    /**
     *   上报点击
     */
    private void reportClick() {
        if (dialogType == courseDialogType) {
            InviteFamilyStatHelper.reportShareFriendsTry(rewardId, statTag, statExtra);
        } else if (dialogType == petDialogType) {
            InviteFamilyStatHelper.reportPetShareTry();
        }
    }

    /**
     *   上报分享成功
     */
    private void reportShare(){
        if(dialogType == courseDialogType){
            InviteFamilyStatHelper.reportShareFriendsSuccess(rewardId, statTag, statExtra);
        }else if(dialogType == petDialogType){
            InviteFamilyStatHelper.reportPetShareSuccess();
        }
    }

    @Override
    public void onClickListener() {
        // Lottery dialog clicks go straight to the click stat, while course and pet clicks use the
        // share-attempt stats in reportClick; with dialogType still 0, nothing is sent.
        if (dialogType == getDialogType) {
            InviteFamilyStatHelper.reportGiftDuibaClick(rewardId, statTag, statExtra);
        }else if(dialogType == petDialogType || dialogType == courseDialogType) {
            reportClick();
        }

    }
}
