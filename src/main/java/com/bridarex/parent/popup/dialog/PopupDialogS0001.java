/*
 * Connects the app-update dialog to the popup manager's lifecycle callbacks. If the passed object
 * is a PopupUpdateBean, the listener gets onPopupStart. AppUpdateManager then builds the dialog
 * from the bean's mandatory, silent and updateInfo fields, and its show and dismiss events go to
 * the listener tagged with the stored id and code. Any other object gets an immediate dismissal
 * with false and no start event.
 */
package com.bridarex.parent.popup.dialog;

import android.app.Dialog;

import com.bridarex.parent.popup.PopupListener;
import com.bridarex.parent.popup.PopupManagerListener;
import com.bridarex.parent.popup.bean.PopupUpdateBean;
import com.bridarex.parent.update.manager.AppUpdateManager;
import com.quatevex.common.inter.ActivityInterface;

/*
* app更新弹框
* */
public class PopupDialogS0001 {

    private String popupCode = "S0001";
    private String popupId;

    public void showAppUpdate(ActivityInterface activityInterface, Object object, String popupId, String popupCode, PopupManagerListener listener) {

        // The callbacks read these fields, not the parameters, so a second call before the first
        // dialog closes changes the id and code those earlier callbacks report.
        this.popupId = popupId;
        this.popupCode = popupCode;

        boolean hasDialog = false;
        if (object != null && object instanceof PopupUpdateBean) {
            hasDialog = true;
        }

        if (hasDialog) {

            listener.onPopupStart(popupId, popupCode);
            PopupUpdateBean popupUpdateBean = (PopupUpdateBean) object;
            // The dialog is built with the Activity behind the passed ActivityInterface.
            AppUpdateManager.getInstance().buildUpdateDialog(activityInterface.getActivity(),
                    popupUpdateBean.mandatory, popupUpdateBean.silent, popupUpdateBean.updateInfo, new PopupListener() {

                        @Override
                        public void onPopupShow(Dialog dialog) {
                            listener.onPopupShow(PopupDialogS0001.this.popupId, PopupDialogS0001.this.popupCode, dialog);
                        }

                        @Override
                        public void onPopupDissmis(boolean isShow) {
                            listener.onPopupDissmis(PopupDialogS0001.this.popupId, PopupDialogS0001.this.popupCode, true);
                        }

                        @Override
                        public void onPopupNext(String popupCode, String popupType) {

                        }
                    });

        } else {
            // Without a usable bean, no dialog is built and no onPopupStart is sent, so only this
            // dismissal reaches the listener.
            listener.onPopupDissmis(PopupDialogS0001.this.popupId, PopupDialogS0001.this.popupCode, false);
        }

    }

}
