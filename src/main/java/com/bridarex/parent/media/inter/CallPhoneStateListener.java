/*
 * Callback for the three phone call states: idle, ringing and answered.
 */
package com.bridarex.parent.media.inter;

public interface CallPhoneStateListener {
    public void phoneIdle();

    public void phoneRinging();

    public void phoneAnswer();
}
