/*
 * Holds one class group record that ClassGroup.fromJson builds from a server JSON object.
 * ClassGroupManager keys its cache diff on phyGroupId, uses state to decide whether a group is
 * disabled, and compares changeTime against the stored value before replacing rows.
 */
package com.bridarex.chat.util.classgroup.bean;

import org.json.JSONObject;

/**
 * Nhóm lớp
 */
public class ClassGroup {
    /**
     * Lớp ID
     */
    private String classId;

    /**
     * ID nhóm lớp vật lý
     */
    private String phyGroupId;

    /**
     * Nhóm lớp ID
     */
    private String groupId;

    /**
     * Em bé ID
     */
    private String studentId;

    /**
     * Trạng thái nhóm lớp (khả dụng hay không)
     */
    private boolean state;

    /**
     * Đã gia nhập nhóm lớp hay chưa
     */
    private boolean joined;

    /**
     * Thời gian thay đổi lần cuối
     */
    private long changeTime;

    /**
     * Tên nhóm của lớp
     */
    private String groupName;

    /**
     * Ảnh nhóm lớp
     */
    private String groupPic;

    /**
     * Có nhận thông báo nhóm hay không
     */
    private boolean notify;

    /**
     * Phân tích thông tin nhóm lớp từ JSON
     */
    public static ClassGroup fromJson(JSONObject jsonObject) {
        // Always returns a new object, even when every key is absent, so callers never get null
        // from here.
        ClassGroup group = new ClassGroup();
        group.setClassId(jsonObject.optString("classid"));
        // optString never gives null for a missing key, so the string fields are never null after
        // parsing.
        group.setPhyGroupId(jsonObject.optString("phygroupid"));
        group.setGroupId(jsonObject.optString("groupid"));
        group.setStudentId(jsonObject.optString("studentid"));
        // A missing "state" reads as false, so the group counts as disabled. For example,
        // fetchGroup then adds its id to the disabled set.
        group.setState(jsonObject.optBoolean("state", false));
        group.setJoined(jsonObject.optBoolean("joined", false));
        // A missing "changetime" reads as 0. fetchGroup stores a fetched group only when
        // changeTime is above 0 and not below the stored value. With stored 5, a fetched 7
        // replaces the row, while a fetched 0 is ignored.
        group.setChangeTime(jsonObject.optLong("changetime", 0));

        group.setGroupName(jsonObject.optString("groupname"));
        group.setGroupPic(jsonObject.optString("grouppic"));
        // A missing "notify" reads as false. In fetchGroup that posts a NotifyModeEvent turning
        // notifications off for the group.
        group.setNotify(jsonObject.optBoolean("notify", false));

        return group;
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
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

    public boolean isState() {
        return state;
    }

    public void setState(boolean state) {
        this.state = state;
    }

    public boolean isJoined() {
        return joined;
    }

    /**
     * Returns this so calls can be chained, as setStudentId does, unlike the other setters.
     */
    public ClassGroup setJoined(boolean joined) {
        this.joined = joined;
        return this;
    }

    public long getChangeTime() {
        return changeTime;
    }

    public void setChangeTime(long changeTime) {
        this.changeTime = changeTime;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getGroupPic() {
        return groupPic;
    }

    public void setGroupPic(String groupPic) {
        this.groupPic = groupPic;
    }

    public String getStudentId() {
        return studentId;
    }

    public ClassGroup setStudentId(String studentId) {
        this.studentId = studentId;
        return this;
    }

    public boolean isNotify() {
        return notify;
    }

    public void setNotify(boolean notify) {
        this.notify = notify;
    }
}
