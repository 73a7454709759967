/*
 * Holds the arguments of the member screen. It reads a GroupBean parcelable under "arg1", the
 * strings "targetId", "GroupId" and "BabyId" from the launching Intent, and the member list from
 * the shared params cache under "im_teacher_member".
 */
package com.bridarex.chat.allmember.model;

import android.content.Intent;

import com.bridarex.base.params.AppParams;
import com.bridarex.chat.bean.GroupMember;
import com.bridarex.im.groupmgr.GroupBean;
import com.bridarex.parent.base.model.BaseParentModel;

import java.util.ArrayList;

public class ChatMemberArgs extends BaseParentModel {
    private GroupBean groupBean;
    private String targetId;
    private String groupId;
    private String babyId;
    private ArrayList<GroupMember> members = new ArrayList<>();

    public ChatMemberArgs(Intent it) {
        // Any exception is only logged. Fields read before the failure keep their values, and
        // later ones stay at their defaults.
        try{
            this.groupBean=it.getParcelableExtra("arg1");
            targetId = it.getStringExtra("targetId");
            groupId = it.getStringExtra("GroupId");
            babyId = it.getStringExtra("BabyId");

            // This is the same cache key that ChatMemberModel.loadData reads and sorts. A new
            // empty list is passed as the fallback value.
            this.members = AppParams.getInstance().getParamsCache().get("im_teacher_member", new ArrayList());

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public GroupBean getGroupBean() {
        return groupBean;
    }

    public void setGroupBean(GroupBean groupBean) {
        this.groupBean = groupBean;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getBabyId() {
        return babyId;
    }

    public void setBabyId(String babyId) {
        this.babyId = babyId;
    }

    public ArrayList<GroupMember> getMembers() {
        return members;
    }

    public void setMembers(ArrayList<GroupMember> members) {
        this.members = members;
    }
}
