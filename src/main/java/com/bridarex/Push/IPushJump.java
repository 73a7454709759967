package com.bridarex.Push;

/**
 * Activities that can carry out a push jump themselves implement this; bringToForeground casts to
 * it.
 */
public interface IPushJump {
    void doPushJumpChild();
    public boolean isCheckCurBaby();
}
