/*
 * Holds the uid and nickname of the author a reply is aimed at, as a serializable bean.
 */
package com.quatevex.subscription.modelex;

import java.io.Serializable;

/**
 * The author of the comment that a reply answers.
 */
public class Reply implements Serializable {

    /**
     * The uid identifies the author; the nickname is the name shown for them.
     */
    private String uid;
    private String nickname;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

}
