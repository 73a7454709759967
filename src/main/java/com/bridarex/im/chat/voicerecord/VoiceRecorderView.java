/*
 * Ties a hold-to-talk button to VoiceRecorder and shows its progress. onPressToSpeakBtnTouch takes
 * each touch event of the button and starts, discards or stops recording. Only a release that is
 * not cancelled and has a positive length reaches the callback, with the file path. The recorder
 * posts level and countdown messages to micImageHandler, which redraws micImage. initVoiceRecorder
 * must run before the first press, because startRecording calls the recorder without a null check.
 */
package com.bridarex.im.chat.voicerecord;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bridarex.R;

/**
 * 按住说话的录音提示框: shows the volume and the cancel hint while the hold-to-talk button is
 * pressed, and drives VoiceRecorder (press starts, release sends, release above the button or an
 * interrupted gesture discards).
 */
public class VoiceRecorderView extends LinearLayout {

    public interface EaseVoiceRecorderCallback {
        /**
         * 录音完毕
         *
         * @param voiceFilePath   录音完毕后的文件路径
         * @param voiceTimeLength 录音时长(秒)
         */
        void onVoiceRecordComplete(String voiceFilePath, int voiceTimeLength);
    }

    private static final String LEVEL_MARK = "▮";

    private TextView micImage;
    private TextView recordingHint;
    private VoiceRecorder voiceRecorder;

    /**
     * Bound to the main looper, so messages the recorder posts are handled on the UI thread, where
     * touching micImage is allowed.
     */
    private final Handler micImageHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (voiceRecorder == null) {
                return;
            }
            if (msg.what == 0x12345) {
                // Less than ten seconds of the maximum are left.
                micImage.setText(getContext().getString(R.string.chat_voice_remaining, voiceRecorder.getRemainingSeconds()));
            } else {
                StringBuilder level = new StringBuilder();
                // Any other what is a volume level drawn as what + 1 marks, so what = 0 shows one
                // mark and what = 4 shows five.
                for (int i = 0; i <= msg.what; i++) {
                    level.append(LEVEL_MARK);
                }
                micImage.setText(level);
            }
        }
    };

    public VoiceRecorderView(Context context) {
        this(context, null);
    }

    public VoiceRecorderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.parseColor("#99000000"));
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        setPadding(padding, padding, padding, padding);
        micImage = new TextView(context);
        micImage.setTextColor(Color.WHITE);
        micImage.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
        micImage.setGravity(Gravity.CENTER);
        addView(micImage, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        recordingHint = new TextView(context);
        recordingHint.setTextColor(Color.WHITE);
        recordingHint.setGravity(Gravity.CENTER);
        recordingHint.setText(R.string.chat_voice_move_up_to_cancel);
        addView(recordingHint, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // Starts hidden; only startRecording makes it visible, and a discard or a stop hides it
        // again.
        setVisibility(View.INVISIBLE);
    }

    public boolean isInitedVoiceRecorder() {
        return voiceRecorder != null;
    }

    /**
     * @param saveDir the directory of the voice files, ending with a separator
     */
    public void initVoiceRecorder(String saveDir) {
        voiceRecorder = new VoiceRecorder(micImageHandler, saveDir);
    }

    /**
     * on speak button touched
     *
     * @return true: the recorder takes the whole gesture
     */
    public boolean onPressToSpeakBtnTouch(View v, MotionEvent event, EaseVoiceRecorderCallback recorderCallback) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                v.setPressed(true);
                startRecording();
                return true;
            case MotionEvent.ACTION_MOVE:
                // Above the button: releasing there cancels.
                showHint(event.getY() < 0);
                return true;
            case MotionEvent.ACTION_UP:
                v.setPressed(false);
                // getY is relative to the button's top, so a negative value means the finger is
                // above the button. This is the same test as on ACTION_MOVE, and here it decides
                // between discard and send.
                if (event.getY() < 0) {
                    discardRecording();
                } else {
                    // A positive length is passed on. -1011 shows the no-permission toast. 0 or
                    // any other value, including the 0 returned when stop throws, shows the
                    // too-short toast.
                    int length = stopRecoding();
                    if (length > 0) {
                        if (recorderCallback != null) {
                            // The file path is read from the recorder after stop, so it belongs to
                            // the recording just finished.
                            recorderCallback.onVoiceRecordComplete(voiceRecorder.getFilePath(), length);
                        }
                    } else if (length == -1011) {
                        Toast.makeText(getContext(), R.string.chat_voice_no_permission, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getContext(), R.string.chat_voice_too_short, Toast.LENGTH_SHORT).show();
                    }
                }
                return true;
            default:
                // Any other action, such as ACTION_CANCEL, unpresses the button, discards the
                // recording and returns false.
                v.setPressed(false);
                discardRecording();
                return false;
        }
    }

    private void showHint(boolean releaseToCancel) {
        // The red background shows only while a release would cancel; TRANSPARENT clears it once
        // the finger is back over the button.
        recordingHint.setText(releaseToCancel ? R.string.chat_voice_release_to_cancel : R.string.chat_voice_move_up_to_cancel);
        recordingHint.setBackgroundColor(releaseToCancel ? Color.parseColor("#D04040") : Color.TRANSPARENT);
    }

    public void startRecording() {
        setVisibility(View.VISIBLE);
        showHint(false);
        // One mark is shown at once, so the level box is not empty before the first volume message
        // arrives.
        micImage.setText(LEVEL_MARK);
        voiceRecorder.start(getContext());
    }

    public void discardRecording() {
        setVisibility(View.INVISIBLE);
        // These checks let the method run when nothing is recording or before initVoiceRecorder;
        // in that case it only hides the view.
        if (voiceRecorder != null && voiceRecorder.isRecording()) {
            voiceRecorder.cancel();
        }
    }

    /**
     * @return the length in seconds, -1011 when no sound was written, 0 when nothing was recording
     */
    public int stopRecoding() {
        // The view is hidden before stop, so it also hides when stop throws.
        setVisibility(View.INVISIBLE);
        try {
            return voiceRecorder.stop();
        } catch (RuntimeException e) {
            // MediaRecorder.stop throws when it got no data (a press too short to record).
            return 0;
        }
    }

    public boolean isRecording() {
        // Returns false before initVoiceRecorder instead of failing.
        return voiceRecorder != null && voiceRecorder.isRecording();
    }
}
