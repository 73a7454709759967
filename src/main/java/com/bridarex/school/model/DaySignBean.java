/*
 * Holds one day's sign data: a list of DaySignInfo entries plus the four top-level values
 * hassignpro, isexpsign, exptime and productpaytype, each returned unchanged by its getter.
 * Because the class is Serializable, the list and its elements must also be serializable for an
 * instance to be written out.
 */
package com.bridarex.school.model;

import com.quatevex.common.utils.KeepClass;

import java.io.Serializable;
import java.util.List;

/**
 * 单天签到模型
 */

public class DaySignBean implements KeepClass,Serializable {


    private int hassignpro;

    private  int isexpsign;

    private  String exptime;

    private  int productpaytype;

    /**
     * Stays null until set; getList returns it as is, with no empty default.
     */
    private List<DaySignInfo> list;




    public int getHassignpro() {
        return hassignpro;
    }

    public void setHassignpro(int hassignpro) {
        this.hassignpro = hassignpro;
    }

    public int getIsexpsign() {
        return isexpsign;
    }

    public void setIsexpsign(int isexpsign) {
        this.isexpsign = isexpsign;
    }

    public String getExptime() {
        return exptime;
    }

    public void setExptime(String exptime) {
        this.exptime = exptime;
    }

    public int getProductpaytype() {
        return productpaytype;
    }

    public void setProductpaytype(int productpaytype) {
        this.productpaytype = productpaytype;
    }

    public List<DaySignInfo> getList() {
        return list;
    }

    public void setList(List<DaySignInfo> list) {
        this.list = list;
    }
}
