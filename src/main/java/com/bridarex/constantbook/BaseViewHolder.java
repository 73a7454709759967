package com.bridarex.constantbook;

import android.support.annotation.IdRes;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;

/**
 * Holder of BaseAdapter's rows: finds each child view once, and is filled either as a data row
 * (setUpView) or as the list footer (setFooterView).
 */
public class BaseViewHolder<T> extends RecyclerView.ViewHolder {

    private final SparseArray<View> views = new SparseArray<>();

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    public View getView(@IdRes int id) {
        View view = views.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            views.put(id, view);
        }
        return view;
    }

    /** Shows one data row. */
    public void setUpView(T model, int position) {
    }

    /** Shows the footer for the adapter's footer status. */
    public void setFooterView(int footerStatus) {
    }
}
