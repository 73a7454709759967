/*
 * Runs the home screen: a pull-to-zoom list of life records under a baby header, with a floating
 * video player, dialogs for comments, likes, deletion and sharing, and a titlebar that fades in as
 * the header scrolls away. Records come from HttpRequestServer one page at a time. onResponse
 * handles each reply on the UI thread by request id, merges pages into mListDatas through
 * addRecordDatas, and copies each change into LifeRecordCache. mRecordId lets only one like,
 * comment or delete request run at a time, and each matching response resets it. Delayed or
 * repeating UI work goes through mHandler messages: ending a refresh, the playback progress tick
 * and hiding the video toolbar. The static self reference lets download and transfer callbacks
 * reach the live instance until onDestroy clears it.
 */
package com.bridarex.main;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.http.request.HttpRequestServer;
import com.http.request.IResponseHandle;
import com.http.request.InitHomeInfo2;
import com.nineoldandroids.view.ViewHelper;
import com.bridarex.ArchivesActivity;
import com.bridarex.BaseActivity;
import com.bridarex.HomeActivity2;
import com.bridarex.R;
import com.bridarex.family.AddFamilyMemberActivity;
import com.bridarex.family.BabyInfoActivity;
import com.bridarex.family.FamilyDetailsActivity;
import com.bridarex.family.FamilyOtherActivity;
import com.bridarex.family.MyselfDetailsActivity;
import com.bridarex.main.home.AddMarkActivity;
import com.bridarex.main.home.BabyListActivity;
import com.bridarex.main.home.LifeGrowthNewMsgActivity;
import com.bridarex.school.ui.activity.CloudPhotosActivity;
import com.bridarex.main.msg.MsgHomeView;
import com.bridarex.main.msg.MsgManager;
import com.bridarex.picture.PictureScanActivity;
import com.elraro.record.BrowsedRecordIds;
import com.elraro.video.VideoDurationUtil;
import com.elraro.cache.LifeRecordCache;
import com.calvorix.events.EventTracker;
import com.elraro.entity.BabyInfo;
import com.elraro.entity.Comment;
import com.elraro.entity.FamilyInfo;
import com.elraro.entity.IntegralTaskInfo;
import com.elraro.entity.LifeRecord;
import com.elraro.entity.LifeRecordRemind;
import com.elraro.entity.ret.RetBabyRelated;
import com.elraro.entity.ret.RetComment;
import com.elraro.entity.ret.RetLifeRecord;
import com.elraro.entity.ret.RetMessage;
import com.elraro.entity.ret.RetParentBasicsInfo;
import com.elraro.entity.ret.RetZan;
import com.elraro.threadtask.BrowseRecordIdTask;
import com.elraro.util.Const;
import com.elraro.util.DateUtil;
import com.elraro.util.DensityUtil;
import com.elraro.util.DownloadManager;
import com.elraro.util.FileUtil;
import com.elraro.util.ImageLoaderUtil;
import com.elraro.util.KBBApplication;
import com.elraro.util.LogUtil;
import com.elraro.util.PhoneUtil;
import com.elraro.util.PreferenceHelper;
import com.elraro.util.StoragePathUtil;
import com.elraro.util.SwitchArrowAnimator;
import com.elraro.util.ToastUtil;
import com.elraro.util.thread.DownloadFile;
import com.ui.adapter.LifeGrowthListAdapter;
import com.ui.base.RoundProgressBarMicroVideo;
import com.ui.base.RoundSpinView;
import com.ui.base.TitlebarLayout;
import com.ui.base.util.LoadingDialog;
import com.ui.base.util.PopupWindowUtil;
import com.ui.dialog.ConfirmDialog2;
import com.ui.dialog.ConfirmDialogListener;
import com.bridarex.widget.makeramen.RoundedImageView;
import com.bridarex.widget.mypicker.PickerConfig;
import com.widget.pulltozoom.PullToZoomBase;
import com.widget.pulltozoom.PullToZoomListView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import social.share.helper.ShareHelper2;

/**
 * This class is the list's scroll and pull-zoom listener, the network response handler, the home
 * init listener, MsgManager's home view and the spin view's tap listener. Scroll position drives
 * both the titlebar fade and the video overlay's place, and server replies all arrive in
 * onResponse.
 */
public class HomeFragment extends BaseFragment implements View.OnClickListener, AbsListView.OnScrollListener,
        IResponseHandle, InitHomeInfo2.IHomeInitListener, MsgHomeView, RoundSpinView.onRoundSpinViewListener, PullToZoomBase.OnPullZoomListener {
    public static final String TAG = "HomeFragment";

    /**
     * Return code that, when a like, comment or comment-delete request fails with it, makes the
     * adapter drop the whole record from the list.
     */
    private static final String REQ_RESULT_DELETED = "0";
    /**
     * Sentinel meaning no like, comment or delete request is pending. The request starters check
     * for it, and every response branch that uses mRecordId writes it back.
     */
    private static final int INT_NOT_EXIST = Integer.MIN_VALUE;
    /**
     * Milliseconds the video toolbar stays up after the last touch. WHAT_HIDE_VIDEO_TOOL then
     * hides it, but only while the video is still playing.
     */
    private static final long TIME_HIDE_VIDEO_TOOL = 3000L;
    /**
     * Period in milliseconds of the WHAT_VIDEO_PLAY_TIMER tick, which copies the player position
     * into the seek bar and the time label about ten times a second.
     */
    private static final int INTERVAL_PLAY_TIME = 100;
    /**
     * Records per page. A reply with fewer than 25 records sets mFrushBottom, and the next
     * load-more then shows a no-more toast instead of sending a request.
     */
    private static final int PAGE_SIZE = 25;
    /**
     * Codes for the messages that mHandler's handleMessage switch tells apart.
     */
    private static final int WHAT_SCROLL_LISTVIEW = 666;
    private static final int WHAT_GET_INPUT_TOP = 667;
    private static final int WHAT_REFRESH_LISTVIEW = 668;
    private static final int WHAT_REFRESH_COMPLETE = 669;
    private static final int WHAT_VIDEO_PLAY_TIMER = 670;
    private static final int WHAT_UPDATE_BABY_RELATEINFO = 671;
    private static final int WHAT_HIDE_VIDEO_TOOL = 672;

    /**
     * Most recently created instance. onCreate sets it and onDestroy clears it only if it still
     * points at that instance, so the static entry points reach the live fragment or do nothing.
     */
    private static HomeFragment self = null;
    /**
     * Screen size, shared by every instance and created on first use. It sets the spin view's
     * 730/750 height and the 4:3 video box.
     */
    private static PickerConfig mScreenInfo;

    private HomeActivity2 mActivity;
    private HttpRequestServer mHttpRequestServer;
    private LifeGrowthListAdapter mAdapter;
    /**
     * Records the adapter shows, in arrival order. mMapIds holds the same archive ids so that
     * later pages do not add duplicates.
     */
    private ArrayList<LifeRecord> mListDatas = new ArrayList<LifeRecord>();
    private PullToZoomListView mListView;
    /**
     * True when the pending record reply should replace the whole list (pull-down or baby change).
     * False when it appends the next page for onLoad.
     */
    private boolean mPullDown = false;
    /**
     * Set when the last page came back shorter than PAGE_SIZE. onLoad then sends no request.
     */
    private boolean mFrushBottom = false;
    /**
     * Pages loaded so far. A replacing reply sets it to 1 and an appended reply adds one. It is
     * restored from LifeRecordCache at start so load-more continues after the cached pages.
     */
    private int mCurPage = 0;
    /**
     * Shared by every popup dialog here. Each show method first checks that it is not already
     * showing, so at most one of these dialogs is open.
     */
    private Dialog mDialog;
    private LoadingDialog mDlgProgress;
    /**
     * Record whose like, comment or delete request is waiting for a reply, or INT_NOT_EXIST. A
     * second action is ignored while this is set, and the reply branches use it to find the row to
     * update.
     */
    private int mRecordId = INT_NOT_EXIST;
    /**
     * mDeleteId is the like or comment being removed. mDeleteZan tells the 1120 reply whether to
     * remove it as a like or as a comment.
     */
    private int mDeleteId = INT_NOT_EXIST;
    private boolean mDeleteZan = false;
    /**
     * Set by the outbox broadcast and consumed by WHAT_REFRESH_LISTVIEW, which then adds one to
     * the mark count and runs a first-pull style refresh.
     */
    private boolean mNeedRefresh = false;

    private PopupWindowUtil mPopupWindowUtil = new PopupWindowUtil();
    /**
     * Player overlay laid over the list. It is visible only while a video is open, and in portrait
     * its top margin follows the row held in mReferView.
     */
    private View mViewVideoPlay;
    private View mViewTool;
    private VideoView mVideoView;
    private ImageView mVideoBtn;
    private ImageView mVideoFull;
    private SeekBar mSeekBar;
    private TextView mLblCurTime;
    private TextView mLblDuration;
    /**
     * True from onPrepared until stopVideoPlay or the next video starts. While it is false, taps
     * on the overlay neither toggle playback nor show the toolbar.
     */
    private boolean mVideoPrepared = false;
    /**
     * List row that the overlay is placed over. It is cleared when the row tagged with
     * mPlayRecordId can no longer be found.
     */
    private View mReferView;
    /**
     * Both flags must be true before WHAT_REFRESH_COMPLETE ends a refresh. mFlagInitInfo is set
     * once home info is ready, and mFlagLifeRecord once the record page reply arrives.
     */
    public boolean mFlagInitInfo;
    public boolean mFlagLifeRecord;
    /**
     * Time of the last accepted baby-switch tap, used for the 500 ms debounce in onClick.
     */
    private long mTimeClickSwtich;
    private View mViewGuideSwitch;

    //video play
    private int mPlayRecordId;
    /**
     * mPlayRecordId is the tag scrollVideoPlay searches the list for to find the playing row.
     * mPlayPos is that row's adapter position, stored when playback starts.
     */
    private int mPlayPos;
    /**
     * Shared queue that submits the ids of browsed teacher records. onScrollStateChanged feeds it.
     */
    private BrowseRecordIdTask mBrowseRecordIdTask = BrowseRecordIdTask.getInstance();
    /**
     * Rebuilt on each idle scroll from the teacher records above the last visible row.
     */
    private ArrayList<String> mRecordIdList = new ArrayList<String>();//浏览id

    //life record remind object
    private LifeRecordRemind mRemind;
    /**
     * mRemind holds the new-message summary from the last record reply; its last access time goes
     * to the new-message screen. mTVMsgTips shows its count.
     */
    private TextView mTVMsgTips;
    private RelativeLayout mllLayoutMsgTips;

    //baby header
    private View mViewHeader;
    /**
     * mViewHeader is the list header that holds the spin view; its window y drives
     * setTitlebarAlpha. mTitleHeader is the small titlebar avatar that fades and grows in as the
     * header scrolls away.
     */
    private RoundedImageView mTitleHeader;
    private TextView mTitleName;
    private View mRefreshing;
    private TextView mTitleLv;
    private RoundSpinView mRoundView;
    private TextView mTv_life_info;
    private TitlebarLayout mTitlebar;
    /**
     * Spin view height, screen width × 730 / 750, so a 1080 px wide screen gives 1051. It is also
     * the scroll distance over which the titlebar goes from clear to opaque.
     */
    private int mRoundHeight;
    private ImageView mTagSwitchBaby;
    /**
     * Titlebar background alpha, 0 to 255. It starts at 0, so the bar is transparent over the
     * header.
     */
    private int mCurrentAlpha = 0;
    /**
     * Keys are the archive ids already in mListDatas. Only the keys matter; every value is null.
     */
    private Map<Integer, Object> mMapIds = new HashMap<Integer, Object>();
    private boolean isHidden = false;
    /**
     * Static, so other code can read whether unread record messages exist. setLifeRecordRemind
     * sets it and tapping the tip clears it.
     */
    public static boolean isNew = false;
    /**
     * True until the first pull-down, whose refresh skips InitHomeInfo2 and sends
     * WHAT_UPDATE_BABY_RELATEINFO instead. WHAT_REFRESH_LISTVIEW sets it back to true after an
     * outbox broadcast.
     */
    private boolean mFirstPullDown =true;
    /**
     * True while this fragment has opened the baby list screen, so onCloseBabyList only rotates
     * the arrow back when it was rotated out.
     */
    private boolean mShowBabyList = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Makes this instance the one the static callbacks reach. A newer instance takes over when
        // it is created.
        self = this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        EventTracker.onEvent("02_01_01_intoHomeSpace");
        return inflater.inflate(R.layout.fragment_home, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The host must be HomeActivity2, or the cast throws. initView and showGuideSwitchIfNeed
        // read its status bar height.
        mActivity = (HomeActivity2) getActivity();
        initView(getView());
        mViewGuideSwitch = getView().findViewById(R.id.guide_switch);
        showGuideSwitchIfNeed();
        //显示邀请引导
        try {
            PreferenceHelper preferenceHelper = new PreferenceHelper(null);
            // The invite guide shows only when the feature switch is on and a per-account
            // preference flag is still true. showDlgGuide writes that flag back to false, so the
            // guide appears once per account.
            if (KBBApplication.getInstance().isOpenFun("jz011000")) {
                if (preferenceHelper.getBoolean(preferenceHelper.getString("Saccount") + "6002", false)) {
                    // Posted so the spin view has been laid out before its first stone's
                    // coordinates are read to place the guide.
                    mRoundView.post(new Runnable() {
                        @Override
                        public void run() {
                            float x = mRoundView.getFirstStoneX();
                            float y = mRoundView.getFirstStoneY();
                            showDlgGuide(x, y);
                        }
                    });
                }
            }
        } catch (Exception e) {

        }
        // Registers with MsgManager as the home view, then asks it to refresh the unread tip,
        // which may call homeOtherBabyTip back.
        MsgManager.getInstance().setHomeView(this);
        MsgManager.getInstance().updateUnreadTip();
    }

    private void initView(View view) {
        mTitlebar = (TitlebarLayout) view.findViewById(R.id.layout_stats_topbar);

        mTitlebar.setBackgroundAlpha(mCurrentAlpha);
        // From KitKat on, the titlebar's top padding equals the status bar height, keeping its
        // content below the status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mTitlebar.setPadding(0, mActivity.getStatusBarHeight(), 0, 0);
        }

        mRefreshing = view.findViewById(R.id.pb_loading);
        mTitleHeader = (RoundedImageView) view.findViewById(R.id.riv_header);
        mTitleName = (TextView) view.findViewById(R.id.tv_name);
        mTitleLv = (TextView) view.findViewById(R.id.stvLv);
        mTagSwitchBaby = (ImageView) view.findViewById(R.id.switchbaby);
        view.findViewById(R.id.topbar_right).setOnClickListener(this);
        view.findViewById(R.id.topbarMid).setOnClickListener(this);

        // Must exist before initVideoPlayView and the header height below, since both read the
        // screen width from it.
        if (mScreenInfo == null) {
            mScreenInfo = new PickerConfig(getActivity());
        }

        // Sets up the overlay before the list, because the list's scroll callbacks call
        // scrollVideoPlay, which reads the overlay views.
        initVideoPlayView(view);

        mListView = (PullToZoomListView) view.findViewById(R.id.listview);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            mListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        }
        mListView.setOnPullZoomListener(this);
        mViewHeader = view.findViewById(R.id.layout_header);
        mRoundView = (RoundSpinView)mViewHeader.findViewById(R.id.rsv);
        mTv_life_info = (TextView) mViewHeader.findViewById(R.id.tv_life_info);
        mllLayoutMsgTips = (RelativeLayout) mViewHeader.findViewById(R.id.ll_msg_tips);
        mllLayoutMsgTips.setOnClickListener(this);
        mTVMsgTips = (TextView) mViewHeader.findViewById(R.id.tv_tips);
        mViewHeader.findViewById(R.id.tv_album).setOnClickListener(this);
        // Integer math keeps a 730:750 shape for the spin view; a 750 px wide screen gives 730 px
        // of height.
        mRoundHeight =  mScreenInfo.getScreenWidth() * 730/750;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mRoundHeight);
        mRoundView.setLayoutParams(params);
        mRoundView.setOnRoundSpinViewListener(this);
        mListView.setOnScrollListener(this);

        mAdapter = new LifeGrowthListAdapter(getActivity(), R.layout.item_life_growth);
        // The adapter reports every row action (comment, like, share, video, picture, header tap)
        // through onLifeGrowthListener at the end of this class.
        mAdapter.setOnLifeGrowthListener(onLifeGrowthListener);
        mListView.setAdapter(mAdapter);
        mHttpRequestServer = new HttpRequestServer();
        // Every request made through this server replies to onResponse.
        mHttpRequestServer.setResponseHandle(this);

        try {
            // Cached records and their page count fill the list before the network replies.
            // addRecordDatas also seeds mMapIds with their ids.
            ArrayList<LifeRecord> caches = LifeRecordCache.getCachedRecords();
            if (null != caches && !caches.isEmpty()) {
                addRecordDatas(caches);
                mAdapter.setDatas(mListDatas);
                mCurPage = LifeRecordCache.getCachedPage();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // Puts the list into its refreshing state on start so that fresh data is fetched.
        mListView.setRefreshing(true);

        // One receiver handles both actions. The single unregisterReceiver in onDestroy removes
        // both filters.
        getActivity().registerReceiver(mReceiver, new IntentFilter("com.bridarex.update.liferecord"));
        getActivity().registerReceiver(mReceiver, new IntentFilter("com.bridarex.update.liferecord.outbox"));
    }

    @Override
    public void onPause() {
        super.onPause();

        // Pausing stores the position in the activity's intent, where recoveryPlayStatus finds it
        // on resume.
        if (isShowVideoPlay()) {
            pauseVideoPlay();
            savePlayStatus();
        }
    }

    @Override
    public void onStart() {
        // While hidden the titlebar was forced opaque by onHiddenChanged, so the scroll-based
        // alpha is applied only when visible.
        if (!isHidden) {
            setTitlebarAlpha();
        }
        super.onStart();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Landscape makes the video fill the screen: fullscreen window flag, titlebar and list
        // hidden, overlay sized to the whole screen with no top margin.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            mTitlebar.setVisibility(View.GONE);

            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mViewVideoPlay.getLayoutParams();
            PickerConfig screenInfo = new PickerConfig(getActivity());
            lp.width = screenInfo.getScreenWidth();
            lp.height = screenInfo.getScreenHeight();
            lp.topMargin = 0;

            mViewVideoPlay.setLayoutParams(lp);
            mListView.setVisibility(View.GONE);

            mVideoFull.setImageResource(R.drawable.home_video_full_close);
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            // Portrait undoes that: it clears the fullscreen and no-limits flags, shows the
            // titlebar, and gives the overlay a 4:3 box.
            WindowManager.LayoutParams attr = getActivity().getWindow().getAttributes();
            attr.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getActivity().getWindow().setAttributes(attr);
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            mTitlebar.setVisibility(View.VISIBLE);

            mVideoFull.setImageResource(R.drawable.home_video_full);

            ViewGroup.LayoutParams lp = mViewVideoPlay.getLayoutParams();
            lp.width = mScreenInfo.getScreenWidth();
            // For example, a width of 1080 gives a height of 810.
            lp.height = (int) (lp.width * 3.0 / 4);
            mViewVideoPlay.setLayoutParams(lp);

            mListView.setVisibility(View.VISIBLE);
            // Puts the overlay back over its row, or closes it if the row scrolled out of view
            // while in landscape.
            scrollVideoPlay(false);
        }

        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Recorded so onStart, onResume and onBackPressed skip their work while hidden.
        isHidden = hidden;
        if (hidden) {
            // While hidden the titlebar is fully opaque and playback is paused.
            mTitlebar.setBackgroundAlpha(255);
            pauseVideoPlay();
        } else {
            setTitlebarAlpha();
        }
        super.onHiddenChanged(hidden);
    }

    /**
     * Returns true when it consumed the back press: first it leaves landscape, on the next press
     * it closes an open video. False lets the activity handle the key.
     */
    public boolean onBackPressed() {
        if (!isHidden) {
            if (isLandscape()) {
                // isLandscape reads the requested orientation, so after this request the next
                // press falls through to the video check.
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                return true;
            } else if (isShowVideoPlay()) {
                stopVideoPlay();
                return true;
            }
        }

        return false;
    }

    @Override
    public void onResume() {
        super.onResume();

        if(!isHidden)
        {
            setTitlebarAlpha();
        }
        // Reloads the current baby into the header on each resume. The WHAT_REFRESH_LISTVIEW
        // message does nothing unless an outbox broadcast set mNeedRefresh.
        showBabyInfo();
        //更新宝宝信息
        mHandler.sendEmptyMessage(WHAT_REFRESH_LISTVIEW);
        //恢复之前的播放状态
        recoveryPlayStatus();
    }

    /**
     * Static hook for when the baby list screen closes. It rotates the switch arrow back only if
     * this fragment opened the list. Any exception, such as a missing activity, is swallowed.
     */
    public static void onCloseBabyList() {
        try {
            if( self != null ) {
                if (self.mShowBabyList) {
                    SwitchArrowAnimator.rotate(self.getActivity(), self.mTagSwitchBaby, false);
                    self.mShowBabyList = false;
                }
            }
        } catch (Exception e) {
        }
    }
    @Override
    public void onDestroy() {
        // Clears self only if it still points here, so a newer instance is not unhooked.
        if (this == self) {
            self = null;
        }

        try {
            // Registered in initView; failures are only logged.
            getActivity().unregisterReceiver(mReceiver);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        super.onDestroy();
    }

	/**
	 * Maps the header's window y to titlebar alpha and to scales for the avatar, name and level.
	 * For example, with mRoundHeight 730: y 20 gives alpha 0, y -365 gives 365×255/730 = 127, and
	 * y -800 gives 255.
	 */
	public void setTitlebarAlpha(){
		int[] location = new int[2];
		mViewHeader.getLocationInWindow(location);
		// Positive while the header's top is below the window top; negative by the scrolled
		// distance once it passes it.
		int y = location[1];
		if (y > 0) {
			mCurrentAlpha = 0;
		} else if (y < 0 - mRoundHeight) {
			mCurrentAlpha = 255;
		} else {
			mCurrentAlpha = Math.abs(y) * 255 / Math.abs(mRoundHeight);
		}
		mTitlebar.setBackgroundAlpha(mCurrentAlpha);

		int nTitleWidth = mTitleHeader.getWidth();
		int nTitleHeight = mTitleHeader.getHeight();
		// Scale pivots at the view centres, so the views shrink and grow in place.
		int nScanLeft = nTitleWidth/2;
		int nScanTop = nTitleHeight/2;
		ViewHelper.setPivotX(mTitleHeader, nScanLeft);//沿X轴缩放是轴点
		ViewHelper.setPivotY(mTitleHeader, nScanTop);//沿Y轴缩放是轴点

		// abs(y) - mRoundHeight/2 uses integer division before the float divide. At y -548 with
		// height 730 this gives (548 - 365) / 365 ≈ 0.50.
		float fScaleVal = ( Math.abs(y) - mRoundHeight/2 ) / ( mRoundHeight / 2f);

		// In the first half of the scroll (y above -365 for height 730) the avatar is invisible.
		// In the second half it fades in and grows from 0 to 1, and past the full height it is
		// fully shown.
		if( y > (0 - mRoundHeight)/2 ) {
			//初始化
			ViewHelper.setAlpha(mTitleHeader, 0f);
			ViewHelper.setScaleX(mTitleHeader, 0f);
			ViewHelper.setScaleY(mTitleHeader, 0f);
		} else if( y < 0 - mRoundHeight ) {
			ViewHelper.setAlpha(mTitleHeader, 1f);
			ViewHelper.setScaleX(mTitleHeader, 1f);
			ViewHelper.setScaleY(mTitleHeader, 1f);
		} else {
			ViewHelper.setAlpha(mTitleHeader, fScaleVal);
			//交错缩放
			ViewHelper.setScaleX(mTitleHeader, fScaleVal);
			ViewHelper.setScaleY(mTitleHeader, fScaleVal);
		}

		// Name and level shrink over the first half of the scroll. At y -200 with height 730 the
		// factor is 200/365 ≈ 0.548, giving name scale ≈ 0.918, level scale ≈ 0.890 and level
		// shift ≈ -12.7 px. Past the half they stay at 0.85, 0.8 and -24.
		fScaleVal = Math.abs(y) / ( mRoundHeight / 2.0f);
		nScanLeft = mTitleName.getWidth()/2;
		nScanTop = mTitleName.getHeight()/2;
		ViewHelper.setPivotX(mTitleName, nScanLeft);//沿X轴缩放是轴点
		ViewHelper.setPivotY(mTitleName, nScanTop);//沿Y轴缩放是轴点
		ViewHelper.setPivotX(mTitleLv, mTitleLv.getWidth() / 2);//沿X轴缩放是轴点
		ViewHelper.setPivotY(mTitleLv, mTitleLv.getHeight() / 2);//沿Y轴缩放是轴点

		if( y > 0 ) {
			//初始化
			ViewHelper.setScaleX(mTitleName, 1f);
			ViewHelper.setScaleY(mTitleName, 1f);

			ViewHelper.setScaleX(mTitleLv, 1f);
			ViewHelper.setScaleY(mTitleLv, 1f);
			ViewHelper.setTranslationY(mTitleLv, 1f);
		} else if( y > (0 - mRoundHeight)/2 ) {
			ViewHelper.setScaleX(mTitleName, 1f - 0.15f * fScaleVal);
			ViewHelper.setScaleY(mTitleName, 1f - 0.15f * fScaleVal);

			ViewHelper.setScaleX(mTitleLv, 1f - 0.2f * fScaleVal);
			ViewHelper.setScaleY(mTitleLv, 1f - 0.2f * fScaleVal);
			ViewHelper.setTranslationY(mTitleLv, 1f - 25f * fScaleVal);
		} else {
			ViewHelper.setScaleX(mTitleName, 0.85f);
			ViewHelper.setScaleY(mTitleName, 0.85f);

			ViewHelper.setScaleX(mTitleLv, 0.8f);
			ViewHelper.setScaleY(mTitleLv, 0.8f);
			ViewHelper.setTranslationY(mTitleLv, -24f);
		}
	}

    @Override
    public void onScrollStateChanged(AbsListView absListView, int state) {
        // Only reaching idle matters. The teacher records from the top of the list down to the
        // last visible row are then reported as browsed.
        switch (state) {
            case SCROLL_STATE_IDLE:
                // Capped at the data size, and rows from index 0 up to this value exclusive are
                // checked. With a last visible position of 7 and 30 records, records 0 to 6 are
                // read.
                int pos = absListView.getLastVisiblePosition();
                try {
                    if (pos > mListDatas.size()) {
                        pos = mListDatas.size();
                    }

                    mRecordIdList.clear();

                    for (int i = 0; i < pos; i++) {
                        if ("teacher".equals(mListDatas.get(i).getUsertype())) {
                            mRecordIdList.add(String.valueOf(mListDatas.get(i).getArchivesid()));
                        }
                    }

                    // Once some ids are stored, only ids not in that set are queued, and a save
                    // happens only if there are new ones. With nothing stored, the whole list is
                    // queued. Either way the save writes the full current list under the user and
                    // baby ids.
                    if (BrowsedRecordIds.getIds().size() > 0) {
                        ArrayList<String> notSubmitIds = new ArrayList<String>();
                        for (String id : mRecordIdList) {
                            if (!BrowsedRecordIds.getIds().contains(id)) {
                                notSubmitIds.add(id);
                            }
                        }
                        if (notSubmitIds.size() > 0) {
                            // The host activity must implement ISubmitRecordIdListener; a failing
                            // cast is caught below.
                            mBrowseRecordIdTask.setSubmitListener((BrowseRecordIdTask.ISubmitRecordIdListener) getActivity());
                            mBrowseRecordIdTask.enqueueIds(notSubmitIds);
                            BrowsedRecordIds.save(new PreferenceHelper(null).getString("Key_Userid"),
                                    new PreferenceHelper(null).getString("sBabyId"),
                                    mRecordIdList);
                        }
                    } else {
                        mBrowseRecordIdTask.setSubmitListener((BrowseRecordIdTask.ISubmitRecordIdListener) getActivity());
                        mBrowseRecordIdTask.enqueueIds(mRecordIdList);
                        BrowsedRecordIds.save(new PreferenceHelper(null).getString("Key_Userid"),
                                new PreferenceHelper(null).getString("sBabyId"),
                                mRecordIdList);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        // Every scroll updates the titlebar fade and moves the overlay along with its row, closing
        // it if the row leaves the visible area.
        setTitlebarAlpha();
        scrollVideoPlay(false);
    }

    @Override
    public void onPullZooming(int newScrollValue) {

    }

    @Override
    public void onPullZoomEnd() {

    }


    /**
     * Two paths. The first pull, and the one after an outbox broadcast, skips InitHomeInfo2 and
     * marks init info as done. Later pulls run InitHomeInfo2, so refresh completion waits for both
     * onInitFinish and the records reply.
     */
    @Override
    public void onRefresh() {
        try {
            // The spinner stays until WHAT_REFRESH_COMPLETE sees both flags set.
            mRefreshing.setVisibility(View.VISIBLE);
            if(mFirstPullDown) {
                mFirstPullDown = false;
                mFlagInitInfo = true;
                mFlagLifeRecord = false;
                // Makes the page-1 reply replace the list rather than append to it.
                mPullDown = true;
                //更新成长瞬间
                mHttpRequestServer.getLifeRecords("", PAGE_SIZE, 1);
                //更新宝宝信息
                mHandler.sendMessage(mHandler.obtainMessage(WHAT_UPDATE_BABY_RELATEINFO));
                mHttpRequestServer.updateBabyListInfo("", KBBApplication.getInstance().getRetBabyList().getBabyinfolist());
            } else {
                mFlagLifeRecord = false;
                mFlagInitInfo = false;
                String strBabyid = null;
                try {
                    strBabyid = KBBApplication.getInstance().getCurBabyInfo().getBabyid();
                }catch (Exception ex) {

                }
                // Passes an empty id when there is no current baby or reading it threw.
                InitHomeInfo2.getInstance().startInit(TextUtils.isEmpty(strBabyid) ? "":strBabyid, false, this);

                mPullDown = true;
                //更新成长瞬间
                mHttpRequestServer.getLifeRecords("", PAGE_SIZE, 1);
                mHttpRequestServer.updateBabyListInfo("", KBBApplication.getInstance().getRetBabyList().getBabyinfolist());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Hides the header spinner and returns the list from its refreshing state.
     */
    private void onRefreshComplete() {
        mRefreshing.setVisibility(View.GONE);
        mListView.resetRefreshing();
    }

    @Override
    public void onLoad() {
        mPullDown = false;

        // At the bottom, mRunnable resets the loading footer and shows a no-more toast after one
        // second, with no request. Otherwise the next page is requested, and the reply adds one to
        // mCurPage.
        if (mFrushBottom) {
            mListView.postDelayed(mRunnable, 1000);
        } else {
            //获取成长瞬间
            mHttpRequestServer.getLifeRecords("", PAGE_SIZE, mCurPage + 1);
        }
    }

    /**
     * Public hook for the host to start a refresh. It does nothing before initView has set up the
     * list.
     */
    public void setRefreshing() {
        if (mListView != null)
            mListView.setRefreshing(true);
    }

    /**
     * Appends records whose archive id is not in mMapIds, marking each with whether the current
     * user has liked it. Duplicates are removed from the list passed in; remove(i--) keeps the
     * loop on the next element. For example, a page of ids [5,6,7] with 6 already shown leaves
     * datas as [5,7], so a caller that caches datas afterwards stores only new records.
     */
    private void addRecordDatas(ArrayList<LifeRecord> datas) {
        try {
            for (int i = 0; i < datas.size(); i++) {
                LifeRecord r = datas.get(i);
                if (!mMapIds.containsKey(r.getArchivesid())) {
                    r.setMyselfZan(
                            KBBApplication.getInstance().getZanMyself(r) != null);
                    mListDatas.add(r);
                    mMapIds.put(r.getArchivesid(), null);
                } else {
                    datas.remove(i--);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        // All click handling is wrapped so that any exception is dropped silently.
        try {
            switch (view.getId()) {
                case R.id.tv_album://点击云相册
                    EventTracker.onEvent("02_01_09_intoCloudAlbums");
                    startActivity(new Intent(getActivity(), CloudPhotosActivity.class));
                    break;
                case R.id.ll_msg_tips://点击新消息提醒
                    // Hides the tip, shrinks the list header to match, and clears isNew before
                    // MsgManager recomputes its badge.
                    mllLayoutMsgTips.setVisibility(View.GONE);
                    updateHeaderHeight();
                    isNew = false;
                    MsgManager.getInstance().updateUnreadTip();
                    EventTracker.onEvent("02_01_08_intoUnreadMarkingNews");
                    startActivity(new Intent(getActivity(), LifeGrowthNewMsgActivity.class)
                            .putExtra("latest_time", mRemind == null ? "" : mRemind.getLastaccesstime()));
                    break;
                case R.id.close:
                    // Close leaves landscape first if needed, then stops playback and hides the
                    // overlay.
                    if (isLandscape()) {
                        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        mVideoFull.setImageResource(R.drawable.home_video_full);
                    }
                    stopVideoPlay();
                    break;
                case R.id.video_full:
                    if (!isHidden) {
                        // Tapping full screen also restarts the 3 s hide timer. The orientation
                        // change then reaches onConfigurationChanged.
                        mHandler.removeMessages(WHAT_HIDE_VIDEO_TOOL);
                        mHandler.sendMessageDelayed(mHandler.obtainMessage(WHAT_HIDE_VIDEO_TOOL),
                                TIME_HIDE_VIDEO_TOOL);
                        if (isLandscape()) {
                            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        } else {
                            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                        }
                    }
                    break;
                case R.id.topbarMid://点击宝宝头像条
                    // Ignores taps that come within 500 ms of the last accepted one, so the baby
                    // list is not opened twice.
                    if (System.currentTimeMillis() - mTimeClickSwtich >= 500) {
                        mTimeClickSwtich = System.currentTimeMillis();
                        EventTracker.onEvent("02_01_02_toChange");
                        KBBApplication.getInstance().setIsRecordStart(false);
                        // The titlebar's bottom is passed so the baby list screen can sit just
                        // below it.
                        startActivity(new Intent(getActivity(), BabyListActivity.class)
                                .putExtra("topMargin", mTitlebar.getBottom()));
                        getActivity().overridePendingTransition(R.anim.anim_alpha_in, 0);
                        SwitchArrowAnimator.rotate(getActivity(), mTagSwitchBaby, true);
                        mShowBabyList = true;
                        stopVideoPlay();
                        hideGuideSwitchAndSave();
                    }
                    break;
                case R.id.topbar_right://点击标记按钮
                    startActivity(new Intent(getActivity(), AddMarkActivity.class));
                    getActivity().overridePendingTransition(R.anim.slide_in_from_bottom, 0);
                    break;
            }
        } catch (Exception ex) {

        }
    }

    @Override
    public void onResponse(final int requestId, final String strResult, final Object object) {
        try {
            // Replies may arrive off the main thread, so list and view changes run through
            // runOnUiThread. The host activity is also handed every reply, whatever its id. With
            // no activity, nothing happens.
            final BaseActivity activity = (BaseActivity) getActivity();
            if (activity != null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // 1124 is the record page reply (RetLifeRecord). It always sets
                            // mFlagLifeRecord and tries to end the refresh, even when the request
                            // failed.
                            if (requestId == 1124) {
                                mPopupWindowUtil.dismiss();

                                mFlagLifeRecord = true;
                                mHandler.sendMessage(mHandler.obtainMessage(WHAT_REFRESH_COMPLETE));

                                // The list changes only when strResult is "-30000" and the return
                                // code is "10000". Any other return code shows the server message.
                                if ("-30000".equals(strResult)) {
                                    RetLifeRecord value = (RetLifeRecord) object;
                                    if ("10000".equals(value.getReturncode())) {
                                        setLifeRecordRemind(value.getRemind());
                                        if( value.getGrowuplist() != null ) {
                                            // A replacing reply clears both the list and the id
                                            // map before setting page 1, so the new page is not
                                            // dropped as duplicates. An appending reply adds one
                                            // to the page count.
                                            if (mPullDown) {
                                                mListDatas.clear();
                                                mMapIds.clear();
                                                mCurPage = 1;
                                                mHttpRequestServer.syncAfterRefresh("", 19);
                                            } else {
                                                mCurPage++;
                                            }
                                            // For example, 25 records leave load-more on, while 12
                                            // mark the end.
                                            mFrushBottom = value.getGrowuplist().size() < PAGE_SIZE;
                                            addRecordDatas(value.getGrowuplist());
                                            mAdapter.setDatas(mListDatas);
                                            // The cache gets the list after addRecordDatas removed
                                            // duplicates, along with the current page count.
                                            LifeRecordCache.save(value.getGrowuplist(), mCurPage);
                                        }
                                    } else {
                                        ToastUtil.show(getActivity(), value.getMessage());
                                    }
                                }
                            } else if (requestId == 1122) {
                                // 1122 is the like reply. The adapter adds the like to the record
                                // and returns what the cache should store for it.
                                if ("-30000".equals(strResult)) {
                                    RetZan ret = (RetZan) object;
                                    if ("10000".equals(ret.getReturncode())) {
                                        LifeRecordCache.updateZanAdded(
                                                mRecordId,
                                                mAdapter.addZan(mRecordId, ret.getZan()));
                                        // A return type of 1 in the integral task info shows the
                                        // reward toast.
                                        if( ret.getIntegralTaskInfo().getReturntype() == 1 ) {
                                            activity.showIntegralToast(ret.getIntegralTaskInfo());
                                        }
                                    } else {
                                        ToastUtil.show(getActivity(), ret.getMessage());
                                        if( REQ_RESULT_DELETED.equals(ret.getReturncode()) ) {
                                            mAdapter.removeLifeRecord(mRecordId);
                                        }
                                    }
                                }

                                // Frees the single request slot whatever the outcome, so the next
                                // like, comment or delete can go.
                                mRecordId = INT_NOT_EXIST;
                            } else if (requestId == 1120) {
                                // 1120 is the reply to removing a like or comment. mDeleteZan
                                // picks which one, and mDeleteId tells the adapter which entry to
                                // remove.
                                mPopupWindowUtil.dismiss();
                                if ("-30000".equals(strResult)) {
                                    RetMessage message = (RetMessage) object;
                                    if ("10000".equals(message.getReturncode())) {
                                        if (mDeleteZan) {
                                            LifeRecordCache.updateZanRemoved(
                                                    mRecordId,
                                                    mAdapter.removeZan(mRecordId, mDeleteId));
                                        } else {
                                            LifeRecordCache.updateCommentRemoved(
                                                    mRecordId,
                                                    mAdapter.removeComment(mRecordId, mDeleteId));
                                        }
                                    } else {
                                        ToastUtil.show(getActivity(), message.getMessage());
                                        if( REQ_RESULT_DELETED.equals(message.getReturncode()) ) {
                                            mAdapter.removeLifeRecord(mRecordId);
                                        }
                                    }
                                }

                                mRecordId = INT_NOT_EXIST;
                            } else if (requestId == 1121) {
                                // 1121 is the comment reply. The returned comment is added to the
                                // record in the adapter and in the cache.
                                if ("-30000".equals(strResult)) {
                                    RetComment ret = (RetComment) object;
                                    if ("10000".equals(ret.getReturncode())) {
                                        LifeRecordCache.updateCommentAdded(
                                                mRecordId,
                                                mAdapter.addComment(mRecordId, ret.getComment()));
                                        if( ret.getIntegralTaskInfo().getReturntype() == 1 ) {
                                            activity.showIntegralToast(ret.getIntegralTaskInfo());
                                        }
                                    } else {
                                        ToastUtil.show(getActivity(), ret.getMessage());
                                        if( REQ_RESULT_DELETED.equals(ret.getReturncode()) ) {
                                            mAdapter.removeLifeRecord(mRecordId);
                                        }
                                    }
                                }

                                mRecordId = INT_NOT_EXIST;
                            } else if (requestId == 1139) {
                                // 1139 is the record delete reply. On success it refreshes the
                                // baby list, removes the row, lowers the current baby's mark count
                                // by one, redraws the header and drops the record from the cache.
                                mPopupWindowUtil.dismiss();
                                if ("-30000".equals(strResult)) {
                                    RetMessage message = (RetMessage) object;
                                    if ("10000".equals(message.getReturncode())) {
                                        mHttpRequestServer.updateBabyListInfo("", KBBApplication.getInstance().getRetBabyList().getBabyinfolist());
                                        mAdapter.removeLifeRecord(mRecordId);
                                        KBBApplication.getInstance().getCurBabyInfo().setMarknum(
                                                KBBApplication.getInstance().getCurBabyInfo().getMarknum() - 1);
                                        showBabyInfo();
                                        LifeRecordCache.delete(mRecordId);
                                    } else {
                                        ToastUtil.show(getActivity(), message.getMessage());
                                    }
                                }

                                mRecordId = INT_NOT_EXIST;
                            } else if (requestId == 1211) {
                                // 1211 only redraws the header, using the current baby info.
                                if ("-30000".equals(strResult)) {
                                    RetMessage message = (RetMessage) object;
                                    if ("10000".equals(message.getReturncode())) {
                                        showBabyInfo();
                                    }
                                }
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                });

                activity.onResponse(requestId, strResult, object);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onBaseInfoRefresh() {
        // Redraws the header and spin view through the handler, then lets the base class do its
        // own refresh.
        mHandler.sendMessage(mHandler.obtainMessage(WHAT_UPDATE_BABY_RELATEINFO));
        super.onBaseInfoRefresh();
    }

    @Override
    public void onInitFinish(String strResult, HashMap<Integer, Object> requestResult, int size) {
        try {
            if("-30000".equals(strResult)) {
                mHandler.sendMessage(mHandler.obtainMessage(WHAT_UPDATE_BABY_RELATEINFO));
            }
            mFlagInitInfo = true;
            mHandler.sendMessage(mHandler.obtainMessage(WHAT_REFRESH_COMPLETE));
            ((BaseActivity)getActivity()).onResponse(0, strResult, requestResult.get(size));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void changeBaby(boolean isOk, boolean isFinished) {
        if (isOk) {
            if (isFinished) {
                LogUtil.debug("6321", "isOk");
                mListDatas.clear();
                mAdapter.onChangeBaby();
                mAdapter.notifyDataSetChanged();
                showBabyInfo();
                mRoundView.init();
                mPullDown = true;
                mPopupWindowUtil.show(getActivity());
                mHttpRequestServer.getLifeRecords("", PAGE_SIZE, 1);
            } else {
                LogUtil.debug("6321", "isStart");
                mPopupWindowUtil.show(getActivity());
            }
        } else {
            mPopupWindowUtil.dismiss();
        }
    }

    @Override
    public String getFragmentTag() {
        return TAG;
    }

    @Override
    public void homeOtherBabyTip(final int isShow) {
        // MsgManager may call this off the main thread. isShow of -1 shows the unread dot for
        // other babies; any other value hides it.
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        getView().findViewById(R.id.tip_unread_home_b).setVisibility(isShow == -1 ? View.VISIBLE : View.GONE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }

    }

    //设置点击跳转
    @Override
    public void onSingleTapUp(int position) {
        // Position -2 opens the baby profile, and 0 opens the invite screen when the spin view has
        // an invite slot. Higher positions are family members, shifted down by one when the invite
        // slot is present.
        try {
            BabyInfo babyInfo = KBBApplication.getInstance().getCurBabyInfo();
            if (position == -2) {                           // 基本信息
                if (babyInfo == null) {
                    return;
                }

                EventTracker.onEvent("02_01_05_intoBabyData");

                Intent intent = new Intent(getActivity(), BabyInfoActivity.class);
                intent.putExtra("babyInfo", babyInfo);
                KBBApplication.getInstance().setIsRecordStart(false);
                startActivity(intent);
            } else if (position == 0 && mRoundView.isHasInvite()) { //邀请
                EventTracker.onEvent("02_01_07_intoInviteFamily");
                Intent intent = new Intent(getActivity(), AddFamilyMemberActivity.class);
                if (babyInfo != null) {
                    intent.putExtra("BabyInfo", babyInfo);
                }
                KBBApplication.getInstance().setIsRecordStart(false);
                startActivity(intent);
            } else if (position > 0 || position == 0 && !mRoundView.isHasInvite()) {

                EventTracker.onEvent("02_01_06_intoFamilyData");

                //跳过邀请入口所占的位置
                if (mRoundView.isHasInvite()) position--;

                if (position == 0) {
                    //家长头像
                    startMyselfDetailsPage(false);
                } else {

                    RetBabyRelated retBabyRelated = KBBApplication.getInstance().getRetBabyRelated();
                    if (retBabyRelated == null) return;
                    ArrayList<FamilyInfo> strings = retBabyRelated.getFamilyinfo();
                    // Positions past the end of the family list, and members with no parent id,
                    // are ignored.
                    if (strings != null && position < strings.size()) {
                        FamilyInfo familyInfo = strings.get(position);
                        String ParentsId = familyInfo.getParentid();
                        if (TextUtils.isEmpty(ParentsId))
                            return;
                        Intent intent = new Intent(getActivity(), FamilyDetailsActivity.class);
                        intent.putExtra("BabyInfo", KBBApplication.getInstance().getCurBabyInfo());
                        intent.putExtra("ParentsId", ParentsId);
                        intent.putExtra("showCardNoFlag","1");
                        KBBApplication.getInstance().setIsRecordStart(false);
                        startActivity(intent);
                    }

                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    private void showBabyInfo() {
        // With no current baby, the header texts clear and default images show. Otherwise the
        // baby's ids and graduation state are written to preferences, where other parts of this
        // class read sBabyId and Key_Babyid.
        BabyInfo babyInfo = KBBApplication.getInstance().getCurBabyInfo();
        if (babyInfo == null) {
            mTitleName.setText("");
            mTv_life_info.setText("");
            mTitleLv.setText("");
            mRoundView.setBabyHeader(null,null,false);
            mTitleHeader.setImageResource(R.drawable.default_baby_header);
        } else {
            PreferenceHelper p = new PreferenceHelper(null);
            p.putString("sBabyId", babyInfo.getBabyid());
            p.putString("Key_Babyid", babyInfo.getBabyid());
            p.putBoolean("IsGraduated",babyInfo.isIsgraduated());


            // The nickname is preferred, and the real name is used when it is empty; the level
            // falls back to Lv.0.
            mTitleName.setText(TextUtils.isEmpty(babyInfo.getNickname()) ? babyInfo.getTruename() : babyInfo.getNickname());

            mTitleLv.setText(TextUtils.isEmpty(babyInfo.getLevel()) ? "Lv.0" : babyInfo.getLevel());
            try{
                Calendar today = Calendar.getInstance();
                Calendar birthday = Calendar.getInstance();
                String strData = babyInfo.getBirthday();
                String lifeInfo = "";
                SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
                birthday.setTime(sf.parse(strData));
                // Years, months and days are each appended only when positive, followed by the
                // mark count. A bad or missing birthday makes the parse throw and leaves the text
                // unchanged.
                int year = DateUtil.yearsBetween(today, birthday);
                int month = DateUtil.monthsBetween(today, birthday);
                int day = DateUtil.daysBetween(today, birthday);
                if (year > 0) {
                    lifeInfo += (year + getString(R.string.home_birthday));
                }
                if (month > 0) {
                    lifeInfo += (month + getString(R.string.month));
                }
                if (day > 0) {
                    lifeInfo += (day + (getString(R.string.day2)));
                }
                // The %d is swapped by string replace, not by format.
                lifeInfo += getString(R.string.home_baby_details).replace("%d", babyInfo.getMarknum() + "");
                mTv_life_info.setText(lifeInfo);
            }catch (Exception ex) {
                ex.printStackTrace();
            }

            // The avatar loads only for a baby with a non-empty id. The URL gets a resize query
            // with Const.avatarSize as both width and height.
            if( !TextUtils.isEmpty(babyInfo.getBabyid())) {
                mRoundView.setBabyHeader(babyInfo.getBabyid(),babyInfo.getPictureurl(),babyInfo.isIsgraduated());

                StringBuilder sb = new StringBuilder();
                sb.append(babyInfo.getPictureurl());
                sb.append("?imageView2/2/w/").append(Const.avatarSize).append("/h/").append(Const.avatarSize);
                ImageLoaderUtil.getInstance().displayImage(mTitleHeader,sb.toString()
                        , R.drawable.default_baby_header);
            }
        }
    }


    /**
     * Opens the user's own detail page. With bToDo true it also adds the task extras. It returns
     * without doing anything if parent or baby-related info has not loaded yet. The school id is
     * empty when there is no school info.
     */
    public void startMyselfDetailsPage(boolean bToDo) {
        try {
            RetParentBasicsInfo retParentBasicsInfo = KBBApplication.getInstance().getRetParentBasicsInfo();
            RetBabyRelated retBabyRelated = KBBApplication.getInstance().getRetBabyRelated();
            if (retParentBasicsInfo == null || retBabyRelated == null) return;
            String parentid = retParentBasicsInfo.getUserid();
            String strSchoolId = retBabyRelated.getSchoolinfo() != null ? retBabyRelated.getSchoolinfo().getSchoolid() : "";
            Intent intent = new Intent(getActivity(), MyselfDetailsActivity.class);
            if (bToDo) {
                intent.putExtra("taskType", "appparentuserinfo:");
                intent.putExtra("toDoTaskFlag", bToDo);
            }
            intent.putExtra("ParentsId", parentid);
            intent.putExtra("BabyInfo", KBBApplication.getInstance().getCurBabyInfo());
            intent.putExtra("FamilyInfo", KBBApplication.getInstance().getMyselfInfo());  //获取我自己的详细信息
            intent.putExtra("schoolId", strSchoolId);
            KBBApplication.getInstance().setIsRecordStart(false);
            startActivity(intent);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Builds the overlay player. It gets a 4:3 box at screen width, turns its own drags into list
     * scrolling, and sets listeners for prepare, error, completion and seeking that drive the
     * progress tick and the toolbar hide timer.
     */
    private void initVideoPlayView(View view) {
        mViewVideoPlay = view.findViewById(R.id.view_video);
        mViewTool = view.findViewById(R.id.tool);

        ViewGroup.LayoutParams lp = mViewVideoPlay.getLayoutParams();
        lp.width = mScreenInfo.getScreenWidth();
        lp.height = (int) (lp.width * 3.0 / 4);
        mViewVideoPlay.setLayoutParams(lp);

        mVideoView = (VideoView) mViewVideoPlay.findViewById(R.id.videoview);

        mViewTool = mViewVideoPlay.findViewById(R.id.tool);
        mVideoBtn = (ImageView) mViewTool.findViewById(R.id.imageview);
        mSeekBar = (SeekBar) mViewTool.findViewById(R.id.seekbar);
        mLblCurTime = (TextView) mViewTool.findViewById(R.id.lblcur);
        mLblDuration = (TextView) mViewTool.findViewById(R.id.lblduration);
        mVideoFull = (ImageView) mViewTool.findViewById(R.id.video_full);

        // Seeking is off until onPrepared knows the duration.
        mSeekBar.setEnabled(false);

        mVideoFull.setOnClickListener(this);

        // Consumes every touch, so the list under the overlay gets nothing directly. Moves are
        // passed on to the list through scrollListView.
        mViewVideoPlay.setOnTouchListener(new View.OnTouchListener() {

            private float downY = -1;
            private float downX = -1;
            private long downTime = -1L;
            private float lastY = -1;

            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                try {
                    switch (motionEvent.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            downTime = System.currentTimeMillis();
                            downX = motionEvent.getRawX();
                            downY = motionEvent.getRawY();
                            lastY = downY;
                            if (mVideoPrepared) {
                                // Each press shows the toolbar and cancels a pending hide, but
                                // only once the video is prepared.
                                mHandler.removeMessages(WHAT_HIDE_VIDEO_TOOL);
                                mViewTool.setVisibility(View.VISIBLE);
                            }
                            break;
                        case MotionEvent.ACTION_UP:
                            // Counts as a tap when the finger moved less than 3 dp on each axis
                            // and was down under 300 ms. The tap then toggles playback.
                            float mx = DensityUtil.px2dip(getActivity(), Math.abs(motionEvent.getRawX() - downX));
                            float my = DensityUtil.px2dip(getActivity(), Math.abs(motionEvent.getRawY() - downY));
                            if (mVideoPrepared && mx < 3 && my < 3 && System.currentTimeMillis() - downTime < 300) {
                                onClickVideoView();
                            }
                            break;
                        case MotionEvent.ACTION_MOVE:
                            {

                                // In portrait, the vertical move is handed to the list. lastY
                                // moves only by the whole-pixel part, so fractions carry over to
                                // the next move.
                                if (!isLandscape()) {
                                    int v = (int) (motionEvent.getRawY() - lastY);
                                    scrollListView(v);
                                    lastY += v;
                                }
                            }
                            break;
                        default:
                            break;
                    }
                } catch (Exception ex) {
                }

                return true;
            }

        });

        // Shows the play button and stops the tick. Returning true marks the error as handled.
        mVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
                if (isShowVideoPlay()) {
                    mVideoBtn.setVisibility(View.VISIBLE);
                    mHandler.removeMessages(WHAT_VIDEO_PLAY_TIMER);
                }
                return true;
            }
        });

        mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                // At the end, the play button and toolbar stay visible and both pending messages
                // are removed, so the toolbar does not hide.
                mVideoBtn.setVisibility(View.VISIBLE);
                mHandler.removeMessages(WHAT_VIDEO_PLAY_TIMER);
                mHandler.removeMessages(WHAT_HIDE_VIDEO_TOOL);
                mViewTool.setVisibility(View.VISIBLE);
            }
        });

        mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                // Ignored if the overlay was closed while preparing. Otherwise it enables seeking
                // over the duration in ms and starts the tick and hide timer; 125000 ms displays
                // as 2:05.
                if (isShowVideoPlay()) {
                    mVideoPrepared = true;
                    mViewVideoPlay.findViewById(R.id.progressbar).setVisibility(View.GONE);
                    mSeekBar.setMax(mediaPlayer.getDuration());
                    mSeekBar.setEnabled(true);
                    mSeekBar.setProgress(0);
                    int duration = mediaPlayer.getDuration();
                    mLblDuration.setText(String.format("%d:%02d",
                            duration / (60 * 1000), duration / 1000 % 60));
                    mHandler.sendMessageDelayed(
                            mHandler.obtainMessage(WHAT_VIDEO_PLAY_TIMER), INTERVAL_PLAY_TIME);
                    mHandler.sendMessageDelayed(
                            mHandler.obtainMessage(WHAT_HIDE_VIDEO_TOOL), TIME_HIDE_VIDEO_TOOL);
                }
            }
        });

        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags seek; progress set by the tick does not.
                if (fromUser) {
                    mVideoView.seekTo(progress);
                    mLblCurTime.setText(String.format("%d:%02d",
                            progress / (60 * 1000), progress / 1000 % 60));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Pausing with fromDrag true keeps the play button hidden while the thumb moves.
                mHandler.removeMessages(WHAT_HIDE_VIDEO_TOOL);
                pauseVideoPlay(true);
                mVideoBtn.setVisibility(View.GONE);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // On release it seeks to the final thumb position, resumes playback and restarts
                // the 3 s hide timer.
                mVideoView.seekTo(seekBar.getProgress());
                startVideoPlay();
                mHandler.sendMessageDelayed(
                        mHandler.obtainMessage(WHAT_HIDE_VIDEO_TOOL), TIME_HIDE_VIDEO_TOOL);
            }
        });
    }

    private boolean isShowVideoPlay() {
        // The overlay's visibility is what marks a video as open everywhere in this class.
        return mViewVideoPlay.getVisibility() == View.VISIBLE;
    }

    private boolean isLandscape() {
        // Reads the orientation that was requested, not the current configuration.
        return getActivity().getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
    }

    /**
     * v is the finger's downward move in pixels. KitKat and later scroll the list by -v; older
     * versions move the first visible row's top by v. Either way the content follows the finger.
     */
    private void scrollListView(int v) {
        if (v == 0) return;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
        {
            mListView.getPullRootView().scrollListBy(-v);
        }
        else
            mListView.getPullRootView().setSelectionFromTop(mListView.getPullRootView().getFirstVisiblePosition(), mListView.getPullRootView()
                    .getChildAt(0).getTop() + v);
    }

    private void scrollVideoPlay(boolean showShadowAnim) {
        try {
            // Runs in portrait, when the overlay is open or when a new video is being placed. It
            // finds the row by the mPlayRecordId tag and closes the video if the row is gone.
            if (!isLandscape() && (showShadowAnim || isShowVideoPlay())) {
                final View target = mListView.findViewWithTag(mPlayRecordId);
                if (target == null) {
                    mReferView = null;
                    LogUtil.debug("333", "TargetActivity is null,关闭");
                    stopVideoPlay();
                    return;
                }

                if (mReferView == null)
                    mReferView = target;

                int titleBottom = 0;
                int listTop = 0;
                int viewTop = 0;
                int[] posTemp = new int[2];
                mTitlebar.getLocationInWindow(posTemp);
                titleBottom = posTemp[1] + mTitlebar.getHeight();

                mListView.getLocationInWindow(posTemp);
                listTop = posTemp[1];

                mReferView.getLocationInWindow(posTemp);
                // Closes when the row's bottom is at or above the titlebar's bottom, meaning it
                // scrolled up out of sight.
                if (posTemp[1] + mReferView.getHeight() <= titleBottom) {
                    LogUtil.debug("333", "向上滑出去，则关闭");
                    stopVideoPlay();
                    return;
                } else {
                    // The row's top is measured from the list's top. Once it reaches the list
                    // height, the row has left at the bottom and the video closes.
                    viewTop = posTemp[1] - listTop;
                    if (viewTop >= mListView.getHeight()) {
                        LogUtil.debug("333", "向下滑视频超过底部，则关闭");
                        stopVideoPlay();
                        return;
                    }
                }

                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mViewVideoPlay.getLayoutParams();
                // Otherwise the overlay's top margin matches the row's offset, keeping it over the
                // row.
                lp.topMargin = (viewTop);
                mViewVideoPlay.setLayoutParams(lp);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void startVideoPlay() {
        // Starting also kicks off the progress tick at once, and the play button hides.
        mVideoView.start();
        mHandler.sendMessage(mHandler.obtainMessage(WHAT_VIDEO_PLAY_TIMER));
        mVideoBtn.setVisibility(View.GONE);
    }

    /**
     * 暂停时保存播放位置
     */

    private void savePlayStatus(){
        // Saves the position in the host activity's intent, which outlives this pause; any error
        // is dropped.
        try{
            int currentPos = mVideoView.getCurrentPosition();
            getActivity().getIntent().putExtra("mv_play_pos",currentPos);
        }catch (Exception ex){

        }
    }

    /**
     * 恢复之前的播放状态
     */
    private void recoveryPlayStatus(){
        // Seeks back only when the overlay is still open; the default is 0.
        try{
            if(isShowVideoPlay()){
                int playPos = getActivity().getIntent().getIntExtra("mv_play_pos",0);
                mVideoView.seekTo(playPos);
            }
        }catch (Exception ex){

        }
    }

    private void pauseVideoPlay() {
        pauseVideoPlay(false);
    }

    /**
     * Stops the progress tick. The play button is shown unless the pause comes from a seek-bar
     * drag.
     */
    private void pauseVideoPlay(boolean fromDrag) {
        mVideoView.pause();
        mHandler.removeMessages(WHAT_VIDEO_PLAY_TIMER);
        if (!fromDrag)
            mVideoBtn.setVisibility(View.VISIBLE);
    }

    private void stopVideoPlay() {
        try {
            // Clears the prepared flag, releases playback, hides the overlay and stops the tick.
            // Callers use this before any other screen or dialog opens.
            mVideoPrepared = false;
            mVideoView.stopPlayback();
            mViewVideoPlay.setVisibility(View.GONE);
            mHandler.removeMessages(WHAT_VIDEO_PLAY_TIMER);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void onClickVideoView() {
        onClickPlayButton();
    }

    private void onClickPlayButton() {
        // Any tap cancels a pending hide. Playing pauses and keeps the toolbar. Paused restarts
        // playback and schedules a hide after 3 s.
        mHandler.removeMessages(WHAT_HIDE_VIDEO_TOOL);
        if (mVideoView.isPlaying()) {
            pauseVideoPlay();
        } else {
            mHandler.sendMessageDelayed(mHandler.obtainMessage(WHAT_HIDE_VIDEO_TOOL),
                    TIME_HIDE_VIDEO_TOOL);
            startVideoPlay();
        }
    }

    private void addDownMvTask(int mvid, String mvPath) {
        // The adapter tags each row's progress ring "ztmvpb" + id and its play icon "ztmvip" + id.
        // The ring resets to 0 and replaces the icon while downloading.
        RoundProgressBarMicroVideo p = (RoundProgressBarMicroVideo)
                mListView.findViewWithTag("ztmvpb" + mvid);
        if (p != null) {
            p.setVisibility(View.VISIBLE);
            p.setProgress(0);
            mListView.findViewWithTag("ztmvip" + mvid).setVisibility(View.GONE);
        }

        DownloadManager.getInstance().addTask(mvid, mvPath);
    }

    /**
     * Static entry for the download manager. It plays the finished video if a live instance
     * exists.
     */
    public static void onVideoDownloadComplete(final int mvId) {
        //下载完成后，播放
        if (self != null)
            self.onDownloadComplete(mvId);
    }

    private void onDownloadComplete(final int mvId) {
        try {
            // Plays only in portrait, and only when the row's window top is at or below the
            // titlebar's bottom and its bottom is within the list height.
            if (isLandscape()) return;

            final View referView = mListView.findViewWithTag(mvId);
            if (referView != null) {
                int viewTop = 0;
                int titleBottom = 0;
                int[] posTemp = new int[2];
                referView.getLocationInWindow(posTemp);
                viewTop = posTemp[1];

                mTitlebar.getLocationInWindow(posTemp);
                titleBottom = posTemp[1] + mTitlebar.getHeight();

                if (viewTop >= titleBottom && referView.getHeight() + viewTop <= mListView.getHeight()) {
                    // The adapter position stored as the tag of the row's video image picks the
                    // record. The local file path is read from preferences, keyed by the video
                    // URL.
                    int tag = (Integer) referView.findViewById(R.id.iv_video).getTag();
                    final LifeRecord record = mAdapter.getItem(tag);
                    if (!TextUtils.isEmpty(record.getVideourl())) {
                        final String localPath = new PreferenceHelper(null).getString(record.getVideourl());

                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // Playback starts only if the file exists. It closes any
                                    // current video, then opens the overlay over this row with a
                                    // spinner until onPrepared.
                                    if (!TextUtils.isEmpty(localPath) && new File(localPath).exists()) {
                                        stopVideoPlay();
                                        mPlayRecordId = mvId;
                                        mReferView = referView;
                                        mPlayPos = mAdapter.getPosById(mvId);
                                        mLblCurTime.setText("0:00");
                                        String duration = VideoDurationUtil.getDuration(record.getVideourl());
                                        mLblDuration.setText(TextUtils.isEmpty(duration) ? "0:00" : duration);
                                        mSeekBar.setProgress(0);
                                        scrollVideoPlay(true);
                                        mViewVideoPlay.setVisibility(View.VISIBLE);
                                        mViewVideoPlay.findViewById(R.id.progressbar).setVisibility(View.VISIBLE);
                                        mVideoBtn.setVisibility(View.GONE);
                                        mVideoPrepared = false;
                                        mVideoView.setVideoPath(localPath);
                                        mVideoView.start();
                                    }
                                } catch (Exception ex) {
                                }
                            }
                        });
                    }
                }
            }
        } catch (Exception ex) {

        }
    }

    /**
     * Static failure hook. It swaps the ring back to the play icon on the UI thread, and does
     * nothing when the row is not on screen.
     */
    public static void onFailLoadVideo(final int mvId) {
        try {
            if (self != null) {
                final View pb = self.mListView.findViewWithTag("ztmvpb" + mvId);
                if (pb != null) {
                    final View pt = self.mListView.findViewWithTag("ztmvip" + mvId);

                    self.getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                pb.setVisibility(View.GONE);
                                pt.setVisibility(View.VISIBLE);
                            } catch (Exception ex) {
                            }
                        }
                    });
                }
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Static progress hook. At 100 the ring is replaced by the play icon, whose playback then
     * starts in onVideoDownloadComplete.
     */
    public static void onProgressLoadVideo(final int mvId, final int progress) {
        try {
            if (self != null) {
                final RoundProgressBarMicroVideo pb =
                        (RoundProgressBarMicroVideo) self.mListView.findViewWithTag("ztmvpb" + mvId);
                if (pb != null) {
                    pb.setProgress(progress);
                    if (progress == 100) {
                        final View pt = self.mListView.findViewWithTag("ztmvip" + mvId);

                        self.getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    pb.setVisibility(View.GONE);
                                    if (pt != null)
                                        pt.setVisibility(View.VISIBLE);
                                } catch (Exception ex) {
                                }
                            }
                        });
                    }
                }
            }
        } catch (Exception ex) {
        }
    }

    /**
     * The duration label is found by a tag equal to the id string. Empty durations are ignored.
     */
    public static void onVideoDuration(final String mvId, final String duration) {
        try {
            if (TextUtils.isEmpty(duration)) return;

            if (self != null) {
                final TextView tvDuration = (TextView) self.mListView.findViewWithTag(mvId);
                if (tvDuration != null) {
                    self.getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            tvDuration.setText(duration);
                        }
                    });
                }
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Static hook that sends the list back to the top and refreshes.
     */
    public static void onNotifyTransfer() {
        if (self != null) {
            self.ScrollToTop();
        }
    }

    /**
     * Static hook that ends a refresh from outside, if a live instance exists.
     */
    public static void setRefreshComplete() {
        if (self != null) {
            self.onRefreshComplete();
        }
    }

    /**
     * Smooth-scrolls up, then after 300 ms jumps to row 0 and starts a refresh, in case the smooth
     * scroll stopped early. Any open video closes straight away.
     */
    public void ScrollToTop() {
        try {
            mListView.getPullRootView().smoothScrollToPosition(0);
            mListView.getPullRootView().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mListView.getPullRootView().setSelection(0);
                    mListView.setRefreshing(true);
                }
            }, 300l);
            stopVideoPlay();
        } catch (Exception ex) {
        }
    }

    /**
     * The invite guide dialog opens just above the first stone. Tapping its invite button opens
     * the invite screen and clears the app's invite tag; tapping anywhere else only closes it.
     */
    private void showDlgGuide(float x, float y) {
        try{
            if (mDialog == null || !mDialog.isShowing()) {
                View view = getActivity().getLayoutInflater().inflate(R.layout.dlg_guide_home_invent, null);
                View.OnClickListener onClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            mDialog.dismiss();
                            switch (v.getId()) {
                                case R.id.invent: {
                                    Intent intent = new Intent(getActivity(), AddFamilyMemberActivity.class);
                                    BabyInfo babyInfo = KBBApplication.getInstance().getCurBabyInfo();
                                    if (babyInfo != null) {
                                        intent.putExtra("BabyInfo", babyInfo);
                                    }
                                    KBBApplication.getInstance().setIsRecordStart(false);
                                    startActivity(intent);
                                    KBBApplication.getInstance().setInventTag(false);
                                }
                                break;
                                default:
                                    break;
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                };
                view.findViewById(R.id.invent).setOnClickListener(onClickListener);
                view.setOnClickListener(onClickListener);
                mDialog = new Dialog(getActivity(), R.style.Theme_dialog);
                mDialog.setContentView(view);
                mDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                WindowManager.LayoutParams attr = mDialog.getWindow().getAttributes();
                // y is the stone's window y, minus 15 dp and the status bar height, because the
                // dialog window is placed below the status bar.
                attr.y = (int) y - DensityUtil.dip2px(getActivity(), 15f) - ((BaseActivity)getActivity()).getStatusBarHeight();
                attr.x = 0;
                attr.gravity = Gravity.TOP;
                mDialog.getWindow().setAttributes(attr);
                mDialog.show();
                PreferenceHelper preferenceHelper = new PreferenceHelper(getActivity());
                // Writes the per-account flag back to false, so onActivityCreated won't show the
                // guide again, and reports the showing to the server.
                preferenceHelper.putBoolean(preferenceHelper.getString("Saccount")+"6002",false);
                HttpRequestServer httpRequestServer = new HttpRequestServer();
                httpRequestServer.reportInviteGuideShown();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    //长按评论
    private void showDlgDelete(final int position, final Comment comment) {
        // Long-press menu for a comment, with copy and delete. Delete runs only when no other
        // request is pending, shows the loading popup, and sets the state the 1120 reply reads.
        try {
            if (mDialog == null || !mDialog.isShowing()) {
                View view = getActivity().getLayoutInflater().inflate(R.layout.dlg_delete_liferecord, null);
                View.OnClickListener onClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            mDialog.dismiss();
                            if (v.getId() == R.id.tv_delete) {
                                if (mRecordId == INT_NOT_EXIST) {
                                    mRecordId = position;

                                    mPopupWindowUtil.show(getActivity());

                                    mDeleteId = comment.getPlid();
                                    // False makes the 1120 reply remove a comment rather than a
                                    // like.
                                    mDeleteZan = false;

                                    mHttpRequestServer.deleteZanOrComment("", comment.getPlid(), position);
                                }
                            } else if (R.id.tv_copy == v.getId()) {
                                PhoneUtil.copyText(getActivity(), comment.getTextContent());
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                };
                view.findViewById(R.id.tv_copy).setOnClickListener(onClickListener);
                view.findViewById(R.id.tv_delete).setOnClickListener(onClickListener);
                view.findViewById(R.id.cancel).setOnClickListener(onClickListener);
                mDialog = new Dialog(getActivity(), R.style.Theme_dialog);
                mDialog.setContentView(view);
                mDialog.getWindow().setWindowAnimations(R.style.anim_dialog);
                DisplayMetrics dm = new DisplayMetrics();
                getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
                mDialog.getWindow().setLayout((int) (dm.widthPixels * 0.8), ViewGroup.LayoutParams.WRAP_CONTENT);
                mDialog.show();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    //复制提示
    private void showDlgCopyConfirm(final String text) {
        // Reuses the delete menu layout with the delete row and its divider hidden, leaving copy
        // and cancel.
        try {
            if (mDialog == null || !mDialog.isShowing()) {
                View view = getActivity().getLayoutInflater().inflate(R.layout.dlg_delete_liferecord, null);
                view.findViewById(R.id.tv_delete).setVisibility(View.GONE);
                view.findViewById(R.id.line_delete).setVisibility(View.GONE);
                View.OnClickListener onClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            mDialog.dismiss();
                            if (R.id.tv_copy == v.getId()) {
                                PhoneUtil.copyText(getActivity(), text);
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                };
                view.findViewById(R.id.tv_copy).setOnClickListener(onClickListener);
                view.findViewById(R.id.cancel).setOnClickListener(onClickListener);
                mDialog = new Dialog(getActivity(), R.style.Theme_dialog);
                mDialog.setContentView(view);
                mDialog.getWindow().setWindowAnimations(R.style.anim_dialog);
                DisplayMetrics dm = new DisplayMetrics();
                getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
                mDialog.getWindow().setLayout((int) (dm.widthPixels * 0.8), ViewGroup.LayoutParams.WRAP_CONTENT);
                mDialog.show();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Bottom sheet for a record. Save shows when videoUrl is not empty. showOk false hides the
     * delete button, and onShowMore passes isTeacher there. tId picks the graduated delete
     * request.
     */
    private void showDlgDeleteConfirm(boolean showOk, final int id, final boolean tId, final String videoUrl) {
        try {
            if (mDialog == null || !mDialog.isShowing()) {
                View view = getActivity().getLayoutInflater().inflate(R.layout.dlg_life_record_delete, null);
                if (!videoUrl.equals("")) {
                    view.findViewById(R.id.tv_save).setVisibility(View.VISIBLE);
                    view.findViewById(R.id.view_line).setVisibility(View.VISIBLE);
                }
                if( !showOk ) {
                    view.findViewById(R.id.tv_ok).setVisibility(View.GONE);
                    view.findViewById(R.id.view_line).setVisibility(View.GONE);
                }
                View.OnClickListener listener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            switch (v.getId()) {
                                case R.id.tv_save:
                                    getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Off Wi-Fi, a confirm dialog comes first and the
                                            // download starts only on its right button.
                                            if (!PhoneUtil.isWifi(getActivity())) {
                                                ConfirmDialog2 dialog = new ConfirmDialog2(getActivity(), new ConfirmDialogListener() {
                                                    @Override
                                                    public void onRight(int i, boolean b) {
                                                        downVideoToLocalPic(videoUrl);
                                                    }

                                                    @Override
                                                    public void onLeft(int i, boolean b) {

                                                    }
                                                });
                                                dialog.showDialog(com.bridarex.R.string.net_remind_save);
                                            } else {
                                                downVideoToLocalPic(videoUrl);
                                            }
                                        }
                                    });
                                    break;
                                case R.id.tv_ok:
                                    // Starts deletion only if no request is pending; the 1139
                                    // reply then frees the slot.
                                    if (mRecordId == INT_NOT_EXIST) {
                                        mRecordId = id;
                                        mPopupWindowUtil.show(getActivity());
                                        EventTracker.onEvent("02_01_10_deleteMarking");
                                        if (tId) {
                                            mHttpRequestServer.deleteGraduatedLifeRecord("", id);
                                        } else {
                                            mHttpRequestServer.deleteLifeRecord("", id);
                                        }
                                    }
                                    break;
                                default:
                                    break;
                            }

                            // Every button, cancel included, closes the sheet after its action.
                            mDialog.dismiss();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                };
                view.findViewById(R.id.tv_cancel).setOnClickListener(listener);
                view.findViewById(R.id.tv_ok).setOnClickListener(listener);
                view.findViewById(R.id.tv_save).setOnClickListener(listener);
                mDialog = new Dialog(getActivity(), R.style.Theme_dialog);
                mDialog.setContentView(view);
                WindowManager.LayoutParams attr = mDialog.getWindow().getAttributes();
                attr.gravity = Gravity.BOTTOM;
                mDialog.getWindow().setAttributes(attr);
                mDialog.getWindow().setWindowAnimations(R.style.anim_dlg_updown);
                DisplayMetrics dm = new DisplayMetrics();
                getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
                mDialog.getWindow().setLayout((int) (dm.widthPixels * 0.98), ViewGroup.LayoutParams.WRAP_CONTENT);
                mDialog.show();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Needs a save path. An empty one means too little space and shows a toast. Otherwise it opens
     * a progress dialog that the back key cancels and starts the download thread, which reports to
     * downloadListener.
     */
    private void downVideoToLocalPic(String url) {
        String localPath = saveLoacalPath();
        if (localPath.equals("")) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.show(getActivity(), R.string.sd_card_not_enough);
                }
            });
        } else {
            mDlgProgress = new LoadingDialog();
            mDlgProgress.show(getActivity(), getString(R.string.cirprogress_download_video_downing), onKeyListener);

            downloadFile = new DownloadFile(url, downloadListener, localPath);
            downloadFile.start();
        }
    }

    /**
     * 返回保存视频的本地路径，空间不足时返回空串
     */
    private String saveLoacalPath() {
        // Tries internal storage first, then the first extra storage path, each needing a free
        // size of at least 100. The file goes in DCIM/Camera and is named after the current time,
        // like 1700000000000.mp4.
        String path = "";
        try {
            if (PhoneUtil.getSdCardFreeSize() >= 100) {
                File dirFile = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
                if (!dirFile.exists()) {
                    // mkdir makes only the last folder, so this assumes the DCIM parent folder
                    // exists.
                    dirFile.mkdir();
                }
                path = dirFile.getAbsolutePath() + "/" + System.currentTimeMillis() + ".mp4";
            } else if (PhoneUtil.getExtraSdCardFreeSize() >= 100) {
                File dirFile = new File(StoragePathUtil.getStoragePaths().get(0), "DCIM/Camera");
                if (!dirFile.exists()) {
                    dirFile.mkdir();
                }
                path = dirFile.getAbsolutePath() + "/" + System.currentTimeMillis() + ".mp4";
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            path = "";
        }
        return path;
    }

    /**
     * Hides the switch-baby hint and stores a per-user flag so showGuideSwitchIfNeed won't show it
     * again.
     */
    private void hideGuideSwitchAndSave() {
        try {
            if (mViewGuideSwitch.getVisibility() == View.VISIBLE) {
                mViewGuideSwitch.setVisibility(View.GONE);
                PreferenceHelper p = new PreferenceHelper(null);
                p.putBoolean("ztjy_p_g_swich_baby" + p.getString("Key_Userid"), true);
            }
        } catch (Exception ex) {
        }
    }

    /**
     * The switch-baby hint shows only when there are at least two babies and the per-user flag is
     * not set yet. Its close button and opening the baby list both hide it for good.
     */
    private void showGuideSwitchIfNeed() {
        try {
            mViewGuideSwitch.setVisibility(View.GONE);
            if (KBBApplication.getInstance().getRetBabyList().getBabyinfolist().size() >= 2) {
                PreferenceHelper p = new PreferenceHelper(getActivity());
                if (!p.getBoolean("ztjy_p_g_swich_baby" + p.getString("Key_Userid"), false)) {
                    View contentView = getActivity().getLayoutInflater().inflate(R.layout.dlg_school_share_popup, (ViewGroup) mViewGuideSwitch, false);
                    contentView.setBackgroundResource(R.drawable.prompt_bg2);
                    ((TextView) contentView.findViewById(R.id.txt)).setText(R.string.home_guide_switch_baby);
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
                        // From KitKat on, the hint is padded by the status bar height to line up
                        // under the titlebar.
                        mViewGuideSwitch.setPadding(0,mActivity.getStatusBarHeight(),0,0);
                    }
                    contentView.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            hideGuideSwitchAndSave();
                        }
                    });
                    ((ViewGroup) mViewGuideSwitch).addView(contentView);

                    mViewGuideSwitch.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    //长按菜单分享
    private void showDlgShare(final boolean tId, final String url, final String title, final String content) {
        // Share sheet. Each of the three targets shows only when its feature switch is on, and its
        // click handler is set only then. Every button closes the sheet first.
        try {
            if (mDialog == null || !mDialog.isShowing()) {
                View contentView = getActivity().getLayoutInflater().inflate(R.layout.dlg_share_life_record, null);
                View.OnClickListener shareListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mDialog.dismiss();
                        switch (v.getId()) {
                            case R.id.tv_wechat:
                                EventTracker.onEvent("02_01_14_shareMarkingByWeixin");
                                share2Wechat(tId, url, title, content);
                                break;
                            case R.id.tv_wechatmoments:
                                EventTracker.onEvent("02_01_15_shareMarkingByPengyouquan");
                                share2WechatMoments(tId, url, title, content);
                                break;
                            case R.id.tv_qqchat:
                                share2Qqchat(tId, url, title, content);
                                break;
                            default:
                                break;
                        }
                    }
                };
                contentView.findViewById(R.id.btn_cancel).setOnClickListener(shareListener);
                View wechatView = contentView.findViewById(R.id.tv_wechat);
                if (KBBApplication.getInstance().isOpenFun("jz016001"))
                    wechatView.setOnClickListener(shareListener);
                else wechatView.setVisibility(View.GONE);
                View qqView = contentView.findViewById(R.id.tv_qqchat);
                if (KBBApplication.getInstance().isOpenFun("jz016003"))
                    qqView.setOnClickListener(shareListener);
                else qqView.setVisibility(View.GONE);
                View weMomView = contentView.findViewById(R.id.tv_wechatmoments);
                if (KBBApplication.getInstance().isOpenFun("jz016002"))
                    weMomView.setOnClickListener(shareListener);
                else weMomView.setVisibility(View.GONE);
                mDialog = new Dialog(getActivity(), R.style.Theme_dialog);
                mDialog.setContentView(contentView);
                WindowManager.LayoutParams lp = mDialog.getWindow().getAttributes();
                lp.gravity = Gravity.BOTTOM;
                DisplayMetrics dm = new DisplayMetrics();
                getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
                lp.width = dm.widthPixels;
                mDialog.getWindow().setAttributes(lp);
                mDialog.getWindow().setWindowAnimations(R.style.anim_dlg_updown);
                mDialog.show();
                EventTracker.onEvent("02_01_13_shareMarking");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    //长按菜单回复或评论
    private void showDlgInput(final int position, final boolean isReply, String extra, final int recId,
                              final String headUserId, final int userType, final long plid, final String extraLabel) {
        // Comment or reply input dialog. Submit is on only while the box has text, and
        // whitespace-only text gets a toast. After showing, it focuses the box, raises the
        // keyboard and starts WHAT_GET_INPUT_TOP polling to scroll the row into view.
        try {
            if (mDialog == null || !mDialog.isShowing()) {
                final View contentView = getActivity().getLayoutInflater().inflate(R.layout.dlg_input_liferecord, null);
                final View et = contentView.findViewById(R.id.et_comment);
                if (isReply) {
                    ((EditText) et).setHint(getString(R.string.liferecord_list_reply) + extra);
                } else {
                    ((EditText) et).setHint(R.string.liferecord_list_tips_comment);
                }
                ((EditText) et).addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        if (s.toString().length() > 0) {
                            contentView.findViewById(R.id.submit).setEnabled(true);
                        } else {
                            contentView.findViewById(R.id.submit).setEnabled(false);
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                    }
                });
                View.OnClickListener onClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            if (v.getId() == R.id.submit) {
                                String text = ((EditText) et).getText().toString().trim();
                                if (TextUtils.isEmpty(text)) {
                                    ToastUtil.show(getActivity(), R.string.liferecord_list_error_empty);
                                } else {
                                    // Sends only when no request is pending. Otherwise the dialog
                                    // just closes and the typed text is dropped. The 1121 reply
                                    // frees the slot.
                                    if (mRecordId == INT_NOT_EXIST) {
                                        mRecordId = recId;
                                        mDialog.dismiss();
                                        EventTracker.onEvent("02_01_16_commentMarking");
                                        if (isReply) EventTracker.onEvent("02_01_17_replyCommentMarking");
                                        mHttpRequestServer.addComment("", recId, headUserId, text, userType, plid, extraLabel);
                                    } else {
                                        mDialog.dismiss();
                                    }
                                }
                            } else {
                                mDialog.dismiss();
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                };
                contentView.findViewById(R.id.submit).setOnClickListener(onClickListener);
                contentView.findViewById(R.id.view_blank).setOnClickListener(onClickListener);
                mDialog = new Dialog(getActivity(), R.style.Theme_dialog_tran);
                mDialog.setContentView(contentView);
                WindowManager.LayoutParams lp = mDialog.getWindow().getAttributes();
                mDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                lp.gravity = Gravity.BOTTOM;
                DisplayMetrics dm = new DisplayMetrics();
                getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
                lp.width = dm.widthPixels;
                mDialog.getWindow().setAttributes(lp);
                mDialog.show();
                // Posted so the dialog's window exists before focus and the keyboard are
                // requested. arg1 carries the position the adapter reported.
                et.post(new Runnable() {
                    @Override
                    public void run() {
                        et.requestFocus();
                        PhoneUtil.showSoftInput(getActivity(), et);
                        Message msg = new Message();
                        msg.what = WHAT_GET_INPUT_TOP;
                        msg.arg1 = position;
                        mHandler.sendMessage(msg);
                    }
                });
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Asks before downloading off Wi-Fi. OK turns the reminder off for the whole app, then starts
     * the download.
     */
    private void showDlgNetRemind(final int mvId, final String pathUrl) {
        try {
            if (mDialog == null || !mDialog.isShowing()) {
                View view = getActivity().getLayoutInflater().inflate(R.layout.dlg_common, null);
                ((TextView) view.findViewById(R.id.tv_tips)).setText(R.string.net_remind_download);
                View.OnClickListener onClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            if (v.getId() == R.id.tv_ok) {
                                KBBApplication.getInstance().setNetRemindDownload(false);
                                addDownMvTask(mvId, pathUrl);
                            }

                            mDialog.dismiss();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                };
                view.findViewById(R.id.tv_cancel).setOnClickListener(onClickListener);
                view.findViewById(R.id.tv_ok).setOnClickListener(onClickListener);
                mDialog = new Dialog(getActivity(), R.style.Theme_dialog);
                mDialog.setContentView(view);
                mDialog.getWindow().setWindowAnimations(R.style.anim_dialog);
                DisplayMetrics dm = new DisplayMetrics();
                getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
                mDialog.getWindow().setLayout((int) (dm.widthPixels * 0.9), ViewGroup.LayoutParams.WRAP_CONTENT);
                mDialog.show();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void share2Wechat(boolean tId, String url, String title, String content) {
        // The share URL is expected to already have a query, since "&sharetype=" is appended to
        // it. Share type is 2 when tId is set and 1 otherwise.
        String shareUrl = url + "&sharetype=weixin";
        int shareType = tId ? 2 : 1;
        new ShareHelper2(getActivity(), shareType)
                .shareToWechat(shareUrl, title, content);
    }

    private void share2WechatMoments(boolean tId, String url, String title, String content) {
        int shareType = tId ? 2 : 1;
        String newUrl = url + "&sharetype=weixin";
        ShareHelper2 shareHelper = new ShareHelper2(getActivity(), shareType);
        shareHelper.shareToWechatMoments(newUrl, title, content);
    }

    private void share2Qqchat(boolean tId, String url, String title, String content) {
        String shareUrl = url + "&sharetype=qq";
        int shareType = tId ? 2 : 1;
        new ShareHelper2(getActivity(), shareType)
                .shareToQQ(shareUrl, title, content);
    }

    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                // Posted one second after a load-more past the last page. It only resets the
                // footer and tells the user there is no more.
                mListView.resetLoading();
                ToastUtil.show(getActivity(), R.string.messagedetail_nomoremsg);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    };

    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A record update starts a refresh, but only while the fragment is visible.
            if ("com.bridarex.update.liferecord".equals(intent.getAction())) {
                if (isVisible())
                {
                    mListView.setRefreshing(true);
                }
            } else if ("com.bridarex.update.liferecord.outbox".equals(intent.getAction())) {

                // An outbox update defers its refresh to WHAT_REFRESH_LISTVIEW, which also runs on
                // each resume. A return type of 1 shows the reward toast; the extra must be
                // present or the lookup throws.
                IntegralTaskInfo integralTaskInfo = (IntegralTaskInfo)intent.getSerializableExtra("IntegralTaskInfo");
                mNeedRefresh = true;
                mHandler.sendEmptyMessage(WHAT_REFRESH_LISTVIEW);
                if (integralTaskInfo.getReturntype() == 1)
                    ((BaseActivity) getActivity()).showIntegralToast(integralTaskInfo);
            }
        }
    };

    /**
     * A non-empty total shows the tip with that count and sets isNew; otherwise the tip hides. The
     * header size is recomputed either way, and MsgManager is told so its badge matches.
     */
    private void setLifeRecordRemind(LifeRecordRemind remind){
        try{
            mRemind = remind;
            if(remind != null && !TextUtils.isEmpty(remind.getTotalplpoint())){
                isNew = true;
                mTVMsgTips.setText(remind.getTotalplpoint());
                mllLayoutMsgTips.setVisibility(View.VISIBLE);
                updateHeaderHeight();
            }else{
                isNew = false;
                mllLayoutMsgTips.setVisibility(View.GONE);
                updateHeaderHeight();
            }
            MsgManager.getInstance().updateUnreadTip();
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    private void updateHeaderHeight(){
        // measure(0, 0) measures the header with unbounded specs, giving its natural height. The
        // list's header is then resized to that height.
        mViewHeader.measure(0, 0);
        int viewHeight = mViewHeader.getMeasuredHeight();
        mListView.setHeaderViewSize(ViewGroup.LayoutParams.MATCH_PARENT, viewHeight);
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    // Repeats every 200 ms while the input bar's top is still below two thirds of
                    // the screen height, meaning the keyboard is not up yet. It then scrolls by
                    // arg1 - top; with top 1200 and arg1 1500 that is scrollListBy(300).
                    case WHAT_GET_INPUT_TOP:
                        mHandler.removeMessages(WHAT_GET_INPUT_TOP);
                        if (mDialog != null && mDialog.isShowing()) {
                            View inputView = mDialog.findViewById(R.id.view_input);
                            Rect outRect = new Rect();
                            inputView.getWindowVisibleDisplayFrame(outRect);
                            int top = outRect.bottom - inputView.getHeight();
                            if (mScreenInfo == null) {
                                mScreenInfo = new PickerConfig(getActivity());
                            }
                            if (top > mScreenInfo.getScreenHeight() * 2 / 3) {
                                Message _msg = new Message();
                                _msg.what = WHAT_GET_INPUT_TOP;
                                _msg.arg1 = msg.arg1;
                                mHandler.sendMessageDelayed(_msg, 200L);
                            } else {
                                mListView.scrollListBy(-(top - msg.arg1));
                            }
                        }
                        break;
                    case WHAT_REFRESH_LISTVIEW:
                        // After an outbox post, the mark count goes up by one, the next pull takes
                        // the first-pull path, and a refresh starts.
                        if (mNeedRefresh) {
                            KBBApplication.getInstance().getCurBabyInfo().setMarknum(
                                    KBBApplication.getInstance().getCurBabyInfo().getMarknum() + 1);
                            showBabyInfo();
                            mFirstPullDown = true;
                            mNeedRefresh = false;
                            mListView.setRefreshing(true);
                        }
                        break;
                    case WHAT_REFRESH_COMPLETE:
                    {
                        // Ends the refresh only after both the init info and the record reply have
                        // arrived. A pull-down hides the spinner; a load-more resets the footer.
                        if( mFlagInitInfo && mFlagLifeRecord ) {
                            if (mPullDown) {
                                onRefreshComplete();
                            } else {
                                mListView.resetLoading();
                            }
                        }
                    }
                        break;
                    case WHAT_UPDATE_BABY_RELATEINFO:
                        showBabyInfo();
                        mRoundView.updateInfo();
                        break;
                    case WHAT_VIDEO_PLAY_TIMER:
                        // Removing first keeps only one tick queued. It stops by itself once the
                        // overlay closes.
                        mHandler.removeMessages(WHAT_VIDEO_PLAY_TIMER);
                        if (isShowVideoPlay()) {
                            int pos = mVideoView.getCurrentPosition();
                            mSeekBar.setProgress(pos);
                            mLblCurTime.setText(String.format("%d:%02d",
                                    pos / (60 * 1000), pos / 1000 % 60));
                            mHandler.sendMessageDelayed(
                                    mHandler.obtainMessage(WHAT_VIDEO_PLAY_TIMER), INTERVAL_PLAY_TIME);
                        }
                        break;
                    case WHAT_HIDE_VIDEO_TOOL:
                        // Hides the toolbar only when the video is open and playing, so a paused
                        // video keeps its controls.
                        mHandler.removeMessages(WHAT_HIDE_VIDEO_TOOL);
                        if (isShowVideoPlay() && mVideoView.isPlaying()) {
                            mViewTool.setVisibility(View.GONE);
                        }
                        break;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            super.handleMessage(msg);
        }
    };


    /**
     * Current save download. The back key in the progress dialog cancels it, and onfail checks it
     * to tell a cancel from a failure.
     */
    private DownloadFile downloadFile;

    DownloadFile.DownloadListener downloadListener = new DownloadFile.DownloadListener() {

        @Override
        public void onfail(final String path) {
            // All three callbacks post to the UI thread. A failure deletes the partial file and
            // closes the progress dialog.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    FileUtil.deleteFile(path);
                    if (mDlgProgress != null) {
                        mDlgProgress.dismiss();
                        mDlgProgress = null;
                    }
                    if (downloadFile.isCanceled())//取消下载提示
                    {
                        ToastUtil.show(getActivity(), R.string.cirprogress_download_video_cancel);
                    } else {
                        ToastUtil.show(getActivity(), R.string.cirprogress_download_video_fail);
                    }
                }
            });
        }

        @Override
        public void onSuccess(final String path) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.show(getActivity(), getString(R.string.cirprogress_download_video_success) + path);
                    // After saving, a media scan broadcast for the file lets the gallery list it.
                    getActivity().sendBroadcast(
                            new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + path)));
                    if (mDlgProgress != null) {
                        mDlgProgress.dismiss();
                        mDlgProgress = null;
                    }
                }
            });
        }

        @Override
        public void onProgress(final int progress) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Progress above 100 is clamped to 100.
                    mDlgProgress.setProgress(progress <= 100 ? progress : 100);
                }
            });
        }
    };

    DialogInterface.OnKeyListener onKeyListener = new DialogInterface.OnKeyListener() {
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode,
                             KeyEvent event) {

            // Back cancels the save download and is consumed, so the progress dialog stays until
            // onfail closes it.
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (downloadFile != null) {
                    downloadFile.setCanceled(true);
                }
                return true;
            }

            return false;
        }
    };

    private LifeGrowthListAdapter.OnLifeGrowthListener onLifeGrowthListener = new LifeGrowthListAdapter.OnLifeGrowthListener() {
        @Override
        public void onComment(int position, int recId, long plid) {
            stopVideoPlay();
            //该记录尚未提交浏览时，上报浏览
            if (plid != 0L && !BrowsedRecordIds.getIds().contains(String.valueOf(recId))) {
                mHttpRequestServer.markRecordRead("", String.valueOf(recId), KBBApplication.getInstance().getCurBabyId());
            }
            // A fresh comment passes empty reply fields, user type 0 and an empty label.
            showDlgInput(position, false, "", recId, "", 0, plid, "");
        }

        @Override
        public void onLongClickComment(int position, Comment comment) {
            stopVideoPlay();
            showDlgDelete(position, comment);
        }

        @Override
        public void onReply(int position, String nickName, int recId, String headUserId, int userType, long plid, String extraLabel) {
            stopVideoPlay();
            showDlgInput(position, true, nickName, recId, headUserId, userType, plid, extraLabel);
        }

        @Override
        public void onZan(int recId, long plid) {
            // Ignored while another request is pending. The 1122 reply frees the slot.
            if (mRecordId == INT_NOT_EXIST) {
                mRecordId = recId;
                EventTracker.onEvent("02_01_11_likeMarking");
                mHttpRequestServer.setZan("", recId, plid);
                //该记录尚未提交浏览时，上报浏览
                if (plid != 0L && !BrowsedRecordIds.getIds().contains(String.valueOf(recId))) {
                    mHttpRequestServer.markRecordRead("", String.valueOf(recId), KBBApplication.getInstance().getCurBabyId());
                }
            }
        }

        @Override
        public void onCancelZan(int recId, int zanId) {
            // Sets the state the 1120 reply uses to remove a like.
            if (mRecordId == INT_NOT_EXIST) {
                mRecordId = recId;
                mDeleteId = zanId;
                mDeleteZan = true;
                EventTracker.onEvent("02_01_12_cancelLikeMarking");
                mHttpRequestServer.deleteZanOrComment("", zanId, recId);
            }
        }

        @Override
        public void onShare(boolean tId, String url, String title, String content) {
            stopVideoPlay();
            showDlgShare(tId, url, title, content);
        }

        @Override
        public void onClickPic(int position, String[] picUrls) {
            try {
                stopVideoPlay();
                ArrayList<String> lists = new ArrayList<String>();
                // The picture viewer opens at the tapped index over every URL of the record.
                for (String str : picUrls) {
                    lists.add(str);
                }
                KBBApplication.getInstance().setIsRecordStart(false);
                PictureScanActivity.startActivity(getActivity(), position, lists);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        @Override
        public void onClickHeader(boolean tId, String parentId) {
            // Without user id and relation, a non-teacher tap falls through to the own-or-family
            // page.
            onClickHeader(tId, parentId, "", "");
        }

        @Override
        public void onClickHeader(boolean tId, String parentId, String UserId, String Relation) {
            stopVideoPlay();
            // Teacher headers open the archives page. Otherwise, a non-empty UserId different from
            // the stored Key_Babyid opens the other-family page.
            if (tId) {
                Intent intent = new Intent(getActivity(), ArchivesActivity.class);
                intent.putExtra("teacher_userid", parentId);
                KBBApplication.getInstance().setIsRecordStart(false);
                startActivity(intent);
            } else {
                PreferenceHelper p = new PreferenceHelper(getContext());
                String userid = p.getString("Key_Babyid");
                if (!TextUtils.isEmpty(UserId) && !UserId.equals(userid)) {
                    FamilyOtherActivity.startActivity(getActivity(), parentId, UserId, Relation);
                } else {
                    userid = p.getString("Key_Userid");
                    // An id that ends with parentId opens the user's own details; any other opens
                    // family details with the school id, or an empty one.
                    Intent intent = new Intent(getActivity(), userid.endsWith(parentId)
                            ? MyselfDetailsActivity.class : FamilyDetailsActivity.class);
                    BabyInfo babyInfo = KBBApplication.getInstance().getCurBabyInfo();
                    intent.putExtra("schoolId", KBBApplication.getInstance().getRetBabyRelated().getSchoolinfo() != null ? KBBApplication.getInstance().getRetBabyRelated().getSchoolinfo().getSchoolid() : "");
                    intent.putExtra("ParentsId", parentId);
                    intent.putExtra("BabyInfo", babyInfo);
                    KBBApplication.getInstance().setIsRecordStart(false);
                    startActivity(intent);
                }
            }
        }

        @Override
        public void onClickVideo(int mvId, String mvPath, View mvView, int mvPos) {
            try {
                // The local file is looked up in preferences, keyed by the video URL. Without a
                // file the video downloads, asking first when the reminder is on and not on Wi-Fi.
                // With one, the overlay opens over the row.
                stopVideoPlay();
                mPlayRecordId = mvId;
                mReferView = mvView;
                mPlayPos = mvPos;
                String localPath = new PreferenceHelper(null).getString(mvPath);

                if (TextUtils.isEmpty(localPath) || !new File(localPath).exists()) {
                    if (KBBApplication.getInstance().isRemindDownload() && !PhoneUtil.isWifi(getActivity())) {
                        showDlgNetRemind(mvId, mvPath);
                    } else {
                        addDownMvTask(mvId, mvPath);
                    }
                } else {
                    mLblCurTime.setText("0:00");
                    String duration = VideoDurationUtil.getDuration(mvPath);
                    mLblDuration.setText(TextUtils.isEmpty(duration) ? "0:00" : duration);
                    mSeekBar.setProgress(0);
                    scrollVideoPlay(true);
                    mViewVideoPlay.setVisibility(View.VISIBLE);
                    mViewVideoPlay.findViewById(R.id.progressbar).setVisibility(View.VISIBLE);
                    mVideoBtn.setVisibility(View.GONE);
                    mVideoPrepared = false;
                    mVideoView.setVideoPath(localPath);
                    mVideoView.start();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        @Override
        public void onCopyTextConfirm(String content) {
            stopVideoPlay();
            showDlgCopyConfirm(content);
        }

        @Override
        public void onTextCollapse(LifeRecord record, boolean isExpand) {
            // Only collapsing, when isExpand is true, scrolls back. The row index is the data
            // index plus one, so a record not found (index -1) selects row 0.
            if (mListDatas != null && isExpand) {
                int position = mListDatas.indexOf(record);
                // 收起后滚动回该条记录
                mListView.setSelectionFromTop(position + 1, 0);
            }
        }

        @Override
        public void onShowMore(boolean isTeacher, int recId, boolean isGradu, String url) {
            stopVideoPlay();
            showDlgDeleteConfirm(isTeacher, recId, isGradu, url);
        }
    };
}
