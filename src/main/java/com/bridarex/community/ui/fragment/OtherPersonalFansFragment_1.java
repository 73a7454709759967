/*
 * Shows another user's fans in a paged list with pull-to-refresh and load-more, and lets the
 * viewer follow or unfollow each fan. onViewCreated reads the uid from the launch IntentBuilder or
 * the saved state, builds the views and listeners, then asks PersonalPresenter for the first page.
 * refreshView passes true for a refresh and loadData passes false for the next page.
 * onUserFansList merges each response into the shared list, updates the footer and the empty or
 * content state, and clears the isRefresh and isLoadingMore flags that keep requests from
 * overlapping. Follow and unfollow also go through the presenter, and their callbacks change the
 * isFollow value of the fan held in curFollowFansInfo.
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
import com.calvorix.view.BaseDialog;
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

/**
 * 说明：用户粉丝列表
 */
@TrackName(name = "社区他人粉丝列表")
public class OtherPersonalFansFragment_1 extends BaseFragment implements PersonalContract.PersonalView {

    /**
     * The generated binder fills these from list_view, pfl_recommend and loadmore_contrainer, and
     * unbind sets them back to null.
     */
    @Bind(R.id.list_view)                          ListView lvFans;
    @Bind(R.id.pfl_recommend)                      PtrClassicFrameLayout mPtrFrameLayout;
    @Bind(R.id.loadmore_contrainer)                LoadMoreListViewContainer loadmoreContrainer;

    private String uid;
    /**
     * This is passed to PersonFunsAdapter at creation. Item clicks read fans from it by position,
     * and onUserFansList clears it or appends to it in place rather than replacing it.
     */
    private List<FansList.FansInfo> list = new ArrayList<>();
    private PersonFunsAdapter perFunsAdapter;
    private int pageSize = 20;
    /**
     * isLoadingMore is true from a load-more request until its response arrives, and isRefresh is
     * true in the same way for a refresh. onUserFansList clears both flags.
     */
    private boolean isLoadingMore;
    private boolean isRefresh;
    private StateView mStateView;
    /**
     * Holds the fan whose follow button was pressed last. The follow and unfollow callbacks find
     * matching list entries by comparing user ids with it.
     */
    private FansList.FansInfo curFollowFansInfo;
    private PersonalPresenter mPersonalPresenter;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_other_personal_fans_1, container, false);
        // StateView.inject attaches the loading, empty and retry overlays to the inflated layout,
        // so it must run before initView configures them.
        mStateView = StateView.inject(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mTitleHeaderBar.setTitle("粉丝");
        // mDataIn carries the launch arguments. When it is absent, the uid comes from the bundle
        // written in onSaveInstanceState, and if no uid is found the fragment backs out.
        IntentBuilder builder = (IntentBuilder) mDataIn;
        if (builder == null) {
            if(savedInstanceState!=null){
                uid = savedInstanceState.getString("uid","");
                if(TextUtils.isEmpty(uid)){
                    onBackPressed();
                }
            }else{
                onBackPressed();
            }
        } else {
            uid = builder.getString("uid");
        }
        // initView must run before refreshView because it creates mPersonalPresenter, and
        // refreshView sends no request while that is null.
        initView();
        refreshView();
    }

    private void initView(){
        mStateView.setEmptyResource(R.layout.view_empty_status);
        mStateView.setRetryResource(R.layout.view_retry_status);
        mStateView.setLoadingResource(R.layout.view_loading_status);
        mStateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                refreshView();
            }
        });
        PtrStyleUtils.setupPtrStyle(mActivity, mPtrFrameLayout);
         // Sideways drags do not start a pull, so horizontal swipes inside the list are left
         // alone.
         mPtrFrameLayout.disableWhenHorizontalMove(true);
        mPtrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull may start a refresh only when the list is already scrolled to its top
                // and no next-page request is still waiting for its response.
                return !isLoadingMore && PtrDefaultHandler.checkContentCanBePulledDown(frame, lvFans, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                // A second pull is ignored while a refresh is still waiting for its response.
                if (isRefresh) return;
                isRefresh = true;
                refreshView();
            }
        });

        // The container's default footer shows load-more progress and the end-of-list state.
        loadmoreContrainer.useDefaultFooter();
        loadmoreContrainer.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                // No second next-page request is sent while one is pending. onUserFansList clears
                // the flag.
                if(isLoadingMore)return;
                isLoadingMore = true;
                loadData();
            }
        });
        // This fragment is passed in as the PersonalView, and the callbacks below receive the
        // presenter's results.
        mPersonalPresenter = new PersonalPresenter(this, mActivity);
        perFunsAdapter = new PersonFunsAdapter(getContext(), list);
        perFunsAdapter.setOnAttentionListener(new PersonFunsAdapter.OnAttentionListener(){

            @Override
            public void onAttontion(FansList.FansInfo info) {
                // Stored so that onFollowUser and onUnFollowUser know which fan's flag to change.
                curFollowFansInfo = info;
                onFollowClick(info);
            }

            @Override
            public void onItemClick(FansList.FansInfo fundList) {

            }
        });
        lvFans.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Opens the tapped fan's homepage with uid and name extras. Nothing happens if the
                // fragment is no longer attached to an activity.
                FansList.FansInfo info = list.get(position);
                FragmentActivity activity = OtherPersonalFansFragment_1.this.getActivity();
                if(activity!=null){
                    IntentBuilder.create(activity, PersonalHomepageActivity.class)
                            .putExtra("uid",info.getUserId()).putExtra("name",info.getNickname())
                            .start();
                }
            }
        });
        lvFans.setAdapter(perFunsAdapter);
    }

    public void refreshView(){
        // Marks the next onUserFansList response as a refresh, so it clears the list and scrolls
        // back to the top.
        isRefresh = true;
        if(mPersonalPresenter!=null){
            mStateView.showLoading();
            mPersonalPresenter.getUserFansList(uid, true);
        }
    }

    public void loadData(){
        // The false argument asks for the next page. Its response is appended because a pull
        // cannot start a refresh while isLoadingMore is set.
        isLoadingMore = true;
        if(mPersonalPresenter!=null){
            mStateView.showLoading();
            mPersonalPresenter.getUserFansList(uid, false);
        }
    }
    @Override
    public void onPersonalIndex(String code, String msg, PersonalInfo model) {

    }

    @Override
    public void onUserIndex(String code, String msg, UserIndexInfo model) {

    }

    @Override
    public void onUserFansList(String code, String msg, int page, FansList fansList) {
        // Hides the loading overlay straight away. The empty or content state is chosen again
        // further down, after the list is updated.
        mStateView.showContent();
        try {
            // The code 10000 counts as success, and every other code shows msg as a toast.
            if ("10000".equals(code)) {
                FansList commentList = fansList;
                if (commentList != null) {
                    // A refresh replaces the list contents, while a next page is added to the end.
                    if (isRefresh) {
                        list.clear();
                    }
                    List<FansList.FansInfo> totleNews = commentList.getList();
                    if (totleNews != null && totleNews.size() > 0) {
                        if (list != null) {
                            list.addAll(totleNews);
                        } else {
                            list = totleNews;
                        }
                    }
                    if (loadmoreContrainer != null) {
                        String more = commentList.getIsMore();
                        // The first argument tells the footer whether the list is empty. The
                        // second allows further loads only when isMore is "1", so isMore "0" ends
                        // load-more.
                        loadmoreContrainer.loadMoreFinish(list.isEmpty(), "1".equals(more));
                    }
                    perFunsAdapter.notifyDataSetChanged();
                    if (isRefresh) {
                        // After a refresh the list jumps back to its first row.
                        lvFans.setSelection(0);
                    }
                } else {
                    if (loadmoreContrainer != null) {
                        loadmoreContrainer.loadMoreFinish(list.isEmpty(), false);
                    }
                }
            } else {
                toastor.showToast(msg);
                if (loadmoreContrainer != null) {
                    loadmoreContrainer.loadMoreFinish(perFunsAdapter.isEmpty(), false);
                }
            }
            // Ends any pull-to-refresh animation, whether the request succeeded or failed.
            if (mPtrFrameLayout != null) {
                mPtrFrameLayout.refreshComplete();
            }
            // Clearing both flags lets the next pull or load-more start.
            isRefresh = false;
            isLoadingMore = false;
            // With no fans, the empty overlay is shown. Its icon and message are replaced with the
            // search-empty drawable and string.
            if(perFunsAdapter.isEmpty()){
                View emptyView = mStateView.showEmpty();
                ImageView ivEmpty = (ImageView) emptyView.findViewById(R.id.view_icon_empty);
                ivEmpty.setImageResource(R.drawable.icon_parenting_search_empty);
                FontTextView ftvSearch = (FontTextView) emptyView.findViewById(R.id.view_message_empty);
                ftvSearch.setText(R.string.search_empty);
            }else {
                mStateView.showContent();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // If an exception occurs while the response is applied, showError is called.
            showError();
        }
    }

    @Override
    public void onUserFollowList(String code, String msg, int page, FansList followList) {

    }

    @Override
    public void onFollowUser(String code, String msg, FollowInfo model) {
        hideLoading();
        try{
            // On success with a model, every entry whose user id matches curFollowFansInfo is set
            // to "1" and the adapter is redrawn. Any other code, or a null model, leaves the list
            // unchanged.
            if("10000".equals(code)&&model!=null){
                for(int i=0;i<list.size();i++){
                    if(curFollowFansInfo!=null&&list.get(i).getUserId().equals(curFollowFansInfo.getUserId())){
                        list.get(i).setIsFollow("1");
                        perFunsAdapter.notifyDataSetChanged();
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onUnFollowUser(String code, String msg, FollowInfo model) {
        // Hides the loading shown by the dialog's positive button, whatever the outcome.
        hideLoading();
        try{
            if("10000".equals(code)&&model!=null){
                for(int i=0;i<list.size();i++){
                    if(curFollowFansInfo!=null&&list.get(i).getUserId().equals(curFollowFansInfo.getUserId())){
                        // Matching entries are set back to "0", the same value onFollowClick
                        // checks to offer following again.
                        list.get(i).setIsFollow("0");
                        perFunsAdapter.notifyDataSetChanged();
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    void onFollowClick(final FansList.FansInfo info) {
        // When isFollow is "0", the follow request is sent at once. Any other value opens a
        // confirmation dialog before unfollowing.
        if (info.getIsFollow().equals("0")) {
            showLoading();
            if(mPersonalPresenter!=null){
                mPersonalPresenter.followUser(info.getUserId());
            }
        } else {
            showDialog(info);
        }
    }

    /**
     * In this dialog, only the positive button shows loading and sends the unfollow request for
     * this fan.
     */
    private void showDialog(final FansList.FansInfo info) {
        try {
            BaseDialog.DialogBuilder builder = new BaseDialog.DialogBuilder(mActivity);
            builder.setMessage((CharSequence) "您确定取消关注此人？");
            builder.setPositiveButton("确定", new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    showLoading();
                    if(mPersonalPresenter!=null){
                        mPersonalPresenter.unFollowUser(info.getUserId());
                    }
                }
            });
            builder.setNegativeButton("取消", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
            builder.setCancelable(true);
            builder.setCanceledOnTouchOutside(true);
            builder.setWidthScale(0.65f);
            builder.show();
        } catch (Exception e) {

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(mPersonalPresenter!=null){
            // Detaches this fragment from the presenter and drops the reference, so the presenter
            // is no longer given this destroyed fragment as its view.
            mPersonalPresenter.setPersonalView((PersonalContract.PersonalView) null);
            mPersonalPresenter = null;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves uid so onViewCreated can restore it when mDataIn is absent.
        if(uid!=null)outState.putString("uid",uid);
    }
}
