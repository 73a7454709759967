/*
 * Plays an introduction video and then hands control back to its host. initData takes camera data
 * from the hosting VideoActivity's presenter and starts playing when the URL is valid; otherwise
 * it moves on at once. Player callbacks drive the UI: preparing shows the prize area when there is
 * a score task, and a pause off Wi-Fi shows the skip text. Completion, error and skip each submit
 * the watch record, release the player and call onJump, which asks VideoActivity to hide this
 * fragment with the gift flag. Page-view stats are sent at start and again, with stay time, on
 * destroy.
 */
package com.bridarex.video;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bridarex.R;
import com.bridarex.base.SBApplication;
import com.bridarex.parent.base.ui.fragment.BaseParentFragment;
import com.bridarex.utils.CommonUtils;
import com.bridarex.utils.DocumentManager;
import com.bridarex.video.contract.VideoIntroduceContract;
import com.bridarex.video.live.JZVideoPlayerForIntroduce;
import com.bridarex.video.live.bean.RetCameras;
import com.bridarex.video.live.listener.VideoPlayerListener;
import com.bridarex.video.live2.LiveStats;
import com.bridarex.video.presenter.IntroducePresenter;
import com.quatevex.common.utils.DisplayUtils;
import com.quatevex.common.utils.LogUtil;
import com.quatevex.common.utils.image.ImageLoader;
import com.quatevex.common.utils.image.ValueHolder;
import com.quatevex.ui.uibase.utils.ToastUtils;

public class VideoIntroduceFragment extends BaseParentFragment<IntroducePresenter> implements View.OnClickListener, VideoIntroduceContract.IView, VideoPlayerListener {

    private static final String TAG = "VideoIntroduceFragment";

    @Bind(R.id.jz_player)
    JZVideoPlayerForIntroduce jz_player;
    @Bind(R.id.layout_prize)
    View layout_prize;
    @Bind(R.id.iv_prize)
    ImageView iv_prize;
    @Bind(R.id.tv_jump)
    TextView tv_jump;
    @Bind(R.id.tv_introduce)
    TextView tv_introduce;

    private RetCameras retCameras;

    private boolean isSetVideoSize = false;

    @Override
    public boolean enabledVisibleToolBar() {

        return false;
    }

    @Override
    protected IntroducePresenter initPresenter() {

        return new IntroducePresenter();
    }

    @Override
    protected int getLayoutResId() {

        return R.layout.activity_video_introduce;
    }

    @Override
    public void initView(View mainView, Bundle savedInstanceState) {

        super.initView(mainView, savedInstanceState);
    }

    @Override
    public void initData() {
        super.initData();
        // Reported before playing starts; the matching false call in onDestroy sends the stay
        // time.
        reportPv(true);
        jz_player.setPlayerListener(this);
        // Any exception here is swallowed, so the description text below is still set.
        try {
            if (getActivity() instanceof VideoActivity) {
                LogUtil.error(TAG, "\u89c2\u770b\u5b9d\u5b9d\u76f4\u64ad - \u8c03\u7528 initData  \u5f00\u59cb\u8c03\u7528 startPlay(retCameras)");
                startPlay(((VideoActivity) getActivity()).getPresenter().getRetCameras());
            } else {
                LogUtil.error(TAG, "\u89c2\u770b\u5b9d\u5b9d\u76f4\u64ad - \u8c03\u7528 initData  \u4e0d\u8c03\u7528 startPlay(retCameras) ");
            }
        } catch (Exception e) {

        }
        tv_introduce.setText(DocumentManager.getInstance().getDescription("BBSP-A0080", ""));

    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {

        // Entering uses shadow_in and leaving uses shadow_out, whatever transit is.
        return enter ? AnimationUtils.loadAnimation(getActivity(), R.anim.shadow_in) : AnimationUtils.loadAnimation(getActivity(), R.anim.shadow_out);


    }

    /**
     * Set once the video is prepared; onResume only continues a paused player after that.
     */
    boolean isStartPlat = false;

    public void startPlay(RetCameras retCameras) {
        if (isViewDestroyed())
            return;
        this.retCameras = retCameras;
        // The URL must be non-empty and match Android's web URL pattern; anything else skips the
        // introduction through onJump.
        if (retCameras != null && !TextUtils.isEmpty(retCameras.getVideoUrl()) && Patterns.WEB_URL.matcher(retCameras.getVideoUrl().toString()).matches()) {
            String videoUrl = retCameras.getVideoUrl();
            jz_player.startPlay(videoUrl);
            boolean isWifi = CommonUtils.isWifiConnected(SBApplication.getInstance());
            // The warning appears only when the size is above 50 and the device is off Wi-Fi.
            if (retCameras.getVideoSize() > 50 && !isWifi) {
                ToastUtils.showLong("当前正使用流量播放");
            }
            LogUtil.error(TAG, "\u89c2\u770b\u5b9d\u5b9d\u76f4\u64ad - \u8c03\u7528 startPlay  \u4e0d\u8d70 onJump()");
            // The gift animation goes into the prize image now, but the prize area stays hidden
            // until onVideoPrepared.
            ImageLoader.loadResourceIdInto(new ValueHolder(this), iv_prize, R.drawable.animation_gift);
        } else {
            LogUtil.error(TAG, "\u89c2\u770b\u5b9d\u5b9d\u76f4\u64ad - \u8c03\u7528 startPlay  \u8c03\u7528 onJump()");
            onJump();
        }

    }



    @Override
    public void onResume() {
        super.onResume();
        if (jz_player != null && isStartPlat) {
            // 5: 暂停状态
            if (jz_player.currentState == 5) {
                jz_player.continuePlay();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (jz_player != null) {
            // Pausing on every onPause pairs with the resume check in onResume.
            jz_player.pausePlay();
        }
    }

    @Override
    public void onDestroy() {
        // Stay time is sent before the player is released.
        reportPv(false);
        if (jz_player != null) {
            jz_player.release();
            jz_player.setPlayerListener(null);
            // onVideoCompletion checks this field for null, so clearing it makes later completion
            // calls return early.
            jz_player = null;
        }
        super.onDestroy();
    }

    @Override
    public void onVideoPreparing() {

    }

    @Override
    public void onVideoPrepared() {
        if (isViewDestroyed())
            return;
        isStartPlat = true;
        if (retCameras.isHaveScoreTask()) {
            layout_prize.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onVideoPlaying() {
        if (isViewDestroyed())
            return;

        tv_jump.setVisibility(View.GONE);

    }

    @Override
    public void onVideoPause() {
        if (isViewDestroyed())
            return;
        if (!CommonUtils.isWifiConnected(SBApplication.getInstance())) {
            tv_jump.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onVideoCompletion() {
        // onJump nulls jz_player, so this check stops a second completion from running the steps
        // again.
        if (isViewDestroyed() || jz_player == null) {
            LogUtil.error(TAG, "\u89c2\u770b\u5b9d\u5b9d\u76f4\u64ad - \u8c03\u7528 onVideoCompletion \u88abreturn ");
            return;
        }
        // The record is submitted here whether or not the 15-second mark in onProgressAndTime was
        // passed.
        getPresenter().onSubmitIntroduceRecord();
        layout_prize.setVisibility(View.GONE);
        // Detaching the listener first means no later player callbacks reach this fragment.
        jz_player.setPlayerListener(null);
        jz_player.release();
        onJump();
    }

    @Override
    public void onVideoError(int errorCode) {
        if (isViewDestroyed()) {
            LogUtil.error(TAG, "\u89c2\u770b\u5b9d\u5b9d\u76f4\u64ad - \u8c03\u7528 onVideoError - \u88abretrun");
            return;
        }
        LogUtil.error(TAG, "\u89c2\u770b\u5b9d\u5b9d\u76f4\u64ad - \u8c03\u7528 onVideoError - ");
        // An error is handled like a finished video: the record is submitted and the fragment
        // moves on.
        onVideoCompletion();
    }

    @Override
    public void onProgressAndTime(int buffper, long currentPosition, long duration) {
        // Integer division: 15999 gives 15 and does not submit, and 16000 gives 16 and does; every
        // later progress update submits again, so the presenter gets repeated calls.
        if (currentPosition / 1000 > 15) {
            getPresenter().onSubmitIntroduceRecord();
        }
    }

    @Override
    public void onVideoSizeChanged(float width, float height) {
        if (!isSetVideoSize) {
            ViewGroup.LayoutParams layoutParams = jz_player.getLayoutParams();
            if (height > 0) {
                // Height follows the video's aspect ratio at full screen width: with a 1080 screen
                // and a 1920x1080 video, 1080 / 1.777... gives 607. Only the first size report is
                // applied.
                layoutParams.height = (int) (DisplayUtils.getScreenWidth(getContext()) / (width / height));
            }
            isSetVideoSize = true;
        }


    }

    @Override
    @OnClick({R.id.tv_jump, R.id.layout_prize})
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.tv_jump:
                // Skipping releases the player and then takes the same path as a finished video.
                jz_player.release();
                onVideoCompletion();
                break;

            case R.id.layout_prize:
                // Tapping the prize area only shows a toast.
                ToastUtils.showLong("看完即可获得");
                break;
        }
    }

    public void onJump() {
        jz_player.release();
        jz_player = null;
        // Outside a VideoActivity the player is still released, but nothing else happens.
        if (getActivity() instanceof VideoActivity) {

            boolean isNeedOpenGift = false;
            try {
                // A null retCameras throws here and leaves isNeedOpenGift false.
                isNeedOpenGift = retCameras.isHaveScoreTask();
            } catch (Exception e) {
            }
            LogUtil.error(TAG, "\u89c2\u770b\u5b9d\u5b9d\u76f4\u64ad - \u8c03\u7528 onJump() ");
            ((VideoActivity) getActivity()).hideIntroduceFragment(isNeedOpenGift);
        } else {
            LogUtil.error(TAG, "\u89c2\u770b\u5b9d\u5b9d\u76f4\u64ad - \u8c03\u7528 onJump()  \u7c7b\u578b\u4e0d\u540c");
        }
    }



    /*视频页面数据统计埋点*/

    private void reportPv(boolean isPvApply) {
        if (isPvApply) {
            // The start report carries no stay time, so 0.0f is sent.
            LiveStats.trackLiveProductVideoPv(isPvApply, 0.0f);
        } else {
            LiveStats.trackLiveProductVideoPv(isPvApply, getStayTime());
        }
    }
}
