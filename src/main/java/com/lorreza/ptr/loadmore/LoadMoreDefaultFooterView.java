/*
 * A centred TextView that the load-more container drives through LoadMoreUIHandler, setting its
 * fixed text and its visibility for each state.
 */
package com.lorreza.ptr.loadmore;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * The default footer: a line of text for each load-more state.
 */
public class LoadMoreDefaultFooterView extends TextView implements LoadMoreUIHandler {

    public LoadMoreDefaultFooterView(Context context) {
        this(context, null);
    }

    public LoadMoreDefaultFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        setPadding(0, padding, 0, padding);
        // The waiting state is applied at once so the footer has text before any callback. Passing
        // null works because the method ignores its container.
        onWaitToLoadMore(null);
    }

    @Override
    public void onLoading(LoadMoreContainer container) {
        setVisibility(View.VISIBLE);
        setText("加载中...");
    }

    @Override
    public void onLoadFinish(LoadMoreContainer container, boolean empty, boolean hasMore) {
        // When more pages remain, the footer becomes INVISIBLE rather than GONE, so it keeps its
        // height as the list's last row.
        if (!hasMore) {
            setVisibility(View.VISIBLE);
            setText(empty ? "暂无数据" : "没有更多了");
        } else {
            setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onWaitToLoadMore(LoadMoreContainer container) {
        setVisibility(View.VISIBLE);
        setText("点击加载更多");
    }

    @Override
    public void onLoadError(LoadMoreContainer container, int errorCode, String errorMessage) {
        setVisibility(View.VISIBLE);
        // A null or empty message falls back to the fixed retry text.
        setText(errorMessage == null || errorMessage.isEmpty() ? "加载失败，点击重试" : errorMessage);
    }
}
