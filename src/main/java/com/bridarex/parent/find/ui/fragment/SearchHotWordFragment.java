/*
 * Search start page showing history keywords in a list and up to eight hot keywords in a
 * two-column grid. Each time the fragment becomes visible it asks the presenter for history. The
 * first history answer also starts one hot-word load when FeatureSwitch is enabled, so hot words
 * load at most once per fragment instance. Tapping a keyword of either kind does not search here;
 * it posts a SubSearchEvent with the keyword's text through MessageUtil. The status layout covers
 * the root view and shows a custom empty view when neither section has anything to show.
 */
package com.bridarex.parent.find.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.bridarex.R;
import com.bridarex.parent.base.ui.fragment.BaseParentFragment;
import com.bridarex.parent.find.bean.SearchHotBean;
import com.bridarex.parent.find.contract.SearchStartContract;
import com.bridarex.parent.find.event.SubSearchEvent;
import com.bridarex.parent.find.presenter.SearchStartPresenter;
import com.bridarex.parent.find.ui.adapter.SearchHistoryKeyAdapter;
import com.bridarex.parent.find.ui.adapter.SearchHotKeyAdapter;
import com.quatevex.common.message.MessageUtil;
import com.quatevex.common.utils.CollectionUtils;
import com.quatevex.common.utils.LogUtil;
import com.quatevex.common.utils.ToastUtil;
import com.quatevex.subscription.search.db.SearchHistoryKeywords;
import com.quatevex.subscription.util.FeatureSwitch;
import com.quatevex.ui.uibase.adapter.BaseRecyclerAdapter;
import com.quatevex.ui.uibase.adapter.BaseViewHolder;
import com.quatevex.ui.uibase.widget.statusLayout.StatusLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class SearchHotWordFragment extends BaseParentFragment<SearchStartPresenter> implements View.OnClickListener,SearchStartContract.IFindSearchView,  BaseRecyclerAdapter.OnItemHolderClickListener {
    LinearLayout historySearchLayout;
    LinearLayout hotSearchLayout;
    RecyclerView hotRecyclerView;
    RecyclerView historyRecyclerView;
    private SearchHotKeyAdapter hotSearchAdapter;
    private SearchHistoryKeyAdapter historyKeywordsAdapter;
    private List<SearchHotBean.Suggestion> hotList = new ArrayList<>();
    /**
     * Starts null and is assigned only when setHistoryAll receives a non-empty list.
     */
    private List<SearchHistoryKeywords> historyList;
    /**
     * Set after the first history answer, so later visibility changes do not reload hot words.
     */
    private boolean isLoadHot;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_search_start;
    }

    @Override
    public boolean enabledVisibleToolBar() {
        return false;
    }

    @Override
    public int getCoverStatusLayoutResId() {
        return R.id.ll_root;
    }

    @Override
    protected SearchStartPresenter initPresenter() {
        return new SearchStartPresenter();
    }

    @Override
    public StatusLayoutManager.StatusLayoutBuilder buildCustomStatusLayoutView(StatusLayoutManager.StatusLayoutBuilder ob) {
        // Replaces the default empty view with the search-specific one used by showEmptyLayout.
        return ob.setEmptyView(LayoutInflater.from(getContext()).inflate(R.layout.view_search_empty_status, null));
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        historySearchLayout = (LinearLayout) view.findViewById(R.id.ll_history_search);
        hotSearchLayout = (LinearLayout) view.findViewById(R.id.ll_hot_search);
        hotRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_view_hot);
        historyRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_view_history);
        view.findViewById(R.id.tv_clear_history_all).setOnClickListener(this);
        historyKeywordsAdapter = new SearchHistoryKeyAdapter();
        historyRecyclerView.setAdapter(historyKeywordsAdapter);
        // historyList may still be null here; real rows arrive later through setHistoryAll.
        historyKeywordsAdapter.setData(historyList);
        historyRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        historyKeywordsAdapter.setOnItemHolderClickListener(this);

        hotSearchAdapter = new SearchHotKeyAdapter();
        hotRecyclerView.setAdapter(hotSearchAdapter);
        hotSearchAdapter.setData(hotList);
        hotRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        hotSearchAdapter.setOnItemHolderClickListener(this);

        // The section is shown at start only when FeatureSwitch is enabled.
        setHotSearchLayoutState(true);
    }


    @Override
    public void onItemClick(BaseViewHolder holder, Object item, View itemView, int position) {
        if (item != null) {
            if (item instanceof SearchHistoryKeywords) {
                SubSearchEvent searchEvent = new SubSearchEvent(((SearchHistoryKeywords) item).getContent());
                MessageUtil.post(searchEvent);
            } else if (item instanceof SearchHotBean.Suggestion) {
                SubSearchEvent searchEvent = new SubSearchEvent(((SearchHotBean.Suggestion) item).getWords());
                MessageUtil.post(searchEvent);
            }
        }
    }

    @Override
    public void setHistoryAll(List<SearchHistoryKeywords> list) {
        // The hot-word request is chained to the first history answer, which itself follows the
        // first onVisible call.
        if (!isLoadHot) {
            if (FeatureSwitch.isEnabled()) {
                getPresenter().loadHotSearchData();
            }
            isLoadHot = true;
        }
        // An empty history hides only its section; the status layout is left unchanged in this
        // branch.
        if (list == null || list.size() == 0) {
            historySearchLayout.setVisibility(View.GONE);
        } else {
            historySearchLayout.setVisibility(View.VISIBLE);
            historyList = list;
            // The list is non-empty in this branch, so this check ends in hideStatusLayout.
            if (CollectionUtils.isEmpty(historyList)) {
                showEmptyLayout();
            } else {
                hideStatusLayout();
            }
            historyKeywordsAdapter.setData(historyList);
        }

    }

    @Override
    public void loadHotSearchSuc(List<SearchHotBean.Suggestion> list) {
        // With no hot words, the empty view appears only if there is no history either.
        if (list == null || list.size() == 0) {
            hotSearchLayout.setVisibility(View.GONE);
            if (historyList != null && historyList.size() > 0) {
                hideStatusLayout();
            } else {
                showEmptyLayout();
            }
        } else {
            hotSearchLayout.setVisibility(View.VISIBLE);
            hotList.clear();
            // Drops suggestions with empty words, then keeps the first eight. Example: 12
            // suggestions with 2 blank leave 10, of which 8 are shown.
            for (int i = 0; i < list.size(); i++) {
                if (!TextUtils.isEmpty(list.get(i).getWords()))
                    hotList.add(list.get(i));
            }
            if (hotList.size() > 8) {
                hotList = hotList.subList(0, 8);
            }
            hotSearchAdapter.setData(hotList);
        }
    }

    @Override
    public void loadHotSearchFail(int errorCode, String msg) {
        ToastUtil.showGlobalToast(msg);
    }

    public void setHotSearchLayoutState(boolean isShow) {
        // With the switch off, the hot section stays hidden whatever isShow asks for.
        if (FeatureSwitch.isEnabled()) {
            hotSearchLayout.setVisibility(isShow ? View.VISIBLE : View.GONE);
        } else {
            hotSearchLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        getPresenter().getHistoryAll();
        LogUtil.i("FindSearchActivity___", "FindSearchFragment onVisible");
    }

    @Override
    protected void onInVisible() {
        super.onInVisible();
        LogUtil.i("FindSearchActivity___", "FindSearchFragment onInVisible");
    }

    @Override
    public void onClick(View view) {
        // Only the clear-all view is registered for this listener. Stored history and the local
        // list are both cleared, and the adapter holds the same list, so notifying it empties the
        // list on screen.
        getPresenter().clearHistoryAll();
        historyList.clear();
        historyKeywordsAdapter.notifyDataSetChanged();
        historySearchLayout.setVisibility(View.GONE);
        // After clearing, the empty view shows only if there are no hot words left to show.
        if (hotList == null || hotList.size() == 0) {
            showEmptyLayout();
        } else {
            hideStatusLayout();
        }
    }
}
