/*
 * Result of a birthday change that adds an old parameter string and the new birthday, both kept as
 * text, to TaskInfo's shared fields.
 */
package com.bridarex.model.Task;

import com.quatevex.common.utils.KeepClass;

import java.io.Serializable;

/**
 修改家长生日返回结果
 */
public class ModifyUserBirthdayTask extends TaskInfo implements KeepClass, Serializable {
    /**
     * Fixed serialization id; keep it unchanged so stored copies still load.
     */
    private static final long serialVersionUID = 817971779708675089L;

    private String oldParams;
    private String newBirthday;

    public String getNewBirthday() {
        return newBirthday;
    }

    public void setNewBirthday(String newBirthday) {
        this.newBirthday = newBirthday;
    }

    public String getOldParams() {
        return oldParams;
    }

    public void setOldParams(String oldParams) {
        this.oldParams = oldParams;
    }
}
