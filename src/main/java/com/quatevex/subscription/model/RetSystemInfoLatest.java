/*
 * Wrapper holding the newest SystemInfoLatest items as a concrete ArrayList that stays null until
 * set. It declares no serialVersionUID, so Java derives one from the class shape and any field
 * change alters it.
 */
package com.quatevex.subscription.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 根据上次查询时间获取最新的系统消息的接口，返回的数据实例
 *
 */
public class RetSystemInfoLatest implements Serializable {

    /**
     * 	最新的系统消息列表
     */
    private ArrayList<SystemInfoLatest> newrecordlist;

    public ArrayList<SystemInfoLatest> getNewrecordlist() {
        return newrecordlist;
    }

    public void setNewrecordlist(ArrayList<SystemInfoLatest> newrecordlist) {
        this.newrecordlist = newrecordlist;
    }
    
}
