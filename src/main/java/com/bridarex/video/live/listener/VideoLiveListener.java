/*
 * Reacts to the video player SDK, the paged camera list, tap gestures, network changes and ad UI
 * by updating the live view, the list adapter and the presenter. Player callbacks are posted to
 * the main thread and acted on only when their key equals playKey, which onChangePlayFlag sets, so
 * results of an earlier request are dropped. isPlaying and toolViewShown together decide whether a
 * 5-second auto-hide of the tool view is queued on a main-looper Handler. setRetCameras must run
 * before player results arrive, because onSuccess, onFailure and onReturnParam read the trial
 * count from it, and release unregisters the network listener and drops the pending hide.
 */
package com.bridarex.video.live.listener;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.WindowManager;

import cn.quatevex.service.ServiceEnum;

import com.alibaba.fastjson.JSONObject;
import com.bridarex.R;
import com.bridarex.base.SBApplication;
import com.bridarex.base.params.AppParams;
import com.bridarex.chat.util.listener.MainThreadValueCallback;
import com.bridarex.customserver.ServiceHelper;
import com.bridarex.im.chat.utils.ChatUtils;
import com.bridarex.parent.usersystem.ModelInfoManager;
import com.bridarex.pay.util.log.LogUtil;
import com.bridarex.utils.CommonUtils;
import com.bridarex.utils.DocumentManager;
import com.bridarex.utils.dialog.ConfirmDialog;
import com.bridarex.utils.dialog.ConfirmDialogNew;
import com.bridarex.utils.dialog.SingleBtnDialog;
import com.bridarex.video.contract.VideoContract;
import com.bridarex.video.contract.VideoLiveContract;
import com.bridarex.video.event.VideoEvent;
import com.bridarex.video.live.HttpServiceImpl;
import com.bridarex.video.live.bean.Camera;
import com.bridarex.video.live.bean.RetCameras;
import com.bridarex.video.live.videolist.VideoLiveAdapter;
import com.bridarex.video.live.videolist.holder.BaseViewHolder;
import com.bridarex.video.live.videolist.holder.ExpiredViewHolder;
import com.bridarex.video.live.videolist.holder.VideoViewHolder;
import com.bridarex.video.live.videolist.loopwidge.CPagerSnapHelper;
import com.bridarex.video.live2.LiveStats;
import com.bridarex.video.opentime.VideoTimeActivity;
import com.bridarex.video.presenter.LivePresenter;
import com.bridarex.video.utils.VideoCrdStore;
import com.calvorix.events.EventTracker;
import com.elraro.sdk.CustomTouchListener;
import com.elraro.sdk.OverlayResources;
import com.elraro.sdk.VideoplayListener;
import com.elraro.sdk.audio.LogEntry;
import com.elraro.trunk.libflog.statistical.bean.EventBean;
import com.elraro.trunk.libflog.statistical.http.SzyCount;
import com.quatevex.common.Core;
import com.quatevex.common.constant.Constant;
import com.quatevex.common.utils.CollectionUtils;
import com.quatevex.common.utils.DeviceUtil;
import com.quatevex.common.utils.StringUtils2;
import com.quatevex.common.utils.ToastUtils;

import java.util.ArrayList;

import rx.functions.Action0;

/**
 * 视频播放事件处理
 */

public class VideoLiveListener implements IAdUIClickListener, NetworkChangeEvent.NetworkListener, VideoLiveAdapter.OnVideoLiveListener, CPagerSnapHelper.OnPageListener,
        CustomTouchListener, VideoplayListener {
    /**
     * What code for the only message messageHandler handles; cancelToolViewHide removes queued
     * messages by this code.
     */
    private static final int MSG_HIDE_TOOL_VIEW = 2356;
    private RetCameras retCameras;
    /**
     * Key of the current play request; player callbacks whose sKey differs from it are ignored.
     */
    private String playKey = "";
    private LivePresenter presenter;
    /**
     * Stores the record passed to recordPlayHistory and returns it from getPlayHistory.
     */
    private VideoCrdStore playHistory;
    private NetworkChangeEvent networkChangeEvent;
    private VideoLiveAdapter adapter;
    private static final String EMPTY_STRING = "";
    private VideoLiveContract.IView liveView;
    private VideoContract.IView contractView;
    /**
     * Set from onReturnParam when the entry status is 1 and cleared only after
     * presenter.uploadVideoPicture returns true, so an upload that returns false is tried again on
     * the next onSuccess.
     */
    private boolean needUpdateVideoPic = false;
    /**
     * True from onSuccess until a failure, a page switch or release; scheduleToolViewHide only
     * queues the hide while this is true.
     */
    private boolean isPlaying = false;
    /**
     * Follows the visibility returned by liveView.switchToolView; starts true and is forced true
     * again after a failure.
     */
    private boolean toolViewShown = true;
    private boolean payGuideFlag = false;
    private boolean adPlaying = false;
    private boolean resumePlay = false;

    /**
     * Called only from onSuccess, so only a record whose video actually started playing is saved.
     */
    private void recordPlayHistory(String key){
        playHistory.saveUserCrd(key);
    }
    /**
     * The fields are assigned in order inside one try, so if building NetworkChangeEvent throws,
     * the views, presenter, adapter and history are already set but no network listener is
     * registered.
     */
    public VideoLiveListener(VideoContract.IView contractView, LivePresenter presenter, VideoLiveContract.IView liveView, VideoLiveAdapter adapter) {
        try {
            this.presenter = presenter;
            this.liveView = liveView;
            this.contractView = contractView;
            this.adapter = adapter;
            this.playHistory = new VideoCrdStore();
            this.networkChangeEvent = new NetworkChangeEvent(liveView.getActivity());
            // Makes this object receive onNetworkChange; release unregisters it against the same
            // activity.
            this.networkChangeEvent.setNetworkListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Slide gestures do nothing; only a tap (onOnClick) changes the UI.
     */
    @Override
    public void onUpSlide() {
    }

    @Override
    public void onDownSlide() {
    }

    @Override
    public void onLeftSlide() {
    }

    @Override
    public void onRightSlide() {
    }

    @Override
    public void onOnClick() {
        // switchToolView returns the new visibility; when shown a fresh hide is queued, when
        // hidden any queued hide is removed so no stale message stays in the queue.
        toolViewShown = liveView.switchToolView();
        if (toolViewShown) {
            scheduleToolViewHide();
        } else {
            cancelToolViewHide();
        }
    }

    @Override
    public void onSuccess(final String sKey) {
        // Runs on the calling thread before the key check, so the loading indicator is hidden even
        // for a result that is then ignored.
        hideLoading();
        ChatUtils.runOnMainThread(new Action0() {
            @Override
            public void call() {
                try {
                    // A result for a request whose key has since been replaced through
                    // onChangePlayFlag is dropped here.
                    if (playKey.equals(sKey)) {
                        LogUtil.log("videoLiving", "onSuccess sKey:" + sKey);
                        VideoViewHolder videoViewHolder = adapter.getCurVideoViewHolder();

                        if (null != videoViewHolder) {

                            // Stores the start time in the static LiveStats field.
                            LiveStats.vodStartMillis = System.currentTimeMillis();
                            // The second argument is "1" while trial plays remain, e.g. a trial
                            // count of 3 gives "1" and 0 gives "0".
                            LiveStats.reportVideoPlayFailed("1",
                                    getRetCameras().getTryLeftTimes() > 0 ? "1" : "0", videoViewHolder.getCamera().getCameraId());

                            // Saves the playing camera id in the params cache under
                            // "videolive_index".
                            AppParams.getInstance().getParamsCache().putString("videolive_index", videoViewHolder.getCamera().getCameraId());

                            videoViewHolder.onSuccessPlay();
                            // isPlaying must be set before scheduleToolViewHide, which only queues
                            // the hide while playing.
                            isPlaying = true;
                            scheduleToolViewHide();
                            recordPlayHistory(adapter.getCurRecord());
                            uploadVideoPictureIfNeeded(videoViewHolder);
                            // result is true exactly when the trial count is above zero; with 0
                            // left the pay guide is shown with visible set to false.
                            boolean result = false;
                            if(getRetCameras().getTryLeftTimes() > 0){
                                result = true;
                            }
                            showPayGuide(result);
                            liveView.showFeedbackButton();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onProcess(int percent, String message) {

    }

    @Override
    public void onFailure(final int what, final String message, final String sKey) {
        hideLoading();
        ChatUtils.runOnMainThread(new Action0() {
            @Override
            public void call() {
                try {
                    if (playKey.equals(sKey)) {
                        // Codes -9 and 100007 take the used-up-trial branch, -8 and 101003 the
                        // not-open branch, -6 the offline view and every other code the error view
                        // with the message text.
                        boolean isTryBeOver = (-9 == what || 100007 == what);
                        VideoViewHolder videoViewHolder = adapter.getCurVideoViewHolder();
                        // The camera id is null when no video holder is current; the fourth
                        // argument is "1" for the used-up-trial codes and "3" for the rest, and
                        // the raw code is passed along.
                        LiveStats.reportVideoPlayEnd(isTryBeOver ? "":"",isTryBeOver ? "":"", videoViewHolder == null ? null : videoViewHolder.getCamera().getCameraId(),isTryBeOver ? "1":"3", what);
                        LogUtil.log("videoLiving", "onFailure sKey:" + sKey + ", desc:" + message);
                        if (isTryBeOver) {
                            if (videoViewHolder != null) {
                                videoViewHolder.release();
                            }
                            // Switches to the used-up-trial view even when no video holder is
                            // current.
                            switchToUseUpTryView(adapter.getCurPosition(), getCurrentCamera());
                            // The count is decremented only while the view is visible and more
                            // than one try is left: 3 becomes "2" and the toast shows 2; at 1 it
                            // stays unchanged and no toast is shown.
                            if (liveView.isVisiable() && getRetCameras().getTryLeftTimes() > 1) {
                                getRetCameras().setTryLeftTimes(String.valueOf(getRetCameras().getTryLeftTimes() - 1));
                                ToastUtils.showToast(liveView.getActivity(), SBApplication.getInstance().getString(R.string.try_left_time_hint, getRetCameras().getTryLeftTimes()));
                            }
                        } else if (-8 == what || 101003 == what) {
                            // In this branch nothing changes when there is no current video
                            // holder.
                            if (videoViewHolder != null) {
                                Camera cameraErr = getCurrentCamera();
                                if(cameraErr != null){
                                    // The camera is marked unplayable, needing the open-time
                                    // screen, and given its label and text before it is passed to
                                    // switchToNoOnTermView.
                                    cameraErr.setCanPlay(false);
                                    cameraErr.setNeedShowOpenTime(true);
                                    cameraErr.setErrorLabel(Core.getInstance().getString(R.string.not_open));
                                    cameraErr.setErrorText(DocumentManager.getInstance().getDescription("",Core.getInstance().getString(R.string.camera_not_open)));
                                }
                                videoViewHolder.release();
                                switchToNoOnTermView(adapter.getCurPosition(), cameraErr);
                            }
                        } else {
                            if (videoViewHolder != null) {
                                videoViewHolder.release();
                                if (-6 == what) {
                                    switchToOffliveView(adapter.getCurPosition(), getCurrentCamera());
                                } else {
                                    // The player's failure message becomes the camera's error text
                                    // for the error view.
                                    getCurrentCamera().setErrorText(message);
                                    switchToErrorView(adapter.getCurPosition(), getCurrentCamera());
                                }
                            }
                        }
                        // Whatever branch ran, playback is flagged stopped, any queued hide is
                        // removed and the tool view is forced visible.
                        isPlaying = false;
                        cancelToolViewHide();
                        setToolView(true);
                        toolViewShown = true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onTrialText(String sKey, long what, int obj) {
        LogUtil.log("videoLiving", "onTrialText prodmsg:" + sKey);
    }

    @Override
    public void onReturnParam(final LogEntry logEntry, int i) {
        // A null entry is ignored and nothing is posted.
        if (logEntry != null) {
            ChatUtils.runOnMainThread(new Action0() {
                @Override
                public void call() {
                    try {
                        // Status 1 requests a picture upload on the next successful start, the
                        // entry level becomes the trial count, and a title equal to "10000" calls
                        // presenter.onUseTry.
                        needUpdateVideoPic = logEntry.getStatus() == 1;
                        getRetCameras().setTryLeftTimes(String.valueOf(logEntry.getLevel()));
                        LogUtil.log("videoLiving", logEntry.getTitle() + "--onReturnParam needUpdateVideoPic:" + needUpdateVideoPic);
                        if ("10000".equals(logEntry.getTitle())) {
                            presenter.onUseTry();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    @Override
    public void onReloadVideo() {
        try {
            // If the current position already holds a video holder it is restarted; otherwise the
            // adapter item is turned into a video view and the page is selected again.
            final int position = this.adapter.getCurPosition();
            RecyclerView.ViewHolder holder = liveView.getLoopRecyclerView().findViewHolderForAdapterPosition(position);
            if (holder instanceof VideoViewHolder) {
                VideoViewHolder videoViewHolder = (VideoViewHolder) holder;
                videoViewHolder.startPlay();
            } else {
                Camera camera = this.adapter.getCamera(position);
                this.adapter.switchToVideoView(position, camera);
                // switchToPosition looks the holder up again through
                // findViewHolderForAdapterPosition, so that lookup is delayed 100 ms to run after
                // the adapter change; new Handler() uses the looper of the calling thread.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        switchToPosition(position);
                    }
                }, 100);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * pos is an adapter position; VideoEvent is notified with the adapter's inner position for it.
     */
    public void switchToPosition(int pos) {
        try {
            VideoEvent.getInstance().notifyScrollToPosition(adapter.getInnerPosition(pos));
            LogUtil.log("videoLiving", "onSwitchVideo pos:" + pos);

            isPlaying = false;
            cancelToolViewHide();
            liveView.onSwitchCamera();
            setStatusText(pos);

            Camera camera = this.adapter.getCamera(pos);
            // The previous video holder is still the adapter's current one here, so it is released
            // before setCurHolder replaces it.
            VideoViewHolder videoViewHolder = this.adapter.getCurVideoViewHolder();
            if (videoViewHolder != null) {
                videoViewHolder.release();
            }
            // An expired holder or a missing camera gets an empty title.
            RecyclerView.ViewHolder holder = liveView.getLoopRecyclerView().findViewHolderForAdapterPosition(pos);
            if (holder instanceof ExpiredViewHolder) {
                liveView.showTitle(EMPTY_STRING);
            } else {
                liveView.showTitle(camera == null ? EMPTY_STRING : camera.getCameraName());
            }
            // A holder that is not a BaseViewHolder would throw here and end the switch in the
            // catch.
            this.adapter.setCurHolder(pos, camera, (BaseViewHolder) holder);
            // Only a video holder is told it was selected.
            if (holder instanceof VideoViewHolder) {
                videoViewHolder = (VideoViewHolder) holder;
                videoViewHolder.onSelected();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPageSelected(int pos) {
        // Installs an HttpServiceImpl on the OverlayResources singleton when it reports needing
        // one, before the page switch.
        if(OverlayResources.getInstance().needsHttpService()){
            OverlayResources.getInstance().setHttpService(new HttpServiceImpl());
        }
        switchToPosition(pos);
    }

    @Override
    public void hideLoading() {
        if (this.contractView != null) {
            this.contractView.hideLoading();
        }
    }

    @Override
    public void keepScreen() {
        // keepScreen and clerKeepScreen add or clear FLAG_KEEP_SCREEN_ON on the activity window;
        // both skip when there is no live view.
        if(null != liveView){
            liveView.getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    @Override
    public void clerKeepScreen() {
        if(null != liveView){
            liveView.getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    @Override
    public void onReloadList() {
        try {
            // Without a network connection a toast is shown and the presenter is not asked to
            // reload.
            if (!CommonUtils.isNetworkAvailable(Core.getContext())) {
                ToastUtils.showToast(liveView.getActivity(), "");
                return ;
            }
            presenter.onReloadList();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns this so the setter can be chained.
     */
    public VideoLiveListener setPayGuideFlag(boolean flag) {
        payGuideFlag = flag;
        return this;
    }

    public void setAdPlaying(boolean adPlaying) {
        this.adPlaying = adPlaying;
    }

    /**
     * True when the list must start playing again without asking (isAutoPlay).
     */
    public boolean isResumePlay() {
        return resumePlay;
    }

    public boolean isPayGuideFlag() {
        return payGuideFlag;
    }


    @Override
    public void setToolView(boolean visible) {
        liveView.setToolView(visible);
    }

    public void showPayGuide(boolean visible) {
        liveView.showPayGuideWithAnim(visible);
    }

    @Override
    public void onChangePlayFlag(String playFlag) {
        // Must be called with the new request key before the player reports, or its results are
        // dropped by the key check.
        this.playKey = playFlag;
    }

    @Override
    public void switchToolView() {
        onOnClick();
    }

    @Override
    public String getPlayHistory() {
        return playHistory.getUserCrd();
    }

    @Override
    public void switchToBuyView(int position, Camera camera) {
        // The buy and used-up-trial views clear the title; the not-open, error and offline views
        // with a position force the tool view visible, and the two views without a position reset
        // it; each first hides the feedback button.
        liveView.hideFeedbackButton();
        liveView.showTitle(EMPTY_STRING);
        adapter.switchToBuyView(position, camera);
    }

    @Override
    public void switchToUseUpTryView(int position, Camera camera) {
        liveView.hideFeedbackButton();
        liveView.showTitle(EMPTY_STRING);
        adapter.switchToUseUpTry(position, camera);
    }

    @Override
    public void switchToNoOnTermView(int position, Camera camera) {
        liveView.hideFeedbackButton();
        setToolView(true);
        adapter.switchToNoOnTermView(position, camera);
    }

    @Override
    public void switchToEmptyView() {
        liveView.hideFeedbackButton();
        liveView.resetToolView();
        adapter.switchToEmptyView();
    }

    @Override
    public void switchToErrorView() {
        liveView.hideFeedbackButton();
        liveView.resetToolView();
        adapter.switchToErrorView();
    }

    @Override
    public void switchToErrorView(int position, Camera curCamera) {
        liveView.hideFeedbackButton();
        setToolView(true);
        adapter.switchToErrorView(position, curCamera);
    }

    @Override
    public void switchToOffliveView(int position, Camera curCamera) {
        liveView.hideFeedbackButton();
        setToolView(true);
        adapter.switchToOffliveView(position, curCamera);
    }

    @Override
    public void setStatusText(int position) {
        liveView.setStatusText(position);
    }

    @Override
    public void startVideoTime(String id) {
        Activity activity = liveView.getActivity();
        // The record id goes to VideoTimeActivity as the "recordid" extra.
        activity.startActivity(new Intent(activity, VideoTimeActivity.class).putExtra("recordid", id));
    }

    @Override
    public void onSubmitErrorMsg(String recordid, String title, String content) {
        presenter.submitErrorMsg(recordid, title, content, new MainThreadValueCallback() {
            @Override
            public void onSuccess(Object result) {
                // The result is cast to a fastjson JSONObject; getInteger returns null when
                // "oneHour" is missing, which picks the single-button dialog, and any value picks
                // the confirm dialog.
                handleSubmitResult((JSONObject) result);
            }

            public void handleSubmitResult(JSONObject result) {
                if (result.getInteger("oneHour") == null) {
                    showErrorSubmittedSingleDialog();
                } else {
                    showErrorSubmittedConfirmDialog();
                }
            }

            @Override
            public void onError(int code, String message) {
                // A failed submit only shows a toast.
                ToastUtils.showToastById(liveView.getActivity(), R.string.submit_error_fail);
            }
        });
    }

    /**
     * The cancel button is relabelled as a service entry: it logs two events and opens the in-app
     * service when hasModel("") is true, otherwise a browser at SERVICE_URL; the OK button logs
     * and dismisses.
     */
    private void showErrorSubmittedConfirmDialog() {
        try {
            final Activity activity = liveView.getActivity();
            final ConfirmDialogNew confirmDialog = new ConfirmDialogNew(activity);
            confirmDialog.initDialog(R.string.have_send_error_msg);
            confirmDialog.setTips(activity.getString(R.string.have_send_error_msg_desc));
            confirmDialog.setTipsColor(0xff999999);
            confirmDialog.setCancelText(R.string.my_service);
            confirmDialog.setCancelColor(0xff999999);
            confirmDialog.setOkText(R.string.complete);
            confirmDialog.setListener(new ConfirmDialog.Listener() {
                @Override
                public void onLeftBtnClick() {
                    EventTracker.onEvent("09_72_clickcontactservice");
                    reportEvent("baby_live_window_CS_CS_click");
                    try {
                        if (ModelInfoManager.getInstance().hasModel("")) {
                            ServiceHelper.getInstance().openService(activity, ServiceEnum.SERVER_CODE_START_VIDEO_ERROE.getKey());
                        } else {
                            DeviceUtil.openBrowser(activity, Constant.SERVICE_URL);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onRightBtnClick() {
                    EventTracker.onEvent("09_73_clickok");
                    reportEvent("baby_live_window_CS_OK_click");
                    confirmDialog.dismiss();
                }
            });
            confirmDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The single button only reports an event.
     */
    private void showErrorSubmittedSingleDialog() {
        try {
            final Activity activity = liveView.getActivity();
            final SingleBtnDialog dialog = new SingleBtnDialog(activity);
            dialog.initDialog(R.string.have_send_error_msg);
            dialog.setTips(R.string.have_send_error_msg_desc2);
            dialog.setTipsColor(0xff818d9d);
            dialog.setOkText(R.string.complete);
            dialog.setListener(new SingleBtnDialog.Listener() {
                @Override
                public void onOkBtnClick() {
                    reportEvent("baby_live_window_CS_OK_click");
                }
            });
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void cancelToolViewHide() {
        messageHandler.removeMessages(MSG_HIDE_TOOL_VIEW);
    }

    /**
     * Removing first keeps at most one hide queued: a call while playing at t=0 hides at 5 s, and
     * another at t=3 s moves the hide to 8 s.
     */
    public void scheduleToolViewHide() {
        cancelToolViewHide();
        if (isPlaying && toolViewShown) {
            messageHandler.sendEmptyMessageDelayed(MSG_HIDE_TOOL_VIEW, 5000);
        }
    }

    /**
     * Resets both flags so no new hide can be queued, drops the queued one and unregisters the
     * network listener.
     */
    public void release() {
        try {
            isPlaying = false;
            toolViewShown = false;
            messageHandler.removeMessages(MSG_HIDE_TOOL_VIEW);
            networkChangeEvent.unregister(liveView.getActivity());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * needUpdateVideoPic makes this a no-op until onReturnParam asks for an upload.
     */
    private void uploadVideoPictureIfNeeded(VideoViewHolder holder) {
        try {
            LogUtil.log("videoLiving", "uploadVideoPictureIfNeed-->" + needUpdateVideoPic);
            if (!needUpdateVideoPic) {
                return;
            }
            if (presenter.uploadVideoPicture(holder.getCamera().getCameraId(), holder.getVideoPicture())) {
                needUpdateVideoPic = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Bound to the main looper so setToolView runs on the UI thread whichever thread queued the
     * message; as a field initializer it exists before the constructor body runs.
     */
    private Handler messageHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case MSG_HIDE_TOOL_VIEW:
                        setToolView(false);
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            super.handleMessage(msg);
        }
    };

    @Override
    public void onNetworkChange() {
        LogUtil.log("videoLiving", "onNetworkChange");
        // Only a change to a non-wifi connection acts, showing the no-wifi tip on the current
        // video holder; nothing happens when no video holder is current or wifi is connected.
        if (!CommonUtils.isWifiConnected(SBApplication.getInstance())) {
            VideoViewHolder videoViewHolder = adapter.getCurVideoViewHolder();
            if (null == videoViewHolder) {
                return;
            }
            videoViewHolder.showNoWifiTips(true);
        }
    }

    /**
     * Linear search of the adapter's cameras by the current id; returns null for an empty list, a
     * blank id or no match.
     */
    private Camera getCurrentCamera(){
        String curId = adapter.getCurCameraId();
        ArrayList<Camera> cameras = adapter.getcameras();
        if(CollectionUtils.isEmpty(cameras) || StringUtils2.isBlank(curId)){
            return null;
        }
        for(Camera camera : cameras){
            if(curId.equals(camera.getCameraId())){
                return camera;
            }
        }
        return  null;
    }

    /**
     * Builds an EventBean and hands it to the default SzyCount counter.
     */
    private void reportEvent(String event_id){
        EventBean eventBean = new EventBean();
        eventBean.setEvent_id("article_url_read_prarent");
        eventBean.setObj_id("");
        eventBean.setObj_type("");
        eventBean.setParm("");
        eventBean.setF_page("");
        eventBean.setF_page_id("");
        eventBean.setF_page_location("");
        SzyCount.getDefault().addEventCount(eventBean);
    }

    @Override
    public boolean switchFullScreen() {
        // Returns false when there is no contract view.
        if(null != contractView){
            return contractView.switchFullScreen();
        }
        return false;
    }

    @Override
    public void onClickAdBack() {
        if(null != contractView){
            contractView.onClickAdBack();
        }
    }

    @Override
    public RetCameras getRetCameras() {
        return retCameras;
    }

    public void setRetCameras(RetCameras retCameras) {
        this.retCameras = retCameras;
    }
}
