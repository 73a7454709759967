/*
 * Holds who performed an action: an id, a picture URL and an int sex code, each with a plain
 * getter and setter and no checks.
 */
package com.elraro.entity;

public class Operator {
    private String operatorid;    //操作方
    private String userpic;    //操作方头像
    private int sex;

    public String getOperatorid() {
        return operatorid;
    }

    public void setOperatorid(String operatorid) {
        this.operatorid = operatorid;
    }


    public String getUserpic() {
        return userpic;
    }

    public void setUserpic(String userpic) {
        this.userpic = userpic;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }
}
