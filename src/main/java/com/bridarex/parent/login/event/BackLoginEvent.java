package com.bridarex.parent.login.event;

import com.quatevex.common.bean.BaseEvent;

/**
 * Posted by a register or password screen going back to login, with the account (and password)
 * to fill in.
 */
public class BackLoginEvent extends BaseEvent {

    private final int mBackStatus;
    private final String account;
    private final String password;

    public BackLoginEvent(int backStatus, String account, String password) {
        this.mBackStatus = backStatus;
        this.account = account;
        this.password = password;
    }

    public int getmBackStatus() {
        return mBackStatus;
    }

    public String getAccount() {
        return account;
    }

    public String getPassword() {
        return password;
    }
}
