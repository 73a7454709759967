/*
 * Error item for a single camera. It shows the camera's error text and, on a reload tap, checks
 * the network before asking the listener to reload the video. It reports the same fixed status
 * label as the empty item.
 */
package com.bridarex.video.live.videolist.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bridarex.R;
import com.bridarex.base.SBApplication;
import com.bridarex.utils.CommonUtils;
import com.bridarex.video.live.videolist.VideoLiveAdapter;
import com.quatevex.ui.uibase.utils.ToastUtils;

public class ErrorViewHolder extends BaseViewHolder implements View.OnClickListener {
    @Bind(R.id.tv_tips)
    TextView tv_tips;

    public ErrorViewHolder(ViewGroup parent, VideoLiveAdapter adapter) {
        super(parent, R.layout.video_live_item_error, adapter);
    }

    /**
     * Takes no position and does not call super, so it reads the camera at whatever position was
     * last stored; the text is left unchanged when that lookup gives null.
     */
    public void onBind() {
        if (getCamera() != null) {
            tv_tips.setText(getCamera().getErrorText());
        }
    }

    @OnClick(R.id.btn_reload)
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_reload:
                getAdapterPosition();
                // Without network, a toast is shown and onReloadVideo is never called.
                if (!CommonUtils.isNetworkAvailable(SBApplication.getInstance())) {
                    ToastUtils.showLong("没有网络");
                    return;
                }
                getVideoLiveListener().onReloadVideo();
                break;
        }
    }

    @Override
    public String getStatusText() {
        return "已关闭";
    }

}
