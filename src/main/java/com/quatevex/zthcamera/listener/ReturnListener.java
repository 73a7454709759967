/*
 * A single callback, onReturn, that takes no arguments and returns nothing.
 */
package com.quatevex.zthcamera.listener;

/**
 * 返回的监听
 */

public interface ReturnListener {

    void onReturn();
}
