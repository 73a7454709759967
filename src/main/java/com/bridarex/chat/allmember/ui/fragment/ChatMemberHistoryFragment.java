/*
 * Shows past search keywords as a list. The list is reloaded through the presenter each time the
 * fragment becomes visible and is pushed back in through setHistoryAll. Taps on an entry post a
 * SubSearchEvent, and clear-all wipes the stored and shown history.
 */
package com.bridarex.chat.allmember.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.bridarex.R;
import com.bridarex.chat.allmember.adapter.ChatMemberHistoryAdapter;
import com.bridarex.chat.allmember.contract.ChatMemberSearchContract;
import com.bridarex.chat.allmember.presenter.ChatMemberSearchPresenter;
import com.bridarex.parent.base.ui.fragment.BaseParentFragment;
import com.bridarex.parent.find.event.SubSearchEvent;
import com.quatevex.ui.uibase.adapter.BaseRecyclerAdapter;
import com.quatevex.ui.uibase.adapter.BaseViewHolder;
import com.quatevex.ui.uibase.widget.statusLayout.StatusLayoutManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Shows past search keywords. Tapping one posts a SubSearchEvent, which ChatMemberSearchActivity
 * turns into a search.
 */
public class ChatMemberHistoryFragment extends BaseParentFragment<ChatMemberSearchPresenter> implements ChatMemberSearchContract.View, BaseRecyclerAdapter.OnItemHolderClickListener {

    /**
     * The history section as a whole, hidden whenever there is nothing to list.
     */
    @Bind(R.id.ll_history_search)
    LinearLayout historySearchLayout;

    @Bind(R.id.recycler_view_history)
    RecyclerView historyRecyclerView;

    /**
     * Starts as an empty list and is replaced by the list passed to setHistoryAll.
     */
    private List<String> historyList;
    private ChatMemberHistoryAdapter historyKeywordsAdapter;

    /**
     * 初始化UI
     * @param savedInstanceState
     */
    @Override
    public void initView(View container, Bundle savedInstanceState) {
        // The adapter starts on an empty list so that the view has valid data before any history
        // arrives.
        historyList = new ArrayList<String>();
        historyKeywordsAdapter = new ChatMemberHistoryAdapter();
        historyRecyclerView.setAdapter(historyKeywordsAdapter);
        historyKeywordsAdapter.setData(historyList);
        historyRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        historyKeywordsAdapter.setOnItemHolderClickListener(this);

    }

    @Override
    public void onItemClick(BaseViewHolder viewHolder, Object data, View clickView, int position) {

        // Null items are ignored; any other item is cast to String and posted as the search text.
        if (data != null) {
            try {
                EventBus.getDefault().post(new SubSearchEvent((String) data));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_member_search;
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
    protected ChatMemberSearchPresenter initPresenter() {
        // The presenter is built from the host activity's intent, separately from the activity's
        // own presenter.
        return new ChatMemberSearchPresenter(getActivity().getIntent());
    }

    @Override
    public StatusLayoutManager.StatusLayoutBuilder buildCustomStatusLayoutView(StatusLayoutManager.StatusLayoutBuilder builder) {
        return builder.setEmptyView(LayoutInflater.from(getContext()).inflate(R.layout.view_find_search_empty_status,null));
    }

    @Override
    public void setHistoryAll(List<String> historyList) {

        try {
            // With a null or empty list only the section is hidden, and the adapter keeps its
            // previous data.
            if (historyList==null||historyList.size()==0) {
                historySearchLayout.setVisibility(View.GONE);
            } else {
                historySearchLayout.setVisibility(View.VISIBLE);
                this.historyList = historyList;
                historyKeywordsAdapter.setData(this.historyList);
            }
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * 清楚搜索历史记录
     */
    @OnClick(R.id.tv_clear_history_all)
    public void clearHistory(){

        try {
            // Stored history is cleared through the presenter first, then the local list and the
            // adapter are emptied so the screen matches.
            getPresenter().clearSearchHistory();
            historyList.clear();
            historyKeywordsAdapter.notifyDataSetChanged();
            historySearchLayout.setVisibility(View.GONE);
        }catch (Exception e)
        {
            e.printStackTrace();
        }

    }

    @Override
    protected void onVisible() {
        try {
            super.onVisible();
            // Reloading on each visibility change means keywords saved by recent searches appear
            // when the history view is shown again.
            getPresenter().loadSearchHistory();
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
