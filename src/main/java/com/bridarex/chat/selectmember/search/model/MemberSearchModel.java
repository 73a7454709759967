/*
 * Model built from the launching Intent: it reads a parcelable group and three string ids from the
 * extras, and a teacher member list from the app parameter cache. Any exception while reading is
 * printed and swallowed, leaving later fields at their defaults, and a missing extra simply gives
 * null.
 */
package com.bridarex.chat.selectmember.search.model;

import android.content.Intent;

import com.bridarex.base.params.AppParams;
import com.bridarex.chat.bean.GroupMember;
import com.bridarex.im.groupmgr.GroupBean;
import com.bridarex.parent.base.model.BaseParentModel;

import java.util.ArrayList;

public class MemberSearchModel extends BaseParentModel {

    private GroupBean group;
    private String targetId, groupId, babyId;
    /**
     * Starts as an empty list so it is non-null even if the constructor fails before the cache
     * read.
     */
    private ArrayList<GroupMember> teacherMembers = new ArrayList<>();

    public MemberSearchModel(Intent intent) {
        try {

            // Extra keys are case-sensitive and differ in style ("targetId" against "GroupId" and
            // "BabyId"), so a sender must use exactly these strings.
            group = intent.getParcelableExtra("arg1");
            targetId = intent.getStringExtra("targetId");
            groupId = intent.getStringExtra("GroupId");
            babyId = intent.getStringExtra("BabyId");
            // The second argument is the fallback handed to the cache lookup under
            // "im_teacher_member".
            teacherMembers = AppParams.getInstance().getParamsCache().get("im_teacher_member", new ArrayList<>());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public GroupBean getGroup() {
        return group;
    }

    public void setGroup(GroupBean group) {
        this.group = group;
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

    public ArrayList<GroupMember> getTeacherMembers() {
        return teacherMembers;
    }

    public void setTeacherMembers(ArrayList<GroupMember> teacherMembers) {
        this.teacherMembers = teacherMembers;
    }
}
