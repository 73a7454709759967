/*
 * Loads a user's profile for a personal home page and follows or unfollows that user, passing each
 * result to the attached view. Profile requests go through the page model built by newModel.
 * Follow requests go through a separate UserFollowModel. Every callback logs first, then returns
 * without touching the view once it has detached.
 */
package com.bridarex.parent.personal.presenter;

import com.bridarex.parent.base.inter.IBaseParentModel;
import com.bridarex.parent.base.presenter.BaseParentPresenter;
import com.bridarex.parent.common.model.UserFollowModel;
import com.bridarex.parent.personal.bean.UserProfileBean;
import com.bridarex.parent.personal.contract.PersonalHomePageContract;
import com.bridarex.parent.personal.model.PersonalHomePageModel;
import com.quatevex.common.inter.DataCallBack;
import com.quatevex.common.utils.LogUtil;
import com.quatevex.ui.uibase.model.IBaseModel;

public class PersonalHomePagePresenter extends BaseParentPresenter<PersonalHomePageContract.View, IBaseParentModel> implements PersonalHomePageContract.Presenter {

    private static final String TAG = "PersonalHomePagePresenter";

    /**
     * Created on the first follow or unfollow through getFollowModel, not together with the page model.
     */
    private UserFollowModel mFollowModel;

    @Override
    protected IBaseParentModel createParentModel() {
        return newModel();
    }

    @Override
    protected IBaseModel createModel() {
        return newModel();
    }


    /**
     * Both factory methods call this. The follow model is not made here.
     */
    protected PersonalHomePageModel newModel() {
        return new PersonalHomePageModel();
    }

    /**
     * Later calls return the same instance, so every follow and unfollow on this presenter goes
     * through one model.
     */
    private UserFollowModel getFollowModel() {
        if (mFollowModel == null) {
            LogUtil.debug("PersonalHomePagePresenter", " -> : getFollowModel(): mFollowModel == null");
            mFollowModel = new UserFollowModel();
        }
        return mFollowModel;
    }

    @Override
    public void getUserProfile(String jid, String serverUserId) {
        ((PersonalHomePageModel) getModel()).getUserProfile(jid, serverUserId, new DataCallBack<UserProfileBean>() {
            @Override
            public void onSuccess(UserProfileBean userProfileBean) {
                onUserProfileLoaded(userProfileBean);
            }

            public void onUserProfileLoaded(UserProfileBean userProfileBean) {
                LogUtil.debug("PersonalHomePagePresenter", " -> : onSuccess(): ");
                if (isViewDetached()) {
                    LogUtil.error("PersonalHomePagePresenter", " -> : onError(): isViewDestroyed() is true ");
                    return;
                }
                getAttachedView().onUserProfileSuccess(userProfileBean);

            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                LogUtil.debug("PersonalHomePagePresenter", " -> : onError(): ");
                if (isViewDetached()) {
                    LogUtil.error("PersonalHomePagePresenter", " -> : onError(): isViewDestroyed() is true ");
                    return;
                }
                getAttachedView().onUserProfileFailure(errorCode, errorMessage);
            }
        });
    }

    /**
     * @param code 295 关注，296 取消关注
     */
    @Override
    public void onFollowUser(int code, String serverUserId, int from) {
        // Any code other than 295 or 296 is ignored: no request is made and the view gets no
        // callback.
        if (code == 295) {
            follow(code, serverUserId, from);
        } else if (code == 296) {
            unfollow(code, serverUserId, from);
        }
    }

    private void follow(int code, String serverUserId, int from) {
        // code and serverUserId are captured so the success callback can tell the view which
        // action finished and for which user.
        this.getFollowModel().followUser(serverUserId, from, new DataCallBack() {
            @Override
            public void onSuccess(Object object) {
                LogUtil.debug("PersonalHomePagePresenter", " -> : onSuccess(): ");
                if (isViewDetached()) {
                    LogUtil.error("PersonalHomePagePresenter", " -> : onError(): isViewDestroyed() is true ");
                    return;
                }
                getAttachedView().onFollowUserSuccess(code, serverUserId);
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                // The error is logged with its code and message before the detached check, so it
                // is recorded even after the view is gone.
                LogUtil.debug("PersonalHomePagePresenter", " -> : onError(): errorCode = " + errorCode + "errorMessage = " + errorMessage);
                if (isViewDetached()) {
                    LogUtil.error("PersonalHomePagePresenter", " -> : onError(): isViewDestroyed() is true ");
                    return;
                }
                // The failure carries the original action code (295 here) together with the
                // server's error code and message.
                getAttachedView().onFollowUserFailure(code, errorCode, errorMessage);
            }
        });
    }

    private void unfollow(int code, String serverUserId, int from) {
        // Reports through the same onFollowUserSuccess as follow. The code, 296 here, is what
        // tells the two apart.
        this.getFollowModel().unfollowUser(serverUserId, from, new DataCallBack() {
            @Override
            public void onSuccess(Object object) {
                LogUtil.debug("PersonalHomePagePresenter", " -> : onSuccess(): ");
                if (isViewDetached()) {
                    LogUtil.error("PersonalHomePagePresenter", " -> : onError(): isViewDestroyed() is true ");
                    return;
                }
                getAttachedView().onFollowUserSuccess(code, serverUserId);
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                LogUtil.debug("PersonalHomePagePresenter", " -> : onError(): errorCode = " + errorCode + "errorMessage = " + errorMessage);
                if (isViewDetached()) {
                    LogUtil.error("PersonalHomePagePresenter", " -> : onError(): isViewDestroyed() is true ");
                    return;
                }
                // The failure passes 296 as the action code, so the view can tell a failed
                // unfollow from a failed follow.
                getAttachedView().onFollowUserFailure(code, errorCode, errorMessage);
            }
        });
    }


}
