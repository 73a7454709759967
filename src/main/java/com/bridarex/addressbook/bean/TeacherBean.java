/*
 * One address-book row for either a teacher or a parent. Every field is a string read and written
 * through its own getter and setter, with no checks, conversions or defaults.
 */
package com.bridarex.addressbook.bean;

import com.quatevex.common.utils.KeepClass;

/**
 * A teacher or parent row of the address book answer (/im/addresslist/forparent): teachers carry
 * a job name, parents their relation to the child.
 */
public class TeacherBean implements KeepClass {
    /**
     * The user's id; nothing here checks that it is unique or non-empty.
     */
    private String userid;
    private String username;
    private String userpic;
    /**
     * Kept as the raw string the answer sent; no values are checked or mapped here.
     */
    private String sex;
    private String usertype;
    private String jobname;
    /**
     * relationname and familyrelation are stored independently, and nothing here keeps the two
     * consistent with each other or with usertype.
     */
    private String relationname;
    private String familyrelation;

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

    public String getRelationname() {
        return relationname;
    }

    public void setRelationname(String relationname) {
        this.relationname = relationname;
    }

    public String getFamilyrelation() {
        return familyrelation;
    }

    public void setFamilyrelation(String familyrelation) {
        this.familyrelation = familyrelation;
    }
}
