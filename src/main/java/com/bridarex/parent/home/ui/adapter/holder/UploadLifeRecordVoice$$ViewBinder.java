/*
 * Binds the voice holder's five views to its fields: pb_voice, iv_voice_play, tv_voice_text,
 * tv_voice_time and audio_close. Each lookup fails with an error naming the field when the id is
 * missing under source. castView gives the field's type: ProgressBar, ImageView or TextView.
 */
package com.bridarex.parent.home.ui.adapter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bridarex.R;

public class UploadLifeRecordVoice$$ViewBinder<T extends UploadLifeRecordVoice> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.pb_voice, "field 'pbVoice'");
        target.pbVoice = finder.castView(view, R.id.pb_voice, "field 'pbVoice'");
        view = finder.findRequiredView(source, R.id.iv_voice_play, "field 'ivVoicePlay'");
        target.ivVoicePlay = finder.castView(view, R.id.iv_voice_play, "field 'ivVoicePlay'");
        view = finder.findRequiredView(source, R.id.tv_voice_text, "field 'tvVoiceText'");
        target.tvVoiceText = finder.castView(view, R.id.tv_voice_text, "field 'tvVoiceText'");
        view = finder.findRequiredView(source, R.id.tv_voice_time, "field 'tvVoiceTime'");
        target.tvVoiceTime = finder.castView(view, R.id.tv_voice_time, "field 'tvVoiceTime'");
        view = finder.findRequiredView(source, R.id.audio_close, "field 'audioClose'");
        target.audioClose = finder.castView(view, R.id.audio_close, "field 'audioClose'");
    }

    @Override
    public void unbind(T target) {
        target.pbVoice = null;
        target.ivVoicePlay = null;
        target.tvVoiceText = null;
        target.tvVoiceTime = null;
        target.audioClose = null;
    }
}
