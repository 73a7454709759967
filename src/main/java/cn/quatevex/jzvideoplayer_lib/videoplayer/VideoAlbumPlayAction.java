/*
 * Extends the JZVideo user-action interface with twenty-four more action codes, numbered one after
 * another from 500 to 523. Implementers see both sets of constants through this one type.
 */
package cn.quatevex.jzvideoplayer_lib.videoplayer;

import cn.jzvd.JZUserAction;

/**
 * An implementing class can use these names unqualified, alongside those inherited from
 * JZUserAction.
 */
public interface VideoAlbumPlayAction extends JZUserAction {
    int VIDEO_ON_PREPARE = 500;
    int VIDEO_ON_START = 501;
    int VIDEO_ON_PAUSE = 502;
    int VIDEO_ON_RESUME = 503;
    int VIDEO_ON_COMPLETION = 504;
    int VIDEO_ON_ERROR = 505;
    int VIDEO_ON_NEXTVIDEO = 506;
    int VIDEO_ON_LOCK = 507;
    int VIDEO_ON_UNLOCK = 508;
    int VIDEO_ON_WILL_CHANGE_VIDEO = 509;
    int VIDEO_ON_REPLAY = 510;
    int VIDEO_ON_CLICK_ERROR = 511;
    int VIDEO_ON_CLICK_NO_NET_RETRY = 512;
    int VIDEO_ON_COMPLATE = 513;
    int VIDEO_ON_CANCEL_WIFI = 514;
    int VIDEO_ON_SURE_WIFI = 515;
    int VIDEO_ON_WIFI_PROMPT_SURE = 516;
    int VIDEO_ON_COLLECTION = 517;
    int VIDEO_ON_TOP_SHARE = 518;
    int VIDEO_SHARE_WE_FRIEND_FROM_MASK = 519;
    int VIDEO_SHARE_WE_CIRCLE_FROM_MASK = 520;
    int VIDEO_SHARE_WE_FRIEND_FROM_SCREEN = 521;
    int VIDEO_SHARE_WE_CIRCLE_FROM_SCREEN = 522;
    int VIDEO_SMALL_SCREEN_CLOSE = 523;
}
