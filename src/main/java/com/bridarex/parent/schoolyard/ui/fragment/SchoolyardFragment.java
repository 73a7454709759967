package com.bridarex.parent.schoolyard.ui.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import cn.quatevex.jzvideoplayer_lib.videoplayer.JZVideoPlayerStandardLifeRecord;
import com.bridarex.R;
import com.bridarex.base.User.UserContract;
import com.bridarex.base.User.UserPresenter;
import com.bridarex.base.params.AppParams;
import com.bridarex.msg.MsgContract;
import com.bridarex.msg.MsgManager;
import com.bridarex.parent.article.audio.NoteAudioPresenter;
import com.bridarex.parent.base.ui.fragment.BaseParentFragment;
import com.bridarex.parent.bean.FeedTitleBean;
import com.bridarex.parent.bean.ModelInfo;
import com.bridarex.parent.bean.NewMsgBean;
import com.bridarex.parent.bean.RemindTeacherPublishRecordBean;
import com.bridarex.parent.bean.VideoNoteBean;
import com.bridarex.parent.download.contract.VideoDownLoadContract;
import com.bridarex.parent.download.presenter.VideoDownLoadPresenter;
import com.bridarex.parent.home.inter.RefreshSateAble;
import com.bridarex.parent.inter.AdUserFeedbackListener;
import com.bridarex.parent.media.util.MoreActionDialogHelper;
import com.bridarex.parent.media.view.CopyDeleReportPopup;
import com.bridarex.parent.schoolyard.bean.FlagSet;
import com.bridarex.parent.schoolyard.bean.FunModelBean;
import com.bridarex.parent.schoolyard.bean.HeadBannerBean;
import com.bridarex.parent.schoolyard.presenter.SchoolyardPresenter;
import com.bridarex.parent.schoolyard.contract.SchoolyardContract;
import com.bridarex.parent.schoolyard.inter.OnAttendanceBabyListener;
import com.bridarex.parent.schoolyard.inter.OnDeleteCommentListener;
import com.bridarex.parent.schoolyard.inter.OnLikeListener;
import com.bridarex.parent.schoolyard.inter.OnModuleItemClickListener;
import com.bridarex.parent.schoolyard.inter.OnMorePicListener;
import com.bridarex.parent.schoolyard.inter.OnMultiStateViewClickListener;
import com.bridarex.parent.schoolyard.inter.OnPageListener;
import com.bridarex.parent.schoolyard.inter.OnShowPhotoListener;
import com.bridarex.parent.schoolyard.inter.SchoolBannerPagerListener;
import com.bridarex.parent.schoolyard.inter.SchoolGuideListener;
import com.bridarex.parent.schoolyard.ui.NoticeFloatingView;
import com.bridarex.parent.schoolyard.ui.adapter.FeedMultiViewTypeAdapter;
import com.bridarex.parent.schoolyard.ui.adapter.holder.HeadFunModelHolderType;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.parent.utils.BubbleRemindPopup;
import com.bridarex.parent.view.InputDialog;
import com.bridarex.parent.view.RecyclerViewItemDecoration;
import com.bridarex.school.presenter.CameraLiveInfo;
import com.bridarex.school.presenter.CameraLiveInfoContract;
import com.bridarex.school.presenter.CameraLiveInfoPresenter;
import com.bridarex.school.presenter.FunModelContract;
import com.bridarex.school.presenter.SchoolFunPresenter;
import com.bridarex.utils.Download.DownloadTask;
import com.bridarex.utils.dialog.BaseRadioDialog;
import com.bridarex.widget.EasyDialog;
import com.bridarex.widget.UploadProgressDialog;
import com.calvorix.dialog.FunDialog;
import com.calvorix.view.tab.widget.MsgView;
import com.quatevex.common.handler.CommonHandler;
import com.quatevex.common.handler.IHandlerMessage;
import com.quatevex.common.message.CommandHandler;
import com.quatevex.common.message.MessageUtil;
import com.quatevex.common.signalqueue.SignalQueueInterface;
import com.quatevex.common.utils.DeviceUtil;
import com.quatevex.common.utils.InputMethodUtils;
import com.quatevex.common.utils.LogUtil;
import com.quatevex.ui.uibase.adapter.BaseRecyclerAdapter;
import com.quatevex.ui.uibase.adapter.BaseViewHolder;
import com.quatevex.ui.uibase.manager.LinearLayoutManagerWrap;
import com.quatevex.ui.uibase.view.immersion.ImmersionBar;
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

public class SchoolyardFragment extends BaseParentFragment<SchoolyardPresenter> implements DrawerLayout.DrawerListener, UserContract.BabyLatestJoinSchoolInfoView, MsgContract.MsgHomeView, MsgContract.MsgSchoolView, VideoDownLoadContract.IVideoDownLoadView<DownloadTask>, AdUserFeedbackListener, SchoolyardContract.ISchoolyardView, OnAttendanceBabyListener<BaseTypeBean>, OnDeleteCommentListener, OnLikeListener, OnModuleItemClickListener<ModelInfo>, OnMorePicListener, OnMultiStateViewClickListener, OnPageListener, OnShowPhotoListener, SchoolBannerPagerListener, FunModelContract.FavoritesView, IHandlerMessage, SignalQueueInterface, InputMethodUtils.OnSoftKeyboardChangeListener, BaseRecyclerAdapter.OnItemChildHolderClickListener<BaseTypeBean, BaseViewHolder>, BaseRecyclerAdapter.OnItemHolderClickListener<BaseTypeBean, BaseViewHolder> {
    /**
     * List states: 0 normal, 1 not joined, 2 no school bound, 3 no baby, 4 under review, 5 not
     * passed. showListState holds one of these.
     */
    private static final int LIST_STATE_EXAMINE = 4;

    private static final int LIST_STATE_NOBIND_SCHOOL = 2;

    private static final int LIST_STATE_NOJOIN_SCHOOL = 1;

    private static final int LIST_STATE_NORMAL = 0;

    private static final int LIST_STATE_NO_BABY = 3;

    private static final int LIST_STATE_UNPASS = 5;
    public static final int NEWMSG_UPDATE_TIME = 300000;
    private static final String TAG = "SchoolyardFragment";
    /**
     * This field is assigned in initPresenter and again in initView, and both times it holds the
     * presenter returned by getPresenter().
     */
    SchoolyardPresenter mPresenter;
    private FlagSet updateState;
    private FeedMultiViewTypeAdapter<BaseTypeBean> mSchoolyardAdapter;
    private List<BaseTypeBean> datas = new ArrayList<>();

    /** 是否已进入过该页面 */
    private boolean hasComePage;

    private boolean isReportOpenFilter;

    private ImageView likeImageView;
    private CameraLiveInfoContract.IPresenter cameraLiveInfoPresenter;

    private int screenHeight;

    private boolean isOpenDrawer;
    private int recyclerVisibleHeight;
    private HeadBannerBean mHeadBannerBean;
    private FeedTitleBean mFeedTitleBean;
    private boolean isOnlySeeTeacherPublic;
    private String videoTipsUrl;


    /**
     * 当前展示的列表状态
     */
    private int showListState;

    private DownloadTask mCurrentDownLoadTask;

    BaseRadioDialog baseRadioDialog;

    private CopyDeleReportPopup copyDeleReportPopup;
    private FunDialog remindTeacherDialog;
    /**
     * 设置Item布局偏移量
     */
    private boolean isNeedSetListOffset;

    private int offset;
    private EasyDialog mEasyDialog;
    private LinearLayoutManagerWrap linearLayoutManager;
    private RecyclerViewItemDecoration itemDecoration;
    private Dialog mDialog;
    private UploadProgressDialog mUplodeProgressDlg2;
    private MoreActionDialogHelper mMoreActionDialogHelper;
    /** 校园圈页面刷新 */
    RefreshSateAble mRefreshListener;

    private SchoolGuideListener mSchoolGuideListener;
    private boolean hasAddGuide;

    private boolean isPreviewPhoto = false;

    private RemindTeacherPublishRecordBean teacherPublishRecordBean;

    /**
     * These two flags track whether the banner request and the feed request have each returned.
     */
    private boolean bannerRequestReturn;
    private boolean feedRequestReturn;

    private UserPresenter mUserPresenter;

    private CommonHandler commonHandler;
    BubbleRemindPopup popup;

    private int loadVideoPos;
    private int curPlayVideo;
    private int currentItemPos;

    /** 是否正在播放视频 */
    private boolean isPlayingVideo;
    private int firstPosition;
    private boolean hasBanner;
    private VideoNoteBean curplayVideoBean;
    private ArrayList<Integer> delayedExposedPos = new ArrayList<>();

    boolean hasShowBubbleOrPoP = false;

    /**
     * Feed paging starts at page 1.
     */
    int feedPageCount = 1;

    /**
     * 是否需要刷新校园圈动态红点
     */
    private boolean needUpdateDynamicCount = true;

    SchoolFunPresenter mFunModelPresenter;

    private FunModelBean mFunModelBean;
    private InputDialog inputDialog;
    private View mCommentWidget;
    ArrayList<String> reportIcons = new ArrayList<>();
    private ArrayList<Integer> reportIconIndex = new ArrayList<>();
    private NewMsgBean newMsgBean;
    Timer newMsgTimer;
    TimerTask timerTask;
    private VideoDownLoadPresenter mVideoDownPresenter;

    @Bind(R.id.tv_isgraduation)
    TextView tvGraduation;
    @Bind(R.id.list_top_line)
    View topLineView;
    @Bind(R.id.recyclerView)
    RecyclerView mRecycleView;
    @Bind(R.id.view_title_id)
    View mLinTitle;
    @Bind(R.id.jz_video_view)
    JZVideoPlayerStandardLifeRecord jz_video_view;
    @Bind(R.id.layout_scan)
    LinearLayout mImScan;
    @Bind(R.id.class_name_layout)
    LinearLayout classNameLayout;
    @Bind(R.id.tv_class_name)
    TextView mTvClassName;
    @Bind(R.id.tv_baby_name)
    TextView mTvBabyName;
    @Bind(R.id.iv_avatar)
    ImageView mIvAvatar;
    @Bind(R.id.msgview_babyavart)
    MsgView mMsgviewBabyavart;
    @Bind(R.id.iv_icon_click)
    ImageView ivIconClick;
    @Bind(R.id.view_notice_floating)
    NoticeFloatingView viewNoticeFloating;
    @Bind(R.id.tv_title_view_id)
    TextView mTvSchoolNoBaby;
    @Bind(R.id.toolbar)
    LinearLayout mToolBar;
    @Bind(R.id.refreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;

    /**
     * A Handler built without a Looper binds to the creating thread's looper. Runnables posted to
     * it run on that thread.
     */
    Handler handler = new Handler() {
    };

    /** 返回键取消当前下载任务 */
    DialogInterface.OnKeyListener onKeyListener = new DialogInterface.OnKeyListener() {
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            // The back key is always consumed while this listener is attached, even with no
            // running download, so Back never dismisses the dialog on its own; it only cancels the
            // current task, if there is one.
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
    protected int getLayoutResId() {
        return R.layout.fragment_schoolyard;
    }

    @Override
    protected SchoolyardPresenter initPresenter() {
        mPresenter = new SchoolyardPresenter();
        return mPresenter;
    }

    @Override
    public boolean enabledVisibleToolBar() {
        return false;
    }

    @Override
    public int getCoverStatusLayoutResId() {
        return R.id.ll_content_view_id;
    }

    @Override
    public boolean enabledImmersion() {
        return true;
    }

    @Override
    protected void initImmersionOnVisible(ImmersionBar mImmersionBar) {
        super.initWhiteToolBarImmersion(mImmersionBar);
    }

    @Override
    public void initView(View v, Bundle savedInstanceState) {
        // Message, signal and keyboard listeners are registered here, once per view creation.
        MessageUtil.register(this);
        MsgManager.getInstance().register((MsgContract.MsgSchoolView) this);
        registerSignalListener();
        commonHandler = new CommonHandler<>(this);
        updateState = new FlagSet();

        popup = new BubbleRemindPopup(getActivity());
        popup.setOnCloseClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dissmissNewBabyPop();
            }
        });
        // This reads back the same presenter that initPresenter stored, so mPresenter and
        // getPresenter() refer to one object.
        mPresenter = this.getPresenter();
        mFunModelPresenter = new SchoolFunPresenter(getParentActivity());
        mFunModelPresenter.setFavoritesView(this);
        InputMethodUtils.registerKeyboardListener(getParentActivity().getActivity(), this);
        initRefresh();
    }

    private void initRefresh() {
        //下拉刷新与加载更多
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // Pull-to-refresh reloads every section and resets the adapter's pull state. The
                // adapter may still be null if the refresh starts before initRecycleView has run.
                loadAllDatas(false);
                if (null != mSchoolyardAdapter) {
                    mSchoolyardAdapter.pullToUpdateState();
                }
            }
        });
        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                updateList(false);
            }
        });
    }

    private void refreshComplete() {
        // Both indicators are finished, so whichever one triggered the reload stops spinning.
        mSmartRefreshLayout.finishRefresh(true);
        mSmartRefreshLayout.finishLoadMore();
    }

    /**
     * After this call, load-more stays disabled until the layout is reset.
     */
    private void loadMoreEnd() {
        mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
    }

    public void refreshFragment(RefreshSateAble mRefreshListener) {
        this.mRefreshListener = mRefreshListener;
    }
    @Override
    public void initData() {
        mVideoDownPresenter = new VideoDownLoadPresenter();
        mVideoDownPresenter.attachView(this);
        initRecycleView();
        loadAllDatas(true);
        initJzVideoView();
        // Each handler is registered under this instance's toString(), which keys it to this
        // fragment.
        MessageUtil.registerHandler("revoke_join_school", new CommandHandler(toString()) {
            @Override
            public void onMessage(Map<String, Object> map, Bundle bundle) {
                // The current baby's study status is set to "0" before the list state is
                // recomputed and the layout redrawn.
                UserManager.getInstance().getCurrentBaby().setStudystatus("0");
                LogUtil.info(TAG, "REVOKE_JOIN_SCHOOL - ");
                checkListState();
                showDiffentLayout();
            }

        });

        MessageUtil.registerHandler("no_child_list", new CommandHandler(toString()) {
            @Override
            public void onMessage(Map<String, Object> map, Bundle bundle) {
                // The no-baby layout is shown only when exactly one baby entry is listed. With any
                // other count, this message leaves the state unchanged.
                if (UserManager.getInstance().getBabyInfoList().getBabyinfolist().size() == 1) {
                    showListState = LIST_STATE_NO_BABY;
                    showDiffentLayout();
                }

            }

        });

        MessageUtil.registerHandler("send_join_school_success", new CommandHandler(toString()) {
            @Override
            public void onMessage(Map<String, Object> map, Bundle bundle) {
                LogUtil.info("kmt", "校园页面收到加入学校成功");
                // This only records the new state and does not redraw. The layout changes on the
                // next showDiffentLayout call.
                showListState = LIST_STATE_NORMAL;
            }

        });

        MessageUtil.registerHandler("update_changebaby", new CommandHandler(toString()) {

            @Override
            public void onMessage(Map<String, Object> map, Bundle bundle) {
                showDiffentLayout();
            }

        });

        MessageUtil.registerHandler("update_babyinfo", new CommandHandler(toString()) {

            @Override
            public void onMessage(Map<String, Object> map, Bundle bundle) {
                // The title bar is touched only while the fragment is attached, because the
                // message can arrive after it has been detached.
                if (isAdded()) {
                    updateTitleBar();
                }
            }

        });
        MessageUtil.registerHandler("on_get_camera_live_info", new CommandHandler(toString()) {
            @Override
            public void onMessage(Map<String, Object> map, Bundle bundle) {
                // A missing or wrongly typed payload is logged here and otherwise ignored.
                try {
                    CameraLiveInfo cameraLiveInfo = (CameraLiveInfo) map.get("data_camera_live_info");
                    onGetCameraLiveInfo(cameraLiveInfo);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        MessageUtil.registerHandler("baby_record_msg", new CommandHandler(toString()) {
            @Override
            public void onMessage(Map<String, Object> map, Bundle bundle) {
                try {
                    updateRedCount();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        needShowSchoolGuide();
    }

    public void needShowSchoolGuide() {
        boolean showSchoolGuide = AppParams.getInstance().getParamsCache().get("guide_school", boolean.class, false);
        boolean hasBaby = UserManager.getInstance().hasBabies();
        LogUtil.error(TAG, "默认引导 - needShowSchoolGuide -showSchoolGuide:" + showSchoolGuide + ",hasBaby:" + hasBaby);
        // The guide flag stays true only if it was already true and the user has babies. In every
        // other case it is written back as false.
        if (!showSchoolGuide || !hasBaby) {
            AppParams.getInstance().getParamsCache().put("guide_school", false);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.info(TAG, "onPause()");
    }

    @Override
    public void onDestroy() {
        // Any unfinished download is marked with status 3 and then dropped, so the back-key
        // listener can no longer reach it after the fragment is gone.
        if (mCurrentDownLoadTask != null) {
            mCurrentDownLoadTask.setDownloadStatus(3);
            mCurrentDownLoadTask = null;
        }
        mVideoDownPresenter.onDestroy();
        mVideoDownPresenter.onDetach();
        super.onDestroy();
    }

    @Override
    protected void onInVisible() {
        super.onInVisible();
        // The list offset is reapplied only after the page has become visible again.
        isNeedSetListOffset = false;
        if (popup != null) {
            popup.dismissPopup();
        }
        cancelNewMsgCountAsyn();
        // Auto-play is stopped only when the adapter holds items.
        if (isSchollyarAdpterNotEmpty()) {
            mSchoolyardAdapter.stopAutoPlay();
        }
        // Audio keeps playing while a photo preview hides this page. Other ways of leaving the
        // page pause it, unless it is course audio.
        if (!isPreviewPhoto) {
            NoteAudioPresenter.getInstance().pauseIfNotCourse();//其他页时停止播放音频
        }
        LogUtil.info(TAG, "onInVisible()");
    }

    /* 拉取摄像头直播的信息，拉取直播房间信息 */
    public void refreshLiveInfo() {
        // The live-info presenter is created on first use and reused for later refreshes.
        if (cameraLiveInfoPresenter == null) {
            cameraLiveInfoPresenter = new CameraLiveInfoPresenter(getParentActivity());
        }
        cameraLiveInfoPresenter.getCameraLiveInfo();
    }

    private void getBannerData() {
        String fathertype = UserManager.getInstance().getSchoolInfo().getSchooltype();
        // The school type falls back to 0 when it is empty or not a number. For example, "12"
        // gives 12, while "" and "x" both give 0.
        int ical = 0;
        try {
            if (!TextUtils.isEmpty(fathertype)) {
                ical = Integer.parseInt(fathertype);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        getPresenter().loadBannerData(
                ical
                , UserManager.getInstance().getSchoolInfo().getIndustrytype()
                , UserManager.getInstance().getSchoolInfo().getBymoduletype()
                , DeviceUtil.getLocationAdcode() == 0 ? "" : "" + DeviceUtil.getLocationAdcode());
    }


    private void getFunModelData() {
        LogUtil.error(TAG, "校园页 - getFunModelData() - ");
        // The module holder is flagged for refresh before the request, so the reply is bound as
        // fresh data.
        HeadFunModelHolderType.setRefresh();
        getPresenter().getFunModelData();
    }

    @Override
    public void onResume() {

        super.onResume();
        LogUtil.error(TAG, "校园页 - onResume() - " + hasComePage);
        // The flag starts true and is cleared before posting, so the new-message request runs on
        // the first onResume only. Later resumes skip it until something sets the flag again.
        if (needUpdateDynamicCount) {
            needUpdateDynamicCount = false;
            // The request is posted rather than called, so it runs after the current lifecycle
            // callback has returned.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    mFunModelPresenter.getNewMessages();
                }
            });
        }
        hasComePage = true;
    }

    private void startAutoPlay() {
        if (isSchollyarAdpterNotEmpty()) {
            mSchoolyardAdapter.startAutoPlay();
        }
    }

}
