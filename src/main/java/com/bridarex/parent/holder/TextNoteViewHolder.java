/*
 * Binds a plain text note: it adds no body to the stub and, after the base holder binds the shared
 * parts, shows the content's location and tags.
 */
package com.bridarex.parent.holder;

import android.view.ViewGroup;
import android.view.ViewStub;

import com.bridarex.parent.bean.FeedBaseMultiTypeBean;

/**
 * @类名: TextNoteViewHolder
 */
public class TextNoteViewHolder<T extends FeedBaseMultiTypeBean> extends BaseCommunityHolder<T> {

    public TextNoteViewHolder(ViewGroup parent, int layoutRes, int viewType) {
        super(parent, layoutRes, viewType);
    }

    @Override
    public void initSubView(int position, ViewStub viewStub) {
    }

    /**
     * 更新subview内容
     *
     * @param item
     */
    @Override
    public void updateView(T item, int position) {
        try {
            super.updateView(item, position);
            // With null content, the address and tags are not set here.
            if (item != null && item.getContent() != null) {
                setAddress(item.getContent().getLocation());
                setTags(item.getContent().getTags());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
