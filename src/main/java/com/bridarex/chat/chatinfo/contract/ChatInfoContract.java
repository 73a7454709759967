/*
 * Declares the view and model roles for a chat's info screen. The view receives member lists, the
 * notification switch state and the outcome of leaving, and the model sends exit requests whose
 * results go to an AbstractHttpTaskListener.
 */
package com.bridarex.chat.chatinfo.contract;

import com.bridarex.chat.bean.GroupMember;
import com.bridarex.parent.base.inter.IBaseParentModel;
import com.bridarex.parent.base.inter.IBaseParentView;
import com.quatevex.common.request.AbstractHttpTaskListener;

import java.util.ArrayList;
import java.util.List;

public class ChatInfoContract {
    public interface View extends IBaseParentView{
        void initMember(ArrayList<GroupMember> member, int maxLength);
        void initAllMember(List<GroupMember> allMembers);
        void showExitFailed(String message); // 退出失败
        void showNotifyStatus(boolean isChecked);
        void exitClassSuccess(boolean isDelete, String message);
    }

    public interface Model extends IBaseParentModel{
        /**
         * exitGroup takes the group type as an int, while exitClassGroup needs a school schedule
         * id instead.
         */
        void exitGroup(int grouptype,String groupId,AbstractHttpTaskListener abstractHttpTaskListener);
        void exitClassGroup(String groupId, String schoolScheduleRfid, AbstractHttpTaskListener abstractHttpTaskListener);
    }
}
