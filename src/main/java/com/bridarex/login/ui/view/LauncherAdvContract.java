/*
 * Groups the view, model and presenter roles for the launch ad: the presenter loads by caller
 * class name, the model fetches through a DataCallBack, and the view receives the ad with its
 * platform.
 */
package com.bridarex.login.ui.view;

import android.support.annotation.NonNull;

import com.bridarex.parent.base.inter.IBaseParentModel;
import com.bridarex.parent.base.inter.IBaseParentPresenter;
import com.quatevex.common.inter.DataCallBack;
import com.quatevex.szyad.bean.AdvBean;

public interface LauncherAdvContract {

    interface View {
        /**
         * The platform string is passed along with the ad; LauncherAdvView uses it to choose how
         * the ad is dispatched and shown.
         */
        void setAdData(AdvBean adData, String platform);
    }

    interface LaunchModel extends IBaseParentModel{
        void getAdData(@NonNull DataCallBack netResponseCallback);
    }

    interface Presenter extends IBaseParentPresenter {
        void getLauncherAdData(String className);
    }
}
