/*
 * Defines the roles for a user's home page: loading their profile with a format string, and
 * following or unfollowing them.
 */
package com.bridarex.parent.personal.contract;

import com.bridarex.parent.base.inter.IBaseParentModel;
import com.bridarex.parent.base.inter.IBaseParentPresenter;
import com.bridarex.parent.base.inter.IBaseParentView;
import com.bridarex.parent.personal.bean.UserProfileBean;
import com.quatevex.common.inter.DataCallBack;

public interface PersonalHomePageContract {

    interface View extends IBaseParentView {
        /**
         * The type given to onFollowUser comes back in both the success and the failure result, so
         * the view can tell which action finished.
         */
        void onFollowUserSuccess(int type, String userId);

        void onFollowUserFailure(int code, int type, String msg);

        void onUserProfileSuccess(UserProfileBean bean);

        void onUserProfileFailure(int code, String msg);
    }

    interface Presenter extends IBaseParentPresenter {
        void onFollowUser(int type, String userId,int position);

        void getUserProfile(String userId, String userForMatString);
    }

    interface Model extends IBaseParentModel {
        /**
         * The model names the user target and returns a UserProfileBean.
         */
        void getUserProfile(String target, String userForMatString, DataCallBack<UserProfileBean> callBack);
    }
}
