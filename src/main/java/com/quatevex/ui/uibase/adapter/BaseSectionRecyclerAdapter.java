/*
 * Adds a section-header view type (0x444) to the multi-type adapter. Header rows are built by
 * createHeaderViewHolder, are treated as a fixed type, span the full width and are bound through
 * updateView; every other type follows the parent's path.
 */
package com.quatevex.ui.uibase.adapter;

import android.view.ViewGroup;

import com.quatevex.ui.uibase.adapter.recycler.bean.IMultiItemBean;

public abstract class BaseSectionRecyclerAdapter<T extends IMultiItemBean, K extends BaseViewHolder> extends BaseMultiRecyclerAdapter<T, K> {

    public static final int SECTION_HEADER_VIEW = 0x444;

    @Override
    protected int getMultiItemViewType(int position) {
        // Unlike the parent, an out-of-range position maps to type 0, and exceptions from
        // getViewType are not caught.
        return position >= 0 && position < mData.size() ? mData.get(position).getViewType() : 0;
    }

    @Override
    protected K onCreateMultiViewHolder(ViewGroup parent, int viewType) {
        return viewType == SECTION_HEADER_VIEW ? createHeaderViewHolder(parent) : super.onCreateMultiViewHolder(parent, viewType);
    }

    @Override
    protected K createBaseViewHolder(ViewGroup parent) {
        return (K) new EmptyViewHolder(parent);
    }

    protected K createHeaderViewHolder(ViewGroup parent) {
        return (K) new EmptyViewHolder(parent);
    }

    @Override
    protected boolean isFixedViewType(int type) {
        return super.isFixedViewType(type) || type == SECTION_HEADER_VIEW;
    }

    @Override
    public void onBindViewHolder(K holder, int positions) {
        int type = holder.getViewType(positions);
        switch (type){
            case SECTION_HEADER_VIEW:
                // The full span is set before updateView binds the header row.
                this.setFullSpan(holder);
                super.updateView(holder,positions);
                break;
            default:
                super.onBindViewHolder(holder,positions);
                break;
        }
    }
}
