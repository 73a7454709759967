/*
 * Groups the interfaces of the third-party tool layer. A presenter asks for the IM server token, a
 * server group id and group members. Views receive upload tokens, thumbnail URLs, group members,
 * chat history, integral task info, school groups and the IM mode. The server token and group-id
 * calls answer through MainThreadCallback listeners passed to the presenter methods, and most view
 * answers carry a code and message beside the data.
 */
package com.bridarex.school.presenter;

import com.bridarex.chat.bean.GroupMember;
import com.bridarex.chat.bean.IMGroupBean;
import com.bridarex.chat.bean.RetIMGroup;
import com.bridarex.chat.util.listener.ValueCallback;
import com.bridarex.model.RetGroupMember;
import com.bridarex.model.Task.TaskInfo;
import com.bridarex.model.third.FamilyGroupMsg;
import com.bridarex.model.third.GoupIdInfo;
import com.bridarex.model.third.QiniuUploadToken;
import com.bridarex.model.third.ServerIMToken;
import com.bridarex.model.third.ThumbnailUrlInfo;
import com.elraro.zthome.libopenim.util.MainThreadCallback;

import java.util.HashMap;
import java.util.List;

public interface ThirdToolContract {

    interface QiniuView {
        void onGetQiniuIMUploadtoken(String errorCode, String errorMsg, QiniuUploadToken data);

        void onFindQiniuResouce(int code);

        void onGetNewThumbnailUrl(String errorCode, String errorMsg, ThumbnailUrlInfo data);

        void onGetThumbnailUrl(String errorCode, String errorMsg, ThumbnailUrlInfo data);
    }


    interface Presenter {
        void getServerGroupId(String userId, String groupNo, String contactsName, String headImg, int type, MainThreadCallback<GoupIdInfo> listener);

        void resetServerToken(String userId, MainThreadCallback<ServerIMToken> listener);

        void getGroupMember(String babyid, int type);

        void getServerToken(String userId, MainThreadCallback<ServerIMToken> listener);
    }

    interface IMChatMemberView {

        void onGetFamilyGroupHistoryMsg(String code, String msg, FamilyGroupMsg data);


        void onGetClassGroupMember(List<GroupMember> data);

        void onGetChatIntegralTaskInfo(String code, String msg, TaskInfo data);

        void onGetGroupMember(String code, String msg, RetGroupMember data);
    }

    interface IMSchoolIMGroupView {
        /**
         * Each answer carries its own ValueCallback, so the view can hand the result on to whoever
         * asked for it.
         */
        void onGetSchoolGroups(RetIMGroup result, ValueCallback<HashMap<String, IMGroupBean>> listener);

        void onGetBabyIMGroup(IMGroupBean result, ValueCallback<IMGroupBean> listener);
    }

    interface IMTxView {
        void onGetImMode(String retCode, String retMsg, String userId, int type);
    }
}
