/*
 * Holds the body of an add-family exchange: an int type code, a default password string and a list
 * of AddUserInfo entries, each behind a plain getter and setter. The add-family contract hands it
 * to the view, and AddFamilyEvent carries it.
 */
package com.bridarex.school.bean;

import com.quatevex.common.utils.KeepClass;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * @ClassName: AddFamilyBody
 * @Package: com.bridarex.school.bean
 * @Description: 家长权限增加家长的参数
 */

public class AddFamilyBody implements KeepClass, Serializable {

    private int type;

    private String defaultpassword;

    private ArrayList<AddUserInfo> list;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getDefaultpassword() {
        return defaultpassword;
    }

    public void setDefaultpassword(String defaultpassword) {
        this.defaultpassword = defaultpassword;
    }

    public ArrayList<AddUserInfo> getList() {
        return list;
    }

    public void setList(ArrayList<AddUserInfo> list) {
        this.list = list;
    }
}
