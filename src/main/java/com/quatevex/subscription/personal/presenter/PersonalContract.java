/*
 * Presenter and view interfaces for the personal pages: follow and unfollow, own and other users'
 * index pages, fan and follow lists, settings and favourites. The views are split, so a settings
 * screen implements only SettingView, while PersonalView requires the two follow callbacks and
 * leaves the page callbacks optional.
 */
package com.quatevex.subscription.personal.presenter;

import com.quatevex.core.base.BasePresenter;
import com.calvorix.base.BaseView;
import com.bridarex.modelex.FansList;
import com.quatevex.subscription.model.PersonalInfo;
import com.quatevex.subscription.model.PersonalSetting;
import com.quatevex.subscription.model.UserIndexInfo;
import com.quatevex.subscription.modelex.FollowInfo;

/**
 * Each presenter call has a matching view callback that carries errno, errmsg and the answer.
 */
public interface PersonalContract {
    interface PersonalPresenter extends BasePresenter {
        void followUser(String userId);

        void unFollowUser(String userId);

        void getPersonalIndex();

        void getUserIndex(String userId);

        /**
         * The view callbacks report an int page, not this boolean.
         */
        void getUserFansList(String userId, boolean isRefresh);

        void getUserFollowList(String userId, boolean isRefresh);

        void userSetting(String settings);

        void getMineFavouritesList(String lastId);
    }

    interface PersonalView extends BaseView {


        /**
         * This and onUnFollowUser have no default body, so every PersonalView must implement both,
         * unlike the page callbacks below.
         */
        void onFollowUser(String errno, String errmsg, FollowInfo followInfo);

        void onUnFollowUser(String errno, String errmsg, FollowInfo followInfo);

        /* The page callbacks; views that show no such page leave them. */
        default void onPersonalIndex(String errno, String errmsg, PersonalInfo personalInfo) {
        }

        default void onUserIndex(String errno, String errmsg, UserIndexInfo userIndexInfo) {
        }

        default void onUserFansList(String errno, String errmsg, int page, FansList fansList) {
        }

        default void onUserFollowList(String errno, String errmsg, int page, FansList fansList) {
        }
    }

    interface SettingView extends BaseView {
        void onUserSetting(String errno, String errmsg, PersonalSetting personalSetting);
    }
}
