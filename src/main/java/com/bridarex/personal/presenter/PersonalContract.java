/*
 * Declares the presenter and view interfaces for the personal-profile screens. The presenter
 * issues requests by user id. Each view callback receives a result code, a message and the result
 * object, and list callbacks also carry the page number. Results are split across three view
 * types.
 */
package com.bridarex.personal.presenter;

import com.bridarex.model.PersonalInfo;
import com.bridarex.model.PersonalSetting;
import com.bridarex.model.UserIndexInfo;
import com.bridarex.modelex.FansList;
import com.bridarex.modelex.FollowInfo;
import com.bridarex.personal.model.MineFavouritesList;
import com.calvorix.base.BasePresenter;
import com.calvorix.base.BaseView;

public interface PersonalContract {

    interface PersonalView extends BaseView {

        void onPersonalIndex(String code, String message, PersonalInfo personalInfo);

        void onUserIndex(String code, String message, UserIndexInfo userIndexInfo);

        /**
         * Page is the page number this result belongs to. It is passed back on failure as well.
         */
        void onUserFansList(String code, String message, int page, FansList userFansList);

        void onUserFollowList(String code, String message, int page, FansList userFansList);

        void onFollowUser(String code, String message, FollowInfo followInfo);

        void onUnFollowUser(String code, String message, FollowInfo followInfo);

    }

    interface SettingView extends BaseView {
        /**
         * Receives the result of PersonalPresenter.userSetting, which has no callback on
         * PersonalView.
         */
        void onUserSetting(String code, String message, PersonalSetting personalSetting);

    }

    interface PersonalPresenter extends BasePresenter {

        void getPersonalIndex();

        void getUserIndex(String userId);

        void getUserFansList(String userId, boolean isRefresh);

        void getUserFollowList(String userId, boolean isRefresh);

        void followUser(String userId);

        void unFollowUser(String userId);

        void userSetting(String userId);

        /**
         * Its result is delivered through MineFavouritesView, not PersonalView.
         */
        void getMineFavouritesList(String userId);
    }

    interface MineFavouritesView extends BaseView {

        void onMineFavouritesList(String code, String message, MineFavouritesList userFansList);

    }

}
