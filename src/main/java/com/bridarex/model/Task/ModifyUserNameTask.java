package com.bridarex.model.Task;

import com.quatevex.common.utils.KeepClass;

import java.io.Serializable;

/**
 * 修改家长姓名返回结果: the new real name and the integral task result.
 */
public class ModifyUserNameTask extends TaskInfo implements KeepClass, Serializable {
    private String truename;

    public String getTruename() {
        return truename;
    }

    public void setTruename(String truename) {
        this.truename = truename;
    }
}
