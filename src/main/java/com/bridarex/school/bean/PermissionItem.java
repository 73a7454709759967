/*
 * Models one role, with its id, its name and its list of PermissionUser entries, and lets it
 * travel between Android components as a Parcelable. writeToParcel writes the fields in the order
 * id, name, users. The protected Parcel constructor, reached through CREATOR, reads them back in
 * that same order.
 */
package com.bridarex.school.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.quatevex.common.utils.KeepClass;

import java.util.List;

public class PermissionItem implements Parcelable,KeepClass {

    private String roleId;
    private String roleName;
    private List<PermissionUser> roleUsers;

    /**
     * The reads must follow the write order exactly; swapping the two readString calls would
     * silently exchange id and name.
     */
    protected PermissionItem(Parcel in) {
        roleId = in.readString();
        roleName = in.readString();
        // createTypedArrayList needs PermissionUser.CREATOR to rebuild each user written by
        // writeTypedList.
        roleUsers = in.createTypedArrayList(PermissionUser.CREATOR);
    }

    public PermissionItem() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(roleId);
        dest.writeString(roleName);
        dest.writeTypedList(roleUsers);
    }


    public static final Creator<PermissionItem> CREATOR = new Creator<PermissionItem>() {
        @Override
        public PermissionItem createFromParcel(Parcel in) {
            return new PermissionItem(in);
        }

        @Override
        public PermissionItem[] newArray(int size) {
            return new PermissionItem[size];
        }
    };

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public List<PermissionUser> getRoleUsers() {
        return roleUsers;
    }

    public void setRoleUsers(List<PermissionUser> roleUsers) {
        this.roleUsers = roleUsers;
    }
}
