/*
 * Inflates a list row once and caches its child views by id, so binding a row again skips repeated
 * findViewById calls. get() reuses the holder stored in a recycled row's tag, or inflates a new
 * row, and records the current position on every call. Callers then reach children through getView
 * or setText, and setText returns the holder so calls can be chained.
 */
package com.quatevex.subscription.parentschool.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * The view holder of a CommonAdapter row: finds each child view once and keeps the row's position.
 */
public class BaseViewHolder2 {

    /**
     * Child views cached by id; filled lazily by getView and never cleared, which holds only
     * because convertView never changes for this holder.
     */
    private final SparseArray<View> views = new SparseArray<>();
    private final View convertView;
    private int position;

    private BaseViewHolder2(Context context, ViewGroup parent, int layoutId) {
        convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        // Storing the holder in the row's tag is what lets get() find it again when the row comes
        // back for reuse.
        convertView.setTag(this);
    }

    /**
     * The holder of a recycled row, or a new row inflated from layoutId.
     */
    public static BaseViewHolder2 get(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
        BaseViewHolder2 holder;
        // A recycled view whose tag is anything other than this holder type is dropped and a fresh
        // row is inflated.
        if (convertView != null && convertView.getTag() instanceof BaseViewHolder2) {
            holder = (BaseViewHolder2) convertView.getTag();
        } else {
            holder = new BaseViewHolder2(context, parent, layoutId);
        }
        // Overwritten on every bind, because a recycled holder still carries the position of the
        // row it showed last.
        holder.position = position;
        return holder;
    }

    public View getConvertView() {
        return convertView;
    }

    public int getPosition() {
        return position;
    }

    public View getView(int viewId) {
        View view = views.get(viewId);
        // An id that finds no view stores null, which reads back as a miss, so that id is searched
        // again on every call.
        if (view == null) {
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        return view;
    }

    /**
     * Throws ClassCastException if viewId is not a TextView.
     */
    public BaseViewHolder2 setText(int viewId, CharSequence text) {
        ((TextView) getView(viewId)).setText(text);
        return this;
    }
}
