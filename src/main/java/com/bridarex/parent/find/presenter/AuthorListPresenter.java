/*
 * Presents a paged author list and follow or unfollow actions to an AuthorListContract view.
 * loadAuthorList asks an AuthorListModel for the page held in the public page counter. A refresh
 * resets that counter, and each success advances it by one. Follow calls go to a UserFollowModel
 * that is built on first use. Every callback first checks that the view is still attached and does
 * nothing otherwise, so replies arriving after the view is gone are dropped.
 */
package com.bridarex.parent.find.presenter;

import com.bridarex.parent.base.inter.IBaseParentModel;
import com.bridarex.parent.base.presenter.BaseParentPresenter;
import com.bridarex.parent.common.model.UserFollowModel;
import com.bridarex.parent.find.bean.AuthorBean;
import com.bridarex.parent.find.contract.AuthorListContract;
import com.bridarex.parent.find.model.AuthorListModel;
import com.quatevex.common.inter.DataCallBack;
import com.quatevex.common.utils.LogUtil;
import com.quatevex.ui.uibase.model.IBaseModel;

import java.util.List;

public class AuthorListPresenter extends BaseParentPresenter implements AuthorListContract.IAuthorListPresenter{
    private final static String TAG = "AuthorListPresenter";
    private UserFollowModel followModel;

    /**
     * Next page to request. It starts at 0, is set back to 0 by a refresh, and is raised only in
     * the success callback while a view is attached.
     */
    public int page = 0;

    @Override
    protected IBaseParentModel createParentModel() {
        return newModel();
    }

    @Override
    protected IBaseModel createModel() {
        return newModel();
    }

    /**
     * Both createParentModel and createModel call this, so each receives its own new
     * AuthorListModel.
     */
    protected AuthorListModel newModel() {
        return new AuthorListModel();
    }

    private UserFollowModel getFollowModel() {
        // Built on first use and then reused by both the follow and the unfollow paths.
        if (null == followModel) {
            LogUtil.debug(TAG,"  getFollowModel(): mFollowModel == null");
            followModel = new UserFollowModel();
        }
        return followModel;
    }

    @Override
    public void loadAuthorList(String keyword, final boolean isRefresh) {
        if(isRefresh){
            page = 0;
        }
        // Relies on getModel() returning the AuthorListModel built by newModel; the cast fails
        // on any other model.
        AuthorListModel model = (AuthorListModel)getModel();
        model.loadAuthorList(page,keyword, new DataCallBack<List<AuthorBean>>() {
            @Override
            public void onSuccess(List<AuthorBean> authorBeans) {
                if (!isViewDetached()) {
                    LogUtil.debug(TAG," onSuccess(): ");
                    // Raised even when the returned page is empty. Example: a refresh requests
                    // page 0, success sets page to 1, and the next non-refresh load asks for page
                    // 1.
                    page = page + 1;
                    int count = 0;
                    // A null list counts as zero items, so the view's second argument is true only
                    // for a list with at least one element.
                    if(authorBeans != null) {
                        count = authorBeans.size();
                    }
                    ((AuthorListContract.IAuthorListView)getAttachedView()).onGetAuthorListSuccess(authorBeans,count>0,isRefresh);
                }
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                if (!isViewDetached()) {
                    LogUtil.debug(TAG," onError(): errorCode = " + errorCode + "errorMessage = " + errorMessage);
                    ((AuthorListContract.IAuthorListView)getAttachedView()).onGetAuthorListFail(errorCode,errorMessage);
                }
            }
        });

    }

    @Override
    public void onFollowUser(int followStatus, String user_id, int mCurrentStatus) {
        // Status 295 routes to followAuthor and 296 to unfollowAuthor, and any other value does
        // nothing. Both paths hand 3 to the model as its status value.
        if (followStatus == 295) {
            followAuthor(followStatus, user_id, 3);
        } else if (followStatus == 296) {
            unfollowAuthor(followStatus, user_id, 3);
        }
    }

    private void unfollowAuthor( final int followStatus, final String user_id, int mCurrentStatus) {
        // followStatus and user_id are final so the callbacks can hand them to the view unchanged
        // on success or failure.
        getFollowModel().unfollowUser(user_id, mCurrentStatus, new DataCallBack<Object>() {

            @Override
            public void onSuccess(Object obj) {
                if (!isViewDetached()) {
                    LogUtil.debug(TAG," onSuccess(): ");
                    ((AuthorListContract.IAuthorListView) getAttachedView()).onFollowUserSuccess(followStatus, user_id);
                }
            }

            @Override
            public void onError(int status, String msg) {
                if (!isViewDetached()) {
                    LogUtil.debug(TAG,"  onError(): errorCode = " + status + "errorMessage = " + msg);
                    ((AuthorListContract.IAuthorListView)getAttachedView()).onFollowUserFailure(followStatus, status, msg);
                }

            }
        });
    }

    private void followAuthor( final int followStatus, final String user_id, int mCurrentStatus) {

        getFollowModel().followUser(user_id, mCurrentStatus, new DataCallBack<Object>() {
            @Override
            public void onSuccess(Object obj) {
                if (!isViewDetached()) {
                    LogUtil.debug(TAG,"  onSuccess(): ");
                    ((AuthorListContract.IAuthorListView) getAttachedView()).onFollowUserSuccess(followStatus, user_id);
                }

            }

            @Override
            public void onError(int status, String msg) {
                if (!isViewDetached()) {
                    LogUtil.debug(TAG," onError(): errorCode = " + status + "errorMessage = " + msg);
                    ((AuthorListContract.IAuthorListView)getAttachedView()).onFollowUserFailure(followStatus, status, msg);
                }
            }
        });
    }


}
