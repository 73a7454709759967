package com.bridarex.parent.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

import com.bridarex.parent.inter.ResponseOnTouch;

/**
 * Font size picker of the share panel: a seek bar over the three font modes (0 small, 1 middle,
 * 2 big, as FontUtils reads "font_mode"). A move by the user is handed to the ResponseOnTouch.
 */
public class FontSetSeekbar extends SeekBar implements SeekBar.OnSeekBarChangeListener {
    private static final int MAX_MODE = 2;

    private ResponseOnTouch responseOnTouch;

    public FontSetSeekbar(Context context) {
        super(context);
        init();
    }

    public FontSetSeekbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FontSetSeekbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setMax(MAX_MODE);
        setOnSeekBarChangeListener(this);
    }

    public void setResponseOnTouch(ResponseOnTouch responseOnTouch) {
        this.responseOnTouch = responseOnTouch;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser && responseOnTouch != null) {
            responseOnTouch.onTouchResponse(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
