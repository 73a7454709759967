package com.bridarex.im.chat.voicerecord;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.robolectric.Shadows.shadowOf;

/**
 * Hold-to-talk in the chat (ChatInputHelper -> VoiceRecorderView): pressing starts recording and
 * shows the box, sliding above the button turns the hint into "release to cancel", releasing there
 * throws the take away, and a take that wrote no sound is not sent.
 */
@RunWith(RobolectricTestRunner.class)
public class VoiceRecorderViewTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private int sent;

    private final VoiceRecorderView.EaseVoiceRecorderCallback callback = new VoiceRecorderView.EaseVoiceRecorderCallback() {
        @Override
        public void onVoiceRecordComplete(String voiceFilePath, int voiceTimeLength) {
            sent++;
        }
    };

    private static MotionEvent event(int action, float y) {
        return MotionEvent.obtain(0, 0, action, 10, y, 0);
    }

    @Test
    public void releaseAboveTheButtonCancelsAndSilentTakeIsNotSent() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        VoiceRecorderView recorderView = new VoiceRecorderView(activity);
        View button = new View(activity);
        assertFalse(recorderView.isInitedVoiceRecorder());
        recorderView.initVoiceRecorder(folder.getRoot().getAbsolutePath() + File.separator);
        assertTrue(recorderView.isInitedVoiceRecorder());
        TextView hint = (TextView) recorderView.getChildAt(1);

        assertTrue(recorderView.onPressToSpeakBtnTouch(button, event(MotionEvent.ACTION_DOWN, 5), callback));
        assertEquals(View.VISIBLE, recorderView.getVisibility());
        assertTrue(button.isPressed());
        assertTrue(recorderView.isRecording());
        assertEquals("手指上滑，取消发送", hint.getText().toString());

        recorderView.onPressToSpeakBtnTouch(button, event(MotionEvent.ACTION_MOVE, -40), callback);
        assertEquals("松开手指，取消发送", hint.getText().toString());
        recorderView.onPressToSpeakBtnTouch(button, event(MotionEvent.ACTION_UP, -40), callback);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.INVISIBLE, recorderView.getVisibility());
        assertFalse(button.isPressed());
        assertFalse(recorderView.isRecording());
        assertEquals(0, sent);

        // A second take released on the button: the recorder wrote no file, so nothing is sent and
        // the user is told the recording failed.
        recorderView.onPressToSpeakBtnTouch(button, event(MotionEvent.ACTION_DOWN, 5), callback);
        recorderView.onPressToSpeakBtnTouch(button, event(MotionEvent.ACTION_UP, 5), callback);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, sent);
        assertEquals("录音失败，请检查麦克风权限", ShadowToast.getTextOfLatestToast());
    }
}
