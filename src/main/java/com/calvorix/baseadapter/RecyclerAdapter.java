package com.calvorix.baseadapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * A RecyclerView adapter over a list of rows: view type i inflates layoutIds[i] (getItemViewType
 * gives 0 unless a subclass says otherwise), and each bind hands the holder and the row (null for a
 * position past the data, e.g. an extra trailing row) to convert. A subclass overrides the convert
 * of the holder type it works with (RecyclerViewHolder, ViewHolder or AdapterHolder: one holder is
 * all three).
 */
public abstract class RecyclerAdapter<T> extends RecyclerView.Adapter<AdapterHolder> {

    protected Context context;
    protected List<T> data;
    private final int[] layoutIds;

    public RecyclerAdapter(Context context, int[] layoutIds) {
        this(context, null, layoutIds);
    }

    public RecyclerAdapter(Context context, List<T> data, int[] layoutIds) {
        this.context = context;
        this.data = data != null ? data : new ArrayList<T>();
        this.layoutIds = layoutIds;
    }

    @Override
    public AdapterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(layoutIds[viewType], parent, false);
        return new AdapterHolder(view);
    }

    @Override
    public void onBindViewHolder(AdapterHolder holder, int position) {
        holder.itemPosition = position;
        T item = position < data.size() ? data.get(position) : null;
        convert((RecyclerViewHolder) holder, item);
        convert((ViewHolder) holder, item);
        convert(holder, item);
    }

    protected void convert(RecyclerViewHolder holder, T item) {
    }

    protected void convert(ViewHolder holder, T item) {
    }

    protected void convert(AdapterHolder holder, T item) {
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public int getItemCount() {
        return getSize();
    }

    /** The number of rows to show (the data's size unless a subclass adds rows). */
    public int getSize() {
        return data.size();
    }

    public List<T> getAll() {
        return data;
    }

    public void addAll(Collection<? extends T> items) {
        if (items != null) {
            data.addAll(items);
        }
        notifyDataSetChanged();
    }

    public void clear() {
        data.clear();
        notifyDataSetChanged();
    }
}
