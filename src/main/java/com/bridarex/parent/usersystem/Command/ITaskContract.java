/*
 * Groups the contracts for the loading sequence: Presenter names fetch operations matching the
 * chain steps, Task is what callers start and stop, and View receives the outcome.
 */
package com.bridarex.parent.usersystem.Command;

import android.support.annotation.NonNull;

public interface ITaskContract {


    interface Presenter{

        /**
         * 获取宝贝信息
         */
        void getBabyInfoList();

        /**
         * 获取宝贝的相关信息
         */
        void getBabyRelatedInfo();

        /**
         * 获取家长的信息
         */
        void getParentBasicsInfo();



        /**
         * 获取学校信息
         */
        void getSchoolInfo(@NonNull String schoolId);



        /**
         * 获取系统配置文件
         */
        void getSystemConfig();


        /**
         * 加载Guide列表
         */
        void getGuideList();


    }

    interface Task{
        void startTask();
        void stopTask();

    }

    /**
     * Implemented inline in TaskFactory, where taskProcess carries a progress value and taskError
     * a message text.
     */
    interface View{
        void taskSuccess();
        void taskError(String error);
        void taskProcess(int process);

    }



}
