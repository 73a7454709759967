/*
 * Carries one bus entry with plain getters and setters, and shows whether the baby rides it. inbus
 * is the only field with logic, and it is read through inBus(). The plan list is stored and
 * returned as the same reference, without copying.
 */
package com.bridarex.model;

import com.quatevex.common.utils.KeepClass;

import java.io.Serializable;
import java.util.List;

/**
 * A school bus with its plans; inbus 1 marks the bus that the baby rides.
 */
public class BusInfo implements KeepClass, Serializable {

    private String busid;
    private String busname;
    private String busno;
    private String telphone;
    /**
     * Null until set, so callers must check before iterating.
     */
    private List<BusPlan> planlist;
    /**
     * Defaults to 0 when absent, which reads as not riding.
     */
    private int inbus;

    public String getBusid() {
        return busid;
    }

    public void setBusid(String busid) {
        this.busid = busid;
    }

    public String getBusname() {
        return busname;
    }

    public void setBusname(String busname) {
        this.busname = busname;
    }

    public String getBusno() {
        return busno;
    }

    public void setBusno(String busno) {
        this.busno = busno;
    }

    public String getTelphone() {
        return telphone;
    }

    public void setTelphone(String telphone) {
        this.telphone = telphone;
    }

    public List<BusPlan> getPlanlist() {
        return planlist;
    }

    public void setPlanlist(List<BusPlan> planlist) {
        this.planlist = planlist;
    }

    public int getInbus() {
        return inbus;
    }

    public void setInbus(int inbus) {
        this.inbus = inbus;
    }

    /**
     * Only the exact value 1 counts, so 0, 2 or -1 all give false.
     */
    public boolean inBus() {
        return inbus == 1;
    }
}
