package com.bridarex.parent.article.bean;

import java.io.Serializable;
import com.bridarex.parent.comment.bean.LikeItemBean;

import java.util.List;

/**
 * Data bean as the server answers it and the callers read it (fields from its callers).
 */
public class CommentLikeListBean implements Serializable {

    private List<LikeItemBean> likeList;

    public List<LikeItemBean> getLikeList() {
        return likeList;
    }

    public void setLikeList(List<LikeItemBean> likeList) {
        this.likeList = likeList;
    }
}
