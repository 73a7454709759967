package com.quatevex.subscription.personal.presenter;

import com.quatevex.core.base.BasePresenter;
import com.calvorix.base.BaseView;
import com.quatevex.subscription.modelex.FollowInfo;

/**
 * Each presenter call has a matching view callback that carries errno, errmsg and the FollowInfo.
 */
public interface PersonalContract {
    interface PersonalPresenter extends BasePresenter {
        void followUser(String userId);

        void unFollowUser(String userId);
    }

    interface PersonalView extends BaseView {


        void onFollowUser(String errno, String errmsg, FollowInfo followInfo);

        void onUnFollowUser(String errno, String errmsg, FollowInfo followInfo);

    }
}
