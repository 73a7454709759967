/*
 * Contract for warm start, in which only the presenter declares a call: it reports whether a
 * splash ad showed and whether this was the first launch.
 */
package com.bridarex.login.contract;

import com.bridarex.parent.base.inter.IBaseParentModel;
import com.bridarex.parent.base.inter.IBaseParentPresenter;
import com.bridarex.parent.base.inter.IBaseParentView;

public interface HotStartContract {

    interface View extends IBaseParentView {
    }

    interface Presenter extends IBaseParentPresenter {
        /**
         * 提交热启动结果
         */
        void statisticalLaunch(boolean showSplashAdv, boolean isFirst);
    }

    interface LaunchModel extends IBaseParentModel {

    }
}
