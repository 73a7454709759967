/*
 * Shows one album's track list with a header and a sliding-up player panel that mirrors the shared
 * Player singleton. The album comes from a cached MediaInfos stored under "ztjy_" plus the album
 * id, from a presenter request, or from both. initMusicList copies the track list into songs, the
 * list that backs the adapter. Playback starts when changeModel turns songs into a PlayList and
 * playSong hands it to the player. Player callbacks then drive onSongUpdated, the row highlight,
 * the disc and needle animations, and the 100 ms progress loop on mHandler. onResume and onPause
 * time each visit to the page and report the seconds.
 */
package com.bridarex.media.ui;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bridarex.R;
import com.bridarex.base.SBApplication;
import com.bridarex.base.ui.BaseActivity;
import com.quatevex.libaudiorecord.util.TimeFormatter;
import com.bridarex.media.adapter.SongsListAdapter;
import com.bridarex.media.manager.PlaybackConfig;
import com.bridarex.media.model.PlayList;
import com.bridarex.media.model.Song;
import com.bridarex.media.models.SongDetail;
import com.bridarex.media.player.IPlayback;
import com.bridarex.media.player.PlayMode;
import com.bridarex.media.player.Player;
import com.bridarex.media.presenter.MediaContract;
import com.bridarex.media.presenter.MusicPlayerContract;
import com.bridarex.media.presenter.MediaPresenter;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.bridarex.media.view.PlayerSeekBar;
import com.bridarex.model.MediaInfos;
import com.bridarex.utils.GsonSharePreference;
import com.bridarex.utils.ImageUrlUtils;
import com.quatevex.subscription.utils.ShareDlgHelper;
import com.bridarex.utils.statistics.PlayTime;
import com.bridarex.utils.statistics.StatisticsEvent;
import com.bridarex.utils.statistics.StatisticsManager;
import com.bridarex.utils.statistics.StatisticsPro;
import com.calvorix.events.EventTracker;
import com.quatevex.common.utils.DensityUtils3;
import com.quatevex.common.utils.LogUtil2;
import com.quatevex.common.utils.ToastUtils;
import com.quatevex.bridarex.compiler.annotation.TrackName;
import com.videocache.ProxyCacheManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own click listener, as the player's callback and as the presenter's media-list view,
 * so every UI update in this class runs through these methods.
 */
@TrackName(name="音频播放页面")
public class MusicPlayActivity extends BaseActivity implements View.OnClickListener,IPlayback.Callback,MediaContract.GetMediaListView{
    /**
     * Backing list shared with the adapter, which is built on this same instance in initView, so
     * initMusicList refills it in place and calls notifyDataSetChanged. changeModel builds the
     * PlayList from it in the same order, so a row's position is also its playlist index.
     */
    private ArrayList<SongDetail> songs = new ArrayList<>();
    private Toolbar toolbar;
    private ImageView mIv_share,mIv_header,mIv_close_action;
    private TextView mTitle,mInfo,mPalyNum;
    private TextView tv_title_bar_title,mTv_title;
    private ObjectAnimator mRotateAnimator,mNeedleAnim;
    private ListView mRecycler_songslist;
    private SongsListAdapter mAllSongsListAdapter;
    private MediaPresenter mMusicPresenter;
    private FrameLayout mFl_center;
    private AnimatorSet mAnimatorSet;
    private ImageView mNeedle;
    private SlidingUpPanelLayout mSliding_layout;
    /**
     * Play time in milliseconds of the disc rotation, saved by pauseRotateAnimation and restored
     * by resumeRotateAnimation so the disc keeps its angle; cancelRotateAnimation resets it to 0.
     */
    private long mLastAnimationValue;
    TextView textViewProgress,textViewDuration;
    PlayerSeekBar seekBarProgress;
    ImageView buttonPlayModeToggle,buttonPlayToggle,buttonShareToggle,buttonPlayNext,buttonPlayLast;
    private ImageView imageViewAlbum,imageViewCenter;
    private IPlayback mPlayer;
    private ShareDlgHelper mShareDlgHelper;
    private RelativeLayout mLl_top;
    /**
     * A Handler built with no arguments uses the looper of the thread that creates the activity,
     * so the progress loop runs on the UI thread.
     */
    private Handler mHandler = new Handler();
    private String mContentId; // 当前专辑id
    private MediaInfos mCurrentMediaInfo;//当前专辑信息
    private MusicPlayerContract.Presenter mPresenter;

    /**
     * Self-reposting progress loop. Each run turns the player position into a seek-bar value,
     * updates the time text and posts itself again after 100 ms. It stops when the activity is
     * finishing, when nothing is playing, or when the value falls outside the bar's range.
     */
    private Runnable mProgressCallback = new Runnable() {
        @Override
        public void run() {
            if (!isFinishing()) {
                // 如果不在播放，就别循环了
                if (mPlayer.isPlaying()) {
                    // Position is scaled to the bar's maximum, e.g. with a max of 1000, 30000 ms
                    // played of a 120000 ms song gives 250.
                    int progress = (int) (seekBarProgress.getMax()
                            * ((float) mPlayer.getProgress() / getCurrentSongDuration()));
                    updateProgressTextWithDuration(mPlayer.getProgress());
                    // With a zero duration and a nonzero position the ratio is infinite and casts
                    // to Integer.MAX_VALUE, so the range check fails and the loop ends.
                    if (progress >= 0 && progress <= seekBarProgress.getMax()) {
                        // The two-argument animated setProgress exists only from API 24, so older
                        // devices get the plain call.
                        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N){
                            seekBarProgress.setProgress(progress,true);
                        }else{
                            seekBarProgress.setProgress(progress);
                        }
                        // The repost sits inside the range check, so one out-of-range value ends
                        // the loop until something posts it again.
                        mHandler.postDelayed(this, 100);
                    }
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            mPlayer = Player.getInstance();
            // Registers for player events for the activity's whole life; onDestroy unregisters.
            mPlayer.registerCallback(this);
            setContentView(R.layout.include_slidingup_panellayout);
            mMusicPresenter = new MediaPresenter(this);
            mMusicPresenter.setMediaListView(this);
            // initView must run before initData, because initData fills the adapter and calls
            // onSongUpdated, which write to views that initView creates.
            initView();
            initData();
            // mContentId is only set inside initData, so this page event must follow it; when the
            // activity was opened with a playingSong instead, the id recorded here is whatever the
            // contentId extra held.
            StatisticsManager.getInstance().recordEvent(StatisticsEvent.AUDIO_PLAY_PAGE,mContentId);
        } catch (Exception e) {
            // Any failure during setup is only logged, leaving the activity with whatever views
            // and data were built up to that point.
            LogUtil2.d("LogUtil",e.getMessage());
        }
    }

    /**
     * Handles two launch modes: a "contentId" extra naming an album, or a serialized "playingSong"
     * whose bucket id names the album.
     */
    private void initData() {
        mContentId = getIntent().getStringExtra("contentId");
        try {
            if(!TextUtils.isEmpty(mContentId)){
                // Same key scheme that onGetMusicList writes, so a list fetched once shows at once
                // on later visits.
                mCurrentMediaInfo = GsonSharePreference.getInstance().get("ztjy_" + mContentId,null,MediaInfos.class);
                if(mCurrentMediaInfo != null){
                    initMusicList(mCurrentMediaInfo);
                    // Syncs the panel only when the player's current song belongs to this album,
                    // judged by its bucket id matching the content id.
                    if(mCurrentMediaInfo != null && mPlayer != null && mPlayer.getPlayingSong() != null && mPlayer.getPlayingSong().getBucketId().equals(mContentId)){
                        onSongUpdated(mPlayer.getPlayingSong());
                        if(mPlayer.isPlaying()){
                            notifyListAdapte(mPlayer.getPlayingSong());
                        }
                    }
                }else{
                    showLoading();
                }
                if(mMusicPresenter != null) {
                    // The fetch is sent even after a cache hit; onGetMusicList refreshes the cache
                    // but rebuilds the list only when the adapter is still empty.
                    mMusicPresenter.getMediaList(mContentId, "music");
                }
            }else{
                Song playingSong = (Song) getIntent().getSerializableExtra("playingSong");
                if(playingSong != null){
                    String bucketId = playingSong.getBucketId();
                    mCurrentMediaInfo = GsonSharePreference.getInstance().get("ztjy_" + bucketId,null,MediaInfos.class);
                    // On a cache miss the list is fetched and the method returns without starting
                    // playback.
                    if(mCurrentMediaInfo == null){
                        showLoading();
                        if(mMusicPresenter != null) {
                            mMusicPresenter.getMediaList(bucketId, "music");
                        }
                        return;
                    }
                    initMusicList(mCurrentMediaInfo);
                    // If this exact song is already playing, the panel is only brought up to date
                    // and expanded; otherwise playback starts from the cached list.
                    if(mPlayer != null && mPlayer.isPlaying() &&  playingSong.getId().equals(mPlayer.getPlayingSong().getId())){
                        onSongUpdated(playingSong);
                        notifyListAdapte(playingSong);
                        if (mSliding_layout != null) {
                            mSliding_layout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
                        }
                    }else{
                        // initMusicList has just copied mCurrentMediaInfo's list into songs, so
                        // the index found in one matches the playlist built from the other.
                        playSong((PlayList) changeModel(songs), getCurentPlayingIndex(mCurrentMediaInfo.getList(),playingSong.getId()));
                    }
                }else{
                    showLoading();
                    if(mMusicPresenter != null) {
                        mMusicPresenter.getMediaList(mContentId, "music");
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Makes the layout's toolbar the action bar. Its up arrow goes through onBackPressed, so an
     * open panel collapses before the page closes, and its share icon shares the whole album.
     */
    public void toolbarStatusBar(){
        toolbar = findViewById(R.id.toolbar);
        mIv_share = (ImageView) toolbar.findViewById(R.id.iv_share);
        tv_title_bar_title = (TextView) toolbar.findViewById(R.id.tv_title_bar_title);

        tv_title_bar_title.setFocusable(true);

        // The built-in title is blanked and hidden; tv_title_bar_title shows the album name
        // instead, set in initMusicHeader.
        toolbar.setTitle("");
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mIv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareAlbum();
            }
        });
    }

    /**
     * Fills the list header from album data. Empty name or play count leave the previous text, an
     * empty description hides its view, and an empty image URL shows the default art.
     */
    private void initMusicHeader(MediaInfos mediaInfos){
        if(mediaInfos != null){
            if(!TextUtils.isEmpty(mediaInfos.getContentName())){
                mTitle.setText(mediaInfos.getContentName());
                tv_title_bar_title.setText(mediaInfos.getContentName());
            }
            if(!TextUtils.isEmpty(mediaInfos.getContentDesc())){
                mInfo.setText(mediaInfos.getContentDesc());
                mInfo.setVisibility(View.VISIBLE);
            }else{
                mInfo.setVisibility(View.GONE);
            }
            if(!TextUtils.isEmpty(mediaInfos.getPlayTotal())){
                // The play count is put into the play_num string resource's format.
                mPalyNum.setText(String.format(SBApplication.getInstance().getResources().getString(R.string.play_num),mediaInfos.getPlayTotal()));
            }
            if(TextUtils.isEmpty(mediaInfos.getContentImg())){
                mIv_header.setImageResource(R.drawable.bg_default_album_art);
            }else{
                // Requests the image resized to 112 by 80 dp in pixels, cropped to fill, with the
                // default art shown until it loads.
                Glide.with(this).load( ImageUrlUtils.resizeImageUrlWithMode(mediaInfos.getContentImg(),DensityUtils3.dp2px(112.0f),DensityUtils3.dp2px(80.0f)) ).centerCrop().dontAnimate().placeholder(R.drawable.bg_default_album_art).into(mIv_header);
            }
        }
    }


    private void initView() {
        // Hides the inherited title bar in favour of the toolbar set up below.
        mTitleHeaderBar.setVisibility(View.GONE);
        mSliding_layout = findViewById(R.id.sliding_layout);
        // The header is inflated with no parent and attached to the ListView below.
        View view = LayoutInflater.from(this).inflate(R.layout.header_parentmusilist,null,false);
        mIv_header = (ImageView) view.findViewById(R.id.iv_parent_music_header);
        mTitle = (TextView) view.findViewById(R.id.inflate_allsong_textsongname);
        mPalyNum = (TextView) view.findViewById(R.id.tv_play_num);
        mInfo = (TextView) view.findViewById(R.id.inflate_allsong_textsongArtisName_info);

        mRecycler_songslist = findViewById(R.id.lv_songs);
        mAllSongsListAdapter = new SongsListAdapter(this,songs,"001");
        // addHeaderView comes before setAdapter; on Android versions before API 19, adding a
        // header after the adapter throws.
        mRecycler_songslist.addHeaderView(view);
        mRecycler_songslist.setAdapter(mAllSongsListAdapter);
        mAllSongsListAdapter.setOnItemListner(new SongsListAdapter.onItemListner() {
            @Override
            public void onItemClick(SongDetail data, int position) {
                try {
                    // Tapping the song already playing only expands the panel; any other row
                    // rebuilds the whole PlayList and starts at the tapped position. Any exception
                    // here is ignored.
                    if(songs.size() > 0 && mPlayer != null) {
                        Song playingSong = mPlayer.getPlayingSong();
                        if(playingSong != null && playingSong.getId().equals(data.getResourceId())){
                            mSliding_layout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
                        }else{
                            playSong((PlayList) changeModel(songs), position);
                        }
                    } else {
                        ToastUtils.showGlobalToast("播放列表为空");
                    }
                } catch (Exception e) {
                }

            }
        });
        // Toolbar and panel are set up after the list, and both must exist before initData runs.
        toolbarStatusBar();
        initiSlidingUpPanel();
    }


    /**
     * Binds the player panel's controls, routes their clicks to onClick by view id, and builds the
     * disc and needle animators.
     */
    private void initiSlidingUpPanel() {
        mFl_center = findViewById(R.id.fl_center);
        mNeedle = findViewById(R.id.needle);
        mTv_title = findViewById(R.id.tv_title);
        mIv_close_action = findViewById(R.id.iv_close_action);
        textViewProgress = findViewById(R.id.text_view_progress);
        textViewDuration = findViewById(R.id.text_view_duration);
        seekBarProgress = findViewById(R.id.seek_bar);
        buttonPlayModeToggle = findViewById(R.id.button_play_mode_toggle);
        buttonPlayToggle  = findViewById(R.id.button_play_toggle);
        buttonShareToggle  = findViewById(R.id.button_share_toggle);
        buttonPlayNext =  findViewById(R.id.button_play_next);
        buttonPlayLast =  findViewById(R.id.button_play_last);

        imageViewAlbum = findViewById(R.id.album_bg);
        imageViewCenter = findViewById(R.id.album_center);
        mLl_top = findViewById(R.id.include_sliding_panel_childtwo);

        buttonPlayModeToggle.setOnClickListener(this);
        buttonPlayToggle.setOnClickListener(this);
        buttonShareToggle.setOnClickListener(this);
        buttonPlayNext.setOnClickListener(this);
        buttonPlayLast.setOnClickListener(this);
        mIv_close_action.setOnClickListener(this);



        // While the user drags, the loop is removed so it cannot move the thumb under the finger,
        // and the time text follows the drag. On release, the bar value is turned into
        // milliseconds and sent to the player, and the loop restarts only if playback is running.
        seekBarProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    updateProgressTextWithProgress(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                mHandler.removeCallbacks(mProgressCallback);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                seekTo(getDuration(seekBar.getProgress()));
                if (mPlayer.isPlaying()) {
                    mHandler.removeCallbacks(mProgressCallback);
                    mHandler.post(mProgressCallback);
                }
            }
        });
        // The disc turns a full circle every 7200 ms at constant speed and repeats without end;
        // the needle swings from -25 to 0 degrees over 400 ms.
        mAnimatorSet = new AnimatorSet();
        mRotateAnimator = ObjectAnimator.ofFloat(mFl_center, "rotation", 0, 360);
        mRotateAnimator.setDuration(7200);
        mRotateAnimator.setInterpolator(new LinearInterpolator());
        mRotateAnimator.setRepeatMode(ValueAnimator.RESTART);
        mRotateAnimator.setRepeatCount(ValueAnimator.INFINITE);

        mNeedleAnim = ObjectAnimator.ofFloat(mNeedle, "rotation", -25, 0 );
        mNeedleAnim.setDuration(400);
        mNeedleAnim.setRepeatMode(0);
        mNeedleAnim.setInterpolator(new AccelerateDecelerateInterpolator());
    }

    /**
     * Restarts the progress loop when the page returns while playing. Removing it first keeps two
     * copies from being queued, since each copy would repost itself.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (mPlayer != null && mPlayer.isPlaying()) {
            mHandler.removeCallbacks(mProgressCallback);
            mHandler.post(mProgressCallback);
        }
    }
    /**
     * Stops progress updates while the page is not visible.
     */
    @Override
    public void onStop() {
        super.onStop();
        mHandler.removeCallbacks(mProgressCallback);
    }

    /**
     * Builds a new set that drops the needle from -30 to 0 degrees and then starts the disc from
     * the rotator's current play time.
     */
    public void startRotateAnimation() {
        mAnimatorSet = new AnimatorSet();
        mNeedleAnim = ObjectAnimator.ofFloat(mNeedle, "rotation", -30, 0);
        mNeedleAnim.setDuration(400);
        mNeedleAnim.setRepeatMode(0);
        mNeedleAnim.setInterpolator(new AccelerateDecelerateInterpolator());
        mAnimatorSet.play(mNeedleAnim).before(mRotateAnimator);
        mAnimatorSet.start();
    }

    /**
     * reverse followed by end snaps the needle back to its raised starting angle; the saved time
     * is cleared so the next resume starts the disc from 0 degrees.
     */
    public void cancelRotateAnimation() {
        if(mNeedleAnim != null){
            mNeedleAnim.reverse();
            mNeedleAnim.end();
        }
        mLastAnimationValue = 0;
        mRotateAnimator.cancel();
    }

    /**
     * Same needle lift as cancel, but keeps the disc's current play time so resume continues from
     * the same angle.
     */
    public void pauseRotateAnimation() {
        if(mNeedleAnim != null){
            mNeedleAnim.reverse();
            mNeedleAnim.end();
        }
        mLastAnimationValue = mRotateAnimator.getCurrentPlayTime();
        mRotateAnimator.cancel();
    }

    /**
     * Restores the saved angle, then plays a quicker 200 ms linear needle drop before the rotation
     * restarts.
     */
    public void resumeRotateAnimation() {
        mRotateAnimator.setCurrentPlayTime(mLastAnimationValue);
        mNeedleAnim = ObjectAnimator.ofFloat(mNeedle, "rotation", -30, 0 );
        mNeedleAnim.setDuration(200);
        mNeedleAnim.setRepeatMode(0);
        mNeedleAnim.setInterpolator(new LinearInterpolator());
        mAnimatorSet = new AnimatorSet();
        mAnimatorSet.play(mNeedleAnim).before(mRotateAnimator);
        mAnimatorSet.start();
    }

    /**
     * Linear search returning the first index whose resource id equals resourceId, or -1 when none
     * does; resourceId must not be null.
     */
    private int getCurentPlayingIndex(List<SongDetail> songDetails,String resourceId){
        for(int i=0; i<songDetails.size(); i++) {
            if (resourceId.equals(songDetails.get(i).getResourceId())) {
                return i;
            }
        }
        return -1;
    }
    /**
     * Converts track details into a PlayList of Song objects. Null or empty input returns null,
     * which playSong ignores. An exception partway through returns the songs added so far. Each
     * song's path is the URL returned by ProxyCacheManager.getProxyUrl, while playUrl keeps the
     * source URL. The bucket id is the album's content id, which initData compares against.
     */
    private Serializable changeModel(ArrayList<SongDetail> songDetails){
        PlayList playList = null;
        ProxyCacheManager proxyCacheManager = ProxyCacheManager.getInstance();
        try {
            if(songDetails != null && songDetails.size() > 0) {
                playList = new PlayList();
                for (SongDetail songDetail : songDetails) {
                    Song song = new Song();
                    song.setPlayUrl(songDetail.getPlayUrl());
                    song.setTitle(songDetail.getName());
                    song.setArtist(songDetail.getInfo());
                    // Duration arrives as seconds in a string and is stored in milliseconds, e.g.
                    // "215.5" becomes 215500. A missing or unparsable value leaves the duration
                    // at 0.
                    int duration = 0;
                    try {
                        duration = (int) (Double.parseDouble(songDetail.getDuration()) * 1000);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    song.setDuration(duration);
                    song.setAlbum(songDetail.getImg());
                    song.setId(songDetail.getResourceId());
                    song.setPath(proxyCacheManager.getProxyUrl(songDetail.getPlayUrl()));
                    song.setBucketId(songDetail.getContentId());
                    playList.addSong(song);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return playList;
    }

    /**
     * Starts the visit timer that onPause closes through sendEndTime.
     */
    @Override
    protected void onResume() {
        super.onResume();
        recordStartTime();
    }

    @Override
    protected void onPause() {
        super.onPause();
        sendEndTime();
    }

    /**
     * Unregisters from the singleton player so it stops calling into this activity, detaches the
     * presenter's view, and ends all animators. The progress loop was already removed in onStop.
     */
    @Override
    protected void onDestroy() {
        if(mPlayer != null){
            mPlayer.unregisterCallback(this);
        }
        if (mMusicPresenter != null){
            mMusicPresenter.setMediaListView(null);
            mMusicPresenter = null;
        }
        stopAnim();
        super.onDestroy();
    }
    /**
     * Ends and drops each animator.
     */
    private void stopAnim(){
        if(mRotateAnimator != null){
            mRotateAnimator.end();
            mRotateAnimator = null;
        }
        if(mNeedleAnim != null){
            mNeedleAnim.end();
            mNeedleAnim = null;
        }
        if(mAnimatorSet != null){
            mAnimatorSet.end();
            mAnimatorSet = null;
        }
    }

    /**
     * Dispatches panel clicks by view id; any exception is only logged.
     */
    @Override
    public void onClick(View v) {
        try {
            int resId = v.getId();
            if(resId == R.id.iv_close_action){
                mSliding_layout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
            }else if(resId == R.id.button_play_toggle){
                // Play or pause
                if(mPlayer != null) {
                    if (mPlayer.isPlaying()) {
                        mPlayer.pause();
                    } else {
                        mPlayer.play();
                    }
                }
            }else if(resId == R.id.button_play_mode_toggle){
                // Change play mode
                if(mPlayer != null) {
                    // Takes the saved mode, moves to the next one, saves it, applies it to the
                    // player, and updates the icon with a toast.
                    PlayMode next = PlayMode.switchNextMode(PlaybackConfig.getPlayMode(this));
                    PlaybackConfig.savePlayMode(MusicPlayActivity.this, next);
                    mPlayer.setPlayMode(next);
                    updatePlayMode(next);
                }
            }else if(resId == R.id.button_play_last){
                // Skip backward
                if(mPlayer != null) {
                    mPlayer.playLast();
                }
            }else if(resId == R.id.button_play_next){
                // Skip forward
                if(mPlayer != null) {
                    mPlayer.playNext();
                }
            }else if(resId == R.id.button_share_toggle){
                // Share the playing song
                if(mPlayer != null) {
                    Song playingSong = mPlayer.getPlayingSong();
                    if (playingSong != null){
                        showShare(playingSong);
                    }
                }
            }
        }catch (Exception e){
            LogUtil2.d("LogUtil",e.getMessage());
        }
    }

    @Override
    public void onBackPressed() {
        // Back first collapses an expanded or anchored panel; only a collapsed panel lets the
        // activity close.
        if (mSliding_layout != null &&
                (mSliding_layout.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED ||
                        mSliding_layout.getPanelState() == SlidingUpPanelLayout.PanelState.ANCHORED)) {
            mSliding_layout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Wraps a single song in a one-item list and plays it from index 0.
     */
    private void playSong(Song song) {
        playSong(new PlayList(song), 0);
    }

    /**
     * Applies the saved play mode to the playlist before handing it to the player. It then updates
     * the panel and row highlight from the playlist's current song straight away and expands the
     * panel. onSongUpdated checks isPlaying to decide whether animations and the loop start.
     */
    private void playSong(PlayList playlist, int index) {
        if (playlist != null){
            try {
                playlist.setPlayMode(PlaybackConfig.getPlayMode(this));
                if(mPlayer != null) {
                    mPlayer.play(playlist, index);
                    Song playingSong = playlist.getCurrentSong();
                    onSongUpdated(playingSong);
                    notifyListAdapte(playingSong);
                    if (mSliding_layout != null) {
                        mSliding_layout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Shows the time that matches a bar position, used while dragging.
     */
    private void updateProgressTextWithProgress(int progress) {
        int duration = getDuration(progress);
        textViewProgress.setText(TimeFormatter.formatTime(duration));
    }

    private void updateProgressTextWithDuration(int duration) {
        textViewProgress.setText(TimeFormatter.formatTime(duration));
    }

    private void seekTo(int duration) {
        mPlayer.seekTo(duration);
    }

    /**
     * Converts a bar position to milliseconds, e.g. a 200000 ms song, a max of 1000 and progress
     * 250 give 50000 ms.
     */
    private int getDuration(int progress) {
        return (int) (getCurrentSongDuration() * ((float) progress / seekBarProgress.getMax()));
    }

    /**
     * Returns 0 when nothing is playing.
     */
    private int getCurrentSongDuration() {
        Song playingSong = this.mPlayer.getPlayingSong();
        return playingSong != null ? playingSong.getDuration() : 0;
    }

    // IPlayback.Callback

    @Override
    public void onSwitchLast(Song last) {
        // Last, next and completion events all refresh the panel and row highlight with the new
        // song. A null song resets the panel in onSongUpdated and is ignored by notifyListAdapte.
        onSongUpdated(last);
        notifyListAdapte(last);
    }

    @Override
    public void onSwitchNext(Song next) {
        onSongUpdated(next);
        notifyListAdapte(next);
    }

    @Override
    public void onComplete(Song next) {
        onSongUpdated(next);
        notifyListAdapte(next);
    }

    /**
     * Status 0 is treated as playing: the disc resumes and the loop restarts. Status 1 is treated
     * as paused: the disc pauses and the loop stops. Any other value resets the bar and shows its
     * loading state. updatePlayToggle shows the play icon only for 1.
     */
    @Override
    public void onPlayStatusChanged(int status) {
        // Update playing status
        updatePlayToggle(status);

        switch (status){
            case 0 : {
                resumeRotateAnimation();
                seekBarProgress.setLoading(false);
                mHandler.removeCallbacks(mProgressCallback);
                mHandler.post(mProgressCallback);
                break;
            }
            case 1 : {
                pauseRotateAnimation();
                seekBarProgress.setLoading(false);
                mHandler.removeCallbacks(mProgressCallback);
                break;
            }
            default: {
                seekBarProgress.setProgress(0);
                seekBarProgress.setLoading(true);
            }
        }
    }

    @Override
    public void onPlayCurrent(@Nullable Song current) {

    }

    /**
     * Reports how many seconds of the current song were played, keyed by album and resource id.
     * Nothing is sent when there is no song or when the seconds text is "0".
     */
    @Override
    public void onPlayingContinue(@Nullable Song current) {
        if(current != null){
            PlayTime playTime = new PlayTime();
            PlayTime.Data data = new PlayTime.Data();
            data.setEdu_id(current.getBucketId());
            data.setResource_id(current.getId());
            data.setTime(current.getPlayingSecond()+"");
            playTime.setData(data);
            if (!"0".equalsIgnoreCase(data.getTime())) {
                StatisticsPro.uploadPlayTime(playTime);
            }
        }
    }

    /**
     * With null, stops the disc, shows the play icon, resets bar and time, seeks the player to 0
     * and stops the loop. Otherwise it shows the title, records the play through the presenter,
     * shows the duration and round-cropped album art, and restarts animation and the loop only if
     * playing.
     */
    public void onSongUpdated(@Nullable Song song) {
        if (song == null) {
            cancelRotateAnimation();
            buttonPlayToggle.setImageResource(R.drawable.play_rdi_btn_play);
            seekBarProgress.setProgress(0);
            updateProgressTextWithProgress(0);
            seekTo(0);
            mHandler.removeCallbacks(mProgressCallback);
        } else {
            if(!TextUtils.isEmpty(song.getTitle())) {
                mTv_title.setText(song.getTitle());
            }
            String mediaId = song.getBucketId();
            String songId = song.getId();
            mMusicPresenter.playRecord(mediaId,songId);
            textViewDuration.setText(TimeFormatter.formatTime(song.getDuration()));
            if(TextUtils.isEmpty(song.getAlbum())){
                Glide.with(this).load(R.drawable.default_record_album).bitmapTransform(new Transformation[]{new jp.wasabeef.glide.transformations.CropCircleTransformation(this)}).into(imageViewCenter);
            }else {
                Glide.with(this).load(song.getAlbum()).bitmapTransform(new Transformation[]{new jp.wasabeef.glide.transformations.CropCircleTransformation(this)}).into(imageViewCenter);
            }
            // The disc is paused first so a new animator set never starts on top of a running one;
            // if nothing is playing, the disc stays at its current angle.
            pauseRotateAnimation();
            mHandler.removeCallbacks(mProgressCallback);
            if (mPlayer.isPlaying()){
                startRotateAnimation();
                mHandler.post(mProgressCallback);
                buttonPlayToggle.setImageResource(R.drawable.play_rdi_btn_pause);
            }
        }
    }

    /**
     * Highlights the row whose resource id matches the song's id, ignoring case. With duplicate
     * ids the last match wins, and with no match the previous highlight stays. The song's id must
     * not be null.
     */
    private void notifyListAdapte(Song song){
        if(song == null){
            return;
        }
        for(int i=0;i<songs.size();i++){
            if(song.getId().equalsIgnoreCase(songs.get(i).getResourceId())){
                mAllSongsListAdapter.setCurrentPlayingPosition(i);
                mAllSongsListAdapter.notifyDataSetChanged();
            }
        }
    }
    /**
     * A null mode falls back to the default. Each of LOOP, SHUFFLE and SINGLE sets its icon and
     * shows its toast; any other mode changes nothing.
     */
    public void updatePlayMode(PlayMode playMode) {
        PlayMode mode = playMode == null ? PlayMode.getDefault() : playMode;
        switch (mode) {
            case LOOP:
                buttonPlayModeToggle.setImageResource(R.drawable.play_icn_loop);
                ToastUtils.showGlobalToastById(R.string.loop_play);
                break;
            case SHUFFLE:
                buttonPlayModeToggle.setImageResource(R.drawable.play_icn_shuffle);
                ToastUtils.showGlobalToastById(R.string.random_play);
                break;
            case SINGLE:
                buttonPlayModeToggle.setImageResource(R.drawable.play_icn_one);
                ToastUtils.showGlobalToastById(R.string.play_one);
                break;
        }
    }

    /**
     * Shows the play icon only for status 1 and the pause icon for every other status.
     */
    public void updatePlayToggle(int status) {
        buttonPlayToggle.setImageResource(status == 1 ? R.drawable.play_rdi_btn_play : R.drawable.play_rdi_btn_pause);
    }

    /**
     * 分享
     */
    private void shareAlbum() {
        // Shares the whole album. The click is tracked even when no album info is loaded, and then
        // no dialog appears. The dialog helper is created once and reused by showShare.
        EventTracker.onEvent("z06_02_05clickShare");
        StatisticsManager.getInstance().reportEvent(StatisticsEvent.AUDIO_SHARE,mContentId);
        try {
            if (mShareDlgHelper == null) {
                mShareDlgHelper = new ShareDlgHelper(this);
            }
            if(mCurrentMediaInfo != null){
                String shareUrl = mCurrentMediaInfo.getShareUrl();
                String contentDesc = mCurrentMediaInfo.getContentDesc();
                String contentName = mCurrentMediaInfo.getContentName();
                String iconUrl = mCurrentMediaInfo.getContentImg();
                mShareDlgHelper.show(shareUrl,iconUrl,contentName,contentDesc,1006,10001);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 分享
     */
    private void showShare(Song song) {
        // Shares one song in audio mode with its play URL. The album's share URL gets the song id
        // appended as a resourceid parameter, e.g. "...?a=b&resourceid=42".
        EventTracker.onEvent("z06_02_05clickShare");
        StatisticsManager.getInstance().reportEvent(StatisticsEvent.AUDIO_SHARE,mContentId);
        try {
            if (mShareDlgHelper == null) {
                mShareDlgHelper = new ShareDlgHelper(this);
            }
            if(mCurrentMediaInfo != null){
                mShareDlgHelper.setAudio(true,song.getPlayUrl());
                String shareUrl = mCurrentMediaInfo.getShareUrl() + "&resourceid=" +song.getId();
                mShareDlgHelper.setArtist(song.getArtist());
                mShareDlgHelper.show(shareUrl,song.getAlbum(),song.getTitle(),mCurrentMediaInfo.getContentDesc(),1006);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onGetMusicList(String status, String message, String displayMessage, String displayTime, MediaInfos mediaInfo) {
        // Status "10000" is the only one treated as success. The result is cached under the
        // response's own content id, and the list is rebuilt only when the adapter is empty, so a
        // list already shown from cache is not replaced. Any other status shows the message if
        // there is one.
        hideLoading();
        if("10000".equalsIgnoreCase(status)){
            mCurrentMediaInfo = mediaInfo;
            if(mCurrentMediaInfo != null){
                GsonSharePreference.getInstance().put("ztjy_" + mCurrentMediaInfo.getContentId(),mCurrentMediaInfo);
            }
            if(mAllSongsListAdapter != null && mAllSongsListAdapter.isEmpty()){
                initMusicList(mCurrentMediaInfo);
            }
        }else{
            if(!TextUtils.isEmpty(message)){
                toastor.showToast(message);
            }
        }
    }

    /**
     * Fills the header first, then clears songs and refills it in place. The cast and any other
     * exception are caught, leaving the list unchanged.
     */
    private void initMusicList(MediaInfos mediaInfos){
        try {
            if (mediaInfos != null) {
                initMusicHeader(mediaInfos);
                ArrayList<SongDetail> list = (ArrayList<SongDetail>) mediaInfos.getList();
                songs.clear();
                if (list != null && list.size() > 0) {
                    songs.addAll(list);
                    mAllSongsListAdapter.notifyDataSetChanged();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRefreshMusicList(String status, String message, String displayMessage, String displayTime, MediaInfos mediaInfo) {

    }

    /**
     * Start of the current visit in epoch milliseconds; 0 means no visit is open.
     */
    private long startTime;
    public void recordStartTime() {
        startTime = System.currentTimeMillis();
    }

    /**
     * Rounds the visit up to whole seconds, e.g. 1200 ms reports 2 and 0 ms reports nothing. It
     * then clears startTime so a second call without onResume sends nothing.
     */
    public void sendEndTime() {
        if(startTime > 0) {
            // 1.获取结束时间
            long endTime = System.currentTimeMillis();
            // 2.获取总时长,转换成秒
            long totalTime = (long) Math.ceil((endTime - startTime) / 1000d);
            if(totalTime > 0){
                // 3.上报
                StatisticsManager.getInstance().reportEvent(StatisticsEvent.AUDIO_PLAY_DURATION, this.mContentId, String.valueOf(totalTime));
            }
            startTime = 0;
        }
    }

}
