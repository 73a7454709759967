package com.quatevex.common.signalqueue;

/**
 * A signal subscriber. Signals are queued per parent view id and delivered while it is active.
 */
public interface SignalQueueInterface {
    boolean isActive();

    void onSignal(Signal signal);

    String getParentViewId();
}
