/*
 * Declares the MVP contract for a paged school listing that can also load an invitation for a
 * school. The view gets separate callbacks for the first page, later pages and the end of data,
 * and two invite-success callbacks for a popup and an activity. IModel adds nothing to the base
 * model.
 */
package com.bridarex.parent.baby.contract;

import com.bridarex.parent.baby.bean.InviteBabyBean;
import com.bridarex.parent.base.inter.IBaseParentModel;
import com.bridarex.parent.base.inter.IBaseParentPresenter;
import com.bridarex.parent.base.inter.IBaseParentView;
import com.bridarex.school.model.MySchool;

public interface MySchoolNewContract {
    interface IView extends IBaseParentView {
        void onGetMySchool(MySchool school);

        void onLoadMoreMySchool(MySchool school);

        void onGetMySchoolFail(int state, String msg);

        void onLoadAll();

        void onCallInviteSuccessPop(InviteBabyBean inviteBabyBean);

        void onCallInviteSuccessActivity(InviteBabyBean inviteBabyBean);

        void onCallInviteFail(int state, String msg);

    }

    interface IPresenter extends IBaseParentPresenter {
        /**
         * pageNum picks the page; results go to onGetMySchool or onLoadMoreMySchool, and onLoadAll
         * marks the end of data.
         */
        void getMySchool(int pageNum);

        void loadInvite(String userPhone, long schoolId);
    }

    interface IModel extends IBaseParentModel {

    }
}
