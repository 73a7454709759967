/*
 * Displays one comment template row and toggles its selection on tap. updateView sets the text and
 * picks a highlighted or plain fill and stroke from the bean's selected flag. The click handler
 * flips that flag and hands the bean to the listener, whose onItemClick in the fragment redraws
 * the whole list.
 */
package com.bridarex.contactbooknew.model.adapter;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;

import com.bridarex.R;
import com.bridarex.contactbooknew.model.bean.CBCommentBean;
import com.calvorix.view.roundview.RoundTextView;
import com.quatevex.ui.uibase.adapter.BaseViewHolder;

public class CommentModelHolder extends BaseViewHolder<CBCommentBean.CommentBean> {


    @Bind(R.id.tv_remark)
    RoundTextView tvRemark;
    private CommentModelAdapter.SelectClickListener mListener;

    public CommentModelHolder(ViewGroup parent, CommentModelAdapter.SelectClickListener listener) {
        super(parent, R.layout.item_affair_commen);
        this.mListener = listener;
    }

    @Override
    public void updateView(final CBCommentBean.CommentBean data, int position) {
        // With a null bean nothing is reset, so a recycled row keeps the text, colours and click
        // handler of its earlier item.
        if (data != null) {
            tvRemark.setText(data.getRemark());
            if (data.isSelected()){
                tvRemark.getDelegate().setBackgroundColor(Color.parseColor("#2000aaff"));
                tvRemark.getDelegate().setStrokeColor(Color.parseColor("#00BAFF"));
            }else {
                tvRemark.getDelegate().setBackgroundColor(Color.parseColor("#99F2F3F5"));
                tvRemark.getDelegate().setStrokeColor(Color.parseColor("#FFFFFF"));
            }
            // The handler is replaced on every bind, so a click acts on the bean shown now and not
            // on one bound before the view was recycled.
            tvRemark.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without a listener the tap does nothing, and the flag is not toggled either.
                    if (mListener != null) {
                        data.setSelected(!data.isSelected());
                        mListener.onItemClick(data);
                    }
                }
            });
        }

    }
}
