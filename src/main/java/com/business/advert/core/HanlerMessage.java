/*
 * Callback through which AdMessageHandler's inner handler delivers its messages.
 */
package com.business.advert.core;

import android.os.Message;

public interface HanlerMessage {
    void handleMessage(Message msg);
}
