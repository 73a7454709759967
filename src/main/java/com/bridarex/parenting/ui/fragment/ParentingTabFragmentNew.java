/*
 * Hosts the parenting section as a tab strip over a ViewPager. The pages come from the edu channel
 * list in the user's NewUrlConfig, and each tab id picks one of four child fragment types, so
 * titles, communityFragments and mTopTabses share one index. Tab selection, the search button and
 * show/hide changes feed several statistics channels, and hiding reports the stay time in whole
 * seconds. A handler message can jump to the QA tab. The fragment also listens to the music
 * presenter and the playback service to show a rotating album cover while a song plays; tapping
 * the cover opens the player screen.
 */
package com.bridarex.parenting.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;

import com.bumptech.glide.Glide;
import com.bridarex.R;
import com.bridarex.base.SBApplication;
import com.bridarex.base.ui.BaseFragmentSep;
import com.bridarex.media.manager.PlaybackService;
import com.bridarex.media.model.Song;
import com.bridarex.media.models.SongDetail;
import com.bridarex.media.player.IPlayback;
import com.bridarex.media.player.PlayMode;
import com.bridarex.media.presenter.MusicPlayerContract;
import com.bridarex.media.presenter.MusicPlayerPresenter;
import com.bridarex.media.ui.MusicPlayActivity;
import com.bridarex.model.NewUrlConfig;
import com.bridarex.parenting.ui.activity.SearchParentingActivity;
import com.bridarex.utils.statistics.StatisticsEventId;
import com.bridarex.utils.statistics.StatisticsTools;
import com.bridarex.widget.CircleImageView;
import com.calvorix.base.CubeFragment;
import com.calvorix.log.Logger;
import com.calvorix.log.TimingLogger;
import com.calvorix.message.HandlerAdapter;
import com.calvorix.message.HandlerFactory;
import com.calvorix.statistcs.ZTHStatistics;
import com.calvorix.util.AppUtil;
import com.calvorix.view.roundview.RoundLinearLayout;
import com.calvorix.view.tab.listener.OnTabSelectListener;
import com.calvorix.view.tab.widget.SlidingTabLayout;
import com.quatevex.bridarex.compiler.annotation.TrackName;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Implements both the playback callback and the presenter's view, so player events arrive through
 * the overrides at the end of the class.
 */
@TrackName(name = "育儿主页")
public class ParentingTabFragmentNew extends BaseFragmentSep implements IPlayback.Callback, MusicPlayerContract.View {

    @Bind(R.id.viewpager_parenting_container)
    ViewPager viewPager;
    @Bind(R.id.slidingtablayout)
    SlidingTabLayout slidingTabLayout;
    @Bind(R.id.civ_music)
    CircleImageView civ_music;
    @Bind(R.id.ll_music)
    RoundLinearLayout ll_music;
    /**
     * The default four titles stay only when the config yields no tab list. Otherwise initData
     * replaces this array with one sized to that list, and the array is empty when the list is
     * empty.
     */
    private String titles[] = {"推荐","视听","百科","问答"};
    /**
     * Holds the child pages in tab order. It stays null when the config or its list is missing,
     * which is why onPageSelected and onHiddenChanged check it.
     */
    private ArrayList<Fragment> communityFragments;
    /**
     * Holds the config tabs indexed by tab position; tabStatics reads the tab id at the selected
     * position.
     */
    private List<NewUrlConfig.EduPage.TopTabs> mTopTabses;
    private Animation mAnimation;
    TimingLogger mTimings;
    private PlaybackService mPlayer;
    private SongDetail currentPlayingDetail;
    /**
     * Time in millis when the fragment was last shown. A value of 0 means no stay is pending, so a
     * repeated hide reports nothing.
     */
    private long startTime;
    /**
     * Index of the tab whose id is "1". If several tabs have that id the last one wins; if none
     * has it the value stays 0, and the jump message then lands on the first tab.
     */
    private int qaPos;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // mTimings is created here because onViewCreated, which runs after createView, records
        // splits into it and dumps them at its end.
        mTimings = new TimingLogger(getClass().getSimpleName(), "ParentingTabFragmentNew--onCreate", Logger.Builder.newBuilder(getActivity(), "ParentingTabFragmentNew").build());
        View view = inflater.inflate(R.layout.fragment_parentingtab, container, false);
        mTimings.addSplit(" 初始化view createView()");
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mTimings.addSplit(" super.onViewCreated(view)");
        initData();
        mTimings.addSplit(" initData()");
        ((ImageView)view.findViewById(R.id.crossview)).setImageResource(R.drawable.icon_search_vector);
        mTimings.addSplit(" crossView.setImageResource(view)");
        initHandlerMessage();
        mTimings.addSplit(" initHandlerMessage()");
        RelativeLayout mLyRight = (RelativeLayout) view.findViewById(R.id.ly_tab_title_bar_right);
        mLyRight.setVisibility(View.VISIBLE);
        mLyRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When AppUtil.doubleClick() returns true the tap is ignored entirely. Otherwise
                // two ZTHStatistics events and one StatisticsTools click are sent, and then the
                // search screen opens.
                if (!AppUtil.doubleClick()) {
                    //育儿统计
                    ZTHStatistics.onEvent("z06_07_01clickSearching");
                    ZTHStatistics.onEvent("36_01_05_clickSearch");
                    StatisticsTools.getInstance().onClickEvent(StatisticsEventId.search_btn_click,"");
                    Intent intent = new Intent(mActivity, SearchParentingActivity.class);
                    startActivity(intent);
                }

            }
        });
        mTimings.addSplit(" RelativeLayout() setOnClickListener");
        // Selecting reports twice: tabStatics by the config's tab id, and an event chosen by fixed
        // position 0..3 (positions above 3 send none). Reselecting sends only the position event.
        slidingTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // 统计
                tabStatics(position);
                //育儿推荐统计
                if (position == 0) {
                    ZTHStatistics.onEvent("36_01_01_clickParentingRecommend");
                } else if (position == 1) {
                    ZTHStatistics.onEvent("36_01_02_clickParentingVideo");
                } else if (position == 2) {
                    ZTHStatistics.onEvent("36_01_03_clickParentingArticle");
                } else if (position == 3) {
                    ZTHStatistics.onEvent("36_01_04_clickParentingAsk");
                }
            }

            @Override
            public void onTabReselect(int position) {
                //育儿推荐统计
                if (position == 0) {
                    ZTHStatistics.onEvent("36_01_01_clickParentingRecommend");
                } else if (position == 1) {
                    ZTHStatistics.onEvent("36_01_02_clickParentingVideo");
                } else if (position == 2) {
                    ZTHStatistics.onEvent("36_01_03_clickParentingArticle");
                } else if (position == 3) {
                    ZTHStatistics.onEvent("36_01_04_clickParentingAsk");
                }
            }
        });
        mTimings.addSplit(" slidingTabLayout.setOnTabSelectListener()");
        ll_music.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag holds the Song that initMusicView stored. Until a current song has been
                // reported it is null, and the tap does nothing.
                Song mSongDetail = (Song) v.getTag();
                if (mSongDetail == null){
                    return;
                }
                Intent mIntent = new Intent(mActivity, MusicPlayActivity.class);
                mIntent.putExtra("playingSong", mSongDetail);
                mActivity.startActivity(mIntent);
            }
        });
        mTimings.addSplit(" ll_music.setOnClickListener()");
        mAnimation = AnimationUtils.loadAnimation(mActivity, R.anim.music_roate_360);
        // One cycle lasts 60 * 120 = 7200 ms. With the linear interpolator and infinite restart,
        // the cover turns at a steady speed with no easing between cycles.
        mAnimation.setDuration(60 * 120);
        mAnimation.setInterpolator(new LinearInterpolator());
        mAnimation.setRepeatMode(Animation.RESTART);
        mAnimation.setRepeatCount(Animation.INFINITE);
        mTimings.addSplit(" mAnimation = AnimationUtils.loadAnimation()");
        // Registers this fragment with the presenter from the static getter and subscribes.
        // onDestroyView calls unsubscribe on the same getter, so the two calls bracket the view's
        // lifetime.
        MusicPlayerPresenter.getMusicPlayerPresenter()
                .setContext(getContext()).registerCallback(this).subscribe();
        mTimings.addSplit("音乐播放器服务初始化 MusicPlayerPresenter.getMusicPlayerPresenter().setContext(");
        mTimings.dumpToLog();
    }

    @Override
    protected boolean isNeedHandleChildFragmentVisbility() {
        return true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check makes a second teardown harmless after the field has been cleared.
        // Cancelling stops the cover rotation before the reference is dropped.
        if (mAnimation != null) {
            mAnimation.cancel();
            mAnimation = null;
        }
        MusicPlayerPresenter.getMusicPlayerPresenter().unsubscribe();
    }

    private void initHandlerMessage() {
        // A message posted under this key with parameter tabId "1" switches the strip to the QA
        // tab at qaPos; any other tabId, or none, is ignored. The cast expects tabId to be a
        // String.
        HandlerFactory.getInstance().regist("yuer_tab_jump_info", new HandlerAdapter(toString()) {
            @Override
            public void onMessage(Map<String, Object> parameters, Bundle extraBundle) {
                String tabId = (String) parameters.get("tabId");
                if ("1".equals(tabId)) {
                    slidingTabLayout.setCurrentTab(qaPos);
                }
            }
        });
    }

    /**
     * 数据初始化
     */
    private void initData() {
        // Any exception is swallowed. A failure partway leaves the tabs only as far as they were
        // built, possibly without the page listener.
        try {
            NewUrlConfig mNewUrlConfig = SBApplication.getUserManager().getNewConfig();
            if (mNewUrlConfig != null) {
                mTopTabses = mNewUrlConfig.getEduChannel();
                if (mTopTabses != null) {
                    // Titles and pages are both sized from the same list, which keeps the tab
                    // index, title index and page index aligned.
                    communityFragments = new ArrayList<>(mTopTabses.size());
                    titles = new String[mTopTabses.size()];
                    // An empty list returns from the whole method before the page listener is
                    // added, leaving empty titles and pages.
                    if (mTopTabses.size() == 0) return;
                    // An offscreen limit equal to the page count keeps every child page alive once
                    // it has been created.
                    viewPager.setOffscreenPageLimit(mTopTabses.size());
                    for (int i = 0; i < mTopTabses.size(); i++) {
                        NewUrlConfig.EduPage.TopTabs mTopTabs = mTopTabses.get(i);
                        titles[i] = mTopTabs.getName();
                        Fragment mFragment;
                        // The tab id picks the page type: "0" is recommend, "1" is QA, "2" is
                        // encyclopedia, and any other value, including null, is audio-visual. For
                        // example, ids 0, 2, 1 give recommend, encyclopedia and QA, with qaPos set
                        // to 2.
                        if ("0".equalsIgnoreCase(mTopTabs.getTabId())) {
                            mFragment = new ParentingRecommendFragmentNew();
                        } else if ("1".equalsIgnoreCase(mTopTabs.getTabId())) {
                            mFragment = new ParentingQaFragment();
                            qaPos = i;
                        } else if ("2".equalsIgnoreCase(mTopTabs.getTabId())) {
                            mFragment = new ParentingEncyclopediaFragment();
                        } else {
                            mFragment = new ParentingAudioVisualFragment();
                        }
                        communityFragments.add(mFragment);
                    }
                    slidingTabLayout.setViewPager(viewPager, titles, this, communityFragments);
                    // The first page is made the current child here; later changes come from
                    // onPageSelected.
                    if (!communityFragments.isEmpty()) {
                        setCurrentChildFragment((CubeFragment) communityFragments.get(0));
                    }
                }
            }
            // This listener is added even when the config or its list is null. In that case
            // communityFragments is null, and the guard in onPageSelected skips the update.
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    // Keeps the base class's current child in step with the visible page. The cast
                    // expects every page to be a CubeFragment.
                    if (communityFragments!=null && !communityFragments.isEmpty()) {
                        setCurrentChildFragment((CubeFragment) communityFragments.get(position));
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Reports by tab id rather than position: "0" sends tab1, "1" sends tab4, "2" sends tab3, and
     * anything else sends tab2. Nothing is sent when mTopTabses is null.
     */
    private void tabStatics(int position) {
        //育儿推荐统计
        if (mTopTabses != null) {
            NewUrlConfig.EduPage.TopTabs mTopTabs = mTopTabses.get(position);
            if ("0".equalsIgnoreCase(mTopTabs.getTabId())) {
                StatisticsTools.getInstance().onViewEvent(StatisticsEventId.parenting_tab1_click, "");
            } else if ("1".equalsIgnoreCase(mTopTabs.getTabId())) {
                StatisticsTools.getInstance().onViewEvent(StatisticsEventId.parenting_tab4_click, "");
            } else if ("2".equalsIgnoreCase(mTopTabs.getTabId())) {
                StatisticsTools.getInstance().onViewEvent(StatisticsEventId.parenting_tab3_click, "");
            } else {
                StatisticsTools.getInstance().onViewEvent(StatisticsEventId.parenting_tab2_click, "");
            }
        }
    }
    /**
     * Keeps one current song detail. If the incoming detail has the same resource id (ignoring
     * case), only audioProgressSec is copied onto the held object; otherwise the incoming detail
     * replaces it. The method is synchronized, so the check and the update happen as one step.
     */
    private synchronized void updateProgress(SongDetail mSongDetail) {
        if (currentPlayingDetail != null && currentPlayingDetail.getResourceId().equalsIgnoreCase(mSongDetail.getResourceId())) {
            currentPlayingDetail.audioProgressSec = mSongDetail.audioProgressSec;
        } else if (currentPlayingDetail != null) {
            currentPlayingDetail = mSongDetail;
        } else {
            currentPlayingDetail = mSongDetail;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Both must exist, since communityFragments is null when no config list was loaded. The
        // bounds check keeps a current tab beyond the page list from being read.
        if(slidingTabLayout!=null && communityFragments!=null){
            int currentTab = slidingTabLayout.getCurrentTab();
            if(currentTab<communityFragments.size()){
                Fragment fragment = communityFragments.get(currentTab);
                if (!hidden) {
                    // Showing the fragment starts its stay timer and tells the current child it is
                    // visible and being entered. Any child that is not one of the first three
                    // types is treated as the recommend page.
                    startTime = System.currentTimeMillis();
                    if (fragment != null) {
                        if (fragment instanceof ParentingAudioVisualFragment) {
                            ((ParentingAudioVisualFragment) fragment).setHide(false);
                            ((ParentingAudioVisualFragment) fragment).intoPage();
                            ((ParentingAudioVisualFragment) fragment).recordStartTime();
                        } else if (fragment instanceof ParentingQaFragment) {
                            ((ParentingQaFragment) fragment).setHide(false);
                            ((ParentingQaFragment) fragment).intoPage();
                            ((ParentingQaFragment) fragment).recordStartTime();
                        } else if (fragment instanceof ParentingEncyclopediaFragment) {
                            ((ParentingEncyclopediaFragment) fragment).setHide(false);
                            ((ParentingEncyclopediaFragment) fragment).intoPage();
                            ((ParentingEncyclopediaFragment) fragment).recordStartTime();
                        } else {
                            ((ParentingRecommendFragmentNew) fragment).intoPage();
                            ((ParentingRecommendFragmentNew) fragment).recordStartTime();
                            ((ParentingRecommendFragmentNew) fragment).setHide(false);
                        }
                    }

                } else {
                    if (startTime > 0) {
                        long endTime = System.currentTimeMillis();
                        // The stay time is rounded up to whole seconds: 2500 ms gives ceil(2.5) =
                        // 3, sent as "3". A stay of 0 ms gives 0 and is not sent, and any positive
                        // stay reports at least 1.
                        long dTime = (long) Math.ceil((double) (endTime - startTime) / 1000);
                        if (dTime > 0) {
                            StatisticsTools.getInstance().onEventStay(StatisticsEventId.parenting_tab_stay, "", String.valueOf(dTime));
                        }
                        // Cleared so that a second hide with no show in between sends nothing.
                        startTime = 0;
                    }

                    // Hiding lets the child send its own end time before it is marked hidden.
                    if (fragment != null) {
                        if (fragment instanceof ParentingAudioVisualFragment) {
                            ((ParentingAudioVisualFragment) fragment).sendEndTime();
                            ((ParentingAudioVisualFragment) fragment).setHide(true);
                        } else if (fragment instanceof ParentingQaFragment) {
                            ((ParentingQaFragment) fragment).sendEndTime();
                            ((ParentingQaFragment) fragment).setHide(true);
                        } else if (fragment instanceof ParentingEncyclopediaFragment) {
                            ((ParentingEncyclopediaFragment) fragment).sendEndTime();
                            ((ParentingEncyclopediaFragment) fragment).setHide(true);
                        } else {
                            ((ParentingRecommendFragmentNew) fragment).sendEndTime();
                            ((ParentingRecommendFragmentNew) fragment).setHide(true);
                        }
                    }
                }
            }
        }
    }

    /**
     * The tag set here is what the ll_music click handler reads. An empty album path shows the
     * default cover; otherwise Glide loads the album image with the default as placeholder and no
     * transition animation.
     */
    private void initMusicView(Song song) {
        if (song == null) {
            return;
        }
        try {
            ll_music.setTag(song);
            if (TextUtils.isEmpty(song.getAlbum())) {
                civ_music.setImageResource(R.drawable.ic_music_bg);
            } else {
                Glide.with(this)
                        .load(song.getAlbum())
                        .dontAnimate()
                        .placeholder(R.drawable.ic_music_bg)
                        .into(civ_music);

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Play mode, toggle, track switches, completion, continue, errors, unbinding and song updates
     * leave this view unchanged. Only status changes, the current song and service binding act
     * here.
     */
    @Override
    public void updatePlayMode(PlayMode playMode) {

    }

    @Override
    public void updatePlayToggle(int playStatus) {

    }

    @Override
    public void onSwitchLast(@Nullable Song last) {

    }

    @Override
    public void onSwitchNext(@Nullable Song next) {

    }

    @Override
    public void onComplete(@Nullable Song next) {

    }

    @Override
    public void onPlayStatusChanged(int playStatus) {
        // 0: playing, 1: paused, -1: idle
        if (playStatus == 0) {
            // Playing restarts the cover rotation and shows the music entry. Paused clears any
            // rotation and hides the entry, idle only hides it, and any other status leaves the
            // view as it is.
            civ_music.startAnimation(mAnimation);
            ll_music.setVisibility(View.VISIBLE);
        } else if (1 == playStatus) {
            if (civ_music.getAnimation() != null) {
                civ_music.clearAnimation();
            }
            ll_music.setVisibility(View.GONE);
        } else if (-1 == playStatus) {
            ll_music.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPlayCurrent(@Nullable Song song) {
        // Each reported current song refreshes the cover and the tag that the click handler opens;
        // a null song keeps the previous one.
        initMusicView(song);
    }

    @Override
    public void onPlayingContinue(@Nullable Song song) {

    }

    @Override
    public void handleError(Throwable error) {

    }

    @Override
    public void onPlaybackServiceBound(PlaybackService service) {
        // Registers this fragment as a callback on the bound service too, in addition to the
        // presenter registration made in onViewCreated; a null service is only stored.
        mPlayer = service;
        if (mPlayer != null) {
            mPlayer.registerCallback(this);
        }
    }

    @Override
    public void onPlaybackServiceUnbound() {

    }

    @Override
    public void onSongUpdated(@Nullable Song song) {

    }
}
