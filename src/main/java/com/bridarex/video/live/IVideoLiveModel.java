/*
 * Data side of the live video screen. It loads the current user's camera list and submits error
 * reports, both through DataCallback results, and it holds the bottom tips.
 */
package com.bridarex.video.live;

import com.bridarex.chat.util.listener.DataCallback;
import com.bridarex.video.live.model.BottomTips;
import com.bridarex.video.live.model.CameraList;

public interface IVideoLiveModel {

    /**
     * 获取当前用户摄像头列表
     */
    void loadVideoList(DataCallback<CameraList> dataCallback);

    void setBottomTips(BottomTips bottomTips);

    BottomTips getBottomTips();

    void submitErrorMsg(String type, String msg, DataCallback<Object> dataCallback);
}
