package com.bridarex.parent.usersystem.bean;

import com.quatevex.common.utils.KeepClass;
import java.io.Serializable;

/**
 * A family identity (relation) of the system config's identity list; sex is "male" or "female".
 */
public class IdentityType implements KeepClass, Serializable {

    private String typeid;
    private String typename;
    private String sex;

    public String getTypeid() {
        return typeid;
    }

    public void setTypeid(String typeid) {
        this.typeid = typeid;
    }

    public String getTypename() {
        return typename;
    }

    public void setTypename(String typename) {
        this.typename = typename;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }
}
