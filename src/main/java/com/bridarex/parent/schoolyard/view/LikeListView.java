/*
 * TextView that holds the ISpanClick callback used by the like names that an attached
 * LikeListAdapter writes into it.
 */
package com.bridarex.parent.schoolyard.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class LikeListView extends TextView {

    private ISpanClick mSpanClickListener;

    public void setSpanClickListener(ISpanClick listener) {
        mSpanClickListener = listener;
    }

    public ISpanClick getSpanClickListener() {
        return mSpanClickListener;
    }

    public LikeListView(Context context) {
        super(context);
    }

    public LikeListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LikeListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Only links the adapter to this view; text appears once the adapter's refreshText runs.
     */
    public void setAdapter(LikeListAdapter adapter) {
        adapter.setListView(this);
    }
}
