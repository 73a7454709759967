/*
 * Item shown when no trial is available. Its pay image logs an event and, when the host is a
 * VideoActivity, opens the web payment page for the current user. It does not override
 * getStatusText, so its status stays empty.
 */
package com.bridarex.video.live.videolist.holder;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.bridarex.R;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.video.VideoActivity;
import com.bridarex.video.live.videolist.VideoLiveAdapter;
import com.calvorix.events.EventTracker;

public class NoTrialAndAdvertViewHolder extends BaseViewHolder{


    public NoTrialAndAdvertViewHolder(ViewGroup parent, VideoLiveAdapter adapter) {
        super(parent, R.layout.video_live_item_no_trial_advert, adapter);
    }

    public void onBind(int position, final Activity activity) {
        super.onBind(position);
        //点击屏幕支付
        View imageView = itemView.findViewById(R.id.iv_to_pay);
        // Each bind replaces the previous listener, so the captured activity is always the latest
        // one passed in; with any other host, only the event is logged.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventTracker.onEvent("09_66_clickEndplaybutton");
                if (activity instanceof VideoActivity) {
                    ((VideoActivity) activity).goToWebPayActivity("openservices", UserManager.getInstance().getUserInfo().getUserid());
                }
            }
        });
    }

}
