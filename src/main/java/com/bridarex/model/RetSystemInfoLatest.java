/*
 * Carries the newrecordlist of SystemInfoLatest messages, typed as ArrayList so the setter needs
 * that concrete type; the getter returns null until one is set.
 */
package com.bridarex.model;

import com.quatevex.common.utils.KeepClass;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 描述 ：系统消息列表外层数据对象
 */

public class RetSystemInfoLatest implements KeepClass,Serializable{

    private ArrayList<SystemInfoLatest> newrecordlist;

    public ArrayList<SystemInfoLatest> getNewrecordlist() {
        return newrecordlist;
    }

    public void setNewrecordlist(ArrayList<SystemInfoLatest> newrecordlist) {
        this.newrecordlist = newrecordlist;
    }
}
