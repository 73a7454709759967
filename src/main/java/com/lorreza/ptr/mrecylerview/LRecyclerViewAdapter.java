/*
 * Wraps another adapter and appends footer views after its items, so wrapper positions 0 to n-1
 * belong to the inner adapter and n onward are footers in the order added. A data observer on the
 * inner adapter passes each change on with unchanged positions, which holds because footers only
 * ever sit after the inner items. Footer rows get view types counted up from Integer.MIN_VALUE,
 * which onCreateViewHolder maps back to a footer index; any other type goes to the inner adapter.
 */
package com.lorreza.ptr.mrecylerview;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps a list's own adapter and adds footer views (the LoadingFooter of FooterStateHelper) after
 * its items. Changes of the inner adapter are handed on.
 */
public class LRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * A footer's view type is this plus its index, so inner view types must stay outside MIN_VALUE
     * up to MIN_VALUE plus the footer count minus one.
     */
    private static final int TYPE_FOOTER_BASE = Integer.MIN_VALUE;

    @SuppressWarnings("rawtypes")
    private final RecyclerView.Adapter inner;
    private final List<View> footers = new ArrayList<>();

    @SuppressWarnings({"rawtypes", "unchecked"})
    public LRecyclerViewAdapter(RecyclerView.Adapter inner) {
        this.inner = inner;
        // Forwarding keeps the list in step when the caller notifies the inner adapter rather than
        // this wrapper.
        inner.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyItemRangeChanged(positionStart, itemCount);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart, itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart, itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                notifyDataSetChanged();
            }
        });
    }

    @SuppressWarnings("rawtypes")
    public RecyclerView.Adapter getInnerAdapter() {
        return inner;
    }

    public void addFooterView(View footer) {
        if (footer != null && !footers.contains(footer)) {
            footers.add(footer);
            // After the add, the new footer is the last row, at getItemCount() - 1.
            notifyItemInserted(getItemCount() - 1);
        }
    }

    public void removeFooterView(View footer) {
        int index = footers.indexOf(footer);
        if (index >= 0) {
            footers.remove(index);
            // The removed footer's row was the inner count plus its former index, e.g. 10 items
            // and footer 0 gives position 10.
            notifyItemRemoved(inner.getItemCount() + index);
        }
    }

    public View getFooterView() {
        return footers.isEmpty() ? null : footers.get(0);
    }

    public int getFooterViewsCount() {
        return footers.size();
    }

    public boolean isFooter(int position) {
        return position >= inner.getItemCount();
    }

    @Override
    public int getItemCount() {
        return inner.getItemCount() + footers.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (isFooter(position)) {
            // With 10 inner items, position 11 gives MIN_VALUE + 1.
            return TYPE_FOOTER_BASE + position - inner.getItemCount();
        }
        return inner.getItemViewType(position);
    }

    @Override
    public long getItemId(int position) {
        return isFooter(position) ? RecyclerView.NO_ID : inner.getItemId(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // For a non-negative inner type the subtraction overflows to a negative number, and for a
        // negative one it gives a large value, so only the footer range reaches the footer branch.
        int footerIndex = viewType - TYPE_FOOTER_BASE;
        if (footerIndex >= 0 && footerIndex < footers.size()) {
            View footer = footers.get(footerIndex);
            // A View can have only one parent, so the footer is detached from any earlier parent
            // before it becomes a holder's item view.
            if (footer.getParent() instanceof ViewGroup) {
                ((ViewGroup) footer.getParent()).removeView(footer);
            }
            if (footer.getLayoutParams() == null) {
                footer.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            return new RecyclerView.ViewHolder(footer) {
            };
        }
        return inner.onCreateViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Footer rows need no binding; the holder's view is the footer itself.
        if (!isFooter(position)) {
            inner.onBindViewHolder(holder, position);
        }
    }
}
