/*
 * Callback with three outcomes: forward, download or failure.
 */
package com.quatevex.chat.listener;

public interface CheckForwardCallBack {
    public void extcuteForward();

    public void extcuteDownload();

    void fail();
}
