package com.bridarex.remind.base;

import android.os.Bundle;
import android.view.ViewGroup;

import com.bridarex.parent.base.ui.fragment.BaseParentListFragment;
import com.quatevex.ui.uibase.adapter.BaseRecyclerAdapter;
import com.quatevex.ui.uibase.adapter.BaseViewHolder;

import java.util.List;

/**
 * A one-type paged list: the first page is asked for when the list is set up, each page through
 * doHttpRequest(page), and shown when the presenter answers. "from" (argument {@link #KEY_FROM}) tells where the page was opened from.
 */
public abstract class BaseSimplePageListFragment<T, H extends BaseViewHolder<T>, P extends BaseSimplePageListPresenter>
        extends BaseParentListFragment<BaseRecyclerAdapter<T, H>, P> implements IBaseSimplePageListView<T> {

    public static final String KEY_FROM = "from";

    protected int from;

    protected abstract H createItemViewHolder(ViewGroup parent);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            from = args.getInt(KEY_FROM, 0);
        }
    }

    @Override
    public void initData() {
        super.initData();
        // The first page is asked for as soon as the list exists.
        autoRefresh();
    }

    @Override
    public BaseRecyclerAdapter<T, H> initRecyclerAdapter() {
        return new BaseRecyclerAdapter<T, H>() {
            @Override
            protected H createBaseViewHolder(ViewGroup parent) {
                return createItemViewHolder(parent);
            }
        };
    }

    @Override
    public void onPageDataLoaded(List<T> list, boolean hasMore) {
        setAdapterData(list);
        loadComplete(hasMore);
        if (isFirstPage() && getAdapter().getDataCount() == 0) {
            showEmptyHolder();
        }
    }

    @Override
    public void onPageDataFailed(int code, String msg) {
        if (isFirstPage()) {
            loadComplete(false);
            showLoadErrorHolder();
        } else {
            loadMoreFail();
        }
    }
}
