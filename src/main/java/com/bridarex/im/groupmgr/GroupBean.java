/*
 * Group record that is stored through a GreenDao DAO and can be passed between Android components
 * as a Parcelable. Beans are built in three ways: from a ClassGroup (always type 3), from a server
 * body in saveFromJson through parseFromJson (type 1 for a student, type 3 for each class group),
 * or field by field through the full constructor. saveFromJson stamps the current user's id on
 * each bean and hands the list to GroupManager.saveGroups, which writes it through the repository.
 * writeToParcel and the Parcel constructor must keep the same field order, and neither of them
 * carries id.
 */
package com.bridarex.im.groupmgr;

import android.os.Parcel;
import android.os.Parcelable;

import com.bridarex.chat.util.classgroup.bean.ClassGroup;
import com.bridarex.im.chat.utils.ChatUtils;
import com.bridarex.parent.usersystem.UserManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p> GreenDao </p>
 **/
public class GroupBean implements Parcelable {

    /**
     * Row key; it is neither written to nor read from a Parcel, so a parcelled copy comes back
     * with a null id.
     */
    private Long id;

    private String userId;
    private String phyGroupId;  //班级id，对于老师来说，有可能是班级群(3)，也有可能是全校群(4)

    private String groupId;

    /**
     * Group kind as a number: the repository looks up type 1 and type 3 by studentId and type 5 by
     * childId, and replaceGroupsForUser clears types 1, 3, 4 and 5.
     */
    private int groupType;

    private String classId;
    private String studentId;
    /**
     * Only GroupManager.parseGroupBean fills this from JSON; fromClassGroupInfo and parseFromJson
     * leave it null.
     */
    private String childId;

    public GroupBean(Long id, String userId, String phyGroupId, String groupId,
                     int groupType, String classId, String studentId, String childId) {
        this.id = id;
        this.userId = userId;
        this.phyGroupId = phyGroupId;
        this.groupId = groupId;
        this.groupType = groupType;
        this.classId = classId;
        this.studentId = studentId;
        this.childId = childId;
    }

    public GroupBean() {
    }

    /**
     * Copies the ids from a ClassGroup, fixes the type at 3 and leaves childId unset; any
     * exception while reading the current user or the ClassGroup gives null rather than a
     * half-filled bean, and saveClassGroups skips nulls.
     */
    public static GroupBean fromClassGroupInfo(ClassGroup classGroup) {
        GroupBean groupBean = null;
        try {
            groupBean = new GroupBean();
            groupBean.setUserId(UserManager.getInstance().getUserInfo().getUserid());
            groupBean.setGroupId(classGroup.getGroupId());
            groupBean.setGroupType(3);
            groupBean.setPhyGroupId(classGroup.getPhyGroupId());
            groupBean.setClassId(classGroup.getClassId());
            groupBean.setStudentId(classGroup.getStudentId());
        } catch (Exception e) {
            e.printStackTrace();
            groupBean = null;
        }
        return groupBean;
    }

    /**
     * For a student, the whole body object is one type-1 group; otherwise each entry of
     * classgroups becomes a type-3 bean. Nothing is saved when the list ends up empty. A malformed
     * body raises JSONException, which is printed, and nothing is saved.
     */
    public static void saveFromJson(String json, boolean isStudent) {
        try {
            List<GroupBean> groupBeanList = new ArrayList<GroupBean>();
            GroupBean groupBean = null;
            JSONObject jsonObj = new JSONObject(json);
            JSONArray jsonArray = null;
            String userId = UserManager.getInstance().getUserInfo().getUserid();
            if (isStudent) {
                groupBean = parseFromJson(jsonObj, 1, userId);
                if (null != groupBean) {
                    // Replaces whatever studentid the JSON held with the id of the currently
                    // selected child.
                    groupBean.setStudentId(UserManager.getInstance().getCurrentBaby().getStudentid());
                    groupBeanList.add(groupBean);
                }
            } else {
                jsonArray = jsonObj.optJSONArray("classgroups");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject item = jsonArray.getJSONObject(i);
                    groupBean = parseFromJson(item, 3, userId);
                    if (null != groupBean) {
                        groupBeanList.add(groupBean);
                    }
                }
            }
            if (!ChatUtils.isEmpty(groupBeanList)) {
                GroupManager.getInstance().saveGroups(groupBeanList);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * optString gives an empty string for a missing key, so absent ids are stored as "" rather
     * than null; the type and user come from the caller.
     */
    private static GroupBean parseFromJson(JSONObject jsonObj, int grouptype, String userID) {
        GroupBean groupBean = null;

        try {
            groupBean = new GroupBean();
            groupBean.setGroupType(grouptype);
            groupBean.setUserId(userID);
            groupBean.setClassId(jsonObj.optString("classid"));
            groupBean.setStudentId(jsonObj.optString("studentid"));
            groupBean.setPhyGroupId(jsonObj.optString("phygroupid"));
            groupBean.setGroupId(jsonObj.optString("groupid"));
        } catch (Exception e) {
            e.printStackTrace();
            groupBean = null;
        }
        return groupBean;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them, so a new field has to be
     * added to both at the same position.
     */
    protected GroupBean(Parcel in) {
        userId = in.readString();
        phyGroupId = in.readString();
        groupId = in.readString();
        groupType = in.readInt();
        classId = in.readString();
        studentId = in.readString();
        childId = in.readString();
    }

    /**
     * Parcelable requires this for rebuilding single beans and arrays of beans from a Parcel.
     */
    public static final Creator<GroupBean> CREATOR = new Creator<GroupBean>() {
        @Override
        public GroupBean createFromParcel(Parcel in) {
            return new GroupBean(in);
        }

        @Override
        public GroupBean[] newArray(int size) {
            return new GroupBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userId);
        dest.writeString(phyGroupId);
        dest.writeString(groupId);
        dest.writeInt(groupType);
        dest.writeString(classId);
        dest.writeString(studentId);
        dest.writeString(childId);
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getPhyGroupId() {
        return phyGroupId;
    }

    public void setPhyGroupId(String phyGroupId) {
        this.phyGroupId = phyGroupId;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public int getGroupType() {
        return groupType;
    }

    public void setGroupType(int groupType) {
        this.groupType = groupType;
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public String getStudentId() {
        return studentId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public String getChildId() {
        return childId;
    }

    public void setChildId(String childId) {
        this.childId = childId;
    }
}
