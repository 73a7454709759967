/*
 * Groups the view, presenter and model interfaces for the launch ad screen, and the presenter adds
 * only saveAppStartTime.
 */
package com.bridarex.login.contract;

import com.quatevex.ui.uibase.inter.IBaseView;
import com.quatevex.ui.uibase.model.IBaseModel;
import com.quatevex.ui.uibase.presenter.IPresenter;

/**
 * Description: 启动广告页
 **/
public interface LauncherAdContract {
    interface View extends IBaseView {

    }

    interface Presenter extends IPresenter {
        void saveAppStartTime();
    }

    interface LaunchAdModel extends IBaseModel {
    }
}
