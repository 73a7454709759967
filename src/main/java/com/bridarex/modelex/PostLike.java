package com.bridarex.modelex;

import java.io.Serializable;

/**
 * One user who liked a post or article: the like row of the detail screens shows their avatar,
 * a tap opens the user by uid, and the screen finds the current user's own like by uid.
 */
public class PostLike implements Serializable {

    private String uid;
    private String avatar;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
