package com.bridarex.video.live.videolist;

/**
 * 视频列表中的ViewType
 */

public interface ViewType {
    /**
     * Values are stored per Camera and returned as RecyclerView view types, so each must stay
     * distinct; VideoLiveAdapter maps them to holders.
     */
    int Video = 0;            //--正在直播
    int Video_Empty = 1;     //-- 正在直播视频画面（有快照，无视频数据） radio
    int Empty = 2;           //-- 即将开播画面（无快照，无视频数据） radio
    int Expired = 3;         //-- 试看已结束画面（ 有快照，无视频数据 radio）
    int Reload = 4;          //-- 加载中
    int UseUpTry = 5;        //--点击3条试看后，可以播放试看视频，滑动时，正在播放的滑到最后一页时面Expired页
    int NoTrailAndAdvert = 6;//-- 广告结束点击播放试看(有快照，无视频数据 可探索)
    int NoOnTerm = 7;        //-- 非上课时间(有快照，无视频数据 可探索)
    int Error = 8;           //-- 当前设备异常 (有快照，无视频数据 可探索)
    int ErrorALL = 9;        //-- 网络异常
    int offlive = 10;        //--  直播离线(有快照，无视频数据)
}
