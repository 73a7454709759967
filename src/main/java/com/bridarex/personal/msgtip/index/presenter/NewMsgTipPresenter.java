/*
 * Presenter for the message-tip settings screen, which works with an attached NewMsgTipFragment.
 * It checks whether system notifications are enabled and, if not, offers a dialog that either
 * opens the notification settings or records that the user closed it. getSwitchList fetches the
 * server's switches and sets the fragment's toggles from them; updateSwitch posts one change, and
 * on success it applies the new state and, for SW_0002, also caches it as im_chat_push. Every
 * response handler first checks isViewDetached, and the casts to NewMsgTipFragment require the
 * attached view to be that fragment.
 */
package com.bridarex.personal.msgtip.index.presenter;

import com.bridarex.base.params.AppParams;
import com.bridarex.constant.SwithEnum;
import com.bridarex.parent.base.inter.IBaseParentModel;
import com.bridarex.parent.base.presenter.BaseParentPresenter;
import com.bridarex.http.callback.IntegralRequestTask;
import com.bridarex.personal.msgtip.bean.SwitchBean;
import com.bridarex.personal.msgtip.index.model.SwitchModel;
import com.bridarex.personal.msgtip.index.contract.NewMsgTipContract;
import com.bridarex.personal.msgtip.index.ui.fragment.NewMsgTipFragment;
import com.bridarex.personal.msgtip.index.view.NotificationDialog;
import com.bridarex.utils.CollectionUtils;
import com.bridarex.utils.NotificationHelper;
import com.quatevex.common.bean.ResultBean2;
import com.quatevex.ui.uibase.model.IBaseModel;

import java.util.List;

public class NewMsgTipPresenter extends BaseParentPresenter implements NewMsgTipContract.Presenter {

    /**
     * Set to true only by the dialog's cancel action and never reset in this class;
     * isCloseNotificationDialog reports it.
     */
    private boolean notificationDialogClosed;

    /**
     * createParentModel and createModel each return a new SwitchModel. Overriding newSwitchModel changes
     * both.
     */
    @Override
    protected IBaseParentModel createParentModel() {
        return newSwitchModel();
    }

    @Override
    protected IBaseModel createModel() {
        return newSwitchModel();
    }

    protected SwitchModel newSwitchModel() {
        return new SwitchModel();
    }

    @Override
    public boolean isNotificationEnabled() {
        return NotificationHelper.isNotificationEnabled(getActivity());
    }

    @Override
    public void getNotificationStatus() {
        // When notifications are already enabled nothing happens; the dialog appears only when
        // they are off.
        if (!isNotificationEnabled()) {
            showNotificationDialog();
        }
    }

    @Override
    public void showNotificationDialog() {
        final NotificationDialog dialog = new NotificationDialog(getActivity());
        dialog.setListener(new NotificationDialog.Listener() {
            @Override
            public void onCancel() {
                // Only cancel sets the flag; choosing to open the settings leaves it as it was.
                notificationDialogClosed = true;
                dialog.dismiss();
            }

            @Override
            public void onStart() {
                NotificationHelper.openNotificationSettings(getActivity());
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Shows the progress dialog before the request, and each response path hides it while the view
     * is still attached.
     */
    @Override
    public void getSwitchList() {
        ((NewMsgTipFragment) getAttachedView()).showProgressDialog();
        ((SwitchModel) getModel()).getSwitchList(new IntegralRequestTask<SwitchBean>(
                SwitchBean.class) {
            @Override
            public void onTaskFailed(ResultBean2 resultBeanFailed) {
                // The view may be gone by the time the response arrives, so UI calls run only
                // while it is attached.
                if (!isViewDetached()) {
                    ((NewMsgTipFragment) getAttachedView()).hideProgressDialog();
                    ((NewMsgTipFragment) getAttachedView()).showToast(resultBeanFailed.getMsg());
                }
            }

            @Override
            public boolean hasCanceled() {
                // A detached view marks the task as canceled, which ties the request's lifetime to
                // the fragment's.
                return isViewDetached();
            }

            @Override
            public void onResult(SwitchBean response) {
                if (!isViewDetached()) {
                    try {
                        ((NewMsgTipFragment) getAttachedView()).hideProgressDialog();
                        List<SwitchBean.SwitchListBean> switchList = response.getSwitchList();
                        // An empty list leaves every toggle as it was.
                        if (!CollectionUtils.isEmpty(switchList)) {
                            for (SwitchBean.SwitchListBean item : switchList) {
                                // Only state 1 counts as on; a state of 0 or 2, for example, shows
                                // the toggle as off.
                                showSwitch(item.getSwitchCode(), item.getState() == 1);
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

    }

    /**
     * Only jsonBody is sent to the server. switchCode and isChecked drive the local result after
     * success, so the caller must keep them matching the body. On failure the toggle is set back
     * to its previous state.
     */
    @Override
    public void updateSwitch(final String switchCode, final boolean isChecked, String jsonBody) {
        ((NewMsgTipFragment) getAttachedView()).showProgressDialog();
        ((SwitchModel) getModel()).updateSwitch(jsonBody, new IntegralRequestTask<Object>(Object.class) {
            @Override
            public void onTaskFailed(ResultBean2 resultBeanFailed) {
                if (!isViewDetached()) {
                    ((NewMsgTipFragment) getAttachedView()).hideProgressDialog();
                    ((NewMsgTipFragment) getAttachedView()).showToast(resultBeanFailed.getMsg());
                    // Reverts the toggle: if the user turned it on (isChecked true) and the
                    // request fails, showSwitch gets false.
                    showSwitch(switchCode, !isChecked);
                }
            }

            @Override
            public boolean hasCanceled() {
                return isViewDetached();
            }

            @Override
            public void onResult(Object response) {
                if (!isViewDetached()) {
                    try {
                        ((NewMsgTipFragment) getAttachedView()).hideProgressDialog();
                        // Only SW_0002 is mirrored in the params cache, with im_chat_push set to
                        // the same value as isChecked; other codes only update the toggle.
                        if (SwithEnum.SW_0002.getKey().equals(switchCode)) {
                            if (isChecked) {
                                AppParams.getInstance().getParamsCache().putBoolean("im_chat_push", true);
                            } else {
                                AppParams.getInstance().getParamsCache().putBoolean("im_chat_push", false);
                            }
                        }
                        showSwitch(switchCode, isChecked);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Shows the toggle of one of the six handled switch codes as on or off; other codes are ignored.
     */
    private void showSwitch(String switchCode, boolean on) {
        // Each caller checks isViewDetached before calling, so the attached view is present
        // whenever this runs.
        NewMsgTipFragment view = (NewMsgTipFragment) getAttachedView();
        if (SwithEnum.SW_0002.getKey().equals(switchCode)) {
            view.updateLeaveMsgTip(on);
        } else if (SwithEnum.SW_0003.getKey().equals(switchCode)) {
            //特约商家消息推送开关
            view.updateDiscountTip(on);
        } else if (SwithEnum.SW_0004.getKey().equals(switchCode)) {
            //食谱开关
            view.updateCookbookTip(on);
        } else if (SwithEnum.SW_0005.getKey().equals(switchCode)) {
            //成长提醒消息推送
            view.updateGrowupTip(on);
        } else if (SwithEnum.SW_0006.getKey().equals(switchCode)) {
            //精彩视频回放
            view.updateVideoplayTip(on);
        } else if (SwithEnum.SW_0017.getKey().equals(switchCode)) {
            //考勤消息推送
            view.updateCheckTip(on);
        }
    }

    @Override
    public boolean isCloseNotificationDialog() {
        // Stays false until the user cancels the notification dialog, including when the dialog
        // was never shown.
        return notificationDialogClosed;
    }
}
