/*
 * Connects a player SDK's callbacks, touch gestures, pager page changes and network changes to the
 * live-video view, presenter and adapter. Each player callback carries a key and is acted on only
 * when it equals curPlayFlag, which onChangePlayFlag sets, so a result from an earlier video never
 * touches the current holder. Callbacks are posted to the main thread before they touch views. A
 * main-looper handler hides the tool bar 5 seconds after a successful play; clicks, failures, page
 * switches and onDestroy cancel it. On mobile data, playback waits for the user to confirm in a
 * dialog, and onDestroy unregisters the network listener.
 */
package com.bridarex.video.live.listener;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.bridarex.base.SBApplication;
import com.bridarex.im.chat.utils.Utils;
import com.bridarex.pay.hybrid.util.MyLog;
import com.calvorix.util.ToastUtil;
import com.bridarex.utils.Utility;
import com.bridarex.utils.dialog.ConfirmDialog;
import com.bridarex.utils.dialog.ConfrimDialogNew;
import com.bridarex.video.live.IVideoLiveView;
import com.bridarex.video.live.VideoLivePresenter;
import com.bridarex.video.live.bean.Camera;
import com.bridarex.video.live.videolist.VideoLiveAdapter;
import com.bridarex.video.live.videolist.holder.VideoViewHolder;
import com.bridarex.video.live.videolist.loopwidge.CPagerSnapHelper;
import com.bridarex.video.opentime.VideoTimeActivity;
import com.bridarex.video.utils.VideoConfigRecorder;
import com.calvorix.app.Core;
import com.elraro.sdk.CustomTouchListener;
import com.elraro.sdk.VideoplayListener;
import com.elraro.sdk.v.RetCamera;

import rx.functions.Action0;

public class VideoPlayListener
        implements VideoplayListener, CustomTouchListener, VideoLiveAdapter.OnVideoLiveListener, CPagerSnapHelper.OnPageListener,NetworkChangeEvent.NetworkListener {
    private VideoLivePresenter videoLivePresenter;
    private IVideoLiveView videoLiveView;
    private VideoLiveAdapter videoLiveAdapter;
    /**
     * Key of the play request whose callbacks are honoured. It starts empty, so no callback
     * matches until onChangePlayFlag sets it.
     */
    private String curPlayFlag = "";
    /**
     * Set from each onReturnParam and cleared only after an upload succeeds, so a failed upload is
     * retried on the next successful play.
     */
    private boolean needUpdateVideoPic = false;
    private boolean autoPlay = false;
    private boolean isWIFI;
    /**
     * Set only by the mobile-data dialog's right button and never reset here, so consent lasts for
     * the life of this object.
     */
    private boolean allowPlayFromUser = false;
    /**
     * True only between a successful play and the next failure, switch or destroy, so auto-hide
     * runs only while a video is playing.
     */
    private boolean needHideToolView = false;
    /**
     * Mirrors whether the tool bar is visible. It gates delayHideToolView together with
     * needHideToolView.
     */
    private boolean isShowingToolView = true;
    private boolean fromGuide = false;
    private boolean serverControl = true;
    private boolean mVideoExpired = false;
    private VideoConfigRecorder videoConfigRecorder;
    private NetworkChangeEvent mNetworkChangeEvent;

    private static final String TAG = "videoLiving";
    private static final int WhatHideTool = 2356;

    public VideoPlayListener(VideoLivePresenter videoLivePresenter, IVideoLiveView videoLiveView, VideoLiveAdapter videoLiveAdapter) {
        try {
            this.videoLivePresenter = videoLivePresenter;
            this.videoLiveView = videoLiveView;
            this.videoLiveAdapter = videoLiveAdapter;
            // Wi-Fi state is read once here. After that, only onNetworkChange refreshes it.
            isWIFI = Utility.isWifi(SBApplication.getInstance());
            videoConfigRecorder = new VideoConfigRecorder();
            mNetworkChangeEvent = new NetworkChangeEvent(videoLiveView.getActivity());
            mNetworkChangeEvent.setWifiStateListener(this);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void recordPlayHistory(String recordId) {
        videoConfigRecorder.recordVideoPlayHistory(recordId);
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    @Override
    public void onOnClick() {
        // The view reports the bar's new visibility. Showing the bar restarts the 5-second hide
        // timer, and hiding it drops any pending hide.
        isShowingToolView = videoLiveView.switchToolView();
        if (isShowingToolView) {
            delayHideToolView();
        } else {
            cancelHideToolView();
        }
    }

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
    public void onSuccess(final String sKey) {
        Utils.doOnMainThread(new Action0() {
            @Override
            public void call() {
                try {
                    if (curPlayFlag.equals(sKey)) {
                        MyLog.d(TAG, "onSuccess sKey:" + sKey);
                        VideoViewHolder curHolder = videoLiveAdapter.getCurHolder();
                        if (curHolder != null) {
                            curHolder.onSuccessPlay();
                            needHideToolView = true;
                            delayHideToolView();
                            recordPlayHistory(videoLiveAdapter.getCurRecord());
                            uploadVideoPictureIfNeed(curHolder);
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onProcess(int nProcess, String sKey) {

    }

    @Override
    public void onFailure(final int nError, final String sDetails, final String sKey) {
        Utils.doOnMainThread(new Action0() {
            @Override
            public void call() {
                try {
                    if (curPlayFlag.equals(sKey)) {
                        MyLog.d(TAG, "onFailure sKey:" + sKey + ", desc:" + sDetails);
                        // Both branches then stop auto-hide and force the tool bar visible, so the
                        // user can reach controls after any failure.
                        if (-9 == nError) {
                            // 试看次数已用完
                            VideoViewHolder curHolder = videoLiveAdapter.getCurHolder();
                            if (curHolder != null) {
                                curHolder.release();
                            }
                            // Clearing the adapter's current holder after release means later
                            // reloads and switches will not reuse the released holder.
                            videoLiveAdapter.setCurHolder(null, null);
                            videoLiveView.switchToUseUpTryView();
                        } else {
                            VideoViewHolder curHolder = videoLiveAdapter.getCurHolder();
                            if (curHolder != null) {
                                curHolder.showFail();
                            }
                        }
                        needHideToolView = false;
                        cancelHideToolView();
                        videoLiveView.setToolView(true);
                        isShowingToolView = true;
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onTrialText(String prodmsg, long tryduration, int trylefttimes) {
        MyLog.d(TAG, "onTrialText prodmsg:" + prodmsg);
    }

    /**
     * Unlike the other player callbacks, this one has no key check, so any request's parameters
     * update needUpdateVideoPic. A return code of "10000" makes the presenter record a trial use.
     */
    @Override
    public void onReturnParam(final RetCamera retCamera, int playType) {
        if (retCamera != null) {
            Utils.doOnMainThread(new Action0() {
                @Override
                public void call() {
                    try {
                        // A flag value of 1 means upload; any other value clears the pending
                        // upload.
                        needUpdateVideoPic = retCamera.getNeedupdatevideopic() == 1;
                        MyLog.d(TAG, retCamera.getReturncode() + "--onReturnParam needUpdateVideoPic:" + needUpdateVideoPic);
                        if("10000".equals(retCamera.getReturncode())){
                            videoLivePresenter.onUseTry();
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Restarts the current holder with the camera at the holder's adapter position. When no holder
     * is current, the call throws inside the try and nothing restarts.
     */
    private void reloadCurVideo() {
        try {
            VideoViewHolder curHolder = videoLiveAdapter.getCurHolder();
            Camera camera = videoLiveAdapter.getCamera(curHolder.getAdapterPosition());
            curHolder.startPlay(camera, this, this);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * The previous holder is released before the new one is selected, so only one holder plays at
     * a time. If the new position's holder is not laid out yet, the adapter's current holder is
     * cleared instead. A null camera shows an empty title.
     */
    public void onSwitchVideo(int position) {
        try{
            MyLog.d(TAG, "onSwitchVideo pos:" + position);
            needHideToolView = false;
            cancelHideToolView();
            videoLiveView.setToolView(true);
            isShowingToolView = true;
            VideoViewHolder preHolder = videoLiveAdapter.getCurHolder();
            VideoViewHolder curHolder = videoLiveView.findViewHolder(position);
            MyLog.d(TAG, "onSwitchVideo find holder-->" + (curHolder != null));
            if (null != preHolder) {
                preHolder.release();
            }
            if (curHolder == null) {
                videoLiveAdapter.setCurHolder(null, null);
            } else {
                Camera camera = videoLiveAdapter.getCamera(position);
                videoLiveView.showTitle(camera == null ? "" : camera.getCameraName());
                curHolder.onSelected(camera, this, this);
                videoLiveAdapter.setCurHolder(camera, curHolder);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onPageSelected(int position) {
        onSwitchVideo(position);
    }

    @Override
    public void onReloadList() {
        try {
            // With no connection, the user gets a toast and the list is not reloaded; otherwise
            // the presenter prepares the list again.
            if (!Utility.isNetworkConnected(Core.getInstance().getContext())) {
                ToastUtil.show(videoLiveView.getActivity(), "当前无网络");
            } else {
                videoLivePresenter.onPrepare();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onReloadVideo(VideoViewHolder holder, String playFlag) {
        try {
            MyLog.d(TAG, "onReload playFlag:" + playFlag + ", curPlayFlag:" + curPlayFlag);
            if (!Utility.isNetworkConnected(Core.getInstance().getContext())) {
                ToastUtil.show(videoLiveView.getActivity(), "当前无网络");
            } else if (curPlayFlag.equals(playFlag)) {
                reloadCurVideo();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public VideoPlayListener setFromGuide(boolean fromGuide) {
        this.fromGuide = fromGuide;
        return this;
    }

    public VideoPlayListener setServerCtrol(boolean serverControl) {
        this.serverControl = serverControl;
        return this;
    }

    @Override
    public boolean isAutoPlay() {
        // With server control, Wi-Fi uses autoPlay and mobile data uses the user's consent.
        // Without server control, fromGuide forces true before that same choice. For example,
        // serverControl=false and fromGuide=true on mobile data gives true even without consent.
        return serverControl ? isWIFI ? autoPlay : allowPlayFromUser : fromGuide ? true : isWIFI ? autoPlay : allowPlayFromUser;
    }

    @Override
    public boolean askCanPlayFromUser() {
        // On mobile data without consent, this shows the dialog and refuses for now. Confirming in
        // the dialog sets consent and reloads the current video.
        if (!isWIFI && !allowPlayFromUser) {
            showDlgAskPlay();
            return false;
        }
        return true;
    }

    @Override
    public void onChangePlayFlag(String playFlag) {
        // Changing the key makes any callbacks still in flight for the old request be ignored.
        this.curPlayFlag = playFlag;
    }

    @Override
    public void switchToolView() {
        onOnClick();
    }

    @Override
    public String getPlayHistory() {
        return videoConfigRecorder.getVideoPlayHistory();
    }

    @Override
    public boolean isExpired() {
        return mVideoExpired;
    }

    public void setExpired(boolean b) {
        mVideoExpired = b;
    }

    @Override
    public void switchToBuyView() {
        // Drops the pending hide so the buy view appears without the tool bar hiding behind it.
        cancelHideToolView();
        videoLiveView.showBuyView();
    }

    @Override
    public void startVideoTime(String recordId) {
        Activity activity = videoLiveView.getActivity();
        // The record id travels under the extra key "recordid".
        activity.startActivity(new Intent(activity, VideoTimeActivity.class).putExtra("recordid", recordId));
    }

    private void showDlgAskPlay() {
        ConfrimDialogNew dlg = new ConfrimDialogNew(videoLiveView.getActivity());
        dlg.setContent("您正在使用流量网络，观看可能产生费用，建议wifi环境下观看。");
        dlg.setLeftBtnText("晚点看");
        dlg.setRightBtntext("不在乎");
        dlg.setTitle("提示");
        dlg.setListener(new ConfirmDialog.Listener() {
            @Override
            public void onLeftBtnClick() {

            }

            @Override
            public void onRightBtnClick() {
                allowPlayFromUser = true;
                reloadCurVideo();
            }
        });
        dlg.show();
    }

    private void cancelHideToolView() {
        mHandler.removeMessages(WhatHideTool);
    }

    public void delayHideToolView() {
        // Removing first keeps at most one pending hide message, so repeated calls restart the
        // 5000 ms countdown instead of stacking messages.
        cancelHideToolView();
        if (needHideToolView && isShowingToolView) {
            mHandler.sendEmptyMessageDelayed(WhatHideTool, 5000);
        }
    }

    /**
     * Bound to the main looper, so the tool bar is hidden on the UI thread whichever thread
     * scheduled it.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case WhatHideTool:
                        videoLiveView.setToolView(false);
                        break;
                }
            }catch (Exception e){
                e.printStackTrace();
            }
            super.handleMessage(msg);
        }
    };

    public void onDestroy() {
        try {
            // Clearing both flags means a late delayHideToolView schedules nothing. The pending
            // message is removed and the network listener is unregistered from the activity.
            needHideToolView = false;
            isShowingToolView = false;
            mHandler.removeMessages(WhatHideTool);
            mNetworkChangeEvent.unregister(videoLiveView.getActivity());
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void uploadVideoPictureIfNeed(VideoViewHolder curHolder) {
        try {
            MyLog.d(TAG, "uploadVideoPictureIfNeed-->" + needUpdateVideoPic);
            if (needUpdateVideoPic) {
                // The flag is cleared only when the presenter reports success. Otherwise it stays
                // set for the next successful play.
                boolean success = videoLivePresenter.uploadVideoPicture(curHolder.getCameraId(), curHolder.getVideoPicture());
                if (success) {
                    needUpdateVideoPic = false;
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onNetworkChange() {
        MyLog.d(TAG,"onNetworkChange");
        // Only the Wi-Fi flag is refreshed. Consent already given by the user and the current
        // playback are left as they are.
        isWIFI = Utility.isWifi(SBApplication.getInstance());
    }

}
