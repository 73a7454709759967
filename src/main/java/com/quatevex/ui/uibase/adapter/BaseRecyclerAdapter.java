/*
 * Lays the list out as up to four parts in a fixed order: one header row (a vertical container of
 * every header view), the data rows or a single empty row, one footer row, and a load-more row,
 * each counted only while it has something to show. View types separate these fixed rows from data
 * rows, and data positions are adapter positions minus the header. Load more is a small state
 * machine: binding an idle load-more row asks the listener for a page, and the caller answers with
 * loadMoreComplete, loadMoreEnd or loadMoreFail. Data changes pick a single-row notify or a full
 * refresh depending on whether the empty or load-more row appears or goes.
 */
package com.quatevex.ui.uibase.adapter;

import android.content.Context;
import android.support.annotation.IntRange;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quatevex.ui.uibase.adapter.recycler.bean.IExpandable;
import com.quatevex.ui.uibase.adapter.recycler.loadmore.BaseViewHolder2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * The list adapter of the UI base: rows of data bound by BaseViewHolders (createBaseViewHolder,
 * or onCreateMultiViewHolder per view type), an optional header and footer, a load-more row, and
 * the click listeners that the holders call. Data positions leave out the header.
 */
public abstract class BaseRecyclerAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

    /**
     * Fixed view types; getMultiItemViewType must return other values, since onCreateViewHolder
     * and onBindViewHolder treat these as header, load-more, footer and empty rows.
     */
    public static final int HEADER_VIEW = 0x00000111;
    public static final int LOADING_VIEW = 0x00000222;
    public static final int FOOTER_VIEW = 0x00000333;
    public static final int EMPTY_VIEW = 0x00000555;

    /**
     * Load-more states: DEFAULT waits for the row to be bound, LOADING lasts until the caller
     * answers, FAIL waits for a tap, END shows or hides the row per mLoadMoreEndGone.
     */
    private static final int LOAD_MORE_DEFAULT = 1;
    private static final int LOAD_MORE_LOADING = 2;
    private static final int LOAD_MORE_FAIL = 3;
    private static final int LOAD_MORE_END = 4;

    /**
     * Never null: both the constructor and setData swap null for an empty ArrayList.
     */
    protected List<T> mData;
    protected Context mContext;
    /**
     * Set only by bindToRecyclerView; without it load more requests during the bind instead of
     * posting, and disableLoadMoreIfNotFullPage does nothing.
     */
    private RecyclerView mRecyclerView;
    private LinearLayout mHeaderLayout;
    private LinearLayout mFooterLayout;
    private FrameLayout mEmptyLayout;

    private RequestLoadMoreListener mRequestLoadMoreListener;
    private boolean mLoadMoreEnable;
    /**
     * True from a request until loadMoreComplete, loadMoreEnd, loadMoreFail or setData, so
     * autoLoadMore sends at most one request at a time.
     */
    private boolean mLoading;
    private int mLoadMoreStatus = LOAD_MORE_DEFAULT;
    /**
     * Read only together with LOAD_MORE_END.
     */
    private boolean mLoadMoreEndGone;
    private BaseViewHolder2 mLoadMoreView;
    /**
     * 0 means no layout, so createBaseViewHolder falls back to EmptyViewHolder.
     */
    private int mLayoutResId;

    /**
     * The adapter only stores these listeners and never calls them itself.
     */
    private OnItemClickListener mOnItemClickListener;
    private OnItemLongClickListener mOnItemLongClickListener;
    private OnItemChildClickListener mOnItemChildClickListener;
    private OnItemChildLongClickListener mOnItemChildLongClickListener;
    private OnItemHolderClickListener mOnItemHolderClickListener;
    private OnItemHolderLongClickListener mOnItemHolderLongClickListener;
    private OnItemChildHolderClickListener mOnItemChildHolderClickListener;
    private OnItemChildHolderLongClickListener mOnItemChildHolderLongClickListener;
    private OnItemClickEventListener mOnItemClickEventListener;

    public BaseRecyclerAdapter() {
        this(null);
    }

    public BaseRecyclerAdapter(List<T> data) {
        mData = data == null ? new ArrayList<T>() : data;
    }

    /**
     * A one-type list whose data rows are inflated from this layout (createBaseViewHolder(View)).
     */
    public BaseRecyclerAdapter(@LayoutRes int layoutResId) {
        // Delegates first so mData starts as an empty list.
        this(null);
        mLayoutResId = layoutResId;
    }

    /* ------------------------------------------------ holders ------------------------------------------------ */

    /**
     * The holder of the data rows of a one-type list.
     */
    protected K createBaseViewHolder(ViewGroup parent) {
        if (mLayoutResId != 0) {
            return createBaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(mLayoutResId, parent, false));
        }
        return (K) new EmptyViewHolder(parent);
    }

    /**
     * The holder of a data row inflated from the adapter's layout.
     */
    protected K createBaseViewHolder(View view) {
        return (K) new BaseViewHolder(view);
    }

    /**
     * The holder for a data row's view type; one type lists use createBaseViewHolder.
     */
    protected K onCreateMultiViewHolder(ViewGroup parent, int viewType) {
        return createBaseViewHolder(parent);
    }

    /**
     * The view type of the data row at this data position.
     */
    protected int getMultiItemViewType(int position) {
        return 0;
    }

    protected boolean isFixedViewType(int type) {
        return type == HEADER_VIEW || type == FOOTER_VIEW || type == LOADING_VIEW || type == EMPTY_VIEW;
    }

    @NonNull
    @Override
    public K onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Refreshed on each holder creation, so mContext follows the list's context even without
        // bindToRecyclerView.
        mContext = parent.getContext();
        K holder;
        switch (viewType) {
            case HEADER_VIEW:
                // Every new holder of a fixed type gets the same container view, so it is first
                // taken from any old parent, since a view that has a parent cannot be added again.
                holder = (K) new BaseViewHolder(detach(mHeaderLayout));
                break;
            case FOOTER_VIEW:
                holder = (K) new BaseViewHolder(detach(mFooterLayout));
                break;
            case EMPTY_VIEW:
                holder = (K) new BaseViewHolder(detach(mEmptyLayout));
                break;
            case LOADING_VIEW:
                holder = (K) new BaseViewHolder(createLoadMoreView(parent));
                break;
            default:
                holder = onCreateMultiViewHolder(parent, viewType);
                break;
        }
        holder.setAdapter(this);
        return holder;
    }

    private static View detach(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        return view;
    }

    @Override
    public void onBindViewHolder(@NonNull K holder, int position) {
        int type = holder.getItemViewType();
        switch (type) {
            case HEADER_VIEW:
            // These rows hold their own views, so there is nothing to bind.
            case FOOTER_VIEW:
            case EMPTY_VIEW:
                break;
            case LOADING_VIEW:
                // The request step runs before drawing so that, with no RecyclerView bound, the
                // row is drawn with the LOADING status that autoLoadMore has just set.
                autoLoadMoreIfIdle();
                bindLoadMoreView(holder.itemView);
                break;
            default:
                updateView(holder, position);
                break;
        }
    }

    /**
     * Binds the data row at this adapter position to its holder.
     */
    protected void updateView(K holder, int position) {
        // With a header, adapter position 3 is data position 2.
        int dataPosition = position - getHeaderLayoutCount();
        holder.updateView(getItem(dataPosition), dataPosition);
    }

    @Override
    public void onViewAttachedToWindow(@NonNull K holder) {
        super.onViewAttachedToWindow(holder);
        // Fixed rows take the full width in a staggered grid; only data rows get the holder's
        // attach and detach callbacks.
        if (isFixedViewType(holder.getItemViewType())) {
            setFullSpan(holder);
        } else {
            holder.viewAttachedToWindow();
        }
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull K holder) {
        super.onViewDetachedFromWindow(holder);
        if (!isFixedViewType(holder.getItemViewType())) {
            holder.viewDetachedFromWindow();
        }
    }

    /**
     * A row of a staggered grid that takes the whole width.
     */
    protected void setFullSpan(RecyclerView.ViewHolder holder) {
        if (holder.itemView.getLayoutParams() instanceof StaggeredGridLayoutManager.LayoutParams) {
            ((StaggeredGridLayoutManager.LayoutParams) holder.itemView.getLayoutParams()).setFullSpan(true);
        }
    }

    @Override
    public int getItemCount() {
        // A header, three items, a footer and a load-more row give 1 + 3 + 1 + 1 = 6; with no data
        // and an empty view set, the data part counts 1 and the load-more row 0.
        return getHeaderLayoutCount() + getRowCount() + getFooterLayoutCount() + getLoadMoreViewCount();
    }

    @Override
    public int getItemViewType(int position) {
        // With a header, three items and a footer: position 0 is the header, 1 to 3 are data
        // positions 0 to 2, 4 is the footer and 5 the load-more row.
        int header = getHeaderLayoutCount();
        if (position < header) {
            return HEADER_VIEW;
        }
        int dataPosition = position - header;
        if (dataPosition < getRowCount()) {
            // While the empty view shows, the single row here is the empty row.
            return getEmptyViewCount() == 1 ? EMPTY_VIEW : getMultiItemViewType(dataPosition);
        }
        if (dataPosition - getRowCount() < getFooterLayoutCount()) {
            return FOOTER_VIEW;
        }
        return LOADING_VIEW;
    }

    /* ------------------------------------------------ data ------------------------------------------------ */

    public List<T> getData() {
        return mData;
    }

    public int getDataCount() {
        return mData.size();
    }

    /**
     * The item at this data position, or null outside the list.
     */
    public T getItem(@IntRange(from = 0) int position) {
        return position >= 0 && position < mData.size() ? mData.get(position) : null;
    }

    /**
     * Replaces the rows (null means none) and starts load more over.
     */
    public void setData(List<T> data) {
        // Resets the status to DEFAULT but leaves mLoadMoreEndGone; since the status is no longer
        // END, a row hidden by loadMoreEnd(true) comes back once there is data.
        mData = data == null ? new ArrayList<T>() : data;
        mLoading = false;
        mLoadMoreStatus = LOAD_MORE_DEFAULT;
        notifyDataSetChanged();
    }

    public void addData(T data) {
        // Counted before the add: if the empty row was showing, the row count stays 1 but its type
        // changes, and if the list was empty a load-more row appears too, so both cases need a
        // full refresh.
        int emptyRows = getEmptyViewCount();
        mData.add(data);
        if (emptyRows == 1 || mData.size() == 1 && getLoadMoreViewCount() == 1) {
            notifyDataSetChanged();
            return;
        }
        // Otherwise the new last item sits at header + size - 1, e.g. position 3 with a header and
        // three items.
        notifyItemInserted(mData.size() + getHeaderLayoutCount() - 1);
    }

    public void addData(@IntRange(from = 0) int position, T data) {
        int emptyRows = getEmptyViewCount();
        mData.add(position, data);
        if (emptyRows == 1 || mData.size() == 1 && getLoadMoreViewCount() == 1) {
            notifyDataSetChanged();
            return;
        }
        // position is a data index; the header shifts it by one when present.
        notifyItemInserted(position + getHeaderLayoutCount());
    }

    public void addData(Collection<? extends T> newData) {
        if (newData == null || newData.isEmpty()) {
            return;
        }
        int emptyRows = getEmptyViewCount();
        // Taken before addAll, so it is the adapter position of the first new item; a size equal
        // to newData.size() below means the list was empty before.
        int start = mData.size() + getHeaderLayoutCount();
        mData.addAll(newData);
        if (emptyRows == 1 || mData.size() == newData.size() && getLoadMoreViewCount() == 1) {
            notifyDataSetChanged();
            return;
        }
        notifyItemRangeInserted(start, newData.size());
    }

    public void remove(@IntRange(from = 0) int position) {
        if (position < 0 || position >= mData.size()) {
            return;
        }
        // Read before the removal, because removing the last item drops the load-more count to 0
        // and that row goes too.
        int loadRows = getLoadMoreViewCount();
        mData.remove(position);
        if (getEmptyViewCount() == 1 || mData.isEmpty() && loadRows == 1) {
            notifyDataSetChanged();
            return;
        }
        int internalPosition = position + getHeaderLayoutCount();
        notifyItemRemoved(internalPosition);
        // Rows after the removed one are rebound so their holders get their new data positions:
        // removing data position 1 of five leaves four, so three rows from the removed position on
        // are redrawn.
        notifyItemRangeChanged(internalPosition, mData.size() - position);
    }

    /**
     * The data position of the expanded item whose children hold this item, or -1.
     */
    public int getParentPosition(@NonNull T item) {
        // indexOf uses equals, so the first equal item is the one looked up.
        int position = mData.indexOf(item);
        if (position < 0) {
            return -1;
        }
        // The search runs backward and stops at the nearest earlier expandable item whose sub
        // items contain the item.
        for (int i = position - 1; i >= 0; i--) {
            T candidate = mData.get(i);
            if (candidate instanceof IExpandable) {
                List<?> subItems = ((IExpandable) candidate).getSubItems();
                if (subItems != null && subItems.contains(item)) {
                    return i;
                }
            }
        }
        return -1;
    }

    public void bindToRecyclerView(RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
        mContext = recyclerView.getContext();
        recyclerView.setAdapter(this);
    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    /* ------------------------------------------------ header and footer ------------------------------------------------ */

    public int getHeaderLayoutCount() {
        // The header is one row holding all header views, counted only while it has at least one.
        return mHeaderLayout == null || mHeaderLayout.getChildCount() == 0 ? 0 : 1;
    }

    public int getFooterLayoutCount() {
        return mFooterLayout == null || mFooterLayout.getChildCount() == 0 ? 0 : 1;
    }

    public void addHeaderView(View header) {
        boolean had = getHeaderLayoutCount() == 1;
        if (mHeaderLayout == null) {
            mHeaderLayout = newContainer(header.getContext());
        }
        mHeaderLayout.addView(header);
        // The insert is notified only when the header row first appears; later views grow the
        // existing row.
        if (!had) {
            notifyItemInserted(0);
        }
    }

    public void addFooterView(View footer) {
        boolean had = getFooterLayoutCount() == 1;
        if (mFooterLayout == null) {
            mFooterLayout = newContainer(footer.getContext());
        }
        mFooterLayout.addView(footer);
        if (!had) {
            // The footer row goes right after the data or empty row.
            notifyItemInserted(getHeaderLayoutCount() + getRowCount());
        }
    }

    /**
     * Removes one footer view; the footer row goes when its last view does.
     */
    public void removeFooterView(View footer) {
        if (getFooterLayoutCount() == 0) {
            return;
        }
        mFooterLayout.removeView(footer);
        if (mFooterLayout.getChildCount() == 0) {
            // The position is taken after the removal but still points where the footer row was,
            // since only rows after it change.
            notifyItemRemoved(getHeaderLayoutCount() + getRowCount());
        }
    }

    /**
     * The view shown as the only row while the adapter holds no data.
     */
    public void setEmptyView(View emptyView) {
        if (mEmptyLayout == null) {
            // MATCH_PARENT lets the empty view fill the list.
            mEmptyLayout = new FrameLayout(emptyView.getContext());
            mEmptyLayout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        mEmptyLayout.removeAllViews();
        // Detached from any earlier parent, since a view can have only one.
        detach(emptyView);
        mEmptyLayout.addView(emptyView);
        // Full refresh, since the data part may switch between data rows and the empty row.
        notifyDataSetChanged();
    }

    public int getEmptyViewCount() {
        return mEmptyLayout != null && mEmptyLayout.getChildCount() > 0 && mData.isEmpty() ? 1 : 0;
    }

    private int getRowCount() {
        return getEmptyViewCount() == 1 ? 1 : mData.size();
    }

    public void removeAllHeaderView() {
        if (getHeaderLayoutCount() == 0) {
            return;
        }
        mHeaderLayout.removeAllViews();
        notifyItemRemoved(0);
    }

    public void removeAllFooterView() {
        if (getFooterLayoutCount() == 0) {
            return;
        }
        mFooterLayout.removeAllViews();
        notifyItemRemoved(getHeaderLayoutCount() + getRowCount());
    }

    private static LinearLayout newContainer(Context context) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return layout;
    }

    /* ------------------------------------------------ load more ------------------------------------------------ */

    public void setOnLoadMoreListener(RequestLoadMoreListener listener) {
        mRequestLoadMoreListener = listener;
        // Setting a listener turns load more on, and null turns it off.
        mLoadMoreEnable = listener != null;
    }

    public void setOnLoadMoreListener(RequestLoadMoreListener listener, RecyclerView recyclerView) {
        setOnLoadMoreListener(listener);
        // Binds only when no RecyclerView is bound yet.
        if (getRecyclerView() == null) {
            bindToRecyclerView(recyclerView);
        }
    }

    public void setEnableLoadMore(boolean enable) {
        int before = getLoadMoreViewCount();
        mLoadMoreEnable = enable;
        int after = getLoadMoreViewCount();
        // The load-more row only exists with data, so the data count stands for the row count
        // here.
        int position = getHeaderLayoutCount() + mData.size() + getFooterLayoutCount();
        // Notifies only when the row actually appears or goes; re-enabling resets the status so
        // the next bind of the row asks for a page.
        if (before == 1 && after == 0) {
            notifyItemRemoved(position);
        } else if (before == 0 && after == 1) {
            mLoadMoreStatus = LOAD_MORE_DEFAULT;
            notifyItemInserted(position);
        }
    }

    public boolean isLoadMoreEnable() {
        return mLoadMoreEnable;
    }

    public boolean isLoading() {
        return mLoading;
    }

    /**
     * The load-more row shows once a listener is set, load more is on and there are rows, and
     * is gone after loadMoreEnd(true).
     */
    public int getLoadMoreViewCount() {
        if (mRequestLoadMoreListener == null || !mLoadMoreEnable || mData.isEmpty()) {
            return 0;
        }
        // After loadMoreEnd(true) the row is gone; after loadMoreEnd(false) it stays to show the
        // end.
        return mLoadMoreStatus == LOAD_MORE_END && mLoadMoreEndGone ? 0 : 1;
    }

    private int loadMorePosition() {
        return getHeaderLayoutCount() + mData.size() + getFooterLayoutCount();
    }

    /**
     * The page has loaded; the row waits for the next scroll to the end.
     */
    public void loadMoreComplete() {
        // This and loadMoreEnd and loadMoreFail do nothing while the row is not shown.
        if (getLoadMoreViewCount() == 0) {
            return;
        }
        mLoading = false;
        mLoadMoreStatus = LOAD_MORE_DEFAULT;
        // If the row is still laid out, the redraw binds it in DEFAULT state, and that bind asks
        // for the next page.
        notifyItemChanged(loadMorePosition());
    }

    public void loadMoreEnd() {
        loadMoreEnd(false);
    }

    /**
     * There is no more data; with gone the row disappears, else it says so.
     */
    public void loadMoreEnd(boolean gone) {
        if (getLoadMoreViewCount() == 0) {
            return;
        }
        mLoading = false;
        mLoadMoreEndGone = gone;
        mLoadMoreStatus = LOAD_MORE_END;
        if (gone) {
            // By now the count is 0, so the removal matches the new row count.
            notifyItemRemoved(loadMorePosition());
        } else {
            notifyItemChanged(loadMorePosition());
        }
    }

    /**
     * The page failed; tapping the row asks again.
     */
    public void loadMoreFail() {
        if (getLoadMoreViewCount() == 0) {
            return;
        }
        mLoading = false;
        mLoadMoreStatus = LOAD_MORE_FAIL;
        notifyItemChanged(loadMorePosition());
    }

    /**
     * Asks for the next page now, as if the list had been scrolled to its end.
     */
    public void autoLoadMore() {
        // mLoadMoreEnable is not checked here; the guard against a second request is mLoading
        // alone.
        if (mRequestLoadMoreListener == null || mLoading) {
            return;
        }
        mLoading = true;
        mLoadMoreStatus = LOAD_MORE_LOADING;
        mRequestLoadMoreListener.onLoadMoreRequested();
    }

    private void autoLoadMoreIfIdle() {
        if (mLoadMoreStatus == LOAD_MORE_DEFAULT && mLoadMoreEnable) {
            if (mRecyclerView != null) {
                // Posting moves the request and the redraw out of the bind, since RecyclerView
                // does not allow adapter change notifications while it lays out.
                mRecyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        int status = mLoadMoreStatus;
                        autoLoadMore();
                        // Redrawn only when a load started; a redraw of an idle row binds it
                        // again and posts this once more.
                        if (mLoadMoreStatus != status && getLoadMoreViewCount() == 1) {
                            notifyItemChanged(loadMorePosition());
                        }
                    }
                });
            } else {
                autoLoadMore();
            }
        }
    }

    /**
     * Turns load more off while the rows do not fill the list's height (nothing to scroll to).
     */
    public void disableLoadMoreIfNotFullPage() {
        // GridLayoutManager extends LinearLayoutManager, so grids pass; staggered grids do not.
        if (mRecyclerView == null || !(mRecyclerView.getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        final LinearLayoutManager manager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
        mRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                // Posted so it runs after layout; both ends fully visible means everything fits,
                // e.g. four items and the load-more row give a count of 5 with the last fully
                // visible at 4.
                if (manager.findLastCompletelyVisibleItemPosition() + 1 == getItemCount()
                        && manager.findFirstCompletelyVisibleItemPosition() == 0) {
                    setEnableLoadMore(false);
                }
            }
        });
    }

    /**
     * Draws the load-more row from this layout instead of the default text row.
     */
    public void setLoadMoreView(BaseViewHolder2 loadMoreView) {
        mLoadMoreView = loadMoreView;
    }

    private View createLoadMoreView(ViewGroup parent) {
        if (mLoadMoreView != null) {
            return LayoutInflater.from(parent.getContext()).inflate(mLoadMoreView.getLayoutId(), parent, false);
        }
        TextView view = new TextView(parent.getContext());
        view.setGravity(Gravity.CENTER);
        // 12dp in pixels, e.g. 36 at density 3.
        int padding = (int) (12 * parent.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }

    private void bindLoadMoreView(View view) {
        if (mLoadMoreView != null) {
            mLoadMoreView.convert(view, mLoadMoreStatus);
            // Only a failed row reacts to taps.
            view.setOnClickListener(mLoadMoreStatus == LOAD_MORE_FAIL ? retryLoadMore : null);
            return;
        }
        TextView text = (TextView) view;
        // Each status sets its own text, and only FAIL gets a click.
        switch (mLoadMoreStatus) {
            case LOAD_MORE_LOADING:
                text.setText("加载中...");
                text.setOnClickListener(null);
                break;
            case LOAD_MORE_FAIL:
                text.setText("加载失败，点击重试");
                text.setOnClickListener(retryLoadMore);
                break;
            case LOAD_MORE_END:
                text.setText("没有更多了");
                text.setOnClickListener(null);
                break;
            default:
                text.setText("");
                text.setOnClickListener(null);
                break;
        }
    }

    /**
     * The tap on a failed load-more row: asks for the page again.
     */
    private final View.OnClickListener retryLoadMore = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // loadMoreFail has already cleared mLoading, so autoLoadMore goes ahead and the redraw
            // shows LOADING.
            mLoadMoreStatus = LOAD_MORE_DEFAULT;
            autoLoadMore();
            notifyItemChanged(loadMorePosition());
        }
    };

    /* ------------------------------------------------ listeners ------------------------------------------------ */

    public OnItemClickListener getOnItemClickListener() {
        return mOnItemClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public OnItemLongClickListener getOnItemLongClickListener() {
        return mOnItemLongClickListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        mOnItemLongClickListener = listener;
    }

    public OnItemChildClickListener getOnItemChildClickListener() {
        return mOnItemChildClickListener;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        mOnItemChildClickListener = listener;
    }

    public OnItemChildLongClickListener getOnItemChildLongClickListener() {
        return mOnItemChildLongClickListener;
    }

    public void setOnItemChildLongClickListener(OnItemChildLongClickListener listener) {
        mOnItemChildLongClickListener = listener;
    }

    public OnItemHolderClickListener getOnItemHolderClickListener() {
        return mOnItemHolderClickListener;
    }

    public void setOnItemHolderClickListener(OnItemHolderClickListener listener) {
        mOnItemHolderClickListener = listener;
    }

    public OnItemHolderLongClickListener getOnItemHolderLongClickListener() {
        return mOnItemHolderLongClickListener;
    }

    public void setOnItemHolderLongClickListener(OnItemHolderLongClickListener listener) {
        mOnItemHolderLongClickListener = listener;
    }

    public OnItemChildHolderClickListener getOnItemChildHolderClickListener() {
        return mOnItemChildHolderClickListener;
    }

    public void setOnItemChildHolderClickListener(OnItemChildHolderClickListener listener) {
        mOnItemChildHolderClickListener = listener;
    }

    public OnItemChildHolderLongClickListener getOnItemChildHolderLongClickListener() {
        return mOnItemChildHolderLongClickListener;
    }

    public void setOnItemChildHolderLongClickListener(OnItemChildHolderLongClickListener listener) {
        mOnItemChildHolderLongClickListener = listener;
    }

    public OnItemClickEventListener getOnItemChildClickEventListener() {
        return mOnItemClickEventListener;
    }

    public void setOnItemClickEventListener(OnItemClickEventListener listener) {
        mOnItemClickEventListener = listener;
    }

    public interface RequestLoadMoreListener {
        /**
         * Called from autoLoadMore; no further request is made until the caller answers with
         * loadMoreComplete, loadMoreEnd or loadMoreFail.
         */
        void onLoadMoreRequested();
    }

    public interface OnItemClickListener {
        void onItemClick(BaseRecyclerAdapter adapter, View view, int position);
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClick(BaseRecyclerAdapter adapter, View view, int position);
    }

    public interface OnItemChildClickListener<H extends BaseViewHolder> {
        void onItemChildClick(BaseRecyclerAdapter adapter, H holder, View view, int position);
    }

    public interface OnItemChildLongClickListener<H extends BaseViewHolder> {
        boolean onItemChildLongClick(BaseRecyclerAdapter adapter, H holder, View view, int position);
    }

    public interface OnItemHolderClickListener<D, H extends BaseViewHolder> {
        void onItemClick(H holder, D data, View view, int position);
    }

    public interface OnItemHolderLongClickListener<D, H extends BaseViewHolder> {
        boolean onItemLongClick(H holder, D data, View view, int position);
    }

    public interface OnItemChildHolderClickListener<D, H extends BaseViewHolder> {
        void onItemChildClick(H holder, D data, View view, int position);
    }

    public interface OnItemChildHolderLongClickListener<D, H extends BaseViewHolder> {
        boolean onItemChildLongClick(H holder, D data, View view, int position);
    }

    /**
     * A click inside a row that names an event type and its extra values.
     */
    public interface OnItemClickEventListener<D, H extends BaseViewHolder> {
        void onClickEvent(H holder, D data, View view, int position, int eventType, Map<String, Object> extra);
    }
}
