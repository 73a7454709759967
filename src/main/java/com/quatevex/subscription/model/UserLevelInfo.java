/*
 * Serializable wrapper holding one UserLevel reference in the field userlevelinfo, passed through
 * unchanged.
 */
package com.quatevex.subscription.model;

import java.io.Serializable;

/**
 * 用户等级信息
 */
public class UserLevelInfo implements Serializable {

    private static final long serialVersionUID = -1752501236861438017L;

    private UserLevel userlevelinfo;

    public UserLevel getUserlevelinfo() {
        return userlevelinfo;
    }

    public void setUserlevelinfo(UserLevel mUserlevelinfo) {
        userlevelinfo = mUserlevelinfo;
    }


}
