/*
 * Runs a full-screen voice recorder. It reads a Configuration from the launching Intent and
 * records a WAV file into the configured folder through AudioRecorder. The take can be played back
 * through the shared AudioPlayer, and on confirmation an AudioRecordCompleteEvent carrying the
 * file path is posted on the default EventBus before the screen finishes. recordState moves from
 * initial to recording to finish and back through reset, while audioState tracks playback. One
 * Handler drives two self-reposting one-second runnables: one counts recording time and enforces
 * the limit, the other shows the playback position.
 */
package com.quatevex.libaudiorecord.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.PermissionChecker;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.quatevex.common.utils.AppUtils;
import com.quatevex.common.utils.StayTimeCounter;
import com.quatevex.common.utils.StringUtils2;
import com.quatevex.libaudiorecord.AudioRecordCompleteEvent;
import com.quatevex.libaudiorecord.AudioRecordStatistics;
import com.quatevex.libaudiorecord.Configuration;
import com.quatevex.libaudiorecord.R;
import com.quatevex.libaudiorecord.ui.dialog.AlertAudioDialog;
import com.quatevex.libaudiorecord.ui.view.ZTRippleBackground;
import com.quatevex.libaudiorecord.ui.view.waveline.ZTWaveLineView;
import com.quatevex.libaudiorecord.util.AudioPlayer;
import com.quatevex.libaudiorecord.util.AudioRecorder;
import com.quatevex.libaudiorecord.util.TimeFormatter;
import com.quatevex.ui.uibase.base.BaseActivity;
import com.quatevex.ui.uibase.presenter.BasePresenter2;

import java.io.File;
import java.io.Serializable;

import org.greenrobot.eventbus.EventBus;

public class AudioRecordActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "AudioRecordActivity";
    private static final String DATA_KEY_CONFIG = "configuration";
    /**
     * Starts the screen with the Configuration stored as a Serializable extra under
     * DATA_KEY_CONFIG; initView reads it back under the same key, so both sides must keep using
     * that constant.
     */
    public static void show(Activity activity, Configuration configuration) {
        Intent intent = new Intent(activity, AudioRecordActivity.class);
        intent.putExtra(DATA_KEY_CONFIG, configuration);
        activity.startActivity(intent);
    }
    private ZTWaveLineView wlvAudioWave;
    private TextView tvDuration;
    private TextView tvMaxDurationHint2;
    private ZTRippleBackground bgWave;
    private View layoutAudioWave;
    private View layoutInitialHint;
    private View layoutTimeLeftHint;
    private TextView tvLeftSec;
    private TextView tvMaxDurationHint1;
    private TextView tvSetPermissionHint;
    private TextView tvGoSetting;
    private ImageView ivClose;
    //录制控制按钮
    private View btnController;
    //重新录制
    private View icReset;
    private View icOk;
    private PowerManager.WakeLock wakeLock;

    /**
     * Path of the current take, assigned only when a recording starts; playAudio, reset and onOk
     * build a File from it, so they rely on starRecord having run first.
     */
    private String wavFilePath;
    /**
     * Save folder, taken from the configuration or the default and created in initData when
     * absent.
     */
    private File dir;
    private AudioRecorder audioRecorder;
    private StayTimeCounter stayTimeCount;

    private AlertAudioDialog alertAudioDialog;

    private PlayerStateListener listener;
    private Configuration configuration;
    /**
     * Default is 60 * 6 * 1000 = 360000 ms, six minutes; initData replaces it with the configured
     * value when a configuration is present.
     */
    private int maxRecordDuration = 60 * 6 * 1000;//最大录制时长，单位：ms
    @Override
    public boolean enabledVisibleToolBar() {
        return false;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.audiorecord_activity_audio_record;
    }

    @Override
    public void initView(View contentView, @Nullable Bundle savedInstanceState) {
        super.initView(contentView, savedInstanceState);
        // Keeps the display on while this window is shown, separately from the wake lock taken in
        // onResume.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        layoutAudioWave = findViewById(R.id.layout_audio_wave);
        layoutInitialHint = findViewById(R.id.layout_hint);
        layoutTimeLeftHint = findViewById(R.id.layout_time_left_hint);
        wlvAudioWave = findViewById(R.id.wlv_audio_wave);
        tvDuration = findViewById(R.id.tv_duration);
        tvMaxDurationHint2 = findViewById(R.id.tv_max_duration_hint);
        bgWave = findViewById(R.id.bg_wave);
        tvLeftSec = findViewById(R.id.tv_left_sec);
        tvMaxDurationHint1 = findViewById(R.id.tv_max_record_time);
        tvSetPermissionHint = findViewById(R.id.tv_set_permission_hint);
        tvGoSetting = findViewById(R.id.tv_go_setting);
        tvGoSetting.setOnClickListener(this);
        ivClose = findViewById(R.id.iv_close);
        ivClose.setOnClickListener(this);

        btnController = findViewById(R.id.ic_record);
        btnController.setOnClickListener(this);
        icReset = findViewById(R.id.ic_reset);
        icReset.setOnClickListener(this);
        icOk = findViewById(R.id.ic_ok);
        icOk.setOnClickListener(this);

        Intent intent = getIntent();
        // A missing extra leaves configuration null, and a wrong type makes the cast throw, which
        // is caught with the same result; every later use checks for null and falls back to
        // defaults or skips reporting.
        try {
            Serializable data = intent.getSerializableExtra(DATA_KEY_CONFIG);
            configuration = (Configuration) data;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Must come after configuration is read, since reportPv does nothing when configuration is
        // null.
        reportPv(true);
    }

    @Override
    public void initData() {
        super.initData();
        // Depends on configuration having been read in initView; without it the default folder and
        // the six-minute limit stay in effect.
        if(configuration != null) {
            dir = new File(configuration.getAudioSaveDir());
            maxRecordDuration = configuration.getMaxRecordDuration();
        }else {
            dir = new File(Configuration.DETAULT_AUDIO_SAVE_DIR);
        }
        // mkdirs also creates missing parent folders; its boolean result is ignored.
        if (!dir.exists()) {
            dir.mkdirs();
        }
        audioRecorder = new AudioRecorder();
        // The same limit is also checked tick by tick by DurationUpdater on this screen.
        audioRecorder.setTimeout(maxRecordDuration);
        listener = new PlayerStateListener();
        // Registers on the application-wide player singleton; onDestroy removes it again, which
        // matters because this inner listener holds a reference to the activity.
        AudioPlayer.getInstance(getApplication()).addListener(listener);
        // Without a usable microphone the screen shows only the permission hint and the settings
        // link instead of the record button.
        if(!audioRecorder.isMicrophoneAvailable()){
            updateNotPermissionUi();
        }else {
            updateAudioRecordInitialUi();
        }
        // Integer division truncates to whole minutes: 360000 ms gives 6, while 90000 ms would
        // show 1.
        tvMaxDurationHint1.setText(String.format(getString(R.string.audiorecord_max_audio_record_time), maxRecordDuration/1000/60));
        tvMaxDurationHint2.setText(String.format(getString(R.string.audiorecord_max_audio_record_time), maxRecordDuration/1000/60));

        // Created here and used by onResume, onPause and reportPv(false), so those calls depend on
        // initData having run.
        stayTimeCount = new StayTimeCounter();
    }


    @Override
    protected BasePresenter2 initPresenter() {
        return null;
    }



    /**
     * INVISIBLE hides views but keeps their layout space; only the permission hint and settings
     * link are made visible here, and the initial UI turns them GONE.
     */
    private void updateNotPermissionUi() {
        layoutAudioWave.setVisibility(View.INVISIBLE);
        wlvAudioWave.setVisibility(View.INVISIBLE);
        tvDuration.setVisibility(View.INVISIBLE);
        tvMaxDurationHint2.setVisibility(View.INVISIBLE);
        icOk.setVisibility(View.INVISIBLE);
        icReset.setVisibility(View.INVISIBLE);
        layoutTimeLeftHint.setVisibility(View.INVISIBLE);

        layoutInitialHint.setVisibility(View.INVISIBLE);
        btnController.setVisibility(View.INVISIBLE);

        tvSetPermissionHint.setVisibility(View.VISIBLE);
        tvGoSetting.setVisibility(View.VISIBLE);
    }
    /**
     * Returns to the look before any recording: only the hint and the record button show, the
     * button gets the record icon and both animations stop.
     */
    private void updateAudioRecordInitialUi() {
        layoutAudioWave.setVisibility(View.INVISIBLE);
        wlvAudioWave.setVisibility(View.INVISIBLE);
        tvDuration.setVisibility(View.INVISIBLE);
        tvMaxDurationHint2.setVisibility(View.INVISIBLE);
        icOk.setVisibility(View.INVISIBLE);
        icReset.setVisibility(View.INVISIBLE);
        layoutTimeLeftHint.setVisibility(View.INVISIBLE);
        tvSetPermissionHint.setVisibility(View.GONE);
        tvGoSetting.setVisibility(View.GONE);

        layoutInitialHint.setVisibility(View.VISIBLE);
        btnController.setVisibility(View.VISIBLE);
        btnController.setBackgroundResource(R.drawable.audiorecord_icon_audio_record);

        bgWave.stopRippleAnimation();
        wlvAudioWave.stopAnim();
    }

    /**
     * Shows the wave, elapsed time and limit hint and starts both animations; reset stays hidden,
     * leaving the controller (to stop) and OK available during recording.
     */
    private void updateAudioRecordingUi() {
        layoutAudioWave.setVisibility(View.VISIBLE);
        wlvAudioWave.setVisibility(View.VISIBLE);
        tvDuration.setVisibility(View.VISIBLE);
        tvMaxDurationHint2.setVisibility(View.VISIBLE);
        icOk.setVisibility(View.VISIBLE);
        icReset.setVisibility(View.INVISIBLE);
        layoutInitialHint.setVisibility(View.INVISIBLE);
        layoutTimeLeftHint.setVisibility(View.INVISIBLE);

        bgWave.startRippleAnimation();
        wlvAudioWave.startAnim();
    }
    /**
     * The controller switches to the play icon, reset and OK appear and animations stop;
     * wlvAudioWave's own visibility is left unchanged.
     */
    private void updateAudioRecordFinishUi() {
        layoutAudioWave.setVisibility(View.VISIBLE);
        tvDuration.setVisibility(View.VISIBLE);
        icOk.setVisibility(View.VISIBLE);
        icReset.setVisibility(View.VISIBLE);

        layoutInitialHint.setVisibility(View.INVISIBLE);
        tvMaxDurationHint2.setVisibility(View.INVISIBLE);
        layoutTimeLeftHint.setVisibility(View.INVISIBLE);

        btnController.setBackgroundResource(R.drawable.audiorecord_icon_audio_play);

        bgWave.stopRippleAnimation();
        wlvAudioWave.stopAnim();
    }

    /**
     * Request code matched in onRequestPermissionsResult.
     */
    private final int GET_PERMISSION_REQUEST = 100; //权限申请自定义码
    /**
     * Values of recordState: initial becomes recording in starRecord, recording becomes finish in
     * stopRecord, and finish returns to initial in reset.
     */
    private final int RECORD_STATE_INITAIL = 0;
    private final int RECORD_STATE_RECORDING = 1;
    private final int RECORD_STATE_FINISH = 2;
    private int recordState = RECORD_STATE_INITAIL;
    /**
     * Values of audioState: pauseAudio sets PAUSE, while stopAudio and onComplete return it to
     * STOP.
     */
    private final int AUDIO_STATE_STOP = 0;
    private final int AUDIO_STATE_PAUSE = 1;
    private final int AUDIO_STATE_PLAYING = 2;
    private int audioState = AUDIO_STATE_STOP;
    /**
     * A Handler made without a Looper binds to the thread constructing the activity, the main
     * thread, so both runnables run there and may touch views.
     */
    private Handler handler = new Handler();
    private DurationUpdater durationUpdateRunnable = new DurationUpdater();
    private PlayProgressUpdater playProgressUpdateRunnable = new PlayProgressUpdater();
    /**
     * Each second shows the player position, but only while the player reports state 1 for the
     * current file; it keeps rescheduling itself until pauseAudio, stopAudio or onDestroy removes
     * it.
     */
    private class PlayProgressUpdater implements Runnable {

        @Override
        public void run() {
            int state = AudioPlayer.getInstance(AudioRecordActivity.this.getApplication()).getState(wavFilePath);
            if(state == 1) {
                int progress = AudioPlayer.getInstance(AudioRecordActivity.this.getApplication()).getCurrentPosition();
                tvDuration.setText(TimeFormatter.formatTime(progress));
            }
            handler.postDelayed(this, 1000);
        }
    }

    /**
     * Runs once directly from starRecord, then every second. It shows recordDuration before adding
     * 1000, so the counter stays one tick ahead of the display: right after the start it is
     * already 1000, and after the tick at 3 s it is 4000.
     */
    private class DurationUpdater implements Runnable {
        @Override
        public void run() {
            tvDuration.setText(TimeFormatter.formatTime(recordDuration));
            // Whole seconds left, truncated: with the 360000 ms limit, recordDuration 350000 gives
            // 10 and shows "10s", and 351000 gives "09s".
            long timeLeft = (maxRecordDuration - recordDuration)/1000;

            // The countdown replaces the limit hint only during the last ten seconds.
            if(timeLeft >= 0 &&  timeLeft <= 10) {
                tvMaxDurationHint2.setVisibility(View.INVISIBLE);
                layoutTimeLeftHint.setVisibility(View.VISIBLE);
                String text;
                // Pads single digits, so 9 seconds reads "09s".
                if(timeLeft < 10) {
                    text = "0" + timeLeft + "s";
                }else {
                    text = timeLeft + "s";
                }
                tvLeftSec.setText(text);
            }
            // At the limit the recording is stopped, the finish UI is shown and ticking ends.
            if(recordDuration >= maxRecordDuration) {
                // The limit is shown in whole minutes, e.g. 6 for 360000 ms.
                String textWarning = "录制音频已达" + maxRecordDuration / 1000 / 60 +"分钟上限";
                Toast.makeText(AudioRecordActivity.this, textWarning, Toast.LENGTH_SHORT).show();
                stopRecord();
                updateAudioRecordFinishUi();
            }else {
                // Below the limit: count this second and schedule the next tick.
                recordDuration += 1000;
                handler.postDelayed(this, 1000);
            }
        }
    }

    /**
     * One button whose action depends on recordState: start recording, stop recording if the take
     * is long enough, or toggle playback of the finished file.
     */
    private void onBtnControllerClick() {
        if(recordState == RECORD_STATE_INITAIL) { //开始录制
            // The recording UI is shown first; starRecord replaces it with the permission UI or
            // the initial UI if its microphone check or start fails.
            updateAudioRecordingUi();
            starRecord();
            if(configuration != null) {
                AudioRecordStatistics.reportClickEvent(configuration.getEventStartAudioRecord(), configuration.getEventPage(), "", "", "");
            }
        }else if(recordState == RECORD_STATE_RECORDING) { //停止录制
            if(validSection()){
                updateAudioRecordFinishUi();
                stopRecord();
            }
        }else if(recordState == RECORD_STATE_FINISH) { //暂停播放和播放
            // The icon shows what the next tap will do: play while paused or stopped, pause while
            // playing.
            if (audioState == AUDIO_STATE_PLAYING) {
                btnController.setBackgroundResource(R.drawable.audiorecord_icon_audio_play);
                pauseAudio();
            } else {
                btnController.setBackgroundResource(R.drawable.audiorecord_icon_audio_pause);
                playAudio();
            }
        }
    }

    /**
     * Accepts only recordDuration above 3000 ms. Because the counter runs a tick ahead, a stop at
     * about 2.5 s sees 3000 and is rejected, while a stop after the tick at 3 s sees 4000 and
     * passes.
     */
    private boolean validSection() {
        boolean isValid = false;
        if(recordDuration <= 3000) {
            Toast.makeText(this, "录制音频不小于3s", Toast.LENGTH_SHORT).show();
        }else {
            isValid = true;
        }
        return isValid;
    }

    private void starRecord() {
        try {
            // Rechecked at the moment of starting; when unavailable the permission UI is shown and
            // recordState stays initial.
            if(!audioRecorder.isMicrophoneAvailable()) {
                updateNotPermissionUi();
                return;
            }
            // Called directly rather than posted, so the first tick shows at once and starts the
            // one-second chain.
            durationUpdateRunnable.run();

            // The PCM path has a fixed name reused by every take in dir, while the WAV name
            // includes System.currentTimeMillis(), so each take gets its own file.
            String pcmFilePath = dir + File.separator + "audio_pcm";

            wavFilePath = dir.getAbsolutePath() + File.separator + "audio_" + System.currentTimeMillis() + ".wav";
            audioRecorder.prepare(pcmFilePath, wavFilePath);
            audioRecorder.startRecording();
            // Set only after both recorder calls return, so any failure leaves the state initial.
            recordState = RECORD_STATE_RECORDING;
        }catch (Exception e) {
            e.printStackTrace();
            handler.removeCallbacks(durationUpdateRunnable);
            recordDuration = 0;
            updateAudioRecordInitialUi();
        }
    }

    /**
     * Milliseconds counted by DurationUpdater; zeroed by reset and by a failed start.
     */
    private long recordDuration = 0 ;
    /**
     * Removing the callback ends the tick chain and freezes recordDuration at its last value for
     * validSection and onOk.
     */
    private void stopRecord() {
        audioRecorder.stop();
        recordState = RECORD_STATE_FINISH;
        handler.removeCallbacks(durationUpdateRunnable);
    }

    /**
     * Ends playback through the player's pause call, returns audioState to STOP and cancels the
     * progress updates.
     */
    private void stopAudio() {
        AudioPlayer.getInstance(getApplication()).pause();
        wlvAudioWave.stopAnim();
        audioState = AUDIO_STATE_STOP;
        wlvAudioWave.stopAnim();
        handler.removeCallbacks(playProgressUpdateRunnable);
    }

    /**
     * Does nothing when the WAV file is absent. audioState becomes PLAYING only if play does not
     * throw, and running the progress runnable directly shows the position at once and starts its
     * chain.
     */
    private void playAudio() {
        File file = new File(wavFilePath);
        if(file.exists()){
            try {
                AudioPlayer.getInstance(getApplication()).play(wavFilePath);
                playProgressUpdateRunnable.run();
                wlvAudioWave.startAnim();
                audioState = AUDIO_STATE_PLAYING;

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Leaves audioState at PAUSE, so the next controller tap goes to playAudio again.
     */
    private void pauseAudio() {
        AudioPlayer.getInstance(getApplication()).pause();
        handler.removeCallbacks(playProgressUpdateRunnable);
        wlvAudioWave.stopAnim();
        audioState = AUDIO_STATE_PAUSE;
    }

    @Override
    public void onClick(View v) {
        if(v == btnController) {
            onBtnControllerClick();
        }else if(v == ivClose) {
            // Before anything is recorded the screen closes at once; during or after a recording a
            // confirmation dialog decides.
            if(recordState != RECORD_STATE_FINISH && recordState != RECORD_STATE_RECORDING) {
                if(configuration != null && !StringUtils2.isBlank(configuration.getEventCloseAudioRecord())) {
                    AudioRecordStatistics.reportClickEvent(configuration.getEventCloseAudioRecord(), configuration.getEventPage(), "", "", "");
                }
                finish();
            }else {
                confirmGiveUpDialog();
            }
        }else if(v == icReset) {
            // The restart event is reported on the tap itself, before the user confirms or cancels
            // the dialog.
            if(configuration != null && !StringUtils2.isBlank(configuration.getEventReStartAudioRecord())) {
                AudioRecordStatistics.reportClickEvent(configuration.getEventReStartAudioRecord(), configuration.getEventPage(), "", "", "");
            }
            showResetConfirmDialog();
        }else if(v == icOk) {
            // The completion event is reported on every tap, but onOk runs only when
            // AppUtils.isDoubleClick reports no repeated click.
            if(configuration != null && !StringUtils2.isBlank(configuration.getEventAudioRecordComlpete())) {
                AudioRecordStatistics.reportClickEvent(configuration.getEventAudioRecordComlpete(), configuration.getEventPage(), "", "", "");
            }
            if(!AppUtils.isDoubleClick()) {
                onOk();
            }
        }else if(v == tvGoSetting) {
            // Opens system settings through the action string and closes this screen, so the
            // microphone check in initData runs again only when the screen is launched anew.
            startActivity(new Intent("android.settings.SETTINGS"));
            finish();
        }
    }

    /**
     * OK is also visible while recording, so a take in progress is stopped here after the length
     * check passes.
     */
    private void onOk() {
        if(validSection()) {

            if (recordState == RECORD_STATE_RECORDING) {
                stopRecord();
            }

            if (audioState == AUDIO_STATE_PLAYING) {
                stopAudio();
            }
            // An event object supplied by the configuration is reused with the path set on it;
            // otherwise a new event is built around the path.
            AudioRecordCompleteEvent event = configuration != null ? configuration.getReceiveCompleteEvent() : null;
            if(event == null) {
                event = new AudioRecordCompleteEvent(wavFilePath);
            }else {
                event.setAudioFilePath(wavFilePath);
            }
            EventBus.getDefault().post(event);
            finish();
        }
    }

    /**
     * Shares one lazily created dialog with the reset confirmation, so content, button texts and
     * listener are set again on every show; the right button reports the close event and finishes,
     * while the left one does nothing in the listener.
     */
    private void confirmGiveUpDialog() {
        if(alertAudioDialog == null) {
            alertAudioDialog = new AlertAudioDialog(this);
        }
        alertAudioDialog.setContent("是否放弃刚录制的音频？");
        alertAudioDialog.setRightText("确定");
        alertAudioDialog.setLeftText("取消");
        alertAudioDialog.setListener(new AlertAudioDialog.AlertAudioDialogListener() {
            @Override
            public void onLeftClick() {

            }

            @Override
            public void onRightClick() {
                if(configuration != null && !StringUtils2.isBlank(configuration.getEventCloseAudioRecord())) {
                    AudioRecordStatistics.reportClickEvent(configuration.getEventCloseAudioRecord(), configuration.getEventPage(), "", "", "");
                }
                finish();
            }
        });
        alertAudioDialog.show();
    }

    private void showResetConfirmDialog() {
        if(alertAudioDialog == null) {
            alertAudioDialog = new AlertAudioDialog(this);
        }
        // The title is cleared because the dialog instance is shared with confirmGiveUpDialog.
        alertAudioDialog.setTitle("");
        alertAudioDialog.setContent(getResources().getString(R.string.audiorecord_dialog_reset_confirm));
        alertAudioDialog.setRightText("确定");
        alertAudioDialog.setLeftText("取消");
        alertAudioDialog.setListener(new AlertAudioDialog.AlertAudioDialogListener() {
            @Override
            public void onLeftClick() {

            }

            @Override
            public void onRightClick() {
                reset();
            }
        });
        alertAudioDialog.show();
    }
    /**
     * Stops any playing or paused audio, deletes this take's WAV file and zeroes the counter, so
     * the next recording is timed from 0 and writes a new file.
     */
    private void reset() {
        if(audioState != AUDIO_STATE_STOP) {
            stopAudio();
        }
        File audioFile = new File(wavFilePath);
        if(audioFile.exists()) {
            audioFile.delete();
        }
        recordDuration = 0;
        recordState = RECORD_STATE_INITAIL;
        updateAudioRecordInitialUi();
    }

    /**
     * A new screen-bright wake lock is acquired on every resume; failures are only logged.
     */
    private void startKeepScreenOn() {
        try {
            PowerManager powerManager = (PowerManager) getSystemService(POWER_SERVICE);
            wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, TAG);
            wakeLock.acquire();
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Releases the lock taken in onResume; the null check covers a failed acquisition.
     */
    private void disableKeepScreenOn() {
        try {
            if(wakeLock != null)
                wakeLock.release();
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        startKeepScreenOn();

        stayTimeCount.resumeCounting();
    }

    @Override
    protected void onPause() {
        // Leaving the foreground ends a recording in progress as a finished take, or pauses
        // playback, and shows the finish UI with the play icon.
        super.onPause();
        disableKeepScreenOn();

        stayTimeCount.pauseCounting();
        if(recordState == RECORD_STATE_RECORDING) {
            stopRecord();
            updateAudioRecordFinishUi();
        }else if(audioState == AUDIO_STATE_PLAYING){
            pauseAudio();
            updateAudioRecordFinishUi();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels both tick chains so no runnable touches views after destruction.
        handler.removeCallbacks(durationUpdateRunnable);
        handler.removeCallbacks(playProgressUpdateRunnable);
        AudioPlayer.getInstance(getApplication()).removeListener(listener);

        // Nulling the recorder after release keeps a second pass from releasing it again.
        if(audioRecorder != null) {
            audioRecorder.releaseRecorder();
            audioRecorder = null;
        }
        // Reports the page-view end, with the counter's stay time divided by 1000.
        reportPv(false);
    }
    private class PlayerStateListener implements AudioPlayer.AudioPlayerListener {

        @Override
        public void onStart(String filePath) {

        }

        @Override
        public void onPause(String filePath) {

        }

        @Override
        public void onStop(String filePath) {

        }

        /**
         * At the end of playback the finish UI and the file's total duration replace the running
         * position, and STOP makes the next tap call playAudio.
         */
        @Override
        public void onComplete(String filePath) {
            updateAudioRecordFinishUi();
            int duration = AudioPlayer.getInstance(getApplication()).getDuration();
            tvDuration.setText(TimeFormatter.formatTime(duration));
            audioState = AUDIO_STATE_STOP;
        }

        @Override
        public void onError(String filePath) {

        }
    }

    /**
     * 判断是否拥有权限
     */
    private boolean checkPermissions() {

        // Starts as true, so an exception while checking yields true; only a non-granted result
        // for storage or recording gives false.
        boolean ret = true;
        try {
            final int readPermission = PermissionChecker.checkSelfPermission(AudioRecordActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            final int recodePermission = PermissionChecker.checkSelfPermission(AudioRecordActivity.this, Manifest.permission.RECORD_AUDIO);
            if(readPermission != PackageManager.PERMISSION_GRANTED || recodePermission != PackageManager.PERMISSION_GRANTED){
                ret = false;
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        return ret;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 100 is handled; when two results come back the initial UI is shown,
        // without reading their values.
        if(requestCode == GET_PERMISSION_REQUEST){
            try {
                if(grantResults.length == 2){
                    updateAudioRecordInitialUi();
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * With bBegin true it reports 1 and 0; with false it reports 0 and the stay time divided by
     * 1000. Nothing is reported without a configuration.
     */
    public void reportPv(boolean bBegin) {
        if(configuration != null) {
            if(bBegin) {
                AudioRecordStatistics.reportPageView(configuration.getEventPage(), configuration.getUmeng(), 1, 0);
            }else {
                AudioRecordStatistics.reportPageView(configuration.getEventPage(), configuration.getUmeng(), 0, stayTimeCount.getStayTime()/1000);
            }
        }
    }
}
