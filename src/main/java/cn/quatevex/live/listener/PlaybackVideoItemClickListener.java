package cn.quatevex.live.listener;

/**
 * A tap on a replay file row (PlaybackFileInfoAdapter).
 */
public interface PlaybackVideoItemClickListener {

    void videoItemClick(int fileIndex);
}
