/*
 * Shows a school news list with pull-to-refresh and load-more paging, fed by a SchoolFunPresenter
 * that reports back through onSchoolNews. onViewCreated sets up the views, creates the presenter
 * and builds the adapter over the shared mSchoolNews list, then asks for fresh news; the adapter,
 * onSchoolNews and getAllSchoolNewsFromAdapter all work on that one list. When a request returns a
 * code other than 10000 and the adapter shows nothing, initLocalData loads cached news on a pool
 * thread instead. A push payload passed through onEnter or the "arg1" argument opens a detail page
 * for its message id.
 */
package com.bridarex.school.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bridarex.Push.BabyRecordMsg;
import com.bridarex.Push.PushUtils;
import com.bridarex.R;
import com.bridarex.base.ui.BaseFragment;
import com.bridarex.model.MsgInfo;
import com.bridarex.model.SchoolMsg;
import com.bridarex.parent.statistical.StatisticsEventKeys;
import com.bridarex.school.adapter.SchoolAdapterFactory;
import com.bridarex.school.adapter.SchoolNewsAdapter;
import com.bridarex.school.presenter.FunModelContract;
import com.bridarex.school.presenter.SchoolFunPresenter;
import com.bridarex.school.ui.activity.DynamicDetailActivity;
import com.bridarex.school.ui.activity.NewsDetailActivity;
import com.bridarex.utils.H5UrlBuilder;
import com.bridarex.utils.statistics.HitLogManager;
import com.bridarex.utils.statistics.ZtEventIds;
import com.calvorix.events.EventTracker;
import com.quatevex.common.thread.CancellableTask;
import com.quatevex.common.thread.ThreadPoolManager2;
import com.quatevex.common.utils.DeviceUtil;
import com.quatevex.common.utils.PathManager;
import com.quatevex.common.utils.ToastUtils;
import com.lorreza.ptr.PtrDefaultHandler;
import com.lorreza.ptr.PtrFrameLayout;
import com.lorreza.ptr.PtrHandler;
import com.lorreza.ptr.header.MaterialHeader;
import com.lorreza.ptr.loadmore.LoadMoreContainer;
import com.lorreza.ptr.loadmore.LoadMoreHandler;
import com.lorreza.ptr.loadmore.LoadMoreListViewContainer;

import java.util.ArrayList;
import java.util.List;

public class NewsFragment extends BaseFragment implements FunModelContract.SchoolNewsView {
    private static final String TAG = "NewsFragment";
    @Bind(R.id.fl_schoolnews)
    PtrFrameLayout mFrameLayout;
    @Bind(R.id.lvc_schoolnews)
    LoadMoreListViewContainer mListViewContainer;
    @Bind(R.id.lv_listview_news)
    ListView mListView;
    private SchoolFunPresenter mFunModePresenter;

    /**
     * Backing list shared with the adapter; onDestroy nulls it, and the local-data callback checks
     * for that before touching it.
     */
    private List<MsgInfo> mSchoolNews = new ArrayList<MsgInfo>();
    private SchoolNewsAdapter mNewsAdapter;

    /**
     * proJumpMsg clears this after one pass over fetched items, so a push triggers its jump only
     * once.
     */
    private BabyRecordMsg mBabyRecordMsg;//推过来的消息
    private String mData;

    /**
     * Set true just before the first request so the first 10000 result replaces the list instead
     * of appending to it.
     */
    private boolean isFirstLoad = false;

    /**
     * Stores the JSON push payload under "arg1"; checkTransfer reads and removes it once the view
     * exists.
     */
    public static NewsFragment newFragment(String data) {
        Bundle bundle = new Bundle();
        bundle.putString("arg1", data);
        NewsFragment fragment = new NewsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onEnter(Object data) {
        super.onEnter(data);
        mData = (String) data;
        // The payload is parsed only when non-empty; otherwise any message from an earlier call
        // stays in place.
        if (!TextUtils.isEmpty(mData))
            mBabyRecordMsg = PushUtils.fromJson(mData, BabyRecordMsg.class);
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_news, null, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        HitLogManager.getInstance().logEvent(ZtEventIds.zt2610009, "");
        // initView needs the bound views, and the presenter must exist before the adapter, which
        // is handed a reference to it.
        initView();
        initFunModePresenter();
        mNewsAdapter = SchoolAdapterFactory.createNewsAdapter(this, mSchoolNews, mFunModePresenter);
        mListView.setAdapter(mNewsAdapter);
        isFirstLoad = true;//首次进入这个界面
        showLoadPage();

        mFunModePresenter.refeshSchoolNews();//加载网络数据
        checkTransfer();
    }

    @Override
    public void onSchoolNews(int resultCode, String errorMsg, SchoolMsg newsMsg, boolean result) {
        // Only code 10000 merges returned items: a first load or a pull-to-refresh clears the list
        // first, while a load-more result is appended. Example: 20 items shown, load more returns
        // 10, list holds 30; a refresh returning 10 leaves 10.
        if (10000 == resultCode) {
            if (isFirstLoad) {
                mSchoolNews.clear();
                isFirstLoad = false;
            }
            if (mFrameLayout.isRefreshing()) {
                mFrameLayout.refreshComplete();
                mSchoolNews.clear();
            }
            List<MsgInfo> list = newsMsg.getMsginfolist();
            if (null != list && list.size() > 0) {
                //获得数据之后，检查是否要跳转
                proJumpMsg(list);

                // result travels through notifyData as the second loadMoreFinish argument.
                notifyData(list, result);

                if (mFunModePresenter != null) {
                    isFirstLoad = false;
                    // Each non-empty 10000 result is saved through the presenter.
                    mFunModePresenter.saveSchoolNews();
                }
                showContent();
            } else {
                // An empty batch finishes the load-more footer; the empty page shows only when
                // nothing was loaded earlier, so an empty later page keeps existing items on
                // screen.
                showEmptyData();
                if (mSchoolNews == null || mSchoolNews.isEmpty()) {
                    showEmpty();
                }
            }

        } else {
            // Any other code closes the spinner, falls back to cached data only when the adapter
            // shows nothing, and skips the error toast once the activity is finishing or gone.
            if (mFrameLayout.isRefreshing()) {
                mFrameLayout.refreshComplete();
            }
            if (mNewsAdapter == null || mNewsAdapter.getCount() == 0) {
                initLocalData();
            }
            FragmentActivity activity = getActivity();
            if (activity != null && !activity.isFinishing()) {
                ToastUtils.showToast(activity, errorMsg);
            }
        }
    }

    /**
     * Compares each fetched item's id with the numeric id inside the stored push message and opens
     * the detail screen for a match, then sets status 1 on it as a tap in the list does.
     */
    private void proJumpMsg(List<MsgInfo> listData){
        if (mBabyRecordMsg != null){
            for (MsgInfo msgInfo : listData) {
                if (msgInfo.getMsgid() == Integer.parseInt(mBabyRecordMsg.getMsgtext().getMsgId())) {
                    String msgPics = "";
                    if(!TextUtils.isEmpty(msgInfo.getMsgpics())) {
                        msgPics = msgInfo.getMsgpics();
                        // Only the part before the first comma is passed as the picture:
                        // "a.jpg,b.jpg" gives "a.jpg". A comma at index 0 fails the > 0 test and
                        // the whole string is kept.
                        if (msgInfo.getMsgpics().indexOf(",", 0) > 0) {
                            msgPics = msgInfo.getMsgpics().substring(0, msgInfo.getMsgpics().indexOf(","));
                        }
                    }
                    DynamicDetailActivity.showNewsDetail(mActivity,msgInfo.getMsgid(), H5UrlBuilder.getDetailNewUrl(String.valueOf(msgInfo.getMsgid())),getContext().getString(R.string.school_news_detail),msgPics,msgInfo.getMsgtitle(),msgInfo.getMsgtext(),4);
                    msgInfo.setStatus(1);
                }
            }
            // Cleared whether or not an item matched, so later pages never repeat the jump.
            mBabyRecordMsg = null;
            mData = null;
        }
    }

    @Override
    public List<MsgInfo> getAllSchoolNewsFromAdapter() {
        return mSchoolNews;
    }

    /**
     * Reads the "arg1" payload and removes it from the arguments so a recreated view does not open
     * the detail page again; picture, title and text are passed empty since only the id is known
     * here.
     */
    private void checkTransfer(){
        String data = getArguments().getString("arg1");
        getArguments().remove("arg1");
        if (!TextUtils.isEmpty(data)) {
            BabyRecordMsg babyRecordMsg = PushUtils.fromJson(data, BabyRecordMsg.class);
            if (babyRecordMsg != null){
                NewsDetailActivity.showNewsDetail(mActivity,Integer
                        .valueOf(babyRecordMsg.getMsgtext().getMsgId()),H5UrlBuilder.getDetailNewUrl(String.valueOf(babyRecordMsg.getMsgtext().getMsgId())),getContext().getString(R.string.school_news_detail),"","","",4);
            }

        }
    }

    private void initView() {
        MaterialHeader header = new MaterialHeader(getContext());
        header.setColorSchemeColors(getResources().getIntArray(R.array.refresh_colors));
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
        header.setLayoutParams(new PtrFrameLayout.LayoutParams(-1, -2));
        header.setPadding(0, DeviceUtil.dp2px(getActivity(), 15), 0, DeviceUtil.dp2px(getActivity(), 10));
        header.setPtrFrameLayout(mFrameLayout);
        mFrameLayout.setLoadingMinTime(300);
        mFrameLayout.setEnabledNextPtrAtOnce(true);
        mFrameLayout.setDurationToCloseHeader(1000);
        // The header is both the header view and a UI handler of the frame, so it follows the
        // pull; pinned content keeps the list still while the header shows.
        mFrameLayout.setHeaderView(header);
        mFrameLayout.addPtrUIHandler(header);
        mFrameLayout.setPinContent(true);

        String title = "校园新闻";
        // The title comes from the host activity's "title" extra; a missing or empty extra, or any
        // exception on the way, keeps the default text.
        try {
            title = getActivity().getIntent().getStringExtra("title");
            if (TextUtils.isEmpty(title)) {
                title = "校园新闻";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        setHeaderTitle(title);
        mTitleHeaderBar.getRightViewContainer().setVisibility(View.INVISIBLE);
        mTitleHeaderBar.getTitleTextView().setTextColor(getResources().getColor(R.color.color_333333));

        //下拉刷新动作
        mFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Refresh is allowed only when the list itself is scrolled to the top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mListView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // When this result arrives, onSchoolNews sees the frame still refreshing and
                // clears the list before adding the new items.
                mFunModePresenter.refeshSchoolNews();
                EventTracker.trackEvent("01_17_03_pullRefreshSchoolNewsList");
            }
        });

        mListViewContainer.useDefaultFooter();
        mListViewContainer.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                // Its result is appended, since by then neither the first-load flag nor refreshing
                // is set.
                mFunModePresenter.getSchoolNews();
            }
        });

        mListView.setDividerHeight(0);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                EventTracker.trackEvent("01_17_02_intoSchoolNewsDetails");

                // Positions past the end of the list are ignored.
                if (mSchoolNews != null && position < mSchoolNews.size()) {
                    MsgInfo msgInfo = mSchoolNews.get(position);

                    String msgPics = "";
                    if(!TextUtils.isEmpty(msgInfo.getMsgpics())) {
                        msgPics = msgInfo.getMsgpics();
                        if (msgInfo.getMsgpics().indexOf(",", 0) > 0) {
                            msgPics = msgInfo.getMsgpics().substring(0, msgInfo.getMsgpics().indexOf(","));
                        }
                    }


                    //页面统计
                    PathManager.getInstance().updatePageInfo(mActivity.getPathId(), StatisticsEventKeys.SCH_NEWS_LIST,"", "","2");

                    NewsDetailActivity.showNewsDetail(mActivity,msgInfo.getMsgid(), H5UrlBuilder.getDetailNewUrl(String.valueOf(msgInfo.getMsgid())),getContext().getString(R.string.school_news_detail),msgPics,msgInfo.getMsgtitle(),msgInfo.getMsgtext(),4);
                    // Setting status 1 and redrawing lets the row's look change at once.
                    msgInfo.setStatus(1);
                    mNewsAdapter.notifyDataSetChanged();


                }
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding here, after the base class builds the view, fills the @Bind fields before
        // onViewCreated uses them.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mFunModePresenter != null) {
            // Detaching the view first means the presenter no longer holds this fragment.
            mFunModePresenter.setSchoolNewsView(null);
            mFunModePresenter = null;
        }
    }

    private void initFunModePresenter() {
        mFunModePresenter = new SchoolFunPresenter(mActivity);
        mFunModePresenter.setSchoolNewsView(this);
    }

    private void initLocalData() {
        try {
            // execute reads the cache through the presenter, swallowing any failure; onComplete
            // then shows the items, or the error page when nothing was read.
            ThreadPoolManager2.getInstance().execute(new CancellableTask() {

                private List<MsgInfo> localSchoolNews;

                @Override
                public void execute() {
                    if (mFunModePresenter != null) {
                        try {
                            localSchoolNews = mFunModePresenter.getLocalSchoolNews();
                        } catch (Exception e) {
                        }
                    }
                }

                @Override
                public void onComplete(boolean canceled) {
                    // mSchoolNews is null after onDestroy, so a read that finishes after the
                    // fragment is gone does nothing.
                    if (mSchoolNews == null) {
                        return;
                    }
                    if (localSchoolNews != null && localSchoolNews.size() > 0) {
                        // Cached items are appended with false as the second loadMoreFinish
                        // argument.
                        notifyData(localSchoolNews, false);
                        showContent();
                        if (mFrameLayout.isRefreshing()) {
                            mFrameLayout.refreshComplete();
                        }
                    } else {
                        showError();
                    }
                }
            });
        } catch (Exception e) {
        }

    }

    /**
     * Appends the batch, tells the footer whether the whole list is now empty and passes totalItem
     * through, then redraws the adapter.
     */
    private void notifyData(List<MsgInfo> activityMsg, boolean totalItem) {
        mSchoolNews.addAll(activityMsg);
        mListViewContainer.loadMoreFinish(mSchoolNews.isEmpty(), totalItem);

        mNewsAdapter.notifyDataSetChanged();
    }

    private void showEmptyData() {
        if (mListViewContainer != null) {
            // Passes false for both loadMoreFinish arguments; each step is skipped when its object
            // is missing.
            mListViewContainer.loadMoreFinish(false, false);
        }
        if (mNewsAdapter != null) {
            mNewsAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Saves the list each time the fragment pauses.
        mFunModePresenter.saveSchoolNews();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null list is the signal the local-data callback checks.
        mSchoolNews = null;
    }
}
