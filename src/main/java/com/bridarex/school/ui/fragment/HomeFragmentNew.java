/*
 * Drives the home feed for the currently selected baby. A header view holds the baby's identity,
 * level or medal, ranks, cloud-album count and parent seats, and sits above a pull-to-refresh list
 * that switches between a life-record adapter and a photo-group adapter through setPageAdapter.
 * Presenter callbacks and MessageCenter receivers edit the shared mLifeRecords list and then
 * notify the adapter. Switching babies goes through changeBaby, a ChangeBabyTask and then
 * taskSuccess, taskError or taskNoBaby; taskSuccess reloads the list, the header and the guides.
 * onCreate builds the presenters before onViewCreated builds the views that their callbacks write
 * into. Uploads started elsewhere appear as placeholder records (archivesid "-1") that the
 * UploadTaskListener callbacks find again by task id.
 */
package com.bridarex.school.ui.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bridarex.R;
import com.bridarex.baby.AddBabyActivity;
import com.bridarex.baby.BabyBean;
import com.bridarex.baby.invite.ApplyFamilyGroupBean;
import com.bridarex.baby.invite.ApplyFamilyGroupDialog;
import com.bridarex.base.User.UserContract;
import com.bridarex.base.AppContext;
import com.bridarex.base.params.AppParams;
import com.bridarex.base.ui.BaseFragmentNew;
import com.bridarex.base.ui.MainActivity;
import com.bridarex.coupon.presenter.CouponContract;
import com.bridarex.growupguide.GrowupDataChangeManage;
import com.bridarex.model.AlbumCover;
import com.bridarex.model.BabyInfo;
import com.bridarex.model.BabyInfoLevel;
import com.bridarex.model.FamilyInfo;
import com.bridarex.model.LifeRecord;
import com.bridarex.model.RecordLifeList;
import com.bridarex.parent.usersystem.bean.UserInfo;
import com.bridarex.msg.MsgContract;
import com.bridarex.personal.event.AlbumSettingChangedEvent;
import com.bridarex.school.adapter.BabyInfoAdapter;
import com.bridarex.school.adapter.GrowthLifeAdapter;
import com.bridarex.school.adapter.ParentRecyclerAdapter;
import com.bridarex.school.adapter.PhotoGroupAdapter;
import com.bridarex.school.presenter.CameraLiveInfoContract;
import com.bridarex.school.presenter.FunModelContract;
import com.bridarex.school.presenter.RecordLifeContract;
import com.bridarex.school.presenter.RecordLifePresenter;
import com.bridarex.school.ui.views.CommentWidget;
import com.bridarex.school.ui.views.PhotoCarouselView;
import com.bridarex.school.ui.views.SwipeRefreshLayoutCompat;
import com.bridarex.school.ui.views.BabySelectDialog;
import com.bridarex.school.ui.views.loadmore.LifeGrowPtrListView;
import com.bridarex.school.util.GrowupRecommandGuideController;
import com.bridarex.school.util.GrowupStayGuideController;
import com.bridarex.utils.Command.ITaskContract;
import com.bridarex.utils.ShareDlgHelper;
import onekeyshare.BaseShareDlgHelper;
import com.bridarex.utils.Upload.UploadTaskListener;
import com.bridarex.utils.dialog.ConfirmDialog;
import com.bridarex.utils.ConfigManager2;
import com.bridarex.utils.thread.BrowseRecordIdTask;
import com.bridarex.video.IVideoAd;
import com.bridarex.widget.CircleImageView;
import com.bridarex.widget.EasyDialog;
import com.bridarex.widget.DownloadProgressDialog;
import com.calvorix.events.EventTracker;
import com.calvorix.view.BaseDialog;
import com.calvorix.view.FontTextView;
import com.calvorix.view.NormalImageView;
import com.calvorix.view.colorbar.ColorBar;
import com.calvorix.view.roundview.RoundRelativeLayout;
import com.calvorix.view.roundview.RoundTextView;
import com.elraro.trunk.libflog.FLog;
import com.quatevex.common.handler.IHandlerMessage;
import com.quatevex.common.utils.InputMethodUtils;
import com.quatevex.common.utils.ClickUtils;
import com.quatevex.common.utils.JsonUtils;
import com.quatevex.common.utils.StringUtils3;
import com.quatevex.libszyadview.SzyAdView;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import android.text.TextUtils;
import android.util.Log;
import com.bridarex.base.User.UserPresenter;
import com.bridarex.model.GrowUpData;
import com.bridarex.school.adapter.DynamicInfo;
import com.bridarex.school.adapter.GeneralDynamicAdapter;
import com.bridarex.school.presenter.CameraLiveInfo;
import com.bridarex.school.presenter.FunModelPresenter;
import com.bridarex.utils.Upload.UploadManager;
import com.bridarex.utils.Upload.UploadTask;
import com.calvorix.message.MessageCenter;
import com.calvorix.message.MessageReceiver;
import com.calvorix.view.ViewUtils;
import com.quatevex.common.handler.CommonHandler;
import com.quatevex.common.utils.DateUtils;
import com.quatevex.common.utils.StringUtil;
import com.quatevex.common.utils.ToastUtils;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Map;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.ViewTreeObserver;
import com.common.imagepicker.bean.ImageItemWithGps;
import com.bridarex.base.SBApplication;
import com.bridarex.model.growupguide.GrowupRecommandItem;
import com.bridarex.model.growupguide.GrowupStayGuide;
import com.bridarex.msg.MsgManager;
import com.bridarex.school.ui.activity.PublishLifeRecordActivtiy;
import com.bridarex.school.ui.activity.RecommendUploadPhotoGroupActivity;
import com.bridarex.school.ui.views.loadmore.PullMode;
import com.bridarex.video.VideoPresenter;
import com.calvorix.base.XActivity;
import com.calvorix.view.banner.BannerModel;
import com.quatevex.common.utils.DensityUtils;
import com.quatevex.common.utils.LogUtil2;
import com.quatevex.common.utils.IntentBuilder;
import java.io.Serializable;
import java.util.Random;
import android.content.Context;
import com.bridarex.GuideManager;
import com.bridarex.adver.AdvertManager;
import com.bridarex.baby.invite.InviteFamilyInstallDialog;
import com.bridarex.baby.invite.InvitedFamilyInterface;
import com.bridarex.baby.invite.InvitedFamilyPresenter;
import com.bridarex.baby.invite.InvitedFamilyShareInfo;
import com.bridarex.coupon.presenter.CouponPresenter;
import com.bridarex.model.BabyInfoList;
import com.bridarex.model.Comment;
import com.bridarex.model.InviteFamily;
import com.bridarex.model.InviteParentInstallGuideInfo;
import com.bridarex.model.PickUpPerson;
import com.bridarex.model.RetInviteContent;
import com.bridarex.model.RetRecordLife;
import com.bridarex.model.Task.TaskInfo;
import com.bridarex.model.Zan;

import com.bridarex.school.presenter.PickUpSettingContract;
import com.bridarex.school.presenter.PickUpSettingPresenter;
import com.bridarex.school.ui.activity.AddFamilyMemberActivity;
import com.bridarex.utils.Command.ChangeBabyTask;
import com.bridarex.utils.Command.TaskFactory;
import com.bridarex.utils.Const;
import com.bridarex.utils.WebUrls;
import com.bridarex.utils.ImageUrlUtils;
import com.bridarex.utils.ImageUrlUtils2;
import com.bridarex.utils.dialog.BaseRadioDialog;
import com.calvorix.stats.ShareBuilder;
import com.quatevex.common.Core;
import com.bridarex.model.ModelInfo;
import com.quatevex.subscription.utils.ParentSchoolUtils;
import android.support.v7.widget.LinearLayoutManager;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import com.bridarex.model.MedalLevelInfo;
import com.bridarex.pay.views.ActionSheetDialog;
import com.bridarex.school.ui.activity.NewMsgsListActivity;
import com.bridarex.video.VideoActivity;
import com.quatevex.libszyadview.model.SzyAdViewListener;
import pl.droidsonroids.gif.GifDrawable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.Display;
import android.view.Window;
import android.view.WindowManager;
import cn.jzvd.JZVideoPlayer;
import com.bridarex.school.ui.views.loadmore.OnLoadMoreRefreshListener;
import com.bridarex.school.ui.views.loadmore.OnPullDownRefreshListener;
import com.bridarex.utils.Download.DownloadManager;
import com.bridarex.utils.Download.DownloadTask;
import com.bridarex.widget.dialog.ConfirmDialog2;
import com.bridarex.widget.dialog.ConfirmDialogListener;
import com.quatevex.libszyadview.VideoAdManager;
import com.lorreza.ptr.PtrFrameLayout;
import java.io.File;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import com.bridarex.Push.JsonParser;
import com.bridarex.Push.VideoChargeMsg;
import com.bridarex.Push.PushTools;
import com.bridarex.Push.PushUtils;
import com.bridarex.baby.ImproveFamilyMemberInfoWebActivity;
import com.bridarex.chat.util.ImManager;
import com.bridarex.customserver.ServiceHelper;
import com.bridarex.parent.home.ui.fragment.TabMessageFragment;
import com.bridarex.model.BabyJoinSchoolLatestInfo;
import com.bridarex.model.BabyRankFamilyLoveInfo;
import com.bridarex.pay.hybrid.util.HybridLogger;
import com.bridarex.growup.GrowupRecommandRepo;
import com.bridarex.school.adapter.MedalListAdapter;
import com.bridarex.school.presenter.CameraLiveInfoPresenter;
import com.quatevex.common.inter.ActivityInterface;
import com.bridarex.school.presenter.ChangeBabyPresenter;
import com.bridarex.utils.CameraUtils;
import com.bridarex.utils.DocumentManager;
import com.bridarex.widget.metal.MedalHintWindow;
import java.util.Timer;
import java.util.TimerTask;
import android.net.Uri;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.widget.EditText;
import com.bridarex.model.RecordVideoInfo;
import com.bridarex.school.ui.activity.LifeReocrdOfLabelActivity;
import com.bridarex.school.ui.activity.LikesListActivity;
import com.bridarex.school.ui.activity.OtherFamilyDetailsActivity;
import com.bridarex.school.ui.activity.SelfFamilyDetailsActivity;
import com.bridarex.school.ui.activity.TeacherActivity;
import com.bridarex.school.ui.activity.UserFamilyDetailsActivity;
import com.bridarex.utils.Download.DownloadTaskListener;
import android.widget.ListView;
import com.common.imagepicker.ImagePicker;
import com.bridarex.personal.ui.activity.IntegralTaskActivity;
import com.bridarex.school.adapter.VideoAd;
import com.bridarex.school.model.PhotoModel;
import com.bridarex.school.ui.activity.AlbumListActivity;
import cn.quatevex.image.picker.activity.ImageGridActivity;
import com.bridarex.school.ui.activity.BabyInfoActivity;
import com.bridarex.school.ui.activity.CloudPhotosActivity;
import com.bridarex.school.ui.activity.PreviewAlbumImageActivity;
import com.bridarex.utils.statistics.StatisticsEvent;
import com.bridarex.utils.statistics.StatisticsManager;
import com.bridarex.web.UrlBuilder;
import com.bridarex.web.WebTitleActivity;
import com.calvorix.message.AppMessage;
import onekeyshare.ShareHelper;
import com.quatevex.common.utils.LogUtil;
import com.quatevex.common.utils.ScreenUtils;
import com.quatevex.common.utils.StringUtils;

public class HomeFragmentNew extends BaseFragmentNew
        implements
        View.OnClickListener,
        UserContract.BabyLatestJoinSchoolInfoView,
        UserContract.CloudAlbumNumView,
        UserContract.RecordLifeView,

        MainActivity.OnActivityForResultListner,
        CouponContract.HomeCouponView,
        GrowupDataChangeManage.OnChangeListener,
        MsgContract.MsgHomeView,
        ParentRecyclerAdapter.ParentItemClickListener,
        FunModelContract.FavoritesView,
        FunModelContract.JoinRemoveDialogView,
        RecordLifeContract.SchoolView,
        ITaskContract.View,
        UploadTaskListener,
        IVideoAd,
        IHandlerMessage, InputMethodUtils.OnSoftKeyboardChangeListener {
    /**
     * Values of currentAdapterType. setPageAdapter compares against the bare literals 0 and 1, so
     * these numbers must stay in step with its branches.
     */
    private static final int ADAPTER_TYPE_LIFE_RECORD = 0;
    private static final int ADAPTER_TYPE_PHOTO_GROUP = 1;

    /**
     * Backing list for the life-record adapter. setPageAdapter passes this list to
     * GeneralDynamicAdapter.getAdapter when it first builds that adapter. The rest of the class
     * edits the list in place (clear, add, set, remove) and then calls notifyDataSetChangeAdapter.
     */
    protected List<LifeRecord> mLifeRecords;

    /**
     * Pull-to-refresh wrapper around an inner ListView. Its current mode (FROM_START or
     * FROM_BOTTOM) tells callbacks whether a pull-down refresh or a load-more has to be completed.
     */
    @Bind(R.id.lv_listview)
    LifeGrowPtrListView mListView;

    @Bind(R.id.tv_title_bar_title)
    TextView mViewTitle;

    /** toolbar */
    @Bind(R.id.toolbar)
    Toolbar toolbar;


    /**
     * Screen and status-bar heights, read lazily by calculateListViewOffset; 0 means not read yet.
     */
    private int screenHeight = 0;
    private int statusBarHeight = 0;

    /**
     * User captured in onCreate. showInputBox compares a comment's author id against it to decide
     * between deleting the comment and replying to it.
     */
    private UserInfo mUserInfo;

    /** 家族银行 */
    FontTextView mTvJiazuBank;
    /** 班级排名 */
    NormalImageView ivClassRank;
    /**
     * Class-rank and family-rank views. onBabyRankFamilyLoveInfo fills them, and isShowRank
     * decides whether the class-rank block is visible.
     */
    FontTextView tvClassRank;
    /** 云相册 */
    View albumCloudItem;
    View jiazuBankItem;
    View classRankLayout;

    /**
     * Header container for the photo guides. Both showCommonPhotoGuide and showRecommandPhotoGuide
     * clear it before adding their view, so it holds at most one guide, either the common one or
     * the recommend one.
     */
    FrameLayout flPhotoGuide;

    /**
     * Common guide view, inflated on first use and reused. Hiding it (close button or the
     * close_album_stay_guide message) leads on to the recommend guide.
     */
    private View mCommonGuideView;

    /** 广告位 */
    SzyAdView szyAdView;

    /**
     * Red dot beside the record count, shown by initGrowthNews when any source reports news.
     */
    private View mViewTotalRecordTip;

    /**
     * Swipe layout shown in place of the list when the account has no baby. Pulling it re-runs
     * changeBaby for the current baby (see initView).
     */
    @Bind(R.id.no_baby_view_refresh)
    SwipeRefreshLayoutCompat viewNoBaby;

    /**
     * Created in onCreate with this fragment as its IHandlerMessage. Delayed UI work and the
     * upload and download listener callbacks post their view updates through it.
     */
    private com.quatevex.common.handler.CommonHandler mCommonHandler;
    /**
     * Created on the first call to showDlgShare and reused for later shares.
     */
    private ShareDlgHelper mShareDlgHelper;
    private LinearLayout mHs_addparent_hs;
    /**
     * Invite-parent button. showInviteFamily shows it, with the module's name as its label, only
     * when the jz011000 module exists.
     */
    private TextView btnInviteParent;

    private View mBabyAvartTag, mFlBobyVideo;
    private TextView mBobyVideoTv;
    /**
     * Shows the record count formatted from currentLifeRecorNum or from the server's growthcount.
     */
    private TextView mTv_TotalRecord;
    private TextView mTv_nickname;
    private TextView mTvLoveValue;
    private TextView textBabyAction;

    /**
     * Presenter for baby list, level, medal, rank, album count, parent seats and guides. Its
     * results come back through this fragment's UserContract callbacks.
     */
    private com.bridarex.base.User.UserInfoPresenter mUserInfoPresenter;
    private com.bridarex.baby.invite.InvitedFamilyPresenter mInvitedFamilyPresenter;

    private com.bridarex.coupon.presenter.CouponPresenter mCouponPresenter;

    /**
     * Camera live status presenter. Its result arrives as the on_get_camera_live_info message and
     * toggles the live GIF.
     */
    private CameraLiveInfoContract.IPresenter cameraLiveInfoPresenter;

    /**
     * Baby chosen in an activity that returned result code 1025. onBabyList consumes it once the
     * baby list is refreshed. onBabyError, taskError and taskNoBaby clear it.
     */
    private BabyBean babyBean;

    /**
     * Banner for new messages. initNewMsg shows it only when the server sends a growth id other
     * than empty or "0".
     */
    private RoundRelativeLayout mTv_newmsg;
    private TextView mRound_newmsg;

    /**
     * Plain level badge. onBabyMedalInfo shows it when there is no medal level name and hides it
     * when the identity medal is shown.
     */
    private RoundTextView mTv_level;
    private ImageView mIv_newmsg_avart;

    private RelativeLayout mFl_changebaby_bt;
    private CircleImageView mIv_babyavart;
    private RecordLifePresenter mRecordLifePresenter;
    /**
     * Position of the record whose comment box is open. onSoftKeyBoardChange adds the list's
     * header count to it when scrolling that record above the keyboard.
     */
    private int mCurrentDynamicPos = 0;

    /**
     * Task built by TaskFactory in changeBaby. Its outcome arrives in taskSuccess, taskError or
     * taskNoBaby.
     */
    private com.bridarex.utils.Command.ChangeBabyTask mChangeBabyTask;

    private ParentRecyclerAdapter mParentRecyclerAdapter;
    private ConfirmDialog mConfirmDialog;
    private RecyclerView mParentRecyclerView;
    /**
     * Last list received in onParentSeatSuccess. The task_success_update_info receiver appends it
     * again to the baby's family info before refreshing the parent row.
     */
    private ArrayList<FamilyInfo> parentSeats;
    private DownloadProgressDialog mDlgProgress;
    /**
     * Download started by showDownLoadVideoDialog, kept so that the back key in the progress
     * dialog can cancel it.
     */
    private com.bridarex.utils.Download.DownloadTask mCurrentDownLoadTask;
    /**
     * Record that a comment typed in showDlgInput is posted to. If it is null at submit time, the
     * dialog just closes.
     */
    private LifeRecord mCurrentLifeRecord;
    /**
     * Set by showInputBox and cleared by onInVisible. While it is true, keyboard changes scroll
     * the commented record into view.
     */
    private boolean isNeedSetListOffset = false;
    /**
     * Last screen Y of the top panel used by changeTopBar. A reading of 0 can be replaced by this
     * value.
     */
    private int tempTopPanelY;
    /**
     * Count behind mTv_TotalRecord. It is parsed from growthcount on refresh, increased when a
     * publish task is added and decreased in updateLifeRecordNum.
     */
    private int currentLifeRecorNum;
    private BaseDialog mBaseDialog;
    /**
     * Comment input dialog built in showDlgInput. onComment and onDestroyView dismiss it.
     */
    private Dialog mDialog;
    /**
     * Scratch list for one browse submission. The scroll listener clears it before filling and
     * again after enqueueing.
     */
    private ArrayList<String> mRecordIdList = new ArrayList<String>();
    private BrowseRecordIdTask mBrowseRecordIdTask = BrowseRecordIdTask.getInstance();

    private TextView mTvAlbumCloudNum;
    /** 动态顶部 **/
    private View topPanel;
    private TextView mTvRecordFilter;
    private AlbumCover mAlbumCover;
    private View mMenuView;
    /**
     * Height and original screen Y of the header's top panel, measured once in getLocationInfo.
     * While the height is 0, changeTopBar does nothing.
     */
    private int topPanelHeight;
    private int topPanelOriginalY;
    private com.bridarex.video.VideoPresenter mVideoPresenter;
    private ImageView mIvAnimLive;
    private GrowthLifeAdapter mGrowthLifeAdapter;
    private PhotoGroupAdapter photoGroupAdapter;
    /**
     * Per-source record counts and news flags from the last refresh or load-more. The filter
     * window, isNeedShowRecordFilter and isNeedShowPhotoGroupList read it.
     */
    private RecordLifeList.GrowthNews mGrowthNews;

    /**
     * The three carousels of the recommend guide. randomPlayTask plays one of them at a time.
     */
    private PhotoCarouselView photoCarouselViewLeft;
    private PhotoCarouselView photoCarouselViewMiddle;
    private PhotoCarouselView photoCarouselViewRight;
    /**
     * Self-reposting 10-second task that picks a carousel to play. onVisible reposts it and
     * onInVisible removes it. It is null when no recommend guide is shown.
     */
    private Runnable randomPlayTask;

    /**
     * "1" when the first record of the last refresh is a real record, "0" otherwise. It stays
     * empty until the first onRefresh, and onVisible skips its tracking event while it is empty.
     */
    private String recordSizeState;

    private RecyclerView rvMedalList;
    private ImageView ivIdentityMedal;
    private TextView tvIdentityMedalTitle;
    private View viewIdentityMedal;
    private View vVerticalLine;
    private View mDividerClassRank;
    private TextView tvGuideDoc;

    private PopupWindow mSchoolTripPopup;
    private PopupWindow mSharePopup;

    /**
     * External observer that the inner list's scroll listener forwards both scroll callbacks to.
     */
    private OnScrollChangeListener mOnScrollChangeListener;

    /**
     * Set with babyBean when an activity returns result code 1025. onBabyList then switches to
     * that baby, and taskSuccess opens the family-info page.
     */
    private boolean isChangeBabyInvited = false;

    /**
     * Whichever anchored popup was shown last: comment bubble, copy menu, new-baby tip or filter
     * window. Each of those methods replaces this reference.
     */
    private EasyDialog mEasyDialog;

    private CommentWidget mCommentWidget;
    private com.bridarex.school.presenter.FunModelPresenter mFunModelPresenter;

    /**
     * True while the new-baby tip is on screen. It keeps shouldShowNewBabyTip from stacking a
     * second tip, and the tip's dismiss callback resets it.
     */
    private boolean isNewBabyTipShowing = false;
    private boolean closeBabyList = false;


    /**
     * Baby list handed to BabySelectDialog and used by updateBabyGrowthCount. initBabyList sets it
     * to null when the account has no babies.
     */
    private List<BabyInfo> mBabyLists = null;
    /**
     * Baby id to red-dot flag, written by updateChildRedById and read by updateBabyListTips and
     * the select dialog.
     */
    HashMap<String, Boolean> baby_redTag_map = new HashMap<>();
    private List<ApplyFamilyGroupBean.RetApplyFamilyGroup> applyFamilyGroups = new ArrayList<>();
    /**
     * Starts at -1 so that the first setPageAdapter call takes the changed-type branch and
     * attaches an adapter to the list.
     */
    private int currentAdapterType = -1;
    /**
     * Group-time labels already shown since the last pull-down refresh. filterData blanks a
     * repeated label so only the first record of each group carries it. onRefresh clears this
     * list, and load-more pages keep adding to it.
     */
    private List<String> timeString = new ArrayList<>();

    private GrowupRecommandGuideController growupRecommandGuideController;

    private View mRecommendGuideView;

    private String mRecommandTitle;

    private GrowupStayGuideController mGrowupStayGuideController;

    private boolean enterFirst;


    /**
     * Time of the last browse-id submission. The scroll listener submits at most once every 5
     * seconds.
     */
    private long lastSumbTime;

    /**
     * Set when the user taps a source row in the filter window. filterEvent reads and resets these
     * flags after the user confirms.
     */
    private boolean isFamilyClick = false;
    private boolean isTeacherClick;
    private boolean isOtherClick = false;

    /**
     * The back key in the download progress dialog cancels the current download. Returning true
     * consumes the key; the dialog is closed by the download listener's onCancel, which dismisses
     * mDlgProgress.
     */
    DialogInterface.OnKeyListener onKeyListener = new DialogInterface.OnKeyListener() {
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {//返回键取消当前下载
                if (mCurrentDownLoadTask != null) {
                    mCurrentDownLoadTask.cancel();
                }
                return true;
            }
            return false;
        }
    };

    @OnClick(R.id.tv_add_babyinfo)
    void clickAddBabyInfo() {
        // "from" 2 marks this entry point; the add-baby result returns through MainActivity to
        // ActivityResult.
        Intent intent = new Intent(mActivity, AddBabyActivity.class);
        intent.putExtra("from", 2);
        mActivity.startActivityForResult(intent, 0);
    }

    /**
     * With exactly one baby the button opens the add-baby screen ("from" 1). Any other count,
     * including zero, opens the baby select dialog.
     */
    View.OnClickListener changeBabyButtonListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (AppContext.getInstance().getBabyListInfo().getBabyinfolist().size() == 1) {
                EventTracker.onEvent("02_01_23_intoAddBaby");
                EventTracker.onEvent("02_01_26_clickAddBaby");
                Intent intent = new Intent(mActivity, AddBabyActivity.class);
                intent.putExtra("from", 1);
                mActivity.startActivityForResult(intent, 0);
            } else {
                showBabySelectDialog();
                EventTracker.onEvent("02_01_02_toChange");
            }
        }
    };

    private BabySelectDialog babySelectDialog;

    /**
     * Callbacks from the baby select dialog for choosing or adding a baby.
     */
    private BabyInfoAdapter.ChangeBabyInterface changeBabyInterface = new BabyInfoAdapter.ChangeBabyInterface() {
        @Override
        public void onChanged(BabyInfo info) {
            EventTracker.onEvent("02_01_03_changeBaby");
            // Double taps are ignored so that a second tap cannot start another switch.
            if (!ClickUtils.isFastDoubleClick()) {

                String currentBabyUid = AppContext.getInstance().getCurrentBaby().getBabyuid();
                String currentBabyStunetId = AppContext.getInstance().getCurrentBaby().getStudentid();

                // A baby counts as the same one only if both uid and student id match, ignoring
                // case. Picking the same baby shows a one-second loading flash and reloads
                // nothing.
                if (info.getBabyuid().equalsIgnoreCase(currentBabyUid) && info.getStudentid().equalsIgnoreCase(currentBabyStunetId)) { //选中同一个宝宝
                    HomeFragmentNew.this.showLoading();
                    mCommonHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            HomeFragmentNew.this.hideLoading();
                        }
                    }, 1000);
                } else {
                    // A different baby starts a full switch. The dialog closes at once and the
                    // result comes back through taskSuccess or taskError.
                    showLoading(false);
                    changeBaby(info);
                    babySelectDialog.dismiss();
                }
            }
        }

        @Override
        public void onAdd() {
            // "from" 3 marks the add entry inside the select dialog.
            EventTracker.onEvent("02_01_23_intoAddBaby");
            Intent intent = new Intent(mActivity, AddBabyActivity.class);
            intent.putExtra("from", 3);//添加宝宝
            mActivity.startActivityForResult(intent, 0);
            babySelectDialog.dismiss();
        }
    };

    @Override
    protected void ColorInit() {
        super.ColorInit();
        // Tints the status bar black and attaches the title bar to the toolbar that changeTopBar
        // fades in and out.
        ColorBar.with(this).titleBar(toolbar).statusBarColor(R.color.black).init();
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_home_new;
    }


    /**
     * Lets an outside observer follow the inner list's scrolling. The listener installed in
     * initView forwards both callbacks unchanged.
     */
    public interface OnScrollChangeListener {
        void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount);

        void onScrollStateChanged(AbsListView view, int scrollState);
    }

    /**
     * Relation nickname remembered by onInviteFamily(FamilyInfo). The invite share dialog passes
     * it to AddFamilyMemberActivity, and share type 1 resets it to empty.
     */
    private String mTempFamilyRetationName;
    private ApplyFamilyGroupDialog applyDialog;
    /**
     * Static, so it outlives a single fragment instance until onDestroy clears it. Each entry is a
     * baby id followed by a user id and marks that baby's new-baby tip as already shown to that
     * user.
     */
    private static List<String> babyIdUerIds = new ArrayList<>();

    @Override
    protected void initData() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registered here for AlbumSettingChangedEvent and unregistered in onDestroy.
        EventBus.getDefault().register(this);
        mUserInfo = AppContext.getInstance().getUserInfo();
        mCommonHandler = new com.quatevex.common.handler.CommonHandler<>(this);
        // The host is cast to MainActivity so this fragment can receive activity results through
        // ActivityResult.
        MainActivity mActivity = (MainActivity) this.mActivity;
        if (mActivity != null) {
            mActivity.setOnActivityForResultListner(this);
        }
        // Presenters must exist before onViewCreated, because initView hands mRecordLifePresenter
        // a VideoAdManager.
        initLifeGrowPresenter();
        enterFirst = true;

        mVideoPresenter = new com.bridarex.video.VideoPresenter();
        mVideoPresenter.setVideoAd(this);

        // One-shot flag. Resetting it to false right away means the startup duration below is
        // logged only once each time the flag is set.
        if (AppParams.getInstance().getParamsCache().getMemoryOrDefault("home_ui", false)) {
            AppParams.getInstance().getParamsCache().putMemory("home_ui", false);
            try {
                boolean isAutoLogin = AppParams.getInstance().getParamsCache().getMemoryOrDefault("auto_login", false);
                long startTime = AppParams.getInstance().getParamsCache().getMemoryOrDefault("startappTime", 0L);
                FLog.Appload.onCount("startapp", "duration", isAutoLogin ? "autologin" : "manuallogin", isAutoLogin ? "\u81ea\u52a8\u767b\u5f55\u65f6\u957f" : "\u624b\u52a8\u767b\u5f55\u65f6\u957f", "" + (System.currentTimeMillis() - startTime));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        mVideoPresenter = new com.bridarex.video.VideoPresenter();
        mVideoPresenter.setVideoAd(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with pauseAd in onStop, so the banner plays only while the fragment is started.
        continueAd();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: initView inflates the header that every later step writes into,
        // initHandlerMessage registers receivers, initLocalData attaches the adapter, and showView
        // picks the no-baby or content layout.
        initView();
        initHandlerMessage();

        initLocalData();

        showView();

        cameraLiveInfoPresenter.getCameraLiveInfo();
    }


    private void showView() {
        // Without a baby only the no-baby layout is shown and no requests are made.
        if (!AppContext.getInstance().hasBaby()) {//没有宝宝
            showNoBabyView();

        } else {//有宝宝

            showContentView();

            // The list and header requests go out 300 ms after the content layout is shown.
            mCommonHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showLoading();
                    loadLifeRecordData();
                    doProtocalAsyn(false);
                }
            }, 300);
        }
    }

    /**
     * 加载宝宝相关信息
     *
     * @param type 为 true 时强制重新获取等级信息
     */
    private void doProtocalAsyn(boolean type) {
        // Fires five independent requests; each answers through its own callback (onBabyMedalInfo,
        // onBabyRankFamilyLoveInfo, onBabyCloudAlbumNum, onBabyLevelInfoSuccess,
        // onParentSeatSuccess). Passing true makes getBabyLevelInfo request even when a level is
        // cached.
        getBabyMedalInfo();
        getBabyRankAndFamilyLove();
        getBabyCloudAlbumNum();
        getBabyLevelInfo(type);
        getParentSeats();
    }

    @Subscribe
    public void onReceivePhotoGroupSettingEvent(AlbumSettingChangedEvent event) {
        // Reacts to the album setting changing while the home screen exists. Exceptions are only
        // printed.
        try {
            // Switch turned off: leave photo-group mode for the life-record adapter and drop the
            // recommend guide if it is attached.
            if (isNotPhotoSwitchOn()) {
                if (currentAdapterType == ADAPTER_TYPE_PHOTO_GROUP) {
                    tvGuideDoc.setVisibility(View.GONE);
                    setPageAdapter(0);
                }

                if (null != mRecommendGuideView && flPhotoGuide.indexOfChild(mRecommendGuideView) != -1) {
                    flPhotoGuide.removeAllViews();
                }
            } else {
                // Switch turned on: photo groups are loaded only when the list is in life-record
                // mode and holds no real records.
                if (currentAdapterType == ADAPTER_TYPE_LIFE_RECORD) {
                    if (isNeedShowPhotoGroupList(mLifeRecords)) {
                        showLoading();
                        configPhotoGroupList(mLifeRecords);
                    }
                }

                // The stay guide is requested again only when no guide is attached and there are
                // real records.
                if (flPhotoGuide.indexOfChild(mCommonGuideView) == -1
                        && flPhotoGuide.indexOfChild(mRecommendGuideView) == -1
                        && !isRecordEmpty(mLifeRecords)) {
                    getGrowupStayGuide();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // The new-baby tip is checked on every return to the foreground, because new babies may
        // have arrived while the fragment was hidden.
        if (shouldShowNewBabyTip()) {
            showNewBabyTip();
        }

        cameraLiveInfoPresenter.getCameraLiveInfoLimit();

        if (!StringUtils3.isEmpty(recordSizeState)) {
            HashMap<String, String> params = new HashMap();
            params.put("album", recordSizeState);
            EventTracker.onEventWithParams("02_01_01_intoHomeSpace", JsonUtils.toJson(params));
        }

        // Restarts the carousel rotation, removed in onInVisible, with its usual 10-second delay.
        if (randomPlayTask != null) {
            mCommonHandler.postDelayed(randomPlayTask, 10 * 1000);
        }
    }

    @Override
    protected void onInVisible() {
        super.onInVisible();
        // A keyboard change after leaving the page must not scroll the list for a stale comment.
        isNeedSetListOffset = false;
        mCommonHandler.removeCallbacks(randomPlayTask);
    }

    private boolean isShowRank() {
        // Ranks are shown only when both function codes are open.
        return AppContext.getInstance().isFunctionOpen("jz020002") && AppContext.getInstance().isFunctionOpen("jz020003");
    }

    /**
     * 无宝宝界面
     */
    private void showNoBabyView() {
        // Image and both texts come from config keys, with a drawable and string resources as
        // fallbacks.
        viewNoBaby.setVisibility(View.VISIBLE);
        viewNoBaby.findViewById(R.id.no_baby_view).setVisibility(View.VISIBLE);

        mListView.setVisibility(View.GONE);

        String url = ConfigManager2.getInstance().getConfig("TY-A0024");
        Glide.with(this)
                .load(url)
                .placeholder(R.drawable.no_baby_icon)
                .into((ImageView) viewNoBaby.findViewById(R.id.iv_no_baby_icon));

        ConfigManager2.getInstance().setConfigText("TY-A0023",
                (TextView) viewNoBaby.findViewById(R.id.school_no_baby_tip), getString(R.string.no_baby));

        ConfigManager2.getInstance().setConfigText("TJBB-A0001",
                (TextView) viewNoBaby.findViewById(R.id.tvNoBabyTip), getString(R.string.jy_bo_baby_tip));
    }

    private void showContentView() {
        viewNoBaby.setVisibility(View.GONE);
        mListView.setVisibility(View.VISIBLE);
    }

    private void getLeastData() {
        // Pull-down refresh fan-out. The list, baby list, related info, medal, guides, ad and live
        // status are all requested again, and each answer updates its own part of the screen.
        loadLifeRecordData();
        mUserInfoPresenter.getBabyInfoList();
        mUserInfoPresenter.getBabyRelatedInfo();
        getBabyMedalInfo();
        getGuideList();
        showSzyAdView();
        cameraLiveInfoPresenter.getCameraLiveInfo();
    }

    public void loadLifeRecordData() {
        mRecordLifePresenter.loadRecordLife();
    }

    private void getBabyRankAndFamilyLove() {
        // The request carries school id, student id, baby uid and display name of the current
        // baby; the answer arrives in onBabyRankFamilyLoveInfo.
        mUserInfoPresenter.getBabyRankAndFamilyLove(
                AppContext.getInstance().getSchoolInfo().getSchoolid(),
                AppContext.getInstance().getCurrentBaby().getStudentid(),
                AppContext.getInstance().getCurrentBaby().getBabyuid(),
                AppContext.getInstance().getCurrentBaby().getNickNameOrTrueName());

    }

    private void getBabyCloudAlbumNum() {
        mUserInfoPresenter.getCloudAlbumNum(AppContext.getInstance().getCurrentBaby().getBabyuid());
    }

    private void getParentSeats() {
        mUserInfoPresenter.getParentSeats();
    }

    public void getBabyLevelInfo(boolean type) {
        // Requests only when the cached level is missing, its name is empty, or the caller forces
        // it. The answer reaches onBabyLevelInfoSuccess, which rebuilds the baby list.
        BabyInfoLevel levelInfo = AppContext.getInstance().getCurrentBaby().getLevelinfo();
        if (levelInfo == null || StringUtils3.isEmpty(levelInfo.getLevelname())
                || type) {//如果库中没有，或者被清空的情况
            mUserInfoPresenter.getBabyLevelInfo();
        }
    }

    public void getBabyMedalInfo() {
        mUserInfoPresenter.getBabyMedalInfo(AppContext.getInstance().getCurrentBaby().getBabyuid());
    }



    private void initHandlerMessage() {
        // Each receiver is registered under this instance's toString(), so the receivers of
        // different fragment instances are kept apart.
        MessageCenter.register("task_success_update_info", new MessageReceiver(toString()) {
            @Override
            public void onMessage(Map<String, Object> map, Bundle bundle) {
                // Re-applies the stored parent seats to the related family info before the parent
                // row is redrawn.
                if (parentSeats != null && !parentSeats.isEmpty()) {
                    AppContext.getInstance().getBabyRelatedInfo().getFamilyinfo().addAll(parentSeats);
                }
                initParentWidget();
                // If the no-baby layout is showing, showView runs again, because a baby may exist
                // now.
                if (isAdded() && viewNoBaby != null && viewNoBaby.getVisibility() == View.VISIBLE) {
                    showView();
                }
            }
        });
        MessageCenter.register("update_parent", new MessageReceiver(toString()) {
            @Override
            public void onMessage(Map<String, Object> map, Bundle bundle) {
                if (isAdded()) {
                    initParentWidget();
                }
            }
        });
        MessageCenter.register("update_babyinfo", new MessageReceiver(toString()) {
            @Override
            public void onMessage(Map<String, Object> map, Bundle bundle) {
                if (isAdded()) {
                    initBaby();
                }
            }
        });
        MessageCenter.register("add_parent", new MessageReceiver(toString()) {
            @Override
            public void onMessage(Map<String, Object> map, Bundle bundle) {
                if (isAdded()) {
                    mUserInfoPresenter.getBabyRelatedInfo();
                }
            }
        });

        // Called when a publish task is created elsewhere. Its attachment is a placeholder
        // LifeRecord that is put at the top of the list while the fragment watches the upload.
        MessageCenter.register("add_publishtask", new MessageReceiver(toString()) {
            @Override
            public void onMessage(Map<String, Object> map, Bundle bundle) {
                if (!isAdded()) return;
                try {
                    UploadTask task = (UploadTask) map.get("topublishtask");
                    // Registering before queueing makes sure the fragment hears the task's upload
                    // callbacks.
                    task.addListener(HomeFragmentNew.this);
                    UploadManager.getUploadManager().addUploadTask(task);
                    mLifeRecords.add(0, (LifeRecord) task.getAttachment());
                    // Forces life-record mode even if photo groups were shown, so the new
                    // placeholder is visible.
                    setPageAdapter(0);
                    notifyDataSetChangeAdapter();
                    mCommonHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (isAdded() && mListView != null) {
                                // Position 1 of the inner list is the first row after the header
                                // view added in initHeader.
                                ViewUtils.scrollItemToTop(mListView.getInnerListView(), 1);
                            }
                        }
                    }, 500);

                    //更新“共XX条亲子记录”  增加新上传的记录 条数
                    mTv_TotalRecord.setText(String.format(mActivity.getString(R.string.record_num), "" + (++currentLifeRecorNum)));

                    //处理相册记录
                    LifeRecord lifeRecord = (LifeRecord) task.getAttachment();
                    if (lifeRecord != null) {
                        DynamicInfo dynamicInfo = lifeRecord.getDynamicInfo();
                        // Dynamic type 5 is what filterData assigns to records with picture URLs.
                        // For such a record the cached album cover is updated locally instead of
                        // being fetched again.
                        if (5 == dynamicInfo.getDynamicType()) {
                            String picurls = lifeRecord.getPicurls();
                            if (!TextUtils.isEmpty(picurls)) {
                                List<String> picurl = Arrays.asList(picurls.split(","));
                                if (picurl == null || picurl.size() == 0) {
                                    return;
                                }
                                RecordLifeList recordLifeList = mRecordLifePresenter.getLocalLifeRecord();
                                if (recordLifeList != null && recordLifeList.getAlbumcover() != null) {
                                    mAlbumCover = recordLifeList.getAlbumcover();
                                    // The stored total is a string. It is parsed, increased by the
                                    // new URL count and stored back as a string. A non-numeric
                                    // total throws NumberFormatException, which the outer catch
                                    // absorbs, skipping the rest.
                                    mAlbumCover.setPhotoTotal(Integer.parseInt(mAlbumCover.getPhotoTotal()) + picurl.size() + "");
                                    List<String> coverlist = mAlbumCover.getCoverList();
                                    // When the new URLs, capped at 5, outnumber the current
                                    // covers, the whole list of new URLs replaces the covers;
                                    // otherwise the first covers are overwritten in place.
                                    // Example: 3 covers and 7 new URLs gives min(7,5)=5 > 3, so
                                    // the cover list becomes all 7 URLs; 5 covers and 2 URLs
                                    // overwrites covers 0 and 1.
                                    if (Math.min(picurl.size(), 5) > coverlist.size()) {
                                        mAlbumCover.setCoverList(picurl);
                                    } else {
                                        for (int i = 0; i < Math.min(picurl.size(), 5); i++) {
                                            mAlbumCover.getCoverList().set(i, picurl.get(i));
                                        }
                                    }
                                    try {
                                        recordLifeList.setAlbumcover(mAlbumCover);
                                        mRecordLifePresenter.saveRecords(recordLifeList);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }else if(7 == dynamicInfo.getDynamicType()){
                            LifeRecord li = (LifeRecord) task.getAttachment();
                            if (li!=null){
                                String height = li.getHeight();
                                String weight = li.getWeight();
                                GrowUpData growUpData = new GrowUpData();
                                growUpData.setIsDefault("0");
                                growUpData.setHeight(height);
                                growUpData.setWeight(weight);
                                AppContext.getInstance().getBabyRelatedInfo().setGrowupdata(growUpData);
                                initBaby();
                            }
                        }
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        });

        // These message types only refresh the new-message counts while the fragment is attached.
        MessageCenter.register("baby_sing", new MessageReceiver(toString()) {
            @Override
            public void onMessage(Map<String, Object> map, Bundle bundle) {
                if (isAdded()) {
                    mFunModelPresenter.getNewMessages();
                }
            }
        });

        MessageCenter.register("course_recipe", new MessageReceiver(toString()) {
            @Override
            public void onMessage(Map<String, Object> map, Bundle bundle) {
                if (isAdded()) {
                    mFunModelPresenter.getNewMessages();
                }
            }
        });

        // A new record also reloads the list when a record presenter exists.
        MessageCenter.register("new_life_record", new MessageReceiver(toString()) {
            @Override
            public void onMessage(Map<String, Object> map, Bundle bundle) {
                if (isAdded()) {
                    mFunModelPresenter.getNewMessages();
                    if (mRecordLifePresenter != null) {
                        loadLifeRecordData();
                    }
                }
            }
        });

        // Switch request by baby id. The current baby is matched on babyid here, not on babyuid
        // and student id as in the select dialog.
        MessageCenter.register("what_switch_baby", new MessageReceiver(toString()) {
            @Override
            public void onMessage(Map<String, Object> map, Bundle bundle) {
                if (!isAdded()) return;
                String babyId = (String) map.get("babyId");
                if (TextUtils.isEmpty(babyId)) return;

                // Same baby: only a one-second loading flash.
                if (babyId.equalsIgnoreCase(AppContext.getInstance().getCurrentBaby().getBabyid())) {
                    showLoading();
                    mCommonHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            hideLoading();
                        }
                    }, 1000);
                } else {
                    showLoading();
                    BabyInfo info = AppContext.getInstance().getBabyById(babyId);
                    changeBaby(info);
                }
            }
        });
        // Re-runs the full switch for the current baby, which refreshes everything through
        // taskSuccess.
        MessageCenter.register("auto_switch_baby", new MessageReceiver(toString()) {
            @Override
            public void onMessage(Map<String, Object> map, Bundle bundle) {
                if (isAdded()) {
                    showLoading();
                    BabyInfo toChangeBabyInfo = AppContext.getInstance().getCurrentBaby();
                    Log.i("HomeLog", "toChangeBabyInfo=" + toChangeBabyInfo.getBabyuid() + "," + toChangeBabyInfo.getStudentid() + "," + toChangeBabyInfo.getBabyid());
                    changeBaby(toChangeBabyInfo);
                }
            }
        });

        MessageCenter.register("set_invite_dialog_show", new MessageReceiver(toString()) {
            @Override
            public void onMessage(Map<String, Object> map, Bundle bundle) {
                mRecordLifePresenter.showInviteDialog(bundle);
            }
        });

        MessageCenter.register("set_join_remove_show", new MessageReceiver(toString()) {
            @Override
            public void onMessage(Map<String, Object> map, Bundle bundle) {
                mFunModelPresenter.getJoinFamilys();
            }
        });


        MessageCenter.register("on_get_camera_live_info", new MessageReceiver(toString()) {
            @Override
            public void onMessage(Map<String, Object> map, Bundle bundle) {
                try {
                    // "10000" is the success code that this class checks across all responses; any
                    // other code shows the returned message when there is one.
                    if ("10000".equals((String) map.get("data_return_code"))) {
                        CameraLiveInfo result = (CameraLiveInfo) map.get("data_camera_live_info");
                        onGetCameraLiveInfo(result);
                    } else {
                        String msg = (String) map.get("data_return_msg");
                        if (!StringUtil.isEmpty(msg)) {
                            ToastUtils.show(getContext() ,msg);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    private void filterData(List<LifeRecord> mLifeRecords) {
        try {
            // Prepares raw records before they enter mLifeRecords, in two steps per record: a
            // group-time label, then a dynamic type for records that are not ads.
            if (mLifeRecords != null && mLifeRecords.size() != 0) {
                for (LifeRecord lifeRecord : mLifeRecords) {
                    //时间筛选处理
                    lifeRecord.setGroupTime(DateUtils.convertFormat(lifeRecord.getPublishtime(), 13, 11));
                    // A label already in timeString is blanked, so only the first record of each
                    // time group shows it. Example: two records whose publish times convert to the
                    // same label keep it on the first and get "" on the second.
                    if (!TextUtils.isEmpty(lifeRecord.getGroupTime())) {
                        if (timeString.contains(lifeRecord.getGroupTime())) {
                            lifeRecord.setGroupTime("");
                        } else {
                            timeString.add(lifeRecord.getGroupTime());
                        }
                    }

                    //动态类型
                    if (lifeRecord.getAd() == null) {
                        DynamicInfo dynamicInfo = new DynamicInfo();
                        // The first matching test wins, so the order here is the precedence.
                        // Example: a record with archivestype "0", isdefault "0", a video URL and
                        // picture URLs gets 6, because the video test comes before the picture
                        // test.
                        if ("1".equalsIgnoreCase(lifeRecord.getArchivestype())) {
                            dynamicInfo.setDynamicType(7);
                        } else if ("3".equalsIgnoreCase(lifeRecord.getArchivestype())) {
                            dynamicInfo.setDynamicType(10);
                            // Type 10 records show their temperature and condition as the text,
                            // joined by a comma.
                            lifeRecord.setTextcontent(lifeRecord.getTemperature() + ","+lifeRecord.getCondition());
                        }else if ("4".equalsIgnoreCase(lifeRecord.getArchivestype())){
                            dynamicInfo.setDynamicType(11);
                        } else if ("1".equalsIgnoreCase(lifeRecord.getIsdefault())) {
                            dynamicInfo.setDynamicType(3);
                        } else if (!TextUtils.isEmpty(lifeRecord.getVideourl())) {
                            dynamicInfo.setDynamicType(6);
                        } else if (!TextUtils.isEmpty(lifeRecord.getPicurls())) {
                            dynamicInfo.setDynamicType(5);
                        } else {
                            dynamicInfo.setDynamicType(4);
                        }
                        // Only the exception branch below can skip records; any exception stops
                        // the loop and leaves the remaining records unprepared.
                        lifeRecord.setDynamicInfo(dynamicInfo);
                    }
                }
            }
        } catch (Exception e) {

        }

    }

    private void setPageAdapter(int type) {
        try {
            // A new type attaches its adapter to the list, creating it on first use. The same type
            // only notifies the existing adapter.
            if (currentAdapterType != type) {
                currentAdapterType = type;
                if (currentAdapterType == 0) {
                    if (mGrowthLifeAdapter == null) {
                        mGrowthLifeAdapter = GeneralDynamicAdapter.getAdapter(this, mLifeRecords, mRecordLifePresenter);
                    }
                    mListView.setAdapter(mGrowthLifeAdapter);
                } else if (currentAdapterType == 1) {
                    if (photoGroupAdapter == null) {
                        // The photo-group adapter starts with null data; configPhotoGroupList
                        // fills it through setDatas once recommend items arrive.
                        photoGroupAdapter = new PhotoGroupAdapter(getContext(), null);
                        photoGroupAdapter.attacheListView(mListView.getInnerListView());
                    }
                    mListView.setAdapter(photoGroupAdapter);
                }
            } else {
                if (currentAdapterType == 0) {
                    if (mGrowthLifeAdapter == null) {
                        mGrowthLifeAdapter = GeneralDynamicAdapter.getAdapter(this, mLifeRecords, mRecordLifePresenter);
                    }
                    mGrowthLifeAdapter.notifyDataSetChanged();
                } else if (currentAdapterType == 1) {
                    if (photoGroupAdapter == null) {
                        photoGroupAdapter = new PhotoGroupAdapter(getContext(), null);
                        photoGroupAdapter.attacheListView(mListView.getInnerListView());
                    }
                    photoGroupAdapter.notifyDataSetChanged();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initLocalData() {
        // May already exist if showVideoAd ran first.
        if (mLifeRecords == null) {
            mLifeRecords = new ArrayList<>();
        }

        // Life-record mode is the starting mode; photo groups replace it only after a refresh
        // finds no real records.
        setPageAdapter(0);

        initParentWidget();

        // Header baby info is filled 300 ms later; baby list and parent row are filled at once
        // from cached data.
        mCommonHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                initBaby();
            }
        }, 300);

        initBabyList();

    }

    private void initFirstData(RecordLifeList data) {
        // Clears the list and fills the header parts (message banner, news, counts) from a first
        // page. refreshLifeRecordList then refills the list.
        if (data != null) {
            mLifeRecords.clear();
            initNewMsg(data);
            initGrowthNews(data);
            updateBabyGrowthCount(data);
            if (!TextUtils.isEmpty(data.getGrowthcount())) {
                // A non-numeric growthcount throws NumberFormatException, which onRefresh catches,
                // skipping everything after this call.
                currentLifeRecorNum = Integer.parseInt(data.getGrowthcount());
                mTv_TotalRecord.setText(String.format(mActivity.getString(R.string.record_num), data.getGrowthcount()));
            } else {
                mTv_TotalRecord.setText(String.format(mActivity.getString(R.string.record_num), "0"));
            }
        }
    }

    private void refreshLifeRecordList(List<LifeRecord> datas) {
        // An empty or null page leaves the list as initFirstData cleared it, and nothing is
        // notified here.
        if (datas != null && datas.size() > 0) {
            mLifeRecords.clear();
            // A full page of 20 or more records is taken to mean that more pages exist.
            notifyData(datas, datas.size() >= 20);
        }
    }

    private boolean isNeedShowRecordFilter() {

        // The filter is hidden only when all three sources report zero records. If mGrowthNews is
        // still null, the exception is caught and the filter stays visible.
        boolean isNeedShow = true;
        try {
            int familynum = mGrowthNews.getFamilycount();
            int numTeacher = mGrowthNews.getTeachercount();
            int numOtherFamily = mGrowthNews.getOtherfamilycount();
            if (numTeacher == 0 && familynum == 0 && numOtherFamily == 0) {
                isNeedShow = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isNeedShow;
    }

    /**
     * 判断是整个屏幕是否显示为相册组list
     */
    private boolean isNeedShowPhotoGroupList(List<LifeRecord> datas) {
        // Photo groups take over the page only when the list has no real records and either bit 1
        // of the filter (family) is set or every source reports zero. If mGrowthNews is null, the
        // caught exception leaves the answer false.
        boolean isNeedShow = false;
        try {
            // Bit 1 is the family bit of the filter mask built in showFilterWindow.
            boolean isOpenAlbum = (mRecordLifePresenter.getFilterType() & 1) == 1;

            int familynum = mGrowthNews.getFamilycount();
            int numTeacher = mGrowthNews.getTeachercount();
            int numOtherFamily = mGrowthNews.getOtherfamilycount();
            boolean isNeedShowRecordFilter = familynum == 0 && numTeacher == 0 && numOtherFamily == 0;
            if ((isOpenAlbum || isNeedShowRecordFilter) && isRecordEmpty(datas)) {
                isNeedShow = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isNeedShow;

    }

    private boolean isRecordEmpty(List<LifeRecord> datas) {
        boolean isNeedShow;
        try {
            // Counts only real records: default placeholders, video ads (type 9) and ad records
            // are skipped. Example: a list holding only a default item and a video ad gives count
            // 0, so the result is true. A null list throws and is treated as not empty.
            int count = 0;
            Iterator<LifeRecord> iterator = datas.iterator();
            while (iterator.hasNext()) {
                LifeRecord lifeRecord = iterator.next();
                if (!"1".equalsIgnoreCase(lifeRecord.getIsdefault())
                        && (lifeRecord.getDynamicInfo() == null || lifeRecord.getDynamicInfo().getDynamicType() != 9)
                        && lifeRecord.getAd() == null) {
                    ++count;
                }
            }
            isNeedShow = count == 0;
        } catch (Exception e) {
            e.printStackTrace();
            isNeedShow = false;
        }
        return isNeedShow;
    }

    private void updateBabyGrowthCount(RecordLifeList data) {
        // Needs both the news counts and a baby list. The sum of the three counts is written only
        // into the current baby's level info.
        if (data.getGrowthnews() == null || mBabyLists == null) {
            return;
        }

        int count = mBabyLists.size();

        for (int i = 0; i < count; i++) {
            BabyInfo babyInfo = mBabyLists.get(i);
            int num = data.getGrowthnews().getFamilycount() + data.getGrowthnews().getTeachercount() + data.getGrowthnews().getOtherfamilycount();

            if (AppContext.getInstance().getCurrentBaby().getBabyid().equalsIgnoreCase(babyInfo.getBabyid())) {
                babyInfo.getLevelinfo().setGrowthmarknum(String.valueOf(num));
                break;
            }
        }
    }

    private void initBaby() {
        try {
            // Fills the header from the current baby; any exception leaves the header as it was.
            if (AppContext.getInstance().getCurrentBaby() != null) {
                initBabyInfo(AppContext.getInstance().getCurrentBaby());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRefresh(@NonNull RecordLifeList data, boolean pNeedNotify) {
        // Handles a first page, whether from a pull-down or a programmatic load. Steps run in
        // order: finish the pull, clear labels, cache the page, fill the header, refill the list,
        // choose a guide, then ask for a video ad.
        try {
            if (isAdded()) {
                EventTracker.onEvent("02_01_44_RefreshHome");
                if (mListView != null) {
                    if (mListView.getCurMode() == PullMode.FROM_START) {
                        mListView.refreshComplete();
                    }
                }
                MsgManager.getInstance().clearNewMsg(19);
                // Cleared before refreshLifeRecordList runs filterData, so group labels are
                // computed afresh for this page.
                timeString.clear();
                mAlbumCover = data.getAlbumcover();
                if (mRecordLifePresenter != null) {
                    mRecordLifePresenter.saveRecords(data);
                }
                initFirstData(data);
                refreshLifeRecordList(data.getGrowuplist());
                if (isNeedShowRecordFilter()) {
                    mTvRecordFilter.setVisibility(View.VISIBLE);
                } else {
                    mTvRecordFilter.setVisibility(View.GONE);
                }

                // No real records: the photo-group page with its guide text is tried. Otherwise
                // the life-record list is shown and the stay guide requested.
                if(isNeedShowPhotoGroupList(data.getGrowuplist())){//云相册引导
                    if(!StringUtils3.isEmpty(data.getGrowthtips())){
                        tvGuideDoc.setText(data.getGrowthtips());
                    }
                    flPhotoGuide.removeAllViews();
                    vVerticalLine.setVisibility(View.GONE);
                    LogUtil2.debug("guide_log","下拉刷新，获取为空引导");
                    configPhotoGroupList(data.getGrowuplist());
                }else{//常驻引导
                    tvGuideDoc.setVisibility(View.GONE);
                    vVerticalLine.setVisibility(View.VISIBLE);
                    setPageAdapter(0);
                    changeTopBar();
                    mListView.setDividerHeight(0);
                    hideLoading();
                    LogUtil2.debug("guide_log","下拉刷新，获取常驻引导");
                    getGrowupStayGuide();
                }

                // The video ad answer arrives in showVideoAd, which inserts it into the list
                // filled above.
                mVideoPresenter.getVideoAd();
                List<LifeRecord> lifeRecords = data.getGrowuplist();
                // A page whose first record is a default placeholder counts as empty for tracking.
                if (lifeRecords!=null&&!lifeRecords.isEmpty()&&!"1".equalsIgnoreCase(lifeRecords.get(0).getIsdefault())) {
                    recordSizeState="1";
                } else {
                    recordSizeState="0";
                }
                HashMap<String ,String > params=new HashMap<String, String>();
                params.put("album",recordSizeState);
                EventTracker.onEvent("02_01_01_intoHomeSpace", JsonUtils.toJson(params));
            }
        } catch (NumberFormatException pE) {
            pE.printStackTrace();
        }
    }

    /**
     * 获取引导
     */
    private void getGrowupStayGuide(){
        // A new controller is built on every call; requestGuide answers through one of two
        // callbacks. A stay guide is shown as the common guide. Recommend items replace the shared
        // GrowupDataChangeManage items, and this fragment then listens for their deletion in
        // onDelete until onDestroyView removes it.
        try{
            mGrowupStayGuideController = new GrowupStayGuideController((XActivity) getActivity(), new GrowupStayGuideController.OnGetGrowupStayListener() {
                @Override
                public void onGrowupStayGuideSuccess(GrowupStayGuide item) {
                    showCommonPhotoGuide(item);
                }

                @Override
                public void onGrowupRecommandGuideSuccess(ArrayList<GrowupRecommandItem> growupRecommandItems, String title, boolean hasPublish) {
                    GrowupDataChangeManage.getInstance().getItems().clear();
                    GrowupDataChangeManage.getInstance().getItems().addAll(growupRecommandItems);
                    mRecommandTitle = title;
                    HashMap<String, String> data = new HashMap<>();
                    data.put("guidetype", "6");
                    LogUtil2.debug("guide_log","常驻引导推荐类型:6 显示，统计显示次数");
                    EventTracker.onEvent("53_02_photoguide", JsonUtils.toJson(data));

                    showRecommandPhotoGuide(hasPublish);
                    GrowupDataChangeManage.getInstance().addListener(HomeFragmentNew.this);//添加监听
                }
            });
            mGrowupStayGuideController.requestGuide();
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * 获取全量推荐引导
     */
    private void getGrowupRecommandGuide(){
        // Asks the last stay-guide controller to show recommend photos. Nothing happens if no stay
        // guide was ever requested.
        if(mGrowupStayGuideController != null){
            mGrowupStayGuideController.showRecommandPhotos();
        }
    }

    @Override
    public void onDelete(int position) {
        // Called when a shared recommend item is removed elsewhere. The guide is redrawn without
        // the red dot, and with fewer than three items left it is removed.
        try {
            GrowupDataChangeManage.getInstance().getItems().remove(position);
            showRecommandPhotoGuide(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 常规引导显示
     */
    private void showCommonPhotoGuide(GrowupStayGuide item){
        try{
            // Logs the display, then puts the common guide in the container with the item's first
            // image, title and content.
            HashMap<String, String> data = new HashMap<>();
            data.put("guidetype", String.valueOf(item.getType()));
            LogUtil2.debug("guide_log","常驻引导类型:" +item.getType() + "显示，统计显示次数");
            EventTracker.onEvent("53_02_photoguide", JsonUtils.toJson(data));
            flPhotoGuide.removeAllViews();
            if(mCommonGuideView == null){
                mCommonGuideView = LayoutInflater.from(getContext()).inflate(R.layout.inflate_liferecord_guide_common,flPhotoGuide,false);
            }
            mCommonGuideView.setVisibility(View.VISIBLE);
            flPhotoGuide.addView(mCommonGuideView);
            ImageView ivPhoto = (ImageView) mCommonGuideView.findViewById(R.id.iv_photo);
            Glide.with(HomeFragmentNew.this).load(item.getImagePaths().get(0)).asBitmap().placeholder(R.drawable.default_image).into(ivPhoto);
            ((TextView)mCommonGuideView.findViewById(R.id.tv_title)).setText(item.getTitledesc());
            ((TextView)mCommonGuideView.findViewById(R.id.tv_content)).setText(item.getContentdesc());
            // Both the close button and the card go to onClick. The card carries the guide item as
            // its tag, so onClick can pass it to the publish screen.
            mCommonGuideView.findViewById(R.id.iv_close).setOnClickListener(this);
            mCommonGuideView.findViewById(R.id.card_view_guide).setOnClickListener(this);
            mCommonGuideView.findViewById(R.id.card_view_guide).setTag(item);
            // Registered on every call. Hiding the common guide leads on to the recommend guide.
            MessageCenter.register("close_album_stay_guide", new MessageReceiver(toString()) {
                @Override
                public void onMessage(Map<String, Object> pExtra, Bundle pData) {
                    LogUtil2.debug("guide_log","上传常驻引导, 显示推荐引导");
                    mCommonGuideView.setVisibility(View.GONE);
                    getGrowupRecommandGuide();
                }
            });

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 推荐引导显示
     */
    private void showRecommandPhotoGuide(boolean hasPublish){
        try{
            // At least three shared items are needed, because the guide fills exactly three cards
            // from items 0, 1 and 2. The group count label counts all items.
            List<GrowupRecommandItem> growupRecommandItems = GrowupDataChangeManage.getInstance().getItems();
            if(growupRecommandItems != null && growupRecommandItems.size() >= 3){
                flPhotoGuide.removeAllViews();
                if(mRecommendGuideView == null){
                    // Inflated once, from the application context, and reused.
                    mRecommendGuideView = LayoutInflater.from(SBApplication.getInstance().getApplicationContext()).inflate(R.layout.inflate_liferecord_guide_recommend,flPhotoGuide,false);
                }
                flPhotoGuide.addView(mRecommendGuideView);
                mRecommendGuideView.findViewById(R.id.card_view_recommend_guide).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mRecommendGuideView.findViewById(R.id.view_red_point).setVisibility(View.GONE);
                        IntentBuilder.with(getActivity(), RecommendUploadPhotoGroupActivity.class).start();
                    }
                });
                ((TextView)mRecommendGuideView.findViewById(R.id.tv_recommend_upload_title)).setText(!StringUtils3.isEmpty(mRecommandTitle) ? mRecommandTitle : "");
                ((TextView)mRecommendGuideView.findViewById(R.id.tv_groups)).setText(growupRecommandItems.size() + "组");
                // The red dot follows hasPublish and is hidden when the card is tapped.
                mRecommendGuideView.findViewById(R.id.view_red_point).setVisibility(hasPublish ? View.VISIBLE : View.GONE);
                final CardView cardViewLeft = ((CardView)mRecommendGuideView.findViewById(R.id.card_view_left));
                ViewTreeObserver vtobleft = cardViewLeft.getViewTreeObserver();
                // Each card's height can only be set after layout gives it a width. The listener
                // removes itself after the first pass.
                vtobleft.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        cardViewLeft.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        int width = cardViewLeft.getWidth();
                        if(width != 0){
                            // Height is 57 percent of the width, in integer pixels. Example: a 300
                            // px wide card becomes 171 px tall.
                            int height = (width * 57) / 100;
                            LogUtil2.debug("guide_log", "h=" + height);
                            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) cardViewLeft.getLayoutParams();
                            params.height = height;
                            cardViewLeft.setLayoutParams(params);
                        }
                    }
                });
                cardViewLeft.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Index 0, 1 or 2 selects which shared item is sent to the publish screen.
                        startPublishLifeFromRecommand(0);
                    }
                });
                final CardView middleLeft = ((CardView)mRecommendGuideView.findViewById(R.id.card_view_middle));
                ViewTreeObserver vtobmiddle = middleLeft.getViewTreeObserver();
                vtobmiddle.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        middleLeft.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        int width = middleLeft.getWidth();
                        if(width != 0){
                            int height = (width * 57) / 100;
                            LogUtil2.debug("guide_log", "h=" + height);
                            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) middleLeft.getLayoutParams();
                            params.height = height;
                            middleLeft.setLayoutParams(params);
                        }
                    }
                });
                middleLeft.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startPublishLifeFromRecommand(1);
                    }
                });
                final CardView rightLeft = ((CardView)mRecommendGuideView.findViewById(R.id.card_view_right));
                ViewTreeObserver vtobright = rightLeft.getViewTreeObserver();
                vtobright.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        rightLeft.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        int width = rightLeft.getWidth();
                        if(width != 0){
                            int height = (width * 57) / 100;
                            LogUtil2.debug("guide_log", "h=" + height);
                            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) rightLeft.getLayoutParams();
                            params.height = height;
                            rightLeft.setLayoutParams(params);
                        }
                    }
                });
                rightLeft.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startPublishLifeFromRecommand(2);
                    }
                });
                // Every image path of an item becomes a banner model for its carousel.
                List<ImageItemWithGps> imageItemWithGpseft = growupRecommandItems.get(0).getImageItems();
                List<BannerModel> eftModels = new ArrayList<>();
                for (ImageItemWithGps item : imageItemWithGpseft) {
                    eftModels.add(new BannerModel(null, item.getPath()));
                }
                photoCarouselViewLeft = ((PhotoCarouselView)mRecommendGuideView.findViewById(R.id.photo_book_left));
                ((TextView)mRecommendGuideView.findViewById(R.id.photo_book_left_name)).setText(growupRecommandItems.get(0).getName());
                photoCarouselViewLeft.setUp(eftModels);

                List<ImageItemWithGps> imageItemWithGpsmiddle = growupRecommandItems.get(1).getImageItems();
                List<BannerModel> middles = new ArrayList<>();
                for (ImageItemWithGps item : imageItemWithGpsmiddle) {
                    middles.add(new BannerModel(null, item.getPath()));
                }
                photoCarouselViewMiddle = ((PhotoCarouselView)mRecommendGuideView.findViewById(R.id.photo_book_middle));
                photoCarouselViewMiddle.setOnClickListener(this);
                ((TextView)mRecommendGuideView.findViewById(R.id.photo_book_middle_name)).setText(growupRecommandItems.get(1).getName());
                photoCarouselViewMiddle.setUp(middles);
                // The middle carousel starts at once; the other two wait for randomPlayTask.
                photoCarouselViewMiddle.beginPlay();

                List<ImageItemWithGps> imageItemWithGpsright = growupRecommandItems.get(2).getImageItems();
                List<BannerModel> rights = new ArrayList<>();
                for (ImageItemWithGps item : imageItemWithGpsright) {
                    rights.add(new BannerModel(null, item.getPath()));
                }
                photoCarouselViewRight = ((PhotoCarouselView)mRecommendGuideView.findViewById(R.id.photo_book_right));
                photoCarouselViewRight.setOnClickListener(this);
                ((TextView)mRecommendGuideView.findViewById(R.id.photo_book_right_name)).setText(growupRecommandItems.get(2).getName());
                photoCarouselViewRight.setUp(rights);

                // The previous rotation is removed so that only one chain of reposts is running.
                if (randomPlayTask != null) {
                    mCommonHandler.removeCallbacks(randomPlayTask);
                }
                randomPlayTask = new Runnable() {
                    @Override
                    public void run() {
                        try{
                            Random rand = new Random();
                            // One of the three carousels, chosen at random, plays and the other
                            // two stop. The task then reposts itself 10 seconds later.
                            int i = rand.nextInt(3);
                            if(i == 0){
                                photoCarouselViewMiddle.stopPlay();
                                photoCarouselViewRight.stopPlay();
                                photoCarouselViewLeft.beginPlay();
                            }else if(i == 1){
                                photoCarouselViewLeft.stopPlay();
                                photoCarouselViewRight.stopPlay();
                                photoCarouselViewMiddle.beginPlay();
                            }else if(i == 2){
                                photoCarouselViewLeft.stopPlay();
                                photoCarouselViewMiddle.stopPlay();
                                photoCarouselViewRight.beginPlay();
                            }
                            mCommonHandler.postDelayed(this,10000);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                };
                mCommonHandler.postDelayed(randomPlayTask, 10000);

            }else{
                // Fewer than three items: the guide is removed and the rotation dropped, so
                // onVisible has nothing to restart.
                flPhotoGuide.removeAllViews();
                if (randomPlayTask != null) {
                    mCommonHandler.removeCallbacks(randomPlayTask);
                    randomPlayTask = null;
                }
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }


    private void startPublishLifeFromRecommand(int position){
        // Opens the publish screen with the chosen recommend item as the photo group (publishtype
        // 5, from 4).
        HashMap<String, String> data = new HashMap<>();
        data.put("guidetype", "6");
        EventTracker.onEvent("53_03_photoguide", JsonUtils.toJson(data));
        IntentBuilder.with(getActivity(), PublishLifeRecordActivtiy.class).put("publishtype",5).put("photo_group",((Serializable) GrowupDataChangeManage.getInstance().getItems().get(position))).put("from", 4).start();
    }


    /**
     * 是否关闭全量云相册列表
     */
    private boolean isNotPhotoSwitchOn(){
        // Per-user flag keyed by "photo_group_switch" plus the user id, false when absent. When it
        // is true, the photo-group page is not used.
        return  AppParams.getInstance().getParamsCache().get("photo_group_switch" + AppContext.getInstance().getUser().getUserid(), Boolean.class,false);
    }

    /**
     * 配置全量照片列表
     */
    private void configPhotoGroupList(final List<LifeRecord> records) {
        try {
            // Switch off: life-record mode is kept and the loading indicator dismissed.
            if (isNotPhotoSwitchOn()) {
                tvGuideDoc.setVisibility(View.GONE);
                setPageAdapter(0);
                hideLoading();
            } else {
                // The controller is created once and reused; each requestGuide answers through
                // this callback.
                if (growupRecommandGuideController == null) {
                    growupRecommandGuideController = new GrowupRecommandGuideController((XActivity) getActivity(), new GrowupRecommandGuideController.OnGrowupRecommandGuideListener() {
                        @Override
                        public void onRecommandItemSuccess(String title, ArrayList<GrowupRecommandItem> growupRecommandItems, boolean hasPublish) {
                            try {
                                // Emptiness is checked on mLifeRecords at callback time, not on
                                // the records passed in, so records that arrived meanwhile prevent
                                // the switch to photo groups.
                                if (growupRecommandItems != null && growupRecommandItems.size() > 0 && isRecordEmpty(mLifeRecords)) {
                                    setPageAdapter(1);
                                    photoGroupAdapter.setDatas(growupRecommandItems);
                                    // Photo playback starts 800 ms after the data is set.
                                    mCommonHandler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            photoGroupAdapter.changePhotoPlay();
                                        }
                                    }, 800);
                                    tvGuideDoc.setVisibility(View.VISIBLE);
                                    mListView.getInnerListView().setDivider(new ColorDrawable(Color.WHITE));
                                    mListView.setDividerHeight(DensityUtils.dip2px(getContext(), 12.6f));
                                    mListView.setHasMore(true);
                                    mListView.setHasMore(false);
                                } else {
                                    // No recommend items: an empty list gets a default placeholder
                                    // so the life-record adapter shows its empty-state item.
                                    if (isRecordEmpty(mLifeRecords)) {
                                        mLifeRecords.clear();
                                        mLifeRecords.add(createDefaultItem());
                                    }
                                    setPageAdapter(0);
                                    tvGuideDoc.setVisibility(View.GONE);
                                }
                                //隐藏框
                                hideLoading();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
                growupRecommandGuideController.requestGuide();
            }
        } catch (Exception e) {
            hideLoading();
            e.printStackTrace();
        }
    }

    private void notifyData(List<LifeRecord> list, boolean hasMore) {
        // filterData changes the page's records before they are appended.
        filterData(list);
        mLifeRecords.addAll(list);
        if (mListView != null) {
            mListView.setHasMore(hasMore);
        }
        notifyDataSetChangeAdapter();
    }

    @Override
    public void onLoadMore(@NonNull RecordLifeList data, boolean hasMore) {
        // Only a bottom pull needs completing here; hasMore comes from the presenter.
        if (mListView != null) {
            if (mListView.getCurMode() == PullMode.FROM_BOTTOM) {
                mListView.loadmoreCompelete();
            }
        }
        initNewMsg(data);
        initGrowthNews(data);
        notifyData(data.getGrowuplist(), hasMore);

    }

    @Override
    public List<LifeRecord> getAllRecordFromAdapter() {
        return mLifeRecords;
    }

    private Boolean hasLabel(String archivesId){
        LifeRecord found = null;
        // Linear search by archive id. An unknown id gives false.
        for (LifeRecord record : mLifeRecords) {
            if (archivesId.equals(record.getArchivesid())) {
                found = record;
                break;
            }
        }
        return found != null ? found.hasLabel() : false;
    }


    @Override
    public void onDeleteLifeRecord(final int what, String id, String archivesId) {
        // For this value of what, the id argument is shown as a toast.
        if (what == 11222) {
            ToastUtils.show(getActivity(), id);

        }
        mRecordLifePresenter.updateDeleteLifeRecord(archivesId);
        // After a delete leaves no real records, a default placeholder is inserted, any guide
        // removed, and the photo-group page tried again.
        if(isRecordEmpty(mLifeRecords)){
            this.mLifeRecords.clear();
            this.mLifeRecords.add(createDefaultItem());
            flPhotoGuide.removeAllViews();
            if (isNeedShowPhotoGroupList(mLifeRecords)) {
                configPhotoGroupList(mLifeRecords);
            }
        }
    }


    private LifeRecord createDefaultItem(){
        // Placeholder with type 3 and isdefault "1", the same pair filterData produces for default
        // records. isRecordEmpty does not count it.
        LifeRecord record = new LifeRecord("");
        DynamicInfo info = new DynamicInfo();
        info.setDynamicType(3);
        record.setDynamicInfo(info);
        record.setIsdefault("1");
        return record;
    }

    @Override
    public void onDeleteTeacherLifeRecord(int what, String id, String archivesId) {
        mRecordLifePresenter.updateDeleteTeacherLiftRecord(archivesId);
    }
    // 取消点赞
    @Override
    public void onCancelZan(int what, String id, String acrhivesid, String zanid) {
        EventTracker.track("02_01_12_cancelLikeMarking");
        mRecordLifePresenter.updateCancleZan(acrhivesid, zanid);
    }

    // 删除回复
    @Override
    public void onCancelComment(int what, String id, String acrhivesid, String plid) {
        mRecordLifePresenter.UpdateCancleComment(acrhivesid, plid);
    }

    @Override
    public void onZan(int what, String id, final Zan zan) {
        EventTracker.track("02_01_11_likeMarking");
        // The list is updated only on the success code; any returned integral task is shown as a
        // toast.
        if (what == 10000) {
            mRecordLifePresenter.updateZan(zan);
            TaskInfo task = zan.returnTask();
            if(task != null){
                mActivity.showIntegralToast(task);
            }
            if(hasLabel(zan.getArchivesid())){
                EventTracker.track("53_17_albumlabel");
            }
        }
    }

    /**
     * 初始化宝宝列表
     */
    private void initBabyList() {

        // Rebuilds the baby switcher from cached data: the baby list, the button text, each baby's
        // unread flag and the red dot. Any exception is swallowed silently, and the new-baby tip
        // check after the catch still runs.
        try {
            boolean hasUnread = false;
            BabyInfoList list = AppContext.getInstance().getBabyInfoList();
            Log.e("BabyInfoAdapter", "initBabyList ");
                if (list != null && list.getBabyinfolist() != null && list.getBabyinfolist().size() != 0) {
                    Log.e("BabyInfoAdapter", "VISIBLE ");
                    mBabyLists = list.getBabyinfolist();
                    mHs_addparent_hs.setVisibility(View.VISIBLE);
                    // With one baby the button offers to add a baby, using initTitle's text; with
                    // more it offers to switch.
                    if(list.getBabyinfolist().size() == 1){
                        Log.i("babytag","只有一个宝宝，显示添加宝宝");
                        mBabyAvartTag.setVisibility(View.GONE);
                        textBabyAction.setText(initTitle());

                    }else{
                        Log.i("babytag","多于一个宝宝，显示切换宝宝");
                        String title = null;
                        try{
                            title = String.format(getActivity().getString(R.string.change_or_add_baby), ConfigManager2.getInstance().getString("TY-A0075", "切换宝宝"));
                        }catch (Exception e){
                            e.printStackTrace();
                            title = getActivity().getString(R.string.change_baby_tag);
                        }

                        textBabyAction.setText(title);

                    }


                } else {
                    mBabyLists = null;
                    Log.e("BabyInfoAdapter", "GONE ");
                }
                visibleActionBaby();
                 for(BabyInfo info : list.getBabyinfolist()){
                    // Only babies other than the current one with unreadnum "1" set the unread
                    // flag; all others have their flag cleared.
                    if(!AppContext.getInstance().getCurrentBaby().getStudentid().equalsIgnoreCase(info.getStudentid()) &&
                            !TextUtils.isEmpty(info.getUnreadnum()) && "1".equalsIgnoreCase(info.getUnreadnum())){
                        hasUnread = true;
                        MsgManager.getInstance().setStudentMsgFlag(info.getStudentid(), true);
                    }else{
                        MsgManager.getInstance().setStudentMsgFlag(info.getStudentid(), false);
                    }
                }
                // The dot shows only when another baby has unread items and there is more than one
                // baby.
                if(!hasUnread || list.getBabyinfolist().size() == 1){
                    mBabyAvartTag.setVisibility(View.INVISIBLE);
                }
                if(hasUnread &&  list.getBabyinfolist().size() > 1 && mBabyAvartTag != null) {
                    mBabyAvartTag.setVisibility(View.VISIBLE);
                }

                MsgManager.getInstance().refreshUnread();




        } catch (Exception ep) {

        }
        if (shouldShowNewBabyTip()) {
            showNewBabyTip();
        }
    }

    protected String initTitle() {

        // Module name for jz0220001, or a fixed fallback title when the module is absent.
        ModelInfo info = AppContext.getInstance()
                .getModelInfo("jz0220001");
        if (info != null)
            return info.getMname();
        else {
            return "添加宝宝";
        }
    }

    // 切换宝宝
    public void changeBaby(BabyInfo baby) {

        // Ads are released and the pending flag reset before the task starts. The task reports to
        // this fragment through the ITaskContract.View callbacks.
        AdvertManager.getInstance().release();

        ParentSchoolUtils.getInstance().setPending(false);

        mChangeBabyTask = (ChangeBabyTask) TaskFactory.createChangeBabyTask(mActivity, this, baby);
        mChangeBabyTask.StartTask();
    }


    // 切换宝宝
    public void changeBaby(BabyInfo baby, XActivity activity, ITaskContract.View iView) {

        // Same as changeBaby(BabyInfo), except that the results go to iView instead of this
        // fragment; the task is still built with the fragment's host activity.
        AdvertManager.getInstance().release();

        ParentSchoolUtils.getInstance().setPending(false);

        mChangeBabyTask = (ChangeBabyTask) TaskFactory.createChangeBabyTask(mActivity, iView, baby);
        mChangeBabyTask.StartTask();
    }


    public void setCloseOpen() {
        // Exactly one baby leaves the flag unset. taskSuccess resets it after a switch.
        if (AppContext.getInstance().getBabyInfoList().getBabyinfolist().size() != 1) {
            closeBabyList = true;
        }

    }

    @Override
    public void onComment(int what, String id, Comment record, @NonNull String archivesId) {
        // Closes the input box first, then shows any integral reward, updates the list and logs
        // labelled records.
        if (mDialog != null && mDialog.isShowing())
            mDialog.dismiss();

        mActivity.showIntegralToast(record.getReturnTask());

        mRecordLifePresenter.UpdateComment(record, archivesId);

        if(hasLabel(archivesId)){
            EventTracker.track("53_16_albumlabel");
        }

    }

    @Override
    public void onAddRecordLife(String id, String type, RetRecordLife record) {

    }

    @Override
    public void onSubmitRecordIdBrowseCount(String id,String archivesId) {

    }

    @Override
    public void onClearNewMsgCnt(int what, String id) {

    }

    @Override
    public void onInviteFamily(int what, String id, InviteFamily retFamily) {
    }

    @Override
    public void onDeleteFamily(String returntip, String familyId) {

    }

    @Override
    public void onShowMoreAction(int from, final LifeRecord record, int position) {
        // A null record opens no menu.
        if (record != null) {
            showMoreActionDialog(from, record, position);
        }
    }



    @Override
    public void onShowSaveVideoAction(final int position, final LifeRecord record) {
        if (record != null) {
            // One-item menu; choosing it saves the video just as the more-actions menu does.
            final BaseRadioDialog dialog = new BaseRadioDialog(getContext());
            ArrayList<BaseRadioDialog.RadioItem> items = new ArrayList<>();
            items.add(new BaseRadioDialog.RadioItem("保存到手机"));
            dialog.setItems(items);
            dialog.setOnRadioItemClickListener(new BaseRadioDialog.OnRadioItemClickListener() {
                @Override
                public void onItemClick(View rootView, int pos, BaseRadioDialog.RadioItem item) {
                    dialog.dismiss();
                   if(pos == 0){
                       saveLifeRecordVideo(record, position);
                   }
                }
            });
            dialog.show();
        }
    }

    @Override
    public void showBubbleTextView(int from, final LifeRecord record, final Comment comment, View anchor)
    {
        // Copy or delete bubble for a comment, anchored above the pressed view.
        View view = LayoutInflater.from(mActivity).inflate(R.layout.layout_tip_content_horizontal, null);
        TextView tv_copy = (TextView) view.findViewById(R.id.tv_copy);
        TextView tv_del = (TextView) view.findViewById(R.id.tv_del);
        final View view_divi = view.findViewById(R.id.view_divi);


        tv_copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bridarex.utils.CommonUtils.copyToClipboard((Context) mActivity, (CharSequence) comment.getTextcontent());
                if (mEasyDialog != null)
                    mEasyDialog.dismiss();
            }
        });

        tv_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRecordLifePresenter.cancelComment(record.getArchivesid(), comment.getPlid());
                if (mEasyDialog != null)
                    mEasyDialog.dismiss();
            }
        });

        // Delete is offered when the comment allows deletion or was written by the current user.
        if (comment.canDelete() || comment.getPlpersonid().contentEquals(AppContext.getInstance().getUserInfo().getUserid())) {
            tv_del.setVisibility(View.VISIBLE);
            view_divi.setVisibility(View.VISIBLE);
        } else {
            tv_del.setVisibility(View.GONE);
            view_divi.setVisibility(View.GONE);
        }
        // No bubble is shown for a finishing or missing activity.
        if (!(mActivity == null || mActivity.isFinishing())) {
            mEasyDialog = new EasyDialog(mActivity).setLayout(view)
                    .setBackgroundColor(Core.getInstance().getContext().getResources().getColor(R.color.black_deep))
                    .setLocationByAttachedView(anchor).setGravity(EasyDialog.GRAVITY_TOP).setAnimationAlphaShow(500, 0.3f, 1f)
                    .setAnimationAlphaDismiss(500, 1f, 0f).setTouchOutsideDismiss(true).setMatchParent(false).setMarginLeftAndRight(24, 24)
                    .setOutsideColor(Core.getInstance().getContext().getResources().getColor(R.color.transparent));
            mEasyDialog.show();
        }
    }


    @Override
    public void onPause() {
        super.onPause();
    }


    private void initLifeGrowPresenter() {
        // Builds every presenter and wires the fragment in as their view. This must run before
        // initView, which hands mRecordLifePresenter its VideoAdManager.
        cameraLiveInfoPresenter = new CameraLiveInfoPresenter((ActivityInterface) mActivity);
        mFunModelPresenter = new FunModelPresenter(mActivity);
        mFunModelPresenter.setApplyJoinRemoveView(this);
        mFunModelPresenter.setFavoritesView(this);
        mRecordLifePresenter = new RecordLifePresenter(this, null, mActivity);

        mUserInfoPresenter = new com.bridarex.base.User.UserInfoPresenter(mActivity);
        // Anonymous view for the invite presenter; loading calls go to the fragment and share
        // results drive the share dialog.
        mInvitedFamilyPresenter = new InvitedFamilyPresenter(new InvitedFamilyInterface.EmptyView() {

            ShareDlgHelper shareDlgHelper = new ShareDlgHelper(getActivity());

            @Override
            public void showLoading() {
                HomeFragmentNew.this.showLoading();
            }

            @Override
            public void dismissLoading() {
                HomeFragmentNew.this.hideLoading();
            }

            @Override
            public void successShareInfo(int errorCode, final int shareType, final InvitedFamilyShareInfo info , final String relationCode) {
                // Share type 3 shares immediately with a link built for account source 34; other
                // types show the share dialog.
                if (shareType == 3) {
                    new ShareBuilder(getActivity(), -1).share(
                            WebUrls.buildShareUrl(info.getShareRecordId(), "A1", 34),
                            info.getSharewxinfo().getSharemsgurl(),
                            info.getSharewxinfo().getWxtitle(),
                            info.getSharewxinfo().getWxcontent());
                } else {
                    if (shareType == 1) {
                        // Share type 1 has no relation name to pass on.
                        mTempFamilyRetationName = "";
                    }
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        shareDlgHelper.getDisplayOptions().setShowWeChat(true);
                        shareDlgHelper.getShareContent().setTitle(info.getTitle());
                        shareDlgHelper.getShareContent().setContent(info.getContent());
                        shareDlgHelper.getDisplayOptions().setShowBottomInvite(true);
                        shareDlgHelper.getShareContent().setWxInvite(info.getWxinvite());
                        shareDlgHelper.getDisplayOptions().setShowCopy(false);
                        shareDlgHelper.setClickListener(new BaseShareDlgHelper.EmptyShareClickListener() {



                            @Override
                            public void onWeChatClick() {
                                if (shareType == 1) {
                                    EventTracker.track("34_38_clickWechatInvite");
                                } else {
                                    EventTracker.track("34_28_selectweixin");
                                }
                                // The account source follows getAccountSource below: 27 for share
                                // type 1, 26 for type 2, 0 for others.
                                String shareUrl = WebUrls.buildShareUrl(info.getShareRecordId(), "A1", getAccountSource());
                                // A relation code other than empty or OTHER is appended as
                                // "&relationCode=<code>" when the share URL is not empty.
                                if(!StringUtils3.isEmpty(relationCode) && !"OTHER".equalsIgnoreCase(relationCode)){
                                    if (!TextUtils.isEmpty(shareUrl)) {
                                        shareUrl += "&relationCode="+relationCode;
                                    }

                                    EventTracker.track("05_48_homeNotenteredInvitation");
                                }

                                new ShareBuilder(getActivity(), -1).share(
                                        shareUrl,
                                        info.getSharewxinfo().getSharemsgurl(),
                                        info.getSharewxinfo().getWxtitle(),
                                        info.getSharewxinfo().getWxcontent());
                            }

                            @Override
                            public void onBottomInviteClick() {
                                if (shareType == 1) {
                                    EventTracker.track("34_39_clickIphoneInvite");
                                } else {
                                    EventTracker.track("34_30_selecttelphone");
                                }
                                IntentBuilder.create(getActivity(), AddFamilyMemberActivity.class)
                                        .putExtra("relation_name", mTempFamilyRetationName)
                                        .putExtra("account_source", getAccountSource()).start();
                            }

                            public int getAccountSource() {
                                if (shareType == 1) {
                                    return 27;
                                } else if (shareType == 2) {
                                    return 26;
                                } else {
                                    return 0;
                                }
                            }


                        });

                        shareDlgHelper.showShareDialog(getActivity(), "", "", "", "", 0);
                    }
                }

            }

            @Override
            public void successInviteParentInstallGuide(
                    InviteParentInstallGuideInfo inviteParentInstallGuideInfo) {
                // Lists parents who have not installed the app. Inviting all reloads share info
                // with share type 3; inviting one asks PickUpSettingPresenter for invite content
                // and shares it directly.
                if (inviteParentInstallGuideInfo != null) {
                    InviteFamilyInstallDialog inviteFamilyInstallDialog = new InviteFamilyInstallDialog(getActivity());
                    inviteFamilyInstallDialog.setInstallInfo(inviteParentInstallGuideInfo);
                    inviteFamilyInstallDialog.setClickListener(new InviteFamilyInstallDialog.DialogClickLisener() {
                        @Override
                        public void inviteAllClick(List<InviteParentInstallGuideInfo.ParentInfo> emptyParents) {
                            EventTracker.track("43_11_clickBatchInviteBtn");
                            mInvitedFamilyPresenter.loadInviteFamilyShareInfo(4, "", "", "", 3);
                        }

                        @Override
                        public void inviteSingleClick(InviteParentInstallGuideInfo.ParentInfo info) {
                            EventTracker.track("43_10_clickInviteBtn");
                            PickUpSettingPresenter pickUpSettingPresenter = new PickUpSettingPresenter((XActivity) getActivity());
                            pickUpSettingPresenter.setPickUpSettingView(new PickUpSettingContract.PickUpSettingCallback() {
                                @Override
                                public void onInviteContentReturn(String action, String taskid, RetInviteContent retInviteContent, PickUpPerson bindingPerson) {
                                    EventTracker.track("43_10_clickInviteByWeChat");
                                    new ShareBuilder(getActivity(), -1).share(
                                            "",
                                            retInviteContent.getShareicon(),
                                            "",
                                            retInviteContent.getSharecontent());
                                }
                            });
                            pickUpSettingPresenter.getInviteInstallInfo(5, AppContext.getInstance().getCurrentBaby().getBabyuid(), info.getParentid(), info.getType(), info.getRelationcode(), null);
                        }
                    });
                    inviteFamilyInstallDialog.show();
                }


            }
        });
        mCouponPresenter = new CouponPresenter(mActivity);
        mCouponPresenter.setHomeCouponView(this);
        MsgManager.getInstance().addMsgHomeView(this);
        mUserInfoPresenter.setRecordLifeView(this);
        mUserInfoPresenter.setCloudAlbumNumView(this);

        // When guide "6024" should still show, the family list is loaded; the answer opens the
        // dialog in getJoinRemoveFamily.
        mUserInfoPresenter.setGuideListener(new UserContract.GuideListener() {
            @Override
            public void onGuideView() {
                if(GuideManager.getInstance().shouldShowGuide("6024")){
                    mFunModelPresenter.batchModuleList();
                }
            }
        });

    }


    @Override
    public void onDestroyView() {
        // Dismisses the popups tied to this view. The three dialogs are dismissed and cleared only
        // if they are showing.
        super.onDestroyView();

        if (mSchoolTripPopup != null) {
            mSchoolTripPopup.dismiss();
            mSchoolTripPopup = null;
        }

        if (mEasyDialog != null) {
            mEasyDialog.dismiss();
            mEasyDialog = null;
        }

        if (mSharePopup != null) {
            mSharePopup.dismiss();
            mSharePopup = null;
        }

        if (mBaseDialog != null && mBaseDialog.isShowing()) {
            mBaseDialog.dismiss();
            mBaseDialog = null;
        }

        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
            mDialog = null;
        }

        if (mDlgProgress != null && mDlgProgress.isShowing()) {
            mDlgProgress.dismiss();
            mDlgProgress = null;
        }

        // Pairs with addListener in getGrowupStayGuide.
        GrowupDataChangeManage.getInstance().removeListener(this);

    }

    private String getHeaderUrl(String url, int imageheight) {
        // A URL that already ends in "?" (ASCII or full-width) gets the resize query without
        // another one. Example: "a.jpg?" with height 200 becomes
        // "a.jpg?imageView2/2/w/<AVATAR_SIZE>/h/200".
        if (url.endsWith("？") || url.endsWith("?")) {
            url += "imageView2/2/w/" + Const.AVATAR_SIZE + "/h/" + imageheight;
        } else {
            // Appends the resize query with the avatar width and the given height. For "a.jpg" and
            // height 200 this gives "a.jpg?imageView2/2/w/<AVATAR_SIZE>/h/200". The width is
            // Const.AVATAR_SIZE, as BabyInfoFragment sizes the same baby avatar URL.
            url += "?imageView2/2/w/" + Const.AVATAR_SIZE + "/h/" + imageheight;
        }
        return ImageUrlUtils2.buildUrl(url);
    }

    private void initBabyInfo(BabyInfo info) {
        try {
            String nickname = info.getNickname();
            String truename = info.getTruename();
            // Nickname when present, otherwise the real name.
            mTv_nickname.setText(TextUtils.isEmpty(nickname) ? truename : nickname);
            // 默认头像
            int resid = AppContext.getInstance().getDefaultHeadRes("baby", info.getBabyuid());
            String pictureurl = info.getPictureurl();
            if (!TextUtils.isEmpty(pictureurl)) {
                Glide.with(this).load(getHeaderUrl(pictureurl, Const.AVATAR_SIZE)).placeholder(resid).dontAnimate().into(mIv_babyavart);
            } else {
                mIv_babyavart.setImageResource(resid);
            }

            boolean moudlevl = AppContext.getInstance().isModuleVisible("jz009000");
            mFlBobyVideo.setVisibility(moudlevl ? View.VISIBLE : View.GONE);
            ModelInfo modelInfo = AppContext.getInstance().getModuleInfo("jz009000");
            if (null != modelInfo) {
                String title = modelInfo.getMname();
                if (!StringUtils3.isEmpty(title)) {
                    // Titles longer than five characters are cut. Example: a seven-character title
                    // keeps its first five and gains "...".
                    if (title.length() > 5) {
                        title = title.substring(0, 5) + "...";
                    }
                    mBobyVideoTv.setText(title);
                }
            }

            // Enabled module: clicks go through goBabyVideoList's version and visibility checks.
            // Otherwise clicks open VideoActivity directly, with fast taps ignored.
            if (AppContext.getInstance().isModuleEnabled("jz009000")) {
                mFlBobyVideo.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        EventTracker.onEvent("01_08_01_clickMonitor");
                        ModelInfo sblistview = new ModelInfo();
                        sblistview.setMid("jz009000");
                        goBabyVideoList();
                    }
                });
            } else {
                mFlBobyVideo.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (ClickUtils.isFastClick()) {
                            return;
                        }

                        EventTracker.onEvent("01_08_01_clickMonitor");
                        VideoActivity.startVideoActivity(mActivity);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void goBabyVideoList() {
        // Opens the video list only when both the function version check and module visibility
        // pass.
        if (((MainActivity) mActivity).checkFunctionVersion("jz009000")) {
            if (AppContext.getInstance().isModuleVisible("jz009000")) {
                EventTracker.onEvent("01_01_06_intoMonitor");
                VideoActivity.startVideoActivity(mActivity);
            }
        }
    }

    private void setBabyLevel(MedalLevelInfo info) {
        // Sets the level name and tints the badge. The color string is "r,g,b"; for example
        // "255,128,0" gives Color.rgb(255,128,0). A bad color is caught, and the name set above
        // stays.
        if (info != null) {
            if (!TextUtils.isEmpty(info.getLevelname())) {
                mTv_level.setText(info.getLevelname());
            }

            if (!TextUtils.isEmpty(info.getColor())) {// 查看颜色
                try {
                    String[] rgb = info.getColor().split(",");
                    mTv_level.getDelegate().setBackgroundColor(Color.rgb(Integer.parseInt(rgb[0]), Integer.parseInt(rgb[1]), Integer.parseInt(rgb[2])));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    // 初始化家园头部
    private void initHeader() {
        // Inflates the list header, binds its views and wires its clicks to onClick. Every later
        // header update depends on the fields assigned here.
        View headerView = LayoutInflater.from(mActivity).inflate(R.layout.header_liftgrow_listview, null);
        mTv_level = (RoundTextView) headerView.findViewById(R.id.rtv_level);
        mFl_changebaby_bt = (RelativeLayout) headerView.findViewById(R.id.fl_changebaby_bt);
        mBabyAvartTag = headerView.findViewById(R.id.msgview_babyavart);
        textBabyAction = (TextView) headerView.findViewById(R.id.text_baby_action);
        mTv_newmsg = (RoundRelativeLayout) headerView.findViewById(R.id.tv_newmsg);
        mTvLoveValue = (TextView) headerView.findViewById(R.id.tv_love_value);
        mFlBobyVideo = headerView.findViewById(R.id.fl_baby_video);
        mBobyVideoTv = (TextView) headerView.findViewById(R.id.tv_baby_video);
        mIv_newmsg_avart = (ImageView) headerView.findViewById(R.id.iv_newmsg_avart);
        mRound_newmsg = (TextView) headerView.findViewById(R.id.round_newmsg);
        mIv_babyavart = (CircleImageView) headerView.findViewById(R.id.rv_avart);
        mIv_babyavart.setOnClickListener(this);
        mTv_nickname = (TextView) headerView.findViewById(R.id.tv_nickname);
        mTv_TotalRecord = (TextView) headerView.findViewById(R.id.tv_liferecord_record_num);
        mTvRecordFilter = (TextView) headerView.findViewById(R.id.tv_liferecord_record_filter);
        mViewTotalRecordTip = headerView.findViewById(R.id.tv_liferecord_record_num_tip);

        // Parent seat row, a horizontal RecyclerView that initParentWidget reloads.
        mParentRecyclerView = (RecyclerView) headerView.findViewById(R.id.hs_addparent);
        tvGuideDoc = (TextView) headerView.findViewById(R.id.tv_guide_doc);
        tvGuideDoc.setVisibility(View.GONE);

        vVerticalLine = headerView.findViewById(R.id.v_vertical_line);
        vVerticalLine.setVisibility(View.GONE);

        albumCloudItem = headerView.findViewById(R.id.album_cloud_item);
        albumCloudItem.setOnClickListener(this);

        jiazuBankItem = headerView.findViewById(R.id.jiazu_bank_layout);
        jiazuBankItem.setOnClickListener(this);

        mTvAlbumCloudNum = (TextView) headerView.findViewById(R.id.tv_album_cloud_num);

        mHs_addparent_hs = (LinearLayout) headerView.findViewById(R.id.hs_addparent_hs);
        btnInviteParent = (TextView) headerView.findViewById(R.id.btnInviteParent);
        btnInviteParent.setOnClickListener(this);
        mDividerClassRank = headerView.findViewById(R.id.divider_class_rank);
        classRankLayout = headerView.findViewById(R.id.class_rank_layout);
        classRankLayout.setOnClickListener(this);
        mIvAnimLive = (ImageView) headerView.findViewById(R.id.iv_anim_live);
        headerView.findViewById(R.id.ll_love_value).setOnClickListener(this);
        tvClassRank = (FontTextView) headerView.findViewById(R.id.tv_class_rank);
        mTvJiazuBank = (FontTextView) headerView.findViewById(R.id.iv_jiazhu_rank);
        ivClassRank = (NormalImageView) headerView.findViewById(R.id.iv_class_rank);
        topPanel = headerView.findViewById(R.id.top_panel);
        // Registers the one-time measurement of the top panel that changeTopBar needs.
        getLocationInfo();

        initMedalView(headerView);

        showInviteFamily();

        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mParentRecyclerView.setLayoutManager(layoutManager);
        mParentRecyclerAdapter = new ParentRecyclerAdapter(this);
        mParentRecyclerAdapter.setListener(this);
        mParentRecyclerView.setAdapter(mParentRecyclerAdapter);

        visibleActionBaby();

        mFl_changebaby_bt.setOnClickListener(changeBabyButtonListener);

        mTvRecordFilter.setVisibility(View.GONE);
        mTvRecordFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventTracker.onEvent("02_01_39_clickSelectViewRange");
                showFilterWindow();
            }
        });

        szyAdView = (SzyAdView) headerView.findViewById(R.id.ad_view);
        szyAdView.setTag("homead");
        showSzyAdView();

        flPhotoGuide = (FrameLayout) headerView.findViewById(R.id.fl_photo_guide);

        // Added during onViewCreated, before initLocalData sets an adapter; older platform
        // ListViews accept header views only before setAdapter.
        mListView.addHeaderView(headerView);

    }

    private void showLiveAnim(){
        try {
            // The GIF is decoded from a resource; a decode failure is only printed.
            mIvAnimLive.setVisibility(View.VISIBLE);
            GifDrawable drawable = new GifDrawable( getResources(), R.drawable.live_icon);
            mIvAnimLive.setImageDrawable(drawable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void hideLiveAnim(){
        try {
            mIvAnimLive.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showSzyAdView(){
        if(szyAdView!=null){
            // The callback sizes the ad to the screen width while keeping the ad's aspect ratio.
            szyAdView.startShowAd(1003, getContext(), mActivity, new SzyAdViewListener() {
                @Override
                public void showAD(int adlistsize, int adWidth, int adHeight) {
                    ViewGroup.LayoutParams layoutParams=szyAdView.getLayoutParams();
                    DisplayMetrics dm = new DisplayMetrics();
                    getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
                    // Height is screen width times adHeight divided by adWidth, in integers,
                    // multiplied first. Example: width 1080 and a 750x200 ad give 1080*200/750 =
                    // 288 px.
                    layoutParams.height=dm.widthPixels*adHeight/adWidth;

                    szyAdView.setLayoutParams(layoutParams);
                    szyAdView.setVisibility(View.VISIBLE);
                }

                @Override
                public void hideAD(int adlistsize) {

                }
            });
        }
    }

    private void getLocationInfo(){
        // Measures the panel on the first pre-draw pass that finds a non-zero height, records its
        // screen Y, then removes the listener.
        topPanel.getViewTreeObserver().addOnPreDrawListener(
                new ViewTreeObserver.OnPreDrawListener(){

                    @Override
                    public boolean onPreDraw() {
                        if(topPanel.getHeight()!=0){
                            topPanelHeight = topPanel.getHeight();

                            int []location = new int[2];
                            topPanel.getLocationOnScreen(location);
                            topPanelOriginalY = location[1];

                            topPanel.getViewTreeObserver().removeOnPreDrawListener(this);
                        }

                        return false;
                    }
                });
    }

    private void initMedalView(View headerView) {
        ivIdentityMedal = (ImageView) headerView.findViewById(R.id.icon_medal);
        tvIdentityMedalTitle = (TextView) headerView.findViewById(R.id.text_medal_title);
        viewIdentityMedal = headerView.findViewById(R.id.identity_medal);
        // Medal views stay hidden until onBabyMedalInfo decides which one to show.
        viewIdentityMedal.setVisibility(View.GONE);
        rvMedalList = (RecyclerView) headerView.findViewById(R.id.rv_medal_list);

        rvMedalList.setVisibility(View.GONE);
    }

    private void visibleActionBaby() {
        // Visible with more than one baby, or with exactly one baby when the add-baby module
        // jz0220001 is visible.
        if ((AppContext.getInstance().getBabyInfoList().getBabyinfolist().size() == 1 && AppContext.getInstance().isModuleVisible("jz0220001"))
                || AppContext.getInstance().getBabyInfoList().getBabyinfolist().size() > 1) {
            mFl_changebaby_bt.setVisibility(View.VISIBLE);
        } else {
            mFl_changebaby_bt.setVisibility(View.GONE);
        }
    }

    private void initNewMsg(final RecordLifeList recordLifeList) {
        // Fills the new-message banner from the page. Exceptions are swallowed silently, leaving
        // the banner as it was.
        try {
            RecordLifeList.NewMessage message = recordLifeList.getNewmessage();
            if (message != null) {
                // A growth id of "0" or empty means there is no new message and the banner is
                // hidden.
                if (!TextUtils.isEmpty(message.getGrowthid()) && !"0".equalsIgnoreCase(message.getGrowthid())) {
                    String msg = message.getMessage();
                    String photourl = message.getPhotourl();
                    mRound_newmsg.setText(TextUtils.isEmpty(msg) ? "新消息" : msg);
                    if (!TextUtils.isEmpty(photourl)) {
                        Glide.with(this).load(ImageUrlUtils.resizeImageUrlWithMode(photourl, 100, 100)).dontAnimate().placeholder(R.drawable.info_headlogo_boy).into(mIv_newmsg_avart);
                    } else {
                        Glide.with(this).load(R.drawable.info_headlogo_boy).dontAnimate().into(mIv_newmsg_avart);
                    }

                    if (mTv_newmsg != null && mTv_newmsg.getVisibility() == View.GONE) {
                        mTv_newmsg.setVisibility(View.VISIBLE);
                    }

                    mTv_newmsg.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Tapping hides the banner, updates the counts and opens the message
                            // list with the page's last access time.
                            mTv_newmsg.setVisibility(View.GONE);
                            EventTracker.onEvent("02_02_01_clickUnreadMarkingNews");
                            MsgManager.getInstance().updateHomeSchoolMessages(1, 0);
                            IntentBuilder.create(mActivity, NewMsgsListActivity.class).putExtra("lastaccesstime", recordLifeList.getRemind().getLastaccesstime())
                                .start();
                        }
                    });
                } else {
                    if (mTv_newmsg != null) {
                        mTv_newmsg.setVisibility(View.GONE);
                    }
                }
            } else {
                if (mTv_newmsg != null) {
                    mTv_newmsg.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * 成长动态红点提示
     */

    private void initGrowthNews(RecordLifeList recordLifeList) {
        // News from any of the three sources shows the dot and reports 1 to the message manager;
        // otherwise 0. A page without growth news leaves mGrowthNews unchanged.
        if (recordLifeList.getGrowthnews() != null) {
            mGrowthNews = recordLifeList.getGrowthnews();
            if ("1".equals(mGrowthNews.getFamilynews()) || "1".equals(mGrowthNews.getTeachernews())
                || "1".equals(mGrowthNews.getOtherfamilynews())) {
                mViewTotalRecordTip.setVisibility(View.VISIBLE);
                MsgManager.getInstance().updateHomeSchoolMessages(2, 1);
            } else {
                mViewTotalRecordTip.setVisibility(View.GONE);
                MsgManager.getInstance().updateHomeSchoolMessages(2, 0);
            }
        }
    }

    private void showBabySelectDialog() {
        try {
            // The first call creates and positions the dialog 50 dp below the action text. Later
            // calls only replace its data, so it keeps its first position.
            if (babySelectDialog == null) {
                babySelectDialog = new BabySelectDialog(getActivity(), mBabyLists, baby_redTag_map, changeBabyInterface);

                //显示位置向下偏移50dp
                int location[] = new int[2];
                textBabyAction.getLocationOnScreen(location);
                location[1] += DensityUtils.dip2px(getActivity(),50);
                babySelectDialog.showAt(location);
            } else {
                babySelectDialog.changeDatas(mBabyLists, baby_redTag_map);
            }
            babySelectDialog.show();

            // Counts the baby list as a page view.
            onPageStart(getClassNameWithParam("showbabylist"));
        } catch (Exception e) {
            e.printStackTrace();

            if (e != null) {
                FLog.Err.e("showBabySelectDialog", "show Baby Select Dialog Exception:" + e.getMessage(), "show Baby Select Dialog Exception:"+e.getMessage());
            } else {
                FLog.Err.e("showBabySelectDialog", "show Baby Select Dialog Exception:" , "show Baby Select Dialog Exception:");
            }
        }
    }

    private void showMoreActionDialog(final int position, final LifeRecord lifeRecord, int type) {
        // Builds the menu from the record's flags. Type 6 offers save-to-cloud (teacher records
        // only), save, and delete when isflag is "1". Other types toast and return for isflag "0",
        // and add delete for "1".
        if (mActivity == null || mActivity.isFinishing()) {
            return;
        }
        ActionSheetDialog actionSheetDialog = new ActionSheetDialog(mActivity).builder();
        actionSheetDialog.setCancelable(true).setCanceledOnTouchOutside(true);
        String isflag = lifeRecord.getIsflag();
        if (type == 6) { // 视频
            if (!StringUtils3.isEmpty(lifeRecord.getTeacherName())) {
                actionSheetDialog.addSheetItem(getResources().getString(R.string.save_to_cloud), ActionSheetDialog.SheetItemColor.blask,
                    new ActionSheetDialog.OnSheetItemClickListener() {
                        @Override
                        public void onClick(int which) {
                            mFunModelPresenter.favoritesToCloud(lifeRecord.getArchivesid(), lifeRecord.getVideourl(), 1);
                        }
                    });
            }
            actionSheetDialog.addSheetItem(SBApplication.getInstance().getResources().getString(R.string.liferecord_photos_save),
                ActionSheetDialog.SheetItemColor.blask, new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        saveLifeRecordVideo(lifeRecord, position);
                    }
                });

            if ("1".equalsIgnoreCase(isflag)) {
                actionSheetDialog.addSheetItem(SBApplication.getInstance().getString(R.string.delete), ActionSheetDialog.SheetItemColor.Red,
                    new ActionSheetDialog.OnSheetItemClickListener() {
                        @Override
                        public void onClick(int which) {
                            // Teacher or leader records are deleted through the teacher call,
                            // others through the family call.
                            if (lifeRecord.isTeacherOrLeader()) {
                                mRecordLifePresenter.deleteTeacherLifeRecord(lifeRecord.getArchivesid());
                            } else {
                                mRecordLifePresenter.deleteLifeRecord(lifeRecord.getArchivesid());
                            }
                        }
                    });
            }
        } else {
            if ("0".equalsIgnoreCase(isflag)) {
                toastor.showToast("您没有此操作权限！");
                return;
            } else if ("1".equalsIgnoreCase(isflag)) {
                actionSheetDialog.addSheetItem(getResources().getString(R.string.delete), ActionSheetDialog.SheetItemColor.Red,
                    new ActionSheetDialog.OnSheetItemClickListener() {
                        @Override
                        public void onClick(int which) {
                            EventTracker.onEvent("02_01_10_deleteMarking");
                            if (lifeRecord.isTeacherOrLeader()) {
                                mRecordLifePresenter.deleteTeacherLifeRecord(lifeRecord.getArchivesid());
                            } else {
                                mRecordLifePresenter.deleteLifeRecord(lifeRecord.getArchivesid());
                            }
                        }
                    });
            }
        }
        actionSheetDialog.show();
    }

    public void saveLifeRecordVideo(final LifeRecord lifeRecord, final int position) {
        //非wifi时先弹出提示，确认后再保存
        if (!com.bridarex.utils.CommonUtils.isWifiConnected(getActivity())) {
            new ConfirmDialog2(getActivity(), new ConfirmDialogListener() {
                @Override
                public void onRight(int which, boolean checked) {
                    DownloadTask task = DownloadManager.getInstance(mActivity).getTask(lifeRecord.getArchivesid());
                    if (task != null && new File(task.getSaveDirPath() + task.getFileName()).exists() && task.getDownloadStatus() == 5) {
                        showToast("视频文件已保存至" + task.getSaveDirPath() + task.getFileName());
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
            if (task != null && new File(task.getSaveDirPath(), task.getFileName()).exists() && task.getDownloadStatus() == 5) {
                showToast("视频文件已保存至" + task.getSaveDirPath() + task.getFileName());
            } else {
                mRecordLifePresenter.downLoadVideo(null, position, lifeRecord, 1);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Clears the static tip record, so a recreated fragment shows tips again.
        babyIdUerIds.clear();
    }

    /**
     * 是否需要显示新宝宝提示
     * @return
     */
    private boolean shouldShowNewBabyTip() {
        // Decides whether any new baby still needs its tip. As a side effect, the current baby
        // stops counting as new.
        if (isVisible && !isNewBabyTipShowing) {
            List<BabyInfo> babyInfos = AppContext.getInstance().getBabyData().getBabyinfolist();
                List<String> list = new ArrayList<>();
                String babyid = AppContext.getInstance().getCurrentBaby().getBabyid();
                for (BabyInfo info : babyInfos) {
                    //如果是新宝宝
                    if (info.isnew()) {
                        //如果是当前宝宝，则不再算新宝宝
                        if (info.getBabyid().equalsIgnoreCase(babyid)) {
                            info.setIsnew(false);
                        } else {
                            //记录非当前宝宝的新宝宝
                            list.add(info.getBabyid());
                        }
                    }
                }
                // True as soon as one recorded new baby lacks its id-plus-user entry. Example: new
                // babies A (current) and B for user U: A is cleared, the list is [B], "B"+"U" is
                // absent, so the result is true.
                if (list.size() != 0) {
                    //检查是否每个新宝宝都已提示过
                    String userid = AppContext.getInstance().getUserInfo().getUserid();
                    for (int i = 0, len = list.size(); i < len; i++) {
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
        // Runs when the tip is dismissed and marks every baby still flagged new as shown to this
        // user.
        List<BabyInfo> babyInfos = AppContext.getInstance().getBabyData().getBabyinfolist();
        String userid = AppContext.getInstance().getUserInfo().getUserid();
        for (BabyInfo info : babyInfos) {
            if (info.isnew()) {
                babyIdUerIds.add(info.getBabyid()+userid);
            }
        }
    }
    private void showNewBabyTip(){
        // Tip anchored to the change-baby button. Dismissing it records the shown babies and
        // releases isNewBabyTipShowing.
        View mPopupLeast = LayoutInflater.from(getContext()).inflate(R.layout.layout_tip_new_baby, null);
        mPopupLeast.findViewById(R.id.icon_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
        // A button not yet laid out, or a hidden fragment, defers the tip to showNewBabyTipAsync.
        if (mFl_changebaby_bt.getHeight() == 0 || !isVisible) {
            //如果高度是0（未绘制出来），或者隐藏了，异步吧，
            showNewBabyTipAsync(mEasyDialog);
        } else {
            isNewBabyTipShowing = true;
            mEasyDialog.show();
        }
    }

    private void filterEvent() {
        // Logs a close event for each source the user tapped that ended up unchecked, then resets
        // the tap flags.
        int filterType = mRecordLifePresenter.getFilterType();
        boolean isFollowFamily = (filterType & 1) == 1;
        boolean isFollowTeacher = (filterType & 2) == 2;
        boolean isFollowOther = (filterType & 4) == 4;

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
        // Filter popup with one toggle per source. Confirming saves a bitmask and triggers a fresh
        // pull-down refresh.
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
                    // Family adds 1, teacher 2, other 4. Example: family and other checked gives
                    // 5. A mask of 0 is refused with a toast.
                    int filterType = 0;

                    filterType += ivfammily.isSelected() ? 1 : 0;
                    filterType += ivteacher.isSelected() ? 2 : 0;
                    filterType += ivother.isSelected() ? 4 : 0;

                    if (filterType == 0) {
                        showToast("请至少选择一项");
                    } else {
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

            // Toggles start from the saved mask, read bit by bit.
            int filterType = mRecordLifePresenter.getFilterType();
            ivfammily.setSelected((filterType & 1) == 1);
            ivteacher.setSelected((filterType & 2) == 2);
            ivother.setSelected((filterType & 4) == 4);

            // Rows show each source's count and news dot, or zeros while no news has arrived.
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


            // Measured unconstrained so that its natural height can be compared with the space
            // below the button.
            filterView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

            int[] location = new int[2];
            mTvRecordFilter.getLocationInWindow(location);

            //算出控件顶部到屏幕底部的距离，如果小于这个filterView高度，则显示在控件上面
            int vericalGap = ScreenHeight - location[1];
            // Example: screen 1920 px, button top at 1500 px and a 500 px popup give a gap of 420
            // < 500, so gravity 0 is used.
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

            // Widens the dialog window to the full display width after it is shown.
            lp.width = display.getWidth(); //设置宽度
            mEasyDialog.getDialog().getWindow().setAttributes(lp);
        }
    }

    private void initView(){
        // Builds the header, then wires load-more, pull-down refresh, scroll tracking, video ads
        // and the no-baby refresh.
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
                // Only life-record mode loads more pages. After 3 seconds the bottom pull is
                // completed either way; in photo-group mode hasMore becomes the opposite of the
                // adapter's showMore.
                if (currentAdapterType == 0) {
                    //加载更多
                    mRecordLifePresenter.loadMore();
                }
                mListView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mListView != null && mListView.getCurMode() == PullMode.FROM_BOTTOM)
                            mListView.loadmoreCompelete();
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
                // The pull spinner is completed after 6 seconds even if onRefresh has not done it.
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
                // Forwards the state to the outside observer before handling it.
                if(mOnScrollChangeListener != null){
                    mOnScrollChangeListener.onScrollStateChanged(view,scrollState);
                }

                switch (scrollState) {
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE://SCROLL_STATE_IDLE 表示滚动视图处于空闲状态，没有触摸，没有fling，没有拖动。
                        // Idle restarts photo playback in photo-group mode; dragging and flinging
                        // stop it.
                        if (currentAdapterType == 1) {
                            photoGroupAdapter.changePhotoPlay();
                        }
                        // Browse ids are submitted at most once per 5 seconds.
                        if (System.currentTimeMillis() - lastSumbTime < 5000) {
                            return;
                        }
                        lastSumbTime = System.currentTimeMillis();

                        try {
                            int lastVisiblePosition = view.getLastVisiblePosition();
                            // Here totalItemCount means the end index of the last submission, not
                            // the list's item count; a value of 1 or less restarts at 0.
                            if (this.totalItemCount <= 1) {
                                this.totalItemCount = 0;
                            }

                            // Submits archive ids from the last end up to the last visible
                            // position, capped at the list size. Example: first idle with last
                            // visible 6 sends records 0 to 5; a later idle at 12 sends 6 to 11.
                            int end = lastVisiblePosition > mLifeRecords.size() ? mLifeRecords.size() : lastVisiblePosition;

                            mRecordIdList.clear();
                            for (int i = this.totalItemCount; i < end; i++) {
                                mRecordIdList.add(mLifeRecords.get(i).getArchivesid());
                            }

                            if (mRecordIdList.size() > 0) {
                                mBrowseRecordIdTask.setListener((BrowseRecordIdTask.ISubmitRecordIdListener)mActivity);
                                mBrowseRecordIdTask.enqueueRecordIds(mRecordIdList);
                            }
                            Log.i("9998","mRecordIdList.size:"+mRecordIdList.size() +",end:"+ end + ",totalItemCount:" + this.totalItemCount);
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
                // Releases playing videos whose rows have scrolled out of view.
                JZVideoPlayer.onScrollReleaseAllVideos(view, firstVisibleItem, visibleItemCount, totalItemCount);

                if(mOnScrollChangeListener != null){
                    mOnScrollChangeListener.onScroll( view,  firstVisibleItem, visibleItemCount, totalItemCount);
                }

                try {
                    // Remembers the visible range when scrolling down, or when the last visible
                    // row moves up; the presenter and toolbar are updated on every scroll.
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
        // Lets the video ad manager follow the inner list; the presenter receives the same
        // manager.
        videoAdManage.attachListView(mListView.getInnerListView());
        mRecordLifePresenter.setVideoAdManager(videoAdManage);

        viewNoBaby.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pulling the no-baby layout re-runs the switch for the current baby; the spinner
                // stops after 3 seconds either way.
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
        // Fades the toolbar in as the top panel scrolls away. Until getLocationInfo has measured
        // the panel, nothing happens.
        if(topPanelHeight == 0){
            return;
        }

        int[] topPanelLocation = new int[2];
        topPanel.getLocationOnScreen(topPanelLocation);
        int index = topPanelLocation[1];
        // A reading of 0 after the panel has moved more than its height away is replaced by the
        // previous reading, so the toolbar does not snap back.
        if (Math.abs(tempTopPanelY) > topPanelHeight && index == 0) {
            index = tempTopPanelY;
        }
        tempTopPanelY = index;

        float alpha = 0;
        // Alpha is the distance moved past the original Y, divided by the panel height. Example
        // with original Y 0: height 400 and Y -200 give alpha 0.5.
        if(topPanelOriginalY != 0){
            float abs = (float) Math.abs(index) - topPanelOriginalY;
            alpha = abs / topPanelHeight;

        }else{
            alpha = (float)Math.abs(index) / topPanelHeight;
        }
        toolbar.setAlpha(alpha);

        // Shown only when alpha is non-zero and the panel has moved more than 48 dp. Example: 48
        // dp is 144 px at density 3, so 200 px shows the toolbar.
        boolean showTitle = Math.abs(index) > DensityUtils.dip2px(getContext(), 48.0F);
        if (alpha != 0 && showTitle) {
            toolbar.setVisibility(View.VISIBLE);
        } else {
            toolbar.setVisibility(View.GONE);
        }
    }

    @Override
    public void updateNewRecordLife() {
        // Reloads the list only when a record presenter exists.
        if (mRecordLifePresenter != null) {

            loadLifeRecordData();
        }
    }

    /**
     * 等切换宝宝按钮布局完成后再显示提示
     */
    private void showNewBabyTipAsync(final EasyDialog dialog) {

        // A Timer checks the button every 300 ms on its own thread. Once the button has a height,
        // the show is posted to the main looper and the timer cancelled; the tip appears only if
        // the fragment is still visible.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (mFl_changebaby_bt.getHeight() != 0) {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            dialog.setLocationByAttachedView(mFl_changebaby_bt);
                            if (isVisible) {
                                isNewBabyTipShowing = true;
                                dialog.show();
                            }
                        }
                    });
                    timer.cancel();
                }
            }
        }, 0, 300);
    }

    @Override
    public void updateBabyListTips(int tipType) {
        try {
            // Any baby with a true flag shows the dot; if all are false it is hidden. An empty map
            // changes nothing.
            if (!isAdded()) {
                return;
            }
            if (baby_redTag_map == null || baby_redTag_map.values() == null) {
                mBabyAvartTag.setVisibility(View.INVISIBLE);
                return;
            }
            for (Boolean visible : baby_redTag_map.values()) {
                if (visible) {
                    mBabyAvartTag.setVisibility(View.VISIBLE);
                    return;
                } else {
                    mBabyAvartTag.setVisibility(View.INVISIBLE);
                }
            }

        } catch (Exception e) {

        }
    }

    @Override
    public void updateBabyTips(String babyId, final int tipType) {
        try {
            if (!isAdded() || textBabyAction == null) {
                return;
            }
            // A tip type of -1 shows the baby's red dot; any other type hides it.
            updateChildRedById(babyId, tipType == -1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void updateChildRedById(String babyId, boolean redVisible) {
        // Both branches leave the same map entry as a single put would.
        if (baby_redTag_map.containsKey(babyId)) {
            baby_redTag_map.remove(babyId);
            baby_redTag_map.put(babyId, redVisible);
        } else {
            baby_redTag_map.put(babyId, redVisible);
        }
    }

    /**
     * 切换宝宝成功后调用
     */
    @Override
    public void taskSuccess() {
        // Runs after a successful switch. Ads, unread counts and live status are refreshed first;
        // a detached fragment only sends its notifications and stops.
        AdvertManager.getInstance().getAdvertisement("", null);
        MsgManager.getInstance().refreshUnread();
        if (cameraLiveInfoPresenter == null) {
            cameraLiveInfoPresenter = new CameraLiveInfoPresenter((ActivityInterface) mActivity);
        }
        cameraLiveInfoPresenter.getCameraLiveInfo();
        if (!isAdded()) {
            MessageCenter.send("change_baby_by_school_loading");
            ChangeBabyPresenter.getChangeBabyPresenter().changBabyOnTask();
            MessageCenter.send("changedemo");
            return;
        }
        // The header's level and medal are cleared until the new medal answer arrives.
        hideMedalView();
        mTv_level.setVisibility(View.GONE);
        if (!AppContext.getInstance().hasBaby()) {
            showNoBabyView();
        } else {
            showContentView();
        }
        // A switch from the invited flow opens the family-info page and then clears the invite
        // state.
        if (isChangeBabyInvited) {
            ImproveFamilyMemberInfoWebActivity.startWebViewAct(getActivity(), WebUrls.getImproveFamilyInfoUrl(), "", getString(R.string.skip),
                2);
            onBabyError();
        }

        // Requests the camera when push has not been set up yet.
        if (!JsonParser.pushInited) {
            HybridLogger.log("dev", "HomeFragmentNew");
            CameraUtils.isUseHomeKey = true;
            CameraUtils.requestCamera(mActivity);
        }

        MessageCenter.send("change_baby_by_school_loading");
        if (isAdded()) {
            // The reload runs as one posted block so that it starts after the view work above.
            mCommonHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        GrowupRecommandRepo.clear();
                        // Recommend data and presenter state are reset before any reload request
                        // goes out.
                        mRecordLifePresenter.reset();

                        if (AppContext.getInstance().hasBaby()) {
                            loadLifeRecordData();
                            mListView.getInnerListView().setSelection(0);
                            toolbar.setVisibility(View.GONE);
                        }

                        // true forces the level request, so the header does not keep the previous
                        // baby's level.
                        doProtocalAsyn(true);

                        initBaby();

                        initBabyList();

                        getGuideList();

                        if (closeBabyList) {
                            closeBabyList = false;
                        }

                        // This runs after initBabyList, so with one baby the text set here
                        // replaces the title initBabyList chose.
                        if (AppContext.getInstance().getBabyList().getBabyinfolist().size() == 1) {

                            String text = "";
                            try {
                                text = String.format(getActivity().getString(R.string.change_or_add_baby),
                                        DocumentManager.getInstance().getDescription("TY-A0075", "切换宝宝"));
                            } catch (Exception e) {
                                e.printStackTrace();
                                text = getActivity().getString(R.string.change_baby_tag);
                            }

                            textBabyAction.setText(text);
                            mBabyAvartTag.setVisibility(View.GONE);
                            showInviteFamily();
                        }

                        initParentWidget();

                        PushTools.clearPushData();
                        ImManager.getInstance().loginIM();

                        if (mActivity != null && mActivity instanceof MainActivity) {
                            ServiceHelper.getInstance().initService(getActivity());
                            ((MainActivity) mActivity).getmFunModelPresenter().loadFunModels(mActivity);
                        }

                        // Tells the switch presenter the task finished and broadcasts changedemo,
                        // in the same order as the detached branch above.
                        ChangeBabyPresenter.getChangeBabyPresenter().changBabyOnTask();
                        MessageCenter.send("changedemo");

                        getMessageCount();

                        showSzyAdView();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    private void hideMedalView() {
        rvMedalList.setVisibility(View.GONE);
        viewIdentityMedal.setVisibility(View.GONE);
    }

    private void getMessageCount() {
        // The activity fetches the count only while the message tab fragment does not exist.
        if (TabMessageFragment.self == null) {
            if (mActivity instanceof MainActivity) {
                ((MainActivity) mActivity).getMessageCount();
            }
        }
    }

    @Override
    public void taskError(String msg) {
        // A failed switch drops the invite state, ends loading and tells the user.
        isChangeBabyInvited = false;
        babyBean = null;
        MessageCenter.send("change_baby_by_school_loading");

        hideLoading();
        toastor.show("切换宝宝失败！");

        try {
            String serialNo = PushTools.getMsgCode();
            if ("m152".equalsIgnoreCase(serialNo)) {
                VideoChargeMsg videoChargeMsg = PushUtils.fromJson(PushTools.getData(), VideoChargeMsg.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void taskNoBaby() {
        // The target baby is not linked to this parent, so the no-baby layout is shown.
        isChangeBabyInvited = false;
        babyBean = null;
        MessageCenter.send("change_baby_by_school_loading");
        //切换的宝宝未与家长关联
        hideLoading();
        showNoBabyView();
    }

    @Override
    public void taskProcess(int index) {

    }

    /**
     * 获取所有宝宝后执行
     */
    @Override
    public void onBabyList() {
        // Runs after the full baby list is fetched. A baby with study status "2" also loads its
        // latest join-school info.
        getBabyLevelInfo(true);
        showInviteFamily();

        if ("2".equals(AppContext.getInstance().getCurrentBaby().getStudystatus())) {
            showLoading();
            mUserInfoPresenter.setBabyLatestJoinSchoolInfoView((UserContract.BabyLatestJoinSchoolInfoView) this);
            mUserInfoPresenter.getBabyLatestJoinSchoolInfo();
        }


        // In the invited flow the chosen baby is found by uid and switched to; otherwise the
        // invite state is dropped.
        if (isChangeBabyInvited && babyBean != null) {

            BabyInfo bbi = AppContext.getInstance().findBabyById(babyBean.getBabyuid());
            if (bbi != null) {
                this.changeBaby(bbi);
            } else {
                onBabyError();
            }

        } else {
            onBabyError();
        }

    }


    @Override
    public void onGetBabyLatestJoinSchoolInfo(String retcode, String retMsg, BabyJoinSchoolLatestInfo data) {
        hideLoading();
        if ("10000".equals(retcode)) {
            if (data != null) {
                //我的宝宝状态为 上学 ， 更新verifyid verifytitle 供上学界面使用
                AppContext.getInstance().getCurrentBaby().setVerifyid(data.getVerifyId());
                AppContext.getInstance().getCurrentBaby().setVerifytitle(data.getVerifyTitle());
            }
        } else {
            toastor.show(retMsg);
        }
    }


    @Override
    public void onBabyError() {
        isChangeBabyInvited = false;
        babyBean = null;
    }

    @Override
    public void onRelateBaby() {
        // Refreshes rank, album count, parent seats and the header after a baby is linked, then
        // asks for a recharge update.
        try {
            getBabyRankAndFamilyLove();
            getBabyCloudAlbumNum();
            getParentSeats();
            initBaby();

            MessageCenter.send("update_recharge");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBabyMedalInfo(int retcode, String retMsg, MedalLevelInfo info) {
        try {
            // On success the medal is cached and its popup shown if flagged while visible. An
            // empty medal level name shows the plain level badge; otherwise the identity medal is
            // shown.
            if (retcode == 10000) {
                AppContext.getInstance().saveMedalInfo(AppContext.getInstance().getCurrentBaby().getBabyuid(), info);

                if (info.isShowmedalpopup() && isVisible) {
                    new MedalHintWindow(getActivity(), info.getMedalpopupinfo()).show();
                }

                if (TextUtils.isEmpty(info.getMedallevelname())) {
                    mTv_level.setVisibility(View.VISIBLE);
                    setBabyLevel(info);

                    viewIdentityMedal.setVisibility(View.GONE);
                } else {
                    mTv_level.setVisibility(View.GONE);
                    viewIdentityMedal.setVisibility(View.VISIBLE);
                    setUpIdentityMedalView(info);
                }

            } else {
                // On failure the given info is rendered only when a medal is already cached for
                // this baby.
                if (AppContext.getInstance().getMedalInfo(AppContext.getInstance().getCurrentBaby().getBabyuid()) != null && info != null) {
                    if (TextUtils.isEmpty(info.getMedallevelname())) {
                        mTv_level.setVisibility(View.VISIBLE);
                        setBabyLevel(info);

                        viewIdentityMedal.setVisibility(View.GONE);
                    } else {
                        mTv_level.setVisibility(View.GONE);
                        viewIdentityMedal.setVisibility(View.VISIBLE);
                        setUpIdentityMedalView(info);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBabyRankFamilyLoveInfo(int retCode, String retMsg, BabyRankFamilyLoveInfo data) {
        if (retCode == 10000) {
            try {
                // Rank blocks follow isShowRank. The texts are updated only for the parts present
                // in the data.
                classRankLayout.setVisibility(isShowRank() ? View.VISIBLE : View.GONE);
                mDividerClassRank.setVisibility(isShowRank()?View.VISIBLE:View.GONE);

                if (data != null) {
                    if (data.getBabyranktextvos() != null) {
                        BabyRankFamilyLoveInfo.RankInfo rankInfo = data.getBabyranktextvos().getClassrank();
                        if (rankInfo != null) {
                            String rank = String.format(SBApplication.getInstance().getString(R.string.classbankvalue), rankInfo.getValue());
                            tvClassRank.setText(rank);
                        }

                        BabyRankFamilyLoveInfo.RankInfo loveInfo = data.getBabyranktextvos().getFamilyrank();
                        if (loveInfo != null) {
                            mTvLoveValue.setText(loveInfo.getValue());
                        }

                    }

                    String ranking = data.getFamilyranking();
                    if (!TextUtils.isEmpty(ranking)) {
                        mTvJiazuBank.setText(String.format(SBApplication.getInstance().getString(R.string.classbankvalue), ranking));
                    }


                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void removeParent(String retCode, String retMsg) {
        hideLoading();
        if ("10000".equals(retCode)) {
            // Success resets the adapter's removal code to an empty buffer; the returned message
            // is shown either way.
            mParentRecyclerAdapter.setRemoveParentCode(new StringBuffer(""));
            ToastUtils.show(getActivity(), retMsg);

        } else {
            ToastUtils.show(getActivity(), retMsg);
        }

    }

    @Override
    public void onParentSeatSuccess(ArrayList<FamilyInfo> familyInfoList) {
        // Kept for the task_success_update_info receiver and appended to the family info before
        // the row is redrawn.
        this.parentSeats = familyInfoList;
        AppContext.getInstance().getFamily().getFamilyinfo().addAll(familyInfoList);
        initParentWidget();
    }

    @Override
    public void onBabyLevelInfoSuccess() {
        // A new level can change what the baby list shows, so it is rebuilt.
        initBabyList();
    }

    private void setUpIdentityMedalView(MedalLevelInfo info) {
        try {
            // The title background must be a GradientDrawable, and the color is "r,g,b". Any
            // failure is caught and skips the later steps, including the medal list.
            Glide.with(getContext()).load(info.getMedellevelurl()).into(ivIdentityMedal);
            tvIdentityMedalTitle.setText(info.getMedallevelname());
            GradientDrawable drawable = (GradientDrawable) tvIdentityMedalTitle.getBackground();

            // 背景色格式为 "r,g,b"
            String color = info.getMedalbackgroundcolor();
            String[] array = color.split(",");
            drawable.setColor(Color.rgb(Integer.parseInt(array[0]), Integer.parseInt(array[1]), Integer.parseInt(array[2])));

            rvMedalList.setVisibility(View.VISIBLE);
            rvMedalList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
            MedalListAdapter adapter = new MedalListAdapter(getContext(), info.getMedallist());
            rvMedalList.setAdapter(adapter);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 获得家长列表，并显示dialog
     */
    @Override
    public void getJoinRemoveFamily(String retCode, String retMsg, ApplyFamilyGroupBean applyFamilyGroupBean) {
        // Shows the removal dialog only when the family list is not empty. The dialog is reused
        // and its listener replaced each time.
        if (applyFamilyGroupBean == null) {
            return;
        }
        if (applyFamilyGroupBean.getParentlist() != null && applyFamilyGroupBean.getParentlist().size() > 0) {
            applyFamilyGroups.clear();
            applyFamilyGroups.addAll(applyFamilyGroupBean.getParentlist());
            if (applyDialog == null) {
                applyDialog = new ApplyFamilyGroupDialog(mActivity);
            }

            applyDialog.setTitle(applyFamilyGroupBean.getContent());
            applyDialog.setGroups(applyFamilyGroups);

            applyDialog.setListener(new ApplyFamilyGroupDialog.DialogClickLisener() {
                @Override
                public void removeClick(final List<ApplyFamilyGroupBean.RetApplyFamilyGroup> selectedList) {
                    EventTracker.onEvent("46_03_Removebutton");
                    //用户选择的要移出的家长
                    if (selectedList.size() > 0) {
                        if (mConfirmDialog == null) {
                            mConfirmDialog = new ConfirmDialog(mActivity);
                        }
                        String callNames = "";
                        // Selected call names are joined with commas. Example: A, B and C give
                        // "A,B,C".
                        for (int i = 0; i < selectedList.size(); i++) {
                            if (i == selectedList.size() - 1) {
                                callNames += selectedList.get(i).getCallname();
                            } else {
                                callNames += selectedList.get(i).getCallname() + ",";
                            }
                        }
                        mConfirmDialog.setTips("你确定将" + callNames + "移除家庭组？");
                        mConfirmDialog.setOkText("确定");
                        mConfirmDialog.setCancelText("取消");
                        mConfirmDialog.setListener(new ConfirmDialog.Listener() {
                            @Override
                            public void onLeftBtnClick() {
                                mConfirmDialog.dismiss();
                                EventTracker.onEvent("46_06_Cancelbutton");
                            }

                            @Override
                            public void onRightBtnClick() {
                                mConfirmDialog.dismiss();
                                applyDialog.dismiss();
                                EventTracker.onEvent("46_05_OKbutton");
                                // Confirming closes both dialogs and sends the selected parents
                                // for removal; the answer arrives in removeFamily.
                                mFunModelPresenter.RemoveJoinFamilys((List) selectedList);

                            }
                        });
                        mConfirmDialog.show();
                    }
                }

                @Override
                public void knowClick() {
                    applyDialog.dismiss();
                    // Either of these buttons marks guide "6024" as done so it is not offered
                    // again.
                    GuideManager.getInstance().setGuideState("6024", 1);
                    EventTracker.onEvent("46_04_Knowbutton");
                }

                @Override
                public void deleteClick() {
                    applyDialog.dismiss();
                    GuideManager.getInstance().setGuideState("6024", 1);
                    EventTracker.onEvent("46_01_Popoff");
                }
            });
            applyDialog.show();
            EventTracker.track("remove_dialog_parent");
        }

    }

    public void getInviteParentInstallGuideInfo() {
        mInvitedFamilyPresenter.loadInstallGuideInfo();
    }

    @Override
    public void removeFamily(String retCode, String retMsg) {
        // A successful removal also marks guide "6024" as done; the message is shown either way.
        if ("10000".equals(retCode)) {
            GuideManager.getInstance().setGuideState("6024", 1);
        }
        toastor.show(retMsg);

    }

    @Override
    public void onFavoritesReturn(int retCode, String retMsg) {
        ToastUtils.show(getActivity(), retMsg);
    }

    @Override
    public void onBabyCloudAlbumNum(String cloudAlbumNum) {
        // An empty count keeps the value already shown.
        if (!TextUtils.isEmpty(cloudAlbumNum)) {
            mTvAlbumCloudNum.setText(cloudAlbumNum);
        }
    }

    public void onGetCameraLiveInfo(CameraLiveInfo info) {
        try {
            // The live GIF follows the returned live flag.
            if (!info.islive()) {
                hideLiveAnim();
            } else {
                showLiveAnim();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    public void handlerCallback(Message msg) {

    }

    public void setOnScrollChangeListener(OnScrollChangeListener onScrollChangeListener) {
        this.mOnScrollChangeListener = onScrollChangeListener;
    }


    private synchronized void initParentWidget() {
        // Reloads the parent row's data and scrolls it back to the start.
        mParentRecyclerAdapter.changeDatas();
        mParentRecyclerView.smoothScrollToPosition(0);

    }


    @Override
    public void updateLifeRecordNum() {
        // Decreases the count only above 1; at 1 or below it shows "0" and leaves the count alone.
        // Example: 1 shows "0" and the count stays 1.
        mTv_TotalRecord.setText(String.format(mActivity.getString(R.string.record_num), currentLifeRecorNum > 1?--currentLifeRecorNum:"0"));
    }

    @Override
    public void onClickLabel(String label) {
        HashMap<String, String> tagMap = new HashMap<>();
        tagMap.put("text", label);
        EventTracker.onEvent("54_64_clickLabel", JsonUtils.toJson(tagMap));
        LifeReocrdOfLabelActivity.show(mActivity, label);
    }


    @Override
    public void jumpCommentUserProfile(String parentUserId, String parentCallName, Comment comment, boolean isJumpToParents) {
        // isJumpToParents picks the comment author's child and student ids; otherwise the reply
        // target's ids are used.
        onClickUser(comment.isTeacherOrLeader(isJumpToParents), parentUserId, isJumpToParents ? comment.getChildid() : comment.getReplychildid(), isJumpToParents ? comment.getStudentid() : comment.getRestudentid(), parentCallName);
    }

    @Override
    public void jumpZanUserProfile(Zan zan) {
        onClickUser(zan.isTeacherOrLeader(), zan.getPointpersonid(), zan.getChildid(), zan.getStudentid(), zan.getPointmember());
    }

    @Override
    public void chickUserPublish(LifeRecord lifeRecord) {
        // Publisher jumps pass no student id or call name.
        onClickUser(lifeRecord.isTeacherOrLeader(),
                lifeRecord.getUserid(),
                lifeRecord.getChildid(), "", "");
    }

    /**
     * Fast repeated clicks are ignored. Any exception is swallowed, and then no screen opens.
     */
    private void onClickUser(boolean isTeacher, String userId, String babyId, String studentId, String callName) {
        if (!ClickUtils.isFastClick()) {
            try {
                String babyuid = AppContext.getInstance().getBabyInfo().getBabyuid();
                String schoolid = AppContext.getInstance().getSchoolInfo().getSchoolid();
                // Teachers open the teacher page. A user of the current baby opens self details
                // when it is the current user, family details otherwise. Anyone else opens
                // other-family details, with the current baby used when no baby id is given.
                if (isTeacher) {
                    IntentBuilder.create(mActivity, TeacherActivity.class).put("userId", userId).put("schoolId", schoolid)
                            .put("userType", "teacher").start();
                } else if (babyId != null && babyId.equalsIgnoreCase(babyuid)) {
                    if (userId.equalsIgnoreCase(AppContext.getInstance().getUserInfo().getUserid())) {
                        IntentBuilder.create(mActivity, SelfFamilyDetailsActivity.class).start();
                    } else {
                        IntentBuilder.create(mActivity, UserFamilyDetailsActivity.class).put("userId", userId)
                                .put("type", "1").start();
                    }
                } else {
                    String targetBabyId = TextUtils.isEmpty(babyId) ? AppContext.getInstance().getBabyInfo().getBabyuid() : babyId;
                    IntentBuilder.create(mActivity, OtherFamilyDetailsActivity.class).put("userId", userId)
                            .put("babayId", targetBabyId).put("studentid", studentId).put("callName", callName).start();
                }
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void jumpLikeList(LifeRecord lifeRecord) {
        // Same screen for both like lists; itemType 1 here and 3 for the other list.
        IntentBuilder.create(mActivity, LikesListActivity.class).put("archivivesid", lifeRecord).put("itemType", 1).start();

    }

    @Override
    public void jumpWechatLikeList(LifeRecord lifeRecord) {
        IntentBuilder.create(mActivity, LikesListActivity.class).put("archivivesid", lifeRecord).put("itemType", 3).start();
    }

    private void showDlgShare(boolean isTeacher, String shareAddr,
                              String shareImgUrl, String shareTitle, String sharecontent,boolean isContainLabel) {
        try {
            // Built once with page code jz014000. Teacher records share with type 2, others with
            // type 1.
            if (mShareDlgHelper == null) {
                mShareDlgHelper = new ShareDlgHelper(mActivity);
                mShareDlgHelper.setPageCode("jz014000");
            }
            int shareType = 1;
            if(isTeacher){
                shareType = 2;
            }else {
                shareType = 1;
            }

            mShareDlgHelper.setShowWeixin(true);
            mShareDlgHelper.setShowPengyouquan(true);
            mShareDlgHelper.setShowLabel(isContainLabel);
            mShareDlgHelper.setMarkingEvents("02_01_14_shareMarkingByWeixin", "02_01_15_shareMarkingByPengyouquan");
            mShareDlgHelper.share(shareAddr, shareImgUrl, shareTitle,
                    sharecontent, shareType);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void share(LifeRecord lifeRecord, int pos) {
        if(lifeRecord.hasLabel()){
            EventTracker.onEvent("53_19_albumlabel");
        }
        // Teacher or leader records use the class-album share text; others use the growth share
        // text.
        showDlgShare(lifeRecord.isTeacherOrLeader(),
                lifeRecord.getShareaddr(), lifeRecord.getShareImgUrl(),
                lifeRecord.getSharetitle(), lifeRecord.isTeacherOrLeader() ? mRecordLifePresenter.getClassAlbumShareDesc() :
                        mRecordLifePresenter.getGrowthShareDesc(),lifeRecord.hasLabel());
    }

    @Override
    public void showCurrentPlayingVideo(String path, int pos) {


    }

    @Override
    public void onLongClickContent(View parent, final LifeRecord mCurrentLifeRecord, int pos) {
        // Records without text get no menu. The parameter hides the field of the same name, so the
        // copy action uses the record passed in.
        if (mCurrentLifeRecord == null || TextUtils.isEmpty(mCurrentLifeRecord.getTextcontent())) {
            return;
        }
        final View parentView = LayoutInflater.from(mActivity).inflate(
                R.layout.layout_tip_content_horizontal, null);
        TextView tvCopy = (TextView) parentView.findViewById(R.id.tv_copy);
        TextView tvDel = (TextView) parentView.findViewById(R.id.tv_del);
        View viewDivi = parentView.findViewById(R.id.view_divi);
        tvCopy.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                com.bridarex.utils.CommonUtils.copyToClipboard(mActivity, mCurrentLifeRecord.getTextcontent());
                if (mEasyDialog != null) {
                    mEasyDialog.dismiss();
                }
            }
        });
        tvDel.setVisibility(View.GONE);
        viewDivi.setVisibility(View.GONE);

        if (mActivity !=null && !mActivity.isFinishing())  {


            mEasyDialog = new EasyDialog(mActivity).setLayout(parentView)
                    .setBackgroundColor(Core.getInstance().getContext().getResources().getColor(R.color.black_deep))
                    .setLocationByAttachedView(parent).setGravity(EasyDialog.GRAVITY_TOP).setAnimationAlphaShow(500, 0.3F, 1.0F)
                    .setAnimationAlphaDismiss(500, 1.0F, 0.0F).setTouchOutsideDismiss(true).setMatchParent(false)
                    .setMarginLeftAndRight(24, 24)
                    .setOutsideColor(Core.getInstance().getContext().getResources().getColor(R.color.transparent));
            mEasyDialog.show();
        }

    }

    private void showDeleteComment(Comment pbDetailComment, LifeRecord lifeRecord) {
        new ActionSheetDialog(mActivity).builder().setCancelable(true).setCanceledOnTouchOutside(true)
                .addSheetItem(getResources().getString(R.string.comment_longclick_delete), ActionSheetDialog.SheetItemColor.cancleblue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                // Deletes the chosen comment from the record through the
                                // presenter.
                                mRecordLifePresenter.cancelComment(lifeRecord.getArchivesid(), pbDetailComment.getPlid());
                            }
                        }).show();
    }

    @Override
    public void onChangeBaby(String oldBabyId, String newBabyId, RecordLifeList data, boolean isChangeBaby) {

    }

    @Override
    public void showDownLoadVideoDialog(int mCurrentPageNum, LifeRecord lifeRecord, DownloadTask downloadTask) {
        // A task that is already finished and whose file still exists is not downloaded again. The
        // toast shows where the queried task saved its file.
        DownloadTask queue = DownloadManager.getInstance(mActivity).getTask(downloadTask.getDownloadId());
        // status 5: download finished
        if (queue != null && new File(queue.getSaveDirPath(), queue.getFileName()).exists() && queue.getDownloadStatus() == 5) {
            toastor.showToast(getString(R.string.cirprogress_download_video_success) + queue.getSaveDirPath()
                    + queue.getFileName());
        } else {
            if (getActivity() != null && !getActivity().isFinishing()) {
                // A new progress dialog per download; the back key runs onKeyListener.
                mDlgProgress = new DownloadProgressDialog();
                mDlgProgress.showWithKeyListener(getActivity(),
                        getString(R.string.cirprogress_download_video_downing), onKeyListener);
                // Kept so the back key can cancel this task.
                mCurrentDownLoadTask = downloadTask;
                // Every listener callback posts its UI work through mCommonHandler.
                DownloadManager.getInstance(mActivity).addTask(downloadTask, new DownloadTaskListener() {
                    @Override
                    public void onRetDownloadTask(DownloadTask downloadTask) {
                    }

                    @Override
                    public void onPrepare(DownloadTask downloadTask) {
                    }

                    @Override
                    public void onStart(DownloadTask downloadTask) {
                        mCommonHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (mDlgProgress != null) {
                                    mDlgProgress.show(mActivity);
                                }
                            }
                        });
                    }

                    @Override
                    public void onDownloading(final DownloadTask downloadTasking) {
                        mCommonHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (mDlgProgress != null) {
                                    mDlgProgress.updateProgress((int) downloadTasking.getProgress());
                                }
                            }
                        });
                    }

                    @Override
                    public void onPause(DownloadTask downloadTask) {
                    }

                    @Override
                    public void onCancel(DownloadTask downloadTask) {
                        mCommonHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                toastor.show(getString(R.string.cirprogress_download_video_cancel));
                                if (mDlgProgress != null) {
                                    mDlgProgress.dismiss();
                                    mDlgProgress = null;
                                }
                            }
                        });
                    }

                    @Override
                    public void onCompleted(final DownloadTask downloadTask) {
                        mCommonHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    toastor.showToast(getString(R.string.cirprogress_download_video_success) + downloadTask.getSaveDirPath()
                                            + downloadTask.getFileName());
                                    // Asks the media scanner to index the saved file so that it
                                    // shows up in galleries.
                                    mActivity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                                            Uri.parse("file://"
                                                    + downloadTask.getSaveDirPath()
                                                    + downloadTask
                                                    .getFileName())));

                                    if (mDlgProgress != null) {
                                        mDlgProgress.dismiss();
                                        mDlgProgress = null;
                                    }

                                    File file = new File(downloadTask.getSaveDirPath(), downloadTask.getFileName());
                                    String locaVideoPath = file.getAbsolutePath();
                                    // The local path lets the adapter play the saved file.
                                    lifeRecord.setLocalVideoPath(locaVideoPath);
                                    notifyDataSetChangeAdapter();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }

                    @Override
                    public void onError(DownloadTask downloadTask, final int i) {
                        mCommonHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                toastor.show(getString(R.string.cirprogress_download_video_fail));
                                if (mDlgProgress != null) {
                                    mDlgProgress.dismiss();
                                    mDlgProgress = null;
                                }
                            }
                        });
                    }
                });
            }
        }
    }

    @Override
    public void showDownLoadVideoProgress(View view, int pos, LifeRecord lifeRecord, DownloadTask downloadTask) {
        // Queues the task with no listener and no dialog.
        DownloadManager.getInstance(mActivity).addTask(downloadTask, null);
    }

    @Override
    public void onVideoInfo(int mCurrentPageNum, String videoPath,@NonNull LifeRecord lifeRecord, RecordVideoInfo recordVideoInfo) {
        notifyDataSetChangeAdapter();
    }



    @Override
    public void onItemClick(View view, LifeRecord lifeRecord) {
        // Publish state actions need a network; without one only a toast is shown.
        if (com.bridarex.utils.CommonUtils.isNetworkAvailable(mActivity)) {
            showPublishStateCheckDialog(lifeRecord);
        } else {
            toastor.show(getString(R.string.network_unavailable));
        }
    }


    /**
     * 显示发布状态信息的占位菜单，可以做一些操作，比如取消.重试等等...
     */
    private void showPublishStateCheckDialog(final LifeRecord lifeRecord) {
        // Works only when no state dialog is showing and the record has an upload task. Retry
        // re-uploads it; delete removes the record and cancels the upload.
        if (mBaseDialog == null || (!mBaseDialog.isShowing())) {

            final UploadTask mUploadTask = UploadManager.getUploadManager().getUploadTask(lifeRecord.getTaskId());
            if (mUploadTask != null) {

                BaseDialog.DialogBuilder builder = new BaseDialog.DialogBuilder(mActivity);
                final String[] state = {"重试", "删除", "取消"};
                builder.setItems(state);
                builder.setCancelable(false);
                builder.setCanceledOnTouchOutside(false);
                builder.setDimAmount(0.65f);
                builder.setShowDivider(true).setAnimated(true).setOnItemClickListener(new BaseDialog.OnItemClickListener() {
                    @Override
                    public void onItemClicked(int which) {
                        if (which == 0) {
                            UploadManager.getUploadManager().reUpload(mUploadTask.getTaskId());
                        } else if (which == 1) {
                            mLifeRecords.remove(lifeRecord);
                            UploadManager.getUploadManager().cancel(mUploadTask.getTaskId());
                            mGrowthLifeAdapter.notifyDataSetChanged();

                        }
                        mBaseDialog.dismiss();
                    }
                });
                mBaseDialog = builder.build();
            }
        }
    }


    @Override
    public void onStop() {
        super.onStop();
        // Pairs with continueAd in onResume.
        pauseAd();
    }

    @Override
    public void onNotifyData() {
        notifyDataSetChangeAdapter();
    }



    @Override
    public void showInputBox(final int dynamicPos, final View v, final LifeRecord lifeRecord) {
        // Remembers the record, position and widget so that onSoftKeyBoardChange can scroll them
        // above the keyboard.
        isNeedSetListOffset = true;
        mCommentWidget = (CommentWidget) v;
        mCurrentDynamicPos = dynamicPos;
        mCurrentLifeRecord = lifeRecord;
        if (v != null) {
            Comment comment = ((CommentWidget) v).getData();
            // Tapping one's own comment offers delete; tapping another's opens a reply box. A null
            // widget opens a box for a new comment.
            if (comment.getPlpersonid().equalsIgnoreCase(mUserInfo.getUserid())) {
                showDeleteComment(comment, lifeRecord);
            } else {
                showDlgInput(comment, String.format(mActivity.getResources().getString(R.string.repey), comment.getPlmember()));
            }
        } else {
            showDlgInput(null, mActivity.getResources().getString(R.string.liferecord_list_tips_comment));
        }
    }

    private void getGuideList() {
        try {
            // The guide list is requested for the current baby id; a failure is only printed.
            mUserInfoPresenter.getGuideList(AppContext.getInstance().getBabyInfo().getBabyid());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showDlgInput(final Comment comment, String hint) {
        try {
            // Opens only when no input dialog is showing. Submit stays disabled while the box is
            // empty.
            if (mDialog == null || (!mDialog.isShowing())) {
                mMenuView = getActivity().getLayoutInflater().inflate(R.layout.dlg_input_liferecord, null);
                final EditText et = (EditText) mMenuView.findViewById(R.id.et_comment);
                et.setMaxEms(300);
                et.setHint(hint);
                et.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                        if (charSequence.toString().length() > 0) {
                            mMenuView.findViewById(R.id.submit).setEnabled(true);
                        } else {
                            mMenuView.findViewById(R.id.submit).setEnabled(false);
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable editable) {

                    }
                });

                View.OnClickListener itemsOnClick = new View.OnClickListener() {
                    public void onClick(final View v) {
                        try {
                            if (v.getId() == R.id.submit) {
                                String content = et.getText().toString().trim();
                                if (TextUtils.isEmpty(content)) {
                                    toastor.show(getString(R.string.liferecord_list_error_empty));
                                } else {
                                    if (mCurrentLifeRecord != null) {
                                        try {
                                            InputMethodUtils.hideSoftInput(v);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        if (com.bridarex.utils.CommonUtils.isNetworkAvailable(mActivity)) {
                                            // Replies carry the target's person id, comment id and
                                            // child id; new comments use "" and "0". An empty
                                            // class album id is sent as "0".
                                            mRecordLifePresenter.comment(mCurrentLifeRecord.getArchivesid(), comment == null ? "" : comment.getPlpersonid(), content,
                                                    comment == null ? "0" : comment.getPlid(), TextUtils.isEmpty(mCurrentLifeRecord.getClassalbumid())? "0":mCurrentLifeRecord.getClassalbumid(), comment == null ? "0" : comment.getChildid());

                                            mDialog.dismiss();

                                            EventTracker.onEvent("02_01_16_commentMarking");

                                            if(comment != null){
                                                EventTracker.onEvent("02_01_17_replyCommentMarking");
                                            }

                                        } else {
                                            toastor.showToast(mActivity.getString(R.string.network_unavailable));
                                        }
                                    } else {
                                        mDialog.dismiss();
                                    }

                                }
                            } else {
                                mDialog.dismiss();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                };
                mMenuView.findViewById(R.id.submit).setOnClickListener(itemsOnClick);

                if (getActivity() != null && !getActivity().isFinishing()) {

                    // Bottom-aligned, full-width dialog that resizes for the keyboard.
                    mDialog = new Dialog(getActivity(),
                            R.style.Theme_dialog_tran);
                    // 设置布局
                    mDialog.setContentView(mMenuView);
                    Window dialogWindow = mDialog.getWindow();
                    WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                    dialogWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                    lp.gravity = Gravity.BOTTOM;
                    DisplayMetrics d = new DisplayMetrics();
                    getActivity().getWindowManager().getDefaultDisplay().getMetrics(d);
                    lp.width = d.widthPixels;
                    dialogWindow.setAttributes(lp);
                    mDialog.show();
                    // The keyboard is requested after posting, once the box is attached and can
                    // take focus.
                    et.post(new Runnable() {
                        @Override
                        public void run() {
                            et.requestFocus();//强制显示键盘
                            InputMethodUtils.showSoftInput(mActivity, et);
                        }
                    });
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void showToast(String content) {
        // Also ends loading and completes a pull-down refresh, because failures are reported
        // through here.
        hideLoading();
        toastor.showToast(content);
        if (mListView != null && mListView.getCurMode() == PullMode.FROM_START) {
            mListView.refreshComplete();
        }
    }


    @Override
    public void showPhoto(@NonNull List<String> photos, List<String> thumbUrls, int currentPos, LifeRecord lifeRecord, int from) {
        // Tapping the ninth thumbnail (index 8) of a record with more than nine photos opens the
        // full album. Example: 12 photos and index 8 send all 12 URLs.
        if (currentPos == 8 && photos.size() > 9) {
            Intent intent = new Intent(getContext(), AlbumListActivity.class);
            intent.putExtra("photo_urls", new ArrayList<>(photos));
            intent.putExtra("thumbsize", from);
            if (!StringUtils.isEmpty(lifeRecord.getTeacherName())) {
                intent.putExtra("extra_id", lifeRecord.getArchivesid());
            }
            startActivity(intent);
        } else {
            if (photos == null) {
                toastor.show("Photo null");
                return;
            }
            PhotoModel model = new PhotoModel();
            model.setBigPics(new ArrayList<>(photos));
            model.setCurrentPos(currentPos);
            EventTracker.onEvent("02_01_27_intoviewphoto");

            // Only teacher records pass their archive id to the preview.
            String teacherArchiveId = "";
            if (lifeRecord != null && !StringUtils.isEmpty(lifeRecord.getTeacherName())) {
                teacherArchiveId = lifeRecord.getArchivesid();
            }
            IntentBuilder.with(mActivity, PreviewAlbumImageActivity.class)
                    .put("previewiamges", model)
                    .put("from", 1)
                    .put("archivesid", teacherArchiveId)
                    .put("thumbsize", from)
                    .start();
        }
    }

    @Override
    public void onClick(View view) {
        // Dispatches header and guide clicks by view id.
        switch (view.getId()) {
            case R.id.rv_avart:
                EventTracker.onEvent("02_01_05_clickBabyData");
                IntentBuilder.with(mActivity, BabyInfoActivity.class).start();
                break;
            case R.id.iv_close:
                if (mCommonGuideView != null) {
                    mCommonGuideView.setVisibility(View.GONE);
                    // Closing stores a flag keyed by the formatted date, a fixed marker and the
                    // user id, then shows the recommend guide.
                    AppParams.getInstance().getParamsCache().put(DateUtils.format(System.currentTimeMillis(), 12) + "growup_stay_close" + AppContext.getInstance().getUser().getUserid(), true);
                    getGrowupRecommandGuide();
                }
                break;
            case R.id.album_header_publish_photo_btn:
                // Picker set for up to 50 images without cropping. ActivityResult's branch for
                // requestCode 0 and resultCode 1004 reads the picker's selected images.
                ImagePicker imagePicker = ImagePicker.getInstance();
                imagePicker.setCrop(false);
                imagePicker.setShowCamera(false);
                imagePicker.setSelectLimit(50);
                imagePicker.setOutPutX(1000);
                imagePicker.setOutPutY(1000);
                imagePicker.setMultiMode(true);
                IntentBuilder.with(getContext(), ImageGridActivity.class).startForResult(0);

                EventTracker.onEvent("53_03_photoguide");
                break;
            case R.id.ll_love_value:
                if (ClickUtils.isFastDoubleClick()) return;
                EventTracker.onEvent("05_54_GuanaizhiClick");
                String urlParentTask = AppContext.getInstance().getAppConfig().getUrlConfig().getUrlParentTask();
                String schoolid = AppContext.getInstance().getSchoolInfo().getSchoolid();
                String babyuid = AppContext.getInstance().getBabyInfo().getBabyuid();
                // Opens the task page only when a baby uid exists. The title falls back to a
                // string resource only if reading the module throws.
                if (!TextUtils.isEmpty(babyuid)) {
                    String url = UrlBuilder.from(urlParentTask).babyUid(babyuid).schoolId(schoolid).build();
                    String title = "";
                    try {
                        ModelInfo modelInfo = AppContext.getInstance().getModelInfo("jz020001");
                        if (null != modelInfo) {
                            title = modelInfo.getMname();
                        }
                    } catch (Exception e) {
                        title = getString(R.string.mine_item_task);//未获取到服务端数据时，显示默认的标题
                    }
                    IntegralTaskActivity.startWebViewAct(mActivity, url, title);
                }
                break;
            case R.id.class_rank_layout:
                if (ClickUtils.isFastDoubleClick()) return;
                EventTracker.onEvent("02_01_26_intoBabyRankList");
                StatisticsManager.getInstance().onEvent(StatisticsEvent.CLASS_RANK_CLICK, "");
                String url = WebUrls.getClassRankUrl();
                // An empty rank URL shows a toast instead of opening a page.
                if (StringUtils.isEmpty(url)) {
                    ToastUtils.showToastById(getActivity(), R.string.empty_url);
                } else {
                    WebTitleActivity.startWebViewAct(mActivity, url, getContext().getString(R.string.mine_rank_title));
                }
                break;
            case R.id.jiazu_bank_layout:
                EventTracker.onEvent("27_19_homefamilylist");
                String jiazuurl = WebUrls.getFamilyRankUrl();
                if (StringUtils.isEmpty(jiazuurl)) {
                    ToastUtils.showToastById(getActivity(), R.string.empty_url);
                } else {
                    WebTitleActivity.startWebViewAct(mActivity, jiazuurl, "");
                }
                break;
            case R.id.album_cloud_item:
                EventTracker.onEvent("02_01_09_clickCloudAlbums");
                IntentBuilder.with(mActivity, CloudPhotosActivity.class).start();
                break;
            case R.id.btnInviteParent://家长邀请
                if (ClickUtils.isFastDoubleClick()) return;
                EventTracker.onEvent("02_01_07_clickInviteFamily");
                showLoading();
                mInvitedFamilyPresenter.loadInviteFamilyShareInfo(3, "other", "", "", 1);
                break;
            case R.id.card_view_guide: //常驻引导cardview
                // The tag is the guide item set in showCommonPhotoGuide; it goes to the publish
                // screen with publishtype 6.
                GrowupStayGuide guidebean = (GrowupStayGuide) view.getTag();
                if (guidebean != null) {
                    HashMap<String, String> map = new HashMap<String, String>();
                    map.put("guidetype", String.valueOf(guidebean.getType()));
                    LogUtil.i("abc", "常驻引导type:" + guidebean.getType());
                    EventTracker.onEvent("53_03_photoguide", JsonUtils.toJson(map));
                }
                IntentBuilder.with(getActivity(), PublishLifeRecordActivtiy.class)
                        .put("publishtype", 6)
                        .put("stay_guide_item", (GrowupStayGuide) view.getTag())
                        .start();
                break;
            case R.id.btnAddBaby://添加宝宝
                EventTracker.onEvent("02_01_23_intoAddBaby");
                Intent intent = new Intent(mActivity, AddBabyActivity.class);
                intent.putExtra("from", 3);
                mActivity.startActivityForResult(intent, 0);
                break;
            default:
                break;
        }
    }

    @Override
    public void onSoftKeyBoardChange(int softKeybardHeight, boolean visible) {
        try {
            LogUtil.d("keyboardheight", softKeybardHeight + "         visible=     " + visible);
            // Only while a comment box is open; the list position adds the header count to the
            // record position.
            if (isNeedSetListOffset) {
                int offset = calculateListViewOffset(mCurrentDynamicPos, mCommentWidget, softKeybardHeight);
                if (mListView != null) {
                    int position = mCurrentDynamicPos
                            + mListView.getHeaderViewsCount();
                    mListView.smoothScrollToPositionFromTop(position, offset);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private int calculateListViewOffset(int position, CommentWidget commentWidget, int softKeybardHeight) {
        // Both heights are read once and cached. Without a widget the record's own offset is used;
        // otherwise the comment's.
        if (screenHeight == 0)
            screenHeight = ScreenUtils.screenHeight;
        if (statusBarHeight == 0)
            statusBarHeight = ViewUtils.getStatusBarHeight(mActivity);
        return ((commentWidget == null) ? getOffsetOfDynamic(position,
                softKeybardHeight) : getOffsetOfComment(position,
                commentWidget, softKeybardHeight));
    }

    /**
     * 获取动态列表部分的偏移量
     */
    private int getOffsetOfDynamic(int position, int softKeybardHeight) {
        // Places the record so that its bottom sits just above the keyboard and input area.
        int dynamicItemHeight = 0;
        ListView absListView = null;
        if (mListView != null) {
            if (mListView.getContentView() instanceof ListView) {
                absListView = (ListView) mListView.getContentView();
            }
        }
        if (absListView != null) {
            View childAt = absListView.getChildAt(position
                    - absListView.getFirstVisiblePosition()
                    + absListView.getHeaderViewsCount());
            if (childAt != null) {
                dynamicItemHeight = childAt.getHeight();
                Log.d("dynamicItemHeight", "dynamicItemHeight=========    " + dynamicItemHeight);
            }
            // Example: screen 1920, keyboard 800 and 106 dp (318 px at density 3) leave 802; a
            // 1000 px record gives -(1000-802) = -198. A missing child counts as height 0.
            int offset = screenHeight - softKeybardHeight - ScreenUtils.dp2px(106.0F);
            int deDystatusbar = dynamicItemHeight - offset;
            return -(deDystatusbar);
        }
        return 0;
    }

    /**
     * 获取评论部分的偏移量
     */
    private int getOffsetOfComment(int position, CommentWidget widget,
                                   int softKeybardHeight) {
        // Places the pressed comment just above the keyboard. Its bottom is found by adding the
        // tops of three ancestor layouts.
        int acttion_height = ScreenUtils.dp2px(136.0F);
        int offset = 0;
        try {
            LinearLayout ll = (LinearLayout) widget.getParent();

            LinearLayout ll_2 = (LinearLayout) ll.getParent();

            RelativeLayout ll_3 = (RelativeLayout) ll_2.getParent();
            int ll_3_top = ll_3.getTop();
            int ll_2_top = ll_2.getTop();
            int ll_top = ll.getTop();
            int widget_bottom = widget.getBottom();

            int sum = ll_3_top + ll_2_top + ll_top + widget_bottom;
            int lv_top = screenHeight - softKeybardHeight
                    - acttion_height;

            // Example: sum 900 and visible top 1920-800-408 = 712 give offset 188, returned as
            // -188. A failed cast leaves 0.
            offset = sum - lv_top;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return -offset;
    }

    @Override
    public void ActivityResult(int requestCode, int resultCode, Intent data) {
        //切换宝宝
        if (resultCode == 1025) {
            showLoading();
            isChangeBabyInvited = true;
            babyBean = (BabyBean) data.getSerializableExtra("data");
            mUserInfoPresenter.getBabyInfoList();
        } else if (requestCode == 1000 && resultCode == Activity.RESULT_OK) {
            // A detail screen returns the record after edits. It is removed if deleted; otherwise
            // its like, comment and local video fields are copied onto the matching list entry.
            LifeRecord lifeRecord = (LifeRecord) data.getSerializableExtra("lifeRecord");
            if (lifeRecord == null) return;
            for (int i = 0; i < mLifeRecords.size(); i++) {
                if (mLifeRecords.get(i).getArchivesid().contentEquals(lifeRecord.getArchivesid())) {
                    if (lifeRecord.isDeleted()) {
                        mLifeRecords.remove(i);
                    } else {
                        if (!TextUtils.isEmpty(lifeRecord.getLocalVideoPath())) {//视频缓存路径
                            mLifeRecords.get(i).setLocalVideoPath(lifeRecord.getLocalVideoPath());
                        }
                        mLifeRecords.get(i).setMypointid(lifeRecord.getMypointid());
                        mLifeRecords.get(i).setPointlist(lifeRecord.getPointlist());
                        mLifeRecords.get(i).setPointcount(lifeRecord.getPointcount());
                        mLifeRecords.get(i).setCommentcount(lifeRecord.getCommentcount());
                        mLifeRecords.get(i).setPllist(lifeRecord.getPllist());
                    }
                    onNotifyData();
                    break;
                }
            }
        } else if (requestCode == 0 && resultCode == 1004) {
            // Selected images go to the publish screen with publishtype 0.
            IntentBuilder.with(mActivity, PublishLifeRecordActivtiy.class)
                    .put("isOrigin", data.getBooleanExtra("isOrigin", false))
                    .put("publishtype", 0)
                    .put("extra_result_items", ImagePicker.getInstance().getSelectedImages())
                    .put("new_picture_guide", true)
                    .start();
        }
    }

    //监听后台上传实时状态 刷新发布状态和列表
    @Override
    public void onStart(UploadTask task) {
    }

    @Override
    public void onUploading(UploadTask task) {

        // Only logs progress; the placeholder row is not changed.
        LogUtil.d("LogUtil", "发布中" + task.getTaskId());
    }

    @Override
    public void onCancel(UploadTask task) {

    }

    @Override
    public void onCompleted(final UploadTask task) {
        // Finds the placeholder by archive id "-1" and task id, replaces it with the server
        // record, announces send_liferecord_ok, reloads, and shares if an address came back.
        mCommonHandler.post(new Runnable() {

            @Override
            public void run() {
                LifeRecord lifeRecord = null;
                int index = -1;
                if (task != null && task.getTaskId() != null) {
                    for (int i = 0; i < mLifeRecords.size(); i++) {
                        LifeRecord lifeRecordTmp = mLifeRecords.get(i);
                        if (lifeRecordTmp.getArchivesid().contentEquals("-1") &&
                                task.getTaskId().contentEquals(lifeRecordTmp.getTaskId())) {
                            lifeRecord = lifeRecordTmp;
                            index = i;
                            break;
                        }
                    }
                }

                if (lifeRecord != null) {
                    RetRecordLife retRecordLife = task.getResult();
                    if (retRecordLife != null && retRecordLife.getLifeRecord() != null) {
                        LifeRecord lifeRecord2 = retRecordLife.getLifeRecord();
                        // The server record keeps the placeholder's dynamic info so its row type
                        // stays the same.
                        lifeRecord2.setDynamicInfo(lifeRecord.getDynamicInfo());
                        lifeRecord2.setPublishState(LifeRecord.STATE_NORMAL);
                        if (index != -1) {
                            mLifeRecords.set(index, lifeRecord2);
                            notifyDataSetChangeAdapter();
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("liferecord", lifeRecord2);
                            bundle.putSerializable("taskinfo", retRecordLife.getReturnTask());
                            MessageCenter.post(new AppMessage("send_liferecord_ok", null, bundle));
                            loadLifeRecordData();
                        }
                        if (!StringUtils.isEmpty(retRecordLife.getShareaddr())) {
                            doShare(retRecordLife);
                        }
                    }
                }
            }
        });

    }

    private void doShare(RetRecordLife retRecordLife) {
        try {
            // Builds the share URL by appending a sharetype parameter to the returned address.
            String shareUrl = (retRecordLife.getShareaddr() + "&sharetype=weixin");
            int shareType = retRecordLife.getSharetype();

            ShareHelper shareHelper = new ShareHelper(HomeFragmentNew.this.mActivity, 1, false);
            // Share type 2 shares a web page with a description, and 1 shares a plain link (the
            // three-argument form: WeChat Moments with the default text). Any other value shares
            // nothing.
            if (2 == shareType) {
                shareHelper.shareWebPage(shareUrl, retRecordLife.getLifeRecord().getShareImgUrl(), retRecordLife.getSharetitle(), retRecordLife.getGrowthsharedesc());
            } else if (1 == shareType) {
                shareHelper.shareWebPage(shareUrl, retRecordLife.getLifeRecord().getShareImgUrl(), retRecordLife.getSharetitle());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailed(final UploadTask task, final int errorCode, final String errorMsg) {
        // Marks the placeholder as failed and shows the server message, or a default text when it
        // is empty.
        mCommonHandler.post(new Runnable() {

            @Override
            public void run() {
                LogUtil.warn("LogUtil", "发布失败" + task.getTaskId() + "--" + errorCode);
                LifeRecord lifeRecord = getUploadTaskRecord(task);
                if (lifeRecord != null) {
                    lifeRecord.setPublishState(LifeRecord.STATE_ERROR);
                    notifyDataSetChangeAdapter();
                }
                if (!TextUtils.isEmpty(errorMsg)) {
                    toastor.show(errorMsg);
                } else {
                    toastor.show(getString(R.string.publish_post_error));
                }
            }
        });
    }

    private void notifyDataSetChangeAdapter() {
        // Only the life-record adapter is notified; the photo-group adapter is left alone.
        if (mGrowthLifeAdapter != null) {
            mGrowthLifeAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onProcess(final UploadTask task, final double process) {

        // Only logs progress; the matching record is not changed.
        mCommonHandler.post(new Runnable() {

            @Override
            public void run() {
                LifeRecord lifeRecord = getUploadTaskRecord(task);
                if (lifeRecord != null) {
                }
                LogUtil.warn("LogUtils", "发布中" + task.getTaskId() + "--" + process);

            }
        });

    }

    private LifeRecord getUploadTaskRecord(UploadTask task) {
        LifeRecord lifeRecord = null;
        // Same "-1" and task id match as onCompleted; null when there is no task id or no match.
        if (task != null && task.getTaskId() != null) {
            for (LifeRecord lifeRecordTmp : mLifeRecords) {
                if (lifeRecordTmp.getArchivesid().contentEquals("-1") &&
                        task.getTaskId().contentEquals(lifeRecordTmp.getTaskId())) {
                    lifeRecord = lifeRecordTmp;
                    break;
                }
            }
        }
        return lifeRecord;
    }

    private void showInviteFamily() {
        if (btnInviteParent != null) {
            // Button shown with the jz011000 module's name, or hidden when the module is absent.
            ModelInfo modelInfo = AppContext.getInstance().getModelManager().getModel("jz011000");

            if (modelInfo != null) {
                btnInviteParent.setVisibility(View.VISIBLE);
                btnInviteParent.setText(modelInfo.getMname());
            } else {
                btnInviteParent.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public void onInviteFamily(FamilyInfo info) {
        // Remembers the nickname, then loads share info with that relation.
        mTempFamilyRetationName = info.getFamilynick();
        mInvitedFamilyPresenter.loadInviteFamilyShareInfo(3, info.getFamilyrelation(), "", "", 2);
    }

    @Override
    public void showVideoAd(VideoAd video) {
        if (video != null) {
            try {
                if (mLifeRecords == null) {
                    mLifeRecords = new ArrayList<>();
                }
                // Only ads flagged jumptovideo are inserted, as a type 9 record.
                if (video.isJumptovideo()) {
                    LifeRecord lifeRecord = new LifeRecord("");
                    lifeRecord.setDynamicInfo(new DynamicInfo(9));
                    lifeRecord.setVideoAd(video);
                    // Position 0 when the list is empty or starts with a non-type-3 item... see
                    // below.
                    int position = 0;
                    if (!mLifeRecords.isEmpty()) {
                        // The ad goes to position 1, after the first record, unless the list is
                        // empty or the first item is the default placeholder (type 3), in which
                        // case it goes to position 0. Example: [real record, ...] puts it at index
                        // 1; [default item] puts it at 0. The presenter is told the position.
                        if (mLifeRecords.get(0).getDynamicInfo() == null || mLifeRecords.get(0).getDynamicInfo().getDynamicType() != 3) {
                            position = 1;
                        }
                    }
                    mLifeRecords.add(position, lifeRecord);
                    mRecordLifePresenter.setVideoAdPosition(position);
                    notifyDataSetChangeAdapter();
                }
            } catch (Exception e) {
                FLog.Err.e("liferecord", "showVideoAd exception:" + e.getMessage(), "");
            }
        }

    }

    /**
     * 优惠券
     **/

    @Override
    public void onGetCouponTryoutInfo(String code, String msg) {
        // Success code is checked but nothing is done with it.
        if ("10000".equals(code)) {

        }
    }

    @Override
    public void onGetRemindSendGrowth(boolean isCompleted) {
    }

    public void pauseAd() {
        if (szyAdView != null) {
            // Pauses the banner; continueAd resumes it. Both do nothing before initHeader has
            // created the ad view.
            szyAdView.pausePlayBanner();
        }
    }

    public void continueAd() {
        if (szyAdView != null) {
            szyAdView.continuePlayBanner();
        }
    }
}
