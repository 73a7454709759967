/*
 * Shows a paged feed of posts filtered by one label title and handles what a user can do on a row:
 * liking, commenting, sharing, image preview, audio and video playback, saving videos and giving
 * ad feedback. Pages are requested through loadFeedData. They arrive in onGetFeedData or
 * onHandleError, which append to or restore the allDatas list the adapter is bound to. Adapter
 * callbacks are routed by view id or event type to the handlers here, which call the presenter and
 * then redraw single rows by position. Ads are checked for exposure on every scroll and after each
 * refresh; platform 8 and 10 ads are confirmed only after a one-second delay on the handler. Like
 * and comment changes are posted as LikeCommentEvent and received by this activity's own
 * subscriber methods.
 */
package com.bridarex.school.ui.activity;

import cn.jzvd.JZMediaManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import cn.jzvd.JZVideoPlayer;
import cn.quatevex.jzvideoplayer_lib.videoplayer.JZVideoPlayerStandardLifeRecord;

import com.business.advert.core.AdClickHandler;
import com.business.advert.core.ContentUploadManager;
import com.bridarex.R;
import com.bridarex.parent.article.audio.NoteAudioPresenter;
import com.bridarex.parent.base.ui.activity.BaseParentActivity;
import com.bridarex.parent.bean.AudioNoteBean;
import com.bridarex.parent.bean.BaseMultiTypeBean;
import com.bridarex.parent.bean.ContentImagesBean;
import com.bridarex.parent.bean.ContentVideoBean;
import com.bridarex.parent.bean.FeedBaseMultiTypeBean;
import com.bridarex.parent.bean.FeedContentBean;
import com.bridarex.parent.bean.VideoNoteBean;
import com.bridarex.parent.comment.bean.ArticleCommentItem;
import com.bridarex.parent.common.jump.JumpUtils;
import com.bridarex.parent.common.model.SaveCloudParamModel;
import com.bridarex.parent.download.presenter.VideoDownLoadPresenter;
import com.bridarex.parent.download.contract.VideoDownLoadContract;
import com.bridarex.parent.event.DeleteLifeRecordEvent;
import com.bridarex.parent.event.LikeCommentEvent;
import com.bridarex.parent.holder.AudioNoteViewHolder;
import com.bridarex.parent.home.statistics.HomeStatistics;
import com.bridarex.parent.inter.AdUserFeedbackListener;
import com.bridarex.parent.inter.FeedShareListener;
import com.bridarex.parent.media.bean.AudioSource;
import com.bridarex.parent.media.bean.MediaBean;
import com.bridarex.parent.media.bean.ReportUtilsBeanNew;
import com.bridarex.parent.media.manager.AudioPlayManager;
import com.bridarex.parent.media.manager.PlaybackController;
import com.bridarex.parent.media.util.MoreActionDialogHelper;
import com.bridarex.parent.media.view.CopyDeleReportPopup;
import com.bridarex.parent.preview.bean.PreviewImageBean;
import com.bridarex.parent.preview.util.PreviewImageUtil;
import com.bridarex.parent.schoolyard.bean.CommentLike;
import com.bridarex.parent.schoolyard.feed.FeedRepository;
import com.bridarex.parent.schoolyard.inter.OnAttendanceBabyListener;
import com.bridarex.parent.schoolyard.inter.OnDeleteCommentListener;
import com.bridarex.parent.schoolyard.inter.OnLikeListener;
import com.bridarex.parent.schoolyard.inter.OnMorePicListener;
import com.bridarex.parent.schoolyard.inter.OnShowPhotoListener;
import com.bridarex.parent.schoolyard.statistics.SchoolStatistics;
import com.bridarex.parent.schoolyard.ui.adapter.FeedMultiViewTypeAdapter;
import com.bridarex.parent.stat.AnalyticsReporter;
import com.bridarex.parent.statistical.StatisticsEventKeys;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.parent.utils.AdFeedbackDialog;
import com.bridarex.parent.utils.AdInterceptUtil;
import com.bridarex.parent.utils.FeedDisplayUtils;
import com.bridarex.parent.view.InputDialog;
import com.bridarex.parent.view.RecyclerViewItemDecoration;
import com.bridarex.school.presenter.FunModelContract;
import com.bridarex.school.presenter.SchoolFunPresenter;
import com.bridarex.school.tag.contract.LableListContract;
import com.bridarex.school.tag.presenter.LableListPresenter;
import com.bridarex.utils.CommonUtils;
import com.bridarex.utils.Download.DownloadManager;
import com.bridarex.utils.Download.DownloadTask;
import com.bridarex.utils.ShareUtils;
import com.bridarex.utils.dialog.BaseRadioDialog;
import com.bridarex.video.utils.UserInfoUtils;
import com.bridarex.web.WebApiActivity;
import com.bridarex.widget.EasyDialog;
import com.bridarex.widget.DownloadProgressDialog;
import com.bridarex.widget.dialog.ConfirmDialog2;
import com.bridarex.widget.dialog.ConfirmDialogListener;
import com.bridarex.widget.likebutton.SmallBang;
import com.bridarex.widget.likebutton.SmallBangListener;
import com.calvorix.wideget.BaseCommonDialog;
import com.quatevex.common.Core;
import com.quatevex.common.handler.CommonHandler;
import com.quatevex.common.handler.IHandlerMessage;
import com.quatevex.common.inter.DataCallBack;
import com.quatevex.common.message.MessageUtil;
import com.quatevex.common.statistcs.UmengStats;
import com.quatevex.common.utils.AppUtils;
import com.quatevex.common.utils.CollectionUtils;
import com.quatevex.common.utils.DeviceUtil;
import com.quatevex.common.utils.DisplayUtils;
import com.quatevex.common.utils.DisplayUtils2;
import com.quatevex.common.utils.InputMethodUtils;
import com.quatevex.common.utils.LogUtil;
import com.quatevex.common.utils.PathManager;
import com.quatevex.common.utils.StringUtils2;
import com.quatevex.common.utils.ToastUtils;
import com.quatevex.szyad.bean.AdFeedbackBean;
import com.quatevex.szyad.bean.AdFeedbackItem;
import com.quatevex.szyad.bean.AdvBean;
import com.quatevex.szyad.bean.CoordinateBean;
import com.quatevex.szyad.check.AdTypeChecker;
import com.quatevex.szyad.constant.AdsConstant;
import com.quatevex.szyad.stats.AdStatisticsReporter;
import com.quatevex.ui.uibase.adapter.BaseRecyclerAdapter;
import com.quatevex.ui.uibase.adapter.BaseViewHolder;
import com.quatevex.ui.uibase.adapter.recycler.bean.IMultiItemBean;
import com.quatevex.ui.uibase.manager.LinearLayoutManagerWrap;
import com.quatevex.ui.uibase.widget.ToolBarView;
import com.quatevex.ui.uibase.widget.refreshlayout.SmartRefreshLayout;
import com.quatevex.ui.uibase.widget.refreshlayout.api.RefreshLayout;
import com.quatevex.ui.uibase.widget.refreshlayout.listener.OnLoadMoreListener;
import com.quatevex.ui.uibase.widget.refreshlayout.listener.OnRefreshListener;
import com.quatevex.uicommon.bean.BaseTypeBean;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

import videoplayer_lib.JCVideoPlayer;

import com.videocache.VideoCacheProxy;

public class LableListActivity extends BaseParentActivity<LableListPresenter> implements VideoDownLoadContract.IVideoDownLoadView<DownloadTask>, AdUserFeedbackListener,
        OnAttendanceBabyListener<BaseTypeBean>, OnLikeListener, OnMorePicListener,
        OnShowPhotoListener, FunModelContract.FavoritesView, LableListContract.ILableListView, IHandlerMessage, InputMethodUtils.OnSoftKeyboardChangeListener,
        BaseRecyclerAdapter.OnItemChildHolderClickListener<BaseTypeBean, BaseViewHolder>, BaseRecyclerAdapter.OnItemHolderClickListener<BaseTypeBean, BaseViewHolder> {

    /**
     * Values for the from_type extra. fromType selects entry value 2 for FROM_SCHOOL and 1 for
     * anything else when sharing or opening a post, and FROM_SCHOOL is the default when the extra
     * is missing.
     */
    public static final int FROM_SCHOOL = 0;
    public static final int FROM_HOME = 1;

    private static final String EXTRA_KEY_LABEL_NAME = "extra_key_label_name";
    private static final String FROM_TYPE = "from_type";
    private static final String TAG = "LableListActivity";

    /**
     * First page number. onGetFeedData treats a returned page equal to this as a fresh list and
     * clears allDatas.
     */
    public static final int DEFAULT_START_PAGE = 0;
    @Bind(R.id.recyclerView)
    RecyclerView mRecycleView;
    @Bind(R.id.refreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    @Bind(R.id.jz_video_view)
    JZVideoPlayerStandardLifeRecord jz_video_view;
    BaseRadioDialog baseRadioDialog;

    private AdClickHandler adJump = new AdClickHandler();
    /**
     * The list the adapter is bound to; ad exposure, the audio note list and event lookups all
     * index into it. onHandleError replaces it with a copy of fristDatas after a failed refresh,
     * so read the field each time rather than keeping a reference.
     */
    private List<BaseTypeBean> allDatas = new ArrayList<>();
    /**
     * Items of the last successful page 0, used to rebuild the list when a refresh fails.
     */
    private List<BaseTypeBean> fristDatas = new ArrayList<>();
    private ImageView likeImageView;
    private MoreActionDialogHelper mMoreActionDialogHelper;
    private CopyDeleReportPopup copyDeleReportPopup;
    private LableListPresenter lableListPresenter;
    /**
     * Task stored in onStart. The back key on the progress dialog cancels it, and onDestroy
     * changes its status.
     */
    private DownloadTask mCurrentDownLoadTask;
    /**
     * Video and row position last started by clickPlayVideoView. The player's more button uses
     * them to open the save dialog, and onCompleted writes the downloaded path onto the row at
     * curPlayVideo.
     */
    private VideoNoteBean curplayVideoBean;
    /**
     * page is the last page requested or confirmed by the presenter. errorPage is the page to
     * retry while isLoadError is set, and it is reset to 1 after a failed refresh. screenHeight is
     * filled lazily by calculateListViewOffset.
     */
    private int curPlayVideo, screenHeight, page = DEFAULT_START_PAGE, errorPage = 1;
    private boolean isLoadError;
    private SchoolFunPresenter mFunModelPresenter;
    /**
     * Used only to delay hiding the keyboard after the comment dialog closes; commonHandler
     * carries ad exposure messages and download callbacks.
     */
    private CommonHandler mCommonHandler;
    private DownloadProgressDialog mDownloadProgressDlg;
    private CommonHandler commonHandler;
    private VideoDownLoadPresenter mVideoDownPresenter;

    private EasyDialog mEasyDialog;

    /**
     * 键盘相关
     */
    private InputDialog inputDialog;
    /**
     * Row index and anchor view saved by onShowInputDialog, plus the scroll distance applied when
     * the keyboard opened, so that the same distance can be scrolled back when it closes.
     */
    private int currentItemPos;
    private int recyclerVisibleHeight, offset;
    private View mCommentWidget;
    private boolean isNeedSetListOffset;//是否需要设置list偏移量
    private FeedMultiViewTypeAdapter mAdapter;
    private LinearLayoutManagerWrap linearLayoutManager;
    private String mTitle;
    private int fromType;

    /**
     * Launches the screen with the label title, which becomes the toolbar title and is also sent
     * with every feed request, and with the caller type.
     */
    public static void start(Context context, String title, int fromType) {
        Intent intent = new Intent(context, LableListActivity.class);
        intent.putExtra(EXTRA_KEY_LABEL_NAME, title);
        intent.putExtra(FROM_TYPE, fromType);
        context.startActivity(intent);
    }

    @Override
    public ToolBarView.ToolBarBg initCommonToolBarBg() {
        return ToolBarView.ToolBarBg.WHITE;
    }

    @Override
    public boolean enabledDefaultBack() {
        return true;
    }

    @Override
    protected void onDestroy() {
        // pvCount(0) reports the stay time on exit, pairing with pvCount(1) in initView.
        pvCount(0);
        MessageUtil.unregister(this);
        // A download still tracked here has its status set to 3 and its reference cleared before
        // the download presenter is torn down.
        if (mCurrentDownLoadTask != null) {
            mCurrentDownLoadTask.setDownloadStatus(3);
            mCurrentDownLoadTask = null;
        }
        if (mVideoDownPresenter != null) {
            mVideoDownPresenter.onDestroy();
            mVideoDownPresenter.onDetach();
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears the flag set when an image preview was opened, so the next pause stops note audio
        // again.
        isPreviewPhoto = false;
    }

    private boolean isPreviewPhoto = false;//是否是跳转预览大图页面

    @Override
    protected void onPause() {
        super.onPause();
        // Note audio keeps playing when the pause comes from opening the image preview; otherwise
        // pauseIfNotCourse is called on the shared NoteAudioPresenter.
        if (!isPreviewPhoto) {
            NoteAudioPresenter.getInstance().pauseIfNotCourse();
        }
        try {
            // The inline video player is paused only while the media manager reports playback, and
            // any exception from the player is caught so the rest of onPause still runs.
            if (JZMediaManager.isPlaying()) {
                JZVideoPlayer.goOnPlayOnPause();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Cached content data is uploaded on every pause.
        ContentUploadManager.getInstance().uploadCachedData();
    }

    /**
     * 初始化view
     */
    @Override
    public void initView(View mContentView, final Bundle savedInstanceState) {
        // Registers the @Subscribe handlers below; onDestroy unregisters them.
        MessageUtil.register(this);
        // commonHandler must exist before any scroll or load result arrives, since ad exposure
        // messages and download callbacks are posted to it.
        commonHandler = new CommonHandler<>(this);
        initRefresh();
        PathManager.getInstance().updatePageInfo(getPathId(), StatisticsEventKeys.GROWTH_LABEL, "", "", "3");
        pvCount(1);
    }

    @Override
    public void onBackPressed() {
        // Each video player gets the back key first, starting with JCVideoPlayer; the page closes
        // only when neither player reports that it consumed the key.
        if (!JCVideoPlayer.backPress() && !JZVideoPlayer.backPress()) {
            super.onBackPressed();
        } else {
            LogUtil.error(TAG, "jz播放器 - 返回键 截获 -");
        }
    }

    //通过set方法，初始化 "刷新"，"加载更多" 的监听器
    private void initRefresh() {
        // Pull-up appends the next page and pull-down restarts from page 0, both through
        // loadFeedData.
        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                loadFeedData(false);
            }
        });
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                loadFeedData(true);
            }
        });
    }


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_lable_list;
    }

    @Override
    protected LableListPresenter initPresenter() {
        // The favorites presenter saves videos to the cloud and reports back through
        // onFavoritesReturn; lableListPresenter is also kept in a field for reportComment.
        mFunModelPresenter = new SchoolFunPresenter(this);
        mFunModelPresenter.setFavoritesView((FunModelContract.FavoritesView) this);
        lableListPresenter = new LableListPresenter();
        return lableListPresenter;
    }

    @Override
    public void initData() {
        mCommonHandler = new CommonHandler<>(this);
        // Title and origin must be read before loadFeedData, which sends both with every request.
        mTitle = getIntent().getStringExtra(EXTRA_KEY_LABEL_NAME);
        fromType = getIntent().getIntExtra(FROM_TYPE, FROM_SCHOOL);
        if (!TextUtils.isEmpty(mTitle)) {
            setToolBarTitle(mTitle);
        }
        InputMethodUtils.registerKeyboardListener(this, this);
        initRecycleView();
        showLoadingLayout();
        mVideoDownPresenter = new VideoDownLoadPresenter();
        mVideoDownPresenter.attachView(this);
        initVideoPlayView();
        // The first load is a refresh, so it starts from page 0.
        loadFeedData(true);
    }

    /**
     * @Description:初始化RecycleView
     */
    private void initRecycleView() {
        // The adapter receives this activity for photo, child-view, row, more-pic and attendance
        // callbacks.
        mAdapter = new FeedMultiViewTypeAdapter<>(0);
        mAdapter.setOnShowPhotoListener(this);
        mAdapter.setOnItemChildHolderClickListener(this);
        mAdapter.setOnItemHolderClickListener(this);
        mAdapter.setOnMorePicListener(LableListActivity.this);
        mAdapter.setAttendanceBabyListener(this);

        linearLayoutManager = new LinearLayoutManagerWrap(getContext());

        RecyclerViewItemDecoration recyclerViewItemDecoration = new RecyclerViewItemDecoration(getContext(), 15, 15);
        mRecycleView.addItemDecoration(recyclerViewItemDecoration);
        mRecycleView.setLayoutManager(linearLayoutManager);
        mRecycleView.setAdapter(mAdapter);
        // The adapter is bound to the same allDatas instance that this activity appends to.
        mAdapter.setData(allDatas);
        ((SimpleItemAnimator) mRecycleView.getItemAnimator()).setSupportsChangeAnimations(false);
        // Comment and content events from inside a row arrive here as numbered types: 1 is a tap
        // on a comment, 2 is a long press on one, 8 opens the love-level page, and unknown types
        // are ignored.
        mAdapter.setOnItemClickEventListener(new BaseRecyclerAdapter.OnItemClickEventListener() {
            @Override
            public void onClickEvent(BaseViewHolder holder, Object baseTypeBean, View view, int childPost, int eventType, Map param) {
                switch (eventType) {
                    case 1:
                        onCommentItemClick(holder, view, childPost, param);
                        break;
                    case 2:
                        onCommentItemLongClick(view, param, childPost);
                        break;
                    case 3:  //点击赞的文本
                        JumpUtils.jumpCommentLike(LableListActivity.this, param, childPost);
                        break;
                    case 4:  //点击评论的 全部文本
                        JumpUtils.jumpComment(LableListActivity.this, param, childPost);
                        break;
                    case 5: //内容文本点击
                        BaseTypeBean typeBean = (BaseTypeBean) FeedDisplayUtils.getParam(param, "BaseMultiTypeParam");
                        jumpItemTo(typeBean, childPost);
                        break;
                    case 6:
                        onLongClickContent(view, param, childPost);//长按事件
                        break;
                    case 8:
                        JumpUtils.jumpLoveLevel(LableListActivity.this);
                        break;
                    default:
                        break;
                }
            }
        });

        // 需要配置滑动监听（针对广点通）
        mRecycleView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                checkRecycleViewScroll();
            }
        });
    }

    /**
     * 点击重试
     */
    @Override
    public void statusLayoutRetry(View view) {
        // Retrying from the status layout shows the loading view and restarts from page 0.
        showLoadingLayout();
        loadFeedData(true);
    }

    /**
     * Builds the next request. Normally a refresh resets page to 0 with feed id "0". A load-more
     * increments page, passes the id of the last item in allDatas, and disables load-more until a
     * result re-enables it. After an error the failed page is requested again unchanged: if page 2
     * failed, errorPage is 2, so load-more asks for page 2 again with feed id "0", while a refresh
     * asks for page 0.
     */
    private void loadFeedData(boolean isRefresh) {
        if (isLoadError) {
            // This local variable shadows the field, so retrying does not change the page field.
            int page = isRefresh ? 0 : errorPage;
            LogUtil.error(TAG, "loadDatas isLoadError page = " + page);
            getPresenter().loadFeedData(isRefresh, "0", page, mTitle, fromType);
        } else {
            String lastfeedId = "0";
            if (isRefresh) {
                page = 0;
            } else {
                page++;
                lastfeedId = FeedRepository.getLastFeedId(allDatas);
            }
            getPresenter().loadFeedData(isRefresh, lastfeedId, page, mTitle, fromType);
            mSmartRefreshLayout.setEnableLoadMore(false);
        }
    }


    @Override
    public void onGetFeedData(boolean isRefresh, List<BaseTypeBean> data, int dataSize, int page) {
        refreshComplete();
        mSmartRefreshLayout.setEnableRefresh(true);
        mSmartRefreshLayout.setEnableLoadMore(true);
        isLoadError = false;
        this.page = page;
        // A page-0 result replaces the list and clears any no-more-data state left from an earlier
        // end of feed.
        if (page == DEFAULT_START_PAGE) {
            allDatas.clear();
            mSmartRefreshLayout.setNoMoreData(false);
            // A copy of the page 0 list is kept as the fallback for a failed refresh.
            fristDatas = data != null ? new ArrayList<BaseTypeBean>(data) : new ArrayList<BaseTypeBean>();
        }
        // An empty page after earlier items marks the end of the feed; an empty page with nothing
        // loaded shows the empty layout instead.
        if (CollectionUtils.isEmpty(data)) {
            if (allDatas.size() > 0) {
                hideStatusLayout();
                loadMoreEnd();
            } else {
                showEmptyLayout();
            }
        } else {
            hideStatusLayout();
            allDatas.addAll(data);
            notifyAllDataChanged();
            //刷新后延时检查一次广告曝光
            if (isRefresh) {
                // Message -10 re-runs the exposure check 300 ms later, giving the new rows time to
                // be laid out, because a refreshed list fires no scroll event of its own.
                commonHandler.sendEmptyMessageDelayed(-10, 300);
            }
        }
    }

    @Override
    public void onGetFeedError(int error, String msg, int page) {
        onHandleError(error, msg, page);
    }

    @Override
    public void onReportResult(String msg) {
        hideProgressDialog();
        ToastUtils.showGlobalToast(msg);
    }

    /**
     * 通知整个列表数据变化
     */
    private void notifyAllDataChanged() {
        // Rebinds the adapter to the whole allDatas list.
        mAdapter.setData(allDatas);
    }

    /**
     * Redraws one row after its like or comment data changed in place; exceptions from the adapter
     * are caught, so a stale position only logs.
     */
    private void notifyItemDataByPos(int visitPos) {
        LogUtil.error("TabHomeNew", "test like notifyItemDataByPos position = " + visitPos);
        if (mRecycleView != null && mAdapter != null) {
            try {
                mAdapter.notifyItemChanged(visitPos);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 刷新或加载更多完成
     */
    private void refreshComplete() {
        // Ends both the refresh and load-more indicators, whichever one was running.
        mSmartRefreshLayout.finishRefresh(true);
        mSmartRefreshLayout.finishLoadMore();
    }

    /**
     * 上拉刷新加载更多结束，没有更多数据了
     */
    private void loadMoreEnd() {
        mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
    }

    /**
     * toolBar的点击回调
     *
     * @param bar
     * @param type
     */
    @Override
    public void onClickToolBarView(View bar, ToolBarView.ViewType type) {
        super.onClickToolBarView(bar, type);
    }

    /**
     * 条目子控件点击事件
     */
    @Override
    public void onItemChildClick(BaseViewHolder baseViewHolder, BaseTypeBean data, View view, int postion) {
        // Routes taps inside a row by the id of the clicked view; ids not listed here are ignored.
        switch (view.getId()) {
            case R.id.iv_avatar:
            case R.id.tv_nickname:
                onAvatarClick(data, postion);
                break;
            case R.id.tv_share:
                shareCourseClick(view, data);
                break;
            case R.id.ic_delad: //广告关闭按钮
                // The close button on an ad row reports the click, collects the ad's text and
                // image urls into an AdFeedbackBean, and opens the feedback dialog; rows that are
                // not ads do nothing.
                AdvBean advBean = null;
                if (data instanceof AdvBean) {
                    advBean = (AdvBean) data;
                }
                if (advBean != null) {
                    AdStatisticsReporter.reportEvent("adv_cross_click", AdStatisticsReporter.toFeedbackJson(advBean), "", AdsConstant.DEFAULT_AD_TIMEOUT);

                    AdFeedbackBean bean = new AdFeedbackBean();
                    String content = "";
                    List<AdFeedbackItem> pics = new ArrayList<AdFeedbackItem>();
                    if (advBean != null && advBean.getAds() != null && advBean.getAds().getContent() != null) {
                        // Blank ad text becomes an empty title.
                        content = StringUtils2.isBlank(advBean.getAds().getContent().getContent()) ? "" : advBean.getAds().getContent().getContent();

                        ArrayList<String> imageList = advBean.getAds().getContent().getImages();
                        if (imageList != null && imageList.size() > 0) {
                            for (String url : imageList) {
                                AdFeedbackItem adPic = new AdFeedbackItem();
                                adPic.setImageUrl(url);
                                pics.add(adPic);
                            }
                        }
                    }

                    bean.setAdTitle(content);
                    bean.setAdImageList(pics);

                    // This activity, which implements AdUserFeedbackListener, is passed to the
                    // dialog together with the row position; adClose and startComplain later
                    // remove that position.
                    new AdFeedbackDialog(getActivity(), this, postion, bean, advBean).showFeedbackDialog();
                }
                break;
            case R.id.iv_like: //点赞
                onLikeClick(view, data, postion);
                break;
            case R.id.iv_comment://评论
                onCommentClick(view, data, postion);
                break;
            case R.id.iv_share://分享
                onShareClick(data);
                break;
            case R.id.item_content_tv:  //如果是文本跳转到文本详情
                jumpItemTo(data, postion);
                break;
            case R.id.layout_face_result:// 脸谱签到
                // Face sign-in rows open their result page with the post's content id and images;
                // other row types are ignored.
                if (data instanceof FeedBaseMultiTypeBean) {
                    FeedBaseMultiTypeBean record = (FeedBaseMultiTypeBean) data;
                    if (record.getContent() != null) {
                        JumpUtils.jumpFaceResult(LableListActivity.this, record.getContentId(), record.getContent().getImages());
                    }
                }
                break;
            case R.id.im_video:
            case R.id.im_play: //播放视频
                clickPlayVideoView(postion, data);
                break;
            case R.id.ic_audio_play:
            case R.id.ll_play_text:
                onClickAudioPlay(view, baseViewHolder, data, postion);
                break;
            case R.id.iv_best_class:  //展示
            case R.id.iv_class_star:
                showOnePic(data);
                break;
            case R.id.iv_pk_best:  //宝宝pk赛
            case R.id.iv_pk_classtar:
                onBasePkImgClick(view, data, postion);
                break;
            case R.id.pk_msg_tv_best:  //宝宝pk赛
            case R.id.pk_msg_tv_classtar:
                onBasePkMsgClick(view, data, postion);
                break;
            case R.id.ll_h5_article:
            case R.id.ll_h5_share:
            case R.id.fl_course_share:
            case R.id.ll_task_audio:
            case R.id.ll_task_image:
            case R.id.ll_task_text:
            case R.id.ll_task_video:
                // Article, share, course and task rows all open through the generic feed jump.
                JumpUtils.jumpFeed(LableListActivity.this,data);
                break;
            default:
                break;
        }
    }

    /**
     * Shares the post as an album poster. Every stage of the share is counted both in UmengStats
     * and in SchoolStatistics under the growth-label page key.
     */
    private void shareCourseClick(View view, BaseTypeBean data) {
        ShareUtils.shareCourse(this, data, new FeedShareListener() {
            @Override
            public void onPrepareShare(String id) {
                UmengStats.onEventParam(LableListActivity.this.getContext(),
                        "ev_share_click",
                        "albumposter");
                SchoolStatistics.reportShareClick(id, "albumposter", StatisticsEventKeys.GROWTH_LABEL, "", "");
            }

            @Override
            public void onWeChatClick(String contentId, String tag) {
                UmengStats.onEventParam(LableListActivity.this.getContext(),
                        "ev_share_weixin_try",
                        "albumposter");
                SchoolStatistics.reportShareWeixinTry(contentId, "albumposter", StatisticsEventKeys.GROWTH_LABEL, "", "");
            }

            @Override
            public void onWeMomentsClick(String contentId, String tag) {
                UmengStats.onEventParam(LableListActivity.this.getContext(),
                        "ev_share_friends_try",
                        "albumposter");
                SchoolStatistics.reportShareFriendsTry(contentId, "albumposter", StatisticsEventKeys.GROWTH_LABEL, "", "");
            }

            @Override
            public void onWechatShareSuccess(String contentId, String tag) {
                UmengStats.onEventParam(LableListActivity.this.getContext(),
                        "ev_share_weixin_suc",
                        "albumposter");
                SchoolStatistics.reportShareWeixinSuccess(contentId, "albumposter", StatisticsEventKeys.GROWTH_LABEL, "", "");
            }

            @Override
            public void onWeMomentsShareSuccess(String contentId, String tag) {
                UmengStats.onEventParam(LableListActivity.this.getContext(),
                        "ev_share_friends_suc",
                        "albumposter");
                SchoolStatistics.reportShareFriendsSuccess(contentId, "albumposter", StatisticsEventKeys.GROWTH_LABEL, "", "");
            }
        });
    }

    /**
     * Previews only the first image's url, at position 0, while still passing the full image list.
     * A post without images still calls showPhoto, with an empty url list.
     */
    private void showOnePic(BaseTypeBean data) {
        ArrayList<String> imageUrls = new ArrayList<>();
        List<ContentImagesBean> images = new ArrayList<>();
        if (data instanceof BaseMultiTypeBean) {
            BaseMultiTypeBean baseMultiTypeBean = (BaseMultiTypeBean) data;
            if (baseMultiTypeBean.getContent() != null && !CollectionUtils.isEmpty(baseMultiTypeBean.getContent().getImages())) {
                images = baseMultiTypeBean.getContent().getImages();
                ContentImagesBean contentImagesBean = baseMultiTypeBean.getContent().getImages().get(0);
                if (contentImagesBean != null) {
                    imageUrls.add(contentImagesBean.getImageUrl());
                }
            }
            showPhoto(imageUrls, images, new ArrayList<String>(), 0, baseMultiTypeBean, 0);
        }
    }

    @Override
    public void onItemClick(BaseViewHolder velviewHolder, BaseTypeBean data, View view, int position) {
        LogUtil.debug(TAG, "onItemClick " + position);
        if (!AppUtils.isDoubleClick()) {
            if ("AD_DATA_TYPE".equals(data.getDataType())) {
                // adJump is created when the field is declared, and is created again here if it
                // was ever cleared.
                if (adJump == null) {
                    adJump = new AdClickHandler();
                }
                adJump.onAdClick(this, view, (AdvBean) data, (CoordinateBean) view.getTag(), AdsConstant.DEFAULT_AD_TIMEOUT, "");
            } else {
                jumpItemTo(data, position);
            }
        }
    }

    /**
     * 宝宝pk赛图片点击
     */
    private void onBasePkImgClick(View view, BaseTypeBean data, int position) {
        if (data instanceof BaseMultiTypeBean) {
            BaseMultiTypeBean baseMultiTypeBean = (BaseMultiTypeBean) data;
            if (baseMultiTypeBean.getContent() != null) {
                FeedContentBean.Link link = FeedDisplayUtils.findLinkByType(baseMultiTypeBean.getContent().getLinks(), 2);
                if (link != null) {
                    WebApiActivity.startWebViewAct(getContext(), link.getUrl(), "", "", 0);
                }
            }
        }
    }

    private void onBasePkMsgClick(View view, BaseTypeBean data, int position) {
        if (data instanceof BaseMultiTypeBean) {
            BaseMultiTypeBean baseMultiTypeBean = (BaseMultiTypeBean) data;
            if (baseMultiTypeBean.getContent() != null) {
                FeedContentBean.Link link = FeedDisplayUtils.findLinkByType(baseMultiTypeBean.getContent().getLinks(), 3);
                if (link != null) {
                    WebApiActivity.startWebViewAct(getContext(), link.getUrl(), "", "", 0);
                }
            }
        }
    }

    /**
     * Opens the poster's family detail page, except for four fixed system user ids, whose avatars
     * do nothing. The role type is turned into a string to decide whether the role is special.
     */
    private void onAvatarClick(BaseTypeBean baseMultiTypeBean, int postion) {
        if (baseMultiTypeBean != null && baseMultiTypeBean instanceof BaseMultiTypeBean) {
            BaseMultiTypeBean data = (BaseMultiTypeBean) baseMultiTypeBean;
            String userId = data.getUserId();
            //系统账号头像不做跳转
            if (!"BOPE".equals(userId) && !"BOE".equals(userId) && !"ZTJY".equals(userId) && !"ZTJY-SYSTEM".equals(userId)) {
                JumpUtils.jumpFamilyDetails(LableListActivity.this, FeedDisplayUtils.isSpecialRole("" + data.getRoleType()), data.getUserId(), data.getBabyId(), data.getStudentId(), data.getName());
            }
        }
    }

    /**
     * 分享
     */
    private void onShareClick(BaseTypeBean data) {
        // The listener here is empty, so shares from this button are not counted. The entry value
        // is 2 from school and 1 otherwise.
        if (data instanceof BaseMultiTypeBean) {
            BaseMultiTypeBean baseMultiTypeBean = (BaseMultiTypeBean) data;
            FeedShareListener feedShareListener = new FeedShareListener() {
                @Override
                public void onPrepareShare(String id) {

                }

                @Override
                public void onWeChatClick(String contentId, String tag) {

                }

                @Override
                public void onWeMomentsClick(String contentId, String tag) {

                }

                @Override
                public void onWechatShareSuccess(String contentId, String tag) {

                }

                @Override
                public void onWeMomentsShareSuccess(String contentId, String tag) {

                }
            };
            int entry = fromType == FROM_SCHOOL ? 2 : 1;
            ShareUtils.shareFeedContent(this, baseMultiTypeBean, feedShareListener, entry);
        }
    }

    /**
     * 点击评论
     */
    private void onCommentClick(View view, BaseTypeBean data, int postion) {
        // Opens the input dialog for a new top-level comment on the row, anchored to the comment
        // button for keyboard scrolling.
        onShowInputDialog(postion, view, null);
    }

    /**
     * 点赞
     */
    private synchronized void onLikeClick(final View view, BaseTypeBean data, final int position) {
        // Toggles a like and changes the count before the server answers. The item's busy flag
        // blocks a second tap until onLikeSuccess, onCancelLikeSuccess, onLikeError or
        // onCancelLikeError clears it.
        if (!AppUtils.isDoubleClick()) {
            LogUtil.error("TabHomeNew", "test like onLikeClick position = " + position);
            UserManager.getInstance().getUserInfo().getUserid();
            if (data instanceof BaseMultiTypeBean) {
                final BaseMultiTypeBean item = (BaseMultiTypeBean) data;
                //网络连接异常
                if (!CommonUtils.isNetworkAvailable(Core.getContext())) {
                    ToastUtils.showToast(Core.getContext(), Core.getContext().getString(R.string.network_unavailable));
                    return;
                }
                //上一个操作还在执行中,不执行其他操作
                if (item.isBusyIng()) {
                    return;
                }
                item.setBusyIng(true);
                LogUtil.error("TabHomeNew", "test like onLikeClick isAddLike = " + item.hasAddLiked());
                // Unliking removes the like at once, since the busy flag was just set, and then
                // asks the presenter to cancel with type 0; onCancelLikeError adds the like back
                // if that fails.
                if (item.hasAddLiked()) {
                    likeImageView = (ImageView) view;
                    if (item.isBusyIng()) {
                        reduceLikeCount(item, position);
                    }
                    getPresenter().sendConentLike(item, position, 0, this);
                } else {
                    likeImageView = (ImageView) view;
                    // Liking plays the burst animation first and adds the like when the animation
                    // ends, but only if the request is still pending. If onLikeSuccess arrives
                    // first, it clears the flag and adds the like itself; addLikeCount does
                    // nothing for an item that already reports hasAddLiked.
                    SmallBang.attach2Window(LableListActivity.this.getActivity()).bang(likeImageView, new SmallBangListener() {
                        @Override
                        public void onAnimationStart() {
                        }

                        @Override
                        public void onAnimationEnd() {
                            if (item.isBusyIng()) {
                                addLikeCount(item, position);
                            }
                        }
                    });
                    getPresenter().sendConentLike(item, position, 1, this);
                }
            } else {
                // Rows that are not posts clear the stored image view.
                likeImageView = null;
            }
        }
    }


    /**
     * Plays a note's audio after handing the whole label list to NoteAudioPresenter as its note
     * list. The row's animation starts only when the tapped media id differs from the current one,
     * and the floating player is shown every time.
     */
    private void onClickAudioPlay(View view, BaseViewHolder viewHolder, BaseTypeBean data, int postion) {
        if (data instanceof AudioNoteBean) {
            AudioNoteBean audioBean = (AudioNoteBean) data;
            NoteAudioPresenter.getInstance().setLabelNoteList(allDatas);
            String mediaId = audioBean.getAudioSignId();
            LogUtil.info(TAG, "onClickAudioPlay():" + mediaId);
            if (!NoteAudioPresenter.getInstance().isCurrentMediaId(mediaId)) {
                ((AudioNoteViewHolder) viewHolder).startAnim();
            }
            MediaBean source = NoteAudioPresenter.getInstance().buildMediaFromNote(AudioSource.noteLabel, audioBean);
            NoteAudioPresenter.getInstance().play(source);
            AudioPlayManager.getInstance().showFloat();
        }
    }

    /**
     * 显示评论键盘
     *
     * @param position
     */
    private void onShowInputDialog(final int position, View mCommentWidget, final ArticleCommentItem.CommentItem commentItem) {
        // Shows the comment dialog unless one is already open. The row position and anchor view
        // are stored first, so that onSoftKeyBoardChange can scroll the row above the keyboard.
        try {
            if (inputDialog == null || !inputDialog.isShowing()) {
                isNeedSetListOffset = true;
                currentItemPos = position;
                this.mCommentWidget = mCommentWidget;
                // A top-level comment, or a reply to the user's own comment, gets the generic
                // hint; a reply to someone else puts that person's name into the reply hint.
                String hint = (commentItem == null || commentItem.getFromUserId().equals(UserManager.getInstance().getUserInfo().getUserid()))
                        ? getResources().getString(R.string.liferecord_list_tips_comment)
                        : String.format(getResources().getString(R.string.repey), commentItem.getFromUserName());
                inputDialog = new InputDialog(getActivity(), R.style.Theme_dialog_tran);
                DisplayMetrics dm = new DisplayMetrics();
                getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
                inputDialog.setWidth(dm.widthPixels);
                inputDialog.getViewInput().setHint(hint);
                inputDialog.setListener(new InputDialog.OnInputListener() {

                    @Override
                    public void onDissmiss() {
                        // Hiding the keyboard is delayed 300 ms after the dialog closes and runs
                        // on mCommonHandler.
                        mCommonHandler.postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                try {
                                    InputMethodUtils.hideKeyboard(getActivity().getWindow().peekDecorView());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }, 300);
                    }

                    @Override
                    public void onSendClicked(final String content) {
                        if (TextUtils.isEmpty(content)) {
                            ToastUtils.showToastById(getActivity(), R.string.liferecord_list_error_empty);
                        } else {
                            try {
                                InputMethodUtils.hideKeyboard(inputDialog.getViewInput());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (CommonUtils.isNetworkAvailable(LableListActivity.this)) {
                                // The target row is read from the adapter at the position saved
                                // when the dialog opened.
                                final BaseMultiTypeBean bean = (BaseMultiTypeBean) mAdapter.getData().get(position);
                                // On success the row is redrawn and a LikeCommentEvent is posted
                                // for the content; on failure only a toast is shown. The dialog
                                // closes right away without waiting for the result.
                                getPresenter().sendComment(bean, commentItem, content, new DataCallBack() {
                                    @Override
                                    public void onSuccess(Object obj) {
                                        notifyItemDataByPos(position);
                                        MessageUtil.post(new LikeCommentEvent(0,
                                                1, 0, bean.getContentType(), bean.getContentId()));
                                    }

                                    @Override
                                    public void onError(int errorType, String errorMsg) {
                                        ToastUtils.showGlobalToastById(R.string.comment_fail);
                                    }
                                });
                                inputDialog.dismiss();
                            } else {
                                ToastUtils.showToast(getActivity(),
                                        getResources().getString(R.string.network_unavailable));
                            }
                        }
                    }
                });
                inputDialog.show();

                // Focus and keyboard are requested inside a post, so they run after the dialog's
                // input view is attached.
                inputDialog.getViewInput().post(new Runnable() {

                    @Override
                    public void run() {
                        inputDialog.getViewInput().requestFocus();
                        InputMethodUtils.showKeyboard(LableListActivity.this,
                                inputDialog.getViewInput());
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 统一处理错误，哪些要进入错误页面，哪些只Toast
     *
     * @param type
     * @param msg
     */
    public void onHandleError(int type, String msg, int page) {
        // Puts the list into error mode so the next loadFeedData retries the failed page. A failed
        // page 0 rebuilds allDatas from fristDatas and sets errorPage to 1; a failed later page
        // keeps the list and remembers that page. The toast always shows, but an error layout
        // replaces the list only when it is empty: type 4 shows the network layout and any other
        // type shows the load-error layout.
        isLoadError = true;
        if (page == 0) {
            // A new list instance is created and bound to the adapter, so allDatas and the adapter
            // still share one list.
            allDatas = new ArrayList<BaseTypeBean>(fristDatas);
            mAdapter.setData(allDatas);
            errorPage = 1;
        } else {
            errorPage = page;
        }
        mSmartRefreshLayout.setEnableRefresh(true);
        mSmartRefreshLayout.setEnableLoadMore(true);
        hideStatusLayout();
        refreshComplete();
        ToastUtils.showGlobalToast(msg);
        switch (type) {
            case 4:
                if (allDatas.size() <= 0) {
                    showNetErrorLayout();
                }
                break;
            default:
                if (allDatas.size() <= 0) {
                    showLoadErrorLayout();
                }
                break;
        }
    }

    /**
     * 处理评论点击事件
     */
    private void onCommentItemClick(BaseViewHolder holder, View view, int adpPosition, Map param) {
        // A tap on a comment opens a reply dialog only when both the post and the comment came
        // with the event.
        BaseMultiTypeBean baseMultiTypeBean = (BaseMultiTypeBean) FeedDisplayUtils.getParam(param, "BaseMultiTypeParam");
        ArticleCommentItem.CommentItem commentItem = (ArticleCommentItem.CommentItem) FeedDisplayUtils.getParam(param, "CommentItemParam");
        if (baseMultiTypeBean != null && commentItem != null) {
            onShowInputDialog(adpPosition, view, commentItem);
        }
    }

    public void onCommentItemLongClick(View view, Map param, int adpPosition) {
        Object baseMultiTypeBean = FeedDisplayUtils.getParam(param, "BaseMultiTypeParam");
        Object commentItem = FeedDisplayUtils.getParam(param, "CommentItemParam");
        if (baseMultiTypeBean != null && commentItem != null) {
            // Values of any other type are passed on as null rather than cast.
            onDeleteComments(view, baseMultiTypeBean instanceof BaseMultiTypeBean ? (BaseMultiTypeBean) baseMultiTypeBean : null, commentItem instanceof ArticleCommentItem.CommentItem ? (ArticleCommentItem.CommentItem) commentItem : null, adpPosition);
        }
    }

    /**
     * 删除评论
     */
    public void onDeleteComments(View view, final BaseMultiTypeBean bean, final ArticleCommentItem.CommentItem commentItem, int postion) {
        // Shows a copy, delete and report popup at a comment. setReport is false when the
        // comment's author is the signed-in user, and true otherwise, including when there is no
        // user id or no comment.
        copyDeleReportPopup = new CopyDeleReportPopup(this, view);
        if (UserManager.getInstance().getUserInfo() != null
                && !TextUtils.isEmpty(UserManager.getInstance().getUserInfo().getUserid())
                && UserManager.getInstance().getUserInfo().getUserid().equals(commentItem != null ? commentItem.getFromUserId() : "")) {
            copyDeleReportPopup.setReport(false);
        } else {
            copyDeleReportPopup.setReport(true);
        }
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int y = location[1];
        LogUtil.debug(TAG, "onDeleteComments: y = " + y);
        // The popup's y offset is 0 unless the row is the first visible one and its top is within
        // 52 dp of the screen top, in which case offset 1 is used. At density 3 the limit is 156
        // px: a first-visible row at y = 100 gets 1, and one at y = 300 gets 0.
        int firstPosition = linearLayoutManager.findFirstVisibleItemPosition();
        if (postion > firstPosition) {
            copyDeleReportPopup.setYOffset(0);
        } else {
            if (y >= DisplayUtils.dpToPx(this, 52.0F)) {
                copyDeleReportPopup.setYOffset(0);
            } else {
                copyDeleReportPopup.setYOffset(1);
            }
        }
        copyDeleReportPopup.setListener(new CopyDeleReportPopup.OnCopyDeletReportContentListener() {

            @Override
            public void onCopyContent() {
                CommonUtils.copyToClipboard(LableListActivity.this, commentItem.getContent());
            }

            @Override
            public void onDeletContent() {
                // Deleting asks for confirmation, and only the right button removes the comment.
                BaseCommonDialog baseCommonDialog = new BaseCommonDialog(LableListActivity.this);
                baseCommonDialog.setCommonDialogListener(new BaseCommonDialog.CommonDialogListener() {
                    @Override
                    public void onLeft() {

                    }

                    @Override
                    public void onRight() {
                        deleteComment(bean, commentItem, postion);
                    }
                });
                baseCommonDialog.show(
                        getResources().getString(R.string.warm_prompt),
                        getResources().getString(R.string.sure_delete_comment),
                        "取消",
                        "确认");
            }

            @Override
            public void onReportContent() {
                // Reporting passes the comment's author and id together with the post's content id
                // and type.
                showReportDialog(commentItem.getFromUserId(), commentItem.getId(), bean.getContentId(), bean.getContentType());
            }

            @Override
            public void onDismiss() {
                // Clears the highlight on the comment view when the popup closes.
                view.setBackgroundResource(R.color.transparent);
            }
        });
        copyDeleReportPopup.show();
    }

    /**
     * Reports a comment once the user picks a reason. Nothing is sent without a connection or when
     * the chosen position is outside the list. contentType is parsed as an integer, and a parse
     * failure is caught. onReportResult later hides the progress dialog shown here.
     */
    private void showReportDialog(final String toUserId, final String commentId, final String contentId, final String contentType) {
        if (mMoreActionDialogHelper == null) {
            mMoreActionDialogHelper = new MoreActionDialogHelper(this);
        }
        mMoreActionDialogHelper.showReportCommentDialog(new MoreActionDialogHelper.OnReportCommentListener() {
            @Override
            public void onReportItemClickListener(int position, List<ReportUtilsBeanNew.CommentBean> lsit) {
                try {
                    Context context = LableListActivity.this;
                    if (!DeviceUtil.isActiveNetworkConnected(context)) {
                        ToastUtils.showGlobalToast(getResources().getString(R.string.internet_error_comment));
                    } else {
                        if (position < lsit.size()) {
                            showProgressDialog();
                            int reportContent = lsit.get(position).getReportType();
                            String reportText = lsit.get(position).getReportText();
                            lableListPresenter.reportComment(toUserId, commentId, contentId, Integer.valueOf(contentType), reportContent, reportText);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Deletes through the presenter, passing fromType, then redraws the row and posts a
     * LikeCommentEvent; a failure only shows a toast.
     */
    private void deleteComment(final BaseMultiTypeBean bean, ArticleCommentItem.CommentItem commentItem, final int visitPos) {
        getPresenter().deleteComment(bean, commentItem, fromType, new OnDeleteCommentListener() {
            @Override
            public void deleteCommentSuccess() {
                notifyItemDataByPos(visitPos);
                MessageUtil.post(new LikeCommentEvent(0,
                        2, 0, bean.getContentType(), bean.getContentId()));
            }

            @Override
            public void deleteCommentError(int code, String msg) {
                ToastUtils.showGlobalToast("评论删除失败！");
            }
        });
    }

    @Override
    public void onSoftKeyBoardChange(int softKeybardHeight, boolean visible) {
        // Scrolls the list when the keyboard opens so the comment anchor sits above it, and
        // scrolls back by the same distance when it closes. Nothing happens until a comment dialog
        // has been opened at least once.
        try {
            LogUtil.debug("keyboardheight", softKeybardHeight + "         visible=     " + visible);
            if (isNeedSetListOffset) {
                if (!visible) {
                    if (mRecycleView != null) {
                        mRecycleView.smoothScrollBy(0, -offset);
                    }
                } else {
                    offset = calculateListViewOffset(currentItemPos, mCommentWidget, softKeybardHeight);
                    if (mRecycleView != null) {
                        mRecycleView.smoothScrollBy(0, offset);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 查看大图  showPosition 预览的图片位置
     */
    @Override
    public void showPhoto(List<String> originList, List<ContentImagesBean> bigList, List<String> thumbList, int showPosition, Object item, int page) {
        // Posts of previewable types open a gallery of every image in allDatas, starting at this
        // post's image; other posts preview only their own list. isPreviewPhoto takes the jump's
        // result, so onPause keeps note audio playing during the preview.
        if (item != null && item instanceof BaseMultiTypeBean) {
            BaseMultiTypeBean data = (BaseMultiTypeBean) item;
            if (PreviewImageUtil.isPreviewableContentType(Integer.valueOf(data.getContentType()))) {
                String curImageView = data.getContentId();
                List<PreviewImageBean> previewImages = PreviewImageUtil.buildPreviewImages(allDatas);
                int startIndex = PreviewImageUtil.indexOfImage(previewImages, curImageView, originList, showPosition);
                isPreviewPhoto = JumpUtils.previewMoreImages(
                        this, previewImages, startIndex, 5);
            } else {
                isPreviewPhoto = JumpUtils.previewImages(LableListActivity.this,
                        originList, bigList, showPosition, data.getContentId(),
                        data.isCanCollect(), page,
                        5, "" + data.getOriginType());
            }
        }
    }

    /**
     * Like confirmed: clears the busy flag, adds the like if the animation has not already done
     * so, and posts the change.
     */
    @Override
    public void onLikeSuccess(BaseMultiTypeBean baseMultiTypeBean, int visitPos) {
        LogUtil.error("TabHomeNew", "test like onLikeSuccess position = " + visitPos);
        baseMultiTypeBean.setBusyIng(false);
        addLikeCount(baseMultiTypeBean, visitPos);
        MessageUtil.post(new LikeCommentEvent(1,
                0, 0, baseMultiTypeBean.getContentType(), baseMultiTypeBean.getContentId()));
    }

    /**
     * Cancel confirmed: clears the busy flag, calls reduceLikeCount, posts the change and drops
     * the stored image view.
     */
    @Override
    public void onCancelLikeSuccess(BaseMultiTypeBean baseMultiTypeBean, int visitPos) {
        baseMultiTypeBean.setBusyIng(false);
        reduceLikeCount(baseMultiTypeBean, visitPos);
        MessageUtil.post(new LikeCommentEvent(2,
                0, 0, baseMultiTypeBean.getContentType(), baseMultiTypeBean.getContentId()));
        likeImageView = null;
    }

    /**
     * Like failed: the busy flag is cleared and the like is removed through reduceLikeCount.
     */
    @Override
    public void onLikeError(BaseMultiTypeBean baseMultiTypeBean, int visitPos) {
        baseMultiTypeBean.setBusyIng(false);
        reduceLikeCount(baseMultiTypeBean, visitPos);
        ToastUtils.showGlobalToastById(R.string.addlike_fail);
        likeImageView = null;
    }

    /**
     * Cancel failed: the like removed in onLikeClick is added back.
     */
    @Override
    public void onCancelLikeError(BaseMultiTypeBean baseMultiTypeBean, int visitPos) {
        baseMultiTypeBean.setBusyIng(false);
        addLikeCount(baseMultiTypeBean, visitPos);
        ToastUtils.showGlobalToastById(R.string.cancellike_fail);
        likeImageView = null;
    }

    @Override
    public void onMorePic(View view, int data) {

    }

    /**
     * <p>
     * 跳转到不同的详情页
     *
     * @param data
     */
    public void jumpItemTo(BaseTypeBean data, int position) {
        // Opens the post's detail page only when FeedDisplayUtils.canShowGrowthEntry returns false
        // for its class ids, visibility and role. The page title is the life-record title, and the
        // entry value is 2 from school and 1 otherwise.
        if (data != null && data instanceof BaseMultiTypeBean) {
            BaseMultiTypeBean baseMultiTypeBean = (BaseMultiTypeBean) data;
            if (!FeedDisplayUtils.canShowGrowthEntry(baseMultiTypeBean.getToClassIds(), baseMultiTypeBean.getVisible(), baseMultiTypeBean.getRoleType())) {
                JumpUtils.jumpDsBridgeContent(LableListActivity.this, baseMultiTypeBean.getContentId(), baseMultiTypeBean.getContentType()
                        , getResources().getString(R.string.life_record_title), ((fromType == FROM_SCHOOL) ? 2 : 1), ((BaseMultiTypeBean) data).getSchoolId());
            }
        }

    }

    /**
     * 计算ListView偏移量
     *
     * @param position
     * @return
     */
    private int calculateListViewOffset(int position, View mCommentWidget, int softKeybardHeight) {
        /**
         * 获取屏幕高度
         */
        if (screenHeight == 0) {
            // The display's long side is cached on first use; getOffsetOfDynamic reads this field,
            // so it must be called after this line.
            screenHeight = DisplayUtils2.longSide;
        }
        int lytComment = getOffsetOfDynamic(position, softKeybardHeight); // 评论按钮距离屏幕底头的距离
        return lytComment;
    }

    /**
     * 点击评论按钮和键盘弹出时: ListView滑动的距离按以下算法
     *
     * @param position
     * @return
     */
    private int getOffsetOfDynamic(int position, int softKeybardHeight) {
        // Returns how far the list must scroll: the anchor's screen top minus the space left above
        // the keyboard and a 60 dp bar. With a 1920 px long side, an 800 px keyboard and 60 dp =
        // 180 px at density 3, the free height is 940, so an anchor at y = 1200 gives 260 and one
        // at y = 600 gives -340. Without an anchor the top counts as 0.
        int top1 = 0;
        int[] location = new int[2];
        if (mCommentWidget != null) {
            mCommentWidget.getLocationOnScreen(location);
            top1 = location[1];
        }
        int softKeyboardHeight = softKeybardHeight;
        int screenHeight = this.screenHeight;
        int toolbar_height = DisplayUtils2.dpToPx(60.0F);
        int itemofHeight = screenHeight - (softKeyboardHeight + toolbar_height);
        return top1 - itemofHeight;
    }

    /**
     * Removes the user's like from the item and redraws its row.
     */
    private void reduceLikeCount(BaseMultiTypeBean baseMultiTypeBean, int position) {
        baseMultiTypeBean.onCancelClickLikeItem();
        notifyItemDataByPos(position);
    }

    private void addLikeCount(BaseMultiTypeBean baseMultiTypeBean, int position) {
        LogUtil.error("TabHomeNew", "test like addLikeCount position = " + position + "  hadAddLike = " + baseMultiTypeBean.hasAddLiked());
        // Builds the like from the signed-in user and the current child, and adds it only if the
        // item is not already liked.
        if (!baseMultiTypeBean.hasAddLiked()) {
            CommentLike like = new CommentLike();
            like.setUserId(UserManager.getInstance().getUserInfo().getUserid());
            like.setUserName(UserInfoUtils.getTrueNameWithRelation());
            like.setUserPic(UserManager.getInstance().getUserInfo().getPictureurl());
            like.setChildId(UserManager.getInstance().getCurrentBaby().getBabyuid());
            like.setStudentId(UserManager.getInstance().getCurrentBaby().getStudentid());
            like.setUserType("" + UserManager.getInstance().getCurrentParentLevel());
            baseMultiTypeBean.onClickLikeItem(like);
            notifyItemDataByPos(position);
        }
    }

    /**
     * Checks ad rows in view. The first and last visible rows go through checkItemView, where
     * delayed-platform ads need half their height on screen. Each unexposed ad is either exposed
     * at once or, for platforms 8 and 10, put on the delayed path.
     */
    private void checkRecycleViewScroll() {
        if (linearLayoutManager != null) {
            recyclerVisibleHeight = linearLayoutManager.getHeight();
            int firstPosition = linearLayoutManager.findFirstVisibleItemPosition();
            checkItemView(firstPosition, 0);
            int lastPosition = linearLayoutManager.findLastVisibleItemPosition();
            checkItemView(lastPosition, recyclerVisibleHeight);
            // Rows between the two edge rows skip the half-height test.
            for (int i = firstPosition + 1; i < lastPosition; i++) {
                if (advNeedExposure(i)) {
                    if (isGdtPlatform(i)) { // 广点通广告延时曝光，单独处理曝光逻辑
                        adDelayedExpoesed(i);
                    } else {
                        adNowExpoesed(i);
                    }
                }
            }
        }
    }

    private void checkItemView(int position, int recyclerviewHeight) {
        if (advNeedExposure(position)) {
            if (isGdtPlatform(position)) { // 广点通广告延时曝光，单独处理曝光逻辑
                View itemView = linearLayoutManager.findViewByPosition(position);
                if (itemView != null) {
                    int height = itemView.getHeight();
                    int y = (int) itemView.getY();
                    if (recyclerviewHeight == 0) { //  0 表示是列表的第一个条目
                        // y is negative when the row is partly scrolled off the top, so y + height
                        // is the part still showing. With height 400, y = -150 leaves 250 ≥ 200
                        // and starts the delay, while y = -250 leaves 150 and does not.
                        if (height >> 1 <= y + height) { // 高度/2 <= y + 高度
                            adDelayedExpoesed(position);
                        }
                    } else {
                        // For the last row the visible part is the list height minus the row's
                        // top. With a list height of 1800 and a row height of 400, y = 1500 leaves
                        // 300 ≥ 200, while y = 1650 leaves only 150.
                        if (height >> 1 <= recyclerviewHeight - y) {  // 高度/2 <= RecycleView的高度 - y
                            adDelayedExpoesed(position);
                        }
                    }
                }
            } else {
                adNowExpoesed(position);
            }
        }
    }

    /**
     * True only for an in-range position that holds an ad not yet exposed; out-of-range positions,
     * such as -1 from an empty layout, return false.
     */
    public boolean advNeedExposure(int postion) {
        boolean isAd = false;
        if (mAdapter != null && allDatas != null && postion < allDatas.size() && postion >= 0) {
            if ("AD_DATA_TYPE".equals(allDatas.get(postion).getDataType())) {
                LogUtil.error("HomeFragmentNew", "advNeedExposure()  " + postion
                        + "    是否是广告=true  是否已经曝光了=" + ((AdvBean) allDatas.get(postion)).isExposed());
            }
            if ("AD_DATA_TYPE".equals(allDatas.get(postion).getDataType()) && !((AdvBean) allDatas.get(postion)).isExposed()) {
                isAd = true;
            }
        }
        return isAd;
    }

    /**
     * isGdtPlatform is true when AdTypeChecker reports platform 8 or 10 for the ad at this
     * position; callers check advNeedExposure first, so the cast holds.
     */
    private boolean isGdtPlatform(int position) {
        return AdTypeChecker.isPlatform8((AdvBean) allDatas.get(position)) || AdTypeChecker.isPlatform10((AdvBean) allDatas.get(position));
    }

    /**
     * Marks the ad exposed before reporting it, so later scrolls skip it.
     */
    private void adNowExpoesed(int position) {
        LogUtil.error("HomeFragmentNew", "onScrolled  " + position + "    非广点通广告显示即曝光");
        ((AdvBean) allDatas.get(position)).setExposed(true);
        getPresenter().exposeAd((AdvBean) allDatas.get(position));
    }

    /**
     * Starts one delayed check per ad. The start flag stops repeats, the ad joins the presenter's
     * delayed list, and message 11 carrying the ad fires after 1000 ms; any earlier message for
     * the same ad is removed first.
     */
    private void adDelayedExpoesed(int position) {
        AdvBean mAdvData = (AdvBean) allDatas.get(position);
        if (mAdvData.isStartDelayedExposed()) {
            return;
        }
        LogUtil.error("HomeFragmentNew", "onScrolled  " + position + "  广点通广告 延时曝光");
        mAdvData.setStartDelayedExposed(true);
        getPresenter().delayedExposureList.add(mAdvData);
        commonHandler.removeMessages(11, mAdvData);
        Message message = Message.obtain();
        message.what = 11;
        message.obj = mAdvData;
        commonHandler.sendMessageDelayed(message, 1000);
    }

    @Override
    public void handlerCallback(Message msg) {
        // Message -10 repeats the scroll check after a refresh. Message 11 ends an ad's delay: the
        // ad is looked up again in allDatas, since rows may have shifted or been removed, and only
        // an ad that is found is handed to the presenter with the layout manager for its
        // visibility check.
        switch (msg.what) {
            case -10:
                checkRecycleViewScroll();
                break;
            case 11:
                int indexPosition = allDatas.indexOf((AdvBean) msg.obj);
                if (indexPosition >= 0) {
                    LogUtil.info("HomeFragmentNew", "handlerCallback  " + indexPosition + "  曝光延时倒计时结束");
                    getPresenter().checkDelayedExposure(linearLayoutManager, indexPosition, (AdvBean) msg.obj);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 长按事件
     */
    public void onLongClickContent(final View view, Map param, int adpPosition) {
        // Long-pressing a post that has text shows a small dialog above it with only a copy
        // action; the delete action and its divider are hidden.
        BaseMultiTypeBean baseMultiTypeBean = (BaseMultiTypeBean) FeedDisplayUtils.getParam(param, "BaseMultiTypeParam");
        if ((baseMultiTypeBean != null && baseMultiTypeBean.getContent() != null)
                && !TextUtils.isEmpty(baseMultiTypeBean.getContent().getText())) {
            View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_tip_content_horizontal, null);
            View view_divi = contentView.findViewById(R.id.view_divi);
            /*复制TextView*/
            TextView copyView = (TextView) contentView.findViewById(R.id.tv_copy);
            TextView delView = (TextView) contentView.findViewById(R.id.tv_del);
            copyView.setOnClickListener(new View.OnClickListener() { //长按事件只有复制文本
                @Override
                public void onClick(View v) {
                    CommonUtils.copyToClipboard(getActivity(), baseMultiTypeBean.getContent().getText());
                    if (mEasyDialog != null)
                        mEasyDialog.dismiss();
                }
            });
            delView.setVisibility(View.GONE);
            view_divi.setVisibility(View.GONE);

            if (getActivity() != null && !getActivity().isFinishing()) {
                // Any previous dialog is closed first, so only one is shown. The pressed view is
                // highlighted while the dialog is open and set back to white when it closes.
                if (mEasyDialog != null)
                    mEasyDialog.dismiss();
                mEasyDialog = new EasyDialog(getActivity()).setLayout(contentView)
                        .setBackgroundColor(Core.getContext().getResources().getColor(R.color.black_deep))
                        .setLocationByAttachedView(view)
                        .setGravity(EasyDialog.GRAVITY_TOP)
                        .setAnimationAlphaShow(500, 0.3F, 1.0F)
                        .setAnimationAlphaDismiss(500, 1.0F, 0.0F)
                        .setTouchOutsideDismiss(true)
                        .setMatchParent(false)
                        .setMarginLeftAndRight(24, 24)
                        .setOutsideColor(Core.getContext().getResources().getColor(R.color.transparent));
                mEasyDialog.show();
                view.setBackgroundResource(R.color.praise_item_selector_default);

                mEasyDialog.setOnEasyDialogDismissed(new EasyDialog.OnEasyDialogDismissed() {
                    @Override
                    public void onDismissed() {
                        view.setBackgroundColor(Core.getContext().getResources().getColor(R.color.white));
                    }
                });
            }
        }
    }

    private void initVideoPlayView() {
        // Starting the inline player pauses any audio playback. The more button opens the save
        // dialog for the video last started, and close dismisses that dialog. Player errors are
        // reported with their two parameters.
        jz_video_view.setVideoPlayerTouchEventListener(new JZVideoPlayerStandardLifeRecord.VideoPlayerTouchEventListener() {
            @Override
            public void onClickStart() {
                stopPlayAudio();
                try {
                    PlaybackController.getInstance().pauseIfPlaying();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onClickPause() {

            }

            @Override
            public void onClickFullScreen() {

            }

            @Override
            public void onSeekBarRelease(long seekBarValue, int pauseValue) {

            }

            @Override
            public void onClickMore() {
                showSaveVideoDialog(curplayVideoBean, curPlayVideo);
            }

            @Override
            public void onClose() {
                dimissSaveVideoDialog();
            }

            @Override
            public void onError(String msg, int params1, int params2) {
                AnalyticsReporter.report("U_Video_Real_Play", "LableListActivity videoplay error message :" + msg + " ,params1:" + params1 + ",params2:" + params2);
            }
        });
    }

    /**
     * 停止播放音频
     */
    private void stopPlayAudio() {
        PlaybackController.getInstance().pauseIfPlaying();
    }

    /**
     * Offers save-to-cloud only when the video can be collected, and always offers save-to-album.
     * The choice is matched by its text against the same string resources. A local save downloads
     * the first video through checkNet; a cloud save sends the first video's size and url, with
     * url type 2, to the favorites presenter.
     */
    private void showSaveVideoDialog(final VideoNoteBean videoNoteBean, final int postion) {

        baseRadioDialog = new BaseRadioDialog(getActivity());
        final ArrayList<BaseRadioDialog.RadioItem> radioItems = new ArrayList<BaseRadioDialog.RadioItem>();
        if (videoNoteBean.isCanCollect()) {
            radioItems.add(new BaseRadioDialog.RadioItem(getResources().getString(R.string.save_to_cloud)));
        }
        radioItems.add(new BaseRadioDialog.RadioItem(getResources().getString(R.string.liferecord_photos_save)));
        baseRadioDialog.setItems(radioItems);
        baseRadioDialog.setOnRadioItemClickListener(new BaseRadioDialog.OnRadioItemClickListener() {
            @Override
            public void onItemClick(View view, int pos, BaseRadioDialog.RadioItem item) {
                baseRadioDialog.dismiss();
                if (item != null) {
                    if (getResources().getString(R.string.liferecord_photos_save).equals(item.getText().toString())) {
                        // The position is recorded only for local saves, because onCompleted
                        // writes the downloaded path onto that row.
                        curPlayVideo = postion;
                        if (videoNoteBean.getContent() != null && videoNoteBean.getContent().getVideos() != null && videoNoteBean.getContent().getVideos().size() > 0) {
                            checkNet(videoNoteBean.getContent().getVideos().get(0).getTaskId(), videoNoteBean.getContent().getVideos().get(0).getVideoUrl());
                        }
                    } else if (getResources().getString(R.string.save_to_cloud).equals(item.getText().toString())) {
                        if (videoNoteBean.getContent() != null && videoNoteBean.getContent().getVideos() != null && videoNoteBean.getContent().getVideos().size() > 0) {
                            SaveCloudParamModel model = new SaveCloudParamModel();
                            model.setContentid(videoNoteBean.getContentId());
                            model.setFrom("" + videoNoteBean.getOriginType());
                            model.setHeight("" + videoNoteBean.getContent().getVideos().get(0).getHeight());
                            model.setWidth("" + videoNoteBean.getContent().getVideos().get(0).getWidth());
                            model.setUrl(videoNoteBean.getContent().getVideos().get(0).getVideoUrl());
                            model.setUrltype(2);
                            mFunModelPresenter.favoritesToCloudNew(model);
                        }
                    }
                }
            }
        });
        baseRadioDialog.show();
    }

    /**
     * Result of favoritesToCloudNew, shown as a toast.
     */
    @Override
    public void onFavoritesReturn(int responecode, String msg) {
        com.hjq.toast.ToastUtils.show(msg);
    }

    /**
     * 视频保存弹出框消失
     */
    private void dimissSaveVideoDialog() {
        if (baseRadioDialog != null) {
            baseRadioDialog.dismiss();
        }
    }

    @Override
    public void showPromptMessage(String msg) {
        ToastUtils.showGlobalToast(msg);
    }

    /**
     * Downloads at once on Wi-Fi; on any other network the user must accept a confirm dialog
     * first.
     */
    private void checkNet(final String taskId, final String videoUrl) {
        if (!CommonUtils.isWifiConnected(getActivity())) {
            new ConfirmDialog2(getActivity(), new ConfirmDialogListener() {
                @Override
                public void onRight(int type, boolean checked) {
                    mVideoDownPresenter.startDownLoad(taskId, videoUrl);
                }

                @Override
                public void onLeft(int type, boolean checked) {
                }
            }).showDialog(R.string.net_remind_save);
        } else {
            mVideoDownPresenter.startDownLoad(taskId, videoUrl);
        }
    }

    /**
     * Back on the progress dialog cancels the running download and is consumed, so the dialog
     * stays open until onCancel dismisses it.
     */
    DialogInterface.OnKeyListener onKeyListener = new DialogInterface.OnKeyListener() {

        @Override
        public boolean onKey(DialogInterface dialog, int keyCode,
                             KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (mCurrentDownLoadTask != null) {
                    mCurrentDownLoadTask.cancel();
                }
                return true;
            }
            return false;
        }
    };

    @Override
    public void onStartDown() {
        // The progress dialog is created here and shown again in onStart; the later callbacks
        // update and dismiss it.
        mDownloadProgressDlg = new DownloadProgressDialog();
        mDownloadProgressDlg.showWithKeyListener(getActivity(), getString(R.string.cirprogress_download_video_downing), onKeyListener);

    }

    @Override
    public void onPrepare(DownloadTask task) {

    }

    @Override
    public void onStart(final DownloadTask task) {
        // Download callbacks are posted onto commonHandler before they touch the dialog or the
        // stored task.
        commonHandler.post(new Runnable() {
            @Override
            public void run() {
                mCurrentDownLoadTask = task;
                if (mDownloadProgressDlg != null) {
                    mDownloadProgressDlg.show(LableListActivity.this);
                }

            }
        });
    }

    @Override
    public void onDownloading(final DownloadTask task) {
        commonHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mDownloadProgressDlg != null) {
                    // Progress is cast to int before the dialog is updated.
                    mDownloadProgressDlg.updateProgress((int) task.getProgress());
                }
            }
        });
    }

    @Override
    public void onCancel(final DownloadTask task) {
        commonHandler.post(new Runnable() {
            @Override
            public void run() {
                ToastUtils.showGlobalToastById(R.string.cirprogress_download_video_cancel);
                // Cancel and error both clear the dialog reference, so the next download creates a
                // new dialog.
                if (mDownloadProgressDlg != null) {
                    mDownloadProgressDlg.dismiss();
                    mDownloadProgressDlg = null;
                }
            }
        });

    }

    @Override
    public void onCompleted(final DownloadTask task) {
        commonHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // Shows the saved path, asks the media scanner to index the file, and
                    // dismisses the dialog.
                    ToastUtils.showGlobalToast(getString(R.string.cirprogress_download_video_success) + task.getSaveDirPath() + task.getFileName());
                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse(
                            "file://" + task.getSaveDirPath() + task.getFileName())));
                    if (mDownloadProgressDlg != null) {
                        mDownloadProgressDlg.dismiss();
                        mDownloadProgressDlg = null;
                    }
                    // The full path is stored on the first video of the row saved last, so
                    // clickPlayVideoView plays the file next time. The row is skipped if the list
                    // has become shorter or the item is no longer a video.
                    String path = new File(task.getSaveDirPath(), task.getFileName()).getAbsolutePath();
                    if (mAdapter.getData().size() > curPlayVideo) {
                        IMultiItemBean item = (IMultiItemBean) mAdapter.getData().get(curPlayVideo);
                        if (item instanceof VideoNoteBean) {
                            VideoNoteBean br = (VideoNoteBean) item;
                            if (br.getContent() != null && br.getContent().getVideos() != null && br.getContent().getVideos().size() > 0) {
                                br.getContent().getVideos().get(0).setLocalvideopath(path);
                                mAdapter.notifyDataSetChanged();
                            }

                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    @Override
    public void onError(DownloadTask task, int error) {
        commonHandler.post(new Runnable() {
            @Override
            public void run() {
                ToastUtils.showGlobalToastById(R.string.cirprogress_download_video_fail);
                if (mDownloadProgressDlg != null) {
                    mDownloadProgressDlg.dismiss();
                    mDownloadProgressDlg = null;
                }
            }
        });

    }

    /**
     * Plays a video row in the shared player. The download key is the item's data id and data type
     * joined by an underscore; it is stored as the video's task id so a later save uses the same
     * key. Sources are tried in order: an existing local file, then a downloaded task file whose
     * status is 5, then the cache proxy url. Rows without a video set an empty url. A click on the
     * start button then begins playback.
     */
    private void clickPlayVideoView(int position, BaseTypeBean data) {
        if (data instanceof VideoNoteBean) {
            VideoNoteBean item = (VideoNoteBean) data;
            curPlayVideo = position;
            curplayVideoBean = item;
            if (item.getContent() != null && item.getContent().getVideos() != null && item.getContent().getVideos().size() > 0) {
                ContentVideoBean bean = item.getContent().getVideos().get(0);
                String key = item.getDataId() + "_" + item.getDataType();
                DownloadTask task = DownloadManager.getInstance(LableListActivity.this).getTask(key);
                item.getContent().getVideos().get(0).setTaskId(key);
                String localPath = bean.getLocalvideopath();
                if (!TextUtils.isEmpty(localPath)) {
                    // A fixed prefix on the stored path is removed before the file is checked.
                    if (localPath.startsWith("ob_v_c")) {
                        localPath = localPath.substring("ob_v_c".length());
                    }
                }
                if (!TextUtils.isEmpty(bean.getLocalvideopath()) && new File(localPath).exists()) {
                    jz_video_view.setUp(new File(localPath).getAbsolutePath(), 1, "");
                } else {
                    if (task != null && new File(task.getSaveDirPath(), task.getFileName()).exists()) {
                        if (task.getDownloadStatus() == 5) {
                            jz_video_view.setUp(new File(task.getSaveDirPath(), task.getFileName()).getAbsolutePath(), 1, "");
                        } else {
                            String path = VideoCacheProxy.getInstance().getProxyUrl(bean.getVideoUrl());
                            jz_video_view.setUp(path, 1, "");
                        }
                    } else {
                        String path = VideoCacheProxy.getInstance().getProxyUrl(bean.getVideoUrl());
                        jz_video_view.setUp(path, 1, "");
                    }
                }
            } else {
                jz_video_view.setUp("", 1, "");
            }
            jz_video_view.findViewById(R.id.start).performClick();
        }

    }

    /**
     * Removes a post deleted elsewhere; events without a content id or type are ignored.
     */
    @Subscribe
    public void onDeleteLifeRecordEvent(DeleteLifeRecordEvent event) {
        final String contentId = event.getContentId();
        final String contentType = event.getContentType();
        if (TextUtils.isEmpty(contentType) || TextUtils.isEmpty(contentId)) {
            return;
        }
        BaseMultiTypeBean baseMultiTypeBean = FeedDisplayUtils.findMultiTypeBean(allDatas, contentId, contentType);
        if (baseMultiTypeBean != null) {
            allDatas.remove(baseMultiTypeBean);
            notifyAllDataChanged();
        }
    }

    /**
     * Applies like changes posted as LikeCommentEvent: value 1 adds the like and 2 removes it on
     * the first matching row, and any other value is ignored.
     */
    @Subscribe
    public void onAddLikeSusses(LikeCommentEvent event) {
        if (event == null) {
            return;
        }
        int postionIndex = 0;
        int isLike = event.getIsLike();
        final String contentType = event.getContentType();
        final String contentId = event.getContentId();
        if (isLike == 0 || TextUtils.isEmpty(contentType) || TextUtils.isEmpty(contentId)) {
            return;
        }

        if (isLike == 1) { //增加like
            for (int index = 0; index < allDatas.size(); ++index) {
                // A row matches when the event's content type equals the row's data type and the
                // content id equals its data id; the loop stops at the first match.
                if (contentType.equals(allDatas.get(index).getDataType()) && allDatas.get(index).getDataId().equals(contentId)) {
                    postionIndex = index;
                    addLikeCount((BaseMultiTypeBean) allDatas.get(postionIndex), postionIndex);
                    return;
                }
            }
        } else if (isLike == 2) {// 2 移除 like
            for (int index = 0; index < allDatas.size(); ++index) {
                if (contentType.equals(allDatas.get(index).getDataType()) && allDatas.get(index).getDataId().equals(contentId)) {
                    postionIndex = index;
                    reduceLikeCount((BaseMultiTypeBean) allDatas.get(postionIndex), postionIndex);
                    return;
                }
            }
        }
    }

    /**
     * Comment changes refresh the matching post through the presenter, then redraw the whole list
     * if the post is still in allDatas; failures are ignored.
     */
    @Subscribe
    public void onIsCommentSusses(LikeCommentEvent event) {
        if (event == null) {
            return;
        }
        final int isComment = event.getIsComment();
        final String contentType = event.getContentType();
        final String contentId = event.getContentId();
        if (isComment == 0 || TextUtils.isEmpty(contentType) || TextUtils.isEmpty(contentId)) {
            return;
        }
        BaseMultiTypeBean baseMultiTypeBean = FeedDisplayUtils.findMultiTypeBean(allDatas, contentId, contentType);
        if (baseMultiTypeBean != null) {
            getPresenter().onUpdateSingleMsg(baseMultiTypeBean, 1, new DataCallBack() {
                @Override
                public void onSuccess(Object object) {
                    for (int index = 0; index < allDatas.size(); ++index) {
                        if (contentType.equals(allDatas.get(index).getDataType()) && allDatas.get(index).getDataId().equals(contentId)) { //找到评论的条目后刷新列表
                            mAdapter.notifyDataSetChanged();
                            break;
                        }
                    }
                }

                @Override
                public void onError(int errorType, String errorMsg) {

                }
            });
        }
    }

    /**
     * Reports stay time for the growth-label page. 1 is passed on entry, which also counts a page
     * view, and 0 is passed on destroy.
     */
    public void pvCount(int position) {
        HomeStatistics.reportGrowthLabelStay(position, getStayTime(), getPathId());
        if (position == 1) {
            UmengStats.onEventId(this, "pv_growth_label");
        }
    }

    @Override
    public void onAttendanceBabyClick(View view, BaseTypeBean data, int postion) {
        jumpItemTo(data, postion);
    }

    /**
     * Closing an ad reports the close and removes that row from the adapter.
     */
    @Override
    public void adClose(final int position, AdFeedbackBean bean, AdvBean data) {
        if (data != null) {
            AdStatisticsReporter.reportEvent("adv_cross_close", AdStatisticsReporter.toFeedbackJson(data), "", AdsConstant.DEFAULT_AD_TIMEOUT);
        }
        if (mAdapter != null)
            mAdapter.remove(position);
    }

    /**
     * Complaining opens the complaint form for the same ad and position.
     */
    @Override
    public void adComplain(final int position, AdFeedbackBean bean, AdvBean data) {
        new AdFeedbackDialog(getActivity(), this, position, bean, data).showComplainDialog();
    }

    /**
     * Starting a complaint collects the ad's image urls into AdInterceptUtil, reports the
     * complaint and removes the row; null entries in the image list are skipped.
     */
    @Override
    public void startComplain(final int position, AdFeedbackBean bean, AdvBean data) {
        ArrayList<String> uris = new ArrayList<>();
        if (bean != null && !CollectionUtils.isEmpty(bean.getAdImageList())) {
            for (AdFeedbackItem feedbackItem : bean.getAdImageList()) {
                if (feedbackItem != null) {
                    uris.add(feedbackItem.getImageUrl());
                }
            }
        }
        AdInterceptUtil.addInterceptUrls(uris);

        if (data != null) {
            AdStatisticsReporter.reportEvent("adv_cross_complain", AdStatisticsReporter.toFeedbackJson(data), "", AdsConstant.DEFAULT_AD_TIMEOUT);
        }
        if (mAdapter != null)
            mAdapter.remove(position);

    }

    @Override
    public void commitComplainSuc(int position) {
        ToastUtils.showGlobalToastById(R.string.ad_complain_suc);
    }

}
