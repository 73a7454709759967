/*
 * Parcelable, so a role's member list can be passed in Android Intents and Bundles. The parcel
 * constructor and writeToParcel must handle the same fields in the same order. CREATOR is how
 * Android rebuilds an instance from the parcel.
 */
package com.bridarex.school.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.quatevex.common.utils.KeepClass;

/**
 * A family member under a permission role: who (id, name, avatar, relation) and whether the role is
 * granted to them (authed 1) or not (0).
 */
public class PermissionUser implements Parcelable, KeepClass {

    private String parentId;
    private String parentName;
    private String parentPic;
    private String relationCode;
    private String relationName;
    /**
     * Any int is accepted. Only 1 marks the role as granted, and 0 marks it as not granted.
     */
    private int authed;

    /**
     * Fields are read in the order writeToParcel writes them.
     */
    protected PermissionUser(Parcel in) {
        parentId = in.readString();
        parentName = in.readString();
        parentPic = in.readString();
        relationCode = in.readString();
        relationName = in.readString();
        authed = in.readInt();
    }

    public PermissionUser() {
    }

    @Override
    public int describeContents() {
        // Zero because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each field is written in exactly the order the parcel constructor reads it. Adding,
        // removing or reordering a field here without the same change there shifts every later
        // value, for example putting a name where an id is expected.
        dest.writeString(parentId);
        dest.writeString(parentName);
        dest.writeString(parentPic);
        dest.writeString(relationCode);
        dest.writeString(relationName);
        dest.writeInt(authed);
    }

    /**
     * Android looks up this public static field by name to unparcel the class, so renaming or
     * removing it makes reading from a parcel fail.
     */
    public static final Creator<PermissionUser> CREATOR = new Creator<PermissionUser>() {
        @Override
        public PermissionUser createFromParcel(Parcel in) {
            return new PermissionUser(in);
        }

        @Override
        public PermissionUser[] newArray(int size) {
            // Used when a list or array of users is read from a parcel. The slots start null and
            // are filled by createFromParcel.
            return new PermissionUser[size];
        }
    };

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getParentName() {
        return parentName;
    }

    public void setParentName(String parentName) {
        this.parentName = parentName;
    }

    public String getParentPic() {
        return parentPic;
    }

    public void setParentPic(String parentPic) {
        this.parentPic = parentPic;
    }

    public String getRelationCode() {
        return relationCode;
    }

    public void setRelationCode(String relationCode) {
        this.relationCode = relationCode;
    }

    public String getRelationName() {
        return relationName;
    }

    public void setRelationName(String relationName) {
        this.relationName = relationName;
    }

    public int getAuthed() {
        return authed;
    }

    public void setAuthed(int authed) {
        this.authed = authed;
    }
}
