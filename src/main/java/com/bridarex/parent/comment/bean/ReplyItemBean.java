/*
 * Reply row bean that extends the article comment item and reports view type 10011. It keeps its
 * own private fields for the replying child id, the replied-to child id and the replied-to
 * content. It overrides the matching getters and setters so they read and write these fields.
 * Every added field is a String, so serializing this type adds no fields that cannot be
 * serialized.
 */
package com.bridarex.parent.comment.bean;

import com.bridarex.parent.article.bean.CommentItem;
import com.quatevex.ui.uibase.adapter.recycler.bean.IMultiItemBean;

import java.io.Serializable;

public class ReplyItemBean extends CommentItem implements IMultiItemBean,Serializable{

    private   /** 回复人的id*/
    String fromChildId;
    private /** 被回复的子id*/
    String toChildId;
    private   /** 被回复子评论内容*/
    String toContent;

    @Override
    public String getFromChildId() {
        return fromChildId;
    }

    @Override
    public void setFromChildId(String fromChildId) {
        this.fromChildId = fromChildId;
    }

    @Override
    public String getToChildId() {
        return toChildId;
    }

    @Override
    public void setToChildId(String toChildId) {
        this.toChildId = toChildId;
    }

    @Override
    public String getToContent() {
        return toContent;
    }

    @Override
    public void setToContent(String toContent) {
        this.toContent = toContent;
    }

    @Override
    public int getViewType() {
        return 10011;
    }
}
