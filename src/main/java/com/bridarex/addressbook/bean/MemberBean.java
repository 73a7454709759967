/*
 * Describes one member with string fields for identity, picture, sex, group, type, job and family
 * relation, plus a joined flag and an int memberType. It can be passed between Android components
 * as a Parcelable and also stored through Java serialization. writeToParcel and the protected
 * Parcel constructor form a pair: the constructor must read the fields in exactly the order and
 * types that writeToParcel writes them. CREATOR is how the platform, and RoleBean's list reading,
 * rebuild instances.
 */
package com.bridarex.addressbook.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.quatevex.common.utils.KeepClass;

import java.io.Serializable;

public class MemberBean implements Parcelable,KeepClass,Serializable{

    /**
     * userid : xxx
     * username : xxx
     * userpic : http://xxx.png
     * sex : 0
     * groupid : xxx
     * usertype : xxx
     * jobname : xxx
     * familyrelation : xxx
     */

    private String userid;
    private String username;
    private String userpic;
    private String sex;
    private String groupid;
    private String usertype;
    private String jobname;
    private String familyrelation;
    private boolean joined;
    private int memberType;

    /**
     * The isJoined argument is stored in the joined field. There is no no-argument constructor, so
     * every caller outside parcel reading supplies all ten values.
     */
    public MemberBean(String userid, String username, String userpic, String sex, String groupid, String usertype, String jobname, String familyrelation, boolean isJoined, int memberType) {
        this.userid = userid;
        this.username = username;
        this.userpic = userpic;
        this.sex = sex;
        this.groupid = groupid;
        this.usertype = usertype;
        this.jobname = jobname;
        this.familyrelation = familyrelation;
        this.joined = isJoined;
        this.memberType = memberType;
    }

    public String getGroupid() {
        return groupid;
    }

    public void setGroupid(String groupid) {
        this.groupid = groupid;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getUserpic() {
        return userpic;
    }

    public void setUserpic(String userpic) {
        this.userpic = userpic;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getUsertype() {
        return usertype;
    }

    public void setUsertype(String usertype) {
        this.usertype = usertype;
    }

    public String getJobname() {
        return jobname;
    }

    public void setJobname(String jobname) {
        this.jobname = jobname;
    }

    public String getFamilyrelation() {
        return familyrelation;
    }

    public void setFamilyrelation(String familyrelation) {
        this.familyrelation = familyrelation;
    }


    public int getMemberType() {
        return memberType;
    }

    public void setMemberType(int memberType) {
        this.memberType = memberType;
    }

    public boolean isJoined() {
        return joined;
    }

    public void setJoined(boolean joined) {
        this.joined = joined;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The eight strings go first in a fixed order; writeString accepts null, so unset fields
        // come back as null.
        dest.writeString(this.userid);
        dest.writeString(this.username);
        dest.writeString(this.userpic);
        dest.writeString(this.sex);
        dest.writeString(this.groupid);
        dest.writeString(this.usertype);
        dest.writeString(this.jobname);
        dest.writeString(this.familyrelation);
        // joined is written as a byte, 1 for true and 0 for false, and is read back as true for
        // any non-zero byte.
        dest.writeByte(this.joined ? (byte) 1 : (byte) 0);
        dest.writeInt(this.memberType);
    }

    /**
     * Reads the same ten values in the same order. A new field must be added at the same position
     * in both methods, or every later value shifts; for example, memberType would then be read
     * from the bytes of a different field.
     */
    protected MemberBean(Parcel in) {
        this.userid = in.readString();
        this.username = in.readString();
        this.userpic = in.readString();
        this.sex = in.readString();
        this.groupid = in.readString();
        this.usertype = in.readString();
        this.jobname = in.readString();
        this.familyrelation = in.readString();
        this.joined = in.readByte() != 0;
        this.memberType = in.readInt();
    }

    public static final Creator<MemberBean> CREATOR = new Creator<MemberBean>() {
        @Override
        public MemberBean createFromParcel(Parcel source) {
            return new MemberBean(source);
        }

        @Override
        public MemberBean[] newArray(int size) {
            return new MemberBean[size];
        }
    };
}
