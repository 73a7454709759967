/*
 * Binds one audio list item view to a ParentAudioModel and drives its playback through the
 * ParentingAudioManager singleton. It shows the state in a status label, a length label, a
 * progress bar and an animated horn icon. bindView must run first: it looks up the views, fills
 * them from the model and installs a click listener that either toggles play and pause or, when
 * the model's getType is "1", opens a pay dialog through the presenter. A click registers this
 * object as the manager's listener, so later prepare, start, completion and progress callbacks
 * post view updates to the application's message handler. The updateState and isShow flags are
 * shared by those callbacks and the click path.
 */
package com.bridarex.media.parenting;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.base.SBApplication;
import com.bridarex.media.models.ParentAudioModel;
import com.bridarex.media.parenting.recorderlibrary.ParentingAudioManager;
import com.bridarex.media.presenter.MusicPlayerPresenter;
import com.bridarex.modelex.ParentingPayModel;
import com.bridarex.parenting.presenter.ParentingPresenter;
import com.bridarex.utils.statistics.StatisticsEventId;
import com.bridarex.utils.statistics.StatisticsTools;
import com.calvorix.statistcs.ZTHStatistics;

import java.util.ArrayList;
import java.util.List;

public class AudioPlayingManager implements ParentingAudioManager.ParentAudioPlayingListener {

    /**
     * Taken from the horn image in showAnimation and stopped by stopAnimation; it stays null until
     * the animation is first shown.
     */
    private AnimationDrawable voiceAnimation = null;

    /**
     * Set at most once by setParentPresent; used for the pay dialog, the listen report and
     * exception reports.
     */
    private ParentingPresenter mPresent;

    private TextView mVoiceStatus;

    private TextView mVoiceLength;

    private ProgressBar mPb_voice;

    private ImageView mVoiceBg;

    private ImageView mHorn;

    /**
     * Model from the latest bindView; every play, pause and stop call goes to the manager with
     * this model.
     */
    private ParentAudioModel mParentAudioModel;

    /**
     * Gates updateVoiceProgress: progress ticks change no views while this is false. bindView sets
     * it true only when the bound model is the one playing, and a play/pause click sets it true.
     */
    private boolean updateState = false;


    /**
     * True while the horn animation runs, so updateVoiceProgress restarts it only after
     * stopAnimation has cleared this flag, not on every tick.
     */
    private boolean isShow = false;


    public void setUpdateStatus(boolean updateStatus) {
        this.updateState = updateStatus;

    }

    /**
     * Must run before any play, pause or stop call, since those methods use the views and model
     * that are stored here.
     */
    public void bindView(View mViewiew, final ParentAudioModel mParentAudioModel) {
        mHorn = (ImageView) mViewiew.findViewById(R.id.iv_horn);
        this.mParentAudioModel = mParentAudioModel;

        mVoiceBg = (ImageView) mViewiew.findViewById(R.id.view_voicebg);
        mVoiceStatus =

                (TextView) mViewiew.findViewById(R.id.tv_voice_status);
        mVoiceLength = (TextView) mViewiew.findViewById(R.id.tv_voice_length);
        mPb_voice = (ProgressBar) mViewiew.findViewById(R.id.pb_voice);
        String audioLength = mParentAudioModel.getAudioLength();



        // The length is parsed as whole seconds, so "75" is shown as 1'15''; an empty or null
        // length leaves the label as it was.
        if (!TextUtils.isEmpty(audioLength)) {

            mVoiceLength.setText(formatSeconds(Integer.parseInt(audioLength)));
        }
        mVoiceStatus.setText(mParentAudioModel.getStatusText());
        // A voiceColor of "1", compared without regard to case, selects the alternate background
        // and progress drawable; any other value, including null, gets the default pair.
        if ("1".equalsIgnoreCase(mParentAudioModel.getVoiceColor())) {
            mVoiceBg.setImageResource(R.drawable.ic_parent_voicebg1);
            Drawable drawable = mViewiew.getContext().getResources().getDrawable(R.drawable.bg_parnet_voice1);
            mPb_voice.setProgressDrawable(drawable);

        } else {
            mVoiceBg.setImageResource(R.drawable.ic_parent_voicebg);
            Drawable drawable = mViewiew.getContext().getResources().getDrawable(R.drawable.bg_parnet_voice);
            mPb_voice.setProgressDrawable(drawable);

        }

        // The listener uses the final parameter captured from this bindView call, not the field
        // that a later bindView may replace.
        mViewiew.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // A model is playable unless its getType is "1"; getType "1" takes the pay-dialog
                // branch instead.
                if (mParentAudioModel != null && !"1".equalsIgnoreCase(mParentAudioModel.getGetType())) {

                    // Set before playing so progress ticks from this click reach the views even
                    // when bindView found that this model was not playing.
                    updateState = true;
                    // Registers this object as the manager's listener for this model, so the
                    // playback callbacks below arrive here.
                    ParentingAudioManager.getInstance()
                            .bindListener(AudioPlayingManager.this, mParentAudioModel);
                    // toggle between pause and play for this audio
                    if (ParentingAudioManager.getInstance().isPlayingModel(mParentAudioModel)
                            && !ParentingAudioManager.getInstance().isPaused()) {
                        pauseVoice();
                    } else {
                        playVoice();
                    }
                    postParentingListener();
                } else {
                    // Builds a one-entry service list whose content is the model's status text,
                    // then asks the presenter for the pay dialog with the question id and audit
                    // price.
                    List<ParentingPayModel> models = new ArrayList<ParentingPayModel>();
                    ParentingPayModel model = new ParentingPayModel();
                    model.setServiceName("服务内容");
                    model.setServiceContent(mParentAudioModel.getStatusText());
                    models.add(model);
                    mPresent.showPayDialog(mParentAudioModel.getQuesitonId(), mParentAudioModel.getAuditPrice(), models, 1);
                    // The click is recorded twice, once through the app's statistics with the
                    // question id and once as a ZTHStatistics event.
                    StatisticsTools.getInstance().onClickEvent(StatisticsEventId.qa_audit_click, mParentAudioModel.getQuesitonId());
                    ZTHStatistics.onEvent("z06_05_03Click1yuanAudit");
                }
            }


        });


        // Every bind starts from the idle look: progress 0, the model's status text and the static
        // horn icon.
        if (mPb_voice != null) {
            mPb_voice.setProgress(0);
        }
        if (mVoiceStatus != null) {
            mVoiceStatus.setText(mParentAudioModel.getStatusText());
        }
        stopAnimation();

        // Progress ticks update these views only while the manager reports that the bound model is
        // the one playing.
        updateState = ParentingAudioManager.getInstance().isPlayingModel(mParentAudioModel);

    }

    private void postParentingListener() {
    }

    /**
     * The first non-null presenter is kept and any later calls are ignored.
     */
    public void setParentPresent(ParentingPresenter mParentPresent) {

        if (mPresent == null && mParentPresent != null) {
            mPresent = mParentPresent;
        }
    }


    /**
     * Formats minutes with ' and seconds with '', and drops the minutes part below 60. For
     * example, 125 gives "2'5''" and 45 gives "45''"; seconds are not zero-padded.
     */
    public static String formatSeconds(int seconds) {
        return (seconds / 60 > 0 ? seconds / 60 + "'" : "") + seconds % 60 + "''";
    }

    /**
     * Sets the status, pauses the music player so the two do not play together, resumes the
     * paused audio where it stopped and starts the horn animation. Any exception is only printed.
     */
    public void resumeVoice() {
        try {
            if (mVoiceStatus != null) {
                mVoiceStatus.setText(SBApplication.getInstance().getString(R.string.voice_state_resume));
            }
            MusicPlayerPresenter.getMusicPlayerPresenter().pauseAudio();
            ParentingAudioManager.getInstance().resumePlayback(mParentAudioModel);
            showAnimation();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The views change only when the manager reports that the pause succeeded; otherwise the
     * status and animation stay as they are.
     */
    public void pauseVoice() {
        boolean isOK = ParentingAudioManager.getInstance().pause(mParentAudioModel);
        if (isOK) {
            stopAnimation();
            if (mVoiceStatus != null) {
                mVoiceStatus.setText(SBApplication.getInstance().getString(R.string.voice_state_pause));
            }
        }
    }

    /**
     * Clearing isShow lets the next progress tick start the animation again; the horn returns to
     * the static ic_horn3 image.
     */
    public void stopAnimation() {
        isShow = false;
        if (voiceAnimation != null)
            voiceAnimation.stop();
        if (mHorn != null) {
            mHorn.setImageResource(R.drawable.ic_horn3);
        }
    }

    /**
     * Resets the views before telling the manager to stop this model.
     */
    public void stopPlayVoice() {
        stopAnimation();
        if (mVoiceStatus != null) {
            mVoiceStatus.setText(mParentAudioModel.getStatusText());
        }
        if (mPb_voice != null) {
            mPb_voice.setProgress(0);
        }
        ParentingAudioManager.getInstance().stop(mParentAudioModel);
    }

    /**
     * Resumes when this model is the one paused in the manager; otherwise it shows buffering and
     * asks the manager for a fresh start. It returns true only for a fresh start that the manager
     * accepted and where pausing the music player did not throw, so the resume path returns false.
     */
    public boolean playVoice() {
        boolean audioStart = false;
        if (ParentingAudioManager.getInstance().isPlayingModel(mParentAudioModel) && ParentingAudioManager.getInstance().isPaused()) {
            resumeVoice();
        } else {
            if (mVoiceStatus != null) {
                mVoiceStatus.setText(SBApplication.getInstance().getString(R.string.voice_state_buffering));
            }
            boolean isOK = ParentingAudioManager.getInstance().play(mParentAudioModel);

            // The listen report goes out only when the manager accepted the play, a presenter is
            // set and the question id is non-empty.
            if (isOK && mPresent != null && !TextUtils.isEmpty(mParentAudioModel.getQuesitonId())) {
                mPresent.postParentingListener(mParentAudioModel.getQuesitonId());
            }
            if (isOK) {
                try {
                    // Pauses the music player so it does not sound alongside this audio; if that
                    // throws, only the return value becomes false and the started audio keeps
                    // going.
                    MusicPlayerPresenter.getMusicPlayerPresenter().pauseAudio();
                    audioStart = true;
                } catch (Exception e) {
                    audioStart = false;
                }
            }

        }
        return audioStart;
    }

    /**
     * Loads parent_voice_icon and casts the horn's drawable to AnimationDrawable, so that resource
     * must be a frame animation; without a horn view nothing happens and isShow stays false.
     */
    private void showAnimation() {
        if (mHorn != null) {
            mHorn.setImageResource(R.drawable.parent_voice_icon);
            voiceAnimation = (AnimationDrawable) mHorn.getDrawable();
            voiceAnimation.start();
            isShow = true;
        }
    }


    private void onResume() {

    }

    /**
     * Pausing goes through pauseVoice, so the views change only if the manager confirms the pause.
     */
    private void onPause() {
        pauseVoice();

    }


    /**
     * Stops playback and resets the views through stopPlayVoice.
     */
    private void onDestroy() {
        stopPlayVoice();
    }

    /**
     * Like the other callbacks, this posts its view changes to the application's message handler
     * instead of touching the views directly. It shows buffering and starts the horn animation.
     */
    @Override
    public void audioPrepare(final ParentAudioModel mParentAudioModel) {
        SBApplication.getInstance().getMessageHandler().post(new Runnable() {
            @Override
            public void run() {
                if (mVoiceStatus != null) {
                    mVoiceStatus.setText(SBApplication.getInstance().getString(R.string.voice_state_buffering));

                }
                showAnimation();
            }
        });

    }

    /**
     * Only the status text changes here; the animation comes from audioPrepare or from progress
     * ticks.
     */
    @Override
    public void audioStart(final ParentAudioModel mParentAudioModel) {
        SBApplication.getInstance().getMessageHandler().post(new Runnable() {
            @Override
            public void run() {
                if (mVoiceStatus != null) {
                    mVoiceStatus.setText(SBApplication.getInstance().getString(R.string.voice_state_resume));
                }


            }
        });

    }

    /**
     * Uses the status text of the model passed in by the manager, not the bound field, then resets
     * progress and stops the animation.
     */
    @Override
    public void audioCompletion(final ParentAudioModel mParentAudioModel) {
        SBApplication.getInstance().getMessageHandler().post(new Runnable() {
            @Override
            public void run() {
                if (mPb_voice != null) {
                    mPb_voice.setProgress(0);
                }
                if (mVoiceStatus != null) {
                    mVoiceStatus.setText(mParentAudioModel.getStatusText());
                }
                stopAnimation();
            }
        });

    }

    /**
     * updateState is read on the caller's thread before anything is posted, so ticks arriving
     * while it is false are dropped. The progress value is passed straight to setProgress, so it
     * is read against the bar's maximum.
     */
    @Override
    public void updateVoiceProgress(final ParentAudioModel parentAudioModel, final int progress) {
        if (updateState) {
            SBApplication.getInstance().getMessageHandler().post(new Runnable() {
                @Override
                public void run() {
                    if (mPb_voice != null) {
                        mPb_voice.setProgress(progress);
                    }
                    if (mVoiceStatus != null) {
                        mVoiceStatus.setText(SBApplication.getInstance().getString(R.string.voice_state_resume));
                    }
                    if (!isShow) {
                        showAnimation();
                    }
                }
            });
        }
    }

    /**
     * Reports the question id and remote URL to the presenter without changing any view; nothing
     * happens if no presenter was set.
     */
    @Override
    public void audioException(ParentAudioModel mParentAudioModel) {
        if (mPresent != null) {
            mPresent.postAudioException(mParentAudioModel.getQuesitonId(), mParentAudioModel.getRemoteUrl());
        }
    }
}
