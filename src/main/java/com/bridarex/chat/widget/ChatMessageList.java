package com.bridarex.chat.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.bridarex.chat.adapter.MessageAdapter;

/**
 * The message list of the old group chat screen: a ListView inside a pull-to-load-more
 * SwipeRefreshLayout. The presenter sets {@link #mMessageAdapter}; the refresh calls hand on to it,
 * which scrolls the screen's list itself.
 */
public class ChatMessageList extends FrameLayout {

    public MessageAdapter mMessageAdapter;

    private SwipeRefreshLayout mSwipeRefreshLayout;
    private ListView mListView;

    public ChatMessageList(Context context) {
        super(context);
        init(context);
    }

    public ChatMessageList(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ChatMessageList(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mSwipeRefreshLayout = new SwipeRefreshLayout(context);
        mListView = new ListView(context);
        mListView.setDivider(null);
        mSwipeRefreshLayout.addView(mListView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(mSwipeRefreshLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public ListView getListView() {
        return mListView;
    }

    public SwipeRefreshLayout getSwipeRefreshLayout() {
        return mSwipeRefreshLayout;
    }

    public void refresh() {
        if (mMessageAdapter != null) {
            mMessageAdapter.refresh();
        }
    }

    public void refreshSelectLast() {
        if (mMessageAdapter != null) {
            mMessageAdapter.refreshSelectLast();
        }
    }

    public void refreshSeekTo(int position) {
        if (mMessageAdapter != null) {
            mMessageAdapter.refreshSeekTo(position);
        }
    }

    public void refreshScrollTo(int position) {
        if (mMessageAdapter != null) {
            mMessageAdapter.refreshScrollTo(position);
        }
    }
}
