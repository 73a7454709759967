/*
 * Wraps the user profile returned for the profile call in one userInfo field, which stays null
 * until filled.
 */
package com.bridarex.raisingchild.model;

import com.bridarex.ding.detail.KeepClass;

import java.io.Serializable;

public class UserProfileBody implements KeepClass,Serializable {
    private UserProfileBean userInfo;

    public UserProfileBean getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserProfileBean userInfo) {
        this.userInfo = userInfo;
    }
}
