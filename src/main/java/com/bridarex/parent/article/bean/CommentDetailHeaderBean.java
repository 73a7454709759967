/*
 * The header model for a comment-reply detail screen. The bean and its nested comment item both
 * report view type 10010, so a multi-type adapter gives them the same row layout.
 */
package com.bridarex.parent.article.bean;

import com.bridarex.parent.comment.bean.ArticleCommentItem;
import com.bridarex.parent.comment.bean.ArticleCommonCommentBean;

/**
 * <p>
 * Description: 回复评论详情，评论头部展示。
 */
public class CommentDetailHeaderBean extends ArticleCommonCommentBean<CommentDetailHeaderBean.CommentItem>{

    public static class CommentItem extends ArticleCommentItem{

        @Override
        public int getViewType() {
            return 10010;
        }
    }

    @Override
    public int getViewType() {
        return 10010;
    }
}
