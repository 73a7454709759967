/*
 * Shows the results of searching a cached member list by name, and hands a picked member back
 * through an event bus. searchAction is the entry point: searchMember filters the list cached
 * under im_member_search. A non-empty result switches to the success layout and feeds the adapter,
 * and an empty one shows the empty view set in buildCustomStatusLayoutView. Tapping a row posts a
 * SearchMember event and closes the hosting activity. initView must run before searchAction,
 * because it creates the adapter.
 */
package com.bridarex.chat.selectmember.search.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.Bind;

import com.bridarex.R;
import com.bridarex.base.params.AppParams;
import com.bridarex.chat.selectmember.search.SearchMember;
import com.bridarex.chat.selectmember.search.adapter.MemberSearchResultAdapter;
import com.bridarex.chat.selectmember.select.bean.Member;
import com.bridarex.chat.widget.ChatHorizontalIndentDivider;
import com.bridarex.parent.base.ui.fragment.BaseParentFragment;
import com.bridarex.utils.CollectionUtils;
import com.quatevex.ui.uibase.adapter.BaseRecyclerAdapter;
import com.quatevex.ui.uibase.adapter.BaseViewHolder;
import com.quatevex.ui.uibase.widget.statusLayout.StatusLayoutManager;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class MemberSearchResultFragment extends BaseParentFragment implements BaseRecyclerAdapter.OnItemHolderClickListener {
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Holds the search results despite its name; it is null until initView, so an earlier
     * pushListData only prints the caught exception.
     */
    private MemberSearchResultAdapter historyKeywordsAdapter;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_chat_member_search_result;
    }

    @Override
    public boolean enabledVisibleToolBar() {
        return false;
    }

    @Override
    public StatusLayoutManager.StatusLayoutBuilder buildCustomStatusLayoutView(StatusLayoutManager.StatusLayoutBuilder builder) {
        return builder.setEmptyView(LayoutInflater.from(getContext()).inflate(R.layout.view_find_search_empty_status, null));
    }

    @Override
    public void initView(View fragmentChildView, Bundle savedInstanceState) {
        try {
            historyKeywordsAdapter = new MemberSearchResultAdapter();
            recyclerView.setAdapter(historyKeywordsAdapter);
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            recyclerView.addItemDecoration(new ChatHorizontalIndentDivider(getContext()));
            historyKeywordsAdapter.setOnItemHolderClickListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onItemClick(BaseViewHolder holder, Object data, View view, int position) {
        if (null == data) {
            return;
        }
        // The event is posted before finish, so listeners get the member even if closing then
        // fails; a non-Member payload fails the cast and does neither.
        try {
            Member entry = (Member) data;
            EventBus.getDefault().post(new SearchMember(entry));
            getActivity().finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void pushListData(String keyword, ArrayList<Member> datas) {
        try {
            historyKeywordsAdapter.setKeyWord(keyword);
            historyKeywordsAdapter.setData(datas);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void searchAction(String keyword) {
        try {
            ArrayList<Member> result = searchMember(keyword);
            // The layout is switched before the data arrives; with no match only the empty view is
            // shown, and the adapter keeps what it held before.
            if (!CollectionUtils.isEmpty(result)) {
                showSuccessLayout();
                pushListData(keyword, result);
            } else {
                showEmptyLayout();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private ArrayList<Member> searchMember(String keyword) {
        // Passes an empty list as the default for the cache lookup.
        ArrayList<Member> memberList = AppParams.getInstance().getParamsCache().getObject("im_member_search", new ArrayList<Member>());
        ArrayList<Member> searchResult = new ArrayList<>();
        try {
            for (Member member : memberList) {
                // exact matches go first, partial matches follow
                if (member.getShowName().equals(keyword)) {
                    // Matching is case-sensitive; with names Anna, Ann, An and keyword An the list
                    // grows Anna, then Anna Ann, then An Anna Ann, and several exact matches end
                    // up in reverse cache order.
                    searchResult.add(0, member);
                } else if (member.getShowName().contains(keyword)) {
                    searchResult.add(member);
                }
            }
        } catch (Exception e) {
            // A null keyword throws at the first contains call, so an empty list returns; a null
            // show name stops the loop there and keeps earlier matches.
            e.printStackTrace();
        }
        return searchResult;
    }

}
