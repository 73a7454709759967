/*
 * A serializable bean for one school bus, read and written only through plain getters and setters;
 * inBus turns the numeric inbus flag into a boolean.
 */
package com.elraro.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A school bus (numeric id, as the /gps requests send it) with its plans; inbus 1 marks the bus
 * that the baby rides.
 */
public class BusInfo implements Serializable {

    private int busid;
    private String busname;
    private String busno;
    private String telphone;
    /**
     * Null when no plan list was set.
     */
    private ArrayList<BusPlan> planlist;
    /**
     * Any value other than 1, including the default 0, means the baby does not ride this bus.
     */
    private int inbus;

    public int getBusid() {
        return busid;
    }

    public void setBusid(int busid) {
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

    public ArrayList<BusPlan> getPlanlist() {
        return planlist;
    }

    public void setPlanlist(ArrayList<BusPlan> planlist) {
        this.planlist = planlist;
    }

    public int getInbus() {
        return inbus;
    }

    public void setInbus(int inbus) {
        this.inbus = inbus;
    }

    public boolean inBus() {
        return inbus == 1;
    }
}
