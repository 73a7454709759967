/*
 * Binds a one-picture tips item. It inflates the picture body into the stub and passes the whole
 * inflated view to the inherited image setup. All binding is left to OnePicViewHolder, with
 * exceptions printed and swallowed.
 */
package com.bridarex.parent.holder;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import com.bridarex.R;
import com.bridarex.parent.bean.TipsPicBean;

/**
 * @类名: TipsPicViewHolder
 */
public class TipsPicViewHolder extends OnePicViewHolder<TipsPicBean> {

    public TipsPicViewHolder(ViewGroup parent, int viewType) {
        // The layoutRes passed up is the fixed value 51, not a caller choice.
        super(parent, 51, viewType);
    }

    @Override
    public void initSubView(int position, ViewStub viewStub) {
        if (viewStub != null) {
            try {
                viewStub.setLayoutResource(R.layout.viewstub_one_pic_body_new);
                View itemView = viewStub.inflate();
                if (itemView != null) {
                    // The whole body view goes to initImageLayout, not an inner include view.
                    initImageLayout(itemView);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void updateView(TipsPicBean item, int position) {
        try {
            super.updateView(item, position);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
