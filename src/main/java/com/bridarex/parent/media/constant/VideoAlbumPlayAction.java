package com.bridarex.parent.media.constant;

import cn.jzvd.JZUserAction;

/**
 * These codes share one int space with the constants inherited from JZUserAction, so a new code
 * must not reuse any of those values.
 */
public interface VideoAlbumPlayAction extends JZUserAction {
    int VIDEO_ON_PREPARE = 500;          //准备播放视频 Preparing to play video
    int VIDEO_ON_START = 501;            //视频开始播放 video start playing

    int VIDEO_ON_PAUSE = 502;            //视频暂停播放 video pause
    int VIDEO_ON_RESUME = 503;           //视频继续播放 video resume
    int VIDEO_ON_COMPLETION = 504;       //视频播放完成 video play complate
    int VIDEO_ON_ERROR = 505;            //视频播放出错 video play error
    int VIDEO_ON_NEXTVIDEO = 506;        //播放下一个视频 play next video
    int VIDEO_ON_LOCK = 507;         // video screen is lock
    int VIDEO_ON_UNLOCK = 508;         // video screen is unlock

    int VIDEO_ON_WILL_CHANGE_VIDEO = 509; //即将切换视频
    int VIDEO_ON_REPLAY = 510; //即将replay

    int VIDEO_ON_CLICK_ERROR = 511;  //网络错误时重试
    int VIDEO_ON_CLICK_NO_NET_RETRY = 512;  //无网络时重试

    /**
     * This is a separate code from VIDEO_ON_COMPLETION (504), so a handler matching one does not
     * catch the other.
     */
    int VIDEO_ON_COMPLATE = 513;            //视频播放完成 video play complate

    int VIDEO_ON_CANCEL_WIFI = 514;         //不使用wifi播放

    int VIDEO_ON_SURE_WIFI = 515;           //使用wifi播放

    int VIDEO_ON_WIFI_PROMPT_SURE = 516;     //确认wifi提示

}
