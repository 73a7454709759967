/*
 * Shows a paged weekly list with pull-to-refresh and load-more, and inserts a date header row
 * before the items of each new start time. onViewCreated registers the fragment as the presenter's
 * WeeklyListView, sets up the refresh header and the footer, then starts a refresh 100 ms later.
 * Refresh and load-more both call loadData with the current pageIndex, and the presenter answers
 * through onWeeklyList. A refresh is refused while either flag is set, a load-more is refused
 * while another load-more runs, and onWeeklyList clears both flags in its finally block.
 */
package com.bridarex.parenting.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.Bind;

import com.bridarex.R;
import com.bridarex.base.ui.BaseFragment;
import com.bridarex.modelex.ParentingRecommendItem;
import com.bridarex.modelex.WeeklyList;
import com.bridarex.modelex.WeeklyListItem;
import com.bridarex.parenting.adapter.ParentingItemAdapter;
import com.bridarex.parenting.presenter.ParentingContract;
import com.bridarex.parenting.presenter.ParentingPresenter;
import com.bridarex.utils.ParentingUtils;
import com.calvorix.events.EventTracker;
import com.quatevex.common.utils.DensityUtils3;
import com.lorreza.ptr.PtrDefaultHandler;
import com.lorreza.ptr.PtrFrameLayout;
import com.lorreza.ptr.PtrHandler;
import com.lorreza.ptr.header.MaterialHeader;
import com.lorreza.ptr.loadmore.LoadMoreContainer;
import com.lorreza.ptr.loadmore.LoadMoreHandler;
import com.lorreza.ptr.loadmore.LoadMoreListViewContainer;

import java.util.ArrayList;

public class WeeklyListFragment extends BaseFragment implements ParentingContract.WeeklyListView {

    @Bind(R.id.ll_weekly)
    ListView llWeekly;
    @Bind(R.id.loadmore_contrainer)
    LoadMoreListViewContainer loadmoreContrainer;
    @Bind(R.id.pfl_weekly)
    PtrFrameLayout mPtrFrameLayout;

    private ParentingPresenter parentingPresenter;
    private ParentingItemAdapter parentingWeeklyListAdapter;

    private boolean isRefresh = false;
    private boolean isLoadingMore;

    /**
     * The next page to request: reset to 1 by a refresh and advanced only after a successful
     * reply, so a failed request asks for the same page again.
     */
    private int pageIndex=1;
    /**
     * False once a reply reports no more pages, so load-more only ends the footer.
     */
    private boolean isMore = true;

    /**
     * Start times that already have a header row, kept across pages and cleared together with the
     * adapter on refresh.
     */
    private ArrayList<String> itemDataList = new ArrayList<>();

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_weekly_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        EventTracker.onEvent("z06_01_03intoWeekly");
        setHeaderTitle("育儿周刊");
        initDataPresenter();
        initView();
        // The refresh is posted instead of started at once; the null check covers the case where
        // unbind has cleared the frame before the 100 ms have passed.
        mPtrFrameLayout.postDelayed(new Runnable() {

            @Override
            public void run() {
                if (mPtrFrameLayout != null) {
                    mPtrFrameLayout.autoRefresh(true);
                }
            }
        }, 100);
    }

    private void initDataPresenter() {
        parentingPresenter = new ParentingPresenter(mActivity);
        parentingPresenter.setWeeklyListView(this);
    }

    private void initView() {
        try {
            MaterialHeader header = new MaterialHeader(mActivity);
            header.setColorSchemeColors(getResources().getIntArray(R.array.refresh_colors));
            PtrFrameLayout.LayoutParams lp = new PtrFrameLayout.LayoutParams(-1, -2);
            header.setLayoutParams(lp);
            header.setPadding(0, DensityUtils3.screenWidth(15f), 0, DensityUtils3.screenWidth(10f));
            header.setPtrFrameLayout(mPtrFrameLayout);
            mPtrFrameLayout.setLoadingMinTime(500);
            mPtrFrameLayout.setDurationToCloseHeader(1000);
            mPtrFrameLayout.setHeaderView(header);
            mPtrFrameLayout.addPtrUIHandler(header);
            mPtrFrameLayout.setPinContent(true);
            mPtrFrameLayout.disableWhenHorizontalMove(true);
            mPtrFrameLayout.setPtrHandler(new PtrHandler() {

                @Override
                public boolean checkCanDoRefresh(PtrFrameLayout frame, View header, View content) {
                    // Whether a pull can start is checked against the list view, not against the
                    // content view passed in.
                    return PtrDefaultHandler.checkContentCanBePulledDown(frame, llWeekly, content);
                }

                @Override
                public void onRefreshBegin(PtrFrameLayout frame) {


                    // A pull during a running refresh is ignored; during a load-more the header
                    // closes at once and no request is sent, so a refresh never resets pageIndex
                    // while a load-more is running.
                    if (isRefresh) {
                        return;
                    }
                    if (isLoadingMore) {
                        frame.refreshComplete();
                        return;
                    }
                    isRefresh = true;
                    pageIndex = 1;
                    //刷新数据
                    loadData();

                }
            });

            loadmoreContrainer.useDefaultFooter();
            loadmoreContrainer.setLoadMoreHandler(new LoadMoreHandler() {
                @Override
                public void onLoadMore(LoadMoreContainer loadMoreContainer) {

                    if (isLoadingMore) {
                        return;
                    }
                    // Once a reply has set isMore to false, no request is sent and the footer is
                    // finished with no more data.
                    if (!isMore) {
                        loadMoreContainer.loadMoreFinish(parentingWeeklyListAdapter.isEmpty(), false);
                        return;
                    }
                    isLoadingMore = true;
                    //加载更多
                    loadData();
                }
            });
            parentingWeeklyListAdapter = new ParentingItemAdapter(parentingPresenter,this);

            llWeekly.setAdapter(parentingWeeklyListAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadData() {
        parentingPresenter.getWeeklyList(String.valueOf(pageIndex));
    }

    @Override
    public void onWeeklyList(String code, String message, WeeklyList data) {
        try {
            // Only code "10000" is read as data; any other code shows the message from the reply.
            if ("10000".equalsIgnoreCase(code)) {

                if (isRefresh) {
                    parentingWeeklyListAdapter.clearAllData();
                    itemDataList.clear();
                }

                // Advanced before the items are read: after page 1 arrives, the next load-more
                // requests "2".
                pageIndex++;

                ArrayList<WeeklyListItem> weeklyListItems = data.getData();
                isMore = "1".equals(data.getIsMore());
                if(weeklyListItems != null && !weeklyListItems.isEmpty()){
                    ArrayList<ParentingRecommendItem> parentingRecommendItems = new ArrayList<>();
                    for (int i = 0;i<weeklyListItems.size();i++){

                        WeeklyListItem weeklyListItem = weeklyListItems.get(i);

                        // A start time already seen on an earlier page or earlier in this reply
                        // gets no second header, so a week split across two pages shows one
                        // header. The header row takes the start time as its title and the week as
                        // its subtitle.
                        if(!itemDataList.contains(weeklyListItem.getStartTime())){
                            ParentingRecommendItem recommendItem_timetype = new ParentingRecommendItem();
                            recommendItem_timetype.setTitle(weeklyListItem.getStartTime());
                            recommendItem_timetype.setSubTitle(weeklyListItem.getWeek());
                            recommendItem_timetype.setShowInput(false);
                            recommendItem_timetype.setShowType(1);
                            recommendItem_timetype.setRecommendType(-5);
                            parentingRecommendItems.add(recommendItem_timetype);
                            itemDataList.add(weeklyListItem.getStartTime());
                        }

                        parentingRecommendItems.addAll(ParentingUtils.dealRecommendData(weeklyListItem.getList(),"",-10,-10));
                    }

                    parentingWeeklyListAdapter.addAllListData(parentingRecommendItems);
                }

                if (loadmoreContrainer != null) {
                    // When isMore is "1" there are more pages. When a refresh finds no more pages,
                    // loadMoreFinish is not called; the next load-more ends the footer.
                    if (isMore) {
                        boolean isEmpty = parentingWeeklyListAdapter.isEmpty();
                        loadmoreContrainer.loadMoreFinish(isEmpty, true);
                    } else {
                        if (!isRefresh) {
                            boolean isEmpty = parentingWeeklyListAdapter.isEmpty();
                            loadmoreContrainer.loadMoreFinish(isEmpty, false);
                        }
                    }
                }
            }else{
                toastor.showToast(message);
                // A failed load-more finishes the footer while still reporting more data, so the
                // user can load again, and pageIndex has not moved.
                if (isLoadingMore && loadmoreContrainer != null) {
                    loadmoreContrainer.loadMoreFinish(parentingWeeklyListAdapter.isEmpty(), true);
                }
            }
            // Runs after both the success and the error branch so the refresh header closes either
            // way.
            if (mPtrFrameLayout != null) {
                mPtrFrameLayout.refreshComplete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Cleared in finally so an exception while building rows cannot leave refresh or
            // load-more blocked.
            isRefresh = false;
            isLoadingMore = false;
        }
    }
}
