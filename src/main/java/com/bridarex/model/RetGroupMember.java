package com.bridarex.model;

import com.bridarex.chat.bean.GroupMember;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class RetGroupMember implements Serializable {
    private ArrayList<GroupMember> familyinfo;
    private ArrayList<GroupMember> teachersinfo;
    /**
     * Starts at 1, meaning no filtering. parse overwrites it with optInt, which gives 0 when the
     * key is missing, so a reply without "hideleader" turns filtering on.
     */
    private int hideleader = 1;

    /**
     * Sets hideleader first, then the family list, then the teacher list. If "familyinfo" is
     * missing, the outer catch skips the teacher part too, so both lists stay null while
     * hideleader is already set.
     */
    public static RetGroupMember parse(String mClassId, JSONObject obj) {
        RetGroupMember groupMember = new RetGroupMember();
        try {
            groupMember.setHideleader(obj.optInt("hideleader"));

            JSONArray familyArray = obj.getJSONArray("familyinfo");
            ArrayList<GroupMember> familyInfo = new ArrayList<GroupMember>();
            for (int i = 0; i < familyArray.length(); i++) {
                // Each item has its own try, so one bad entry is skipped and the rest are kept.
                try {
                JSONObject jo = familyArray.getJSONObject(i);
                    // parentid, truename, callname, photourl and familyrelation use getString, so
                    // an entry missing any of them is dropped. The other fields default to empty
                    // strings.
                    familyInfo.add(GroupMember.generateParent(jo.getString("parentid"), jo.optString("imaccount"), mClassId, jo.getString("truename"), jo.getString("callname"), jo.getString("photourl"), jo.getString("familyrelation"),
                            jo.optString("relationname"), jo.optString("contactstype"), jo.optString("parentname")));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            groupMember.setFamilyinfo(familyInfo);

            JSONArray teacherArray = obj.getJSONArray("teachersinfo");
            ArrayList<GroupMember> teacherInfo = new ArrayList<GroupMember>();
            for (int i = 0; i < teacherArray.length(); i++) {
                try {
                JSONObject jo = teacherArray.getJSONObject(i);
                    // A teacher is marked as leader only when teachertype equals "leader". Every
                    // field here uses optString, so a missing key becomes an empty string rather
                    // than dropping the entry.
                    teacherInfo.add(GroupMember.generateTeacher(jo.optString("userid"), jo.optString("imaccount"), mClassId,
                            jo.optString("name"), jo.optString("pictureurl"), "leader".equals(jo.optString("teachertype", "")), jo.optString("jobname"), jo.optString("gender")));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            groupMember.setTeachersinfo(teacherInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return groupMember;
    }

    public ArrayList<GroupMember> getFamilyinfo() {
        return familyinfo;
    }

    public void setFamilyinfo(ArrayList<GroupMember> familyinfo) {
        this.familyinfo = familyinfo;
    }

    public ArrayList<GroupMember> getTeachersinfo() {
        return teachersinfo;
    }

    public void setTeachersinfo(ArrayList<GroupMember> teachersinfo) {
        this.teachersinfo = teachersinfo;
    }

    /**
     * When hideleader is 0 and teachers are present, this returns a new filtered list and leaves
     * teachersinfo unchanged. Otherwise it returns the stored list itself, which may be null.
     */
    public ArrayList<GroupMember> getTeachersHideLeaderIfNeed() {
        if (hideleader == 0 && teachersinfo != null) {
            ArrayList<GroupMember> t = new ArrayList<GroupMember>();
            // only members with role 2 are kept
            for (GroupMember m : teachersinfo) {
                if (m.getRole() == 2) {
                    t.add(m);
                }
            }
            return t;
        }
        return teachersinfo;
    }
    public void setHideleader(int hideleader) {
        this.hideleader = hideleader;
    }

    /**
     * True for hideleader 0, the same condition that makes getTeachersHideLeaderIfNeed filter.
     */
    public boolean isHideLeader() {
        return hideleader == 0;
    }
}
