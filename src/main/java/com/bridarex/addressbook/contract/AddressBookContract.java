/*
 * Declares the roles of the address book screen. The model fetches each kind of group through
 * `IDataCallBack` callbacks: class, teacher and parent, relatives, baby, and temporary groups,
 * which are paged by `pageno`. It also fetches invite share info through an `HttpTaskHandler`. The
 * view receives what results: the role list, failure text, a signal that more temporary members
 * exist, invite share data and a redraw request. `Presenter` adds nothing to its base interface.
 */
package com.bridarex.addressbook.contract;

import com.bridarex.addressbook.bean.RoleBean;
import com.bridarex.baby.invite.InvitedFamilyShareInfo;
import com.bridarex.parent.base.inter.IBaseParentModel;
import com.bridarex.parent.base.inter.IBaseParentPresenter;
import com.bridarex.parent.base.inter.IBaseParentView;
import com.quatevex.common.net.http.HttpTaskHandler;
import com.quatevex.ui.uibase.model.IDataCallBack;

import java.util.ArrayList;

public interface AddressBookContract {

    interface View extends IBaseParentView {

        void setList(ArrayList<RoleBean> roleBeanArrayList);

        void showFailMessage(String message);

        /**
         * When `isMore` is true the implementing screen increments its page counter and requests
         * the next temporary-group page for the given role; false does nothing.
         */
        void ifMore(boolean isMore, RoleBean roleBean);

        /**
         * The implementing screen parses `type[0]` as an integer share type and reads `type[1]` as
         * the invite source. `accountSource` must also parse as an integer, or the dialog is not
         * shown.
         */
        void successShareInfo(String[] type, InvitedFamilyShareInfo invitedFamilyShareInfo, String accountSource, String groupid);

        void notifyChange();
    }


    interface Presenter extends IBaseParentPresenter {

    }

    interface Model<T> extends IBaseParentModel {
        /**
         * 获取班级分组
         */
        void getClassGroup(IDataCallBack callBack);

        /**
         * 获取教师和家长的分组
         */
        void getTeacherAndPartent(String schoolId, String sid, IDataCallBack callBack);

        /**
         * 获取亲友的分组
         */
        void getRelativesGroup(String schoolId, IDataCallBack callBack);


        /**
         * 获取宝宝相关的分组
         */
        void getBabyGroup(String schoolId, IDataCallBack callBack);


        /**
         * 获取临时分组
         */
        void getTemporaryGroup(int pageno, String schoolId, String sid, IDataCallBack callBack);


        /**
         * 获取接口邀请亲人业务参数
         */
        void getInviteFamilyShareInfo(int millisecond, String startdate, String enddate, String groupid, HttpTaskHandler headerTask);
    }
}
