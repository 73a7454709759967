/*
 * Groups three separately paged lists for one user, dynamic, article and photo, each a
 * UserDynamicBean with its own more flag and last id.
 */
package com.bridarex.raisingchild.model;

import com.bridarex.ding.detail.KeepClass;

import java.io.Serializable;

/**
 * 用户动态
 */

public class UserDynamicBody implements KeepClass,Serializable {
    /**
     * A list that was not returned stays null, so check it before reading feeds.
     */
    private UserDynamicBean dynamic;
    private UserDynamicBean article;
    private UserDynamicBean photo;

    public UserDynamicBean getDynamic() {
        return dynamic;
    }

    public void setDynamic(UserDynamicBean dynamic) {
        this.dynamic = dynamic;
    }

    public UserDynamicBean getArticle() {
        return article;
    }

    public void setArticle(UserDynamicBean article) {
        this.article = article;
    }

    public UserDynamicBean getPhoto() {
        return photo;
    }

    public void setPhoto(UserDynamicBean photo) {
        this.photo = photo;
    }
}
