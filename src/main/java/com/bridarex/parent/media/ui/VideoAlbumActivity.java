/*
 * Drives a video-album screen. It reads the album id, and optionally a history episode and seek
 * time, from the launch intent, asks the presenter for the album brief, and fills the header, buy
 * bar and two ViewPager pages (episode list and introduction). Playback runs through the JZ
 * player. The list fragment's "act_init" event leads to needPlayHistory and requestPlayPath, the
 * presenter answers with temporary play addresses, and realPlay starts the first one. Player
 * callbacks arrive in mJZUserAction and drive vv/pv reporting, history saving, next-episode
 * selection, fullscreen rotation and share prompts. Lifecycle, phone and network events pause and
 * resume playback, using isFromSystemPause as the shared marker.
 */
package com.bridarex.parent.media.ui;

import cn.jzvd.JZMediaManager;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.OrientationEventListener;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jzvd.JZUserAction;
import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerManager;
import cn.quatevex.jzvideoplayer_lib.videoplayer.VideoAlbumPlayVideoView;

import com.bridarex.R;
import com.bridarex.http.HostConfig;
import com.bridarex.parent.article.analytics.AnalyticsHelper;
import com.bridarex.parent.article.statistics.ArticleStatistics;
import com.bridarex.parent.base.ui.activity.BaseParentActivity;
import com.bridarex.parent.base.ui.fragment.BaseParentFragment;
import com.bridarex.parent.find.ui.activity.BuyCoursesActivity;
import com.bridarex.parent.media.bean.AlbumBriefBean;
import com.bridarex.parent.media.bean.AudioVideoBean;
import com.bridarex.parent.media.bean.VideoAudioHistoryBean;
import com.bridarex.parent.media.contract.VideoAlbumContract;
import com.bridarex.parent.media.event.NetWorkStateEvent;
import com.bridarex.parent.media.event.RechargeOrBuyEvent;
import com.bridarex.parent.media.event.VideoAlbumPageBean;
import com.bridarex.parent.media.event.VideoPlayEvent;
import com.bridarex.parent.media.history.VideoAudioHistoryManager;
import com.bridarex.parent.media.inter.BasePhoneStateListener;
import com.bridarex.parent.media.inter.CallPhoneStateListener;
import com.bridarex.parent.media.manager.PlaybackController;
import com.bridarex.parent.media.presenter.VideoAlbumPresenter;
import com.bridarex.parent.media.stats.PagePvReporter;
import com.bridarex.parent.media.stats.SocialEventReport;
import com.bridarex.parent.media.stats.StatisticsTracker;
import com.bridarex.parent.media.stats.VvReporter;
import com.bridarex.parent.media.ui.fragment.IntroduceFragment;
import com.bridarex.parent.media.ui.fragment.VideoListFragment;
import com.bridarex.parent.media.util.AudioVideoListUtils;
import com.bridarex.parent.media.util.AudioVideoUtils;
import com.bridarex.parent.media.util.MediaWifiPolicy;
import com.bridarex.parent.media.util.PriceFormatter;
import com.bridarex.parent.stat.AnalyticsReporter;
import com.bridarex.parent.statistical.StatisticsEventKeys;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.parent.web.bean.DSParamBean;
import com.bridarex.parent.web.ui.activity.DSBridgeWebApiActivity;
import com.bridarex.utils.ImageUrlUtils;
import com.bridarex.utils.ShareDlgHelper;
import com.bridarex.utils.ShareUtils;
import com.bridarex.utils.mob.MobLinkUtils;
import com.bridarex.utils.mob.OnMobLinkListener;
import com.bridarex.utils.statistics.HitLogManager;
import com.bridarex.utils.statistics.ZtEventIds;
import com.calvorix.wideget.BaseCommonDialog;
import com.quatevex.common.Core;
import com.quatevex.common.bean.ResultBean2;
import com.quatevex.common.handler.CommonHandler;
import com.quatevex.common.handler.IHandlerMessage;
import com.quatevex.common.integral.IntegralManager;
import com.quatevex.common.message.MessageUtil;
import com.quatevex.common.statistcs.UmengStats;
import com.quatevex.common.utils.CollectionUtils;
import com.quatevex.common.utils.DeviceUtil;
import com.quatevex.common.utils.DisplayUtils;
import com.quatevex.common.utils.DisplayUtils2;
import com.quatevex.common.utils.LogUtil;
import com.quatevex.common.utils.PathManager;
import com.quatevex.common.utils.StringUtils2;
import com.quatevex.common.utils.ToastUtil;
import com.quatevex.common.utils.ZtjyCatchedException;
import com.quatevex.common.utils.image.ImageLoader;
import com.quatevex.common.utils.image.ValueHolder;
import com.quatevex.sharesdk.ShareData;
import com.quatevex.sharesdk.SharePlatform;
import com.quatevex.ui.uibase.adapter.PagerFragmentAdapter;
import com.quatevex.ui.uibase.utils.ToastUtils;
import com.quatevex.ui.uibase.utils.UIBaseConfig;
import com.calvorix.view.FontTextView;
import com.quatevex.ui.uibase.widget.statusLayout.OnStatusCustomClickListener;
import com.quatevex.ui.uibase.widget.statusLayout.StatusLayoutManager;
import com.calvorix.view.tab.widget.SlidingTabLayout;
import com.calvorix.view.tab.listener.OnTabSelectListener;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import onekeyshare.BaseShareDlgHelper;
import onekeyshare.MiniProgramUtils;
import onekeyshare.ShareParams;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @des 视频专辑播放界面
 */
public class VideoAlbumActivity extends BaseParentActivity<VideoAlbumPresenter> implements View.OnClickListener, VideoAlbumContract.IView, VideoListFragment.ClickShareAlbumListener, IHandlerMessage {

    private final static String TAG = "VideoAlbumActivity";

    /**
     * Extra keys shared by the two launch paths. getIntentVideoAlbum writes only the id, type and
     * KEY_SOURCE. The six-argument start writes the id, type, KEY_VIDEO_ID, KEY_VIDEO_PLAY_TIME
     * and KEY_F_PAGE_LOCATION, and its parameter named source is what lands under KEY_VIDEO_ID and
     * is later read back as history_video_id.
     */
    private static final String KEY_CONTENT_ID = "content_id";
    private static final String KEY_CONTENT_TYPE = "content_type";
    private static final String KEY_SOURCE = "source";

    private static final String KEY_VIDEO_ID = "video_id";
    private static final String KEY_VIDEO_PLAY_TIME = "video_play_time";
    private static final String KEY_F_PAGE_LOCATION = "f_page_location";

    private RelativeLayout rl_video_parent;
    private RelativeLayout rl_video_top_view;
    private ImageView im_bottom_play_state;
    private LinearLayout ll_try_listen;
    private FontTextView tv_buy, tv_zt_icon_count, tv_buy_people_count, tv_album_name, tv_introduce_album;
    private LinearLayout ll_bottom_buy;

    private VideoAlbumPlayVideoView video_player_view;

    private String albumID;
    private String source;
    private String f_page_location;
    /**
     * Set just before a share flow starts (top, middle or bottom location) and passed to every
     * share statistic of that flow; it starts empty, so a report made before any share click sends
     * "".
     */
    private String share_f_page_location = "";
    /**
     * Page location looked up once in setPathBean from the path id and attached to every vv
     * report.
     */
    private String vv_loaction = "";
    private int contentType;

    private AlbumBriefBean mAlbumBriefBean;

    private SlidingTabLayout tab_layout_view;
    private ViewPager vp_pager;

    private ArrayList<BaseParentFragment> mBaseFragments;
    private PagerFragmentAdapter mPagerFragmentAdapter;
    private VideoListFragment mVideoListFragment;
    private IntroduceFragment mIntroduceFragment;
    private BaseCommonDialog mThirdBuyFailPrompt;

    /**
     * Titles in adapter order: index 0 is the episode list and index 1 the introduction, which is
     * the index showVideoAlbumView jumps to for unbought paid albums.
     */
    private String tabContentList = "内容列表";
    private String tabIntroduction = "简介";
    /**
     * Compared with AlbumBriefBean.getIsCollect(): only the value 1 counts as collected, so any
     * other stored value makes clickCollection switch to collecting.
     */
    private int COLLECT = 1;
    private int CANCE_LCOLLE = 0;
    /**
     * Addresses returned for the current episode. realPlay plays curPlayList[curPlayIndex], and
     * each player error (event 505) advances the index to try the next address until the list runs
     * out.
     */
    private ArrayList<String> curPlayList;
    private int curPlayIndex;//当前播放地址的索引
    /**
     * Set in requestPlayPath before the address request goes out, so the reporting, history and
     * list-sync methods all refer to the episode being loaded even before it plays.
     */
    private AudioVideoBean curPlayVideo;//当前播放视频的信息
    private List<AudioVideoBean> mVideoList;//集合列表数据
    /**
     * Player box size: full screen width by 9/16 of the display's short side, also used to resize
     * the album cover image URL.
     */
    private int ALBUM_IMG_WID, ALBUM_IMG_HEI;
    private AudioManager mAudioManager;
    /**
     * Set when another page posts a VideoPlayEvent while this one exists. onResume consumes it
     * through setCurVideoIsFirstVideo to take the shared player back.
     */
    private boolean isPlayOtherVideo;
    /**
     * True only for the replay started by setCurVideoIsFirstVideo, so re-binding the player is not
     * counted as a new try or success in the vv reports; realPlay clears it before every setUp.
     */
    private boolean isNotReportThisVV;
    /**
     * Timestamp of the last accepted prepare callback. It is used both to debounce duplicate
     * prepares and, in vvReportPlaySucc, to measure how long the user waited for the first frame.
     */
    private long perPareTime;

    /**
     * Guards reportUmengVisiable so the paid/free page view is sent once per activity. pvCountParm
     * keeps the category it picked ("12", "11" or "0") for later pvCount calls.
     */
    private boolean isReportUmeng;
    String pvCountParm = "";
    /**
     * isLostGpu is raised by event 513 when the player is taken while this page is not the
     * foreground activity; isNeedPauseVideo makes the next resume callback pause immediately, so a
     * replay done in onResume comes back paused.
     */
    private boolean isLostGpu;
    private boolean isNeedPauseVideo;
    private long perStartTime;
    /**
     * Episode id and start offset in seconds to restore. They come from the intent or, when the
     * intent has none, from the stored play history; the offset is zeroed after its first seek.
     */
    private String history_video_id;
    private long history_video_play_time;

    /**
     * The same listener instance is passed to requestAudioFocus and abandonAudioFocus, which lets
     * the abandon call match the earlier request; focus changes themselves trigger nothing here.
     */
    public AudioManager.OnAudioFocusChangeListener onAudioFocusChangeListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
            switch (focusChange) {
                case AudioManager.AUDIOFOCUS_GAIN:
                    break;
                case AudioManager.AUDIOFOCUS_LOSS:
                    break;
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                    break;
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                    break;
            }
        }
    };

    /**
     * Both short overloads fix the content type to 14, the same type initData uses when fetching
     * the brief.
     */
    public static void start(Context context, String albumId, String source) {
        start(context, albumId, 14, source);
    }

    public static void start(Context context, String albumId) {
        start(context, albumId, 14, "");
    }

    public static void start(Context context, String albumId, int contentType, String source) {
        context.startActivity(getIntentVideoAlbum(context, albumId, contentType, source));
    }

    /**
     * Builds the intent without a history episode, seek time or page location, so getBundleExtras
     * leaves those as null/0 and initTabAndViewPager falls back to the stored history for this
     * album.
     */
    public static Intent getIntentVideoAlbum(Context context, String albumId, int contentType, String source) {
        Intent videoAlbum = new Intent(context, VideoAlbumActivity.class);
        videoAlbum.putExtra(KEY_CONTENT_ID, albumId);
        videoAlbum.putExtra(KEY_CONTENT_TYPE, contentType);
        videoAlbum.putExtra(KEY_SOURCE, source);
        return videoAlbum;
    }

    public static void start(Context context, String albumId, int contentType, String source, long seekTimeSec) {
        start("", context, albumId, contentType, source, seekTimeSec);
    }

    /**
     * Launches in a new task excluded from recents, so it also works from a non-activity context.
     * seekTimeSec is in seconds: playHistoryVideo multiplies it by 1000 before seeking, so 95
     * seeks to 95000 ms.
     */
    public static void start(String f_page_location, Context context, String albumId, int contentType, String source, long seekTimeSec) {
        Intent intent = new Intent(context, VideoAlbumActivity.class);
        intent.putExtra(KEY_CONTENT_ID, albumId);
        intent.putExtra(KEY_CONTENT_TYPE, contentType);
        intent.putExtra(KEY_VIDEO_ID, source);
        intent.putExtra(KEY_VIDEO_PLAY_TIME, seekTimeSec);
        intent.putExtra(KEY_F_PAGE_LOCATION, f_page_location);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        context.startActivity(intent);
    }


    /**
     * Handles list-fragment messages. Beans with frompage 0, which includes everything
     * sendEventToList posts, are dropped so the page does not react to its own echoes, and nothing
     * runs while paused. The action must be non-null, because a String switch on null throws
     * NullPointerException.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoChangeEvent(VideoAlbumPageBean pageBean) {
        if (pageBean == null || pageBean.getFrompage() == 0 || isPause()) {
            return;
        }
        String action = pageBean.getAction();
        switch (action) {
            case "act_init":
                mVideoList = pageBean.getAudioList();
                // The try-see button is enabled only when indexOfNeedPurchase finds an index
                // (anything but -1), since clickAuditions needs a playable starting episode.
                enableTrySeeBtnClick(AudioVideoListUtils.indexOfNeedPurchase(mAlbumBriefBean, mVideoList) == -1 ? false : true);
                needPlayHistory();
                break;
            case "act_play":
                // Resetting to 0 keeps realPlay from re-entering fullscreen for an episode the
                // user picked from the list.
                preScreenState = 0;
                checkClickListPlayVideo(pageBean);
                break;
        }
    }


    /**
     * Applies a purchase made elsewhere, but only when both content type and id match this album;
     * albumID must be non-null for the equals call. The bean is marked bought and the buyer count
     * raised by one before the buy bar and count views are refreshed, and recheckNextState updates
     * the next button now that locked episodes count as playable.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBuyAlbumSuccessEvent(RechargeOrBuyEvent event) {
        if (event == null || event.getAction() == 0) {
            return;
        }
        if (contentType == event.getContentType() && albumID.equals(event.getContentId())) {
            mAlbumBriefBean.setAlreadyBuy(1);
            mAlbumBriefBean.setBuyNum(mAlbumBriefBean.getBuyNum() + 1);
            showBuyCount(false);
            showOrHideBottomBuy();
            recheckNextState(true);
        }
    }

    /**
     * Time of the most recent mobile-data event. The delayed no-network check compares against it
     * to tell a brief switch from a real loss; intervalNoNetTime is both the delay and the
     * threshold, in ms.
     */
    private long lastMobNetChangeTime;//上次网络变化时间
    private long intervalNoNetTime = 3000;

    /**
     * Event states handled here: 1 (mobile), 0 (wifi) and 2 (no network). State 2 is judged 3000
     * ms later. Example: no network at t=0 and mobile at t=1200 gives width 1800 at t=3000, so
     * nothing happens. With no mobile event, width is at least 3000, so playback is paused as a
     * system pause and the no-network UI is shown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetStateChangeEvent(NetWorkStateEvent event) {
        if (event == null) return;
        if (1 == event.getNetState()) {
            showWifiPromptIfNeeded();
            lastMobNetChangeTime = System.currentTimeMillis();
            LogUtil.error(TAG, "网络事件 - 移动流量" + lastMobNetChangeTime);
        } else if (event.getNetState() == 0) {//可用wifi
            LogUtil.error(TAG, "网络事件 - 可用wifi" + System.currentTimeMillis());
            // Recovery on wifi only retries when the player reports state 8 and the app is in the
            // foreground, so a background page does not start playing.
            if (JZVideoPlayerManager.getCurrentJzvd() != null && JZVideoPlayerManager.getCurrentJzvd().currentState == 8 && UIBaseConfig.getManager().isAppInForeground()) {
                setToClickNoNetRetry();
            }
        } else if (2 == event.getNetState()) {
            LogUtil.error(TAG, "网络事件 - 没有网络" + System.currentTimeMillis());
            if (tab_layout_view != null) {
                tab_layout_view.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!isFinishing()) {
                            long width = System.currentTimeMillis() - lastMobNetChangeTime;
                            if (Math.abs(width) < intervalNoNetTime) {//说明三秒之内是移动流量切换
                                LogUtil.error(TAG, "网络事件 - 没有网络" + " - " + "断开网络之后三秒内恢复 " + width);
                            } else {
                                LogUtil.error(TAG, "网络事件 - 没有网络" + " - " + "断开网络之后三秒内没有恢复 ！！！！！" + width);
                                if (videoIsPlaying()) {
                                    isFromSystemPause = true;
                                    setVideoPause();
                                }
                                showVideoNoNetUi();
                            }

                        }
                    }
                }, intervalNoNetTime);
            }
        }
    }


    /**
     * Every instance posts its own hashCode in initView, so an event carrying a different code
     * means another page claimed the shared player. Only the flag is set here; the takeover is
     * undone in onResume.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoPalyEvent(VideoPlayEvent pageBean) {
        LogUtil.error(TAG, "发送的事件 - onVideoPalyEvent - code:" + pageBean.getPageCode() + ",viewcode:" + hashCode());
        if (pageBean == null || hashCode() == pageBean.getPageCode()) {
            return;
        }
        isPlayOtherVideo = true;
    }

    /**
     * source falls back to "" while the other strings stay null when missing; contentType and the
     * play time fall back to 0.
     */
    @Override
    protected void getBundleExtras(Bundle extras) {
        albumID = extras.getString(KEY_CONTENT_ID);
        contentType = extras.getInt(KEY_CONTENT_TYPE);
        source = extras.getString(KEY_SOURCE, "");
        history_video_id = extras.getString(KEY_VIDEO_ID);
        history_video_play_time = extras.getLong(KEY_VIDEO_PLAY_TIME);
        f_page_location = extras.getString(KEY_F_PAGE_LOCATION);
    }

    private boolean hasUseFirstOrder;

    /**
     * hasUseFirstOrder is cached per user id with a default of true, so the first-order price in
     * showOrHideBottomBuy is offered only when the cache holds false. The try-see button stays
     * disabled until the episode list arrives through "act_init".
     */
    @Override
    public void initData() {
        hasUseFirstOrder = Core.getInstance().getParamsCacheManager().get("has_use_album_fistr_order" + UserManager.getInstance().getUserInfo().getUserid(), Boolean.class, true);
        showProgressDialog();
        initViewClickEvent();
        enableTrySeeBtnClick(false);
        getPresenter().getVideoBrief(albumID, 14);
    }

    private void initViewClickEvent() {
        tv_buy.setOnClickListener(this);
        ll_try_listen.setOnClickListener(this);
    }

    @Override
    public void initView(View contentView, @Nullable Bundle savedInstanceState) {
        // Subscribing before posting this page's own VideoPlayEvent lets the hashCode check in
        // onVideoPalyEvent filter the echo. It is balanced by the unregister in onDestroy.
        MessageUtil.register(this);
        video_player_view = (VideoAlbumPlayVideoView) contentView.findViewById(R.id.video_view);
        rl_video_parent = (RelativeLayout) contentView.findViewById(R.id.rl_video_parent);

        rl_video_top_view = (RelativeLayout) contentView.findViewById(R.id.rl_video_top_view);
        tv_buy_people_count = (FontTextView) contentView.findViewById(R.id.tv_buy_people_count);
        tv_introduce_album = (FontTextView) contentView.findViewById(R.id.tv_introduce_album);
        tv_album_name = (FontTextView) contentView.findViewById(R.id.tv_album_name);
        vp_pager = (ViewPager) contentView.findViewById(R.id.vp_pager);
        tab_layout_view = (SlidingTabLayout) contentView.findViewById(R.id.tab_layout_view);
        tv_zt_icon_count = (FontTextView) contentView.findViewById(R.id.tv_zt_icon_count);
        tv_buy = (FontTextView) contentView.findViewById(R.id.tv_buy);
        im_bottom_play_state = (ImageView) contentView.findViewById(R.id.im_bottom_play_state);
        ll_try_listen = (LinearLayout) contentView.findViewById(R.id.ll_try_listen);
        ll_bottom_buy = (LinearLayout) contentView.findViewById(R.id.ll_bottom_buy);
        ALBUM_IMG_WID = DisplayUtils.getScreenWidth(this);
        // Height is 9/16 of the short side, so a 1080-pixel short side gives 607 pixels of player
        // height regardless of the current orientation.
        ALBUM_IMG_HEI = (DisplayUtils2.shortSide * 9) / 16;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ALBUM_IMG_WID, ALBUM_IMG_HEI);
        rl_video_parent.setLayoutParams(params);
        initPlayView();
        initTabAndViewPager();
        setPathBean();

        // Status 1 marks page entry; status 2 is sent once the brief sets pvCountParm, and status
        // 0 on destroy.
        pvCount(1);

        int pgid = hashCode();
        LogUtil.error(TAG, "发送的事件 - hashcode：" + pgid);
        MessageUtil.post(new VideoPlayEvent(pgid));
    }

    /**
     * Sends a page-view record with the stay time, album id, paid/free category and the source
     * location; the category is empty until reportUmengVisiable has run.
     */
    private void pvCount(int status) {
        StatisticsTracker.trackPageView(
                status,
                getStayTime(),
                albumID,
                pvCountParm,
                getPathId(),
                f_page_location, StatisticsEventKeys.VIDEO_ALBUM
        );
    }

    @Override
    public boolean enabledVisibleToolBar() {
        return false;
    }

    @Override
    protected VideoAlbumPresenter initPresenter() {
        return new VideoAlbumPresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_video_album;
    }


    /**
     * Stored history is consulted only when the intent gave no episode id, and it must be read
     * before setAlbumID so the list fragment receives the same history id this activity will later
     * match in needPlayHistory.
     */
    private void initTabAndViewPager() {
        if (StringUtils2.isBlank(history_video_id)) {
            checkHasPlayHistoryRecord();
        }
        ArrayList<String> mTitles = new ArrayList<>();
        mTitles.add(tabContentList);
        mTitles.add(tabIntroduction);

        mPagerFragmentAdapter = new PagerFragmentAdapter(getSupportFragmentManager(), mTitles);
        mBaseFragments = new ArrayList<>();
        mVideoListFragment = new VideoListFragment();
        mVideoListFragment.setAlbumID(albumID, contentType, history_video_id);
        mVideoListFragment.setClickShare(this);
        mIntroduceFragment = IntroduceFragment.getIntroduceFragment();
        mBaseFragments.add(mVideoListFragment);
        mBaseFragments.add(mIntroduceFragment);
        mPagerFragmentAdapter.setFragments(mBaseFragments);
        vp_pager.setAdapter(mPagerFragmentAdapter);
        // An offscreen limit equal to the page count keeps both fragments alive, so the
        // introduction HTML can be set even when that page is not shown.
        vp_pager.setOffscreenPageLimit(mBaseFragments.size());
        tab_layout_view.setViewPager(vp_pager);
        vp_pager.setCurrentItem(0);
        setCurrentPage(0);
        tab_layout_view.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                setCurrentPage(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });

        vp_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                setCurrentPage(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Both the tab click and the swipe paths come through here, so the tab highlight and fragment
     * show/hide callbacks stay in step whichever way the page changes.
     */
    private void setCurrentPage(int position) {
        tab_layout_view.setCurrentTab(position, false);
        updateFragmentState(position);
    }

    /**
     * The selected tab's title is drawn at 17 with fake bold and others at 16 without. Every
     * fragment gets either onFragmentPageShow or onFragmentPageHide on each change, so they always
     * know their visibility.
     */
    private void updateFragmentState(int pos) {
        for (int i = 0; i < mBaseFragments.size(); i++) {
            BaseParentFragment fragment = mBaseFragments.get(i);
            if (i == pos) {
                fragment.onFragmentPageShow();
                TextView textView = tab_layout_view.getTitleView(i);
                textView.setTextSize(17);
                textView.getPaint().setFakeBoldText(true);
            } else {
                TextView textView = tab_layout_view.getTitleView(i);
                textView.setTextSize(16);
                textView.getPaint().setFakeBoldText(false);
                fragment.onFragmentPageHide();
            }
        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.tv_buy) {           //立即购买
            clickBuyAlbum();
        } else if (viewId == R.id.ll_try_listen) {   //试听
            clickAuditions();
        }
    }

    /**
     * The bean must be stored before showVideoAlbumView and getShareParam read it. The list
     * fragment gets it too so it can work out which episodes are locked, and the screen type then
     * decides whether rotation may switch to fullscreen.
     */
    @Override
    public void onGetVideoBriefSuccess(AlbumBriefBean bean) {
        hideProgressDialog();
        mAlbumBriefBean = bean;
        showVideoAlbumView();
        mShareParam = getShareParam(mAlbumBriefBean);
        if (mVideoListFragment != null)
            mVideoListFragment.setAlbumBriefBean(mAlbumBriefBean);

        reportUmengVisiable();

        //设置横屏还是竖屏
        setVideoVerticalMode(bean);
    }

    /**
     * 是否需要播放历史
     */
    private void needPlayHistory() {
        // Picks the first episode to play once the list is known. A history id found in the list
        // wins. Without a history id, the index from indexOfNeedPurchase is used when it lies
        // inside the list. Otherwise the first item is only posted to the list, without requesting
        // a play address, so no playback starts.
        LogUtil.error(TAG, "是否需要播放历史 - needPlayHistory()");
        if (!StringUtils2.isBlank(history_video_id)) {
            LogUtil.error(TAG, "是否需要播放历史 - history_video_id 不为空 - " + history_video_id);
            AudioVideoBean byMediaId = AudioVideoListUtils.findByMediaId(history_video_id, mVideoList);
            if (byMediaId != null) {
                LogUtil.error(TAG, "是否需要播放历史 - audioVideoBean 不为空 - " + byMediaId);
                requestPlayPath(byMediaId);
                // Posting the chosen bean lets the list fragment highlight the same episode that
                // requestPlayPath has begun to load.
                MessageUtil.post(new VideoAlbumPageBean(byMediaId));
                return;
            }
        } else {
            int i = AudioVideoListUtils.indexOfNeedPurchase(mAlbumBriefBean, mVideoList);
            LogUtil.error(TAG, "是否需要播放历史 - 没有历史 查找一下- " + i);
            if (i >= 0 && !CollectionUtils.isEmpty(mVideoList) && mVideoList.size() > i) {
                AudioVideoBean audioVideoBean = mVideoList.get(i);
                if (audioVideoBean != null) {
                    LogUtil.error(TAG, "是否需要播放历史 - audioVideoBean 不为空 - " + audioVideoBean);
                    requestPlayPath(audioVideoBean);
                    MessageUtil.post(new VideoAlbumPageBean(audioVideoBean));
                    return;
                }
            }

        }

        if (!CollectionUtils.isEmpty(mVideoList)) {
            AudioVideoBean audioVideoBean = mVideoList.get(0);
            MessageUtil.post(new VideoAlbumPageBean(audioVideoBean));
        }
    }

    /**
     * Code 15001 swaps the page for the downline layout and any other code shows the error state.
     * Every code except 10004 also toasts the server message.
     */
    @Override
    public void onGetVideoBriefFail(ResultBean2 resultBean2) {
        hideProgressDialog();
        if (resultBean2.getCode() == 15001) {
            showCustomDownLineLayout();
        } else {
            showVideoAlbumErrorView();
        }
        if (resultBean2.getCode() != 10004)
            com.quatevex.ui.uibase.utils.ToastUtils.showShort(resultBean2.getMsg());

    }

    /**
     * The layout's back arrow is the only clickable id registered, so finishing is the single
     * action it offers.
     */
    public void showCustomDownLineLayout() {
        showCustomLayout(R.layout.include_album_downline, new OnStatusCustomClickListener() {
            @Override
            public void onCustomClick(View v) {
                if (v.getId() == R.id.iv_toolbar_back)
                    finish();
            }
        }, R.id.iv_toolbar_back);
    }

    /**
     * Any refuseCode other than 10000 writes the isCollect supplied by the callback into the bean
     * and the player icon; 10000 keeps the state clickCollection already set locally.
     */
    @Override
    public void onCollectionResult(int isCollect, int refuseCode, String msg) {
        if (10000 != refuseCode) {
            mAlbumBriefBean.setIsCollect(isCollect);
            setCollectionState(isCollect);
        }
    }

    /**
     * Each new address list starts at index 0; if that address fails, event 505 moves to index 1
     * and calls realPlay again.
     */
    @Override
    public void onGetTemporaryPlayAddressSuccess(ArrayList<String> playList) {
        hideProgressDialog();
        this.curPlayIndex = 0;
        this.curPlayList = playList;
        realPlay();
    }

    /**
     * After the failure message, the placeholder path "errorplaypath" is played so the player
     * shows its error view, which onClickErrorStateVideoView later recognises and answers with a
     * fresh request. If curPlayList is still null, the add throws and the catch only tells the
     * list that playback is paused.
     */
    @Override
    public void onGetTemporaryPlayAddressFail(ResultBean2 b) {
        hideProgressDialog();
        if (b.getCode() == 10003) {
            showThirdBuyFailDialog();
        } else if (b.getCode() == 6) {
            com.quatevex.ui.uibase.utils.ToastUtils.showShortRes(R.string.late_try);
        } else if (b.getCode() == 3) {
            noCanPlayVideo();
        } else {
            if (b.getCode() != 10004)
                ToastUtil.showGlobalToast(b.getMsg());
        }
        try {
            if (curPlayList != null) curPlayList.clear();
            curPlayIndex = 0;
            curPlayList.add("errorplaypath");
            realPlay();
        } catch (Exception e) {
            sendEventToList(false);
            e.printStackTrace();
        }
    }

    /**
     * With no bean, the header is blanked and the introduction gets empty HTML. The cover image
     * loads only while no play source has been set, so a late brief does not cover a running
     * video. An unbought paid album (price above 0, alreadyBuy 0) opens on the introduction page.
     */
    @SuppressLint("ResourceType")
    private void showVideoAlbumView() {
        if (mAlbumBriefBean != null) {
            showBuyCount(true);
            if (StringUtils2.isBlank(mAlbumBriefBean.getStrengths())) {
                tv_introduce_album.setVisibility(View.GONE);
            } else {
                tv_introduce_album.setVisibility(View.VISIBLE);
                tv_introduce_album.setText(mAlbumBriefBean.getStrengths());
            }
            tv_album_name.setVisibility(View.VISIBLE);
            tv_album_name.setText(mAlbumBriefBean.getTitle());
            setCollectionState(mAlbumBriefBean.getIsCollect());
            if (!isSetPlaySource) {
                video_player_view.getThumbView().setVisibility(View.VISIBLE);
                ImageLoader.load(new ValueHolder(this), video_player_view.getThumbView(), ImageUrlUtils.resizeImageUrl(mAlbumBriefBean.getAlbumImageUrl(), ALBUM_IMG_WID, ALBUM_IMG_HEI), R.drawable.icon_album_bg, ALBUM_IMG_WID, ALBUM_IMG_HEI);
            }
            mIntroduceFragment.setWebViewHtmlStr(mAlbumBriefBean.getBrief());
            mIntroduceFragment.setXimalaya(AudioVideoUtils.ximalayaOrigin.equals(mAlbumBriefBean.getOrigin()));

            showOrHideBottomBuy();

            //判断是否需要跳转到介绍页面
            if (mAlbumBriefBean.getStandardPrice() > 0 && mAlbumBriefBean.getAlreadyBuy() == 0) {
                setCurrentPage(1);
            }
        } else {
            tv_album_name.setVisibility(View.INVISIBLE);
            tv_introduce_album.setVisibility(View.GONE);
            tv_buy_people_count.setVisibility(View.INVISIBLE);

            mIntroduceFragment.setWebViewHtmlStr("");
        }


    }

    /**
     * The sentinel "load_error" is handed to the introduction fragment in place of HTML, and the
     * buy bar is hidden since no price is known.
     */
    private void showVideoAlbumErrorView() {
        mIntroduceFragment.setWebViewHtmlStr("load_error");
        ll_bottom_buy.setVisibility(View.GONE);
    }

    /**
     * With a live player in any state except 6, the button toggles between pause (state 3) and
     * resume (state 5). With no player or state 6, it loads curPlayVideo or, failing that, the
     * episode at indexOfNeedPurchase; for example an index of 2 in a five-item list loads the
     * third episode.
     */
    private void clickAuditions() {
        if (noAlbumData()) {
            return;
        }

        if (mVideoList == null || mVideoList.size() == 0) {
            noCanPlayVideo();
            return;
        }

        try {
            if (JZVideoPlayerManager.getCurrentJzvd() != null && JZVideoPlayerManager.getCurrentJzvd().currentState != 6) {
                if (videoIsPlaying()) {
                    setVideoPause();
                    ((VideoAlbumPlayVideoView) JZVideoPlayerManager.getCurrentJzvd()).pauseShowIcon();
                } else if (videoIsPause()) {
                    setVideoResume();
                }
            } else {
                //判断是从开始还是从不能播放的地方开始播放
                AudioVideoBean curAV = this.curPlayVideo;
                if (curAV == null) {
                    int i = AudioVideoListUtils.indexOfNeedPurchase(mAlbumBriefBean, mVideoList);
                    if (i >= 0 && i < mVideoList.size())
                        curAV = mVideoList.get(i);
                }
                if (curAV != null) {
                    requestPlayPath(curAV);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The orientation listener is dropped here because onResume builds a new one. A pause made
     * here is flagged as a system pause, which lets onResume resume it, and the current position
     * is reported and saved.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (mOrientationListener != null) {
            mOrientationListener.disable();
            mOrientationListener = null;
        }

        if (videoIsPlaying()) {
            isFromSystemPause = true;
            setVideoPause();
        }
        reportHistoryAndSaveDB();
    }

    /**
     * Purchase needs the brief; the result comes back later through RechargeOrBuyEvent.
     */
    private void clickBuyAlbum() {
        if (noAlbumData()) {
            return;
        }
        BuyCoursesActivity.start(VideoAlbumActivity.this, albumID, contentType);
    }

    /**
     * The top-bar share reports the click first; clickShare(0) then opens the full share dialog.
     */
    private void clickVideoTopShare() {
        //统计
        SocialEventReport.reportShareClick(StatisticsEventKeys.VIDEO_ALBUM, albumID, "", StatisticsEventKeys.VIDEO_ALBUM, albumID, share_f_page_location);
        UmengStats.onEventParam(getActivity(), "ev_share_click", "album");
        clickShare(0);
    }

    private void clickShare(int type) {
        if (noAlbumData()) {
            return;
        }
        shareVideoAlbum(type);
    }

    /**
     * Collection is toggled locally before the presenter call, so the icon changes at once;
     * onCollectionResult may overwrite it. The share pop is shown only when collecting, not when
     * cancelling.
     */
    private void clickCollection() {
        if (noAlbumData()) {
            return;
        }

        int state;
        if (mAlbumBriefBean.getIsCollect() == COLLECT) {
            state = CANCE_LCOLLE;
        } else {
            state = COLLECT;
        }
        if (CANCE_LCOLLE == state) {
            SocialEventReport.reportCollectCancel(StatisticsEventKeys.VIDEO_ALBUM, albumID, "", StatisticsEventKeys.VIDEO_ALBUM, albumID);//收藏统计
        } else {
            showSharePop();
            SocialEventReport.reportCollect(StatisticsEventKeys.VIDEO_ALBUM, albumID, "", StatisticsEventKeys.VIDEO_ALBUM, albumID);//收藏统计
        }

        setCollectionState(state);
        mAlbumBriefBean.setIsCollect(state);

        getPresenter().clickCollection(albumID, contentType, state);
    }

    private boolean noAlbumData() {
        return null == mAlbumBriefBean;
    }

    /**
     * The current JZ player may be a fullscreen copy rather than video_player_view, so it is
     * preferred; the inline view is updated only when no player is current.
     */
    private void setCollectionState(int collectionState) {
        if (JZVideoPlayerManager.getCurrentJzvd() != null) {
            ((VideoAlbumPlayVideoView) JZVideoPlayerManager.getCurrentJzvd()).setVideoCollectionState(collectionState == COLLECT);
        } else {
            if (null != video_player_view) {
                video_player_view.setVideoCollectionState(collectionState == COLLECT);
            }
        }
    }

    /**
     * Needs a non-null brief. Price priority for unbought paid albums: first-order price, when the
     * user has not used the first order and it is above 0; then the parent price; then the
     * standard price. Example: first 990, parent 1990, standard 2990 with hasUseFirstOrder false
     * gives 990, converted by fenToYuan. The last three characters of the label are sized at 16dp.
     */
    private void showOrHideBottomBuy() {
        String zt_count;
        if (mAlbumBriefBean.getStandardPrice() > 0 && mAlbumBriefBean.getAlreadyBuy() == 0) {
            ll_bottom_buy.setVisibility(View.VISIBLE);
            float money = 0f;
            if (!hasUseFirstOrder && mAlbumBriefBean.getParentFirstPrice() > 0) {//优先新用户价
                money = mAlbumBriefBean.getParentFirstPrice();
            } else if (mAlbumBriefBean.getParentPrice() > 0) {//再判断有没有老用户价
                money = mAlbumBriefBean.getParentPrice();
            } else {                                          //最后标准价
                money = mAlbumBriefBean.getStandardPrice();
            }

            tv_zt_icon_count.setText(R.string.try_see);
            zt_count = String.format(getResources().getString(R.string.zt_count), PriceFormatter.fenToYuan(money));
            SpannableString sp = new SpannableString(zt_count);
            sp.setSpan(new AbsoluteSizeSpan(16, true), sp.length() - 3, sp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_buy.setText(sp);
        } else {
            ll_bottom_buy.setVisibility(View.GONE);
        }

    }

    /**
     * The array comes from getShareParam. isShowShareDialog stays true while a share is in
     * progress so fromSystemPause does not resume behind it; the helper is created once and
     * reused.
     */
    private String[] mShareParam;
    private boolean isShowShareDialog;
    private ShareDlgHelper mShareDlgHelper;

    /**
     * Sharing needs a non-blank slot 0. A playing video is paused as a system pause, so onDismiss
     * can resume it through fromSystemPause. The mob id arrives asynchronously and, when
     * non-empty, is appended to slot 0. type 0 opens the dialog, 1 shares straight to a chat
     * session and 2 to moments.
     */
    private void shareVideoAlbum(final int type) {

        AnalyticsHelper.trackEvent("z06_03_05clickShare");
        HitLogManager.getInstance().logHit(ZtEventIds.zt2410308, albumID);

        try {
            if (null != mShareParam && !StringUtils2.isBlank(mShareParam[0])) {
                if (mShareDlgHelper == null) {
                    mShareDlgHelper = new ShareDlgHelper();
                }

                ShareParams shareContent = new ShareParams();
                shareContent.setTitle(mShareParam[0]);
                shareContent.setPageUrl(mShareParam[1]);
                shareContent.setImageUrl(mShareParam[2]);
                shareContent.setText(mShareParam[3]);
                mShareDlgHelper.setShareContent(shareContent);

                // The listener reports share attempts and successes per platform; a reported
                // success also completes integral task 12.
                mShareDlgHelper.setClickListener(new BaseShareDlgHelper.EmptyShareClickListener() {
                    @Override
                    public void onWeChatClick() {
                        setMiniProgramParam();
                        mShareDlgHelper.shareUrlToWeChatSession();
                        UmengStats.onEventParam(getActivity(), "ev_share_weixin_try", "videoalbum");
                        SocialEventReport.reportShareWeixinTry(StatisticsEventKeys.VIDEO_ALBUM, albumID, source, StatisticsEventKeys.VIDEO_ALBUM, albumID, share_f_page_location);
                    }

                    @Override
                    public void onWeFriendClick() {
                        mShareDlgHelper.shareUrlToWeChatMoments();
                        UmengStats.onEventParam(getActivity(), "ev_share_friends_try", "videoalbum");
                        SocialEventReport.reportShareFriendsTry(StatisticsEventKeys.VIDEO_ALBUM, albumID, source, StatisticsEventKeys.VIDEO_ALBUM, albumID, share_f_page_location);
                    }

                    @Override
                    public void onShareSucc(ShareData mShareData) {
                        if (mShareData != null) {

                            com.quatevex.common.integral.IntegralManager.getInstance().finishTask(12, "jzrw000027");

                            if (SharePlatform.WECHAT_FRIENDS.equals(mShareData.getPlatform())) {
                                UmengStats.onEventParam(getActivity(), "ev_share_weixin_suc", "videoalbum");
                                SocialEventReport.reportShareWeixinSuccess(StatisticsEventKeys.VIDEO_ALBUM, albumID, source, StatisticsEventKeys.VIDEO_ALBUM, albumID, share_f_page_location);
                            } else if (SharePlatform.WECHAT_MOMENTS.equals(mShareData.getPlatform())) {
                                UmengStats.onEventParam(getActivity(), "ev_share_friends_suc", "videoalbum");
                                SocialEventReport.reportShareFriendsSuccess(StatisticsEventKeys.VIDEO_ALBUM, albumID, source, StatisticsEventKeys.VIDEO_ALBUM, albumID, share_f_page_location);
                            }

                        }
                    }

                    @Override
                    public void onDismiss() {
                        super.onDismiss();
                        isShowShareDialog = false;
                        fromSystemPause();
                    }
                });

                if (videoIsPlaying()) {
                    isFromSystemPause = true;
                    setVideoPause();
                }

                HashMap<String, Object> param = new HashMap<>();
                param.put("contentType", String.valueOf(14));
                param.put("contentId", albumID);
                // The request asks for a mob id keyed by content type 14 and this album id.
                // Fullscreen is left inside the callback, just before any share UI appears.
                MobLinkUtils.getMobId(param, MobLinkUtils.contentPath, new OnMobLinkListener() {
                    @Override
                    public void onGetMobId(String mobId) {

                        forcedVerticalScreen();
                        String shareUrl = mShareParam[0];
                        if (!TextUtils.isEmpty(mobId)) {
                            shareUrl = MobLinkUtils.appendMobId(mShareParam[0], mobId);

                            mShareDlgHelper.getShareContent().setTitle(shareUrl);
                        }

                        isShowShareDialog = true;

                        if (type == 0) {
                            mShareDlgHelper.showShareDialog(VideoAlbumActivity.this, shareUrl, mShareParam[1], mShareParam[2], mShareParam[3], 1006);
                        } else if (type == 1) {//指定微信好友
                            setMiniProgramParam();
                            mShareDlgHelper.shareToWeChatSession(VideoAlbumActivity.this);
                            UmengStats.onEventParam(getActivity(), "ev_share_weixin_try", "videoalbum");
                            SocialEventReport.reportShareWeixinTry(StatisticsEventKeys.VIDEO_ALBUM, albumID, source, StatisticsEventKeys.VIDEO_ALBUM, albumID, share_f_page_location);
                        } else if (type == 2) {// 指定微信朋友圈
                            mShareDlgHelper.shareToWeChatMoments(VideoAlbumActivity.this);
                            UmengStats.onEventParam(getActivity(), "ev_share_friends_try", "videoalbum");
                            SocialEventReport.reportShareFriendsTry(StatisticsEventKeys.VIDEO_ALBUM, albumID, source, StatisticsEventKeys.VIDEO_ALBUM, albumID, share_f_page_location);
                        }
                    }
                });

            }
        } catch (Exception e) {
            e.printStackTrace();
            isShowShareDialog = false;
        }
    }


    /**
     * 强制竖屏
     */
    private void forcedVerticalScreen() {
        // currentScreen 2 is the fullscreen state, and backPress leaves it so the share UI appears
        // over the portrait page.
        if (JZVideoPlayerManager.getCurrentJzvd() != null && ((VideoAlbumPlayVideoView) JZVideoPlayerManager.getCurrentJzvd()).currentScreen == 2) {
            JZVideoPlayer.backPress();
        }
    }

    /**
     * showNow is true only for the first fill; later calls update the count only if it is already
     * visible, and a buyer count of 0 hides it. All but the last three characters of the text get
     * the highlight colour.
     */
    private void showBuyCount(boolean showNow) {
        if ((showNow || tv_buy_people_count.getVisibility() == View.VISIBLE) && mAlbumBriefBean.getBuyNum() > 0) {
            tv_buy_people_count.setVisibility(View.VISIBLE);
            String zt_count = String.format(getResources().getString(R.string.buy_count), mAlbumBriefBean.getBuyNum());
            SpannableString sp = new SpannableString(zt_count);
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.color_FFFF9700));
            sp.setSpan(foregroundColorSpan, 0, sp.length() - 3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            tv_buy_people_count.setText(sp);
        } else {
            tv_buy_people_count.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The page-view end, focus release, phone listener removal and bus unregister come first. A
     * video still playing (3) or paused (5) gets a vv end of type 2 before the shared player is
     * released. super.onDestroy sits outside the try, so it runs even if a step throws.
     */
    @Override
    protected void onDestroy() {
        try {
            pvCount(0);
            abandonAudio();
            unRegisterPhoneStateListener();
            MessageUtil.unregister(VideoAlbumActivity.this);

            if (JZVideoPlayerManager.getCurrentJzvd() != null && (JZVideoPlayerManager.getCurrentJzvd().currentState == 3 || JZVideoPlayerManager.getCurrentJzvd().currentState == 5)) {
                vvReportEnd(2, 0);
            }
            JZMediaManager.instance().releaseMediaPlayer();
            JZVideoPlayerManager.completeAll();
            if (mJZUserAction != null)
                mJZUserAction = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    /**
     * Pauses the separate playback controller, if it is playing, so its audio does not overlap the
     * album video.
     */
    private void stopMiniPlay() {
        PlaybackController.getInstance().pauseIfPlaying();
    }

    /**
     * 请求视频的播放地址
     */
    private void requestPlayPath(AudioVideoBean audioVideo) {
        // Before each request this pauses the other player, takes transient audio focus and
        // records the episode as curPlayVideo; every later callback uses that field. Media type 3
        // and the episode's channel go with the request, and nothing happens without a presenter.
        if (getPresenter() != null) {
            stopMiniPlay();
            requestAuidoFouce();
            this.curPlayVideo = audioVideo;
            showProgressDialog();
            int mediaType = 3;
            getPresenter().getTemporaryPlayAddress(curPlayVideo.getMediaId(), albumID, mediaType, curPlayVideo.getChannel());
        }
    }

    /**
     * Raised by event 516 when the user continues on mobile data. While it is true, realPlay
     * leaves JZ's wifi-tip flag as it is, and the next pause records the time through
     * MediaWifiPolicy and clears it.
     */
    private boolean isNeedUpdataWifiTime;

    /**
     * Plays curPlayList[curPlayIndex] and stops silently once the index runs past the list; with
     * two addresses, the second error makes the index 2 and playback ends there. The phone
     * listener is attached on first play. Fullscreen is re-entered when the screen was fullscreen
     * (preScreenState 2) and the orientation is not vertical, and failures go to the analytics and
     * crash reporters.
     */
    private void realPlay() {
        LogUtil.error(TAG, "开始调用 - realPlay - isNeedUpdataWifiTime -" + isNeedUpdataWifiTime);
        if (!isNeedUpdataWifiTime) {
            JZVideoPlayer.WIFI_TIP_DIALOG_SHOWED = !MediaWifiPolicy.canPlayOnNonWifi();
        }
        registerPhoneStateListener();
        if (curPlayList == null || curPlayList.size() <= curPlayIndex) {
            return;
        }
        try {
            String mediaName = "";
            if (curPlayVideo != null) {
                mediaName = curPlayVideo.getTitle();
            }
            chackHasShowAlbumView();
            LogUtil.error(TAG, "开始调用 - 真正播放 - realPlay - playurl -" + curPlayList.get(curPlayIndex) + "---curPlayIndex:" + curPlayIndex);
            isNotReportThisVV = false;
            video_player_view.setUp(curPlayList.get(curPlayIndex), 0, mediaName);
            video_player_view.startVideo();

            if (preScreenState == 2) {
                if (videoOritation != VIDEO_ORI_VER) {
                    leftOrRightRotaionScreen(false);
                }
            }

            refreshDataAndFragment();

        } catch (Exception e) {
            LogUtil.error(TAG, "播放失败 - realPlay -" + e);
            AnalyticsReporter.report("U_Video_Real_Play", "realplay播放失败- 专辑 " + e);
            e.printStackTrace();
            CrashReport.postCatchedException(new ZtjyCatchedException(e));
        }
    }

    /**
     * Marks that a play source exists, which stops showVideoAlbumView from reloading the cover,
     * and hides the thumb on both the inline view and the current player.
     */
    private void chackHasShowAlbumView() {
        if (rl_video_top_view.getVisibility() == View.VISIBLE) {
            rl_video_top_view.setVisibility(View.GONE);
        }
        isSetPlaySource = true;
        video_player_view.getThumbView().setVisibility(View.GONE);
        if (JZVideoPlayerManager.getCurrentJzvd() != null) {
            ((VideoAlbumPlayVideoView) JZVideoPlayerManager.getCurrentJzvd()).getThumbView().setVisibility(View.GONE);
        }
    }

    /**
     * The action listener is set statically on the player class, so this instance's callbacks
     * receive events from whichever player is current; onDestroy clears the field.
     */
    private void initPlayView() {
        VideoAlbumPlayVideoView.setJzUserAction(mJZUserAction);
        video_player_view.setMode(0);
    }

    /**
     * 播放下一条专辑视频
     */
    private void autoPlayAlbumNext() {
        // Posted so the next-episode choice runs on the UI thread after the completion callback
        // returns. findNextPlayable uses the list's current sort order. When it returns nothing,
        // the player shows its album-finished state, the list is told playback stopped and the
        // final position is saved. A missing current player throws inside the try and is reported.
        video_player_view.post(new Runnable() {
            @Override
            public void run() {
                try {
                    AudioVideoBean nextAV = AudioVideoListUtils.findNextPlayable(curPlayVideo, mVideoList, getVideoSort());
                    if (nextAV != null) {
                        reSetBottomTrySeeBtn(false);
                        requestPlayPath(nextAV);
                    } else {
                        checkIsNeedRefreshWifiPrompt(false);
                        if (preScreenState == 2)
                            leftOrRightRotaionScreen(false);
                        ((VideoAlbumPlayVideoView) JZVideoPlayerManager.getCurrentJzvd()).playAlbumFinish();
                        albumPlayFinish();
                        reSetBottomTrySeeBtn(false);
                        sendEventToList(false);
                        reportHistoryAndSaveDB();
                    }
                } catch (Exception e) {
                    AnalyticsReporter.report("U_Video_Auto_Play_Next", "autoPlayAlbumNext()- 专辑 " + e);
                    e.printStackTrace();
                }

            }
        });
    }

    private void albumPlayFinish() {
        // The 100 ms delay lets playAlbumFinish settle before the entry UI is drawn, and is
        // skipped if the view has been destroyed meanwhile.
        video_player_view.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isViewDestroyed())
                    ((VideoAlbumPlayVideoView) JZVideoPlayerManager.getCurrentJzvd()).playEndShowEntryUi();
            }
        }, 100);
    }

    /**
     * Sends one play record per start (event 501) for the current episode.
     */
    private void reportPlay() {
        if (getPresenter() != null) {
            if (curPlayVideo != null) {
                getPresenter().reportVideo(albumID, curPlayVideo.getMediaId());
            }

        }
    }

    /**
     * Seeks once: seconds are converted to ms (95 becomes 95000) and the field is zeroed, so later
     * starts of other episodes begin at 0.
     */
    private void playHistoryVideo() {
        try {
            if (history_video_play_time > 0) {
                JZMediaManager.seekTo(history_video_play_time * 1000);
                history_video_play_time = 0;
            }
        } catch (Exception e) {
            AnalyticsReporter.report("U_Video_Seek_To", "playHistoryVideo()- 专辑 " + e);
            e.printStackTrace();
        }

    }

    /**
     * 更新视频播放历史
     *
     * @param currentTime 播放时间 ms
     */
    private void updateVideoHistory(long currentTime) {
        // Needs both the episode and the brief. Positions up to 1000 ms are stored as 1 second so
        // a just-started episode still counts, and longer ones are truncated to whole seconds:
        // 65432 ms becomes 65. The record always uses content type 14.
        if (curPlayVideo == null || mAlbumBriefBean == null) {
            return;
        }
        if (currentTime <= 1000) {
            currentTime = 1;
        } else {
            currentTime = (int) (currentTime) / 1000;
        }

        VideoAudioHistoryBean historyBean = new VideoAudioHistoryBean(albumID,
                14,
                mAlbumBriefBean.getTitle(),
                mAlbumBriefBean.getAlbumImageUrl(),
                curPlayVideo.getMediaId(),
                curPlayVideo.getDuration(),
                curPlayVideo.getTitle(),
                (int) (currentTime),
                mAlbumBriefBean.getChannel());
        historyBean.setOrigin(mAlbumBriefBean.getOrigin());
        VideoAudioHistoryManager.getInstance(this).save(historyBean);
    }

    /**
     * 上报视频播放时长
     */
    private void reportHistoryVideo(long currentTime) {
        // Reports the position in fractional seconds, so 65432 ms is sent as 65.432; a blank media
        // id skips the report.
        if (curPlayVideo == null || StringUtils2.isBlank(curPlayVideo.getMediaId()) || getPresenter() == null) {
            return;
        }
        getPresenter().reprotHistoryVideo(albumID, curPlayVideo.getMediaId(), (float) currentTime / 1000);
    }


    @Override
    public void onBackPressed() {
        // A locked player blocks back entirely. From fullscreen (currentScreen 2), back only
        // leaves fullscreen; the activity closes only from the normal screen.
        if (JZVideoPlayerManager.getCurrentJzvd() != null) {
            if (JZVideoPlayerManager.getCurrentJzvd() instanceof VideoAlbumPlayVideoView) {
                if (((VideoAlbumPlayVideoView) JZVideoPlayerManager.getCurrentJzvd()).isHasLockSrceen()) {
                    LogUtil.error(TAG, "视频被锁屏，无法返回");
                    return;
                }
            }

            if (JZVideoPlayerManager.getCurrentJzvd().currentScreen == 2) {//如果当前在全屏的状态返回就退出全屏
                JZVideoPlayer.backPress();
                return;
            }
        }
        super.onBackPressed();
    }


    /***
     * 获取分享参数
     */
    private String[] getShareParam(AlbumBriefBean bean) {
        // Slot 0 holds the share URL, 1 the share image, 2 the prefixed title and 3 the strengths
        // text. shareVideoAlbum feeds the slots in this order to setTitle, setPageUrl, setImageUrl
        // and setText, so reordering here changes what each share field receives.
        String[] share_param = null;
        if (bean == null) return null;
        share_param = new String[4];
        share_param[0] = bean.getShareUrl();
        share_param[1] = bean.getShareImage();
        share_param[3] = bean.getStrengths();
        share_param[2] = "我有好课推荐：" + bean.getTitle();

        return share_param;
    }

    /**
     * 不能播放的时候
     */
    private void noCanPlayVideo() {
        com.quatevex.ui.uibase.utils.ToastUtils.showShortRes(R.string.no_can_play_resouce);
    }

    /**
     * Ignored while the button is disabled before the list arrives. The change is posted so player
     * callbacks on any thread update the view on the UI thread; selected means playing.
     */
    private void reSetBottomTrySeeBtn(final boolean isPlay) {
        if (im_bottom_play_state.isEnabled()) {

            im_bottom_play_state.post(new Runnable() {
                @Override
                public void run() {
                    LogUtil.error(TAG, "开始回调 - 改变按钮状态 - " + isPlay);
                    im_bottom_play_state.setSelected(isPlay);
                }
            });
        }
    }

    /**
     * Pauses through JZVideoPlayer.goOnPlayOnPause and then runs the wifi bookkeeping as a
     * non-user pause; any Throwable is logged so callers need no guard.
     */
    private void setVideoPause() {
        try {
            JZVideoPlayerManager.getCurrentJzvd();
            JZVideoPlayer.goOnPlayOnPause();
            checkIsNeedRefreshWifiPrompt(false);
        } catch (Throwable e) {
            LogUtil.error("VideoAlbumActivity", "视频专辑页 - setVideoPause - Exception = " + e);
            e.printStackTrace();
        }
    }

    /**
     * 向专辑列表页面发送消息
     */
    private void sendEventToList(final boolean isPlay) {
        // Beans posted here carry frompage 0, which onVideoChangeEvent ignores, so only the list
        // reacts. Nothing is sent before any episode has been chosen.
        if (curPlayVideo != null) {
            MessageUtil.post(new VideoAlbumPageBean(isPlay ? "act_play" : "act_pause", 0, curPlayVideo));
        }
    }

    private void setVideoResume() {
        // Restarts the media manager and moves the current player to its playing state; with no
        // current player the call throws and is swallowed.
        try {
            JZMediaManager.start();
            JZVideoPlayerManager.getCurrentJzvd().onStatePlaying();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClickShare(View view) {
        // The bottom share button in the list uses the same path as the top share but reports the
        // bottom location.
        share_f_page_location = ArticleStatistics.bottomShareLocation;
        //统计
        SocialEventReport.reportShareClick(StatisticsEventKeys.VIDEO_ALBUM, albumID, "", StatisticsEventKeys.VIDEO_ALBUM, albumID, share_f_page_location);
        UmengStats.onEventParam(getActivity(), "ev_share_click", "album");
        clickShare(0);
    }

    private void enableTrySeeBtnClick(boolean enable) {
        // All three parts of the try-see control change together so the icon, label and click area
        // always agree.
        ll_try_listen.setEnabled(enable);
        im_bottom_play_state.setEnabled(enable);
        tv_zt_icon_count.setEnabled(enable);
    }

    /**
     * 上报播放历史时间 和 更新数据库
     */
    private void reportHistoryAndSaveDB() {
        // Runs on pause, on each start and when the album finishes. Negative positions are
        // skipped, so both the server report and the local history only receive real playback
        // positions.
        if (JZVideoPlayerManager.getCurrentJzvd() != null) {
            long currentPositionWhenPlaying = JZVideoPlayerManager.getCurrentJzvd().getCurrentPositionWhenPlaying();
            LogUtil.error(TAG, "上报保存 - 上报时间  " + currentPositionWhenPlaying);
            if (currentPositionWhenPlaying >= 0) {
                reportHistoryVideo(currentPositionWhenPlaying);
                updateVideoHistory(currentPositionWhenPlaying);
            }
        }
    }

    /**
     * Registers this page in the path manager first; the vv location is then read back for the
     * same path id.
     */
    public void setPathBean() {
        //统计
        PathManager.getInstance().updatePageInfo(getPathId(),
                StatisticsEventKeys.VIDEO_ALBUM, albumID, "", "3");
        vv_loaction = VvReporter.getPageLocation(getPathId());
    }

    private void refreshDataAndFragment() {
        // Flags the current episode as playing inside the shared list data.
        AudioVideoListUtils.markPlaying(curPlayVideo, mVideoList);
    }

    /***
     * 第三方购买失败时调用的弹框
     */
    private void showThirdBuyFailDialog() {
        // The dialog is built once and reused, and it is not shown again while already visible;
        // its right button opens the feedback web page.
        if (mThirdBuyFailPrompt == null) {
            mThirdBuyFailPrompt = new BaseCommonDialog(this);
            mThirdBuyFailPrompt.setCommonDialogListener(new BaseCommonDialog.CommonDialogListener() {
                @Override
                public void onLeft() {
                }

                @Override
                public void onRight() {
                    DSBridgeWebApiActivity.start(VideoAlbumActivity.this,
                            new DSParamBean(HostConfig.getInstance().getHelpH5Url() + "/feedback", getResources().getString(R.string.feedback_title), "", false));
                }
            });

        }
        if (!mThirdBuyFailPrompt.isShowing()) {
            mThirdBuyFailPrompt.show(getResources().getString(R.string.warm_prompt), getResources().getString(R.string.buy_fail_prompt), getResources().getString(R.string.i_konw), getResources().getString(R.string.now_feedback));
        }
    }

    private void vvReportTryPlay() {
        // Sent from the prepare callback; it is skipped while isNotReportThisVV marks a replay
        // after another page held the player.
        if (JZVideoPlayerManager.getCurrentJzvd() != null && curPlayVideo != null && !isNotReportThisVV) {
            String sort = AudioVideoListUtils.getPurchaseFlag(curPlayVideo);
            VvReporter.reportTry(sort, curPlayVideo.getMediaId(), albumID, curPlayVideo.getMediaId(), StatisticsEventKeys.VIDEO_ALBUM, vv_loaction);
        }
    }

    private void vvReportPlaySucc() {
        // Wait time is the gap since the last accepted prepare. perStartTime is set here so
        // vvReportEnd can measure watch time from the real start.
        if (JZVideoPlayerManager.getCurrentJzvd() != null && curPlayVideo != null && !isNotReportThisVV) {
            long videoWaitTime = System.currentTimeMillis() - perPareTime;
            perStartTime = System.currentTimeMillis();
            String sort = AudioVideoListUtils.getPurchaseFlag(curPlayVideo);
            VvReporter.reportSuccess(sort, curPlayVideo.getMediaId(), albumID, videoWaitTime, albumID, StatisticsEventKeys.VIDEO_ALBUM, vv_loaction);

        }
    }

    /**
     * 发送vv播放结束轨迹
     */
    private void vvReportEnd(int endType, int errorCode) {
        // Watch time is only measured for error codes 0 and 100002; any other error reports 0.
        // Example: a start 12500 ms before the end gives 12.5. endType is 1 on completion, 2 when
        // the user switches or leaves and 3 on errors or network loss.
        if (JZVideoPlayerManager.getCurrentJzvd() != null && curPlayVideo != null) {
            float watchTime = 0;
            if (errorCode == 0 || errorCode == 100002) {
                long nowTime = System.currentTimeMillis();
                watchTime = (float) (nowTime - perStartTime) / 1000;
            }
            String sort = AudioVideoListUtils.getPurchaseFlag(curPlayVideo);
            VvReporter.reportEnd(sort, curPlayVideo.getMediaId(), albumID, watchTime, endType, albumID, errorCode, StatisticsEventKeys.VIDEO_ALBUM, vv_loaction);

        }
    }

    /*** 视频来自系统暂停 */
    private boolean isFromSystemPause;

    /***
     * 是否是从系统暂停
     */
    private void fromSystemPause() {
        // Resumes only a paused video that the app paused, and never while the share UI is
        // showing.
        if (isFromSystemPause && videoIsPause() && !isShowShareDialog) {
            setVideoResume();
        }
    }

    @Override
    protected void onResume() {
        // The order matters: the orientation listener is rebuilt, a player taken by another page
        // is reclaimed, a lost player is replayed, and only then is a system pause resumed. The
        // flag is cleared last so a later user pause is not treated as a system one.
        super.onResume();
        setToRotationScreenForVideoView();
        setCurVideoIsFirstVideo();
        replayIfLostGpu();
        fromSystemPause();
        isFromSystemPause = false;
    }

    /***
     * 判断是否失去焦点
     */
    private void replayIfLostGpu() {
        // The replay sets isNeedPauseVideo so the player comes back paused on its first resume
        // callback instead of playing unasked.
        LogUtil.error(TAG, "replayIfLostGpu 视频失去焦点 - " + isLostGpu);
        if (isLostGpu) {
            realPlay();
            isNeedPauseVideo = true;
        }
        isLostGpu = false;
    }

    private void reportUmengVisiable() {
        // Runs once per activity. Paid and bought maps to "12", paid and unbought to "11" and free
        // to "0"; the same value goes to the stats event and pvCount(2).
        if (!isReportUmeng && mAlbumBriefBean != null) {
            isReportUmeng = true;
            if (mAlbumBriefBean.getStandardPrice() > 0) { // 收费的
                if (mAlbumBriefBean.getAlreadyBuy() == 1) {
                    pvCountParm = "12";
                    UmengStats.onEventParam(this, "pv_videoalbum", String.valueOf(12));
                } else {
                    pvCountParm = "11";
                    UmengStats.onEventParam(this, "pv_videoalbum", String.valueOf(11));
                }
            } else { // 免费的
                pvCountParm = "0";
                UmengStats.onEventParam(this, "pv_videoalbum", String.valueOf(0));
            }

            if (!TextUtils.isEmpty(pvCountParm)) {
                pvCount(2);
            }
        }
    }

    private void reportUmengFullScreen() {
        UmengStats.onEventId(this, "pv_videoplayer");
    }

    /**
     * Every error shows the same retry toast and reports the error code with the device maker,
     * model and OS version; codes -10000 and 100 only add a log line.
     */
    private void setToErrorCode() {
        if (JZVideoPlayerManager.getCurrentJzvd() != null) {
            int errorCode = ((VideoAlbumPlayVideoView) JZVideoPlayerManager.getCurrentJzvd()).getErrorCode();
            if (-10000 == errorCode || 100 == errorCode) {
                LogUtil.error(TAG, "地址不支持 或播放中断");
            }
            ToastUtils.showShortRes(R.string.play_error_try_late);
            String s = "errorCode:" + errorCode + ",PhoneManufacturer:" + Build.MANUFACTURER + ",PhoneModel:" + Build.MODEL + ",PhoneVersion:" + Build.VERSION.RELEASE;
            AnalyticsReporter.report("U_Video_Play_Error", "setToErrorCode()- 专辑 -" + s);
        }
    }


    /**
     * isVerticalMode comes from the brief's screen type and makes the orientation listener ignore
     * all readings.
     */
    private OrientationEventListener mOrientationListener;
    private boolean isVerticalMode;//是否竖屏模式

    /**
     * 竖屏模式  自动切换为横屏
     * 横屏模式  需要设置为横屏
     */
    private void setToRotationScreenForVideoView() {
        // A new listener is made on every resume and dropped in onPause. Readings need system
        // auto-rotate on, no screen lock, the app in the foreground and a value above 0. Degrees
        // 71–180 mean right landscape, 181–289 left landscape, and anything else vertical; for
        // example 90 gives right and 270 left. Only a change of videoOritation triggers
        // changeVideoOritation, and its starting value of -1 makes the first valid reading always
        // count.
        mOrientationListener = new OrientationEventListener(this, SensorManager.SENSOR_DELAY_NORMAL) {
            @Override
            public void onOrientationChanged(int rotation) {
                //竖屏 不会立马切换成横屏观看
                if (isVerticalMode) return;
                boolean isAutoRotationOn = false;
                boolean hasLockScreen = false;
                try {
                    if (JZVideoPlayerManager.getCurrentJzvd() == null || !(JZVideoPlayerManager.getCurrentJzvd() instanceof VideoAlbumPlayVideoView))
                        return;
                    hasLockScreen = ((VideoAlbumPlayVideoView) JZVideoPlayerManager.getCurrentJzvd()).isHasLockSrceen();
                    isAutoRotationOn = 1 == Settings.System.getInt(getContentResolver(), Settings.System.ACCELEROMETER_ROTATION);
                } catch (Settings.SettingNotFoundException e) {
                    e.printStackTrace();
                } catch (Throwable e) {
                    LogUtil.error("VideoAlbumActivity", "视频专辑 监听旋转发生异常 e = " + e);
                    e.printStackTrace();
                    return;
                }
                if (rotation <= 0 || !isAutoRotationOn || hasLockScreen || !UIBaseConfig.getManager().isAppInForeground()) {
                    return;
                }

                if (rotation > 70 && rotation <= 180) {//横屏 右边
                    LogUtil.error(TAG, "获取到的屏幕方向 - orientation > 70 && orientation <= 180 ");
                    if (videoOritation != VIDEO_ORI_HOR_RIGHT) {
                        videoOritation = VIDEO_ORI_HOR_RIGHT;
                        changeVideoOritation();
                    }
                } else if (rotation > 180 && rotation < 290) {//左边
                    LogUtil.error(TAG, "获取到的屏幕方向 - orientation > 180 && orientation < 290 ");
                    if (videoOritation != VIDEO_ORI_HOR_LEFT) {
                        videoOritation = VIDEO_ORI_HOR_LEFT;
                        changeVideoOritation();
                    }

                } else {
                    LogUtil.error(TAG, "获取到的屏幕方向 - 其他 ");
                    if (videoOritation != VIDEO_ORI_VER) {
                        videoOritation = VIDEO_ORI_VER;
                        changeVideoOritation();
                    }

                }

            }
        };
        if (mOrientationListener.canDetectOrientation()) {
            LogUtil.error(TAG, "获取到的屏幕方向 - 可用");
            mOrientationListener.enable();
        } else {
            LogUtil.error(TAG, "获取到的屏幕方向 - 不可用");
            mOrientationListener.disable();
        }
    }

    private void changeVideoOritation() {
        // The 500 ms delay filters brief tilts: the runnable reads videoOritation when it runs, so
        // only the latest direction is applied. Landscape enters fullscreen and vertical leaves
        // it.
        if (video_player_view != null) {
            LogUtil.error(TAG, "调用 - changeVideoOritation - " + videoOritation);
            video_player_view.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isFinishing()) {
                        return;
                    }
                    if (JZVideoPlayerManager.getCurrentJzvd() != null) {
                        try {
                            if (!isFinishing()) {
                                if (videoOritation == VIDEO_ORI_HOR_LEFT || videoOritation == VIDEO_ORI_HOR_RIGHT) {
                                    leftOrRightRotaionScreen(true);
                                } else {
                                    if (((VideoAlbumPlayVideoView) JZVideoPlayerManager.getCurrentJzvd()).currentScreen == 2) {//如果当前在全屏的状态返回就退出全屏
                                        JZVideoPlayer.backPress();
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            AnalyticsReporter.report("U_Video_Change_Video_Orientation", "changeVideoOritation()- 专辑 " + e);
                        }
                    }
                }
            }, 500);
        }
    }

    private void leftOrRightRotaionScreen(boolean isLockRotation) {
        // With isLockRotation the sensor's direction picks left or right fullscreen. Otherwise the
        // orientation saved by event 509 before the last screen change decides, restoring the
        // previous landscape direction.
        if (JZVideoPlayerManager.getCurrentJzvd() != null) {
            if (isLockRotation) {
                if (videoOritation == VIDEO_ORI_HOR_LEFT) {//横屏 左边
                    LogUtil.error(TAG, "获取到的屏幕方向 - 需要横屏 - 左边");
                    ((VideoAlbumPlayVideoView) JZVideoPlayerManager.getCurrentJzvd()).startWindowFullScreen(true);
                } else {
                    LogUtil.error(TAG, "获取到的屏幕方向 - 需要横屏 - 右边");
                    ((VideoAlbumPlayVideoView) JZVideoPlayerManager.getCurrentJzvd()).startWindowFullScreen(false);
                }
            } else {
                ((VideoAlbumPlayVideoView) JZVideoPlayerManager.getCurrentJzvd()).startWindowFullScreen(mOldOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        }
    }

    /**
     * Captured from the player in event 509 and used when realPlay or autoPlayAlbumNext re-enter
     * fullscreen.
     */
    private int mOldOrientation;

    /**
     * 点击错误布局的处理
     */
    private void onClickErrorStateVideoView() {
        // A current source whose default URL is "errorplaypath" means the address request failed,
        // so a new one is requested; any other source is simply restarted. A player without
        // sources also triggers a new request.
        if (null != JZVideoPlayerManager.getCurrentJzvd()) {
            Object[] dataSourceObjects = JZVideoPlayerManager.getCurrentJzvd().dataSourceObjects;
            if (dataSourceObjects != null && dataSourceObjects.length > 0) {

                if (dataSourceObjects[0] instanceof LinkedHashMap && ((LinkedHashMap) dataSourceObjects[0]).get("URL_KEY_DEFAULT").equals("errorplaypath")) {
                    requestPlayPath(curPlayVideo);
                } else {
                    JZVideoPlayerManager.getCurrentJzvd().startVideo();
                }
            } else {
                requestPlayPath(curPlayVideo);
            }
        }
    }

    /***
     * 全屏统计
     */

    private long pvStartTime;

    /**
     * State 1 marks entering fullscreen (event 7) and 0 leaving it (event 8); only the exit sends
     * the time since pvStartTime in ms.
     */
    private void pvFullScreen(int state) {
        float v = 0;
        if (state == 0) {
            long pvEndTime = System.currentTimeMillis();
            v = pvEndTime - pvStartTime;
        }
        if (curPlayVideo != null) {
            PagePvReporter.reportVideoPage(state, albumID, v, curPlayVideo.getMediaId(), StatisticsEventKeys.VIDEO_ALBUM);
        }
    }

    /***
     * 视频播放无网络时
     */
    private void showVideoNoNetUi() {
        // The no-network UI ends the current vv with type 3 and code 100002, one of the two codes
        // for which watch time is still measured.
        if (JZVideoPlayerManager.getCurrentJzvd() != null) {
            ((VideoAlbumPlayVideoView) JZVideoPlayerManager.getCurrentJzvd()).showNoNetUi();
            vvReportEnd(3, 100002);
        }
    }


    private void hideVideoNoNetUi() {
        if (JZVideoPlayerManager.getCurrentJzvd() != null) {
            ((VideoAlbumPlayVideoView) JZVideoPlayerManager.getCurrentJzvd()).hidePromptUi();
        }
    }


    /***
     * 点击无网络时
     */
    private void setToClickNoNetRetry() {
        // Network type 1 hides the no-network UI and resumes only a system pause, otherwise keeps
        // it paused. Type 0 resumes and then applies the wifi prompt check. The remaining branch
        // only shows a network error toast.
        int netStatus = DeviceUtil.getActiveNetworkType(this);
        if (netStatus == 1) {
            hideVideoNoNetUi();
            if (isFromSystemPause)
                setVideoResume();
            else
                setVideoPause();
        } else if (netStatus == 0) {
            hideVideoNoNetUi();
            setVideoResume();
            showWifiPromptIfNeeded();
        } else if (netStatus == -1231545315) {
            ToastUtils.showShortRes(R.string.net_error);
        }
    }

    /***
     *  无wifi时显示提示
     */
    private void showWifiPromptIfNeeded() {
        // When MediaWifiPolicy.canPlayOnNonWifi() is true and a video is playing, playback is
        // paused and the player's wifi dialog is shown.
        if (MediaWifiPolicy.canPlayOnNonWifi() && videoIsPlaying()) {
            setVideoPause();
            JZVideoPlayerManager.getCurrentJzvd().showWifiDialog();
        }
    }

    /***
     * 处理向列表发起点击事件
     */
    private void checkClickListPlayVideo(final VideoAlbumPageBean pageBean) {
        // Tapping the episode already playing only echoes "act_play" back to the list. Any other
        // tap pauses the player, ends the current vv with type 2 and requests the new episode's
        // address.
        AudioVideoBean clickAudioBean = pageBean.getCurAudioVideoBean();
        if (clickAudioBean != null && curPlayVideo != null && clickAudioBean.getMediaId().equals(curPlayVideo.getMediaId()) && videoIsPlaying()) {//提示
            sendEventToList(true);
        } else {//直接播放
            if (videoIsPlaying()) {
                setVideoPause();
            }

            if (curPlayVideo != null) {
                LogUtil.info(TAG, "checkClickListPlayVideo");
                vvReportEnd(2, 0);
            }

            requestPlayPath(pageBean.getCurAudioVideoBean());
        }
    }

    /** 视频是否正在播放 */
    private boolean videoIsPlaying() {
        boolean isPlayer = false;
        // State 3 is the only state treated as playing, and videoIsPause treats only 5 as paused,
        // so buffering or error states count as neither.
        if (JZVideoPlayerManager.getCurrentJzvd() != null && JZVideoPlayerManager.getCurrentJzvd().currentState == 3) {
            isPlayer = true;
        }
        LogUtil.error(TAG, "视频是否在播放 - " + isPlayer);
        return isPlayer;
    }

    /**视频是否暂停*/
    private boolean videoIsPause(){
        return  JZVideoPlayerManager.getCurrentJzvd() != null && JZVideoPlayerManager.getCurrentJzvd().currentState == 5;
    }

    /***
     * 监听电话状态
     */
    private BasePhoneStateListener mBasePhoneStateListener;
    private TelephonyManager telephonyManager;

    private void registerPhoneStateListener() {
        if (mBasePhoneStateListener == null) {
            mBasePhoneStateListener = new BasePhoneStateListener(new CallPhoneStateListener() {
                @Override
                public void phoneIdle() {
                    LogUtil.error(TAG, "电话状态 界面 - phoneIdle");
                    fromSystemPause();
                }

                @Override
                public void phoneRinging() {
                    LogUtil.error(TAG, "电话状态 界面 - phoneRinging");
                    if (videoIsPlaying()) {
                        isFromSystemPause = true;
                        setVideoPause();
                    }
                }

                @Override
                public void phoneAnswer() {
                    LogUtil.error(TAG, "电话状态 界面 - phoneAnswer");
                }
            });
            telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager != null) {
                telephonyManager.listen(mBasePhoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
            }
        }

    }

    private void unRegisterPhoneStateListener() {
        // Both fields are cleared so a later realPlay could register a new listener.
        if (null != mBasePhoneStateListener && telephonyManager != null) {
            telephonyManager.listen(mBasePhoneStateListener, PhoneStateListener.LISTEN_NONE);
            mBasePhoneStateListener = null;
            telephonyManager = null;
        }
    }


    /**
     * Orientation codes for videoOritation; -1 means no reading has been applied yet.
     */
    public static int VIDEO_ORI_VER = 0;//竖屏
    public static int VIDEO_ORI_HOR_RIGHT = 1;//右横屏
    public static int VIDEO_ORI_HOR_LEFT = 2;//左横屏
    private int videoOritation = -1;
    /**
     * Set by chackHasShowAlbumView on the first play, after which the album cover is no longer
     * loaded into the thumb.
     */
    private boolean isSetPlaySource;

    @Override
    public int getCoverStatusLayoutResId() {
        return R.id.root_view;
    }

    @Override
    public StatusLayoutManager.StatusLayoutBuilder buildCustomStatusLayoutView(StatusLayoutManager.StatusLayoutBuilder builder) {
        // The downline layout is also built into the status layout, with its back arrow finishing
        // the activity.
        View customDownlineLayout = LayoutInflater.from(this).inflate(R.layout.include_album_downline, null);
        customDownlineLayout.findViewById(R.id.iv_toolbar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        builder.setCustomView(customDownlineLayout);
        return super.buildCustomStatusLayoutView(builder);
    }


    private void requestAuidoFouce() {
        // Asks for transient music-stream focus before every address request, using the shared
        // listener that abandonAudio later releases.
        mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        mAudioManager.requestAudioFocus(onAudioFocusChangeListener, AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
    }

    private void abandonAudio() {
        if (mAudioManager != null) {
            mAudioManager.abandonAudioFocus(onAudioFocusChangeListener);
        }
    }

    /**
     * 重新检查是否还有下一个视频
     */
    private void recheckNextState(boolean cleanPath) {
        // Checks whether a neighbour of curPlayVideo exists in the current sort order and sets the
        // next button on both the normal and fullscreen players; with no current player nothing
        // changes.
        if (JZVideoPlayerManager.getCurrentJzvd() == null) return;
        boolean hasNext = (AudioVideoListUtils.findAdjacentBean(curPlayVideo, mVideoList, getVideoSort()) != null);
        ((VideoAlbumPlayVideoView) JZVideoPlayerManager.getFirstFloor()).setHasNextVideo(hasNext);
        if (JZVideoPlayerManager.getSecondFloor() != null) {
            ((VideoAlbumPlayVideoView) JZVideoPlayerManager.getSecondFloor()).setHasNextVideo(hasNext);
        }
    }

    private int getVideoSort() {
        // Falls back to sort value 2 when the list fragment is missing.
        return mVideoListFragment != null ? mVideoListFragment.getVideoSort() : 2;
    }

    private void checkHasPlayHistoryRecord() {
        // Looks up the stored history for this album and, when found, fills both the episode id
        // and the second offset used by playHistoryVideo.
        AudioVideoBean audioVideoBean = getPresenter().getPlayHistoryBean(albumID);
        LogUtil.error(TAG, "是否需要播放历史 - checkHasPlayHistoryRecord() - 按照专辑来查找 -" + audioVideoBean);
        if (audioVideoBean != null) {
            history_video_play_time = audioVideoBean.getPlayingSecond();
            history_video_id = audioVideoBean.getMediaId();
            LogUtil.error(TAG, "是否需要播放历史 - checkHasPlayHistoryRecord() - 存在历史 -history_video_id - " + history_video_id + ",time:" + history_video_play_time);
        }

    }

    /***
     * 检查是否需要刷新wifi提示
     */
    private void checkIsNeedRefreshWifiPrompt(boolean isUserPause) {
        LogUtil.error(TAG, "wifi 提示 - 检测到有手动暂停视频播放 或 页面切到后台 ");
        // If the user had chosen to continue on mobile data, the time is recorded once and the
        // flag cleared. Otherwise a user pause under MediaWifiPolicy.canPlayOnNonWifi() pauses the
        // video and shows the wifi dialog.
        if (isNeedUpdataWifiTime) {
            LogUtil.error(TAG, "wifi 提示 - 检测到条件满足需要更新时间到内存");
            isNeedUpdataWifiTime = false;
            // 有手动暂停 存储当前时间 刷新wifi提示时间 规则
            MediaWifiPolicy.recordNonWifiPlayTimeIfDisabled();
        } else if (isUserPause && MediaWifiPolicy.canPlayOnNonWifi()) {
            setVideoPause();
            JZVideoPlayerManager.getCurrentJzvd().showWifiDialog();
        }
    }

    /***
     * 展示分享弹框
     */
    private void showSharePop() {
        // A blank share copy means no pop. The pop goes on the current player, or the inline view
        // when none is current, and the counter is raised. Clearing any pending hide message
        // before scheduling restarts the timer, so repeated calls hide after one full interval.
        final String desc = ShareUtils.getShareCopy("albumVideo");
        if (StringUtils2.isBlank(desc)) {
            return;
        }

        //设置handle用于间隔时间之后隐藏弹框
        if (commonHandler == null) {
            commonHandler = new CommonHandler(this);
        }

        if (JZVideoPlayerManager.getCurrentJzvd() != null) {
            ShareUtils.addShowSharePopCount();
            ((VideoAlbumPlayVideoView) JZVideoPlayerManager.getCurrentJzvd()).showOrHideSharePop(true, desc);
        } else if (video_player_view != null) {
            ShareUtils.addShowSharePopCount();
            video_player_view.showOrHideSharePop(true, desc);
        }
        commonHandler.removeMessages(SHOW_SHARE_POP);
        commonHandler.sendEmptyMessageDelayed(SHOW_SHARE_POP, ShareUtils.getSharePopInterval());
    }

    /**
     * Message id used only for the delayed hide of the share pop.
     */
    private static final int SHOW_SHARE_POP = 100003;
    private CommonHandler commonHandler;

    @Override
    public void handlerCallback(Message msg) {
        // Hides the pop on both player floors and the inline view, since fullscreen may have
        // changed which one shows it.
        switch (msg.what) {
            case SHOW_SHARE_POP:
                if (JZVideoPlayerManager.getFirstFloor() != null) {
                    ((VideoAlbumPlayVideoView) JZVideoPlayerManager.getFirstFloor()).showOrHideSharePop(false, "");
                }
                if (JZVideoPlayerManager.getSecondFloor() != null) {
                    ((VideoAlbumPlayVideoView) JZVideoPlayerManager.getSecondFloor()).showOrHideSharePop(false, "");
                }
                if (video_player_view != null) {
                    video_player_view.showOrHideSharePop(false, "");
                }

                break;
        }
    }

    private void setCurVideoIsFirstVideo() {
        // When another page used the shared player, this page rebinds its own view as the first
        // floor and replays the current address. The replay is held paused by isNeedPauseVideo and
        // kept out of vv reports by isNotReportThisVV.
        if (isPlayOtherVideo && video_player_view != null) {
            LogUtil.error(TAG, "目前播放器的状态 - " + video_player_view.currentState);
            JZVideoPlayerManager.setFirstFloor(video_player_view);
            initPlayView();
            realPlay();
            isLostGpu = false;
            isNeedPauseVideo = true;
            isNotReportThisVV = true;//不上报这个视频的 vv报告
        }
        isPlayOtherVideo = false;
    }

    private void videoToPause() {
        // Applies the one-shot pause requested after a replay, unless the player is in state 7.
        // The flag is cleared either way, so only the first resume callback is affected.
        if (isNeedPauseVideo && JZVideoPlayerManager.getCurrentJzvd() != null) {
            if (JZVideoPlayerManager.getCurrentJzvd().currentState != 7) {
                JZVideoPlayerManager.getCurrentJzvd().onStatePause();
                ((VideoAlbumPlayVideoView) JZVideoPlayerManager.getCurrentJzvd()).pauseShowIcon();
                JZMediaManager.pause();
            }
            isNeedPauseVideo = false;
        }
    }

    /***
     * 视频的预加载
     */
    private void onVideoPrepare() {
        // Prepare callbacks within 50 ms of the last accepted one are ignored; with callbacks 20
        // ms apart, only the first updates the next button and sends the try report.
        if (perPareTime == 0 || (System.currentTimeMillis() - perPareTime) > 50) {
            LogUtil.error(TAG, "开始回调 - onPrepared()" + System.currentTimeMillis());
            perPareTime = System.currentTimeMillis();
            recheckNextState(false);
            vvReportTryPlay();
        }
    }

    /***
     * 设置展示视频 竖屏模式
     */
    public void setVideoVerticalMode(AlbumBriefBean bean) {
        // Screen type 1 means vertical mode. It is pushed to the inline view and to the fullscreen
        // floor if one exists, so both lay out the same way.
        isVerticalMode = bean.getScreenType() == 1;
        LogUtil.error(TAG, "设置 竖屏模式 - " + isVerticalMode);

        if (video_player_view != null) {
            LogUtil.error(TAG, "设置 竖屏模式 - video_player_view " + isVerticalMode);
            video_player_view.setVerticalMode(isVerticalMode);
        }
        if (JZVideoPlayerManager.getSecondFloor() != null) {
            LogUtil.error(TAG, "设置 竖屏模式 - getSecondFloor " + isVerticalMode);
            ((VideoAlbumPlayVideoView) JZVideoPlayerManager.getSecondFloor()).setVerticalMode(isVerticalMode);
        }
    }

    private void setMiniProgramParam() {
        // Turns the prepared share content into a mini-program share for this album. When no page
        // URL is set, a bundled default image is used.
        mShareDlgHelper.getShareContent().setMiniProgram(true);
        mShareDlgHelper.getShareContent().setFilePath(MiniProgramUtils.getOriginId());
        mShareDlgHelper.getShareContent().setComment(MiniProgramUtils.buildAlbumPath("video", albumID));
        if (StringUtils2.isBlank(mShareDlgHelper.getShareContent().getPageUrl())) {
            mShareDlgHelper.getShareContent().setImageResId(R.drawable.icon_miniprogram_default);
        }
    }

    /**
     * 页面开始播放 需要处理的
     */
    private void onVideoResume() {
        LogUtil.error(TAG, "开始回调 - onVideoResume - isPause() = " + isPause());
        // A resume arriving while the page is paused is reversed at once. Otherwise the pending
        // one-shot pause is applied, the system-pause flag is cleared, the button and list show
        // playing, and the wifi rule is checked as a user action.
        if (isPause()) {
            setVideoPause();//进入后台不要播放
        } else {
            videoToPause();
            isFromSystemPause = false;//视频不是来自系统暂停
            reSetBottomTrySeeBtn(true);
            sendEventToList(true);
            checkIsNeedRefreshWifiPrompt(true);
        }
    }


    /** 视频对应的事件回调 */
    private JZUserAction mJZUserAction = new JZUserAction() {
        // Single entry point for player callbacks, keyed by event code; each case routes to the
        // helpers above. Event 505 advances curPlayIndex before calling realPlay, so the next
        // address is tried. Event 513 only marks the player as lost when this activity is not the
        // foreground current activity, so onResume replays it.
        @Override
        public void onEvent(final int type, Object url, int screen, Object... objects) {
            Log.e(TAG, "收取到事件 - onEvent - " + type);
            switch (type) {
                case 7://进入全屏
                    pvStartTime = System.currentTimeMillis();
                    LogUtil.error(TAG, "开始回调 - ON_ENTER_FULLSCREEN() - 点击进入全屏");
                    if (mVideoListFragment != null) {
                        mVideoListFragment.dismissSelectionsPopup();
                        mVideoListFragment.dismissCopyDeleReportPopup();
                    }

                    reportUmengFullScreen();
                    pvFullScreen(1);
                    break;
                case 8://退出全屏
                    LogUtil.error(TAG, "开始回调 - ON_QUIT_FULLSCREEN() - 退出全屏");
                    pvFullScreen(0);
                    break;
                case 500://视频资源加载完毕 播放上报次数
                    onVideoPrepare();
                    break;
                case 501://开始播放 播放vv上报
                    LogUtil.error(TAG, "开始回调 - onStart() 开始播放" + System.currentTimeMillis());
                    vvReportPlaySucc();
                    reSetBottomTrySeeBtn(true);
                    playHistoryVideo();
                    reportPlay();
                    reportHistoryAndSaveDB();
                    break;
                case 502://暂停播放
                    LogUtil.error(TAG, "开始回调 - onPause()");
                    reSetBottomTrySeeBtn(false);
                    sendEventToList(false);
                    checkIsNeedRefreshWifiPrompt(false);
                    break;
                case 503://恢复播放
                    LogUtil.error(TAG, "开始回调 - onResume()" + System.currentTimeMillis());
                    onVideoResume();
                    //应该为音频停止的状态
                    stopMiniPlay();
                    break;
                case 504://播放完毕
                    LogUtil.error(TAG, "开始回调 - onCompletion()" + Thread.currentThread().getName());
                    vvReportEnd(1, 0);
                    com.quatevex.common.integral.IntegralManager.getInstance().finishTask(13, "jzrw000028");
                    autoPlayAlbumNext();
                    showSharePop();
                    break;
                case 505://播放出错
                    LogUtil.error(TAG, "开始回调 - onError()" + video_player_view.getErrorCode() + ",curIndex : " + curPlayIndex);
                    setToErrorCode();
                    curPlayIndex++;
                    vvReportEnd(3, video_player_view.getErrorCode());
                    realPlay();
                    sendEventToList(false);
                    break;
                case 506://下一个视频
                    LogUtil.error(TAG, "开始回调 - onNextVideo()");

                    vvReportEnd(2, 0);
                    autoPlayAlbumNext();
                    break;
                case 507://锁屏
                    LogUtil.error(TAG, "开始回调 - onLock()");
                    ((VideoAlbumPlayVideoView) JZVideoPlayerManager.getCurrentJzvd()).setHasLockSrceen(true);
                    break;
                case 508://解锁
                    LogUtil.error(TAG, "开始回调 - onunlock()");
                    ((VideoAlbumPlayVideoView) JZVideoPlayerManager.getCurrentJzvd()).setHasLockSrceen(false);
                    break;
                case 509://屏幕即将切换
                    preScreenState = screen;
                    LogUtil.error(TAG, "开始回调 - onwillchange() - " + preScreenState);
                    try {
                        mOldOrientation = ((VideoAlbumPlayVideoView) JZVideoPlayerManager.getCurrentJzvd()).getOrientation();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 510://重播
                    LogUtil.error(TAG, "开始回调 - VIDEO_ON_REPLAY() - ");
                    requestPlayPath(curPlayVideo);
                    break;
                case 511://点击错误布局
                    onClickErrorStateVideoView();
                    break;
                case 512://没有网络的时候
                    setToClickNoNetRetry();
                    break;
                case 513://视频资源被抢夺 或者播放完毕
                    LogUtil.error(TAG, "开始回调 - VIDEO_ON_COMPLATE 视频资源被抢夺 或者播放完毕 事件");
                    if (VideoAlbumActivity.this.equals(UIBaseConfig.getManager().getCurrentActivity()) && UIBaseConfig.getManager().isAppInForeground()) {
                        break;
                    }
                    LogUtil.error(TAG, "开始回调 - VIDEO_ON_COMPLATE() 视频资源被抢夺 满足条件");
                    preScreenState = screen;
                    isLostGpu = true;
                    break;
                case 516://无wifi时 继续播放
                    LogUtil.error(TAG, "收到点击非wifi提示 - 清空存储的时间戳 - 将isNeedUpdataWifiTime 置为true ");
                    MediaWifiPolicy.resetPlayTimes();
                    isNeedUpdataWifiTime = true;
                    setVideoResume();
                    break;
                case 517://页面收藏或取消收藏
                    Log.e(TAG, "开始回调 VIDEO_ON_COLLECTION- 顶部收藏");
                    clickCollection();
                    break;
                case 518://页面分享
                    Log.e(TAG, "开始回调 VIDEO_ON_TOP_SHARE- 顶部分享");
                    share_f_page_location = ArticleStatistics.topShareLocation;
                    clickVideoTopShare();
                    break;
                case 521://微信好友
                    share_f_page_location = ArticleStatistics.middleShareLocation;
                    Log.e(TAG, "开始回调 VIDEO_SHARE_WE_FRIEND- 微信好友- 屏幕点击");
                    clickShare(1);
                    break;
                case 522://微信朋友圈
                    share_f_page_location = ArticleStatistics.middleShareLocation;
                    Log.e(TAG, "开始回调 VIDEO_SHARE_WE_CIRCLE- 微信朋友圈- 屏幕点击");
                    clickShare(2);
                    break;
                case 523://小屏关闭
                    Log.e(TAG, "开始回调 VIDEO_SMALL_SCREEN_CLOSE- 关闭");
                    finish();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Screen state reported by the last event 509 or 513; 2 makes realPlay and autoPlayAlbumNext
     * restore fullscreen, and a list tap resets it to 0.
     */
    private int preScreenState;//切换前的屏幕状态
}
