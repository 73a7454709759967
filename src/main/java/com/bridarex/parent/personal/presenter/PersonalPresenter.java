/*
 * Serves a screen that lists a user's fans and the users they follow, and lets the user follow or
 * unfollow people from those lists. List pages are fetched through PersonalFansModel with the
 * caller's page index and size. Follow actions use the UserFollowModel held in followModel. Every
 * result goes to the attached view cast to PersonalContract.ViewFollowList, so the view given to
 * this presenter must implement that interface or the cast throws.
 */
package com.bridarex.parent.personal.presenter;

import com.bridarex.parent.base.inter.IBaseParentModel;
import com.bridarex.parent.base.presenter.BaseParentPresenter;
import com.bridarex.parent.common.model.UserFollowModel;
import com.bridarex.parent.personal.bean.FanBean;
import com.bridarex.parent.personal.contract.PersonalContract;
import com.bridarex.parent.personal.model.PersonalFansModel;
import com.quatevex.common.inter.DataCallBack;
import com.quatevex.ui.uibase.model.IBaseModel;

import java.util.List;

public class PersonalPresenter extends BaseParentPresenter<PersonalContract.ViewFollow, IBaseParentModel> implements PersonalContract.Presenter {


    /**
     * Assigned only in newModel, so followUser and unFollowUser depend on the model having been
     * created first.
     */
    private UserFollowModel followModel;


    @Override
    protected IBaseParentModel createParentModel() {
        return newModel();
    }

    @Override
    protected IBaseModel createModel() {
        return newModel();
    }
    /**
     * pageIndex and pageSize go straight to the model. No page state is kept here, so the caller
     * tracks which page comes next.
     */
    @Override
    public void getFansList(String userId, int pageIndex, int pageSize) {
        ((PersonalFansModel) getModel()).getUserFansList(userId, pageIndex, pageSize, new DataCallBack<List<FanBean>>() {
            @Override
            public void onSuccess(List<FanBean> fanBeanList) {
                onFansLoaded(fanBeanList);
            }

            public void onFansLoaded(List<FanBean> fanBeanList) {
                if (!isViewDetached()) {
                    ((PersonalContract.ViewFollowList) getAttachedView()).onGetNewFansListSuccess(fanBeanList);
                }
            }

            // Fans and follow lists both report failures through the same onGetNewListFail, so the
            // callback alone does not say which list failed.
            @Override
            public void onError(int errorCode, String errorMessage) {
                if (!isViewDetached()) {
                    ((PersonalContract.ViewFollowList) getAttachedView()).onGetNewListFail(errorCode, errorMessage);
                }
            }
        });

    }

    @Override
    public void getUserFollowList(String userId, int pageIndex, int pageSize) {
        ((PersonalFansModel) getModel()).getUserFollowList(userId, pageIndex, pageSize, new DataCallBack<List<FanBean>>() {
            @Override
            public void onSuccess(List<FanBean> fanBeanList) {
                onFollowListLoaded(fanBeanList);
            }

            // The list reaches the view as received, null included.
            public void onFollowListLoaded(List<FanBean> fanBeanList) {
                if (!isViewDetached()) {
                    ((PersonalContract.ViewFollowList) getAttachedView()).onGetNewFollowListSuccess(fanBeanList);
                }
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                if (!isViewDetached()) {
                    ((PersonalContract.ViewFollowList) getAttachedView()).onGetNewListFail(errorCode, errorMessage);
                }
            }
        });
    }

    /**
     * userId is final so the callback can hand it back to onFollowSuccess. from is passed to the
     * model unchanged.
     */
    @Override
    public void followUser(final String userId, int from) {
        followModel.followUser(userId, from, new DataCallBack() {
            @Override
            public void onSuccess(Object object) {
                if (!isViewDetached()) {
                    ((PersonalContract.ViewFollowList) getAttachedView()).onFollowSuccess(userId);
                }
            }

            // Follow and unfollow failures share onFollowOrUnFollowFail, which gets only the error
            // code and message, not the user id.
            @Override
            public void onError(int errorCode, String errorMessage) {
                if (!isViewDetached()) {
                    ((PersonalContract.ViewFollowList) getAttachedView()).onFollowOrUnFollowFail(errorCode, errorMessage);
                }
            }
        });
    }

    /**
     * Mirrors followUser, but success is reported through onUnFollowSuccess with the same user id.
     */
    @Override
    public void unFollowUser(final String userId, int from) {
        followModel.unfollowUser(userId, from, new DataCallBack() {
            @Override
            public void onSuccess(Object object) {
                if (!isViewDetached()) {
                    ((PersonalContract.ViewFollowList) getAttachedView()).onUnFollowSuccess(userId);
                }
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                if (!isViewDetached()) {
                    ((PersonalContract.ViewFollowList) getAttachedView()).onFollowOrUnFollowFail(errorCode, errorMessage);
                }
            }
        });

    }
    /**
     * Also replaces followModel on every call. createParentModel and createModel both call this method.
     */
    protected PersonalFansModel newModel() {
        followModel = new UserFollowModel();
        return new PersonalFansModel();
    }

}
