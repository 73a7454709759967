/*
 * Lists photo entries for one file type, read from the "type" argument (default 1), with
 * pull-to-refresh and load-more. On creation it attaches an adapter over mPicCloudInfos, loads
 * cached entries on a worker thread and schedules an automatic refresh; the refresh asks
 * RecordLifePresenter for all months, and the answer arrives in onGetPicCloudMonthAll, which fills
 * the list through notifyData. isFirstLoad and isRefreshing decide whether a response first clears
 * the list; a response with neither flag set is appended. An "update_photo" message with the same
 * file type triggers another refresh, and onDestroy asks the presenter to save its cache before
 * dropping the list.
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

/**
 * 兼容云相册和宝宝相册
 */
@Deprecated
public class CloudPhotosFragment extends BaseFragmentSep implements RecordLifeContract.PicCloudView {
    private static final String TAG = "CloudPhotosFragment";

    @Bind(R.id.fl_schoolnews)
    PtrClassicFrameLayout mFrameLayout;

    @Bind(R.id.lvc_schoolnews)
    LoadMoreListViewContainer mListViewContainer;

    @Bind(R.id.lv_listview_news)
    ListView mListView;

    @Bind(R.id.rl_page_status)
    RelativeLayout llStatus;

    @Bind(R.id.iv_status_icon)
    ImageView ivStatusIcon;

    @Bind(R.id.tv_status_msg)
    TextView tvStatusMsg;

    private CloudPhotosListAdapter mCloudAdapter;
    /**
     * This list is shared with the adapter through its constructor and replaceAll. It is nulled in
     * onDestroy, after which presenter responses are ignored.
     */
    private List<PicCloudInfo> mPicCloudInfos;
    private RecordLifePresenter mRecordLifePresenter;
    /**
     * Set in initLocalData and cleared by the first successful type "1" response. While it is set,
     * cached entries may replace the list and the next network result clears it.
     */
    private boolean isFirstLoad = false;
    /**
     * Set only by getLeastData and cleared by any type "1" response, so a pull-to-refresh result
     * replaces rather than appends.
     */
    private boolean isRefreshing;
    private int fileType = 1;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mChooseMoneyView = inflater.inflate(R.layout.fragment_cloud_photos, container, false);
        mChooseMoneyView.setBackgroundResource(R.color.item_boby_recipe_color);
        return mChooseMoneyView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The presenter must exist before initView's load-more handler and initLocalData's
        // background task use it.
        initRecordLifePresenter();
        initView();
        initHandlerMessage();
        initLocalData();
        // 页面标识
        PathManager.getInstance().updatePageInfo(this.mActivity.getPathId(), StatisticsEventKeys.HOME_PHOTO_LIST, "", "photo", "2");
    }

    @Override
    protected void onVisible() {
        super.onVisible();
    }

    private void initHandlerMessage() {
        MessageUtil.registerHandler("update_photo", new CommandHandler(toString()) {
            @Override
            public void onMessage(Map<String, Object> info, Bundle bundle) {
                int temp = (Integer) info.get("filetype");
                // The message's "filetype" must hold an Integer. Only a match with this fragment's
                // fileType refreshes, and the refresh is posted to the frame's UI queue.
                if (fileType == temp && mFrameLayout != null) {
                    mFrameLayout.post(new Runnable() {
                        @Override
                        public void run() {
                            // Checked again because the views may have been unbound by the time
                            // the runnable runs.
                            if (mFrameLayout != null) {
                                mFrameLayout.autoRefresh(true);
                            }
                        }
                    });
                }
            }
        });
    }

    private void getLeastData() {
        if (mRecordLifePresenter != null) {
            isRefreshing = true;
            mRecordLifePresenter.refeshPicCloudMonthAll(fileType);
        }
    }

    /**
     * Returns early for position -1 or an empty id list.
     */
    private void filterDeletId(int position, List<String> ids) {
        if (-1 == position || null == ids || ids.size() == 0) {
            return;
        }
        PicCloudInfo pic = mPicCloudInfos.get(position);
        if (null != pic) {
            // The match is on count alone: an entry with 3 picids and 3 given ids is removed
            // whole.
            if (pic.getPicids().size() == ids.size()) {
                mPicCloudInfos.remove(position);
                return;
            }
            if (null != pic.getPicids() && pic.getPicids().size() > 0) {
                // Otherwise each given id that is present is removed from the entry's picids.
                for (int i = 0; i < ids.size(); i++) {
                    if (-1 != pic.getPicids().indexOf(ids.get(i))) {
                        pic.getPicids().remove(ids.get(i));
                    }
                }
                pic.setFilenum("" + pic.getFileurls().size());
            }
        }
        mCloudAdapter.notifyDataSetChanged();
    }

    private void initView() {
        llStatus.setVisibility(View.GONE);
        final MaterialHeader header = new MaterialHeader(getContext());
        header.setColorSchemeColors(getResources().getIntArray(R.array.refresh_colors));
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
        header.setLayoutParams(new PtrFrameLayout.LayoutParams(-1, -2));
        header.setPadding(0, DisplayUtils2.dpToPx(15.0f), 0, DisplayUtils2.dpToPx(10.0f));
        header.setPtrFrameLayout(mFrameLayout);
        // The refresh indicator stays at least 500 ms, and the header takes 1000 ms to close.
        mFrameLayout.setLoadingMinTime(500);
        mFrameLayout.setDurationToCloseHeader(1000);
        mFrameLayout.setHeaderView(header);
        mFrameLayout.addPtrUIHandler(header);
        mFrameLayout.setPinContent(true);
        mFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pull-to-refresh is allowed only when the list itself can't scroll further up.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mListView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                getLeastData();
            }
        });

        // load more container
        mListViewContainer.useDefaultFooter();
        mListViewContainer.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                LogUtil.debug(TAG, " -> : onLoadMore(): ");
                // Load-more always asks the presenter with argument 1, whatever fileType is.
                mRecordLifePresenter.requestMonthAll(1);
            }
        });

        mListView.setDividerHeight(0);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {
            }
        });
    }

    private void showEmptyData() {
        // Ends load-more as non-empty with no more pages; the empty overlay then depends only on
        // whether the adapter has entries.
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
    public void onDestroyView() {
        super.onDestroyView();
    }

    private void initRecordLifePresenter() {
        mRecordLifePresenter = new RecordLifePresenter(null, this, mActivity);
    }

    private void initLocalData() {
        Bundle bundle = getArguments();
        if (null != bundle) {
            // fileType must be read before the background task below uses it.
            fileType = bundle.getInt("type", 1);
        }
        if (mPicCloudInfos == null) {
            mPicCloudInfos = new ArrayList<>();
        }

        mCloudAdapter = new CloudPhotosListAdapter(this, mPicCloudInfos, R.layout.item_cloud_photo_list);
        mListView.setAdapter(mCloudAdapter);
        // Cached entries load off the UI thread. The fragment may have been detached by then, so
        // the result is dropped unless it is still added and no network result has arrived yet.
        ThreadPoolManager2.getInstance().execute(new CancellableTask() {
            List<PicCloudInfo> localPicCloudList;

            @Override
            public void execute() {
                localPicCloudList = mRecordLifePresenter.getLocalPicCloudAll(fileType);
            }

            @Override
            public void onComplete(boolean isCancelled) {
                if (!isAdded())
                    return;
                if (isFirstLoad && null != localPicCloudList && localPicCloudList.size() > 0) {
                    mPicCloudInfos.clear();
                    // Cached entries replace the list only while no network result has arrived. A
                    // cache of 20 or more entries enables load-more: 25 gives hasMore true, 12
                    // gives false.
                    notifyData(localPicCloudList, localPicCloudList.size() >= 20);
                    llStatus.setVisibility(View.GONE);
                }
            }
        });
        // From here, both the cached result and the first network response treat the list as
        // replaceable.
        isFirstLoad = true;
        if (mFrameLayout != null)
            mFrameLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mFrameLayout != null)
                        mFrameLayout.autoRefresh(true);
                }
            }, 100);
        if (mFrameLayout != null)
            mFrameLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mFrameLayout != null)
                        mFrameLayout.refreshComplete();
                }
            }, 1500);
    }

    private void notifyData(List<PicCloudInfo> picCloudInfos, boolean hasMore) {
        if (null != picCloudInfos) {
            for (int pos = 0; pos < picCloudInfos.size(); pos++) {
                PicCloudInfo pic = picCloudInfos.get(pos);
                // Only entries with at least one file URL are kept: 3 entries, one with an empty
                // URL list, add 2.
                if (null != pic.getFileurls() && pic.getFileurls().size() > 0) {
                    mPicCloudInfos.add(pic);
                }
            }
        }
        // The empty flag is computed from the whole list after appending, not from this batch.
        mListViewContainer.loadMoreFinish(mPicCloudInfos.isEmpty(), hasMore);
        mCloudAdapter.replaceAll(mPicCloudInfos);
        if (null != llStatus) {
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
        if (null != mRecordLifePresenter) {
            // The cache is saved while the presenter still exists, and the list is dropped only
            // afterwards.
            mRecordLifePresenter.saveLocalPicCloudAll(fileType);
        }
        mPicCloudInfos = null;
    }

    @Override
    public void onGetPicCloud(int code, String msg, PicCloudList picCloudList) {

    }

    @Override
    public void onGetPicCloudMonthAll(int code, String msg, boolean hasMoreData, PicCloudMonth picCloudList, String type) {

        // Guards against responses that arrive after onDestroy or after the views are unbound.
        if (mPicCloudInfos == null || mFrameLayout == null) {
            return;
        }
        // Responses whose type is not "1" are ignored entirely.
        if ("1".equalsIgnoreCase(type)) {
            if (code == 10000) {
                if (isFirstLoad) {
                    mPicCloudInfos.clear();
                    isFirstLoad = false;
                }
                // A pull-to-refresh clears the list before appending: 30 shown and 10 received
                // leaves 10.
                if (isRefreshing) {
                    mFrameLayout.refreshComplete();
                    mPicCloudInfos.clear();
                    isRefreshing = false;
                }
                List<PicCloudInfo> list = picCloudList.getRecordlist();
                if (null != list) {
                    notifyData(list, hasMoreData);
                } else {
                    // A null record list shows the empty overlay.
                    showEmptyData();
                }
            } else {
                isRefreshing = false;
                // The error overlay appears only while the frame is still refreshing. After the
                // 1500 ms forced close, a failure shows nothing.
                if (mFrameLayout.isRefreshing()) {
                    mFrameLayout.refreshComplete();
                    // 网络错误
                    llStatus.setVisibility(View.VISIBLE);
                    ivStatusIcon.setImageResource(R.drawable.ic_net_error);
                    tvStatusMsg.setText(R.string.internet_error);
                }
            }
        }
    }

    @Override
    public List<PicCloud> getPicMonthAllFromAdapter() {
        return null;
    }

    @Override
    public List<PicCloudInfo> getPicCloudAllFromAdapter() {
        // Hands the presenter the entries currently held by the adapter.
        return mCloudAdapter.getAll();
    }

    @Override
    public void showError(String msg) {
        hideLoading();
        if (mFrameLayout != null) {
            mFrameLayout.refreshComplete();
        }
        // The network-error overlay is shown only when nothing is listed; otherwise the overlay is
        // hidden and the existing entries stay visible.
        if (mCloudAdapter == null || mCloudAdapter.isEmpty()) {
            // 网络错误
            if (null != llStatus) {
                llStatus.setVisibility(View.VISIBLE);
                ivStatusIcon.setImageResource(R.drawable.ic_net_error);
                tvStatusMsg.setText(R.string.internet_error);
            }
        } else {
            if (null != llStatus) {
                llStatus.setVisibility(View.GONE);
            }
        }
    }

}
