/*
 * Error item covering the whole list, using the same error layout as ErrorViewHolder. A reload tap
 * first checks the network. When the hosting activity is a VideoActivity, it then asks that
 * activity's presenter to load the data again.
 */
package com.bridarex.video.live.videolist.holder;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bridarex.R;
import com.bridarex.base.SBApplication;
import com.bridarex.utils.CommonUtils;
import com.bridarex.video.VideoActivity;
import com.bridarex.video.live.videolist.VideoLiveAdapter;
import com.quatevex.ui.uibase.utils.ToastUtils;

public class ErrorAllViewHolder extends BaseViewHolder implements View.OnClickListener {
    @Bind(R.id.tv_tips)
    TextView tv_tips;

    /**
     * Set only by onBind(int, Activity); while it is null the instanceof test fails, so a reload
     * tap does nothing after the network check.
     */
    Activity activity;

    public ErrorAllViewHolder(ViewGroup parent, VideoLiveAdapter adapter) {
        super(parent, R.layout.video_live_item_error, adapter);
    }

    /**
     * Callers must use this overload rather than onBind(int) so that the click handler can reach
     * the activity.
     */
    public void onBind(int position, Activity activity) {
        super.onBind(position);
        this.activity = activity;
    }

    @OnClick(R.id.btn_reload)
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_reload:
                getAdapterPosition();
                // With no network, a long toast is shown and the reload stops here.
                if (!CommonUtils.isNetworkAvailable(SBApplication.getInstance())) {
                    ToastUtils.showLong("没有网络");
                    return;
                }
                if (activity instanceof VideoActivity){
                    ((VideoActivity) activity).getPresenter().initData();
                }
                break;
        }
    }
}
