package com.bridarex.parent.article.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Data bean as the server answers it and the callers read it (fields from its callers).
 */
public class CommentLikeListBean implements Serializable {

    private List<Object> likeList;

    public List<Object> getLikeList() {
        return likeList;
    }

    public void setLikeList(List<Object> likeList) {
        this.likeList = likeList;
    }
}
