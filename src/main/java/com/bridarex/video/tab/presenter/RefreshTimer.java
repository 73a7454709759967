/*
 * Drives two independent messages on one main-looper Handler: a poll that re-posts itself only
 * while polling is on and the presenter reports it showed an item, and a one-shot countdown. stop
 * removes both; setPolling and schedulePoll restart the poll chain without queuing duplicates.
 */
package com.bridarex.video.tab.presenter;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.bridarex.video.presenter.InteractPresenter;

/**
 * Main-thread timer. It steps through the presenter's push queue every 500 ms and loads more
 * bottom interactions when a countdown runs out.
 */
public class RefreshTimer {

    private static final int MSG_POLL = 666;
    private static final int MSG_COUNTDOWN = 777;
    private static final int DELAY_MS = 500;
    private boolean polling = true;
    private InteractPresenter presenter;

    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case MSG_POLL:
                        // The poll re-posts itself only if showNextPushItem returns true; once it
                        // returns false or polling is off, the chain ends until schedulePoll is
                        // called again.
                        if (polling && presenter.showNextPushItem()) {
                            sendEmptyMessageDelayed(MSG_POLL, DELAY_MS);
                        }
                        break;

                    case MSG_COUNTDOWN:
                        presenter.loadMoreBottomInteract();
                        break;
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            super.handleMessage(msg);
        }
    };

    public RefreshTimer(InteractPresenter presenter){
        this.presenter = presenter;
    }

    //停止轮询和定时
    public void stop(){
        handler.removeMessages(MSG_POLL);
        handler.removeMessages(MSG_COUNTDOWN);
    }

    //开启或停止接口返回得轮询定时
    public void setPolling(boolean polling) {
        this.polling = polling;
        // Passing false still schedules one poll, which then finds polling off and does not
        // repeat.
        schedulePoll();
    }

    //调度轮询推送队列
    public void schedulePoll(){
        // The hasMessages check keeps at most one pending poll, so repeated calls do not shorten
        // the 500 ms step.
        if (!handler.hasMessages(MSG_POLL)) {
            handler.sendEmptyMessageDelayed(MSG_POLL, DELAY_MS);
        }
    }

    //启动倒计时
    public void startCountdown(int countdown){
        handler.removeMessages(MSG_COUNTDOWN);
        // countdown is in seconds: 30 posts the load 30000 ms later, replacing any countdown still
        // pending.
        handler.sendEmptyMessageDelayed(MSG_COUNTDOWN, countdown * 1000);
    }

}
