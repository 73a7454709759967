/*
 * Loads native ads from the GDT SDK (marked 广点通 by the provider check) and reports the outcome to
 * a LoadADListener through the single method onGdtADLoaded, which receives the ad list on success
 * and null on failure or timeout. requestAd moves work onto the main thread, loadNativeAd arms a
 * 1.5 s CountDownTimer and starts the SDK request, and the SDK callbacks cancel that timer. The
 * shared timedOut flag makes sure a late SDK result is dropped once the timer has already reported
 * null. stop() clears the listener so no later callback reaches it.
 */
package com.quatevex.szyad.loader;

import android.os.CountDownTimer;

import com.qq.e.ads.cfg.BrowserType;
import com.qq.e.ads.cfg.DownAPPConfirmPolicy;
import com.qq.e.ads.nativ.NativeAD;
import com.qq.e.ads.nativ.NativeADDataRef;
import com.qq.e.comm.util.AdError;
import com.quatevex.common.Core;
import com.quatevex.common.utils.LogUtil;
import com.quatevex.szyad.check.MainThread;
import com.quatevex.szyad.iner.LoadADListener;

import java.util.List;

/**
 * 广点通广告加载类
 */
public class ContentAdLoader extends GdtNativeAdListener implements ADPersenter {
    private static final String TAG = "ContentADLoader";

    /**
     * Set by the timer's onFinish and read by the SDK callbacks, which may run on other threads,
     * hence volatile; reset to false at the start of each request.
     */
    private volatile boolean timedOut;
    private CountDownTimer countDownTimer;
    private LoadADListener listener;
    /**
     * Overwritten by every requestAd call before loading.
     */
    private String posId = "YOUR_GDT_POS_ID";

    public ContentAdLoader(LoadADListener listener) {
        this.listener = listener;
    }

    public ContentAdLoader() {
    }

    @Override
    public void start() {
        
    }

    @Override
    public void stop() {
        // Every delivery path checks listener for null, so clearing it here silences later
        // results, including ones already posted to the main thread.
        listener = null;
    }

    public void requestAd(String adProvider, final int count, final String posId) {
        // Any other provider code is ignored, and the listener is never called for it.
        if ("10".equals(adProvider)) { //广点通
            // Loading always runs on the main thread, so the CountDownTimer created in
            // startTimeout is bound to the main looper and onFinish also runs there.
            if (MainThread.isMainThread()){
                this.posId = posId;
                loadNativeAd(count, this.posId);
            } else {
                MainThread.post(new Runnable() {
                    @Override
                    public void run() {
                        ContentAdLoader.this.posId = posId;
                        loadNativeAd(count, ContentAdLoader.this.posId);
                    }
                });
            }
        }
    }

    /**
     * 加载广点通广告
     */
    private void loadNativeAd(int count, String posId) {
        // Reset before arming the timer so a timeout from an earlier request does not suppress
        // this request's result.
        timedOut = false;
        startTimeout();
        NativeAD nativeAD = new NativeAD(Core.getContext(), "YOUR_GDT_APP_ID", posId, this);
        nativeAD.setBrowserType(BrowserType.Inner);
        nativeAD.setDownAPPConfirmPolicy(DownAPPConfirmPolicy.Default);
        nativeAD.loadAD(count);
    }

    /**
     * 启动超时取消
     */
    private synchronized void startTimeout() {
        // Cancelling first leaves at most one live timer; a second request restarts the 1500 ms
        // window.
        cancelTimeout();
        LogUtil.info("LZP_AD", "广告获取超时 0  " + Thread.currentThread().getName());
        // Fires onFinish after 1500 ms with ticks about every 500 ms (e.g. 1000, 500) that are
        // only logged.
        countDownTimer = new CountDownTimer(1500, 500) {
            @Override
            public void onTick(long millisUntilFinished) {
                LogUtil.info("LZP_AD", "广告获取超时 " + millisUntilFinished);
            }

            @Override
            public void onFinish() {
                LogUtil.error("LZP_AD", "广告获取超时  " + Thread.currentThread().getName());
                // Set before notifying so any SDK result arriving afterwards is discarded by the
                // !timedOut checks.
                timedOut = true;
                if (listener != null) {
                    listener.onGdtADLoaded(null);
                }
            }
        };

        countDownTimer.start();
    }

    /**
     * 取消超时
     */
    private synchronized void cancelTimeout() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * 加载成功回调
     */
    @Override
    public void onADLoaded(final List<NativeADDataRef> adList) {
        LogUtil.error("LZP_AD", "onADLoaded  " + Thread.currentThread().getName());
        // Cancelling before the timedOut check stops the timer from firing null after a successful
        // result.
        cancelTimeout();
        if (listener != null && !timedOut) {
            if (MainThread.isMainThread()) {
                listener.onGdtADLoaded(adList);
            } else {
                MainThread.post(new Runnable() {
                    @Override
                    public void run() {
                        // Re-checked because stop() may run between posting and execution.
                        if (listener != null) {
                            listener.onGdtADLoaded(adList);
                        }
                    }
                });
            }
        }
    }

    /**
     * 获取广告失败
     */
    @Override
    public void onNoAD(AdError adError) {
        LogUtil.error("LZP_AD", "onNoAD  " + Thread.currentThread().getName());
        cancelTimeout();
        // Same gating as onADLoaded, but a failure is reported as null, identical to a timeout.
        if (listener != null && !timedOut) {
            if (MainThread.isMainThread()) {
                listener.onGdtADLoaded(null);
            } else {
                MainThread.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onGdtADLoaded(null);
                        }
                    }
                });
            }
        }
    }

    /**
     * 广告状态改变
     */
    @Override
    public void onADStatusChanged(NativeADDataRef adStatus) {
        super.onADStatusChanged(adStatus);
    }

    /**
     * 获取广告失败
     */
    @Override
    public void onADError(NativeADDataRef nativeADDataRef, AdError adError) {
        LogUtil.error("LZP_AD", "onADError  " + Thread.currentThread().getName());
        cancelTimeout();
        // An error on a single ad is also reported as a null result for the whole load.
        if (listener != null && !timedOut) {
            if (MainThread.isMainThread()) {
                listener.onGdtADLoaded(null);
            } else {
                MainThread.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onGdtADLoaded(null);
                        }
                    }
                });
            }
        }
    }

}
