/*
 * Holds the state behind a group chat info screen and sends the two leave-group requests. The
 * GroupBean comes in through the constructor. Every other field stays null until its setter runs,
 * and the presenter fills the title and the parent and staff lists. Both exit methods build an
 * XMNewRequestParam, add the IM account name from ImConfig, and hand the request to HttpManager
 * with the caller's listener, which receives the outcome.
 */
package com.bridarex.chat.chatinfo.model;

import com.bridarex.chat.bean.GroupMember;
import com.bridarex.chat.chatinfo.contract.ChatInfoContract;
import com.bridarex.chat.util.ImConfig;
import com.bridarex.http.XMNewRequestParam;
import com.bridarex.im.groupmgr.GroupBean;
import com.bridarex.parent.base.model.BaseParentModel;
import com.bridarex.parent.usersystem.UserManager;
import com.quatevex.common.net.http.HttpManager;
import com.quatevex.common.request.AbstractHttpTaskListener;

import java.util.ArrayList;

public class ChatInfoModel extends BaseParentModel implements ChatInfoContract.Model {
    private GroupBean groupBean;

    private String groupNickname;

    private String remark;

    /**
     * Null until setParents runs, so readers must cope with a null list.
     */
    private ArrayList<GroupMember> parents;

    /**
     * When the presenter fills this list, it holds leaders first and then teachers; it is null
     * until setStaffMembers runs.
     */
    private ArrayList<GroupMember> staffMembers;

    private String title;



    public ChatInfoModel(GroupBean groupBean) {
        this.groupBean = groupBean;
    }

    public GroupBean getGroupBean() {
        return groupBean;
    }

    public void setGroupBean(GroupBean groupBean) {
        this.groupBean = groupBean;
    }

    public String getGroupNickname() {
        return groupNickname;
    }

    public void setGroupNickname(String groupNickname) {
        this.groupNickname = groupNickname;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public ArrayList<GroupMember> getParents() {
        return parents;
    }

    public void setParents(ArrayList<GroupMember> parents) {
        this.parents = parents;
    }

    public ArrayList<GroupMember> getStaffMembers() {
        return staffMembers;
    }

    public void setStaffMembers(ArrayList<GroupMember> staffMembers) {
        this.staffMembers = staffMembers;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public void exitClassGroup(String groupid, String classid, AbstractHttpTaskListener listener) {
        // Unlike exitGroup, this request carries the class id but no user, baby or student ids.
        XMNewRequestParam requestParam = new XMNewRequestParam("/im/classgroup", 10527, "v1.0");
        requestParam.put("groupid", groupid);
        requestParam.put("classid", classid);
        requestParam.put("imaccountid", ImConfig.getInstance().getTxUsername());
        HttpManager.request(requestParam, listener);
    }


    /**
     * The chat type is sent as grouptype. The current user and current baby come from UserManager. If
     * either is null, this throws before any request goes out.
     */
    @Override
    public void exitGroup(int grouptype, String groupId, AbstractHttpTaskListener listener) {
        XMNewRequestParam requestParam = new XMNewRequestParam("/im/groupchat/quitgroup", "v1.0");
        // grouptype is sent as an int here, while the rename request sends it as a String.
        requestParam.put("grouptype", grouptype);
        requestParam.put("groupid", groupId);
        requestParam.put("userid", UserManager.getInstance().getUserInfo().getUserid());
        requestParam.put("imaccountid", ImConfig.getInstance().getTxUsername());
        requestParam.put("babyuid", UserManager.getInstance().getCurrentBaby().getBabyuid());
        requestParam.put("studentid", UserManager.getInstance().getCurrentBaby().getStudentid());
        HttpManager.request(requestParam,listener);
    }
}
