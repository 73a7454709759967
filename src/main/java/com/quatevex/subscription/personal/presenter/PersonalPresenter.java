/*
 * Drives the personal pages. Request methods pass their arguments to a PersonalIML, which reports
 * back through the delegate callbacks of PersonalIML.PersonalCallback implemented here. Each
 * delegate forwards code, message and payload to the PersonalView, or for settings to the
 * SettingView, skipping the call when that view is null. Fan and follow lists are paged by two
 * counters kept here. Article item clicks are inherited from ParentingActicleClickImpl.
 */
package com.quatevex.subscription.personal.presenter;

import android.text.TextUtils;

import com.calvorix.base.XActivity;
import com.quatevex.subscription.model.PersonalInfo;
import com.quatevex.subscription.model.PersonalSetting;
import com.quatevex.subscription.model.UserIndexInfo;
import com.bridarex.modelex.FansList;
import com.quatevex.subscription.modelex.FollowInfo;
import com.quatevex.subscription.utils.ParentSchoolUtils;

public class PersonalPresenter extends ParentingActicleClickImpl implements PersonalContract.PersonalPresenter, PersonalIML.PersonalCallback {
    /**
     * Built in the constructor with this presenter as its callback, so every result comes back
     * into the delegate methods below.
     */
    private final PersonalIML mPersonalIML;
    private final XActivity mXActivity;

    /**
     * Next page to request for each list. Both start at 1, are reset by a refresh and move forward
     * only on a "10000" response.
     */
    private int mFansPage = 1;
    private int mFollowPage = 1;
    private PersonalContract.PersonalView mPersonalView;
    private PersonalContract.SettingView mSettingView;

    /**
     * The PersonalView can be swapped later through setPersonalView. The SettingView stays null
     * until setSettingView is called.
     */
    public PersonalPresenter(PersonalContract.PersonalView personalView, XActivity activity) {
        this.mPersonalView = personalView;
        this.mPersonalIML = new PersonalIML(this, activity);
        this.mXActivity = activity;
    }

    public PersonalIML getPersonalIML() {
        return mPersonalIML == null ? new PersonalIML(this, mXActivity) : mPersonalIML;
    }

    public void setPersonalView(PersonalContract.PersonalView personalView) {
        this.mPersonalView = personalView;
    }

    public void setSettingView(PersonalContract.SettingView settingView) {
        this.mSettingView = settingView;
    }

    @Override
    public void start() {

    }

    @Override
    public void getPersonalIndexDelegate(String retCode, String retMsg, PersonalInfo personalInfo) {
        if ("10000".equals(retCode) && personalInfo != null) {
            try {
                if (personalInfo.getUserInfo() != null) {
                    String qaNum = personalInfo.getUserInfo().getEduQaNum();
                    if (!TextUtils.isEmpty(qaNum)) {
                        Integer.parseInt(qaNum);
                    }
                }
            } catch (NumberFormatException e) {
            }
        }
        // The view is notified whatever the code, so failures reach it as well as successes.
        if (mPersonalView != null) {
            mPersonalView.onPersonalIndex(retCode, retMsg, personalInfo);
        }
    }

    @Override
    public void getUserIndexDelegate(String retCode, String retMsg, UserIndexInfo userIndexInfo) {
        if (mPersonalView != null) {
            mPersonalView.onUserIndex(retCode, retMsg, userIndexInfo);
        }
    }

    @Override
    public void getUserFansListDelegate(String retCode, String retMsg, int pageCount, FansList fansList) {
        // Example: a refresh sets mFansPage to 1 and requests page 1. A "10000" response moves it
        // to 2, so the next non-refresh call asks for page 2. Any other code leaves it at 1, so
        // the same page is asked for again.
        if ("10000".equals(retCode)) {
            mFansPage++;
        }
        if (mPersonalView != null) {
            mPersonalView.onUserFansList(retCode, retMsg, pageCount, fansList);
        }
    }

    @Override
    public void getUserFollowListDelegate(String retCode, String retMsg, int pageCount, FansList fansList) {
        // Same paging rule as the fans list, applied to the separate follow counter.
        if ("10000".equals(retCode)) {
            mFollowPage++;
        }
        if (mPersonalView != null) {
            mPersonalView.onUserFollowList(retCode, retMsg, pageCount, fansList);
        }
    }

    @Override
    public void followUsertDelegate(String retCode, String retMsg, FollowInfo followInfo) {
        if (mPersonalView != null) {
            mPersonalView.onFollowUser(retCode, retMsg, followInfo);
        }
    }

    @Override
    public void unFollowUserDelegate(String retCode, String retMsg, FollowInfo followInfo) {
        if (mPersonalView != null) {
            mPersonalView.onUnFollowUser(retCode, retMsg, followInfo);
        }
    }

    @Override
    public void userSettingDelegate(String retCode, String retMsg, PersonalSetting personalSetting) {
        // Settings results go only to the SettingView, never to the PersonalView.
        if (mSettingView != null) {
            mSettingView.onUserSetting(retCode, retMsg, personalSetting);
        }
    }

    @Override
    public void getPersonalIndex() {
        // The uid comes from the stored baby info held by the shared user manager, not from a
        // parameter.
        String realUid = ParentSchoolUtils.getUserManager().getBabyInfo().getBabyuid();
        getPersonalIML().getPersonalIndex(realUid);
    }

    @Override
    public void getUserIndex(String secretUid) {
        getPersonalIML().getUserIndex(secretUid);
    }

    @Override
    public void getUserFansList(String secretUid, boolean isRefresh) {
        // A refresh resets the page before the request. Otherwise the page left by the last
        // successful response is sent. The counter does not change here, so two calls made before
        // any response both send the same page.
        if (isRefresh) {
            mFansPage = 1;
        }
        getPersonalIML().getUserFansList(secretUid, mFansPage);
    }

    @Override
    public void getUserFollowList(String secretUid, boolean isRefresh) {
        // Same reset-then-request order as the fans list, using the follow counter.
        if (isRefresh) {
            mFollowPage = 1;
        }
        getPersonalIML().getUserFollowList(secretUid, mFollowPage);
    }

    @Override
    public void followUser(String secretUid) {
        getPersonalIML().followUser(secretUid);
    }

    @Override
    public void unFollowUser(String secretUid) {
        getPersonalIML().unFollowUser(secretUid);
    }

    @Override
    public void userSetting(String baseStr64) {
        getPersonalIML().userSetting(baseStr64);
    }

    @Override
    public void getMineFavouritesList(String platform_id) {
        getPersonalIML().getMineFavouritesList(platform_id);
    }


}
