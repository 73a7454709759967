/*
 * Drives AutoPlayer's timed paging with an Android Handler. play starts a task that reposts itself
 * every timeInterval while playing is set. Each tick calls advance unless paused, and a paused
 * tick still reposts. stop cancels any tick still waiting in the queue.
 */
package com.bridarex.school.ui.views;

import android.os.Handler;
import android.os.Looper;

import com.calvorix.view.banner.AutoPlayer;

public class HandlerAutoPlayer extends AutoPlayer {
    public HandlerAutoPlayer(Playable playable) {
        super(playable);
    }

    private Handler handler;

    @Override
    public void play(int interval, PlayDirection playDirection) {
        // A second play while running returns here, so the interval and direction of the running
        // session stay as they were.
        if (playing == true) {
            // 已在播放中，无需重新开始
            return;
        }

        total = playable.getTotal();
        // With one page or none, nothing is scheduled and playing stays false.
        if (total > 1) {
            playing = true;
            prepare(interval);
            if (handler == null) {
                // The Handler and task are made once, on the first play, and bound to the calling
                // thread's Looper. That thread must have one, such as the main thread. Later plays
                // reuse both.
                handler = new Handler(Looper.myLooper());

                playTask = new Runnable() {

                    @Override
                    public void run() {
                        try {
                            if (!paused) {
                                advance();
                            }
                            if (playing) {
                                handler.postDelayed(playTask, timeInterval);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                };
            }
            handler.postDelayed(playTask, timeInterval);
        }
    }

    @Override
    public void stop() {
        super.stop();
        if (handler != null) {
            handler.removeCallbacks(playTask);
        }
    }
}
