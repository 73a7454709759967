package com.quatevex.paging.adapter;

import android.util.SparseArray;
import android.view.View;

/**
 * Stand-in for the paging grid library's cell holder (com.quatevex.paging): one inflated cell
 * view, its index in the whole data list, and cached lookups of its child views.
 */
public class ViewHolder {
    private final View convertView;
    private final int position;
    private final SparseArray<View> views = new SparseArray<>();

    public ViewHolder(View convertView, int position) {
        this.convertView = convertView;
        this.position = position;
    }

    public View getConvertView() {
        return convertView;
    }

    public int getPosition() {
        return position;
    }

    public View findView(int id) {
        View view = views.get(id);
        if (view == null) {
            view = convertView.findViewById(id);
            views.put(id, view);
        }
        return view;
    }
}
