package com.bridarex.base.presenter;

import com.bridarex.model.Task.LoginEveryDaysTask;
import com.calvorix.base.BaseView;

public interface BaseContract {
    interface View extends BaseView{
        /**
         * 炫彩提醒接口-每日登录
         * @param taskNo 任务编号
         * @param patternType 皮肤套路
         * @param res 每日登录任务数据
         */
        void onLoginEveryDays(String taskNo, String patternType, LoginEveryDaysTask res);
    }
}
