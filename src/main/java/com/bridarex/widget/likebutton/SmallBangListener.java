package com.bridarex.widget.likebutton;

/**
 * Told when a SmallBang burst starts and when it has ended.
 */
public interface SmallBangListener {

    void onAnimationStart();

    void onAnimationEnd();
}
