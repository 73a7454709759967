/*
 * Declares the MVP contract for the screen that accepts a school invitation for a baby: the
 * presenter loads invitation data or confirms a join, and reports back through success and failure
 * callbacks on the view. The model variant of the join call also takes the parent's uid.
 */
package com.bridarex.parent.baby.contract;

import android.support.annotation.Nullable;

import com.bridarex.parent.baby.bean.InviteBabyBean;
import com.bridarex.parent.base.inter.IBaseParentModel;
import com.bridarex.parent.base.inter.IBaseParentPresenter;
import com.bridarex.parent.base.inter.IBaseParentView;
import com.quatevex.ui.uibase.model.IDataCallBack;

public interface BabyInviteToSchoolContract {

    interface IModel extends IBaseParentModel {
        /**
         * userPhone may be null; schoolId, and fpage as a page tag, travel with the request, and
         * the result arrives through the callback.
         */
        void loadInvite(@Nullable String userPhone, long schoolId, String fpage, IDataCallBack callBack);

        void loadConfirmJoinSchool(String babyUid, String BabyStudentId, long parentuid, IDataCallBack callBack);
    }

    interface IView extends IBaseParentView {
        void onCallInviteSuccess(InviteBabyBean inviteBabyBean);

        void onCallInviteFail(int state, String msg);

        void onCallJoinSuccess();

        void onCallJoinFail(int state, String msg);

        /**
         * Reports the check on whether the invited student was deleted, which the screen makes
         * before it opens baby creation.
         */
        void onCallJoinIsStudentDeleteSuccess();

        void onCallJoinIsStudentDeleteFail(int state, String msg);
    }

    interface IPresenter extends IBaseParentPresenter {
        void loadInvite(@Nullable String userPhone, long schoolId, String fpage);

        void loadConfirmJoinSchool(String babyUid, String BabyStudentId);
    }

}
