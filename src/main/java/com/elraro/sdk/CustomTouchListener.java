package com.elraro.sdk;

/**
 * Gestures on the PlayView: slides in the four directions and a single tap.
 */
public interface CustomTouchListener {

    void onUpSlide();

    void onDownSlide();

    void onLeftSlide();

    void onRightSlide();

    void onOnClick();
}
