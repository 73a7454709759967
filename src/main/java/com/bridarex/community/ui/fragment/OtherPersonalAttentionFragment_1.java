/*
 * Shows the users that a given user follows, in a ListView inside a pull-to-refresh frame with a
 * load-more footer, plus a StateView overlay for loading, empty and retry states. The uid and user
 * name come from the incoming IntentBuilder data or from the saved state, and the name sets the
 * title. onViewCreated runs initView, which creates the PersonalPresenter, and then refreshView.
 * Refresh and load-more both call getUserFollowList, passing true and false respectively. Results
 * arrive in onUserFollowList, which fills the list shared with PersonFunsAdapter, finishes the
 * footer and pull state, clears the isRefresh and isLoadingMore flags, and picks the content or
 * empty state.
 */
package com.bridarex.community.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Bind;

import com.github.nukc.stateview.StateView;
import com.bridarex.R;
import com.bridarex.base.ui.BaseFragment;
import com.bridarex.common.ptr.PtrStyleUtils;
import com.bridarex.community.adapter.PersonFunsAdapter;
import com.bridarex.model.PersonalInfo;
import com.bridarex.model.UserIndexInfo;
import com.bridarex.modelex.FansList;
import com.bridarex.modelex.FollowInfo;
import com.bridarex.personal.presenter.PersonalContract;
import com.bridarex.personal.presenter.PersonalPresenter;
import com.bridarex.raisingchild.ui.activity.PersonalHomepageActivity;
import com.calvorix.view.FontTextView;
import com.quatevex.common.utils.IntentBuilder;
import com.quatevex.bridarex.compiler.annotation.TrackName;
import com.lorreza.ptr.PtrClassicFrameLayout;
import com.lorreza.ptr.PtrDefaultHandler;
import com.lorreza.ptr.PtrFrameLayout;
import com.lorreza.ptr.PtrHandler;
import com.lorreza.ptr.loadmore.LoadMoreContainer;
import com.lorreza.ptr.loadmore.LoadMoreHandler;
import com.lorreza.ptr.loadmore.LoadMoreListViewContainer;

import java.util.ArrayList;
import java.util.List;

@TrackName(name = "社区他人关注列表")
public class OtherPersonalAttentionFragment_1 extends BaseFragment implements PersonalContract.PersonalView {

    private PersonFunsAdapter perFunsAdapter;
    /**
     * The same list instance is given to PersonFunsAdapter and read by the item click handler, so
     * it is cleared and filled in place, never replaced.
     */
    private List<FansList.FansInfo> list = new ArrayList<>();
    private String uid, userName;
    private PersonalPresenter mPersonalPresenter;
    @Bind(R.id.list_view)
    ListView lvFans;
    @Bind(R.id.pfl_recommend)
    PtrClassicFrameLayout mPtrFrameLayout;
    @Bind(R.id.loadmore_contrainer)
    LoadMoreListViewContainer loadmoreContrainer;
    /**
     * Together with isRefresh, guards against overlapping requests; both flags are cleared in
     * onUserFollowList once a response has been handled.
     */
    private boolean isLoadingMore;
    private boolean isRefresh;
    private int pageSize = 20;

    private StateView mStateView;
    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view =inflater.inflate(R.layout.fragment_other_personal_fans_1, container, false);
        // Attaches the loading, empty and retry overlay to the inflated view; initView then
        // configures its layouts.
        mStateView =StateView.inject(view);
        return view;
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        IntentBuilder intentBuilder = (IntentBuilder) this.mDataIn;
        // Incoming data wins; saved state is read only when mDataIn is null, and a missing uid
        // there backs the fragment out.
        if (intentBuilder == null) {
            if (null != savedInstanceState) {
                uid = savedInstanceState.getString("uid");
                userName = savedInstanceState.getString("user_name");
                if (TextUtils.isEmpty(uid))
                    onBackPressed();
            } else {
                onBackPressed();
            }
        }else {
            uid = intentBuilder.getString("uid");
            userName = intentBuilder.getString("user_name");
        }
        // The title is the user name followed by a suffix; a null or empty name is normalised to
        // "" and gets a different suffix.
        if (TextUtils.isEmpty(userName)) {
            userName = "";
            mTitleHeaderBar.setTitle(userName + "关注");
        }else{
            mTitleHeaderBar.setTitle(userName + "的关注");
        }
        // initView must run first, because refreshView sends nothing while the presenter is null.
        initView();
        refreshView();
    }

    private void initView() {
        mStateView.setEmptyResource(R.layout.view_empty_status);
        mStateView.setRetryResource(R.layout.view_retry_status);
        mStateView.setLoadingResource(R.layout.view_loading_status);
        mStateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                // Retry starts a full refresh from the first page.
                refreshView();
            }
        });
        PtrStyleUtils.setupPtrStyle(mActivity,mPtrFrameLayout);
        mPtrFrameLayout.disableWhenHorizontalMove(true);
        mPtrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull may start a refresh only when no load-more is in progress and the list is
                // scrolled to its top.
                return !isLoadingMore && PtrDefaultHandler.checkContentCanBePulledDown(frame, lvFans, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // The flag stops a second pull from sending another request before the first
                // response clears it.
                if(!isRefresh){
                    isRefresh = true;
                    refreshView();
                }
            }
        });
        loadmoreContrainer.useDefaultFooter();
        loadmoreContrainer.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                // Ignores load-more triggers while one is still pending.
                if(!isLoadingMore){
                    isLoadingMore = true;
                    loadData();
                }

            }
        });
        mPersonalPresenter = new PersonalPresenter(this, mActivity);
        perFunsAdapter = new PersonFunsAdapter(getContext(), list,true);
        lvFans.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes the list the adapter shows. The tapped user's id and
                // nickname open their homepage, but only while the fragment is attached to an
                // activity.
                FansList.FansInfo info = list.get(position);
                FragmentActivity fragmentActivity = getActivity();
                if(fragmentActivity != null) {
                    IntentBuilder.of(fragmentActivity, PersonalHomepageActivity.class)
                            .put("uid", info.getUserId())
                            .put("name",info.getNickname()).start();
                }
            }
        });
        lvFans.setAdapter(perFunsAdapter);
    }

    @Override
    public void onPersonalIndex(String code, String message, PersonalInfo indexInfo) {

    }

    @Override
    public void onUserIndex(String code, String message, UserIndexInfo userIndexInfo) {

    }

    @Override
    public void onUserFansList(String code, String message,int page, FansList fansList) {

    }

    @Override
    public void onUserFollowList(String code, String message,int page, FansList fansList) {
        // Hides the loading overlay shown by refreshView or loadData before the result is handled.
        mStateView.showContent();
        try {
            if ("10000".equals(code)) {
                if (fansList != null) {
                    // A refresh replaces the list, while a load-more appends to it.
                    if(isRefresh){
                        list.clear();
                    }
                  List<FansList.FansInfo> subList = fansList.getList();
                    if (subList != null && subList.size() > 0&&list!=null) {
                        // the adapter holds this list instance, so fill it in place
                        list.addAll(subList);
                    }
                    if (loadmoreContrainer != null) {
                        String isMore = fansList.getIsMore();
                        // The footer is told whether the list is now empty and whether isMore
                        // equals "1"; a null body or a failure code always passes false for more
                        // data.
                        loadmoreContrainer.loadMoreFinish(list.isEmpty(), "1".equals(isMore));
                    }
                    perFunsAdapter.notifyDataSetChanged();
                    if (isRefresh) {
                        // After a refresh, the list scrolls back to the first row.
                        lvFans.setSelection(0);
                    }
                } else {
                    if (loadmoreContrainer != null) {
                        loadmoreContrainer.loadMoreFinish(list.isEmpty(), false);
                    }
                }
            } else {
                // Any code other than "10000" toasts the server message.
                toastor.showToast(message);
                if (loadmoreContrainer != null) {
                    loadmoreContrainer.loadMoreFinish(perFunsAdapter.isEmpty(), false);
                }
            }
            if (mPtrFrameLayout != null) {
                mPtrFrameLayout.refreshComplete();
            }
            // These resets run only when nothing above threw; on an exception, the catch shows the
            // error state instead.
            isRefresh = false;
            isLoadingMore = false;
            // For an empty result, the empty layout's icon and text are replaced with the
            // search-empty ones.
            if (perFunsAdapter.isEmpty()) {
                showEmpty();
                View empty =mStateView.showEmpty();
                ImageView emptyImage = (ImageView) empty.findViewById(R.id.view_icon_empty);
                emptyImage.setImageResource(R.drawable.icon_parenting_search_empty);
                FontTextView emptyText = (FontTextView)empty.findViewById(R.id.view_message_empty);
                emptyText.setText(R.string.search_empty);
            } else {
                mStateView.showContent();
            }
        }catch (Exception e) {
            e.printStackTrace();
            showError();
        }
    }

    @Override
    public void onFollowUser(String code, String message, FollowInfo followInfo) {

    }

    @Override
    public void onUnFollowUser(String code, String message, FollowInfo followInfo) {

    }

    public void refreshView() {
        isRefresh = true;
        if (mPersonalPresenter != null) {
            // Shows both the StateView loading overlay and the base fragment's loading indicator;
            // onUserFollowList later hides the overlay.
            mStateView.showLoading();
            showLoading();
            // Passing true asks the presenter for the first page; loadData passes false for the
            // next one.
            mPersonalPresenter.getUserFollowList(uid, true);
        }
    }
    public void loadData() {
        // Sets the flag itself, so a direct call also blocks duplicate load-more triggers.
        isLoadingMore = true;
        if (mPersonalPresenter != null) {
            mStateView.showLoading();
            showLoading();
            mPersonalPresenter.getUserFollowList(uid, false);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPersonalPresenter != null) {
            // Clears the presenter's view and drops the presenter, so refreshView and loadData
            // send nothing after destroy.
            mPersonalPresenter.setPersonalView(null);
            mPersonalPresenter = null;
        }
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The uid and name are saved only when uid is set.
        if (null != uid) {
            outState.putString("uid", uid);
            outState.putString("user_name",userName);
        }
    }
}
