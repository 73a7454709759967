package com.bridarex.videolive.model;

import cn.quatevex.live.bean.LiveDetailConfig;
import cn.quatevex.live.bean.LivePlayBackInfo;
import cn.quatevex.live.bean.LivePlayInfo;

import com.bridarex.pay.mtop.MainThreadCallback;

/**
 * The live requests: the live's detail, its stream and replay files, the periodic watch-time
 * report and leaving the live.
 */
public interface ILivePlayModel {

    void getLiveDetailConfig(String liveId, MainThreadCallback<LiveDetailConfig> callback);

    void watchLive(String liveId, MainThreadCallback<LivePlayInfo> callback);

    void watchLivePlayback(String contentId, MainThreadCallback<LivePlayBackInfo> callback);

    void updateWatchTimes(String liveId, String albumId, String contentId, MainThreadCallback<Void> callback);

    void quitWatchLive(String liveId, MainThreadCallback<Void> callback);
}
