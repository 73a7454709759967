/*
 * Drives the live screen from the live's state. loadLiveDetail fetches the config, stores it and,
 * depending on the state, shows the waiting page or requests live or playback info, and each later
 * result goes to the ILiveMsgView together with the stored config. Error codes choose between
 * ending play, a destroy path and a generic error page. A separate watch timer reports watch time
 * through the model once per interval; it can be paused, resumed with the remaining time and
 * reset, and it shares startTime, pauseTime and paused with the scheduled task.
 */
package com.bridarex.videolive.presenter;

import cn.quatevex.live.bean.LiveDetailConfig;
import cn.quatevex.live.bean.LivePlayBackInfo;
import cn.quatevex.live.bean.LivePlayInfo;

import com.bridarex.pay.mtop.MainThreadCallback;
import com.bridarex.videolive.model.ILivePlayModel;
import com.bridarex.videolive.model.LivePlayModel;
import com.bridarex.videolive.view.ILiveMsgView;
import com.quatevex.common.utils.ToastUtils;

import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class LivePlayPresenter {
    private ILivePlayModel model;
    private ILiveMsgView view;
    private LiveDetailConfig liveConfig;

    /**
     * Created lazily by startWatchTimer, then shut down and dropped by cancelWatchTimer, because
     * an executor that has been shut down cannot schedule again.
     */
    ScheduledThreadPoolExecutor scheduler;
    /**
     * Wall-clock milliseconds: startTime marks the start of the current interval and pauseTime the
     * last pause; 0 means unset.
     */
    long startTime, pauseTime;
    public boolean paused;

    public LivePlayPresenter(ILiveMsgView view) {
        this.view = view;
        this.model = new LivePlayModel();
    }

    public void loadLiveDetail(final String liveId) {
        view.showLoadPage();
        model.getLiveDetailConfig(liveId, new MainThreadCallback<LiveDetailConfig>() {
            @Override
            public void onSuccess(LiveDetailConfig data) {
                onDetailSuccess(data);
            }

            public void onDetailSuccess(LiveDetailConfig config) {
                if (config != null && view != null) {
                    // Stored before dispatch because watchLive and watchPlayback hand this same
                    // config to the view when their results arrive.
                    liveConfig = config;
                    switch (config.getLivestate()) {
                        case 0:    //直播待发布
                            view.onPlayWait(config);
                            break;
                        case 1:    //正在直播（观看直播）
                            watchLive(liveId);
                            break;
                        case 2:    // 精彩回顾（观看回放）
                            // The live id is used as the content id of the playback request.
                            watchPlayback(liveId);
                            break;
                        default:
                            view.showError();
                            break;
                    }
                }
            }

            @Override
            public void onError(String code, String msg) {
                ToastUtils.showToast(view.getActivity(),msg);
                if (view != null) {
                    // Code 1380001 ends play with whatever config was last stored; any other code
                    // shows the error page.
                    if ("1380001".equals(code)) {
                        view.onPlayEnd(liveConfig);
                    } else {
                        view.showError();
                    }
                }
            }
        });
    }

    public void watchLive(final String liveId) {
        model.watchLive(liveId, new MainThreadCallback<LivePlayInfo>() {
            @Override
            public void onSuccess(LivePlayInfo data) {
                onPlayInfo(data);
            }

            public void onPlayInfo(LivePlayInfo data) {
                if (view != null && data != null) {
                    view.onPlayInfoSuccess(liveConfig, data);
                }
            }

            @Override
            public void onError(String code, String msg) {
                if (view != null) {
                    // Any of these three codes ends play; any other code shows the error page.
                    if ("1380003".equals(code) || "1380002".equals(code) || "1380001".equals(code)) {
                        view.onPlayEnd(liveConfig);
                    } else {
                        view.showError();
                    }
                }
            }
        });
    }

    public void watchPlayback(final String contentId) {
        model.watchLivePlayback(contentId, new MainThreadCallback<LivePlayBackInfo>() {
            @Override
            public void onSuccess(LivePlayBackInfo data) {
                onPlayBackInfo(data);
            }

            public void onPlayBackInfo(LivePlayBackInfo data) {
                if (view != null && data != null) {
                    view.onPlayBackInfoSuccess(liveConfig, data);
                }
            }

            @Override
            public void onError(String code, String msg) {
                ToastUtils.showToast(view.getActivity(),msg);
                if (view != null) {
                    if ("1380004".equals(code)) {
                        view.onErrorDestory();
                    } else {
                        view.showError();
                    }
                }
            }

            @Override
            public void onFail(String errorMessage) {
                if (view != null) {
                    view.showError();
                }
            }
        });
    }

    private void reportWatchTime(String liveId, String albumId, String contentId) {
        model.updateWatchTimes(liveId, albumId, contentId, new MainThreadCallback<Void>() {
            @Override
            public void onSuccess(Void arg) {
            }

            @Override
            public void onFail(String errorMessage) {
            }
        });
    }

    public void startWatchTimer(double time, final String liveId, final String albumId, final String contentId) { //time 单位是分钟
        // time is in minutes and duration in seconds, e.g. 5 minutes gives 300 s; a duration of 0
        // still cancels any timer and records startTime, but schedules nothing.
        double duration = time * 60;
        cancelWatchTimer();
        long initialDelay = 0;

        if (paused && pauseTime != 0 && startTime != 0) {
            // Resumes with the rest of the interval: 5 minutes with 120,000 ms already active
            // gives |300 - 120| = 180 s before the first report, then a report every 300 s.
            initialDelay = (long) (Math.abs(duration - (pauseTime - startTime) / 1000));
            // Shift the interval clock past the paused span so a later pause measures only active time.
            long now = System.currentTimeMillis();
            startTime += now - pauseTime;
            pauseTime = now;
        } else {
            startTime = System.currentTimeMillis();
        }
        if (duration == 0) return;
        if (scheduler == null) {
            scheduler = new ScheduledThreadPoolExecutor(1);
        }
        // A computed delay of 0 is treated as a full interval; each run clears paused and restarts
        // the interval clock before reporting.
        scheduler.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                paused = false;
                startTime = System.currentTimeMillis();
                reportWatchTime(liveId, albumId, contentId);
            }
        }, initialDelay == 0 ? (long) duration : initialDelay, (long) duration, TimeUnit.SECONDS);
    }

    public void resetWatchTimer() {
        cancelWatchTimer();
        // Clearing both times makes the next startWatchTimer begin a fresh interval instead of
        // resuming.
        pauseTime = startTime = 0;
        paused = false;
    }

    public void pauseWatchTimer() {
        paused = true;
        // Recorded so the next startWatchTimer can compute the remaining delay from it.
        pauseTime = System.currentTimeMillis();
        cancelWatchTimer();
    }

    private void cancelWatchTimer() {
        if (scheduler != null) {
            scheduler.shutdownNow();
            scheduler = null;
        }
    }

}
