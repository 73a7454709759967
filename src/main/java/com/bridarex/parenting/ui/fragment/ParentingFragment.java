/*
 * Shows one parenting tab as a two-column list, loading cached and fresh data through
 * ParentingPresenter and pairing items into rows for GeneralParentAdapter. onViewCreated builds
 * the pull-to-refresh header and load-more footer, reads the cached list in the background, then
 * starts an automatic refresh. Refresh results replace the content and are handed back for saving,
 * while load-more results are appended; both go through mergeData, which turns flat items into
 * one-entry maps in mParentingInfoList, a list the adapter shares. Resume and pause time each
 * visit, and click, visit and stay events go to the statistics trackers.
 */
package com.bridarex.parenting.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.Bind;

import com.bridarex.R;
import com.bridarex.base.ui.BaseFragment;
import com.bridarex.modelex.ParentingEduPage;
import com.bridarex.modelex.ParentingInfo;
import com.bridarex.modelex.ParentingList;
import com.bridarex.parenting.adapter.GeneralParentAdapter;
import com.bridarex.parenting.presenter.ParentingContract;
import com.bridarex.parenting.presenter.ParentingPresenter;
import com.bridarex.utils.LinkRouter;
import com.bridarex.utils.statistics.StatisticsEvent;
import com.bridarex.utils.statistics.StatisticsManager;
import com.calvorix.events.EventTracker;
import com.quatevex.common.async.AsyncDataLoader;
import com.quatevex.common.async.AsyncLoadCallback;
import com.quatevex.common.utils.DensityUtils3;
import com.quatevex.common.utils.LogUtil2;
import com.quatevex.bridarex.compiler.annotation.TrackName;
import com.lorreza.ptr.PtrDefaultHandler;
import com.lorreza.ptr.PtrFrameLayout;
import com.lorreza.ptr.PtrHandler;
import com.lorreza.ptr.header.MaterialHeader;
import com.lorreza.ptr.loadmore.LoadMoreContainer;
import com.lorreza.ptr.loadmore.LoadMoreHandler;
import com.lorreza.ptr.loadmore.LoadMoreListViewContainer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@TrackName(name = "育儿列表")
public class ParentingFragment extends BaseFragment implements ParentingContract.ParentingListView {
    private boolean isPrepare;

    @Bind(R.id.lv_gv_parent)
    ListView lv_gv_parent;

    @Bind(R.id.pf_refresh)
    PtrFrameLayout pf_refresh;

    @Bind(R.id.lvc_loadmore)
    LoadMoreListViewContainer lvc_loadmore;

    private ParentingPresenter mParentingPresenter;
    /**
     * Flat list of every item shown; whether it is empty is the first argument of each
     * loadMoreFinish call.
     */
    private List<ParentingInfo> mParentModels;
    /**
     * Rows shared with the adapter: each map holds one entry whose key is the left item and whose
     * value is the right item or null.
     */
    private List<Map<ParentingInfo, ParentingInfo>> mParentingInfoList;
    private GeneralParentAdapter mGeneralAdapter;
    /**
     * Tab whose id, name and statistic codes drive loading, the title and tracking.
     */
    private ParentingEduPage mTopTabs;
    private int index;

    public ParentingFragment() {

    }


    /**
     * Stores the tab and an index; onViewCreated later reassigns mTopTabs from mDataIn.
     */
    @SuppressLint("ValidFragment")
    public ParentingFragment(ParentingEduPage topTabs, int index) {
        mTopTabs = topTabs;
        this.index = index;
    }


    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_parenting, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try {
            // The cast replaces any tab given to the constructor; if it fails or the tab is null,
            // getName throws and the catch below skips the rest of setup.
            mTopTabs = (ParentingEduPage) mDataIn;
            setHeaderTitle(mTopTabs.getName());
            // Lists are created only when absent, so a recreated view reuses any list the fragment
            // still holds.
            if (mParentModels == null) {
                mParentModels = new ArrayList<>();
            }
            if (mParentingInfoList == null) {
                mParentingInfoList = new ArrayList<>();
            }
            // autoRefresh must follow initLocalData, because the refresh handler calls getNewData,
            // which uses the presenter that initLocalData creates.
            initView();
            initLocalData();
            isPrepare = true;
            if (pf_refresh != null) {
                pf_refresh.autoRefresh(true);
            }
            intoPage();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void initLocalData() {
        try {
            // Registers this fragment as the presenter's ParentingListView, the interface whose
            // methods below take the results.
            mParentingPresenter = new ParentingPresenter(mActivity);
            mParentingPresenter.setParentingListView(this);
            // The adapter holds mParentingInfoList itself, so mergeData only has to notify it
            // after changing the list.
            mGeneralAdapter = new GeneralParentAdapter(this, mParentingInfoList, mTopTabs);
            lv_gv_parent.setAdapter(mGeneralAdapter);
            mGeneralAdapter.setOnItemerClick(new GeneralParentAdapter.onItemClick() {
                @Override
                public void onItemClickListener(ParentingInfo info) {
                    try {
                        // Tracking runs before navigation; an exception in either is printed and
                        // the click goes no further.
                        statisticsData(info);
                        LinkRouter.openLink(info.getLink(), mActivity, -1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            if (mTopTabs != null) {
                // Reads the tab's cached list off the main thread; onPostExecute shows it through
                // initFirstData, and a null result leaves the list untouched.
                AsyncDataLoader.getInstance().execute(new AsyncLoadCallback() {
                    ParentingList localList = null;

                    @Override
                    public void doInBackground() {
                        try {
                            if (mParentingPresenter != null && mTopTabs != null) {
                                localList = mParentingPresenter.getLocalParentData(mTopTabs.getTabId());
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onPostExecute(boolean b) {
                        if (localList!=null) {
                            initFirstData(localList);
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void statisticsData(ParentingInfo info) {
        if (info != null && info.getLink() != null) {
            // Only link pages "6" and "7" are counted, each with its own event and the content id;
            // any other page sends nothing.
            if ("6".equals(info.getLink().getPage())) {
                StatisticsManager.getInstance().trackEvent(StatisticsEvent.CLICK_PARENTING_LINK_PAGE_6, (info.getContentId()));
            } else if ("7".equals(info.getLink().getPage())) {
                StatisticsManager.getInstance().trackEvent(StatisticsEvent.CLICK_PARENTING_LINK_PAGE_7, (info.getContentId()));
            }
        }
    }


    private void initView() {
        try {
            final MaterialHeader header = new MaterialHeader(mActivity);
            header.setColorSchemeColors(getResources().getIntArray(R.array.refresh_colors));
            // -1 and -2 are the MATCH_PARENT width and WRAP_CONTENT height constants.
            PtrFrameLayout.LayoutParams lp = new PtrFrameLayout.LayoutParams(-1, -2);
            header.setLayoutParams(lp);
            header.setPadding(0, DensityUtils3.screenWidth(15.0F), 0, DensityUtils3.screenWidth(10.0F));
            header.setPtrFrameLayout(pf_refresh);

            pf_refresh.setLoadingMinTime(500);
            pf_refresh.setDurationToCloseHeader(1000);
            pf_refresh.setHeaderView(header);
            pf_refresh.addPtrUIHandler(header);

            pf_refresh.setPinContent(true);
            pf_refresh.disableWhenHorizontalMove(true);
            pf_refresh.setPtrHandler(new PtrHandler() {

                @Override
                public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                    // Tests the list view itself, so a pull starts a refresh only when the list is
                    // at its top.
                    return PtrDefaultHandler.checkContentCanBePulledDown(frame, lv_gv_parent, header);
                }

                @Override
                public void onRefreshBegin(PtrFrameLayout frame) {
                    getNewData();
                }
            });

            // Reaching the footer calls getMoreData; each later loadMoreFinish call sets what the
            // footer does next.
            lvc_loadmore.useDefaultFooter();
            lvc_loadmore.setFooterViewPadding(0, DensityUtils3.screenWidth(10.0F), 0, 0);
            lvc_loadmore.setLoadMoreHandler(new LoadMoreHandler() {
                @Override
                public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                    getMoreData();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 下拉刷新
     */
    private void getNewData() {
        try {
            // Nothing is requested when the tab is null or its id is empty.
            if (mTopTabs != null) {
                String tabId = mTopTabs.getTabId();
                if (!TextUtils.isEmpty(tabId)) {
                    mParentingPresenter.refreshParenting(tabId);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载更多
     */
    private void getMoreData() {
        try {
            if (mTopTabs != null) {
                String tabId = mTopTabs.getTabId();
                if (!TextUtils.isEmpty(tabId)) {
                    // Requests the next page for the tab, where getNewData calls refreshParenting
                    // instead.
                    mParentingPresenter.getParenting(tabId);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Replaces all content: only a non-empty list clears both lists, refills them and re-pairs
     * rows; a null model, null list or empty list calls showEmptyPage and keeps what was shown.
     */
    private void initFirstData(ParentingList parentingList) {
        try {
            if (parentingList != null) {
                List<ParentingInfo> list = parentingList.getList();
                if (list != null) {
                    if (list != null && list.size() > 0) {
                        mParentModels.clear();
                        mParentingInfoList.clear();
                        mParentModels.addAll(list);
                        mergeData(mParentModels);
                        if (lvc_loadmore != null) {
                            // mParentModels is non-empty here, so the first argument is false; the
                            // second is true only when getIsMore() equals "1", ignoring case.
                            lvc_loadmore.loadMoreFinish(mParentModels.isEmpty(), "1".equalsIgnoreCase(parentingList.getIsMore()));
                        }
                    } else {
                        showEmptyPage();
                    }
                } else {
                    showEmptyPage();
                }
            } else {
                showEmptyPage();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onParentingContent(String returncode, String msg, String requestTag, ParentingList parentModel) {
        try {
            // Only a returncode of "10000" is read as data; any other code ends the load-more and
            // toasts msg.
            if ("10000".equalsIgnoreCase(returncode)) {
                if (parentModel != null) {
                    List<ParentingInfo> list = parentModel.getList();
                    if (list != null && list.size() > 0) {
                        // Appends the page and pairs only its own items: a first page of 5 then a
                        // page of 4 gives rows (1,2),(3,4),(5,-),(6,7),(8,9), so an odd page ends
                        // in a half-filled row.
                        mParentModels.addAll(list);
                        mergeData(list);
                    }
                    if (lvc_loadmore != null) {
                        lvc_loadmore.loadMoreFinish(mParentModels.isEmpty(), "1".equalsIgnoreCase(parentModel.getIsMore()));
                    }


                } else {
                    if (lvc_loadmore != null) {
                        // With no model, true goes in as the second argument, as in the failure
                        // branch below.
                        lvc_loadmore.loadMoreFinish(mParentModels.isEmpty(), true);
                    }
                }
            } else {
                if (lvc_loadmore != null) {
                    lvc_loadmore.loadMoreFinish(mParentModels.isEmpty(), true);
                }
                toastor.showToast(msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void mergeData(List<ParentingInfo> list) {
        try {
            // Pairs neighbouring items: for 5 items size is 2 and remainder 1, giving maps {0→1},
            // {2→3} and then {4→null}, which HashMap accepts as a value.
            int size = list.size() / 2;
            int remainder = list.size() % 2;
            for (int i = 0; i < size; i++) {
                Map<ParentingInfo, ParentingInfo> parentingInfoParentingInfoMap = new HashMap<>();
                parentingInfoParentingInfoMap.put(list.get(i * 2), list.get(i * 2 + 1));
                mParentingInfoList.add(parentingInfoParentingInfoMap);
            }
            if (remainder > 0) {
                Map<ParentingInfo, ParentingInfo> lastPairMap = new HashMap<>();
                lastPairMap.put(list.get(list.size() - 1), null);
                mParentingInfoList.add(lastPairMap);
            }
            // A single notify after all rows are added updates the list once.
            mGeneralAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRefreshParentingContent(String returncode, String msg, String requestTag, ParentingList parentModel) {
        try {
            // Success with a model replaces the content and passes the model to saveParentData
            // under the same tab id that initLocalData gives getLocalParentData.
            if ("10000".equalsIgnoreCase(returncode)) {
                if (parentModel != null) {
                    initFirstData(parentModel);
                    if (mParentingPresenter != null && mTopTabs != null) {
                        mParentingPresenter.saveParentData(mTopTabs.getTabId(), parentModel);
                    }

                    // The footer state set by initFirstData is set again only when the header
                    // reports it is no longer refreshing.
                    if (pf_refresh != null && !pf_refresh.isRefreshing()) {
                        if (lvc_loadmore != null&&mParentModels!=null) {
                            lvc_loadmore.loadMoreFinish(mParentModels.isEmpty(), "1".equalsIgnoreCase(parentModel.getIsMore()));
                        }
                    }
                }
            } else {
                showErrorPage();
                toastor.showToast(msg);
            }
            // refreshComplete runs after every outcome that gets this far, including success with
            // a null model, so the header is closed.
            if (pf_refresh != null) {
                pf_refresh.refreshComplete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showErrorPage() {

    }

    private void showEmptyPage() {
    }

    @Override
    public void onDestroyView() {
        // Clears the presenter's view so it no longer holds this fragment, then drops the fields;
        // mParentingInfoList is kept, and onViewCreated reuses it.
        super.onDestroyView();
        if (mGeneralAdapter != null) {
            mGeneralAdapter = null;
        }
        if (mParentingPresenter != null) {
            mParentingPresenter.setParentingListView((ParentingContract.ParentingListView) null);
            mParentingPresenter = null;
        }
        if (mParentModels != null) {
            mParentModels = null;
        }
        if (lvc_loadmore != null) {
            lvc_loadmore = null;
        }
        if (pf_refresh != null) {
            pf_refresh = null;
        }


    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume starts a stay timer that the next pause reports.
        recordStartTime();
    }

    @Override
    public void onPause() {
        super.onPause();
        sendEndTime();
    }

    /**
     * 统计页面
     */
    private long startTime;

    public void recordStartTime() {
        startTime = System.currentTimeMillis();
    }

    public void sendEndTime() {
        if (startTime > 0) {
            long endTime = System.currentTimeMillis();
            // Seconds are rounded up: 1.2 s away gives 2; startTime then returns to 0, so a second
            // pause with no resume between reports nothing.
            long duration = (long) Math.ceil((endTime - startTime) / 1000.0);
            if (duration > 0 && mTopTabs != null) {
                StatisticsManager.getInstance().trackStay(mTopTabs.getStayCode(), "", String.valueOf(duration));
            }
            startTime = 0;
        }
    }

    public void intoPage() {
        // Each code is sent only when the tab exists and the code is non-empty: the stat code is
        // logged and sent to EventTracker, the visit code to StatisticsManager.
        if (mTopTabs != null && !TextUtils.isEmpty(mTopTabs.getStatCode())) {
            LogUtil2.debug("LogUtil", mTopTabs.getStatCode());
            EventTracker.onEvent(mTopTabs.getStatCode());
        }
        if (mTopTabs != null && !TextUtils.isEmpty(mTopTabs.getVisitCode())) {
            StatisticsManager.getInstance().trackVisit(mTopTabs.getVisitCode(), "");
        }
    }
}
