/*
 * Backs a ListView with a list of items shown through one row layout. getView asks BaseViewHolder2
 * for a recycled or new row and passes it with the item to the subclass's covert(), which fills in
 * the row. setData replaces the list and redraws.
 */
package com.quatevex.subscription.parentschool.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A ListView adapter over one row layout: each row is bound in covert() through its view holder.
 */
public abstract class CommonAdapter<T> extends BaseAdapter {

    protected final Context context;
    private final int layoutId;
    /**
     * Starts empty, so getCount and getItem work before setData is called.
     */
    protected List<T> data = new ArrayList<>();

    public CommonAdapter(Context context, int layoutId) {
        this.context = context;
        this.layoutId = layoutId;
    }

    /**
     * Shows this list (null shows none).
     */
    public void setData(List<T> data) {
        // The caller's list is kept by reference, so the caller's own later changes show after the
        // next notifyDataSetChanged.
        this.data = data == null ? new ArrayList<T>() : data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public T getItem(int position) {
        // Throws on a position outside the list; ListView asks only for positions below getCount.
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change whenever items shift.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BaseViewHolder2 holder = BaseViewHolder2.get(context, convertView, parent, layoutId, position);
        // covert runs on every bind, so it must set every view it touches, or a recycled row keeps
        // the previous item's values.
        covert(holder, getItem(position));
        return holder.getConvertView();
    }

    public abstract void covert(BaseViewHolder2 helper, T item);
}
