/*
 * Sends parenting-article and user-profile requests through a ParentingNetWork and hands each
 * decoded result to the view registered for that kind of request. Four optional views are attached
 * by setters after construction, and each request method passes its ids straight to the network
 * layer with an HttpBack and the activity. When a response arrives, the callback wraps it in a
 * ResultHelper and reports the code and message, plus the decoded body for profile and dynamic
 * requests. Item click forwarding is inherited from ParentingActicleClickImpl.
 */
package com.quatevex.subscription.personal.presenter;

import com.calvorix.base.XActivity;
import com.calvorix.http.HttpBack;
import com.calvorix.http.HttpResultModel;
import com.quatevex.subscription.http.ObjResponse;
import com.quatevex.subscription.http.OkResponse;
import com.quatevex.subscription.http.ParentingNetWork;
import com.quatevex.subscription.http.ParentingProtocolContract;
import com.quatevex.subscription.http.ResultHelper;
import com.quatevex.subscription.personal.model.UserDynamicBody;
import com.quatevex.subscription.personal.model.UserProfileBody;

public class ParentingPresenter extends ParentingActicleClickImpl implements ParentingContract.IPresenter {
    private final XActivity mXActivity;

    private ParentingContract.DeleteArticleView mDeleteArticleView;
    private ParentingContract.PushExcellentArticleView mPushExcellentArticleView;
    private ParentingContract.PersonalHomepageView mPersonalHomepageView;
    private ParentingContract.UserDynamicView mUserDynamicView;

    /**
     * Assigned a new ParentingNetWork in the constructor and final, so it is non-null for every
     * request below.
     */
    private final ParentingProtocolContract.IParentingNetWork parentingNetWork;

    public ParentingPresenter(XActivity activity) {
        this.mXActivity = activity;
        this.parentingNetWork = new ParentingNetWork();
    }

    /**
     * Setters may be called at any time. A view left null causes the matching response to be
     * ignored.
     */
    public void setDeleteArticleView(ParentingContract.DeleteArticleView deleteArticleView) {
        this.mDeleteArticleView = deleteArticleView;
    }

    public void setPushExcellentArticleView(ParentingContract.PushExcellentArticleView pushExcellentArticleView) {
        this.mPushExcellentArticleView = pushExcellentArticleView;
    }

    public void setPersonalHomepageView(ParentingContract.PersonalHomepageView personalHomepageView) {
        this.mPersonalHomepageView = personalHomepageView;
    }

    public void setUserDynamicView(ParentingContract.UserDynamicView dynamicView) {
        mUserDynamicView = dynamicView;
    }

    @Override
    public void start() {

    }

    @Override
    public void deleteArticleInfo(String modifyId) {
        if (parentingNetWork != null) {
            parentingNetWork.deleteArticleInfo(modifyId, new HttpBack<OkResponse>(new OkResponse()) {
                @Override
                public void onResponse(HttpResultModel<OkResponse> result) {
                    // ResultHelper wraps the raw result, and the delete view receives only the
                    // code and message read from its OkResponse.
                    ResultHelper resultHelper = new ResultHelper(result);
                    // The view field is read when the response arrives, not when the request is
                    // sent, so a view set or cleared while the request is in flight decides
                    // whether the result is delivered.
                    if (mDeleteArticleView != null) {
                        mDeleteArticleView.onDeleteArticleInfo(resultHelper.getOkResponse().mCode, resultHelper.getOkResponse().msg);
                    }
                }
            }, mXActivity);
        }
    }

    @Override
    public void pushExcellentArticleInfo(String modifyId) {
        if (parentingNetWork != null) {
            parentingNetWork.pushExcellentArticleInfo(modifyId, new HttpBack<OkResponse>(new OkResponse()) {
                @Override
                public void onResponse(HttpResultModel<OkResponse> result) {
                    // Same handling as delete, reporting to the push-excellent view instead.
                    ResultHelper resultHelper = new ResultHelper(result);
                    if (mPushExcellentArticleView != null) {
                        mPushExcellentArticleView.onPushExcellentArticleInfo(resultHelper.getOkResponse().mCode, resultHelper.getOkResponse().msg);
                    }
                }
            }, mXActivity);
        }
    }

    @Override
    public void getUserProfile(String secretUid) {
        if (parentingNetWork != null) {
            // The ObjResponse is built from UserProfileBody.class so the body can be decoded into
            // that type. It is created as a raw type, so the generic argument is not checked at
            // this point.
            parentingNetWork.getUserProfile(secretUid, new HttpBack<ObjResponse<UserProfileBody>>(new ObjResponse(UserProfileBody.class)) {
                @Override
                public void onResponse(HttpResultModel<ObjResponse<UserProfileBody>> result) {
                    ResultHelper resultHelper = new ResultHelper(result);
                    if (mPersonalHomepageView != null) {
                        // The decoded body is passed along with the code and message from the same
                        // response. It is not checked for null here, so a response without a body
                        // still reaches the view.
                        UserProfileBody userProfileBody = resultHelper.getObj();
                        mPersonalHomepageView.onUserProfile(resultHelper.getObjResponse().mCode, resultHelper.getObjResponse().msg, userProfileBody);
                    }
                }
            }, mXActivity);
        }
    }

    @Override
    public void getUserDynamicOrArticle(String secretUid, String type, String modifyId) {
        if (parentingNetWork != null) {
            // secretUid, type and modifyId go to the network layer unchanged, and the body is
            // decoded as UserDynamicBody.
            parentingNetWork.getUserDynamicOrArticle(secretUid, type, modifyId, new HttpBack<ObjResponse<UserDynamicBody>>(new ObjResponse(UserDynamicBody.class)) {
                @Override
                public void onResponse(HttpResultModel<ObjResponse<UserDynamicBody>> result) {
                    ResultHelper resultHelper = new ResultHelper(result);
                    if (mUserDynamicView != null) {
                        UserDynamicBody userDynamicBody = resultHelper.getObj();
                        mUserDynamicView.onUserDynamicOrArticle(resultHelper.getObjResponse().mCode, resultHelper.getObjResponse().msg, userDynamicBody);
                    }
                }
            }, mXActivity);
        }
    }
}
