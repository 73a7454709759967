/*
 * Defines the view, presenter and model roles for the baby info screen: changing avatar, sex and
 * birthday, loading another baby's data, live and sign-in permission, growth-value task info,
 * medal info, and leaving a class. The presenter takes each request, and the model answers through
 * a DataCallBack typed to its result. Every view result comes as a pair of success and failure
 * methods. The presenter's live-and-sign permission and leave-class calls have no model method in
 * this contract.
 */
package com.bridarex.parent.personal.contract;

import com.bridarex.model.RetIntegralTaskInfo;
import com.bridarex.model.Task.ModifyUserBirthdayTask;
import com.bridarex.model.Task.TaskInfo;
import com.bridarex.parent.base.inter.IBaseParentModel;
import com.bridarex.parent.base.inter.IBaseParentPresenter;
import com.bridarex.parent.base.inter.IBaseParentView;
import com.bridarex.parent.usersystem.bean.BabyInfo;
import com.bridarex.parent.usersystem.bean.MedalLevelInfo;
import com.bridarex.school.bean.LiveAndSignPremissionBean;
import com.quatevex.common.inter.DataCallBack;

public interface BabyInfoContract {

    /**
     * Failure callbacks take two shapes: the change and load failures receive only a message,
     * while the task-info, medal and leave-class failures also receive an int code.
     */
    interface IView extends IBaseParentView {
        void modifyBabyAvatarSuccess(TaskInfo taskInfo);

        void modifyBabyAvatarFailure(String msg);

        void modifyBabySexSuccess(TaskInfo taskInfo);

        void modifyBabySexFailure(String msg);

        /**
         * A birthday change returns a ModifyUserBirthdayTask, while avatar and sex changes return
         * a plain TaskInfo.
         */
        void modifyBabyBirchDaySuccess(ModifyUserBirthdayTask task);

        void modifyBabyBirchDayFailure(String msg);

        void loadOtherBabyDataSuccess(BabyInfo babyInfo);

        void loadOtherBabyDataFailure(String msg);

        void loadLiveAndSignPermissionSuccess(LiveAndSignPremissionBean bean);

        void loadLiveAndSignPermissionFailure(String msg);

        void onUserIntegralTaskInfoFailure(int errorCode, String message);

        void onUserIntegralTaskInfoSuccess(RetIntegralTaskInfo taskInfoInfo);

        void onBabyMedalInfoSuccess(MedalLevelInfo medalLevelInfo);

        void onBabyMedalInfoFailure(int code, String msg);

        void exitBabyClassSuccess();

        void exitBabyClassFailure(int code, String msg);
    }


    interface IPresenter extends IBaseParentPresenter {
        void modifyBabyAvatar(String key);

        void modifyBabySex(String sex);

        void modifyBabyBirchDay(String time);

        void loadOtherBabyData(String babyId, String userId);

        void loadLiveAndSignPermission();

        /**
         * 宝宝成长值和排行
         */
        void getUserIntegralTaskInfo(String operateType);

        /**
         * The parameter is named appId here but operateType on the model's method of the same
         * name.
         */
        void getBabyMedalInfo(String appId);

        void exitBabyClass();
    }

    /**
     * The model declares no method for live-and-sign permission or for leaving a class.
     */
    interface IModel extends IBaseParentModel {
        void modifyBabyAvatar(String key, DataCallBack<TaskInfo> callBack);

        void modifyBabySex(String sex, DataCallBack<TaskInfo> callBack);

        void modifyBabyBirchDay(String time, DataCallBack<ModifyUserBirthdayTask> callBack);

        void loadOtherBabyData(String babyId, String userId, DataCallBack<BabyInfo> callBack);

        void getUserIntegralTaskInfo(String operateType, DataCallBack<RetIntegralTaskInfo> callBack);

        void getBabyMedalInfo(String operateType, DataCallBack<MedalLevelInfo> callBack);
    }
}
