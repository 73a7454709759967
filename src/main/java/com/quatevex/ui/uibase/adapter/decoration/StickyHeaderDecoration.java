package com.quatevex.ui.uibase.adapter.decoration;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.quatevex.ui.uibase.adapter.BaseRecyclerAdapter;

import java.util.HashMap;
import java.util.Map;

/**
 * Group headers for a vertical list: items with the same header id form a group, the group's
 * header is drawn above its first item, and the header of the group at the top sticks to the top
 * until the next group's header pushes it up. Unless the header views of a BaseRecyclerAdapter are
 * included, those rows get no group header and the positions handed to the header adapter leave
 * them out.
 */
public class StickyHeaderDecoration extends RecyclerView.ItemDecoration {

    public interface IStickyHeaderAdapter<T extends RecyclerView.ViewHolder> {

        long getHeaderId(int position);

        T onCreateHeaderViewHolder(ViewGroup parent);

        void onBindHeaderViewHolder(T holder, int position);
    }

    public static final long NO_HEADER_ID = -1L;

    private final IStickyHeaderAdapter mAdapter;
    private final Map<Long, RecyclerView.ViewHolder> mHeaderCache = new HashMap<>();
    private boolean mIncludeHeader = true;

    public StickyHeaderDecoration(IStickyHeaderAdapter adapter) {
        mAdapter = adapter;
    }

    public void setIncludeHeader(boolean includeHeader) {
        mIncludeHeader = includeHeader;
    }

    /** The position in the header adapter's data, or -1 for an adapter header row. */
    private int dataPosition(RecyclerView parent, int adapterPosition) {
        if (!mIncludeHeader && parent.getAdapter() instanceof BaseRecyclerAdapter) {
            int headers = ((BaseRecyclerAdapter) parent.getAdapter()).getHeaderLayoutCount();
            return adapterPosition - headers;
        }
        return adapterPosition;
    }

    private boolean hasHeader(int position) {
        return position >= 0 && mAdapter.getHeaderId(position) != NO_HEADER_ID;
    }

    private boolean isFirstOfGroup(int position) {
        return position == 0 || mAdapter.getHeaderId(position) != mAdapter.getHeaderId(position - 1);
    }

    @SuppressWarnings("unchecked")
    private RecyclerView.ViewHolder getHeader(RecyclerView parent, int position) {
        long key = mAdapter.getHeaderId(position);
        RecyclerView.ViewHolder holder = mHeaderCache.get(key);
        if (holder == null) {
            holder = mAdapter.onCreateHeaderViewHolder(parent);
            mAdapter.onBindHeaderViewHolder(holder, position);
            View header = holder.itemView;
            int widthSpec = View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.EXACTLY);
            int heightSpec = View.MeasureSpec.makeMeasureSpec(parent.getHeight(), View.MeasureSpec.UNSPECIFIED);
            int childWidth = ViewGroup.getChildMeasureSpec(widthSpec, parent.getPaddingLeft() + parent.getPaddingRight(),
                    header.getLayoutParams() == null ? ViewGroup.LayoutParams.MATCH_PARENT : header.getLayoutParams().width);
            int childHeight = ViewGroup.getChildMeasureSpec(heightSpec, parent.getPaddingTop() + parent.getPaddingBottom(),
                    header.getLayoutParams() == null ? ViewGroup.LayoutParams.WRAP_CONTENT : header.getLayoutParams().height);
            header.measure(childWidth, childHeight);
            header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
            mHeaderCache.put(key, holder);
        }
        return holder;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = dataPosition(parent, parent.getChildAdapterPosition(view));
        if (hasHeader(position) && isFirstOfGroup(position)) {
            outRect.top = getHeader(parent, position).itemView.getHeight();
        }
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        long drawnId = NO_HEADER_ID;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = dataPosition(parent, parent.getChildAdapterPosition(child));
            if (!hasHeader(position)) {
                continue;
            }
            long id = mAdapter.getHeaderId(position);
            boolean top = drawnId == NO_HEADER_ID;
            if (id == drawnId || (!top && !isFirstOfGroup(position))) {
                continue;
            }
            View header = getHeader(parent, position).itemView;
            int y = Math.max(top ? 0 : Integer.MIN_VALUE, child.getTop() - header.getHeight());
            if (top) {
                // the sticky header is pushed up by the next group's first item
                for (int j = i + 1; j < parent.getChildCount(); j++) {
                    View next = parent.getChildAt(j);
                    int p = dataPosition(parent, parent.getChildAdapterPosition(next));
                    if (hasHeader(p) && mAdapter.getHeaderId(p) != id) {
                        y = Math.min(y, next.getTop() - 2 * header.getHeight());
                        break;
                    }
                }
            }
            canvas.save();
            canvas.translate(parent.getPaddingLeft(), y);
            header.draw(canvas);
            canvas.restore();
            drawnId = id;
        }
    }
}
