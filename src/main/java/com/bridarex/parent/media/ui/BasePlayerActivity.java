/*
 * Builds the audio detail screen: a measured header view, a block-based recycler list of comments,
 * a toolbar that replaces the overlay icons once the list scrolls, a floating mini-player and a
 * bottom try-listen/buy bar. The activity registers itself as a playback callback in onCreate and
 * removes itself in onDestroy. Player events reach it through the IAudioPlayback.Callback methods:
 * track switches go through changePlayData into getChangedAudio, and status and error changes go
 * through updatePlayToggle and onSongUpdated. Paging state (page, isFirstRequest, isLoadMoreFail)
 * is shared by doHttpRequest, doLoadMoreData, resetPage and isFirstPage, while subclasses supply
 * the actual request through the protected doHttpRequest(int) hook. Long-presses on comments open
 * a copy/delete/report popup, and deleteCommentItem rebuilds the comment blocks and the count
 * badge.
 */
package com.bridarex.parent.media.ui;

import com.bridarex.parent.comment.bean.CommentTopItemBean;
import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.parent.article.format.PraiseNumberFormatter;
import com.bridarex.parent.base.ui.activity.BaseParentActivity;
import com.bridarex.parent.comment.bean.ArticleCommentItem;
import com.bridarex.parent.comment.bean.ArticleNoCommentBean;
import com.bridarex.parent.comment.bean.ReplyItemBean;
import com.bridarex.parent.comment.inter.OnCommentItemClickListener;
import com.bridarex.parent.media.bean.AlbumBriefBean;
import com.bridarex.parent.media.bean.AudioDetailBean;
import com.bridarex.parent.media.bean.AudioVideoBean;
import com.bridarex.parent.media.bean.MediaBean;
import com.bridarex.parent.media.bean.PlayMode;
import com.bridarex.parent.media.bean.ReportUtilsBeanNew;
import com.bridarex.parent.media.event.AudioAlbumPageBean;
import com.bridarex.parent.media.inter.IAudioPlayback;
import com.bridarex.parent.media.manager.AudioPlayManager;
import com.bridarex.parent.media.manager.PlaybackController;
import com.bridarex.parent.media.presenter.AudioDetailPresenter;
import com.bridarex.parent.media.ui.adapter.AudioDetailAdapter;
import com.bridarex.parent.media.util.AudioVideoUtils;
import com.bridarex.parent.media.util.MoreActionDialogHelper;
import com.bridarex.parent.media.util.PriceFormatter;
import com.bridarex.parent.media.view.AudioFloatView;
import com.bridarex.parent.media.view.AudioPlayerHeaderView;
import com.bridarex.parent.media.view.AudioVideoSelectionsPopup;
import com.bridarex.parent.media.view.CopyDeleReportPopup;
import com.bridarex.parent.media.view.InputDialogHelper;
import com.bridarex.parent.usersystem.UserManager;
import com.calvorix.wideget.BaseCommonDialog;
import com.quatevex.common.message.MessageUtil;
import com.quatevex.common.statistcs.UmengStats;
import com.quatevex.common.utils.AppUtils;
import com.quatevex.common.utils.DeviceUtil;
import com.quatevex.common.utils.DisplayUtils;
import com.quatevex.common.utils.LogUtil;
import com.bridarex.utils.Utility;
import com.quatevex.ui.uibase.adapter.BaseRecyclerAdapter;
import com.quatevex.ui.uibase.adapter.BaseViewHolder;
import com.quatevex.ui.uibase.adapter.recycler.bean.BlockData;
import com.quatevex.ui.uibase.utils.ToastUtils;
import com.calvorix.view.FontTextView;
import com.quatevex.ui.uibase.widget.refreshlayout.SmartRefreshLayout;
import com.quatevex.ui.uibase.widget.refreshlayout.api.RefreshLayout;
import com.quatevex.ui.uibase.widget.refreshlayout.listener.OnLoadMoreListener;
import com.quatevex.ui.uibase.widget.statusLayout.OnStatusCustomClickListener;
import com.calvorix.view.tab.utils.UnreadMsgUtils;
import com.calvorix.view.tab.widget.MsgView;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * [音频详情页父类]
 *
 */
@Deprecated
public class BasePlayerActivity extends BaseParentActivity<AudioDetailPresenter> implements View.OnClickListener, OnCommentItemClickListener, IAudioPlayback.Callback, AudioFloatView.AudioFloatListener, BaseRecyclerAdapter.OnItemChildHolderClickListener, BaseRecyclerAdapter.OnItemChildHolderLongClickListener {
    private static final String TAG = BasePlayerActivity.class.getSimpleName();
    /**
     * Count shown in the comment badge; deleteCommentItem lowers it by one per removed comment,
     * and updateCommentNumView hides the badge whenever it is zero or below.
     */
    private int commentTotalNum = 0;
    /**
     * Mirrors the last play/pause event received on the event bus. It starts as true, meaning
     * paused.
     */
    private boolean isPause = true;

    /**
     * Each call builds a fresh LinearLayoutManager and keeps it in layoutManager, which the scroll
     * listener queries for the first visible item. initView calls this once when it attaches the
     * list.
     */
    public RecyclerView.LayoutManager getLayoutManager() {
        layoutManager = new LinearLayoutManager(getContext());
        return layoutManager;
    }


    @Override
    public boolean enableUsedButterKnife() { return false; }

    /**
     * The extras are not read. If isRestartPlay() is true (the default) and the shared player is
     * playing when the screen opens, playback is paused.
     */
    @Override protected void getBundleExtras(Bundle extras) {
        if (isRestartPlay() && AudioPlayManager.getInstance().isPlaying()) {
            AudioPlayManager.getInstance().pause();
        }
    }

    /**
     * Hook for subclasses; returning false lets audio that is already playing continue when this
     * screen opens.
     */
    protected boolean isRestartPlay() { return true; }

    /**
     * Delivered on the main thread. It only arrives between MessageUtil.register in initView and
     * MessageUtil.unregister in onDestroy.
     */
    @Subscribe (threadMode = ThreadMode.MAIN)
    public void receiveUpDateList(AudioAlbumPageBean bean) {
        if (bean == null) return;
        String action = bean.getAction();
        // Only events with frompage 0 and a non-null current bean change isPause. The actions are
        // compared case-insensitively, and any other action leaves the flag as it is.
        if (bean.getFrompage() == 0) {
            if ("act_play".equalsIgnoreCase(action) && bean.getCurAudioVideoBean() != null) {
                isPause = false;
            }
            if ("act_pause".equalsIgnoreCase(action) && bean.getCurAudioVideoBean() != null) {
                isPause = true;
            }
        }
    }

    /**
     * Linear search that returns the index of the first bean whose media id equals
     * mCurrentMediaId, or -1 when the list is empty or nothing matches. mCurrentMediaId must be
     * non-null because equals is called on it.
     */
    private int getCurrentPlayingIndex(List<AudioVideoBean> tempList, String mCurrentMediaId) {
        for (int i = 0; i < tempList.size(); ++i) {
            AudioVideoBean audioVideoBean = tempList.get(i);
            if (mCurrentMediaId.equals(audioVideoBean.getMediaId())) return i;
        }
        return -1;
    }


    /**
     * Refreshed on every scroll event; onDeleteComments compares a long-pressed position with it
     * to choose the popup's vertical offset.
     */
    private int firstPosition;
    private AudioDetailPresenter audioDetailPresenter;



    @Override protected int getLayoutResId() { return R.layout.activity_audio_detail; }

    /**
     * Playback service taken from PlaybackController. It can be null, so both registration and
     * unregistration check it first.
     */
    private IAudioPlayback mPlayer;

    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The callback is registered before super.onCreate runs, and onDestroy unregisters it
        // before the base teardown, so the two calls stay paired around the whole activity life.
        mPlayer = PlaybackController.getInstance().getPlaybackService();
        if (mPlayer != null) {
            mPlayer.registerCallback(BasePlayerActivity.this);
        }
        super.onCreate(savedInstanceState);
    }

    @Override protected void onDestroy() {
        if (mPlayer != null) {
            mPlayer.unregisterCallback(BasePlayerActivity.this);
        }
        // mHeaderView is created in initView, so this line assumes initView has run before the
        // activity is destroyed.
        mHeaderView.stopAnim();
        MessageUtil.unregister(this);
        super.onDestroy();
    }

    MsgView tvCommentMsg;
    TextView tvToolbarTitle;
    RecyclerView recyclerView;
    SmartRefreshLayout refreshLayout;
    Toolbar toolbar;

    @Override public void initView(View v, @Nullable Bundle savedInstanceState) {
        MessageUtil.register(this);
        // The casts assume the layout activity_audio_detail contains views of these exact types
        // under these ids.
        tvCommentMsg = (MsgView) v.findViewById(R.id.tv_comment_msg);
        recyclerView = (RecyclerView) v.findViewById(R.id.recyclerView);
        refreshLayout = (SmartRefreshLayout) v.findViewById(R.id.refreshLayout);
        tvToolbarTitle = (TextView) v.findViewById(R.id.tv_toolbar_title);
        llBottomBuy = (LinearLayout) v.findViewById(R.id.rl_bottom_buy);
        tvToolbarTitle = (TextView) v.findViewById(R.id.tv_toolbar_title);
        toolbar = (Toolbar) v.findViewById(R.id.toolbar);
        imBottomPlayState = (ImageView) v.findViewById(R.id.im_bottom_play_state);
        tvZtIconCount = (FontTextView) v.findViewById(R.id.tv_zt_icon_count);
        tvBuy = (FontTextView) v.findViewById(R.id.tv_buy);
        tvBuy.setOnClickListener(this);
        // The collection entry in the bottom bar is always hidden on this screen; collection is
        // reached through the icon buttons instead.
        v.findViewById(R.id.ll_collection).setVisibility(View.GONE);
        v.findViewById(R.id.ll_share).setOnClickListener(this);
        v.findViewById(R.id.tv_comment).setOnClickListener(this);
        v.findViewById(R.id.rl_bottom_comment).setOnClickListener(this);
        ivAudioAlbumBack = (ImageView) v.findViewById(R.id.iv_audio_album_back);
        ivAudioAlbumBack.setOnClickListener(this);
        v.findViewById(R.id.iv_toolbar_back).setOnClickListener(this);
        ivAudioAlbumCollection = (ImageView) v.findViewById(R.id.iv_audio_album_collection);
        ivAudioAlbumCollection.setOnClickListener(this);
        ivToolbarCollection = (ImageView) v.findViewById(R.id.iv_toolbar_collection);
        ivToolbarCollection.setOnClickListener(this);
        ivAudioAlbumShare = (ImageView) v.findViewById(R.id.iv_audio_album_share);
        ivAudioAlbumShare.setOnClickListener(this);
        v.findViewById(R.id.iv_toolbar_share).setOnClickListener(this);
        recyclerView.setLayoutManager(getLayoutManager());
        getAdapter().bindToRecyclerView(recyclerView);
        audioFloatView = (AudioFloatView) v.findViewById(R.id.audio_float_view);
        audioFloatView.setAudioFloatListener(this);

        // initHeaderView must run after the adapter exists because it adds the header to that
        // adapter and measures the thresholds the scroll listener uses.
        initHeaderView();
        initRecyclerView();

        getAdapter().setOnItemChildHolderClickListener(this);
        getAdapter().setOnItemChildHolderLongClickListener(this);
        mAdapter.setCommentItemClickListener(this);

        // The close button of the selections popup dismisses it, and onBackPressed also dismisses
        // it before leaving the screen.
        audioVideoSelectionsPopup = new AudioVideoSelectionsPopup(this, 13);
        audioVideoSelectionsPopup.setOnCloseClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                audioVideoSelectionsPopup.dismiss();
            }
        });

        llTryListen = (LinearLayout) v.findViewById(R.id.ll_try_listen);
        llTryListen.setOnClickListener(this);
        // These lookups use the same ids as imBottomPlayState and tvZtIconCount, so they point to
        // the same views. The selected state that updatePlayToggle sets is therefore what
        // tryListen reads.
        ivTryPlay = (ImageView) v.findViewById(R.id.im_bottom_play_state);
        tvTryPlay = (TextView) v.findViewById(R.id.tv_zt_icon_count);

        setLoadLoadMoreListener();

        // Reused by comment() for every comment input.
        inputDialog = new InputDialogHelper(this);
    }

    /**
     * Lazily creates the adapter. Code that runs before initView should call this method rather
     * than read mAdapter, which may still be null.
     */
    public AudioDetailAdapter getAdapter() {
        if (mAdapter == null) {
            mAdapter = new AudioDetailAdapter();
        }
        return mAdapter;
    }

    private AudioVideoSelectionsPopup audioVideoSelectionsPopup;
    /**
     * True while the bottom buy bar is hidden. onCommentItemClick opens the input box only in that
     * state. The field starts as false.
     */
    private boolean hasShowIngInputBox;
    private boolean hasUseFirstOrder;
    /**
     * listY is the running sum of scroll deltas, and scrollMaxY is the largest value it has
     * reached.
     */
    private int listY;
    private double scrollMaxY;

    private void initRecyclerView() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The offset comes from summing dy values, not from the layout. For example,
                // scrolling down 300px and then up 120px gives listY = 180.
                listY += dy;
                if (scrollMaxY < listY) {
                    scrollMaxY = listY;
                }
                // The toolbar swaps in once listY reaches the measured toolbar height. The float
                // view appears once listY reaches the header height, and only while a course is
                // playing. For example, with headerHeight 600 and listY 650, the float view shows
                // if a course is playing.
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
                // Second step of smoothMoveToPosition's far-target case. When the fling that
                // brought the target into view stops, the method is called again so the target is
                // aligned to the top. The flag is cleared first so this happens only once.
                if (mShouldScroll && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    LogUtil.error(TAG, "列表滚动 - onScrollStateChanged - pos - " + mToPosition);
                    mShouldScroll = false;
                    smoothMoveToPosition(recyclerView, mToPosition);
                }

            }
        });
    }

    /**
     * Both conditions are required; a scroll past the header shows nothing unless the manager
     * reports a course playing.
     */
    private void showFloatAudioView(boolean show) {
        if (show && AudioPlayManager.getInstance().isPlayingCourse()) {
            audioFloatView.setVisibility(View.VISIBLE);
        } else {
            audioFloatView.setVisibility(View.GONE);
        }
    }

    /**
     * In toolbar mode the overlay back, collection and share icons and the header title are hidden
     * and the toolbar is shown; otherwise the reverse.
     */
    private void setChangeToolbar(boolean showToolbar) {
        ivAudioAlbumBack.setVisibility(showToolbar ? View.GONE : View.VISIBLE);
        mHeaderView.setTitleVisible(!showToolbar);
        ivAudioAlbumCollection.setVisibility(showToolbar ? View.GONE : View.VISIBLE);
        ivAudioAlbumShare.setVisibility(showToolbar ? View.GONE : View.VISIBLE);
        toolbar.setVisibility(showToolbar ? View.VISIBLE : View.GONE);
    }

    /**
     * The header is measured with UNSPECIFIED specs before layout, so its natural height is known
     * for the scroll thresholds.
     */
    private void initHeaderView() {
        mHeaderView = new AudioPlayerHeaderView(this);
        getAdapter().addHeaderView(mHeaderView);
        int width = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int height = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        mHeaderView.measure(width, height);
        headerHeight = mHeaderView.getMeasuredHeight();

        // showToolBarHeight is measured the same way, from the header's root view.
        View toolBar = mHeaderView.getRootView();
        toolBar.measure(width, height);
        showToolBarHeight = toolBar.getMeasuredHeight();

    }

    @Override public void initData() {}

    /**
     * Does nothing if the bean or the presenter is null. Otherwise it closes any comment popup,
     * optionally scrolls to the top and rewinds to 0, then resets paging to startPage() and
     * requests again. changePlayData passes true for both options.
     */
    private void getChangedAudio(boolean ischangeMediaPosition, AudioVideoBean audioVideoBean, boolean isScrollToTop) {
        if (audioVideoBean == null || getPresenter() == null) return;
        dismissCopyDeleReportPopup();
        if (isScrollToTop) {
            LogUtil.error(TAG, "列表滚动 - getChangedAudio - pos - 0");
            smoothMoveToPosition(recyclerView, 0);
        }
        if (ischangeMediaPosition) {
            seekTo(0);
        }
        onLoadChangeData();
        // The page is reset before the request so that the new track's data loads from the first
        // page.
        resetPage(startPage());
        doHttpRequest();
    }

    private void onLoadChangeData() {}

    private View firstVisiableChildView;
    private int headerHeight;
    private int showToolBarHeight;
    /**
     * Requests the current page and then turns off both load-more and refresh on the refresh
     * layout; loadComplete turns load-more back on when results arrive.
     */
    public void doHttpRequest() {
        getHttpRequest(page);
        setEnableLoadMore(false);
        setEnableRefresh(false);
    }

    private int page;
    private int mToPosition;
    private boolean mShouldScroll;
    private boolean isHistory;
    /**
     * While isFirstRequest is true, or after a failed load-more, doLoadMoreData does not advance
     * page, so the same page is requested again.
     */
    private boolean isFirstRequest = true;
    private boolean isLoadMoreFail = false;

    /**
     * Clears isFirstRequest before delegating, so every later load-more advances the page.
     */
    private void getHttpRequest(int requestPage) {
        isFirstRequest = false;
        doHttpRequest(requestPage);
    }

    /**
     * Hook that subclasses override to issue the request for the given page; the base version does
     * nothing.
     */
    protected void doHttpRequest(int page) {}

    private void setEnableRefresh(boolean enable) {
        getSmartRefreshLayout().setEnableRefresh(enable);
    }

    private void setEnableLoadMore(boolean enable) {
        getSmartRefreshLayout().setEnableLoadMore(enable);
        mAdapter.setEnableLoadMore(false);

    }

    /**
     * Pulling up for more on the refresh layout calls doLoadMoreData.
     */
    private void setLoadLoadMoreListener() {
        getSmartRefreshLayout().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                doLoadMoreData();
            }
        });
    }

    /**
     * Example: with page 0, isFirstRequest false and no failure, nextPage becomes 1, page becomes
     * 1 and page 1 is requested. If isLoadMoreFail were true, page 0 would be requested again.
     * Refresh stays disabled while the request is in flight.
     */
    protected void doLoadMoreData() {
        int nextPage = page;
        if (!(isLoadMoreFail || isFirstRequest)) {
            nextPage += 1;
            page += 1;
        }
        getHttpRequest(nextPage);
        setEnableRefresh(false);
    }

    /**
     * Sets the page directly; isFirstPage compares this value with startPage().
     */
    public void resetPage(int page) { this.page = page; }

    public final RecyclerView getRecyclerView() { return recyclerView; }

    public final SmartRefreshLayout getSmartRefreshLayout() { return refreshLayout; }

    public void tryListen() {
        // When the icon is selected (state 0), this clears the selection and pauses playback. An
        // unselected icon toggles playback.
        if (ivTryPlay.isSelected()) {
            ivTryPlay.setSelected(false);
            AudioPlayManager.getInstance().pause();
        } else {
            onClickPlayToggle();
        }
    }

    /**
     * Enables or disables the try-listen container, icon and label together so they never
     * disagree.
     */
    private void enableTrySeeBtnClick(boolean enable) {
        llTryListen.setEnabled(enable);
        ivTryPlay.setEnabled(enable);
        tvTryPlay.setEnabled(enable);
    }

    /**
     * A null bean changes nothing. When the bean's provider check is true, the float view shows
     * AudioVideoUtils.providerNotice. Any non-null bean marks the float view as playing.
     */
    private void updateFloatView(MediaBean mediaBean) {
        if (mediaBean != null) {
            if (mediaBean.isXiMaLaYa()) {
                audioFloatView.updateDes(AudioVideoUtils.providerNotice);
            }
            audioFloatView.setPlay(true);
        }
    }

    /**
     * The title is applied to both the header and the toolbar only when it is non-empty, so an
     * empty title keeps the previous one. The image is always pushed to the header and the float
     * view.
     */
    private void updateHeadView(AudioDetailBean detailBean) {
        String title = detailBean.getTitle();
        if (!TextUtils.isEmpty(title)) {
            mHeaderView.setTitle(title);
            tvToolbarTitle.setText(title);
        }
        String imageUrl = detailBean.getLargeImage();
        mHeaderView.setCenterImage(imageUrl);
        audioFloatView.updateImage(imageUrl, true);
    }

    protected boolean isFirstPage() {
        return getPage() == startPage();
    }

    public int getPage() { return page; }

    /**
     * Values above zero are formatted with PraiseNumberFormatter and shown in the badge; zero or
     * less hides it.
     */
    private void updateCommentNumView() {
        tvCommentMsg.setVisibility(commentTotalNum > 0 ? View.VISIBLE : View.GONE);
        if (commentTotalNum > 0) {
            UnreadMsgUtils.show(tvCommentMsg, PraiseNumberFormatter.formatCount(commentTotalNum));
        }
    }

    /**
     * Counterpart of doHttpRequest: it ends both the refresh and load-more animations, re-enables
     * load-more and keeps pull-to-refresh off.
     */
    public void loadComplete() {
        refreshLayout.finishRefresh(true);
        refreshLayout.finishLoadMore();
        setEnableLoadMore(true);
        setEnableRefresh(false);
    }

    /**
     * Keeps the overlay and toolbar collection icons in the same selected state.
     */
    private void setCollectionState(boolean selected) {
        ivAudioAlbumCollection.setSelected(selected);
        ivToolbarCollection.setSelected(selected);
    }

    /**
     * Rapid repeated taps are dropped by AppUtils.isDoubleClick. The first switch covers
     * navigation, share and comment ids, the second covers try-listen and buy. No id appears in
     * both switches.
     */
    @Override @SuppressLint ("NonConstantResourceId") public void onClick(View view) {
        if (AppUtils.isDoubleClick()) return;
        switch (view.getId()) {
            case R.id.iv_toolbar_back:
            case R.id.iv_audio_album_back:
                onClickBack();
                break;
            case R.id.iv_audio_album_collection:
            case R.id.iv_toolbar_collection:
                onClickCollection();
                break;
            case R.id.iv_audio_album_share:
            case R.id.iv_toolbar_share:
                onClickShare();
                break;
            case R.id.ll_share:
                onClickShare();
                break;
            case R.id.tv_comment:
                comment();
                break;
            case R.id.rl_bottom_comment:
                commentBtn();
                break;
            default:
                break;
        }
        switch (view.getId()) {
            case R.id.ll_try_listen:
                tryListen();
                break;
            case R.id.tv_buy:
                buy();
                break;
        }
    }

    private void onClickCollection() { }

    private void buy() {}

    private ImageView ivToolbarCollection;

    public void onClickShare() {}

    private InputDialogHelper inputDialog;

    public void comment() {
        inputDialog.showInputDialog(null, new InputDialogHelper.InputSendCallback() {
            @Override
            public void sendComment(String content) {
            }
        }, new InputDialogHelper.InputStatusListener() {
            @Override
            public void show() {
            }
        });
    }

    /**
     * Scrolls the list to the comment block chosen by makeSureJumpPosition.
     */
    public void commentBtn() {
        jumpCommentItemPosition();
    }

    /**
     * Same double-tap guard as onClick. A tap on a comment's content opens the input dialog; an
     * avatar tap has no action.
     */
    @Override public void onItemChildClick(BaseViewHolder holder, Object data, View view, int position) {
        if(AppUtils.isDoubleClick()) return;
        switch (view.getId()) {
            case R.id.like_layout:
                onSendCommentLike(holder,data,position);
                break;
            case R.id.img_avatar_comments:
                break;
            case R.id.tv_article_content:
                comment();
                break;
        }
    }

    /**
     * Only non-negative positions are scrolled to. A result of 0 scrolls the list back to the top.
     */
    private void jumpCommentItemPosition() {
        AudioDetailAdapter adapter = getAdapter();
        if (adapter != null) {
            int jumpPos =makeSureJumpPosition();
            LogUtil.error(TAG, "音频详情页 - jumpCommentItemPosition - " + jumpPos);
            if (jumpPos >= 0) {
                LogUtil.error(TAG, "列表滚动 - getChangedAudio - pos - " + jumpPos);
                smoothMoveToPosition(recyclerView, jumpPos);
            }
        }
    }
    /**
     * 滚动到指定位置
     */
    private void smoothMoveToPosition(RecyclerView mRecyclerView, final int position) {
        // Example with attached children at positions 4 to 9. A target of 2 goes through
        // smoothScrollToPosition. A target of 7 gives movePosition 3, and the list scrolls by that
        // child's top so it sits at the top edge. A target of 12 is scrolled into view, and
        // mToPosition and mShouldScroll are saved so that the idle callback runs this method
        // again, now through the middle case.
        LogUtil.error(TAG, "列表滚动 - smoothMoveToPosition - pos - " + position);
        // 第一个可见位置
        int firstItem = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(0));
        // 最后一个可见位置
        int lastItem = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(mRecyclerView.getChildCount() - 1));
        // 然后区分情况
        if (position < firstItem) {
            // 第一种可能:跳转位置在第一个可见位置之前
            mRecyclerView.smoothScrollToPosition(position);
        } else if (position <= lastItem) {
            // 第二种可能:跳转位置在第一个可见位置之后
            int movePosition = position - firstItem;
            // The bound check keeps getChildAt from returning null when the child count changes
            // between the two lookups.
            if (movePosition >= 0 && movePosition < mRecyclerView.getChildCount()) {
                int top = mRecyclerView.getChildAt(movePosition).getTop();
                mRecyclerView.smoothScrollBy(0, top);
            }
        } else {
            // 第三种可能:跳转位置在最后可见项之后
            mRecyclerView.smoothScrollToPosition(position);
            // Saved for the scroll listener's idle callback, which repeats the move once the first
            // scroll stops.
            mToPosition = position;
            mShouldScroll = true;
        }
    }

    /**
     * Returns null for a null album. Otherwise the array holds, in order, the share link, the
     * share image, the prefixed title and the strengths text; callers must rely on this order.
     */
    private String[] getShareParam(AlbumBriefBean curARticleAlbumBean) {
        if (curARticleAlbumBean == null) return null;
        String link = curARticleAlbumBean.getShareUrl();
        String title = "我有好课推荐:" + curARticleAlbumBean.getTitle();
        String content = curARticleAlbumBean.getShareImage();
        return new String[]{link, content, title, curARticleAlbumBean.getStrengths()};
    }

    LinearLayout llBottomBuy;
    FontTextView tvZtIconCount;
    private LinearLayout llTryListen;
    private ImageView ivTryPlay;
    private TextView tvTryPlay;
    FontTextView tvBuy;

    /**
     * Showing the bar sets hasShowIngInputBox to false, so comment taps no longer open the input
     * box, and writes the try-listen label and the formatted price. The last three characters get
     * a 16dp size span; for a 10-character string the span covers characters 7 to 10. The
     * formatted string must be at least three characters long, or setSpan receives a negative
     * start.
     */
    private void showOrHideBottomBuy(boolean show, float price) {
        if (show) {
            llBottomBuy.setVisibility(View.VISIBLE);
            hasShowIngInputBox = false;
            tvZtIconCount.setText(R.string.try_listen);
            String des = String.format(getResources().getString(R.string.zt_count), PriceFormatter.fenToYuan(price));
            SpannableString spannableString = new SpannableString(des);
            spannableString.setSpan(new AbsoluteSizeSpan(16, true), spannableString.length() - 3, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvBuy.setText(spannableString);
        } else {
            llBottomBuy.setVisibility(View.GONE);
            hasShowIngInputBox = true;
        }
    }


    private void onSendCommentLike(BaseViewHolder holder, Object data, int position) {
    }

    /**
     * Keeps its own reference to the presenter, which showReportDialog uses to send reports.
     */
    @Override protected AudioDetailPresenter initPresenter() {
        audioDetailPresenter = new AudioDetailPresenter();
        return audioDetailPresenter;
    }

    /**
     * First page index, 0 by default. getChangedAudio resets to it, and isFirstPage compares
     * against it.
     */
    protected int startPage() { return 0; }

    @Override public boolean enabledVisibleToolBar() { return false; }

    private boolean isPlaying() { return true; }

    private void seekTo(int progress) {
        AudioPlayManager.getInstance().seekTo(progress);
    }

    private AudioFloatView audioFloatView;
    private AudioPlayerHeaderView mHeaderView;
    private LinearLayoutManager layoutManager;
    private AudioDetailAdapter mAdapter;

    /**
     * Header progress updates start here and are removed in onStop, so they only run while the
     * screen is visible.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (isPlaying()) {
            mHeaderView.postProgress();
        }
    }

    @Override
    public void onStop() {

        super.onStop();
        mHeaderView.removeProgress();
    }

    public void onClickBack() { finish(); }

    public void onClickPlayToggle() { AudioPlayManager.getInstance().clickPlay(isHistory); }

    /**
     * Cycles to the next mode from the manager's current one, stores it in the manager, then shows
     * it in the header. Any exception is swallowed, so a failure leaves the header unchanged.
     */
    public void onClickPlayModelToggle() {
        try {
            PlayMode playMode = PlayMode.switchNextMode(AudioPlayManager.getInstance().getPlayMode());
            AudioPlayManager.getInstance().setPlayMode(playMode);
            mHeaderView.updatePlayMode(playMode);
        } catch (Exception e) {}
    }

    ImageView imBottomPlayState;

    /**
     * A state of 0 means playing: the bottom icon is selected and the float view shows play. Any
     * other value clears both. For example, onSongUpdated(null) passes 1, which clears them.
     */
    public void updatePlayToggle(int playState) {
        boolean play = playState == 0;
        imBottomPlayState.setSelected(play);
        audioFloatView.setPlay(play);
    }

    @Override
    public void onSwitchLast(@Nullable MediaBean audio) {
        changePlayData(audio);
    }

    @Override
    public void onSwitchNext(@Nullable MediaBean audio) {
        changePlayData(audio);
    }

    /**
     * Only AudioVideoBean next items are handled. When everything has completed,
     * onSongUpdated(null) pauses and rewinds. Otherwise the page reloads for the next track and
     * the UI is marked as playing it.
     */
    @Override
    public void onComplete(boolean isCompleteAll, MediaBean preAudio, @Nullable MediaBean nextAudio) {
        LogUtil.info(TAG, "onComplete()isEnd=" + isCompleteAll + ";next=" + nextAudio);
        if (nextAudio instanceof AudioVideoBean) {
            if (isCompleteAll) {
                onSongUpdated(null);
            } else {
                changePlayData(nextAudio);
                onSongUpdated(nextAudio);
            }
        }
    }

    /**
     * Non-AudioVideoBean media are ignored. Otherwise getChangedAudio rewinds to 0 and scrolls to
     * the top.
     */
    private void changePlayData(MediaBean nextAudio) {
        if (nextAudio != null && nextAudio instanceof AudioVideoBean) {
            getChangedAudio(true, (AudioVideoBean) nextAudio, true);
        }
    }

    /**
     * Status 0 resumes the header rotation and refreshes the current track. Statuses 1 and 2 pause
     * the rotation and clear the seek bar's loading state. Any other status shows the seek bar as
     * loading.
     */
    @Override
    public void onPlayStatusChanged(int playStatus, boolean retry, MediaBean currentMediaBean) {
        LogUtil.debug("hd", " audio play onPlayStatusChanged:" + playStatus);
        updatePlayToggle(playStatus);
        mHeaderView.updatePlayStatus(playStatus);
        if (playStatus == 0) {
            mHeaderView.resumeRotateAnimation();
            onSongUpdated(currentMediaBean);
        } else if (2 == playStatus || 1 == playStatus) {
            mHeaderView.pauseRotateAnimation();
            mHeaderView.setSeekBarLoading(false);
        } else {
            mHeaderView.setSeekBarLoading(true);
        }
    }

    /**
     * Refreshes the toggle and float view first, then hands the media to the header.
     */
    @Override
    public void onPlayCurrent(@Nullable MediaBean audio) {
        onSongUpdated(audio);
        mHeaderView.updateCurrentMedia(audio);
    }

    @Override
    public void onPlayingContinue(@Nullable MediaBean audio) {}

    @Override
    public void onPlayError(@Nullable MediaBean audio, int error) {
        onSongUpdated(null);
    }

    @SuppressLint ("ResourceType")
    public void onSongUpdated(@Nullable MediaBean audio) {
        // A null track shows the non-playing state, pauses the shared player and rewinds to 0. A
        // non-null track shows the playing state and updates the float view.
        if (audio == null) {
            updatePlayToggle(1);
            AudioPlayManager.getInstance().pause();
            seekTo(0);
            return;
        }
        if (isPlaying()) {
            updatePlayToggle(0);
            updateFloatView(audio);
        }
    }

    /**
     * The back key first closes the selections popup if it is open, and only otherwise leaves the
     * screen.
     */
    @Override public void onBackPressed() {
        if (audioVideoSelectionsPopup.isShowing()) {
            audioVideoSelectionsPopup.dismiss();
        } else {
            super.onBackPressed();
        }
    }


    /**
     * Sorts the list in place by ascending id; for example, ids 5, 2, 9 become 2, 5, 9. Equal ids
     * and null entries compare as 0.
     */
    private void sortList(List<AudioVideoBean> selectList) {
        Collections.sort(selectList, new Comparator<AudioVideoBean>() {
            @Override
            public int compare(AudioVideoBean o1, AudioVideoBean o2) {
                return compareById(o1, o2);
            }

            public int compareById(AudioVideoBean o1, AudioVideoBean o2) {
                if (o1 == null || o2 == null || o1.getId() == o2.getId()) return 0;
                return o1.getId() > o2.getId() ? 1 : -1;
            }
        });
    }


    /**
     * The float view's play button behaves exactly like onClickPlayToggle.
     */
    @Override
    public void onClickPlayOrStop() { AudioPlayManager.getInstance().clickPlay(isHistory); }

    /**
     * Closing hides the float view, but the next scroll event calls showFloatAudioView again and
     * may show it.
     */
    @Override
    public void onClickCloseOrZoom() { showFloatAudioView(false); }

    @Override
    public void onClickOpenAlbum() {}


    /**
     * 显示下档布局
     */
    public void showCustomDownLineLayout() {
        // Replaces the content with the offline-album status layout. Only the back id is
        // registered, and tapping it finishes the activity.
        showCustomLayout(R.layout.include_album_downline, new OnStatusCustomClickListener() {
            @Override
            public void onCustomClick(View v) {
                if (v.getId() == R.id.iv_toolbar_back) finish();
            }
        }, R.id.iv_toolbar_back);
    }


    @Override public int getCoverStatusLayoutResId() { return R.id.root_view; }

    /**
     * If the first adapter item is attached and its top is within 330dp of the list top, this
     * returns the adapter position of block 5, falling back to block 6 when that lookup gives 0.
     * If the item is detached or scrolled further away, it returns 0, which makes
     * jumpCommentItemPosition scroll to the top.
     */
    private int makeSureJumpPosition() {
        View v = recyclerView.getLayoutManager().findViewByPosition(0);
        if (v != null && Math.abs(v.getTop()) <= DeviceUtil.dp2px(getActivity(), 330)) {
            int jumpPos = getAdapter().getBlockDataPositionWithHeader(5);
            if (jumpPos == 0) {
                jumpPos = getAdapter().getBlockDataPositionWithHeader(6);
            }
            return jumpPos;
        }
        return 0;
    }
    private ImageView ivAudioAlbumShare;
    private ImageView ivAudioAlbumCollection;
    private ImageView ivAudioAlbumBack;

    /**
     * Only long-presses on comment content open the popup. Data that is not an ArticleCommentItem
     * passes empty content, id "0" and an empty author. isTop depends on whether the data is a
     * CommentTopItemBean. Returning false reports the long-press as not consumed.
     */
    @Override public boolean onItemChildLongClick(BaseViewHolder holder, Object data, View view, int position) {
        if(view.getId()==R.id.tv_article_content){
            ArticleCommentItem item=null;
            if(data instanceof ArticleCommentItem){
                item=( ArticleCommentItem)data;
            }
            boolean isTop = data instanceof CommentTopItemBean;
            onDeleteComments(view,item!=null?item.getContent():"",item!=null?item.getId():"0",item!=null?item.getUserId():"",position,isTop);
        }
        return false;
    }

    private CopyDeleReportPopup copyDeleReportPopup;

    /**
     * Each call builds a new popup and stores it for dismissCopyDeleReportPopup. The report option
     * is hidden only when the logged-in user's id matches the author, so logged-out users see it.
     */
    public void onDeleteComments(View view, final String content,final String articleId, final String articleFromUserId,final int position,final boolean isTop) {
        copyDeleReportPopup = new CopyDeleReportPopup(this, view);
        if (UserManager.getInstance().getUserInfo() != null && !TextUtils.isEmpty(UserManager.getInstance().getUserInfo().getUserid()) && UserManager.getInstance().getUserInfo().getUserid().equals(articleFromUserId)) {
            copyDeleReportPopup.setReport(false);
        } else {
            copyDeleReportPopup.setReport(true);
        }
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int top = location[1];
        // Items below the first visible position use offset 0. For items at or above it, an offset
        // of 1 is used when the view's top is within 52dp of the screen top; otherwise the offset
        // is 0.
        if (position > firstPosition) {
            copyDeleReportPopup.setYOffset(0);
        } else {
            if (top <= DisplayUtils.dpToPx(this, 52)) {
                copyDeleReportPopup.setYOffset(1);
            } else {
                copyDeleReportPopup.setYOffset(0);
            }
        }
        copyDeleReportPopup.setListener(new CopyDeleReportPopup.OnCopyDeletReportContentListener() {
            @Override
            public void onCopyContent() {
                Utility.copyText(BasePlayerActivity.this,content);
            }

            @Override
            public void onDeletContent() {
                // Deletion first asks for confirmation in a two-button dialog built from the
                // warm-prompt and delete-comment strings.
                BaseCommonDialog commonDialog=new BaseCommonDialog(BasePlayerActivity.this);
                commonDialog.setCommonDialogListener(new BaseCommonDialog.CommonDialogListener() {
                    @Override
                    public void onLeft() {

                    }

                    @Override
                    public void onRight() {

                    }
                });
                commonDialog.show(getResources().getString(R.string.warm_prompt), getResources().getString(R.string.sure_delete_comment), "取消", "确认");
            }

            @Override
            public void onReportContent() {
            }

            @Override
            public void onDismiss() {

            }
        });
        copyDeleReportPopup.show();
    }

    /**
     * Taps on a comment open the input box only while the buy bar is hidden.
     */
    @Override
    public void onCommentItemClick(BaseViewHolder holder, View view, Object data, Object comment, int position) {
        //评论点击事件
        if (hasShowIngInputBox) {
            comment();
        }
    }


    @Override
    public void onCommentItemLongClick(View view, Object data, Object comment, int position) {
        //评论长按事件
        ReplyItemBean item=null;
        // Reply data supplies the content, id and fromUserId. Anything else falls back to empty
        // content, id "0" and an empty author, as in onItemChildLongClick.
        if(comment instanceof ReplyItemBean){
            item=(ReplyItemBean) comment;
        }
        boolean isTop = data instanceof CommentTopItemBean;
        onDeleteComments(view,item!=null?item.getContent():"",item!=null?item.getId():"0",item!=null?item.getFromUserId():"",position,isTop);
    }

    /**删除评论Item
     * @param commentId
     * @param isTop
     */
    private void deleteCommentItem(String commentId,boolean isTop) {
        // hasComments decides between refreshing the block and replacing it once the removal is
        // done.
        boolean hasComments=false;
        // Top comments live in block 5 and normal comments in block 7.
        int blockType = isTop ? 5 : 7;
        LogUtil.info(TAG, "deleteCommentItem()isTop=" + isTop);

        Object item = getAdapter().getBlockData(blockType);
        if(item!=null){
            BlockData<List> blockData = (BlockData<List>) item;
            List articleCommentItems =blockData.getData();
            // Removes only the first ArticleCommentItem whose id matches and lowers
            // commentTotalNum by one. If nothing matches, the count is unchanged. Each item's id
            // must be non-null because equals is called on it.
            for(int i=0;i<articleCommentItems.size();i++){
                if(articleCommentItems.get(i) instanceof ArticleCommentItem){
                    ArticleCommentItem articleCommentItem= (ArticleCommentItem) articleCommentItems.get(i);
                    if(articleCommentItem.getId().equals(commentId)){
                        articleCommentItems.remove(i);
                        commentTotalNum--;
                        LogUtil.info(TAG, "deleteCommentItem()delete success");
                        break;
                    }
                }
            }
        }
        int articleCommentSize = getAdapter().getBlockDataSize(blockType);
        // For the top block, one entry is left out of the count. For example, a size of 2 counts
        // as 1, so the block stays, while a size of 1 counts as 0, so the block is removed.
        if (isTop) {
            articleCommentSize = articleCommentSize - 1;
            if (articleCommentSize > 0) {
                hasComments=true;
            }
        } else {
            if (articleCommentSize > 0) {
                hasComments=true;
            }
        }
        LogUtil.info(TAG, "deleteCommentItem()hasComment=" + hasComments);
        if(hasComments){
            getAdapter().notifyBlockDataSortAndRefresh();
        }else{
            // An empty top block is removed; an empty normal block is replaced by a block 9
            // holding the no-comment placeholder.
            if (isTop) {
                getAdapter().removeBlockData(blockType);
            } else {
                ArticleNoCommentBean articleCommentEmptyBean = new ArticleNoCommentBean("还没有留言哦~ 抢沙发");

                BlockData<ArticleNoCommentBean> noCommentBlock = new BlockData<>(9);
                noCommentBlock.setData(articleCommentEmptyBean);
                getAdapter().addOrReplaceBlockData(noCommentBlock);
            }
        }
        // The stats event and the badge update run whether or not a matching comment was found.
        UmengStats.onEventParam(getContext(), "ev_comment_delete_suc", "audio");
        updateCommentNumView();
    }

    /**
     * Only the most recently created popup is dismissed; onDeleteComments replaces the reference
     * on every call.
     */
    public void dismissCopyDeleReportPopup() {
        if (copyDeleReportPopup != null) {
            copyDeleReportPopup.dismiss();
        }
    }

    private MoreActionDialogHelper mMoreActionDialogHelper;

    /**
     * The dialog helper is created once and reused. When the user picks a reason, the code stops
     * with a toast if the device is offline. It ignores a position outside the list, and otherwise
     * shows a progress dialog and sends the chosen reason type and text through the presenter.
     * Exceptions are only printed.
     */
    private void showReportDialog(final String articleId, final String commentId, final String fromUserId,final int commentType) {
        if (mMoreActionDialogHelper == null) {
            mMoreActionDialogHelper = new MoreActionDialogHelper(this);
        }
        mMoreActionDialogHelper.showReportCommentDialog(new MoreActionDialogHelper.OnReportCommentListener() {
            @Override
            public void onReportItemClickListener(int position, List<ReportUtilsBeanNew.CommentBean> commentBeanList) {
                try {
                    if (!DeviceUtil.isActiveNetworkConnected(BasePlayerActivity.this)) {
                        ToastUtils.showShort(getResources().getString(R.string.internet_error_comment));
                        return;
                    }
                    if (position < commentBeanList.size()) {
                        showProgressDialog();
                        int reportType = commentBeanList.get(position).getReportType();
                        String reportText = commentBeanList.get(position).getReportText();
                        audioDetailPresenter.reportComment(articleId, commentId, fromUserId, commentType, reportType, reportText);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }




}
