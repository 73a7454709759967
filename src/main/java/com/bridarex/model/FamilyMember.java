package com.bridarex.model;

import java.io.Serializable;

/**
 * A family member offered when choosing who picks the baby up: id, name, picture, sex ("male" or
 * "female"), whether the member already picks up (istackuser 1) and whether it is ticked in the
 * list.
 */
public class FamilyMember implements Serializable {
    private String userid;
    private String username;
    private String userpic;
    private String sex;
    private int istackuser;
    private boolean select;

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

    public int getIstackuser() {
        return istackuser;
    }

    public void setIstackuser(int istackuser) {
        this.istackuser = istackuser;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
