package com.bridarex.model.Task;

import com.quatevex.common.utils.KeepClass;

import java.io.Serializable;

/**
 * 修改家长头像返回结果: the integral task result of the change, shown as an integral toast.
 */
public class ModifyUserAvatarTask extends TaskInfo implements KeepClass, Serializable {

}
