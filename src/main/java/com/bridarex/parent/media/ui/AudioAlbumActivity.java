/*
 * Shows one audio album: a collapsing header with cover, title and actions, and two tabs holding
 * the content list and the introduction. initView wires the views, builds the tabs and starts
 * page-view tracking, and initData then asks AudioAlbumPresenter for the album. The contract
 * callbacks fill mAlbumBriefBean and mAudioVideoListBean, which later drive the buy bar, the
 * collect toggle, try-listen, opening AudioDetailActivity and the share dialog. Purchase events on
 * the message bus update the stored album in place. Registration in initView is undone in
 * onDestroy.
 */
package com.bridarex.parent.media.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.base.SBApplication;
import com.bridarex.parent.base.ui.activity.BaseParentActivity;
import com.bridarex.parent.base.ui.fragment.BaseParentFragment;
import com.bridarex.parent.find.ui.activity.BuyCoursesActivity;
import com.bridarex.parent.media.stats.MediaTrackReport;
import com.bridarex.parent.media.stats.SocialEventReport;
import com.bridarex.parent.media.stats.StatisticsTracker;
import com.bridarex.parent.media.stats.VvReporter;
import com.bridarex.parent.media.bean.AlbumBriefBean;
import com.bridarex.parent.media.bean.AudioVideoBean;
import com.bridarex.parent.media.bean.AudioVideoListBean;
import com.bridarex.parent.media.contract.AudioAlbumContract;
import com.bridarex.parent.media.event.RechargeOrBuyEvent;
import com.bridarex.parent.media.presenter.AudioAlbumPresenter;
import com.bridarex.parent.media.manager.AudioPlayManager;
import com.bridarex.parent.media.ui.fragment.AudioListFragment;
import com.bridarex.parent.media.ui.fragment.IntroduceFragment;
import com.bridarex.parent.media.util.AudioVideoListUtils;
import com.bridarex.parent.media.util.AudioVideoUtils;
import com.bridarex.parent.media.util.PriceFormatter;
import com.bridarex.parent.statistical.StatisticsEventKeys;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.parent.article.analytics.AnalyticsHelper;
import com.bridarex.utils.ShareDlgHelper;
import com.bridarex.utils.ImageUrlUtils;
import com.bridarex.utils.mob.MobLinkUtils;
import com.bridarex.utils.mob.OnMobLinkListener;
import com.quatevex.common.Core;
import com.quatevex.common.integral.IntegralManager;
import com.quatevex.common.message.MessageUtil;
import com.quatevex.common.statistcs.UmengStats;
import com.quatevex.common.utils.DisplayUtils;
import com.quatevex.common.utils.DisplayUtils2;
import com.quatevex.common.utils.LogUtil;
import com.quatevex.common.utils.PathManager;
import com.quatevex.common.utils.StringUtils2;
import com.quatevex.common.utils.image.ImageLoader;
import com.quatevex.common.utils.image.ValueHolder;
import com.quatevex.sharesdk.ShareData;
import com.quatevex.sharesdk.SharePlatform;
import com.quatevex.ui.uibase.adapter.PagerFragmentAdapter;
import com.calvorix.view.FontTextView;
import com.quatevex.ui.uibase.widget.statusLayout.OnStatusCustomClickListener;
import com.calvorix.view.tab.widget.SlidingTabLayout;
import com.calvorix.view.tab.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import onekeyshare.BaseShareDlgHelper;
import onekeyshare.MiniProgramUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as its own click listener, as the presenter's view and as the list fragment's refresh and
 * play callback, so most flows enter through the overridden interface methods below.
 */
public class AudioAlbumActivity extends BaseParentActivity<AudioAlbumPresenter> implements View.OnClickListener, AudioAlbumContract.IView, AudioListFragment.ListRefreshListener, AudioListFragment.OnPlayAudioListener {


    private static final String TAG = "AudioAlbumActivity";
    /**
     * Intent extra keys written by getIntentAudioAlbum and read back in getBundleExtras; both
     * sides must use the same constants.
     */
    private static final String KEY_ALBUM_ID = "albumId";
    private static final String KEY_CONTENT_TYPE = "contentType";
    private static final String KEY_SOURCE = "source";

    private ShareDlgHelper mShareDlgHelper;
    /**
     * Four entries built by getShareParam: [0] share URL, [1] image, [2] title line, [3]
     * description. It stays null until the album loads, and shareAlbum does nothing while it is
     * null.
     */
    private String[] shareParam;
    public static void start(Context packageContext, String albumId, String source)
    {
        // Content type 13 is the same default that getBundleExtras falls back to, so both short
        // overloads match an intent that lacks the extra.
        start(packageContext, albumId, 13, source);
    }

    public static void start(Context context, String albumId)
    {
        start(context, albumId, 13, "");
    }

    public static void start(Context packageContext, String albumId, int contentType, String source)
    {
        Intent intent = getIntentAudioAlbum(packageContext, albumId, contentType,  source);
        packageContext.startActivity(intent);
    }

    /**
     * Returns the intent without starting it, for callers that need to launch it themselves;
     * start() is a thin wrapper over this.
     */
    public static Intent getIntentAudioAlbum(Context packageContext, String albumId, int contentType, String source){
        Intent intent = new Intent(packageContext, AudioAlbumActivity.class);
        intent.putExtra(KEY_ALBUM_ID, albumId);
        intent.putExtra(KEY_CONTENT_TYPE, contentType);
        intent.putExtra(KEY_SOURCE, source);
        return intent;
    }

    /**
     * These two values mirror the album's isCollect flag, where setCollectionState treats only 1
     * as collected.
     */
    private int COLLECT = 1;//收藏状态
    private int CANCE_LCOLLE = 0;//取消收藏状态
    /**
     * The title order must match the order in which initTab adds fragments: index 0 is the audio
     * list, index 1 the introduction.
     */
    private String[] mTitles        = {"内容列表", "简介"};
    private String   albumId;
    private String   source;
    private int      contentType;
    private AudioListFragment audioListFragment;
    private IntroduceFragment introduceFragment;
    private ArrayList<BaseParentFragment> fragments = new ArrayList<>();
    private LinearLayout llTryListen;
    private ImageView ivTryPlay;
    private TextView tvTryPlay;
    private int ALBUM_IMG_WID;
    /**
     * Set in initView to 9/16 of the screen's short side by integer division; for example, a short
     * side of 1080 gives 9720 / 16 = 607.
     */
    private int ALBUM_IMG_HEI;
    private AlbumBriefBean mAlbumBriefBean;
    private AudioVideoListBean mAudioVideoListBean;
    /**
     * Read per user in initData. When it is false and the album has a positive first-order price,
     * showOrHideBottomBuy shows that price.
     */
    private boolean hasUseFirstOrder;

    ViewPager viewPager;
    SlidingTabLayout slidingTab;
    ImageView ivAudioAlbumBg;
    ImageView ivAudioAlbumBack;
    ImageView ivToolbarBack;
    TextView tvToolbarTitle;
    ImageView ivToolbarCollection;
    ImageView ivToolbarShare;
    ImageView ivAudioAlbumShare;
    ImageView imBottomPlayState;
    ImageView ivAudioAlbumCollection;
    FontTextView audioAlbumTitle;
    FontTextView audioAlbumDes;
    TextView tvZtIconCount;
    TextView tvBuy;
    FontTextView tvBuyNum;
    LinearLayout llBottomBuy;
    Toolbar toolbar;
    AppBarLayout appBarLayout;
    RelativeLayout rlAudioHeader;
    RelativeLayout rl_top_info;

    /**
     * Changed only when the app bar reaches fully expanded or fully collapsed, never in between,
     * so onRecyclerRefreshed toggles relative to the last end state reached.
     */
    private boolean isExpandAppBarLayout = true;
    /**
     * Empty until the album loads. It then becomes "0" for a free album, "11" for paid and not
     * bought, or "12" for paid and bought, and it is sent with every pvCount call.
     */
    String pvCountParm = "";
    @Override
    protected void getBundleExtras(Bundle extras) {
        albumId = extras.getString(KEY_ALBUM_ID);
        // Bundle.getString with a default returns "" when the key is absent or null, so source is
        // never null when passed to the share reports.
        source = extras.getString(KEY_SOURCE, "");
        contentType = extras.getInt(KEY_CONTENT_TYPE, 13);
    }

    @Override
    public boolean enabledVisibleToolBar() {
        return false;
    }

    long startTime;
    @Override
    public void initView(View view, @Nullable Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        // Registers with the message bus so that onBuyAlbumSuccessEvent receives purchase events;
        // onDestroy unregisters to end delivery to a destroyed activity.
        MessageUtil.register(this);
        startTime = System.currentTimeMillis();
        viewPager = (ViewPager) view.findViewById(R.id.view_pager);
        slidingTab = (SlidingTabLayout) view.findViewById(R.id.tab_layout);
        ivAudioAlbumBg = (ImageView) view.findViewById(R.id.im_album_bg);
        ivAudioAlbumBack = (ImageView) view.findViewById(R.id.iv_audio_album_back);
        ivAudioAlbumBack.setOnClickListener(this);
        ivToolbarBack = (ImageView) view.findViewById(R.id.iv_toolbar_back);
        ivToolbarBack.setOnClickListener(this);
        tvToolbarTitle = (TextView) view.findViewById(R.id.tv_toolbar_title);
        ivToolbarCollection = (ImageView) view.findViewById(R.id.iv_toolbar_collection);
        ivToolbarCollection.setOnClickListener(this);
        ivToolbarShare = (ImageView) view.findViewById(R.id.iv_toolbar_share);
        ivToolbarShare.setOnClickListener(this);
        ivAudioAlbumShare = (ImageView) view.findViewById(R.id.iv_audio_album_share);
        ivAudioAlbumShare.setOnClickListener(this);
        imBottomPlayState = (ImageView) view.findViewById(R.id.im_bottom_play_state);
        ivAudioAlbumCollection = (ImageView) view.findViewById(R.id.iv_audio_album_collection);
        ivAudioAlbumCollection.setOnClickListener(this);
        audioAlbumTitle = (FontTextView) view.findViewById(R.id.tv_album_name);
        audioAlbumDes = (FontTextView) view.findViewById(R.id.tv_introduce_album);
        tvZtIconCount = (TextView) view.findViewById(R.id.tv_zt_icon_count);
        tvBuy = (TextView) view.findViewById(R.id.tv_buy);
        tvBuy.setOnClickListener(this);
        tvBuyNum = (FontTextView) view.findViewById(R.id.tv_buy_people_count);
        llBottomBuy = (LinearLayout) view.findViewById(R.id.rl_bottom_buy);
        toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        appBarLayout = (AppBarLayout) view.findViewById(R.id.appBarLayout);
        rlAudioHeader = (RelativeLayout) view.findViewById(R.id.rl_audio_header);
        rl_top_info = (RelativeLayout) view.findViewById(R.id.rl_video_top_view);
        llTryListen = (LinearLayout) view.findViewById(R.id.ll_try_listen);
        llTryListen.setOnClickListener(this);
        // These ids are the same as those of imBottomPlayState and tvZtIconCount, so ivTryPlay and
        // tvTryPlay refer to those same two views.
        ivTryPlay = (ImageView) view.findViewById(R.id.im_bottom_play_state);
        tvTryPlay = (TextView) view.findViewById(R.id.tv_zt_icon_count);

        ALBUM_IMG_WID = DisplayUtils.getScreenWidth(this);
        ALBUM_IMG_HEI = DisplayUtils2.shortSide * 9 / 16;
        // initTab needs albumId and contentType, so it relies on getBundleExtras having already
        // run.
        initTab();
        init();
        // Try-listen starts disabled; onPlayAudioList enables it once the list contains a locked
        // or purchasable item.
        enableTrySeeBtnClick(false);
        setPathBean();
        // Page-view state 1 is sent on entry, 2 once album data arrives (onGetAudioAlbumSuccess),
        // and 0 in onDestroy.
        pvCount(1);
        SBApplication.getInstance();
        UmengStats.onEventId(Core.getContext(), "pv_audioalbum");
    }

    @Override
    protected void onDestroy() {
        pvCount(0);
        MessageUtil.unregister(this);
        super.onDestroy();
    }

    private void pvCount(int pvState){
        StatisticsTracker.trackPageViewByPath(pvState, getStayTime(), albumId, pvCountParm, getPathId());
    }

    private void init() {
        appBarLayout.clearAnimation();
        // Maps the collapse offset to toolbar mode and opacity. With a scroll range of 400, an
        // offset of -150 is under half (150 < 200), so the expanded look stays. An offset of -250
        // switches to the toolbar look.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                int totalScrollRange = appBarLayout.getTotalScrollRange();
                // Offset 0 means fully expanded and a magnitude at or past the total range means
                // fully collapsed; only these two ends update isExpandAppBarLayout.
                if (verticalOffset == 0) {

                    // Expanded
                    isExpandAppBarLayout = true;
                    setChangeToolbar(true);
                } else if (Math.abs(verticalOffset) >= totalScrollRange) {
                    // Collapsed
                    setChangeToolbar(false);
                    isExpandAppBarLayout = false;

                } else if (Math.abs(verticalOffset) < totalScrollRange / 2) {
                    setChangeToolbar(true);
                } else {
                    setChangeToolbar(false);
                }
                int alpha = 0;
                if (verticalOffset < 0) {
                    // Opacity grows linearly with the offset and is capped at 255. With a range of
                    // 400, an offset of -200 gives 200 * 255 / 400 = 127.5, which truncates to
                    // 127. At offset 0 the toolbar stays fully transparent.
                    alpha = (int) Math.min(255.0F, Math.abs(verticalOffset) * 255.0F / totalScrollRange);
                }
                // 渐变标题栏颜色
                toolbar.setBackgroundColor(Color.argb(alpha, 255, 255, 255));
            }
        });

    }

    /**
     * Called by the list fragment on refresh: an expanded bar is collapsed and a collapsed one is
     * expanded, based on the last end state recorded by the offset listener.
     */
    @Override
    public void onRecyclerRefreshed() {
        if(appBarLayout!=null){
            if(isExpandAppBarLayout){
                appBarLayout.setExpanded(false);
            }else{
                appBarLayout.setExpanded(true);
            }
        }
    }


    /**
     * 更新toolbar状态
     *
     * @param isExpanded 是否展开
     */
    private void setChangeToolbar(boolean isExpanded) {
        // The toolbar is shown only in the collapsed look, and the header's back, collect and
        // share icons are hidden then, so only one set of these controls is visible at a time.
        showToolbar(!isExpanded);
        int visiable = isExpanded ? View.VISIBLE : View.GONE;
        ivAudioAlbumBack.setVisibility(visiable);
        ivAudioAlbumCollection.setVisibility(visiable);
        ivAudioAlbumShare.setVisibility(visiable);
    }

    /**
     * 显示toolbar
     *
     * @param show true显示，false隐藏
     */
    private void showToolbar(boolean show) {
        // INVISIBLE rather than GONE keeps the toolbar's space in the layout while it is hidden.
        toolbar.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }


    private void initTab() {
        introduceFragment = IntroduceFragment.getIntroduceFragment();
        audioListFragment = AudioListFragment.newInstance(albumId, contentType);
        audioListFragment.setOnPlayAudioListener(this);
        audioListFragment.setListRefreshListener(this);
        PagerFragmentAdapter adapter = new PagerFragmentAdapter<>(getSupportFragmentManager(), mTitles);
        fragments.add(audioListFragment);
        fragments.add(introduceFragment);
        adapter.setFragments(fragments);
        viewPager.setAdapter(adapter);
        // The limit equals the page count, so neither fragment is torn down when off screen; this
        // lets setAudioAlbumData push HTML into the introduction fragment whichever tab is
        // showing.
        viewPager.setOffscreenPageLimit(fragments.size());
        slidingTab.setViewPager(viewPager);
        viewPager.setCurrentItem(0);
        // Both the tab listener and the pager listener route to setCurrentPage, so a tap and a
        // swipe apply the same title styling and show/hide calls.
        setCurrentPage(0);
        slidingTab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                setCurrentPage(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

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

    private void setCurrentPage(int position) {
        slidingTab.setCurrentTab(position, false);
        updateFragmentState(position);
    }


    /**
     * Every selection visits all fragments. The selected one gets onFragmentPageShow and a 17sp
     * bold title, and each other one gets a 16sp regular title and onFragmentPageHide, including
     * on repeated selection of the same page.
     */
    private void updateFragmentState(int selectIndex) {
        for (int i = 0; i < fragments.size(); i++) {
            BaseParentFragment fragment = fragments.get(i);
            if (i == selectIndex) {
                fragment.onFragmentPageShow();
                TextView titleView = slidingTab.getTitleView(i);
                titleView.setTextSize(17);
                titleView.getPaint().setFakeBoldText(true);
            } else {
                TextView titleView = slidingTab.getTitleView(i);
                titleView.setTextSize(16);
                titleView.getPaint().setFakeBoldText(false);
                fragment.onFragmentPageHide();
            }
        }
    }

    @Override
    public void initData() {
        showProgressDialog();
        // The cache key joins a fixed prefix with the current user's id, so the first-order flag
        // is kept separately for each user.
        hasUseFirstOrder = Core.getInstance().getParamsCacheManager().get("has_use_album_fistr_order" + UserManager.getInstance().getUserInfo().getUserid(), Boolean.class, true);
        // The progress dialog shown above is hidden in both onGetAudioAlbumSuccess and
        // onGetAudioAlbumFail.
        getPresenter().getAudioAlbum(albumId);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // If a course is playing and belongs to this album, the list highlights it and the
        // try-play icon is selected. If a course from another album is playing, the icon keeps its
        // previous state. If nothing is playing, the icon is cleared.
        if (AudioPlayManager.getInstance().isPlayingCourse()) {
            AudioVideoBean tmpAudioVideoBean = AudioPlayManager.getInstance().getPlayingAudio();
            if (tmpAudioVideoBean != null && TextUtils.equals(tmpAudioVideoBean.getAlbumId(), albumId)) {
                String playingContentId = tmpAudioVideoBean.getContentId();
                audioListFragment.setPlayingContentId(playingContentId, true);
                ivTryPlay.setSelected(true);
            }
        } else {
            ivTryPlay.setSelected(false);
        }
        // Re-applies the stored collect flag to both icons on every resume, once the album has
        // loaded.
        if (null != mAlbumBriefBean) {
            setCollectionState(mAlbumBriefBean.getIsCollect());
        }
    }

    @Override
    protected AudioAlbumPresenter initPresenter() {
        return new AudioAlbumPresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_audio_album;
    }


    @SuppressLint("ResourceType")
    public void setAlbumImage(String albumImage) {
        // The URL is resized to the header dimensions computed in initView, and icon_album_bg is
        // shown until the image loads.
        ImageLoader.load(new ValueHolder(this), ivAudioAlbumBg, ImageUrlUtils.resizeImageUrl(albumImage, ALBUM_IMG_WID, ALBUM_IMG_HEI), R.drawable.icon_album_bg, ALBUM_IMG_WID, ALBUM_IMG_HEI);
    }

    public void setAlbumTitle(String albumTitle) {
        audioAlbumTitle.setText(albumTitle);
        // The same title feeds the header text and the collapsed toolbar title, so both modes stay
        // in step.
        tvToolbarTitle.setText(albumTitle);
    }

    public void setAlbumDes(String albumDes) {
        // A blank description hides the view entirely instead of leaving an empty line.
        if (StringUtils2.isBlank(albumDes)) {
            audioAlbumDes.setVisibility(View.GONE);
        } else {
            audioAlbumDes.setVisibility(View.VISIBLE);
            audioAlbumDes.setText(albumDes);
        }
    }

    private void setCollectionState(int collectionState) {
        // Only the value 1 selects the icons; any other value, including 0, shows them unselected.
        boolean isCollect = collectionState == 1;
        ivAudioAlbumCollection.setSelected(isCollect);
        ivToolbarCollection.setSelected(isCollect);
    }

    private void enableTrySeeBtnClick(boolean enable) {
        llTryListen.setEnabled(enable);
        ivTryPlay.setEnabled(enable);
        tvTryPlay.setEnabled(enable);
    }

    private void setBuyCount(int count) {
        if (count > 0) {
            tvBuyNum.setVisibility(View.VISIBLE);
            // The text is formatted from the bean's buy count rather than the count argument;
            // every caller here passes that same number.
            String allStr = String.format(getResources().getString(R.string.buy_count), mAlbumBriefBean.getBuyNum());
            SpannableString spanStr = new SpannableString(allStr);
            ForegroundColorSpan foreNumColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.color_FFFF9700));
            // Colors everything except the last three characters, so a 7-character string has its
            // first 4 colored.
            spanStr.setSpan(foreNumColorSpan, 0, spanStr.length() - 3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            tvBuyNum.setText(spanStr);
        } else {
            tvBuyNum.setVisibility(View.INVISIBLE);
        }
    }

    private void showOrHideBottomBuy() {
        // The bar appears only for a paid album not yet bought. The price is chosen in this order:
        // the unused first-order price if positive, then the parent price if positive, then the
        // standard price. For example, standard 9900, parent 6900 and first-order 990 with
        // hasUseFirstOrder false gives 990.
        if (mAlbumBriefBean.getStandardPrice() > 0 && mAlbumBriefBean.getAlreadyBuy() == 0) {
            // 付费且未购买专辑
            llBottomBuy.setVisibility(View.VISIBLE);
            float buyPrice;
            if (!hasUseFirstOrder && mAlbumBriefBean.getParentFirstPrice() > 0) {
                buyPrice = mAlbumBriefBean.getParentFirstPrice();
            } else if (mAlbumBriefBean.getParentPrice() > 0) {
                buyPrice = mAlbumBriefBean.getParentPrice();
            } else {
                buyPrice = mAlbumBriefBean.getStandardPrice();
            }
            tvZtIconCount.setText(R.string.try_listen);
            String btnText = String.format(getResources().getString(R.string.zt_count), PriceFormatter.fenToYuan(buyPrice));
            SpannableString spanStr = new SpannableString(btnText);
            // The last three characters of the button text are sized to 16 dip (the true flag
            // selects dip units).
            spanStr.setSpan(new AbsoluteSizeSpan(16, true), spanStr.length() - 3, spanStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvBuy.setText(spanStr);
        } else {
            llBottomBuy.setVisibility(View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBuyAlbumSuccessEvent(RechargeOrBuyEvent buyEvent) {
        LogUtil.info(TAG, "onBuyAlbumSuccessEvent()" + buyEvent);
        // Events with action 0 are ignored, and the rest are applied only when both content type
        // and id match this album.
        if (null != buyEvent && buyEvent.getAction()!=0) {
            LogUtil.info(TAG, "onBuyAlbumSuccessEvent()" + (contentType == buyEvent.getContentType() && albumId.equals(buyEvent.getContentId())));
            if (contentType == buyEvent.getContentType() && albumId.equals(buyEvent.getContentId())) {
                // The stored album is updated locally instead of being reloaded: alreadyBuy
                // becomes 1, so showOrHideBottomBuy hides the buy bar, and the shown buyer count
                // grows by one.
                mAlbumBriefBean.setAlreadyBuy(1);
                int buyNum = mAlbumBriefBean.getBuyNum() + 1;
                mAlbumBriefBean.setBuyNum(buyNum);
                setBuyCount(buyNum);
                showOrHideBottomBuy();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The header icons and their toolbar copies share handlers, so either variant performs the
        // same action.
        int vId = v.getId();
        if (vId == R.id.iv_audio_album_back || vId == R.id.iv_toolbar_back) {
            back();
        } else if (vId == R.id.iv_audio_album_share || vId == R.id.iv_toolbar_share) {
            share();
        } else if (vId == R.id.iv_audio_album_collection || vId == R.id.iv_toolbar_collection) {
            collection();
        } else if (vId == R.id.tv_buy) {
            buy();
        } else if (vId == R.id.ll_try_listen) {
            tryListen();
        }
    }

    public void back() {
        finish();
    }

    public void share() {
        // The click is reported before the dialog is built; shareAlbum may still show nothing if
        // the album data has not loaded.
        SocialEventReport.reportShareClick(StatisticsEventKeys.AUDIO_ALBUM, albumId, source, StatisticsEventKeys.AUDIO_ALBUM, albumId, "");
        UmengStats.onEventParam(getActivity(), "ev_share_click", "audioalbum");
        shareAlbum();
    }

    public void collection() {
        // Clicks before the album loads are ignored. The icons and stored flag flip first, and the
        // presenter then receives the already flipped flag.
        if(null != mAlbumBriefBean) {
            onChangeCollectionState();
            getPresenter().collectAlbum(albumId, mAlbumBriefBean.getIsCollect());
        }
    }

    private void onChangeCollectionState(){
        if (null != mAlbumBriefBean) {
            // The new state is the opposite of the stored flag: 1 becomes 0, and any other value
            // becomes 1. The matching collect or cancel event is reported before the change is
            // applied.
            int action = mAlbumBriefBean.getIsCollect() == 1 ? CANCE_LCOLLE : COLLECT;
            if (CANCE_LCOLLE == action) {
                SocialEventReport.reportCollectCancel(StatisticsEventKeys.AUDIO_ALBUM, albumId, "", StatisticsEventKeys.AUDIO_ALBUM, albumId);
            } else {
                SocialEventReport.reportCollect(StatisticsEventKeys.AUDIO_ALBUM, albumId, "", StatisticsEventKeys.AUDIO_ALBUM, albumId);
            }
            setCollectionState(action);
            mAlbumBriefBean.setIsCollect(action);
        }
    }

    public void tryListen() {
        // A selected icon means playback is running, so a second tap pauses it and clears the
        // selection instead of opening the detail screen.
        if (ivTryPlay.isSelected()) {
            AudioPlayManager.getInstance().pause();
            ivTryPlay.setSelected(false);
        } else {
            AudioVideoBean audioVideoBean = null;
            if (null != mAudioVideoListBean) {
                List<AudioVideoBean> audioList = mAudioVideoListBean.getMediaList();
                // A -1 or out-of-range index leaves audioVideoBean null, which leads to the
                // failure toast; the toast also appears when the list has not loaded yet.
                int playindex = AudioVideoListUtils.indexOfNeedPurchase(mAlbumBriefBean, audioList);
                if (0 <= playindex && playindex < audioList.size()) {
                    audioVideoBean = audioList.get(playindex);
                }
            }
            if (null != audioVideoBean) {
                startAudioDetail(audioVideoBean);
            } else {
                showToast("获取数据失败");
            }
        }
    }

    public void buy() {
        // Opens the purchase screen for this album; the buy bar is updated later by
        // onBuyAlbumSuccessEvent.
        BuyCoursesActivity.start(this, albumId, contentType);
    }

    private void setAudioAlbumData() {
        // A null album still gives the introduction an empty HTML string, so the tab does not stay
        // in a loading state.
        if(mAlbumBriefBean == null){
            introduceFragment.setWebViewHtmlStr("");
        }else {
            setBuyCount(mAlbumBriefBean.getBuyNum());
            setAlbumTitle(mAlbumBriefBean.getTitle());
            setAlbumDes(mAlbumBriefBean.getStrengths());
            setCollectionState(mAlbumBriefBean.getIsCollect());
            setAlbumImage(mAlbumBriefBean.getAlbumImageUrl());
            showOrHideBottomBuy();
            introduceFragment.setWebViewHtmlStr(mAlbumBriefBean.getBrief());
            introduceFragment.setXimalaya(AudioVideoUtils.ximalayaOrigin.equals(mAlbumBriefBean.getOrigin()));
            // A paid album not yet bought opens on the introduction tab (index 1) instead of the
            // list.
            if (mAlbumBriefBean.getStandardPrice() > 0 && mAlbumBriefBean.getAlreadyBuy() == 0) {
                // 付费且未购买专辑
                setCurrentPage(1);
            }
        }
    }

    @Override
    public void onGetAudioAlbumSuccess(AlbumBriefBean albumBriefBean) {
        hideProgressDialog();
        mAlbumBriefBean = albumBriefBean;
        setAudioAlbumData();
        // A null album yields a null share array, which makes later share taps do nothing.
        shareParam = getShareParam(albumBriefBean);
        if(mAlbumBriefBean!=null){
            boolean isfree = mAlbumBriefBean.getStandardPrice() == 0;//是否免费
            // For example, a paid album with alreadyBuy 1 sets "12", and pvCount(2) then reports
            // it; if the album is null, the parameter stays empty and no report is sent.
            pvCountParm = isfree?"0":(mAlbumBriefBean.getAlreadyBuy() == 1?"12":"11");
        }
        if(!TextUtils.isEmpty(pvCountParm)) pvCount(2);
    }


    private boolean isXiMaLaYa() {
        return mAlbumBriefBean != null && AudioVideoUtils.ximalayaOrigin.equals(mAlbumBriefBean.getOrigin());
    }

    /**
     * Returns null when the album is null, otherwise a fresh array whose title line puts a fixed
     * prefix in front of the album title.
     */
    private String[] getShareParam(AlbumBriefBean albumBriefBean) {
        String[] param = null;
        if (albumBriefBean != null) {
            param = new String[4];
            param[0] = albumBriefBean.getShareUrl();
            param[1] = albumBriefBean.getShareImage();
            param[3] = albumBriefBean.getStrengths();
            param[2] = "我有好课推荐:" + albumBriefBean.getTitle();
        }
        return param;
    }

    @Override
    public void onGetAudioAlbumFail(int code, String msg) {
        hideProgressDialog();
        // Code 15001 replaces the screen with the delisted layout. Any other code sends
        // "load_error" to the introduction fragment instead of album HTML.
        if( code==15001){
            showCustomDownLineLayout();//下架
        }else{
            introduceFragment.setWebViewHtmlStr("load_error");
        }
    }

    @Override
    public void onCollection(boolean netError, int code, String msg) {
        // A network error leaves the icons as set in collection(). Otherwise the flag is toggled
        // again through onChangeCollectionState and the server message is shown.
        if (!netError){
            onChangeCollectionState();
            showToast(msg);
        }

    }

    @Override
    public void onGetAudioAlbumListSuccess(AudioVideoListBean audioVideoListBean) {
        mAudioVideoListBean = audioVideoListBean;
    }

    @Override
    public void onGetAudioAlbumListFail(int code, String msg){
        audioListFragment.showFail();
    }

    @Override
    public void onPlayAudio(AudioVideoBean audioVideoBean) {
        // Taps before the list is stored are ignored. Otherwise exactly the item whose id matches
        // is flagged as playing, and all others are cleared before the detail screen opens.
        if (null != mAudioVideoListBean) {
            List<AudioVideoBean> list = mAudioVideoListBean.getMediaList();
            for (int i = 0; i < list.size(); i++) {
                if (audioVideoBean.getId() == list.get(i).getId()) {
                    list.get(i).setPlaying(true);
                } else {
                    list.get(i).setPlaying(false);
                }
            }
            audioVideoBean.setPlaying(true);
            startAudioDetail(audioVideoBean);
        }
    }

    @Override
    public void onPlayAudioList(AudioVideoListBean audioVideoListBean) {
        mAudioVideoListBean = audioVideoListBean;
        // A null or empty list leaves the button state unchanged. Otherwise try-listen is enabled
        // when the list has a locked item or a purchasable index for this album.
        if (null != audioVideoListBean && audioVideoListBean.getMediaList() != null && !audioVideoListBean.getMediaList().isEmpty()) {
            enableTrySeeBtnClick(AudioVideoListUtils.indexOfFirstLocked(audioVideoListBean.getMediaList()) != -1
                    || AudioVideoListUtils.indexOfNeedPurchase(mAlbumBriefBean, audioVideoListBean.getMediaList()) != -1);
        }
    }

    /**
     * Records this album as the page context, then opens the detail screen. isChoseCurrent is
     * false only when a course is playing and the player's media id matches this item's, ignoring
     * case. The item's playing position is reset to 0 first.
     */
    private void startAudioDetail(AudioVideoBean audioVideoBean){
        PathManager.getInstance().updatePageInfo(getPathId(), StatisticsEventKeys.AUDIO_ALBUM, albumId,"","3");
        boolean isChoseCurrent = true;
        if (AudioPlayManager.getInstance().isPlayingCourse()) {
            String mediaId = AudioPlayManager.getInstance().getMediaId();
            if(!StringUtils2.isBlank(mediaId) && mediaId.equalsIgnoreCase(audioVideoBean.getMediaId())) isChoseCurrent = false;
        }
        audioVideoBean.setPlayingSecond(0);
        String canvasCodeValue =  VvReporter.getPageLocation(getPathId());
        AudioDetailActivity.start(this, mAlbumBriefBean, mAudioVideoListBean, audioVideoBean, isChoseCurrent, canvasCodeValue);
    }

    ///////分享start//////////////
    private void shareAlbum() {
        // Any exception while building the dialog is caught and printed, so a share failure does
        // not close the screen.
        try {
            final String[] mShareParam = shareParam != null ? shareParam.clone() : null;
            if (mShareParam != null) {
                // The helper is created once and reused. The mini-program flag and image resource
                // are reset on every share because setMiniProgram sets them only on a WeChat tap
                // and they would otherwise carry over to later shares.
                if (null == mShareDlgHelper) mShareDlgHelper = new ShareDlgHelper();
                if (mShareDlgHelper.getShareContent() != null) {
                    mShareDlgHelper.getShareContent().setMiniProgram(false);
                    mShareDlgHelper.getShareContent().setImageResId(0);
                }
                mShareDlgHelper.setClickListener(new BaseShareDlgHelper.EmptyShareClickListener() {
                    @Override
                    public void onWeChatClick() {
                        setMiniProgram();
                        mShareDlgHelper.shareUrlToWeChatSession();
                        SocialEventReport.reportShareWeixinTry(StatisticsEventKeys.AUDIO_ALBUM, albumId, source, StatisticsEventKeys.AUDIO_ALBUM, albumId, "");
                        UmengStats.onEventParam(AudioAlbumActivity.this.getActivity(), "ev_share_weixin_try", "audioalbum");
                    }

                    @Override
                    public void onWeFriendClick() {
                        mShareDlgHelper.shareUrlToWeChatMoments();
                        SocialEventReport.reportShareFriendsTry(StatisticsEventKeys.AUDIO_ALBUM, albumId, source, StatisticsEventKeys.AUDIO_ALBUM,
                                albumId, "");
                        UmengStats.onEventParam(AudioAlbumActivity.this.getActivity(), "ev_share_friends_try", "audioalbum");
                    }

                    @Override
                    public void onIMClick() {
                        mShareDlgHelper.shareToIM(albumId, 1);
                        MediaTrackReport.reportShareImTry(albumId, StatisticsEventKeys.AUDIO_ALBUM, source, StatisticsEventKeys.AUDIO_ALBUM, albumId, "");


                    }

                    @Override
                    public void onQQClick() {
                        mShareDlgHelper.shareToQQ();

                    }

                    @Override
                    public void onQQZoomClick() {
                        mShareDlgHelper.shareToQZone();
                    }


                    @Override
                    public void onShareSucc(ShareData shareData) {
                        if (shareData != null) {
                            // Points are added for any successful share with non-null data; only
                            // WeChat friends and Moments successes are reported as well.
                            IntegralManager.getInstance().addIntegral(12, "jzrw000027");
                            if (SharePlatform.WECHAT_FRIENDS.equals(shareData.getPlatform())) {
                                SocialEventReport.reportShareWeixinSuccess(StatisticsEventKeys.AUDIO_ALBUM, albumId, source, StatisticsEventKeys.AUDIO_ALBUM, albumId, "");
                                UmengStats.onEventParam(AudioAlbumActivity.this.getActivity(), "ev_share_weixin_suc", "audioalbum");
                            } else if (SharePlatform.WECHAT_MOMENTS.equals(shareData.getPlatform())) {
                                SocialEventReport.reportShareFriendsSuccess(StatisticsEventKeys.AUDIO_ALBUM, albumId, source, StatisticsEventKeys.AUDIO_ALBUM, albumId, "");
                                UmengStats.onEventParam(AudioAlbumActivity.this.getActivity(), "ev_share_friends_suc", "audioalbum");
                            }
                        }
                    }

                    @Override
                    public void onShareError(ShareData shareData) {
                        AnalyticsHelper.trackEvent("z06_02_02intoShareFailed");
                    }
                });

                HashMap<String, Object> params = new HashMap<>();
                // The link request always sends content type "13", whatever contentType this
                // activity was started with.
                params.put("contentType", String.valueOf(13));
                params.put("contentId", albumId);
                // The dialog opens only inside this callback, so it appears after the mob id
                // request returns.
                MobLinkUtils.getMobId(params, MobLinkUtils.contentPath, new OnMobLinkListener() {
                    @Override
                    public void onGetMobId(String mobId) {
                        // mShareParam is a copy of shareParam, so the mob id is appended only to
                        // this share's URL. Without a mob id the plain share URL is used.
                        if(!TextUtils.isEmpty(mobId)) mShareParam[0] = MobLinkUtils.appendMobId(mShareParam[0], mobId);
                        mShareDlgHelper.showShareDialog(AudioAlbumActivity.this,mShareParam[0],mShareParam[1],mShareParam[2],mShareParam[3],1006);
                    }
                });
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Switches the shared content to a mini-program card pointing at the "audioDetail" path for
     * this album, and falls back to icon_miniprogram_default when the content has no image URL.
     */
    private void setMiniProgram() {
        if (mShareDlgHelper.getShareContent() != null) {
            mShareDlgHelper.getShareContent().setMiniProgram(true);
            mShareDlgHelper.getShareContent().setOriginId(MiniProgramUtils.getOriginId());
            mShareDlgHelper.getShareContent().setMiniProgramPath(MiniProgramUtils.buildIndexPath("audioDetail", albumId));
            if (StringUtils2.isBlank(mShareDlgHelper.getShareContent().getImageUrl())) {
                mShareDlgHelper.getShareContent().setImageResId(R.drawable.icon_miniprogram_default);
            }
        }
    }
    ///////////分享end/////////////

    public void showCustomDownLineLayout() {
        int customLayoutId = R.layout.include_album_downline;
        // Replaces the content with the delisted layout, whose back button (iv_toolbar_back)
        // finishes the activity.
        showCustomLayout(customLayoutId, new OnStatusCustomClickListener() {
            @Override
            public void onCustomClick(View customLayoutView) {
                if (customLayoutView.getId() == R.id.iv_toolbar_back) {
                    finish();
                }
            }
        }, R.id.iv_toolbar_back);
    }

    @Override
    public int getCoverStatusLayoutResId() {
        return R.id.root_view;
    }

    /**
     * Registers the page with an empty content id at start; startAudioDetail registers it again
     * with albumId just before opening the detail screen.
     */
    public void setPathBean(){
        PathManager.getInstance().updatePageInfo(getPathId(),StatisticsEventKeys.AUDIO_ALBUM, "", "","3");
    }
}
