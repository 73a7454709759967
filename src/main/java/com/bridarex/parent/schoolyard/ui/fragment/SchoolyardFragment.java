/*
 * Runs the school feed tab, a single RecyclerView list kept in the shared `datas` list. The list
 * holds, in order, an optional banner header, a function-entry grid, a new-message row, a feed
 * title row, an optional remind-teacher card, and then paged feed, ad and status items.
 * loadAllDatas first turns the current baby's study status into showListState. Only state 0 starts
 * the banner, function-entry, message-count, feed and notice requests; their presenter callbacks
 * insert, update or remove header rows at offsets counted from which header fields are non-null,
 * then recompute the decoration start. Scroll callbacks record feed views and ad exposures, some
 * of them delayed through commonHandler messages keyed by list position. Event-bus,
 * message-handler and signal subscriptions keep likes, comments, baby changes and notices in step
 * with other screens, and click callbacks route to detail pages, playback, download, sharing and
 * reporting.
 */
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
import android.support.v7.widget.SimpleItemAnimator;
import com.bridarex.base.SBApplication;
import com.bridarex.parent.bean.BaseMultiTypeBean;
import com.bridarex.parent.comment.bean.ArticleCommentItem;
import com.bridarex.parent.common.jump.JumpUtils;
import com.bridarex.parent.home.ui.activity.MainActivity;
import com.bridarex.parent.schoolyard.feed.FeedRepository;
import com.bridarex.parent.schoolyard.statistics.SchoolStatistics;
import com.bridarex.parent.statistical.StatisticsEventKeys;
import com.bridarex.parent.usersystem.ModelInfoManager;
import com.bridarex.parent.usersystem.bean.BabyInfo;
import com.bridarex.parent.utils.FeedDisplayUtils;
import com.quatevex.common.signalqueue.SignalBus;
import com.quatevex.common.statistcs.UmengStats;
import com.quatevex.common.utils.AppUtils;
import com.quatevex.common.utils.PathManager;
import com.quatevex.szyad.bean.AdvBean;
import com.quatevex.szyad.bean.CoordinateBean;
import com.quatevex.szyad.check.AdTypeChecker;
import butterknife.OnClick;
import com.bridarex.parent.common.model.SaveCloudParamModel;
import com.bridarex.parent.constants.ClassNameConstants;
import com.bridarex.parent.event.HomepageRefreshBean;
import com.bridarex.parent.event.LoadBabyLevelInfoFinal;
import com.bridarex.parent.event.LocationState;
import com.bridarex.parent.event.RefreshState;
import com.bridarex.parent.event.SchoolLeftState;
import com.bridarex.parent.schoolyard.bean.NoticeMsg;
import com.bridarex.school.ui.activity.DynamicDetailActivity;
import com.bridarex.school.ui.activity.ScannerQRCodeActivity;
import com.bridarex.utils.Const;
import com.bridarex.utils.H5UrlBuilder;
import com.bridarex.utils.CommonUtils;
import com.bridarex.utils.ImageUrlUtils;
import com.bridarex.widget.dialog.ConfirmDialog2;
import com.bridarex.widget.dialog.ConfirmDialogListener;
import com.calvorix.events.EventTracker;
import com.calvorix.view.tab.utils.UnreadMsgUtils;
import com.quatevex.common.utils.CollectionUtils;
import com.quatevex.common.utils.IntentBuilder;
import com.quatevex.common.utils.image.ValueHolder;
import com.quatevex.common.utils.image.ImageLoader;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import com.bridarex.parent.bean.FeedBaseMultiTypeBean;
import com.bridarex.parent.utils.AdFeedbackDialog;
import com.bridarex.parent.web.bean.DSParamBean;
import com.bridarex.parent.web.ui.activity.DSBridgeWebApiActivity;
import com.quatevex.common.utils.StringUtils2;
import com.quatevex.common.utils.ToastUtils;
import com.quatevex.szyad.bean.AdFeedbackBean;
import com.quatevex.szyad.bean.AdFeedbackItem;
import com.quatevex.szyad.stats.AdStatisticsReporter;
import com.quatevex.ui.uibase.widget.statusLayout.StatusLayoutManager;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import com.alibaba.fastjson.JSONObject;
import com.bridarex.parent.bean.AudioNoteBean;
import com.bridarex.parent.bean.ContentImagesBean;
import com.bridarex.parent.bean.ContentVideoBean;
import com.bridarex.parent.bean.FeedContentBean;
import com.bridarex.parent.dynamicmsg.ui.activity.DynamicMsgActivity;
import com.bridarex.parent.holder.AudioNoteViewHolder;
import com.bridarex.parent.inter.FeedShareListener;
import com.bridarex.parent.media.bean.AudioSource;
import com.bridarex.parent.media.manager.AudioPlayManager;
import com.bridarex.parent.schoolyard.bean.CommentLike;
import com.bridarex.parent.schoolyard.statistics.ReadEventTracker;
import com.bridarex.utils.Download.DownloadManager;
import com.bridarex.utils.ShareUtils;
import com.bridarex.video.utils.UserInfoUtils;
import com.bridarex.web.WebApiActivity;
import com.bridarex.widget.likebutton.SmallBang;
import com.bridarex.widget.likebutton.SmallBangListener;
import com.quatevex.common.Core;
import com.quatevex.common.utils.DataParserUtil;
import com.quatevex.common.utils.DisplayUtils;
import com.videocache.VideoCacheProxy;
import java.io.File;
import android.content.Intent;
import android.net.Uri;
import butterknife.ButterKnife;
import com.business.advert.core.ContentUploadManager;
import com.bridarex.Push.Ding;
import com.bridarex.Push.PushUtils;
import com.bridarex.contactbooknew.main.ui.CBMainActivity;
import com.bridarex.dayoff_mvp.ui.activity.DayOffApplyActivity;
import com.bridarex.ding.DingActivity;
import com.bridarex.ding.DingBean;
import com.bridarex.ding.DingModel;
import com.bridarex.ding.detail.DingDetailActivity;
import com.bridarex.education.activity.EducationNewsActivity;
import com.bridarex.health.check.ui.activity.CheckListActivity;
import com.bridarex.health.takemedicine.ui.activity.TakeMedicineRegisterListActivity;
import com.bridarex.http.ServerAdr;
import com.bridarex.parent.childtask.activity.ChildTaskListActivity;
import com.bridarex.parent.statistical.CountSetting;
import com.bridarex.parent.statistical.StatisticsMapStore;
import com.bridarex.pay.mtop.MainThreadCallback;
import com.bridarex.personal.setting.ui.activity.BabyBusActivity;
import com.bridarex.school.ui.activity.BabyCourseActivity;
import com.bridarex.school.ui.activity.BabyRecipeActivity;
import com.bridarex.school.ui.activity.BabySignActivity;
import com.bridarex.school.ui.activity.NewsActivity;
import com.bridarex.school.ui.activity.NoticeActivity;
import com.bridarex.utils.RechargePresenterHelper;
import com.bridarex.utils.statistics.HitLogManager;
import com.bridarex.utils.statistics.ZtEventIds;
import com.bridarex.video.VideoActivity;
import com.bridarex.web.DSWebLauncher;
import com.bridarex.web.InputWebActivity;
import com.calvorix.view.BaseDialog;
import com.quatevex.common.message.HandlerMessage;
import com.quatevex.common.net.http.HttpDnsManager;
import java.util.HashMap;
import android.os.Message;
import com.business.advert.core.AdClickHandler;
import com.business.advert.core.AdReporter;
import com.business.advert.core.AdUrlMacroReplacer;
import com.bridarex.chat.util.ImManager;
import com.bridarex.chat.util.listener.MainThreadValueCallback;
import com.bridarex.im.chat.ui.activity.ChatLauncher;
import com.bridarex.im.groupmgr.GroupBean;
import com.bridarex.im.groupmgr.GroupManager;
import com.bridarex.parent.preview.bean.PreviewImageBean;
import com.bridarex.parent.preview.util.PreviewImageUtil;
import com.bridarex.utils.LinkRouter;
import com.bridarex.widget.DownloadProgressDialog;
import com.quatevex.common.bean.ArgsBean;
import com.quatevex.common.bean.Link;
import com.quatevex.szyad.check.AdFeedParser;
import android.content.Context;
import android.util.DisplayMetrics;
import com.bridarex.parent.article.statistics.AddBabyStatistics;
import com.bridarex.parent.article.ui.activity.AddBabyNewActivity;
import com.bridarex.parent.event.LikeCommentEvent;
import com.bridarex.parent.media.bean.ReportUtilsBeanNew;
import com.bridarex.school.ui.activity.JoinSchoolActivity;
import com.calvorix.wideget.BaseCommonDialog;
import com.quatevex.common.inter.DataCallBack;
import com.quatevex.common.utils.DisplayUtils2;
import com.quatevex.common.utils.NetworkUtils;
import android.app.Activity;
import android.view.LayoutInflater;
import com.bridarex.model.BabyJoinSchoolLatestInfo;
import com.bridarex.parent.bean.MultiStateViewBean;
import com.bridarex.parent.common.listener.JumpListener;
import com.bridarex.parent.event.NeedShowNewBabyPopupEvent;
import com.bridarex.parent.schoolyard.bean.BannerBean;
import com.bridarex.school.ui.activity.JoinSchoolReviewDetailActivity;
import com.calvorix.view.banner.BannerModel;
import com.quatevex.ui.uibase.utils.NetworkUtil;
import com.quatevex.ui.uibase.widget.statusLayout.OnStatusCustomClickListener;
import com.bridarex.parent.stat.AnalyticsReporter;
import com.bridarex.parent.event.DeleteLifeRecordEvent;
import com.bridarex.parent.event.UpdateFontStyleEvent;
import com.bridarex.parent.schoolyard.bean.SchoolGuideBean;
import com.bridarex.parent.usersystem.bean.TaskState;
import com.bridarex.parent.utils.AdInterceptUtil;
import com.bridarex.school.bean.BaseBean2;
import com.bridarex.school.bean.UserIdBean;
import com.quatevex.common.signalqueue.Signal;

/**
 * Implements the view contracts of several presenters and the adapter's listener interfaces, so
 * presenters, the adapter, the drawer, the download presenter and the signal bus all call straight
 * back into this one instance. State shared between these entry points lives in the fields below.
 */
public class SchoolyardFragment extends BaseParentFragment<SchoolyardPresenter> implements DrawerLayout.DrawerListener, UserContract.BabyLatestJoinSchoolInfoView, MsgContract.MsgHomeView, MsgContract.MsgSchoolView, VideoDownLoadContract.IVideoDownLoadView<DownloadTask>, AdUserFeedbackListener, SchoolyardContract.ISchoolyardView, OnAttendanceBabyListener<BaseTypeBean>, OnDeleteCommentListener, OnLikeListener, OnModuleItemClickListener<ModelInfo>, OnMorePicListener, OnMultiStateViewClickListener, OnPageListener, OnShowPhotoListener, SchoolBannerPagerListener, FunModelContract.FavoritesView, IHandlerMessage, SignalQueueInterface, InputMethodUtils.OnSoftKeyboardChangeListener, BaseRecyclerAdapter.OnItemChildHolderClickListener<BaseTypeBean, BaseViewHolder>, BaseRecyclerAdapter.OnItemHolderClickListener<BaseTypeBean, BaseViewHolder> {
    /**
     * The values of showListState set by checkListState: NORMAL 0, NOJOIN_SCHOOL 1, NOBIND_SCHOOL
     * 2, NO_BABY 3, EXAMINE 4, UNPASS 5. checkListState, onVisible, showDiffentLayout,
     * getOtherStateLayoutMap and the click handlers compare against the same literal numbers
     * rather than these names, so a constant and its literal must stay equal.
     */
    private static final int LIST_STATE_EXAMINE = 4;

    private static final int LIST_STATE_NOBIND_SCHOOL = 2;

    private static final int LIST_STATE_NOJOIN_SCHOOL = 1;

    private static final int LIST_STATE_NORMAL = 0;

    private static final int LIST_STATE_NO_BABY = 3;

    private static final int LIST_STATE_UNPASS = 5;
    /**
     * 300000 ms is five minutes, the same period that showNewMsgCountAsyn writes out as 1000 * 60
     * * 5 for the message-count poll.
     */
    public static final int NEWMSG_UPDATE_TIME = 300000;
    private static final String TAG = "SchoolyardFragment";
    /**
     * Assigned in initPresenter and assigned again from getPresenter() in initView; both refer to
     * the same SchoolyardPresenter.
     */
    SchoolyardPresenter mPresenter;
    private FlagSet updateState;
    private FeedMultiViewTypeAdapter<BaseTypeBean> mSchoolyardAdapter;
    /**
     * The one backing list of the feed. initRecycleView hands it to the adapter, and every
     * add/remove helper edits it in place by index. Any position read from getNewMsgPosition,
     * getFunModelPosition and similar scans is only valid until the next insert or removal.
     */
    private List<BaseTypeBean> datas = new ArrayList<>();

    /** 是否已进入过该页面 */
    private boolean hasComePage;

    private boolean isReportOpenFilter;

    private ImageView likeImageView;
    private CameraLiveInfoContract.IPresenter cameraLiveInfoPresenter;

    /**
     * Zero until calculateListViewOffset first reads DisplayUtils2.longSide; after that the cached
     * value is reused for every keyboard offset.
     */
    private int screenHeight;

    private boolean isOpenDrawer;
    /**
     * Refreshed from the layout manager's height on each checkRecycleView pass.
     * adsViewExpoesedConcert reads it to decide whether the last visible ad is at least half on
     * screen.
     */
    private int recyclerVisibleHeight;
    private HeadBannerBean mHeadBannerBean;
    private FeedTitleBean mFeedTitleBean;
    /**
     * Toggled by the switch in the feed title row. It is sent as filter "1" or "0" to getFeedData,
     * and it picks title open status 1 or 0.
     */
    private boolean isOnlySeeTeacherPublic;
    /**
     * Set by onSetVideoPlayUrl. Saving a content type "46" video downloads this URL instead of the
     * item's own video URL, so that save works only after the video has been played once.
     */
    private String videoTipsUrl;


    /**
     * 当前展示的列表状态
     */
    private int showListState;

    /**
     * Set when a download reports onStart. The progress dialog's back key cancels it, and
     * onDestroy marks it with status 3 and drops it.
     */
    private DownloadTask mCurrentDownLoadTask;

    BaseRadioDialog baseRadioDialog;

    private CopyDeleReportPopup copyDeleReportPopup;
    private FunDialog remindTeacherDialog;
    /**
     * 设置Item布局偏移量
     */
    private boolean isNeedSetListOffset;

    /**
     * Pixel distance the list was scrolled when the comment keyboard appeared.
     * onSoftKeyBoardChange scrolls back by the same amount. isNeedSetListOffset, set by
     * showDlgInput and cleared by onInVisible, decides whether either scroll happens.
     */
    private int offset;
    private EasyDialog mEasyDialog;
    private LinearLayoutManagerWrap linearLayoutManager;
    private RecyclerViewItemDecoration itemDecoration;
    private Dialog mDialog;
    private DownloadProgressDialog mDownloadProgressDlg;
    private MoreActionDialogHelper mMoreActionDialogHelper;
    /** 校园圈页面刷新 */
    RefreshSateAble mRefreshListener;

    private SchoolGuideListener mSchoolGuideListener;
    /**
     * Set once the guide overlay has been requested, so showSchoolGuideIfReady shows it at most
     * once per fragment instance.
     */
    private boolean hasAddGuide;

    /**
     * Holds the result of the last image-preview jump from showPhoto. While true, onInVisible
     * leaves note audio playing. onVisible resets it to false.
     */
    private boolean isPreviewPhoto = false;

    private RemindTeacherPublishRecordBean teacherPublishRecordBean;

    /**
     * This flag and feedRequestReturn are only ever set to true, by the banner and feed callbacks.
     * showSchoolGuideIfReady waits until both are true.
     */
    private boolean bannerRequestReturn;
    private boolean feedRequestReturn;

    private UserPresenter mUserPresenter;

    private CommonHandler commonHandler;
    BubbleRemindPopup popup;

    /**
     * List position of the video chosen for saving to the album. onCompleted writes the downloaded
     * file path into the item at this position.
     */
    private int loadVideoPos;
    private int curPlayVideo;
    /**
     * Position of the item whose comment input is open, read by onSoftKeyBoardChange when
     * computing the scroll offset.
     */
    private int currentItemPos;

    /** 是否正在播放视频 */
    private boolean isPlayingVideo;
    /**
     * First visible position, updated on every scroll. onDeleteComments compares it with the
     * pressed item to place its popup.
     */
    private int firstPosition;
    private boolean hasBanner;
    private VideoNoteBean curplayVideoBean;
    /**
     * Positions that have a delayed exposure message pending. checkGdtAdsExpoesed adds to it and
     * handlerCallback removes from it.
     */
    private ArrayList<Integer> delayedExposedPos = new ArrayList<>();

    /**
     * Becomes true once the new-baby popup is dismissed through dissmissNewBabyPop. From then on
     * needShowNewBabyPopop no longer shows the bubble for this instance.
     */
    boolean hasShowBubbleOrPoP = false;

    /**
     * Reset to 1 on refresh and pre-incremented before each load-more request, so the first
     * load-more asks for page 2, the next for page 3, and so on.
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
    /**
     * reportIconIndex records function-entry pages already reported in onPageSelect. reportIcons
     * is only a buffer of module ids, emptied after each report.
     */
    ArrayList<String> reportIcons = new ArrayList<>();
    private ArrayList<Integer> reportIconIndex = new ArrayList<>();
    private NewMsgBean newMsgBean;
    /**
     * java.util.Timer cannot take new tasks once cancelled, so cancelNewMsgCountAsyn nulls both
     * this timer and timerTask, and showNewMsgCountAsyn builds fresh ones on its next call.
     */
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
     * An empty Handler bound to the thread that creates the fragment. It is used only for posts
     * and delayed posts: the message fetch in onResume, the bubble popup and the keyboard hide.
     */
    Handler handler = new Handler() {
    };

    /** 返回键取消当前下载任务 */
    DialogInterface.OnKeyListener onKeyListener = new DialogInterface.OnKeyListener() {
        // Returning true for the back key consumes it even when no task exists yet, so back never
        // closes the progress dialog by itself. Other keys fall through to the dialog.
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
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

    /**
     * Registers this fragment with MessageUtil, MsgManager, the signal bus and the keyboard
     * listener before any data is loaded. MessageUtil.register is undone by MessageUtil.unregister
     * in onDestroyView. The bubble popup and the function presenter are created here because later
     * visibility and drawer callbacks use them without a null check on the presenter.
     */
    @Override
    public void initView(View v, Bundle savedInstanceState) {
        MessageUtil.register(this);
        MsgManager.getInstance().register((MsgContract.MsgSchoolView) this);
        registerSignalListener();
        // CommonHandler passes messages to handlerCallback. The message codes are list positions
        // for delayed ad exposure, plus -10 for a deferred checkRecycleView pass.
        commonHandler = new CommonHandler<>(this);
        updateState = new FlagSet();

        popup = new BubbleRemindPopup(getActivity());
        // The popup's close button goes through dissmissNewBabyPop, which also clears the
        // "new_baby_popup" cache value so the bubble is not offered again.
        popup.setOnCloseClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dissmissNewBabyPop();
            }
        });
        mPresenter = this.getPresenter();
        mFunModelPresenter = new SchoolFunPresenter(getParentActivity());
        mFunModelPresenter.setFavoritesView(this);
        InputMethodUtils.registerKeyboardListener(getParentActivity().getActivity(), this);
        initRefresh();
    }

    /**
     * Pull-to-refresh reloads every section with loadAllDatas(false) and tells the adapter to
     * update its pulled state. Load-more only requests the next feed page.
     */
    private void initRefresh() {
        //下拉刷新与加载更多
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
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

    /**
     * Ends both the refresh and the load-more indicators. Success, error and non-normal states all
     * call it, so a spinner never stays on.
     */
    private void refreshComplete() {
        mSmartRefreshLayout.finishRefresh(true);
        mSmartRefreshLayout.finishLoadMore();
    }

    /**
     * Marks the end of paging. updateList(true) re-enables paging with setNoMoreData(false).
     */
    private void loadMoreEnd() {
        mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
    }

    public void refreshFragment(RefreshSateAble mRefreshListener) {
        this.mRefreshListener = mRefreshListener;
    }
    /**
     * initRecycleView must run before loadAllDatas, because the first load calls
     * setNoCommonViewHolder and the notify helpers, which use mSchoolyardAdapter and
     * itemDecoration. The message handlers registered below are keyed by toString() of this
     * fragment.
     */
    @Override
    public void initData() {
        mVideoDownPresenter = new VideoDownLoadPresenter();
        mVideoDownPresenter.attachView(this);
        initRecycleView();
        loadAllDatas(true);
        initJzVideoView();
        // A revoked join sets the current baby's study status to "0", so checkListState yields
        // state 1 and showDiffentLayout swaps the list for the join-school layout.
        MessageUtil.registerHandler("revoke_join_school", new CommandHandler(toString()) {
            @Override
            public void onMessage(Map<String, Object> map, Bundle bundle) {
                UserManager.getInstance().getCurrentBaby().setStudystatus("0");
                LogUtil.info(TAG, "REVOKE_JOIN_SCHOOL - ");
                checkListState();
                showDiffentLayout();
            }

        });

        // Switches to the no-baby layout only when the stored baby list holds exactly one entry;
        // any other size is ignored.
        MessageUtil.registerHandler("no_child_list", new CommandHandler(toString()) {
            @Override
            public void onMessage(Map<String, Object> map, Bundle bundle) {
                if (UserManager.getInstance().getBabyInfoList().getBabyinfolist().size() == 1) {
                    showListState = LIST_STATE_NO_BABY;
                    showDiffentLayout();
                }

            }

        });

        // Only sets the state field; nothing is redrawn here. The next hasStateChange or
        // checkListState call recomputes the state from the baby record anyway.
        MessageUtil.registerHandler("send_join_school_success", new CommandHandler(toString()) {
            @Override
            public void onMessage(Map<String, Object> map, Bundle bundle) {
                LogUtil.info("kmt", "校园页面收到加入学校成功");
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
                if (isAdded()) {
                    updateTitleBar();
                }
            }

        });
        // The payload is cast from the map entry "data_camera_live_info". A missing or mistyped
        // entry is logged and the message is dropped.
        MessageUtil.registerHandler("on_get_camera_live_info", new CommandHandler(toString()) {
            @Override
            public void onMessage(Map<String, Object> map, Bundle bundle) {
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

    /**
     * Writes false to "guide_school" when that flag is already false or the user has no baby. The
     * effect is that showSchoolGuideIfReady can only show the guide for a user with a baby whose
     * flag was already true.
     */
    public void needShowSchoolGuide() {
        boolean showSchoolGuide = AppParams.getInstance().getParamsCache().get("guide_school", boolean.class, false);
        boolean hasBaby = UserManager.getInstance().hasBabies();
        LogUtil.error(TAG, "默认引导 - needShowSchoolGuide -showSchoolGuide:" + showSchoolGuide + ",hasBaby:" + hasBaby);
        if (!showSchoolGuide || !hasBaby) {
            AppParams.getInstance().getParamsCache().put("guide_school", false);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.info(TAG, "onPause()");
    }

    /**
     * The in-flight task is marked with status 3 and released before the download presenter is
     * destroyed and detached, so the back-key listener no longer finds a task to cancel.
     */
    @Override
    public void onDestroy() {
        if (mCurrentDownLoadTask != null) {
            mCurrentDownLoadTask.setDownloadStatus(3);
            mCurrentDownLoadTask = null;
        }
        mVideoDownPresenter.onDestroy();
        mVideoDownPresenter.onDetach();
        super.onDestroy();
    }

    /**
     * Leaving the tab turns off the keyboard scroll, hides the bubble, stops the message-count
     * timer and the banner auto-play. It also pauses note audio unless this page itself opened the
     * image preview.
     */
    @Override
    protected void onInVisible() {
        super.onInVisible();
        isNeedSetListOffset = false;
        if (popup != null) {
            popup.dismissPopup();
        }
        cancelNewMsgCountAsyn();
        if (isSchollyarAdpterNotEmpty()) {
            mSchoolyardAdapter.stopAutoPlay();
        }
        if (!isPreviewPhoto) {
            NoteAudioPresenter.getInstance().pauseIfNotCourse();//其他页时停止播放音频
        }
        LogUtil.info(TAG, "onInVisible()");
    }

    /* 拉取摄像头直播的信息，拉取直播房间信息 */
    public void refreshLiveInfo() {
        // The live-info presenter is created on first use and reused for later calls.
        if (cameraLiveInfoPresenter == null) {
            cameraLiveInfoPresenter = new CameraLiveInfoPresenter(getParentActivity());
        }
        cameraLiveInfoPresenter.getCameraLiveInfo();
    }

    /**
     * The school type string is parsed to an int. It stays 0 when it is empty or not numeric, for
     * example "3a" is logged and sent as 0. An adcode of 0 is sent as an empty string, any other
     * value as its decimal text, for example 310000 becomes "310000".
     */
    private void getBannerData() {
        String fathertype = UserManager.getInstance().getSchoolInfo().getSchooltype();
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


    /**
     * HeadFunModelHolderType.setRefresh() is called before the request so that the function-entry
     * holder is marked for refresh when the new list arrives.
     */
    private void getFunModelData() {
        LogUtil.error(TAG, "校园页 - getFunModelData() - ");
        HeadFunModelHolderType.setRefresh();
        getPresenter().getFunModelData();
    }

    /**
     * The flag is cleared before the post, so each time it is set only one getNewMessages call is
     * queued. Posting to handler runs the call after the current main-thread work.
     */
    @Override
    public void onResume() {

        super.onResume();
        LogUtil.error(TAG, "校园页 - onResume() - " + hasComePage);
        if (needUpdateDynamicCount) {
            needUpdateDynamicCount = false;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    mFunModelPresenter.getNewMessages();
                }
            });
        }
        hasComePage = true;
    }

    /**
     * Does nothing when the adapter is gone, for example after onDestroyView has nulled it.
     */
    private void startAutoPlay() {
        if (isSchollyarAdpterNotEmpty()) {
            mSchoolyardAdapter.startAutoPlay();
        }
    }
	/**
	 * Every adapter listener points back to this fragment, and the adapter is given the shared
	 * datas list, so later edits to datas are what it renders.
	 */
	public void initRecycleView() {
		mSchoolyardAdapter = new FeedMultiViewTypeAdapter<>(0);
		mSchoolyardAdapter.setFunModeOnItemClickListener(this);
		mSchoolyardAdapter.setOnPageListener(this);
		mSchoolyardAdapter.setOnShowPhotoListener(this);
		mSchoolyardAdapter.setOnItemHolderClickListener(this);
		mSchoolyardAdapter.setOnItemChildHolderClickListener(this);
		mSchoolyardAdapter.setBannerPagerListener(this);
		mSchoolyardAdapter.setOnMultiStateViewClickListener(this);
		mSchoolyardAdapter.setOnMorePicListener(this);
		mSchoolyardAdapter.setAttendanceBabyListener(this);
		linearLayoutManager = new LinearLayoutManagerWrap(getContext());
		mRecycleView.setLayoutManager(linearLayoutManager);
		// The decoration's start position is changed later by updateDecorationPos. Turning off
		// change animations lets notifyItemChanged, used for like counts and header rows, redraw
		// an item in place without the cross-fade.
		itemDecoration = new RecyclerViewItemDecoration(getContext(),
				15, 15);
		((SimpleItemAnimator) mRecycleView.getItemAnimator()).setSupportsChangeAnimations(false);
		mRecycleView.addItemDecoration(itemDecoration);
		mRecycleView.setAdapter(mSchoolyardAdapter);
		mSchoolyardAdapter.setData(datas);

		// Event ids from the feed holders: 1 opens a reply to a comment, 2 opens the
		// copy/delete/report popup for a comment, 3 opens the like list, 4 the comment page, 5 the
		// item detail taken from the map, 6 the copy bubble for the item text, 7 a label page and
		// 8 the love-level page. Other ids are ignored.
		mSchoolyardAdapter.setOnItemClickEventListener(new BaseRecyclerAdapter.OnItemClickEventListener() {
			@Override
			public void onClickEvent(BaseViewHolder holder, Object data, View
					widget, int position, int eventId, Map map) {
				switch (eventId) {
					case 1: {
						onCommentItemClick(holder,widget,position,map);
						break;
					}
					case 2: {
						onCommentItemLongClick(widget,map,position);
						break;
					}
					case 3: {
						JumpUtils.jumpCommentLike(getParentActivity(), map, position);
						break;
					}
					case 4: {
						JumpUtils.jumpComment(getParentActivity(), map, position);
						break;
					}
					case 5: {
						BaseTypeBean item = (BaseTypeBean) FeedDisplayUtils.getParam(map, "BaseMultiTypeParam");
						jumpItemTo(item, position);
						break;
					}
					case 6: {
						onLongClickContent( widget,map,position);
						break;
					}
					case 7: {
						JumpUtils.jumpLabel(getParentActivity(), widget, map);
						break;
					}
					case 8: {
						JumpUtils.jumpLoveLevel(getParentActivity());
						break;
					}
					default:
						break;
				}
			}
		});
		// Recorded exposures are flushed only when scrolling stops, while onScrolled keeps
		// gathering feed ids and ad exposures on every scroll step.
		mRecycleView.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				LogUtil.error("ADCount", "onScrollStateChanged  " + newState);
				if (newState == RecyclerView.SCROLL_STATE_IDLE) {
					// scrolling stopped: flush the exposure records
					if (mPresenter != null) {
						mPresenter.reportFeedShow();
					}
					com.business.advert.core.ContentUploadManager.getInstance().uploadCachedData();
				}
			}

			// Runs checkRecycleView on each scroll step. The top divider shows only while dy is
			// positive, so it is hidden for upward scrolls and for dy of zero. firstPosition is
			// refreshed for onDeleteComments.
			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				checkRecycleView();
				if (dy > 0) {
					if (topLineView.getVisibility() != View.VISIBLE) {
						topLineView.setVisibility(View.VISIBLE);
					}
				} else {
					if (topLineView.getVisibility() != View.GONE) {
						topLineView.setVisibility(View.GONE);
					}
				}
				if (linearLayoutManager != null) {
					firstPosition = linearLayoutManager.findFirstVisibleItemPosition();
				}
			}
		});
	}

	/**
	 * Replies to a specific comment. If either map entry is missing, nothing happens.
	 */
	private void onCommentItemClick(BaseViewHolder holder, View view, int position, Map map) {
		BaseMultiTypeBean mti = (BaseMultiTypeBean)FeedDisplayUtils.getParam(map, "BaseMultiTypeParam");
		ArticleCommentItem.CommentItem item  = (ArticleCommentItem.CommentItem)FeedDisplayUtils.getParam(map, "CommentItemParam");
		if(null != mti && null != item) {
			showDlgInput(holder,position,view,item,mti.getContentId());
		}
	}

	/**
	 * Checks the visible items of the list for ad exposure and feed display.
	 */
	private void checkRecycleView() {
		// Visits the first, last and middle visible positions. For each it starts ad exposure and
		// records the item as shown. An empty list gives -1, which advNeedExposure and
		// recordFeedShow reject.
		if (linearLayoutManager != null) {
			recyclerVisibleHeight = linearLayoutManager.getHeight();
			int firstPos = linearLayoutManager.findFirstVisibleItemPosition();

			// For the first row, an ad on platform 8 or 10 is queued only when at least half of it
			// is visible: height/2 <= y + height, where y is negative when the top is scrolled
			// off. With height 400 and y -150, 200 <= 250 queues it; with y -250, 200 <= 150 does
			// not.
			if (advNeedExposure(firstPos)) {
				if (isGdtPlatform(firstPos)) {
					View firstView = linearLayoutManager.findViewByPosition(firstPos);
					int firstViewHeight = firstView.getHeight();
					int topY = (int) firstView.getY();
					LogUtil.info("ADCount", "firstPosition=" + firstPos + "   firstViewHeight=" + firstViewHeight);
					if (firstViewHeight >> 1 <= topY + firstViewHeight) {
						checkGdtAdsExpoesed(firstPos);
					}
				} else {
					checkAdsExpoesed(firstPos);
				}
			}
			recordFeedShow(firstPos);

			// For the last row the test is height/2 <= visibleHeight - y. With visible height
			// 1600, height 400 and y 1450, 200 <= 150 fails, so the ad waits for more scrolling.
			// Ads on other platforms are exposed at once.
			int lastPos = linearLayoutManager.findLastVisibleItemPosition();
			if (advNeedExposure(lastPos)) {
				if (isGdtPlatform(lastPos)) {
					View lastView = linearLayoutManager.findViewByPosition(lastPos);
					int lastViewHeight = lastView.getHeight();
					int bottomY = (int) lastView.getY();
					LogUtil.info("ADCount", "lastPosition=" + lastPos + "   lastViewHeight=" + lastViewHeight);
					if (lastViewHeight >> 1 <=  recyclerVisibleHeight - bottomY) {
						checkGdtAdsExpoesed(lastPos);
					}
				} else {
					checkAdsExpoesed(lastPos);
				}
			}
			recordFeedShow(lastPos);

			// Rows strictly between first and last are fully on screen, so their ads skip the
			// half-visibility test. When first equals last, this loop does not run.
			for (int k = (firstPos + 1); k < lastPos; k++) {
				if (advNeedExposure(k)) {
					if (isGdtPlatform(k)) {
						checkGdtAdsExpoesed(k);
					} else {
						checkAdsExpoesed(k);
					}
				}
				recordFeedShow(k);
			}

		}
	}

	/**
	 * A refresh re-enables paging, resets the page to 1 and sends "0" as the last feed id.
	 * Load-more sends the last feed id that FeedRepository finds in datas, with the page
	 * pre-incremented. The teacher-only filter is sent as "1" or "0".
	 */
	private void updateList(boolean isRefresh) {
		if(isRefresh) {
			mSmartRefreshLayout.setNoMoreData(false);
			feedPageCount = 1;
			getPresenter().getFeedData(isRefresh, "0", 1,
					isOnlySeeTeacherPublic ? "1" : "0");
		} else {
			String lastFeedIds = FeedRepository.getLastFeedId(datas);
			getPresenter().getFeedData(isRefresh, lastFeedIds, ++feedPageCount, isOnlySeeTeacherPublic ? "1" : "0");
		}
	}

	public void getNewMsgCountData() {
		getPresenter().loadNotifyMsgCount(UserManager.getInstance().getUserInfo().getUserid());
	}

	/**
	 * Runs getNewMsgCountData at once and then every five minutes on the Timer's own thread.
	 * onInVisible cancels it through cancelNewMsgCountAsyn.
	 */
	public void showNewMsgCountAsyn() {
		if (newMsgTimer == null) {
			newMsgTimer = new Timer();
		}
		if (timerTask == null) {
			timerTask = new TimerTask() {
				@Override
				public void run() {
					getNewMsgCountData();
				}
			};
		}
		newMsgTimer.schedule(timerTask, 0, 1000 * 60 * 5);
	}

	public void cancelNewMsgCountAsyn() {
		if (newMsgTimer != null) {
			newMsgTimer.cancel();
			timerTask = null;
			newMsgTimer = null;
		}
	}

	/**
	 * View types 501 to 503 are ad holders. For them the clicked view's tag carries the click
	 * coordinates to adClick; every other type opens the item. A double tap is ignored.
	 */
	@Override
	public void onItemClick(BaseViewHolder holder, BaseTypeBean data, View view, int position) {
		LogUtil.debug("ADCount","onItemClick "+position);
		if (!AppUtils.isDoubleClick()) {
			switch (holder.getItemViewType()) {
				case 501:
				case 502:
				case 503:
					adClick(view,position,(CoordinateBean) view.getTag());
					break;
				default:
					jumpItemTo(data, position);
			}
		}
	}

	/**
	 * An item that canShowGrowthEntry reports as restricted returns before any statistics are
	 * recorded. Other types pass through the statistics but open nothing, because only a
	 * BaseMultiTypeBean leads to the content page.
	 */
	public void jumpItemTo(BaseTypeBean data, int position) {
		if (data != null) {
			if (data instanceof BaseMultiTypeBean) {
				BaseMultiTypeBean bean = (BaseMultiTypeBean) data;
				// content restricted by its visibility settings is not opened
				if (FeedDisplayUtils.canShowGrowthEntry(bean.getToClassIds(), bean.getVisible(), bean.getRoleType())) {
					return;
				}
			}

			PathManager.getInstance().updatePageInfo(getParentActivity().getPathId(),
					StatisticsEventKeys.SCHOOL, "", "feed", "1");
			UmengStats.onEventParam(SBApplication.getInstance(), "ev_growth", "sch");

			if (data instanceof BaseMultiTypeBean) {
				BaseMultiTypeBean baseData = (BaseMultiTypeBean) data;
				JumpUtils.jumpDsBridgeContent(getParentActivity(), baseData.getContentId(), baseData.getContentType(),
						getResources().getString(R.string.life_record_title), 2, ((BaseMultiTypeBean) data).getSchoolId());
			}
		}
	}

    /**
     * Re-checks several sections each time the tab is shown: the red dot (skipped when
     * isPlayingVideo returns true), the message-count timer, function entries when in state 0
     * after the first visit, the banner auto-play, the floating notice if it is hidden, and the
     * new-baby bubble. If the study state has changed since last time, state 4 asks the server for
     * join details, whose callback redraws; other states redraw straight away.
     */
    @Override
    protected void onVisible() {
        super.onVisible();
	    LogUtil.error("SchoolyardFragment","\u6821\u56ed\u9875 - onVisible() - " + hasComePage);
        isPreviewPhoto = false;
        SchoolStatistics.reportPageView();
		PathManager.getInstance().updatePageInfo(getParentActivity().getPathId(),
				StatisticsEventKeys.SCHOOL, "", "feed", "1");
		SignalBus.activateView(getParentViewId());

		if(!isPlayingVideo()){
			onBabyLevelInfoGetSuccess(null);
		}

		showNewMsgCountAsyn();
		if(UserManager.getInstance().hasJoinedSchool() && hasComePage && showListState == 0) {
			getFunModelData();
		}
	    startAutoPlay();
		// notice data is only reloaded when the floating notice is not shown
		if (viewNoticeFloating.getVisibility() !=View.VISIBLE) {
			getPresenter().handleNoticeFloatingData();
		}
		needShowNewBabyPopop();
		if(hasComePage && hasStateChange()){
			if(showListState == 4){
				requestSchoolInfo();
			}else {
				showDiffentLayout();
			}
		}

		if(getParentActivity() != null && getParentActivity() instanceof MainActivity) {
			LogUtil.error("SchoolyardFragment","[remindPop] schoolfragment visible ...");
			((MainActivity)getParentActivity()).hidenRemindPopView();
		}
    }

	/**
	 * The started flag stops a second message while one is pending. removeMessages(position)
	 * before sending keeps at most one message per position, and handlerCallback runs the real
	 * check 1000 ms later.
	 */
	private void checkGdtAdsExpoesed(int position) {
		if (!((AdvBean)datas.get(position)).isStartDelayedExposed()) {
			LogUtil.error("ADCount","onScrolled  "+position+"  \u5e7f\u70b9\u901a\u5e7f\u544a \u5ef6\u65f6\u66dd\u5149");
			((AdvBean)datas.get(position)).setStartDelayedExposed(true);
			delayedExposedPos.add(position);
			commonHandler.removeMessages(position);
			commonHandler.sendEmptyMessageDelayed(position, 1000);
		}
	}

	/**
	 * Ads on other platforms count as exposed as soon as any part is on screen, and are reported
	 * right away with page position "1024".
	 */
	private void checkAdsExpoesed(int position) {
		LogUtil.error("ADCount","onScrolled  "+position+"    \u975e\u5e7f\u70b9\u901a\u5e7f\u544a\u663e\u793a\u5373\u66dd\u5149");
		((AdvBean)datas.get(position)).setExposed(true);
		adExposurdStatistics((AdvBean)datas.get(position), String.valueOf(1024));
	}

	/**
	 * True for platform 8 or 10. Callers reach it only after advNeedExposure has confirmed an
	 * AD_DATA_TYPE item, so the AdvBean casts hold.
	 */
	private boolean isGdtPlatform(int position) {
		return AdTypeChecker.isPlatform8((AdvBean) datas.get(position)) || AdTypeChecker.isPlatform10((AdvBean) datas.get(position));
	}

	/**
	 * The bounds check also rejects -1, which the layout manager returns when nothing is visible.
	 * Non-ad items and ads already exposed return false.
	 */
	public boolean advNeedExposure(int position) {
		if (mSchoolyardAdapter != null && datas != null
				&& position < datas.size() && position >= 0
				&& "AD_DATA_TYPE".equals(datas.get(position).getDataType())) {
			return !((AdvBean)datas.get(position)).isExposed();
		}
		return false;
	}

	/**
	 * Only content items with view type 0 to 100 are recorded, under the key
	 * "contentType_contentId", or "999_contentId" when face recognition found the current baby.
	 * For example, type "5" with id "a1" gives "5_a1", and with a face match it gives "999_a1".
	 */
	public void recordFeedShow(int position) {
		if (mSchoolyardAdapter != null && datas != null
				&& position < datas.size() && position >= 0
				&& datas.get(position).getViewType() >= 0
				&& datas.get(position).getViewType() <= 100
				&& mPresenter != null
				&& datas.get(position) instanceof BaseMultiTypeBean) {
			String isFeedShowKey = (((BaseMultiTypeBean)datas.get(position)).getFaceRecogCurrentBabyNum() > 0 ? "999"
					: ((BaseMultiTypeBean)datas.get(position)).getContentType()) + "_"
					+ ((BaseMultiTypeBean)datas.get(position)).getContentId();
			mPresenter.addFeedId(isFeedShowKey);
		}
	}

	/**
	 * Any drawer movement hides the bubble, because the bubble is anchored to the avatar next to
	 * the drawer's edge.
	 */
	@Override
	public void onDrawerSlide(View drawerView, float slideOffset) {
		if (null != popup && popup.isShowing()) {
			popup.dismissPopup();
		}
	}

	/**
	 * isOpenDrawer stops needShowNewBabyPopop and the delayed bubble from showing while the drawer
	 * covers the page. It is only updated when popup exists.
	 */
	@Override
	public void onDrawerOpened(View drawerView) {
		if (null != popup) {
			isOpenDrawer = true;
			if (popup.isShowing()) {
				popup.dismissPopup();
			}
		}
	}

	/**
	 * When the drawer closes, the bubble is offered again if it is still due.
	 */
	@Override
	public void onDrawerClosed(View drawerView) {
		if (null != popup) {
			isOpenDrawer = false;
			needShowNewBabyPopop();
		}
	}

	@Override
	public void onDrawerStateChanged(int newState) {
		if (null != popup && popup.isShowing()) {
			popup.dismissPopup();
		}
	}

	/**
	 * The class name shows only when it is non-empty, the baby's care flag is not "0", study
	 * status is "1" and a school name exists; the graduated label also needs the current baby
	 * flagged "1". The scan entry appears only when the school module "jz015000" is available.
	 */
	private void initBabyInfo(BabyInfo mBabyInfo) {
		String className = mBabyInfo.getClassname();
		String isgraduated = mBabyInfo.getIsgraduated();
		if(!TextUtils.isEmpty(className) && !"0".equals(UserManager.getInstance().getCurrentBaby().getIscarestudent())
				&& mBabyInfo.getStudystatus().equalsIgnoreCase("1") && !TextUtils.isEmpty(mBabyInfo.getSchoolname())) {
			mTvClassName.setVisibility(View.VISIBLE);
			mTvClassName.setText(className);
			if (!TextUtils.isEmpty(isgraduated) && "1".equals(UserManager.getInstance().getCurrentBaby().getIsgraduated())) {
				tvGraduation.setVisibility(View.VISIBLE);
				tvGraduation.setText(R.string.graduated);
			} else {
				tvGraduation.setVisibility(View.GONE);
			}
		}else {
			mTvClassName.setVisibility(View.GONE);
			tvGraduation.setVisibility(View.GONE);
		}

		updateTitleBar();

		List<BabyInfo> mListBabyInfo = UserManager.getInstance().getBabyInfoList().getBabyinfolist();

		LogUtil.error("SchoolYardFragment","whb initBabyInfo() isOpenDrawer="+isOpenDrawer);
		needShowNewBabyPopop();

		showRedDotToHead(mListBabyInfo);

		// the scan entry is only shown when its module is enabled
		if (UserManager.getInstance().getSchoolInfo() != null && ModelInfoManager.getInstance().hasModel("jz015000")) {
			mImScan.setVisibility(View.VISIBLE);
		} else {
			mImScan.setVisibility(View.GONE);
		}

	}

    /**
     * The avatar default chosen from sex overrides the resource from getAvatarResId: "male" in any
     * case gives the boy image, any other value including null the girl image. A remote picture,
     * when present, is loaded with that default as its fallback. An empty nickname falls back to
     * the true name.
     */
    private void updateTitleBar() {
        BabyInfo info = UserManager.getInstance().getCurrentBaby();
        if (info != null) {
            int defResId = UserManager.getInstance().getAvatarResId("baby", info.getBabyuid());
            if (info != null) {
                if ("male".equalsIgnoreCase(info.getBabysex())) {
                    defResId = R.mipmap.ic_default_baby_boy;
                } else {
                    defResId = R.mipmap.ic_default_baby_girl;
                }
            }

            if (!TextUtils.isEmpty(info.getPictureurl())) {
                ImageLoader.loadImage(new ValueHolder<>(getContext()), mIvAvatar, getHeaderUrl(info.getPictureurl(), Const.HEADER_IMAGE_SIZE), defResId);
            } else {
                mIvAvatar.setImageResource(defResId);
            }
            String nickname = info.getNickname();
            String truename = info.getTruename();
            mTvBabyName.setText(TextUtils.isEmpty(nickname) ? truename : nickname);
        }
    }

    /**
     * Passes the same value as both width and height to resizeImageUrl, so the avatar URL asks for
     * a square image.
     */
    private String getHeaderUrl(String imgUrl, int radius) {
        return ImageUrlUtils.resizeImageUrl(imgUrl, radius, radius);
    }

    /**
     * Shows the dot if any baby other than the current one, compared by student id ignoring case,
     * has an unread value of exactly "1". Other strings such as "2" do not count. The dot is shown
     * with count 0.
     */
    private void showRedDotToHead(List<BabyInfo> babyInfos) {
        boolean flag = false;
        for (int i = 0; i < babyInfos.size(); i++) {
            if (!UserManager.getInstance().getCurrentBaby().getStudentid().equalsIgnoreCase(babyInfos.get(i).getStudentid())) {
                if ("1".equalsIgnoreCase(babyInfos.get(i).getUnreadnum())) {
                    flag = true;
                    break;
                }
            }
        }
        if (mMsgviewBabyavart != null) {
            if (flag) {
                mMsgviewBabyavart.setVisibility(View.VISIBLE);
                UnreadMsgUtils.show(mMsgviewBabyavart, 0);
            } else {
                mMsgviewBabyavart.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The event is not read, which is why onVisible can call this with null.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBabyLevelInfoGetSuccess(LoadBabyLevelInfoFinal event) {
        showRedDotToHead(UserManager.getInstance().getBabyInfoList().getBabyinfolist());
    }


    @OnClick({R.id.iv_avatar, R.id.click_area})
    public void onClick() {
        openDrawerLayout();
    }

    @OnClick(R.id.tv_baby_name)
    public void onClickNiceName() {
        openDrawerLayout();
    }

    @OnClick(R.id.rb_scan)
    public void onClickScan() {
        PathManager.getInstance().updatePageInfo(getParentActivity().getPathId(),
                StatisticsEventKeys.SCHOOL,
                "",
                "", "1");
        EventTracker.onEvent("01_01_22_intoScanQRCode");
        IntentBuilder.createFromActivity(getActivity(), ScannerQRCodeActivity.class).start();
    }

    /**
     * needUpdateDynamicCount is set even when the notice has no data, so the next onResume fetches
     * the message counts again.
     */
    @OnClick(R.id.view_notice_floating)
    public void onClickNoticeFloating() {
        NoticeMsg noticeData = (NoticeMsg) viewNoticeFloating.getExtData();
        if (noticeData != null) {
            jumpNoticeDetail(noticeData);
        }
        needUpdateDynamicCount = true;
    }

    /**
     * 浮窗通知 页面跳转
     */
    private void jumpNoticeDetail(NoticeMsg noticeData) {
        // Integer.parseInt on the message type throws for non-numeric text. Type 3 opens the
        // exercise detail with its signup state, signup type and contacts, then returns. Type 1
        // opens the notification detail with detail type 3, type 2 with 4, and any other type with
        // 0.
        String detailUrl = null;
        int detaiType = 0;
        int type = Integer.parseInt(noticeData.getMsgType());
        String studentid = UserManager.getInstance().getCurrentBaby().getStudentid();

        if (type == 3) {
            detailUrl = H5UrlBuilder.getDetailExerciseUrl(String.valueOf(noticeData.getMsgId()), studentid);

            DynamicDetailActivity.showNewsDetail(getContext(), (int) noticeData.getMsgId(), detailUrl, "通知活动详情",
                    Integer.parseInt(noticeData.getMsgstate()), Integer.parseInt(noticeData.getSignuptype()),
                    noticeData.getLinkman(), noticeData.getLinkphone(), "", "", "", 7);
            return;
        } else {
            detailUrl = H5UrlBuilder.getDetailNotifyUrl(String.valueOf(noticeData.getMsgId()), studentid);
        }

        if (type == 1) {
            detaiType = 3;
        } else if (type == 2) {
            detaiType = 4;
        }
        DynamicDetailActivity.showNewsDetail(getContext(), (int) noticeData.getMsgId(), detailUrl, "通知活动详情",
                "", "", "", detaiType);
    }

    /**
     * The drawer is opened elsewhere, by whoever receives the posted SchoolLeftState(true, 0). The
     * bubble is dismissed first, and a double tap is ignored.
     */
    private void openDrawerLayout() {
        if (AppUtils.isDoubleClick()) {
            return;
        }
        popup.dismissPopup();
        MessageUtil.post(new SchoolLeftState(true, 0));
    }

    /**
     * The bubble appears only when the fragment is visible, the cache says it was requested for
     * the school tab, it has not been dismissed, the drawer is closed and no video is playing.
     */
    private void needShowNewBabyPopop() {

        LogUtil.error("SchoolYardFragment", "whb needShowNewBabyPopop() hasShowBubbleOrPoP=" + hasShowBubbleOrPoP);
        if (isVisible() && checkNeedShowNewBabyPopup() && !hasShowBubbleOrPoP && !isOpenDrawer && !isPlayingVideo) {
            showBubbleRemindPopup(mIvAvatar);
        }
    }

    /**
     * Compares the stored "new_baby_popup" value with the school tab's name. dissmissNewBabyPop
     * writes "" so this becomes false.
     */
    private boolean checkNeedShowNewBabyPopup() {
        String from = AppParams.getInstance().getParamsCache().get("new_baby_popup", "");
        return ClassNameConstants.Fragment.TAB_SCHOOL_FRAGMENT.equals(from);
    }

    /**
     * Nulling the header beans is required because addFunModel, addNewMsg and addFeedTitle compute
     * their insert index from which of these fields are non-null. Stale fields would put the new
     * rows at the wrong offsets in the emptied list.
     */
    private void onChangeBaby() {

        LogUtil.error("SchoolyardFragment", "whb onRefreshEvent() start");
        datas.clear();
        if (getPresenter() != null){
            getPresenter().clearNoticeFloatingData();
        }
        mHeadBannerBean = null;
        mFunModelBean = null;
        newMsgBean = null;
        hideProgressDialog();
        loadAllDatas(false);

        LogUtil.error("SchoolyardFragment", "whb onRefreshEvent() end");
    }

    /**
     * State 10 scrolls to the top and starts a refresh 500 ms later. The null check matters
     * because the view may have been unbound by then.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshFeed(RefreshState state) {
        LogUtil.error("SchoolyardFragment", "popview [onRefreshFeed] state = " + state.getState());
        if (state.getState() == 10) {
            mRecycleView.scrollToPosition(0);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mSmartRefreshLayout != null) {
                        mSmartRefreshLayout.autoRefresh();
                    }
                }
            }, 500);
        }
    }

    /**
     * Reloads only when checkListState gives a different study state from the stored one;
     * hasStateChange also stores the new state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshList(HomepageRefreshBean bean) {

        if (hasStateChange()) {
            loadAllDatas(false);
        }
    }

    private void stopPlayAudio() {
        com.bridarex.parent.media.manager.PlaybackController.getInstance().pauseIfPlaying();
    }

    /**
     * The cloud option is added only for collectable videos. Choices are matched by their visible
     * text rather than by index, so the album option works whether or not the cloud option is
     * present. Both options read the first video of the item.
     */
    private void showSaveVideoDialog(final VideoNoteBean videoBean, final int position) {
        baseRadioDialog = new BaseRadioDialog(getActivity());
        ArrayList<BaseRadioDialog.RadioItem> items = new ArrayList<>();
        if (videoBean.isCanCollect()) {
            items.add(new BaseRadioDialog.RadioItem(getResources().getString(R.string.save_to_cloud)));
        }
        items.add(new BaseRadioDialog.RadioItem(getResources().getString(R.string.liferecord_photos_save)));
        baseRadioDialog.setItems(items);
        baseRadioDialog.setOnRadioItemClickListener(new BaseRadioDialog.OnRadioItemClickListener() {
            @Override
            public void onItemClick(View view, int which, BaseRadioDialog.RadioItem item) {
                baseRadioDialog.dismiss();
                if (item != null) {
                    if (getResources().getString(R.string.liferecord_photos_save).equals(item.getText().toString())) {
                        loadVideoPos = position;
                        if (videoBean.getContent() != null && !CollectionUtils.isEmpty(videoBean.getContent().getVideos())) {
                            String url = "46".equals(videoBean.getContentType()) ? videoTipsUrl : videoBean.getContent().getVideos().get(0).getVideoUrl();
                            checkNet(videoBean.getContent().getVideos().get(0).getTaskId(), url);
                        }
                    } else if (getResources().getString(R.string.save_to_cloud).equals(item.getText().toString())) {
                        if (videoBean.getContent() != null && videoBean.getContent().getVideos() != null
                                && videoBean.getContent().getVideos().size() > 0) {
                            SaveCloudParamModel bean = new SaveCloudParamModel();
                            bean.setContentid(videoBean.getContentId());
                            bean.setFrom("" + videoBean.getOriginType());
                            bean.setHeight(String.valueOf(videoBean.getContent().getVideos().get(0).getHeight()));
                            bean.setWidth(String.valueOf(videoBean.getContent().getVideos().get(0).getWidth()));
                            bean.setUrl(videoBean.getContent().getVideos().get(0).getVideoUrl());
                            bean.setUrltype(2);
                            mFunModelPresenter.favoritesToCloudNew(bean);
                        }
                    }
                }
            }
        });
        baseRadioDialog.show();
    }

    /**
     * Called when the player closes, so a save menu left open does not outlive the video.
     */
    private void dimissSaveVideoDialog() {
        if (baseRadioDialog != null) {
            baseRadioDialog.dismiss();
        }
    }


    /**
     * On any connection other than Wi-Fi, the download waits for the right-hand button of the
     * confirmation dialog; the left button does nothing. On Wi-Fi it starts at once.
     */
    private void checkNet(final String taskId, final String url) {
        if (!CommonUtils.isWifiConnected(getActivity())) {
            new ConfirmDialog2(getActivity(), new ConfirmDialogListener() {

                @Override
                public void onRight(int resId, boolean setRemind) {
                    mVideoDownPresenter.startDownLoad(taskId, url);
                }

                @Override
                public void onLeft(int resId, boolean setRemind) {
                }
            }).showDialog(R.string.net_remind_save);
        } else {
            mVideoDownPresenter.startDownLoad(taskId, url);
        }
    }

    /**
     * The 1000 ms delay runs before visibility and drawer state are checked again. The bubble is
     * therefore skipped if the page was left or the drawer opened during the wait, and
     * "new_baby_has_show_prompt" is written only when it actually shows.
     */
    public void showBubbleRemindPopup(final View view) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (popup != null) {
                    if (popup.isShowing()) {
                        popup.dismissPopup();
                    }
                    if (isVisible() && !isOpenDrawer) {
                        AppParams.getInstance().getParamsCache().put("new_baby_has_show_prompt", true);
                        popup.showAtDropDownRight(view);
                    }
                }

            }
        }, 1000);

    }

    /**
     * A location change reloads every section; getBannerData sends the current location adcode
     * with the banner request.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshData(LocationState event) {

        loadAllDatas(false);
    }

    /**
     * A non-empty list reuses or creates the banner bean and inserts it at position 0 if no banner
     * row exists. An empty or null list removes row 0 and forgets the bean. Either way the
     * decoration start, auto-play and guide check follow.
     */
    @Override
    public void onGetBannerData(List<BaseTypeBean> bannerDatas) {
        LogUtil.error("whb","whb onGetBannerData() start");
        bannerRequestReturn = true;
        onRefreshComplete();

        if (bannerDatas != null && bannerDatas.size() > 0) {
            hasBanner = true;
            if (mHeadBannerBean == null) {
                mHeadBannerBean = new HeadBannerBean();
            }
            mHeadBannerBean.setFrist(true);
            boolean addNew = addHeadBanner(mHeadBannerBean);
            mHeadBannerBean.setList(bannerDatas);
            if (addNew) {
                mSchoolyardAdapter.notifyItemChanged(getBannerPosition());
            } else {
                notifyItemDataByPos(getBannerPosition());
            }
        } else {
            hasBanner = false;
            if (mHeadBannerBean != null) {
                mSchoolyardAdapter.remove(getBannerPosition());
                mHeadBannerBean = null;
            }
        }

        updateDecorationPos();
        LogUtil.error("whb", "whb onGetBannerData() end");
        startAutoPlay();

        showSchoolGuideIfReady();
    }

    /**
     * Counts the header rows in front of the feed so the decoration starts after them. For
     * example, a banner, function grid and title give 3, and a shown remind card makes it 4. The
     * remind card counts only when isShow() is true.
     */
    private void updateDecorationPos() {
        int startPos = 0;

        if (mHeadBannerBean != null) {
            startPos = 1;
        }
        if (mFunModelBean != null) {
            startPos += 1;
        }
        if (newMsgBean != null) {
            startPos += 1;
        }
        if (mFeedTitleBean != null) {
            startPos += 1;
        }
        if (teacherPublishRecordBean != null && teacherPublishRecordBean.isShow()) {
            startPos += 1;
        }

        itemDecoration.setStartPos(startPos);
    }

    /**
     * The live info, even null, is stored in the params cache. The function-entry row is redrawn
     * only when both the info and that row exist.
     */
    private void onGetCameraLiveInfo(CameraLiveInfo cameraLiveInfo) {
        AppParams.getInstance().getParamsCache().put("cameraLiveInfo", cameraLiveInfo);
        if (cameraLiveInfo != null && mFunModelBean != null) {
            notifyItemDataByPos(getFunModelPosition());
        }
    }


    /**
     * Always 0, because addHeadBanner inserts the banner at the head of the list.
     */
    public int getBannerPosition() {
        return 0;
    }
    
    /**
     * Scans the whole list for any HeadBannerBean so a second banner row is never added. It
     * returns true only when it inserted one.
     */
    private boolean addHeadBanner(HeadBannerBean headBannerBean) {
        boolean itemChange = false;
        if (headBannerBean != null) {
            int size = datas.size();
            boolean isExist = false;
            for (int j = 0; j < size; j++) {
                if (datas.get(j) instanceof HeadBannerBean) {
                    isExist = true;
                    break;
                }
            }
            if (!isExist) {
                itemChange = true;
                datas.add(0, headBannerBean);
            }
        }
        return itemChange;
    }

    /**
     * Inserts after the banner when mHeadBannerBean is non-null, otherwise at the top. This relies
     * on that field matching what datas holds.
     */
    private boolean addFunModel(FunModelBean funModelBean) {
        boolean itemChange = false;
        if (funModelBean != null) {
            int size = datas.size();
            boolean isExist = false;
            for (int j = 0; j < size; j++) {
                if (datas.get(j) instanceof FunModelBean) {
                    isExist = true;
                    break;
                }
            }
            if (!isExist) {
                itemChange = true;
                datas.add(mHeadBannerBean != null ? 1 : 0, funModelBean);
            }
        }
        return itemChange;
    }

    /**
     * The index is the number of header fields set before it: 2 with both banner and function
     * grid, 1 with either one, 0 with neither. Nothing is inserted when a NewMsgBean is already in
     * the list.
     */
    private boolean addNewMsg(NewMsgBean newMsgBean) {

        boolean itemChange = false;
        if (newMsgBean != null) {
            int position = 0;

            if (mHeadBannerBean != null && mFunModelBean != null) {
                position = 2;
            }else if (mHeadBannerBean != null || mFunModelBean != null){
                position = 1;
            }
            if (getNewMsgPosition() == -1) {
                datas.add(position, newMsgBean);
                itemChange = true;
            }
        }
        return itemChange;
    }

    /**
     * 标题放在已有的头部模块之后，列表中已有标题时不再添加
     */
    private boolean addFeedTitle(FeedTitleBean bean){
        // Same counting as addNewMsg with three fields: all of banner, function grid and
        // new-message give 3, any two give 2, any one gives 1. For example, a banner and a
        // new-message row put the title at 2. Nothing is inserted if a FeedTitleBean is already
        // present.
        if(bean!=null){
            int index = 0;
            if(mHeadBannerBean!=null && mFunModelBean!=null && newMsgBean!=null){
                index = 3;
            }else if((mHeadBannerBean!=null && mFunModelBean!= null) ||
                    (mHeadBannerBean!=null && newMsgBean !=null) ||
                    (mFunModelBean != null && newMsgBean!=null)){
                index = 2;
            }else if(mHeadBannerBean!=null || mFunModelBean!=null || newMsgBean != null){
                index = 1;
            }
            int position = getFeedTitlePosition();
            if(position == -1){
                datas.add(index,bean);
                return true;
            }
        }
        return false;
    }

    /**
     * On refresh the function-grid page resets and old feed rows are cleared, keeping the headers.
     * A total of zero or less removes the remind card and stops paging; otherwise paging is
     * re-enabled. Non-empty results are appended. The delayed -10 message reruns checkRecycleView
     * so rows visible without any scroll are still recorded. An empty result gives a "no more"
     * toast when feed rows exist, an empty-state holder when only headers exist, and the empty
     * layout when the list is empty.
     */
    @Override
    public void onGetFeedData(boolean isRefresh, List<BaseTypeBean> feedBean, int totalCount) {
        refreshComplete();
        feedRequestReturn = true;
        showSchoolGuideIfReady();
        if(isRefresh){
            if(mFunModelBean!=null){
                mFunModelBean.setPage(0);
            }
            clearFeedList(false);
            if(totalCount<=0) {
                clearRemindTeacherItem();
                loadMoreEnd();
            }else{
                mSmartRefreshLayout.setNoMoreData(false);
                mSmartRefreshLayout.setEnableLoadMore(true);
                // The remind-teacher row is asked for with every refreshed feed.
                getPresenter().loadRemindTeacherData();
            }
        }

        if(feedBean!=null && feedBean.size()>0){
            hideStatusLayout();
            removeExceptionHolder();
            int datasSize = datas.size();
            datas.addAll(feedBean);
            notifyAllDataChanged();

            //更新时间和开关
            updateFeedTitle(isOnlySeeTeacherPublic?1:0);

            if(commonHandler!=null)
                commonHandler.sendEmptyMessageDelayed(-10 , 100L);
            LogUtil.error("dbg","dbg onGetFeedData() end");
            onRefreshComplete();
            updateDecorationPos();
        }else{
            if(datas.size()>0){
                if(FeedDisplayUtils.containsMultiTypeBean(datas)){
                    com.quatevex.ui.uibase.utils.ToastUtils.showShortRes(R.string.messagedetail_nomoremsg);
                    loadMoreEnd();
                }else{
                    //更新时间和开关
                    if(isOnlySeeTeacherPublic){
                        updateFeedTitle(1);
                        setNoCommonViewHolder(2,getResources().getString(R.string.nodata_text));
                    }else{
                        updateFeedTitle(2);
                        setNoCommonViewHolder(2);
                    }
                }
                hideStatusLayout();
            }else{
                showEmptyLayout();
            }
            mSchoolyardAdapter.notifyDataSetChanged();
        }
    }


    /**
     * The update time is 0 while the list holds no feed item, otherwise the current time. Open
     * status 1 means teacher-only, 0 all, and 2 is used by onGetFeedData for an empty unfiltered
     * feed. The title is inserted if missing and its row redrawn.
     */
    public void updateFeedTitle(int open){
        if(mFeedTitleBean==null){
            mFeedTitleBean = new FeedTitleBean();
        }
        if(!FeedDisplayUtils.containsMultiTypeBean(datas)) {
            mFeedTitleBean.setUpdateTime(0l);
        }else{
            mFeedTitleBean.setUpdateTime(System.currentTimeMillis());
        }
        mFeedTitleBean.setOpenStatus(open);
        addFeedTitle(mFeedTitleBean);

        int position = getFeedTitlePosition();
        notifyItemDataByPos(position);
    }

    @Override
    public StatusLayoutManager.StatusLayoutBuilder buildCustomStatusLayoutView(StatusLayoutManager.StatusLayoutBuilder builder) {

        return testBuildErrorID(builder);
    }


    /**
     * Only sets the empty text; the builder is returned unchanged otherwise.
     */
    private StatusLayoutManager.StatusLayoutBuilder testBuildErrorID(StatusLayoutManager.StatusLayoutBuilder statusLayoutBuilder) {
        statusLayoutBuilder.setEmptyText(getString(R.string.multiview_empty));
        return statusLayoutBuilder;
    }

    /**
     * Hands the same datas list to the adapter's setData again after a bulk change.
     */
    private void notifyAllDataChanged(){
        mSchoolyardAdapter.setData(datas);
    }

    /**
     * Skipped while RecyclerView is computing layout, since notifying at that moment throws
     * IllegalStateException. A skipped update is not retried, and other exceptions are logged and
     * dropped.
     */
    private void notifyItemDataByPos(int pos){
        if(mRecycleView!=null) {
            try {
                if (!mRecycleView.isComputingLayout())
                    mSchoolyardAdapter.notifyItemChanged(pos);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Used after a header row is inserted or removed, so every row from that index to the end
     * redraws at its shifted position.
     */
    private void notifyRangeData(int start,int itemCount){
        mSchoolyardAdapter.notifyItemRangeChanged(start,itemCount);
    }


    /**
     * The banner request counts as returned even on error, so the guide can still appear once the
     * feed has also returned.
     */
    @Override
    public void onGetBannerError(int statusCode, String statueMsg) {
        bannerRequestReturn = true;
        showSchoolGuideIfReady();
        hasBanner = false;
        onRefreshComplete();
    }

    @Override
    public void onGetFeedError(boolean isRefresh,int statusCode, String statueMsg,boolean isServerError) {
        onHandleError(statusCode,statueMsg,isServerError);
        onRefreshComplete();
    }

    /**
     * Tells the outer refresh listener, set through refreshFragment, that this page finished; it
     * is skipped when none is set.
     */
    private void onRefreshComplete(){
        if(mRefreshListener!=null){
            mRefreshListener.onRefreshComplete(0);
        }
    }

    /**
     * Clears the status layout, spinners and the old state holder, and toasts the message before
     * choosing a state. A non-server error shows holder 0 and loads the cached feed. Server code 4
     * shows holder 3 if rows exist without feed, the network error layout if the list is empty,
     * and leaves an existing feed as it is. Other codes, when no feed is present, clear every row
     * including the new-message row and show holder 1.
     */
    public void onHandleError(int statusCode, String statueMsg,boolean isServerError) {
        hideStatusLayout();
        refreshComplete();
        removeExceptionHolder();
        com.quatevex.ui.uibase.utils.ToastUtils.showShort(statueMsg);
        if (!isServerError) {
            setNoCommonViewHolder(0);
            getPresenter().getSchoolFeedLocalData();

        } else {
            switch (statusCode) {
                case 4://网络异常
                    //请求过园地数据
                    if (datas.size() > 0) {
                        //判断非空说明网络已经加载过首页数据，展示提示语
                        if (!FeedDisplayUtils.containsMultiTypeBean(datas)) {
                            setNoCommonViewHolder(3);
                        }
                    } else {
                        //说明未请求过首页数据 显示网络异常
                        showNetErrorLayout();
                    }
                    break;
                default:
                    if (!FeedDisplayUtils.containsMultiTypeBean(datas)) {
                        clearFeedList(true);
                        setNoCommonViewHolder(1);
                    }
                    break;
            }
        }
    }

    /**
     * A positive count reuses the existing bean; a count equal to the current bean returns early.
     * The bean is inserted before its fields are copied, which works because the inserted object
     * is the same instance. A new row is reported and redraws every row below it; an existing row
     * redraws alone. A zero or null count removes the row.
     */
    @Override
    public void onGetMsgCountData(NewMsgBean bean) {
        if(bean!=null && bean.getCount() >0){
            if(newMsgBean==null){
                newMsgBean= new NewMsgBean();
            }else if(bean.equals(newMsgBean)) return;

            boolean is = addNewMsg(newMsgBean);
            newMsgBean.setCount(bean.getCount());
            newMsgBean.setUserId(bean.getUserId());
            newMsgBean.setUserName(bean.getUserName());
            newMsgBean.setWxName(bean.getWxName());
            newMsgBean.setUserPic(bean.getUserPic());

            if(is) {
                SchoolStatistics.reportCommunityNewsShow(StatisticsEventKeys.SCHOOL);
                notifyRangeData(getNewMsgPosition(),datas.size()-getNewMsgPosition());
            }
            else notifyItemDataByPos(getNewMsgPosition());


        }else{
            if(newMsgBean!=null){
                mSchoolyardAdapter.remove(getNewMsgPosition());
                newMsgBean = null;
            }
        }
        updateDecorationPos();

    }

    @Override
    public void onGetMsgCountError(int statusCode, String statueMsg) {

    }

    /**
     * A non-empty list creates or reuses the bean, inserts it if absent and replaces its list.
     * When it lands at index 0 there is nothing above it, so the whole list is notified; otherwise
     * rows from it to the end are. An empty list removes the row.
     */
    @Override
    public void onGetFunModelData(List<ModelInfo> beans) {
        if(beans!=null && beans.size() >0){
            hideStatusLayout();
            refreshComplete();

            if(mFunModelBean==null){
                mFunModelBean= new FunModelBean();
            }
            boolean is = addFunModel(mFunModelBean);
            mFunModelBean.setList(beans);

            if(is) {
                if(getFunModelPosition() == 0) {
                    mSchoolyardAdapter.notifyDataSetChanged();
                }else{
                    notifyRangeData(getFunModelPosition(),datas.size()-getFunModelPosition());
                }
            }else{
                notifyItemDataByPos(getFunModelPosition());
            }

        }else{
            if(mFunModelBean!=null){
                mSchoolyardAdapter.remove(getFunModelPosition());
                mFunModelBean = null;
            }
        }
        updateDecorationPos();
    }

    /**
     * Opens the returned pay URL in the bridge web page; an empty URL does nothing.
     */
    @Override
    public void onGetPayUrlData(String url) {
        if(!TextUtils.isEmpty(url)) {
            DSParamBean dsParamBean = new DSParamBean(url,"","",false);
            DSBridgeWebApiActivity.start(getActivity(),dsParamBean);
        }
    }

    @Override
    public void onReportResult(String msg) {
        hideProgressDialog();
        com.quatevex.ui.uibase.utils.ToastUtils.showShort(msg);
    }

    //--------------------------------提醒老师-----------------------------------------
    @Override
    public void onLoadRemindTeacherDataSuccess(RemindTeacherPublishRecordBean teacherPublishRecordBean) {
        // Each success replaces the stored record and reconciles the card with the current list in
        // setRemindTeacherHolder.
        LogUtil.error("SchoolyardFragment","提醒老师 获取数据 接口： - 成功 -" + teacherPublishRecordBean);
        setRemindTeacherHolder(teacherPublishRecordBean);
    }

    @Override
    public void onLoadRemindTeacherDataFail(int statusCode, String msg) {
        LogUtil.error("SchoolyardFragment","提醒老师 获取数据 接口： - 失败 -" + statusCode);
    }

    /**
     * The toast uses the integral from the stored remind record, or 0 if no record has been
     * loaded.
     */
    @Override
    public void onLoadGiveTeacherScoreSuccess(int style) {
        LogUtil.error("SchoolyardFragment","提醒老师 赠送积分 接口： - 成功");
        int integralNum = 0;
        if(teacherPublishRecordBean!=null){
            integralNum = teacherPublishRecordBean.getIntegral();
        }
        com.quatevex.ui.uibase.utils.ToastUtils.showShort(String.format(getParentActivity().getResources().getString(R.string.give_score_succ),integralNum));
        SchoolStatistics.reportIntegralGiveSuccess(style);
    }

    @Override
    public void onLoadGiveTeacherScoreFail(int style, int statusCode, String msg) {
        LogUtil.error("SchoolyardFragment","提醒老师 赠送积分 接口： - 失败 -" + statusCode);
        // Status 10004 skips the failure toast, but the failure is still reported.
        if(statusCode!=10004)
            com.quatevex.ui.uibase.utils.ToastUtils.showShortRes(R.string.give_score_fail);
        SchoolStatistics.reportIntegralGiveFail(style);
    }

    /**
     * An empty URL shows a retry toast. Otherwise the URL is kept in videoTipsUrl for a later save
     * and played through the cache proxy.
     */
    @Override
    public void onSetVideoPlayUrl(String url) {
        hideProgressDialog();
        if(TextUtils.isEmpty(url)){
            ToastUtils.show("播放失败，请重试");
        }else{
            videoTipsUrl = url;
            playVideoOnLine(url);
        }
    }

    /**
     * The notice object is attached as ext data, which onClickNoticeFloating and
     * onNoticeCheckedEvent read back.
     */
    @Override
    public void showNoticeFloating(NoticeMsg noticeMsg) {
        viewNoticeFloating.setVisibility(View.VISIBLE);
        viewNoticeFloating.setExtData(noticeMsg);
        viewNoticeFloating.setTitle(noticeMsg.getMsgTitle());
        viewNoticeFloating.setDes(noticeMsg.getSummary());

    }

    @Override
    public void hideNoticeFloating() {
        viewNoticeFloating.setExtData(null);
        viewNoticeFloating.setVisibility(View.GONE);
    }

    /**
     * Every child click first records the school feed page in the path statistics, then dispatches
     * on the clicked view id. Unknown ids do nothing.
     */
    @Override
    public void onItemChildClick(BaseViewHolder holder, BaseTypeBean data, View childView, int position) {
        PathManager.getInstance().updatePageInfo(getParentActivity().getPathId(),StatisticsEventKeys.SCHOOL,"","feed","1");

        switch (childView.getId()){
            case R.id.iv_avatar:
            case R.id.tv_nickname:
                onAvatarClick(data,position);
                break;
            case R.id.tv_share:
                shareCourseClick(childView,data);
                break;
            // The ad close button builds feedback from the ad's text, kept only when not blank,
            // and from every image URL, then opens the feedback dialog. A non-ad item does
            // nothing.
            case R.id.ic_delad:
                AdvBean adBean = null;
                if (data instanceof AdvBean) {
                    adBean = (AdvBean)data;
                }
                if (adBean!=null) {
                    AdStatisticsReporter.reportEvent("adv_cross_click", AdStatisticsReporter.toFeedbackJson(adBean),"",1024);
                    AdFeedbackBean adFeedbackBean = new AdFeedbackBean();
                    List<AdFeedbackItem> adImageList = new ArrayList<>();
                    String title = "";
                    if(adBean!=null && adBean.getAds()!=null && adBean.getAds().getContent()!=null) {
                        if(!StringUtils2.isBlank(adBean.getAds().getContent().getContent()))
                        title = adBean.getAds().getContent().getContent();
                        ArrayList<String> imagesList = adBean.getAds().getContent().getImages();
                        if(imagesList!=null && imagesList.size()>0){
                            for (String imageUrl:imagesList){
                                AdFeedbackItem adFeedbackItem = new AdFeedbackItem();
                                adFeedbackItem.setImageUrl(imageUrl);
                                adImageList.add(adFeedbackItem);
                            }
                        }
                    }
                    adFeedbackBean.setAdTitle(title);
                    adFeedbackBean.setAdImageList(adImageList);
                    AdFeedbackDialog adFeedbackDialog = new AdFeedbackDialog(getActivity(), this, position,adFeedbackBean,adBean);
                    adFeedbackDialog.showFeedbackDialog();
                }

                break;
            case R.id.iv_like:
                onLikeClick(holder,childView,data,position);
                break;
            case R.id.iv_comment:
                onCommentClick(holder, childView, data, position);
                break;
            case R.id.iv_share:
                onShareClick(childView,data,position);
                break;
            case R.id.tv_switch:
            case R.id.iv_switch:
                // 切换查看所有的动态还是只看老师发布的，并且刷新列表
                isOnlySeeTeacherPublic = !isOnlySeeTeacherPublic;
                // Turning the filter on is reported once per fragment instance. The title then
                // updates, and the feed reloads from page 1 with the new filter.
                if(isOnlySeeTeacherPublic && !isReportOpenFilter) {
                    SchoolStatistics.reportOpenFilterButton();
                    isReportOpenFilter = true;
                }
                updateFeedTitle(isOnlySeeTeacherPublic?1:0);

                updateList(true);
                break;
            case R.id.item_content_tv:
                jumpItemTo(data,position);
                break;
            case R.id.tv_reminding:
                showRemindTeacherDialog(1);
                break;
            case R.id.tv_remind_teacher:
                showRemindTeacherDialog(2);
                break;


            //人脸识别
            case R.id.layout_face_result:
                if(data instanceof FeedBaseMultiTypeBean){
                    FeedBaseMultiTypeBean typeBean = (FeedBaseMultiTypeBean)data;
                    if(typeBean.getContent()!=null) {
                        JumpUtils.jumpFaceResult(getParentActivity(), typeBean.getContentId(), typeBean.getContent().getImages());
                    }
                }
                break;

            case R.id.im_video:
            case R.id.im_play:
                onClickVideoView(childView,data,position);
                break;

            case R.id.ic_audio_play:
            case R.id.ll_play_text:
                onClickAudioPlay(childView,holder,data,position);
                break;

            case R.id.iv_best_class:
            case R.id.iv_class_star:
            case R.id.iv_pic:
                showOnePic(data);
                break;

            case R.id.iv_pk_best:
            case R.id.iv_pk_classtar:
                onBasePkImgClick(childView,data,position);
                break;


            case R.id.pk_msg_tv_best:
            case R.id.pk_msg_tv_classtar:
                onBasePkMsgClick(childView,data,position);
                break;

            case R.id.ll_h5_article:
            case R.id.ll_h5_share:
            case R.id.fl_course_share:
            case R.id.ll_task_audio:
            case R.id.ll_task_image:
            case R.id.ll_task_text:
            case R.id.ll_task_video:
                JumpUtils.jumpFeed(getParentActivity(),data);
                break;

            case R.id.ll_new_msg:
                onNewMsgClick(childView,data,position);
                break;

            default:
                break;
        }


    }

    /**
     * Dialog height in dp is screen width dp / 380 * 330; a 360 dp wide screen gives 312.6,
     * truncated to 312 dp before conversion to px. The text is a lead part, the server text or a
     * default, followed by a tail. The grey span starts at the lead's length, so only the tail is
     * grey. remindType 1 or 2 comes from the clicked button and goes to statistics and to the
     * score request.
     */
    private void showRemindTeacherDialog(int remindType) {
        if (teacherPublishRecordBean != null) {
            double height = DeviceUtil.getScreenWidthDp(getParentActivity()) / 380.0F * 330.0F;
            int actualHeight = DisplayUtils.dpToPx(getParentActivity(), (int) height);

            String messageText;
            int highLightNum;
            if (!StringUtils2.isBlank(teacherPublishRecordBean.getGiveRemind())) {
                messageText = teacherPublishRecordBean.getGiveRemind();
                highLightNum = teacherPublishRecordBean.getGiveRemind().length();
            } else {
                messageText = getContext().getResources().getString(R.string.remind_teacher_before);
                highLightNum = getContext().getResources().getString(R.string.remind_teacher_before).length();
            }

            if (!StringUtils2.isBlank(teacherPublishRecordBean.getBackRemind())) {
                messageText = messageText + teacherPublishRecordBean.getBackRemind();
            } else {
                messageText = messageText + getContext().getResources().getString(R.string.remind_teacher_after);
            }

            LogUtil.error("SchoolyardFragment", "提醒老师 计算的弹窗的高度 - " + height + ", int - " + actualHeight + ",前文字数：" + highLightNum);

            SpannableString spannasbleStr = new SpannableString(messageText);
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#999999"));
            spannasbleStr.setSpan(colorSpan, highLightNum, spannasbleStr.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

            remindTeacherDialog = new FunDialog.FunBuilder(getParentActivity())
                    .setRightBackground(getParentActivity().getResources().getDrawable(R.drawable.bg_corner_blue_max))
                    .setRightColor(getParentActivity().getResources().getColor(R.color.white))
                    .setRightSize(DisplayUtils.spToPx(getParentActivity(), 16.0F))
                    .setRightText(getParentActivity().getResources().getString(R.string.send_remind))
                    .setContentColor(getParentActivity().getResources().getColor(R.color.color_333333))
                    .setContentSize(DisplayUtils.spToPx(getParentActivity(), 17.0F))
                    .setDialogHeight(actualHeight)
                    .setContentSpannable(spannasbleStr)
                    .setContentGravity(3)
                    .setButtonListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            SchoolStatistics.reportIntegralGiveTry(remindType);
                            remindTeacherDialog.dismiss();
                            getPresenter().loadGiveTeacherScore(remindType);
                        }
                    })
                    .build();

            remindTeacherDialog.show();
            SchoolStatistics.reportIntegralRemindDisplay(remindType);
        }
    }


    /**
     * Previews only the first image of a content item; other bean types open nothing.
     */
    private void showOnePic(BaseTypeBean data) {
        ArrayList<String> photoUrls = new ArrayList<>();
        List<ContentImagesBean> backgroundPics = new ArrayList<>();
        List<String> audioSignIds = new ArrayList<>();
        if (data instanceof BaseMultiTypeBean) {
            BaseMultiTypeBean baseMultiTypeBean = (BaseMultiTypeBean) data;
            if (baseMultiTypeBean.getContent() != null
                    && !CollectionUtils.isEmpty(baseMultiTypeBean.getContent().getImages())
                    ) {
                backgroundPics = baseMultiTypeBean.getContent().getImages();
                ContentImagesBean contentImagesBean = baseMultiTypeBean.getContent().getImages().get(0);
                if (contentImagesBean != null)
                    photoUrls.add(contentImagesBean.getImageUrl());
            }
            showPhoto(photoUrls, backgroundPics, audioSignIds, 0, baseMultiTypeBean, 0);
        }
    }

    /**
     * The presenter gets the whole list so it can move through the school notes. The animation and
     * play report run only when this audio is not already the current media; play is always
     * called.
     */
    private void onClickAudioPlay(View view, BaseViewHolder baseViewHolder, BaseTypeBean typeBean, int newPosition) {
        if (typeBean instanceof AudioNoteBean) {
            AudioNoteBean mChild = (AudioNoteBean) typeBean;
            ReadEventTracker.trackAudioPlay(StatisticsEventKeys.SCHOOL, mChild.getContentId());
            NoteAudioPresenter.getInstance().setSchoolNoteList(datas);
            String sourceId = mChild.getAudioSignId();
            LogUtil.info("SchoolyardFragment", "onClickAudioPlay():" + sourceId);
            if (!NoteAudioPresenter.getInstance().isCurrentMediaId(sourceId)) {
                ((AudioNoteViewHolder) baseViewHolder).startAnim();
                SchoolStatistics.reportPlayAudio(mChild.getContentId(), StatisticsEventKeys.SCHOOL, "", "feed");
            }
            NoteAudioPresenter.getInstance().play(NoteAudioPresenter.getInstance().buildMediaFromNote(AudioSource.noteSchool, mChild));
            AudioPlayManager.getInstance().showFloat();
        }
    }

    /**
     * Called from every loadAllDatas so audio from the old list stops when the list reloads.
     */
    private void onRefreshStopAudioNotePlay() {
        NoteAudioPresenter.getInstance().stopBySource(AudioSource.noteSchool, true);
    }

    /**
     * Playback tries, in order: the item's local path (after an "ob_v_c" prefix is removed) if
     * that file exists, then a finished download (status 5) whose file exists, then online. The
     * task id is dataId + "_" + dataType, for example "88_VIDEO". Online branches return early
     * because they start the player themselves; type "46" first resolves videoId and albumId
     * through the presenter, and onSetVideoPlayUrl then plays. An item without videos starts the
     * player with an empty URL.
     */
    private void onClickVideoView(View view, BaseTypeBean baseTypeBean, int position) {
        if (baseTypeBean instanceof VideoNoteBean) {
            VideoNoteBean baseMultiTypeBean = (VideoNoteBean) baseTypeBean;
            if (baseMultiTypeBean.getContent() == null)
                return;
            curPlayVideo = position;
            curplayVideoBean = baseMultiTypeBean;
            if (baseMultiTypeBean.getContent() != null
                    && !CollectionUtils.isEmpty(baseMultiTypeBean.getContent().getVideos())
                    ) {
                ContentVideoBean contentVideoBean = baseMultiTypeBean.getContent().getVideos().get(0);
                if (contentVideoBean == null)
                    return;

                String task_dataId = baseMultiTypeBean.getDataId() + "_" + baseMultiTypeBean.getDataType();
                DownloadTask task = DownloadManager.getInstance(getParentActivity()).getTask(task_dataId);

                contentVideoBean.setTaskId(task_dataId);
                String localPaths = contentVideoBean.getLocalvideopath();
                // A path with the "ob_v_c" prefix has it removed before it is checked and played.
                if (localPaths != null && localPaths.startsWith("ob_v_c")) {
                    localPaths = localPaths.substring("ob_v_c".length());
                }
                if (!TextUtils.isEmpty(contentVideoBean.getLocalvideopath()) && new File(localPaths).exists()) {//如果本地路径就播本地的
                    jz_video_view.setUp(new File(localPaths).getAbsolutePath(), 1, "");
                } else if (task != null && new File(task.getSaveDirPath(), task.getFileName()).exists() && task.getDownloadStatus() == 5) {//下载完成后就播放下载的
                    jz_video_view.setUp(new File(task.getSaveDirPath(), task.getFileName()).getAbsolutePath(), 1, "");
                } else {
                    if ("46".equals(baseMultiTypeBean.getContentType())) {
                        if (getPresenter() != null) {
                            showProgressDialog();
                            JSONObject videjsonObject = DataParserUtil.parseObject(contentVideoBean.getVideoUrl());
                            if (videjsonObject != null) {
                                String videoId = DataParserUtil.getString(videjsonObject, "videoId");
                                String albumId = DataParserUtil.getString(videjsonObject, "albumId");
                                getPresenter().getVideoPlayUrl(videoId, albumId);
                            }
                        }
                    } else {
                        playVideoOnLine(contentVideoBean.getVideoUrl());
                    }
                    return;
                }
            } else {
                jz_video_view.setUp("", 1, "");
            }
            //立即播放
            jz_video_view.findViewById(R.id.start).performClick();
        }
    }

    /**
     * The URL is rewritten by VideoCacheProxy so playback goes through the local cache, and the
     * player's start button is clicked to begin at once.
     */
    public void playVideoOnLine(String url) {
        if (jz_video_view!=null) {
            String proxyUrl = VideoCacheProxy.getInstance().getProxyUrl(url);
            jz_video_view.setUp(proxyUrl, 1, "");
            //立即播放
            jz_video_view.findViewById(R.id.start).performClick();
        }
    }

    /**
     * Opens the link of type 2 from the item's links; nothing happens when there is no such link.
     */
    private void onBasePkImgClick(View view, BaseTypeBean baseTypeBean, int newPosition) {
        if (baseTypeBean instanceof BaseMultiTypeBean) {
            BaseMultiTypeBean baseMultiTypeBean = (BaseMultiTypeBean) baseTypeBean;
            if (baseMultiTypeBean.getContent() != null) {
                FeedContentBean.Link link = FeedDisplayUtils.findLinkByType(baseMultiTypeBean.getContent().getLinks(), 2);
                if (link != null)
                    WebApiActivity.startWebViewAct(getContext(), link.getUrl(), "", "", 0);
            }
        }
    }

    /**
     * Same as onBasePkImgClick but for the link of type 3.
     */
    private void onBasePkMsgClick(View view, BaseTypeBean baseTypeBean, int newPosition) {
        if (baseTypeBean instanceof BaseMultiTypeBean) {
            BaseMultiTypeBean baseMultiTypeBean = (BaseMultiTypeBean) baseTypeBean;
            if (baseMultiTypeBean.getContent() != null) {
                FeedContentBean.Link link = FeedDisplayUtils.findLinkByType(baseMultiTypeBean.getContent().getLinks(), 3);
                if (link != null)
                    WebApiActivity.startWebViewAct(getContext(), link.getUrl(), "", "", 0);
            }
        }
    }

    /**
     * Clears the home-school message count, opens the message list and removes the row. newMsgBean
     * is nulled so the next poll with a positive count adds the row again.
     */
    private void onNewMsgClick(View view, BaseTypeBean baseTypeBean, int newPosition) {
        EventTracker.trackEvent("02_02_01_clickUnreadMarkingNews");
        MsgManager.getInstance().updateHomeSchoolMessages(1, 0);
        DynamicMsgActivity.startDynamicMsgActivity(getContext(), 2);
        mSchoolyardAdapter.remove(newPosition);
        newMsgBean = null;
    }

    /**
     * Linear scan returning the first NewMsgBean index, or -1. The same pattern is used for the
     * title and function-grid finders below.
     */
    public int getNewMsgPosition() {
        for (int i = 0; i < datas.size(); i++) {
            BaseTypeBean baseTypeBean = datas.get(i);
            if (baseTypeBean instanceof NewMsgBean) return i;
        }
        return -1;
    }

    public int getFeedTitlePosition() {
        for (int i = 0; i < datas.size(); i++) {
            BaseTypeBean baseTypeBean = datas.get(i);
            if (baseTypeBean instanceof FeedTitleBean) return i;
        }
        return -1;
    }

    public int getFunModelPosition() {

        for (int i = 0; i < datas.size(); i++) {
            BaseTypeBean baseTypeBean = datas.get(i);
            if (baseTypeBean instanceof FunModelBean) return i;
        }
        return -1;
    }

    /**
     * The bean's busy flag blocks a second tap until the server answers. For an unlike, the count
     * drops at once. For a like, the count rises when the animation ends if still busy, or in
     * onLikeSuccess. addLikeCount checks hasAddLiked, so whichever comes second does nothing. If
     * the answer arrives first, busy is already cleared and the animation end skips.
     */
    private synchronized void onLikeClick(BaseViewHolder holder, View view, BaseTypeBean baseTypeBean, int newPosition) {
        if (AppUtils.isDoubleClick()) {
            return;
        }

        if (baseTypeBean instanceof BaseMultiTypeBean) {
            final BaseMultiTypeBean baseMultiTypeBean = (BaseMultiTypeBean) baseTypeBean;

            if (!CommonUtils.isNetworkAvailable(Core.getContext())) {
                ToastUtils.showToast(Core.getContext(), Core.getContext().getString(R.string.network_unavailable));
            } else {

                //发送协议前上锁
                if (baseMultiTypeBean.isBusyIng()) {
                    //上锁了，不响应;
                    return;
                }

                //确定本次操作后上锁
                baseMultiTypeBean.setBusyIng(true);

                if (baseMultiTypeBean.hasAddLiked()) {            //已点赞后变为取消
                    UmengStats.onEventParam(getContext(), "ev_like_cancel", "school");
                    likeImageView = (ImageView) view;

                    //取消点赞时减点赞计数
                    if (baseMultiTypeBean.isBusyIng()) //上锁了才处理
                        reduceLikeCount(baseMultiTypeBean, newPosition);

                    mPresenter.sendConentLike(baseMultiTypeBean, newPosition, 0, this);
                    SchoolStatistics.reportLikeCancel(baseMultiTypeBean.getContentId(), "growth",
                            StatisticsEventKeys.SCHOOL, "", "feed");
                } else {                                                   //新增点赞
                    likeImageView = (ImageView) view;
                    SmallBang.attach2Window(getActivity()).bang(likeImageView, new SmallBangListener() {

                        @Override
                        public void onAnimationStart() {
                        }

                        @Override
                        public void onAnimationEnd() {
                            //动画效果播完后加点赞计数
                            if (baseMultiTypeBean.isBusyIng()) //上锁了才处理
                                addLikeCount(baseMultiTypeBean, newPosition);
                        }
                    });

                    mPresenter.sendConentLike(baseMultiTypeBean, newPosition, 1, this);
                    SchoolStatistics.reportLike(baseMultiTypeBean.getContentId(), "growth",
                            StatisticsEventKeys.SCHOOL, "", "feed");
                }
            }
        } else {
            likeImageView = null;
        }
    }

    /**
     * Adds a like entry built from the current user and baby only when the item is not already
     * liked, then redraws that row.
     */
    private void addLikeCount(BaseMultiTypeBean baseTypeBean, int newPosition) {
        if (!baseTypeBean.hasAddLiked()) {  //未点赞则加
            CommentLike commentLike = new CommentLike();
            commentLike.setUserId(UserManager.getInstance().getUserInfo().getUserid());
            commentLike.setUserName(UserInfoUtils.getTrueNameWithRelation());
            commentLike.setUserPic(UserManager.getInstance().getUserInfo().getPictureurl());
            commentLike.setChildId(UserManager.getInstance().getCurrentBaby().getBabyuid());
            commentLike.setStudentId(UserManager.getInstance().getCurrentBaby().getStudentid());
            commentLike.setUserType(UserManager.getInstance().getCurrentParentLevel() + "");
            baseTypeBean.onClickLikeItem(commentLike);
            notifyItemDataByPos(newPosition);
        }
    }

    /**
     * Removes the like without a check and redraws; the error callbacks use it to undo an
     * optimistic add.
     */
    private void reduceLikeCount(BaseMultiTypeBean baseTypeBean, int newPosition) {
        baseTypeBean.onCancelClickLikeItem();
        notifyItemDataByPos(newPosition);
    }

    /**
     * Items posted by the listed system ids are ignored; everyone else opens the family detail
     * page with role, ids and name.
     */
    private void onAvatarClick(BaseTypeBean baseTypeBean, int position) {
        if (baseTypeBean != null) {
            if (baseTypeBean instanceof BaseMultiTypeBean) {
                BaseMultiTypeBean tBaseMultiTypeBean = (BaseMultiTypeBean) baseTypeBean;

                String userId = tBaseMultiTypeBean.getUserId();
                // system accounts have no family details page
                if ("BOPE".equals(userId) || "BOE".equals(userId) || "ZTJY".equals(userId)
                        || "ZTJY-SYSTEM".equals(userId)) return;

                boolean isSpecial = FeedDisplayUtils.isSpecialRole(tBaseMultiTypeBean.getRoleType() + "");
                JumpUtils.jumpFamilyDetails(getParentActivity(), isSpecial, tBaseMultiTypeBean.getUserId(), tBaseMultiTypeBean.getBabyId(), tBaseMultiTypeBean.getStudentId(), tBaseMultiTypeBean.getName());
            }
        }
    }

    /**
     * Each share step is reported both to UmengStats and to SchoolStatistics with source "growth".
     */
    private void onShareClick(View view, BaseTypeBean baseTypeBean, int newPosition) {
        if (baseTypeBean instanceof BaseMultiTypeBean) {
            ShareUtils.shareFeedContent(getParentActivity(), (BaseMultiTypeBean) baseTypeBean, new FeedShareListener() {
                @Override
                public void onPrepareShare(String contentId) {
                    UmengStats.onEventParam(getContext(), "ev_share_click", "school");
                    SchoolStatistics.reportShareClick(((BaseMultiTypeBean) baseTypeBean).getContentId(), "growth", StatisticsEventKeys.SCHOOL, "", "feed");
                }

                @Override
                public void onWeChatClick(String contentId, String shareObjectId) {
                    UmengStats.onEventParam(getContext(), "ev_share_weixin_try", "school");
                    SchoolStatistics.reportShareWeixinTry(contentId, "growth", StatisticsEventKeys.SCHOOL, "", "feed");
                }

                @Override
                public void onWeMomentsClick(String contentId, String shareObjectId) {
                    UmengStats.onEventParam(getContext(), "ev_share_friends_try", "school");
                    SchoolStatistics.reportShareFriendsTry(contentId, "growth", StatisticsEventKeys.SCHOOL, "", "feed");
                }

                @Override
                public void onWechatShareSuccess(String contentId, String shareObjectId) {
                    UmengStats.onEventParam(getContext(), "ev_share_weixin_suc", "school");
                    SchoolStatistics.reportShareWeixinSuccess(contentId, "growth", StatisticsEventKeys.SCHOOL, "", "feed");
                }

                @Override
                public void onWeMomentsShareSuccess(String contentId, String shareObjectId) {
                    UmengStats.onEventParam(getContext(), "ev_share_friends_suc", "school");
                    SchoolStatistics.reportShareFriendsSuccess(contentId, "growth", StatisticsEventKeys.SCHOOL, "", "feed");
                }
            }, 2);
        }
    }

    /**
     * Same reporting as onShareClick but for course posters, with source "albumposter".
     */
    private void shareCourseClick(View v, BaseTypeBean data) {
        ShareUtils.shareCourse(getParentActivity(), data, new FeedShareListener() {
            @Override
            public void onPrepareShare(String opeId) {
                UmengStats.onEventParam(getContext(), "ev_share_click", "albumposter");
                SchoolStatistics.reportShareClick(opeId, "albumposter", StatisticsEventKeys.SCHOOL, "", "feed");
            }

            @Override
            public void onWeChatClick(String opeId, String pageId) {
                UmengStats.onEventParam(getContext(), "ev_share_weixin_try", "albumposter");
                SchoolStatistics.reportShareWeixinTry(opeId, "albumposter", StatisticsEventKeys.SCHOOL, "", "feed");
            }

            @Override
            public void onWeMomentsClick(String opeId, String pageId) {
                UmengStats.onEventParam(getContext(), "ev_share_friends_try", "albumposter");
                SchoolStatistics.reportShareFriendsTry(opeId, "albumposter", StatisticsEventKeys.SCHOOL, "", "feed");
            }

            @Override
            public void onWechatShareSuccess(String opeId, String pageId) {
                UmengStats.onEventParam(getContext(), "ev_share_weixin_suc", "albumposter");
                SchoolStatistics.reportShareWeixinSuccess(opeId, "albumposter", StatisticsEventKeys.SCHOOL, "", "feed");
            }

            @Override
            public void onWeMomentsShareSuccess(String opeId, String pageId) {
                UmengStats.onEventParam(getContext(), "ev_share_friends_suc", "albumposter");
                SchoolStatistics.reportShareFriendsSuccess(opeId, "albumposter", StatisticsEventKeys.SCHOOL, "", "feed");
            }
        });
    }

    @Override
    public void updateNewRecordLife() {

    }

    /**
     * Stay time is reported and the signal view is unsubscribed before super.onDestroyView.
     * Bindings and MessageUtil are then released, and the timer is cancelled. The adapter is
     * stopped and nulled, so isSchollyarAdpterNotEmpty is false afterwards. Cached content data is
     * uploaded last.
     */
    @Override
    public void onDestroyView() {
        CountSetting.pvExitSchool(getStayTime());
        SignalBus.unsubscribeView(getParentViewId());
        super.onDestroyView();
        MsgManager.getInstance().setMsgSchoolView((MsgContract.MsgSchoolView) null);
        ButterKnife.unbind(this);
        MessageUtil.unregister(this);
        cancelNewMsgCountAsyn();
        if (mSchoolyardAdapter != null) {
            mSchoolyardAdapter.stopAutoPlay();
            mSchoolyardAdapter = null;
        }
        ContentUploadManager.getInstance().uploadCachedData();
        LogUtil.info("SchoolyardFragment", "onDestroyView()");
    }

    /** Home and school tips share one red dot on the baby avatar. */
    @Override
    public void updateBabyTips(String babyId, int count) {
        // The baby id and count are not read; the whole list is re-evaluated instead.
        updateBabyListTips();
    }

    /**
     * Only redraws while attached. Any exception from the baby list is swallowed.
     */
    @Override
    public void updateBabyListTips() {
        try {
            if (isAdded()) {
                showRedDotToHead(UserManager.getInstance().getBabyInfoList().getBabyinfolist());
            }
        } catch (Exception e) {
            // 捕捉异常
        }
    }

    /**
     * Marks the function grid for refresh and flags the message counts for refetch on resume, so
     * the badge reflects the visited module.
     */
    @Override
    public void onModuleItemClick(final ModelInfo data, View v, int position) {
        if (null != data) {
            HeadFunModelHolderType.setRefresh();
            goToAction(data, null);
            needUpdateDynamicCount = true;
        }
    }

    /**
     * Needs a module id, a MainActivity host and a passing version check. Nothing happens when the
     * module is not available. An expired module other than "jz009000" shows the contact dialog,
     * or, when "jz011005" exists, loads "videoentry" recharge info and shows the dialog only if
     * that fails. Otherwise the new-flag is cleared (except for three ids) and the id picks the
     * screen, with a default title when the module name is empty.
     */
    public void goToAction(ModelInfo entry, String data) {
        if (TextUtils.isEmpty(entry.getMid())) {
            return;
        }
        final MainActivity baseActivity = (MainActivity) getActivity();
        if(baseActivity == null || !baseActivity.checkFunctionVersion(entry.getMid())){
            return;
        }
        StatisticsMapStore.getInstance().getSecondMap().put(StatisticsEventKeys.SCHOOL, StatisticsEventKeys.ICON);
        final String mid = entry.getMid();
            if (ModelInfoManager.getInstance().hasModel(mid)) {
                PathManager.getInstance().updatePageInfo(getParentActivity().getPathId(), StatisticsEventKeys.SCHOOL, "", "icon", "1");
                if (ModelInfoManager.getInstance().isExp(mid) && !"jz009000".equalsIgnoreCase(mid)) {
                    if (!ModelInfoManager.getInstance().hasModel("jz011005")) {
                        showDlgExpired_lxyry();
                    } else {
                        showProgressDialog();
                        new RechargePresenterHelper(((MainActivity) getActivity()), new FunModelContract.RechargeView() {
                            @Override
                            public void onGetRechargeInfoSuccess() {
                                hideProgressDialog();
                            }

                            @Override
                            public void onGetRechargeInfoFail() {
                                hideProgressDialog();
                                showDlgExpired_lxyry();
                            }
                        }).loadRechargeInfoOfType("videoentry");
                    }
                } else {
                    if (!"jz032000".contentEquals(mid)
                            && !"jz000000".contentEquals(mid)
                            && !"jz034000".contentEquals(mid)) {
                        hideNewFlag(mid);
                    }
                    if ("jz003000".contentEquals(mid)) {
                        EventTracker.track("01_01_08_intoCurriculum");
                        IntentBuilder.createFromActivity(getActivity(), BabyCourseActivity.class).putString("data", data)
                                .putString("title", (entry.getMname().equals("") ? "宝宝课程" : entry.getMname())).start();
                    } else if ("jz004000".contentEquals(mid)) {
                        EventTracker.track("01_01_07_intoRecipes");
                        IntentBuilder.createFromActivity(getActivity(), BabyRecipeActivity.class).putString("data", data)
                                .putString("title", (entry.getMname().equals("") ? "宝宝食谱" : entry.getMname())).start();
                    } else if ("jz012000".contentEquals(mid)) {
                        EventTracker.track("01_01_05_intoSign");
                        IntentBuilder.createFromActivity(getActivity(), BabySignActivity.class).start();
                    } else if ("jz000002".equalsIgnoreCase(mid)) {
                        HttpDnsManager.getInstance().prefetchMessageDomain();
                        EventTracker.track("01_01_12_intoSchoolNews");
                        IntentBuilder.createFromActivity(getActivity(), NewsActivity.class).putString("data", data)
                                .putString("title", (entry.getMname().equals("") ? "校园新闻" : entry.getMname())).start();
                    } else if ("jz018000".contentEquals(mid)) {
                        EventTracker.track("01_01_09_intoCar");
                        IntentBuilder.createFromActivity(getActivity(), BabyBusActivity.class).putString("title", entry.getMname().equals("") ? "校车" : entry.getMname()).start();
                    } else if ("jz015000".contentEquals(mid)) {
                        EventTracker.track("01_01_10_intoScan");
                        IntentBuilder.createFromActivity(getActivity(), ScannerQRCodeActivity.class).putString("title", entry.getMname().equals("") ? "扫一扫" : entry.getMname()).start();
                    } else if ("jz000001".equalsIgnoreCase(mid) || "jz000003".contentEquals(mid)) {
                        NoticeActivity.start(getActivity(), data);
                    } else if ("jz009000".contentEquals(mid)) {
                        EventTracker.track("01_01_06_intoMonitor");
                        StatisticsMapStore.getInstance().getFirstMap().put(StatisticsEventKeys.BABY_LIVE, StatisticsEventKeys.SCHOOL);
                        VideoActivity.startVideoActivity(getActivity());
                    } else if ("jz000004".equalsIgnoreCase(mid)) {
                        EventTracker.track("01_01_11_intoSchoolIntroduction");
                        HitLogManager.getInstance().logEvent(ZtEventIds.zt2610008, "");
                        ModelInfo schoolIntroductionModelInfo = ModelInfoManager.getInstance().findModel("jz000004");
                        DSWebLauncher.open(getActivity(), schoolIntroductionModelInfo != null && !StringUtils2.isBlank(schoolIntroductionModelInfo.getMname()) ? schoolIntroductionModelInfo.getMname() : getContext().getString(R.string.school_sum));
                    } else if ("jz014000".equalsIgnoreCase(mid)) {
                        EventTracker.track("01_01_16_intoHomeSpace");
                        Map<String, Object> bundle = new HashMap<>();
                        bundle.put("jumptype", "jump_school");
                        MessageUtil.sendMessage4(new HandlerMessage("jumppage", bundle));
                    } else if ("jz000000".equalsIgnoreCase(mid)) {
                        HttpDnsManager.getInstance().prefetchMessageDomain();
                        EventTracker.track("01_01_04_intoNotification");
                        StatisticsMapStore.getInstance().getFirstMap().put(StatisticsEventKeys.SCH_NOTICE_LIST, StatisticsEventKeys.SCHOOL);
                        NoticeActivity.start(getActivity(), data);
                    } else if ("jz020002".equals(mid)) {
                        UmengStats.onEventId(getParentActivity(), "pv_top_student");
                        EventTracker.track("01_01_17_intoBabyRankList");
                        HitLogManager.getInstance().logEvent(ZtEventIds.zt2610004, "");
                        String url = AppParams.getInstance().getParamsCache().get("h5_url_integral_rank", String.class, ServerAdr.DSBridgeDefultURL.urlintegralRank);
                        String title = getContext().getString(R.string.mine_rank_title);
                        DSBridgeWebApiActivity.start(getParentActivity(), new DSParamBean(url, title, "", true));
                    } else if ("jz0020001".equalsIgnoreCase(mid)) {
                        EventTracker.track("01_01_03_intoTeacherMessage");
                        MsgManager.getInstance().clearIMMessage(0, 0);
                        goChatActivity();
                        MsgManager.getInstance().updateTeacherMsg(0);
                    } else if ("jz02800011".equals(mid)) { // 充值
                        getPresenter().getPayUrl();
                    } else if ("jz030000".equals(mid)) {
                        InputWebActivity.startWebViewAct(getActivity(), CommonUtils.getInsuranceUrl(), (entry.getMname().equals("") ? "校园意外险投保" : entry.getMname()));
                    } else if ("jz032000".equals(mid)) {
                        EventTracker.track("01_01_25_clickDing");
                        // Without push data the Ding list opens. With data, the parsed Ding's send
                        // id fetches the detail; a failed fetch does nothing.
                        if (data == null) {
                            DingActivity.startActivity(getActivity(), entry.getMname().equals("") ? getContext().getString(R.string.ding) : entry.getMname(), false);
                        } else {
                            final Ding ding = (Ding) PushUtils.parseMessage(data);
                            DingModel model = new DingModel();
                            model.requestDetail(ding.getSendid(), new MainThreadCallback() {
                                @Override
                                public void onSuccess(Object data) {
                                    openDingDetail((DingBean) data);
                                }

                                public void openDingDetail(DingBean data) {
                                    data.setSendid(ding.getSendid());
                                    DingDetailActivity.start(getActivity(), data, true);
                                }

                                @Override
                                public void onFail(String message) {

                                }
                            });
                        }
                    } else if ("jz031000".equals(mid)) {
                        IntentBuilder.createFromActivity(getActivity(), EducationNewsActivity.class).putString("title", (entry.getMname().equals("") ? "教育局资讯" : entry.getMname())).start();
                    } else if ("jz034000".equals(mid)) {
                        EventTracker.track("01_01_24_clickLeave");
                        IntentBuilder.createFromActivity(getActivity(), DayOffApplyActivity.class).putString("title", (entry.getMname().equals("") ? "请假" : entry.getMname())).start();
                    } else if ("jz036000".equals(mid)) {
                        CBMainActivity.start(getActivity());
                        hideNewFlag(mid);
                    } else if ("jz042000".equals(mid)) {
                        AppParams.getInstance().getParamsCache().put("key_child_task_new_logo", true);
                        ChildTaskListActivity.start(getContext(), 0);
                        EventTracker.track("59_01_clickTask");
                    }  else if ("jz040000".equals(mid)) {
                        TakeMedicineRegisterListActivity.start(getContext());
                    } else if ("jz043000".equals(mid)){
                        String urlLive = UserManager.getInstance().getSystemConfig().getUrlConfig().getLiveListUrl();
                        if (!StringUtils2.isBlank(urlLive)) {
                            WebApiActivity.startWebViewActPage(getParentActivity(), urlLive, "", StatisticsEventKeys.INFO_LIVE_LIST);
                        } else {
                            ToastUtils.showGlobalToast("服务器异常, 请登录重试");
                        }
                    } else if ("jz041000".equals(mid)){
                        CheckListActivity.start(getActivity());
                    }
                }
            }
    }

    /**
     * Resets the new-message count for the module id to 0.
     */
    private void hideNewFlag(String id) {
        MsgManager.getInstance().clearNewMsgCnt(id, 0);
    }

    /**
     * The dialog dials the school number with non-digits stripped. An empty number, or any
     * exception while reading it, shows the tip toast instead.
     */
    private void showDlgExpired_lxyry() {
        showDialog(R.string.familydetails_notice_dlg_content2, R.string
                        .familydetails_notice_dlg_lxyey,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mDialog != null) {
                            mDialog.dismiss();
                        }
                        try {
                            final String phoneNumber = CommonUtils.stripNonDigits(UserManager.getInstance().getSchoolInfo().getSchooltel());
                            if (!TextUtils.isEmpty(phoneNumber)) {
                                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
                                getContext().startActivity(intent);
                            } else {
                                com.quatevex.ui.uibase.utils.ToastUtils.showShortRes(R.string.familydetails_notice_dlg_tips);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            com.quatevex.ui.uibase.utils.ToastUtils.showShortRes(R.string.familydetails_notice_dlg_tips);
                        }
                    }
                });
    }

    /**
     * A second dialog is not built while one is showing, nor when the activity is finishing.
     * mDialog keeps the latest one so the button can dismiss it.
     */
    private void showDialog(int content, int positiveBtn, View.OnClickListener listener) {
        if (mDialog == null || !mDialog.isShowing()) {
            if (getActivity() != null && !getActivity().isFinishing()) {
                BaseDialog.DialogBuilder builder = new BaseDialog.DialogBuilder(getActivity());
                builder.setMessage(content).setButtonTextColor(getResources().getColor(R.color.colorAccent)).setMessageTextColor(getResources().getColor
                        (R.color.font_6)).setCancelable(false).setSingleButton(true).setPositiveButton(positiveBtn, listener);
                mDialog = builder.show().getDialog();
            }
        }
    }

    /**
     * Stops with a toast when the school demotype is "2", when the version check fails or when IM
     * is not initialised. Exceptions in either step are logged, and the first one does not stop
     * the second.
     */
    private void goChatActivity() {
        try {
            if ("2".equalsIgnoreCase(UserManager.getInstance().getSchoolInfo().getDemotype())) {
                com.quatevex.ui.uibase.utils.ToastUtils.showShort("如需使用该功能, 请联系宝宝在读的老师, 将您添加到掌通家园中");
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            BabyInfo currentBaby = UserManager.getInstance().getCurrentBaby();
            MainActivity activity = (MainActivity) getActivity();
            if (activity != null && !activity.checkFunctionVersion("jz0020001")) {
                return;
            }
            if (!ImManager.getInstance().isIMInited(true)) {
                com.quatevex.ui.uibase.utils.ToastUtils.showShortRes(R.string.home_error_rong);
                return;
            }
            goChatActivity(currentBaby);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Uses the cached student group when present. Otherwise the group is loaded under a progress
     * dialog, and both callbacks switch to the UI thread before hiding it. Code 3301 gets its own
     * toast; other errors show the server text.
     */
    private void goChatActivity(final BabyInfo babyInfo) {
        try {
            if (ImManager.getInstance().isIMInited(true)) {
                GroupBean bean = GroupManager.getInstance().getStudentGroup();
                if (bean == null) {
                    showProgressDialog();
                    GroupManager.getInstance().loadClassOrStudentGroup(true, new MainThreadValueCallback() {
                        @Override
                        public void onSuccess(Object value) {
                            onGroupLoaded((GroupBean) value);
                        }

                        @Override
                        public void onError(final int code, final String desc) {
                            SchoolyardFragment.this.getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    hideProgressDialog();
                                    if (3301 == code) {
                                        com.quatevex.ui.uibase.utils.ToastUtils.showShort("您已不在群中");
                                    } else {
                                        com.quatevex.ui.uibase.utils.ToastUtils.showShort(desc);
                                    }
                                }
                            });

                        }

                        public void onGroupLoaded(final GroupBean group) {
                            SchoolyardFragment.this.getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    hideProgressDialog();
                                    ChatLauncher.startChatWithBabyName(getActivity(), group, babyInfo.getNickNameOrTrueName(), babyInfo.getBabyuid());
                                }
                            });
                        }
                    });
                } else {
                    ChatLauncher.startChatWithBabyName(getActivity(), bean, babyInfo.getNickNameOrTrueName(), babyInfo.getBabyuid());
                }
            } else {
                com.quatevex.ui.uibase.utils.ToastUtils.showShortRes(R.string.home_error_rong);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * A code inside the list bounds is a delayed ad exposure. The item is re-checked for still
     * being an unexposed ad. Platforms "10" and "8" must still be at least half on screen; if not,
     * the started flag is cleared so a later scroll queues it again. Platform "10" also tells its
     * native data about the exposure. Passing items are marked exposed and reported. -10 reruns
     * checkRecycleView.
     */
    @Override
    public void handlerCallback(Message msg) {
        if (msg.what >= 0 && msg.what < datas.size()) {
            boolean isADType = "AD_DATA_TYPE".equals(datas.get(msg.what).getDataType());
            LogUtil.error("ADCount", "开始曝光  " + msg.what + "  " + isADType);
            delayedExposedPos.remove((Integer) msg.what);
            if (isADType && !((AdvBean) datas.get(msg.what)).isExposed() && ((AdvBean) datas.get(msg.what)).getAds() != null) {
                String platform = ((AdvBean) datas.get(msg.what)).getAds().getPlatform();
                if ("10".equals(platform) && ((AdvBean) datas.get(msg.what)).getAds().getNativeADDataRef() != null) {
                    if (linearLayoutManager == null) {
                        ((AdvBean) datas.get(msg.what)).setStartDelayedExposed(false);
                        return;
                    }
                    View view = linearLayoutManager.findViewByPosition(msg.what);
                    LogUtil.error("ADCount", "广点通SDK  viewIsNull  " + (view == null));
                    if (!adsViewExpoesedConcert(view, msg.what)) {
                        ((AdvBean) datas.get(msg.what)).setStartDelayedExposed(false);
                        return;
                    } else {
                        ((AdvBean) datas.get(msg.what)).getAds().getNativeADDataRef().onExposured(view);
                    }
                } else if ("8".equals(platform)) {
                    if (linearLayoutManager == null) {
                        ((AdvBean) datas.get(msg.what)).setStartDelayedExposed(false);
                        return;
                    }
                    LogUtil.error("ADCount", "广点通API  viewIsNull  " + (linearLayoutManager.findViewByPosition(msg.what) == null));
                    if (!adsViewExpoesedConcert(linearLayoutManager.findViewByPosition(msg.what), msg.what)) {
                        ((AdvBean) datas.get(msg.what)).setStartDelayedExposed(false);
                        return;
                    }
                }
                ((AdvBean) datas.get(msg.what)).setExposed(true);
                ((AdvBean) datas.get(msg.what)).setStartDelayedExposed(false);
                adExposurdStatistics(((AdvBean) datas.get(msg.what)), String.valueOf(1024));
                LogUtil.error("ADCount", "结束曝光  " + msg.what);
            }
        } else {
            switch (msg.what) {
                case -10:
                    checkRecycleView();
                    break;
            }
        }
    }


    /**
     * Banner exposure counts only while the banner row is at the top, meaning first visible
     * position 0, or -1 when nothing is laid out.
     */
    private void bannerExporesd(BaseTypeBean bean) {
        if (bean == null || linearLayoutManager == null) {
            return;
        }
        LogUtil.error("SchoolBanner", "bannerExporesd  findFirstVisibleItemPosition=" + linearLayoutManager.findFirstVisibleItemPosition());
        if (linearLayoutManager.findFirstVisibleItemPosition() <= 0) {
            mPresenter.exposeBanner(bean);
        }
    }


    /**
     * Only the first and last visible rows can fail. For the first, with height 300 and y -200,
     * 150 > 100 fails. For the last, with visible height 1600, height 300 and y 1500, 150 > 100
     * fails. Middle rows pass.
     */
    private boolean adsViewExpoesedConcert(View view, int position) {
        // Returns false when there is no view or layout manager, or when the first or last
        // visible view is less than half on screen.
        if (view == null || linearLayoutManager == null) {
            return false;
        }
        int height = view.getHeight();
        int viewY = (int) view.getY();
        LogUtil.error("ADCount", "onScrolled 检查曝光条件   " + height + "   " + viewY + "   " + recyclerVisibleHeight);
        int firstVisible = linearLayoutManager.findFirstVisibleItemPosition();
        int lastVisible = linearLayoutManager.findLastVisibleItemPosition();

        if (firstVisible == position && height >> 1 > height + viewY
                || lastVisible == position && height >> 1 > recyclerVisibleHeight - viewY) {
            // less than half of the view is visible
            return false;
        }
        return true;
    }

    /**
     * Every exposure is reported three ways: AdReporter's exposure report, its exposure URLs, and
     * the statistics event 5.
     */
    private void adExposurdStatistics(AdvBean bean, String pagePosition) {
        AdReporter.reportAdExposure(bean, pagePosition);
        AdReporter.postExposureUrls(bean);
        AdStatisticsReporter.reportAdvEvent(5, bean, pagePosition);
    }

    /**
     * The click is reported before it is handled. For platform "10", an ad not yet exposed and
     * with interact data has its pending delayed message removed and is exposed first, so exposure
     * is reported before the click. Platform 8 goes through the landing-URL path; others open
     * their interaction.
     */
    private void adClick(View view, int position, CoordinateBean coordinateBean) {
        LogUtil.error("ADCount", "**************点击广告" );
        AdvBean advBean = (AdvBean) datas.get(position);
        if (advBean == null || advBean.getAds() == null) {
            return;
        }

        AdReporter.reportAdClick(advBean, String.valueOf(1024));
        AdReporter.postClickUrls(advBean, coordinateBean);
        AdStatisticsReporter.reportAdvEvent(7, advBean, String.valueOf(1024));
        if ("10".equals(advBean.getAds().getPlatform()) && advBean.getAds().getNativeADDataRef() != null) {
            LogUtil.error("ADCount", "点击广点通SDK广告" );
            if (!advBean.isExposed() && commonHandler != null && advBean.getAds().getInteract() != null) {
                commonHandler.removeMessages(position);
                advBean.setExposed(true);
                advBean.getAds().getNativeADDataRef().onExposured(view);
                adExposurdStatistics(advBean, String.valueOf(1024));
            }
            advBean.getAds().getNativeADDataRef().onClicked(view);
        } else {
            if (AdTypeChecker.isPlatform8(advBean)) {
                LogUtil.error("ADCount", "点击广点通api广告" );
                onTencentGdtApiAdsClick(position, coordinateBean);
            } else {
                LogUtil.error("ADCount", "点击非广点通广告" );
                AdClickHandler.openInteract(getParentActivity(), advBean, 1024, null);
            }

        }
    }

    // 广点通广告的点击上报
    private void onTencentGdtApiAdsClick(int pos, CoordinateBean coordinateBean) {
        // An unexposed ad is marked and reported first, and its delayed message is dropped. The
        // landing URL's macros are filled with the row's view (null without a layout manager) and
        // the click coordinates, then opened with the ad's open mode.
        AdvBean advBean = (AdvBean) datas.get(pos);
        if (advBean == null || advBean.getAds() == null) {
            return;
        }
        if (!advBean.isExposed()) {
            advBean.setExposed(true);
            if (commonHandler != null)
                commonHandler.removeMessages(pos);
            adExposurdStatistics(advBean, String.valueOf(1024));
        }
        String landingUrl = AdFeedParser.getLandingUrl(advBean);
        if (!TextUtils.isEmpty(landingUrl)) {
            View view = null;
            if (linearLayoutManager != null) {
                view = linearLayoutManager.findViewByPosition(pos);
            }
            landingUrl = AdUrlMacroReplacer.replaceAllMacros(advBean.getSpace(), view, landingUrl, coordinateBean);
            dealTencentUrl(landingUrl, "" + advBean.getAds().getInteract().getOpenMode());
        }
    }

    /**
     * Does nothing for an empty URL or a finishing activity; otherwise wraps the URL in a type "2"
     * link for LinkRouter.
     */
    private void dealTencentUrl(String url, String openMode) {
        if (TextUtils.isEmpty(url)) return;
        if (getActivity().isFinishing()) return;

        Link link = new Link();
        link.setType("2");

        ArgsBean args = new ArgsBean();
        args.setUrl(url);
        args.setOpenType(openMode);

        link.setAdPlatform("0");
        link.setUrl(url);
        link.setArgs(args);
        goToActionPage(link, 1024);
    }

    /**
     * Ad platform is forced to "0" on any non-null link before routing, with the page tag passed
     * through.
     */
    private void goToActionPage(Link link, int pageTag) {
        if (link != null) link.setAdPlatform("0");
        LinkRouter.openLinkWithResult(link, getActivity(), pageTag, true);
    }

    @Override
    public void showPromptMessage(String message) {
        com.quatevex.ui.uibase.utils.ToastUtils.showShort(message);
    }


    /**
     * The dialog is built with onKeyListener, so back cancels the task instead of closing the
     * dialog.
     */
    @Override
    public void onStartDown() {
        mDownloadProgressDlg = new DownloadProgressDialog();
        mDownloadProgressDlg.showWithKeyListener(getActivity(),
                getString(R.string.cirprogress_download_video_downing),
                onKeyListener);
    }

    @Override
    public void onPrepare(DownloadTask task) {
    }

    /**
     * Every download callback posts its UI work through commonHandler. Here the running task is
     * stored for cancelling and the dialog is shown.
     */
    @Override
    public void onStart(final DownloadTask task) {
        commonHandler.post(new Runnable() {
            public void run() {
                mCurrentDownLoadTask = task;
                if (null != mDownloadProgressDlg) {
                    mDownloadProgressDlg.show(getParentActivity().getActivity());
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
                    mDownloadProgressDlg.updateProgress((int) task.getProgress());
                }
            }
        });
    }

    /**
     * Cancel and error both toast, dismiss the dialog and drop its reference, so the next
     * onStartDown builds a new one.
     */
    @Override
    public void onCancel(final DownloadTask task) {
        commonHandler.post(new Runnable() {
            @Override
            public void run() {
                com.quatevex.ui.uibase.utils.ToastUtils.showLongRes(R.string.cirprogress_download_video_cancel);

                if (null != mDownloadProgressDlg) {
                    mDownloadProgressDlg.dismiss();
                    mDownloadProgressDlg = null;
                }
            }
        });
    }


    /**
     * After the success toast and the media-scan broadcast, the file path is written into the
     * first video of the item at loadVideoPos, so the next tap on it plays the local file. A
     * position past the end or a non-video item is skipped, and any exception is logged.
     */
    @Override
    public void onCompleted(final DownloadTask task) {
        commonHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    com.quatevex.ui.uibase.utils.ToastUtils.showLong(
                            getString(R.string.cirprogress_download_video_success)
                                    + task.getSaveDirPath() + task.getFileName());
                    getParentActivity().getActivity().sendBroadcast(new Intent(
                            Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri
                            .parse("file://" + task.getSaveDirPath() + task.getFileName())));
                    if (null != mDownloadProgressDlg) {
                        mDownloadProgressDlg.dismiss();
                        mDownloadProgressDlg = null;
                    }
                    String abs = new File(task.getSaveDirPath(), task.getFileName()).getAbsolutePath();
                    if (mSchoolyardAdapter.getData().size() > loadVideoPos) {
                        BaseTypeBean baseTypeBean = mSchoolyardAdapter.getData().get(loadVideoPos);
                        if (baseTypeBean instanceof VideoNoteBean) {
                            VideoNoteBean videoNoteBean = (VideoNoteBean) baseTypeBean;
                            if (videoNoteBean.getContent() != null && videoNoteBean.getContent().getVideos() != null && videoNoteBean.getContent().getVideos().size() > 0) {
                                videoNoteBean.getContent().getVideos().get(0).setLocalvideopath(abs);
                                mSchoolyardAdapter.notifyDataSetChanged();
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
    public void onError(DownloadTask task, int msg) {
        commonHandler.post(new Runnable() {
            @Override
            public void run() {
                com.quatevex.ui.uibase.utils.ToastUtils.showLongRes(R.string.cirprogress_download_video_fail);
                if (null != mDownloadProgressDlg) {
                    mDownloadProgressDlg.dismiss();
                    mDownloadProgressDlg = null;
                }
            }
        });
    }

    /**
     * Content types that PreviewImageUtil accepts build one preview across all images in datas and
     * find the tapped image's index in it. Other types preview only the item's own images. A
     * non-numeric content type throws inside the try and is logged.
     */
    @Override
    public void showPhoto(List<String> uriList, List<ContentImagesBean> imageList, List<String> coverList, int postion, Object data, int columnNum) {
        try {
            if (data != null && data instanceof BaseMultiTypeBean) {
                BaseMultiTypeBean bean = (BaseMultiTypeBean) data;
                String contentId = bean.getContentId();
                SchoolStatistics.reportViewPicture(bean.getContentId(), StatisticsEventKeys.SCHOOL, "", "feed");
                if (PreviewImageUtil.isPreviewableContentType(Integer.valueOf(bean.getContentType()).intValue())) {
                    List<PreviewImageBean> previewImages = PreviewImageUtil.buildPreviewImages(datas);
                    int previewPosition = PreviewImageUtil.indexOfImage(previewImages, contentId, uriList, postion);
                    isPreviewPhoto = JumpUtils.previewMoreImages(getParentActivity(), previewImages, previewPosition, 4);
                } else {
                    isPreviewPhoto = JumpUtils.previewImages(getParentActivity(), uriList, imageList, postion, bean.getContentId(), bean.isCanCollect(), columnNum, 4, "" + bean.getOriginType());
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

	/**
	 * No babies gives 3. Otherwise study status "0" gives 1, "2" gives 4, "3" gives 5, and "1"
	 * gives 0 when the care flag is "1" or 2 otherwise. Any other status leaves showListState
	 * unchanged.
	 */
	private void checkListState() {
		if (!UserManager.getInstance().hasBabies()) {//用户没有绑定宝宝
			showListState = 3;
		} else {
			BabyInfo currBabyInfo = UserManager.getInstance().getCurrentBaby();
			if ("0".equals(currBabyInfo.getStudystatus())) {//用户未加入学校
				showListState = 1;
			} else if ("1".equals(currBabyInfo.getStudystatus())) {//审核通过
				if ("1".equals(currBabyInfo.getIscarestudent())) {//在托
					showListState = 0;
				} else {//不在托
					showListState = 2;
				}
			}else if ("2".equals(currBabyInfo.getStudystatus())){//未认证(等待园方审核)
				showListState = 4;
			}else if ("3".equals(currBabyInfo.getStudystatus())){//审核不通过
				showListState = 5;
			}
		}
	}

	/**
	 * Returns early when detached or when an input dialog is already open. Reply type is "2" only
	 * when answering someone else's comment, with their name in the hint; a new comment or a reply
	 * to one's own comment stays "1". Sending needs text and a network. The bean is read from the
	 * adapter at position. Success posts a comment event and redraws the row. The keyboard is
	 * requested in a post so the input view is attached first.
	 */
	private void showDlgInput(final BaseViewHolder holder,final int position,final View mCommentWidget, final ArticleCommentItem.CommentItem comment,
			final String aid) {
		if(!isAdded() || getActivity() == null){
			return;
		}
		try {
			if (null != inputDialog && inputDialog.isShowing()) {
				return;
			}
			isNeedSetListOffset = true;
			currentItemPos = position;
			this.mCommentWidget = mCommentWidget;

			String repeytype = "1";
			String inputTip = getParentActivity().getActivity().getResources().getString(R.string.liferecord_list_tips_comment);
			if (null != comment) {
				if (!comment.getFromUserId().equals(UserManager.getInstance().getUserInfo().getUserid())) {
					repeytype = "2";
					inputTip = String.format(getParentActivity().getActivity().getResources().getString(R.string.repey), comment.getFromUserName());
				}
			}
			SchoolStatistics.reportCommentActive(aid, "growth",repeytype, StatisticsEventKeys.SCHOOL, "", "feed");
			inputDialog = new InputDialog(getActivity(), R.style.Theme_dialog_tran);
			final DisplayMetrics metrics = new DisplayMetrics();
			getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
			inputDialog.setWidth(metrics.widthPixels);
			inputDialog.getViewInput().setHint(inputTip);
			final String finalRepeytype = repeytype;
			inputDialog.setListener(new InputDialog.OnInputListener() {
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
						if (CommonUtils.isNetworkAvailable(getParentActivity().getActivity())) {
							final BaseMultiTypeBean bean = (BaseMultiTypeBean) mSchoolyardAdapter.getData().get(position);
							mPresenter.sendComment(bean, comment, content, finalRepeytype,new DataCallBack() {
								@Override
								public void onSuccess(Object data) {
									MessageUtil.post(new LikeCommentEvent(0, 1, 1, bean.getContentType(), bean.getContentId()));
									notifyItemDataByPos(position);
								}

								@Override
								public void onError(int errCode, String errMsg) {
									com.quatevex.ui.uibase.utils.ToastUtils.showShortRes(R.string.comment_fail);
								}
							});
							inputDialog.dismiss();
						} else {
							ToastUtils.showToast(getActivity(), getParentActivity().getActivity().getString(R.string.network_unavailable));
						}
					}
				}

				@Override
				public void onDissmiss() {
					handler.postDelayed(new Runnable() {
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
			});
			UmengStats.onEventParam(getContext(), "ev_comment_active", "school");
			if (copyDeleReportPopup != null) {
				copyDeleReportPopup.dismiss();
			}
			inputDialog.show();
			// 打开输入法
			inputDialog.getViewInput().post(new Runnable() {
				@Override
				public void run() {
					inputDialog.getViewInput().requestFocus();
					InputMethodUtils.showKeyboard(getParentActivity().getActivity(), inputDialog.getViewInput());
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Acts only while a comment dialog opened by showDlgInput is active. When isHiden is true the
	 * offset is computed and the list scrolled by it; when false the list is scrolled back by the
	 * stored offset.
	 */
	@Override
	public void onSoftKeyBoardChange(int keyboardHeight, boolean isHiden) {
		try {
			LogUtil.debug("keyboardheight", keyboardHeight + "         visible=     " + isHiden);

			if (isNeedSetListOffset) {
				if (!isHiden) {
					if (mRecycleView != null) {
						mRecycleView.smoothScrollBy(0, -offset);
					}
				} else {
					offset = calculateListViewOffset(currentItemPos, mCommentWidget, keyboardHeight);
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
	 * Caches the screen's long side on first use; the offset itself comes from getOffsetOfDynamic.
	 */
	private int calculateListViewOffset(int itemPosition, View commentView, int keyboardHeight) {
		if (screenHeight == 0) {
			screenHeight = DisplayUtils2.longSide;
		}
		return getOffsetOfDynamic(itemPosition, keyboardHeight);
	}

	/**
	 * Offset = comment widget's top on screen - (screen height - keyboard height - 60 dp). With
	 * screen 2000, keyboard 800 and 60 dp as 180 px, the limit is 1020; a widget at 1500 scrolls
	 * 480. A widget already above the limit gives a negative value.
	 */
	private int getOffsetOfDynamic(int itemPosition, int keyboardHeight) {
		int commentTop = 0;
		if (mCommentWidget != null) {
			int[] location = new int[2];
			mCommentWidget.getLocationOnScreen(location);
			commentTop = location[1];
		}
		return commentTop - (screenHeight - keyboardHeight - DisplayUtils2.dpToPx(60));
	}

	/**
	 * The bean is cast to BaseMultiTypeBean for its content id, so only content rows should send
	 * this click.
	 */
	private void onCommentClick(BaseViewHolder holder, View view, BaseTypeBean bean, int position) {
		if (bean != null) {
			showDlgInput(holder, position, view, null, ((BaseMultiTypeBean) bean).getContentId());
		}
	}

	/**
	 * Maps each non-normal state to its layout. State 1 uses a different layout for babies whose
	 * source is 13. State 0 is absent, so showDiffentLayout treats it as the normal list.
	 */
	private HashMap<Integer, Integer> getOtherStateLayoutMap() {
		HashMap<Integer, Integer> otherStateLayoutMap = new HashMap<>();
		otherStateLayoutMap.put(3, R.layout.include_school_nobaby);
		otherStateLayoutMap.put(2, R.layout.include_school_un_bind);
		if(13 == UserManager.getInstance().getCurrentBaby().getSource()) {
			otherStateLayoutMap.put(1, R.layout.include_school_no_school_dsbridge);
		} else {
			otherStateLayoutMap.put(1, R.layout.include_school_no_school);
		}
		otherStateLayoutMap.put(5, R.layout.include_school_check_unpass);
		otherStateLayoutMap.put(4, R.layout.include_school_examine);
		return otherStateLayoutMap;
	}

	/**
	 * States 4 and 5 open the review page, state 3 starts adding a baby, and states 1 and 2 open
	 * join-school.
	 */
	private void clickOtherStateLayoutJump() {
		PathManager.getInstance().updatePageInfo(getParentActivity().getPathId(), StatisticsEventKeys.SCHOOL, "", "feed", "1");
		if (showListState == 4 || showListState == 5) {
			checkjumpExaminePage();
		} else if (showListState == 3) {//没有绑定宝宝
			SBApplication.getInstance();
			UmengStats.onEventParam(Core.getContext(), "ev_add_baby_click",
					String.valueOf(2));
			AddBabyStatistics.reportAddBabyClick(2, StatisticsEventKeys.SCHOOL);

			AddBabyNewActivity.start(getActivity(), AddBabyNewActivity.JUMP_COMMON);
		} else if (showListState == 2 || showListState == 1) {//不在托或未加入学校
			IntentBuilder.createFromActivity(getActivity(), JoinSchoolActivity.class).start();
		}
	}

	/**
	 * Does nothing when detached. Mapped states show their custom layout, state 0 the list, and
	 * anything else the network error layout. The title bar is hidden only in state 3; otherwise
	 * baby info is refreshed, with exceptions logged.
	 */
	private void showDiffentLayout() {
		LogUtil.error("SchoolyardFragment", "校园页 - showDiffentLayout - ");
		if(!isAdded()){
			return;
		}

		hideProgressDialog();
		HashMap<Integer, Integer> otherStateLayoutMap = getOtherStateLayoutMap();
		if (otherStateLayoutMap.containsKey(showListState)) {
			LogUtil.error("SchoolyardFragment", "校园页 - showDiffentLayout - 展示其他状态布局 - " + showListState);
			showStateView(otherStateLayoutMap.get(showListState));
		} else if (showListState == 0) {
			LogUtil.error("SchoolyardFragment", "校园页 - showDiffentLayout - 展示正常 - " + showListState);
			showSuccessLayout();
		} else {
			LogUtil.error("SchoolyardFragment", "校园页 - showDiffentLayout - 展示网络异常布局 - ");
			showNetErrorLayout();
		}

        if (showListState != 3) {
            try {
                initBabyInfo(UserManager.getInstance().getCurrentBaby());
                mLinTitle.setVisibility(View.VISIBLE);
                mTvSchoolNoBaby.setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            mLinTitle.setVisibility(View.GONE);
            mTvSchoolNoBaby.setVisibility(View.VISIBLE);
        }
	}

	/**
	 * Report is hidden when the comment is the user's own. The popup gets y offset 1 only when the
	 * pressed row is at or above the first visible row and its top is within 52 dp of the screen
	 * top. The layout's background resets to transparent when the popup closes.
	 */
	public void onDeleteComments(final View layout, final BaseMultiTypeBean bean, final ArticleCommentItem.CommentItem comment, final int position) {
		copyDeleReportPopup = new CopyDeleReportPopup(getParentActivity(), layout);
		if (UserManager.getInstance().getUserInfo() != null && !TextUtils.isEmpty(UserManager.getInstance().getUserInfo().getUserid()) && UserManager.getInstance().getUserInfo().getUserid().equals(comment != null ? comment.getFromUserId() : "")) {
			copyDeleReportPopup.setReport(false);
		} else {
			copyDeleReportPopup.setReport(true);
		}
		int[] location = new int[2];
		layout.getLocationOnScreen(location);
		int y = location[1];
		LogUtil.debug("SchoolyardFragment", "onDeleteComments: y = " + y);
		if (position > firstPosition) {
			copyDeleReportPopup.setYOffset(0);
		} else {
			if (y < DisplayUtils.dpToPx(getParentActivity(), 52)) {
				copyDeleReportPopup.setYOffset(1);
			} else {
				copyDeleReportPopup.setYOffset(0);
			}
		}
		copyDeleReportPopup.setListener(new CopyDeleReportPopup.OnCopyDeletReportContentListener() {
			@Override
			public void onCopyContent() {
				CommonUtils.copyToClipboard((Context) getParentActivity(), (CharSequence) comment.getContent());
			}

			@Override
			public void onDeletContent() {
				BaseCommonDialog commonDialog = new BaseCommonDialog(getParentActivity());
				commonDialog.setCommonDialogListener(new BaseCommonDialog.CommonDialogListener() {
					@Override
					public void onLeft() {

					}

					@Override
					public void onRight() {
						deleteComment(bean, comment, position);
					}
				});
				commonDialog.show(getResources().getString(R.string.warm_prompt),
						getResources().getString(R.string.sure_delete_comment), "取消", "确认");

			}

			@Override
			public void onReportContent() {
				showReportDialog(comment.getFromUserId(), comment.getId(), bean.getContentId(), bean.getContentType());
			}

			@Override
			public void onDismiss() {
				layout.setBackgroundResource(R.color.transparent);
			}
		});
		copyDeleReportPopup.show();
	}

	/**
	 * Stops with a toast without a network. On success the reply type is "2" when the comment has
	 * a reply id other than empty or "0". The row is redrawn, and a comment event with action 2 is
	 * posted.
	 */
	private void deleteComment(final BaseMultiTypeBean bean, final ArticleCommentItem.CommentItem comment, final int position) {
		if (!NetworkUtils.isNetworkAvailable((Context) getParentActivity())) {
			com.quatevex.ui.uibase.utils.ToastUtils.showShort(getResources().getString(R.string.internet_error_comment));
			return;
		}
		mPresenter.deleteComment(bean, comment, new OnDeleteCommentListener() {
			@Override
			public void deleteCommentSuccess() {
				if (null != mSchoolyardAdapter) {
					UmengStats.onEventParam(SBApplication.getInstance(), "ev_comment_delete_suc", "school");
					String repeytype = "1";
					if(!TextUtils.isEmpty(comment.getReplyId()) && !"0".equals(comment.getReplyId())) {
						repeytype = "2";
					}
					SchoolStatistics.reportCommentDeleteSuccess(bean.getContentId(), "growth",repeytype, StatisticsEventKeys.SCHOOL, "", "feed");
					mSchoolyardAdapter.notifyItemChanged(position);
					MessageUtil.post(new LikeCommentEvent(0, 2, 1, bean.getContentType(), bean.getContentId()));
				}
			}

			@Override
			public void deleteCommentError(int errorCode, String message) {
				com.quatevex.ui.uibase.utils.ToastUtils.showShort(getResources().getString(R.string.delete_failure));
			}
		});
	}

	/**
	 * The helper is created once and reused. Reporting needs a network and an index within the
	 * reasons list; the content type is parsed as an integer, and any exception is logged.
	 */
	private void showReportDialog(final String sendUserId, final String reviewId, final String contentId, final String contentType) {
		if (mMoreActionDialogHelper == null) {
			mMoreActionDialogHelper = new MoreActionDialogHelper(getParentActivity());
		}
		mMoreActionDialogHelper.showReportCommentDialog(new MoreActionDialogHelper.OnReportCommentListener() {
			@Override
			public void onReportItemClickListener(int position, List<ReportUtilsBeanNew.CommentBean> data) {
				try {
					if (!NetworkUtils.isNetworkAvailable((Context) getParentActivity())) {
						com.quatevex.ui.uibase.utils.ToastUtils.showShort(getResources().getString(R.string.internet_error_comment));
					} else if (position < data.size()) {
						showProgressDialog();
						int reportType = data.get(position).getReportType();
						String feedDesc = data.get(position).getReportText();
						mPresenter.reportContent(sendUserId, reviewId, contentId,
								Integer.valueOf(contentType), reportType, feedDesc);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Busy is cleared before the count is added, so the like animation's end callback no longer
	 * adds it a second time.
	 */
	@Override
	public void onLikeSuccess(final BaseMultiTypeBean Params, int position) {
		Params.setBusyIng(false);
		addLikeCount(Params, position);
		UmengStats.onEventParam(getContext(), "ev_like", "school");
		MessageUtil.post(new LikeCommentEvent(1,0,1,Params.getContentType(),Params.getContentId()));
	}

	/**
	 * Undoes the optimistic count and shows the failure toast.
	 */
	@Override
	public void onLikeError(final BaseMultiTypeBean Params, int position) {
		Params.setBusyIng(false);
		reduceLikeCount(Params, position);
		com.quatevex.ui.uibase.utils.ToastUtils.showShortRes(R.string.addlike_fail);
		likeImageView = null;
	}

	/**
	 * Busy is cleared and the count reduced; reduceLikeCount has already run when the unlike was
	 * sent.
	 */
	@Override
	public void onCancelLikeSuccess(BaseMultiTypeBean BaseMultiTypeBean, int position) {
		BaseMultiTypeBean.setBusyIng(false);
		reduceLikeCount(BaseMultiTypeBean, position);
		likeImageView = null;
		MessageUtil.post(new LikeCommentEvent(2,0,1,BaseMultiTypeBean.getContentType(),BaseMultiTypeBean.getContentId()));
	}

	/**
	 * A map value of the wrong type is passed on as null rather than cast.
	 */
	public void onCommentItemLongClick(View view, Map map, int position) {
		Object model = FeedDisplayUtils.getParam(map, "BaseMultiTypeParam");
		Object commentModel = FeedDisplayUtils.getParam(map, "CommentItemParam");
		if (null != model && null != commentModel) {
			BaseMultiTypeBean BaseMultiTypeBean = model instanceof BaseMultiTypeBean ? (BaseMultiTypeBean) model : null;
			ArticleCommentItem.CommentItem item = commentModel instanceof ArticleCommentItem.CommentItem ? (ArticleCommentItem.CommentItem) commentModel : null;
			onDeleteComments(view, BaseMultiTypeBean, item, position);
		}
	}

    /**
     * Undoes the early unlike by adding the like back.
     */
    @Override
    public void onCancelLikeError(BaseMultiTypeBean item, int position) {
        item.setBusyIng(false);
        addLikeCount(item, position);
        com.quatevex.ui.uibase.utils.ToastUtils.showShortRes(R.string.cancellike_fail);
        likeImageView=null;
    }

    /**
     * Handles like events from other screens: events with from 1, with no like action or with
     * empty ids are ignored. The first row whose data type and data id match is updated; action 1
     * adds, 2 removes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddLikeSusses(LikeCommentEvent event) {
        LogUtil.error("SchoolyardFragment", "onAddLikeSusses isLike school = " + event.getIsLike() + ",isComment = " + event.getIsComment());
        if (event == null) {
            return;
        }
        int isLike = event.getIsLike();
        String contentType = event.getContentType();
        String contentId = event.getContentId();
        int from = event.getFrom();
        if (isLike == 0 || from == 1 || TextUtils.isEmpty(contentType) || TextUtils.isEmpty(contentId))
            return;
        if (isLike == 1) {
            for (int i = 0; i < datas.size(); i++) {
                if (contentType.equals(datas.get(i).getDataType()) && datas.get(i).getDataId().equals(contentId)) {
                    addLikeCount((BaseMultiTypeBean) datas.get(i), i);
                    return;
                }
            }
        } else if (isLike == 2) {
            for (int i = 0; i < datas.size(); i++) {
                if (contentType.equals(datas.get(i).getDataType()) && datas.get(i).getDataId().equals(contentId)) {
                    reduceLikeCount((BaseMultiTypeBean) datas.get(i), i);
                    return;
                }
            }
        }
    }

    /**
     * Receives the same LikeCommentEvent as onAddLikeSusses, but acts only on the comment part.
     * The matching item is refetched, and the whole list redraws if it is still present when the
     * answer arrives.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onIsCommentSusses(LikeCommentEvent event) {
        LogUtil.error("SchoolyardFragment", "onIsCommentSusses isLike school = " + event.getIsLike() + ",isComment = " + event.getIsComment());
        if (event == null) {
            return;
        }
        int isComment = event.getIsComment();
        final String a = event.getContentType();
        final String b = event.getContentId();
        int from = event.getFrom();
        if (isComment == 0 || from == 1 || TextUtils.isEmpty(a) || TextUtils.isEmpty(b))
            return;
        final BaseMultiTypeBean bean = FeedDisplayUtils.findMultiTypeBean(datas, b, a);
        if (null != bean) {
            getPresenter().onUpdateSingleMsg(bean, 2, new DataCallBack() {
                @Override
                public void onSuccess(Object o) {
                    for (int i = 0; i < datas.size(); i++) {
                        if (a.equals(datas.get(i).getDataType()) && datas.get(i).getDataId().equals(b)) {
                            mSchoolyardAdapter.notifyDataSetChanged();
                            return;
                        }
                    }
                }

                @Override
                public void onError(int i, String errmsg) {

                }
            });
        }
    }

    /**
     * Returns true only for state 0, which lets loadAllDatas fetch data. States 4 and 5 first ask
     * the server for join details, and that callback redraws.
     */
    private boolean checkNetAndUserState() {
        boolean result = false;
        if (!UserManager.getInstance().hasBabies()) {
            showListState = 3;
            showDiffentLayout();
        } else {
            checkListState();
            if (showListState == 4 || showListState == 5) {
                requestSchoolInfo();
            } else {
                showDiffentLayout();
            }
            if (showListState == 0) {
                result = true;
            }
        }
        return result;
    }

    /**
     * Holder states 3 and 1 retry the feed.
     */
    @Override
    public void onMultiStateClick(int state) {
        if (3 == state || 1 == state) {
            setToNetException();
        }
    }

    /**
     * Resets the holder to state 0 and refreshes the feed only when connected; otherwise it shows
     * a toast.
     */
    private void setToNetException() {
        if (NetworkUtil.isNetworkConnected()) {
            setNoCommonViewHolder(0);
            updateList(true);
        } else {
            com.quatevex.ui.uibase.utils.ToastUtils.showLong("网络异常");
        }
    }

    /**
     * Replaces the status holder in datas with one for the given state; the second overload also
     * sets its text.
     */
    private void setNoCommonViewHolder(int statuNum) {
        MultiStateViewBean result = new MultiStateViewBean(statuNum);
        mSchoolyardAdapter.reSetMultiViewHolder(result, datas);
    }

    private void setNoCommonViewHolder(int statuNum, String msg) {
        MultiStateViewBean result = new MultiStateViewBean(statuNum);
        result.setShowContent(msg);
        mSchoolyardAdapter.reSetMultiViewHolder(result, datas, msg);
    }

    /**
     * Does nothing when detached. In state 0 it starts every request in turn, showing the cached
     * banner first on the initial load. In every state it stops the spinners and the school note
     * audio.
     */
    private void loadAllDatas(boolean isJustLoadFocus) {
        if (!isAdded()) {
            return;
        }
        if (checkNetAndUserState()) {
            LogUtil.error("SchoolyardFragment", "校园页 - loadAllDatas - " + isJustLoadFocus + " - 调用 - checkNetAndUserState - 为 true 需要下载数据");
            refreshLiveInfo();
            if (isJustLoadFocus) {
                getPresenter().getSchoolBannerLocalData();
            }
            getBannerData();
            getFunModelData();
            getNewMsgCountData();
            updateRedCount();
            setNoCommonViewHolder(0);
            updateList(true);
            getPresenter().requestNoticeFloatData();
        }
        refreshComplete();
        onRefreshStopAudioNotePlay();
    }

    /**
     * 更新功能入口红点数据
     */
    private void updateRedCount() {
        // Fetches the function-entry red dots through the function presenter when one exists.
        if (null != mFunModelPresenter) {
            mFunModelPresenter.getNewMessages();
        }
    }

    /**
     * The user presenter is created once. The progress dialog is hidden in
     * onGetBabyLatestJoinSchoolInfo.
     */
    private void requestSchoolInfo() {
        showProgressDialog();
        if (null == mUserPresenter) {
            mUserPresenter = new UserPresenter(getParentActivity());
            mUserPresenter.setBabyLatestJoinSchoolInfoView(this);
        }
        mUserPresenter.getBabyLatestJoinSchoolInfo();
    }

    /**
     * Status "10000" copies the latest verify id, title and contents onto the current baby. Other
     * codes toast the message or a network error. The layout is redrawn in every case.
     */
    @Override
    public void onGetBabyLatestJoinSchoolInfo(String stateCode, String msg, BabyJoinSchoolLatestInfo info) {
        hideProgressDialog();
        if ("10000".equals(stateCode)) {
            if (null != info) {
                UserManager.getInstance().getCurrentBaby().setVerifyid(info.getVerifyId());
                UserManager.getInstance().getCurrentBaby().setVerifytitle(info.getVerifyTitle());
                UserManager.getInstance().getCurrentBaby().setVerifycontent(info.getDefaultContent());
                UserManager.getInstance().getCurrentBaby().setVerifycontenttitle(info.getDefaultTitle());
            }
        } else {
            if (StringUtils2.isBlank(msg)) {
                ToastUtils.showGlobalToastById(R.string.net_error);
            } else {
                ToastUtils.showGlobalToast(msg);
            }
        }
        showDiffentLayout();
    }

    /**
     * A verify id of 0 means the details are not loaded yet, so they are requested; otherwise the
     * review page opens.
     */
    private void checkjumpExaminePage() {
        BabyInfo info = UserManager.getInstance().getCurrentBaby();
        if (info.getVerifyid() == 0) {
            requestSchoolInfo();
        } else {
            jumpExaminePage(info.getVerifyid(), info.getBabyuid());
        }
    }

    private void jumpExaminePage(int verifyid, String babyuid) {
        IntentBuilder.createFromActivity(getActivity(), JoinSchoolReviewDetailActivity.class)
                .putInt("verifyid", verifyid)
                .putString("babyuid", babyuid)
                .startForResult(1000);
    }


    @Override
    public void onMorePic(View view, int imgIndex) {
    }

    /**
     * Refetches function entries only when attached and in state 0.
     */
    @Override
    public void updateFunModelData() {
        boolean canUpdate = isAdded();
        LogUtil.error("SchoolyardFragment", "校园页 - updateFunModelData() - " + canUpdate + " 是否需要刷新功能入口");
        if (canUpdate && showListState == 0) {
            getFunModelData();
        }
    }

    public boolean isSchollyarAdpterNotEmpty() {
        return mSchoolyardAdapter != null;
    }

    /**
     * The parameter is a layout resource id from getOtherStateLayoutMap, not a list state; a click
     * on the layout's click view runs clickOtherStateLayoutJump.
     */
    private void showStateView(int showListState) {
        showCustomLayout(showListState, new OnStatusCustomClickListener() {
            @Override
            public void onCustomClick(View view) {
                clickOtherStateLayoutJump();
            }
        }, R.id.click_view_id);
    }

    /**
     * Retry reloads everything only when connected.
     */
    @Override
    public void statusLayoutRetry(View view) {
        super.statusLayoutRetry(view);
        if (NetworkUtil.isNetworkConnected()) {
            loadAllDatas(false);
        } else {
            com.quatevex.ui.uibase.utils.ToastUtils.showShortRes(R.string.net_error);
        }
    }

    @Override
    public void deleteCommentSuccess() {

    }

    @Override
    public void deleteCommentError(int statusCode, String msg) {

    }

    /**
     * Walks backwards so removals do not shift rows not yet visited. Status holders, banner,
     * function grid and remind card stay; the feed title and feed rows go. The new-message row
     * stays unless isAll is true.
     */
    private void clearFeedList(boolean isAll) {
        int size = datas.size();
        if (size == 0) {
            return;
        }
        for (int i = size - 1; i >= 0; i--) {
            if (!(datas.get(i) instanceof MultiStateViewBean) && !(datas.get(i) instanceof HeadBannerBean)
                    && !(datas.get(i) instanceof FunModelBean) && !(datas.get(i) instanceof RemindTeacherPublishRecordBean)) {
                if (datas.get(i) instanceof NewMsgBean) {
                    if (isAll) {
                        datas.remove(i);
                    }
                } else {
                    datas.remove(i);
                }
            }
        }
    }

    /**
     * Removes only the first status holder. The break right after the removal stops the for-each
     * iterator before it can throw ConcurrentModificationException.
     */
    public void removeExceptionHolder() {
        for (BaseTypeBean baseTypeBean : datas) {
            if (baseTypeBean instanceof MultiStateViewBean) {
                datas.remove(baseTypeBean);
                break;
            }
        }
    }

    /**
     * Also stores the recomputed state in showListState, so a second call right after returns
     * false.
     */
    private boolean hasStateChange() {
        int oldState = showListState;
        checkListState();
        return oldState != showListState;
    }

    /**
     * Dismisses the bubble and returns JZVideoPlayerStandardLifeRecord.backPress(); it is false
     * when the player view is gone.
     */
    public boolean isPlayingVideo() {

        if (null != jz_video_view) {
            popup.dismiss();
            return JZVideoPlayerStandardLifeRecord.backPress();
        }
        return false;
    }


    /**
     * Each page index is reported once per instance. A single page reports all module ids. With
     * more pages, page 0 reports the first 10 and page 1 the rest; higher pages report nothing.
     * With 14 icons, page 0 sends 0 to 9 and page 1 sends 10 to 13.
     */
    @Override
    public void onPageSelect(int index, int allPage, List<ModelInfo> list) {
        LogUtil.error("showIcon", "--showIcon--  " + index + "   " + reportIconIndex+"   一共有几页="+allPage);
        if (list == null || list.size() == 0) {
            return;
        }
        boolean isAdd = true;
        for (int page : reportIconIndex) {
            if (page == index) {
                isAdd =false;
                break;
            }
        }
        if (!isAdd) {
            return;
        }else{
            reportIconIndex.add(index);
        }
        if (allPage <=1) {
            for (int i=0;i<list.size();i++){
                reportIcons.add(list.get(i).getMid());
            }
        }else{
            // the first page shows the first 10 icons, the second page the rest
            int startIndex = 0;
            int endIndex= 0;
            if (index==0) {
                startIndex =0;
                endIndex = 10;
            }else if(index==1){
                startIndex = 10;
                endIndex = list.size();
            }
            for (int i=startIndex;i<endIndex && i< list.size();i++){
                if (!TextUtils.isEmpty(list.get(i).getMid())) {
                    reportIcons.add(list.get(i).getMid());
                }
            }
        }

        LogUtil.info("CountHttp", "----showIcon------  " + reportIcons.size());
        if (reportIcons.size() > 0) {
            SchoolStatistics.reportIconShow(reportIcons, StatisticsEventKeys.SCHOOL, "", "icon");
            reportIcons.clear();
        }
    }

    /**
     * Ignores double taps and empty items. Ad banners open their interaction with page tag 1023.
     * BannerBean items jump through their data string.
     */
    @Override
    public void onBannerItemClickListener(BannerModel<BaseTypeBean> item, CoordinateBean model) {
        LogUtil.info("Banner", "onBannerItemClick  item is null " + (item == null));
        if (AppUtils.isDoubleClick() || (null == item) || (null == item.getItem())) {
            return;
        }
        PathManager.getInstance().updatePageInfo(getParentActivity().getPathId(), StatisticsEventKeys.SCHOOL, "", "focus", "1");
        mPresenter.onBannerItemClick(item, model);
        //判断是不是接入资源位
        if ("AD_DATA_TYPE".equals(item.getItem().getDataType())) {
            AdvBean adv = (AdvBean) item.getItem();
            com.business.advert.core.AdClickHandler.openInteract(getParentActivity(), adv, 1023, null);
        } else {
            StatisticsMapStore.getInstance().getSecondMap().put(StatisticsEventKeys.SCHOOL, StatisticsEventKeys.FOCUS);
            if (item.getItem() instanceof BannerBean) {
                BannerBean bean = (BannerBean) item.getItem();
                if (bean != null) {
                    JumpUtils.jumpByString((Activity) getParentActivity().getActivity(), bean.getData(), (JumpListener) null);
                }
            }
        }
    }


    /**
     * Banner exposure is only reported while this fragment is visible.
     */
    @Override
    public void onBannerPageSelected(int index, BannerModel<BaseTypeBean> model) {
        LogUtil.info("SchoolBanner", "onPageSelected  position=" + index + "    isVisible=" + isVisible);
        if (null != model && isVisible) {
            bannerExporesd(model.getItem());
        }
    }

    /**
     * Shows a copy-only bubble above the item text; delete is hidden. An item with no text does
     * nothing. The view is highlighted while the bubble shows and set to white when it closes.
     */
    public void onLongClickContent(final View view, Map map, int position) {
        final BaseMultiTypeBean a = (BaseMultiTypeBean) FeedDisplayUtils.getParam(map, "BaseMultiTypeParam");
        if (a != null && a.getContent() != null){
            if (TextUtils.isEmpty(a.getContent().getText())) {
                return;
            }
            View tipView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_tip_content_horizontal, null);
            View viewDiv = tipView.findViewById(R.id.view_divi);
            TextView tvCopy = (TextView) tipView.findViewById(R.id.tv_copy);
            TextView tvDel = (TextView) tipView.findViewById(R.id.tv_del);
            tvCopy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CommonUtils.copyToClipboard(getActivity(), a.getContent().getText());
                    if (null != mEasyDialog) {
                        mEasyDialog.dismiss();
                    }
                }
            });

            tvDel.setVisibility(View.GONE);
            viewDiv.setVisibility(View.GONE);

            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }

            if (null != mEasyDialog) {
                mEasyDialog.dismiss();
            }
            mEasyDialog = new EasyDialog(getActivity())
                    .setLayout(tipView)
                    .setBackgroundColor(Core.getContext().getResources().getColor(R.color.black_deep))
                    .setLocationByAttachedView(view)
                    .setGravity(EasyDialog.GRAVITY_TOP)
                    .setAnimationAlphaShow(500, 0.3f, 1.0f)
                    .setAnimationAlphaDismiss(500, 1.0f, 0.0f)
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


    @Override
    protected boolean isUsedFragmentShow() {
        return true;
    }


    @Override
    public void onFavoritesReturn(int statusCode, String data) {
        com.quatevex.ui.uibase.utils.ToastUtils.showShort(data);
    }

    /**
     * Shows or hides the bubble on request, only when attached.
     */
    @Subscribe
    public void onNewBabyPopupEvent(NeedShowNewBabyPopupEvent event) {
        if (!isAdded()) {
            return;
        }
        if (event == null)
            return;
        if (event.isShowNewBabyPop())
            needShowNewBabyPopop();
        else
            dissmissNewBabyPop();
    }

	/**
	 * Starting playback marks a video as playing, reports it, pauses other audio and hides the
	 * bubble. Closing clears the flag, offers the bubble again and closes the save menu. Errors
	 * clear the flag and are reported.
	 */
	private void initJzVideoView() {
		jz_video_view.setVideoPlayerTouchEventListener(new JZVideoPlayerStandardLifeRecord.VideoPlayerTouchEventListener() {
			@Override
			public void onClickStart() {
				isPlayingVideo = true;
				SchoolStatistics.reportPlayVideo(curplayVideoBean.getContentId(), StatisticsEventKeys.SCHOOL, "", "feed");
				stopPlayAudio();
				if (popup != null) {
					popup.dismiss();
				}
			}

			@Override
			public void onClickPause() {
			}

			@Override
			public void onClickFullScreen() {

			}

			@Override
			public void onSeekBarRelease(long seekPosition, int percent) {

			}

			@Override
			public void onClickMore() {
				showSaveVideoDialog(curplayVideoBean, curPlayVideo);
			}

			@Override
			public void onClose() {
				isPlayingVideo = false;
				needShowNewBabyPopop();
				dimissSaveVideoDialog();
			}

			@Override
			public void onError(String url, int what, int extra) {
				isPlayingVideo = false;
				AnalyticsReporter.reportEvent("U_Video_Real_Play",
						"schoolfragment videoplay error message :" + url + " ,params1:" + what + ",params2:" + extra);
			}
		});
	}

	/**
	 * The guide listener must be set before both requests return for the guide to appear.
	 */
	public void setSchoolGuideListener(SchoolGuideListener mSchoolGuideListener) {
		this.mSchoolGuideListener = mSchoolGuideListener;
	}

	/**
	 * Runs after both the banner and feed requests have returned. The guide shows once, only when
	 * "guide_school" is true and a listener exists, with the banner flag and any function entries.
	 */
	private void showSchoolGuideIfReady() {
		if (feedRequestReturn && bannerRequestReturn) {
			LogUtil.error("gjl", "蒙版 - 6.3.1 - 校园的蒙版 是否可以展示 ？？？？");
			if (AppParams.getInstance().getParamsCache().get("guide_school", Boolean.class, false) && !hasAddGuide
					&& mSchoolGuideListener != null) {
				hasAddGuide = true;
				SchoolGuideBean schoolGuideBean = new SchoolGuideBean();
				schoolGuideBean.setHasBanner(hasBanner);
				if (mFunModelBean != null && !CollectionUtils.isEmpty(mFunModelBean.getList())) {
					schoolGuideBean.setShortCutList(mFunModelBean.getList());
				}
				LogUtil.error("gjl", "蒙版 - 6.3.1 - 校园的蒙版 需要展示 ！！！！！！！" + schoolGuideBean);
				mSchoolGuideListener.showSchoolGuide(schoolGuideBean);
			}
		} else {
			LogUtil.error("gjl", "蒙版 - 6.3.1 - 不满足条件 feedRequestReturn - " + feedRequestReturn
					+ ", bannerRequestReturn - " + bannerRequestReturn);
		}
	}

	/**
	 * Blocks the bubble for this instance and clears the cached trigger, so later checks return
	 * false.
	 */
	private void dissmissNewBabyPop() {
		hasShowBubbleOrPoP = true;
		if (popup != null) {
			popup.dismissPopup();
		}
		AppParams.getInstance().getParamsCache().put("new_baby_popup", "");
	}

	//数据处理区
	private void clearRemindTeacherItem() {
		// Removes the remind card when the refreshed feed is empty; nothing changes when no card
		// exists.
		int remindPos = getRemindTeacherPosition();
		LogUtil.error("SchoolyardFragment", "提醒老师 - 下载的feed流没有对应的数据 - remindPos - " + remindPos);
		if (remindPos >= 0) {
			datas.remove(remindPos);
			//数据有变化就分发adapter
			notifyItemDataByPos(remindPos);
		}
	}

	/**
	 * With feed rows present, a hidden record removes the card and a shown one inserts it after
	 * the headers, reporting display type 2. Without feed rows, the status holder takes the card
	 * instead, reporting type 1 only when the holder was not already going to show it.
	 */
	private void setRemindTeacherHolder(RemindTeacherPublishRecordBean teacherPublishRecordBean) {
		LogUtil.error("SchoolyardFragment", "提醒老师 - setRemindTeacherHolder - ");
		this.teacherPublishRecordBean = teacherPublishRecordBean;
		int remindPos = getRemindTeacherPosition();   //获取当前提醒老师的卡片位置
		boolean curNeedShow = teacherPublishRecordBean.isShow();  //当前是否需要展示

		if (FeedDisplayUtils.containsMultiTypeBean(datas)) {
			LogUtil.error("SchoolyardFragment", "提醒老师 - 存在有效数据  - curNeedShow - " + curNeedShow);
			if (remindPos >= 0) {
				LogUtil.error("SchoolyardFragment", "提醒老师 - 存在有效数据  - 已经存在于列表 - " + remindPos);
				if (!curNeedShow) {
					datas.remove(remindPos);
					notifyRangeData(remindPos, datas.size() - remindPos);
				}
			} else {
				LogUtil.error("SchoolyardFragment", "提醒老师 - 存在有效数据  - 之前不存在与列表 - ");
				if (curNeedShow) {
					SchoolStatistics.reportIntegralRemindDisplay(2);
					int needAddRemindTeacherPosition = needAddRemindTeacherPosition();
					LogUtil.error("SchoolyardFragment", "提醒老师 - 存在有效数据  - 之前不存在与列表 -需要报数！！！ 现在需要添加的位置 -"
							+ needAddRemindTeacherPosition);
					datas.add(needAddRemindTeacherPosition, teacherPublishRecordBean);
					notifyRangeData(needAddRemindTeacherPosition, datas.size() - needAddRemindTeacherPosition);
				}
			}
		} else {
			int pos = mSchoolyardAdapter.hasMultiViewHolder(datas);
			if (teacherPublishRecordBean.isShow() && pos >= 0) {
				MultiStateViewBean bean = (MultiStateViewBean) mSchoolyardAdapter.getData().get(pos);
				if (!bean.isWillShowRemindTeacher()) {
					LogUtil.error("SchoolyardFragment", "提醒老师 - 不存在有效数据  - 之前不存在与列表 - 需要报数！！！");
					SchoolStatistics.reportIntegralRemindDisplay(1);
				}
			}

			boolean isSuccess = mSchoolyardAdapter.reSetMutiHolderEmptyState(teacherPublishRecordBean, datas);
			LogUtil.error("SchoolyardFragment", "提醒老师 - 不存在有效数据 - " + isSuccess);
			if (isSuccess) {
				LogUtil.error("SchoolyardFragment", "提醒老师 - 不存在有效数据 - pos - " + pos);
				notifyItemDataByPos(pos);
			}
		}
		updateDecorationPos();
	}

	//获取提醒卡片的位置
	public int getRemindTeacherPosition() {
		for (int i = 0; i < datas.size(); i++) {
			BaseTypeBean data = datas.get(i);
			if (data instanceof RemindTeacherPublishRecordBean) {
				return i;
			}
		}
		return -1;
	}

	//需要添加提醒老师的position
	public int needAddRemindTeacherPosition() {
		// Counts the four header rows; the card goes right after them. A banner and title alone
		// give index 2.
		int pos = 0;
		if (mHeadBannerBean != null) {
			pos = pos + 1;
		}
		if (mFunModelBean != null) {
			pos = pos + 1;
		}
		if (newMsgBean != null) {
			pos = pos + 1;
		}
		if (mFeedTitleBean != null) {
			pos = pos + 1;
		}
		return pos;
	}

	/**
	 * A font style change only redraws; the data is unchanged.
	 */
	@Subscribe
	public void onReceiveStyleEvent(UpdateFontStyleEvent event) {
		if (event != null && mSchoolyardAdapter != null) {
			mSchoolyardAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Removes the matching content row and hands the list to the adapter again; empty ids are
	 * ignored.
	 */
	@Subscribe
	public void onDeleteLifeRecordEvent(DeleteLifeRecordEvent event) {
		String contentId = event.getContentId();
		String contentType = event.getContentType();

		if (!TextUtils.isEmpty(contentType) && !TextUtils.isEmpty(contentId)) {
			BaseMultiTypeBean item = FeedDisplayUtils.findMultiTypeBean(datas, contentId, contentType);
			if (item != null) {
				datas.remove(item);
				notifyAllDataChanged();
			}

		}
	}

	/**
	 * Attendance cards open like any other item.
	 */
	@Override
	public void onAttendanceBabyClick(View view, BaseTypeBean baseTypeBean, int pos) {
		jumpItemTo(baseTypeBean, pos);
	}

	protected void registerSignalListener() {
		SignalBus.subscribe("ChangeBaby", this);
	}

	@Override
	public boolean isActive() {
		return isVisible;
	}

	/**
	 * Class name plus hash code is unique per instance, so subscribe, activate and unsubscribe all
	 * address this fragment only.
	 */
	@Override
	public String getParentViewId() {
		return getClass().getSimpleName() + this.hashCode();
	}

	/**
	 * A "ChangeBaby" signal with task state 0 reloads the list for the new baby; state 1 hides the
	 * progress dialog and shows any error text.
	 */
	@Override
	public void onSignal(Signal data) {
		if ("ChangeBaby".equals(data.getName()) && data.getData() != null && (data
				.getData() instanceof TaskState)) {
			TaskState taskState = (TaskState) data.getData();
			if (taskState != null) {
				if (taskState.getState() == 0) {
					onChangeBaby();
				} else if (taskState.getState() == 1) {
					hideProgressDialog();
					String errStr = taskState.getMsg();
					if (!StringUtils2.isBlank(errStr)) {
						com.quatevex.ui.uibase.utils.ToastUtils.showShort(errStr);
					}
				}
			}
		}
	}

	/**
	 * Refetches the floating notice only when the event's getUserId value equals the shown
	 * notice's id.
	 */
	@Subscribe
	public void onNoticeCheckedEvent(UserIdBean event) {
		if (isViewDestroyed()) {
			return;
		}
		NoticeMsg extData = (NoticeMsg) viewNoticeFloating.getExtData();
		if (extData != null && extData.getMsgId() == event.getUserId()) {
			getPresenter().handleNoticeFloatingData();
		}
	}

	@Subscribe
	public void onNoticeRemindEvent(BaseBean2 event) {
		if (isViewDestroyed()) {
			return;
		}
		getPresenter().requestNoticeFloatData();
	}

	/**
	 * Reports the close for an ad and removes its row.
	 */
	@Override
	public void adClose(int position, AdFeedbackBean feedbackBean, AdvBean adBean) {
		if (adBean != null) {
			AdStatisticsReporter.reportEvent("adv_cross_close",
					AdStatisticsReporter.toFeedbackJson(adBean), "", 1024);
		}
		if (mSchoolyardAdapter != null) {
			mSchoolyardAdapter.remove(position);
		}
	}

	@Override
	public void adComplain(int position, AdFeedbackBean feedbackBean, AdvBean adBean) {
		AdFeedbackDialog adFeedbackDialog = new AdFeedbackDialog(getActivity(), this, position, feedbackBean, adBean);
		adFeedbackDialog.showComplainDialog();
	}

	/**
	 * The ad's image URLs are added to the intercept list before the row is removed.
	 */
	@Override
	public void startComplain(int position, AdFeedbackBean feedbackBean, AdvBean adBean) {
		ArrayList<String> adUrls = new ArrayList<String>();
		if (feedbackBean != null && !CollectionUtils.isEmpty(feedbackBean.getAdImageList())) {
			for (AdFeedbackItem item : feedbackBean.getAdImageList()) {
				if (item != null) {
					adUrls.add(item.getImageUrl());
				}
			}
		}
		AdInterceptUtil.addInterceptUrls(adUrls);

		if (adBean != null) {
			AdStatisticsReporter.reportEvent("adv_cross_complain",
					AdStatisticsReporter.toFeedbackJson(adBean), "", 1024);
		}
		if (mSchoolyardAdapter != null) {
			mSchoolyardAdapter.remove(position);
		}
	}

	@Override
	public void commitComplainSuc(int position) {
		com.quatevex.ui.uibase.utils.ToastUtils.showShortRes(R.string.ad_complain_suc);
	}

}
