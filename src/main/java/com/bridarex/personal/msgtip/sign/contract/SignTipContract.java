/*
 * Declares the view and presenter pair for the sign-in and sign-out tip screen: the presenter
 * loads and changes switches, and the view receives each toggle's on/off state.
 */
package com.bridarex.personal.msgtip.sign.contract;

import com.bridarex.parent.base.inter.IBaseParentPresenter;
import com.bridarex.parent.base.inter.IBaseParentView;

public interface SignTipContract {
    interface View extends IBaseParentView {
        void updateSigninTip(boolean isOn);

        void updateSignoutTip(boolean isOn);
    }

    interface Presenter extends IBaseParentPresenter {
        void getSwitchList();

        void updateSwitch(String switchCode, boolean isOn, String params);
    }
}
