/*
 * Carries a pickup-person list plus several int flags and a float rate that decide how the list
 * screen behaves. Every member is a plain field with a getter and setter, and nothing is validated
 * or derived.
 */
package com.quatevex.subscription.model;

import com.bridarex.model.PickUpPerson;
import java.util.List;

/**
 * 获取当前老师班级的接送权限人员列表接口，返回的数据实例
 */

public class RetPickUpPersonList {

    /**
     * As a primitive int this reads 0, not null, whenever it is never set.
     */
    private int defaultuserreq; //默认点击接送人 (备注：null默认所有用户，1默认暖心家园，)

    private int familytype; // 1创建成员页面是邀请码 2微信朋友圈(本地分享分享)

    private int popmsgtype; // 显示弹层模式（0-显示家园提示，1-显示注册宝卡提示）

    private int cancancel; // 是否允许直接修改接送码
    private int canadd; // 是否允许添加接送人
    private int canwarm; // 是否允许直接打电话
    /**
     * Primitive float, so it reads 0.0 when never set, and no range is enforced.
     */
    private float saferate;
    /**
     * May be null if never set. The getter returns this same list reference rather than a copy, so
     * edits through it change this object.
     */
    private List<PickUpPerson> users;

    public int getDefaultuserreq() {
        return defaultuserreq;
    }

    public void setDefaultuserreq(int defaultuserreq) {
        this.defaultuserreq = defaultuserreq;
    }

    public int getFamilytype() {
        return familytype;
    }

    public void setFamilytype(int familytype) {
        this.familytype = familytype;
    }

    public int getPopmsgtype() {
        return popmsgtype;
    }

    public void setPopmsgtype(int popmsgtype) {
        this.popmsgtype = popmsgtype;
    }

    public int getCancancel() {
        return cancancel;
    }

    public void setCancancel(int cancancel) {
        this.cancancel = cancancel;
    }

    public int getCanadd() {
        return canadd;
    }

    public void setCanadd(int canadd) {
        this.canadd = canadd;
    }

    public int getCanwarm() {
        return canwarm;
    }

    public void setCanwarm(int canwarm) {
        this.canwarm = canwarm;
    }

    public float getSaferate() {
        return saferate;
    }

    public void setSaferate(float saferate) {
        this.saferate = saferate;
    }

    public List<PickUpPerson> getUsers() {
        return users;
    }

    public void setUsers(List<PickUpPerson> users) {
        this.users = users;
    }
}
