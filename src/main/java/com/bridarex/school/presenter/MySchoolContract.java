/*
 * Splits joining a school into one presenter and four views: the presenter is handed each view by
 * its setter and then sends the check, join, list, review and cancel requests whose outcomes
 * arrive on those views. The names cross: the check result is declared on IJoinSchoolView and the
 * join result on IJoinSchoolCheckView.
 */
package com.bridarex.school.presenter;

import com.bridarex.http.SzyProtocolContract;
import com.bridarex.school.model.MySchool;
import com.bridarex.school.model.ReviewDetailInfo;
import com.bridarex.school.model.SchoolCheckInfo;

/**
 * Joining a school: check the invitation, join, list my schools, and the review of an application.
 */
public interface MySchoolContract {

    interface IPresenter {
        void setJoinSchoolCheckView(IJoinSchoolCheckView joinSchoolCheckView);

        void setJoinSchoolView(IJoinSchoolView joinSchoolView);

        void setMySchoolView(IMySchoolView mySchoolView);

        void setReviewDetailView(IReviewDetailView reviewDetailView);

        void checkJoinInfo(String schoolId, String classId, SzyProtocolContract.IMySchoolNewwork.JoinMode joinMode);

        void joinSchool(String inviteContent, String babyUId, String remark);

        void getMySchool(int loadMode);

        void getMySchoolFirst(int loadMode);

        void getReviewDetail(int applyid);

        void cancelApply(int applyid);
    }

    interface IJoinSchoolView {
        void onCheckJoinInfo(SchoolCheckInfo checkInfo);

        void onCheckJoinInfoFail(String error);
    }

    interface IJoinSchoolCheckView {
        void onJoinSchool();

        void onJoinSchoolFail(boolean isShowDialog, String info);
    }

    /**
     * onGetMySchool and onLoadMoreMySchool both carry a MySchool, while onLoadAll carries nothing;
     * failures bring an int code, unlike the String codes of MySchoolIML.
     */
    interface IMySchoolView {
        void onGetMySchool(MySchool mySchool);

        void onLoadMoreMySchool(MySchool mySchool);

        void onLoadAll();

        void onGetMySchoolFail(int code, String message);
    }

    interface IReviewDetailView {
        void onGetReviewDetail(ReviewDetailInfo reviewDetailInfo);

        void onGetReviewDetailFail(String result);

        void onCancelApply();

        void onCancelApplyFail(String result);

        /**
         * The review view also declares the check-info pair, so a check result can land here as
         * well as on IJoinSchoolView.
         */
        void onCheckJoinInfo(SchoolCheckInfo schoolCheckInfo);

        void onCheckJoinInfoFail(String result);
    }
}
