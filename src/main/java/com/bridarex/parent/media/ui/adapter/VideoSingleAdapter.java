/*
 * Creates holders for the list on a single-video playback page. It maps view types to multi-state,
 * title, comment, no-comment and tag holders and delegates any other type to the base adapter.
 * Listeners are copied into holders only at creation, so both must be set before the list first
 * creates those rows. The multi-state listener is passed even when null, while the comment
 * listener is attached only when it is set.
 */
package com.bridarex.parent.media.ui.adapter;

import android.view.ViewGroup;

import com.bridarex.parent.article.ui.adapter.holder.CommonModularHolder;
import com.bridarex.parent.comment.inter.OnCommentItemClickListener;
import com.bridarex.parent.holder.MediaTagsViewHolder;
import com.bridarex.parent.holder.MultiStateViewHolder;
import com.bridarex.parent.media.ui.adapter.holder.ArticleDetailHotCommentsHolder;
import com.bridarex.parent.media.ui.adapter.holder.ArticleDetailNoCommentHolder;
import com.bridarex.parent.schoolyard.inter.OnMultiStateViewClickListener;
import com.quatevex.ui.uibase.adapter.BaseMultiRecyclerAdapter;
import com.quatevex.ui.uibase.adapter.BaseViewHolder;

/**
 * 单视频播放适配器
 */

public class VideoSingleAdapter extends BaseMultiRecyclerAdapter {

    private OnMultiStateViewClickListener mOnMultiStateViewClickListener;

    private OnCommentItemClickListener mOnCommentItemClickListener;

    public void setOnMultiStateViewClickListener(
            OnMultiStateViewClickListener onMultiStateViewClickListener) {
        this.mOnMultiStateViewClickListener = onMultiStateViewClickListener;
    }

    public void setOnCommentItemClickListener(
            OnCommentItemClickListener mOnCommentItemClickListener) {
        this.mOnCommentItemClickListener = mOnCommentItemClickListener;
    }

    @Override
    protected BaseViewHolder onCreateMultiViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder;
        switch (viewType) {
            // Type -1 is the only branch that hands over the multi-state click listener.
            case -1:
                MultiStateViewHolder holder1 = new MultiStateViewHolder(parent);
                holder1.setOnMultiStateViewClickListener(mOnMultiStateViewClickListener);
                holder = holder1;
                break;
            case 10002:
                holder = new CommonModularHolder(parent);
                break;
            case 10003:
                ArticleDetailHotCommentsHolder hotCommentsHolder = new ArticleDetailHotCommentsHolder(parent, true);
                if (mOnCommentItemClickListener != null) {
                    hotCommentsHolder.setCommentItemClickListener(mOnCommentItemClickListener);
                }
                holder = hotCommentsHolder;
                break;
            case 10021:
                holder = new ArticleDetailNoCommentHolder(parent);
                break;
            case 10022:
                // The tag holder gets an extra true argument here, which the other adapters do not
                // pass.
                holder = new MediaTagsViewHolder(parent, true);
                break;
            default:
                holder = super.onCreateMultiViewHolder(parent, viewType);
                break;
        }
        return holder;
    }
}
