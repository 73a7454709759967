/*
 * Builds the view holders for a multi-type comment detail list and keeps the header holder so
 * callers can reach it after it is created. Each item's view type picks its holder: 10010 gives
 * the header, 10002 a shared module holder, 10011 a comment, 10021 the no-comment placeholder, and
 * any other type an empty holder. checkHasComment appends a placeholder item when the list has
 * data but no item of type 10011.
 */
package com.bridarex.parent.article.ui.adapter;

import android.view.ViewGroup;

import com.bridarex.parent.article.ui.adapter.holder.ArticleDetailNoCommentHolder;
import com.bridarex.parent.article.ui.adapter.holder.CommentDetailHeaderHolder;
import com.bridarex.parent.article.ui.adapter.holder.CommentDetailHolder;
import com.bridarex.parent.article.ui.adapter.holder.CommonModularHolder;
import com.bridarex.parent.comment.bean.ArticleNoCommentBean;
import com.quatevex.ui.uibase.adapter.BaseMultiRecyclerAdapter;
import com.quatevex.ui.uibase.adapter.BaseViewHolder;
import com.quatevex.ui.uibase.adapter.EmptyViewHolder;
import com.quatevex.ui.uibase.adapter.recycler.bean.IMultiItemBean;

/**
 * 评论
 */
public class CommentDetailAdapter<T extends IMultiItemBean> extends BaseMultiRecyclerAdapter<T, BaseViewHolder> {

    /**
     * Set only when a 10010 item's holder is created, so it stays null until then and is replaced
     * if another header holder is made.
     */
    private CommentDetailHeaderHolder mCommentDetailHeaderHolder;

    @Override
    protected BaseViewHolder onCreateMultiViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder baseViewHolder = null;
        switch (viewType) {
            case 10010:

                // The new holder is both returned and stored in the field by one chained
                // assignment.
                baseViewHolder = mCommentDetailHeaderHolder = new CommentDetailHeaderHolder(parent);
                break;
            case 10002:
                baseViewHolder = new CommonModularHolder(parent);
                break;
            case 10011:
                baseViewHolder = new CommentDetailHolder(parent);
                break;
            case 10021:
                baseViewHolder = new ArticleDetailNoCommentHolder(parent);
                break;
            default:
                baseViewHolder = new EmptyViewHolder(parent);
                break;
        }
        return baseViewHolder;
    }

    /**
     * Returns null if no header row has had its holder created yet.
     */
    public CommentDetailHeaderHolder getCommentDetailHeaderHolder() {
        return mCommentDetailHeaderHolder;
    }

    public void checkHasComment() {
        // A null or empty list gets no placeholder.
        if (getData() == null || getData().size() <= 0) {
            return;
        }
        final int size = getData().size();
        for (int i = 0; i < size; i++) {
            if (getData().get(i).getViewType() == 10011) {
                return;
            }
        }
        // Reached only when no item has type 10011; the item is added to the data without any
        // notify call, so the caller must refresh the list.
        getData().add((T) new ArticleNoCommentBean("还没有回复哦~ "));

    }
}
