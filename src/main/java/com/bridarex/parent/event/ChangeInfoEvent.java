/*
 * Mutable Serializable holder describing a change to personal or baby details; unlike the event
 * classes in this package it does not extend BaseEvent. flag starts at 0 and changes only through
 * its setter. modifyContenet and action are plain strings, so the action codes arrive as text such
 * as "3", and the picture and nickname travel as strings too.
 */
package com.bridarex.parent.event;

import java.io.Serializable;

/**
 * 修改 信息 需要通知 发现列表 进行改变
 */

public class ChangeInfoEvent implements Serializable {
    private int flag = 0;

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    // 名称、性别、生日、班级、照片
    private String modifyContenet;
    // 1/2/3 1表示新增 2 表示删除 3 表示修改
    private String action;
    private String picture_string;//头像字符串
    private String changeInfo;//个人昵称

    public String getModifyContenet() {
        return modifyContenet;
    }

    public void setModifyContenet(String modifyContenet) {
        this.modifyContenet = modifyContenet;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getPicture_string() {
        return picture_string;
    }

    public void setPicture_string(String picture_string) {
        this.picture_string = picture_string;
    }

    public String getChangeInfo() {
        return changeInfo;
    }

    public void setChangeInfo(String changeInfo) {
        this.changeInfo = changeInfo;
    }
}
