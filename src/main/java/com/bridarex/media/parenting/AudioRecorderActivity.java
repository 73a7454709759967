/*
 * Screen that records a voice clip, lets the user play it back, and then post it or discard it. A
 * four-value state machine in RECORD_STATE drives it. Each tap on the centre frame runs
 * goToAction: changeWorkByState moves the state and starts or stops the recorder or MediaPlayer,
 * then changeViewByState redraws the labels and icons for the new state. States go INIT to
 * RECORDING to POST, then toggle between POST and TEST for playback, and confirming cancel resets
 * them to INIT. A one-second Timer drives updateTimer, which counts recording or playback seconds
 * on the UI thread and stops once maxRecordTime is passed.
 */
package com.bridarex.media.parenting;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.base.SBApplication;
import com.bridarex.base.ui.BaseActivity;
import com.bridarex.media.parenting.recorderlibrary.AudioRecorder;
import com.bridarex.utils.CommonUtils;
import com.calvorix.view.BaseDialog;
import com.quatevex.common.utils.ClickUtils;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

public class AudioRecorderActivity extends BaseActivity implements View.OnClickListener{
    /**
     * Bundle key under which filePath survives activity recreation.
     */
    private static final String EXTRA_FILE_PATH = "recordfile";

    private FrameLayout mFl_center;
    private TextView statusView;
    private TextView timerView;
    private TextView restartView;
    private TextView postView;

    private ImageView mPlayStateView;

    private BaseDialog mBaseDialog;


    private String filePath;
    private AudioRecorder recorder;
    private boolean isRecording;

    private MediaPlayer player;

    private Timer timer;

    private int recorderSecondsElapsed;
    private int playerSecondsElapsed;

    /**
     * Limit in seconds shared by the recording and playback counters; 600 seconds is ten minutes.
     */
    private long maxRecordTime = 600;

    private AnimationDrawable voiceAnimation;

    private final int RECRORD_STATE_INIT = 0;
    private final int RECORD_STATE_RECORDING = 1;
    private final int RECORD_STATE_TEST = 2;
    private final int RECORD_STATE_POST = 3;
    /**
     * Current state, starting at RECRORD_STATE_INIT. It is written by changeWorkByState,
     * cancleRecording, the playback completion listener, updateTimer and the catch block in
     * startPlaying.
     */
    private int RECORD_STATE = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio_recorder);
        // Only the file path is restored. RECORD_STATE is not saved, so a recreated screen starts
        // again at INIT.
        if (savedInstanceState != null) {
            this.filePath = savedInstanceState.getString(EXTRA_FILE_PATH);
        }
        getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        mFl_center = (FrameLayout) findViewById(R.id.fl_center);
        statusView = (TextView) findViewById(R.id.status);
        timerView = (TextView) findViewById(R.id.timer);
        restartView = (TextView) findViewById(R.id.tv_cancle);
        postView = (TextView) findViewById(R.id.tv_post);
        mPlayStateView = (ImageView) findViewById(R.id.iv_record_state);
        postView.setOnClickListener(this);
        // Post and restart stay hidden until changeViewByState reaches POST, the only state that
        // shows them.
        postView.setVisibility(View.INVISIBLE);
        restartView.setVisibility(View.INVISIBLE);
        mFl_center.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.fl_center:
                // Taps for which ClickUtils.isFastClick returns true are ignored, so a quick
                // double tap cannot advance the state twice.
                if(!ClickUtils.isFastClick()){
                    goToAction();
                }
                break;
            case R.id.tv_post:
                if(!ClickUtils.isFastClick()){
                    postData();
                }
                break;
        }
    }

    private void goToAction() {
        // Order matters here: the work step sets the new state first, and the view step then draws
        // from it.
        changeWorkByState();
        changeViewByState();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen while recording or playing advances one step, which lands in POST in
        // both cases. INIT and POST are left alone, so pausing never starts recording or playback.
        if(RECORD_STATE == RECORD_STATE_RECORDING || RECORD_STATE == RECORD_STATE_TEST){
            goToAction();
        }

    }

    private  void changeWorkByState(){
        // Worked example: a tap from INIT starts recording, a second tap stops it into POST, a
        // third tap plays the clip (TEST), and a tap during playback returns to POST.
        switch (RECORD_STATE){
            case RECRORD_STATE_INIT:
                RECORD_STATE = RECORD_STATE_RECORDING;
                startRecording();
                break;
            case RECORD_STATE_RECORDING:
                RECORD_STATE = RECORD_STATE_POST;
                stopRecording();
                break;
            case RECORD_STATE_TEST:
                RECORD_STATE = RECORD_STATE_POST;
                stopPlaying();
                break;
            case RECORD_STATE_POST:
                RECORD_STATE = RECORD_STATE_TEST;
                startPlaying();
                break;
        }
    }

    private  void changeViewByState(){
        switch (RECORD_STATE){
            case RECRORD_STATE_INIT:
                postView.setVisibility(View.INVISIBLE);
                restartView.setVisibility(View.INVISIBLE);
                statusView.setVisibility(View.VISIBLE);
                timerView.setVisibility(View.INVISIBLE);
                mFl_center.setBackgroundResource(R.drawable.ic_record_bg);
                mPlayStateView.setImageResource(R.drawable.ic_record_start);
                timerView.setText(getTwoDecimalsValue(0));
                statusView.setText(R.string.record_start);
                timerView.setVisibility(View.INVISIBLE);
                break;
            case RECORD_STATE_RECORDING:
                statusView.setText(R.string.trip_recording);
                statusView.setVisibility(View.VISIBLE);
                postView.setVisibility(View.INVISIBLE);
                restartView.setVisibility(View.INVISIBLE);
                timerView.setText(getTwoDecimalsValue(0));
                timerView.setVisibility(View.VISIBLE);
                mFl_center.setBackgroundResource(R.drawable.transparent);
                mPlayStateView.setImageResource(R.drawable.parent_record_icon);
                // The image set just above must be an AnimationDrawable for this cast to work;
                // stopRecording stops the animation again.
                voiceAnimation = (AnimationDrawable)mPlayStateView.getDrawable();
                voiceAnimation.start();
                break;
            case RECORD_STATE_TEST:
                statusView.setText(R.string.trip_playing);
                statusView.setVisibility(View.VISIBLE);
                restartView.setVisibility(View.INVISIBLE);
                postView.setVisibility(View.INVISIBLE);
                timerView.setVisibility(View.VISIBLE);
                mFl_center.setBackgroundResource(R.drawable.ic_record_bg);
                mPlayStateView.setImageResource(R.drawable.ic_record_pause);
                break;
            case RECORD_STATE_POST:
                statusView.setText(R.string.trip_pasuse);
                statusView.setVisibility(View.VISIBLE);
                restartView.setVisibility(View.VISIBLE);
                postView.setVisibility(View.VISIBLE);
                timerView.setVisibility(View.VISIBLE);
                mFl_center.setBackgroundResource(R.drawable.ic_record_bg);
                mPlayStateView.setImageResource(R.drawable.ic_record_resume);
                break;
        }
    }

    private void postData(){
        // Both stop calls run; stopRecording also copies the recorder's file path into filePath
        // when a recorder still exists.
        stopPlaying();
        stopRecording();
        if(!TextUtils.isEmpty(filePath)){
        }
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        restartRecording(null);

        AudioManager sAM = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
        sAM.abandonAudioFocus(onAudioFocusChangeListener);

        stopRecording();
        stopPlaying();

        // Dismissing here keeps the dialog from outliving the activity's window.
        if(mBaseDialog!=null){
            mBaseDialog.dismiss();
            mBaseDialog = null;
        }

        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putString(EXTRA_FILE_PATH, filePath);

        super.onSaveInstanceState(outState);
    }

    public void toggleRecording() {
        stopPlaying();
    }

    /**
     * The view argument is not read; the call only asks for confirmation through showCancleDialog.
     */
    public void restartRecording(View view) {
        if(!ClickUtils.isFastClick()){
            showCancleDialog();
        }
    }
    public void cancleRecording() {
        // At most one of the two stops runs, and recording wins. Afterwards the state returns to
        // INIT and both counters reset, so the next tap starts a fresh recording.
        if (isRecording) {
            stopRecording();
        }
        else if (isPlaying()) {
            stopPlaying();
        }
        RECORD_STATE=RECRORD_STATE_INIT;
        changeViewByState();
        recorderSecondsElapsed=0;
        playerSecondsElapsed=0;
    }

    private void showCancleDialog(){
        // The guard keeps a second dialog from being built while one is already showing.
        if((mBaseDialog == null  || !mBaseDialog.isShowing())){
            BaseDialog.DialogBuilder builder = new BaseDialog.DialogBuilder(this);
            builder.setMessageColor(this.getResources().getColor(R.color.font_2)).setCancelable(true)
                    .setOutsideCancelable(false)
                    .setFullScreen(false).setDimAmount(0.8f)
                    .setMessage((CharSequence) SBApplication.getInstance().getString(R.string.cancle_record_voice)).setMessageSize(15)
                    .setButtonColor(SBApplication.getInstance().getResources().getColor(R.color.bg_9))
                    .setButtonTextColor(SBApplication.getInstance().getResources().getColor(R.color.bg_6))
                    .setNegativeButton(R.string.cancel,new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Both buttons dismiss the dialog and null mBaseDialog, so the next
                            // showCancleDialog builds a new one.
                            if(mBaseDialog!=null){
                                mBaseDialog.dismiss();
                                mBaseDialog = null;
                            }
                        }
                    }).setPositiveButton(R.string.ok,new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mBaseDialog!=null){
                        mBaseDialog.dismiss();
                        mBaseDialog = null;
                    }
                    cancleRecording();

                }
            });

            // The dialog is not created while the activity is finishing.
            if(!isFinishing()){
                mBaseDialog = builder.create();
            }
        }

    }

    private void startRecording() {
        // Any earlier recorder is released and dropped, so each recording gets a fresh
        // AudioRecorder. stopPlaying also cancels the timer, which startTimer restarts below.
        resetRecording();
        this.isRecording = true;
        stopPlaying();
        timerView.setText(getTwoDecimalsValue(0));
        String path= CommonUtils.getStoragePath("ztjy/wtrecorder/");
        File file=new File(path);
        if(!file.exists())
        {
            file.mkdirs();
        }
        if (recorder == null) {
            recorder = new AudioRecorder(path);
        }
        recorder.start();
        startTimer();
    }

    private void resetRecording() {
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
    }

    private void stopRecording() {
        isRecording = false;
        // The counter is reset here so the next recording starts from zero. filePath is read after
        // release, so it names the file just finished; a second call finds recorder null and keeps
        // that path.
        recorderSecondsElapsed = 0;
        if (recorder != null) {
            recorder.release();
            this.filePath = recorder.getFilePath();
            recorder = null;
        }
        if(voiceAnimation!=null){
            voiceAnimation.stop();
        }
        stopTimer();
    }

    private void startPlaying() {
        try {
            // Any recorder and any earlier player are cleared first, so only one MediaPlayer
            // exists at a time.
            stopRecording();
            stopPlaying();
            if (!TextUtils.isEmpty(this.filePath)) {
                player = new MediaPlayer();
                player.setDataSource(filePath);
                player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override public void onCompletion(MediaPlayer mp) {
                        // When playback ends naturally, the state returns to POST. updateTimer
                        // then stops counting, because isPlaying turns false.
                        RECORD_STATE=RECORD_STATE_POST;
                        changeViewByState();
                    }
                });
                // prepare blocks until the file is ready. A failure in setDataSource, prepare or
                // start lands in the catch, which sets POST, so goToAction then draws the POST
                // view and the next tap retries.
                player.prepare();
                player.start();
                playerSecondsElapsed = 0;
                startTimer();
            }
        } catch (Exception e) {
            e.printStackTrace();
            RECORD_STATE = RECORD_STATE_POST;
        }
    }

    private void stopPlaying() {
        // stop or reset can throw if the player is in the wrong state. The exception is ignored so
        // that release below still runs.
        try {
            if (player != null) {
                player.stop();
                player.reset();
            }
        } catch (Exception e) {

        }
        if (player != null) {
            player.release();
            player = null;
        }
        stopTimer();
    }

    private boolean isPlaying() {
        boolean ret = false;
        try {
            boolean isPlaying = (player != null) && player.isPlaying();
            // Reports false while recording even if a player object exists.
            ret = isPlaying && !isRecording;
        } catch (Exception e) {

        }
        return ret;
    }

    private void startTimer() {
        // Stopping first guarantees only one Timer ticks at a time.
        stopTimer();
        timer = new Timer();
        // With a delay of 0, the first tick runs at once: a new recording shows " 00'01''"
        // immediately, then advances every 1000 ms.
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override public void run() {
                updateTimer();
            }
        }, 0, 1000);
    }

    private void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
        }
    }

    private void updateTimer() {
        // TimerTask runs on the timer's own thread, so all view and state changes are posted to
        // the UI thread.
        runOnUiThread(new Runnable() {
            @Override public void run() {
                if (isRecording) {
                    recorderSecondsElapsed++;
                    // The check is strictly greater than the limit. The display reaches 600 ("
                    // 10'00''"), and the 601st tick stops recording into POST.
                    if(recorderSecondsElapsed>maxRecordTime)
                    {
                        RECORD_STATE=RECORD_STATE_POST;
                        stopRecording();
                        changeViewByState();
                    }else{
                        timerView.setText(formatSeconds(recorderSecondsElapsed));
                    }

                }
                else if (isPlaying()) {
                    playerSecondsElapsed++;
                    if(playerSecondsElapsed>maxRecordTime)
                    {
                        stopPlaying();
                        // Playback overflow resets to INIT rather than POST, unlike the recording
                        // case.
                        RECORD_STATE=RECRORD_STATE_INIT;
                        stopPlaying();
                        changeViewByState();
                    }else{
                        timerView.setText(formatSeconds(playerSecondsElapsed));
                    }

                }
            }
        });
    }

    public static String formatSeconds(int seconds) {
        // Example: 75 seconds gives 75/60 = 1, shown as "01", and 75%60 = 15, so the result is "
        // 01'15''" with a leading space.
        String secondsString = getTwoDecimalsValue(seconds  / 60) + "'" + getTwoDecimalsValue(seconds % 60) + "''";
        return " " + secondsString;
    }

    private static String getTwoDecimalsValue(int value) {
        // Only 0 to 9 get a leading zero. Negatives and values of 10 or more pass unchanged, so
        // 100 minutes prints as "100".
        if (value >= 0 && value <= 9) {
            return "0" + value;
        } else {
            return value + "";
        }
    }

    /**
     * Focus loss, permanent or transient, acts like a tap through goToAction. From RECORDING or
     * TEST it stops into POST; from INIT or POST it would start recording or playback. Gaining
     * focus does nothing.
     */
    public AudioManager.OnAudioFocusChangeListener onAudioFocusChangeListener=new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
            switch (focusChange) {
                case AudioManager.AUDIOFOCUS_GAIN:
                    break;
                case AudioManager.AUDIOFOCUS_LOSS:
                    goToAction();
                    break;
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                    goToAction();
                    break;
            }
        }
    };
}
