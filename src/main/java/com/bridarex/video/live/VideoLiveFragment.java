/*
 * Fragment that shows a horizontally paged, looping list of live camera feeds, with a tool bar, a
 * status badge, feedback buttons and a buy-tip float bar. The presenter pushes a RetCameras result
 * into setCameras, which hands the list, or a single placeholder item, to showVideoLiveView.
 * showVideoLiveView creates a fresh VideoPayDirector and asks it to switch to a starting position.
 * The presenter's VideoLiveListener is shared with the recycler view and the adapter through
 * setListener, and delayed playback is routed through it. Lifecycle callbacks forward pause,
 * resume and release to the director whenever one exists.
 */
package com.bridarex.video.live;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bridarex.R;
import com.bridarex.base.params.AppParams;
import com.bridarex.http.ServerAdr;
import com.bridarex.parent.base.ui.fragment.BaseParentFragment;
import com.bridarex.parent.web.bean.DSParamBean;
import com.bridarex.parent.web.ui.activity.DSBridgeWebApiActivity;
import com.bridarex.school.adapter.BuyTip;
import com.bridarex.school.adapter.Evaluate;
import com.bridarex.utils.CollectionUtils;
import com.bridarex.video.VideoActivity;
import com.bridarex.video.contract.VideoLiveContract;
import com.bridarex.video.live.bean.Camera;
import com.bridarex.video.live.bean.RetCameras;
import com.bridarex.video.live.listener.VideoLiveListener;
import com.bridarex.video.live.videolist.VideoLiveAdapter;
import com.bridarex.video.live.videolist.holder.BaseViewHolder;
import com.bridarex.video.live.videolist.holder.VideoViewHolder;
import com.bridarex.video.live.videolist.loopwidge.PageLoopRecyclerView;
import com.bridarex.video.presenter.LivePresenter;
import com.bridarex.video.live2.LiveStats;
import com.calvorix.events.EventTracker;
import com.calvorix.view.roundview.RoundTextView;
import com.elraro.sdk.OverlayResources;
import com.elraro.trunk.libflog.statistical.bean.EventBean;
import com.elraro.trunk.libflog.statistical.http.SzyCount;
import com.quatevex.common.utils.AppUtils;

import java.util.ArrayList;

public class VideoLiveFragment extends BaseParentFragment<LivePresenter> implements View.OnClickListener, VideoLiveContract.IView {
    @Bind(R.id.tool)
    View mViewTool;
    @Bind(R.id.fullScreen)
    View mViewFullScreen;
    @Bind(R.id.title)
    TextView mTitleView;
    @Bind(R.id.ic_feedback_normal)
    View icFeedBackNormal;
    @Bind(R.id.ic_feedback_full)
    View icFeedBackFull;
    @Bind(R.id.recyclerView)
    PageLoopRecyclerView mLoopRecyclerView;
    @Bind(R.id.float_bar)
    View floatBar;
    /**
     * Created lazily in setFloatLayerData around floatBar and stays null until then, so
     * showPayGuideWithAnim and onDestroy check for null.
     */
    private LiveBuyBarView mFloatAnimController;
    public LinearLayoutManager mLayoutManager;
    private VideoLiveAdapter mVideoLiveAdapter;
    private String mAdvertVideoId;//缓存的点播视频id
    /**
     * Replaced on every showVideoLiveView call and set to null in onDestroy; onResume and onPause
     * do nothing while it is null.
     */
    private VideoPayDirector mAdvertVideoDirector; //广告视频的 流程控制者
    private int lastVideoIndex = 0;
    private VideoLiveListener videoPlayListener;
    /**
     * Current screen mode. It decides which of the two feedback icons the show and hide methods
     * act on.
     */
    private boolean fullScreen = false;
    private String feedbackSwitch; // 反馈按钮是否显示
    @Bind(R.id.status)
    RoundTextView status;
    private static final String TAG = "videoLiving";

    @Override
    public boolean enabledVisibleToolBar() {
        return false;
    }

    @Override
    protected LivePresenter initPresenter() {
        return new LivePresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_video_live;
    }

    @Override
    public VideoPayDirector getVideoPayDirector() {
        return mAdvertVideoDirector;
    }

    @Override
    public PageLoopRecyclerView getLoopRecyclerView() {
        return mLoopRecyclerView;
    }

    @Override
    public void initView(View view, @Nullable Bundle bundle) {
        super.initView(view, bundle);
        initVideoPlaySdk();//初始化播放sdk资源

        //初始化列表
        mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false) {
            // Read at scroll time, so mVideoLiveAdapter must be assigned (just below) before the
            // first scroll. While the adapter reports that all items are playing ads, swiping is
            // refused.
            @Override
            public boolean canScrollHorizontally() {
                //兼容不能禁止滑动
                if (mVideoLiveAdapter.isAllPlayingAd)
                    return false;
                return true;
            }
        };
        mLoopRecyclerView.setLayoutManager(mLayoutManager);

        mVideoLiveAdapter = new VideoLiveAdapter(getActivity());
        mLoopRecyclerView.setAdapter(mVideoLiveAdapter);

        // Runs after the adapter and layout manager exist, because setListener, which the listener
        // setup may lead to, writes into both.
        getPresenter().initVideoPlayListener();
    }

    @Override
    public void initData() {
        super.initData();
    }

    /**
     * 初始化广告sdk的资源文件
     */
    private void initVideoPlaySdk() {
        //初始化资源文件
        try {
            // Any failure of resource init is swallowed, and the later steps still run.
            OverlayResources.getInstance().init(getActivity());
        } catch (Exception e) {

        }

        // 初始化网络请求类
        if (OverlayResources.getInstance().needsHttpService()) {
            OverlayResources.getInstance().setHttpService(new HttpServiceImpl());
        }


        //  初始化每个分辨率对应的素材资源号
        OverlayResources.getInstance().initResources(getResources());
    }


    @Override
    public void onResume() {
        super.onResume();
        if (mAdvertVideoDirector != null) {
            mAdvertVideoDirector.resumePlay();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        //从前台切后台 如果资源销毁 则一起销毁	播放器
        if (mAdvertVideoDirector != null) {
            mAdvertVideoDirector.pausePlay();
        }
    }

    @Override
    public void onDestroy() {
        // Order: the presenter is stopped, the players are released and the float bar is hidden.
        // The director reference is cleared before super.onDestroy so that later resume or pause
        // calls skip it.
        if (getPresenter() != null)
            getPresenter().onDestroy();
        if (mAdvertVideoDirector != null) {
            mAdvertVideoDirector.releaseAll();
        }
        if (mFloatAnimController != null) {
            mFloatAnimController.hide();
        }
        mAdvertVideoDirector = null;
        super.onDestroy();
    }

    @Override
    public void setListener(VideoLiveListener videoPlayListener) {
        this.videoPlayListener = videoPlayListener;
        mLoopRecyclerView.setOnPageListener(videoPlayListener);
        mVideoLiveAdapter.setOnVideoLiveListener(videoPlayListener);
        setIsFromGuide(videoPlayListener);
    }

    private void setIsFromGuide(VideoLiveListener videoPlayListener) {
        try {
            // Reads the boolean extra "flag" from the launching intent, defaulting to false. A
            // detached fragment (null activity) ends in the catch instead of crashing.
            videoPlayListener.setPayGuideFlag(getActivity().getIntent().getBooleanExtra("flag", false));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showTitle(String title) {
        this.mTitleView.setText(title);
    }

    @Override
    public void setCameras(RetCameras cameras) {
        try {
            // Three guards: a destroyed view, a VideoActivity that is still showing its
            // introduction, or a null result all leave the current list untouched.
            if (isViewDestroyed()) {
                return;
            }

            if (getActivity() instanceof VideoActivity && ((VideoActivity) getActivity()).isShowIntroduce()) {
                return;
            }

            if (cameras == null) {
                return;
            }

            /**绑定数据**/
            getPresenter().getVideoPlayListener().setRetCameras(cameras);
            ArrayList<Camera> cameraList = cameras.getCameraInfoList();

            // A non-empty camera list is shown as it is. Any other case passes null, and
            // showVideoLiveView then builds a one-item placeholder list.
            if (cameraList != null && !cameraList.isEmpty()) {
                showVideoLiveView(cameraList);
            } else {
                if (!TextUtils.isEmpty(cameras.getAdVideoUrl())) {  //播放广告视频
                    showVideoLiveView(null);
                } else {  //显示空数据
                    showVideoLiveView(null);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setFullScreenView(boolean visibility){
        if (mVideoLiveAdapter != null) {
            // The full-screen button is changed only when the adapter reports view type 0 for the
            // first item; for any other type its visibility is left as it was.
            if (mVideoLiveAdapter.getItemViewType(0) == 0) {
                mViewFullScreen.setVisibility(visibility ? View.VISIBLE : View.GONE);
                return;
            }
        }
    }


    public void onSwitchFullScreen(boolean fullScreen) {
        // The mode is stored first, so setFeedbackButtonVisibility compares against the icon of
        // the mode being left. The full-screen button is hidden while in full screen.
        this.fullScreen = fullScreen;
        setFeedbackButtonVisibility();
        setFullScreenView(!fullScreen);
    }

    @Override
    public boolean switchToolView() {
        boolean visiable = false;
        if (mViewTool != null) {
            // Toggles the tool bar and returns its new visibility: hidden becomes true, shown
            // becomes false. It returns false without changing anything when mViewTool is null.
            visiable = (mViewTool.getVisibility() != View.VISIBLE);
            setToolView(visiable);
        }
        return visiable;
    }

    public Camera getCurrentCamera() {
        VideoViewHolder holder = getVideoLiveAdapter().getCurVideoViewHolder();
        return holder != null ? holder.getCamera() : null;
    }

    @Override
    public void setToolView(boolean visible) {
        mViewTool.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void resetToolView() {
        setToolView(true);
        setFullScreenView(false);
        floatBar.setVisibility(View.GONE);
        // previous and next start hidden; VideoPayDirector shows them again only when the adapter
        // has more than one item.
        mViewTool.findViewById(R.id.previous).setVisibility(View.GONE);
        mViewTool.findViewById(R.id.next).setVisibility(View.GONE);
    }

    @Override
    public void showPayGuideWithAnim(boolean guide) {

        if (mFloatAnimController != null) {
            VideoViewHolder holder = getVideoLiveAdapter().getCurVideoViewHolder();
            if (holder == null) {
                return;
            }
            // && binds tighter than ||, so the bar shows when the play status is 1, or when the
            // status is 2, the cameras are expired and trial plays remain. Example: status 2,
            // expired, 0 tries left: the bar is not shown.
            if (holder.getStatusPlay() == 1
                    || holder.getStatusPlay() == 2
                    && getPresenter().getVideoPlayListener().getRetCameras().isExpired() &&
                    getPresenter().getVideoPlayListener().getRetCameras().getTryLeftTimes() > 0) {
                if (mFloatAnimController != null) {
                    mFloatAnimController.show();
                }
            }
        }
    }

    public void setFloatLayerData(BuyTip tips, Evaluate recommend) {
        if (mFloatAnimController == null) {
            mFloatAnimController = new LiveBuyBarView(floatBar);
        }

        // Data is applied, and the bar possibly shown, only when both tips and recommendation are
        // present. With either one null, the controller is still created but left empty.
        if (tips != null && recommend != null) {
            mFloatAnimController.setData(tips, recommend);
            showPayGuideWithAnim(true);
        }
    }

    @Override
    public void showVideoLiveView(ArrayList<Camera> cameraList) {
        // An empty or null list is replaced by one Camera with view type 1 as a placeholder and
        // written back into the presenter's RetCameras, so both copies match.
        if (CollectionUtils.isEmpty(cameraList)) {
            cameraList = new ArrayList<Camera>();
            //占位
            Camera camera = new Camera();
            camera.setViewType(1);
            cameraList.add(camera);
            //设置到数据对象
            getPresenter().getVideoPlayListener().getRetCameras().setCameraInfoList(cameraList);
        }
        mAdvertVideoDirector = new VideoPayDirector(this, mVideoLiveAdapter);
        mVideoLiveAdapter.showVideo(cameraList);
        if (mAdvertVideoDirector != null) {
            String showId = AppParams.getInstance().getParamsCache().get("videolive_index", String.class, "");
            // The start index is half the adapter's item count, offset by the index of the camera
            // whose id matches the cached "videolive_index". Example: 300 items and a match at
            // list index 2 give 150 + 2 = 152. With no cached id or no match, it starts at 150.
            int initIndex = getVideoLiveAdapter().getItemCount() / 2;
            if (!TextUtils.isEmpty(showId)) {
                for (int i = 0; i < cameraList.size(); i++) {
                    if (showId.equals(cameraList.get(i).getCameraId())) {
                        initIndex = initIndex + i;
                        break;
                    }
                }
            }
            mAdvertVideoDirector.switchToPosition(initIndex);
        }

    }

    @Override
    public void setStatusText(int position) {
        try {
            if(getLoopRecyclerView()==null){
                status.setVisibility(View.GONE);
                return;
            }
            // position is an adapter position. A holder that is not laid out yet, or is not a
            // BaseViewHolder, hides the badge instead of showing stale text.
            RecyclerView.ViewHolder holder = getLoopRecyclerView().findViewHolderForAdapterPosition(position);
            if (holder == null || !(holder instanceof BaseViewHolder)) {
                status.setVisibility(View.GONE);
                return;
            }
            BaseViewHolder impl = (BaseViewHolder) holder;
            String text = impl.getStatusText();
            if (!TextUtils.isEmpty(text)) {
                status.setVisibility(View.VISIBLE);
                status.setText(text);
            } else {
                status.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public VideoLiveAdapter getVideoLiveAdapter() {
        return mVideoLiveAdapter;
    }

    @Override
    public boolean isVisiable() {
        return isVisible;
    }

    @Override
    public void showFeedbackButton() {
        // Nothing is shown unless the switch string is exactly "1". The icon that matches the
        // current mode is made visible; the other one is left as it is.
        if (isFeedbackOpen()) {
            if (fullScreen) {
                if (icFeedBackFull != null) {
                    icFeedBackFull.setVisibility(View.VISIBLE);
                }
            } else {
                if (icFeedBackNormal != null) {
                    icFeedBackNormal.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void hideFeedbackButton() {
        // Hides only the icon for the current mode.
        if (fullScreen) {
            icFeedBackFull.setVisibility(View.GONE);
        } else {
            icFeedBackNormal.setVisibility(View.GONE);
        }
    }

    @Override
    public void onSwitchCamera() {
        hideFeedbackButton();
    }

    public void adjustRecyclerViewPosition() {
        // Re-scrolls to the last visible item without starting playback.
        scrollToPosition(mLayoutManager.findLastVisibleItemPosition(), false);
    }

    /**
     * 基于当前的位置调整position
     *
     * @param position
     * @param needPlay
     */
    public void scrollToPosition(final int position, boolean needPlay) {
        try {
            // The scroll happens at once. Playback is requested 200 ms later through
            // videoPlayListener, which must have been set by setListener before needPlay is true.
            mLoopRecyclerView.scrollToPosition(position);
            if (needPlay) {
                mLoopRecyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        videoPlayListener.switchToPosition(position);
                    }
                }, 200);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 滑动page
     *
     * @param left or right
     */
    private void slidePage(boolean left) {
        // With a single real item there is nothing to page to. Otherwise, for example, a first
        // visible position of 150 moves to 151 for next (left == true) or to 149 for previous, and
        // that position is played.
        if (mVideoLiveAdapter.getRealItemCount() == 1) {
            return;
        }
        int position = mLayoutManager.findFirstVisibleItemPosition();
        if (left) {
            position++;
        } else {
            position--;
        }
        scrollToPosition(position, true);
    }

    /**
     *    显示/隐藏反馈按钮
     */
    private void setFeedbackButtonVisibility() {
        // On a mode change, the old mode's icon is hidden and the new one shown only if the old
        // icon was visible. A hidden feedback button stays hidden across the switch.
        if (fullScreen) {
            if (icFeedBackNormal != null) {
                if (icFeedBackNormal.getVisibility() == View.VISIBLE) {
                    icFeedBackNormal.setVisibility(View.GONE);
                    showFeedbackButton();
                }
            }
        } else {
            if (icFeedBackFull != null) {
                if (icFeedBackFull.getVisibility() == View.VISIBLE) {
                    icFeedBackFull.setVisibility(View.GONE);
                    showFeedbackButton();
                }
            }
        }
    }

    @Override
    @OnClick({R.id.back, R.id.ic_feedback_normal, R.id.ic_feedback_full, R.id.previous, R.id.next, R.id.fullScreen})
    public void onClick(View v) {
        try {
            switch (v.getId()) {
                case R.id.back: // 返回
                    onBackPressed();
                    EventTracker.onEvent("09_33_clickReturn");
                    break;
                case R.id.ic_feedback_full:
                case R.id.ic_feedback_normal:
                    evClickFeedback();
                    onFeedback();
                    break;
                case R.id.previous:
                    slidePage(false);
                    EventTracker.onEvent("09_37_clickGotoLeft");
                    break;
                case R.id.next:
                    slidePage(true);
                    EventTracker.onEvent("09_36_clickGotoRight");
                    break;
                case R.id.fullScreen: //全屏
                    // Repeated taps counted as a double click are ignored. The tool bar is then
                    // scheduled to hide after the switch.
                    if (!AppUtils.isDoubleClick()) {
                        if (getActivity() != null && getActivity() instanceof VideoActivity) {
                            VideoActivity videoActivity = (VideoActivity) getActivity();
                            videoActivity.switchFullScreen();
                        }
                        if (videoPlayListener != null) {
                            videoPlayListener.scheduleToolViewHide();
                        }
                        LiveStats.trackFullscreenClick(LiveStats.STATUS_FAILURE);
                        EventTracker.onEvent("09_35_clickFullScreen");
                    }
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onFeedback() {
        // Nothing opens without a current camera. The page URL comes from the params cache, with a
        // built-in default, and the camera is attached for the web page.
        Camera camera = getCurrentCamera();
        if (camera != null) {
            String url = AppParams.getInstance().getParamsCache().get("h5_url_live_feed_back", String.class, ServerAdr.DSBridgeDefultURL.urlLiveFeedback);
            String title = getActivity().getString(R.string.live_feedback_title);
            DSParamBean dsParamBean = new DSParamBean(url, title);
            dsParamBean.setCamera(camera);
            DSBridgeWebApiActivity.start(getActivity(), dsParamBean);
        }
    }

    public void updateFullIcon(){
        if(mAdvertVideoDirector!=null)
            mAdvertVideoDirector.refreshFullIcon();
    }

    public void setFeedbackSwitch(String feedbackSwitch) {
        this.feedbackSwitch = feedbackSwitch;
    }

    private boolean isFeedbackOpen() {
        // Any value other than the exact string "1", including null, counts as off.
        return "1".equals(feedbackSwitch);
    }

    public static void evClickFeedback() {
        // Records a feedback click event with empty object and page fields.
        EventBean event = new EventBean();
        event.setEvent_id("baby_live_feedback_click");
        event.setObj_id("");
        event.setObj_type("");
        event.setF_page_id("");
        event.setF_page_location("");
        SzyCount.getDefault().addEventCount(event);
    }
}
