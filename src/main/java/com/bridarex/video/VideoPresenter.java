/*
 * Runs the video screen's side features: baby ranking, heart sending, bottom ad banner, invite
 * sharing and video ads. Each load goes through a VideoModel callback, and most results reach
 * IVideoView only after a check that the activity is still alive. The two ranking loads share a
 * LoadingFlag, so one request of each kind runs at a time and a request made meanwhile runs once
 * more when it ends. onPrepare starts the first loads, and update reacts to VideoEvent
 * notifications for interaction purchases, trial viewing and payment results.
 */
package com.bridarex.video;

import android.text.TextUtils;

import com.bridarex.adver.AdvertiseManager;
import com.bridarex.adver.bean.Bannerre;
import com.bridarex.base.SBApplication;
import com.bridarex.chat.util.listener.ValuePostCallback;
import com.bridarex.im.chat.utils.Utils;
import com.bridarex.school.adapter.VideoAd;
import com.calvorix.util.ToastUtil;
import com.bridarex.video.bean.BabyRanking;
import com.bridarex.video.bean.HeartInfo;
import com.bridarex.video.bean.RiseRanking;
import com.bridarex.video.event.VideoEvent;
import com.bridarex.video.utils.UserInfoUtils;
import com.bridarex.video.webpay.InviteFamilyBean;
import com.calvorix.statistcs.ZTHStatistics;
import com.elraro.trunk.libflog.FLog;

import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

import rx.functions.Action0;

public class VideoPresenter implements Observer {
    private IVideoView mVideoView;
    private IVideoModel mVideoModel;

    /**
     * Holds the busy and pending flags that keep ranking reloads and heart clicks from
     * overlapping.
     */
    private LoadingFlag mLoadingFlag = new LoadingFlag();
    /**
     * Shared by every rise-ranking request: it shows the new strings, stores the numeric values in
     * the model, plays the rank-up text, then frees the busy flag and runs any reload requested in
     * the meantime.
     */
    private ValuePostCallback<RiseRanking> riseRankingCallback = new ValuePostCallback<RiseRanking>() {
        @Override
        public void onSuccess(RiseRanking riseRanking) {
            try {
                if (isFinished()) {
                    return;
                }
                mVideoView.showAttentionAndRanking(riseRanking.getStrAttention(), riseRanking.getStrRanking());
                mVideoModel.setArrention(riseRanking.getAttention());
                mVideoModel.setRanking(riseRanking.getRanking());
                showRankUpAnim(riseRanking.getTextDatas());
            } catch (Exception e) {
                e.printStackTrace();
            }
            mLoadingFlag.loadingRiseRanking = false;
            if (mLoadingFlag.needLoadRiseRanking) {
                loadRiseRanking();
            }
        }

        @Override
        public void onError(int code, String desc) {
            mLoadingFlag.loadingRiseRanking = false;
        }
    };
    /**
     * Set only through setVideoAd, and getVideoAd shows nothing until it is set.
     */
    private IVideoAd mIVideoAd;

    /**
     * Leaves mVideoView null, so isFinished reports true and view updates in the callbacks are
     * skipped.
     */
    public VideoPresenter() {
        mVideoModel = new VideoModel();
    }

    public VideoPresenter(IVideoView iVideoView) {
        mVideoView = iVideoView;
        mVideoModel = new VideoModel();
    }

    public void setVideoAd(IVideoAd iVideoAd){
        mIVideoAd = iVideoAd;
    }

    /**
     * Starts the three independent first loads; each one reports back through its own callback in
     * any order.
     */
    public void onPrepare() {
        initBabyInfo();
        initBottomAD();
        initHeart();
    }

    /**
     * Any exception, such as a null view or activity, counts as finished so callbacks stop instead
     * of touching a dead screen.
     */
    private boolean isFinished() {
        boolean isFinished;
        try {
            isFinished = mVideoView.getActivity().isFinishing();
        } catch (Exception e) {
            e.printStackTrace();
            isFinished = true;
        }
        return isFinished;
    }

    private void initBabyInfo() {
        mVideoView.showBabyHeaderAndName();
        loadBabyRank();
    }

    /**
     * Uses the loadingHeartInfo and needLoadHeartInfo flags, so a call made while a load runs is
     * folded into a single repeat load.
     */
    public void loadBabyRank() {
        try {
            // Three calls during one request still give just one extra load, because this only
            // sets the pending flag.
            if (mLoadingFlag.loadingHeartInfo) {
                mLoadingFlag.needLoadHeartInfo = true;
                return;
            }
            mLoadingFlag.needLoadHeartInfo = false;
            mLoadingFlag.loadingHeartInfo = true;
            mVideoModel.loadBabyRanking(new ValuePostCallback<BabyRanking>() {
                @Override
                public void onError(int code, String desc) {
                    mLoadingFlag.loadingHeartInfo = false;
                }

                @Override
                public void onSuccess(BabyRanking babyRanking) {
                    try {
                        if (isFinished()) {
                            return;
                        }
                        // The ranking fields arrive as strings and are parsed for the model; a
                        // non-numeric value throws, skips the view update and lands in the catch.
                        if (babyRanking != null) {
                            mVideoModel.setArrention(Integer.parseInt(babyRanking.getAttention()));
                            mVideoModel.setRanking(Integer.parseInt(babyRanking.getRanking()));
                            mVideoView.showAttentionAndRanking(babyRanking.getAttention(), babyRanking.getRanking());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Reached after a parse failure too, so the busy flag is always freed on that
                    // path.
                    mLoadingFlag.loadingHeartInfo = false;
                    if (mLoadingFlag.needLoadHeartInfo) {
                        loadBabyRank();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void initBottomAD() {
        // Failures are ignored, so the banner keeps whatever it showed before.
        mVideoModel.loadBottomAD(new ValuePostCallback<ArrayList<String>>() {
            @Override
            public void onError(int code, String desc) {

            }

            @Override
            public void onSuccess(ArrayList<String> imgUrls) {
                try {
                    if (isFinished()) {
                        return;
                    }
                    // Only the first URL is shown; an empty or null list passes an empty string so
                    // the view can clear the banner.
                    if (imgUrls != null && !imgUrls.isEmpty()) {
                        mVideoView.showBottomADBanner(imgUrls.get(0));
                    } else {
                        mVideoView.showBottomADBanner("");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void initHeart() {
        mVideoModel.loadHeartInfo(new ValuePostCallback<HeartInfo>() {
            @Override
            public void onError(int code, String desc) {
            }

            @Override
            public void onSuccess(HeartInfo info) {
                try {
                    // The heart info is kept in the model only when shown, which later click tips
                    // and counts rely on.
                    if (info.isShow()) {
                        mVideoView.setHeartView(true);
                        mVideoView.setHeartCount(info.getCount());
                        mVideoModel.setHeartInfo(info);
                    } else {
                        mVideoView.setHeartView(false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Does nothing when the model has no banner at that index.
     */
    public void onClickBottomADItem(int index) {
        Bannerre bannerre = mVideoModel.getBottomADItem(index);
        if (null != bannerre) {
            AdvertiseManager.getInstance().adverJump(mVideoView.getActivity(), "jzsp02", bannerre);
        }
    }

    /**
     * A non-empty tip from the model takes priority: it is shown, and the click either opens the
     * purchase page or is just logged, without sending a heart.
     */
    public void onClickHeart() {
        String tips = mVideoModel.getClickHeartTips();
        if (!TextUtils.isEmpty(tips)) {
            ToastUtil.show(tips);
            if (mVideoModel.clickHeartToBuy()) {
                mVideoView.startBuyVideoLive("hreatpay", UserInfoUtils.getUserId());
                ZTHStatistics.onEvent("09_60_HreatIntoPay");
            } else {
                ZTHStatistics.onEvent("09_44_clickHeart");
            }
        } else {
            // With a count of zero or less the click only shows a toast and logs.
            if (mVideoModel.getHeartCount() <= 0) {
                ToastUtil.show(mVideoView.getActivity(), "今天已送完");
                ZTHStatistics.onEvent("09_44_clickHeart");
                return;
            }
            // A click while the previous send is still in flight is logged but not sent again.
            if (mLoadingFlag.clickingHeader) {
                ZTHStatistics.onEvent("09_44_clickHeart");
                return;
            }
            // Set before the request and cleared in both callbacks, so one send runs at a time.
            mLoadingFlag.clickingHeader = true;
            ZTHStatistics.onEvent("09_44_clickHeart");
            mVideoView.startAnimationByClickHeart();

            mVideoModel.addAttention(new ValuePostCallback<Integer>() {
                @Override
                public void onError(int code, String desc) {
                    try {
                        if (isFinished()) {
                            return;
                        }
                        ToastUtil.show(mVideoView.getActivity(), desc);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    mLoadingFlag.clickingHeader = false;
                }

                @Override
                public void onSuccess(Integer integer) {

                    try {
                        if (isFinished()) {
                            return;
                        }
                        // The server's new count replaces the local one in both view and model.
                        mVideoView.setHeartCount(integer);
                        mVideoModel.setHeartCount(integer);
                        // A successful send can change the ranking, so the rise ranking is
                        // refreshed and other listeners are told to refresh the interaction list.
                        loadRiseRanking();
                        VideoEvent.getInstance().notifyRefreshInteract();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    mLoadingFlag.clickingHeader = false;
                }
            });
        }
    }

    /**
     * Same coalescing as loadBabyRank but with the rise-ranking flags and the shared callback.
     */
    private void loadRiseRanking() {
        if (mLoadingFlag.loadingRiseRanking) {
            mLoadingFlag.needLoadRiseRanking = true;
            return;
        }
        mLoadingFlag.needLoadRiseRanking = false;
        mLoadingFlag.loadingRiseRanking = true;
        mVideoModel.loadRiseRanking(riseRankingCallback);
    }

    private void showRankUpAnim(ArrayList<RiseRanking.TextData> textDatas) {
        if (textDatas != null && textDatas.size() > 0) {
            mVideoView.showRankUpAnim(textDatas);
        }
    }

    /**
     * Restarts the video screen by finishing the current activity and launching a new one from it.
     */
    private void onRechargeSuccess() {
        try {
            mVideoView.getActivity().finish();
            VideoActivity.startVideoActivity(mVideoView.getActivity());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void update(Observable o, Object arg) {
        try {
            // Only VideoEvent notifications are handled. A buy from the interaction list opens
            // payment for the user id it carries, while the other types select an action.
            if (!(o instanceof VideoEvent) || !(arg instanceof VideoEvent.EventPayload)) return;
            VideoEvent.EventPayload payload = (VideoEvent.EventPayload) arg;
            if (payload.getType() == VideoEvent.EventType.BuyByInteract) {
                // For this event type the payload data is cast to String as the user id; another
                // data type throws and is caught below.
                String userId = (String) payload.getData();
                mVideoView.startBuyVideoLive("payinteractive", userId);
            } else {
                // Types other than 2 and 4 are ignored.
                int action = payload.getType();
                // 2：试看 4：支付结果通知
                if (2 == action) {//试看
                    mVideoView.startBuyVideoLive("tryscreenpay", SBApplication.getUserManager().getUserInfo().getUserid());
                } else if (4 == action) {
                    // Run on the main thread because the notification may arrive on another thread
                    // and this touches the activity.
                    Utils.doOnMainThread(new Action0() {
                        @Override
                        public void call() {
                            onRechargeSuccess();
                        }
                    });
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * True when no invite request is running; it blocks repeat requests until the current one
     * ends.
     */
    private boolean hasDown = true;

    public void showInvite(String shareSource) {
        if (hasDown) {
            hasDown = false;
            mVideoView.showInviteLoading();
            mVideoModel.getInviteFamilyShareId(shareSource, new ValuePostCallback<InviteFamilyBean>() {
                @Override
                public void onSuccess(InviteFamilyBean inviteFamilyBean) {
                    mVideoView.dismissInviteLoading();
                    mVideoView.showInviteInfo(inviteFamilyBean);
                    // Reset on both success and error so a later tap can request again.
                    hasDown = true;
                }

                @Override
                public void onError(int code, String desc) {
                    mVideoView.dismissInviteLoading();
                    hasDown = true;
                }
            });
        }
    }

    /**
     * The ad is forwarded only when both the IVideoAd receiver and the returned ad are non-null;
     * errors are just logged.
     */
    public void getVideoAd() {
        mVideoModel.getVideoAd(new ValuePostCallback<VideoAd>() {
            @Override
            public void onSuccess(VideoAd videoAd) {
                if (null != mIVideoAd && null != videoAd) {
                    mIVideoAd.showVideoAd(videoAd);
                }
            }

            @Override
            public void onError(int code, String desc) {
                FLog.Err.e("VideoPresenter", "code=" + code + ",desc=" + desc, "");
            }
        });
    }

}
