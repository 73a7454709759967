/*
 * Serializable task record that adds the child's previous nickname to the fields inherited from
 * TaskInfo, stored through one plain getter and setter with no checks.
 */
package com.quatevex.subscription.model.Task;

import java.io.Serializable;

/****
 * 修改孩子昵称任务实体类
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
