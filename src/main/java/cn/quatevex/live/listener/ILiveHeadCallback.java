package cn.quatevex.live.listener;

import cn.quatevex.live.bean.LiveDetailConfig;

/**
 * What the live head fragments (wait, ready, play, playback, end) ask of their host screen.
 */
public interface ILiveHeadCallback {

    void onBack();

    void onShare(LiveDetailConfig config);

    void onFullScreen();

    void onBackToLive();

    void onLivePlayEnd();
}
