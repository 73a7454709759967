package com.bridarex.parent.home.ui.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import cn.quatevex.image.picker.util.ImagePicker;
import cn.quatevex.jzvideoplayer_lib.videoplayer.JZVideoPlayerStandardLifeRecord;

import com.business.advert.core.AdClickHandler;
import com.bridarex.R;
import com.bridarex.base.User.UserContract;
import com.bridarex.base.User.UserPresenter;
import com.bridarex.model.BabyRankFamilyLoveInfo;
import com.bridarex.model.InviteBean;
import com.bridarex.msg.MsgContract;
import com.bridarex.msg.MsgManager;
import com.bridarex.parent.base.ui.fragment.BaseParentFragment;
import com.bridarex.parent.bean.NewMsgBean;
import com.bridarex.parent.bean.VideoNoteBean;
import com.bridarex.parent.common.jump.JumpUtils;
import com.bridarex.parent.download.presenter.VideoDownLoadPresenter;
import com.bridarex.parent.download.contract.VideoDownLoadContract;
import com.bridarex.parent.home.bean.BrandProgressBean;
import com.bridarex.parent.home.bean.GrowthUpOperationBean;
import com.bridarex.parent.home.bean.HomeEmptyBean;
import com.bridarex.parent.home.bean.HomeFeedTitleBean;
import com.bridarex.parent.home.bean.HomePhotoTipBean;
import com.bridarex.parent.home.bean.HomeRecomUploadBean;
import com.bridarex.parent.home.bean.HomeValueBean;
import com.bridarex.parent.home.contract.GrowthUpContract;
import com.bridarex.parent.home.contract.TabHomeContract;
import com.bridarex.parent.home.db.GrowthGroupPhotoBean;
import com.bridarex.parent.home.inter.GuidHintListener;
import com.bridarex.parent.home.inter.OnChildClickListener;
import com.bridarex.parent.home.inter.RefreshSateAble;
import com.bridarex.parent.home.presenter.GrowthUpPresenter;
import com.bridarex.parent.home.presenter.TabHomePresenter;
import com.bridarex.parent.home.statistics.HomeStatistics;
import com.bridarex.parent.home.ui.view.HomeHeadView;
import com.bridarex.parent.home.upload.UploadManager2;
import com.bridarex.parent.home.upload.UploadObserverAdapter;
import com.bridarex.parent.home.utils.AnimTimer;
import com.bridarex.parent.inter.AdUserFeedbackListener;
import com.bridarex.parent.media.util.MoreActionDialogHelper;
import com.bridarex.parent.media.view.CopyDeleReportPopup;
import com.bridarex.parent.article.audio.NoteAudioPresenter;
import com.bridarex.parent.schoolyard.inter.OnHomeValueClickListener;
import com.bridarex.parent.schoolyard.inter.OnLikeListener;
import com.bridarex.parent.schoolyard.inter.OnMorePicListener;
import com.bridarex.parent.schoolyard.inter.OnMultiStateViewClickListener;
import com.bridarex.parent.schoolyard.inter.OnShowPhotoListener;
import com.bridarex.parent.schoolyard.ui.adapter.FeedMultiViewTypeAdapter;
import com.bridarex.parent.statistical.CountSetting;
import com.bridarex.parent.statistical.StatisticsEventKeys;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.parent.utils.FeedDisplayUtils;
import com.bridarex.parent.view.InputDialog;
import com.bridarex.school.presenter.FunModelContract;
import com.bridarex.school.presenter.SchoolFunPresenter;
import com.bridarex.utils.Download.DownloadTask;
import com.bridarex.utils.dialog.BaseRadioDialog;
import com.bridarex.widget.DownloadProgressDialog;
import com.bridarex.widget.EasyDialog;
import com.calvorix.view.roundview.RoundTextView;
import com.calvorix.view.tab.widget.MsgView;
import com.quatevex.common.handler.CommonHandler;
import com.quatevex.common.handler.IHandlerMessage;
import com.quatevex.common.message.MessageUtil;
import com.quatevex.common.signalqueue.SignalBus;
import com.quatevex.common.signalqueue.SignalQueueInterface;
import com.quatevex.common.utils.InputMethodUtils;
import com.quatevex.common.utils.LogUtil;
import com.quatevex.common.utils.PathManager;
import com.quatevex.ui.uibase.adapter.BaseRecyclerAdapter;
import com.quatevex.ui.uibase.adapter.BaseViewHolder;
import com.quatevex.ui.uibase.widget.refreshlayout.SmartRefreshLayout;
import com.quatevex.ui.uibase.widget.refreshlayout.api.RefreshLayout;
import com.quatevex.ui.uibase.widget.refreshlayout.listener.OnLoadMoreListener;
import com.quatevex.ui.uibase.widget.refreshlayout.listener.OnRefreshListener;
import com.quatevex.uicommon.bean.BaseTypeBean;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class TabHomeFragmentNew extends BaseParentFragment<TabHomePresenter>
        implements DrawerLayout.DrawerListener, View.OnClickListener,
        UserContract.BabyLatestJoinSchoolInfoView, UserContract.RecordLifeViewNew,
        UserContract.SchoolInfoView, MsgContract.MsgHomeView,
        VideoDownLoadContract.IVideoDownLoadView<DownloadTask>, GrowthUpContract.IView,
        TabHomeContract.IHomeView, GuidHintListener, OnChildClickListener, AdUserFeedbackListener,
        OnHomeValueClickListener, OnLikeListener, OnMorePicListener, OnMultiStateViewClickListener,
        OnShowPhotoListener, FunModelContract.FavoritesView, IHandlerMessage,
        SignalQueueInterface, InputMethodUtils.OnSoftKeyboardChangeListener,
        BaseRecyclerAdapter.OnItemChildHolderClickListener<BaseTypeBean, BaseViewHolder>,
        BaseRecyclerAdapter.OnItemHolderClickListener<BaseTypeBean, BaseViewHolder> {

    private static final int SHOW_FEED_TYPE = 100;
    public static final String TAG = "HomeFragmentNew";
    public static final int TAKE_PIC_REQUEST_CODE = 12;

    @Bind(R.id.recyclerView)
    RecyclerView mRecycleView;

    @Bind(R.id.view_title_id)
    View toolbar;

    @Bind(R.id.refreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;

    @Bind(R.id.jz_video_view)
    JZVideoPlayerStandardLifeRecord jz_video_view;

    @Bind(R.id.tv_class_name)
    TextView ageInfo;

    @Bind(R.id.im_jump_Imprint)
    ImageView imJumpImprint;

    @Bind(R.id.iv_avatar)
    ImageView mIvAvatar;

    @Bind(R.id.msgview_babyavart)
    MsgView mMsgviewBabyavart;

    @Bind(R.id.tv_baby_name)
    TextView mTvBabyName;

    private int activateSize;
    private AnimTimer animTimer;
    private BrandProgressBean brandProgressBean;
    private ImagePicker.Builder builder;
    private int clickIndex;
    private CopyDeleReportPopup copyDeleReportPopup;
    private int curPlayVideo;
    private VideoNoteBean curplayVideoBean;
    private GrowthGroupPhotoBean currentPhotoBean;
    private int currentUploadProgress;
    private AnimTimer duibaAnimTimer;
    private long feedAllCount;
    private String guideTips;
    private boolean hasInvite;
    private boolean hasPublishLifeRecord;
    private HomeEmptyBean homeEmptyBean;
    private HomeHeadView homeHeadView;
    private HomeValueBean homeValueBean;
    private InputDialog inputDialog;
    private boolean isNeedSetListOffset;
    private boolean isShowPhotoGroup;
    private ImageView likeImageView;
    private View mCommentWidget;
    private EasyDialog mEasyDialog;
    private HomeFeedTitleBean mFeedTitleBean;
    private MoreActionDialogHelper mMoreActionDialogHelper;
    private RefreshSateAble mRefreshListener;
    private UserPresenter mUserInfoPresenter;
    private boolean needRefreshByQuitClass;
    private NewMsgBean newMsgBean;
    Timer newMsgTimer;
    private int offset;
    private GrowthUpOperationBean operationBean;
    private int petLevel;
    private String petName;
    private String photoNum;
    private HomePhotoTipBean photoTipBean;
    private int recommendTotal;
    private HomeRecomUploadBean recommendUpBean;
    private List<InviteBean> redPacketList;
    TimerTask timerTask;
    private int topHeadHeight;
    private RoundTextView tvLevel;
    private UploadObserverAdapter uploadTaskObserver;
    private List<BaseTypeBean> datas = new ArrayList<>();
    private List<BaseTypeBean> photoGroupList = new ArrayList<>();
    /**
     * Feed paging starts at page 1.
     */
    private int feedPageCount = 1;
    private int currentPhotoPlayPos = 0;
    private AdClickHandler adJump = new AdClickHandler();
    private boolean isEventShowGuidePhotoGroup = false;
    private boolean isEventShowOperationPhotoGroup = false;
    private boolean isEventShowRecommendUploadPhotoGroup = false;
    /**
     * Event type ids 1 to 4 identify upload, take photo, recommend upload and operation.
     */
    private int event_type_upload = 1;
    private int event_type_take_photo = 2;
    private int event_type_recommend_upload = 3;
    private int event_type_operation = 4;
    private int SHOW_HOMEBUBLE = 3;
    private boolean isShowTips_ev_invite = false;
    private boolean isShowTips_ev_look = false;
    private boolean isShowTips_ev_public = false;
    private boolean isShowTips_ev_normal = false;
    private boolean isGuideOperationResEnd = false;
    private int currentShowGuideType = 0;
    /**
     * Initial capacity 3 for the current recommended photos.
     */
    private List<GrowthGroupPhotoBean> currentRecommendList = new ArrayList<>(3);
    private boolean isFirstGetFeedData = true;
    private boolean isPreviewPhoto = false;
    private HomeStatistics homeCount = new HomeStatistics();

    private LinearLayoutManager linearLayoutManager;

    private View footerView;
    private View noBabyView;
    private int screenHeight;
    private String tempFamilyRetationName;
    private BabyRankFamilyLoveInfo familyLoveInfo;

    private TabHomePresenter tabHomePresenter;
    private GrowthUpPresenter growthUpPresenter;

    private boolean hasFeedData;

    private int currentItemPos;
    private int recyclerVisibleHeight;
    private CommonHandler commonHandler;
    private DownloadTask mCurrentDownLoadTask;

    private VideoDownLoadPresenter mVideoDownPresenter;
    DialogInterface.OnKeyListener onKeyListener = new DialogInterface.OnKeyListener() {

        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            // Back is always consumed while this key listener is attached, so the dialog cannot be
            // dismissed with Back. If a download is running it is cancelled first. All other keys
            // return false and keep their default handling.
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (mCurrentDownLoadTask != null) {
                    mCurrentDownLoadTask.cancel();
                }
                return true;
            }
            return false;
        }
    };

    private DownloadProgressDialog mUplodeProgressDlg2;

    private SchoolFunPresenter mFunModelPresenter;

    BaseRadioDialog baseRadioDialog;

    @Override
    public boolean enabledVisibleToolBar() {
        // The base toolbar stays hidden, and this fragment moves its own title view
        // (view_title_id) while scrolling.
        return false;
    }

    @Override
    protected TabHomePresenter initPresenter() {
        // Besides the returned base presenter, this creates and wires the growth, favourites and
        // user presenters. Only growthUpPresenter is attached here; the video download presenter
        // is attached later, in initData.
        growthUpPresenter = new GrowthUpPresenter();
        growthUpPresenter.attachView(this);

        tabHomePresenter = new TabHomePresenter();

        mFunModelPresenter = new SchoolFunPresenter(getParentActivityInterface());
        mFunModelPresenter.setFavoritesView(this);

        mUserInfoPresenter = new UserPresenter(getParentActivityInterface());
        mUserInfoPresenter.setRecordLifeViewNew(TabHomeFragmentNew.this);
        mUserInfoPresenter.setSchoolInfoView(TabHomeFragmentNew.this);

        return tabHomePresenter;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_tab_home;
    }

    @Override
    public void statusLayoutRetry(View view) {
        // The retry resets the status view with 1 and then reloads the feed with true.
        setNoCommonViewHolder(1);
        loadFeedData(true);
    }

    @Override
    public void onDestroyView() {
        // Stay time is reported before super.onDestroyView, while the fragment's own state is
        // still intact.
        CountSetting.pvExitHome(getStayTime());
        SignalBus.unsubscribeView(getParentViewId());
        if (growthUpPresenter != null) {
            growthUpPresenter.onDestroy();
        }
        if (mVideoDownPresenter != null) {
            mVideoDownPresenter.onDestroy();
            mVideoDownPresenter.onDetach();
        }
        if (mCurrentDownLoadTask != null) {
            // The pending download task gets status 3 and the reference is dropped, so the
            // back-key listener can no longer cancel a task that belongs to a destroyed view.
            mCurrentDownLoadTask.setDownloadStatus(3);
            mCurrentDownLoadTask = null;
        }

        //去掉上传监听
        if (uploadTaskObserver != null) {
            // The upload observer is removed and nulled so that onVisible builds a fresh one
            // through initUpload once the view exists again.
            UploadManager2.getInstance().removeObserver(uploadTaskObserver);
            uploadTaskObserver = null;
        }

        super.onDestroyView();
        // MessageUtil.register in initView is undone here.
        MessageUtil.unregister(this);
        // The new-message polling is cancelled both when the tab goes invisible and when the view
        // is destroyed.
        cancelNewMsgCountAsyn();
        if (mHomeAdapter != null) {
            mHomeAdapter.stopChangePlay();
            // The adapter is nulled after its playback stops, so initLazyData takes the
            // initRecycleView branch and builds a new adapter for the new view.
            mHomeAdapter = null;
        }
        if (mUserInfoPresenter != null) {
            // The view callbacks are cleared before the presenter is dropped, so late results are
            // not delivered to the destroyed fragment.
            mUserInfoPresenter.setRecordLifeViewNew(null);
            mUserInfoPresenter.setSchoolInfoView(null);
            mUserInfoPresenter = null;
        }
        mRefreshListener = null;

        if (builder != null) {
            // The video select listener is detached so the picker builder no longer calls back
            // into this fragment.
            builder.setVideoSelectListener(null);
        }
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        LogUtil.i(TAG, "onVisible()  1");
        HomeStatistics.trackVisible();
        setPathBean();
        SignalBus.activateView(getParentViewId());
        // Reset on every return to this tab so a stale preview flag cannot stop the audio pause in
        // onInVisible.
        isPreviewPhoto = false;

        publishLifeRecord();

        if (shouldShowNewBabyTip())
            showNewBabyTip();//显示切换宝贝的tip
        showNewMsgCountAsyn();
        if (mHomeAdapter != null)
            mHomeAdapter.startChangePlay();
        // The feed refreshes only when the presenter has flagged it. The flag is cleared
        // afterwards, so the next onVisible does not reload again.
        if (getPresenter() != null && getPresenter().isRefreshNeeded()) {
            refreshFeedData();
            uploadProgressHolder();
            getPresenter().setNeedRefresh(false);
        }
        hasQuitClass();
        LogUtil.i(TAG, "onVisible()  2");

        // The observer can be null here after onDestroyView, so it is rebuilt before being
        // registered with the upload manager.
        if (uploadTaskObserver == null) {
            initUpload();
        }
        UploadManager2.getInstance().addObserver(uploadTaskObserver);


    }

    @Override
    protected void onInVisible() {
        super.onInVisible();
        isNeedSetListOffset = false;
        LogUtil.i(TAG, "onInVisible()");
        cancelNewMsgCountAsyn();
        if (mHomeAdapter != null)
            mHomeAdapter.stopChangePlay();
        // While a photo preview is open, audio keeps playing when the tab goes invisible.
        // onVisible clears isPreviewPhoto, so the flag covers only the hidden period that starts
        // after it was set.
        if (!isPreviewPhoto) {
            NoteAudioPresenter.getInstance().pauseIfNotCourse();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.i(TAG, "onResume() 1");

    }

    @Override
    public void initLazyData() {
        LogUtil.i(TAG, "initLazyData() 1");
        initRefresh();

        LogUtil.i(TAG, "initLazyData() 2");
        PathManager.getInstance().updatePageInfo(getParentActivity().getPathId(), StatisticsEventKeys.HOME, "", "", "1");

        //初始化家园数据
        if (mHomeAdapter == null) {
            initRecycleView();
        }
        LogUtil.i(TAG, "initLazyData() 3");
        mHomeAdapter.addHeaderView(bindHeaderView());
        LogUtil.i(TAG, "initLazyData() 4");
        autoUploadLifeRecord();
        LogUtil.i(TAG, "initLazyData() 5");
        loadAllDatas(true);
        LogUtil.i(TAG, "initLazyData() 6");
    }


    @Override
    public void initView(View rootView, Bundle savedInstanceState) {
        LogUtil.i(TAG, "initView 1");
        super.initView(rootView, savedInstanceState);

        LogUtil.i(TAG, "initView 11");
        MessageUtil.register(this);
        registerSignalListener();
        commonHandler = new CommonHandler<>(this);

        LogUtil.i(TAG, "initView 111");
        InputMethodUtils.registerKeyboardListener(getParentActivity().getActivity(), this);

        LogUtil.i(TAG, "initView 2");
        MsgManager.getInstance().addMsgHomeView(this);

        LogUtil.i(TAG, "initView 3");
        getPresenter().loadHomeData();

        LogUtil.i(TAG, "initView 4");
        initHandlerMessage();

        LogUtil.i(TAG, "initView 5");
        initBabyList();

        LogUtil.i(TAG, "initView 6");
        initUpload();
        UploadManager2.getInstance().addObserver(uploadTaskObserver);
        LogUtil.i(TAG, "initView 7");
    }

    @Override
    public void initData() {
        super.initData();
        LogUtil.i(TAG, "initData 1");
        // Created in initData. onDestroyView calls both onDestroy and onDetach on it.
        mVideoDownPresenter = new VideoDownLoadPresenter();
        mVideoDownPresenter.attachView(this);
        LogUtil.i(TAG, "initData 2");
        initVideoPlayView();
        LogUtil.i(TAG, "initData 3");
    }

    private FeedMultiViewTypeAdapter mHomeAdapter;

    public void initRecycleView() {
        mHomeAdapter = new FeedMultiViewTypeAdapter<>(1);
        mHomeAdapter.setOnItemHolderClickListener(this);
        mHomeAdapter.setOnItemChildHolderClickListener(this);
        mHomeAdapter.setOnShowPhotoListener(this);
        mHomeAdapter.setOnMultiStateViewClickListener(this);
        mHomeAdapter.setOnMorePicListener(this);
        mHomeAdapter.setHomeValueListener(this);

        linearLayoutManager = new LinearLayoutManager(getContext());
        mRecycleView.setLayoutManager(linearLayoutManager);
        mRecycleView.setAdapter(mHomeAdapter);
        ((SimpleItemAnimator) mRecycleView.getItemAnimator()).setSupportsChangeAnimations(false);
        mHomeAdapter.setOnItemClickEventListener(new BaseRecyclerAdapter.OnItemClickEventListener() {
            @Override
            public void onClickEvent(BaseViewHolder baseViewHolder, Object data, View view, int position, int type, Map allParams) {
                // Click event types 1 to 7 map to comment click, comment long click, user zone,
                // URL, item jump, content long click and register/VIP. Any other type is ignored.
                switch (type) {
                    case 1:
                        onCommentItemClick(baseViewHolder, view, position, allParams);
                        break;
                    case 2:
                        onCommentItemLongClick(view, allParams, position);
                        break;
                    case 3:
                        JumpUtils.jumpUserZone(getParentActivity(), allParams, position);
                        break;
                    case 4:
                        JumpUtils.jumpUrl(getParentActivity(), allParams, position);
                        break;
                    case 5:
                        // The clicked item's parent bean is read from the event params under the
                        // key "BaseMultiTypeParam".
                        BaseTypeBean parsentBean = (BaseTypeBean) FeedDisplayUtils.getParam(allParams, "BaseMultiTypeParam");
                        jumpItemTo(parsentBean, position);
                        break;
                    case 6: {
                        onLongClickContent(view, allParams, position);
                    }
                    break;
                    case 7:
                        JumpUtils.jumpRegisterOrVip(getParentActivity(), view, allParams);
                        break;
                    default:
                        break;
                }
            }
        });
        mRecycleView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int i = linearLayoutManager.findFirstVisibleItemPosition();
                    // The first visible position minus 3 goes to changePhotoPlayPos. First visible
                    // 5 gives 2, and first visible 0 gives -3. When nothing is laid out,
                    // findFirstVisibleItemPosition returns NO_POSITION (-1), which gives -4, so
                    // the callee must accept negative values.
                    changePhotoPlayPos(i - 3);
                    if (homeCount != null) {
                        homeCount.reportScrollIdle();
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // This local offset hides the field of the same name. It is recomputed on every
                // scroll from the header height and drives the top bar.
                int offset = getPresenter().computeTopBarOffset(linearLayoutManager, topHeadHeight);
                changeTopBar(offset);
                checkRecycleViewScroll();
            }
        });
    }

    private void initRefresh() {
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull-to-refresh with no baby does not load data. It re-runs the baby switch with
                // the current baby instead.
                if (isHasBaby()) {
                    loadAllDatas(false);
                } else {
                    changeBaby(UserManager.getInstance().getCurrentBaby());
                }
            }
        });
        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load more pages the normal feed unless the photo group is showing. In that case
                // the next page comes from growthUpPresenter and is appended as recommended
                // photos.
                if (!isShowPhotoGroup) {
                    loadFeedData(false);
                } else {
                    List<GrowthGroupPhotoBean> list = growthUpPresenter.nextPhotoPage();
                    addRecommendPhotoListData(list);
                }
            }
        });
    }

}
