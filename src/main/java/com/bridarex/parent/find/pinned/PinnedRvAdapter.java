package com.bridarex.parent.find.pinned;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bridarex.parent.find.pinned.listener.PinnedRvListener;
import com.bridarex.parent.find.pinned.listener.holder.PinnedRvHolder;

import java.util.List;

/**
 * Base adapter of the knowledge-library level lists: subclasses give the row layout and holder per
 * view type; each row binds list.get(position), and row clicks go to the listener.
 */
public abstract class PinnedRvAdapter<T> extends RecyclerView.Adapter<PinnedRvHolder> {

    protected Context mContext;
    protected List<T> list;
    protected PinnedRvListener listener;

    public PinnedRvAdapter(Context context, List<T> list, PinnedRvListener listener) {
        this.mContext = context;
        this.list = list;
        this.listener = listener;
    }

    protected abstract int getLayoutId(int viewType);

    protected abstract PinnedRvHolder getHolder(View view, int viewType);

    /** Shows the given list (it replaces the one the adapter holds). */
    public void upDataTitleList(List<T> titles) {
        this.list = titles;
        notifyDataSetChanged();
    }

    @Override
    public PinnedRvHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(getLayoutId(viewType), parent, false);
        return getHolder(view, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(PinnedRvHolder holder, int position) {
        holder.bindHolder(list.get(position), position);
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }
}
