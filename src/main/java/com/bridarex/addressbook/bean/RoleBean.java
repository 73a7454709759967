/*
 * Groups members under an int category and passes them between components as a Parcelable; it is
 * also Serializable. The list is written with writeTypedList and read back with
 * MemberBean.CREATOR, so MemberBean decides each member's parcel layout.
 */
package com.bridarex.addressbook.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.quatevex.common.utils.KeepClass;

import java.io.Serializable;
import java.util.ArrayList;

public class RoleBean implements Parcelable,KeepClass,Serializable{


    /**
     * category : 0
     * memberBeanArrayList : [{"groupid":"xxx","userid":"xxx","username":"xxx","userpic":"http://xxx.png","sex":"0","usertype":"xxx","jobname":"xxx","familyrelation":"xxx"}]
     */

    private int category;
    /**
     * Starts as an empty list, but the two-argument constructor and the setter replace it with
     * whatever list is passed, including null. The getter hands out that same list, so callers who
     * change it change this bean.
     */
    private ArrayList<MemberBean> memberBeanArrayList = new ArrayList<>();

    public RoleBean(){

    };

    public RoleBean(int category, ArrayList<MemberBean> roleBeanArrayList) {
        this.category = category;
        this.memberBeanArrayList = roleBeanArrayList;
    }

    public int getCategory() {
        return category;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public ArrayList<MemberBean> getRoleBeanArrayList() {
        return memberBeanArrayList;
    }

    public void setRoleBeanArrayList(ArrayList<MemberBean> memberBeanArrayList) {
        this.memberBeanArrayList = memberBeanArrayList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.category);
        dest.writeTypedList(this.memberBeanArrayList);
    }

    protected RoleBean(Parcel in) {
        this.category = in.readInt();
        // A null list written by writeTypedList comes back as null here rather than as an empty
        // list.
        this.memberBeanArrayList = in.createTypedArrayList(MemberBean.CREATOR);
    }

    public static final Parcelable.Creator<RoleBean> CREATOR = new Parcelable.Creator<RoleBean>() {
        @Override
        public RoleBean createFromParcel(Parcel source) {
            return new RoleBean(source);
        }

        @Override
        public RoleBean[] newArray(int size) {
            return new RoleBean[size];
        }
    };
}
