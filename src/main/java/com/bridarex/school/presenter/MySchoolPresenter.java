/*
 * Handles school joining, the paged my-school list, and join review details. Each request goes to
 * a MySchoolIML model built with this presenter as its callback. The model's results come back
 * through the on* methods, which send them to whichever views have been set. The join-check and
 * join callbacks skip null views, while the list, review and cancel callbacks call their view
 * directly, so that view has to be set before the matching request. Paging state advances only on
 * a successful list result and is reset by getMySchoolFirst.
 */
package com.bridarex.school.presenter;

import com.bridarex.http.SzyProtocolContract;
import com.bridarex.parent.baby.model.BabyInviteModel;
import com.bridarex.school.model.MySchool;
import com.bridarex.school.model.ReviewDetailInfo;
import com.bridarex.school.model.SchoolCheckInfo;
import com.calvorix.events.EventTracker;
import com.quatevex.common.inter.ActivityInterface;

public class MySchoolPresenter implements MySchoolContract.IPresenter,MySchoolIML.MySchoolCallBack {
    private MySchoolIML mySchoolModel;
    private ActivityInterface activityInterface;
    private final BabyInviteModel babyInfoHelper;

    /**
     * The next page to request. It starts at 1 and goes up by one after each successful list
     * result.
     */
    private int pageIndex = 1;
    /**
     * The selection index from the last list response, sent back with the next page request; -1
     * before any response.
     */
    private int selectedIndex = -1;

    /**
     * Set once an empty page arrives. getMySchool then stops requesting until getMySchoolFirst
     * clears it.
     */
    private boolean noMoreSchools = false;

    private String networkErrorMessage = "当前网络不可用, 请检查网络设置";

    private MySchoolContract.IJoinSchoolCheckView joinSchoolCheckView;
    private MySchoolContract.IJoinSchoolView joinSchoolView;
    private MySchoolContract.IMySchoolView mySchoolView;
    private MySchoolContract.IReviewDetailView reviewDetailView;

    public MySchoolPresenter(ActivityInterface activityInterface) {
        this.activityInterface = activityInterface;
        mySchoolModel = new MySchoolIML(activityInterface, this);
        babyInfoHelper = new BabyInviteModel();
    }

    @Override
    public void setJoinSchoolCheckView(MySchoolContract.IJoinSchoolCheckView joinSchoolCheckView) {
        this.joinSchoolCheckView = joinSchoolCheckView;
    }

    @Override
    public void setJoinSchoolView(MySchoolContract.IJoinSchoolView joinSchoolView) {
        this.joinSchoolView = joinSchoolView;
    }

    @Override
    public void setMySchoolView(MySchoolContract.IMySchoolView mySchoolView) {
        this.mySchoolView = mySchoolView;
    }

    @Override
    public void setReviewDetailView(MySchoolContract.IReviewDetailView reviewDetailView) {
        this.reviewDetailView = reviewDetailView;
    }

    @Override
    public void checkJoinInfo(String schoolId, String classId, SzyProtocolContract.IMySchoolNewwork.JoinMode joinMode) {
        mySchoolModel.checkJoinInfo(schoolId, classId, joinMode);
    }

    @Override
    public void joinSchool(String inviteContent, String babyUId, String remark) {
        mySchoolModel.joinSchool(inviteContent, babyUId, remark);
    }

    @Override
    public void getMySchool(int loadMode) {
        // Load-more path: sends pageIndex and selectedIndex as they are, because onGetMySchool has
        // already advanced them.
        if (!noMoreSchools) {
            mySchoolModel.loadMySchool(pageIndex, selectedIndex, loadMode);
        }
    }

    @Override
    public void getMySchoolFirst(int loadMode) {
        // Resets all paging state before asking for page 1, so this also undoes an earlier end of
        // list.
        pageIndex = 1;
        selectedIndex = -1;
        noMoreSchools = false;
        mySchoolModel.loadMySchool(pageIndex, selectedIndex, loadMode);
    }

    @Override
    public void getReviewDetail(int applyid) {
        mySchoolModel.loadReviewDetail(applyid);
    }

    @Override
    public void cancelApply(int applyid) {
        mySchoolModel.cancelApply(applyid);
    }

    @Override
    public void onCheckJoinInfo(String resultcode, String msg, SchoolCheckInfo result) {
        // On "10000", both views receive the result if both are set.
        if ("10000".equalsIgnoreCase(resultcode)) {
            if(joinSchoolView!=null) {
                joinSchoolView.onCheckJoinInfo(result);
            }
            if(reviewDetailView!=null) {
                reviewDetailView.onCheckJoinInfo(result);
            }
            return;
        }

        String title = msg;
        // Code "-1" swaps the server message for the fixed network-error text; any other failure
        // code shows msg as given.
        if (String.valueOf(-1).equals(resultcode)) {
            title = networkErrorMessage;
        }

        if(joinSchoolView!=null) {
            joinSchoolView.onCheckJoinInfoFail(title);
        }
        if(reviewDetailView!=null) {
            reviewDetailView.onCheckJoinInfoFail(title);
        }
    }

    @Override
    public void onJoinSchool(String resultcode, String message) {
        if ("10000".equalsIgnoreCase(resultcode)) {
            EventTracker.onEvent("03_19_02_intoSubmitSuccess");
            if(joinSchoolCheckView!=null) {
                joinSchoolCheckView.onJoinSchool();
            }
            return;
        } else if ("100531".equals(resultcode)) {
            EventTracker.onEvent("03_19_03_intoSubmitFail");
            if(joinSchoolCheckView!=null) {
                joinSchoolCheckView.onJoinSchoolFail(true, message);
            }
            return;
        }

        String title = message;
        if (String.valueOf(-1).equals(resultcode)) {
            title = networkErrorMessage;
        }

        EventTracker.onEvent("03_19_03_intoSubmitFail");
        if(joinSchoolCheckView!=null) {
            joinSchoolCheckView.onJoinSchoolFail(false, title);
        }
    }

    @Override
    public void onGetMySchool(String resultcode, String msg, MySchool data) {
        if ("10000".equalsIgnoreCase(resultcode)) {
            // pageIndex goes up before the checks below, so pageIndex - 1 is the page just
            // received. Example: the first result arrives with pageIndex 1, which becomes 2; 2 - 1
            // > 1 is false, so onGetMySchool replaces the list. The next page makes it 3 and goes
            // to onLoadMoreMySchool.
            selectedIndex = data.getSelindex();
            pageIndex ++;

            // A null or empty list ends paging. On a later page the view only gets onLoadAll. On
            // the first page the empty data still goes to onGetMySchool.
            if (data.getSchoollist() == null || data.getSchoollist().size() == 0) {
                noMoreSchools = true;
                if (pageIndex - 1 > 1) {
                    mySchoolView.onLoadAll();
                    return;
                }
            }

            if (pageIndex - 1 > 1) {
                mySchoolView.onLoadMoreMySchool(data);
            } else {
                mySchoolView.onGetMySchool(data);
            }
            return;
        }

        String errorMessage = String.valueOf(-1).equals(resultcode) ? networkErrorMessage : msg;
        mySchoolView.onGetMySchoolFail(Integer.valueOf(resultcode), errorMessage);
    }

    @Override
    public void onGetReviewDetail(String resultcode, String msg, ReviewDetailInfo data) {
        if ("10000".equalsIgnoreCase(resultcode)) {
            reviewDetailView.onGetReviewDetail(data);
            return;
         }

        String errorMessage = String.valueOf(-1).equals(resultcode) ? networkErrorMessage : msg;
        reviewDetailView.onGetReviewDetailFail(errorMessage);
    }

    @Override
    public void onCancelApply(String resultcode, String msg) {
        if ("10000".equalsIgnoreCase(resultcode)) {
            reviewDetailView.onCancelApply();
            return;
         }

        String errorMessage = String.valueOf(-1).equals(resultcode) ? networkErrorMessage : msg;
        reviewDetailView.onCancelApplyFail(errorMessage);
    }
}
