/*
 * Creates view holders for a sectioned list by view type: a section header, a no-comment
 * placeholder, top and new comment rows, and an audio intro. Any other type falls through to the
 * base adapter. The two comment holders receive the adapter's comment click listener when they are
 * created, so setCommentItemClickListener must run before those rows are created to reach them.
 */
package com.bridarex.parent.media.ui.adapter.holder;

import android.view.ViewGroup;

import com.bridarex.parent.comment.inter.OnCommentItemClickListener;
import com.quatevex.ui.uibase.adapter.BaseSectionRecyclerAdapter;
import com.quatevex.ui.uibase.adapter.BaseViewHolder;

public class MediaAdapter extends BaseSectionRecyclerAdapter {

    private OnCommentItemClickListener commentItemClickListener;

    public void setCommentItemClickListener(OnCommentItemClickListener commentItemClickListener) {
        this.commentItemClickListener = commentItemClickListener;
    }

    @Override
    protected BaseViewHolder onCreateMultiViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder viewHolder = null;
        switch (viewType) {
            case 1092:
                viewHolder = new SimpleSectionHeadViewHolder(parent);
                break;

            case 10021:
                viewHolder = new ArticleDetailNoCommentHolder(parent);
                break;
            // Both comment types hide the reply count and pass the fixed reply name 作者留言 to each
            // row's reply list.
            case 10005:
                viewHolder = new CommonTopCommentsHolder(parent,true,"作者留言");
                ((CommonTopCommentsHolder) viewHolder).setCommentItemClickListener(commentItemClickListener);
                break;
            case 10004:
                viewHolder = new CommonNewCommentsHolder(parent,true,"作者留言");
                ((CommonNewCommentsHolder) viewHolder).setCommentItemClickListener(commentItemClickListener);
                break;
            case 1212:
                viewHolder = new AudioDetailIntroViewHolder(parent);
                break;
            default:
                viewHolder = super.onCreateMultiViewHolder(parent, viewType);
                break;
        }

        return viewHolder;
    }
}
