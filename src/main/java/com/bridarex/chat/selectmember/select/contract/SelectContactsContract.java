/*
 * Pairs the data calls of the member picker with the callbacks of its screen. Model methods return
 * nothing and hand their outcome to the AbstractHttpTaskListener they receive. View methods are
 * how results reach the screen, and SelectMemberActivity implements them.
 */
package com.bridarex.chat.selectmember.select.contract;

import com.alibaba.fastjson.JSONArray;
import com.bridarex.baby.invite.InvitedFamilyShareInfo;
import com.bridarex.chat.selectmember.select.bean.Member;
import com.bridarex.parent.base.inter.IBaseParentModel;
import com.bridarex.parent.base.inter.IBaseParentView;
import com.quatevex.common.request.AbstractHttpTaskListener;

import java.util.List;

public interface SelectContactsContract {

    interface Model extends IBaseParentModel {

        void getInviateList(String groupId, String inviateType,
                            AbstractHttpTaskListener listener);


        void addGroupMember(JSONArray list,
                            AbstractHttpTaskListener listener);

        void delGroupMember(JSONArray list,
                            AbstractHttpTaskListener listener);

        void saveDeleteMember(JSONArray list,
                              String groupId, AbstractHttpTaskListener listener);

        void getSimpleInviteList(int key, AbstractHttpTaskListener listener);

        void saveInviateInfo(JSONArray successArr, AbstractHttpTaskListener listener);



    }

    interface View extends IBaseParentView {

        /**
         * SelectMemberActivity ignores a null or empty list here and keeps the rows it already
         * shows.
         */
        void  getListSuccess(List<Member> list);

      void    onEditSuccess(String msg);

      /**
       * SelectMemberActivity parses titles[0] and mAccountSource as integers and reads titles[1]
       * as the invite source, so those two strings must be numeric for the dialog to appear.
       */
      void    successShareInfo(String[] titles, InvitedFamilyShareInfo user,String mAccountSource,String relationname);


    }
}
