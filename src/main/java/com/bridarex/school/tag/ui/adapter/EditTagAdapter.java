/*
 * Recycler adapter for tag-editing rows: each row gets a new TagEditHolder built on the parent,
 * and tag deletions pass from the caller through onDeleteTag to a single OnDeleteTagListener.
 * Setting a new listener replaces any earlier one.
 */
package com.bridarex.school.tag.ui.adapter;

import android.view.ViewGroup;

import com.bridarex.label.bean.BaseLabel;
import com.bridarex.school.tag.bean.TagAttr;
import com.bridarex.school.tag.bean.TagEditBean;
import com.bridarex.school.tag.ui.view.TagFlowLayout;
import com.bridarex.school.tag.ui.viewholder.TagEditHolder;
import com.quatevex.ui.uibase.adapter.BaseRecyclerAdapter;

import java.util.List;

public class EditTagAdapter extends BaseRecyclerAdapter<TagEditBean, TagEditHolder> {

    private OnDeleteTagListener listener;

    public void setOnDeleteTagListener(OnDeleteTagListener listener) {
        this.listener = listener;
    }

    @Override
    protected TagEditHolder createBaseViewHolder(ViewGroup parent) {
        return new TagEditHolder(parent);
    }

    /**
     * Passes the same arguments on with attr moved to second position. With no listener set, the
     * delete request is silently dropped.
     */
    public void onDeleteTag(TagFlowLayout view, List<? extends BaseLabel> listTagContent, boolean isUseCustomTag, TagAttr attr) {
        if (listener != null) {
            listener.onDeleteTag(view, attr, listTagContent, isUseCustomTag);
        }
    }

    public interface OnDeleteTagListener {
        void onDeleteTag(TagFlowLayout view, TagAttr attr_p, List<? extends BaseLabel> listTagContent, boolean isUseCustomTag);
    }
}
