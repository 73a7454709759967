/*
 * Runs the detail page for one audio track, either a standalone track or one track of an album.
 * The page has a header player (seek bar, spinning cover, previous/next, play mode, track-list
 * popup) above a list of blocks: tags, album card, body text, top comments and latest comments. A
 * bottom bar offers buy, share and comment actions. The target bean comes from the intent, while
 * the album brief and track list come from the shared params cache; initData then loads detail,
 * comments and album data through AudioDetailPresenter and MediaListPresenter, which answer
 * through the view callbacks. Playback itself is held by the AudioPlayManager singleton: the page
 * listens as an IAudioPlayback callback and EventBus subscriber and redraws only for beans that
 * isSamePlayContent accepts. audioId, albumId and historyAudioVideoBean are the shared state that
 * every track switch rewrites, and comment paging then restarts at page 0.
 */
package com.bridarex.parent.media.ui;

import com.bridarex.parent.comment.bean.CommentNewItemBean1;
import com.bridarex.parent.comment.bean.CommentTopItemBean;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.base.SBApplication;
import com.bridarex.base.params.AppParams;
import com.bridarex.media.view.PlayerSeekBar;
import com.bridarex.parent.base.ui.activity.BaseParentActivity;
import com.bridarex.parent.comment.bean.ArticleCommentItem;
import com.bridarex.parent.comment.bean.ArticleNoCommentBean;
import com.bridarex.parent.comment.bean.LikeItemBean;
import com.bridarex.parent.comment.bean.ReplyItemBean;
import com.bridarex.parent.comment.inter.OnCommentItemClickListener;
import com.bridarex.parent.find.ui.activity.BuyCoursesActivity;
import com.bridarex.parent.find.ui.activity.LibraryLinkageActivity;
import com.bridarex.parent.find.ui.activity.LibraryTagActivity;
import com.bridarex.parent.media.stats.PagePvReporter;
import com.bridarex.parent.media.stats.SocialEventReport;
import com.bridarex.parent.media.stats.VvReporter;
import com.bridarex.parent.media.bean.AlbumBriefBean;
import com.bridarex.parent.media.bean.AudioDetailBean;
import com.bridarex.parent.media.bean.AudioVideoBean;
import com.bridarex.parent.media.bean.AudioVideoListBean;
import com.bridarex.parent.media.bean.MediaBean;
import com.bridarex.parent.media.bean.PlayMode;
import com.bridarex.parent.media.bean.ReportUtilsBeanNew;
import com.bridarex.parent.media.bean.SimpleSectionHeadBean;
import com.bridarex.parent.media.bean.TagListBean;
import com.bridarex.parent.media.bean.TagsBean;
import com.bridarex.parent.media.contract.AudioDetailContract;
import com.bridarex.parent.media.contract.MediaListContract;
import com.bridarex.parent.media.event.AudioAlbumPageBean;
import com.bridarex.parent.media.event.AudioVideoListEvent;
import com.bridarex.parent.media.event.RechargeOrBuyEvent;
import com.bridarex.parent.media.inter.IAudioPlayback;
import com.bridarex.parent.media.manager.AudioPlayManager;
import com.bridarex.parent.media.manager.PlaybackController;
import com.bridarex.parent.media.presenter.AudioDetailPresenter;
import com.bridarex.parent.media.presenter.MediaListPresenter;
import com.bridarex.parent.media.ui.adapter.AudioDetailAdapter;
import com.bridarex.parent.media.ui.adapter.holder.CommonNewCommentsHolder;
import com.bridarex.parent.media.ui.adapter.holder.CommonTopCommentsHolder;
import com.bridarex.parent.media.util.AudioVideoListUtils;
import com.bridarex.parent.media.util.AudioVideoUtils;
import com.bridarex.parent.media.util.BitmapLoader;
import com.bridarex.parent.media.util.DurationFormatter;
import com.bridarex.parent.media.util.MediaWifiPolicy;
import com.bridarex.parent.media.util.PriceFormatter;
import com.bridarex.parent.media.util.MoreActionDialogHelper;
import com.bridarex.parent.media.view.AudioFloatView;
import com.bridarex.parent.media.view.AudioVideoSelectionsPopup;
import com.bridarex.parent.media.view.CopyDeleReportPopup;
import com.bridarex.parent.media.view.InputDialogHelper;
import com.bridarex.parent.article.format.PraiseNumberFormatter;
import com.bridarex.parent.statistical.StatisticsEventKeys;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.parent.utils.FeedDisplayUtils;
import com.bridarex.utils.ShareDlgHelper;
import com.bridarex.utils.mob.MobLinkUtils;
import com.bridarex.utils.mob.OnMobLinkListener;
import com.calvorix.wideget.BaseCommonDialog;
import com.quatevex.common.Core;
import com.quatevex.common.bean.PathBean;
import com.quatevex.common.inter.DataCallBack;
import com.quatevex.common.integral.IntegralManager;
import com.quatevex.common.message.MessageUtil;
import com.quatevex.common.statistcs.UmengStats;
import com.quatevex.common.utils.AppUtils;
import com.quatevex.common.utils.CollectionUtils;
import com.quatevex.common.utils.DeviceUtil;
import com.quatevex.common.utils.DisplayUtils;
import com.quatevex.common.utils.LogUtil;
import com.quatevex.common.utils.PathManager;
import com.quatevex.common.utils.StringUtils2;
import com.quatevex.common.utils.ToastUtils;
import com.quatevex.common.utils.image.ImageLoader;
import com.quatevex.common.utils.image.ValueHolder;
import com.quatevex.sharesdk.ShareData;
import com.quatevex.sharesdk.SharePlatform;
import com.quatevex.ui.uibase.adapter.BaseRecyclerAdapter;
import com.quatevex.ui.uibase.adapter.BaseViewHolder;
import com.quatevex.ui.uibase.adapter.recycler.bean.BlockData;
import com.calvorix.view.FontTextView;
import com.quatevex.ui.uibase.widget.refreshlayout.SmartRefreshLayout;
import com.quatevex.ui.uibase.widget.refreshlayout.api.RefreshLayout;
import com.quatevex.ui.uibase.widget.refreshlayout.listener.OnLoadMoreListener;
import com.quatevex.ui.uibase.widget.statusLayout.OnStatusCustomClickListener;
import com.calvorix.view.tab.utils.UnreadMsgUtils;
import com.calvorix.view.tab.widget.MsgView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import onekeyshare.BaseShareDlgHelper;
import onekeyshare.MiniProgramUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AudioDetailActivity extends BaseParentActivity<AudioDetailPresenter> implements View.OnClickListener, OnCommentItemClickListener, AudioDetailContract.IView, MediaListContract.IView, IAudioPlayback.Callback, MediaListPresenter.MediaListener, AudioFloatView.AudioFloatListener, BaseRecyclerAdapter.OnItemChildHolderClickListener, BaseRecyclerAdapter.OnItemChildHolderLongClickListener {

    private static final String TAG = AudioDetailActivity.class.getSimpleName();

    /**
     * Intent extra keys, read back in getBundleExtras. The bean travels as a Serializable extra,
     * while the album list and album brief go through the params cache instead.
     */
    private static final String KEY_CONTENT_AUDIOVIDEOBEAN = "AudioVideoBean";

    private static final String KEY_RESTARTPLAY = "restartPlay";

    private static final String KEY_IS_HISTORY = "isHistory";

    private static final String KEY_F_PAGE_LOCATION = "fPageLocation";

    private static final String KEY_IS_COURSE = "isCourse";

    private static final int SHARE = 0;

    private static final int SHARE_WECHAT = 1;

    private static final int SHARE_FRIEND_CIRCLE = 2;

    /**
     * These views are looked up by hand in initView and initHeaderView, because
     * enableUsedButterKnife returns false. The player controls live in a separate header layout,
     * which is inflated and then added to the adapter as its header view.
     */
    Toolbar toolbar;

    TextView tvToolbarTitle;

    RecyclerView recyclerView;

    PlayerSeekBar seekBarProgress;

    TextView textViewProgress;

    TextView textViewDuration;

    ImageView buttonPlayToggle;

    ImageView buttonPlayModeToggle;

    private ImageView ivPlayLast;

    private ImageView ivPlayNext;

    TextView audioAlbumTitle;

    ImageView albumCenter;

    SmartRefreshLayout refreshLayout;

    LinearLayout llBottomBuy;

    RelativeLayout rlTopPlayer;

    private LinearLayout llTryListen;

    ImageView imBottomPlayState;

    private ImageView ivAudioAlbumBack;

    private ImageView ivAudioAlbumCollection;

    private ImageView ivAudioAlbumShare;

    private ImageView ivToolBarShare;

    FontTextView tvZtIconCount;

    FontTextView tvBuy;

    MsgView tvCommentMsg;

    private LinearLayout llShare;

    ImageView ivAudioBg;

    TextView tvFromxmly;

    private LinearLayout llPlayModel;

    private LinearLayout llPlayList;

    private ImageView ivToolbarCollection;

    /**
     * Mini player laid over the list once the header has scrolled away. It is shown only under the
     * conditions in showFloatAudioView, and its buttons call back into onClickPlayOrStop and
     * onClickCloseOrZoom.
     */
    private AudioFloatView audioFloatView;

    /**
     * Both presenters are created in initPresenter. Only audioDetailPresenter is returned to the
     * base class, so mediaListPresenter is destroyed by hand in onDestroy.
     */
    private AudioDetailPresenter audioDetailPresenter;

    private MediaListPresenter mediaListPresenter;

    /**
     * contentType and contentAlbumType are copied once from the opening bean. contentAlbumType is
     * used for album-level calls (buy, collect, list paging, share link). contentType is tried
     * first for reports and deletes, with a fallback when it is 0.
     */
    private int contentType;

    /**
     * Id of the track now shown. getChangedAudio overwrites it on every switch, and the comment,
     * like, share, report and statistics calls all read it, so it must change before their
     * requests are sent.
     */
    private String audioId = "";

    private String albumId = "";

    private int contentAlbumType;

    private List<MediaBean> canPlayList = new ArrayList<>();

    private int commentTotalNum = 0;

    private long pvTime;

    /**
     * True means this page starts playing its own bean. False means it attaches to whatever the
     * manager already plays. When the extra is missing, getBundleExtras treats it as true.
     */
    private boolean isRestartPlay;

    private boolean isHistory;

    private String f_page;

    private String f_page_id;

    private String f_page_location;

    /**
     * Mirrors the play and pause events sent by the list popup. It is recomputed from the manager
     * just before the popup opens, so the popup shows the current play state.
     */
    private boolean isPause = true;

    /**
     * isFirstRequest and isLoadMoreFail decide which page doLoadMoreData asks for. It asks for the
     * same page again before any request or after a failure, and for the next page otherwise.
     */
    private boolean isFirstRequest = true;

    private boolean isLoadMoreFail;

    /**
     * Read for each user in initData, defaulting to true. When it is false, showOrHideBottomBuy
     * may show the first-order price.
     */
    private boolean hasUseFirstOrder;

    private AudioVideoSelectionsPopup audioVideoSelectionsPopup;

    /**
     * The bean for the track shown on the page. It holds the resume second written on pause and is
     * the bean that play() hands to the manager, so it is replaced together with audioId on every
     * switch.
     */
    private AudioVideoBean historyAudioVideoBean;

    /**
     * Album brief and track list. They either arrive through the params cache or are fetched in
     * initData when absent; the list is also replaced by matching AudioVideoListEvent posts.
     */
    private AlbumBriefBean mAlbumBriefBean;

    private AudioVideoListBean mAudioVideoListBean;

    /**
     * Playback service taken from PlaybackController. It is null when no service exists, and every
     * use below checks for that.
     */
    private IAudioPlayback mPlayer;

    /**
     * Switches the page between a standalone track and a track inside an album. A standalone track
     * has no list, previous and next are disabled, and collection, share, play mode, list and the
     * buy bar are hidden.
     */
    private boolean isSingleAudio;

    /**
     * Updated on every scroll event. onDeleteComments compares a long-pressed position against
     * firstPosition to choose the popup's vertical offset.
     */
    private int firstPosition;

    private View firstVisiableChildView;

    /**
     * Current comment page. It is reset to startPage(), which is 0, on every track switch, and
     * advanced only by doLoadMoreData.
     */
    private int page;

    /**
     * Opens the page for one bean with no album brief or list. For an album track, initData will
     * therefore fetch both itself.
     */
    public static void start(Context context, AudioVideoBean bean, boolean isRestartPlay) {
        start(context, null, null, bean, isRestartPlay, false, "");
    }

    /**
     * Same as start, but flags the launch as coming from history. isHistory is later passed to
     * playAudio and clickPlay.
     */
    public static void startHistory(Context context, AudioVideoBean bean, boolean isRestartPlay, String pageLocation) {
        start(context, null, null, bean, isRestartPlay, true, pageLocation);
    }

    /**
     * Used when the caller already holds the album brief and track list. This skips the two album
     * requests in initData and lets the list go into the manager at once.
     */
    public static void start(Context context, AlbumBriefBean albumBriefBean, AudioVideoListBean audioAlbumBeans, AudioVideoBean bean, boolean isRestartPlay, String pageLocation) {
        start(context, albumBriefBean, audioAlbumBeans, bean, isRestartPlay, false, pageLocation);
    }

    /**
     * Common launcher for the three public entry points. A null context only logs, and the
     * activity starts in a new task without an entry in recents.
     */
    private static void start(Context context, AlbumBriefBean mAlbumBriefBean, AudioVideoListBean audioAlbumBeans, AudioVideoBean bean, boolean isRestartPlay, boolean isHistory, String pageLocation) {
        try {
            if (context == null) {
                LogUtil.error(TAG, "context is null ! start AudioDetailActivity error!");
                return;
            }
            Intent intent = new Intent(context, AudioDetailActivity.class);
            intent.putExtra(KEY_RESTARTPLAY, isRestartPlay);
            intent.putExtra(KEY_IS_HISTORY, isHistory);
            intent.putExtra(KEY_F_PAGE_LOCATION, pageLocation);
            // The list and brief go into the process-wide params cache rather than the intent, and
            // getBundleExtras reads the same two keys back. Every launch writes both keys; the
            // simpler overloads write null.
            AppParams.getInstance().getParamsCache().put("album_list", audioAlbumBeans);
            AppParams.getInstance().getParamsCache().put("album_detail", mAlbumBriefBean);
            if (bean != null) {
                intent.putExtra(KEY_CONTENT_AUDIOVIDEOBEAN, bean);
            }
            // 新任务栈启动，且不显示在最近任务列表中
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            context.startActivity(intent);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    private int getContentAlbumType() {
        return contentAlbumType;
    }

    private int getContentType() {
        return contentType;
    }

    /**
     * Views are bound by hand with findViewById in initView and initHeaderView instead.
     */
    @Override
    public boolean enableUsedButterKnife() {
        return false;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // When not restarting, the bean the manager is playing wins over the intent bean. The page
        // then shows what is actually playing, and the intent bean is used only when nothing
        // plays.
        isRestartPlay = extras.getBoolean(KEY_RESTARTPLAY, true);
        if (!isRestartPlay) {
            historyAudioVideoBean = AudioPlayManager.getInstance().getPlayingAudio();
            if (historyAudioVideoBean == null) {
                historyAudioVideoBean = (AudioVideoBean) extras.getSerializable(KEY_CONTENT_AUDIOVIDEOBEAN);
            }
        } else {
            historyAudioVideoBean = (AudioVideoBean) extras.getSerializable(KEY_CONTENT_AUDIOVIDEOBEAN);
        }
        // A missing bean is replaced by an empty one so that the getters below do not throw. After
        // the toast, the page carries on with whatever empty ids that bean returns.
        if (historyAudioVideoBean == null) {
            historyAudioVideoBean = new AudioVideoBean();
            ToastUtils.showGlobalToast("播放失败!");
        }
        // Ids and types are copied out once here. Later switches change audioId and
        // historyAudioVideoBean, but albumId and both content types stay fixed for the life of the
        // page.
        isSingleAudio = historyAudioVideoBean.isSingleAudio();
        albumId = historyAudioVideoBean.getAlbumId();
        contentAlbumType = historyAudioVideoBean.getContentAlbumType();
        contentType = historyAudioVideoBean.getContentType();
        audioId = historyAudioVideoBean.getContentId();
        // Reads back the list and brief that start put into the params cache. Either may be null,
        // and initData then requests it.
        mAudioVideoListBean = (AudioVideoListBean) AppParams.getInstance().getParamsCache().get("album_list");
        mAlbumBriefBean = (AlbumBriefBean) AppParams.getInstance().getParamsCache().get("album_detail");
        LogUtil.debug("sxl", "getBundleExtras: mAlbumBriefBean1");
        f_page_location = extras.getString(KEY_F_PAGE_LOCATION);
        isHistory = extras.getBoolean(KEY_IS_HISTORY, false);
        // On a restart, a playing track is paused silently so the old audio stops before initData
        // starts the new one.
        if (isRestartPlay) {
            if (AudioPlayManager.getInstance().isPlaying()) {
                AudioPlayManager.getInstance().pauseSilently();
            }
        }
        // When the caller gave no page location, one is derived from this page's path id.
        if (TextUtils.isEmpty(f_page_location)) {
            f_page_location = VvReporter.getPageLocation(getPathId());
        }
        // Source page and page id come from the path data registered under pathId. Both stay null
        // when there is none, and are only logged here.
        PathBean pathBean = PathManager.getInstance().getFromPathData(pathId);
        if (pathBean != null) {
            f_page = pathBean.getPage();
            f_page_id = pathBean.getPage_id();
        }
        // Passes audioId and the source location to the manager, so playback statistics started
        // from here are credited to this page.
        updateFPageLocation();
        LogUtil.info(TAG, "f_page:" + f_page + ";f_page_id:" + f_page_id + ";f_page_location:" + f_page_location);
    }

    /**
     * True only when the album brief has loaded and its origin equals
     * AudioVideoUtils.ximalayaOrigin. updateXiMaLaYaView also checks the flag on the bean itself.
     */
    private boolean isXiMaLaYa() {
        return mAlbumBriefBean != null && AudioVideoUtils.ximalayaOrigin.equals(mAlbumBriefBean.getOrigin());
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_audio_detail;
    }

    /**
     * The player callback is registered before super.onCreate. onDestroy unregisters this same
     * instance, and a null service means no playback callbacks reach the page.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        mPlayer = PlaybackController.getInstance().getPlaybackService();
        if (mPlayer != null) {
            mPlayer.registerCallback(this);
        }
        super.onCreate(savedInstanceState);
    }

    /**
     * Main-thread handler that drives the 100 ms progress polling in mProgressCallback. Every
     * start first removes pending posts, so only one polling loop runs at a time.
     */
    private Handler mHandler = new Handler();

    /**
     * Called after the track list arrives or changes. It only refreshes the enabled state of the
     * try-listen controls from the new list.
     */
    private void addAudioPlayList() {
        enableTrySeeBtnClick();
    }

    /**
     * Hides album-only controls for a standalone track. Play mode and list become INVISIBLE rather
     * than GONE, so the header row keeps its spacing and the previous/next buttons stay in place.
     */
    private void updateSingleAudioViewGone() {
        if (isSingleAudio) {
            ivAudioAlbumCollection.setVisibility(View.GONE);
            ivToolbarCollection.setVisibility(View.GONE);
            ivAudioAlbumShare.setVisibility(View.GONE);
            ivToolBarShare.setVisibility(View.GONE);
            /**底部分享*/
            llShare.setVisibility(View.GONE);
            llPlayModel.setVisibility(View.INVISIBLE);
            llPlayList.setVisibility(View.INVISIBLE);
            // 底部购买
            llBottomBuy.setVisibility(View.GONE);
        }
    }


    /**
     * Enables previous and next from the manager's current play list. The result only applies to
     * this album after its list has been installed there.
     */
    private void updateSwitchAudioState() {
        LogUtil.info(TAG, "updateSwitchAudioState()=" + AudioPlayManager.getInstance().getPlayList().getSongs().size());
        setPlayNext(AudioPlayManager.getInstance().hasNext());
        setPlayLast(AudioPlayManager.getInstance().hasLast());
    }

    private void filterCanPlayList(List<AudioVideoBean> audioVideoListBean) {
        if (!CollectionUtils.isEmpty(audioVideoListBean)) {
            canPlayList.clear();
            for (AudioVideoBean bean : audioVideoListBean) {
                if (AudioVideoListUtils.needsPurchase(mAlbumBriefBean, bean)) {
                            canPlayList.add(bean);
                }
            }
        }
    }

    private boolean hasAudioList() {
        return mAudioVideoListBean != null && mAudioVideoListBean.getMediaList() != null && !mAudioVideoListBean.getMediaList().isEmpty();
    }

    private int getCurrentPlayingIndex(List<AudioVideoBean> mAudioVideoBeans, String mediaId) {
        if (!TextUtils.isEmpty(mediaId)) {
            for (int i = 0; i < mAudioVideoBeans.size(); i++) {
                if (mediaId.equals(mAudioVideoBeans.get(i).getMediaId())) {
                    return i;
                }
            }
            return -1;
        }
        return -1;
    }


    @Override
    public void initView(View rootView, @Nullable Bundle savedInstanceState) {
        // Page-view timing starts here. pvCount(1) reports the open, and pvCount(0) in onDestroy
        // reports the stay time.
        pvTime = System.currentTimeMillis();
        pvCount(1);
        // Registers the @Subscribe methods below for EventBus; onDestroy unregisters them.
        MessageUtil.register(this);
        tvCommentMsg = (MsgView) rootView.findViewById(R.id.tv_comment_msg);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        refreshLayout = (SmartRefreshLayout) rootView.findViewById(R.id.refreshLayout);
        tvToolbarTitle = (TextView) rootView.findViewById(R.id.tv_toolbar_title);
        llBottomBuy = (LinearLayout) rootView.findViewById(R.id.rl_bottom_buy);
        tvToolbarTitle = (TextView) rootView.findViewById(R.id.tv_toolbar_title);
        toolbar = (Toolbar) rootView.findViewById(R.id.toolbar);
        imBottomPlayState = (ImageView) rootView.findViewById(R.id.im_bottom_play_state);
        tvZtIconCount = (FontTextView) rootView.findViewById(R.id.tv_zt_icon_count);
        tvBuy = (FontTextView) rootView.findViewById(R.id.tv_buy);
        tvBuy.setOnClickListener(this);
        rootView.findViewById(R.id.ll_collection).setVisibility(View.GONE);
        llShare = (LinearLayout) rootView.findViewById(R.id.ll_share);
        llShare.setOnClickListener(this);
        rootView.findViewById(R.id.tv_comment).setOnClickListener(this);
        rootView.findViewById(R.id.rl_bottom_comment).setOnClickListener(this);
        ivAudioAlbumBack = (ImageView) rootView.findViewById(R.id.iv_audio_album_back);
        ivAudioAlbumBack.setOnClickListener(this);
        rootView.findViewById(R.id.iv_toolbar_back).setOnClickListener(this);
        ivAudioAlbumCollection = (ImageView) rootView.findViewById(R.id.iv_audio_album_collection);
        ivAudioAlbumCollection.setOnClickListener(this);
        ivToolbarCollection = (ImageView) rootView.findViewById(R.id.iv_toolbar_collection);
        ivToolbarCollection.setOnClickListener(this);
        ivAudioAlbumShare = (ImageView) rootView.findViewById(R.id.iv_audio_album_share);
        ivAudioAlbumShare.setOnClickListener(this);
        ivToolBarShare = (ImageView) rootView.findViewById(R.id.iv_toolbar_share);
        ivToolBarShare.setOnClickListener(this);
        // getLayoutManager also stores the manager in layoutManager, which the scroll listener
        // uses to track the first visible item and its view.
        recyclerView.setLayoutManager(getLayoutManager());
        getAdapter().bindToRecyclerView(recyclerView);
        audioFloatView = (AudioFloatView) rootView.findViewById(R.id.audio_float_view);
        audioFloatView.setAudioFloatListener(this);
        // The header must be built before the scroll listener is used, because initHeaderView
        // measures headerHeight and showToolBarHeight, which the listener compares listY against.
        initHeaderView();
        initRecyclerView();
        getAdapter().setOnItemChildHolderClickListener(this);
        getAdapter().setOnItemChildHolderLongClickListener(this);
        mAdapter.setCommentItemClickListener(this);
        // The popup is built once, with the album content type. Its data is refreshed from
        // mAudioVideoListBean each time it opens, in onClickShowList.
        audioVideoSelectionsPopup = new AudioVideoSelectionsPopup(this, getContentAlbumType());
        audioVideoSelectionsPopup.setOnCloseClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                audioVideoSelectionsPopup.dismiss();
            }
        });
        llTryListen = (LinearLayout) rootView.findViewById(R.id.ll_try_listen);
        llTryListen.setOnClickListener(this);
        // These ids match imBottomPlayState and tvZtIconCount. The selected state set by
        // updatePlayToggle is what tryListen reads, and the label set in showOrHideBottomBuy is
        // the try-listen text.
        ivTryPlay = (ImageView) rootView.findViewById(R.id.im_bottom_play_state);
        tvTryPlay = (TextView) rootView.findViewById(R.id.tv_zt_icon_count);
        // Uses the audioId set in getBundleExtras, so it must run after that method.
        setPathBean();
        setLoadLoadMoreListener();
        inputDialog = new InputDialogHelper(this);

        // Event type 1 is a tap on a tag. The tag's display value picks which library page opens
        // with its fake id, and any other display value or event type is ignored.
        getAdapter().setOnItemClickEventListener(new BaseRecyclerAdapter.OnItemClickEventListener() {
            @Override
            public void onClickEvent(BaseViewHolder baseViewHolder, Object data, View view, int position, int eventType, Map params) {
                switch (eventType) {
                    case 1:
                        TagsBean tagBean = (TagsBean) FeedDisplayUtils.getParam(params, "TagsBeanParam");
                        if (tagBean != null) {
                            if ("wiki-1".equals(tagBean.getDisplay())) { // 标准 wikiId
                                LibraryLinkageActivity.start(AudioDetailActivity.this, tagBean.getFakeId(), "", 0);
                            } else if ("wiki-2".equals(tagBean.getDisplay())) { // 非标准 docId
                                LibraryLinkageActivity.start(AudioDetailActivity.this, "", tagBean.getFakeId(), 0);
                            } else if ("wiki-3".equals(tagBean.getDisplay())) { // 百科精选标签
                                LibraryTagActivity.start(AudioDetailActivity.this, tagBean.getFakeId());
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * listY is a running sum of the dy values, standing in for the scroll offset. Both the toolbar
     * swap and the float player compare it with header heights on every scroll event.
     */
    private void initRecyclerView() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                listY = listY + dy;
                if (scrollMaxY < listY) {
                    scrollMaxY = listY;
                }
                setChangeToolbar(listY >= showToolBarHeight);
                showFloatAudioView(listY >= headerHeight);
                if (layoutManager != null) {
                    firstPosition = layoutManager.findFirstVisibleItemPosition();
                    firstVisiableChildView = layoutManager.findViewByPosition(firstPosition);
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Second half of the far-target case in smoothMoveToPosition. When the first
                // scroll stops, the target is on screen, so a second call can align its top
                // exactly; the flag is cleared first so this runs once.
                if (mShouldScroll && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    LogUtil.error(TAG, "列表滚动 - onScrollStateChanged - pos - " + mToPosition);
                    mShouldScroll = false;
                    smoothMoveToPosition(recyclerView, mToPosition);
                }
            }
        });
    }

    /**
     * The float player appears only after the header has scrolled away, the playing bean belongs
     * to this page, and the manager reports a course playing; in every other case it hides.
     */
    private void showFloatAudioView(boolean is) {
        if (is && isSamePlayContent(AudioPlayManager.getInstance().getPlayingAudio()) && AudioPlayManager.getInstance().isPlayingCourse()) {
            audioFloatView.updateAudioView(AudioPlayManager.getInstance().getPlayingAudio(), true);
            audioFloatView.setVisibility(View.VISIBLE);
        } else {
            audioFloatView.setVisibility(View.GONE);
        }
    }

    /**
     * true means the list has scrolled past the top player. The in-header back, title, collection
     * and share controls hide and the toolbar shows. Standalone tracks never show collection and
     * share again.
     */
    private void setChangeToolbar(boolean is) {
        ivAudioAlbumBack.setVisibility(!is ? View.VISIBLE : View.GONE);
        audioAlbumTitle.setVisibility(!is ? View.VISIBLE : View.GONE);
        if (!isSingleAudio) { // 单节课隐藏收藏和分享
            ivAudioAlbumCollection.setVisibility(!is ? View.VISIBLE : View.GONE);
            ivAudioAlbumShare.setVisibility(!is ? View.VISIBLE : View.GONE);
        }
        toolbar.setVisibility(!is ? View.GONE : View.VISIBLE);
    }

    /**
     * Inflates and wires the header player, adds it to the adapter, measures it, and prepares the
     * seek listener and the cover rotation animator.
     */
    private void initHeaderView() {
        View header = LayoutInflater.from(this).inflate(R.layout.item_audio_detail_head, null, false);

        seekBarProgress = (PlayerSeekBar) header.findViewById(R.id.seek_bar_progress);
        audioAlbumTitle = (TextView) header.findViewById(R.id.audio_album_title);
        textViewProgress = (TextView) header.findViewById(R.id.text_view_progress);
        textViewDuration = (TextView) header.findViewById(R.id.text_view_duration);
        buttonPlayToggle = (ImageView) header.findViewById(R.id.button_play_toggle);
        ivAudioBg = (ImageView) header.findViewById(R.id.iv_audio_bg);
        ivPlayLast = (ImageView) header.findViewById(R.id.button_play_last);
        ivPlayNext = (ImageView) header.findViewById(R.id.button_play_next);
        tvFromxmly = (TextView) header.findViewById(R.id.tv_fromxmly);
        ivPlayLast.setOnClickListener(this);
        ivPlayNext.setOnClickListener(this);
        llPlayModel = (LinearLayout) header.findViewById(R.id.ll_button_play_mode_toggle);
        llPlayModel.setOnClickListener(this);
        buttonPlayToggle = (ImageView) header.findViewById(R.id.button_play_toggle);
        buttonPlayToggle.setOnClickListener(this);
        llPlayList = (LinearLayout) header.findViewById(R.id.ll_button_list);
        llPlayList.setOnClickListener(this);

        albumCenter = (ImageView) header.findViewById(R.id.album_center);
        buttonPlayModeToggle = (ImageView) header.findViewById(R.id.button_play_mode_toggle);
        rlTopPlayer = (RelativeLayout) header.findViewById(R.id.rl_top_player);

        lineView = header.findViewById(R.id.line_view);
        getAdapter().addHeaderView(header);

        updateXiMaLaYaView();

        // Measured with UNSPECIFIED specs before layout to get natural heights: headerHeight gates
        // the float player and showToolBarHeight gates the toolbar swap. Text set into the header
        // later does not measure it again.
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        header.measure(w, h);
        headerHeight = header.getMeasuredHeight();
        rlTopPlayer.measure(w, h);
        showToolBarHeight = rlTopPlayer.getMeasuredHeight();
        seekBarProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    updateProgressTextWithProgress(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Stops polling while the thumb is dragged, so the callback does not move it under
                // the finger.
                mHandler.removeCallbacks(mProgressCallback);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Converts the drop point to seconds. For example, progress 250 of max 1000 on a
                // 240 s track gives 60 s. Polling restarts only if the service reports playing.
                float duration = getDuration(seekBar.getProgress());
                LogUtil.info(TAG, "seek bar touch to:" + duration);
                seekTo((int)duration);
                if (mPlayer != null && mPlayer.isPlaying()) {
                    mHandler.removeCallbacks(mProgressCallback);
                    mHandler.post(mProgressCallback);
                }
            }
        });

        // One full turn every 7200 ms, repeated forever at a linear rate so the cover spins
        // evenly. Pause and resume keep the angle through mLastAnimationValue.
        mAnimatorSet = new AnimatorSet();
        mRotateAnimator = ObjectAnimator.ofFloat(albumCenter, "rotation", 0f, 360f);
        mRotateAnimator.setDuration(7200);
        mRotateAnimator.setInterpolator(new LinearInterpolator());
        mRotateAnimator.setRepeatMode(ValueAnimator.RESTART);
        mRotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
    }

    /**
     * Shows the provider notice when either the album brief or the current bean is flagged. It
     * runs again whenever either of them changes: after detail, after album load, and at header
     * creation.
     */
    private void updateXiMaLaYaView() {
        if ((mAlbumBriefBean != null && AudioVideoUtils.ximalayaOrigin.equals(mAlbumBriefBean.getOrigin())) ||
                (historyAudioVideoBean != null && historyAudioVideoBean.isXiMaLaYa())) {
            tvFromxmly.setText(AudioVideoUtils.providerNotice);
            tvFromxmly.setVisibility(View.VISIBLE);
        } else {
            tvFromxmly.setVisibility(View.GONE);
        }
    }

    /**
     * Order matters. onSongUpdated and getChangedAudio draw the opening bean and start the detail
     * and comment requests. The album brief and list are then taken from the cache or requested.
     * Only after that is playback started and previous/next state read from the manager.
     */
    @Override
    public void initData() {
        // The progress dialog is skipped when offline. onGetAudioDetailSuccess and
        // onGetAudioDetailFail both hide it.
        if (!MediaWifiPolicy.isNoNetwork()) {
            showProgressDialog();
        }
        // The key includes the user id, so each account keeps its own first-order flag. A missing
        // value counts as already used.
        hasUseFirstOrder = Core.getInstance().getParamsCacheManager().get("has_use_album_fistr_order" + UserManager.getInstance().getUserInfo().getUserid(), Boolean.class, true);
        // True when the manager already holds this media id. play() passes it on, so the manager
        // can tell a resume from a new track.
        boolean isSame = TextUtils.equals(AudioPlayManager.getInstance().getMediaId(), audioId);
        LogUtil.info(TAG, "initData() albumId:" + albumId + ";contentType:" + getContentAlbumType() + ";audioId:" + audioId + ";isXimalaya:" + isXiMaLaYa() + ";isSame:" + isSame);
        onSongUpdated(historyAudioVideoBean);
        getChangedAudio(isRestartPlay, historyAudioVideoBean, false);
        AudioPlayManager.getInstance().setAlbumId(albumId);
        // An album track needs the brief (price, collection state) and the list. A cached list is
        // pushed into the manager at once, positioned at audioId, with a possible prefetch of the
        // next page.
        if (!isSingleAudio) {
            if (mAlbumBriefBean == null) {
                getPresenter().loadAudioAlbum(albumId);
            } else {
                setAlbumBrief();
            }
            if (mAudioVideoListBean == null) {
                mediaListPresenter.loadMediaListByContentId(albumId, getContentAlbumType(), audioId);
            } else {
                AudioPlayManager.getInstance().updatePlayList(audioId, mAudioVideoListBean);
                loadNextPage();
                addAudioPlayList();
            }
        }
        // 播放
        if (isRestartPlay) {
            // 更新数据
            if (historyAudioVideoBean != null) {
                // The bean is installed before play, so the manager plays this exact object with
                // any resume position it carries.
                AudioPlayManager.getInstance().setPlayBean(historyAudioVideoBean);
            }
            play(false, true, isSame, isHistory);
        }

        // Standalone tracks always disable previous and next. Album tracks ask the manager, whose
        // list was updated just above when a cached list existed.
        if (isSingleAudio) {
            setPlayNext(false);
            setPlayLast(false);
        } else {
            updateSwitchAudioState();
        }
        updateSingleAudioViewGone();

    }


    /**
     * Prefetches the next page when the current track is among the three highest ids of the loaded
     * list. For example, with ids 1 to 10 and the current track at 9, a page load is requested.
     * The list is copied before sorting, so the list shared with the manager keeps its order.
     */
    private void loadNextPage() {
        try {
            List<AudioVideoBean> list = mAudioVideoListBean.getMediaList();
            List<AudioVideoBean> copyList = new ArrayList<>(list.size());
            copyList.addAll(list);
            AudioVideoUtils.sortById(copyList);
            List<AudioVideoBean> portion = copyList.subList(copyList.size() - 3, copyList.size());
            boolean hasCurrent = false;
            for (AudioVideoBean bb : portion) {
                if (TextUtils.equals(bb.getContentId(), audioId)) {
                    hasCurrent = true;
                    break;
                }
            }
            if (hasCurrent) {
                mediaListPresenter.setAudioVideoListBean(mAudioVideoListBean);
                // The presenter receives the current list bean before the page request. The page
                // number is whatever getSortByUser returns on that bean.
                int page = mAudioVideoListBean.getSortByUser();
                mediaListPresenter.loadMediaListByPage(albumId, contentAlbumType, page, false, true);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }



    /**
     * Always plays historyAudioVideoBean, so callers must update that field and its resume second
     * first. The four flags are passed to playAudio unchanged.
     */
    private void play(boolean needUpDate, boolean autoPlay, boolean isSameAudio, boolean realFrom) {
        LogUtil.info(TAG, "play():" + historyAudioVideoBean.getPlayingSecond() + " ; " + historyAudioVideoBean.hashCode() + ";playAudioPauseSecond:" + playAudioPauseSecond);
        AudioPlayManager.getInstance().playAudio(needUpDate, autoPlay, isSameAudio, realFrom, historyAudioVideoBean);
    }

    /**
     * Central track switch. It ignores beans from another album, or another standalone track, then
     * rewrites audioId and historyAudioVideoBean, can rewind, and refetches detail, top comments
     * and page 0 of the latest comments. isFlingToTop scrolls back to the header.
     */
    private void getChangedAudio(boolean isTurn, AudioVideoBean audio, boolean isFlingToTop) {
        if (audio != null && getPresenter() != null && isSamePlayContent(audio)) {
            dismissCopyDeleReportPopup();
            if (isFlingToTop) {
                LogUtil.error(TAG, "列表滚动 - getChangedAudio - pos - " + 0);
                smoothMoveToPosition(recyclerView, 0);
            }
            audioId = audio.getMediaId();
            historyAudioVideoBean = audio;
            if (isTurn) {
                // isTurn rewinds the player to 0. initData passes isRestartPlay here, so a restart
                // begins from the start before play picks up the bean.
                seekTo(0);
            }

            getPresenter().getAudioDetail(audioId);
            getPresenter().getTopComment(audioId);
            // The page is reset before the request, so the first-page branch in
            // onGetNewCommendSuccess replaces the previous track's comments.
            resetPage(startPage());
            doHttpRequest();
        }
    }

    /**
     * Decides whether a playback event belongs to this page. A standalone track matches on content
     * id, while an album matches on album id, so any track of the album passes. A null bean never
     * matches.
     */
    private boolean isSamePlayContent(AudioVideoBean t) {
        if (t == null) {
            return false;
        }
        return isSingleAudio ? TextUtils.equals(audioId, t.getContentId()) : TextUtils.equals(albumId, t.getAlbumId());
    }

    /**
     * Requests the current page and locks refresh and load-more. loadComplete reopens load-more
     * when the answer comes, so a second request cannot start while one is pending.
     */
    public void doHttpRequest() {
        int startPageID = page;
        getHttpRequest(startPageID);
        setEnableLoadMore(false);
        setEnableRefresh(false);
    }


    /**
     * Clears isFirstRequest before sending, so only a load-more before any request ever sees it
     * true.
     */
    private void getHttpRequest(int page) {
        isFirstRequest = false;
        doHttpRequest(page);
    }

    private void setEnableRefresh(boolean is) {
        getSmartRefreshLayout().setEnableRefresh(is);
    }

    /**
     * The adapter's own load-more is always turned off, whatever the argument. Paging is driven
     * only by the refresh layout's footer.
     */
    private void setEnableLoadMore(boolean is) {
        getSmartRefreshLayout().setEnableLoadMore(is);
        mAdapter.setEnableLoadMore(false);
    }

    private void setLoadLoadMoreListener() {
        getSmartRefreshLayout().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                doLoadMoreData();
            }
        });
    }

    /**
     * After page 0 loads, the next pull asks for page 1. If page 1 fails, isLoadMoreFail keeps
     * page at 1, and the following pull retries it instead of skipping to 2.
     */
    protected void doLoadMoreData() {
        int loadNextPage = isLoadMoreFail || isFirstRequest ? page : ++page;
        getHttpRequest(loadNextPage);
        setEnableRefresh(false);
    }

    public void resetPage(int page) {
        this.page = page;
    }

    /**
     * Comments are always fetched for the current audioId, so a switch must set audioId before
     * resetting the page and sending.
     */
    protected void doHttpRequest(int page) {
        getPresenter().getNewComment(audioId, page);
    }

    public final RecyclerView getRecyclerView() {
        return recyclerView;
    }


    public final SmartRefreshLayout getSmartRefreshLayout() {
        return refreshLayout;
    }


    /**
     * 列表变化事件，albumId相等时才更新
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAudioVideoListChanged(AudioVideoListEvent event) {
        // The list is replaced only for this album. Try-listen state and previous/next are then
        // refreshed from the new list and the manager.
        AudioVideoListBean bean = event.getAudioVideoListBean();
        if (TextUtils.equals(bean.getAlbumId(), albumId)) {
            LogUtil.info(TAG, "onAudioVideoListChanged():" + bean);
            mAudioVideoListBean = bean;
            addAudioPlayList();
            updateSwitchAudioState();
        }
    }

    /**
     * Handles a purchase of this album. Action 0 is ignored, and the event type must match either
     * content type. The bought flag is set on the brief, the manager and the list, so locks and
     * the buy bar update; the bar is recomputed only when the brief exists.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBuyAlbumSuccessEvent(RechargeOrBuyEvent rechargeOrBuyEvent) {
        if (rechargeOrBuyEvent != null
                && rechargeOrBuyEvent.getAction() != 0
                && (contentAlbumType == rechargeOrBuyEvent.getContentType() || contentType == rechargeOrBuyEvent.getContentType())) {
            if (albumId.equals(rechargeOrBuyEvent.getContentId())) {
                if (mAlbumBriefBean != null) {
                    mAlbumBriefBean.setAlreadyBuy(1);
                }
                AudioPlayManager.getInstance().updateAlreadyBuy(albumId, 1);
                if (mAudioVideoListBean != null) {
                    mAudioVideoListBean.setAlreadyBuy(1);
                }
                if (mAlbumBriefBean != null) {
                    showOrHideBottomBuy();
                }
            }
        }
    }

    /**
     * Handles track changes whose frompage is not 0. EventBus delivers this event type to both
     * this method and receiveUpDateList, and events with frompage 0 from the list popup are left
     * to the latter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAudioChangeEvent(AudioAlbumPageBean data) {
        if (data != null) {
            if(data.getFrompage() == 0){
                // 列表自己发的消息  已经处理
                return;
            }
            AudioVideoBean bean = data.getCurAudioVideoBean();
            if (TextUtils.equals(albumId, bean.getAlbumId())) {
                // When the manager is playing another album, this album's list is installed first,
                // so the switch plays within it.
                if (!AudioPlayManager.getInstance().isCurrentAlbum(albumId)) { // 非同一个专辑
                    notifyAlbumPlayListChanged();
                }
                boolean isSame = TextUtils.equals(AudioPlayManager.getInstance().getMediaId(), bean.getMediaId());
                boolean isCourseP = AudioPlayManager.getInstance().isPlayingCourse();
                // Acts unless the same track is already playing as a course. The switch rewinds
                // only when the track really changed.
                if (!isSame || !isCourseP) {
                    updateFPageLocation();
                    getChangedAudio(!isSame, bean, true);
                    // Runs after getChangedAudio has set the new audioId, so the detail requests
                    // and the manager refer to the same track; the next page is then prefetched if
                    // needed.
                    AudioPlayManager.getInstance().playAudio(true, false, isSame, false, bean); // 音频切换会自动 播放其中的音频
                    loadNextPage();
                }
            }
        }
    }

    /**
     * Handles only list-popup events (frompage 0) for this album, on album pages. act_play
     * switches the shown track when it differs; act_pause only records isPause.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveUpDateList(AudioAlbumPageBean data) {
        String action = data.getAction();
        // 只处理列表自己发的消息
        if (data.getFrompage() == 0 && !isSingleAudio && TextUtils.equals(albumId, data.getCurAudioVideoBean().getAlbumId())) {
            if ("act_play".equalsIgnoreCase(action)) {
                AudioVideoBean bean = data.getCurAudioVideoBean();
                if (bean != null) {
                    boolean isSame = TextUtils.equals(audioId, bean.getMediaId());
                    isPause = false;
                    if (!isSame) {
                        // audioId is first set from the content id, and getChangedAudio then sets
                        // it again from the media id.
                        audioId = bean.getContentId();
                        getChangedAudio(isSame, bean, true);
                    }
                    LogUtil.info(TAG, "AudioAlbumPageBean --> 正在播放:" + audioId + ";同上一首：" + isSame);
                }
            }
            if ("act_pause".equalsIgnoreCase(action)) {
                AudioVideoBean bean = data.getCurAudioVideoBean();
                if (bean != null) {
                    isPause = true;
                }
            }
        }
        LogUtil.info(TAG, "AudioAlbumPageBean:" + isPause);
    }

    /**
     * Makes the manager's play list this page's. A standalone track becomes the only bean, while
     * an album uses the loaded list positioned at audioId. Without a loaded list, only the album
     * id changes.
     */
    private void notifyAlbumPlayListChanged() {
        AudioPlayManager.getInstance().setAlbumId(albumId);
        if (isSingleAudio) {
            AudioPlayManager.getInstance().setPlayBean(historyAudioVideoBean);
        } else if (mAudioVideoListBean != null) {
            AudioPlayManager.getInstance().updatePlayList(audioId, mAudioVideoListBean);
        }
    }


    /**
     * Play time of the rotation, in ms, saved on pause and restored on resume.
     * cancelRotateAnimation sets it to 0, so the next resume starts from the upright angle.
     */
    private long mLastAnimationValue;
    private ObjectAnimator mRotateAnimator;
    private AnimatorSet mAnimatorSet;

    /**
     * A new AnimatorSet wraps the shared rotation animator each time it starts. The previous set
     * is simply replaced.
     */
    @SuppressLint("WrongConstant")
    public void startRotateAnimation() {
        mAnimatorSet = new AnimatorSet();
        mAnimatorSet.play(mRotateAnimator);
        mAnimatorSet.start();
    }

    public void cancelRotateAnimation() {
        mLastAnimationValue = 0;
        mRotateAnimator.cancel();
    }

    /**
     * Saves the elapsed time before cancelling. For example, 3600 ms is half a turn, and resume
     * continues from that angle.
     */
    public void pauseRotateAnimation() {
        mLastAnimationValue = mRotateAnimator.getCurrentPlayTime();
        mRotateAnimator.cancel();
    }

    @SuppressLint("WrongConstant")
    public void resumeRotateAnimation() {
        mRotateAnimator.setCurrentPlayTime(mLastAnimationValue);
        mAnimatorSet = new AnimatorSet();
        mAnimatorSet.play(mRotateAnimator);
        mAnimatorSet.start();
    }

    /**
     * Ends both animators and drops the references in onDestroy, so the infinite animation stops
     * and no longer holds the cover view.
     */
    private void stopAnim() {
        if (mRotateAnimator != null) {
            mRotateAnimator.end();
            mRotateAnimator = null;
        }

        if (mAnimatorSet != null) {
            mAnimatorSet.end();
            mAnimatorSet = null;
        }
    }

    /**
     * Disables clicks and swaps to the greyed icon. onClickPlayLast also calls it when the manager
     * reports no previous track.
     */
    public void setPlayLast(boolean enabled) {
        ivPlayLast.setEnabled(enabled);
        ivPlayLast.setClickable(enabled);
        ivPlayLast.setImageResource(enabled ? R.drawable.ic_audio_play_last : R.drawable.ic_audio_play_last_un);
    }

    public void setPlayNext(boolean enabled) {
        ivPlayNext.setEnabled(enabled);
        ivPlayNext.setClickable(enabled);
        ivPlayNext.setImageResource(enabled ? R.drawable.ic_audio_play_next : R.drawable.ic_audio_play_next_un);
    }

    // 试听
    public void tryListen() {
        // The shared bottom icon is selected while playing, through updatePlayToggle. Selected
        // means pause here and clear the icon; otherwise the regular play toggle runs.
        if (ivTryPlay.isSelected()) { // 正在播放需要暂停
            AudioPlayManager.getInstance().pause();
            ivTryPlay.setSelected(false);
        } else {
            onClickPlayToggle();
        }
    }

    // 进入购买页面
    public void buy() {
        // Opens the purchase page for this album. A successful buy comes back as
        // RechargeOrBuyEvent, handled in onBuyAlbumSuccessEvent.
        BuyCoursesActivity.start(this, albumId, contentAlbumType);
    }

    /**
     * Enables or greys the three parts of the try-listen button together, so clicks and looks stay
     * in step.
     */
    private void enableTrySeeBtnClick(boolean isClick) {
        llTryListen.setEnabled(isClick);
        ivTryPlay.setEnabled(isClick);
        tvTryPlay.setEnabled(isClick);
    }

    /**
     * A URL loads the cover with a placeholder and starts the blurred background. Without a URL,
     * both fall back to bundled images, the background scaled down by a factor of 3; a decode
     * error is printed and the views are left as they were.
     */
    @SuppressLint("ResourceType")
    private void setCenterImage(String url) {
        if (!TextUtils.isEmpty(url)) {
            ImageLoader.displayImage(new ValueHolder<Context>(this), albumCenter, url, R.drawable.ff_yinpin_fenmiantu);
            loadBlurBg(url);
        } else {
            try {
                albumCenter.setImageResource(R.drawable.ff_yinpin_fenmiantu);
                Bitmap bitmap = BitmapLoader.scaleDown(((BitmapDrawable) getResources().getDrawable(R.drawable.ff_yinpin_morentu)).getBitmap(), 3);
                ivAudioBg.setScaleType(ImageView.ScaleType.CENTER_CROP);
                ivAudioBg.setImageBitmap(bitmap);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * An empty name keeps the previous title in both the header and the toolbar.
     */
    private void setAudioTitle(String name) {
        if (!TextUtils.isEmpty(name)) {
            audioAlbumTitle.setText(name);
            tvToolbarTitle.setText(name);
        }
    }


    /**
     * The float player's second line shows the provider notice for flagged beans and the album
     * title otherwise. It is only called while the player is playing, so it marks itself as
     * playing.
     */
    private void updateFloatView(AudioVideoBean bean) {
        if (bean != null) {
            audioFloatView.updateTitle(bean.getTitle());
            if (bean.isXiMaLaYa()) {
                audioFloatView.updateDes(AudioVideoUtils.providerNotice);
            } else {
                audioFloatView.updateDes(bean.getAlbumTitle());
            }
            audioFloatView.setPlay(true);
        }
    }

    /**
     * A standalone track uses its own large image and an album track uses the album's. A missing
     * album gives an empty URL, and so the default images.
     */
    private void updateHeadView(AudioDetailBean bean) {
        setAudioTitle(bean.getTitle());
        String imgUrl = null;
        if (isSingleAudio) {
            imgUrl = bean.getLargeImage();
        } else {
            if (bean.getAlbum() != null) {
                imgUrl = bean.getAlbum().getLargeImage();
            } else {
                imgUrl = "";
            }
        }
        setCenterImage(imgUrl);
        audioFloatView.updateImage(imgUrl, true);
    }

    /**
     * The popup receives the whole list bean. Nothing changes before the list has loaded.
     */
    private void setPopupListData() {
        if (mAudioVideoListBean != null) {
            audioVideoSelectionsPopup.setData(mAudioVideoListBean, true);
        }
    }

    /**
     * With a non-empty list, try-listen is enabled when any item is locked or the current bean
     * needs purchase, and disabled otherwise. A missing or empty list leaves the state as it was.
     */
    private void enableTrySeeBtnClick() {
        if (mAudioVideoListBean != null && mAudioVideoListBean.getMediaList() != null && !mAudioVideoListBean.getMediaList().isEmpty()) {
            enableTrySeeBtnClick(AudioVideoListUtils.indexOfFirstLocked(mAudioVideoListBean.getMediaList()) != -1 || AudioVideoListUtils.needsPurchase(mAlbumBriefBean, historyAudioVideoBean));
        }
    }

    /**
     * Fills the blocks for the new track: type 2 tags, 3 album card, 4 body text. Each is added or
     * removed, so a switch never leaves the previous track's blocks behind. The divider shows only
     * when tags or an album exist.
     */
    @Override
    public void onGetAudioDetailSuccess(AudioDetailBean bean) {
        hideProgressDialog();
        updateHeadView(bean);
        AddOrRemoveTag(bean);
        AudioDetailBean.Album album = bean.getAlbum();
        if (CollectionUtils.isEmpty(bean.getTags()) && album == null) {
            lineView.setVisibility(View.GONE);
        } else {
            lineView.setVisibility(View.VISIBLE);
        }
        AddOrRemoveAlbum(album);
        String doc = bean.getDoc();
        if (!StringUtils2.isBlank(doc)) {
            bean.setDoc(doc);
            BlockData b = new BlockData<>();
            b.setType(4);
            b.setData(bean);
            getAdapter().addOrReplaceBlockData(b);
        } else {
            getAdapter().removeBlockData(4); // 清除正文
        }

        // A standalone track has no list entry to take display data from. The detail response
        // fills the bean's title, subtitle, image and provider flag, and the manager receives the
        // updated bean.
        if(isSingleAudio){
            historyAudioVideoBean.setTitle(bean.getTitle());
            historyAudioVideoBean.setAlbumTitle("欢迎收听");
            historyAudioVideoBean.setLargeImage(bean.getLargeImage());
            historyAudioVideoBean.setXiMaLaYa(TextUtils.equals(bean.getOrigin(), AudioVideoUtils.ximalayaOrigin));
            AudioPlayManager.getInstance().setPlayBean(historyAudioVideoBean);
        }

        updateXiMaLaYaView();
    }

    private void AddOrRemoveAlbum(AudioDetailBean.Album album) {
        if (album != null) {
            BlockData b = new BlockData<>();
            b.setType(3);
            b.setData(album);
            getAdapter().addOrReplaceBlockData(b); // 添加专辑
        } else {
            getAdapter().removeBlockData(3); // 清除专辑
        }
    }

    private void AddOrRemoveTag(AudioDetailBean bean) {
        List<TagsBean> tags = bean.getTags();
        if (!CollectionUtils.isEmpty(tags)) {
            TagListBean tagsBean = new TagListBean();
            tagsBean.setTags(tags);
            BlockData b = new BlockData<>();
            b.setType(2);
            b.setData(tagsBean);
            getAdapter().addOrReplaceBlockData(b); // 添加标签
        } else {
            getAdapter().removeBlockData(2); // 清除标签
        }
    }

    /**
     * Codes 6 and 4 always show the generic network message. Other codes show the server text, or
     * the same generic message when that text is blank.
     */
    @Override
    public void onGetAudioDetailFail(int errCode, String errDesc) {
        hideProgressDialog();
        lineView.setVisibility(View.GONE);
        if (errCode == 6 || errCode == 4) {
            showToast(R.string.mtop_net_error);
        } else {
            showToast(StringUtils2.isBlank(errDesc) ? getString(R.string.mtop_net_error) : errDesc);
        }
        hideStatusLayout();
    }

    /**
     * A null block means there are no top comments, so block 5 is removed rather than left over
     * from the previous track.
     */
    @Override
    public void onGetTopCommendSuccess(BlockData block) {
        if (block == null) {
            getAdapter().removeBlockData(5); // 清除热门评论
        } else {
            getAdapter().addOrReplaceBlockData(block);
        }
    }

    protected boolean isFirstPage() {
        return getPage() == startPage();
    }

    public int getPage() {
        return page;
    }

    private View lineView;


    /**
     * Handles one page of latest comments. On page 0, the section header block 6 is ensured and
     * the old comment block 7 is removed.
     */
    @Override
    public void onGetNewCommendSuccess(BlockData data, boolean isSuc, boolean hasMore, int total) {
        loadComplete();
        isLoadMoreFail = false;
        if (isFirstPage()) {
            SimpleSectionHeadBean head = new SimpleSectionHeadBean(2, "最新留言");
            BlockData dataHead = new BlockData<>(6);
            dataHead.setData(head);
            getAdapter().addOrReplaceBlockData(dataHead);
            // Removing block 7 on page 0 means a new track's first page replaces the old comments
            // instead of adding to them. With no results, the empty-state block 9 takes their
            // place.
            if (isSuc) { // 有内容
                getAdapter().removeBlockData(9); // 删除无评论样式
                getAdapter().removeBlockData(7); // 评论区域
            } else {
                getAdapter().removeBlockData(7); // 评论区域
                ArticleNoCommentBean node = new ArticleNoCommentBean("还没有留言哦~ 抢沙发");
                BlockData blockData = new BlockData<>(9);
                blockData.setData(node);
                getAdapter().addOrReplaceBlockData(blockData);
            }
        }
        // The server total drives the badge. Local sends and deletes adjust it until the next page
        // arrives.
        commentTotalNum = total;
        updateCommentNumView();
        if (isSuc) {
            // Comments are appended with addBlockData, so later pages add onto the block built
            // from page 0.
            getAdapter().addBlockData(data);
        }
        // hasMore reopens the footer. Otherwise the layout is marked as having no more data and
        // later pulls do nothing.
        if (hasMore) {
            getSmartRefreshLayout().setNoMoreData(false);
            getSmartRefreshLayout().setEnableLoadMore(true);
        } else {
            getSmartRefreshLayout().finishLoadMoreWithNoMoreData();
        }
    }

    /**
     * The badge hides at zero; otherwise it shows the formatted total. A failed load sets the
     * total to 0, which hides it.
     */
    private void updateCommentNumView() {
        tvCommentMsg.setVisibility(commentTotalNum > 0 ? View.VISIBLE : View.GONE);
        if (commentTotalNum > 0) {
            UnreadMsgUtils.show(tvCommentMsg, PraiseNumberFormatter.formatCount(commentTotalNum));
        }
    }

    /**
     * Records the failure so the next pull retries the same page, and tells the refresh layout
     * that the load-more failed.
     */
    @Override
    public void onGetNewCommendFail(int errorCode, String err) {
        isLoadMoreFail = true;
        commentTotalNum = 0;
        loadComplete();
        getSmartRefreshLayout().finishLoadMore(false);
    }


    /**
     * Reopens load-more after any answer. Refresh stays disabled because this page never pulls to
     * refresh.
     */
    public void loadComplete() {
        getSmartRefreshLayout().finishRefresh(true);
        getSmartRefreshLayout().finishLoadMore();
        setEnableLoadMore(true);
        setEnableRefresh(false);
    }


    /**
     * The new comment shows at once, without refetching. It goes to the head of block 7 when that
     * exists; otherwise a new block 7 holding just this comment is added, with 9 passed as the
     * block to replace.
     */
    @Override
    public void onSendCommentSuccess(CommentNewItemBean1 data) {
        showToast("评论成功");
        commentTotalNum++;
        updateCommentNumView();
        UmengStats.onEventParam(getActivity(), "ev_comment_suc", "audio");
        SocialEventReport.reportCommentSuccess(
                StatisticsEventKeys.AUDIO, audioId,
                "1", "audio", audioId);

        if (getAdapter().isBlockDataExist(7)) {
            getAdapter().addDataToBlockHeader(data, 7);
        } else {
            BlockData blockData = new BlockData<>(7);
            List<Object> list = new ArrayList<>();
            list.add(data);
            blockData.setData(list);
            getAdapter().addOrReplaceBlockData(9, blockData);
        }
    }

    @Override
    public void onSendCommentFail(int errCode, String msg) {
        UmengStats.onEventParam(getActivity(), "ev_comment_fail", "audio");
        SocialEventReport.reportCommentFail(StatisticsEventKeys.AUDIO, audioId, "1", "audio", audioId);
        showToast(msg);
    }

    @Override
    public void onClickCommentLikeSuccess() {
        // 不处理  因为已经直接实现
    }

    /**
     * The like was already applied locally in onSendCommentLike. Passing the opposite of the
     * current state reverses the count and the list, then the row is redrawn.
     */
    @Override
    public void onClickCommentLikeFail(int errCode, String msg, ArticleCommentItem bean, int position) {
        showToast(msg);
        updateLike(!(bean.getLikeState() == 1), bean);
        getAdapter().notifyItemChanged(position);
    }

    @Override
    public void onCallMediaListSuccess(AudioVideoListBean data) {
    }

    @Override
    public void onCallMediaListFail(int errCode, String errDesc) {

    }

    /**
     * A null brief is ignored. Otherwise the buy bar, the collection icons and the provider notice
     * are drawn from it.
     */
    @Override
    public void onGetAudioAlbumSuccess(AlbumBriefBean data) {
        if (data != null) {
            mAlbumBriefBean = data;
            setAlbumBrief();
            updateXiMaLaYaView();
        }
    }

    /**
     * Needs mAlbumBriefBean to be non-null; both callers set or check it first.
     */
    private void setAlbumBrief() {
        showOrHideBottomBuy();
        setCollectionState(mAlbumBriefBean.getIsCollect());
    }

    /**
     * Only error 15001 replaces the page with the offline layout. Other failures leave the page as
     * it is.
     */
    @Override
    public void onGetAudioAlbumFail(int errCode, String errDesc) {
       if(errCode == 15001){
           showCustomDownLineLayout();
       }
    }

    /**
     * The collection toggle is applied before the request, in onClickCollection. On failure it is
     * flipped back and the server message is shown.
     */
    @Override
    public void onCollection(boolean iscollection, int errorCode, String resultDesc) {
        if (!iscollection) {
            onChangeCollectionState();
            showToast(resultDesc);
            return;
        }
    }

    @Override
    public void onReportResult(String resultDesc) {
        hideProgressDialog();
        ToastUtils.showGlobalToast(resultDesc);
    }

    /**
     * Flips the local collect flag, where 1 is collected and 0 is not. It reports collect or
     * cancel for the new state, then updates both icons and the brief.
     */
    private void onChangeCollectionState() {
        if (mAlbumBriefBean != null) {
            boolean nowCollection = mAlbumBriefBean.getIsCollect() == 1;
            int toState = nowCollection ? 0 : 1;
            if (toState == 0) {
                SocialEventReport.reportCollectCancel(
                        StatisticsEventKeys.AUDIO, audioId,
                        "", "album", albumId);
            } else {
                SocialEventReport.reportCollect(
                        StatisticsEventKeys.AUDIO, audioId,
                        "", "album", albumId);
            }
            setCollectionState(toState);
            mAlbumBriefBean.setIsCollect(toState);
        }
    }

    private void setCollectionState(int collectState) {
        boolean collected = collectState == 1;
        ivAudioAlbumCollection.setSelected(collected);
        ivToolbarCollection.setSelected(collected);
    }


    /**
     * The double-click guard drops quick repeats for every button here. Try-listen and buy are
     * tested in separate ifs after the main chain; their ids differ from the others, so at most
     * one action runs.
     */
    @Override
    public void onClick(View v) {
        if (AppUtils.isDoubleClick()) { // 防止快速被点击操作
            return;
        }
        int id = v.getId();
        if (id == R.id.iv_toolbar_back || id == R.id.iv_audio_album_back) {
            onClickBack();
        } else if (id == R.id.iv_audio_album_collection || id == R.id.iv_toolbar_collection) {
            onClickCollection();
        } else if (id == R.id.iv_audio_album_share || id == R.id.iv_toolbar_share) { // 标题栏的分享按钮
            onClickShare();
        }
        else if (id == R.id.ll_button_play_mode_toggle) {  // ------------------------- 播放控件begin ---------------------------
            onClickPlayModelToggle();
        } else if (id == R.id.button_play_last) {
            onClickPlayLast();
        } else if (id == R.id.button_play_toggle) {
            onClickPlayToggle();
        } else if (id == R.id.button_play_next) {
            onClickPlayNext();
        } else if (id == R.id.ll_button_list) { // ------------------------- 播放控件end ---------------------------

            onClickShowList(v);
        }  else if (id == R.id.ll_share) { // 底部分享
            onClickShare();
        } else if (id == R.id.tv_comment) {
           comment();
        } else if (id == R.id.rl_bottom_comment) {
            commentBtn(); // 跳转到评论区
        }
        if (id == R.id.ll_try_listen) { // 试听
            tryListen();
        }
        if (id == R.id.tv_buy) { // 点击去购买
            buy();
        }
    }

    /**
     * Logs the share click under the album, then builds and shows the share dialog.
     */
    public void onClickShare() {
        UmengStats.onEventParam(getActivity(), "ev_share_click", "audio");
        SocialEventReport.reportShareClick(
                StatisticsEventKeys.AUDIO, audioId,
                "", "album", albumId, "");
        shareAlbum();
    }
    /**
     * Toggles locally first, then sends the new state read back from the brief, so a 0 becomes 1
     * and 1 is sent. Nothing happens before the brief has loaded.
     */
    private void onClickCollection() {
        if (mAlbumBriefBean != null) {
            onChangeCollectionState();
            getPresenter().collect(albumId, contentAlbumType, mAlbumBriefBean.getIsCollect());
        }
    }

    /**
     * Opens the input dialog. Sending posts the text against audioId and logs an attempt. Opening
     * the dialog first closes any copy/delete popup and logs activation.
     */
    public void comment() {
        inputDialog.showInputDialog(null, new InputDialogHelper.InputSendCallback() {
            @Override
            public void sendComment(String commentText) {
                getPresenter().sendComment(audioId, "", 0, commentText);
                UmengStats.onEventParam(getActivity(), "ev_comment_try", "audio");
                SocialEventReport.reportCommentTry(
                        StatisticsEventKeys.AUDIO, audioId,
                        "1", "audio", audioId);
            }
        }, new InputDialogHelper.InputStatusListener() {
            @Override
            public void show() {//关闭列表删除评论弹出框
                dismissCopyDeleReportPopup();
                SocialEventReport.reportCommentActive(
                        StatisticsEventKeys.AUDIO, audioId,
                        "1", "audio", audioId);
                UmengStats.onEventParam(getActivity(), "ev_comment_active", "audio");
            }
        });
    }

    /**
     * Logs the tap on the bottom comment bar, then scrolls to the comment area.
     */
    public void commentBtn() {
        SocialEventReport.reportCommentClick(
                StatisticsEventKeys.AUDIO, "audio",
                audioId,"");
        jumpCommentItemPosition();
    }

    /**
     * Like and avatar taps use the double-click guard. A tap on comment text opens input only
     * while the buy bar is hidden. An album card opens that album's page.
     */
    @Override
    public void onItemChildClick(BaseViewHolder baseViewHolder, Object data, View view, int position) {
        int id = view.getId();
        if (id == R.id.like_layout) {
            if (!AppUtils.isDoubleClick()) {
                onSendCommentLike(baseViewHolder, data, position);
            }
        } else if (id == R.id.img_avatar_comments) { // 头像进入个人中心
            if (!AppUtils.isDoubleClick()) {
                ArticleCommentItem bean = (ArticleCommentItem) data;
                startPersonalActivity(bean.getUserId());
            }
        } else if (id == R.id.tv_article_content) { // 需要打开输入框
            if (hasShowIngInputBox) {
                comment();
            }
        } else if (id == R.id.ll_audio_album) { // 点击内容跳转
            if (data instanceof AudioDetailBean.Album) {
                AudioDetailBean.Album album = (AudioDetailBean.Album) data;
                AudioAlbumActivity.start(AudioDetailActivity.this, album.getAlbumId());
            }
        }
    }

    /**
     * 点击回复评论列表滚动到对应位置
     */
    private void jumpCommentItemPosition() {
        if (getAdapter() != null) {
            // makeSureJumpPosition returns 0 when the header is not laid out or has scrolled too
            // far, so in that case the list scrolls back to the top.
            int pos = makeSureJumpPosition();
            LogUtil.error(TAG, "音频详情页 - jumpCommentItemPosition - " + pos);
            if (pos >= 0) {
                LogUtil.error(TAG, "列表滚动 - getChangedAudio - pos - " + pos);
                smoothMoveToPosition(recyclerView, pos);
            }
        }
    }

    /**
     * Set by smoothMoveToPosition when the target lies below the visible range. The scroll
     * listener uses it once scrolling stops, to finish the move.
     */
    private boolean mShouldScroll;
    private int mToPosition;

    /**
     * 滑动到指定位置
     */
    private void smoothMoveToPosition(RecyclerView mRecyclerView, final int position) {
            // Positions are adapter positions that include the header. For example, with items 3
            // to 8 visible, target 5 scrolls by the top of child 2, while target 12 scrolls until
            // 12 appears and then finishes through mShouldScroll.
            LogUtil.error(TAG, "列表滚动 - smoothMoveToPosition - pos - " + position);
            // 第一个可见位置
            int firstItem = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(0));
            // 最后一个可见位置
            int lastItem = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(mRecyclerView.getChildCount() - 1));
            if (position < firstItem) {
                // 第一种可能:跳转位置在第一个可见位置之前
                mRecyclerView.smoothScrollToPosition(position);
                return;
            }
            if (position <= lastItem) {
                // 第二种可能:跳转位置在第一个可见位置之后
                int movePosition = position - firstItem;
                if (movePosition >= 0 && movePosition < mRecyclerView.getChildCount()) {
                    int top = mRecyclerView.getChildAt(movePosition).getTop();
                    // smoothScrollBy 有滚动速度
                    mRecyclerView.smoothScrollBy(0, top);
                }
            } else {
                // 第三种可能:跳转位置在最后可见项之后
                mRecyclerView.smoothScrollToPosition(position);
                mToPosition = position;
                // 这里这个变量是用在RecyclerView滚动监听里面的
                mShouldScroll = true;
            }
    }

    /**
     * Array layout for showShareDialog: 0 link, 1 image, 2 title text, 3 the brief's strengths. It
     * is null before the brief loads, and shareAlbum turns that into a toast.
     */
    private String[] getShareParam(AlbumBriefBean bean) {
        String[] shareParam;
        if (bean == null) {
            shareParam = null;
        } else {
            shareParam = new String[4];
            shareParam[0] = bean.getShareUrl();
            shareParam[1] = bean.getShareImage();
            shareParam[3] = bean.getStrengths();
            shareParam[2] = "我有好课推荐:" + bean.getTitle();
        }
        return shareParam;
    }

    /**
     * The buy bar shows for a priced album that has not been bought, and hasShowIngInputBox then
     * stops comment taps from opening input. Price order: first-order price if not yet used and
     * set, then parent price, then standard price. For example, 99, 79 and 9.9 with
     * hasUseFirstOrder false shows 9.9.
     */
    private void showOrHideBottomBuy() {
        if (mAlbumBriefBean.getStandardPrice() > 0 && mAlbumBriefBean.getAlreadyBuy() == 0) {
            llBottomBuy.setVisibility(View.VISIBLE);
            hasShowIngInputBox = false;
            float price;
            if (!hasUseFirstOrder && mAlbumBriefBean.getParentFirstPrice() > 0) {
                price = mAlbumBriefBean.getParentFirstPrice();
            } else if (mAlbumBriefBean.getParentPrice() > 0) {
                price = mAlbumBriefBean.getParentPrice();
            } else {
                price = mAlbumBriefBean.getStandardPrice();
            }
            tvZtIconCount.setText(R.string.try_listen);
            String text = String.format(getResources().getString(R.string.zt_count), PriceFormatter.format(price));
            SpannableString spannable = new SpannableString(text);
            // 最后三个字符使用16dp字号
            spannable.setSpan(new AbsoluteSizeSpan(16, true), spannable.length() - 3, spannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvBuy.setText(spannable);
        } else {
            llBottomBuy.setVisibility(View.GONE);
            hasShowIngInputBox = true;
        }
    }

    // 输入评论框
    private InputDialogHelper inputDialog;


     private void startPersonalActivity(String toUserId) {
        if (!TextUtils.isEmpty(toUserId)) {
        }
    }

    private TextView tvTryPlay;

    private ImageView ivTryPlay;

    /**
     * Optimistic like: the model and the visible holder update at once, then the request goes out.
     * onClickCommentLikeFail reverses it. Holders of other types only show the change when they
     * are next drawn.
     */
    private void onSendCommentLike(BaseViewHolder baseViewHolder, Object o, int position) {
        ArticleCommentItem bean = (ArticleCommentItem) o;
        // 修改本地
        bean = updateLike(bean.getLikeState() == 1 ? false : true, bean);
        if (baseViewHolder instanceof CommonTopCommentsHolder) {
            CommonTopCommentsHolder holder = (CommonTopCommentsHolder) baseViewHolder;
            holder.setLike(bean.getLikeState() == 1, bean.getLikeCount());
        } else if (baseViewHolder instanceof CommonNewCommentsHolder) {
            CommonNewCommentsHolder holder = (CommonNewCommentsHolder) baseViewHolder;
            holder.setLike(bean.getLikeState() == 1, bean.getLikeCount());
        }
        getPresenter().sendCommentLike(audioId, bean, position);
    }


    /**
     * 给评论点赞或取消点赞
     */
    private ArticleCommentItem updateLike(boolean selected, ArticleCommentItem articleCommentItem) {
        // For example, with 5 likes, selecting gives 6 and puts the user's entry first.
        // Unselecting gives 4 and removes every entry whose id equals the user's, ignoring case.
        articleCommentItem.setLikeState(selected ? 1 : 0);
        int down = articleCommentItem.getLikeCount();
        down = selected ? down + 1 : down - 1;
        articleCommentItem.setLikeCount(down);
        List<LikeItemBean> ar = articleCommentItem.getLikeList();
        // A missing like list is created and attached, so the add below has a list to go into.
        if (ar == null) {
            ar = new ArrayList<>(1);
            articleCommentItem.setLikeList(ar);
        }
        String myId = UserManager.getInstance().getUserInfo().getUserid();
        if (selected) { // 点赞
            LikeItemBean bean = new LikeItemBean();
            bean.setUserPic(UserManager.getInstance().getUserInfo().getPictureurl());
            bean.setUserName(UserManager.getInstance().getUserInfo().getNickname());
            bean.setUserId(myId);
            articleCommentItem.getLikeList().add(0, bean);
        } else { // 取消点赞
            try {
                Iterator<LikeItemBean> iterator = ar.iterator();
                while (iterator.hasNext()) {
                    LikeItemBean oo = iterator.next();
                    if (myId.equalsIgnoreCase(oo.getUserId())) {
                        iterator.remove();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return articleCommentItem;
    }

    private MoreActionDialogHelper mMoreActionDialogHelper;

    private ShareDlgHelper mShareDlgHelper;
    /**
     * Builds the share fields from the brief and clears mini-program settings left by an earlier
     * session share. It then asks MobLinkUtils for a link id and appends it to the URL. The dialog
     * is shown only from that callback.
     */
    private void shareAlbum() {
        try {
            final String[] mShareObj = getShareParam(mAlbumBriefBean);
            if (mShareObj == null) {
                showToast("获取分享信息失败！");
                return;
            }
            if (mShareDlgHelper == null) {
                mShareDlgHelper = new ShareDlgHelper();
            }
            if (mShareDlgHelper.getShareContent() != null) {
                mShareDlgHelper.getShareContent().setShareMiniProgram(false);
                mShareDlgHelper.getShareContent().setImageResId(0);
            }
            mShareDlgHelper.setClickListener(new BaseShareDlgHelper.EmptyShareClickListener(){

                // Only the session share becomes a mini-program card. The other targets send the
                // plain link, since the settings were cleared when the dialog was built.
                @Override
                public void onWeChatClick() {
                    setMiniProgram();
                    mShareDlgHelper.shareUrlToWeChatSession();
                    UmengStats.onEventParam(getActivity(), "ev_share_weixin_try", "audio");
                    SocialEventReport.reportShareWeixinTry(
                            StatisticsEventKeys.AUDIO, audioId,
                            "", "album", albumId,"");
                }

                @Override
                public void onWeFriendClick() {
                    mShareDlgHelper.shareUrlToWeChatMoments();
                    UmengStats.onEventParam(getActivity(), "ev_share_friends_try", "audio");
                    SocialEventReport.reportShareFriendsTry(
                            StatisticsEventKeys.AUDIO, audioId,
                            "", "album", albumId,"");
                }
                @Override
                public void onIMClick() {
                    mShareDlgHelper.shareToIM(albumId,1);
                }
                @Override
                public void onQQClick() {
                    mShareDlgHelper.shareToQQ();
                }
                @Override
                public void onQQZoomClick() {
                    mShareDlgHelper.shareToQZone();
                }
                // Any success reports the integral task. Session and moments successes also send
                // their own statistics; other platforms send none.
                @Override
                public void onShareSucc(ShareData shareData) {
                    if (shareData != null) {
                        IntegralManager.getInstance().reportTask(12, "jzrw000027");
                        if(SharePlatform.WECHAT_FRIENDS.equals(shareData.getPlatform())){
                            UmengStats.onEventParam(getActivity(), "ev_share_weixin_suc", "audio");
                            SocialEventReport.reportShareWeixinSuccess(
                                    StatisticsEventKeys.AUDIO, audioId,
                                    "", "album", albumId,"");
                        } else if(SharePlatform.WECHAT_MOMENTS.equals(shareData.getPlatform())){
                            UmengStats.onEventParam(getActivity(), "ev_share_friends_suc", "audio");
                            SocialEventReport.reportShareFriendsSuccess(
                                    StatisticsEventKeys.AUDIO, audioId,
                                    "", "album", albumId,"");
                        }
                    }
                }

                @Override
                public void onShareError(ShareData shareData) {
                }
            });

            HashMap<String, Object> map = new HashMap<>();
            map.put("contentType", String.valueOf(getContentAlbumType()));
            map.put("contentId", albumId);
            MobLinkUtils.getMobId(map, MobLinkUtils.contentPath, new OnMobLinkListener() {
                @Override
                public void onGetMobId(String mobId) {
                    if(!TextUtils.isEmpty(mobId)){
                        mShareObj[0] = MobLinkUtils.appendMobId(mShareObj[0],mobId);
                    }
                    mShareDlgHelper.showShareDialog(AudioDetailActivity.this, mShareObj[0], mShareObj[1], mShareObj[2], mShareObj[3], 1006);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Points the card at the album's detail path. When the share content has no image URL, the
     * bundled icon is used instead.
     */
    private void setMiniProgram(){
        if(mShareDlgHelper.getShareContent() != null){
            mShareDlgHelper.getShareContent().setShareMiniProgram(true);
            mShareDlgHelper.getShareContent().setMiniProgramId(MiniProgramUtils.getOriginId());
            mShareDlgHelper.getShareContent().setMiniProgramPath(MiniProgramUtils.buildIndexPath("audioDetail", albumId));
            if(StringUtils2.isBlank(mShareDlgHelper.getShareContent().getImageUrl())) {
                mShareDlgHelper.getShareContent().setImageResId(R.drawable.icon_miniprogram_default);
            }
        }
    }

    /**
     * The list presenter takes this activity as its listener, so list results reach the
     * MediaListContract callbacks.
     */
    @Override
    protected AudioDetailPresenter initPresenter() {
        audioDetailPresenter = new AudioDetailPresenter();
        mediaListPresenter = new MediaListPresenter(this);
        return audioDetailPresenter;
    }

    /**
     * Comment paging starts at 0; isFirstPage and resetPage in getChangedAudio both depend on this
     * value.
     */
    protected int startPage() {
        return 0;
    }

    @Override
    public boolean enabledVisibleToolBar() {
        return false;
    }


    /**
     * Redraws play state from the manager when the page returns. If this album and track are
     * playing, status 0 restarts the spin and the progress polling that onStop halted.
     */
    @Override
    protected void onResume() {
        super.onResume();
        AudioVideoBean bean = AudioPlayManager.getInstance().getPlayingAudio();
        isSamePlayContent(bean);
        boolean isAudioSame = AudioPlayManager.getInstance().isPlayingMedia(audioId);
        boolean isAlbumSame = AudioPlayManager.getInstance().isCurrentAlbum(albumId);
        LogUtil.info(TAG, "onResume() 同一个专辑：" + isAlbumSame + "; 音频ID:" + audioId + ";当前音频正在播放:" + isAudioSame + ";playingAudio:" + bean);
        LogUtil.info(TAG, "onResume() historyAudioVideoBean" + historyAudioVideoBean);
        if (isAlbumSame && isAudioSame) {
            onPlayStatusChanged(0, true, bean);
        } else {
            onPlayStatusChanged(1, true, null);
        }
    }

    /**
     * Stops progress polling while the page is hidden. Playback itself continues in the manager.
     */
    @Override
    public void onStop() {
        super.onStop();
        mHandler.removeCallbacks(mProgressCallback);
    }


    public void onClickBack() {
        finish();
    }

    /**
     * If the manager already holds this album, it just toggles. Otherwise the resume second is
     * written, this page's list is installed, and then a standalone track pauses if it is current
     * or plays; an album pauses any playing course and plays this track.
     */
    public void onClickPlayToggle() {
        if (!isSingleAudio && AudioPlayManager.getInstance().isCurrentAlbum(albumId)) {
            updateFPageLocation();
            AudioPlayManager.getInstance().clickPlay(isHistory);
        } else {
            boolean isCurAudio = AudioPlayManager.getInstance().isPlayingMedia(audioId);
            updateNewAudioHistory();
            notifyAlbumPlayListChanged(); // 更新播放列表
            if (isSingleAudio) {
                if (isCurAudio) {
                    AudioPlayManager.getInstance().pause();
                } else {
                    play(true, false, false, true);
                }

            } else {
                if (AudioPlayManager.getInstance().isPlayingCourse()) { // 有播放内容
                    AudioPlayManager.getInstance().pause();
                }
                play(true, false, false, true);
            }
        }
    }

    /**
     * Writes the last pause second into the bean that will be played. A standalone track gets it
     * only when it is above 0. For an album, every list entry with the same content id gets it.
     */
    private void updateNewAudioHistory() {
        if (isSingleAudio) {  // 单节课
            if (playAudioPauseSecond > 0) { // 一样使用历史位置
                historyAudioVideoBean.setPlayHistory(true);
                historyAudioVideoBean.setPlayingSecond(playAudioPauseSecond);
            }
        } else if (mAudioVideoListBean != null) { // 多节课
            String contentId = historyAudioVideoBean.getContentId();
            List<AudioVideoBean> mediaList = mAudioVideoListBean.getMediaList();
            for (AudioVideoBean bean : mediaList) {
                if (TextUtils.equals(contentId, bean.getContentId())) {
                    bean.setPlayHistory(true);
                    bean.setPlayingSecond(playAudioPauseSecond);
                }
            }
        }
    }

    /**
     * Second at which this page's track last paused. It is set from status-1 callbacks and read by
     * updateNewAudioHistory.
     */
    private int playAudioPauseSecond;


    /**
     * Sent before each user-started play, previous or next, so the statistics name this page and
     * track.
     */
    private void updateFPageLocation() {
        AudioPlayManager.getInstance().forwardPageInfo(StatisticsEventKeys.AUDIO, audioId, f_page_location);
    }

    /**
     * Cycles to the next mode and shows its icon and toast. Any exception is swallowed, and the
     * icon then stays as it was.
     */
    public void onClickPlayModelToggle() {
        try {
            PlayMode now = AudioPlayManager.getInstance().getPlayMode();
            PlayMode pm = PlayMode.switchNextMode(now);
            AudioPlayManager.getInstance().setPlayMode(pm);
            updatePlayMode(pm);
        } catch (Exception e) {
        }
    }

    /**
     * Installs this page's list first when the manager holds another album, so hasLast answers for
     * this album.
     */
    public void onClickPlayLast() {
        if (!AudioPlayManager.getInstance().isCurrentAlbum(albumId)) {
            notifyAlbumPlayListChanged(); // 更新播放列表
        }
        if (AudioPlayManager.getInstance().hasLast()) {
            updateFPageLocation();
            AudioPlayManager.getInstance().playLast();
        } else {
            setPlayLast(false);
            showToast("已经是第一首");
        }
    }

    public void onClickPlayNext() {
        if (!AudioPlayManager.getInstance().isCurrentAlbum(albumId)) {
            notifyAlbumPlayListChanged(); // 更新播放列表
        }
        if (AudioPlayManager.getInstance().hasNext()) {
            updateFPageLocation();
            AudioPlayManager.getInstance().playNext();
        } else {
            setPlayNext(false);
            showToast("没有下一首");
        }
    }

    /**
     * Copies the brief's bought flag onto the list before the popup draws it, so the locks reflect
     * a purchase made after the list loaded.
     */
    public void onClickShowList(View v) {
        if (mAlbumBriefBean != null && mAudioVideoListBean != null) {
            mAudioVideoListBean.setAlreadyBuy(mAlbumBriefBean.getAlreadyBuy());
        }
        setPopupListData();
        isPause = !AudioPlayManager.getInstance().isPlayingMedia(audioId);
        audioVideoSelectionsPopup.showAtDropDown(v, audioId, isPause);
    }

    /**
     * Maps seek-bar progress to seconds. For example, progress 500 of max 1000 on a 180 s track
     * gives 90 s. With no song the result is 0.
     */
    private float getDuration(int seekBarProgress) {
        float currentSongDuration = getCurrentSongDuration();
        return (currentSongDuration * ((float) seekBarProgress / this.seekBarProgress.getMax()));
    }

    /**
     * Duration of the player's current song in seconds; 0 with no player or no song.
     */
    private float getCurrentSongDuration() {
        float duration = 0;
        if (mPlayer != null) {
            MediaBean bean = mPlayer.getPlayingSong();
            if (bean != null) {
                duration = bean.getDuration();
            }
        }
        return duration;
    }

    /**
     * Casting before multiplying drops the fraction: 59.7 s becomes 59, and 59000 ms goes to the
     * formatter.
     */
    private void updateProgressTextWithProgress(int progress) {
        float duration = getDuration(progress);
        textViewProgress.setText(DurationFormatter.formatMillis((int)duration * 1000)); // 需要转换成传毫秒
    }

    private void updateProgressTextWithDuration(int duration) {
        textViewProgress.setText(DurationFormatter.formatMillis(duration * 1000));
    }

    /**
     * Only state 0 counts as playing; any other state shows the play icon in the header, the
     * bottom bar and the float player.
     */
    public void updatePlayToggle(int state) {
        boolean isPlaying = state == 0;
        buttonPlayToggle.setImageResource(isPlaying ? R.drawable.ff_play_zt : R.drawable.ff_play_bf);
        imBottomPlayState.setSelected(isPlaying); // 底部播放状态
        audioFloatView.setPlay(isPlaying);
    }


    /**
     * null falls back to the default mode. Modes other than SINGLE and LOOP leave the icon
     * unchanged and show no toast.
     */
    public void updatePlayMode(PlayMode playMode) {
        if (playMode == null) {
            playMode = PlayMode.getDefault();
        }
        switch (playMode) {
            case SINGLE:
                buttonPlayModeToggle.setImageResource(R.drawable.ff_play_dqxh);
                ToastUtils.showGlobalToastById(R.string.play_one);
                break;
            case LOOP:
                buttonPlayModeToggle.setImageResource(R.drawable.ff_play_sxbf);
                ToastUtils.showGlobalToastById(R.string.loop_play);
                break;
            default:
                break;
        }
    }

    private void seekTo(int duration) {
       AudioPlayManager.getInstance().seekTo(duration);
    }

    /**
     * Switching to the previous track, the next track, or a completed track all go through
     * changePlayData, which ignores beans that are not AudioVideoBean or that belong to other
     * content.
     */
    @Override
    public void onSwitchLast(@Nullable MediaBean bean) {
        changePlayData(bean);
    }

    @Override
    public void onSwitchNext(@Nullable MediaBean bean) {
        changePlayData(bean);
    }

    /**
     * At the end of the list, or with no next track, the UI resets through onSongUpdated(null),
     * which also pauses and rewinds. Otherwise the page switches to the next bean and redraws it.
     */
    @Override
    public void onComplete(boolean isEnd, MediaBean playBean, @Nullable MediaBean nextBean) {
        LogUtil.info(TAG, "onComplete()isEnd=" + isEnd + ";next=" + nextBean);
        if (playBean instanceof AudioVideoBean && isSamePlayContent((AudioVideoBean) playBean)) {
            if (isEnd || nextBean == null) {
                onSongUpdated(null);
            } else {
                changePlayData(nextBean);
                onSongUpdated(nextBean);
            }
        }
    }

    private void changePlayData(MediaBean bean) {
        if (bean != null && bean instanceof AudioVideoBean) {
            getChangedAudio(true, (AudioVideoBean) bean, true);
        }
    }

    /**
     * Status 0 is playing, 1 and 2 are handled as paused, and any other status shows loading with
     * an empty bar. Events for content that is not this page's are ignored.
     */
    @Override
    public void onPlayStatusChanged(int status, boolean inUi, MediaBean playBean) {
        LogUtil.debug(TAG, " audio play onPlayStatusChanged:" + status + ";bean:" + playBean);
        if (playBean instanceof AudioVideoBean && isSamePlayContent((AudioVideoBean) playBean)) {
            updatePlayToggle(status);
            if (status == 0) {
                resumeRotateAnimation();
                seekBarProgress.setLoading(false);
                mHandler.removeCallbacks(mProgressCallback);
                mHandler.post(mProgressCallback);
                onSongUpdated(playBean);
            } else if (1 == status || 2 == status) { // 这种状态也采用暂停状态处理
                pauseRotateAnimation();
                seekBarProgress.setLoading(false);
                mHandler.removeCallbacks(mProgressCallback);
                if (1 == status) { // 暂停
                    // The pause second is kept only when the paused bean is the one this page
                    // shows, so a later play from here resumes at that second.
                    if (TextUtils.equals(historyAudioVideoBean.getContentId(), ((AudioVideoBean) playBean).getContentId())) { // 一样使用历史位置
                        historyAudioVideoBean.setPlayHistory(true);
                        historyAudioVideoBean.setPlayingSecond(playBean.getPlayingSecond());
                        playAudioPauseSecond = playBean.getPlayingSecond();
                    }
                    LogUtil.info(TAG, "onPlayStatusChanged()暂停：更新播放暂停位置：" + historyAudioVideoBean.getPlayingSecond() + " ; " + historyAudioVideoBean.hashCode());
                }
            } else {
                seekBarProgress.setProgress(0);
                seekBarProgress.setLoading(true);
            }
        }
    }

    /**
     * Redraws the current song and previous/next state, but only while the manager holds this
     * album and the bean is this page's content.
     */
    @Override
    public void onPlayCurrent(@Nullable MediaBean playBean) {
        if (playBean instanceof AudioVideoBean && isSamePlayContent((AudioVideoBean) playBean)) {
            if (isPlayingSameAlbum()) {
                onSongUpdated(playBean);
                LogUtil.info(TAG, "updateSwitchAudioState onPlayCurrent():" + playBean);
                updateSwitchAudioState();
            }
        }
    }

    private boolean isPlayingSameAlbum() {
        return AudioPlayManager.getInstance().isCurrentAlbum(albumId);
    }

    @Override
    public void onPlayingContinue(@Nullable MediaBean playBean) {

    }

    /**
     * Resets the UI for errors on this page's content. It also resets when the bean is not an
     * AudioVideoBean at all, including null.
     */
    @Override
    public void onPlayError(@Nullable MediaBean bean, int error) {
        if (!(bean instanceof AudioVideoBean) || isSamePlayContent((AudioVideoBean) bean)) {
            onSongUpdated(null);
        }
    }

    /**
     * null resets everything: spin, icon, bar, label, player position and polling. An
     * AudioVideoBean redraws the title and duration, and restarts the spin and polling only while
     * the service plays.
     */
    @SuppressLint("ResourceType")
    public void onSongUpdated(@Nullable MediaBean bean) {
        if (bean == null) {
            LogUtil.info(TAG, "onSongUpdated()");
            cancelRotateAnimation();
            updatePlayToggle(1);
            seekBarProgress.setProgress(0);
            updateProgressTextWithProgress(0);
            AudioPlayManager.getInstance().pause();
            seekTo(0);
            mHandler.removeCallbacks(mProgressCallback);
        } else if (bean instanceof AudioVideoBean) {
            AudioVideoBean playBean = (AudioVideoBean) bean;
            setAudioTitle(playBean.getTitle());
            // Bean durations are in seconds. For example, 240 becomes 240000 ms for the duration
            // label.
            float duration = playBean.getDuration() * 1000.0F; // 毫秒数
            LogUtil.info(TAG, "onSongUpdated()duration=" + duration);
            textViewDuration.setText(DurationFormatter.formatMillis((int) duration));
            // The spin is paused first and restarted only if the service reports playing, so a
            // paused track keeps its angle.
            pauseRotateAnimation();
            mHandler.removeCallbacks(mProgressCallback);
            if (mPlayer != null && mPlayer.isPlaying()) {
                startRotateAnimation();
                mHandler.post(mProgressCallback);
                updatePlayToggle(0);
                updateFloatView(playBean);
            }
        }
    }

    /**
     * Polls every 100 ms while playing. For example, 60 s of 240 s with max 1000 gives position
     * 250. A value outside 0..max, such as when a zero duration makes the fraction infinite, ends
     * the loop; so does a finishing activity or a stopped player.
     */
    private Runnable mProgressCallback = new Runnable() {
        @Override
        public void run() {
            if (!isFinishing() && mPlayer != null && mPlayer.isPlaying()) {
                int progress = seekBarProgress.getMax();
                int playerProgress = mPlayer.getProgress(); // 秒
                float fraction = (float) playerProgress / getCurrentSongDuration(); // 得到百分比
                float mProgress = progress * fraction;
                int pos = (int) mProgress;
                updateProgressTextWithDuration(playerProgress); // 秒
                LogUtil.info(TAG, "progress:" + pos + ";seekBarProgress.getMax():" + progress + ";playerProgress:" + playerProgress + ";currentSongDuration:" + getCurrentSongDuration());
                if (pos >= 0 && pos <= progress) {
                    // The animated setProgress overload exists only from API 24. Older devices
                    // jump without animation.
                    if (Build.VERSION.SDK_INT >= 24) {
                        seekBarProgress.setProgress(pos, true);
                    } else {
                        seekBarProgress.setProgress(pos);
                    }
                    mHandler.postDelayed(this, 100); // 每100ms刷新一次进度
                }
            }
        }
    };


    /**
     * Decodes the image on a plain thread with scale 10, then posts it to the UI thread. A null
     * bitmap leaves the current background. The cast needs getContext to be an Activity.
     */
    private void loadBlurBg(final String url) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // 在子线程中加载模糊背景图
                    final Bitmap bp = BitmapLoader.loadBitmapFromUrl(url, 10);
                    if (bp != null) {
                        ((Activity) getContext()).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    ivAudioBg.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                    ivAudioBg.setImageBitmap(bp);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * An open track-list popup takes the back press first; only a second press leaves the page.
     */
    @Override
    public void onBackPressed() {
        if (audioVideoSelectionsPopup != null && audioVideoSelectionsPopup.isShowing()) {
            audioVideoSelectionsPopup.dismiss();
        } else {
            super.onBackPressed();
        }
    }

    private void sortList(List<AudioVideoBean> list) {
        // 按id升序排列
        Collections.sort(list, new Comparator<AudioVideoBean>() {
            @Override
            public int compare(AudioVideoBean first, AudioVideoBean second) {
                return first != null && second != null && first.getId() != second.getId()
                        ? first.getId() > second.getId() ? 1 : -1 : 0;
            }
        });
    }

    /**
     * Undoes setup: list presenter, player callback, animations, EventBus, and the page-view end
     * report with stay time. The background bitmap is cleared from its view.
     */
    @Override
    protected void onDestroy() {
        mediaListPresenter.onDestroy();
        if (mPlayer != null) {
            mPlayer.unregisterCallback(this);
        }
        stopAnim();
        MessageUtil.unregister(this);
        pvCount(0);
        if (ivAudioBg != null) {
            ivAudioBg.setImageBitmap(null);
        }
        super.onDestroy();
    }

    private double scrollMaxY;
    private int showToolBarHeight;
    private int listY;
    private int headerHeight;
    /**
     * True while the buy bar is hidden. Only then do taps on comment text or comment items open
     * the input dialog.
     */
    private boolean hasShowIngInputBox;
    private LinearLayoutManager layoutManager;

    /**
     * Creates a new manager on each call and keeps the latest one. initView calls it once, and the
     * scroll listener reads the stored one.
     */
    public RecyclerView.LayoutManager getLayoutManager() {
        layoutManager = new LinearLayoutManager(getContext());
        return layoutManager;
    }

    private AudioDetailAdapter mAdapter;

    /**
     * Lazy creation, so initView, the callbacks and the field mAdapter all share one adapter.
     */
    public AudioDetailAdapter getAdapter() {
        if (mAdapter == null) {
            mAdapter = new AudioDetailAdapter();
        }
        return mAdapter;
    }


    /**
     * 设置PathBean
     */
    public void setPathBean() {
       // Records this page with audioId under pathId in PathManager. It runs in initView, after
       // getBundleExtras has set audioId.
       PathManager.getInstance().updatePageInfo(pathId, StatisticsEventKeys.AUDIO, audioId, "", "3");
    }

    /**
     * State 1, on open, reports a stay time of 0 and sends the Umeng page event. State 0, on
     * close, reports getStayTime().
     */
    private void pvCount(int state) { // type：0结束 1  开始
        float s = state == 0 ? getStayTime() : 0;
        PagePvReporter.reportAudioPage(state, audioId, s, pathId, f_page_location);
        if (state == 1) {
            SBApplication.getInstance();
            UmengStats.onEventId(Core.getContext(), "pv_audioplayer");
        }
    }

    /**
     * Play/pause from the float player. When no course is playing, the page info is reset with
     * empty ids and location "1" before clickPlay.
     */
    @Override
    public void onClickPlayOrStop() {
        if(!AudioPlayManager.getInstance().isPlayingCourse()){
            AudioPlayManager.getInstance().forwardPageInfo("", "", "1");
        }
        AudioPlayManager.getInstance().clickPlay(isHistory);
    }

    /**
     * Hides the float player only until the next scroll event, because onScrolled checks its
     * visibility again.
     */
    @Override
    public void onClickCloseOrZoom() {
        showFloatAudioView(false);
    }

    @Override
    public void onClickOpenAlbum() {
    }


    /**
     * Covers the page with the offline layout. Only that layout's back button is wired, and it
     * closes the page.
     */
    public void showCustomDownLineLayout() {
        showCustomLayout(R.layout.include_album_downline, new OnStatusCustomClickListener() {
            @Override
            public void onCustomClick(View v) {
                if(v.getId() == R.id.iv_toolbar_back){
                    AudioDetailActivity.this.finish();
                }
            }
        }, R.id.iv_toolbar_back);
    }

    @Override
    public int getCoverStatusLayoutResId(){
        return R.id.root_view;
    }

    /**
     * Uses the header at position 0 as the reference. If it is laid out and scrolled no more than
     * 330 dp, the target is top-comment block 5, or latest-comment header block 6 when block 5
     * reports 0. Otherwise the result is 0.
     */
    private int makeSureJumpPosition() {
        int pos = 0;
        View firstVisiableChildView = recyclerView.getLayoutManager().findViewByPosition(0); // 只拿第一个做参考
        if (firstVisiableChildView != null) {
            int y = Math.abs(firstVisiableChildView.getTop());
            if (y <= DeviceUtil.dp2px(getActivity(), 330.0F)) {
                pos = getAdapter().getBlockDataPositionWithHeader(5); // 热门
                if (pos == 0) { // 没有热门就设置 最新评论位置
                    pos = getAdapter().getBlockDataPositionWithHeader(6);  //   最新评论
                }
            }
        }
        return pos;
    }

    /**
     * Only comment text opens the popup. Data that is not an ArticleCommentItem gives empty
     * content, id "0" and no user id. Returns false, so the event is not consumed.
     */
    @Override
    public boolean onItemChildLongClick(BaseViewHolder baseViewHolder, Object data, View view, int position) {
        if (view.getId() == R.id.tv_article_content) {
            ArticleCommentItem acib  = null;
            if (data instanceof ArticleCommentItem) {
                acib = (ArticleCommentItem) data;
            }
            boolean isTop = data instanceof CommentTopItemBean;
            // 点击的是是 热门评论/最新评论
            onDeleteComments(view, acib != null ? acib.getContent() : "", acib != null ? acib.getId() : "0", acib != null ? acib.getUserId() : "", position, isTop);

        }
        return false;
    }

    /**
     * Builds the copy/delete/report popup for one comment. The pressed view is greyed while the
     * popup is open and cleared on dismiss.
     */
    public void onDeleteComments(View view, final String content, final String commentId, final String userId, final int position, final boolean isTop) { // 删除评论
        copyDeleReportPopup = new CopyDeleReportPopup(this, view);
        // The author of the comment gets delete instead of report. A missing user or user id
        // always gets report.
        if (UserManager.getInstance().getUserInfo() != null && !TextUtils.isEmpty(UserManager.getInstance().getUserInfo().getUserid()) && UserManager.getInstance().getUserInfo().getUserid().equals(userId)) {
            copyDeleReportPopup.setReport(false);
        } else {
            copyDeleReportPopup.setReport(true);
        }
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int mY = location[1];
        // Items below the first visible one use offset 0. At or above it, an item whose top is
        // within 52 dp of the screen top uses offset 1.
        if (position > firstPosition) {
            copyDeleReportPopup.setYOffset(0);
        } else {
            if (mY <= DisplayUtils.dpToPx(this, 52.0F)) {
                copyDeleReportPopup.setYOffset(1);
            } else {
                copyDeleReportPopup.setYOffset(0);
            }
        }

        copyDeleReportPopup.setListener(new CopyDeleReportPopup.OnCopyDeletReportContentListener() {
            @Override
            public void onCopyContent() {
                com.bridarex.utils.CommonUtils.copyToClipboard(AudioDetailActivity.this, content);
            }

            @Override
            public void onDeletContent() {
                final BaseCommonDialog mBaseCommonDialog = new BaseCommonDialog(AudioDetailActivity.this);
                mBaseCommonDialog.setCommonDialogListener(new BaseCommonDialog.CommonDialogListener() {
                    @Override
                    public void onLeft() {
                    }

                    @Override
                    public void onRight() {
                        deleteComment(commentId, position, isTop);
                    }
                });
                mBaseCommonDialog.show(getResources().getString(R.string.warm_prompt), getResources().getString(R.string.sure_delete_comment), "取消", "确认");

            }

            @Override
            public void onReportContent() {
                // When contentType is 0, the album type is sent with the report instead.
                int articleAlbumTye = contentType;
                if (contentType == 0) {
                    articleAlbumTye = contentAlbumType;
                }
                showReportDialog(userId, commentId, audioId, articleAlbumTye);
            }

            @Override
            public void onDismiss() {
                if (view != null) {
                    view.setBackgroundColor(getResources().getColor(R.color.color_00000000));
                }
            }
        });
        // Grey highlight while the popup is open; onDismiss sets it back to transparent.
        if (view != null) {
            view.setBackgroundColor(getResources().getColor(R.color.color_CCCCCC));
        }
        copyDeleReportPopup.show();
    }


    /**
     * Checks the network first. The type sent is "2" when contentType is 0, otherwise contentType.
     * On success the item is removed locally; on error only a toast shows.
     */
    private void deleteComment(final String commentId, final int position, final boolean isTop) {
        if (!DeviceUtil.isActiveNetworkConnected((Context) this)) {
            com.quatevex.ui.uibase.utils.ToastUtils.showShort(getResources().getString(R.string.internet_error_comment));
            return;
        }

        getPresenter().deleteComment(audioId, contentType == 0 ? String.valueOf(2) : String.valueOf(getContentType()), String.valueOf(commentId), new DataCallBack() {
            @Override
            public void onSuccess(Object o) {
                deleteCommentItem(commentId, isTop);
            }

            @Override
            public void onError(int i, String s) {
                ToastUtils.showGlobalToast(getResources().getString(R.string.delete_failure));
            }
        });
    }

    /**
     * A tap on a comment item opens the input only while the buy bar is hidden.
     */
    @Override
    public void onCommentItemClick(BaseViewHolder baseViewHolder, View view, Object commentItem, Object item, int position) {
       if(hasShowIngInputBox){
           comment();
       }
    }

    /**
     * Long press on a reply: the reply's content, id and sender fill the same popup, and isTop
     * follows the outer comment's type.
     */
    @Override
    public void onCommentItemLongClick(View view, Object commentItem, Object item, int position) {
        ReplyItemBean rb = null;
        if (item instanceof ReplyItemBean) {
            rb = (ReplyItemBean) item;
        }
        boolean isTop = commentItem instanceof CommentTopItemBean;
        onDeleteComments(view, rb != null ? rb.getContent() : "", rb != null ? rb.getId() : "0", rb != null ? rb.getFromUserId() : "", position, isTop);
    }

    /**
     * Removes the first comment with this id from block 7 (latest) or block 5 (top) and decrements
     * the total. For the top block, one is subtracted from its size before the check, so a size of
     * 1 counts as empty. An empty top block is removed; an empty latest block is replaced by
     * empty-state block 9.
     */
    private void deleteCommentItem(String id, boolean isTop) {
        // 删除成功
        int helpId = 7;
        if (isTop) {
            helpId = 5;
        }
        LogUtil.info(TAG, "deleteCommentItem()isTop=" + isTop);
        Object block = getAdapter().getBlockData(helpId);
        if (block != null) {
            List lists = (List) ((BlockData) block).getData();
            for (int i = 0; i < lists.size(); i++) {
                Object ab = lists.get(i);
                if (ab instanceof ArticleCommentItem) {
                    ArticleCommentItem aciB = (ArticleCommentItem) ab;
                    if (aciB.getId().equals(id)) {
                        lists.remove(i);
                        commentTotalNum--;
                        LogUtil.info(TAG, "deleteCommentItem()delete success");
                        break;
                    }
                }
            }
        }
        boolean hasContent = false;
        int size = getAdapter().getBlockDataSize(helpId);
        if (isTop) { // 热门评论
            size--;
            if (size > 0) {
                hasContent = true;
            }
        } else {
            if (size > 0) { // 最新留言
                hasContent = true;
            }
        }

        LogUtil.info(TAG, "deleteCommentItem()hasComment=" + hasContent);
        if (hasContent) {
            getAdapter().notifyBlockDataSortAndRefresh();
        } else {
            if (isTop) {
                getAdapter().removeBlockData(helpId);
            } else { // 最新
                ArticleNoCommentBean node = new ArticleNoCommentBean("还没有留言哦~ 抢沙发");
                BlockData blockData = new BlockData<>(9);
                blockData.setData(node);
                getAdapter().addOrReplaceBlockData(blockData);
            }
        }
        UmengStats.onEventParam(getContext(), "ev_comment_delete_suc", "audio");
        SocialEventReport.reportCommentDeleteSuccess(StatisticsEventKeys.AUDIO, audioId, "1", "audio", audioId);
        updateCommentNumView();
    }

    private CopyDeleReportPopup copyDeleReportPopup;//复制删除举报弹出框


    /**
     * Called before switching tracks and before opening input, so a popup for an old comment does
     * not stay on screen.
     */
    public void dismissCopyDeleReportPopup() {
        if (copyDeleReportPopup != null) {
            copyDeleReportPopup.dismiss();
        }
    }


    /**
     * Reuses one dialog helper. A chosen reason is sent only when online and when its index is
     * inside the list. The progress dialog stays until onReportResult hides it.
     */
    private void showReportDialog(final String userId, final String commentId, final String articleId, final int articleAlbumTye) { //举报
        if (mMoreActionDialogHelper == null) {
            mMoreActionDialogHelper = new MoreActionDialogHelper(this);
        }

        mMoreActionDialogHelper.showReportCommentDialog(new MoreActionDialogHelper.OnReportCommentListener() {
            @Override
            public void onReportItemClickListener(int position, List<ReportUtilsBeanNew.CommentBean> list) {
                try {
                    if (!DeviceUtil.isActiveNetworkConnected((Context) AudioDetailActivity.this)) {
                        com.quatevex.ui.uibase.utils.ToastUtils.showShort(getResources().getString(R.string.internet_error_comment));
                        return;
                    }
                    if (position < list.size()) {
                        showProgressDialog();
                        int reportType = list.get(position).getReportType();
                        String reportText = list.get(position).getReportText();
                        audioDetailPresenter.reportComment(userId, commentId, articleId, articleAlbumTye, reportType, reportText);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
