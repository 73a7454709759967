/*
 * Callback reporting only whether an operation succeeded or failed.
 */
package com.bridarex.chat.util.listener;

public interface SimpleCallBack {
    void onSuccess();

    void onFail();
}
