/*
 * Placeholder item for a closed camera: it inflates the empty layout and reports a fixed status
 * label instead of the base class's empty one.
 */
package com.bridarex.video.live.videolist.holder;

import android.view.ViewGroup;

import com.bridarex.R;
import com.bridarex.video.live.videolist.VideoLiveAdapter;

public class EmptyVideoViewHolder extends BaseViewHolder {

    public EmptyVideoViewHolder(ViewGroup parent, VideoLiveAdapter adapter) {
        super(parent, R.layout.video_live_item_empty, adapter);
    }

    @Override
    public String getStatusText() {
        return "已关闭";
    }

}
