/*
 * Holds a list of PickUpPerson entries along with the int flags cancancel, canadd and canwarm, a
 * float saferate, and the ints defaultuserreq, familytype and popmsgtype. Every member is a plain
 * property; nothing is derived from another field or checked.
 */
package com.bridarex.model;

import com.quatevex.common.utils.KeepClass;

import java.util.List;

/**
 * Pickup person list
 */
public class RetPickUpPersonList implements KeepClass
{
    /**
     * users is null until set; reading it does not create an empty list.
     */
    private List<PickUpPerson> users;
    private int cancancel;
    private int canadd;
    private int canwarm;
    /**
     * saferate is a float with no range enforced here.
     */
    private float saferate;
    private int defaultuserreq;
    private int familytype;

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

    /**
     * Declared after its accessors, which has no effect on behaviour; like the other ints, it
     * reads 0 until set.
     */
    private int popmsgtype;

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
