/*
 * Receives the list of converted chat messages once loading succeeds.
 */
package com.bridarex.chat.util.listener;

import com.bridarex.chat.util.model.message.IMBaseMessage;

import java.util.ArrayList;

public interface LoadMessageCallBack {
    void onSuccess(ArrayList<IMBaseMessage> list);
}
