/*
 * Runs the home tab: a pull-to-refresh RecyclerView whose adapter holds a header view plus
 * numbered blocks. The blocks are 2 to 5 for guide cards, 6 for upload progress, 7 for the
 * new-message bar, 8 for the feed title, 9 for tips, 10 for the photo-group list, 11 for the feed,
 * 12 for the empty holder and 13 for the error holder. loadAllDatas sends requests through
 * TabHomePresenter, GrowthUpPresenter, UserPresenter and SchoolFunPresenter, and their view
 * callbacks fill the header or add, replace and remove blocks; feed items live in datas and
 * refreshFeedData republishes them as block 11. Guide cards wait on two answers, the operation
 * guide and the stay or recommend guide. Whichever arrives first is parked in fields until
 * isGuideOperationResEnd lets it show. Upload progress, likes, comments, ad exposure and video
 * download all change datas or adapter rows, and the visibility hooks start and stop the unread
 * poll, the upload observer and the adapter's photo playback.
 */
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
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewTreeObserver;
import com.bridarex.base.SBApplication;
import com.bridarex.base.params.AppParams;
import com.bridarex.db.BabyDBManager;
import com.bridarex.customserver.ServiceHelper;
import com.bridarex.chat.util.ImManager;
import com.bridarex.login.model.StudentListModel;
import com.bridarex.parent.article.statistics.AddBabyStatistics;
import com.bridarex.parent.article.ui.activity.AddBabyNewActivity;
import com.bridarex.parent.constants.ClassNameConstants;
import com.bridarex.parent.event.HomepageRefreshBean;
import com.bridarex.parent.event.LoadBabyLevelInfoFinal;
import com.bridarex.parent.event.NeedShowNewBabyPopupEvent;
import com.bridarex.parent.home.event.PhotoGroupSwitchEvent;
import com.bridarex.parent.home.event.TransferManagerEvent;
import com.bridarex.parent.home.ui.activity.MainActivity;
import com.bridarex.parent.media.bean.AudioSource;
import com.bridarex.parent.usersystem.LoginLauncher;
import com.bridarex.parent.usersystem.ModelInfoManager;
import com.bridarex.parent.usersystem.bean.BabyInfo;
import com.bridarex.parent.usersystem.bean.SchoolInfo;
import com.bridarex.parent.view.SchoolyardCommonView;
import com.bridarex.school.event.BabyQuitClassEvent;
import com.bridarex.utils.Const;
import com.quatevex.common.Core;
import com.quatevex.common.inter.DataCallBack;
import com.quatevex.common.message.CommandHandler;
import com.quatevex.common.statistcs.UmengStats;
import com.quatevex.common.utils.DisplayUtils;
import com.quatevex.common.utils.ToastUtils;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import com.bridarex.model.HomeMaterialInfo;
import com.bridarex.parent.bean.BaseMultiTypeBean;
import com.bridarex.parent.schoolyard.feed.FeedRepository;
import com.bridarex.parent.usersystem.bean.BabyInfoLevel;
import com.bridarex.parent.usersystem.bean.BabyRelateInfo;
import com.bridarex.parent.usersystem.bean.FamilyInfo;
import com.bridarex.parent.usersystem.bean.MedalLevelInfo;
import com.bridarex.widget.metal.MedalHintWindow;
import com.quatevex.common.utils.CollectionUtils;
import com.quatevex.common.utils.StringUtils2;
import com.quatevex.common.utils.params.ParamsStore;
import com.bridarex.parent.home.bean.GrowthInviteRemindBean;
import com.bridarex.parent.home.inter.LoadGrowthPhotoCallBack;
import com.bridarex.parent.home.inter.LoadStayGuideCallBack;
import com.bridarex.parent.home.model.GrowthUpModel;
import com.bridarex.parent.home.statistics.PhotoGuideTracker;
import com.bridarex.parent.invitefamily.stat.InviteFamilyTracker;
import com.bridarex.utils.ShareUtils;
import com.quatevex.common.utils.DateUtils;
import com.quatevex.sharesdk.ShareData;
import onekeyshare.ShareHelper;
import onekeyshare.ShareTools;
import android.graphics.Color;
import com.bridarex.http.ServerAdr;
import com.bridarex.parent.bean.ContentImagesBean;
import com.bridarex.parent.bean.MultiStateViewBean;
import com.bridarex.parent.comment.bean.ArticleCommentItem;
import com.bridarex.parent.home.bean.ShareInvitatePopupBean;
import com.bridarex.parent.home.task.DownloadBean;
import com.bridarex.parent.home.utils.BitmapLoader;
import com.bridarex.parent.preview.bean.PreviewImageBean;
import com.bridarex.parent.preview.util.PreviewImageUtil;
import com.bridarex.parent.schoolyard.statistics.SchoolStatistics;
import com.bridarex.parent.web.bean.DSParamBean;
import com.bridarex.parent.web.ui.activity.DSBridgeWebApiActivity;
import com.bridarex.school.ui.activity.CloudPhotosActivity;
import com.bridarex.utils.CommonUtils;
import com.bridarex.utils.statistics.HitLogManager;
import com.bridarex.utils.statistics.ZtEventIds;
import com.calvorix.events.EventTracker;
import com.quatevex.common.utils.FileUtils;
import com.quatevex.common.utils.AppUtils;
import com.quatevex.common.utils.IntentBuilder;
import com.quatevex.szyad.bean.AdvBean;
import com.quatevex.szyad.bean.CoordinateBean;
import com.quatevex.ui.uibase.adapter.recycler.bean.BlockData;
import com.quatevex.ui.uibase.utils.NetworkUtil;
import android.app.Activity;
import android.content.Intent;
import butterknife.OnClick;
import com.bridarex.http.HostConfig;
import com.bridarex.parent.common.listener.JumpListener;
import com.bridarex.parent.event.SchoolLeftState;
import com.bridarex.parent.home.ui.activity.RecommUploadPhotoGroupActivity;
import com.bridarex.parent.home.ui.activity.UploadLifeRecordActivity;
import com.bridarex.parent.home.upload.event.UploadDataDeleteEvent;
import com.bridarex.parent.invitefamily.view.RewardDialogHelper;
import com.bridarex.parent.personal.ui.activity.BabyInfoActivity;
import com.bridarex.parent.personal.ui.activity.DraftBoxActivity;
import com.bridarex.parent.utils.AdFeedbackDialog;
import com.bridarex.school.ui.activity.AddFamilyMemberActivity;
import cn.quatevex.image.picker.activity.ImageGridActivity;
import com.bridarex.school.ui.activity.SelfFamilyDetailsActivity;
import com.bridarex.school.ui.activity.UserFamilyDetailsActivity;
import com.bridarex.school.ui.activity.VideoCutActivity;
import com.quatevex.common.utils.DataParserUtil;
import com.quatevex.common.utils.MediaUtils;
import com.quatevex.szyad.bean.AdFeedbackBean;
import com.quatevex.szyad.bean.AdFeedbackItem;
import com.quatevex.szyad.stats.AdStatisticsReporter;
import com.quatevex.zth_camera.CameraPickerBuilder;
import com.quatevex.zth_camera.ZTHCameraActivity;
import java.util.HashMap;
import org.greenrobot.eventbus.EventBus;
import android.util.DisplayMetrics;
import com.bridarex.parent.bean.AudioNoteBean;
import com.bridarex.parent.dynamicmsg.ui.activity.DynamicMsgActivity;
import com.bridarex.parent.event.LikeCommentEvent;
import com.bridarex.parent.holder.AudioNoteViewHolder;
import com.bridarex.parent.home.event.ClosePhotoGroupEvent;
import com.bridarex.parent.inter.FeedShareListener;
import com.bridarex.parent.media.manager.AudioPlayManager;
import com.bridarex.parent.schoolyard.bean.CommentLike;
import com.bridarex.parent.schoolyard.statistics.ReadEventTracker;
import com.bridarex.video.utils.UserInfoUtils;
import com.bridarex.widget.likebutton.SmallBang;
import com.bridarex.widget.likebutton.SmallBangListener;
import com.quatevex.common.utils.DisplayUtils2;
import com.bridarex.model.BabyJoinSchoolLatestInfo;
import com.bridarex.parent.media.bean.ReportUtilsBeanNew;
import com.bridarex.parent.schoolyard.inter.OnDeleteCommentListener;
import com.calvorix.view.tab.utils.UnreadMsgUtils;
import com.calvorix.wideget.BaseCommonDialog;
import com.quatevex.common.utils.DeviceUtil;
import com.quatevex.szyad.check.AdTypeChecker;
import android.net.Uri;
import android.os.Message;
import cn.jzvd.JZVideoPlayer;
import com.bridarex.parent.stat.AnalyticsReporter;
import com.bridarex.parent.bean.ContentVideoBean;
import com.bridarex.parent.common.model.SaveCloudParamModel;
import com.bridarex.parent.event.DeleteLifeRecordEvent;
import com.bridarex.parent.home.upload.db.BrandDBBean;
import com.bridarex.parent.media.manager.PlaybackController;
import com.bridarex.utils.Download.DownloadManager;
import com.bridarex.widget.dialog.ConfirmDialog2;
import com.bridarex.widget.dialog.ConfirmDialogListener;
import com.quatevex.ui.uibase.adapter.recycler.bean.IMultiItemBean;
import java.io.File;
import com.bridarex.parent.event.RefreshState;
import com.bridarex.parent.event.UpdateFontStyleEvent;
import com.bridarex.parent.home.upload.bean.FileBean;
import com.bridarex.parent.home.upload.bean.UploadDataBean;
import com.bridarex.parent.usersystem.bean.TaskState;
import com.bridarex.parent.utils.AdInterceptUtil;
import com.bridarex.school.event.AddFamilyEvent;
import com.calvorix.util.Remember;
import com.quatevex.common.signalqueue.Signal;

/**
 * Implements every view and listener interface whose callbacks this screen needs, so presenters,
 * the adapter, the header, dialogs and the buses all call back into this one object; the fields
 * below are the state those callbacks share.
 */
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

    /**
     * Pseudo show type passed to removeBlockByShowType by refreshFeedData. 100 lies outside the
     * real block numbers 2 to 13, so it cannot match a block case by accident.
     */
    private static final int SHOW_FEED_TYPE = 100;
    public static final String TAG = "HomeFragmentNew";
    /**
     * Request code for the camera picker opened by startRecord; onActivityResult matches it and
     * turns the returned photo paths into a publish screen.
     */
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

    /**
     * Activated family count copied from UserManager in updateFamilyData. showHomeGuide compares
     * it with SHOW_HOMEBUBLE, so it holds the value from the latest updateFamilyData call and is 0
     * before the first one.
     */
    private int activateSize;
    private AnimTimer animTimer;
    private BrandProgressBean brandProgressBean;
    private ImagePicker.Builder2 builder;
    private int clickIndex;
    private CopyDeleReportPopup copyDeleReportPopup;
    /**
     * Adapter data index of the video last started or chosen for saving. onCompleted reads the row
     * at this index to store the downloaded file path, so it must still point at that video row
     * when the download ends.
     */
    private int curPlayVideo;
    private VideoNoteBean curplayVideoBean;
    private GrowthGroupPhotoBean currentPhotoBean;
    /**
     * Percent of the running upload. onUploadStart resets it to 0 and onUploadProcess updates it,
     * then uploadProgressHolder passes it to the progress block while any upload is counted.
     */
    private int currentUploadProgress;
    private AnimTimer duibaAnimTimer;
    /**
     * Total feed count from the last refresh, shown by the feed title block. A local delete lowers
     * it by one and a confirmed upload raises it by one, so the title tracks the list without a
     * reload.
     */
    private long feedAllCount;
    private String guideTips;
    private boolean hasInvite;
    private boolean hasPublishLifeRecord;
    private HomeEmptyBean homeEmptyBean;
    private HomeHeadView homeHeadView;
    private HomeValueBean homeValueBean;
    private InputDialog inputDialog;
    /**
     * True only while a comment input opened by showDlgInput is pending. onSoftKeyBoardChange
     * scrolls the list only while it is set, and onInVisible clears it so keyboard events
     * elsewhere do not move this list.
     */
    private boolean isNeedSetListOffset;
    /**
     * True while block 10, the recommended photo groups, is shown instead of the feed. It makes
     * load more page photo groups, and it picks whether onHandleError checks photoGroupList or
     * datas for emptiness.
     */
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
    /**
     * Distance scrolled when the keyboard last opened for a comment, kept so the list scrolls back
     * by the same amount when the keyboard closes.
     */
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
    /**
     * Measured height of the header view, set by measureTopHeadHeight. changeTopBar divides by it
     * and the presenter's getScrollYDistance receives it, so both depend on the header having been
     * laid out.
     */
    private int topHeadHeight;
    private RoundTextView tvLevel;
    private UploadObserverAdapter uploadTaskObserver;
    /**
     * Feed items in display order: local uploading or pending items first, then server items. It
     * is the single source for block 11; every change to it must be followed by refreshFeedData or
     * an adapter notify.
     */
    private List<BaseTypeBean> datas = new ArrayList<>();
    /**
     * Pages of recommended photo groups shown as block 10. The first page clears it; each load
     * more appends to it, and changePhotoPlayPos indexes into it.
     */
    private List<BaseTypeBean> photoGroupList = new ArrayList<>();
    /**
     * Page number of the last feed request. A refresh resets it to 1 and each load more increments
     * it before the request.
     */
    private int feedPageCount = 1;
    /**
     * Index in photoGroupList of the group currently marked as playing; changePhotoPlayPos turns
     * it off before marking a new one.
     */
    private int currentPhotoPlayPos = 0;
    private AdClickHandler adJump = new AdClickHandler();
    /**
     * Once-per-fragment flags so each guide card's show event is reported at most once; eventCount
     * checks and sets them.
     */
    private boolean isEventShowGuidePhotoGroup = false;
    private boolean isEventShowOperationPhotoGroup = false;
    private boolean isEventShowRecommendUploadPhotoGroup = false;
    /**
     * Values stored in currentShowGuideType to remember which stay guide card is waiting: 1 for
     * upload, 2 for take photo, 3 for recommend upload, 4 for the operation card.
     */
    private int event_type_upload = 1;
    private int event_type_take_photo = 2;
    private int event_type_recommend_upload = 3;
    private int event_type_operation = 4;
    /**
     * Threshold of activated family members: below 3, showHomeGuide shows the bubble guide instead
     * of the home guide.
     */
    private int SHOW_HOMEBUBLE = 3;
    /**
     * Once-per-fragment flags for the header reminder show events; eventHomePetRemind sets one per
     * reminder type.
     */
    private boolean isShowTips_ev_invite = false;
    private boolean isShowTips_ev_look = false;
    private boolean isShowTips_ev_public = false;
    private boolean isShowTips_ev_normal = false;
    /**
     * Set false when loadGrowthUpOperation starts and true when onCallGrowthUpOperation arrives.
     * Stay and recommend guide callbacks add their card only once it is true; until then they park
     * their data in currentPhotoBean or currentRecommendList for doGrowthUpOperation.
     */
    private boolean isGuideOperationResEnd = false;
    /**
     * Which stay guide card is parked for doGrowthUpOperation, one of the event_type values; 0
     * means none. A feed refresh and loadGrowthUpData reset it to 0.
     */
    private int currentShowGuideType = 0;
    /**
     * Photos of a parked recommend-upload card, filled when the operation answer has not arrived
     * yet and cleared by each recommend callback.
     */
    private List<GrowthGroupPhotoBean> currentRecommendList = new ArrayList<>(3);
    /**
     * While true, a refresh keeps only local upload items from datas instead of reloading the
     * presenter's items. It is cleared by the first refresh whose remark is false, or by a feed
     * error.
     */
    private boolean isFirstGetFeedData = true;
    /**
     * Set when a photo preview opens so onInVisible leaves note audio playing; onVisible resets
     * it.
     */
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
    /**
     * Key listener for the download progress dialog: back cancels the current download task, if
     * any, and returns true to consume the key; other keys return false and pass on.
     */
    DialogInterface.OnKeyListener onKeyListener = new DialogInterface.OnKeyListener() {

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

    private DownloadProgressDialog mDownloadProgressDlg;

    private SchoolFunPresenter mFunModelPresenter;

    BaseRadioDialog baseRadioDialog;

    @Override
    public boolean enabledVisibleToolBar() {
        return false;
    }

    /**
     * Builds all four presenters. Only TabHomePresenter is returned to the base class; the others
     * are kept in fields and wired to this fragment as their views. UserPresenter's two view hooks
     * are cleared again in onDestroyView.
     */
    @Override
    protected TabHomePresenter initPresenter() {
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

    /**
     * Retry from the status layout shows the error holder in state 1 and reloads the feed from
     * page 1.
     */
    @Override
    public void statusLayoutRetry(View view) {
        setNoCommonViewHolder(1);
        loadFeedData(true);
    }

    /**
     * Teardown in a fixed order: stop exit timing and the signal subscription, destroy the growth
     * and download presenters, then mark any active download task with status 3 and drop it. The
     * upload observer is removed before super.onDestroyView. After super, messages are
     * unregistered, the unread poll stopped, adapter playback stopped and UserPresenter's view
     * hooks cleared.
     */
    @Override
    public void onDestroyView() {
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
            mCurrentDownLoadTask.setDownloadStatus(3);
            mCurrentDownLoadTask = null;
        }

        //去掉上传监听
        if (uploadTaskObserver != null) {
            // The observer is removed and nulled here, so onVisible can tell it must call
            // initUpload again.
            UploadManager2.getInstance().removeObserver(uploadTaskObserver);
            uploadTaskObserver = null;
        }

        super.onDestroyView();
        MessageUtil.unregister(this);
        cancelNewMsgCountAsyn();
        if (mHomeAdapter != null) {
            mHomeAdapter.stopChangePlay();
            mHomeAdapter = null;
        }
        if (mUserInfoPresenter != null) {
            mUserInfoPresenter.setRecordLifeViewNew(null);
            mUserInfoPresenter.setSchoolInfoView(null);
            mUserInfoPresenter = null;
        }
        mRefreshListener = null;

        if (builder != null) {
            builder.setVideoSelectListener(null);
        }
    }

    /**
     * Runs each time the tab becomes visible. It reports the view, marks the signal view active,
     * replays a deferred publish request and shows the new-baby tip when flagged. It then restarts
     * the unread poll and photo playback, reloads the feed if the presenter marked data changed,
     * and applies a pending quit-class refresh. Finally the upload observer is recreated if it was
     * cleared and registered again.
     */
    @Override
    protected void onVisible() {
        super.onVisible();
        LogUtil.i(TAG, "onVisible()  1");
        HomeStatistics.reportHomeView();
        setPathBean();
        SignalBus.activateView(getParentViewId());
        isPreviewPhoto = false;

        publishLifeRecord();

        if (shouldShowNewBabyTip())
            showNewBabyTip();//显示切换宝贝的tip
        showNewMsgCountAsyn();
        if (mHomeAdapter != null)
            mHomeAdapter.startChangePlay();
        // setDataChanged(false) comes after the reload, so a change noticed while the tab was
        // hidden is replayed exactly once here.
        if (getPresenter() != null && getPresenter().isDataChanged()) {
            refreshFeedData();
            uploadProgressHolder();
            getPresenter().setDataChanged(false);
        }
        refreshIfQuitClass();
        LogUtil.i(TAG, "onVisible()  2");

        // uploadTaskObserver is null only after onDestroyView cleared it; initView already created
        // one for the first show.
        if (uploadTaskObserver == null) {
            initUpload();
        }
        UploadManager2.getInstance().addObserver(uploadTaskObserver);


    }

    /**
     * Leaving the tab clears the keyboard-scroll flag, stops the unread poll and photo playback,
     * and pauses note audio.
     */
    @Override
    protected void onInVisible() {
        super.onInVisible();
        isNeedSetListOffset = false;
        LogUtil.i(TAG, "onInVisible()");
        cancelNewMsgCountAsyn();
        if (mHomeAdapter != null)
            mHomeAdapter.stopChangePlay();
        // While a photo preview is open, the pause is skipped so note audio keeps playing behind
        // it.
        if (!isPreviewPhoto) {
            NoteAudioPresenter.getInstance().pauseIfNotCourse();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.i(TAG, "onResume() 1");

    }

    /**
     * First lazy load: refresh listeners, page info, the adapter if still missing, then the header
     * view, which is added only here. A Wi-Fi auto upload check follows, and then the full data
     * load.
     */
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
        // mHomeAdapter must exist before addHeaderView, which is why initRecycleView runs just
        // above when it is null.
        mHomeAdapter.addHeaderView(bindHeaderView());
        LogUtil.i(TAG, "initLazyData() 4");
        autoUploadLifeRecord();
        LogUtil.i(TAG, "initLazyData() 5");
        loadAllDatas(true);
        LogUtil.i(TAG, "initLazyData() 6");
    }


    /**
     * Registers message, signal and keyboard listeners and creates the handler used for delayed
     * work. It then asks for header materials, registers the named message handlers, seeds unread
     * flags for other babies and starts observing uploads.
     */
    @Override
    public void initView(View rootView, Bundle savedInstanceState) {
        LogUtil.i(TAG, "initView 1");
        super.initView(rootView, savedInstanceState);

        LogUtil.i(TAG, "initView 11");
        MessageUtil.register(this);
        registerSignalListener();
        // commonHandler is created here, and later code checks it for null before posting; work
        // posted before this point is skipped.
        commonHandler = new CommonHandler<>(this);

        LogUtil.i(TAG, "initView 111");
        InputMethodUtils.registerKeyboardListener(getParentActivity().getActivity(), this);

        LogUtil.i(TAG, "initView 2");
        MsgManager.getInstance().addMsgHomeView(this);

        LogUtil.i(TAG, "initView 3");
        getPresenter().loadHeadData();

        LogUtil.i(TAG, "initView 4");
        initHandlerMessage();

        LogUtil.i(TAG, "initView 5");
        initBabyList();

        LogUtil.i(TAG, "initView 6");
        initUpload();
        UploadManager2.getInstance().addObserver(uploadTaskObserver);
        LogUtil.i(TAG, "initView 7");
    }

    /**
     * Creates the download presenter before the video player is wired, since the player's More
     * action leads to a download.
     */
    @Override
    public void initData() {
        super.initData();
        LogUtil.i(TAG, "initData 1");
        mVideoDownPresenter = new VideoDownLoadPresenter();
        mVideoDownPresenter.attachView(this);
        LogUtil.i(TAG, "initData 2");
        initVideoPlayView();
        LogUtil.i(TAG, "initData 3");
    }

    /**
     * Adapter holding the header, the numbered blocks and the footer. Adapter positions count the
     * header, so code that maps data indexes to rows adds getHeaderLayoutCount or uses 1-based
     * positions.
     */
    private FeedMultiViewTypeAdapter<BaseTypeBean> mHomeAdapter;

    /**
     * Creates the adapter, routes its click callbacks to this fragment and attaches the scroll
     * listener. Change animations are turned off on the item animator, so notifyItemChanged after
     * a like or comment redraws the row without a cross-fade.
     */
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
                switch (type) {
                    case 1:
                        onCommentItemClick(baseViewHolder, view, position, allParams);
                        break;
                    case 2:
                        onCommentItemLongClick(view, allParams, position);
                        break;
                    case 3:
                        JumpUtils.jumpCommentLike(getParentActivity(), allParams, position);
                        break;
                    case 4:
                        JumpUtils.jumpComment(getParentActivity(), allParams, position);
                        break;
                    case 5:
                        BaseTypeBean parsentBean = (BaseTypeBean) FeedDisplayUtils.getParam(allParams, "BaseMultiTypeParam");
                        jumpItemTo(parsentBean, position);
                        break;
                    case 6: {
                        onLongClickContent(view, allParams, position);
                    }
                    break;
                    case 7:
                        JumpUtils.jumpLabel(getParentActivity(), view, allParams);
                        break;
                    default:
                        break;
                }
            }
        });
        mRecycleView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // When scrolling stops, the photo group at the first visible adapter position
                // minus 3 is marked as playing, and pending feed show records are reported.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int i = linearLayoutManager.findFirstVisibleItemPosition();
                    changePhotoPlayPos(i - 3);
                    if (homeCount != null) {
                        homeCount.reportFeedShow();
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Every scroll step recomputes the offset for the toolbar fade and checks the
                // visible rows for ad exposure and feed show records.
                int offset = getPresenter().getScrollYDistance(linearLayoutManager, topHeadHeight);
                changeTopBar(offset);
                checkRecycleViewScroll();
            }
        });
    }

    /**
     * Pull to refresh reloads everything when a baby exists; without one it runs the baby task for
     * the current baby. Load more pages the feed normally, but while photo groups are shown it
     * takes the next page GrowthUpPresenter already holds.
     */
    private void initRefresh() {
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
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
                if (!isShowPhotoGroup) {
                    loadFeedData(false);
                } else {
                    List<GrowthGroupPhotoBean> list = growthUpPresenter.nextPhotoPage();
                    addRecommendPhotoListData(list);
                }
            }
        });
    }

	/**
	 * Registers named command handlers with MessageUtil. Every handler except update_changebaby
	 * checks isAdded, so messages that arrive while detached do nothing; update_changebaby only
	 * switches to the no-baby view when no baby is left.
	 */
	private void initHandlerMessage() {

		MessageUtil.registerHandler("update_parent", new CommandHandler(this.toString()) {
			@Override
			public void onMessage(Map<String, Object> msgBundle, Bundle bl) {
				if (isAdded()) {
					LogUtil.error("TabHomeFragment", "whb UPDATE_PARENT() start");
					loadParentSeat();
				}
			}
		});

		MessageUtil.registerHandler("update_babyinfo", new CommandHandler(this.toString()) {
			@Override
			public void onMessage(Map<String, Object> msgBundle, Bundle bl) {
				if (isAdded()) {
					LogUtil.error("TabHomeFragment", "whb UPDATE_BABAYINFO() start");
					setBabyInfo();
				}
			}
		});

		MessageUtil.registerHandler("add_parent", new CommandHandler(this.toString()) {
			@Override
			public void onMessage(Map<String, Object> msgBundle, Bundle bl) {
				if (isAdded() && mUserInfoPresenter != null) {
					mUserInfoPresenter.getBabyRelatedInfo();
				}
				LogUtil.error("1344", "baby info 1344 TabHomeFragment messageUtil ADD_PARENT ");
			}
		});

		MessageUtil.registerHandler("baby_sing", new CommandHandler(this.toString()) {
			@Override
			public void onMessage(Map<String, Object> msgBundle, Bundle bl) {
				if (isAdded() && mFunModelPresenter != null) {
					mFunModelPresenter.getNewMessages();
				}
			}
		});

		MessageUtil.registerHandler("course_recipe", new CommandHandler(this.toString()) {
			@Override
			public void onMessage(Map<String, Object> msgBundle, Bundle bl) {
				if (isAdded() && mFunModelPresenter != null) {
					mFunModelPresenter.getNewMessages();
				}
			}
		});
		// A new life record refreshes the fun-model messages and also reloads the feed from page 1
		// so the record appears.
		MessageUtil.registerHandler("new_life_record", new CommandHandler(this.toString()) {
			@Override
			public void onMessage(Map<String, Object> msgBundle, Bundle bl) {
				if (isAdded() && mFunModelPresenter != null) {
					mFunModelPresenter.getNewMessages();
					loadFeedData(true);
				}
			}
		});

		MessageUtil.registerHandler("update_changebaby", new CommandHandler(this.toString()) {
			@Override
			public void onMessage(Map<String, Object> msgBundle, Bundle bl) {
				if (!UserManager.getInstance().hasBabies()) {
					showNoBabyView();
				}
			}
		});
	}

	/**
	 * Rebuilds per-student unread flags in MsgManager. Only babies other than the current one,
	 * whose unreadnum equals "1" ignoring case, are flagged true; the current baby and any empty
	 * or other value are flagged false. Example: current A, B with "1", C with "3" gives A false,
	 * B true, C false.
	 */
	private void initBabyList() {
		for (BabyInfo info : UserManager.getInstance().getBabyInfoList().getBabyinfolist()) {
			if (!UserManager.getInstance().getCurrentBaby().getStudentid().equalsIgnoreCase(info.getStudentid()) && !TextUtils.isEmpty
					(info.getUnreadnum())) {
				if ("1".equalsIgnoreCase(info.getUnreadnum())) {
					MsgManager.getInstance().setStudentMsgFlag(info.getStudentid(),true);
				}else {
					MsgManager.getInstance().setStudentMsgFlag(info.getStudentid(),false);
				}
			} else {
				MsgManager.getInstance().setStudentMsgFlag(info.getStudentid(),false);
			}
		}
	}

	/**
	 * The imprint button shows only when a baby exists and the MODEL_IMPRINT model is granted; the
	 * null check covers calls before views are bound.
	 */
	public void setPublishBtnStatus() {
		LogUtil.error("HomeFragmentNew", "wyc setPublishBtnStatus()");
		if (imJumpImprint != null) {
			boolean canPublish = ModelInfoManager.getInstance().hasModel(Const.MODEL_IMPRINT);
			if (UserManager.getInstance().hasBabies() && canPublish) {
				imJumpImprint.setVisibility(View.VISIBLE);
			} else {
				imJumpImprint.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Fades the toolbar by scroll distance over header height and keeps it hidden until the scroll
	 * passes 48dp. Example: header 600 px and scrollY -300 give alpha 0.5; at density 3 the
	 * threshold is 144 px, so the toolbar shows. A scrollY of 0 gives alpha 0 and hides it.
	 */
	private void changeTopBar(int scrollY) {
		if (toolbar != null) {
			float per = (float) Math.abs(scrollY) / topHeadHeight;

			toolbar.setAlpha(per);
			boolean move = DisplayUtils.dpToPx(getContext(), 48f) < Math.abs(scrollY);
			if (per == 0 || !move) {
				toolbar.setVisibility(View.GONE);
			} else {
				toolbar.setVisibility(View.VISIBLE);
			}
			LogUtil.error("TabHomeFragment", "changeTopBar scrollY = " + scrollY + ",ratio = " + per + ",topHeadHeight = " + topHeadHeight);
		}
	}


	public void changeBaby(BabyInfo info) {
		LoginLauncher.startBabyTaskWithFlag(getParentActivity(), info, false);
	}

	/**
	 * 开始轮训查询 新消息条数
	 */
	public void showNewMsgCountAsyn() {
		// The Timer and its task are created lazily as a pair. The first run is immediate, then
		// one runs every 1000 * 60 * 5 = 300000 ms, on the Timer's own background thread.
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


	/**
	 * 取消查询新消息条数
	 */
	public void cancelNewMsgCountAsyn() {
		// A cancelled java.util.Timer cannot take new tasks, so both fields are dropped and the
		// next showNewMsgCountAsyn builds a fresh pair.
		if (newMsgTimer != null) {
			newMsgTimer.cancel();
			timerTask = null;
			newMsgTimer = null;
		}
	}


	@Subscribe
	public void onTransferManagerEvent(TransferManagerEvent event) {
		loadParentSeat();//刷新家长座位排名
	}

	/**
	 * Runs after a successful baby switch, reached from onSignal. It resets the header's load
	 * flags, calls BabyDBManager.syncBarrier, rebuilds unread flags, clears every block and shows
	 * the loading holder, then loads all data for the new baby. Afterwards it refreshes IM login,
	 * the service session and fun models, hides the header reminder, restarts pending uploads and
	 * redraws family data.
	 */
	public void taskSuccess() {
		if (isAdded()) {
			hideProgressDialog();
			MsgManager.getInstance().resetUnreadState();
			if (homeHeadView != null) {
				homeHeadView.setRequestMaterialSuc(false);
				homeHeadView.setLoadSeatSuccess(false);
			}
			BabyDBManager.syncBarrier();
			initBabyList();
			removeAllDatas();
			setNoCommonViewHolder(0);
			loadAllDatas(false);
			getMessageCount();
			ImManager.getInstance().loginIM();
			// The MainActivity-only steps run only when the host activity is that class.
			if (getParentActivity().getActivity() != null && getParentActivity().getActivity() instanceof MainActivity) {
				ServiceHelper.getInstance().logout4(getActivity());
				((MainActivity) getParentActivity().getActivity()).getmFunModelPresenter().refreshFunModels(getParentActivity().getActivity());
			}
			LogUtil.info("HomeFragmentNew", "家园头部，切换宝宝，获取提醒文案,设置为空不显示");
			// Passing false with null guides hides the header reminder; the next feed refresh
			// decides again through loadFamilyHeaderRemindInfo.
			showViewStub(false, null, null);

			uploadLifeRecordSwitchBaby();

			updateFamilyData();
		}
	}

	/**
	 * Shows the header's new-baby popup 500 ms later and stores new_baby_has_show_prompt. The
	 * runnable checks isViewDestroyed again because the view can go away within the delay.
	 */
	private void showNewBabyTip() {
		if (isAdded() && commonHandler != null) {
			commonHandler.postDelayed(new Runnable() {
				@Override
				public void run() {

					if (!isViewDestroyed() && homeHeadView != null) {
						AppParams.getInstance().getParamsCache().put("new_baby_has_show_prompt", true);

						homeHeadView.needShowOrHideNewBabyPopView(true);
					}
				}
			}, 500l);
		}
	}

	/**
	 * True only while this fragment is visible and the cached new_baby_popup value names the home
	 * tab fragment; onClickCloseNewBaby and a hide event clear that value.
	 */
	private boolean shouldShowNewBabyTip() {
		String popupType = AppParams.getInstance().getParamsCache().getString("new_baby_popup", "");

		return isVisible && ClassNameConstants.Fragment.TAB_HOME_FRAGMENT.equals(popupType);
	}

	private void getMessageCount() {
		// MainActivity is asked for the count only while TabMessageFragment.self is null.
		if (TabMessageFragment.self == null) {
			if (getParentActivity().getActivity() instanceof MainActivity) {
				((MainActivity) getParentActivity().getActivity()).getMessageCount();
			}
		}
	}

	/**
	 * After the baby list loads: related info, school info and level info are requested and family
	 * data is redrawn. For study status "2" the latest join-school info is fetched behind a
	 * progress dialog. Nothing happens once UserPresenter has been cleared.
	 */
	@Override
	public void onBabyList() {
		LogUtil.error("HomeFragmentNew", "wyc onBabyList() start ....");
		if (mUserInfoPresenter != null) {
			mUserInfoPresenter.getBabyRelatedInfo();// 设置班级相关信息,座位，关爱，个信返回的
			mUserInfoPresenter.getSchoolInfo(UserManager.getInstance().getCurrentBaby().getStudentid());
			getBabyLevelInfo(true);
			updateFamilyData();
			if ("2".equals(UserManager.getInstance().getCurrentBaby().getStudystatus())) {
				showProgressDialog();
				mUserInfoPresenter.setBabyLatestJoinSchoolInfoView(this);
				mUserInfoPresenter.getBabyLatestJoinSchoolInfo();
			}
			// onBabyError is reused to end the outer refresh through mRefreshListener.
			onBabyError();
		}
	}

	@Override
	public void onBabyError() {
		onRefreshComplete();
	}

	/**
	 * Once related info arrives, seats, the publish button and the home guide are updated from it.
	 */
	@Override
	public void onRelateBaby() {
		LogUtil.error("HomeFragmentNew", "wyc onRelateBaby() start ....");
		loadParentSeat();
		setPublishBtnStatus();
		showHomeGuide();
	}

	@Override
	public void onBabyLevelInfoSuccess() {
		LogUtil.error("HomeFragmentNew", "wyc onBabyLevelInfoSuccess() ....");
		initBabyList();
		showRedDotToHead();
	}

	/**
	 * The arguments are not used. Reloading the student list posts a HomepageRefreshBean on
	 * success; errors are ignored.
	 */
	@Override
	public void onSchoolInfo(String schoolId, String schoolName, SchoolInfo info) {
		StudentListModel model = new StudentListModel();
		model.loadStudentList(new DataCallBack() {
			@Override
			public void onSuccess(Object data) {
				MessageUtil.post(new HomepageRefreshBean());
			}

			@Override
			public void onError(int errorCode, String msg) {
			}
		});
	}


	/**
	 * A show event shows the tip only if shouldShowNewBabyTip agrees. A hide event closes the
	 * popup and clears new_baby_popup so later visits do not show it.
	 */
	@Subscribe
	public void onNewBabyPopupEvent(NeedShowNewBabyPopupEvent event) {
		if (isAdded() && event != null) {
			if (event.isShowNewBabyPop()) {
				if (shouldShowNewBabyTip()) {
					showNewBabyTip();
				}
			} else {
				if (homeHeadView != null) {
					homeHeadView.needShowOrHideNewBabyPopView(false);
				}
				AppParams.getInstance().getParamsCache().put("new_baby_popup", "");
			}
		}
	}

	/**
	 * Delivered on the main thread, so the red dot can be refreshed directly.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onBabyLevelInfoGetSuccess(LoadBabyLevelInfoFinal info) {
		LogUtil.error("HomeFragmentNew", "wyc onBabyLevelInfoGetSuccess() ....");
		initBabyList();
		showRedDotToHead();
	}

	/**
	 * Switch off reloads the guide cards when GrowthUpPresenter still allows a reminder. Switch on
	 * removes the photo-group, tip and guide blocks without animation, then shows the empty holder
	 * when there is no feed, or asks the adapter to refresh blocks otherwise.
	 */
	@Subscribe
	public void onPhotoGroupSwitchEvent(PhotoGroupSwitchEvent event) {

		if (!event.isSwitchState()) {
			if (growthUpPresenter != null && growthUpPresenter.shouldRemindInvite()) {
				loadGrowthUpData(hasFeedData);
			}
		} else {
			removeBlockData(10, false);
			removeBlockData(4, false);
			removeBlockData(3, false);
			removeBlockData(9, false);
			removeBlockData(5, false);
			if (!hasFeedData) {
				addEmptyHolder();
			} else {
				mHomeAdapter.notifyBlockDataRefresh();
			}
		}
	}

	/**
	 * The refresh is deferred to refreshIfQuitClass on the next onVisible.
	 */
	@Subscribe
	public void onBabyQuitClassEvent(BabyQuitClassEvent babyQuitClassEvent) {
		needRefreshByQuitClass = true;
	}

	/**
	 * The failure toast shows only when babies exist.
	 */
	public void taskError() {
		LogUtil.error("HomeFragmentNew", "切换宝宝失败 taskError() ....");
		hideProgressDialog();
		if (UserManager.getInstance().hasBabies()) {
			ToastUtils.showToast(getActivity(), "切换宝宝失败！");
		}
	}

	/**
	 * Creates the header with the application context, wires the level badge and the header
	 * listeners, and starts measuring its height. Only initLazyData calls it, so homeHeadView is
	 * created once per lazy load.
	 */
	private View bindHeaderView() {
		LogUtil.info("HomeFragmentNew", "bindHeaderView() 1");
		homeHeadView = new HomeHeadView(Core.getContext());
		tvLevel = (RoundTextView) homeHeadView.findViewById(R.id.rtv_level);
		LogUtil.info("HomeFragmentNew", "bindHeaderView() 2");
		measureTopHeadHeight();
		LogUtil.info("HomeFragmentNew", "bindHeaderView() 3");
		tvLevel.setOnClickListener(this);
		int pathId = getParentActivity().getPathId();
		homeHeadView.setPathID(pathId);
		LogUtil.info("HomeFragmentNew", "bindHeaderView() 4");
		homeHeadView.setItemListener(this);
		homeHeadView.setHomeValueClickListener(this);
		return homeHeadView;
	}

	/**
	 * A pre-draw listener is used because the header has no height until laid out; the listener
	 * stays attached until a nonzero height is seen and then removes itself.
	 */
	private void measureTopHeadHeight() {
		if (homeHeadView != null) {
			homeHeadView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
				@Override
				public boolean onPreDraw() {
					if (homeHeadView.getHeight() != 0) {
						topHeadHeight = homeHeadView.getHeight();
						homeHeadView.getViewTreeObserver().removeOnPreDrawListener(this);
					}
					// Returning false cancels the draw pass in which the listener runs.
					return false;
				}
			});
		}
	}

	/**
	 * With a baby: stops home note audio and scrolls to the top. It then hides the no-baby view,
	 * updates header info and optionally shows the loading holder and the local cache. Feed page
	 * 1, seats, medals, rank and love, cloud photos, unread count, baby list and the operation
	 * guide are then requested. Without a baby it shows the no-baby view and ends the refresh.
	 */
	public void loadAllDatas(boolean isRefresh) {
		onRefreshStopAudioNotePlay();
		if (isHasBaby()) {
			LogUtil.error("HomeFragmentNew", "wyc loadAllDatas() has baby ....");
			scrollToPosition(0, 0);
			hideNoBabyView();
			setBabyInfo();// 宝宝信息
			setPublishBtnStatus();

			// isRefresh only controls the loading holder and the local cache read; the feed
			// request below always starts from page 1.
			if (isRefresh) {
				setNoCommonViewHolder(0);
				getPresenter().getHomeFeedLocalData();
				LogUtil.error("HomeFragmentNew", "wyc loadAllDatas() has baby .... 10");
			}

			loadFeedData(true);
			LogUtil.error("HomeFragmentNew", "wyc loadAllDatas() has baby .... 11");
			loadParentSeat(); // 座位
			loadUserMedalLevel(); // 勋章
			loadClassRankAndLove(); // 关爱活动
			loadCloudPhoto(); // 云相册
			getNewMsgCountData();
			if (mUserInfoPresenter != null) {
				mUserInfoPresenter.getBabyInfoList();
			}

			//成长上升通道
			loadGrowthUpOperation();

			LogUtil.error("HomeFragmentNew", "wyc loadAllDatas() has baby .... 18");
		} else {
			LogUtil.error("HomeFragmentNew", "wyc loadAllDatas() no baby ....");
			showNoBabyView();
			onRefreshComplete();
		}
	}

	/**
	 * The unread count request uses the logged-in user's id and is skipped when no baby exists.
	 */
	public void getNewMsgCountData() {
		if (isHasBaby()) {
			getPresenter().loadNotifyMsgCount(UserManager.getInstance().getUserInfo().getUserid());
		}
	}
	// 无宝宝布局
	public void showNoBabyView() {
		LogUtil.error("HomeFragmentNew", "wyc showNoBabyView() start ....");

		removeAllDatas();

		if (noBabyView == null) {
			noBabyView = LayoutInflater.from(getActivity()).inflate(R.layout.view_home_nobaby, null);
			SchoolyardCommonView commonView = (SchoolyardCommonView) noBabyView.findViewById(R.id.school_common_view);
			commonView.setClickBottomListener(new SchoolyardCommonView.ClickBottomListener() {
				@Override
				public void clickButton() {
					PathManager.getInstance().updatePageInfo(getParentActivity().getPathId(), StatisticsEventKeys.HOME, "", "", "1");
					SBApplication.getInstance();
					UmengStats.onEventParam(Core.getContext(), "ev_add_baby_click", String.valueOf(3));
					AddBabyStatistics.reportAddBabyClick(3, StatisticsEventKeys.HOME);

					AddBabyNewActivity.start(getActivity(), AddBabyNewActivity.JUMP_COMMON);
				}
			});
		}
		if (imJumpImprint != null) {
			imJumpImprint.setVisibility(View.GONE);
		}
		if (mHomeAdapter != null) {
			mHomeAdapter.setEmptyView(noBabyView);
		}
		setEnableLoadMore(false);
		if (mEasyDialog != null) {
			mEasyDialog.dismiss();
		}
	}

	/**
	 * Hiding the empty view and enabling load more undo showNoBabyView.
	 */
	public void hideNoBabyView() {
		LogUtil.error("HomeFragmentNew", "wyc hideNoBabyView() start ....");
		if (mHomeAdapter != null) {
			mHomeAdapter.hideEmpty();
		}
		setEnableLoadMore(true);
	}

	/**
	 * Removes every block type this fragment uses, 2 to 13, with newMsgBean cleared by
	 * removeNewMsgHolder, plus the footer; the header view stays.
	 */
	public void removeAllDatas() {

		removeBlockData(2);
		removeBlockData(3);
		removeBlockData(4);
		removeBlockData(5);
		removeBlockData(6);
		removeBlockData(8);

		removeBlockData(9);
		removeBlockData(10);
		removeBlockData(11);
		removeBlockData(12);
		removeBlockData(13);

		removeNewMsgHolder();

		removeFooterView();
	}

	/**
	 * Stops only audio started from the home notes.
	 */
	private void onRefreshStopAudioNotePlay() {
		NoteAudioPresenter.getInstance().stopBySource(AudioSource.noteHome, true);
	}

    public void setEnableLoadMore(boolean enable) {
        if (mSmartRefreshLayout != null) {
            mSmartRefreshLayout.setEnableLoadMore(enable);
        }
    }

    protected boolean isHasBaby() {
        return UserManager.getInstance().hasBabies();
    }

    /**
     * The header writes baby data into the toolbar's avatar, name and class views passed in here.
     */
    private void setBabyInfo() {
        BabyInfo babyInfo = UserManager.getInstance().getCurrentBaby();
        if (babyInfo != null && homeHeadView != null) {
            homeHeadView.setBabyInfo(babyInfo, mIvAvatar, mTvBabyName, ageInfo);
        }
    }

    //勋章相关
    private void loadUserMedalLevel() {
        String babyuid = UserManager.getInstance().getCurrentBaby().getBabyuid();
        getPresenter().loadUserMedalLevel(babyuid);
    }

    public void loadHeadData() {
        if (getPresenter() != null) {
            getPresenter().loadHeadData();
        }
    }

    /**
     * Seat loading is skipped without babies, since several message handlers call this at any
     * time.
     */
    private void loadParentSeat() {
        if (UserManager.getInstance().hasBabies()) {
            getPresenter().loadPrentSeat();
        }
    }

    //班级排名和挚爱亲朋信息
    private void loadClassRankAndLove() {
        getPresenter().loadClassRankAndLove(UserManager.getInstance().getSchoolInfo().getSchoolid(), UserManager.getInstance().getCurrentBaby().getStudentid(), UserManager.getInstance().getCurrentBaby().getBabyuid(), UserManager.getInstance().getCurrentBaby().getNickNameOrTrueName());
    }

    //云相册照片总大小
    private void loadCloudPhoto() {
        getPresenter().loadCloudPhoto(UserManager.getInstance().getCurrentBaby().getBabyuid());
    }

    //亲宝等级信息
    private void getBabyLevelInfo(boolean isloadHeadData) {
        LogUtil.error("HomeFragmentNew", "xyz getBabyLevelInfo() 1357 ....");
        final BabyInfoLevel babyInfoLevel = UserManager.getInstance().getCurrentBaby().getLevelinfo();
        // A level request is sent when the cached level is missing or has a blank name, or always
        // when isloadHeadData is true, which is how onBabyList calls it.
        if (babyInfoLevel == null || StringUtils2.isBlank(babyInfoLevel.getLevelname()) || isloadHeadData) {
            if (mUserInfoPresenter != null) {
                mUserInfoPresenter.getBabyLevelInfo();
            }
        }
    }

    /**
     * Refresh clears the no-more-data flag, sets page 1 and hasFeedData false, and uses cursor
     * "0". Load more uses the last feed id in datas as the cursor and the next page. Example:
     * after a refresh feedPageCount is 1, so the first load more asks for page 2 and the next for
     * page 3.
     */
    private void loadFeedData(boolean isRefresh) {
        LogUtil.error("HomeFragmentNew", "xyz loadFeedData() isRefresh " + isRefresh);
        if (getPresenter() != null) {
            if (isRefresh) {
                if (mSmartRefreshLayout != null) {
                    mSmartRefreshLayout.setNoMoreData(false);
                }
                feedPageCount = 1;
                hasFeedData = false;
                getPresenter().getFeedData(isRefresh, "0", feedPageCount);
            } else {
                String maxTimestamp = FeedRepository.getLastFeedId(datas);
                getPresenter().getFeedData(isRefresh, maxTimestamp, ++feedPageCount);
            }
        }
    }

    //家庭信息
    private void updateFamilyData() {
        LogUtil.error("HomeFragmentNew", "xyz updateFamilyData() ....");
        BabyRelateInfo info = UserManager.getInstance().getBabyRelateInfo();
        // The jz011000 model decides both which list is read and whether not-added members are
        // kept.
        hasInvite = ModelInfoManager.getInstance().findModel("jz011000") != null;
        LogUtil.warn("HomeFragmentNew", "邀请权限  " + hasInvite);
        List<FamilyInfo> listChild = hasInvite ? info.getFamilyAndSeat() : info.getFamilyinfo();
        ArrayList<FamilyInfo> listChildCopy = new ArrayList<>();

        if (!CollectionUtils.isEmpty(listChild)) {
            for (int i = 0; i < listChild.size(); i++) {
                // With the model every entry is kept; without it, placeholders marked not added
                // are dropped. Entries already copied, by equals, are skipped, so each member
                // appears once.
                if (hasInvite || !listChild.get(i).isNotAdd()) {
                    if (!listChildCopy.contains(listChild.get(i))) {
                        listChildCopy.add(listChild.get(i));
                    }
                }
            }
        }

        // Both counts come from UserManager, not from the filtered list above.
        activateSize = UserManager.getInstance().getActivatedFamilyCount();//激活人数

        int addressSize = UserManager.getInstance().getAddedFamilyCount();  //有关系的亲友数

        if (homeHeadView != null) {
            homeHeadView.setFamilyInfo(listChildCopy, activateSize, addressSize);

            if (!CollectionUtils.isEmpty(redPacketList)) {
                homeHeadView.setRedPacketInfo(redPacketList);
            }
            homeHeadView.evInviteReport();
        }
    }

    private void setPathBean() {
        PathManager.getInstance().updatePageInfo(getParentActivity().getPathId(), StatisticsEventKeys.HOME_TAB, "", "", "1");
    }

    //亲友座位信息
    @Override
    public void onParentSeatSuccess(List<FamilyInfo> list) {
        BabyRelateInfo babyRelateInfo = UserManager.getInstance().getBabyRelateInfo();
        babyRelateInfo.setSeatList(list);
        if (homeHeadView != null) {
            homeHeadView.setLoadSeatSuccess(true);
        }
        updateFamilyData();
    }


    /**
     * Caches the medal info per baby uid so onMedalLevelFail can fall back to it. It shows the
     * medal popup only while visible, updates the level badge and asks for header materials again;
     * setMaterialInfo reads the cached level to choose zip resources.
     */
    @Override
    public void onMedalLevelSuccess(MedalLevelInfo info) {
        LogUtil.error("HomeFragmentNew", "xyz onMedalLevelSuccess()  ....");
        if (info != null) {
            UserManager.getInstance().putMedalLevel(UserManager.getInstance().getCurrentBaby().getBabyuid(), info);
            //勋章点亮
            if (info.isShowmedalpopup() && isVisible) {
                new MedalHintWindow(getActivity(), info.getMedalpopupinfo()).show();
            }
            setBabyLevelInfo(info);
            loadHeadData();
        }
    }

    @Override
    public void onMedalLevelFail() {
        MedalLevelInfo info = UserManager.getInstance().getMedalLevel(UserManager.getInstance().getCurrentBaby().getBabyuid());
        if (info != null) {
            setBabyLevelInfo(info);
        }
    }

    /**
     * homeMaterialInfo is logged with toString, so this callback expects a non-null value.
     */
    @Override
    public void onHomeHeadSuccess(HomeMaterialInfo homeMaterialInfo) {
        LogUtil.info("HomeFragmentNew", "onHomeHeadSuccess " + homeMaterialInfo.toString());
        setMaterialInfo(homeMaterialInfo);
    }

    @Override
    public void onHomeHeadFailed(int errorCode, String errorMsg) {
        LogUtil.error("HomeFragmentNew", "onHomeHeadFailed errorCode =" + errorCode + " errorMsg = " + errorMsg);
    }

    /**
     * Cloud size and rank info arrive in separate callbacks; each stores its part and addHomeValue
     * republishes both, so the header can briefly show one part with the other still null.
     */
    @Override
    public void onCloudPhotoSuccess(String cloudPhotoSize) {
        photoNum = cloudPhotoSize;
        addHomeValue();
    }

    @Override
    public void onClassRankAndLoveSuccess(BabyRankFamilyLoveInfo familyLoveInfo) {
        this.familyLoveInfo = familyLoveInfo;
        LogUtil.warn("TabHomeFragment", " activateSize = " + activateSize + " hasInvite = " + hasInvite);
        addHomeValue();
    }


    /**
     * A single HomeValueBean is reused and both parts are written on every call.
     */
    public void addHomeValue() {

        if (homeValueBean == null) {
            homeValueBean = new HomeValueBean();
        }
        homeValueBean.setCloudPhoneNum(photoNum);
        homeValueBean.setBabyRankFamilyLoveInfo(familyLoveInfo);
        if (homeHeadView != null) {
            homeHeadView.setValueInfo(homeValueBean);
        }

    }

    /**
     * A failure shows the server message.
     */
    @Override
    public void onClassRankAndLoveFailed(int code, String message) {
        ToastUtils.showGlobalToast(message);
    }


    @Override
    protected boolean isUsedFragmentShow() {
        return true;
    }//文章总数

    @Override
    public void onGetFeedData(boolean isRefresh, boolean remark, List<BaseTypeBean> list, int code, long feedAllCount) {
        // Any result first closes the progress dialog, the spinner and the outer refresh listener.
        hideProgressDialog();
        refreshComplete();
        onRefreshComplete();

        if (getPresenter() != null) {
            // The refresh branch rebuilds datas and the guide cards and republishes; the load-more
            // branch only appends a page or marks the end.
            if (isRefresh) {
                MsgManager.getInstance().clearNewMsg(19);
                loadMoreEnd(true);
                removeFooterView();

                this.feedAllCount = feedAllCount;
                //数据更新处理
                if (isFirstGetFeedData) {
                    // On the first result only items still being uploaded survive, as added by
                    // setUploadDataFromDatabase or onUploadNote.
                    List<BaseTypeBean> list1 = new ArrayList<>();
                    for (BaseTypeBean baseTypeBean : datas) {
                        if (baseTypeBean instanceof BaseMultiTypeBean && ((BaseMultiTypeBean) baseTypeBean).isUploadContent()) {
                            list1.add(baseTypeBean);
                        }
                    }
                    datas.clear();
                    datas.addAll(0, list1);
                    LogUtil.error("HomeFragmentNew", "isFirstGetFeedData 1 data size = " + datas.size());
                } else {
                    // Later refreshes take the presenter's items for the current baby and clear
                    // its feed item list.
                    datas.clear();
                    getPresenter().getFeedItems().clear();
                    datas.addAll(0, getPresenter().getCurrentBabyItems());
                    LogUtil.error("HomeFragmentNew", "isFirstGetFeedData 2 data size = " + datas.size());
                }

                // A remark of true keeps isFirstGetFeedData set, so the next refresh again keeps
                // only upload items.
                if (!remark) {
                    isFirstGetFeedData = false;
                }

                // The upload progress block is rebuilt after datas changed.
                uploadProgressHolder();

                if (mSmartRefreshLayout != null) {
                    mSmartRefreshLayout.setNoMoreData(false);
                    mSmartRefreshLayout.setEnableLoadMore(true);
                }

                // hasFeedData is true if either the server page or the surviving local items are
                // non-empty; loadGrowthUpData uses it to choose between stay guides and the
                // photo-group list.
                hasFeedData = (!CollectionUtils.isEmpty(list) || !CollectionUtils.isEmpty(datas)) ? true : false;
                /********************其它人关注我的消息**********************/
                loadFamilyHeaderRemindInfo(list);
                //--------------------刷新动态---------------------------
                currentShowGuideType = 0;//置空，使其相册集引导正常显示
                // The parked operation bean is applied before loadGrowthUpData, so its tip and
                // card are placed first and guide cards it blocks are skipped.
                doGrowthUpOperation(operationBean);
                loadGrowthUpData(hasFeedData);
                // The new page is appended after the local items and then published as block 11.
                if (!CollectionUtils.isEmpty(list)) {
                    datas.addAll(list);
                }
                refreshFeedData();

                HomeStatistics.reportRefreshLiteGrowth(code + "");

                if (commonHandler != null) {
                    // Message -10 runs checkRecycleViewScroll 300 ms later, once the new rows are
                    // laid out, so visible ads and feeds are recorded without any scroll.
                    commonHandler.sendEmptyMessageDelayed(-10, 300);
                }
            } else {
                // An empty page ends load more; a non-empty page is appended and republished.
                if (CollectionUtils.isEmpty(list)) {
                    loadMoreEnd();
                } else {
                    datas.addAll(list);
                    refreshFeedData();
                }
            }
        }
    }


    //首页引导
    private void showHomeGuide() {
        if (getParentActivity() != null) {
            ParamsStore store = AppParams.getInstance().getParamsCache();
            boolean showBuble = store.getSpParam("home_guide_buble", Boolean.class, true);//泡泡引导
            boolean showHome = store.getSpParam("guide_home", boolean.class, false);//首页引导
            boolean hasChild = UserManager.getInstance().hasBabies();

            // The bubble guide wins when invite permission exists, fewer than SHOW_HOMEBUBLE
            // members are activated, the bubble flag (default true) is set and a baby exists.
            // Otherwise the home guide shows if its flag, default false, is set. Example:
            // activateSize 2 with both flags on gives the bubble; activateSize 3 falls through to
            // the home guide.
            boolean inviteState = ModelInfoManager.getInstance().hasDefaultModel();//邀请亲友权限

            LogUtil.debug("TabHomeFragmentNew", "inviteState=" + inviteState + "==activateCount" + activateSize + "===bubleFlag:" + showBuble);
            LogUtil.debug("TabHomeFragmentNew", "showHomeGuide=" + showHome + "==hasBaby" + hasChild);
            //首页引导中，泡泡引导优先弹
            if (inviteState && activateSize < SHOW_HOMEBUBLE && showBuble && hasChild) {
                getParentActivity().showHomeBubleGuide();
            } else {//首页超过3位停止泡泡，弹首页引导
                if (showHome && hasChild) {
                    getParentActivity().showHomeGuide();
                }
            }
        }
    }


    //相册集数据接口
    private void loadGrowthUpData(boolean hasFeedData) {
        // When GrowthUpPresenter allows reminding, photo-group data is loaded. Otherwise blocks 4,
        // 10, 3 and 5 are removed and, when there is no feed either, the empty holder is shown.
        currentShowGuideType = 0;//置空，保证引导卡片正常显示
        if (growthUpPresenter != null && growthUpPresenter.shouldRemindInvite()) {//有数据
            LogUtil.info("HomeFragmentNew", "开始加载照片集数据！");
            loadGrowthUp(hasFeedData);
        } else {//隐藏相册集
            removeBlockData(4);//相册集
            removeBlockData(10);//云相册大小
            removeBlockData(3);//推荐上传
            removeBlockData(5);//发动态

            if (!hasFeedData) {   //无照片集数据且无动态流也要显示空白holder
                addEmptyHolder();
            }
        }
    }

    //运营相册集接口读取
    private void loadGrowthUpOperation() {
        // Each call clears the parked operation bean and marks the answer as pending. With no baby
        // or no group feature the request is skipped and block 2 is removed;
        // isGuideOperationResEnd then stays false.
        isGuideOperationResEnd = false;//刷新不同步
        operationBean = null;
        if (growthUpPresenter != null && growthUpPresenter.hasBabiesAndGroupFeature()) {
            growthUpPresenter.loadGrowthUpOperation();
        } else {
            removeBlockData(2);//替换运营的数据
        }
    }


    //回调的结果放在最后，可影响上面相册集布局
    @Override
    public void onCallGrowthUpOperation(boolean isSuccess, GrowthUpOperationBean operationBean) {
        // Marks the answer as arrived. guideTips is taken even when there are no guides, but the
        // bean is kept only when it has guides. A null bean empties guideTips and leaves
        // this.operationBean as loadGrowthUpOperation cleared it.
        isGuideOperationResEnd = true;
        if (operationBean != null) {
            guideTips = operationBean.getGuideTips();
            if (!CollectionUtils.isEmpty(operationBean.getGuides())) {
                this.operationBean = operationBean;
            }
        } else {
            guideTips = "";
        }
        doGrowthUpOperation(this.operationBean);
    }

    private void doGrowthUpOperation(final GrowthUpOperationBean operationBean) {

        LogUtil.info("HomeFragmentNew", "相册引导运营活动：hasFeedData:" + hasFeedData + ";GrowthUpOperationBean:" + operationBean);
        // Guide cards and the tip are placed only when there is feed.
        if (hasFeedData) {
            // The tip block shows unless guideTips is blank or the text "null".
            if (!StringUtils2.isBlank(guideTips) && !"null".equalsIgnoreCase(guideTips)) {
                updateTips(guideTips, "");
            } else {
                removeBlockData(9);//删除标题
            }
            // An operation card wins; otherwise the stay guide card parked in currentShowGuideType
            // is shown with the data saved when it arrived.
            if (operationBean != null) {
                addOperationAct(operationBean);
            } else {
                if (currentShowGuideType == event_type_recommend_upload) {
                    addRecommendUpload(currentShowGuideType, recommendTotal, currentRecommendList);
                } else if (currentShowGuideType == event_type_take_photo) {
                    addGuideTakePic(currentShowGuideType, currentPhotoBean);//一键拍照引导
                } else if (currentShowGuideType == event_type_upload) {
                    addGuideUpload(currentShowGuideType, currentPhotoBean);//上传一张照片
                }
            }
        } else {
            // Without feed, only a missing operation bean removes block 2; loadGrowthUpData then
            // decides the rest.
            if (operationBean == null) {
                removeBlockData(2);//删除运营活动
            }
        }
    }

    /**
     * 根据家庭成员关系和当天是否发布印记，决定家园头部显示哪种提醒气泡
     */
    private void loadFamilyHeaderRemindInfo(List<BaseTypeBean> list) {
        boolean hasInvite = true;
        LogUtil.info("HomeFragmentNew",
                "\u66f4\u65b0\u5bb6\u56ed\u5934\u90e8\u5bb6\u5ead\u6210\u5458\u4fe1\u606f ;\u4eca\u5929\u663e\u793a\u63d0\u9192\uff1a"
                + isShowRemindGuideOnToday());
        // Runs only when the recommendation has not been shown today. GrowthUpPresenter sorts
        // family members into activated, not-installed and other lists, and its relation type
        // picks the reminder: 0 hides it, 1 and 2 follow the rules below.
        if (isShowRemindGuideOnToday() && growthUpPresenter != null) {
            List<FamilyInfo> activatedList = new ArrayList<>();
            List<FamilyInfo> notInstalledList = new ArrayList<>();
            ArrayList<FamilyInfo> otherList = new ArrayList<>();
            ArrayList<FamilyInfo> familyAndSeat = (ArrayList) UserManager.getInstance().getBabyRelateInfo()
                    .getFamilyAndSeat();
            growthUpPresenter.classifyFamilyMembers(familyAndSeat, activatedList, notInstalledList, otherList);
            int relationType = growthUpPresenter.getRelationType();
            if (relationType == 0) {
                LogUtil.debug("HomeFragmentNew",
                        "\u5bb6\u56ed\u5934\u90e8\uff0c\u975e\u76f4\u7cfb\u4eb2\u5c5e\uff0c\u4e0d\u663e\u793a\u63d0\u9192\u6c14\u6ce1\uff01");
                showViewStub(false, null, null);
            } else {
                // 取列表中第一条信息流内容，判断当天是否发布过印记
                BaseMultiTypeBean multiTypeBean = null;
                // Publishing today is judged from the first BaseMultiTypeBean in the new page
                // only; no such item, or one without content, counts as not published. Example: a
                // first item published at 08:00 today gives true.
                if (!CollectionUtils.isEmpty(list)) {
                    for (BaseTypeBean item : list) {
                        if (item instanceof BaseMultiTypeBean) {
                            multiTypeBean = (BaseMultiTypeBean) item;
                            break;
                        }
                    }
                }
                boolean isPublishedToday;
                if (multiTypeBean != null && multiTypeBean.getContent() != null) {
                    isPublishedToday = DateUtils.isSameDay(multiTypeBean.getContent().getPublishTime(), System.currentTimeMillis());
                } else {
                    isPublishedToday = false;
                }
                // Relation type 1: published today with fewer than 3 activated plus not-installed
                // members requests type 12, subject to a model lookup; with 3 or more it requests
                // type 13; not published hides the reminder.
                if (relationType == 1) {
                    if (isPublishedToday) {
                        // Example: 1 activated and 1 not installed make 2, below 3, so the type 12
                        // path; 2 and 1 make 3, so type 13.
                        int count = activatedList.size() + notInstalledList.size();
                        LogUtil.info("HomeFragmentNew", "\u5df2\u6fc0\u6d3b+\u672a\u5b89\u88c5\u7528\u6237\u6570\uff1a" + count);
                        if (count < 3) {
                            if (ModelInfoManager.getInstance().findModel("") == null) {
                                hasInvite = false;
                            }
                            if (hasInvite) {
                                LogUtil.info("HomeFragmentNew",
                                        "\u5bb6\u56ed\u5934\u90e8\uff0c\u5f53\u5929\u6709\u53d1\u5e03\u5370\u8bb0!\u5f53\u524d\u4e3a\u7238\u7238\u6216\u5988\u5988\uff01\u663e\u793a\u9080\u8bf7\u63d0\u9192\u6c14\u6ce1\uff01");
                                loadFamilyHeaderRemindInfo(12, activatedList, notInstalledList, otherList);
                            } else {
                                LogUtil.info("HomeFragmentNew",
                                        "\u5bb6\u56ed\u5934\u90e8\uff0c\u5f53\u5929\u6709\u53d1\u5e03\u5370\u8bb0!\u5f53\u524d\u4e3a\u7238\u7238\u6216\u5988\u5988\uff01\u4e0d\u663e\u793a\u9080\u8bf7\u63d0\u9192\u6c14\u6ce1\uff01hasInvite\uff1a"
                                        + hasInvite + ";isPublishGrowthUp:" + growthUpPresenter.isGuideAvailable());
                                showViewStub(false, null, null);
                            }
                        } else {
                            LogUtil.info("HomeFragmentNew",
                                    "\u5bb6\u56ed\u5934\u90e8\uff0c\u5f53\u5929\u6709\u53d1\u5e03\u5370\u8bb0!\u5f53\u524d\u4e3a\u7238\u7238\u6216\u5988\u5988\uff01\u663e\u793a\u67e5\u770b\u63d0\u9192\u6c14\u6ce1\uff01");
                            loadFamilyHeaderRemindInfo(13, activatedList, notInstalledList, otherList);
                        }
                    } else {
                        LogUtil.info("HomeFragmentNew",
                                "\u5bb6\u56ed\u5934\u90e8\uff0c\u5f53\u5929\u6ca1\u6709\u53d1\u5e03\u5370\u8bb0!\u5f53\u524d\u4e3a\u7238\u7238\u6216\u5988\u5988\uff01\u4e0d\u663e\u793a\u63d0\u9192\u6c14\u6ce1\uff01");
                        showViewStub(false, null, null);
                    }
                } else if (relationType == 2) {
                    // Relation type 2: only when nothing was published today, and only if a DAD or
                    // MOM member exists, is type 14 requested; every other case hides the
                    // reminder.
                    if (!isPublishedToday) {
                        boolean hasParent = false;
                        if (!CollectionUtils.isEmpty(familyAndSeat)) {
                            for (FamilyInfo info : familyAndSeat) {
                                String familyRelation = info.getFamilyrelation();
                                if ("DAD".equals(familyRelation) || "MOM".equals(familyRelation)) {
                                    hasParent = true;
                                    break;
                                }
                            }
                        }
                        if (hasParent) {
                            LogUtil.info("HomeFragmentNew",
                                    "\u5bb6\u56ed\u5934\u90e8\uff0c\u5f53\u5929\u6709\u53d1\u5e03\u5370\u8bb0!\u5f53\u524d\u4e3a\u7238\u7238\u6216\u5988\u5988\uff01\u663e\u793a\u53d1\u5e03\u63d0\u9192\u6c14\u6ce1\uff01");
                            loadFamilyHeaderRemindInfo(14, activatedList, notInstalledList, otherList);
                        } else {
                            LogUtil.info("HomeFragmentNew",
                                    "\u5bb6\u56ed\u5934\u90e8\uff0c\u7237\u7237\u7b49\u4eb2\u5c5e\uff0c\u5f53\u5929\u6ca1\u6709\u53d1\u5e03\u5370\u8bb0\uff0c\u5f53\u524d\u5b9d\u5b9d\u6ca1\u6709\u7236\u6bcd\uff0c\u4e0d\u663e\u793a\u63d0\u9192\u6c14\u6ce1\uff01");
                            showViewStub(false, null, null);
                        }
                    } else {
                        LogUtil.info("HomeFragmentNew",
                                "\u5bb6\u56ed\u5934\u90e8\uff0c\u7237\u7237\u7b49\u4eb2\u5c5e\uff0c\u5f53\u5929\u6709\u53d1\u5e03\u5370\u8bb0\uff0c\u4e0d\u663e\u793a\u63d0\u9192\u6c14\u6ce1\uff01");
                        showViewStub(false, null, null);
                    }
                }
            }
        }
    }

    /**
     * Hands the chosen type and the three member lists to GrowthUpPresenter; the answer comes back
     * in onCallFamilyHeaderRemindInfo.
     */
    private void loadFamilyHeaderRemindInfo(int type, List<FamilyInfo> activatedList, List<FamilyInfo> notInstalledList,
            List<FamilyInfo> otherList) {
        if (growthUpPresenter != null) {
            growthUpPresenter.loadFamilyHeaderRemind(type, activatedList, notInstalledList, otherList);
        }
    }

    /**
     * 服务器返回家园头部提醒后，根据今天是否需要提醒决定是否显示提示气泡
     *
     * @param guides
     */
    @Override
    public void onCallFamilyHeaderRemindInfo(GrowthInviteRemindBean.Guides guides) {
        LogUtil.info("HomeFragmentNew", "\u5bb6\u56ed\u5934\u90e8\uff0c\u4ece\u670d\u52a1\u5668\u8fd4\u56de\u63d0\u9192\uff1a" + guides);
        /*
         * 是否显示到当前界面，1、接口有返回，2、今天需要提醒
         */
        if (guides != null) {
            // The header shows the reminder only if today's check still passes when the answer
            // arrives.
            boolean isShowRemindGuide = isShowRemindGuideOnToday();
            LogUtil.info("HomeFragmentNew", "\u5bb6\u56ed\u5934\u90e8\uff0c\u4ece\u670d\u52a1\u5668\u8fd4\u56de\u63d0\u9192\uff1a" + isShowRemindGuide + ";info:" + guides.toString());
            showViewStub(isShowRemindGuide, guides, this);
            // The show event is reported by guide type even when isShowRemindGuide is false.
            eventHomePetRemind(guides.getType());
        } else {
            showViewStub(false, null, null);
        }
    }


    /**
     * Reports each reminder type once per fragment: 12, 13 and 14 map to codes "1", "2" and "3";
     * any other type, including 0 from onClickPetTis, reports "4" once. A repeat of 12 after its
     * flag is set falls through to the last branch and reports "4" if that was not sent yet.
     */
    private void eventHomePetRemind(int closeTag) {
        if (12 == closeTag && !isShowTips_ev_invite) {
            isShowTips_ev_invite = true;
            PhotoGuideTracker.trackPetHintShow("1");
        } else if (13 == closeTag && !isShowTips_ev_look) {
            isShowTips_ev_look = true;
            PhotoGuideTracker.trackPetHintShow("2");
        } else if (14 == closeTag && !isShowTips_ev_public) {
            isShowTips_ev_public = true;
            PhotoGuideTracker.trackPetHintShow("3");
        } else if (!isShowTips_ev_normal) {
            isShowTips_ev_normal = true;
            PhotoGuideTracker.trackPetHintShow("4");
        }
    }

    /**
     * All show and hide requests for the header reminder go through here so a missing header is
     * tolerated.
     */
    private void showViewStub(boolean show, GrowthInviteRemindBean.Guides guides, GuidHintListener listener) {
        if (homeHeadView != null) {
            homeHeadView.showViewStub(show, guides, listener);
        }
    }

    /**
     * 判断今天是否应该提醒
     *
     * @return
     */
    private boolean isShowRemindGuideOnToday() {
        // growthUpPresenter is dereferenced directly here; callers check it before calling.
        return !growthUpPresenter.isRecommendShown();
    }

    @Override
    public void onClickPetTis() {
        eventHomePetRemind(0);
    }

    /**
     * Closing the hint reports its type and then refreshes the recommendation state.
     */
    @Override
    public void onCloseHintView(GrowthInviteRemindBean.Guides info) {
        PhotoGuideTracker.trackPetHintClose(info.getType());
        closeRemindGuide();
    }

    private void closeRemindGuide() {
        if (growthUpPresenter != null) {
            growthUpPresenter.refreshRecommend();
        }
    }

    /**
     * Shows progress while share content is fetched; onShareRemindInfo hides it.
     */
    @Override
    public void onClickHintViewType(GrowthInviteRemindBean.Guides info) {
        PhotoGuideTracker.trackPetHintClick(info.getType());
        showProgressDialog();
        getPresenter().loadShareRemind(info);
    }


    @Override
    public void onShareRemindInfo(final int toShareTag, final String content, final String title, final String shareUrl, final String pictureUrl) {
        hideProgressDialog();
        LogUtil.info("HomeFragmentNew", "" + toShareTag + ";content:" + content + ";shareUrl:" + shareUrl);
        // Tag -1 means no share content, so the method toasts and returns before any share.
        if (toShareTag == -1) {
            ToastUtils.showGlobalToast("");
            return;
        }
        // Tag 12 reports the invite try with 65; tags 13 and 14 switch the share helper to
        // MODE_DEFAULT.
        boolean isHiddenCallbacks = false;
        if (toShareTag == 12) {
            ShareUtils.recordEvent("ev_invite_step2_weixin_try", "");
            InviteFamilyTracker.reportStep2WeixinTry(65);
        } else if (toShareTag == 13 || toShareTag == 14) {
            isHiddenCallbacks = true;
        }
        ShareHelper shareHelper = new ShareHelper(getActivity(), -1);
        if (isHiddenCallbacks) {
            shareHelper.setMode(ShareTools.MODE_DEFAULT);
        }
        // Only a successful share closes and hides the reminder; errors and cancel leave it
        // showing.
        shareHelper.shareWebPage(shareUrl, pictureUrl, title, content, new ShareTools.ShareStateListener() {
            @Override
            public void onShareSucc(ShareData shareData) {
                closeRemindGuide();
                showViewStub(false, null, null);
                if (toShareTag == 12) {
                    ShareUtils.recordInviteWeixinSuccess("");
                    InviteFamilyTracker.reportStep2WeixinSuccess(65);
                }
            }

            @Override
            public void onShareError(ShareData shareData) {

            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * 加载成长照片组
     *
     * @param stayGuide 为true时走停留引导逻辑，否则显示推荐照片列表
     */
    private void loadGrowthUp(final boolean stayGuide) {
        // stayGuide is hasFeedData at the call. With feed, the stay guide rules run unless an
        // operation bean is held. Without feed, the recommend list is paginated in
        // GrowthUpPresenter and its first page replaces photoGroupList, or the empty holder shows
        // when the list is empty.
        if (growthUpPresenter != null) {
            growthUpPresenter.loadGrowthUpGroupPhoto(getContext(), new LoadGrowthPhotoCallBack() {
                @Override
                public void onCallPhotoGroup(boolean isShowTag, List<GrowthGroupPhotoBean> stayGuideList, List<GrowthGroupPhotoBean> recommendList) {
                    if (stayGuide) {
                        if (operationBean == null) {
                            loadStayPhotoGroup(isShowTag, stayGuideList, recommendList);
                        } else {
                            LogUtil.info("HomeFragmentNew", "\u6709\u4fe1\u606f\u6d41,\u6709\u8fd0\u8425\u6d3b\u52a8\uff01");
                        }
                    } else {
                        if (CollectionUtils.isEmpty(recommendList)) {
                            addEmptyHolder();
                        } else {
                            isShowPhotoGroup = true;
                            growthUpPresenter.paginatePhotos(recommendList);
                            List<GrowthGroupPhotoBean> fistList = growthUpPresenter.nextPhotoPage();
                            photoGroupList.clear();
                            addRecommendPhotoListData(fistList);
                        }
                    }
                }
            });
        }
    }

    /**
     * 统计相关
     *
     * @param type 用来区分上报类型
     */
    private void eventCount(int type, int photoType) {
        // Upload and take-photo cards share one flag, so only the first of them is reported;
        // operation and recommend cards each have their own flag. The recommend report ignores
        // photoType.
        if (!isEventShowGuidePhotoGroup && type == event_type_upload) {
            PhotoGuideTracker.showPhotoGuideGroup(photoType);
            isEventShowGuidePhotoGroup = true;
        } else if (!isEventShowGuidePhotoGroup && type == event_type_take_photo) {
            PhotoGuideTracker.showPhotoGuide(photoType);
            isEventShowGuidePhotoGroup = true;
        } else if (!isEventShowOperationPhotoGroup && type == event_type_operation) {
            PhotoGuideTracker.showPhotoGuideGroup(photoType);
            isEventShowOperationPhotoGroup = true;
        } else if (!isEventShowRecommendUploadPhotoGroup && type == event_type_recommend_upload) {
            isEventShowRecommendUploadPhotoGroup = true;
            PhotoGuideTracker.trackPhotoGuideShow("");
        }
    }

    /**
     * 停留产生的逻辑全部进来
     *
     * @param isShowTag        接口是否返回显示的标记
     * @param stayGuideList    停留引导上报列表
     * @param recommendUpLists 推荐上报列表
     */
    private void loadStayPhotoGroup(final boolean isShowTag, final List<GrowthGroupPhotoBean> stayGuideList, final List<GrowthGroupPhotoBean> recommendUpLists) {
        // When all stay guides are finished, recommended photos are loaded; otherwise the stay
        // rule picks an upload, take-photo or recommend-upload card. Each callback records
        // currentShowGuideType and adds its card at once only if the operation answer has arrived,
        // else parks the data for doGrowthUpOperation.
        if (growthUpPresenter != null) {
            if (growthUpPresenter.isStayGuideFinished()) {
                /*
                所有停留上报都完成后，显示推荐上报
                 */
                growthUpPresenter.loadRecommendPhotos(isShowTag, recommendUpLists, new GrowthUpModel.RecommendCallBack() {
                    @Override
                    public void onCallRecommend(List<GrowthGroupPhotoBean> tempList) {
                        //还没处理逻辑，加载逻辑发生在加载数据之后，这时候保存数据
                        currentRecommendList.clear();
                        // The recommend card shows recommendUpLists.size() as the group count and
                        // tempList as its photos.
                        currentShowGuideType = event_type_recommend_upload;
                        if (isGuideOperationResEnd) {
                            addRecommendUpload(currentShowGuideType, recommendUpLists.size(), tempList);
                        } else {
                            recommendTotal = tempList.size();
                            currentRecommendList.addAll(tempList);
                        }
                    }
                });
            } else {
                // Each stay callback overwrites the parked type, so only the latest card is kept.
                growthUpPresenter.loadStayGrowthUpRule(isShowTag, stayGuideList, recommendUpLists, new LoadStayGuideCallBack() {
                    @Override
                    public void onCallStayGroupPhoto(GrowthGroupPhotoBean info) {
                        currentShowGuideType = event_type_upload;
                        if (isGuideOperationResEnd) {
                            addGuideUpload(currentShowGuideType, info);
                        } else {
                            currentPhotoBean = info;
                        }
                    }

                    @Override
                    public void onCallStayTakPhoto(GrowthGroupPhotoBean info) {
                        currentShowGuideType = event_type_take_photo;
                        if (isGuideOperationResEnd) {
                            addGuideTakePic(currentShowGuideType, info);
                        } else {
                            currentPhotoBean = info;
                        }
                    }

                    @Override
                    public void onCallStayRecommendUpload(int total, List<GrowthGroupPhotoBean> recommendList) {
                        //还没处理逻辑，加载逻辑发生在加载数据之后，这时候保存数据
                        currentShowGuideType = event_type_recommend_upload;
                        currentRecommendList.clear();
                        if (isGuideOperationResEnd) {
                            addRecommendUpload(currentShowGuideType, total, recommendList);
                        } else {
                            recommendTotal = total;
                            currentRecommendList.addAll(recommendList);
                        }
                    }
                });
            }
        }
    }


    /**
     * With feed items, leaves photo-group mode and removes the empty, error and photo-group
     * blocks. It refreshes the title, drops duplicate group times in datas and republishes datas
     * as block 11. With no items it falls back to the guide and photo-group path with hasFeedData
     * false.
     */
    @Override
    public void refreshFeedData() {
        if (!CollectionUtils.isEmpty(datas)) {
            isShowPhotoGroup = false;
            removeBlockByShowType(SHOW_FEED_TYPE);
            setFeedTitleData();
            FeedDisplayUtils.clearDuplicateGroupTimes(datas);
            addOrReplaceBlockData(11, datas);
        } else {
            loadGrowthUpData(false);
        }
    }

    public void addEmptyHolder() {
        // Type 12 removes guide, tip, photo group, feed, error and operation blocks before the
        // title and a reused empty bean are shown; load more is then ended.
        removeBlockByShowType(12);
        setFeedTitleData();
        if (homeEmptyBean == null) {
            homeEmptyBean = new HomeEmptyBean();
        }
        addOrReplaceBlockData(12, homeEmptyBean);
        loadMoreEnd();
    }

    private void setToNetException() {
        // Retry from an error holder reloads only with network; otherwise a toast is shown and the
        // holder stays.
        if (NetworkUtil.isNetworkAvailable()) {
            setNoCommonViewHolder(0);
            loadFeedData(true);
        } else {
            ToastUtils.showGlobalToast("网络异常");
        }

    }

    /**
     * One title bean is reused and its number set from feedAllCount before each republish.
     */
    public void setFeedTitleData() {
        if (mFeedTitleBean == null) {
            mFeedTitleBean = new HomeFeedTitleBean();
        }
        mFeedTitleBean.setNumber(feedAllCount);
        addOrReplaceBlockData(8, mFeedTitleBean);
    }

    /**
     * Wraps data in a BlockData of the given type for the adapter; nothing happens before the
     * adapter exists.
     */
    public void addOrReplaceBlockData(int blockType, Object data) {
        if (null != mHomeAdapter) {
            BlockData bd = new BlockData();
            bd.setType(blockType);
            bd.setData(data);
            mHomeAdapter.addOrReplaceBlockData(bd);
        }
    }

    private void removeBlockData(int blockType, boolean animate) {
        if (mHomeAdapter != null) {
            mHomeAdapter.removeBlockData(blockType, animate);
        }
    }

    /**
     * The one-argument form removes with animation; bus events and the exclusion rules pass false.
     */
    private void removeBlockData(int blockType) {
        removeBlockData(blockType, true);
    }

    //按显示类型移除与之互斥的区块
    public void removeBlockByShowType(int showType) {
        // Before a block is shown, its rivals are removed without animation. Guide cards 2 to 5
        // exclude each other. Photo groups (10) also clear feed, empty and error. The empty holder
        // (12) clears nearly everything. The feed (100) clears error and photo groups, plus the
        // empty holder once datas is non-empty.
        switch (showType) {
            case 2:
                removeBlockData(3, false);
                removeBlockData(5, false);
                removeBlockData(4, false);
                break;
            case 3:
                removeBlockData(4, false);
                removeBlockData(5, false);
                removeBlockData(2, false);
                break;
            case 4:
                removeBlockData(3, false);
                removeBlockData(5, false);
                removeBlockData(2, false);
                break;
            case 5:
                removeBlockData(3, false);
                removeBlockData(4, false);
                removeBlockData(2, false);
                break;
            case 10:
                removeBlockData(12, false);
                removeBlockData(11, false);
                removeBlockData(13, false);
                removeBlockData(3, false);
                removeBlockData(4, false);
                removeBlockData(5, false);
                removeBlockData(2, false);
                break;
            case 12:
                removeBlockData(3, false);
                removeBlockData(4, false);
                removeBlockData(5, false);
                removeBlockData(9, false);
                removeBlockData(10, false);
                removeBlockData(11, false);
                removeBlockData(13, false);
                removeBlockData(2, false);
                break;
            case SHOW_FEED_TYPE:
                if (!CollectionUtils.isEmpty(datas)) {
                    removeBlockData(12, false);
                }
                removeBlockData(13, false);
                removeBlockData(10, false);
                break;
            default:
                break;
        }
    }

    /**************************************
     * 处理各类错误
     **************************************/
    private void setNoCommonViewHolder(int loadPage) {
        // Replaces the feed and empty blocks with a MultiStateViewBean in the given state: 0 while
        // loading, 1 or 3 after errors. onMultiStateClick retries for 1 and 3.
        removeBlockData(11);
        removeBlockData(12);

        MultiStateViewBean multiStateViewBean = new MultiStateViewBean(loadPage);
        addOrReplaceBlockData(13, multiStateViewBean);
    }

    /**************************************
     * 与源界面交互
     **************************************/
    @Override
    public void onGetFeedError(int code, String msg) {
        // Clearing isFirstGetFeedData means the next successful refresh rebuilds from presenter
        // items instead of keeping upload items only.
        isFirstGetFeedData = false;
        hideProgressDialog();
        onRefreshComplete();
        onHandleError(code, msg);
    }


    @Override
    public void onGetMsgCountData(NewMsgBean data) {
        // A count of zero or a null bean removes the new-message bar; otherwise one bean is
        // updated in place and republished as block 7.
        if (data != null && data.getCount() > 0) {
            if (newMsgBean == null) {
                newMsgBean = new NewMsgBean();
            } else if (data.equals(newMsgBean)) {
                return;
            }

            newMsgBean.setCount(data.getCount());
            newMsgBean.setUserId(data.getUserId());
            newMsgBean.setUserName(data.getUserName());
            newMsgBean.setWxName(data.getWxName());
            newMsgBean.setUserPic(data.getUserPic());
            addOrReplaceBlockData(7, newMsgBean);
        } else {
            removeNewMsgHolder();
        }
    }

    @Override
    public void onGetMsgCountError(int code, String msg) {

    }

    @Override
    public void onReportResult(String msg) {
        hideProgressDialog();
        com.quatevex.ui.uibase.utils.ToastUtils.showShort(msg);
    }

    /**
     * A publish share popup opens only when the data is not null.
     */
    @Override
    public void onPublishSuccess(ShareInvitatePopupBean data, String toShowImg) {
        if (null != data) {
            getParentActivity().showDlgGuideShareNew(data, toShowImg);
        }
    }

    //刷新指定位置的 item，列表正在布局时不刷新
    private void notifyItemDataByPos(int pos) {
        // pos is an index into adapter data, so the header count is added to get the adapter row.
        // Example: one header and pos 4 notify row 5. The call is skipped while the RecyclerView
        // is computing layout.
        LogUtil.error("TabHomeNew", "test like notifyItemDataByPos position = " + pos);
        if (null != mRecycleView && mHomeAdapter != null) {
            try {
                if (!mRecycleView.isComputingLayout()) {
                    mHomeAdapter.notifyItemChanged(mHomeAdapter.getHeaderLayoutCount() + pos);
                }
            } catch (Exception ignored) {
                ignored.printStackTrace();
            }

        }
    }

    /**
     * Positions here are passed straight to the adapter without a header shift.
     */
    private void notifyRangeData(int pos, int count) {
        if (null != mHomeAdapter) {
            mHomeAdapter.notifyItemRangeChanged(pos, count);
        }
    }

    /**
     * Always ends the spinner and toasts msg. Code 4 shows error state 3 when the list in use,
     * datas or photoGroupList, is empty; any other code shows state 1 when datas is empty. Content
     * already shown stays.
     */
    public void onHandleError(int code, String msg) {
        refreshComplete();
        ToastUtils.showGlobalToast(msg);
        switch (code) {
            case 4:
                if ((!isShowPhotoGroup && datas.size() <= 0) || (isShowPhotoGroup && photoGroupList.size() <= 0)) {
                    setNoCommonViewHolder(3);
                }
                break;
            default:
                if (datas.size() <= 0) {
                    setNoCommonViewHolder(1);
                }
                break;
        }

    }


    /**************************************
     * adapter 的交互实现
     **************************************/

    @Override
    public void onMorePic(View v, int pos) {
    }

    @Override
    public void onClickLoveValue() {
        // The URL is the cached h5_url_integral_task value, with a built-in default when none is
        // cached.
        String LoveUrl = AppParams.getInstance().getParamsCache().getValue("h5_url_integral_task", String.class, ServerAdr.DSBridgeDefultURL.urlIntegralTask);
        String LoveTitle = getString(R.string.mine_item_task);
        DSBridgeWebApiActivity.start(getParentActivity(), new DSParamBean(LoveUrl, LoveTitle, "", false));
    }

    /**
     * The rank page opens with the last DSParamBean flag true, unlike the love page.
     */
    @Override
    public void onClickClassRankValue() {
        EventTracker.onEvent("02_01_26_intoBabyRankList");
        HitLogManager.getInstance().logEvent(ZtEventIds.zt2610004, "");
        SBApplication.getInstance();
        UmengStats.onEventId(Core.getContext(), "pv_top_student");
        String LoveUrl = AppParams.getInstance().getParamsCache().getValue("h5_url_integral_rank", String.class, ServerAdr.DSBridgeDefultURL.urlintegralRank);
        String LoveTitle = getContext().getString(R.string.mine_rank_title);
        DSBridgeWebApiActivity.start(getParentActivity(), new DSParamBean(LoveUrl, LoveTitle, "", true));
    }

    /**
     * Opens the cloud album screen from the header value row.
     */
    @Override
    public void onClickCloudValue() {
        EventTracker.onEvent("02_01_09_clickCloudAlbums");
        IntentBuilder.createFromActivity(getParentActivity().getActivity(), CloudPhotosActivity.class).start();
    }

    /**
     * The plain level shows only when no medal level name exists; a medal level name hides the
     * badge.
     */
    private void setBabyLevelInfo(MedalLevelInfo info) {
        try {
            if (tvLevel != null && info != null) {
                if (TextUtils.isEmpty(info.getMedallevelname())) {
                    tvLevel.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(info.getLevelname())) {
                        tvLevel.setText(info.getLevelname());
                    } else {
                        tvLevel.setVisibility(View.GONE);
                    }
                    if (!TextUtils.isEmpty(info.getColor())) {
                        try {
                            // The color is "r,g,b" text. Example: "255,128,0" gives
                            // Color.rgb(255,128,0). A malformed value is caught and leaves the
                            // background unchanged.
                            String[] color = info.getColor().split(",");
                            tvLevel.getDelegate().setBackgroundColor(Color.rgb(Integer.parseInt(color[0]), Integer.parseInt(color[1]), Integer.parseInt(color[2])));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                } else {
                    tvLevel.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void onCommentItemClick(BaseViewHolder holder, View v, int position, Map params) {

        // The content bean and comment are pulled from the adapter's parameter map; either missing
        // means no input dialog.
        BaseMultiTypeBean model = (BaseMultiTypeBean) FeedDisplayUtils.getParam(params, "BaseMultiTypeParam");
        ArticleCommentItem.CommentItem item = (ArticleCommentItem.CommentItem) FeedDisplayUtils.getParam(params, "CommentItemParam");
        if (null != model && null != item) {
            showDlgInput(holder, position, v, item, model.getContentId());
        }

    }

    /**
     * Items of the wrong type reach onDeleteComments as null.
     */
    public void onCommentItemLongClick(View v, Map params, int position) {
        Object data = FeedDisplayUtils.getParam(params, "BaseMultiTypeParam");
        Object commentItem = FeedDisplayUtils.getParam(params, "CommentItemParam");
        if (null != data && null != commentItem) {
            onDeleteComments(v, data instanceof BaseMultiTypeBean ? (BaseMultiTypeBean) data : null, commentItem instanceof ArticleCommentItem.CommentItem ? (ArticleCommentItem.CommentItem) commentItem : null, position);
        }
    }


    //信息刷新失败，点击重新刷新
    @Override
    public void onMultiStateClick(int state) {
        // States 3 and 1 are the error holders set by onHandleError; other states ignore the tap.
        if (3 == state || 1 == state) {
            setToNetException();
        }
    }

    @Override
    public void onItemClick(BaseViewHolder viewHolder, BaseTypeBean itemData, View childView, int pos) {
        LogUtil.debug("TabHome", "onItemClick " + pos);
        // Double clicks and null items are ignored.
        if (AppUtils.isDoubleClick()) {
            return;
        }

        if (null == itemData) {
            return;
        }
        // Ad rows go to AdClickHandler with the click coordinate stored in the view tag and the
        // constant 1021; every other row opens its detail page.
        if ("AD_DATA_TYPE".equals(itemData.getDataType())) {
            if (null == adJump) {
                adJump = new AdClickHandler();
            }
            adJump.onAdClick(getParentActivity(), childView, (AdvBean) itemData, (CoordinateBean) childView.getTag(), 1021, "");

        } else {
            jumpItemTo(itemData, pos);
        }
    }

    /**
     * Only BaseMultiTypeBean items open, through jumpDsBridgeContent with the school id; other
     * types do nothing.
     */
    public void jumpItemTo(BaseTypeBean data, int pos) {
        if (data != null) {
            if (data instanceof BaseMultiTypeBean) {
                //Umeng 打点
                PathManager.getInstance().updatePageInfo(getParentActivity().getPathId(), StatisticsEventKeys.HOME_TAB, "", "", "1");
                UmengStats.onEventParam(SBApplication.getInstance(), "ev_growth", "home");
                BaseMultiTypeBean model = (BaseMultiTypeBean) data;
                JumpUtils.jumpDsBridgeContent(getParentActivity(), model.getContentId(), model.getContentType(), getResources().getString(R.string.life_record_title), 1, ((BaseMultiTypeBean) data).getSchoolId());
            }
        }
    }


    @Override
    public void showPhoto(List<String> mPicImageList, List<ContentImagesBean> mPicImageList2, List<String> originList, int pos, Object data, int commentBack) {
        // Only feed items can be previewed.
        if (data == null || !(data instanceof BaseMultiTypeBean)) {
            return;
        }
        BaseMultiTypeBean model = (BaseMultiTypeBean) data;
        String tag = model.getContentId();
        SchoolStatistics.reportViewPicture(model.getContentId(), StatisticsEventKeys.HOME_TAB, "", "");
        // Previewable content types get a preview across all images in datas, starting from the
        // matching image; others preview only this item's list.
        if (PreviewImageUtil.isPreviewableContentType(Integer.valueOf(model.getContentType()))) {
            List<PreviewImageBean> items = PreviewImageUtil.buildPreviewImages(datas);
            int index = PreviewImageUtil.indexOfImage(items, tag, mPicImageList, pos);
            // isPreviewPhoto records whether a preview actually opened, so onInVisible can leave
            // audio playing.
            isPreviewPhoto = JumpUtils.previewMoreImages(getParentActivity(), items, index, 1);
        } else {
            isPreviewPhoto = JumpUtils.previewImages(getParentActivity(), mPicImageList, mPicImageList2, pos, model.getContentId(), model.isCanCollect(), commentBack, 1, model.getOriginType() + "");
        }
    }

    /**
     * Items with text get a copy popup anchored to the pressed view; items without text get
     * nothing.
     */
    public void onLongClickContent(final View v, Map params, int position) {
        final BaseMultiTypeBean bean = (BaseMultiTypeBean) FeedDisplayUtils.getParam(params, "BaseMultiTypeParam");
        if (bean == null || bean.getContent() == null || TextUtils.isEmpty(bean.getContent().getText())) {
            return;
        }
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_tip_content_horizontal, null);
        View view_divi = contentView.findViewById(R.id.view_divi);
        TextView tv_copy = (TextView) contentView.findViewById(R.id.tv_copy);
        TextView tv_del = (TextView) contentView.findViewById(R.id.tv_del);
        tv_copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtils.copyToClipboard(getActivity(), bean.getContent().getText());
                if (mEasyDialog != null) {
                    mEasyDialog.dismiss();
                }
            }
        });
        // The delete option and its divider are hidden, so only copy remains.
        tv_del.setVisibility(View.GONE);
        view_divi.setVisibility(View.GONE);
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        // Only one popup exists at a time; an open one is dismissed first.
        if (mEasyDialog != null) {
            mEasyDialog.dismiss();
        }
        mEasyDialog = new EasyDialog(getActivity())
                .setLayout(contentView)
                .setBackgroundColor(Core.getContext().getResources().getColor(R.color.black_deep))
                .setLocationByAttachedView(v)
                .setGravity(EasyDialog.GRAVITY_TOP)
                .setAnimationAlphaShow(500, 0.3f, 1f)
                .setAnimationAlphaDismiss(500, 1f, 0.0f)
                .setTouchOutsideDismiss(true)
                .setMatchParent(false)
                .setMarginLeftAndRight(24, 24)
                .setOutsideColor(Core.getContext().getResources().getColor(R.color.transparent));
        mEasyDialog.show();
        // The pressed view is highlighted while the popup is open and turned white again on
        // dismiss.
        v.setBackgroundResource(R.color.praise_item_selector_default);
        mEasyDialog.setOnEasyDialogDismissed(new EasyDialog.OnEasyDialogDismissed() {
            @Override
            public void onDismissed() {
                v.setBackgroundColor(Core.getContext().getResources().getColor(R.color.white));
            }
        });
    }

    /**************************************
     * 红包思路
     **************************************/

    private void setMaterialInfo(HomeMaterialInfo homeMaterialInfo) {
        // Updates header texts, red packets and pet data, then syncs zip resources per level. Zips
        // needing download are collected here and fetched together at the end.
        ArrayList<DownloadBean> downloadList = new ArrayList<>();//需要下载的zip 集合
        com.quatevex.common.utils.cache.FileCache.getNamedIn("resZip", true);
        com.quatevex.common.utils.cache.FileCache.getNamedIn("unZip", true);
        MedalLevelInfo medalLevelInfo = UserManager.getInstance().getMedalLevel(UserManager.getInstance().getCurrentBaby().getBabyuid());
        // Level 0 is used when no medal info is cached, so the cache keys end in "0".
        int levelvalue = 0;
        if (medalLevelInfo != null)
            levelvalue = medalLevelInfo.getLevelvalue();
        String levelvalueStr = levelvalue + "";
        // Cached version and level are read once, before the loop, for the baby's current level;
        // the loop then overwrites the cache for each resource's own level.
        String dataCacheVersion = Core.getInstance().getParamsCacheManager().getValue("res_zip_viersion" + levelvalueStr, String.class, "");
        String dataCacheLevel = Core.getInstance().getParamsCacheManager().getValue("res_zip_level" + levelvalueStr, String.class, "");
        if (homeMaterialInfo != null && homeHeadView != null) {
            homeHeadView.setRankTipsContent(homeMaterialInfo.getRankTips());
            homeHeadView.setDefaultIcon(homeMaterialInfo.getDefaultIcon());
            redPacketList = homeMaterialInfo.getInvite();
            petLevel = homeMaterialInfo.getGetPetLevel();
            petName = homeMaterialInfo.getPetTypeName();
            // Red packets reach the header only when the list is non-empty; an empty list leaves
            // the previous ones.
            if (!CollectionUtils.isEmpty(redPacketList)) {
                homeHeadView.setRequestMaterialSuc(true);
                homeHeadView.setRedPacketInfo(redPacketList);
                homeHeadView.evInviteReport();
            }
            homeHeadView.onUploadEvent(homeMaterialInfo.getGiftSize());//上传礼物个数
            homeHeadView.setLevelData(levelvalue, petLevel);
            List<HomeMaterialInfo.ResourceBean> resource = homeMaterialInfo.getResource();
            if (!CollectionUtils.isEmpty(resource)) {
                for (int i = 0; i < resource.size(); i++) {
                    HomeMaterialInfo.ResourceBean resourceBean = resource.get(i);
                    // 服务端返回的红包资源数据
                    String responseVersion = resourceBean.getVersion();
                    String responseLevel = resourceBean.getLevel();
                    String responseUrl = resourceBean.getDlUrl();
                    String responseMd5 = resourceBean.getMd5();
                    Core.getInstance().getParamsCacheManager().putValue("res_zip_viersion" + responseLevel,
                            responseVersion);//存储版本号
                    Core.getInstance().getParamsCacheManager().putValue("res_zip_level" + responseLevel, responseLevel);
                    // Matching version and level: a zip present for the current level is unzipped
                    // and the loop ends; a missing zip is queued. A mismatch deletes the zip and
                    // queues it. Example: current level 2, cached version v3 and level 2; resource
                    // level 2, v3 with zip present is unzipped; absent is queued; v4 is deleted
                    // and queued.
                    if (dataCacheVersion.equals(responseVersion) && levelvalueStr.equals(dataCacheLevel)) {//版本号一致
                        if (FileUtils.pathExists(BitmapLoader.getResZipDir() + responseLevel + ".zip")) {//zip资源存在状态下
                            if (levelvalueStr.equals(responseLevel)) {//根据响应的结果匹配zip 资源包
                                LogUtil.info("HomeFragmentNew", responseLevel + " 级zip 包存在开始解压");
                                homeHeadView.zipResUnZip(responseLevel);//解压zip资源
                                break;
                            }
                        } else {
                            LogUtil.info("HomeFragmentNew", responseLevel + " 级 zip 资源不存在下载");
                            DownloadBean downloadBean = new DownloadBean();
                            downloadBean.setUrl(responseUrl);
                            downloadBean.setMd5(responseMd5);
                            downloadBean.setDownloadId(responseLevel);
                            downloadList.add(downloadBean);
                        }
                    } else {//版本号不一致删除，准备下载
                        FileUtils.deleteFile(BitmapLoader.getResZipDir() + responseLevel + ".zip");
                        LogUtil.info("HomeFragmentNew", "文件存在删除 需要下载素材");
                        DownloadBean downloadBean = new DownloadBean();
                        downloadBean.setDownloadId(responseLevel);
                        downloadBean.setMd5(responseMd5);
                        downloadBean.setUrl(responseUrl);
                        downloadList.add(downloadBean);
                    }
                }
                // Downloads run only when something was queued.
                if (!CollectionUtils.isEmpty(downloadList)) {//下载zip 资源
                    homeHeadView.downloadZipRes(downloadList);
                }
            } else {
                LogUtil.info("HomeFragmentNew", "Server data question ");
            }

        }
    }

    /**
     * Stores the outer listener that onRefreshComplete notifies; onDestroyView clears it.
     */
    public void refreshFragment(RefreshSateAble mRefreshListener) {
        this.mRefreshListener = mRefreshListener;
    }

    /**
     * Drawer callbacks are required by DrawerLayout.DrawerListener and do nothing here.
     */
    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {

    }

    @Override
    public void onDrawerOpened(View drawerView) {

    }

    @Override
    public void onDrawerClosed(View drawerView) {

    }

    @Override
    public void onDrawerStateChanged(int newState) {

    }

    /**
     * 结束刷新
     */

    private void refreshComplete() {
        // Ends both the refresh and the load-more spinners.
        if (mSmartRefreshLayout != null) {
            mSmartRefreshLayout.finishRefresh(true);
            mSmartRefreshLayout.finishLoadMore();
        }

    }

    /**
     * This form marks that no more data exists; the overload below only toggles load more.
     */
    private void loadMoreEnd() {
        if (mSmartRefreshLayout != null) {
            mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
        }

    }

    private void loadMoreEnd(boolean enable) {
        if (mSmartRefreshLayout != null) {
            mSmartRefreshLayout.setEnableLoadMore(enable);
        }

    }

    /**
     * Tells the outer listener that refresh 1 finished; nothing happens without a listener.
     */
    private void onRefreshComplete() {
        if (this.mRefreshListener != null) {
            this.mRefreshListener.onRefreshComplete(1);
        }
    }


    /**
     * The header image opens the baby info screen.
     */
    @Override
    public void onClickHeadImage() {
        PathManager.getInstance().updatePageInfo(getParentActivity().getPathId(), StatisticsEventKeys.HOME_PAGE,"","","1");
        EventTracker.onEvent("02_01_05_clickBabyData");
        IntentBuilder.createFromActivity(getParentActivity().getActivity(), BabyInfoActivity.class).start();
    }


    @Override
    public void onHeadItemClicked(int clickIndex, FamilyInfo item) {
        onHeadItemClick(clickIndex, item);
    }

    /**
     * Marks the pet as claimed for this baby uid and shows the reward dialog with the unzipped
     * petCover.png and the name and level saved by setMaterialInfo.
     */
    @Override
    public void onClickPet(String coverPath) {
        String userId = UserManager.getInstance().getCurrentBaby().getBabyuid();
        Core.getInstance().getParamsCacheManager().putBoolean("has_get_pet" + userId,true);
        String filePath = BitmapLoader.getUnZipDir() + "petCover.png";
        RewardDialogHelper.create(getActivity()).showPetDialog(petName,petLevel +"",filePath);
    }

    /**
     * The family rank page URL comes from the cache with a built-in default.
     */
    @Override
    public void onClickFamilyRank() {
        String urlfamilyRank = AppParams.getInstance().getParamsCache().get("h5_url_family_Invite_url", String.class, ServerAdr.DSBridgeDefultURL.urlfamilyRank);
        LogUtil.debug("HomeFragmentNew", "onClickFamilyRank : url = " + urlfamilyRank);
        DSBridgeWebApiActivity.start(getParentActivity(), new DSParamBean(urlfamilyRank, "", "", false));
    }

    /**
     * Baby switching is delegated by posting SchoolLeftState(true, 0).
     */
    @Override
    public void onClickSwitchBaby() {
        MessageUtil.post(new SchoolLeftState(true, 0));
    }

    /**
     * Clearing new_baby_popup keeps shouldShowNewBabyTip false afterwards.
     */
    @Override
    public void onClickCloseNewBaby() {
        AppParams.getInstance().getParamsCache().put("new_baby_popup","");
    }

    /**
     * Only the level badge is routed here, set in bindHeaderView.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rtv_level:
                EventTracker.onEvent("03_01_02_clickMyRank");
                String url = HostConfig.getInstance().getWebUrl() + "/integral-task/babyLevel";
                String titleString = getContext().getString(R.string.baby_grade);
                DSBridgeWebApiActivity.start(getParentActivity(), new DSParamBean(url, titleString,"",false));
                break;
        }
    }



    /**
     * -1 is ignored. A smooth scroll starts and an immediate jump with offset follows, then the
     * toolbar is hidden as if at the top.
     */
    public void scrollToPosition(int positon, int offset) {
        if (positon != -1 && mRecycleView != null) {
            mRecycleView.smoothScrollToPosition(positon);
            LinearLayoutManager layoutManager = (LinearLayoutManager) mRecycleView.getLayoutManager();
            if (layoutManager != null) {
                layoutManager.scrollToPositionWithOffset(positon, offset);
                changeTopBar(0);
            }
        }
    }

    @OnClick(R.id.iv_publish)
    public void onPublishClick() {
        publishClick();
    }

    @OnClick({R.id.iv_avatar,R.id.iv_icon_click,R.id.ll_switch_baby})
    public void onClickAratar(View view){
        switch (view.getId()){
            case R.id.iv_avatar:
            case R.id.iv_icon_click:
            case R.id.ll_switch_baby:
                onClickSwitchBaby();
                break;
        }
    }

    private void publishClick() {
        SBApplication.getInstance();
        UmengStats.onEventId(Core.getContext(), "ev_publish_growth_click");

        // Configures a multi-select picker: up to 50 items, 1000 by 1000 output, no crop and no
        // camera. It is kept in builder so onDestroyView can clear its video listener.
        if (!AppUtils.isDoubleClick()) {
            setPathBean();
            builder = new ImagePicker.Builder2();
            builder.setCrop(false);
            builder.setMultiSelect(true);
            builder.setShowCamera(false);
            builder.setMaxSelectCount(50);
            builder.setOutputWidth(1000);
            builder.setOutputHeight(1000);
            builder.setTakePictureMode(ImagePicker.TakePictureMode.MULTIPLE);
            // A picked video opens VideoCutActivity with its path instead of returning to this
            // fragment.
            builder.setVideoSelectListener(new ImagePicker.OnVideoSelectListener() {
                @Override
                public void onVideoSelected(String videoPath) {
                    Intent videoCutIntend = new Intent(TabHomeFragmentNew.this.getActivity(), VideoCutActivity.class);
                    videoCutIntend.putExtra("videoPath", videoPath);
                    TabHomeFragmentNew.this.startActivity(videoCutIntend);
                }
            });
            builder.build();

            Intent intent = new Intent(getActivity(), ImageGridActivity.class);
            intent.putExtra(ImagePicker.EXTRA_PV_PARAM, HomeStatistics.buildSelectPhotoParam());
            // Request code 1123 falls to the default branch of onActivityResult here.
            startActivityForResult(intent, 1123);

            EventTracker.onEvent("02_01_18_intoAddMarking");
        }
    }

    /**
     * Opens the camera with mode 0, quality 50 and the given type; the result returns under
     * TAKE_PIC_REQUEST_CODE.
     */
    private void startRecord(int type) {
        new CameraPickerBuilder().setMode(0).
                setVideoDir(MediaUtils.getVideoDir()).
                setPhotoDir(MediaUtils.getPhotoDir()).
                setQuality(50).
                setType(type).start(getParentActivity(),TAKE_PIC_REQUEST_CODE);
    }



    /**
     * Header member tap: an invite bean with isShow 1 jumps by its jump data. A member marked not
     * added opens add-member and remembers the nickname. Otherwise the current user opens self
     * details and others open family details. Exceptions are caught and printed.
     */
    private void onHeadItemClick(int clickIndex, FamilyInfo item) {
        try {
            HomeStatistics.reportInvitePhotoClick(item);
            setPathBean();
            this.clickIndex = clickIndex;
            InviteBean inviteBean = item.getInviteBean();
            if(inviteBean != null && 1 == inviteBean.getIsShow()){
                JumpUtils.jumpByString((Activity) getParentActivity(), inviteBean.getJumpData(), (JumpListener) null);
                HomeStatistics.reportEventWithPage(StatisticsEventKeys.HOME_TOP_INVITE_GUIDE, StatisticsEventKeys.HOME_TOP_INVITE_GUIDE);
            }else if(item.isNotAdd()){
                EventTracker.onEvent("34_25_clickregister");
                tempFamilyRetationName = item.getFamilynick();
                AddFamilyMemberActivity.startActivity(getParentActivity(), 2, 26, "family", "", 26);
            }else{
                if(item.isNoActivate()){
                    EventTracker.onEvent("34_26_clickdownload");
                }else{
                    EventTracker.onEvent("02_01_06_clickFamilyData");
                }
                if(item.getParentid().equals(UserManager.getInstance().getUserInfo().getUserid())){
                    IntentBuilder.createFromActivity(getActivity(), SelfFamilyDetailsActivity.class).start();
                }else{
                    IntentBuilder.createFromActivity(getActivity(), UserFamilyDetailsActivity.class)
                            .putString("userId", item.getParentid())
                            .putString("type", "1")
                            .putString("entrance", "parent")
                            .start();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onItemChildClick(BaseViewHolder holder, final BaseTypeBean data, View view, final int positon) {
        // Page info is set to the feed section before any branch runs.
        PathManager.getInstance().updatePageInfo(getParentActivity().getPathId(), StatisticsEventKeys.HOME_FEED,"","","1");
        switch (view.getId()) {
            case R.id.fragment_container:
                // Clears the card's red point and redraws its row before opening the recommend
                // page.
                if(data instanceof HomeRecomUploadBean && growthUpPresenter != null){
                    ((HomeRecomUploadBean) data).setRedPoint(false);
                    growthUpPresenter.trackPage(false);
                    notifyItemDataByPos(positon);
                    RecommUploadPhotoGroupActivity.start(getParentActivity(), growthUpPresenter.getStayGuideButton());
                }
                break;
            case R.id.iv_close:
                // Closing a guide clears the recommend cache, and an activity-type card, view type
                // 32, is skipped through selectPhotoGroup. Blocks 3 and 4 are then removed and the
                // next guide loaded.
                if(data instanceof GrowthGroupPhotoBean && growthUpPresenter != null){
                    GrowthGroupPhotoBean temp = (GrowthGroupPhotoBean)data;
                    //移除缓存
                    growthUpPresenter.clearRecommendCache();
                    //如果是活动模式
                    if(temp.getViewType() == 32){
                        //忽略当前活动
                        growthUpPresenter.selectPhotoGroup(temp.getId());
                    }
                    //关闭埋点
                    PhotoGuideTracker.closePhotoGuide(temp);
                }
                //移除数据
                removeBlockData(3);
                removeBlockData(4);
                //下一张数据
                loadGrowthUpData(hasFeedData);

                LogUtil.error("HomeFragmentNew","关闭常驻引导");
                break;
            case R.id.ic_delad:{
                // Builds feedback data from the ad's text and images and opens the feedback dialog
                // with this fragment as listener; adClose, adComplain and startComplain are its
                // callbacks.
                AdvBean item = null ;
                if(data instanceof AdvBean){
                    item = (AdvBean)data;
                }
                if(item != null){
                    AdStatisticsReporter.reportEvent("adv_cross_click", AdStatisticsReporter.toFeedbackJson(item), "", 1021);
                    AdFeedbackBean mBean = new AdFeedbackBean();
                    List<AdFeedbackItem> mUserDeleteLog = new ArrayList<>();
                    String mTitle = "";
                    if (item != null && item.getAds() != null && item.getAds().getContent() != null) {
                        if (!StringUtils2.isBlank(item.getAds().getContent().getContent())) {
                            mTitle = item.getAds().getContent().getContent();
                        }
                        ArrayList<String> images = item.getAds().getContent().getImages();
                        if (images != null && images.size() > 0) {
                            for (String str : images) {
                                AdFeedbackItem tempBean = new AdFeedbackItem();
                                tempBean.setImageUrl(str);
                                mUserDeleteLog.add(tempBean);
                            }
                        }
                    }
                    mBean.setAdTitle(mTitle);
                    mBean.setAdImageList(mUserDeleteLog);
                    new AdFeedbackDialog(getActivity(), this,positon,mBean,item).showFeedbackDialog();
                }

            }

                break;
            case R.id.iv_like:
                onLikeClick(holder,view, data, positon);
                break;
            case R.id.iv_comment:
                onCommentClick(holder, view, data, positon);
                break;
            case R.id.iv_share:
                onShareClick(data);
                break;
            case R.id.tv_retry:
                // Retry restarts the upload of this local item by its content id.
                if(data instanceof BaseMultiTypeBean){
                    UploadManager2.getInstance().uploadMessage(((BaseMultiTypeBean) data).getContentId(), StatisticsEventKeys.HOME_PAGE);
                }

                break;
            case R.id.tv_delete:
                // Deleting a local upload removes it from datas, the presenter's items and the
                // upload record. Progress and the feed are then refreshed, and
                // UploadDataDeleteEvent(id, 1) is posted.
                if(data instanceof BaseMultiTypeBean){
                    String contenId = ((BaseMultiTypeBean) data).getContentId();
                    getPresenter().removeFeedById(datas,contenId);
                    getPresenter().takeFeedById(getPresenter().getFeedItems(),contenId);
                    getPresenter().deleteUploadRecord(contenId);
                    uploadProgressHolder();
                    refreshFeedData();
                    EventBus.getDefault().post(new UploadDataDeleteEvent(contenId, 1));
                }
                break;
            case R.id.card_view_guide:
                stayGuideClick(data) ;
                break;
            case R.id.card_view_left:
                startPublishLifeFromRecommand(data, 0);
                break;
            case R.id.card_view_middle:
                startPublishLifeFromRecommand(data, 1);
                break;
            case R.id.card_view_right:
                startPublishLifeFromRecommand(data, 2);
                break;
            case R.id.item_content_tv:
                jumpItemTo(data, positon);
                break;
            // Opening a group from the photo-group list uses guide type "14" and isResident false.
            case R.id.photo_list_card_view:
                LogUtil.error("HomeFragmentNew","照片集列表每条点击事件:"+positon);
                if(data instanceof GrowthGroupPhotoBean){
                    GrowthGroupPhotoBean bean = (GrowthGroupPhotoBean) data;
                    gotoPublishLifeRecord(false, bean.getId(), bean.getName(),
                            FeedDisplayUtils.getPhotoPaths(bean), "14");
                }
                break;
            // Both the cover and the play icon start the shared player.
            case R.id.im_video:
            case R.id.im_play:
                clickPlayVideoView(positon, data);
                break;
            // The progress bar opens the draft box.
            case R.id.ll_progress:
                LogUtil.error("HomeFragmentNew","点击上传进度条....");
                DraftBoxActivity.start(getParentActivity());
                break;
            case R.id.ic_audio_play:
            case R.id.ll_play_text:
                onClickAudioPlay(view, holder, data, positon);
                break;
            case R.id.ll_new_msg:
                onNewMsgClick(view, data, positon);
                break;
            // Task rows all go to jumpFeed with their data.
            case R.id.ll_task_text:
            case R.id.ll_task_audio:
            case R.id.ll_task_image:
            case R.id.ll_task_video:
                JumpUtils.jumpFeed(getParentActivity() ,data);
                break;
        }
    }

    /**
     * Photo cards: view type 32 opens publishing with the group's photos as a resident guide, and
     * 40 opens the camera with the card's type. Operation cards act only on the first guide's
     * link, and only for link type 4.
     */
    public void stayGuideClick(BaseTypeBean baseTypeBean){
        //如果是照片卡片
        if(baseTypeBean instanceof GrowthGroupPhotoBean){
            GrowthGroupPhotoBean temp = (GrowthGroupPhotoBean)baseTypeBean;

            //处理埋点
            PhotoGuideTracker.clickPhotoGuide(temp);

            switch (temp.getViewType()){
                case 32:
                    gotoPublishLifeRecord(true, temp.getId(), temp.getName(),
                            FeedDisplayUtils.getPhotoPaths(temp), PhotoGuideTracker.getPhotoTypeCode(false,temp.getType()));
                    break;

                case 40:
                    //常驻引导跳录像
                    startRecord(temp.getType());
                    break;
                default:
                    break;
            }
        }else if(baseTypeBean instanceof GrowthUpOperationBean){
            GrowthUpOperationBean temp = (GrowthUpOperationBean)baseTypeBean;
            if(!CollectionUtils.isEmpty(temp.getGuides())){
                GrowthUpOperationBean.Guide guide = temp.getGuides().get(0);
                if(guide != null){
                    GrowthUpOperationBean.Link link = guide.getLink();
                    if(link != null) {
                        switch (link.getType()){
                            case 4:
                                JumpUtils.jumpByString((Activity) getParentActivity(), link.getUrl(), (JumpListener) null);
                                PhotoGuideTracker.trackPhotoGuideClick(PhotoGuideTracker.getPhotoTypeCode(false, 11));
                                break;
                        }
                    }
                }
            }
        }
    }

    /**
     * clickType 0, 1 or 2 selects the left, middle or right photo, checked against the list size.
     * Example: a list of 2 ignores the right card.
     */
    private void startPublishLifeFromRecommand(BaseTypeBean data, int clickType) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("guidetype", "6");
        EventTracker.onEvent("53_03_photoguide", DataParserUtil.toJson(map));
        setPathBean();
        if(data instanceof HomeRecomUploadBean){
            HomeRecomUploadBean temp = (HomeRecomUploadBean)data;
            if(temp.getList() != null && (clickType >= 0 && clickType < temp.getList().size())){
                GrowthGroupPhotoBean item = temp.getList().get(clickType);
                if(item != null){
                    PhotoGuideTracker.trackPhotoGuideClick("13");
                    gotoPublishLifeRecord(false, item.getId(), item.getName(),
                            FeedDisplayUtils.getPhotoPaths(item), "13");
                }
            }

        }

    }

    /**
     * Every publish route ends here; group id 0 and an empty name are used for camera results.
     */
    public void gotoPublishLifeRecord(boolean isResident, long groupId, String groupName, ArrayList<String> paths, String guideType) {
        LogUtil.info("HomeFragmentNew", "跳转发布印记,常驻引导："+isResident+";id:"+groupId);
        UploadLifeRecordActivity.startUploadPictrueGroup(getParentActivity(),isResident,paths,groupId, groupName,guideType);
    }

    /**
     * Only audio notes play. The whole datas list is given to NoteAudioPresenter as the home note
     * list.
     */
    private void onClickAudioPlay(View itemView, BaseViewHolder viewHolder, BaseTypeBean itemBean, int position) {
        if (itemBean != null && itemBean instanceof AudioNoteBean) {
            AudioNoteBean bean = (AudioNoteBean) itemBean;
            SchoolStatistics.reportPlayAudio(bean.getContentId()
                    , StatisticsEventKeys.HOME_TAB
                    , "", "");
            ReadEventTracker.trackAudioPlay(StatisticsEventKeys.HOME_TAB, bean.getContentId());
            NoteAudioPresenter.getInstance().setHomeNoteList(datas);
            String mediaId = bean.getAudioSignId();
            LogUtil.info("HomeFragmentNew","onClickAudioPlay():"+mediaId);
            // The holder animation starts only when a different media id is chosen, so tapping the
            // playing note does not restart it.
            if (!NoteAudioPresenter.getInstance().isCurrentMediaId(mediaId)){
                ((AudioNoteViewHolder)viewHolder).startAnim();
            }
            NoteAudioPresenter.getInstance().play(NoteAudioPresenter.getInstance().buildMediaFromNote(AudioSource.noteHome,bean));
            AudioPlayManager.getInstance().showFloat();
        }
    }

    /**
     * Opening the message list also removes the new-message bar at once.
     */
    private void onNewMsgClick(View itemView, BaseTypeBean item, int position) {
        EventTracker.track("02_02_01_clickUnreadMarkingNews");
        MsgManager.getInstance().updateHomeSchoolMessages(1,0);
        DynamicMsgActivity.startDynamicMsgActivity(getContext(), 1);
        removeNewMsgHolder();
    }

    /**
     * newMsgBean is nulled so the next poll creates a fresh bean instead of returning early on
     * equality.
     */
    public void removeNewMsgHolder(){
        removeBlockData(7);
        newMsgBean=null;
    }

    private void onShareClick(BaseTypeBean item) {
        if (item != null && item instanceof BaseMultiTypeBean){
            // The share callbacks only report statistics for each step with page HOME_TAB and type
            // "growth".
            ShareUtils.shareFeedContent(getParentActivity(), (BaseMultiTypeBean)item, new FeedShareListener() {
                @Override
                public void onPrepareShare(String feedId) {
                    UmengStats.onEventParam(getContext(), "ev_share_click", "family");
                    SchoolStatistics.reportShareClick(((BaseMultiTypeBean) item).getContentId()
                            , "growth"
                            , StatisticsEventKeys.HOME_TAB
                            , "", "");
                }

                @Override
                public void onWeChatClick(String feedId, String extra) {
                    UmengStats.onEventParam(getContext(), "ev_share_weixin_try", "family");
                    SchoolStatistics.reportShareWeixinTry(feedId
                            , "growth"
                            , StatisticsEventKeys.HOME_TAB
                            , "", "");
                }

                @Override
                public void onWeMomentsClick(String feedId, String extra) {
                    UmengStats.onEventParam(getContext(), "ev_share_friends_try", "family");
                    SchoolStatistics.reportShareFriendsTry(feedId
                            , "growth"
                            , StatisticsEventKeys.HOME_TAB
                            , "", "");
                }

                @Override
                public void onWechatShareSuccess(String feedId, String extra) {
                    UmengStats.onEventParam(getContext(), "ev_share_weixin_suc", "family");
                    SchoolStatistics.reportShareWeixinSuccess(feedId
                            , "growth"
                            , StatisticsEventKeys.HOME_TAB
                            , "", "");
                }

                @Override
                public void onWeMomentsShareSuccess(String feedId, String extra) {
                    UmengStats.onEventParam(getContext(), "ev_share_friends_suc", "family");
                    SchoolStatistics.reportShareFriendsSuccess(feedId
                            , "growth"
                            , StatisticsEventKeys.HOME_TAB
                            , "", "");
                }
            },1);
        }
    }

    private void onCommentClick(final BaseViewHolder holder, View itemView, BaseTypeBean bean, int position) {
        if(bean != null) {
            // A top-level comment has no replied comment, so showDlgInput uses type "1".
            showDlgInput(holder, position, itemView, null ,((BaseMultiTypeBean)bean).getContentId());
        }
    }
    private void showDlgInput(BaseViewHolder mHolder, int clickItemPosition, View commentWidget, final ArticleCommentItem.CommentItem replyedComment ,String feedId) {
        if (!isAdded() || getActivity() == null) return;
        try {
            // Only one input dialog at a time; the row and comment view are recorded for keyboard
            // scrolling.
            if (inputDialog == null || !inputDialog.isShowing()) {
                isNeedSetListOffset = true;
                currentItemPos = clickItemPosition;
                mCommentWidget = commentWidget;
                final int position = currentItemPos;
                String commentType = "";
                String inputHint = "";
                // Replying to another user's comment uses the reply hint and type "2"; a new
                // comment or a reply to one's own comment uses type "1".
                if (replyedComment != null
                        && !replyedComment.getFromUserId().equals(UserManager.getInstance().getUserInfo().getUserid())) {
                    inputHint = String.format(getParentActivity().getActivity().getResources().getString(R.string.repey),replyedComment.getFromUserName());
                    commentType="2";
                }else {
                    inputHint = getParentActivity().getActivity().getResources().getString(R.string.liferecord_list_tips_comment);
                    commentType="1";
                }
                SchoolStatistics.reportCommentActive(feedId
                        , "growth"
                        , commentType
                        , StatisticsEventKeys.HOME_TAB
                        , "", "");
                final String finalCommentType = commentType;
                inputDialog =new InputDialog(getActivity(),R.style.Theme_dialog_tran);
                DisplayMetrics dm = new DisplayMetrics();
                // The dialog width is set to the full screen width from the display metrics.
                getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
                inputDialog.setWidth(dm.widthPixels);
                inputDialog.getViewInput().setHint(inputHint);
                inputDialog.setListener(new InputDialog.OnInputListener() {
                    @Override
                    public void onDissmiss() {
                        // The keyboard is hidden 300 ms after dismiss through the activity
                        // window's decor view.
                        if (commonHandler != null) {
                            commonHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        InputMethodUtils.hideSoftInput(getActivity().getWindow()
                                                .peekDecorView());
                                    }catch (Exception e){
                                        e.printStackTrace();
                                    }
                                }
                            }, 300);
                        }
                    }

                    @Override
                    public void onSendClicked(String txt) {
                        // Empty text is refused with a toast and the dialog stays open.
                        if (TextUtils.isEmpty(txt)) {
                            ToastUtils.showToastById(getActivity(),
                                    R.string.liferecord_list_error_empty);
                        }else {
                            try {
                                InputMethodUtils.hideSoftInput(inputDialog.getViewInput());
                            }catch (Exception e2){
                                e2.printStackTrace();
                            }
                            if (CommonUtils.isNetworkAvailable(getParentActivity().getActivity())) {
                                // The item is looked up by the position captured when the dialog
                                // opened, not by where the row is now.
                                final BaseMultiTypeBean bean = (BaseMultiTypeBean) mHomeAdapter.getData().get(position);
                                getPresenter().sendComment(bean, replyedComment, txt, finalCommentType, new DataCallBack() {
                                    @Override
                                    public void onSuccess(Object o) {
                                        MessageUtil.post(new LikeCommentEvent(0, 1, 2, bean.getContentType(), bean.getContentId()));
                                        notifyItemDataByPos(position);
                                    }

                                    @Override
                                    public void onError(int i, String s) {
                                        com.quatevex.ui.uibase.utils.ToastUtils.showShortRes(R.string.comment_fail);
                                    }
                                });
                                // With network the dialog closes right after sending; without
                                // network only a toast shows and the dialog stays.
                                inputDialog.dismiss();
                            } else {
                                ToastUtils.showToast(getActivity(),getParentActivity().getActivity()
                                        .getString(R.string.network_unavailable));
                            }
                        }

                    }
                });
                UmengStats.onEventParam(getContext(), "ev_comment_active", "family");
                inputDialog.show();
                // Focus and the keyboard are requested in a post so they run after show returns.
                inputDialog.getViewInput().post(new Runnable() {
                    @Override
                    public void run() {
                        inputDialog.getViewInput().requestFocus();
                        InputMethodUtils.showSoftInput(getParentActivity().getActivity(), inputDialog.getViewInput());
                    }
                });
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Fast clicks, null items, items without network and items already busy are ignored; busy is
     * set for the request's lifetime.
     */
    private synchronized void onLikeClick(final BaseViewHolder holder, View itemView, final BaseTypeBean bean, final int position){
        if (AppUtils.isFastClick() || bean == null)
            return;
        LogUtil.error("TabHomeNew", "test like onLikeClick position = "+position);
        UserManager.getInstance().getUserInfo().getUserid();
        if (bean instanceof BaseMultiTypeBean) {
            final BaseMultiTypeBean multiTypeBean = ((BaseMultiTypeBean) bean);
            if (!CommonUtils.isNetworkAvailable(Core.getContext())) {
                ToastUtils.showToast(Core.getContext(),Core.getContext().getString(R.string.network_unavailable));
                return;
            }
            if (multiTypeBean.isBusyIng()) {
                return;
            }
            multiTypeBean.setBusyIng(true);
            LogUtil.error("TabHomeNew", "test like onLikeClick isAddLike = "+multiTypeBean.hasAddLiked());
            // Unlike: the count drops at once and then the request is sent.
            if (multiTypeBean.hasAddLiked()) {
                UmengStats.onEventParam(getContext(), "ev_like_cancel", "family");
                likeImageView = (ImageView) itemView;
                if (multiTypeBean.isBusyIng()) {
                    reduceLikeCount(multiTypeBean, position);
                }
                getPresenter().sendConentLike(multiTypeBean, position, 0, this);
                SchoolStatistics.reportLikeCancel(multiTypeBean.getContentId()
                        , "growth"
                        , StatisticsEventKeys.HOME_TAB
                        , "", "");
            } else {
                likeImageView = (ImageView) itemView;
                SmallBang smallBang = SmallBang.attach2Window(getActivity());
                // Like: the burst animation adds the count on end only while the request is still
                // busy; addLikeCount adds only when hasAddLiked is false, so the success callback
                // and the animation end cannot both add.
                smallBang.bang(likeImageView, new SmallBangListener() {
                    @Override
                    public void onAnimationStart() {
                    }

                    @Override
                    public void onAnimationEnd() {
                        if (multiTypeBean.isBusyIng()) {
                            addLikeCount(multiTypeBean, position);
                        }
                    }
                });
                getPresenter().sendConentLike(multiTypeBean, position, 1, this);
                SchoolStatistics.reportLike(multiTypeBean.getContentId()
                        , "growth"
                        , StatisticsEventKeys.HOME_TAB
                        , "", "");
            }
        } else {
            likeImageView = null;
        }
    }
    /**
     * Rolls back or applies an unlike on the bean and redraws its row.
     */
    private void reduceLikeCount(BaseMultiTypeBean baseBean, int position) {
        if (baseBean != null) {
            baseBean.onCancelClickLikeItem();
            notifyItemDataByPos(position);
        }
    }
    private void addLikeCount( BaseMultiTypeBean baseBean, int position) {
        LogUtil.error("TabHomeNew", "test like addLikeCount position = "+position+"  hadAddLike = "+baseBean.hasAddLiked());
        if (baseBean != null && !baseBean.hasAddLiked()) {
            CommentLike like = new CommentLike();
            like.setUserId(UserManager.getInstance().getUserInfo().getUserid());
            like.setUserName(UserInfoUtils.getTrueNameWithRelation());
            like.setUserPic(UserManager.getInstance().getUserInfo().getPictureurl());
            like.setChildId(UserManager.getInstance().getCurrentBaby().getBabyuid());
            like.setStudentId(UserManager.getInstance().getCurrentBaby().getStudentid());
            like.setUserType(UserManager.getInstance().getCurrentParentLevel() + "");
            baseBean.onClickLikeItem(like);
            notifyItemDataByPos(position);
        }
    }

    /**
     * busy is cleared before adding, so a later animation end no longer adds; a LikeCommentEvent
     * with like code 1 is then posted.
     */
    @Override
    public void onLikeSuccess(BaseMultiTypeBean baseBean, int position) {
        LogUtil.error("TabHomeNew", "test like onLikeSuccess position = "+position);
        baseBean.setBusyIng(false);
        addLikeCount(baseBean, position);
        UmengStats.onEventParam(getContext(), "ev_like", "family");
        MessageUtil.post(new LikeCommentEvent(1, 0, 2,baseBean.getContentType(), baseBean.getContentId()));
    }

    /**
     * The unlike is applied again; reduceLikeCount runs onCancelClickLikeItem on the bean and
     * redraws its row.
     */
    @Override
    public void onCancelLikeSuccess(BaseMultiTypeBean baseBean, int position) {
        if (baseBean != null) {
            baseBean.setBusyIng(false);
            reduceLikeCount(baseBean, position);
            likeImageView = null;
            MessageUtil.post(new LikeCommentEvent(2, 0, 2,baseBean.getContentType(), baseBean.getContentId()));
        }
    }

    /**
     * A failed like is rolled back with reduceLikeCount.
     */
    @Override
    public void onLikeError(BaseMultiTypeBean baseBean, int position) {
        if (baseBean != null) {
            baseBean.setBusyIng(false);
            reduceLikeCount(baseBean, position);
            com.quatevex.ui.uibase.utils.ToastUtils.showShortRes(R.string.addlike_fail);
            likeImageView = null;
        }
    }

    /**
     * A failed unlike restores the like with addLikeCount.
     */
    @Override
    public void onCancelLikeError(BaseMultiTypeBean baseBean, int position) {
        if (baseBean != null) {
            baseBean.setBusyIng(false);
            addLikeCount(baseBean, position);
            com.quatevex.ui.uibase.utils.ToastUtils.showShortRes(R.string.cancellike_fail);
            likeImageView = null;
        }
    }

    /**
     * Closing a photo group reloads the guide cards with the current hasFeedData.
     */
    @Subscribe
    public void closePhotoGroup(ClosePhotoGroupEvent event) {
        loadGrowthUpData(hasFeedData);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddLikeSusses(LikeCommentEvent event) {
        LogUtil.error("HomeFragmentNew","onAddLikeSusses isLike home = "+event.getIsLike()+",isComment = "+event.getIsComment());
        if (event != null && mHomeAdapter != null) {
            int isLike = event.getIsLike();
            String contentType = event.getContentType();
            String contentId = event.getContentId();
            int from = event.getFrom();
            // Events with from 2, isLike 0 or empty ids are skipped.
            if (isLike == 0 || from == 2 || TextUtils.isEmpty(contentType) || TextUtils.isEmpty(contentId))
                return;
            if (isLike == 1) {//加赞
                for (int i = 0; i < datas.size(); i ++) {
                    if (contentType.equals(datas.get(i).getDataType()) &&
                            datas.get(i).getDataId().equals(contentId)) {
                        // The datas index is shifted by the index
                        // FeedDisplayUtils.indexOfFirstMultiType returns for adapter data.
                        // Example: an index of 3 and datas[2] pass 5 to addLikeCount, which
                        // notifies row 5 plus the header count.
                        int firstMulityIndex = FeedDisplayUtils.indexOfFirstMultiType(mHomeAdapter.getData());
                        BaseMultiTypeBean baseBean = (BaseMultiTypeBean) datas.get(i);
                        if (firstMulityIndex != -1){
                            addLikeCount(baseBean, i + firstMulityIndex);
                        }
                        return;
                    }
                }
            } else if (isLike == 2){//取消赞
                for (int i = 0; i < datas.size(); i ++) {
                    if (contentType.equals(datas.get(i).getDataType()) &&
                            datas.get(i).getDataId().equals(contentId)) {
                        int firstMulityIndex = FeedDisplayUtils.indexOfFirstMultiType(mHomeAdapter.getData());
                        BaseMultiTypeBean baseBean = (BaseMultiTypeBean) datas.get(i);
                        if (firstMulityIndex != -1){
                            reduceLikeCount(baseBean, i + firstMulityIndex);
                        }
                        return;
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onIsCommentSusses(LikeCommentEvent event) {
        LogUtil.error("HomeFragmentNew","onIsCommentSusses isLike home = "+event.getIsLike()+",isComment = "+event.getIsComment());
        if (event != null) {
            int isComment = event.getIsComment();
            final String contentType = event.getContentType();
            final String contentId = event.getContentId();
            int from = event.getFrom();
            if (isComment == 0 || from == 2 || TextUtils.isEmpty(contentType) || TextUtils.isEmpty(contentId))
                return;
            // Comment changes for items not in datas, or before the adapter exists, are ignored.
            BaseMultiTypeBean baseTempBean = FeedDisplayUtils.findMultiTypeBean(datas, contentId, contentType);
            if (baseTempBean == null || mHomeAdapter == null)
                return;
            // The item is fetched again, and the whole adapter redraws if it is still in datas.
            getPresenter().onUpdateSingleMsg(baseTempBean
                    , 1
                    , new DataCallBack() {
                        @Override
                        public void onSuccess(Object o) {
                            for (int i = 0; i < datas.size(); i ++) {
                                if (contentType.equals(datas.get(i).getDataType()) &&
                                        datas.get(i).getDataId().equals(contentId)) {
                                    mHomeAdapter.notifyDataSetChanged();
                                    break;
                                }
                            }
                        }

                        @Override
                        public void onError(int i, String s) {

                        }
                    });
        }
    }

    @Override
    public void onSoftKeyBoardChange(int softKeybardHeight, boolean visible) {
        try {
            LogUtil.debug("keyboardheight",softKeybardHeight+"         visible=     "+visible);
            // Only for a comment opened from showDlgInput: on show, the list scrolls by the
            // comment view's distance below the visible area; on hide, it scrolls back by the
            // stored offset.
            if (isNeedSetListOffset) {
                if (!visible) {
                    if (mRecycleView != null){
                        mRecycleView.smoothScrollBy(0, -offset);
                    }
                }else{
                    int calculateOfset = calculateListViewOffset(currentItemPos, mCommentWidget, softKeybardHeight);
                    offset = calculateOfset;
                    if (mRecycleView != null){
                        mRecycleView.smoothScrollBy(0, calculateOfset);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 计算评论框到屏幕底部距离
     */
    private int calculateListViewOffset(int position, View itemWidget, int softKeybardHeight) {
        // screenHeight is cached from DisplayUtils2.longSide on first use.
        if(screenHeight == 0) {
            screenHeight = DisplayUtils2.longSide;
        }
        return getOffsetOfDynamic(position, softKeybardHeight);
    }

    private int getOffsetOfDynamic(int position,int softKeybardHeight) {
        int commentLocation = 0;
        int[] location = new int[2];
        if (mCommentWidget != null){
            mCommentWidget.getLocationOnScreen(location);
            commentLocation = location[1];
        }
        // The visible bottom is screen height minus keyboard minus 60dp. Example: screen 1920,
        // keyboard 800, 60dp at density 3 is 180, so the bottom is 940; a comment view at y 1200
        // gives 260 px. A positive result moves content up, a negative one down.
        return commentLocation - (screenHeight - softKeybardHeight - DisplayUtils2.dpToPx(60.0F));
    }

    @Override
    public void updateNewRecordLife() {

    }

    /**
     * Red-dot changes from the user presenter redraw the header badge.
     */
    @Override
    public void updateBabyListTips() {
       showRedDotToHead();
    }
	/**
	 * Shows a red dot when any baby other than the current one has unreadnum "1", the same rule as
	 * initBabyList.
	 */
	private void showRedDotToHead(){
		if(!isAdded() || null == mMsgviewBabyavart || null == homeHeadView)return;
		// Posted to the UI thread; the fields are checked again inside since the runnable runs
		// later.
		this.getParentActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (TabHomeFragmentNew.this.isAdded()) {
					boolean hasRedDot = false;
					List<BabyInfo> babyInfos = UserManager.getInstance().getBabyInfoList().getBabyinfolist();
					for (int m = 0; m < babyInfos.size(); m++) {
						if (!UserManager.getInstance().getCurrentBaby().getStudentid().equalsIgnoreCase(babyInfos.get(m).getStudentid())
								&& "1".equalsIgnoreCase(babyInfos.get(m).getUnreadnum())) {
							hasRedDot = true;
							break;
						}
					}
					if(TabHomeFragmentNew.this.mMsgviewBabyavart == null || TabHomeFragmentNew.this.homeHeadView == null)return;
					if (hasRedDot) {
						homeHeadView.onVisibleRedTip(true);
						TabHomeFragmentNew.this.mMsgviewBabyavart.setVisibility(View.VISIBLE);
						// A count of 0 shows the badge as a dot.
						UnreadMsgUtils.showUnreadCount(TabHomeFragmentNew.this.mMsgviewBabyavart, 0);
					} else {
						homeHeadView.onVisibleRedTip(false);
						TabHomeFragmentNew.this.mMsgviewBabyavart.setVisibility(View.GONE);
					}
				}
			}
		});
	}

	public void onDeleteComments(View parentView, final BaseMultiTypeBean contentBean,
								 final ArticleCommentItem.CommentItem comment, final int position) {

		copyDeleReportPopup = new CopyDeleReportPopup(getParentActivity(),parentView);
		// Report is hidden when the comment's author is the current user.
		if(null != UserManager.getInstance().getUserInfo() && !TextUtils.isEmpty(UserManager.getInstance().getUserInfo().getUserid()) && UserManager.getInstance().getUserInfo().getUserid().equals(comment != null?comment.getFromUserId():"")){
			copyDeleReportPopup.setReport(false);
		}else{
			copyDeleReportPopup.setReport(true);
		}

		int[] location = new int[2] ;
		parentView.getLocationOnScreen(location) ;
		int y = location[1];
		LogUtil.debug("HomeFragmentNew","onDeleteComments: y = " + y);
		// The popup offset is 0 for positions above 0. For position 0 it is 1 when the row's top
		// lies within 52dp of the screen top. Example: at density 3, y 120 is below 156, so the
		// offset is 1.
		if(position > 0){
			copyDeleReportPopup.setYOffset(0);
		}else{
			if(y < DisplayUtils.dpToPx(getParentActivity(),52.0F)){
				copyDeleReportPopup.setYOffset(1);
			}else{
				copyDeleReportPopup.setYOffset(0);
			}
		}
		copyDeleReportPopup.setListener(new CopyDeleReportPopup.OnCopyDeletReportContentListener() {
			@Override
			public void onCopyContent() {
				CommonUtils.copyToClipboard(getParentActivity(),comment.getContent());
			}
			@Override
			public void onDeletContent() {
				// Delete asks for confirmation; only the right button deletes.
				BaseCommonDialog dialog = new BaseCommonDialog(getParentActivity());
				dialog.setCommonDialogListener(new BaseCommonDialog.CommonDialogListener() {
					@Override
					public void onRight() {
						deleteComment(contentBean, comment, position);
					}

					@Override
					public void onLeft() {

					}
				});
				dialog.show(getResources().getString(R.string.warm_prompt), getResources().getString(R.string.sure_delete_comment),
						"取消", "确认");
			}

			@Override
			public void onReportContent() {
				showReportDialog(comment.getFromUserId(), comment.getId(), contentBean.getContentId(), contentBean.getContentType());
			}

			@Override
			public void onDismiss() {
				parentView.setBackgroundResource(R.color.transparent);
			}
		});
		copyDeleReportPopup.show();

	}

	private void deleteComment(final BaseMultiTypeBean contentBean, final ArticleCommentItem.CommentItem comment, int position) {
		if(null == tabHomePresenter)return;
		tabHomePresenter.deleteComment(contentBean, comment, new OnDeleteCommentListener() {
			@Override
			public void deleteCommentSuccess() {
				UmengStats.onEventParam(SBApplication.getInstance(), "ev_comment_delete_suc", "family");
				// Comment type is "2" for replies, where replyId is set and not "0", else "1".
				String commentType = !TextUtils.isEmpty(comment.getReplyId()) && !"0".equals(comment.getReplyId()) ? "2" : "1";
				SchoolStatistics.reportCommentDeleteSuccess(contentBean.getContentId(), "growth", commentType, StatisticsEventKeys.HOME_TAB, "", "");
				notifyItemDataByPos(position);
				MessageUtil.post(new LikeCommentEvent(0, 2, 2, contentBean.getContentType(), contentBean.getContentId()));
			}

			@Override
			public void deleteCommentError(int errorCode, String errorMsg) {
				ToastUtils.showGlobalToast("评论删除失败！");
			}
		});
	}

	/**
	 * 获取宝贝最新的入学信息
	 * @param status
	 * @param msg
	 * @param bean
	 */
	@Override
	public void onGetBabyLatestJoinSchoolInfo(String status, String msg, BabyJoinSchoolLatestInfo bean) {
		hideProgressDialog();
		// Status "10000" stores the verify id and title on the current baby; any other status
		// shows msg.
		if ("10000".equals(status)) {
			if(bean != null) {
				UserManager.getInstance().getCurrentBaby().setVerifyid(bean.getVerifyId());
				UserManager.getInstance().getCurrentBaby().setVerifytitle(bean.getVerifyTitle());
			}
		} else {
			ToastUtils.showToast(getActivity(), msg);
		}
	}
	private void showReportDialog(final String from_user_id, final String id, final String content_id, final String content_type) {

		if (mMoreActionDialogHelper == null) {
			mMoreActionDialogHelper = new MoreActionDialogHelper(getParentActivity());
		}
		mMoreActionDialogHelper.showReportCommentDialog(new MoreActionDialogHelper.OnReportCommentListener() {
			@Override
			public void onReportItemClickListener(int index, List<ReportUtilsBeanNew.CommentBean> commentList) {
				try {
					if (!DeviceUtil.isActiveNetworkConnected(getParentActivity())) {
						com.quatevex.ui.uibase.utils.ToastUtils.showShort(getResources().getString(R.string.internet_error_comment));
						return;
					}
					// The chosen index is checked against the list before the report is sent.
					if (index < commentList.size()) {
						showProgressDialog();
						int report_type = commentList.get(index).getReportType();
						String content = commentList.get(index).getReportText();
						tabHomePresenter.reportComment(from_user_id, id, content_id, Integer.valueOf(content_type).intValue(), report_type, content);
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

	}
	/**
	 * Block 6 is published with the current bean, which updateProgressBean must have set.
	 */
	public void addBrandProgress(){
		addOrReplaceBlockData(6, brandProgressBean);
	}

	/**
	 * The first call creates the bean and adds block 6. Later calls update it in place and redraw
	 * only its row, found by findBrandProgressIndex, or nothing when it is absent.
	 */
	public void refreshBrandProgress(int taskCount,int progress,int failCount){
		if(updateProgressBean(taskCount,progress,failCount)){
			addBrandProgress();
		}else{
			if(null != getPresenter() && null != mHomeAdapter){
				int pos = getPresenter().findBrandProgressIndex(mHomeAdapter.getData());
				if(-1 != pos){
					notifyItemDataByPos(pos);
				}
			}
		}
	}

	/**
	 * Returns true only when the bean was just created, which tells refreshBrandProgress to add
	 * the block rather than notify it.
	 */
	public boolean updateProgressBean(int taskCount,int progress,int failCount){
		boolean isFistAdd = false;
		if(null == brandProgressBean){
			brandProgressBean = new BrandProgressBean();
			isFistAdd = true;
		}
		brandProgressBean.setTaskCount(taskCount);
		brandProgressBean.setProgress(progress);
		brandProgressBean.setUploadFialCount(failCount);
		return isFistAdd;
	}

	/**
	 * The bean is nulled so the next update adds the block again.
	 */
	public void removeBrandProgress(){
		removeBlockData(6);
		brandProgressBean = null;
	}

	/**
	 * Clears rivals for block 10 and ends the spinner. When no next page exists, load more ends
	 * and a footer is added. The tip is updated from the stay guide, the page appended and the
	 * list republished.
	 */
	public void addRecommendPhotoListData(List<GrowthGroupPhotoBean> contentBeans) {
		if (null == growthUpPresenter) {
			return;
		}
		removeBlockByShowType(10);
		refreshComplete();

		LogUtil.info("HomeFragmentNew","添加照片集：" + contentBeans.size() +
				";是否有下一页："  + growthUpPresenter.hasNextPage());
		if (!growthUpPresenter.hasNextPage()) {
			loadMoreEnd((false));
			addFooterView();
		}
		String stayGuideTitle = growthUpPresenter.getStayGuideTitle();
		updateTips(growthUpPresenter.getStayGuideContent(), stayGuideTitle);
		photoGroupList.addAll(contentBeans);
		addOrReplaceBlockData(10, photoGroupList);
		setFeedTitleData();
	}
	private void updateTips(String content,String slogan){
		if(null == photoTipBean){
			photoTipBean = new HomePhotoTipBean();
		}
		photoTipBean.setGuideTips(content);
		photoTipBean.setGuideSlogan(slogan);
		addOrReplaceBlockData(9, photoTipBean);
	}

	/**
	 * A null bean removes block 3; with an operation card present nothing is added.
	 */
	public void addGuideUpload(int event_type,GrowthGroupPhotoBean bean){
		if(null == bean){
			removeBlockData(3);
		}else{
			if(operationBean != null){
				LogUtil.error("HomeFragmentNew","有运营引导位，不显示立即上传！");
				return;
			}
			eventCount(event_type,bean.getType());
			removeBlockByShowType(3);
			addOrReplaceBlockData(3,bean);

		}
	}

	/**
	 * The operation card reports its show once with photo type 11 and clears the other guide
	 * cards.
	 */
	public void addOperationAct(GrowthUpOperationBean bean){
		if(null == bean){
			removeBlockData(2);
		}else{
			eventCount(event_type_operation, 11);
			removeBlockByShowType(2);
			addOrReplaceBlockData(2,bean);

		}
	}

	/**
	 * Same rules as addGuideUpload, for block 4.
	 */
	public void addGuideTakePic(int event_type,GrowthGroupPhotoBean bean){
		if(null == bean){
			removeBlockData(4);
		}else{
			if(operationBean != null){
				LogUtil.error("HomeFragmentNew","有运营引导位，不显示立即拍照！");
				return;
			}
			eventCount(event_type,bean.getType());
			removeBlockByShowType(4);
			addOrReplaceBlockData(4,bean);
		}
	}

	public void addRecommendUpload(int event_type, int photoGroupNum, List<GrowthGroupPhotoBean> contentBeans){

		// Needs at least 3 photos; fewer removes block 5 and returns.
		if (CollectionUtils.isEmpty(contentBeans) || contentBeans.size() < 3) {
			removeBlockByShowType(5);
			removeBlockData(5);
			LogUtil.error("HomeFragmentNew","不能显示推荐上传！");
			return;
		}
		// An operation card blocks the recommend card.
		if(operationBean != null){
			LogUtil.error("HomeFragmentNew","有运营引导位，不显示推荐上传！");
			return;
		}
		if(null == growthUpPresenter)return;
		eventCount(event_type,0);
		removeBlockByShowType(5);
		// The bean is created once and keeps its first power tip; list, red point and count are
		// replaced each call.
		if(null == recommendUpBean){
			recommendUpBean = new HomeRecomUploadBean();
			String guide_button = growthUpPresenter.getStayGuideButton();
			recommendUpBean.setPowerTip(guide_button);
		}
		boolean hasPhotoGroup = growthUpPresenter.hasPhotoGroup();
		recommendUpBean.setList(contentBeans);
		recommendUpBean.setRedPoint(hasPhotoGroup);
		recommendUpBean.setPhotoGroupNum(photoGroupNum);
		addOrReplaceBlockData(5,recommendUpBean);
		// Photo playback restarts for the new card.
		if(null != mHomeAdapter){
			mHomeAdapter.startChangePlay();
		}
	}
	public void changePhotoPlayPos(int playPos) {
		LogUtil.info("HomeFragmentNew","changePhotoPlayPos currentPhotoPlayPos = " + this.currentPhotoPlayPos + ",playPos = " + playPos);
		if (null == mHomeAdapter) {
			return;
		}
		// Negative positions become 0, and indexes outside photoGroupList are ignored. Example:
		// first visible row 5 gives playPos 2, the third photo group.
		if(playPos < 0)playPos = 0;
		// The previous item is turned off first, and each change redraws the whole adapter.
		if(this.currentPhotoPlayPos >= 0 && this.currentPhotoPlayPos < photoGroupList.size()){
			BaseTypeBean typeBean = photoGroupList.get(this.currentPhotoPlayPos);
			if(typeBean instanceof GrowthGroupPhotoBean){
				((GrowthGroupPhotoBean)typeBean).setPhotoPlay(false);
				mHomeAdapter.notifyDataSetChanged();
			}
		}
		if(playPos >= 0 && playPos < photoGroupList.size()){
			BaseTypeBean typeBean = photoGroupList.get(playPos);
			if(typeBean instanceof GrowthGroupPhotoBean){
				this.currentPhotoPlayPos = playPos;
				((GrowthGroupPhotoBean)typeBean).setPhotoPlay(true);
				mHomeAdapter.notifyDataSetChanged();
			}
		}
	}
	/**
	 * The first and last visible rows get a half-visible test for delayed ads; rows between them
	 * are fully visible, so those ads skip the test. Feed show records are taken for all of them.
	 */
	private void checkRecycleViewScroll(){
		if(null == linearLayoutManager)return;
		recyclerVisibleHeight = linearLayoutManager.getHeight();
		int startPos = linearLayoutManager.findFirstVisibleItemPosition();
		checkItemView(startPos,0);
		recordFeedShow(startPos);
		int endPos = linearLayoutManager.findLastVisibleItemPosition();
		checkItemView(endPos,recyclerVisibleHeight);
		recordFeedShow(endPos);
		for(int i = startPos + 1;i<endPos;i++){
			recordFeedShow(i);
			if(advNeedExposure(i)){
				if(isGdtPlatform(i)){
					adDelayedExpoesed(i);
				}else{
					adNowExpoesed(i);
				}
			}
		}
	}

	/**
	 * pos is an adapter row with the header at 0, so the data index is pos - 1; ads and local
	 * upload items are skipped, and others record "type_id". Example: pos 3 reads data[2].
	 */
	public void recordFeedShow(int pos){
		if(null == mHomeAdapter || pos > mHomeAdapter.getData().size() || pos < 1)return;
		if(null == homeCount){
			homeCount = new HomeStatistics();
		}
		Object object = mHomeAdapter.getData().get(pos - 1);
		if("AD_DATA_TYPE".equals(((BaseTypeBean)object).getDataType())){
			return;
		}
		if( object instanceof  BaseMultiTypeBean){
			if(((BaseMultiTypeBean)object).isUploadContent()){
				return;
			}
			LogUtil.info("HomeFragmentNew","recordFeedShow()  " + (pos - 1));
			homeCount.addPendingFeedId(((BaseMultiTypeBean)object).getContentType() + "_" + ((BaseMultiTypeBean)object).getContentId());
		}
	}

	/**
	 * For the two platform ad kinds, exposure starts when at least half the row is visible; other
	 * ads are exposed at once.
	 */
	private void checkItemView(int pos,int parentY){
		if (!advNeedExposure(pos))return;
		if(null == linearLayoutManager)return;
		if(isGdtPlatform(pos)){
			View itemPosView = linearLayoutManager.findViewByPosition(pos);
			if(null != itemPosView){
				int height = itemPosView.getHeight();
				int topY = (int)itemPosView.getY();
				// At the top edge the visible height is topY + height. Example: height 400 and
				// topY -150 leave 250, at least 200, so the delay starts.
				if(parentY == 0){
					if((height >> 1) <= (topY + height)){
						adDelayedExpoesed(pos);
					}
				}else{
					// At the bottom edge the visible height is parentY - topY.
					int showHeight = parentY - topY;
					if(showHeight >= (height >> 1)){
						adDelayedExpoesed(pos);
					}

				}
			}
		}else{
			adNowExpoesed(pos);
		}
	}
	/**
	 * pos value start 1, the data index is pos - 1
	 *
	 * @param pos 广告位置
	 * @return true 需要曝光
	 */
	public boolean advNeedExposure(int pos) {
		if (null == mHomeAdapter || pos > mHomeAdapter.getData().size() || pos < 1) return false;
		BaseTypeBean baseTypeBean = mHomeAdapter.getData().get(pos - 1);
		if ("AD_DATA_TYPE".equals(baseTypeBean.getDataType())) {
			return !((AdvBean) mHomeAdapter.getData().get(pos - 1)).isExposed();
		}
		return false;
	}

	/**
	 * True for AdTypeChecker platforms 8 or 10; callers first pass advNeedExposure, which makes
	 * sure the row is an ad.
	 */
	private boolean isGdtPlatform(int pos){
		if (pos > mHomeAdapter.getData().size() || pos < 1) return false;
		return AdTypeChecker.isPlatform8((AdvBean) mHomeAdapter.getData().get(pos - 1))||AdTypeChecker.isPlatform10((AdvBean)mHomeAdapter.getData().get(pos - 1));
	}

    @Override
    public void handlerCallback(Message msg) {
        // 11 ends a delayed ad exposure; -10 is the scroll check sent after a feed refresh.
        switch (msg.what) {
            // 广告延时曝光倒计时结束
            case 11:
                if (mHomeAdapter != null && getPresenter() != null) {
                    // The ad's current index is looked up again since rows may have moved, and
                    // index + 1 is passed as the row.
                    int positon = mHomeAdapter.getData().indexOf((AdvBean) msg.obj);
                    if (positon >= 0) {
                        LogUtil.info("HomeFragmentNew", "handlerCallback  " + (positon + 1) + "  曝光延时倒计时结束");
                        getPresenter().handleAdExposure(linearLayoutManager, positon + 1, (AdvBean) msg.obj);
                    }
                }

                break;
            case -10://监听recycleview滚动逻辑
                checkRecycleViewScroll();
                if (homeCount != null)
                    homeCount.reportFeedShow();
                break;
        }

    }

    /**
     * Replays a publish request set by setHasPublishLifeRecord once the tab is visible, then
     * clears it.
     */
    private void publishLifeRecord() {
        if (hasPublishLifeRecord) {
            publishClick();
            hasPublishLifeRecord = false;
        }
    }

    public void setHasPublishLifeRecord(boolean hasPublishLifeRecord) {
        this.hasPublishLifeRecord = hasPublishLifeRecord;
    }

    /**
     * The ad is marked exposed first, so advNeedExposure will not select it again.
     */
    private void adNowExpoesed(int positon) {//非广点通广告立即曝光
        LogUtil.error("HomeFragmentNew", "onScrolled  " + positon + "    非广点通广告显示即曝光");
        if (mHomeAdapter != null && positon <= mHomeAdapter.getData().size() && positon >= 1) {
            ((AdvBean) mHomeAdapter.getData().get(positon - 1)).setExposed(true);
            getPresenter().reportAdvertExposure((AdvBean) mHomeAdapter.getData().get(positon - 1));
        }
    }

    /**
     * Each ad starts its delay once. It joins the presenter's pending list and message 11 is
     * queued after 1000 ms, replacing any queued message for the same ad.
     */
    private void adDelayedExpoesed(int positon) {
        if (mHomeAdapter != null && positon <= mHomeAdapter.getData().size() && positon >= 1) {
            AdvBean adBean = ((AdvBean) mHomeAdapter.getData().get(positon - 1));
            if (adBean.isStartDelayedExposed()) {
                LogUtil.error("HomeFragmentNew", "onScrolled  " + positon + "  广点通广告 已经在延时曝光了");
            } else {
                LogUtil.error("HomeFragmentNew", "onScrolled  " + positon + "  广点通广告 开始延时曝光");
                adBean.setStartDelayedExposed(true);
                getPresenter().pendingExposures.add(adBean);
                commonHandler.removeMessages(11, adBean);
                Message message = Message.obtain();
                message.what = 11;
                message.obj = adBean;
                commonHandler.sendMessageDelayed(message, 1000);
            }
        }
    }

    private void initVideoPlayView() {
        // The player's media interface is set globally on JZVideoPlayer.
        JZVideoPlayer.setMediaInterface(new com.bridarex.parent.article.format.JzMediaInterfaceImpl());
        jz_video_view.setVideoPlayerTouchEventListener(new JZVideoPlayerStandardLifeRecord.VideoPlayerTouchEventListener() {
            @Override
            public void onSeekBarRelease(long progress, int max) {
            }

            @Override
            public void onClickStart() {
                // 如果语音车正在播报，停止播报
                stopPlayAudio();
                // curplayVideoBean must be set by clickPlayVideoView before playback starts.
                SchoolStatistics.reportPlayVideo(curplayVideoBean.getContentId(), StatisticsEventKeys.HOME_TAB, "", "");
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
            public void onClickMore() {

                // More opens the save dialog for the same item.
                showSaveVideoDialog(curplayVideoBean, curPlayVideo);
            }

            @Override
            public void onClose() {
                dimissSaveVideoDialog();
            }

            @Override
            public void onError(String msg, int params1, int params2) {
                AnalyticsReporter.report("U_Video_Real_Play", "homefragment videoplay error message :" + msg + " ,params1:"
                        + params1 + ",params2:" + params2);

            }
        });
    }

    private void stopPlayAudio() {
        PlaybackController.getInstance().pauseIfPlaying();
    }

    private void showSaveVideoDialog(final VideoNoteBean videoBean, final int position) {
        baseRadioDialog = new BaseRadioDialog(getActivity());
        ArrayList<BaseRadioDialog.RadioItem> itemList = new ArrayList<>();
        // Items are matched by their text: cloud save appears only for collectable videos, and
        // local save runs checkNet for the first video.
        if (videoBean.isCanCollect()) {
            itemList.add(new BaseRadioDialog.RadioItem(getResources().getString(R.string.save_to_cloud)));
        }
        itemList.add(new BaseRadioDialog.RadioItem(getResources().getString(R.string.liferecord_photos_save)));
        baseRadioDialog.setItems(itemList);
        baseRadioDialog.setOnRadioItemClickListener(new BaseRadioDialog.OnRadioItemClickListener() {
            @Override
            public void onItemClick(View view, int clickPosition, BaseRadioDialog.RadioItem selectRadioItem) {
                baseRadioDialog.dismiss();
                if (selectRadioItem != null) {
                    if (getResources().getString(R.string.liferecord_photos_save).equals(selectRadioItem.getText().toString())) {
                        curPlayVideo = position;
                        // Items without videos do nothing.
                        if (videoBean.getContent() == null || videoBean.getContent().getVideos() == null || videoBean.getContent().getVideos().size() <= 0) {
                            return;
                        }
                        checkNet(videoBean.getContent().getVideos().get(0).getTaskId(), videoBean.getContent().getVideos().get(0).getVideoUrl());

                    } else if (getResources().getString(R.string.save_to_cloud).equals(selectRadioItem.getText().toString())) {
                        if (videoBean.getContent() == null || videoBean.getContent().getVideos() == null || videoBean.getContent().getVideos().size() <= 0) {
                            return;
                        }
                        SaveCloudParamModel saveCloudParamModel = new SaveCloudParamModel();
                        saveCloudParamModel.setContentid(videoBean.getContentId());
                        saveCloudParamModel.setFrom(videoBean.getContentType());
                        saveCloudParamModel.setHeight(String.valueOf(videoBean.getContent().getVideos().get(0).getHeight()));
                        saveCloudParamModel.setWidth(String.valueOf(videoBean.getContent().getVideos().get(0).getWidth()));
                        saveCloudParamModel.setUrl(videoBean.getContent().getVideos().get(0).getVideoUrl());
                        saveCloudParamModel.setUrltype(2);
                        mFunModelPresenter.favoritesToCloudNew(saveCloudParamModel);
                    }
                }
            }
        });

        baseRadioDialog.show();
    }

    @Override
    public void onFavoritesReturn(int resCode, String resMessage) {
        ToastUtils.showGlobalToast(resMessage);
    }

    private void dimissSaveVideoDialog() {
        if (baseRadioDialog != null) {
            baseRadioDialog.dismiss();
        }
    }


    private void checkNet(final String taskId, final String videourl) {

        // Off Wi-Fi a confirm dialog shows and only the right button starts the download; on Wi-Fi
        // it starts at once.
        if (!CommonUtils.isWifiConnected(getActivity())) {

            ConfirmDialog2 dialog = new ConfirmDialog2(getActivity(), new ConfirmDialogListener() {
                @Override
                public void onRight(int buttonId, boolean isChecked) {
                    mVideoDownPresenter.startDownLoad(taskId, videourl);
                }

                @Override
                public void onLeft(int buttonId, boolean isChecked) {

                }
            });

            dialog.showDialog(R.string.net_remind_save);
        } else {
            mVideoDownPresenter.startDownLoad(taskId, videourl);
        }
    }

    public void clickPlayVideoView(int position, BaseTypeBean baseTypeBean) {

        if (baseTypeBean != null && baseTypeBean instanceof VideoNoteBean) {
            VideoNoteBean videoNoteBean = (VideoNoteBean) baseTypeBean;
            curPlayVideo = position;
            curplayVideoBean = videoNoteBean;

            if (videoNoteBean.getContent() != null && videoNoteBean.getContent().getVideos() != null && videoNoteBean.getContent().getVideos().size() > 0) {

                ContentVideoBean videoBean = videoNoteBean.getContent().getVideos().get(0);

                // The task id dataId_dataType links the row to DownloadManager and is written onto
                // the video.
                String taskId = videoNoteBean.getDataId() + "_" + videoNoteBean.getDataType();

                DownloadTask mDownTask = DownloadManager.getInstance(getParentActivity()).getTask(taskId);

                videoNoteBean.getContent().getVideos().get(0).setTaskId(taskId);

                String localVideo = videoBean.getLocalvideopath();
                // A local path with the "ob_v_c" prefix has it removed before the file check.
                if (localVideo != null && localVideo.startsWith("ob_v_c")) {
                    localVideo = localVideo.substring("ob_v_c".length());
                }
                // Source order: an existing local file, then a finished download (status 5) whose
                // file exists, then the cache proxy URL.
                if (!TextUtils.isEmpty(videoBean.getLocalvideopath()) && new File(localVideo).exists()) {
                    jz_video_view.setUp(new File(localVideo).getAbsolutePath(), 1, "");

                } else if (mDownTask != null && new File(mDownTask.getSaveDirPath(), mDownTask.getFileName()).exists() && mDownTask.getDownloadStatus() == 5) {
                    jz_video_view.setUp(new File(mDownTask.getSaveDirPath(), mDownTask.getFileName()).getAbsolutePath(), 1, "");

                } else {
                    String proxyUrl = com.videocache.VideoCacheProxy.getInstance().getProxyUrl(videoBean.getVideoUrl());

                    jz_video_view.setUp(proxyUrl, 1, "");

                }
            } else {
                jz_video_view.setUp("", 1, "");
            }

            // Playback starts by clicking the player's start view, which leads to onClickStart.
            jz_video_view.findViewById(R.id.start).performClick();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case TAKE_PIC_REQUEST_CODE:
                if (data != null) {
                    int uiSource = data.getIntExtra(ZTHCameraActivity.DATA_KEY_UI_SOURCE, 0);
                    // Only camera results are handled; uiSource 1 or 2 marks the publish as
                    // resident, and group id 0 is used.
                    boolean isSwitchBaby = uiSource == 1 || uiSource == 2;
                    gotoPublishLifeRecord(isSwitchBaby, 0, "", data.getStringArrayListExtra(ZTHCameraActivity.DATA_KEY_PHOTO_PATHS), PhotoGuideTracker.getPhotoTypeCode(true, uiSource));
                }
                break;
            default:
                break;
        }
    }

    @Subscribe
    public void onDeleteLifeRecordEvent(DeleteLifeRecordEvent event) {
        String contentid = event.getContentId();
        String contentType = event.getContentType();
        if (!TextUtils.isEmpty(contentType) && !TextUtils.isEmpty(contentid)) {
            BaseMultiTypeBean baseMultiTypeBean = FeedDisplayUtils.findMultiTypeBean(this.datas, contentid, contentType);
            if (baseMultiTypeBean != null) {
                this.datas.remove(baseMultiTypeBean);
                // Removes the item and lowers feedAllCount by one.
                --this.feedAllCount;
                // When no multi-type item is left everything reloads; otherwise the feed is
                // republished.
                if (!FeedDisplayUtils.containsMultiTypeBean(this.datas)) {
                    this.loadAllDatas(false);
                } else {
                    this.refreshFeedData();
                }
            }
        }

    }

    @Override
    public void showPromptMessage(String data) {
        ToastUtils.showGlobalToast(data);
    }

    /**
     * The dialog uses onKeyListener, so back cancels the download.
     */
    @Override
    public void onStartDown() {
        mDownloadProgressDlg = new DownloadProgressDialog();
        mDownloadProgressDlg.showWithKeyListener(getActivity(), getString(R.string.cirprogress_download_video_downing), onKeyListener);
    }

    @Override
    public void onPrepare(DownloadTask downloadTask) {

    }

    @Override
    public void onStart(final DownloadTask task) {

        // Download callbacks post through commonHandler; onStart stores the task so back can
        // cancel it.
        if (commonHandler != null) {
            commonHandler.post(new Runnable() {
                @Override
                public void run() {
                    mCurrentDownLoadTask = task;
                    if (null != mDownloadProgressDlg) {
                        mDownloadProgressDlg.show(getParentActivity().getActivity());
                    }
                }
            });
        }

    }

    /**
     * Progress is cast to int for the dialog.
     */
    @Override
    public void onDownloading(final DownloadTask task) {
        if (commonHandler != null) {
            commonHandler.post(new Runnable() {
                @Override
                public void run() {

                    if (null != mDownloadProgressDlg) {
                        mDownloadProgressDlg.updateProgress((int) task.getProgress());
                    }
                }
            });
        }

    }

    /**
     * Cancel toasts and drops the dialog.
     */
    @Override
    public void onCancel(DownloadTask downloadTask) {
        if (commonHandler != null) {
            commonHandler.post(new Runnable() {
                @Override
                public void run() {

                    ToastUtils.showGlobalToastById(R.string.cirprogress_download_video_cancel);
                    if (null != mDownloadProgressDlg) {

                        mDownloadProgressDlg.dismiss();
                        mDownloadProgressDlg = null;
                    }
                }
            });
        }
    }

    @Override
    public void onCompleted(final DownloadTask task) {
        if (commonHandler != null) {
            commonHandler.post(new Runnable() {
                @Override
                public void run() {

                    try {
                        // After saving, a media scan broadcast is sent for the file path.
                        ToastUtils.showGlobalToast(getString(R.string.cirprogress_download_video_success) + task.getSaveDirPath() + task.getFileName());
                        //必须刷新
                        getParentActivity().getActivity().sendBroadcast(new Intent(android.content.Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + task.getSaveDirPath() + task.getFileName())));
                        if (null != mDownloadProgressDlg) {
                            mDownloadProgressDlg.dismiss();
                            mDownloadProgressDlg = null;
                        }


                        if (mHomeAdapter != null) {
                            String path = new File(task.getSaveDirPath(), task.getFileName()).getAbsolutePath();
                            // The row at curPlayVideo gets the local path, if it is still a video
                            // row, so the next play uses the file.
                            if (mHomeAdapter.getData().size() > curPlayVideo) {

                                IMultiItemBean itemBean = mHomeAdapter.getData().get(curPlayVideo);

                                if (itemBean instanceof VideoNoteBean) {
                                    VideoNoteBean videoNoteBean = (VideoNoteBean) itemBean;
                                    if (videoNoteBean.getContent() != null && videoNoteBean.getContent().getVideos() != null && videoNoteBean.getContent().getVideos().size() > 0) {
                                        videoNoteBean.getContent().getVideos().get(0).setLocalvideopath(path);
                                        mHomeAdapter.notifyDataSetChanged();
                                    }
                                }
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    @Override
    public void onError(DownloadTask task, int errorCode) {

        if (commonHandler != null) {
            commonHandler.post(new Runnable() {
                @Override
                public void run() {


                    ToastUtils.showGlobalToastById(R.string.cirprogress_download_video_fail);

                    if (null != mDownloadProgressDlg) {

                        mDownloadProgressDlg.dismiss();
                        mDownloadProgressDlg = null;
                    }
                }
            });
        }
    }

    /**
     * Removal of a deleted upload is left to the presenter, which edits datas.
     */
    @Subscribe
    public void eventUploadDataDelete(UploadDataDeleteEvent event) {
        if (event == null || getPresenter() == null) {
            return;
        }
        getPresenter().removeUploadedFeed(event.getTaskId(), event.getTaskType(), datas);
    }

    /**
     * A new upload goes to the top of datas, progress is refreshed and the list scrolls to the
     * top.
     */
    @Override
    public void onUploadNote(BaseMultiTypeBean baseMultiTypeBean) {

        if (baseMultiTypeBean == null || getPresenter() == null) {
            return;
        }
        LogUtil.error("HomeFragmentNew", "onUploadNote() contentId =" + baseMultiTypeBean.getContentId());
        datas.add(0, baseMultiTypeBean);
        uploadProgressHolder();
        refreshFeedData();
        scrollToPosition(0, 0);

    }

    //加载从数据库读取的数据
    @Override
    public void setUploadDataFromDatabase(List<BaseMultiTypeBean> uploadingDatas) {

        // Stored uploads go to the top, and the progress block is added when any upload is
        // counted; the feed is republished only when uploads were added.
        if (getPresenter() == null || mHomeAdapter == null) {
            return;
        }
        if (uploadingDatas.size() > 0) {
            LogUtil.error("HomeFragmentNew", "setUploadDataFromDatabase() uploadingDatas =" + uploadingDatas.size());
            datas.addAll(0, uploadingDatas);
        }
        if (getPresenter().getFeedCount() > 0) {
            if (getPresenter().findBrandProgressIndex(mHomeAdapter.getData()) == -1) {
                addBrandProgress();
            }
            uploadProgressHolder();
        }
        if (uploadingDatas.size() > 0) {
            refreshFeedData();
        }

    }

    /**
     * Restarts pending uploads after a baby switch only when the presenter counts any.
     */
    private void uploadLifeRecordSwitchBaby() {
        if (getPresenter() == null || getPresenter().getFeedCount() == 0) {
            return;
        }

        getPresenter().getLoadingLifeByDb(false);
    }

    //主动回调成功后，自动上传正在上传的生活印记
    @Override
    public void onGetLoadingLifeByDbSuc(List<BrandDBBean> data) {
        LogUtil.info("HomeFragmentNew", "onGetLoadingLifeByDbSuc() 自动上传印记 1 size=" + data.size());
        // Uploads restart from the end of the list to the start, skipping state 3.
        for (int i = data.size() - 1; i >= 0; i--) {
            if (data.get(i) != null && data.get(i).getUploadState() != 3) {
                UploadManager2.getInstance().uploadMessage(data.get(i).getTaskID(), StatisticsEventKeys.HOME);
            }
        }
        LogUtil.info("HomeFragmentNew", "onGetLoadingLifeByDbSuc() 自动上传印记 2 size=" + data.size());
    }


    /**
     * 与wifi自动上传
     */
    private void autoUploadLifeRecord() {
        // Pending uploads restart automatically only on Wi-Fi.
        LogUtil.info("HomeFragmentNew","autoUploadLifeRecord()  触发wifi自动上传");
        if (getPresenter() != null && NetworkUtil.isWifi()) {
            getPresenter().getLoadingLifeByDb(true);
        }
    }

    //这里是监听上传到并处理
    private void initUpload() {
        // Only upload task type 1 is handled. Wait lets the presenter add the item to datas, and
        // start and progress refresh the progress block.
        uploadTaskObserver = new UploadObserverAdapter() {
            @Override
            public void onUploadWait(String taskId, UploadDataBean uploadDataBean) {
                super.onUploadWait(taskId, uploadDataBean);
                LogUtil.error("HomeFragmentNew","onUploadWait() taskId=" + taskId);
                if (uploadDataBean != null && getPresenter() != null
                        && !android.text.TextUtils.isEmpty(taskId)
                        && uploadDataBean.getUploadTaskType() == 1) {
                    getPresenter().onNoteUploaded(taskId, uploadDataBean, datas);
                }
            }

            @Override
            public void onUploadStart(String taskId, UploadDataBean uploadDataBean) {
                if (getPresenter() == null || uploadDataBean.getUploadTaskType() != 1) {
                    return;
                }
                LogUtil.error("HomeFragmentNew","onUploadStart() taskId=" + taskId+"  currentUploadProgress="+currentUploadProgress);
                currentUploadProgress = 0;
                uploadProgressHolder();
            }

            @Override
            public void onUploadProcess(String taskId, int progress, UploadDataBean uploadDataBean) {
                super.onUploadProcess(taskId, progress, uploadDataBean);
                if (getPresenter() != null && uploadDataBean.getUploadTaskType() == 1) {
                    LogUtil.info("HomeFragmentNew","onUploadProcess() taskId=" + taskId + "    percent=" + progress);
                    currentUploadProgress = progress;
                    uploadProgressHolder();
                }
            }

            @Override
            public void onUploadSuccess(String taskId, UploadDataBean uploadDataBean) {
                super.onUploadSuccess(taskId, uploadDataBean);
                LogUtil.error("HomeFragmentNew","onUploadSuccess() taskId=" + taskId+"currentUploadProgress="+currentUploadProgress);
                // Success turns the item into a posted feed, sets hasFeedData and reloads
                // reminders and guides.
                if (uploadDataBean == null || getPresenter() == null || mHomeAdapter == null || uploadDataBean.getUploadTaskType() != 1)
                    return;
                getPresenter().deleteUploadRecord(taskId);
                getPresenter().takeFeedById(getPresenter().getFeedItems(), taskId);
                // Status 3 is written on the item for this task.
                BaseMultiTypeBean update = getPresenter().updateUploadStatus(datas, taskId,3, uploadDataBean.getLifeRecordParam().getBabyId());
                mHomeAdapter.notifyDataSetChanged();
                hasFeedData = true;
                publishSuccess(uploadDataBean);
                loadFamilyHeaderRemindInfo(datas);
                loadGrowthUpOperation();
                loadGrowthUpData(hasFeedData);
                uploadProgressHolder();
                refreshSingleItem(update, uploadDataBean.getContentId(), "" + uploadDataBean.getContentType());

            }

            @Override
            public void onUploadFailure(String uuidTask, int errorCode, String errorMsg, UploadDataBean uploadDataBean) {
                // Failure marks status 2, moves the item to pending and refreshes.
                super.onUploadFailure(uuidTask, errorCode, errorMsg, uploadDataBean);
                if (getPresenter() == null || uploadDataBean == null || uploadDataBean.getUploadTaskType() != 1)
                    return;
                LogUtil.error("HomeFragmentNew","onUploadFailure() contentId=" + uuidTask+"currentUploadProgress="+currentUploadProgress);
                String babyId = null;
                if (uploadDataBean.getLifeRecordParam() != null)
                    babyId = uploadDataBean.getLifeRecordParam().getBabyId();
                getPresenter().updateUploadStatus(datas, uuidTask, 2, babyId);
                BaseMultiTypeBean baseMultiTypeBean = getPresenter().takeFeedById(getPresenter().getFeedItems(), uuidTask);
                getPresenter().addPendingUpload(baseMultiTypeBean);
                refreshFeedData();
                uploadProgressHolder();
            }
        };
    }

    /**
     * Running uploads show count and percent; with none but pending failures, 0 percent and the
     * pending count; otherwise the block is removed.
     */
    @Override
    public void uploadProgressHolder() {
        if (getPresenter() != null) {
            if (getPresenter().getFeedCount() > 0) {
                refreshBrandProgress(getPresenter().getFeedCount(), currentUploadProgress, 0);
            }else if (getPresenter().getPendingUploads().size() > 0) {
                refreshBrandProgress(getPresenter().getFeedCount(), 0, getPresenter().getPendingUploads().size());
            } else {
                removeBrandProgress();
            }
        }
    }

    /**
     * 当前宝宝发布成功后，按条件设置邀请弹窗的显示
     */
    public void publishSuccess(UploadDataBean uploadData) {
        // Only uploads for the current baby count.
        if (uploadData != null && uploadData.getLifeRecordParam() != null) {
            if (UserManager.getInstance().getCurrentBaby().getBabyuid().equals(uploadData.getLifeRecordParam().getBabyId())) {
                FileBean fileBean = null;
                if (uploadData.getFileDatas() != null && uploadData.getFileDatas().size() > 0) {
                    fileBean = uploadData.getFileDatas().get(0);
                }
                String fileUrl = "";
                // Only content types 8 and 10 pass the first file's cloud URL.
                if (fileBean != null
                        && (uploadData.getContentType() == 8
                        || uploadData.getContentType() == 10)) {
                    fileUrl = fileBean.getCloudUrl();
                }
                String uid = UserManager.getInstance().getUserInfo().getUserid();
                if (ModelInfoManager.getInstance().hasModel("jz011000")) {
                    // The invite dialog is set when the current time is after the stored time,
                    // default -1.
                    long savedToday = Remember.getLong("guide_record_invite_time_" + uid, -1L);
                    long currentTimeMillis = System.currentTimeMillis();
                    if (currentTimeMillis > savedToday) {
                        getPresenter().setInviteDialogShowDay(uploadData.getFeedId(), uploadData.getContentId(), "" + uploadData.getContentType(), fileUrl);
                    }
                }
            }
        }
    }


    /**
     * The item moves to the end of pending items, takes its server id and type and is marked not
     * uploading before it is fetched again.
     */
    public void refreshSingleItem(BaseMultiTypeBean update, String contentId, String contentType) {
        if (update != null && getPresenter() != null) {
            getPresenter().moveToPendingEnd(update, datas);
            update.setContentId(contentId);
            update.setContentType(contentType);
            update.setUploadContent(false);
            getPresenter().onUpdateSingleMsg(update, 1, new DataCallBack() {
                @Override
                public void onSuccess(Object o) {
                    refreshAfterUpdate((BaseMultiTypeBean) o);
                }
                @Override
                public void onError(int i, String s) {

                }

                // Success raises feedAllCount by one and republishes.
                public void refreshAfterUpdate(BaseMultiTypeBean data) {
                    feedAllCount++;
                    refreshFeedData();
                }
            });
        }
    }

    /**
     * 首页footer
     */
    public void addFooterView() {
        // The footer is added at most once; the view is inflated once and reused.
        if (mHomeAdapter != null && mHomeAdapter.getFooterLayoutCount() == 0) {
            if (footerView == null)
                footerView = LayoutInflater.from(getParentActivity()).inflate(R.layout.layout_recomm_upload_photo_footer, null);
            mHomeAdapter.addFooterView(footerView);
        }
    }

    /**
     * 首页移出footer
     */
    public void removeFooterView() {
        // Removal needs the footer view to exist.
        if (mHomeAdapter != null && footerView != null) {
            mHomeAdapter.removeFooterView(footerView);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshHome(RefreshState signal) {
        // Only state 11 reloads everything.
        if (signal.getState() == 11) {
            loadAllDatas(false);
        }
    }

    @Subscribe
    public void onReceiveStyleEvent(UpdateFontStyleEvent event) {
        if (event != null && mHomeAdapter != null) {
            mHomeAdapter.notifyDataSetChanged();
        }
    }

    /**
     * A pending quit-class flag stops home audio and reloads once.
     */
    private void refreshIfQuitClass() {
        if (needRefreshByQuitClass) {
            needRefreshByQuitClass = false;
            onRefreshStopAudioNotePlay();
            loadAllDatas(false);
        }
    }

    /**
     * Subscribed signals arrive in onSignal.
     */
    protected void registerSignalListener() {
        SignalBus.subscribe("ChangeBaby", this);
        SignalBus.subscribe("Login", this);
    }

    @Override
    public boolean isActive() {
        return isVisible;
    }

    /**
     * Unique per instance: the simple class name plus hashCode, used to activate and unsubscribe
     * with SignalBus.
     */
    @Override
    public String getParentViewId() {
        return getClass().getSimpleName() + this.hashCode();
    }

    /**
     * TaskState 0 clears red packets and runs taskSuccess; 1 runs taskError; other states do
     * nothing.
     */
    @Override
    public void onSignal(Signal signal) {
        if(signal.getData()!=null && signal.getData() instanceof TaskState){
            TaskState state = (TaskState) signal.getData();
            if(state != null){
                if(state.getState() == 0){
                    if(homeHeadView != null){
                        homeHeadView.setRedPacketInfo(null);
                        redPacketList = null;
                    }
                    refreshComplete();
                    taskSuccess();
                }else if(state.getState() == 1){
                    refreshComplete();
                    taskError();
                }
            }
        }
    }

    @Override
    public void adClose(int position, AdFeedbackBean bean, AdvBean advBean){
        if(advBean!=null) {
            AdStatisticsReporter.reportEvent("adv_cross_close", AdStatisticsReporter.toFeedbackJson(advBean), ""
                    , 1021);
        }
        // Closing an ad removes its row by position.
        if(mHomeAdapter!=null){
            mHomeAdapter.remove(position);
        }
    }

    @Override
    public void adComplain(int position, AdFeedbackBean bean,AdvBean advBean) {
        AdFeedbackDialog feedbackDialog = new AdFeedbackDialog(getActivity(), this, position, bean, advBean);
        feedbackDialog.showComplainDialog();
    }

    /**
     * The ad's image URLs are added to AdInterceptUtil before the row is removed.
     */
    @Override
    public void startComplain(int position, AdFeedbackBean bean, AdvBean advBean) {
        ArrayList<String> interceptUrls = new ArrayList<>();
        if(bean!=null && !CollectionUtils.isEmpty(bean.getAdImageList())){
            for(AdFeedbackItem item : bean.getAdImageList()){
                if(item!=null)
                    interceptUrls.add(item.getImageUrl());
            }
        }
        AdInterceptUtil.addInterceptUrls(interceptUrls);
        if(advBean!=null) {
            AdStatisticsReporter.reportEvent("adv_cross_complain", AdStatisticsReporter.toFeedbackJson(advBean), ""
                    , 1021);
        }
        if(mHomeAdapter!=null){
            mHomeAdapter.remove(position);
        }
    }


    @Override
    public void commitComplainSuc(int position) {
        com.quatevex.ui.uibase.utils.ToastUtils.showShortRes(R.string.ad_complain_suc);
    }

    /**
     * A new family member triggers a reload of related info while attached.
     */
    @Subscribe
    public void eventAddFamily(AddFamilyEvent event) {
        if (event != null && event.getAddFamilyUserInfo() != null) {
            if (isAdded()){
                if(mUserInfoPresenter!=null){
                    mUserInfoPresenter.getBabyRelatedInfo();
                }
            }
            LogUtil.error("1344", "baby info 1344 TabHomeFragment messageUtil ADD_PARENT ");
        }
    }

}
