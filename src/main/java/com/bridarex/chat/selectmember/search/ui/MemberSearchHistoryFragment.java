/*
 * Fragment listing saved member search keywords. Each onVisible call asks its presenter to load
 * history, and the presenter calls back setHistoryAll, which shows or hides the history block. A
 * tapped keyword is posted as a SubSearchEvent on the default EventBus, where MemberSearchActivity
 * searches it. Clear-all wipes storage through the presenter and empties the on-screen list.
 */
package com.bridarex.chat.selectmember.search.ui;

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
import com.bridarex.chat.selectmember.search.presenter.MemberSearchPresenter;
import com.bridarex.chat.selectmember.search.contract.MemberSearchContract;
import com.bridarex.parent.base.ui.fragment.BaseParentFragment;
import com.bridarex.parent.find.event.SubSearchEvent;
import com.quatevex.ui.uibase.adapter.BaseRecyclerAdapter;
import com.quatevex.ui.uibase.adapter.BaseViewHolder;
import com.quatevex.ui.uibase.widget.statusLayout.StatusLayoutManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MemberSearchHistoryFragment extends BaseParentFragment<MemberSearchPresenter> implements MemberSearchContract.View, BaseRecyclerAdapter.OnItemHolderClickListener {
    @Bind(R.id.ll_history_search)
    LinearLayout historySearchLayout;
    @Bind(R.id.recycler_view_history)
    RecyclerView historyRecyclerView;

    /**
     * Starts as an empty list handed to the adapter and is replaced by each non-empty list
     * setHistoryAll receives; clearHistory empties the current one in place.
     */
    private List<String> historyList;
    private ChatMemberHistoryAdapter historyKeywordsAdapter;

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
    protected MemberSearchPresenter initPresenter() {

        // A presenter separate from the activity's, built from the same activity Intent; both use
        // the same cached history key.
        return new MemberSearchPresenter(getActivity().getIntent());
    }

    @Override
    public StatusLayoutManager.StatusLayoutBuilder buildCustomStatusLayoutView(StatusLayoutManager.StatusLayoutBuilder statusLayoutBuilder) {
        // Inflating with a null parent means layout params on the empty view's root are not
        // applied.
        return statusLayoutBuilder.setEmptyView(LayoutInflater.from(this.getContext()).inflate(R.layout.view_find_search_empty_status, null));
    }

    @Override
    public void initView(View view, Bundle bundle) {
        historyList = new ArrayList<>();
        historyKeywordsAdapter = new ChatMemberHistoryAdapter();
        historyRecyclerView.setAdapter(historyKeywordsAdapter);
        historyKeywordsAdapter.setData(historyList);
        historyRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        historyKeywordsAdapter.setOnItemHolderClickListener(this);
    }

    @Override
    public void onItemClick(BaseViewHolder baseViewHolder, Object item, View view, int position) {
        // Items are keyword strings; if the cast fails, the catch drops the tap.
        if (item != null) {
            try {
                EventBus.getDefault().post(new SubSearchEvent((String) item));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void setHistoryAll(List<String> historyList) {
        try {
            // A null or empty list hides the whole history block but leaves the previous list in
            // the adapter; a non-empty one replaces it.
            if (historyList == null || historyList.size() == 0) {
                historySearchLayout.setVisibility(View.GONE);
            } else {
                historySearchLayout.setVisibility(View.VISIBLE);
                this.historyList = historyList;
                historyKeywordsAdapter.setData(this.historyList);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.tv_clear_history_all)
    public void clearHistory() {
        try {
            // Stored history goes first, then the on-screen list is emptied and the block hidden,
            // so the screen matches without a reload.
            getPresenter().clearSearchHistory();
            historyList.clear();
            historyKeywordsAdapter.notifyDataSetChanged();
            historySearchLayout.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onVisible() {
        try {
            super.onVisible();
            // Reloading on each onVisible call brings in keywords saved by searches since the last
            // load.
            getPresenter().loadHistory();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
