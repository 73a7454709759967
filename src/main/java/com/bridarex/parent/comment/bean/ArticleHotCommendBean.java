/*
 * Holds a hot-comment list and can rebuild itself from a latest-comment bean, turning each item
 * into a hot item so that the bean and its items report view type 10003.
 */
package com.bridarex.parent.comment.bean;

import com.quatevex.ui.uibase.adapter.recycler.bean.IMultiItemBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 热门评论bean
 */

public class ArticleHotCommendBean extends ArticleCommonCommentBean<ArticleHotCommendBean.CommentItem> implements IMultiItemBean {

    /**
     * Returns without changing anything when the source bean or its list is null. Otherwise it
     * replaces this bean's list and copies the page number, size and total pages from the source.
     */
    public void copyNewComment(ArticleNewCommendBean commendBean) {
        if (commendBean == null) return;
        List<ArticleNewCommendBean.CommentItem> list = commendBean.getList();
        if (list == null) return;
        List<ArticleHotCommendBean.CommentItem> hotList = new ArrayList<>(list.size());
        for (ArticleNewCommendBean.CommentItem item : list) {
            ArticleHotCommendBean.CommentItem newItem = new ArticleHotCommendBean.CommentItem();
            // Each source item is copied into a new hot item, so the latest-comment items are not
            // reused here.
            newItem.copyFormParent(item);
            hotList.add(newItem);
        }
        setList(hotList);
        setNumber(commendBean.number);
        setSize(commendBean.getSize());
        setTotalPages(commendBean.getTotalPages());
    }

    public static class CommentItem extends ArticleCommentItem {
        @Override
        public int getViewType() {
            return 10003;
        }
    }

    @Override
    public int getViewType() {
        return 10003;
    }

}
