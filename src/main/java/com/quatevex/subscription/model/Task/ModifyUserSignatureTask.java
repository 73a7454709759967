package com.quatevex.subscription.model.Task;

/**
 * 修改个性签名返回结果: the integral task result of the change.
 */
public class ModifyUserSignatureTask extends TaskInfo {
}
