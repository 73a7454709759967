/*
 * A single callback, callback, that takes no arguments and returns nothing.
 */
package com.quatevex.zthcamera.listener;

/**
 * 结果回调
 */

public interface ResultListener {

    void callback();
}
