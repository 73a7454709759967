/*
 * Declares the presenter and view contract for BaseActivity; the view side adds one callback,
 * which receives the server code, the message and a LoginEveryDaysTask.
 */
package com.quatevex.subscription.base.presenter;

import com.quatevex.core.base.BasePresenter;
import com.calvorix.base.BaseView;
import com.quatevex.subscription.model.Task.LoginEveryDaysTask;

public interface BaseContract {

    interface Presenter extends BasePresenter {
    }

    interface View extends BaseView {
        /**
         * 登录任务返回
         */
        void onLoginEveryDays(String code, String message, LoginEveryDaysTask result);
    }
}
