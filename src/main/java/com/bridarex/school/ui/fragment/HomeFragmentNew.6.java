package com.bridarex.school.ui.fragment;

import android.app.Dialog;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import cn.jzvd.JZVideoPlayer;

import com.bridarex.R;
import com.bridarex.base.User.UserContract;
import com.bridarex.base.AppContext;
import com.bridarex.base.ui.BaseFragmentNew;
import com.bridarex.base.ui.MainActivity;
import com.bridarex.coupon.presenter.CouponContract;
import com.bridarex.growupguide.GrowupDataChangeManage;
import com.bridarex.model.BabyInfo;
import com.bridarex.model.LifeRecord;
import com.bridarex.model.RecordLifeList;
import com.bridarex.msg.MsgContract;
import com.bridarex.school.adapter.ParentRecyclerAdapter;
import com.bridarex.school.adapter.PhotoGroupAdapter;
import com.bridarex.school.presenter.FunModelContract;
import com.bridarex.school.presenter.RecordLifeContract;
import com.bridarex.school.presenter.RecordLifePresenter;
import com.bridarex.school.ui.views.SwipeRefreshLayoutCompat;
import com.bridarex.school.ui.views.loadmore.LifeGrowPtrListView;
import com.bridarex.school.ui.views.loadmore.OnLoadMoreRefreshListener;
import com.bridarex.school.ui.views.loadmore.OnPullDownRefreshListener;
import com.bridarex.school.ui.views.loadmore.PullMode;
import com.bridarex.utils.Command.ITaskContract;
import com.bridarex.utils.Download.DownloadManager;
import com.bridarex.utils.Download.DownloadTask;
import com.bridarex.utils.Upload.UploadTaskListener;
import com.bridarex.utils.ImageUrlUtils;
import com.bridarex.utils.thread.BrowseRecordIdTask;
import com.bridarex.video.IVideoAd;
import com.bridarex.widget.EasyDialog;
import com.bridarex.widget.dialog.ConfirmDialog;
import com.bridarex.widget.dialog.OnDialogButtonClickListener;
import com.calvorix.events.EventTracker;
import com.quatevex.common.Core;
import com.quatevex.common.handler.IHandlerMessage;
import com.quatevex.common.utils.InputMethodUtils;
import com.quatevex.common.utils.DensityUtils;
import com.quatevex.libszyadview.VideoAdManager;
import com.lorreza.ptr.PtrFrameLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class HomeFragmentNew extends BaseFragmentNew implements View.OnClickListener, UserContract.BabyLatestJoinSchoolInfoView,
        UserContract.CloudAlbumNumView, UserContract.RecordLifeView, MainActivity.OnActivityForResultListner,
        CouponContract.HomeCouponView, GrowupDataChangeManage.OnChangeListener, MsgContract.MsgHomeView,
        ParentRecyclerAdapter.ParentItemClickListener, FunModelContract.FavoritesView, FunModelContract.JoinRemoveDialogView,
        RecordLifeContract.SchoolView, ITaskContract.View,
        UploadTaskListener,IVideoAd, IHandlerMessage,
        InputMethodUtils.OnSoftKeyboardChangeListener {


    //切换宝宝按钮
    private RelativeLayout mFl_changebaby_bt;
    //新宝宝提示是否正在显示
    private boolean isNewBabyTipShowing;
    //宝宝id+用户id，用于新宝宝提示只弹一次
    private static List<String> babyIdUerIds = new ArrayList<>();

    /**
     * Time of the last browse-record submission, used for the 5-second throttle.
     */
    private long lastSumbTime;
    private RecordLifeList.GrowthNews mGrowthNews;
    protected List<LifeRecord> mLifeRecords;
    private OnScrollChangeListener mOnScrollChangeListener;
    private RecordLifePresenter mRecordLifePresenter;
    private TextView mTvRecordFilter;
    private PhotoGroupAdapter photoGroupAdapter;
    /**
     * Reused buffer for the ids of one submission; cleared before and after each use.
     */
    private ArrayList<String> mRecordIdList = new ArrayList<>();
    private BrowseRecordIdTask mBrowseRecordIdTask = BrowseRecordIdTask.getInstance();
    /**
     * -1 until an adapter is set. 0 is the life-record list, paged by the presenter; 1 is
     * photoGroupAdapter, which also controls photo playback while scrolling.
     */
    private int currentAdapterType = -1;
    private boolean isFamilyClick = false;
    private boolean isTeacherClick = false;
    private boolean isOtherClick = false;

    /**
     * Off Wi-Fi, the user must confirm before the download; choosing the left button does nothing.
     */
    public void saveLifeRecordVideo(final LifeRecord lifeRecord, final int position) {
        //非wifi时先弹出提示，确认后再保存
        if (!ImageUrlUtils.isWifi(getActivity())) {
            new ConfirmDialog(getActivity(), new OnDialogButtonClickListener() {
                @Override
                public void onRight(int which, boolean checked) {
                    DownloadTask task = DownloadManager.getInstance(mActivity).getTask(lifeRecord.getArchivesid());
                    // The file only counts as already saved if the task exists, its file is
                    // present and its state is 5; otherwise the video is downloaded again.
                    if (task != null && new File(task.getSavePath() + task.getFileName()).exists() && task.getState() == 5) {
                        showToast("视频文件已保存至" + task.getSavePath() + task.getFileName());
                    } else {
                        mRecordLifePresenter.downLoadVideo(null, position, lifeRecord, 1);
                    }
                }

                @Override
                public void onLeft(int which, boolean checked) {
                }
            }).showDialog(R.string.net_remind_save);
        } else {
            DownloadTask task = DownloadManager.getInstance(mActivity).getTask(lifeRecord.getArchivesid());
            if (task != null && new File(task.getSavePath(), task.getFileName()).exists() && task.getState() == 5) {
                showToast("视频文件已保存至" + task.getSavePath() + task.getFileName());
            } else {
                mRecordLifePresenter.downLoadVideo(null, position, lifeRecord, 1);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // babyIdUerIds is static, so the "already prompted" keys outlive this instance; clearing
        // them here lets the new-baby tip appear again once the fragment is recreated.
        babyIdUerIds.clear();
    }

    /**
     * 是否需要显示新宝宝提示
     * @return
     */
    private boolean shouldShowNewBabyTip() {
        if (isVisible && !isNewBabyTipShowing) {
            List<BabyInfo> babyInfos = AppContext.getInstance().getBabyData().getBabyinfolist();
                List<String> list = new ArrayList<>();
                String babyid = AppContext.getInstance().getCurrentBaby().getBabyid();
                for (BabyInfo info : babyInfos) {
                    //如果是新宝宝
                    if (info.isnew()) {
                        //如果是当前宝宝，则不再算新宝宝
                        if (info.getBabyid().equalsIgnoreCase(babyid)) {
                            // This has a side effect: the current baby's isnew flag is cleared, so
                            // addBabyIdUserId() later records only other babies that are still
                            // marked new.
                            info.setIsnew(false);
                        } else {
                            //记录非当前宝宝的新宝宝
                            list.add(info.getBabyid());
                        }
                    }
                }
                // No new babies other than the current one means no tip.
                if (list.size() != 0) {
                    //检查是否每个新宝宝都已提示过
                    String userid = AppContext.getInstance().getUserInfo().getUserid();
                    for (int i = 0, len = list.size(); i < len; i++) {
                        // Keys are baby id and user id joined with no separator. Any new baby not
                        // yet keyed is enough to show the tip; false comes only when every one has
                        // been seen.
                        if (!babyIdUerIds.contains(list.get(i) + userid)) {
                            //没有提示过，showtip
                            return true;
                        } else if (i == len - 1) {
                            //提示过
                            return false;
                        }
                    }
                }
            }
        return false;
    }

    /**
     * 将新宝宝+ 用户id加入集合
     */
    private void addBabyIdUserId() {
        List<BabyInfo> babyInfos = AppContext.getInstance().getBabyData().getBabyinfolist();
        String userid = AppContext.getInstance().getUserInfo().getUserid();
        for (BabyInfo info : babyInfos) {
            if (info.isnew()) {
                // Entries are added without a contains() check, so the same key can appear more
                // than once; only contains() ever reads the list.
                babyIdUerIds.add(info.getBabyid()+userid);
            }
        }
    }
    private void showNewBabyTip(){
        View mPopupLeast = LayoutInflater.from(getContext()).inflate(R.layout.layout_tip_new_baby, null);
        mPopupLeast.findViewById(R.id.icon_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses whatever mEasyDialog holds when the close button is tapped, not
                // necessarily this tip.
                mEasyDialog.dismiss();
            }
        });

        mEasyDialog = new EasyDialog(mActivity).setLayout(mPopupLeast)
                .setGravity(1)
                .setBackgroundResource(R.drawable.shape_corner_new_baby)
                .setBackgroundColor(Core.getInstance().getContext().getResources().getColor(R.color.black_383939))
                .setLocationByAttachedView(mFl_changebaby_bt)
                .setTouchOutsideDismiss(true)
                .setMarginLeftAndRight(30, 30)
                .setMatchParent(false)
                .setOnEasyDialogDismissed(new EasyDialog.OnEasyDialogDismissed() {
                    @Override
                    public void onDismissed() {
                        addBabyIdUserId();
                        isNewBabyTipShowing = false;
                    }
                })
                .setOutsideColor(Core.getInstance().getContext().getResources().getColor(R.color.transparent));
        // The tip is anchored to mFl_changebaby_bt, so it is deferred until that view has a height
        // and the fragment is visible. isNewBabyTipShowing is set only on an immediate show and
        // reset in the dismiss callback.
        if (mFl_changebaby_bt.getHeight() == 0 || !isVisible) {
            //如果高度是0（未绘制出来），或者隐藏了，异步吧，
            showNewBabyTipAsync(mEasyDialog);
        } else {
            isNewBabyTipShowing = true;
            mEasyDialog.show();
        }
    }

    /**
     * One field is shared by the new-baby tip and the filter popup; whichever was built last is
     * the one that dismiss() calls act on.
     */
    private EasyDialog mEasyDialog;

    private void filterEvent() {
        int filterType = mRecordLifePresenter.getFilterType();
        // Filter type is a bit set: 1 family, 2 teacher, 4 other parents.
        boolean isFollowFamily = (filterType & 1) == 1;
        boolean isFollowTeacher = (filterType & 2) == 2;
        boolean isFollowOther = (filterType & 4) == 4;

        // An event fires only for a row that was tapped and is off in the final filter. The click
        // flags are then reset for the next popup.
        if (!isFollowFamily && isFamilyClick) {
            EventTracker.onEvent("02_39_01_clickCloseOnlyFamily");
        }
        if (!isFollowTeacher && isTeacherClick) {
            EventTracker.onEvent("02_39_02_clickCloseOnlyTeacher");
        }
        if (!isFollowOther && isOtherClick) {
            EventTracker.onEvent("02_39_03_clickCloseOtherParent");
        }
        isFamilyClick = false;
        isTeacherClick = false;
        isOtherClick = false;
    }

    private void showFilterWindow() {
        if (mActivity != null && !mActivity.isFinishing()) {
            View filterView = LayoutInflater.from(mActivity).inflate(R.layout.header_lifegrow_filter, null);
            filterView.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));

            TextView tvfamily = (TextView) filterView.findViewById(R.id.tv_lifegrow_filter_family);
            View newsFamily = filterView.findViewById(R.id.tv_lifegrow_filter_family_tip);
            final View ivfammily = filterView.findViewById(R.id.iv_lifegrow_filter_family);

            TextView tvteacher = (TextView) filterView.findViewById(R.id.tv_lifegrow_filter_teacher);
            View newsTeacher = filterView.findViewById(R.id.tv_lifegrow_filter_teacher_tip);
            final View ivteacher = filterView.findViewById(R.id.iv_lifegrow_filter_teacher);

            TextView tvoher = (TextView) filterView.findViewById(R.id.tv_lifegrow_filter_other);
            View newsOther = filterView.findViewById(R.id.tv_lifegrow_filter_other_tip);
            final View ivother = filterView.findViewById(R.id.iv_lifegrow_filter_other);

            filterView.findViewById(R.id.lifegrow_filter_family).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ivfammily.setSelected(!ivfammily.isSelected());
                    isFamilyClick = true;
                }
            });

            filterView.findViewById(R.id.lifegrow_filter_teacher).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ivteacher.setSelected(!ivteacher.isSelected());
                    isTeacherClick = true;
                }
            });

            filterView.findViewById(R.id.lifegrow_filter_other).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ivother.setSelected(!ivother.isSelected());
                    isOtherClick = true;
                }
            });

            filterView.findViewById(R.id.btn_lifegrow_filter_ok).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The checked rows are summed as bits, e.g. family plus other gives 5. Zero is
                    // rejected, so at least one source stays selected.
                    int filterType = 0;

                    filterType += ivfammily.isSelected() ? 1 : 0;
                    filterType += ivteacher.isSelected() ? 2 : 0;
                    filterType += ivother.isSelected() ? 4 : 0;

                    if (filterType == 0) {
                        showToast("请至少选择一项");
                    } else {
                        // setFilterType must run before filterEvent(), which reads the type back
                        // from the presenter. The list then jumps to the top and reloads.
                        mRecordLifePresenter.setFilterType(filterType);
                        if (mEasyDialog != null) {
                            mEasyDialog.dismiss();
                        }
                        mListView.smoothScrollToPosition(0);
                        mListView.manualRefresh();
                        filterEvent();
                    }

                }
            });

            // The checkboxes start from the presenter's current filter, not from the last popup.
            int filterType = mRecordLifePresenter.getFilterType();
            ivfammily.setSelected((filterType & 1) == 1);
            ivteacher.setSelected((filterType & 2) == 2);
            ivother.setSelected((filterType & 4) == 4);

            // Without growth news, the red dots are hidden and every count shows "0".
            if (mGrowthNews != null) {
                newsFamily.setVisibility("1".equals(mGrowthNews.getFamilynews()) ? View.VISIBLE : View.GONE);
                newsTeacher.setVisibility("1".equals(mGrowthNews.getTeachernews()) ? View.VISIBLE : View.GONE);
                newsOther.setVisibility("1".equals(mGrowthNews.getOtherfamilynews()) ? View.VISIBLE : View.GONE);

                tvfamily.setText(getString(R.string.filter_family, String.valueOf(mGrowthNews.getFamilycount())));
                tvteacher.setText(getString(R.string.filter_teacher, String.valueOf(mGrowthNews.getTeachercount())));
                tvoher.setText(getString(R.string.filter_other, String.valueOf(mGrowthNews.getOtherfamilycount())));
            } else {
                newsFamily.setVisibility(View.GONE);
                newsTeacher.setVisibility(View.GONE);
                newsOther.setVisibility(View.GONE);
                tvfamily.setText(getString(R.string.filter_family, "0"));
                tvteacher.setText(getString(R.string.filter_teacher, "0"));
                tvoher.setText(getString(R.string.filter_other, "0"));
            }

            int ScreenHeight = getContext().getResources().getDisplayMetrics().heightPixels;


            // Measuring with UNSPECIFIED gives the popup's natural height before it is attached,
            // for the placement check below.
            filterView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

            int[] location = new int[2];
            mTvRecordFilter.getLocationInWindow(location);

            //算出控件顶部到屏幕底部的距离，如果小于这个filterView高度，则显示在控件上面
            int vericalGap = ScreenHeight - location[1];
            // Gravity 0 places the popup above the filter button, 1 below. For example, a 1920px
            // screen with the button at y 1500 leaves 420px, so a 500px popup goes above.
            int verticalPos = vericalGap < filterView.getMeasuredHeight() ? 0 : 1;
            mEasyDialog = new EasyDialog(mActivity).setLayout(filterView)
                    .setGravity(verticalPos)
                    .setBackgroundColor(Core.getInstance().getContext().getResources().getColor(R.color.white))
                    .setLocationByAttachedView(mTvRecordFilter)
                    .setTouchOutsideDismiss(true)
                    .setAttachOffset(24, 0)
                    .setMatchParent(true)
                    .setMarginLeftAndRight(0, 0)
                    .setOutsideColor(Core.getInstance().getContext().getResources().getColor(R.color.half_transparent));

            mEasyDialog.show();

            Display display = mActivity.getWindowManager().getDefaultDisplay();
            Dialog dialog = mEasyDialog.getDialog();
            Window window = dialog.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();

            // The width is applied to the dialog window after show(), stretching it to the full
            // display width.
            lp.width = display.getWidth(); //设置宽度
            mEasyDialog.getDialog().getWindow().setAttributes(lp);
        }
    }

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.no_baby_view_refresh)
    SwipeRefreshLayoutCompat viewNoBaby;
    @Bind(R.id.lv_listview)
    LifeGrowPtrListView mListView;
    @Bind(R.id.tv_title_bar_title)
    TextView mViewTitle;

    private View topPanel;
    private int topPanelOriginalY;
    private int topPanelHeight;
    private int tempTopPanelY;

    private void initView(){
        mViewTitle.setText("家园");
        //设置软键盘switch监听
        InputMethodUtils.observeSoftKeyboard(mActivity, this);

        initHeader();

        mListView.setDividerHeight(0);
        mListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mListView.initContext(this);
        mListView.setScrollListener();
        mListView.setOnLoadMoreRefreshListener(new OnLoadMoreRefreshListener() {
            @Override
            public void onRefreshing(PtrFrameLayout rtrFrameLayout) {
                // Only adapter type 0 pages through the presenter. Every pull-up is ended after
                // 3000 ms whether or not loading has finished.
                if (currentAdapterType == 0) {
                    //加载更多
                    mRecordLifePresenter.loadMore();
                }
                mListView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mListView != null && mListView.getCurMode() == PullMode.FROM_BOTTOM)
                            mListView.loadmoreCompelete();
                        // For the photo adapter, more is allowed only while showMore() is false.
                        if (currentAdapterType == 1) {
                            boolean showMore = photoGroupAdapter.showMore();
                            mListView.setHasMore(!showMore);
                        }
                    }

                }, 3000);
            }
        });

        mListView.setOnPullDownRefreshListener(new OnPullDownRefreshListener() {
            @Override
            public void onRefreshing(final PtrFrameLayout rtrFrameLayout) {
                // The pull-down spinner is stopped after 6000 ms if the list is still in
                // FROM_START mode; errors there are only printed.
                getLeastData();
                mListView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (PullMode.FROM_START == mListView.getCurMode()) {
                                mListView.refreshComplete();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, 6000);
            }
        });

        InputMethodUtils.observeSoftKeyboard(mActivity,this);
        mListView.getInnerListView().setOnScrollListener(new AbsListView.OnScrollListener() {

            private int firstVisibleItem = -1;
            private int lastVisibleItem;

            private View fistView;
            private View lastView;

            private int totalItemCount;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if(mOnScrollChangeListener != null){
                    mOnScrollChangeListener.onScrollStateChanged(view,scrollState);
                }

                switch (scrollState) {
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE://SCROLL_STATE_IDLE 表示滚动视图处于空闲状态，没有触摸，没有fling，没有拖动。
                        if (currentAdapterType == 1) {
                            photoGroupAdapter.changePhotoPlay();
                        }
                        // Browse records are submitted at most once every 5000 ms; idle events
                        // inside that window still pause or resume photo playback but submit
                        // nothing.
                        if (System.currentTimeMillis() - lastSumbTime < 5000) {
                            return;
                        }
                        lastSumbTime = System.currentTimeMillis();

                        try {
                            int lastVisiblePosition = view.getLastVisiblePosition();
                            // Here this.totalItemCount is not the list size. It holds the end
                            // index of the last submission, so each submission covers only newly
                            // reached rows. A value of 0 or 1 restarts from row 0.
                            if (this.totalItemCount <= 1) {
                                this.totalItemCount = 0;
                            }

                            // end is clamped to mLifeRecords.size(). For example, a first idle
                            // with last visible position 8 submits indices 0..7, and a later one
                            // at 15 submits 8..14.
                            int end = lastVisiblePosition > mLifeRecords.size() ? mLifeRecords.size() : lastVisiblePosition;

                            mRecordIdList.clear();
                            for (int i = this.totalItemCount; i < end; i++) {
                                mRecordIdList.add(mLifeRecords.get(i).getArchivesid());
                            }

                            if (mRecordIdList.size() > 0) {
                                // The activity must implement ISubmitRecordIdListener; if it does
                                // not, the cast throws and the catch below swallows it, so nothing
                                // is submitted.
                                mBrowseRecordIdTask.setListener((BrowseRecordIdTask.ISubmitRecordIdListener)mActivity);
                                mBrowseRecordIdTask.submit(mRecordIdList);
                            }
                            Log.i("9998","mRecordIdList.size:"+mRecordIdList.size() +",end:"+ end + ",totalItemCount:" + this.totalItemCount);
                            // After scrolling back up, end can be lower than the saved start.
                            // Nothing is submitted, but the start moves back, so those rows are
                            // sent again later.
                            this.totalItemCount = end;

                            mRecordIdList.clear();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        break;
                    case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL://表示手指触摸屏幕正在拖动滚动
                        if (currentAdapterType == 1) {
                            photoGroupAdapter.stopPhotoPlay();
                        }
                        break;
                    case AbsListView.OnScrollListener.SCROLL_STATE_FLING: //SCROLL_STATE_FLING 表示视图由于用户之前划动屏幕并抬起手指，视图产生惯性滑动（fling会一直一直滑动。
                        if (currentAdapterType == 1) {
                            photoGroupAdapter.stopPhotoPlay();
                        }
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Lets the video player release any video that has scrolled out of view.
                JZVideoPlayer.onScrollReleaseAllVideos(view, firstVisibleItem, visibleItemCount, totalItemCount);

                if(mOnScrollChangeListener != null){
                    mOnScrollChangeListener.onScroll( view,  firstVisibleItem, visibleItemCount, totalItemCount);
                }

                try {
                    // The field starts at -1, so the first onScroll always records the visible
                    // range. Afterwards it updates only when the top row moves down or the bottom
                    // edge moves up.
                    if (this.firstVisibleItem < firstVisibleItem) {
                        //下
                        this.firstVisibleItem = firstVisibleItem;
                        lastVisibleItem = firstVisibleItem + visibleItemCount;
                        fistView = view.getChildAt(0);
                        lastView = view.getChildAt(visibleItemCount - 1);
                    } else if (this.lastVisibleItem > firstVisibleItem + visibleItemCount) {
                        //上
                        this.firstVisibleItem = firstVisibleItem;
                        lastVisibleItem = firstVisibleItem + visibleItemCount;
                        fistView = view.getChildAt(0);
                        lastView = view.getChildAt(visibleItemCount - 1);
                    }
                    mRecordLifePresenter.onListScroll(firstVisibleItem, visibleItemCount);

                    changeTopBar();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        VideoAdManager videoAdManage = new VideoAdManager();
        videoAdManage.attachListView(mListView.getInnerListView());
        mRecordLifePresenter.setVideoAdManager(videoAdManage);

        viewNoBaby.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // With no baby, a swipe reloads the current baby, and the spinner is stopped after
                // 3000 ms.
                changeBaby(AppContext.getInstance().getCurrentBaby());
                viewNoBaby.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        viewNoBaby.setRefreshing(false);
                    }
                }, 3000);
            }
        });
        viewNoBaby.setColorSchemeColors(getResources().getIntArray(R.array.refresh_colors));

    }

    private void changeTopBar(){
        // Until the panel height is known, nothing is computed, so the alpha division never uses a
        // zero height.
        if(topPanelHeight == 0){
            return;
        }

        int[] topPanelLocation = new int[2];
        topPanel.getLocationOnScreen(topPanelLocation);
        int index = topPanelLocation[1];
        // A y of 0 after the panel has already moved more than its own height is treated as stale,
        // and the previous y is kept.
        if (Math.abs(tempTopPanelY) > topPanelHeight && index == 0) {
            index = tempTopPanelY;
        }
        tempTopPanelY = index;

        float alpha = 0;
        if(topPanelOriginalY != 0){
            // For example, an original y of 200, current y of -500 and height of 400 give alpha
            // (500 - 200) / 400 = 0.75. Values are not clamped to 0..1.
            float abs = (float) Math.abs(index) - topPanelOriginalY;
            alpha = abs / topPanelHeight;

        }else{
            alpha = (float)Math.abs(index) / topPanelHeight;
        }
        toolbar.setAlpha(alpha);

        // The title bar shows only when alpha is nonzero and the panel has moved more than 48dp.
        boolean showTitle = Math.abs(index) > DensityUtils.dip2px(getContext(), 48.0F);
        if (alpha != 0 && showTitle) {
            toolbar.setVisibility(View.VISIBLE);
        } else {
            toolbar.setVisibility(View.GONE);
        }
    }


}
