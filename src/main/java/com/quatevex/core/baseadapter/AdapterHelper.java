/*
 * Per-row holder for list adapters. get either inflates a new row and tags it with a new helper,
 * or pulls the helper from a recycled row's tag and updates its position. The views cache is
 * inherited from BaseAdapterHelper and starts empty for each new helper.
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
public final class AdapterHelper extends BaseAdapterHelper<AdapterHelper> {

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
    private AdapterHelper(Context context, ViewGroup parent, int layoutId, int position) {
        this.position = position;
        this.views = new SparseArray<View>();
        // Inflated with attachToRoot false, so the parent's layout params apply and the list
        // attaches the returned view itself.
        this.convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        // This tag is how get finds the helper again when the row view is recycled.
        convertView.setTag(R.id.tag_adapter_helper, this);
    }

    static AdapterHelper get(Context context, View convertView, ViewGroup parent, int layoutId,
                             int position) {
        AdapterHelper existingHelper = null;
        if (null == convertView) {
            existingHelper = new AdapterHelper(context, parent, layoutId, position);
        } else {
            // Precondition: a recycled view must have come from this method, or getTag returns
            // null and the next line throws. The layoutId is not checked for recycled views.
            existingHelper = (AdapterHelper) convertView.getTag(R.id.tag_adapter_helper);
            existingHelper.position = position;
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
