/*
 * Schedules the interact list's timed work on the main thread. A push message drains the
 * presenter's buffer one item per 500 ms and re-queues itself while the presenter reports a push.
 * A load message triggers the next bottom load after a delay. canPush pauses the push chain, and
 * onDestroy drops both pending messages.
 */
package com.bridarex.video.tab.presenter;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class InteractHandler {
    private static final int PushDelayTime = 500;
    private static final int WhatPushMessage = 666;
    private static final int WhatLoadBottom = 777;

    private Handler mHandler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case WhatPushMessage:
                        // When canPush is false the chain stops here, and setCanPushNewMsg(true)
                        // restarts it.
                        if (canPush) {
                            if (interactPresenter.pushMessage()) {
                                this.sendEmptyMessageDelayed(WhatPushMessage, PushDelayTime);
                            }
                        }
                        break;
                    case WhatLoadBottom:
                        interactPresenter.loadMoreBottomInteract();
                        break;
                    default:
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            super.handleMessage(msg);
        }
    };

    private boolean canPush = true;
    private InteractPresenter interactPresenter;

    public InteractHandler(InteractPresenter interactPresenter) {
        this.interactPresenter = interactPresenter;
    }

    public void onDestroy() {
        mHandler.removeMessages(WhatPushMessage);
        mHandler.removeMessages(WhatLoadBottom);
    }

    public void setCanPushNewMsg(boolean canPushNewMsg) {
        this.canPush = canPushNewMsg;
        sendPushEvent();
    }

    public void sendPushEvent() {
        // The hasMessages check keeps at most one push message pending, so repeated calls do not
        // speed up draining.
        if (!mHandler.hasMessages(WhatPushMessage)) {
            mHandler.sendEmptyMessageDelayed(WhatPushMessage, PushDelayTime);
        }
    }

    public void sendLoadBottomEvent(int delaySec) {
        // The delay is given in seconds and replaces any pending load; 300 becomes 300000 ms.
        mHandler.removeMessages(WhatLoadBottom);
        mHandler.sendEmptyMessageDelayed(WhatLoadBottom, delaySec * 1000);
    }
}
