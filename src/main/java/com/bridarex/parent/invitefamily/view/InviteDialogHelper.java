/*
 * Builds and shows one of the invite-family dialogs for an Activity, using settings collected
 * through chained setters. Callers create it, set beans, flags and the invite source, then call
 * show(). show() picks the reward dialog when showReward is true, otherwise the activate dialog
 * when a non-blank phone is set, otherwise the common dialog. showFirstGuide is a separate entry
 * that always uses the after-register dialog. Every display path falls back to a default UI
 * listener built from inviteSource and inviteSourceType, so those must be set before any show
 * call.
 */
package com.bridarex.parent.invitefamily.view;

import android.app.Activity;

import com.bridarex.parent.invitefamily.impl.CommonInviteFamilyShareActUiImp;
import com.bridarex.parent.invitefamily.bean.InviteFamilyHasRewardBean;
import com.bridarex.parent.invitefamily.bean.InviteFamilyShareBean;
import com.bridarex.parent.invitefamily.inter.InviteFamilyShareActUiListener;
import com.bridarex.parent.popup.PopupManagerListener;
import com.quatevex.common.utils.LogUtil;
import com.quatevex.common.utils.StringUtils2;

public class InviteDialogHelper {

    private static final String TAG = "InviteDialogHelper";

    private Activity activity;

    private InviteFamilyHasRewardBean hasRewardBean; //带有奖励的bean

    private InviteFamilyShareBean shareBean;//单纯的带有分享数据bean

    private InviteFamilyShareActUiListener uiListener;

    private boolean showReward;//当前弹窗是否包含奖励信息

    private String activatePhone;//当前激活弹窗的手机号，如果非空的话将显示激活弹窗

    /**
     * Defaults to true, so the share icon shows unless a caller turns it off; it is passed to the
     * reward, common and first-guide dialogs.
     */
    private boolean showShareIcon = true;

    private String inviteSource;

    private int inviteSourceType;



    /**
     * Private so that instances come only from create(activity), which starts the setter chain.
     */
    private InviteDialogHelper(Activity activity) {
        this.activity = activity;
    }

    public InviteDialogHelper setUiListener(InviteFamilyShareActUiListener uiListener) {
        this.uiListener = uiListener;
        return this;
    }

    public static InviteDialogHelper create(Activity activity) {
        return new InviteDialogHelper(activity);
    }

    public InviteDialogHelper setShareBean(InviteFamilyShareBean shareBean) {
        this.shareBean = shareBean;
        return this;
    }

    public InviteDialogHelper setHasRewardBean(InviteFamilyHasRewardBean bean) {
        this.hasRewardBean = bean;
        return this;
    }

    public InviteDialogHelper setActivatePhone(String phone) {
        this.activatePhone = phone;
        return this;
    }

    public InviteDialogHelper setInviteSource(String inviteSource){
        this.inviteSource = inviteSource;
        return this;
    }

    public InviteDialogHelper setShowReward(boolean showReward) {
        this.showReward = showReward;
        return this;
    }

    /**
     * The reward dialog takes precedence over activation: with showReward true, activatePhone is
     * ignored. A phone that StringUtils2.isBlank reports as blank falls through to the common
     * dialog.
     */
    public void show() {
        if (showReward) {
            showSingleRewardDialog();
        } else {
            if (!StringUtils2.isBlank(activatePhone)) {
                showActivateDialog();
            } else {
                showCommonDialog();
            }
        }
    }

    public void showFirstGuide(String title, String content, PopupManagerListener listener) {
        InviteFamilyAfterRegisterDialog dialog = new InviteFamilyAfterRegisterDialog(activity);
        // The default listener is created once and stored in uiListener, so changes to
        // inviteSource or inviteSourceType made after any dialog has been shown from this helper
        // do not reach it.
        if (uiListener == null) {
            uiListener = new CommonInviteFamilyShareActUiImp(inviteSource,inviteSourceType);
        }
        if (shareBean != null) {
            dialog.setInviteFamilyShareBean(shareBean);
        }
        dialog.setInviteFamilyShareActUiListener(uiListener);
        dialog.setShowShareIcon(showShareIcon);
        dialog.showFirstGuideView(title, content, listener);
    }

    private void showSingleRewardDialog() {
        if (uiListener == null) {
            uiListener = new CommonInviteFamilyShareActUiImp(inviteSource,inviteSourceType);
        }
        InviteFamilySingleRewardDialog dialog = new InviteFamilySingleRewardDialog(activity);
        // Null beans are not passed on, so the dialog's setters are called only with real data.
        if (hasRewardBean != null) {
            dialog.setInviteFamilyHasRewardBean(hasRewardBean);
        }
        if (shareBean != null) {
            dialog.setInviteFamilyShareBean(shareBean);
        }
        dialog.setInviteFamilyShareActUiListener(uiListener);
        dialog.setShowShareIcon(showShareIcon);
        dialog.show();
        LogUtil.info(TAG, "邀请家人弹窗 - showHasRewardDialog()");
    }

    private void showCommonDialog() {
        if (uiListener == null) {
            uiListener = new CommonInviteFamilyShareActUiImp(inviteSource,inviteSourceType);
        }
        InviteFamilyCommonDialog dialog = new InviteFamilyCommonDialog(activity);
        if (shareBean != null) {
            dialog.setInviteFamilyShareBean(shareBean);
        }
        dialog.setInviteFamilyShareActUiListener(uiListener);
        dialog.setShowShareIcon(showShareIcon);
        dialog.show();
        LogUtil.info(TAG, "邀请家人弹窗 - showCommonDialog()");
    }


    private void showActivateDialog() {
        if (uiListener == null) {
            uiListener = new CommonInviteFamilyShareActUiImp(inviteSource,inviteSourceType);
        }
        InviteFamilyActivateDialog dialog = new InviteFamilyActivateDialog(activity);
        if (shareBean != null) {
            dialog.setInviteFamilyShareBean(shareBean);
        }
        dialog.setInviteFamilyShareActUiListener(uiListener);
        // The non-blank phone that made show() pick this path is passed to the dialog.
        dialog.setActivetephone(activatePhone);
        dialog.show();
        LogUtil.info(TAG, "邀请家人弹窗 - showActivateDialog()");
    }

    /**
     * Read only when a default listener has to be created, together with inviteSource.
     */
    public InviteDialogHelper setInviteSourceType(int type) {
        this.inviteSourceType = type;
        return this;
    }

    public InviteDialogHelper setShowShareIcon(boolean show) {
        this.showShareIcon = show;
        return this;
    }
}
