/*
 * Shows a paged list of the articles a given user has published, requested through
 * ParentingPresenter.getMyPublishArticle with the user id and a lastId cursor. The uid comes from
 * the fragment's incoming IntentBuilder data or, after recreation, from the saved state. Loading
 * is deferred: onViewCreated builds the presenter and the list, then the first onVisible triggers
 * one refresh. Each response reaches onWikiList, which clears or appends items depending on
 * isRefresh, moves the cursor and sets the list footer to Normal, TheEnd or NetWorkError. The
 * hasMore flag it leaves behind decides whether later load-more requests are sent.
 */
package com.bridarex.community.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.bridarex.R;
import com.bridarex.base.ui.BaseFragment;
import com.bridarex.community.adapter.PersonalArticleRecyclerAdapter;
import com.bridarex.modelex.ParentingFreeQaList;
import com.bridarex.modelex.ParentingQuestionList;
import com.bridarex.modelex.ParentingRecommendItem;
import com.bridarex.modelex.ParentingRecommendList;
import com.bridarex.modelex.ParentingWikiList;
import com.bridarex.parenting.presenter.ParentingContract;
import com.bridarex.parenting.presenter.ParentingPresenter;
import com.bridarex.utils.ParentingUtils;
import com.quatevex.common.utils.IntentBuilder;
import com.lorreza.ptr.mrecylerview.FooterStateHelper;
import com.lorreza.ptr.mrecylerview.LRecyclerView;
import com.lorreza.ptr.mrecylerview.LRecyclerViewAdapter;
import com.lorreza.ptr.mrecylerview.LoadingFooter;
import com.lorreza.ptr.mrecylerview.interfaces.OnLoadMoreListener;

import java.util.ArrayList;

/**
 * Implements the recommend-list view callbacks, but only onWikiList does any work; the recommend,
 * question and time-limited-free callbacks are empty.
 */
public class OtherPersonalArticleFragment extends BaseFragment implements ParentingContract.RecommendListView{


    @Bind(R.id.lv_fans)
    LRecyclerView lvFans;

    /**
     * When true, the next response replaces the adapter's items; when false, it appends them. Set
     * by refreshView and by the load-more listener.
     */
    private boolean isRefresh;
    /**
     * Mirrors the last response's isMore flag and decides whether a load-more request is sent or
     * the footer is set to TheEnd.
     */
    private boolean hasMore;
    private LRecyclerViewAdapter mLRecyclerViewAdapter;
    private PersonalArticleRecyclerAdapter  personalArticleRecyclerAdapter;

    /**
     * Passed to every FooterStateHelper call; starts at 20 and is replaced with the item count of
     * the last page that reported more data.
     */
    private int pageSize = 20;
    private String lastId = "";//下一页的lastId
    private ParentingPresenter parentingPresenter;
    private String uid;
    /**
     * True only between a completed onViewCreated and the first onVisible, so the first load
     * happens once, when the page is first shown.
     */
    private boolean isPrepare;
    private RelativeLayout pageEmptyView;
    TextView statusMsgView;
    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_other_personal_article, container, false);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only uid is saved; onViewCreated reads it back when mDataIn is null.
        outState.putString("uid", uid);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try {
            mTitleHeaderBar.setVisibility(View.GONE);

            // Incoming data takes priority; saved state is read only when mDataIn is null, and
            // with neither a data object nor a saved uid the fragment backs out.
            IntentBuilder intentBuilder = (IntentBuilder) this.mDataIn;
            if (intentBuilder == null) {
                if (null != savedInstanceState) {
                    uid = savedInstanceState.getString("uid");
                    if (TextUtils.isEmpty(uid))
                        onBackPressed();
                } else {
                    onBackPressed();
                }
            }else {
                uid = intentBuilder.getString("uid");
            }
            // The presenter must exist before initView runs, because the list adapter is built
            // with it.
            parentingPresenter = new ParentingPresenter(mActivity);
            parentingPresenter.setRecommendListView(this);
            statusMsgView = (TextView) view.findViewById(R.id.page_empty_tv);
            pageEmptyView = (RelativeLayout) view.findViewById(R.id.view_page_empty);
            // The empty-page view stays hidden until onWikiList finds the adapter empty.
            pageEmptyView.setVisibility(View.GONE);

            initView();
            // Marked prepared only if every step above succeeded; an exception skips this, and
            // onVisible then never starts the first load.
            isPrepare = true;
        }catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void initView(){
        try {
            LinearLayoutManager manager = new LinearLayoutManager(getActivity());
            manager.setOrientation(LinearLayoutManager.VERTICAL);
            lvFans.setLayoutManager(manager);
            lvFans.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore() {
                    // A footer already in Loading means a request is in flight, so another scroll
                    // to the end sends nothing.
                    if(FooterStateHelper.getFooterState(lvFans)== LoadingFooter.State.Loading){
                        return;
                    }
                    if(hasMore){
                        FooterStateHelper.setFooterState(mActivity, lvFans, pageSize, LoadingFooter.State.Loading, null);
                        if(parentingPresenter != null){
                            // Load-more responses must append, so the refresh flag is cleared
                            // before requesting the page after lastId.
                            isRefresh = false;
                            if(parentingPresenter != null){
                                parentingPresenter.getMyPublishArticle(uid, lastId);
                            }
                        }
                    }else{
                        FooterStateHelper.setFooterState(mActivity, lvFans, pageSize, LoadingFooter.State.TheEnd, null);
                    }
                }
            });
            // Items are added to this inner adapter; the list itself is given the
            // LRecyclerViewAdapter that wraps it.
            personalArticleRecyclerAdapter = new PersonalArticleRecyclerAdapter(this,parentingPresenter);
            mLRecyclerViewAdapter = new LRecyclerViewAdapter(personalArticleRecyclerAdapter);
            lvFans.setAdapter(mLRecyclerViewAdapter);
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        if (isPrepare) {
            refreshView();
            // Cleared so later visibility changes do not reload; any further reload goes through
            // refreshView.
            isPrepare = false;
        }
    }


    /**
     * Public entry for a full reload. isRefresh is set even when the presenter is null, in which
     * case no request is sent.
     */
    public void refreshView() {
        isRefresh = true;
        if(parentingPresenter != null){
            // Resetting the cursor to an empty string requests the first page again.
            lastId = "";
            parentingPresenter.getMyPublishArticle(uid, lastId);
        }
    }

    @Override
    public void onRecommendList(String code, String message, ParentingRecommendList parentingRecommendList) {

    }

    @Override
    public void onWikiList(String code, String message, ParentingWikiList parentingWikiList) {
        try {
        // Only the code string "10000" counts as success; any other code toasts the message and
        // shows a NetWorkError footer whose click retries.
        if ("10000".equals(code)) {
            if (isRefresh) {
                // A refresh clears the old items before the new page is added; load-more pages are
                // appended.
                personalArticleRecyclerAdapter.clear();
            }
            if (parentingWikiList != null) {
                ArrayList<ParentingRecommendItem> list = parentingWikiList.getWikiList();
                // The cursor comes from the response and may be null; the retry click turns null
                // into an empty string.
                this.lastId = parentingWikiList.getLastId();
                // Items pass through ParentingUtils.dealRecommendData before they reach the
                // adapter.
                ArrayList<ParentingRecommendItem>  parentingRecommendItems = ParentingUtils.dealRecommendData(list);
                personalArticleRecyclerAdapter.addAll(parentingRecommendItems);
                String isMore = parentingWikiList.getIsMore();
                if ("1".equals(isMore)) {
                    hasMore = true;
                    FooterStateHelper.setFooterState(lvFans, LoadingFooter.State.Normal);
                    // pageSize follows the page length: a page of 12 items with isMore "1" makes
                    // later footer calls use 12, while a null list keeps the old value.
                    if (list != null)
                        pageSize = list.size();
                } else {
                    hasMore = false;
                    FooterStateHelper.setFooterState(mActivity, lvFans, pageSize, LoadingFooter.State.TheEnd, null);
                }
            } else {
                // A null message becomes "" so the toast never receives null.
                message = TextUtils.isEmpty(message) ? "" : message;
                toastor.showToast(message);
                // A null response body is handled the same way as a failure code.
                FooterStateHelper.setFooterState(mActivity, lvFans, pageSize, LoadingFooter.State.NetWorkError, mFooterClick);
            }

        } else {
            message = TextUtils.isEmpty(message) ? "" : message;
            toastor.showToast(message);
            FooterStateHelper.setFooterState(mActivity, lvFans, pageSize, LoadingFooter.State.NetWorkError, mFooterClick);
        }
        // Runs after success and failure alike, so a failed first load with no items still shows
        // the empty-page text.
        if(personalArticleRecyclerAdapter.isEmpty()){
            statusMsgView.setText(R.string.other_personal_atricle_empty);
            pageEmptyView.setVisibility(View.VISIBLE);
        }else{
            pageEmptyView.setVisibility(View.GONE);
        }
        // Ends the list's refresh state whichever branch ran.
        lvFans.refreshComplete();
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onQuestionList(String code, String message, ParentingQuestionList questionList) {

    }

    @Override
    public void onTimeLimitFreeList(String code, String message, ParentingFreeQaList parentingFreeQaList) {

    }

    /**
     * Retry for the NetWorkError footer. It requests again from the current lastId without
     * touching isRefresh, so after a failed refresh (isRefresh true, lastId "") it reloads and
     * clears the first page, while after a failed load-more it appends.
     */
    private View.OnClickListener mFooterClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            FooterStateHelper.setFooterState(mActivity, lvFans, pageSize, LoadingFooter.State.Loading, null);
            if (lastId == null)
                lastId = "";
            if (parentingPresenter != null) {
                parentingPresenter.getMyPublishArticle(uid, lastId);
            }
        }
    };
}
