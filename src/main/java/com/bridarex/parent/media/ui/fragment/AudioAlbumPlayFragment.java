/*
 * Shows an album's audio play page: a toolbar with back and play icons above a list whose first
 * item is an audio header view. initUI measures that header and stores its height, and the scroll
 * listener shows the toolbar's play icons once the list has scrolled past it. initData uses that
 * same height to size the adapter's loading state, so it depends on initView having run first.
 * After three seconds, a callback posted to the root view swaps the loading state for the empty
 * state.
 */
package com.bridarex.parent.media.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.parent.media.bean.AudioVideoBean;
import com.bridarex.parent.media.presenter.AudioAlbumPlayPresenter;
import com.bridarex.parent.media.view.AudioPlayerHeaderView;
import com.quatevex.common.utils.LogUtil;
import com.quatevex.ui.uibase.adapter.holder.StateHolder;
import com.quatevex.ui.uibase.adapter.holder.StateHolderListener;
import com.quatevex.ui.uibase.utils.DisplayUtils;

/**
 * 相册音频播放页
 */

public class AudioAlbumPlayFragment extends BaseMediaAlbumPlayFragment<AudioAlbumPlayPresenter> implements View.OnClickListener, StateHolderListener {

    private static final String TAG = "AudioAlbumPlayFragment";


    /**
     * Running sum of every dy passed to onScrolled, so it holds the net vertical offset: scrolling
     * down adds and scrolling up subtracts.
     */
    private int listY;//recyclerview滑动的距离
    /**
     * Measured height of the header view, set in initUI. The toolbar play icons are shown once
     * listY reaches this value.
     */
    private int showToolBarHeight;//toolbar里播放控件显示的条件
    /**
     * Running maximum of listY, raised in onScrolled whenever the list scrolls further than
     * before.
     */
    private double scrollMaxY;//记录主页面最大的滑动值

    private TextView tvTitle;
    private ImageView ivPlay;
    private ImageView ivPlaying;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_audio_album_play;
    }

    /**
     * The Bundle attached here is empty, so the fragment carries no arguments.
     */
    public static AudioAlbumPlayFragment newInstance(boolean fromHome) {

        Bundle args = new Bundle();
        AudioAlbumPlayFragment fragment = new AudioAlbumPlayFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initView(View view, @Nullable Bundle extras) {
        // The base setup runs first because initUI and initRecyclerView below call getAdapter()
        // and getRecyclerView() from the base class.
        super.initView(view, extras);
        initUI(view);

        initRecyclerView();

        setTitle("添加");

        // Registers this fragment with the adapter's state holder, so a retry on the state view
        // reaches statusHolderRetry.
        getAdapter().setExpStateHolderListener(this);
    }

    @Override
    public void initData() {
        super.initData();
        // The state view fills the screen below the header and two fixed design heights. Example:
        // a 1920 px screen, a 400 px header and scaled values of 72 and 75 give 1920 - 400 - 72 -
        // 75 = 1373.
        int height = DisplayUtils.getScreenHeight(getContext()) - showToolBarHeight
                - DisplayUtils.scaleDesignPx(48F) - DisplayUtils.scaleDesignPx(50F);

        LogUtil.info(TAG, "showLoading height="+height);
        getAdapter().showLoading(height);

        // Runs on the root view's handler after 3000 ms. The empty state reuses the same height as
        // the loading state.
        getRootView().postDelayed(() -> {
            showToast("toast");
            getAdapter().hideLoading();
            getAdapter().showEmpty(height);
        }, 3000);

    }

    /**
     * Does nothing if the bean or the presenter is null. Otherwise the base class handles the
     * media change first, and then the detail request reads contentId and albumId as that call
     * leaves them.
     */
    private void loadChangedAudio(AudioVideoBean audioVideoBean) {
        if (audioVideoBean == null) return;

        if (getPresenter() == null) return;

        super.loadChangedMedia(audioVideoBean);

        getPresenter().getAudioDetail(contentId, albumId);
    }


    private void initUI(View view) {
        initToolbar(view);
        AudioPlayerHeaderView headerView = new AudioPlayerHeaderView(getContext());
        getAdapter().addHeaderView(headerView);

        // Measuring with UNSPECIFIED in both directions lets the header report its natural height
        // before any layout pass. Without it, getMeasuredHeight would still return 0 here.
        headerView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        showToolBarHeight = headerView.getMeasuredHeight();


    }

    /**
     * Only the back and play icons get this click listener; ivPlaying is just shown or hidden
     * together with ivPlay.
     */
    private void initToolbar(View view) {
        View btnBack = view.findViewById(R.id.iv_back);
        btnBack.setOnClickListener(this);

        ivPlay = (ImageView) view.findViewById(R.id.iv_play);
        tvTitle = (TextView) view.findViewById(R.id.tv_title);
        ivPlaying = (ImageView) view.findViewById(R.id.iv_play_ing);
        ivPlay.setOnClickListener(this);
    }

    /**
     * Needs tvTitle, which initToolbar finds, so this only works after initUI has run.
     */
    private void setTitle(String title) {
        tvTitle.setText(title);
    }

    @Override
    public int getCustomToolBarLayoutResId() {
        return R.layout.layout_toolbar_audio_album_play;
    }

    private void initRecyclerView() {


        getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Example: with a 300 px header, dy values of 120, 120 and 90 bring listY to 330,
                // so the icons appear. A later dy of -40 brings it to 290 and hides them again.
                listY += dy;
                if(scrollMaxY < listY ) {
                    scrollMaxY = listY;
                }

                setToolbarPlayImage(listY >= showToolBarHeight);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
    }

    /**
     * Both icons always switch together, and GONE also frees their space in the toolbar layout.
     */
    private void setToolbarPlayImage(boolean show) {
        int visible = show ? View.VISIBLE : View.GONE;
        ivPlay.setVisibility(visible);
        ivPlaying.setVisibility(visible);
    }

    @Override
    protected AudioAlbumPlayPresenter initPresenter() {
        return new AudioAlbumPlayPresenter();
    }


    /**
     * Sends clicks by view id: the back icon leaves the page and the play icon toggles playback.
     * Any other id is ignored.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id == R.id.iv_back) {
            onBackPressed();
        } else if(id == R.id.iv_play) {
            onClickPlayOrPause();
        }
    }

    private void onClickPlayOrPause() {

    }

    @Override
    public void statusHolderRetry(StateHolder holder) {
    }
}
