package com.calvorix.view.banner;

/**
 * Stand-in for the banner library's auto player (copied under this package): turns the pages of a
 * Playable one step every interval, in a direction, and at either end starts over or turns back.
 * Subclasses say how the next step is scheduled.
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

    private final Playable playable;
    private PlayDirection direction = PlayDirection.to_right;
    private PlayRecycleMode recycleMode = PlayRecycleMode.repeat_from_start;
    private int timeInterval = 5000;
    private boolean playing;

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
        stop();
        playing = true;
        schedule(timeInterval);
    }

    public void stop() {
        playing = false;
        cancel();
    }

    /** One step; called when the interval is up. */
    protected void onTime() {
        if (!playing) {
            return;
        }
        int total = playable.getTotal();
        if (total > 1) {
            int current = playable.getCurrent();
            if (direction == PlayDirection.to_right) {
                if (current < total - 1) {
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
                    playable.playTo(total - 1);
                }
            }
        }
        schedule(timeInterval);
    }

    protected abstract void schedule(int delayMillis);

    protected abstract void cancel();
}
