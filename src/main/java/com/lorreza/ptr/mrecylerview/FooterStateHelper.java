package com.lorreza.ptr.mrecylerview;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Sets and reads the LoadingFooter state of a list whose adapter is an LRecyclerViewAdapter.
 * A list that holds less than one page gets no new footer (one already there still takes the
 * state); the footer is added the first time a state is set and the list then shows it.
 */
public final class FooterStateHelper {

    private FooterStateHelper() {
    }

    public static void setFooterViewState(Activity activity, RecyclerView recyclerView, int pageSize,
                                          LoadingFooter.State state, View.OnClickListener errorListener) {
        if (activity == null || activity.isFinishing() || recyclerView == null) {
            return;
        }
        RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
        if (!(adapter instanceof LRecyclerViewAdapter)) {
            return;
        }
        LRecyclerViewAdapter wrapper = (LRecyclerViewAdapter) adapter;
        if (wrapper.getInnerAdapter().getItemCount() < pageSize && !(wrapper.getFooterView() instanceof LoadingFooter)) {
            return;
        }
        LoadingFooter footer;
        View current = wrapper.getFooterView();
        if (current instanceof LoadingFooter) {
            footer = (LoadingFooter) current;
        } else {
            footer = new LoadingFooter(activity);
            wrapper.addFooterView(footer);
        }
        footer.setState(state);
        footer.setOnClickListener(state == LoadingFooter.State.NetWorkError ? errorListener : null);
        if (current != footer) {
            recyclerView.scrollToPosition(wrapper.getItemCount() - 1);
        }
    }

    public static void setFooterState(Activity activity, RecyclerView recyclerView, int pageSize,
                                      LoadingFooter.State state, View.OnClickListener errorListener) {
        setFooterViewState(activity, recyclerView, pageSize, state, errorListener);
    }

    /** Changes the state of a footer already there (none there: nothing happens). */
    public static void setFooterViewState(RecyclerView recyclerView, LoadingFooter.State state) {
        LoadingFooter footer = footerOf(recyclerView);
        if (footer != null) {
            footer.setState(state);
        }
    }

    public static void setFooterState(RecyclerView recyclerView, LoadingFooter.State state) {
        setFooterViewState(recyclerView, state);
    }

    public static void updateFooterState(RecyclerView recyclerView, LoadingFooter.State state) {
        setFooterViewState(recyclerView, state);
    }

    /** The footer's state; Normal when the list has none. */
    public static LoadingFooter.State getFooterViewState(RecyclerView recyclerView) {
        LoadingFooter footer = footerOf(recyclerView);
        return footer == null ? LoadingFooter.State.Normal : footer.getState();
    }

    public static LoadingFooter.State getFooterState(RecyclerView recyclerView) {
        return getFooterViewState(recyclerView);
    }

    private static LoadingFooter footerOf(RecyclerView recyclerView) {
        if (recyclerView != null && recyclerView.getAdapter() instanceof LRecyclerViewAdapter) {
            View footer = ((LRecyclerViewAdapter) recyclerView.getAdapter()).getFooterView();
            if (footer instanceof LoadingFooter) {
                return (LoadingFooter) footer;
            }
        }
        return null;
    }
}
