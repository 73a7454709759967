/*
 * String constants; LOGIN holds the same value as TaskState.TASK_LOGIN.
 */
package com.bridarex.parent.usersystem.constant;

public interface SignalContant {

    String LOGIN = "Login";
    String CHANGEBABY = "ChangeBaby";
    String GETFACEINFO = "GetFaceInfo";
}
