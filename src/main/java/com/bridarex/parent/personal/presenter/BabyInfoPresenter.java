/*
 * Runs the baby profile screen's requests: loading another baby's data, changing sex, birthday and
 * avatar, fetching medal and integral-task info, loading live-and-sign permission, and quitting a
 * class. Profile, medal and task calls go to the BabyInfoModel returned by getModel(). Permission
 * and quit-class calls go to a QuitClassModel that is created on first use and then kept in
 * schoolModel. Every callback first checks isViewDetached(); when that is true it logs an error
 * and returns. Otherwise it casts the attached view to BabyInfoContract.IView and calls the
 * matching success or failure method.
 */
package com.bridarex.parent.personal.presenter;

import com.bridarex.model.RetIntegralTaskInfo;
import com.bridarex.model.Task.ModifyUserBirthdayTask;
import com.bridarex.model.Task.TaskInfo;
import com.bridarex.parent.base.inter.IBaseParentModel;
import com.bridarex.parent.base.presenter.BaseParentPresenter;
import com.bridarex.parent.personal.contract.BabyInfoContract;
import com.bridarex.parent.personal.model.BabyInfoModel;
import com.bridarex.parent.usersystem.bean.BabyInfo;
import com.bridarex.parent.usersystem.bean.MedalLevelInfo;
import com.bridarex.school.bean.LiveAndSignPremissionBean;
import com.bridarex.school.model.QuitClassModel;
import com.quatevex.common.bean.ResultBean2;
import com.quatevex.common.inter.DataCallBack;
import com.quatevex.common.request.ParseTaskListener;
import com.quatevex.common.utils.LogUtil;
import com.quatevex.ui.uibase.model.IBaseModel;

public class BabyInfoPresenter extends BaseParentPresenter implements BabyInfoContract.IPresenter {
    private static final String LOG_TAG = "BabyInfoPresenter";

    /**
     * Stays null until getSchoolModel() is first called. After that, the same instance serves both
     * loadLiveAndSignPermission() and exitBabyClass().
     */
    private QuitClassModel schoolModel;

    /**
     * createParentModel() and createModel() both delegate to createBabyInfoModel(), so overriding that one
     * method swaps the model for both. Each call returns a new instance.
     */
    @Override
    protected IBaseParentModel createParentModel() {
        return createBabyInfoModel();
    }

    @Override
    protected IBaseModel createModel() {
        return createBabyInfoModel();
    }

    /**
     * The getModel() casts to BabyInfoModel in this class depend on this return type, so an
     * override must still return a BabyInfoModel or a subclass of it.
     */
    protected BabyInfoModel createBabyInfoModel() {
        return new BabyInfoModel();
    }
    /**
     * Creates the QuitClassModel on the first call and returns that same instance on later calls.
     * It is not tied to getModel().
     */
    private QuitClassModel getSchoolModel() {
        if (schoolModel == null) {
            schoolModel = new QuitClassModel();
        }
        return schoolModel;
    }

    @Override
    public void loadOtherBabyData(String babyId, String schoolId) {
        // Both ids are logged as given, including when either is null.
        LogUtil.debug(LOG_TAG, " -> : loadOtherBabyData(): babyId = " + babyId + " schoolId = " + schoolId);
        ((BabyInfoModel) getModel()).loadOtherBabyData(babyId, schoolId, new DataCallBack<BabyInfo>() {
            @Override
            public void onSuccess(BabyInfo data) {
                // The reply arrives later through the callback, so the view may already be gone.
                // In that case the data is dropped, and nothing is stored for a later view.
                if (isViewDetached()) {
                    LogUtil.error(LOG_TAG, " -> : onSuccess(): isViewDestroyed() is true");
                    return;
                }

                ((BabyInfoContract.IView) getAttachedView()).loadOtherBabyDataSuccess(data);
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                // Only errorMessage reaches the view. errorCode is not passed on, unlike in
                // getBabyMedalInfo() and getUserIntegralTaskInfo().
                if (isViewDetached()) {
                    LogUtil.error(LOG_TAG, " -> : onError(): isViewDestroyed() is true");
                    return;
                }

                ((BabyInfoContract.IView) getAttachedView()).loadOtherBabyDataFailure(errorMessage);
            }
        });
    }

    @Override
    public void modifyBabySex(String newSex) {
        LogUtil.debug(LOG_TAG, " -> : modifyBabySex(): newSex = " + newSex);
        ((BabyInfoModel) getModel()).modifyBabySex(newSex, new DataCallBack<TaskInfo>() {
            @Override
            public void onSuccess(TaskInfo data) {
                // On success the view gets the TaskInfo that the model returned for the sex
                // change.
                if (isViewDetached()) {
                    LogUtil.error(LOG_TAG, " -> : onSuccess(): isViewDestroyed() is true");
                    return;
                }

                ((BabyInfoContract.IView) getAttachedView()).modifyBabySexSuccess(data);
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                if (isViewDetached()) {
                    LogUtil.error(LOG_TAG, " -> : onError(): isViewDestroyed() is true");
                    return;
                }

                ((BabyInfoContract.IView) getAttachedView()).modifyBabySexFailure(errorMessage);
            }
        });
    }

    @Override
    public void modifyBabyBirchDay(String newBirchDay) {
        LogUtil.debug(LOG_TAG, " -> : modifyBabyBirchDay(): newBirchDay = " + newBirchDay);
        ((BabyInfoModel) getModel()).modifyBabyBirchDay(newBirchDay, new DataCallBack<ModifyUserBirthdayTask>() {
            // The birthday change reports a ModifyUserBirthdayTask, not the TaskInfo used by the
            // sex and avatar changes.
            @Override
            public void onSuccess(ModifyUserBirthdayTask data) {
                if (isViewDetached()) {
                    LogUtil.error(LOG_TAG, " -> : onSuccess(): isViewDestroyed() is true");
                    return;
                }

                ((BabyInfoContract.IView) getAttachedView()).modifyBabyBirchDaySuccess(data);
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                if (isViewDetached()) {
                    LogUtil.error(LOG_TAG, " -> : onError(): isViewDestroyed() is true");
                    return;
                }

                ((BabyInfoContract.IView) getAttachedView()).modifyBabyBirchDayFailure(errorMessage);
            }
        });
    }

    @Override
    public void modifyBabyAvatar(String filePath) {
        LogUtil.debug(LOG_TAG, " -> : modifyBabyAvatar(): filePath = " + filePath);
        ((BabyInfoModel) getModel()).modifyBabyAvatar(filePath, new DataCallBack<TaskInfo>() {
            @Override
            public void onSuccess(TaskInfo data) {
                // These logs come before the detach check, so the avatar result or error is logged
                // even when the view is gone.
                LogUtil.debug(LOG_TAG, " -> : onSuccess(): data = " + data);
                if (isViewDetached()) {
                    LogUtil.error(LOG_TAG, " -> : onSuccess(): isViewDestroyed() is true");
                    return;
                }

                ((BabyInfoContract.IView) getAttachedView()).modifyBabyAvatarSuccess(data);
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                LogUtil.debug(LOG_TAG, " -> : onError(): errorMessage = " + errorMessage);
                if (isViewDetached()) {
                    LogUtil.error(LOG_TAG, " -> : onError(): isViewDestroyed() is true");
                    return;
                }

                ((BabyInfoContract.IView) getAttachedView()).modifyBabyAvatarFailure(errorMessage);
            }
        });
    }

    @Override
    public void loadLiveAndSignPermission() {
        // This request goes through the lazily created school model, not getModel(). The listener
        // is built with the bean class that matches its type parameter.
        getSchoolModel().loadLiveAndSignPremission(new ParseTaskListener<LiveAndSignPremissionBean>(LiveAndSignPremissionBean.class) {
            @Override
            public boolean hasCanceled() {
                // Always answers false, so this listener never reports itself as cancelled.
                return false;
            }

            @Override
            public void onResult(LiveAndSignPremissionBean liveAndSignPremissionBean) {
                // super.onResult() runs before the detach check, so the base listener's handling
                // happens even when the view is gone.
                super.onResult(liveAndSignPremissionBean);
                LogUtil.debug(LOG_TAG, " -> : onTaskSucc(): ");
                if (isViewDetached()) {
                    LogUtil.error(LOG_TAG, " -> : onTaskSucc(): isViewDestroyed() is true");
                    return;
                }
                ((BabyInfoContract.IView) getAttachedView()).loadLiveAndSignPermissionSuccess(liveAndSignPremissionBean);
            }

            @Override
            public void onTaskError(ResultBean2<LiveAndSignPremissionBean> resultBean2) {
                // The base handling runs first. The view then gets only the message text from
                // resultBean2.
                super.onTaskError(resultBean2);
                LogUtil.debug(LOG_TAG, " -> : onTaskError(): ");
                if (isViewDetached()) {
                    LogUtil.error(LOG_TAG, " -> : onTaskError(): isViewDestroyed() is true");
                    return;
                }
                ((BabyInfoContract.IView) getAttachedView()).loadLiveAndSignPermissionFailure(resultBean2.getMsg());
            }
        });
    }

    @Override
    public void exitBabyClass() {
        // Typed as Object because the reply body is not used: success only calls
        // exitBabyClassSuccess() with no argument.
        getSchoolModel().reqQuitClass(new ParseTaskListener<Object>(Object.class) {
            @Override
            public boolean hasCanceled() {
                return false;
            }

            @Override
            public void onResult(Object showTaskBean) {
                super.onResult(showTaskBean);
                LogUtil.debug(LOG_TAG, " -> : onTaskSucc(): ");
                if (isViewDetached()) {
                    LogUtil.error(LOG_TAG, " -> : onTaskSucc(): isViewDestroyed() is true");
                    return;
                }
                ((BabyInfoContract.IView) getAttachedView()).exitBabyClassSuccess();
            }

            @Override
            public void onTaskError(ResultBean2<Object> resultBean2) {
                // Unlike the permission failure, this passes both resultBean2.getCode() and
                // getMsg() to the view.
                super.onTaskError(resultBean2);
                LogUtil.debug(LOG_TAG, " -> : onTaskError(): ");
                if (isViewDetached()) {
                    LogUtil.error(LOG_TAG, " -> : onTaskError(): isViewDestroyed() is true");
                    return;
                }
                ((BabyInfoContract.IView) getAttachedView()).exitBabyClassFailure(resultBean2.getCode(),resultBean2.getMsg());
            }
        });
    }

    @Override
    public void getBabyMedalInfo(String babyId) {
        ((BabyInfoModel) getModel()).getBabyMedalInfo(babyId, new DataCallBack<MedalLevelInfo>() {
            @Override
            public void onSuccess(MedalLevelInfo data) {
                // Medal results follow the same drop-when-detached rule as the profile calls.
                if (isViewDetached()) {
                    LogUtil.error(LOG_TAG, " -> : onSuccess(): isViewDestroyed() is true");
                    return;
                }
                ((BabyInfoContract.IView) getAttachedView()).onBabyMedalInfoSuccess(data);
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                // Both errorCode and errorMessage are passed to the view here.
                if (isViewDetached()) {
                    LogUtil.error(LOG_TAG, " -> : onError(): isViewDestroyed() is true");
                    return;
                }

                ((BabyInfoContract.IView) getAttachedView()).onBabyMedalInfoFailure(errorCode, errorMessage);
            }
        });
    }

    @Override
    public void getUserIntegralTaskInfo(String babyId) {
        ((BabyInfoModel) getModel()).getUserIntegralTaskInfo(babyId, new DataCallBack<RetIntegralTaskInfo>() {
            @Override
            public void onSuccess(RetIntegralTaskInfo data) {
                // The RetIntegralTaskInfo is passed to the view as the model returned it.
                if (isViewDetached()) {
                    LogUtil.error(LOG_TAG, " -> : onSuccess(): isViewDestroyed() is true");
                    return;
                }

                ((BabyInfoContract.IView) getAttachedView()).onUserIntegralTaskInfoSuccess(data);
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                if (isViewDetached()) {
                    LogUtil.error(LOG_TAG, " -> : onError(): isViewDestroyed() is true");
                    return;
                }

                ((BabyInfoContract.IView) getAttachedView()).onUserIntegralTaskInfoFailure(errorCode, errorMessage);
            }
        });
    }
}
