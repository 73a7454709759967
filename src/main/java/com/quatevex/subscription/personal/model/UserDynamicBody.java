/*
 * Answer body passed to UserDynamicView.onUserDynamicOrArticle, holding three separate
 * UserDynamicBean pages for dynamics, articles and photos, each with its own paging fields; any
 * page is null until set.
 */
package com.quatevex.subscription.personal.model;

import java.io.Serializable;

public class UserDynamicBody implements Serializable{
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
