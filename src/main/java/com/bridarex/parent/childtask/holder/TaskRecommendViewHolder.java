/*
 * A holder with no binding logic: the caller supplies the layout id, and updateView ignores its
 * bean, so the row shows the layout as inflated.
 */
package com.bridarex.parent.childtask.holder;

import android.support.annotation.LayoutRes;
import android.view.ViewGroup;

import com.quatevex.ui.uibase.adapter.BaseViewHolder;

public class TaskRecommendViewHolder extends BaseViewHolder{

    public TaskRecommendViewHolder(ViewGroup parent, @LayoutRes int layoutId) {
        super(parent, layoutId);
    }

    @Override
    public void updateView(Object bean, int position) {

    }
}
