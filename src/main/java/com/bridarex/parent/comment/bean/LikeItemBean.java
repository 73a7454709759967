/*
 * Holds one user who liked a comment, as three strings. ArticleCommentItem keeps these in its
 * likeList, and copyFormParent shares that list by reference.
 */
package com.bridarex.parent.comment.bean;

import java.io.Serializable;

/**
 * One user who liked a comment.
 */
public class LikeItemBean implements Serializable {

    private String userId;
    private String userName;
    private String userPic;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserPic() {
        return userPic;
    }

    public void setUserPic(String userPic) {
        this.userPic = userPic;
    }
}
