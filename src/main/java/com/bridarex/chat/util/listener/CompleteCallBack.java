/*
 * Single callback fired when an operation finishes, with no result.
 */
package com.bridarex.chat.util.listener;

public interface CompleteCallBack {
    void onComplete();
}
