/*
 * Carries one family member's profile as a serializable KeepClass bean: parent id and name,
 * picture, relation code and name, sex, display text, and the int fields optype and loginnum.
 * Every field is read and written only through plain getters and setters, with no checks or
 * conversions.
 */
package com.bridarex.baby.invite;

import com.quatevex.common.utils.KeepClass;

import java.io.Serializable;

public class FamilyBean implements KeepClass,Serializable {

    /**
     * The String fields start null and optype and loginnum start at 0 until set, so readers must
     * handle both defaults.
     */
    private String parentid;
    private String parentname;
    private String userpic;
    private String relationcode;
    private String relationname;
    private String sex;
    private String showtext;
    /**
     * optype and loginnum are stored exactly as given, and no range is enforced.
     */
    private int optype;
    private int loginnum;

    public String getParentid() {
        return parentid;
    }

    public void setParentid(String parentid) {
        this.parentid = parentid;
    }

    public String getParentname() {
        return parentname;
    }

    public void setParentname(String parentname) {
        this.parentname = parentname;
    }

    public String getUserpic() {
        return userpic;
    }

    public void setUserpic(String userpic) {
        this.userpic = userpic;
    }

    public String getRelationcode() {
        return relationcode;
    }

    public void setRelationcode(String relationcode) {
        this.relationcode = relationcode;
    }

    public String getRelationname() {
        return relationname;
    }

    public void setRelationname(String relationname) {
        this.relationname = relationname;
    }

    public String getShowtext() {
        return showtext;
    }

    public void setShowtext(String showtext) {
        this.showtext = showtext;
    }

    public int getOptype() {
        return optype;
    }

    public void setOptype(int optype) {
        this.optype = optype;
    }

    public int getLoginnum() {
        return loginnum;
    }

    public void setLoginnum(int loginnum) {
        this.loginnum = loginnum;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }
}
