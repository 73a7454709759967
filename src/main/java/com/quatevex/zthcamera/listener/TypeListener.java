/*
 * Two no-argument callbacks, cancel and confirm, with no values passed or returned.
 */
package com.quatevex.zthcamera.listener;

/**
 * 确认和取消的监听
 */

public interface TypeListener {

    void cancel();

    void confirm();
}
