/*
 * A serializable holder of one baby's profile as raw strings: the id, names, picture, sex,
 * birthday and the viewer's relation as both a code and a display name. Each field has a plain
 * getter and setter; nothing parses the birthday or checks any value.
 */
package com.bridarex.baby;

import java.io.Serializable;

public class BabyBean implements Serializable {
    private String babyuid;
    private String username;
    private String userpic;
    private String nickname;
    private String sex;
    /**
     * Kept as the string it arrived in; no format check or age is derived here.
     */
    private String birthday;
    /**
     * relationcode and relationname are set separately, so changing one does not update the other.
     */
    private String relationcode;
    private String relationname;

    public String getBabyuid() {
        return babyuid;
    }

    public void setBabyuid(String babyuid) {
        this.babyuid = babyuid;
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

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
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

}
