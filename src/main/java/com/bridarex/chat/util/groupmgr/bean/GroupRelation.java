/*
 * Carries one group relation between Android components as a Parcel. The Parcel constructor and
 * writeToParcel must handle the same eleven fields in the same order and with the same types,
 * because a Parcel is read back by position and not by name. A new field must be added at the same
 * place in both, or every later value is read from the wrong slot.
 */
package com.bridarex.chat.util.groupmgr.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 群关系（旧的聊天）：物理群 phygroupid 与它当前/切换前所在 IM 服务（improvider）的群号和切换时间，
 * 以及班级、学生、学校和群类型。字段顺序与 grouprelation 表的列顺序相同
 */
public class GroupRelation implements Parcelable {

    private String phygroupid;
    private String classid;
    private String currentgroupid;
    private String beforegroupid;
    private long currentswitchtime;
    private int currentimprovider;
    private long beforeswitchtime;
    private int beforeimprovider;
    private String studentid;
    private String schoolid;
    private int grouptype;

    /**
     * Leaves every string null and every number 0, for the setters to fill in.
     */
    public GroupRelation() {
    }

    /**
     * Reads in exactly the order writeToParcel writes, with readLong and readInt matching the long
     * and int fields.
     */
    protected GroupRelation(Parcel in) {
        phygroupid = in.readString();
        classid = in.readString();
        currentgroupid = in.readString();
        beforegroupid = in.readString();
        currentswitchtime = in.readLong();
        currentimprovider = in.readInt();
        beforeswitchtime = in.readLong();
        beforeimprovider = in.readInt();
        studentid = in.readString();
        schoolid = in.readString();
        grouptype = in.readInt();
    }

    /**
     * Android rebuilds the object through this public static field, which must be named CREATOR.
     */
    public static final Creator<GroupRelation> CREATOR = new Creator<GroupRelation>() {
        @Override
        public GroupRelation createFromParcel(Parcel in) {
            return new GroupRelation(in);
        }

        @Override
        public GroupRelation[] newArray(int size) {
            // The array starts with all slots null, and the Parcel fills it.
            return new GroupRelation[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Strings may be null: writeString accepts null and readString gives it back as null.
        dest.writeString(phygroupid);
        dest.writeString(classid);
        dest.writeString(currentgroupid);
        dest.writeString(beforegroupid);
        dest.writeLong(currentswitchtime);
        dest.writeInt(currentimprovider);
        dest.writeLong(beforeswitchtime);
        dest.writeInt(beforeimprovider);
        dest.writeString(studentid);
        dest.writeString(schoolid);
        dest.writeInt(grouptype);
    }

    /**
     * The getters and setters below store and return values unchanged, with no checks.
     */
    public String getPhygroupid() {
        return phygroupid;
    }

    public void setPhygroupid(String phygroupid) {
        this.phygroupid = phygroupid;
    }

    public String getClassid() {
        return classid;
    }

    public void setClassid(String classid) {
        this.classid = classid;
    }

    public String getCurrentgroupid() {
        return currentgroupid;
    }

    public void setCurrentgroupid(String currentgroupid) {
        this.currentgroupid = currentgroupid;
    }

    public String getBeforegroupid() {
        return beforegroupid;
    }

    public void setBeforegroupid(String beforegroupid) {
        this.beforegroupid = beforegroupid;
    }

    public long getCurrentswitchtime() {
        return currentswitchtime;
    }

    public void setCurrentswitchtime(long currentswitchtime) {
        this.currentswitchtime = currentswitchtime;
    }

    public int getCurrentimprovider() {
        return currentimprovider;
    }

    public void setCurrentimprovider(int currentimprovider) {
        this.currentimprovider = currentimprovider;
    }

    public long getBeforeswitchtime() {
        return beforeswitchtime;
    }

    public void setBeforeswitchtime(long beforeswitchtime) {
        this.beforeswitchtime = beforeswitchtime;
    }

    public int getBeforeimprovider() {
        return beforeimprovider;
    }

    public void setBeforeimprovider(int beforeimprovider) {
        this.beforeimprovider = beforeimprovider;
    }

    public String getStudentid() {
        return studentid;
    }

    public void setStudentid(String studentid) {
        this.studentid = studentid;
    }

    public String getSchoolid() {
        return schoolid;
    }

    public void setSchoolid(String schoolid) {
        this.schoolid = schoolid;
    }

    /**
     * grouptype is kept as given, with no range check.
     */
    public int getGrouptype() {
        return grouptype;
    }

    public void setGrouptype(int grouptype) {
        this.grouptype = grouptype;
    }

}
