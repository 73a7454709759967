package com.bridarex.utils.Command;

import android.support.annotation.NonNull;

/**
 * Contract between the startup task, the presenter that loads the account data, and the view that
 * shows progress and the result.
 */
public interface ITaskContract {

    /**
     * @注释 任务的启动和停止
     */
    public interface Task {

        void StartTask();

        void StopTask();
    }

    public interface Presenter {

        /**
         * @注释 宝宝相关信息
         */
        void getBabyRelatedInfo();

        /**
         * @注释 获取宝宝列表
         */
        void getBabyInfoList();

        /**
         * @注释 获取家长基本信息
         */
        void getParentBasicsInfo();

        /**
         * @注释 获取学校信息
         * @param schoolId 学校Id , 不能为空
         */
        void getSchoolInfo(@NonNull String schoolId );

        /**
         * @注释 获取系统配置
         */
        void getSystemConfig();

        /**
         * @注释 获取引导页列表
         */
        void getGuideList();
    }

    /**
     * The view ends with one of three outcomes: success, no baby, or an error message.
     */
    public interface View {

        /**
         * @注释 当前进度
         * @param Count 进度
         */
        void taskProcess(int Count);

        /**
         * @注释 任务成功
         */
        void taskSuccess();

        /**
         * @注释 任务无宝宝
         */
        void taskNoBaby();

        /**
         * @注释 任务失败
         */
        void taskError(String error);
    }
}
