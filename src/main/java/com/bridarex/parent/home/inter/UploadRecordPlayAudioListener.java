/*
 * Single callback that hands over the progress bar, image and text views of the audio item being
 * played, so the implementer can update them.
 */
package com.bridarex.parent.home.inter;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

public interface UploadRecordPlayAudioListener {

    void onClickPlayAudio(ProgressBar progressBar, ImageView imageView, TextView textView);
}
