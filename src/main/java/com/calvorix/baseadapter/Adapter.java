package com.calvorix.baseadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * A list adapter over rows that subclasses bind in convert: view type i inflates layoutResIds[i]
 * (getItemViewType gives 0 unless a subclass says otherwise), and rows are reused by type. A
 * subclass overrides the convert of the holder type it works with (ViewHelper or BaseViewHolder2:
 * one holder is both). The data list is kept as given (it may be null: no rows).
 */
public abstract class Adapter<T> extends BaseAdapter {

    protected Context context;
    protected List<T> data;
    protected final int[] layoutResIds;
    /** The holder of each row view (kept off the view's tag, which the rows may use). */
    private final Map<View, BaseViewHolder2> holders = new WeakHashMap<>();

    public Adapter(Context context, List<T> data, int layoutId) {
        this(context, data, new int[]{layoutId});
    }

    public Adapter(Context context, List<T> data, int[] layoutIds) {
        this.context = context;
        this.data = data;
        this.layoutResIds = layoutIds;
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public T getItem(int position) {
        return data == null || position < 0 || position >= data.size() ? null : data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return layoutResIds.length;
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    /** The layout a row at this position inflates: that of its view type. */
    public int getLayoutResId(int position) {
        return layoutResIds[getItemViewType(position)];
    }

    /** The number of rows (as getCount). */
    public int getSize() {
        return getCount();
    }

    /** The rows as held (null when none were given). */
    public List<T> getAll() {
        return data;
    }

    /** Shows the given rows instead of the current ones (the caller's own list may be passed back in). */
    public void replaceAll(List<T> elements) {
        if (elements != data) {
            if (data == null) {
                data = new ArrayList<>();
            }
            data.clear();
            if (elements != null) {
                data.addAll(elements);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BaseViewHolder2 holder = convertView == null ? null : holders.get(convertView);
        if (holder == null) {
            convertView = LayoutInflater.from(context).inflate(getLayoutResId(position), parent, false);
            holder = new BaseViewHolder2(convertView);
            holders.put(convertView, holder);
        }
        holder.position = position;
        T item = getItem(position);
        convert((ViewHelper) holder, item);
        convert(holder, item);
        return convertView;
    }

    protected void convert(ViewHelper helper, T item) {
    }

    protected void convert(BaseViewHolder2 holder, T item) {
    }
}
