package com.quatevex.subscription.model.Task;

/**
 * 修改性别返回结果: the integral task result of the change and the sex now stored ("1" male).
 */
public class ModifyUserSexTask extends TaskInfo {

    private String sex;

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }
}
