/*
 * Item for a camera whose live viewing is not open. onBind shows a tip text fetched from
 * DocumentManager. A tap on the look view calls the listener's startVideoTime with the camera's
 * record id and logs an event. It reports its own fixed status label.
 */
package com.bridarex.video.live.videolist.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bridarex.R;
import com.bridarex.utils.DocumentManager;
import com.bridarex.video.live.videolist.VideoLiveAdapter;
import com.calvorix.events.EventTracker;

public class NoOnTermViewHolder extends BaseViewHolder implements View.OnClickListener {
    @Bind(R.id.tv_tips)
    TextView tv_tips;

    public NoOnTermViewHolder(ViewGroup parent, VideoLiveAdapter adapter) {
        super(parent, R.layout.video_live_item_no_onterm, adapter);
    }

    @Override
    public void onBind(int position) {
        super.onBind(position);
        // The text is fetched again on every bind, by key along with inline text.
        String noTermTips = DocumentManager.getInstance().getDescription("BBSP-A0057","当前直播未开放\n请联系学校");
        tv_tips.setText(noTermTips);
    }

    @OnClick(R.id.tv_look)
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_look:
                // If either the listener or the camera lookup is null, the tap is ignored;
                // getCamera runs again to read the record id.
                if (getVideoLiveListener() != null && getCamera() != null) {
                    getVideoLiveListener().startVideoTime(getCamera().getRecordId());
                    EventTracker.onEvent("09_57_clickMonitorTimePlan");
                }
                break;
        }
    }

    @Override
    public String getStatusText() {
        return "未开放";
    }
}
