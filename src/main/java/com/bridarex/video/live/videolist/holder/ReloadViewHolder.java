/*
 * Holds no view fields; its reload handler is attached by its ViewBinder when the base constructor
 * calls ButterKnife.bind.
 */
package com.bridarex.video.live.videolist.holder;

import android.view.View;
import android.view.ViewGroup;

import butterknife.OnClick;

import com.bridarex.R;
import com.bridarex.video.live.videolist.VideoLiveAdapter;

/**
 * List item whose click asks the listener to reload the camera list.
 */

public class ReloadViewHolder extends BaseViewHolder implements View.OnClickListener {

    public ReloadViewHolder(ViewGroup parent, VideoLiveAdapter adapter) {
        super(parent, R.layout.video_live_item_reload, adapter);
    }

    @OnClick(R.id.reload)
    @Override
    public void onClick(View v) {
        // Checks for a missing listener directly and ignores the tap, whereas the base item tap
        // depends on catching the exception.
        if (adapter.getVideoLiveListener() != null) {
            adapter.getVideoLiveListener().onReloadList();
        }
    }
}
