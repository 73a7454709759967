package com.bridarex.school.ui.fragment;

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
     * These are the values of currentAdapterType; -1 means no adapter has been chosen yet.
     */
    private static final int ADAPTER_TYPE_LIFE_RECORD = 0;
    private static final int ADAPTER_TYPE_PHOTO_GROUP = 1;

    protected List<LifeRecord> mLifeRecords;

    @Bind(R.id.lv_listview)
    LifeGrowPtrListView mListView;

    @Bind(R.id.tv_title_bar_title)
    TextView mViewTitle;

    /** toolbar */
    @Bind(R.id.toolbar)
    Toolbar toolbar;


    private int screenHeight = 0;
    private int statusBarHeight = 0;

    private UserInfo mUserInfo;

    /** 家族银行 */
    FontTextView mTvJiazuBank;
    /** 班级排名 */
    NormalImageView ivClassRank;
    FontTextView tvClassRank;
    /** 云相册 */
    View albumCloudItem;
    View jiazuBankItem;
    View classRankLayout;

    FrameLayout flPhotoGuide;

    private View mCommonGuideView;

    /** 广告位 */
    SzyAdView szyAdView;

    private View mViewTotalRecordTip;

    @Bind(R.id.no_baby_view_refresh)
    SwipeRefreshLayoutCompat viewNoBaby;

    private com.quatevex.common.handler.CommonHandler mCommonHandler;
    private ShareDlgHelper mShareDlgHelper;
    private LinearLayout mHs_addparent_hs;
    private TextView btnInviteParent;

    private View mBabyAvartTag, mFlBobyVideo;
    private TextView mBobyVideoTv;
    private TextView mTv_TotalRecord;
    private TextView mTv_nickname;
    private TextView mTvLoveValue;
    private TextView textBabyAction;

    private com.bridarex.base.User.UserInfoPresenter mUserInfoPresenter;
    private com.bridarex.baby.invite.InvitedFamilyPresenter mInvitedFamilyPresenter;

    private com.bridarex.coupon.presenter.CouponPresenter mCouponPresenter;

    private CameraLiveInfoContract.IPresenter cameraLiveInfoPresenter;

    private BabyBean babyBean;

    private RoundRelativeLayout mTv_newmsg;
    private TextView mRound_newmsg;

    private RoundTextView mTv_level;
    private ImageView mIv_newmsg_avart;

    private RelativeLayout mFl_changebaby_bt;
    private CircleImageView mIv_babyavart;
    private RecordLifePresenter mRecordLifePresenter;
    private int mCurrentDynamicPos = 0;

    private com.bridarex.utils.Command.ChangeBabyTask mChangeBabyTask;

    private ParentRecyclerAdapter mParentRecyclerAdapter;
    private ConfirmDialog mConfirmDialog;
    private RecyclerView mParentRecyclerView;
    private ArrayList<FamilyInfo> parentSeats;
    private DownloadProgressDialog mDlgProgress;
    private com.bridarex.utils.Download.DownloadTask mCurrentDownLoadTask;
    private LifeRecord mCurrentLifeRecord;
    private boolean isNeedSetListOffset = false;
    private int tempTopPanelY;
    private int currentLifeRecorNum;
    private BaseDialog mBaseDialog;
    private Dialog mDialog;
    private ArrayList<String> mRecordIdList = new ArrayList<String>();
    private BrowseRecordIdTask mBrowseRecordIdTask = BrowseRecordIdTask.getInstance();

    private TextView mTvAlbumCloudNum;
    /** 动态顶部 **/
    private View topPanel;
    private TextView mTvRecordFilter;
    private AlbumCover mAlbumCover;
    private View mMenuView;
    private int topPanelHeight;
    private int topPanelOriginalY;
    private com.bridarex.video.VideoPresenter mVideoPresenter;
    private ImageView mIvAnimLive;
    private GrowthLifeAdapter mGrowthLifeAdapter;
    private PhotoGroupAdapter photoGroupAdapter;
    private RecordLifeList.GrowthNews mGrowthNews;

    private PhotoCarouselView photoCarouselViewLeft;
    private PhotoCarouselView photoCarouselViewMiddle;
    private PhotoCarouselView photoCarouselViewRight;
    private Runnable randomPlayTask;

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

    private OnScrollChangeListener mOnScrollChangeListener;

    private boolean isChangeBabyInvited = false;

    private EasyDialog mEasyDialog;

    private CommentWidget mCommentWidget;
    private com.bridarex.school.presenter.FunModelPresenter mFunModelPresenter;

    private boolean isNewBabyTipShowing = false;
    private boolean closeBabyList = false;


    private List<BabyInfo> mBabyLists = null;
    HashMap<String, Boolean> baby_redTag_map = new HashMap<>();
    private List<ApplyFamilyGroupBean.RetApplyFamilyGroup> applyFamilyGroups = new ArrayList<>();
    /**
     * Starts at -1 so neither adapter branch in the settings handler matches before the first
     * adapter is set.
     */
    private int currentAdapterType = -1;
    private List<String> timeString = new ArrayList<>();

    private GrowupRecommandGuideController growupRecommandGuideController;

    private View mRecommendGuideView;

    private String mRecommandTitle;

    private GrowupStayGuideController mGrowupStayGuideController;

    private boolean enterFirst;


    private long lastSumbTime;

    private boolean isFamilyClick = false;
    private boolean isTeacherClick;
    private boolean isOtherClick = false;

    /**
     * Back cancels any running download and always consumes the key, so the dialog is never closed
     * by the default back handling. Other keys pass through.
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
        Intent intent = new Intent(mActivity, AddBabyActivity.class);
        // The "from" extra tells AddBabyActivity where it was opened: 1 from the change button, 2
        // from the empty view, 3 from the selector. Every launch uses request code 0 on the
        // activity, and its result is forwarded through the listener registered in onCreate.
        intent.putExtra("from", 2);
        mActivity.startActivityForResult(intent, 0);
    }

    View.OnClickListener changeBabyButtonListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // With exactly one baby there is nothing to switch to, so the button opens add-baby
            // (from = 1) instead of the selector.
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

    private BabyInfoAdapter.ChangeBabyInterface changeBabyInterface = new BabyInfoAdapter.ChangeBabyInterface() {
        @Override
        public void onChanged(BabyInfo info) {
            EventTracker.onEvent("02_01_03_changeBaby");
            // Fast repeated taps are dropped so that one selection cannot start two baby changes.
            if (!ClickUtils.isFastDoubleClick()) {

                String currentBabyUid = AppContext.getInstance().getCurrentBaby().getBabyuid();
                String currentBabyStunetId = AppContext.getInstance().getCurrentBaby().getStudentid();

                // The same baby means both uid and student id match, ignoring case. The selector
                // then stays open and only flashes a loading state for 1000 ms. A different baby
                // is switched to and the selector is dismissed.
                if (info.getBabyuid().equalsIgnoreCase(currentBabyUid) && info.getStudentid().equalsIgnoreCase(currentBabyStunetId)) { //选中同一个宝宝
                    HomeFragmentNew.this.showLoading();
                    mCommonHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            HomeFragmentNew.this.hideLoading();
                        }
                    }, 1000);
                } else {
                    showLoading(false);
                    changeBaby(info);
                    babySelectDialog.dismissDialog();
                }
            }
        }

        @Override
        public void onAdd() {
            EventTracker.onEvent("02_01_23_intoAddBaby");
            Intent intent = new Intent(mActivity, AddBabyActivity.class);
            intent.putExtra("from", 3);//添加宝宝
            mActivity.startActivityForResult(intent, 0);
            babySelectDialog.dismissDialog();
        }
    };

    @Override
    protected void ColorInit() {
        super.ColorInit();
        ColorBar.with(this).titleBar(toolbar).statusBarColor(R.color.black).init();
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_home_new;
    }


    /**
     * The callback has the same shape as AbsListView.OnScrollListener, so list scroll events can
     * be relayed unchanged.
     */
    public interface OnScrollChangeListener {
        void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount);

        void onScrollStateChanged(AbsListView view, int scrollState);
    }

    private String mTempFamilyRetationName;
    private ApplyFamilyGroupDialog applyDialog;
    /**
     * This is static, so it is shared by every instance of this fragment.
     */
    private static List<String> babyIdUerIds = new ArrayList<>();

    @Override
    protected void initData() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        EventBus.getDefault().register(this);
        mUserInfo = AppContext.getInstance().getUserInfo();
        mCommonHandler = new com.quatevex.common.handler.CommonHandler<>(this);
        MainActivity mActivity = (MainActivity) this.mActivity;
        // Registering here lets results of activities started through mActivity come back to this
        // fragment.
        if (mActivity != null) {
            mActivity.setOnActivityForResultListner(this);
        }
        initLifeGrowPresenter();
        // Marks the first entry after creation.
        enterFirst = true;

        mVideoPresenter = new com.bridarex.video.VideoPresenter();
        mVideoPresenter.attachView(this);

        // home_ui is a one-shot flag: it is cleared before reporting, so the startup duration is
        // logged once per time it is set. The duration is now minus startappTime; for example, a
        // start of 1000 and a now of 3500 gives "2500" ms. If startappTime was never stored, the
        // default 0 makes the value the whole epoch time. The try/catch keeps a logging failure
        // from breaking fragment creation.
        if (AppParams.getInstance().getParams().getBoolean("home_ui", false)) {
            AppParams.getInstance().getParams().putBoolean("home_ui", false);
            try {
                boolean isAutoLogin = AppParams.getInstance().getParams().getBoolean("auto_login", false);
                long startTime = AppParams.getInstance().getParams().getLong("startappTime", 0L);
                FLog.Appload.onCount("startapp", "duration", isAutoLogin ? "autologin" : "manuallogin", isAutoLogin ? "\u81ea\u52a8\u767b\u5f55\u65f6\u957f" : "\u624b\u52a8\u767b\u5f55\u65f6\u957f", "" + (System.currentTimeMillis() - startTime));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        mVideoPresenter = new com.bridarex.video.VideoPresenter();
        mVideoPresenter.attachView(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        continueAd();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // initView must run first because the handler setup, local data and showView all use the
        // bound views.
        super.onViewCreated(view, savedInstanceState);
        initView();
        initHandlerMessage();

        initLocalData();

        showView();

        cameraLiveInfoPresenter.getCameraLiveInfo();
    }


    private void showView() {
        if (!AppContext.getInstance().hasBaby()) {//没有宝宝
            showNoBabyView();

        } else {//有宝宝

            showContentView();

            // With a baby, loading starts 300 ms after the content view is shown. It passes false,
            // so level info is fetched only when the cached copy is missing.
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
        getBabyMedalInfo();
        getBabyRankAndFamilyLove();
        getBabyCloudAlbumNum();
        getBabyLevelInfo(type);
        getParentSeats();
    }

    @Subscribe
    public void onReceivePhotoGroupSettingEvent(AlbumSettingChangedEvent event) {
        try {
            // Switching photo grouping off falls back to the life-record adapter (type 0) if the
            // group list is showing. The guide container is then cleared completely, which removes
            // every child and not only the recommend guide.
            if (isNotPhotoSwitchOn()) {
                if (currentAdapterType == ADAPTER_TYPE_PHOTO_GROUP) {
                    tvGuideDoc.setVisibility(View.GONE);
                    setPageAdapter(0);
                }

                if (null != mRecommendGuideView && flPhotoGuide.indexOfChild(mRecommendGuideView) != -1) {
                    flPhotoGuide.removeAllViews();
                }
            } else {
                // When grouping is switched on, the group list is built only if the list is still
                // on life records and the loaded records qualify.
                if (currentAdapterType == ADAPTER_TYPE_LIFE_RECORD) {
                    if (isNeedShowPhotoGroupList(mLifeRecords)) {
                        showLoading();
                        configPhotoGroupList(mLifeRecords);
                    }
                }

                // The stay guide is requested only while neither guide is attached and records
                // exist, so guides never stack in flPhotoGuide.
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
        if (shouldShowNewBabyTip()) {
            showNewBabyTip();
        }

        cameraLiveInfoPresenter.getCameraLiveInfoLimit();

        // The home-space event carries the album size state only once one has been recorded.
        if (!StringUtils3.isEmpty(recordSizeState)) {
            HashMap<String, String> params = new HashMap();
            params.put("album", recordSizeState);
            EventTracker.onEventWithParams("02_01_01_intoHomeSpace", JsonUtils.toJson(params));
        }

        // The carousel task is posted 10 s after the page becomes visible. onInVisible removes it,
        // so it only runs while the page is shown.
        if (randomPlayTask != null) {
            mCommonHandler.postDelayed(randomPlayTask, 10 * 1000);
        }
    }

    @Override
    protected void onInVisible() {
        super.onInVisible();
        // Leaving the page drops any pending list offset, so it is not applied on a later return.
        isNeedSetListOffset = false;
        mCommonHandler.removeCallbacks(randomPlayTask);
    }

    private boolean isShowRank() {
        // The rank is shown only when both function switches are open.
        return AppContext.getInstance().isFunctionOpen("jz020002") && AppContext.getInstance().isFunctionOpen("jz020003");
    }

    /**
     * 无宝宝界面
     */
    private void showNoBabyView() {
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

    /**
     * This is a full refresh: besides the records and medals it reloads the baby list, related
     * info, guides, the ad and the camera live info.
     */
    private void getLeastData() {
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
        // This requires a current baby and school info; both are read without null checks.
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
        BabyInfoLevel levelInfo = AppContext.getInstance().getCurrentBaby().getLevelinfo();
        // Level info is refetched when the cached level is missing or its name is empty (for
        // example after being cleared), or when type forces it.
        if (levelInfo == null || StringUtils3.isEmpty(levelInfo.getLevelname())
                || type) {//如果库中没有，或者被清空的情况
            mUserInfoPresenter.getBabyLevelInfo();
        }
    }

    public void getBabyMedalInfo() {
        mUserInfoPresenter.getBabyMedalInfo(AppContext.getInstance().getCurrentBaby().getBabyuid());
    }
}
