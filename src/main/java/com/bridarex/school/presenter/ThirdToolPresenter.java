/*
 * Passes IM-related server calls through to callers. Each token or group-id request is wrapped in
 * a ThirdServerCallback that fills in only the delegate for its own request and turns the string
 * code into onSuccess or onError on the caller's MainThreadCallback. Group-member answers go to
 * memberView. loadClassGroupMembers reads the member cache, but only for the group set by
 * setGroupInfo.
 */
package com.bridarex.school.presenter;

import com.bridarex.chat.bean.GroupMember;
import com.bridarex.chat.util.GroupMemberCache;
import com.bridarex.im.chat.sync.SyncTaskManager;
import com.bridarex.model.RetGroupMember;
import com.bridarex.model.third.GoupIdInfo;
import com.bridarex.model.third.ServerIMToken;
import com.elraro.zthome.libopenim.util.MainThreadCallback;
import com.quatevex.common.inter.ActivityInterface;

import java.util.List;

public class ThirdToolPresenter implements ThirdToolContract.Presenter,ThirdToolIML.ThirdToolCallback {

    private ThirdToolIML model = null;
    private ActivityInterface activity = null;
    private ThirdToolContract.IMChatMemberView memberView;
    /**
     * Set by setGroupInfo; groupId decides whether loadClassGroupMembers answers at all.
     */
    private int groupType;
    private String groupId;

    public ThirdToolPresenter(ActivityInterface activity) {
        this.activity = activity;
        this.model = new ThirdToolIML(this, this.activity);
    }


    /**
     * Returns this so the call can be chained right after the constructor.
     */
    public ThirdToolPresenter setGroupInfo(int groupType, String groupId) {
        this.groupType = groupType;
        this.groupId = groupId;
        return this;
    }

    public void setMemberView(ThirdToolContract.IMChatMemberView memberView) {
        this.memberView = memberView;
    }

    @Override
    public void getServerToken(String bridarexId, final MainThreadCallback<ServerIMToken> callback) {
        model.getServerToken(bridarexId, new ThirdToolIML.ThirdServerCallback() {
            @Override
            public void getServerTokenDelegate(String code, String desc, ServerIMToken response) {
                // Code "10000", in any letter case, means onSuccess. Any other numeric code is
                // passed on as an int, and a non-numeric code such as "E1", or null, becomes 0.
                // Example: "20001" gives onError(20001, desc).
                if("10000".equalsIgnoreCase(code)){
                    callback.onSuccess(response);
                }else {
                    try {
                        callback.onError(Integer.parseInt(code), desc);
                    } catch (NumberFormatException e) {
                        callback.onError(0, desc);
                    }
                }
            }

            @Override
            public void getServerGroupIdDelegate(String code, String desc, GoupIdInfo response) {

            }

            @Override
            public void resetServerTokenDelegate(String code, String desc, ServerIMToken response) {

            }
        });
    }

    @Override
    public void getServerGroupId(String teacherId, String classid, String stuId, String parentId, int chatType, final MainThreadCallback<GoupIdInfo> callback) {
        model.getServerGroupId(teacherId, classid, stuId, parentId, chatType, new ThirdToolIML.ThirdServerCallback() {
            @Override
            public void getServerTokenDelegate(String code, String desc, ServerIMToken response) {

            }

            @Override
            public void getServerGroupIdDelegate(String code, String desc, GoupIdInfo response) {
                // Same code mapping as in getServerToken.
                if("10000".equalsIgnoreCase(code)){
                    callback.onSuccess(response);
                }else {
                    try {
                        callback.onError(Integer.parseInt(code), desc);
                    } catch (NumberFormatException e) {
                        callback.onError(0, desc);
                    }
                }

            }

            @Override
            public void resetServerTokenDelegate(String code, String desc, ServerIMToken response) {

            }
        });
    }

    @Override
    public void resetServerToken(String bridarexId, final MainThreadCallback<ServerIMToken> callback) {
        model.resetServerToken(bridarexId, new ThirdToolIML.ThirdServerCallback() {
            @Override
            public void getServerTokenDelegate(String code, String desc, ServerIMToken response) {

            }

            @Override
            public void getServerGroupIdDelegate(String code, String desc, GoupIdInfo response) {

            }

            @Override
            public void resetServerTokenDelegate(String code, String desc, ServerIMToken response) {
                // Same code mapping as in getServerToken.
                if("10000".equalsIgnoreCase(code)){
                    callback.onSuccess(response);
                }else {
                    try {
                        callback.onError(Integer.parseInt(code), desc);
                    } catch (NumberFormatException e) {
                        callback.onError(0, desc);
                    }
                }
            }
        });
    }



    @Override
    public void getGroupMember(String groupId, int groupType) {
        model.getGroupMember(groupId,groupType);
    }

    public void sendImMessage(String toClassId, String message) {
        // Queued on the shared SyncTaskManager rather than sent from here.
        SyncTaskManager.getInstance().enqueue(toClassId,3,message);
    }

    @Override
    public void getGroupMemberDelegate(String code, String desc, RetGroupMember response) {
        // Dropped when no member view is set.
        if (memberView != null) {
            memberView.onGetGroupMember(code, desc, response);
        }
    }

    public void loadClassGroupMembers(String classGroupId) {


        try {
            //取班级成员，列表需要
            if (classGroupId.equals(groupId)) {
                List<GroupMember> mems = GroupMemberCache.getInstance().getMemberList(classGroupId,2);
                if(memberView!=null){
                    memberView.onGetClassGroupMember(mems);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
