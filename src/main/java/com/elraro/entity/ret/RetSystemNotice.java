/*
 * Wraps a single SystemNotice alongside the RetMessage fields through a plain getter and setter.
 */
package com.elraro.entity.ret;

import com.elraro.entity.SystemNotice;

/**
 * 系统公告
 */
public class RetSystemNotice extends RetMessage{

    private SystemNotice systemNotice;

    public SystemNotice getSystemNotice() {
        return systemNotice;
    }

    public void setSystemNotice(SystemNotice systemNotice) {
        this.systemNotice = systemNotice;
    }
}
