/*
 * Shows the video tab of the cloud album as a pull-to-refresh list of month entries that can load
 * further pages. On view creation it builds the presenter, the refresh header and the adapter,
 * reads cached entries on a pool thread and starts a network refresh through RecordLifePresenter.
 * The presenter's results return in onGetPicCloudMonthAll. The list mPicCloudInfos is shared with
 * the adapter, and the flags isFirstLoad and isRefreshing decide whether a response replaces the
 * list or is appended to it. The "update_photo" and "update_video" messages trigger a new refresh,
 * and onDestroy asks the presenter to save.
 */
package com.bridarex.school.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.bridarex.R;
import com.bridarex.base.ui.BaseFragmentSep;
import com.bridarex.model.PicCloud;
import com.bridarex.model.PicCloudInfo;
import com.bridarex.model.PicCloudList;
import com.bridarex.model.PicCloudMonth;
import com.bridarex.parent.statistical.StatisticsEventKeys;
import com.bridarex.school.adapter.CloudPhotosListAdapter;
import com.bridarex.school.presenter.RecordLifeContract;
import com.bridarex.school.presenter.RecordLifePresenter;
import com.quatevex.common.message.CommandHandler;
import com.quatevex.common.message.MessageUtil;
import com.quatevex.common.thread.CancellableTask;
import com.quatevex.common.thread.ThreadPoolManager2;
import com.quatevex.common.utils.DisplayUtils2;
import com.quatevex.common.utils.LogUtil;
import com.quatevex.common.utils.PathManager;
import com.lorreza.ptr.PtrClassicFrameLayout;
import com.lorreza.ptr.PtrDefaultHandler;
import com.lorreza.ptr.PtrFrameLayout;
import com.lorreza.ptr.PtrHandler;
import com.lorreza.ptr.header.MaterialHeader;
import com.lorreza.ptr.loadmore.LoadMoreContainer;
import com.lorreza.ptr.loadmore.LoadMoreHandler;
import com.lorreza.ptr.loadmore.LoadMoreListViewContainer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CloudVideoFragment extends BaseFragmentSep implements RecordLifeContract.PicCloudView {

    private static final String TAG = "CloudVideoFragment";

    @Bind(R.id.lv_listview_news)
    ListView mListView;

    @Bind(R.id.lvc_schoolnews)
    LoadMoreListViewContainer mListViewContainer;

    @Bind(R.id.fl_schoolnews)
    PtrClassicFrameLayout mFrameLayout;

    @Bind(R.id.rl_page_status)
    RelativeLayout llStatus;

    @Bind(R.id.iv_status_icon)
    ImageView ivStatusIcon;
    @Bind(R.id.tv_status_msg)
    TextView tvStatusMsg;

    private RecordLifePresenter mRecordLifePresenter;

    /**
     * True from the end of initLocalData until the first successful network response. While true,
     * the cached list may fill the screen, and the next success clears the list before adding to
     * it.
     */
    private boolean isFirstLoad = false;
    private boolean isPrepare;
    /**
     * Set when a pull refresh begins; a successful response then clears the list so that it is
     * replaced rather than appended, and resets the flag.
     */
    private boolean isRefreshing;

    /**
     * Holds the video type by default; initLocalData overwrites it from the "type" argument.
     */
    private int fileType = 2;//2:视频

    private CloudPhotosListAdapter mCloudAdapter;
    /**
     * This list is given to the adapter in initLocalData; notifyData appends to it and the
     * response handlers clear it.
     */
    private List<PicCloudInfo> mPicCloudInfos;

    @Override
    protected View createView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
        View v = layoutInflater.inflate(R.layout.fragment_cloud_photos, container, false);
        v.setBackgroundResource(R.color.item_boby_recipe_color);
        return v;

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The presenter is created first because initView starts a refresh whose handler calls it.
        initRecordLifePresenter();
        initView();
        initHandlerMessage();
        initLocalData();
        // Lets the first onVisible run its delayed refresh now that the views exist.
        isPrepare = true;
        //页面统计
        PathManager.getInstance().updatePageInfo(mActivity.getPathId(), StatisticsEventKeys.HOME_PHOTO_LIST, "", "video","2");
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // Runs only once per view creation: autoRefresh fires after 100 ms, then refreshComplete
        // after 1500 ms closes the header even if no response has come. The null checks cover the
        // view being unbound between posting and running.
        if(isPrepare) {
            mFrameLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mFrameLayout != null) {
                        mFrameLayout.autoRefresh(true);
                    }
                }
            }, 100);
            mFrameLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mFrameLayout != null) {
                        mFrameLayout.refreshComplete();
                    }
                }
            }, 1500);
            isPrepare = false;
        }
    }

    private void initHandlerMessage(){
        MessageUtil.registerHandler("update_photo",new CommandHandler(toString()) {
            @Override
            public void onMessage(Map<String, Object> data, Bundle bundle) {
                // The value is cast straight to int, so the message must carry an Integer under
                // "filetype".
                int filetype = (int) data.get("filetype");
                // Refreshes only when the message's type equals this tab's fileType, for example 2
                // for videos.
                if(fileType == filetype && mFrameLayout != null && isAdded()) {
                    mFrameLayout.post(new Runnable() {
                        @Override
                        public void run() {
                            mFrameLayout.autoRefresh(true);
                        }
                    });
                }
            }
        });
        MessageUtil.registerHandler("update_video",new CommandHandler(toString()) {
            @Override
            public void onMessage(Map<String, Object> data, Bundle bundle) {
                int filetype = (int) data.get("filetype");
                // This handler refreshes for any filetype, as long as the view is bound and the
                // fragment is added.
                if(mFrameLayout != null && isAdded()) {
                    mFrameLayout.post(new Runnable() {
                        @Override
                        public void run() {
                            mFrameLayout.autoRefresh(true);
                        }
                    });
                }
            }
        });
    }

    /**
     * 过滤已删除的图片
     */
    private void filterDeletId(int position,
                               List<String> list) {
        // Removes deleted ids from the entry at position. If the deleted list holds as many ids as
        // the entry, the whole entry is removed. Otherwise each id found in the entry is removed,
        // and the file count text is reset from the size of the URL list. A position of -1 or a
        // null or empty list changes nothing.
        if (position != -1 && list != null && list.size() != 0) {
            PicCloudInfo picCloudInfo = mPicCloudInfos.get(position);
            if(picCloudInfo != null) {
                if (picCloudInfo.getPicids().size() == (list.size())) {
                    mPicCloudInfos.remove(position);
                    return;
                } else {
                    if (picCloudInfo.getPicids() != null && picCloudInfo.getPicids().size() > 0) {
                        for (int j = 0; j < list.size(); j++) {
                            if (-1 != picCloudInfo.getPicids().indexOf(list.get(j))) {
                                picCloudInfo.getPicids().remove(list.get(j));//更新图片id索引
                            }
                        }
                        picCloudInfo.setFilenum(picCloudInfo.getFileurls().size() + "");
                    }
                }
            }
            mCloudAdapter.notifyDataSetChanged();
        }
    }

    private void initView() {
        MaterialHeader header = new MaterialHeader(getContext());
        header.setColorSchemeColors(getResources().getIntArray(R.array.refresh_colors));
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: the header is full width and as tall as its
        // content.
        PtrFrameLayout.LayoutParams params = new PtrFrameLayout.LayoutParams(-1, -2);
        header.setLayoutParams(params);
        header.setPadding(0, DisplayUtils2.dpToPx(15.0F), 0, DisplayUtils2.dpToPx(10.0F));
        header.setPtrFrameLayout(mFrameLayout);
        // While loading, the header stays at least 500 ms and takes 1000 ms to close.
        mFrameLayout.setLoadingMinTime(500);
        mFrameLayout.setDurationToCloseHeader(1000);
        mFrameLayout.setHeaderView(header);
        mFrameLayout.addPtrUIHandler(header);
        mFrameLayout.setPinContent(true);
        mFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Marks the refresh so that onGetPicCloudMonthAll replaces the list rather than
                // appending to it.
                isRefreshing = true;
                mRecordLifePresenter.refeshPicCloudMonthAll(fileType);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull is allowed only when the list is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mListView, header);
            }

        });

        mListViewContainer.useDefaultFooter();
        mListViewContainer.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                LogUtil.debug(TAG," -> : onLoadMore(): ");
                // The next page is requested with the fixed type 2.
                mRecordLifePresenter.requestMonthAll(2);
            }
        });
        // Starts the first network refresh right away.
        mFrameLayout.autoRefresh(true);

        mListView.setDividerHeight(0);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    private void initRecordLifePresenter() {
        mRecordLifePresenter = new RecordLifePresenter(null, this, mActivity);
    }

    private void initLocalData() {
        Bundle args = getArguments();
        if (args != null) {
            // A missing "type" key gives 1; without arguments the default 2 stays.
            fileType = args.getInt("type", 1);
        }
        if (mPicCloudInfos == null) {
            mPicCloudInfos = new ArrayList<>();
        }
        // The adapter receives mPicCloudInfos itself, and notifyData later passes the same list to
        // replaceAll.
        mCloudAdapter = new CloudPhotosListAdapter(this, mPicCloudInfos, R.layout.item_cloud_photo_list);
        mListView.setAdapter(mCloudAdapter);
        // The cache is read on a pool thread. The list is filled only if the fragment is still
        // added, no network result has arrived yet and the cache is not empty.
        ThreadPoolManager2.getInstance().execute(new CancellableTask() {
            private List<PicCloudInfo> monthClouds;

            @Override
            public void execute() {
                monthClouds = mRecordLifePresenter.getLocalPicCloudAll(CloudVideoFragment.this.fileType);
            }

            @Override
            public void onComplete(boolean canceled) {
                if (isAdded() && isFirstLoad && monthClouds != null && monthClouds.size() > 0) {
                    mPicCloudInfos.clear();
                    // Twenty or more cached entries count as a possible further page: 25 entries
                    // give hasMore true, 12 give false.
                    notifyData(monthClouds, monthClouds.size() >= 20);
                    llStatus.setVisibility(View.GONE);
                }
            }
        });


        // Set after the task is queued. The first successful network response clears it, after
        // which a late cache result is ignored.
        isFirstLoad = true;
    }

    private void notifyData(List<PicCloudInfo> list, boolean hasMore) {
        if (list != null) {
            // Keeps only entries with at least one file URL; from 3 entries where one has none, 2
            // are appended.
            for (int i = 0; i < list.size(); i++) {
                PicCloudInfo cloud = list.get(i);
                if (cloud.getFileurls() != null && cloud.getFileurls().size() > 0) {
                    mPicCloudInfos.add(cloud);
                }
            }
        }
        // The first argument tells the footer whether the list is empty, the second whether more
        // pages remain.
        mListViewContainer.loadMoreFinish(mPicCloudInfos.isEmpty(), hasMore);
        mCloudAdapter.replaceAll(mPicCloudInfos);
        if (llStatus != null) {
            llStatus.setVisibility(View.GONE);
        }
    }

    private void showEmptyData() {
        // Reports that no more pages remain. The empty panel appears only when the adapter has
        // nothing to show; otherwise the panel is hidden.
        mListViewContainer.loadMoreFinish(false, false);
        mCloudAdapter.notifyDataSetChanged();
        if (mCloudAdapter.isEmpty()) {
            llStatus.setVisibility(View.VISIBLE);
            ivStatusIcon.setImageResource(R.drawable.ic_page_empty);
            tvStatusMsg.setText(R.string.page_empty);
        } else {
            llStatus.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //自动保存
        if (mRecordLifePresenter != null) {
            // Asks the presenter to save for this fileType before the list reference is dropped.
            mRecordLifePresenter.saveLocalPicCloudAll(fileType);
        }
        mPicCloudInfos = null;
    }

    @Override
    public void onGetPicCloud(int code, String message, PicCloudList picMonthInfo) {

    }

    @Override
    public void onGetPicCloudMonthAll(int code, String message, boolean hasMore, PicCloudMonth com, String filetype) {
        // Only video responses ("2") are handled, and only while the fragment is attached to an
        // activity.
        if ("2".equalsIgnoreCase(filetype) && isAdded() && getActivity() != null) {
            hideLoading();
            // 10000 is the success code; any other code goes to the error branch.
            if (code == 10000) {
                // On the first success, or after a pull refresh, the list is cleared so the
                // response replaces it. A load-more response finds both flags false and is
                // appended.
                if (isFirstLoad) {
                    if (mPicCloudInfos != null) {
                        mPicCloudInfos.clear();
                    }
                    isFirstLoad = false;
                }
                if (isRefreshing) {
                    mFrameLayout.refreshComplete();
                    if (mPicCloudInfos != null) {
                        mPicCloudInfos.clear();
                    }
                    isRefreshing = false;
                }
                List<PicCloudInfo> recordlist = com.getRecordlist();
                if (recordlist != null) {
                    notifyData(recordlist, hasMore);
                } else {
                    // A success without a record list shows the empty state.
                    showEmptyData();
                }
            } else {
                isRefreshing = false;
                // The error panel is shown only when a refresh was in progress; a failed load-more
                // leaves the list as it is.
                if (mFrameLayout.isRefreshing()) {
                    mFrameLayout.refreshComplete();
                    llStatus.setVisibility(View.VISIBLE);
                    ivStatusIcon.setImageResource(R.drawable.ic_net_error);
                    tvStatusMsg.setText(R.string.internet_error);
                }
            }
        }
    }

    @Override
    public List<PicCloudInfo> getPicCloudAllFromAdapter() {
        // Returns the adapter's current items.
        return mCloudAdapter.getAll();
    }

    @Override
    public List<PicCloud> getPicMonthAllFromAdapter() {
        return null;
    }

    @Override
    public void showError(String errorMsg) {
        hideLoading();
        if (mFrameLayout != null)
            mFrameLayout.refreshComplete();
        // With items on screen the panel stays hidden; only an empty adapter shows the network
        // error panel.
        if (mCloudAdapter != null && !mCloudAdapter.isEmpty()) {
            llStatus.setVisibility(View.GONE);
        } else {
            llStatus.setVisibility(View.VISIBLE);
            ivStatusIcon.setImageResource(R.drawable.ic_net_error);
            tvStatusMsg.setText(R.string.internet_error);
        }
    }
}
