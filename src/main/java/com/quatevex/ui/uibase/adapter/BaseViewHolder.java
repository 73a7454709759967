/*
 * View holder for a RecyclerView that caches child views by id and wires clicks on the row and on
 * chosen child views to callbacks fetched from its adapter. Construction runs init, which binds
 * with ButterKnife, stores the context, installs the row click and long-click listeners and calls
 * the initView hook, all before setAdapter has run; setAdapter must therefore be called before any
 * click arrives, since the handlers read mAdapter. Positions handed to listeners come from
 * getClickPosition, which removes the adapter's header rows. Every caught throwable goes to
 * catchThrowable, which either rethrows it wrapped or passes it to UIBaseConfig.
 */
package com.quatevex.ui.uibase.adapter;

import android.content.Context;
import android.support.annotation.ColorRes;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsSpinner;
import android.widget.AdapterView;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.quatevex.ui.uibase.constant.GlobalConfig;
import com.quatevex.ui.uibase.exception.SzyUiBaseCatchException;
import com.quatevex.ui.uibase.utils.LogUtil;
import com.quatevex.ui.uibase.utils.UIBaseConfig;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class BaseViewHolder<T> extends RecyclerView.ViewHolder {
    private final String TAG = getClass().getSimpleName();
    protected BaseRecyclerAdapter mAdapter;
    /**
     * Cache of child views keyed by view id, filled lazily by getView.
     */
    private SparseArray<View> views;
    protected Context mContext;
    /**
     * Ids registered through addOnClickListener, kept in insertion order.
     */
    private LinkedHashSet<Integer> childClickViewIds;
    private LinkedHashSet<Integer> itemChildLongClickViewIds;
    /**
     * Ids registered through setNestView, exposed by getNestViews.
     */
    private HashSet<Integer> nestViews;
    public Set<Integer> getNestViews() {
        return nestViews;
    }
    private LinkedHashMap<Integer, View.OnClickListener> childClickListener;

    public BaseViewHolder(View v) {
        super(v);
        init();
    }

    public BaseViewHolder(ViewGroup parent, @LayoutRes int layoutResId) {
        super(LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false));
        init();
    }

    /**
     * Runs inside the superclass constructor, so any subclass field initializers have not run yet
     * when ButterKnife binds and initView is called.
     */
    private void init() {
        views = new SparseArray<View>();
        childClickViewIds = new LinkedHashSet<>();
        itemChildLongClickViewIds = new LinkedHashSet<>();
        nestViews = new HashSet<>();
        childClickListener = new LinkedHashMap<>();
        // A failed bind is reported but does not stop the listeners and initView below from being
        // set up.
        try {
            if (enableUsedButterKnife() && null != ButterKnife.class && null != itemView) {
                Log.i("tag", "butterKnife:" + itemView);
                ButterKnife.bind(BaseViewHolder.this, itemView);
            }
        } catch (Throwable throwable) {
            catchThrowable(throwable);
        }
        mContext = itemView.getContext();

        try{
            bindItemOnClickListener(itemView);
            initView(itemView);
        }catch (Throwable throwable){
            catchThrowable(throwable);
        }
    }

    public void onClickEvent(View view, int eventType) {
        try {
            // Passes an empty map so the listener receives a non-null extra from this path.
            onClickEvent(view, eventType, new HashMap<String, Object>(0));
        } catch (Throwable throwable) {
            catchThrowable(throwable);
        }
    }

    public void onClickEvent(View view, int eventType, @Nullable Map<String, Object> extra) {
        // Reads mAdapter without a null check, so this is only valid after setAdapter.
        if (mAdapter.getOnItemChildClickEventListener() != null) {
            try {
                mAdapter.getOnItemChildClickEventListener().onClickEvent(this, getClickPositionItem(), view, getClickPosition(), eventType, extra);
            } catch (Throwable throwable) {
                catchThrowable(throwable);
            }
        }
    }

    private void bindItemOnClickListener(View rootView) {
        if (rootView != null) {
            rootView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    try {
                        // The position is computed at click time, so a holder reused for another
                        // row reports that row.
                        performItemClick(v, getClickPosition());
                    } catch (Throwable throwable) {
                        catchThrowable(throwable);
                    }
                }
            });
            rootView.setOnLongClickListener(new View.OnLongClickListener() {

                @Override
                public boolean onLongClick(View v) {
                    boolean consumed = false;
                    try {
                        consumed = performItemLongClick(v, getClickPosition());
                    } catch (Throwable throwable) {
                        catchThrowable(throwable);
                    }
                    return consumed;
                }
            });
        }
    }

    /**
     * Both the adapter-level and holder-level listeners fire when both are set; the holder-level
     * one also receives the item looked up through getItem.
     */
    public void performItemClick(View v, int position) {
        if (mAdapter.getOnItemClickListener() != null) {
            mAdapter.getOnItemClickListener().onItemClick(mAdapter, v, position);
        }
        if (mAdapter.getOnItemHolderClickListener() != null) {
            try {
                mAdapter.getOnItemHolderClickListener().onItemClick(this, getItem(position), v, position);
            } catch (Throwable throwable) {
                catchThrowable(throwable);
            }
        }
    }

    public boolean performItemLongClick(View v, int position) {
        boolean consumed = false;
        // Unlike performItemClick, the holder-level long-click listener is consulted only when no
        // adapter-level one is set, and its return value decides whether the event is consumed.
        if (mAdapter.getOnItemLongClickListener() != null) {
            consumed = mAdapter.getOnItemLongClickListener().onItemLongClick(mAdapter, v, position);
        } else {
            if (mAdapter.getOnItemHolderLongClickListener() != null) {
                try {
                    consumed = mAdapter.getOnItemHolderLongClickListener().onItemLongClick(this, getItem(position), v, position);
                } catch (Throwable throwable) {
                    catchThrowable(throwable);
                }
            }
        }
        return consumed;
    }

    /**
     * Subclasses return false to skip the ButterKnife bind in init.
     */
    public boolean enableUsedButterKnife() {
        return true;
    }

    protected void initView(View itemView) {
    }

    public void updateView(T data, int position) {
    }

    public void destroyView(){
    }

    public void viewAttachedToWindow(){}

    public void viewDetachedFromWindow(){}

    public BaseRecyclerAdapter getAdapter() {
        return mAdapter;
    }

    /**
     * Position of this holder in the adapter data, excluding header views.
     */
    protected int getClickPosition() {
        // Example: with one header row, layout position 3 gives 2; a position inside the headers,
        // or a missing adapter, gives 0.
        return (mAdapter != null && getLayoutPosition() >= mAdapter.getHeaderLayoutCount())
                ? (getLayoutPosition() - mAdapter.getHeaderLayoutCount()) : 0;
    }

    public HashSet<Integer> getItemChildLongClickViewIds() {
        return itemChildLongClickViewIds;
    }

    public HashSet<Integer> getChildClickViewIds() {
        return childClickViewIds;
    }

    @Deprecated
    public T getCurrentPositionItem() {
        // Same result as getClickPositionItem.
        return getItem(getClickPosition());
    }

    /**
     * 当前行的数据
     */
    @Deprecated
    public T getClickPositionItem() {
        return getItem(getClickPosition());
    }

    /**
     * Unchecked cast of the adapter's item to this holder's type parameter.
     */
    public T getItem(int position) {
        return (T) mAdapter.getItem(position);
    }

    /**
     * 当前行的type
     */
    @Deprecated
    public int getViewType() {
        return getViewType(getClickPosition());
    }

    /**
     * 当前行的type
     */
    public int getViewType(int position) {
        int viewType = 0;
        try {
            // Falls back to 0 if the adapter throws and catchThrowable does not rethrow.
            viewType = mAdapter.getMultiItemViewType(position);
        } catch (Throwable throwable) {
            catchThrowable(throwable);
        }
        return viewType;
    }

    /**
     * Add an action to set the on-click listener for a child view.
     *
     * @param viewId The view id.
     * @return The BaseViewHolder for chaining.
     */
    public BaseViewHolder addOnClickListener(final @IdRes int viewId) {
        try {
            childClickViewIds.add(viewId);
            View view = getView(viewId);
            if (view != null) {
                // Makes the child clickable so it can take the click even if the layout did not
                // enable it.
                if (!view.isClickable()) {
                    view.setClickable(true);
                }
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // Both child listeners can fire for one click, in this order.
                            if (mAdapter.getOnItemChildClickListener() != null) {
                                mAdapter.getOnItemChildClickListener().onItemChildClick(mAdapter, BaseViewHolder.this, v, getClickPosition());
                            }
                            if (mAdapter.getOnItemChildHolderClickListener() != null) {
                                mAdapter.getOnItemChildHolderClickListener().onItemChildClick(BaseViewHolder.this, getClickPositionItem(), v, getClickPosition());
                            }
                        } catch (Throwable throwable) {
                            catchThrowable(throwable);
                        }
                    }
                });
            }
        } catch (Throwable throwable) {
            catchThrowable(throwable);
        }
        return this;
    }

    /**
     * Add an action to set the on-long-click listener for a child view.
     *
     * @param viewId The view id.
     * @return The BaseViewHolder for chaining.
     */
    public BaseViewHolder addOnLongClickListener(final @IdRes int viewId) {
        try {
            itemChildLongClickViewIds.add(viewId);
            // If the id is absent from the layout, the id is still recorded but no listener is
            // attached.
            View view = getView(viewId);
            if (view != null) {
                if (!view.isLongClickable()) {
                    view.setLongClickable(true);
                }
                view.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        try {
                            // Returns true, consuming the long click, as soon as either listener
                            // is present; only the first present one is called.
                            if (mAdapter.getOnItemChildLongClickListener() != null) {
                                mAdapter.getOnItemChildLongClickListener().onItemChildLongClick(mAdapter, BaseViewHolder.this, v, getClickPosition());
                                return true;
                            } else {
                                if (mAdapter.getOnItemChildHolderLongClickListener() != null) {
                                    mAdapter.getOnItemChildHolderLongClickListener().onItemChildLongClick(BaseViewHolder.this, getClickPositionItem(), v, getClickPosition());
                                    return true;
                                }
                            }
                        } catch (Throwable throwable) {
                            catchThrowable(throwable);
                        }
                        // Reached when neither listener is set or one threw without being
                        // rethrown, letting the long click go unconsumed.
                        return false;
                    }
                });
            }
        } catch (Throwable throwable) {
            catchThrowable(throwable);
        }
        return this;
    }

    /**
     * Retrieve the view associated to a specific id.
     * Do not call this method with a view which does not belong to the BaseViewHolder, it would not behave correctly.
     *
     * @param viewId The view id.
     * @return The view associated to the id of type T.
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T getView(@IdRes int viewId) {
        // A missing id is cached as null, and SparseArray.get cannot tell that apart from an
        // absent key, so the search repeats on each call.
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }

    /**
     * Must be called before clicks or item lookups, because those paths read mAdapter directly.
     */
    protected BaseViewHolder setAdapter(BaseRecyclerAdapter adapter) {
        this.mAdapter = adapter;
        return this;
    }

    public BaseViewHolder setGone(@IdRes int res, boolean show) {
        // Precondition: the id must exist in this row's layout, otherwise getView returns null and
        // the next line fails.
        View view = getView(res);
        // true gives VISIBLE, false gives GONE.
        view.setVisibility(show ? View.VISIBLE : View.GONE);
        return this;
    }

    public BaseViewHolder setNestView(@IdRes int id) {
        // Registers both click and long-click forwarding for the id before marking it as nested.
        addOnClickListener(id);
        addOnLongClickListener(id);
        nestViews.add(id);
        return this;
    }

    public void setViewBackgroundColor(View view, @ColorRes int bg_res) {
        view.setBackgroundColor(view.getResources().getColor(bg_res));
    }

    public void setViewBackgroundColorClear(View view) {
        // 0 is the fully transparent ARGB colour.
        view.setBackgroundColor(0);
    }

    public void unbindDrawables(View view) {
        if (view == null) return;
        try {
            // Detaching the background callback keeps the drawable from holding a reference back
            // to this view.
            if (view.getBackground() != null) view.getBackground().setCallback(null);
            if (view instanceof ImageView) {
                ((ImageView) view).setImageDrawable(null);
            } else if (view instanceof ViewGroup && !(view instanceof AdapterView)) {
                // Recurses through child views; AdapterView containers are left untouched.
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    unbindDrawables(((ViewGroup) view).getChildAt(i));
                }
                // Children are removed after their drawables are released, except for list-type
                // containers.
                if (!(view instanceof AbsSpinner) && !(view instanceof AbsListView) && !(view instanceof RecyclerView))
                    ((ViewGroup) view).removeAllViews();
            }
        } catch (Throwable throwable) {
            catchThrowable(throwable);
        }
    }

    protected void log(String message) {
        LogUtil.log(TAG, message);
    }

    private void catchThrowable(Throwable throwable) {
        // When enabled, the wrapped throwable propagates out of the caller, including out of the
        // constructor if thrown during init.
        if (GlobalConfig.enabled) {
            throw  new SzyUiBaseCatchException(throwable);
        } else {
            // Otherwise the error is handed off and the caller continues with its default result.
            UIBaseConfig.dispatchThrowable(throwable);
        }
    }
}
