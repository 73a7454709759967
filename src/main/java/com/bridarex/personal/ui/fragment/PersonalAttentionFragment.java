/*
 * Shows the list of users the logged-in user follows, with pull-to-refresh and automatic
 * load-more. initView builds the adapter, refresh header and handlers, and schedules a first
 * refresh. Refresh and load-more both call the presenter's getUserFollowList for the same uid.
 * They differ only in the isRefresh flag, which onUserFollowList reads to decide between replacing
 * and appending items. onUserFollowList then updates hasMore, the footer and the content, empty or
 * error state. onDestroy detaches the fragment from the presenter.
 */
package com.bridarex.personal.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;

import com.bridarex.R;
import com.bridarex.base.AppContext;
import com.bridarex.base.ui.BaseFragment;
import com.bridarex.model.PersonalInfo;
import com.bridarex.model.UserIndexInfo;
import com.bridarex.modelex.FansList;
import com.bridarex.modelex.FollowInfo;
import com.bridarex.personal.adapter.PersonalAttentionAdapter;
import com.bridarex.personal.presenter.PersonalContract;
import com.bridarex.personal.presenter.PersonalPresenter;
import com.bridarex.raisingchild.ui.activity.PersonalHomepageActivity;
import com.quatevex.common.utils.DensityUtils3;
import com.quatevex.common.utils.IntentBuilder;
import com.lorreza.ptr.PtrDefaultHandler;
import com.lorreza.ptr.PtrFrameLayout;
import com.lorreza.ptr.PtrHandler;
import com.lorreza.ptr.header.MaterialHeader;
import com.lorreza.ptr.loadmore.LoadMoreContainer;
import com.lorreza.ptr.loadmore.LoadMoreHandler;
import com.lorreza.ptr.loadmore.LoadMoreListViewContainer;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的关注
 */
public class PersonalAttentionFragment extends BaseFragment implements PersonalContract.PersonalView {

    @Bind(R.id.lv_attention)
    ListView lvAttention;
    @Bind(R.id.loadmore_attention)
    LoadMoreListViewContainer loadmoreAttention;
    @Bind(R.id.ptr_dynamic)
    PtrFrameLayout ptrDynamic;
    /**
     * Set true by refreshView and false by onLoadMore; one shared flag, so an answer is handled in
     * the mode of the most recently started request.
     */
    private boolean isRefresh;
    /** Whether the last answered page reported another page. */
    private boolean hasMore = true;

    /**
     * Created in initView and nulled in onDestroy, so every call to it is guarded by a null check.
     */
    private PersonalPresenter mPersonalPresenter;

    private String uid;  //用户uid
    /**
     * Passed to the adapter in initView; the fragment changes it and then calls
     * notifyDataSetChanged.
     */
    private List<FansList.FansInfo> personalAttentionList;    //关注列表
    private PersonalAttentionAdapter personalAttentionAdapter;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_personal_attention, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    private void initView() {
        setHeaderTitle("我的关注");
        // The uid is read once here and used for every list request.
        uid = AppContext.get().getUser().getUserid();
        mPersonalPresenter = new PersonalPresenter(this, mActivity);
        // When the view is created again on the same fragment instance, the existing list is kept
        // rather than replaced.
        if (personalAttentionList == null) {
            personalAttentionList = new ArrayList<>();
        }
        personalAttentionAdapter = new PersonalAttentionAdapter(this, personalAttentionList);
        lvAttention.setAdapter(personalAttentionAdapter);
        //刷新的头部
        MaterialHeader header = new MaterialHeader(getContext());
        //设置progress的颜色
        header.setColorSchemeColors(getResources().getIntArray(R.array.refresh_colors));
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
        header.setLayoutParams(new PtrFrameLayout.LayoutParams(-1, -2));
        header.setPadding(0, DensityUtils3.screenWidth(15.0F), 0, DensityUtils3.screenWidth(10.0F));
        header.setPtrFrameLayout(ptrDynamic);
        // The refresh indicator stays at least 500 ms, and closing the header takes 1000 ms.
        ptrDynamic.setLoadingMinTime(500);
        ptrDynamic.setDurationToCloseHeader(1000);
        ptrDynamic.setHeaderView(header);
        ptrDynamic.addPtrUIHandler(header);
        // Pinning keeps the list still while the header is pulled, and horizontal drags never
        // start a refresh.
        ptrDynamic.setPinContent(true);
        ptrDynamic.disableWhenHorizontalMove(true);
        //第一次进入刷新
        ptrDynamic.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (null != ptrDynamic) {
                    ptrDynamic.autoRefresh(true);
                }
            }
        }, 300);
        // The header is closed by timers, here at 1000 ms and 1500 ms after each refresh begins,
        // and never by onUserFollowList, so it can close before the answer arrives.
        ptrDynamic.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (null != ptrDynamic) {
                    ptrDynamic.refreshComplete();
                }
            }
        }, 1000);
        ptrDynamic.setPtrHandler(new PtrHandler() {

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Checks the list itself, so a pull starts a refresh only when lvAttention is
                // scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, lvAttention, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Requests the first page with isRefresh set, so the answer replaces the current
                // items.
                refreshView();
                ptrDynamic.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (null != ptrDynamic) {
                            ptrDynamic.refreshComplete();
                        }
                    }
                }, 1500);
            }
        });

        loadmoreAttention.useDefaultFooter();
        loadmoreAttention.setAutoLoadMore(true);
        loadmoreAttention.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                // Cleared so the next answer is appended to the items already shown.
                isRefresh = false;
                if (null != mPersonalPresenter) {
                    mPersonalPresenter.getUserFollowList(uid, false);
                }
                // After 1500 ms the footer is finished with the last known more-pages state, so
                // auto load more fires again only while the server has more pages.
                loadmoreAttention.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (null != loadmoreAttention) {
                            // Uses hasMore as it stands when the timer fires. If the answer has
                            // not arrived yet, this is the previous page's value.
                            loadmoreAttention.loadMoreFinish(personalAttentionAdapter.isEmpty(), hasMore);
                        }
                    }
                }, 1500);
            }
        });

        lvAttention.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int index, long l) {
                // A click whose index is not below the list size is ignored, for example a row
                // beyond the current data.
                if (personalAttentionList.size() > index) {
                    FansList.FansInfo fansInfo = personalAttentionAdapter.getItem(index);
                    // Opens the clicked user's homepage, passing their user id as "uid" and
                    // nickname as "name".
                    IntentBuilder.of(mActivity, PersonalHomepageActivity.class).put("uid", fansInfo.getUserId()).put("name", fansInfo.getNickname()).start();
                }
            }
        });
    }

    public void refreshView() {
        isRefresh = true;
        if (null != mPersonalPresenter) {
            mPersonalPresenter.getUserFollowList(uid, true);
        }
    }

    /**
     * This and the other empty callbacks are part of the view contract; this fragment only acts on
     * follow-list answers.
     */
    @Override
    public void onPersonalIndex(String result, String message, PersonalInfo personalInfo) {

    }

    @Override
    public void onUserIndex(String result, String message, UserIndexInfo userIndexInfo) {

    }

    @Override
    public void onUserFansList(String result, String message, int isChange, FansList fansList) {

    }

    @Override
    public void onUserFollowList(String result, String message, int isChange, FansList data) {
        // Only result "10000" is treated as success; any other result shows the server message as
        // a toast.
        if ("10000".equals(result)) {
            if (isRefresh) {
                // Only a refresh clears the old items, so a load-more page is added after them.
                personalAttentionList.clear();
            }
            String isMore = data.getIsMore();
            // Any value other than "1", including null, means no further page.
            hasMore = "1".equals(isMore);
            List<FansList.FansInfo> list = data.getList();
            // A null list leaves the shown items unchanged, but hasMore and the footer are still
            // updated.
            if (null != list) {
                personalAttentionList.addAll(list);
                personalAttentionAdapter.notifyDataSetChanged();
            }
            loadmoreAttention.loadMoreFinish(personalAttentionAdapter.isEmpty(), hasMore);
            // The empty message is shown only when no items remain after this answer.
            if (personalAttentionList.isEmpty()) {
                setEmptyMessage(R.string.mine_attention_empty);
                showEmpty();
            } else {
                showContent();
            }
        } else {
            toastor.showToast(message);
            // Items already shown stay visible after a failure; the error state appears only when
            // the list is empty.
            if (personalAttentionList.isEmpty()) {
                showError();
            }
            // Passes true for more pages so that load-more can be tried again after a failed
            // request.
            loadmoreAttention.loadMoreFinish(personalAttentionAdapter.isEmpty(), true);
        }
    }

    @Override
    public void onFollowUser(String result, String message, FollowInfo followInfo) {

    }

    @Override
    public void onUnFollowUser(String result, String message, FollowInfo followInfo) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != mPersonalPresenter) {
            // The presenter no longer holds this fragment, and the null field stops refresh and
            // load-more from sending requests.
            mPersonalPresenter.setPersonalView((PersonalContract.PersonalView) null);
            mPersonalPresenter = null;
        }
    }
}
