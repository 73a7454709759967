package com.quatevex.subscription.model.Task;

/**
 * 修改性别返回结果: the integral task result of the change.
 */
public class ModifyUserSexTask extends TaskInfo {
}
