/*
 * A single callback, onClick, that takes no arguments and returns nothing.
 */
package com.quatevex.zthcamera.listener;

/**
 * 点击的监听
 */

public interface ClickListener {

    void onClick();
}
