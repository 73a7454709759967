/*
 * Result of a nickname change that holds both the old and the new nickname on top of TaskInfo's
 * shared fields, with no checks or derived values.
 */
package com.bridarex.model.Task;

import com.quatevex.common.utils.KeepClass;

import java.io.Serializable;

/**
 修改家长昵称返回结果
 */
public class ModifyUserNickTask extends TaskInfo implements KeepClass,Serializable{
    private static final long serialVersionUID = -2013449308495142193L;

    /**
     * Both names stay null until their setters run.
     */
    private String oldNickName;
    private String newNickName;

    public String getNewNickName() {
        return newNickName;
    }

    public void setNewNickName(String newNickName) {
        this.newNickName = newNickName;
    }

    public String getOldNickName() {
        return oldNickName;
    }

    public void setOldNickName(String oldNickName) {
        this.oldNickName = oldNickName;
    }
}
