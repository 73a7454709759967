/*
 * Item for an offline camera. On bind it shows the camera's error text. From the submit-error
 * button it logs an event and passes the camera id, name and error text to the listener. It
 * reports a fixed offline status label.
 */
package com.bridarex.video.live.videolist.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bridarex.R;
import com.bridarex.video.live.videolist.VideoLiveAdapter;
import com.calvorix.events.EventTracker;

public class OffLiveViewHolder extends BaseViewHolder implements View.OnClickListener {
    @Bind(R.id.tv_tips)
    TextView tv_tips;

    public OffLiveViewHolder(ViewGroup parent, VideoLiveAdapter adapter) {
        super(parent, R.layout.video_live_item_offlive, adapter);
    }

    @Override
    public void onBind(int position) {
        super.onBind(position);
        // When the camera lookup fails, the text from the previous bind stays on screen.
        if (getCamera() != null) {
            tv_tips.setText(getCamera().getErrorText());
        }
    }


    @OnClick(R.id.btn_submit_error)
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_submit_error:
                // If the listener or the camera is missing, both the event and the listener call
                // are skipped.
                if (getVideoLiveListener() != null && getCamera() != null) {
                    EventTracker.onEvent("09_71_clickhelp");
                    getVideoLiveListener().onSubmitErrorMsg(getCamera().getCameraId(), getCamera().getCameraName(), getCamera().getErrorText());
                }
                break;
        }
    }

    @Override
    public String getStatusText() {
        return "已离线";
    }

}
