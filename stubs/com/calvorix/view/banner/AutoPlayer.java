package com.calvorix.view.banner;

/**
 * Stand-in for the banner library's auto player (copied under this package): turns the pages of a
 * Playable one step every interval, in a direction, and at either end starts over or turns back.
 * Subclasses say how the next step is scheduled: schedule/cancel around onTime, or their own
 * play(interval, direction) over playTask, prepare and advance.
 */
public abstract class AutoPlayer {

    public enum PlayDirection {
        to_left, to_right
    }

    /** At the last page: start again from the first (repeat_from_start) or turn back (play_back). */
    public enum PlayRecycleMode {
        repeat_from_start, play_back
    }

    /** What the player turns. */
    public interface Playable {
        void playTo(int position);

        void playNext();

        void playPrevious();

        int getTotal();

        int getCurrent();
    }

    protected final Playable playable;
    protected PlayDirection direction = PlayDirection.to_right;
    protected PlayRecycleMode recycleMode = PlayRecycleMode.repeat_from_start;
    protected int timeInterval = 5000;
    protected boolean playing;
    protected boolean paused;
    /** The page count when play began. */
    protected int total;
    /** The step a subclass that keeps its own timer posts. */
    protected Runnable playTask;

    public AutoPlayer(Playable playable) {
        this.playable = playable;
    }

    public AutoPlayer setPlayRecycleMode(PlayRecycleMode mode) {
        this.recycleMode = mode;
        return this;
    }

    public AutoPlayer setTimeInterval(int timeInterval) {
        this.timeInterval = timeInterval;
        return this;
    }

    public int getTimeInterval() {
        return timeInterval;
    }

    public boolean isPlaying() {
        return playing;
    }

    /** Goes on from the current page in the current direction. */
    public void play() {
        play(direction);
    }

    /** Shows page start, then goes on from it. */
    public void play(int start) {
        playable.playTo(start);
        play();
    }

    public void play(PlayDirection direction) {
        this.direction = direction;
        play(timeInterval, direction);
    }

    /** Starts turning every interval ms (fewer than two pages never start). */
    public void play(int interval, PlayDirection direction) {
        this.direction = direction;
        stop();
        total = playable.getTotal();
        if (total > 1) {
            playing = true;
            prepare(interval);
            schedule(timeInterval);
        }
    }

    /** Takes the interval and clears a pause, before the first step is scheduled. */
    protected void prepare(int interval) {
        timeInterval = interval;
        paused = false;
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    public void stop() {
        playing = false;
        cancel();
    }

    /** One step and the next one's schedule; called when the interval is up. */
    protected void onTime() {
        if (!playing) {
            return;
        }
        if (!paused) {
            advance();
        }
        schedule(timeInterval);
    }

    /** One page on in the current direction; at an end it starts over or turns back. */
    protected void advance() {
        int count = playable.getTotal();
        if (count <= 1) {
            return;
        }
        int current = playable.getCurrent();
        if (direction == PlayDirection.to_right) {
            if (current < count - 1) {
                playable.playNext();
            } else if (recycleMode == PlayRecycleMode.play_back) {
                direction = PlayDirection.to_left;
                playable.playPrevious();
            } else {
                playable.playTo(0);
            }
        } else {
            if (current > 0) {
                playable.playPrevious();
            } else if (recycleMode == PlayRecycleMode.play_back) {
                direction = PlayDirection.to_right;
                playable.playNext();
            } else {
                playable.playTo(count - 1);
            }
        }
    }

    /** Runs onTime after the delay; a subclass that keeps its own timer (playTask) need not. */
    protected void schedule(int delayMillis) {
    }

    /** Drops a scheduled step. */
    protected void cancel() {
    }
}
