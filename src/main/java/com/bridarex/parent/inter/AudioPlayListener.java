/*
 * Callbacks for a media item's audio start, pause, end and playback error, each given the item.
 */
package com.bridarex.parent.inter;

import com.bridarex.parent.media.bean.MediaBean;

public interface AudioPlayListener {
    void audioStart(MediaBean mediaBean);
    void audioPause(MediaBean mediaBean);
    void audioEnd(MediaBean mediaBean);
    void audioPlayError(MediaBean mediaBean);
}
