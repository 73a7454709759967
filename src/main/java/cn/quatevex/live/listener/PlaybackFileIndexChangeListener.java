package cn.quatevex.live.listener;

/**
 * Keeps the replay list and the playback head on the same replay file.
 */
public interface PlaybackFileIndexChangeListener {

    /**
     * The user picked replay file index in the list.
     */
    void playbackFromList(int index);

    /**
     * The playback head now plays file index (-1: none), for the list to highlight.
     */
    void playbackToList(int index);
}
