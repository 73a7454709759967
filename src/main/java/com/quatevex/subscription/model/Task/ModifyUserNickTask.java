/*
 * Serializable task record extending TaskInfo that carries the new and the previous user nickname
 * side by side as plain strings.
 */
package com.quatevex.subscription.model.Task;

import java.io.Serializable;

/***
 * 修改用户昵称任务实体类
 *
 */
public class ModifyUserNickTask extends TaskInfo implements Serializable {

    private static final long serialVersionUID = -2013449308495142193L;

    private String newNickName;

    /**
     * Set separately from newNickName, so either value may be null while the other is filled.
     */
    private String oldNickName;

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
