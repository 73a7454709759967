/*
 * Turns the advert player into an inline introduction player. After the advert setup, it shows the
 * time labels, progress bar and play icon, and hides the back and fullscreen buttons. The progress
 * bar is made display-only, and the Wi-Fi tip is suppressed.
 */
package com.bridarex.video.live;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.bridarex.R;

public class JZVideoPlayerForIntroduce extends JZVideoPlayerForAdvert {
    public JZVideoPlayerForIntroduce(Context context) {
        super(context);
    }

    public JZVideoPlayerForIntroduce(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setUp(String url, int screen, Object... objects) {
        super.setUp(url, screen, objects);
        backButton.setVisibility(View.GONE);
        currentTimeTextView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        totalTimeTextView.setVisibility(View.VISIBLE);
        findViewById(R.id.start_layout).setVisibility(View.INVISIBLE);
        findViewById(R.id.layout_bottom_progress).setVisibility(View.VISIBLE);
        findViewById(R.id.im_play_icon).setVisibility(View.VISIBLE);
        findViewById(R.id.layout_bottom_progress).setVisibility(View.GONE);
        fullscreenButton.setVisibility(View.GONE);
        // Consuming every touch stops the bar from seeking, while it still shows progress.
        progressBar.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        // This is a static library flag, so it marks the Wi-Fi tip as already shown for every
        // player in the process.
        WIFI_TIP_DIALOG_SHOWED = true;

    }
}
