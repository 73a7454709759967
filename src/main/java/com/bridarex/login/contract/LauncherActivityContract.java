/*
 * Contract for app startup loading: the presenter prepares data, start time, global parameters and
 * version updates, while the model sends version details asynchronously to a callback.
 */
package com.bridarex.login.contract;

import android.support.annotation.NonNull;

import com.bridarex.parent.base.inter.IBaseParentModel;
import com.bridarex.parent.base.inter.IBaseParentPresenter;
import com.bridarex.parent.base.inter.IBaseParentView;
import com.quatevex.common.inter.DataCallBack;

/**
 * app开启数据加载
 *
 */
public interface LauncherActivityContract {

    interface View extends IBaseParentView {

    }

    interface Presenter extends IBaseParentPresenter {
        /**
         * 启动app加载所需数据
         */
        void initAppData();


        void getFindTabTitle();

        /**
         * 保存app启动时间
         */
        void saveAppStartTime();

        /**
         * 初始化全局变量
         */
        void initGlobalParams();

        /**
         * 更新app版本
         */
        void updateAppVersion();
    }

    /**
     * The model posts the name, size, version, date, url and description of a version update and
     * reports the outcome through the non-null callback.
     */
    interface LaunchModel extends IBaseParentModel {

        /**
         * 更新app版本
         */
        void updateAppVersion(String name, String size, String version, String date,
                              String url, String describe, @NonNull DataCallBack resultDataCallBack);

    }
}
