/*
 * Defines the two sides of the message notice settings screen. The Presenter reads and prompts for
 * the system notification permission and loads or updates per-category switches. The View sets the
 * permission label and the on/off state of six category toggles.
 */
package com.bridarex.personal.msgtip.index.contract;

import com.bridarex.parent.base.inter.IBaseParentPresenter;
import com.bridarex.parent.base.inter.IBaseParentView;

public interface NewMsgTipContract {

    interface Presenter extends IBaseParentPresenter {
        void getNotificationStatus();

        boolean isNotificationEnabled();

        void showNotificationDialog();

        boolean isCloseNotificationDialog();

        void getSwitchList();

        void updateSwitch(String swithcode, boolean isOpen, String role);
    }

    interface View extends IBaseParentView {
        void setMsgtipStatus(boolean isOpen);

        void updateLeaveMsgTip(boolean isOpen);

        void updateDiscountTip(boolean isOpen);

        void updateCookbookTip(boolean isOpen);

        void updateGrowupTip(boolean isOpen);

        void updateVideoplayTip(boolean isOpen);

        void updateCheckTip(boolean isOpen);
    }

}
