/*
 * Callback contract for personal-profile requests. Each delegate method receives an error code, a
 * message and the parsed result for one request kind: user index, personal index, fans and follow
 * lists, follow and unfollow, favourites, and settings. Two nested interfaces extend IBaseView so
 * that screens can receive the favourites and settings results.
 */
package com.bridarex.parent.personal.inter;

import com.bridarex.model.PersonalInfo;
import com.bridarex.model.PersonalSetting;
import com.bridarex.model.UserIndexInfo;
import com.bridarex.modelex.FansList;
import com.bridarex.modelex.FollowInfo;
import com.bridarex.personal.model.MineFavouritesList;
import com.quatevex.ui.uibase.inter.IBaseView;

public interface PersonalCallback {

    void getUserIndexDelegate(String errcode, String msg, UserIndexInfo info);

    void getPersonalIndexDelegate(String errcode, String msg, PersonalInfo info);

    void getUserFansListDelegate(String errcode, String msg, FansList info);

    void getUserFollowListDelegate(String errcode, String msg, FansList info);

    void followUserDelegate(String errcode, String msg, FollowInfo info);

    void unFollowUserDelegate(String errcode, String msg, FollowInfo info);

    void mineFavouritesListDelegate(String errcode, String msg, MineFavouritesList list);

    void userSettingDelegate(String errcode, String msg, PersonalSetting info);

    /**
     * Receives a single error string rather than the code, message and result triple that the
     * delegates use.
     */
    void errorMessage(String error);

    interface MineFavouritesView extends IBaseView {

        void onMineFavouritesList(String errcode, String msg, MineFavouritesList list);

    }

    interface SettingView extends IBaseView {
        void onUserSetting(String errcode, String msg, PersonalSetting info);
    }


}
