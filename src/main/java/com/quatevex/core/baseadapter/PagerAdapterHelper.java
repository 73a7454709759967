/*
 * Page holder for pager adapters. It works like the list row helper, but every path through get
 * also adds the page view to the parent container. One get overload inflates from a layout id when
 * no view is passed. The other wraps a view the caller supplies when isNew is true. When a view is
 * reused, both overloads read the helper from the view's tag, update the position and add the view
 * to the parent again.
 */
package com.quatevex.core.baseadapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quatevex.subscription.R;

/**
 * 功能描述：辅助Adapter的类
 */
public final class PagerAdapterHelper extends BaseAdapterHelper<PagerAdapterHelper> {

    protected int position = -1;
    protected View convertView;

    /**
     * 构造方法-初始化mPosition，mView，TAG
     *
     * @param context
     * @param parent
     * @param layoutId
     * @param position
     */
    private PagerAdapterHelper(Context context, ViewGroup parent, int layoutId, int position) {
        this.position = position;
        this.views = new SparseArray<View>();
        this.convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        // The tag lets a later get call recover this helper from the same view.
        convertView.setTag(R.id.tag_adapter_helper, this);
        // Pages are attached here because a pager container does not attach them itself. The view
        // must have no parent yet, or addView throws IllegalStateException.
        parent.addView(convertView);
    }

    private PagerAdapterHelper(Context context, ViewGroup parent, View contentView, int position) {
        this.position = position;
        this.views = new SparseArray<View>();
        // Wraps the caller's view instead of inflating one, so the caller owns that view's layout.
        this.convertView = contentView;
        convertView.setTag(R.id.tag_adapter_helper, this);
        parent.addView(convertView);
    }

    static PagerAdapterHelper get(Context context, View convertView, ViewGroup parent, int layoutId,
                             int position) {
        PagerAdapterHelper existingHelper = null;
        if (null == convertView) {
            existingHelper = new PagerAdapterHelper(context, parent, layoutId, position);
        } else {
            existingHelper = (PagerAdapterHelper) convertView.getTag(R.id.tag_adapter_helper);
            existingHelper.position = position;
            // A reused page is attached again, so it must have been removed from its parent before
            // this call.
            parent.addView(convertView);
        }
        return existingHelper;
    }

    static PagerAdapterHelper get(Context context, View convertView, ViewGroup parent, int position,
                                  boolean isNew) {
        PagerAdapterHelper existingHelper = null;
        // The isNew flag, not a null view, picks the branch, so convertView must be non-null in
        // both cases.
        if (isNew) {
            existingHelper = new PagerAdapterHelper(context, parent, convertView, position);
        } else {
            // The view must already carry a tag set by this class, or the helper is null and the
            // next line throws.
            existingHelper = (PagerAdapterHelper) convertView.getTag(R.id.tag_adapter_helper);
            existingHelper.position = position;
            parent.addView(convertView);
        }
        return existingHelper;
    }


    @Override
    public View getItemView() {
        return convertView;
    }


    public int getPosition() {
        return position;
    }


}
