/*
 * Adapter for comment template rows. It builds every row holder with the one listener passed in at
 * construction, so a tap in any row reaches the same callback.
 */
package com.bridarex.contactbooknew.model.adapter;

import android.view.ViewGroup;

import com.bridarex.contactbooknew.model.bean.CBCommentBean;
import com.quatevex.ui.uibase.adapter.BaseRecyclerAdapter;

public class CommentModelAdapter extends BaseRecyclerAdapter<CBCommentBean.CommentBean, CommentModelHolder> {
    private SelectClickListener mItemClickListener;


    public CommentModelAdapter(SelectClickListener listener) {
        this.mItemClickListener = listener;
    }

    /**
     * Called after the holder has already flipped the tapped bean's selected flag, so the receiver
     * sees the new state.
     */
    public interface SelectClickListener {
        void onItemClick(CBCommentBean.CommentBean mCommentBean);
    }

    @Override
    protected CommentModelHolder createBaseViewHolder(ViewGroup viewGroup) {
        return new CommentModelHolder(viewGroup, this.mItemClickListener);
    }

}
