/*
 * Connects personal-profile views with PersonalIML: request methods forward to the PersonalIML
 * built in the constructor. That PersonalIML receives this presenter as its PersonalCallback,
 * whose Delegate methods here pass results on to whichever view is attached. There are three view
 * slots: the personal view given at construction, and settings and favourites views attached later
 * by setter. Each Delegate checks its slot for null, so results for a view that is not set are
 * dropped. Fan and follow lists are paged by counters that start at 1, go back to 1 on refresh and
 * advance only after a "10000" reply.
 */
package com.bridarex.personal.presenter;

import android.text.TextUtils;

import com.bridarex.base.SBApplication;
import com.bridarex.model.PersonalInfo;
import com.bridarex.model.PersonalSetting;
import com.bridarex.model.UserIndexInfo;
import com.bridarex.modelex.FansList;
import com.bridarex.modelex.FollowInfo;
import com.bridarex.msg.MsgManager;
import com.bridarex.personal.model.MineFavouritesList;
import com.bridarex.raisingchild.presenter.ParentingActicleClickImpl;
import com.calvorix.base.XActivity;

public class PersonalPresenter extends ParentingActicleClickImpl
        implements PersonalContract.PersonalPresenter,PersonalIML.PersonalCallback{

    /**
     * Next page to request for fans and for follows; the two counters are independent of each
     * other.
     */
    private int mFansPage = 1;
    private int mFollowPage = 1;
    private final PersonalIML mPersonalIML;
    private final XActivity mXActivity;
    private PersonalContract.PersonalView mPersonalView;
    /**
     * Both start as null and stay so until their setters are called, so their results are ignored
     * until then.
     */
    private PersonalContract.SettingView mSettingView;
    private PersonalContract.MineFavouritesView mMineFavouritesView;


    public PersonalPresenter(PersonalContract.PersonalView view, XActivity mXActivity) {
        mPersonalView = view;
        // Passing this makes the presenter the PersonalIML's callback target, which is why it
        // implements PersonalIML.PersonalCallback.
        mPersonalIML = new PersonalIML(this,mXActivity);
        this.mXActivity = mXActivity;
    }

    public PersonalIML getPersonalIML()
    {
        return mPersonalIML == null ? new PersonalIML(this,mXActivity) : mPersonalIML;
    }

    /**
     * Replacing the view redirects later results; passing null makes personal results be dropped.
     */
    public void setPersonalView(PersonalContract.PersonalView view)
    {
        mPersonalView = view;
    }

    public void setSettingView(PersonalContract.SettingView mSettingView)
    {
        this.mSettingView = mSettingView;
    }

    public void setMineFavouritesView(PersonalContract.MineFavouritesView mMineFavouritesView)
    {
        this.mMineFavouritesView = mMineFavouritesView;
    }

    @Override
    public void start() {

    }

    @Override
    public void getPersonalIndex()
    {
        // Requires getUserManager() and getBabyInfo() to be non-null, or this line throws
        // NullPointerException before any request is made.
        String childId = SBApplication.getUserManager().getBabyInfo().getBabyuid();
        getPersonalIML().loadPersonalIndex(childId);
    }

    @Override
    public void getPersonalIndexDelegate(String retCode, String msg, PersonalInfo personalInfo) {
        // The QA flag is updated only for retCode "10000" with a body; the view is notified either
        // way with the original arguments.
        if("10000".equals(retCode) && personalInfo != null)
        {
            try
            {
                if(personalInfo.getUserInfo() != null)
                {
                    String eduQaNum = personalInfo.getUserInfo().getEduQaNum();
                    if(!TextUtils.isEmpty(eduQaNum))
                    {
                        // eduQaNum arrives as text: "3" sets the flag true and "0" or a negative
                        // sets it false. An empty value is skipped, and a non-number such as "abc"
                        // throws NumberFormatException, which is swallowed below. In both of those
                        // cases the flag keeps its previous value.
                        int num = Integer.parseInt(eduQaNum);
                        MsgManager.getInstance().setQaNewFlag(num>0);
                    }
                }
            }catch (NumberFormatException e){}

        }
        if(mPersonalView != null)
        {
            mPersonalView.onPersonalIndex(retCode,msg,personalInfo);
        }
    }

    @Override
    public void getUserIndexDelegate(String retCode, String msg, UserIndexInfo userIndexInfo) {
        if(mPersonalView != null)
        {
            mPersonalView.onUserIndex(retCode,msg,userIndexInfo);
        }
    }

    @Override
    public void getUserFansListDelegate(String retCode, String msg,int mFansPage, FansList fansList) {
        // this.mFansPage is the field counter, while the same-named parameter is the page passed
        // in with the reply, and the view receives the parameter. Example: field at 1, request
        // page 1, a "10000" reply sets the field to 2 and the view still sees page 1.
        if("10000".equals(retCode))
        {
            this.mFansPage += 1;
        }
        if(mPersonalView != null)
        {
            mPersonalView.onUserFansList(retCode,msg,mFansPage,fansList);
        }
    }

    @Override
    public void getUserFollowListDelegate(String retCode, String msg,int mFansPage, FansList fansList) {
        // Advances the follow counter; the parameter named mFansPage is the page passed in with
        // the reply, and that is what the view receives.
        if("10000".equals(retCode))
        {
            mFollowPage += 1;
        }
        if(mPersonalView != null)
        {
            mPersonalView.onUserFollowList(retCode, msg, mFansPage, fansList);
        }
    }

    @Override
    public void followUsertDelegate(String retCode, String msg, FollowInfo followInfo) {
        if(mPersonalView != null)
        {
            mPersonalView.onFollowUser(retCode, msg, followInfo);
        }
    }

    @Override
    public void unFollowUserDelegate(String retCode, String msg, FollowInfo followInfo) {
        if(mPersonalView != null)
        {
            mPersonalView.onUnFollowUser(retCode, msg, followInfo);
        }
    }

    @Override
    public void userSettingDelegate(String retCode, String msg, PersonalSetting personalSetting) {
        // Settings results go only to mSettingView; mPersonalView is not told.
        if(mSettingView != null)
        {
            mSettingView.onUserSetting(retCode, msg, personalSetting);
        }
    }

    @Override
    public void mineFavouritesListDelegate(String mCode, String msg, MineFavouritesList mineFavouritesList) {
        if(mMineFavouritesView != null)
        {
            mMineFavouritesView.onMineFavouritesList(mCode,msg,mineFavouritesList);
        }
    }

    @Override
    public void getUserIndex(String uid)
    {
        getPersonalIML().loadUserIndex(uid);
    }

    @Override
    public void getUserFansList(String uid, boolean isRefresh) {
        // A refresh restarts at page 1; otherwise the stored counter is used as is, so two calls
        // made before any "10000" reply both ask for the same page.
        if(isRefresh)      mFansPage = 1;
        getPersonalIML().loadUserFansList(uid,mFansPage);
    }

    @Override
    public void getUserFollowList(String uid, boolean isRefresh) {
        // Same paging as getUserFansList, but on mFollowPage.
        if(isRefresh)   mFollowPage = 1;
        getPersonalIML().loadUserFollowList(uid,mFollowPage);
    }

    @Override
    public void followUser(String uid) {
        // Only the uid is forwarded; this presenter keeps no follow state of its own.
        getPersonalIML().followUser(uid);
    }

    @Override
    public void unFollowUser(String uid) {
        getPersonalIML().unFollowUser(uid);
    }

    @Override
    public void userSetting(String settings) {
        getPersonalIML().loadUserSetting(settings);
    }

    @Override
    public void getMineFavouritesList(String extData) {
        getPersonalIML().loadMineFavouritesList(extData);
    }
}
