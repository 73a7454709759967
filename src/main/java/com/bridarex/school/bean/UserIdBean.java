/*
 * Holds a single long user id behind a getter and setter.
 */
package com.bridarex.school.bean;

public class UserIdBean {

    private long userId;

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

}
