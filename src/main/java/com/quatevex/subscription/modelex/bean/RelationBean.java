package com.quatevex.subscription.modelex.bean;

import com.quatevex.common.bean.Link;

import java.io.Serializable;

/**
 * A goods item related to an article (ArticleInfo.relationData): its title, the article it
 * belongs to, its own id and the link it opens.
 */
public class RelationBean implements Serializable {
    private String title;
    private String postId;
    private String objId;
    private Link link;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPostId() {
        return postId;
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }

    public String getObjId() {
        return objId;
    }

    public void setObjId(String objId) {
        this.objId = objId;
    }

    public Link getLink() {
        return link;
    }

    public void setLink(Link link) {
        this.link = link;
    }
}
