/*
 * Binds a video tips item. It inflates the shared video play layout and wires it with the
 * inherited video setup. Binding is left to VideoNoteViewHolder, so the cover, address and tags
 * come from there.
 */
package com.bridarex.parent.holder;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import com.bridarex.R;
import com.bridarex.parent.bean.TipsVideoBean;

/**
 * @类名: TipsVideoViewHolder
 */
public class TipsVideoViewHolder extends VideoNoteViewHolder<TipsVideoBean> {

    private static final String TAG = "TipsVideoViewHolder";

    public TipsVideoViewHolder(ViewGroup parent, int viewType) {
        // The layoutRes passed up is the fixed value 52.
        super(parent, 52, viewType);
        mContext = parent.getContext();
    }

    @Override
    public void initSubView(int position, ViewStub viewStub) {
        if (viewStub != null) {
            try {
                viewStub.setLayoutResource(R.layout.item_video_play_new);
                View itemView = viewStub.inflate();
                // Wiring runs only when inflation returns a view, so im_video can stay null and
                // updateView's load then fails inside its catch.
                if (itemView != null) {
                    super.initVideoLayoutView(itemView);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void updateView(TipsVideoBean item, int position) {
        try {
            super.updateView(item, position);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
