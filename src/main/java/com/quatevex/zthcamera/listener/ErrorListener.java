/*
 * Two no-argument callbacks: a general error and an audio permission error.
 */
package com.quatevex.zthcamera.listener;

/**
 * 录像出错接口的监听
 */

public interface ErrorListener {

    void onError();

    void AudioPermissionError();
}
