/*
 * Shows one voice record as a play control, a text label, an mm:ss duration and an optional close
 * button. Clicks on the progress bar go to the listener given at construction, along with the
 * progress bar, play icon and text views, so playback is handled outside this holder. updateView
 * only writes the duration and sets the close button's visibility.
 */
package com.bridarex.parent.home.ui.adapter.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;

import com.bridarex.R;
import com.bridarex.parent.home.bean.UploadRecordVoiceBean;
import com.bridarex.parent.home.inter.UploadRecordPlayAudioListener;
import com.quatevex.ui.uibase.adapter.BaseViewHolder;

public class UploadLifeRecordVoice extends BaseViewHolder<UploadRecordVoiceBean> {

    @Bind(R.id.pb_voice)
    ProgressBar pbVoice;
    @Bind(R.id.iv_voice_play)
    ImageView ivVoicePlay;
    @Bind(R.id.tv_voice_text)
    TextView tvVoiceText;
    @Bind(R.id.tv_voice_time)
    TextView tvVoiceTime;
    @Bind(R.id.audio_close)
    ImageView audioClose;

    private boolean isShowClose = false;

    private UploadRecordPlayAudioListener playAudioListener;

    /**
     * playAudioListener may be null, in which case progress bar clicks do nothing.
     */
    public UploadLifeRecordVoice(ViewGroup parent,UploadRecordPlayAudioListener playAudioListener) {
        super(parent, R.layout.viewstub_upload_voice);
        mContext = parent.getContext();
        this.playAudioListener = playAudioListener;
    }

    public void setShowClose(boolean isShowClose){
        this.isShowClose = isShowClose;
    }

    @Override
    protected void initView(View view) {
        addOnClickListener(R.id.audio_close);

        pbVoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(playAudioListener != null){
                    playAudioListener.onClickPlayAudio(pbVoice,ivVoicePlay,tvVoiceText);
                }
            }
        });
    }

    @Override
    public void updateView(UploadRecordVoiceBean bean, int position) {
        if(bean != null){
            // getDuring is treated as milliseconds. For example, 125000 gives 125 s, so minute 2
            // and second 5, shown as 02:05. Minutes are not capped, so 6000000 gives 100:00.
            long secoud = (bean.getDuring() / 1000L) % 60L;
            long minute = (bean.getDuring() / 1000L) / 60L;

            String sb_minute = "" + minute;
            String sb_secoud = "" + secoud;

            if (minute < 10) {
                sb_minute = "0" + minute;
            } else {
                sb_minute = "" + minute;
            }

            if (secoud < 10) {
                sb_secoud = "0" + secoud;
            } else {
                sb_secoud = "" + secoud;
            }
            String timeStr = sb_minute + ":" + sb_secoud;
            tvVoiceTime.setText(timeStr);

            // isShowClose is read only here, so setShowClose must come before the update to take
            // effect.
            if(isShowClose){
                audioClose.setVisibility(View.VISIBLE);
            }else{
                audioClose.setVisibility(View.GONE);
            }
        }
    }

}
