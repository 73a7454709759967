/*
 * Listener for a playable item of type T. It receives try-play, start and pause actions on an
 * item, success in fetching a play address, errors with an integer code, and completion.
 * Completion reports whether the end was reached and gives the last item, which may be null.
 * setFPage passes the current page, page id and parameter, which are used for statistics.
 */
package com.bridarex.parent.media.inter;

import android.support.annotation.Nullable;

public interface AudioCountListener<T> {
    /*尝试播放*/
    void doTryPlay(T bean);

    /*检查播放状态*/
    void doPlayStart(T bean);

    /*暂停播放*/
    void doPlayPause(T bean);

    void onGetPlayAddressSuccess();

    /*当前页面ID,用于列表页传当前导航数据,其他页面可不需要，主要用于楼层点击不同标签，供数据统计使用*/
    void setFPage(String fPage, String fPageID, String fpageParam);

    void onPlayError(@Nullable T bean,int error);

    void onPlayComplete(boolean isEnd,@Nullable  T lastSong);
}
