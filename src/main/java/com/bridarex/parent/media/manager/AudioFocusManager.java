package com.bridarex.parent.media.manager;

import android.content.Context;
import android.media.AudioManager;

/**
 * Takes and gives back the audio focus for the players: the listener's play() runs when the focus
 * is granted or comes back, pause() when another app takes it.
 */
public class AudioFocusManager implements AudioManager.OnAudioFocusChangeListener {

    public interface AudioListener {
        void play();

        void pause();
    }

    private final AudioManager audioManager;
    private AudioListener listener;

    public AudioFocusManager(Context context) {
        audioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
    }

    /** True when the focus was granted (play() has then been called). */
    public boolean requestFocus(AudioListener listener) {
        this.listener = listener;
        int result = audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            if (listener != null) {
                listener.play();
            }
            return true;
        }
        return false;
    }

    public boolean requestAudioFocus(AudioListener listener) {
        return requestFocus(listener);
    }

    public void abandonFocus() {
        audioManager.abandonAudioFocus(this);
    }

    public void abandonAudioFocus() {
        abandonFocus();
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        if (listener == null) {
            return;
        }
        if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
            listener.play();
        } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS || focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
            listener.pause();
        }
    }
}
