/*
 * Paywall item shown when viewing is not allowed. Both its tip text and its tracked trial key come
 * from one three-way choice: whether a trial just ended (fromTry), else the camera's VIP flag. The
 * buy button notifies VideoEvent, logs a click event and tracks the same key again. setFromTry has
 * to be called before onBind, because onBind reads the flag to pick both the text and the shown
 * event.
 */
package com.bridarex.video.live.videolist.holder;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bridarex.R;
import com.bridarex.utils.DocumentManager;
import com.bridarex.video.event.VideoEvent;
import com.bridarex.video.live.videolist.VideoLiveAdapter;
import com.bridarex.video.live2.LiveStats;
import com.calvorix.events.EventTracker;

public class ExpiredViewHolder extends BaseViewHolder implements View.OnClickListener {

    @Bind(R.id.expiredTips)
    TextView expiredTips;

    /**
     * Defaults to false; because holders are reused, it keeps its last value until it is set
     * again.
     */
    private boolean fromTry = false;


    public ExpiredViewHolder(ViewGroup parent, VideoLiveAdapter adapter) {
        super(parent, R.layout.video_live_item_expired, adapter);
    }

    /**
     * Returns this so calls can be chained, for example holder.setFromTry(true).onBind(pos).
     */
    public ExpiredViewHolder setFromTry(boolean fromTry) {
        this.fromTry = fromTry;
        return this;
    }

    /**
     * Three cases: trial ended, VIP-flagged camera, or expired service. Each case fetches its text
     * from DocumentManager by key along with inline text. When fromTry is false the camera is
     * read, so a position must already be stored.
     */
    private String getTips() {

        String res;
        if (fromTry) {
            res = DocumentManager.getInstance().getDescription("BBSP-A0062", "本次试看结束\n开通服务可继续观看");
        } else {
            if (getCamera().isVipFlag()) {
                res = DocumentManager.getInstance().getDescription("BBSP-A0064", "开通服务即可观看区域");
            } else {
                res = DocumentManager.getInstance().getDescription("BBSP-A0063", "您的服务已到期\n开通后可继续观看");
            }
        }
        return res;
    }

    @Override
    public void onBind(int position) {
        super.onBind(position);

        expiredTips.setText(getTips());

        // Mirrors getTips: fromTry gives TRIAL_YES, a VIP camera gives TRIAL_UNKNOWN, and anything
        // else gives TRIAL_NO.
        String trackKey;
        if (fromTry) {
            trackKey = LiveStats.TRIAL_YES;
        } else {
            if (getCamera().isVipFlag()) {
                trackKey = LiveStats.TRIAL_UNKNOWN;
            } else {
                trackKey = LiveStats.TRIAL_NO;
            }
        }

        // The show event is sent only for a non-empty key.
        if (!TextUtils.isEmpty(trackKey)) {
            LiveStats.trackPlayBuyShow(trackKey);
        }
    }

    @OnClick(R.id.buy)
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.buy:
                // Failures in the notification or event logging are caught and printed, so the
                // click tracking below still runs.
                try {
                    VideoEvent.getInstance().notifyBuyByVideoLive();
                    EventTracker.onEvent("09_38_clickScreenPay");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                String trackKey;

                // The key is recomputed at click time, so it reflects the current fromTry value
                // and camera rather than those at bind time.
                if (fromTry) {
                    trackKey = LiveStats.TRIAL_YES;
                } else {
                    if (getCamera().isVipFlag()) {
                        trackKey = LiveStats.TRIAL_UNKNOWN;
                    } else {
                        trackKey = LiveStats.TRIAL_NO;
                    }
                }

                if (!TextUtils.isEmpty(trackKey)) {
                    LiveStats.trackPlayBuyClick(trackKey);
                }

                break;
        }
    }
}
