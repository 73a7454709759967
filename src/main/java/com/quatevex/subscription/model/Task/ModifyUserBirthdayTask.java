/*
 * Serializable task record extending TaskInfo with two strings, the new birthday and an
 * old-parameters value, stored exactly as set.
 */
package com.quatevex.subscription.model.Task;

import java.io.Serializable;

/***
 * 修改用户生日任务实体类
 */
public class ModifyUserBirthdayTask extends TaskInfo implements Serializable {

    private static final long serialVersionUID = 817971779708675089L;

    private String newBirthday;

    /**
     * Opaque string; nothing here parses, splits or validates it.
     */
    private String oldParams;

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
