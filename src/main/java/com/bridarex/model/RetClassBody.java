/*
 * Holds a page of class members together with display flags: more pages, selected index, version,
 * whether add-parent and add-teacher entries appear, and whether the leader is hidden. The static
 * parseClassMember turns a JSON object's "members" array into GroupMember instances through
 * GroupMember.getClassMember, passing along the class id the caller gives. It returns that list
 * and does not fill an instance of this class.
 */
package com.bridarex.model;

import com.bridarex.chat.bean.GroupMember;
import com.quatevex.common.utils.KeepClass;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class RetClassBody implements KeepClass, Serializable {
    /**
     * parseClassMember does not populate this field; a caller has to pass its result to
     * setMembers.
     */
    private ArrayList<GroupMember> members;
    private boolean hasmore;
    private int selindex;
    private int version;
    private boolean appearaddparent;
    private boolean appearaddteacher;
    private boolean hideleader;

    public boolean isHideleader() {
        return hideleader;
    }

    public void setHideleader(boolean hideleader) {
        this.hideleader = hideleader;
    }

    public boolean isAppearaddteacher() {
        return appearaddteacher;
    }

    public void setAppearaddteacher(boolean appearaddteacher) {
        this.appearaddteacher = appearaddteacher;
    }

    public boolean isAppearaddparent() {
        return appearaddparent;
    }

    public void setAppearaddparent(boolean appearaddparent) {
        this.appearaddparent = appearaddparent;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public int getSelindex() {
        return selindex;
    }

    public void setSelindex(int selindex) {
        this.selindex = selindex;
    }

    public boolean isHasmore() {
        return hasmore;
    }

    public void setHasmore(boolean hasmore) {
        this.hasmore = hasmore;
    }

    /**
     * Reads the same hideleader field as isHideleader; the two getters always agree.
     */
    public boolean isHideLeader() {
        return hideleader;
    }

    public ArrayList<GroupMember> getMembers() {
        return members;
    }

    public void setMembers(ArrayList<GroupMember> members) {
        this.members = members;
    }


    /**
     * Reads each element's fields with optString, so a missing key yields an empty string rather
     * than an exception. The sex flag is true only when the value is exactly "male", so "Male" or
     * a missing value counts as false.
     */
    public static ArrayList<GroupMember> parseClassMember(String mClassId, JSONObject obj) {
        ArrayList<GroupMember> members = new ArrayList<GroupMember>();
        try {
            // getJSONArray throws when "members" is missing or is not an array, and a null obj
            // throws NullPointerException. Both are caught below, and the method then returns an
            // empty list.
            JSONArray memberArray = obj.getJSONArray("members");
            for (int i = 0; i < memberArray.length(); i++) {
                JSONObject memberObj = memberArray.getJSONObject(i);
                // The try wraps the whole loop, so a failing element stops parsing there. For
                // example, with three elements where the second is not an object, only the first
                // member is returned.
                members.add(GroupMember.getClassMember(
                        mClassId,
                        memberObj.optString("userid"),
                        memberObj.optString("imaccountid"),
                        memberObj.optString("username"),
                        memberObj.optString("userpic"),
                        memberObj.optString("usertype"),
                        "male".equals(memberObj.optString("sex")),
                        memberObj.optString("jobname"),
                        memberObj.optString("familyrelation"),
                        memberObj.optString("studentid"),
                        memberObj.optString("relationname"),
                        memberObj.optString("contactstype"),
                        memberObj.optString("parentname")));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return members;
    }
}
