/*
 * Result of a nickname change that adds the previous nickname to TaskInfo's fields, and it is a
 * KeepClass through TaskInfo.
 */
package com.bridarex.model.Task;

import java.io.Serializable;

/**
 修改宝宝昵称返回结果
 */
public class ModifyBabyNickTask extends TaskInfo implements Serializable {
    private static final long serialVersionUID = 4714192147129606034L;

    private String oldNickName;

    public String getOldNickName() {
        return oldNickName;
    }

    public void setOldNickName(String oldNickName) {
        this.oldNickName = oldNickName;
    }
}
