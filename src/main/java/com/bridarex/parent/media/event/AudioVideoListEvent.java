/*
 * Event that wraps one AudioVideoListBean so it can be posted to subscribers. The bean is set only
 * by the constructor and read back through getAudioVideoListBean.
 */
package com.bridarex.parent.media.event;

import com.bridarex.parent.media.bean.AudioVideoListBean;
import com.quatevex.common.bean.BaseEvent;

public class AudioVideoListEvent extends BaseEvent {
    private AudioVideoListBean listBean;

    public AudioVideoListEvent(AudioVideoListBean listBean) {
        this.listBean = listBean;
    }

    public AudioVideoListBean getAudioVideoListBean() {
        return listBean;
    }
}
