/*
 * Mutable closed flag shared by reference; the waveform view's handler skips all updates once it
 * is true.
 */
package com.bridarex.ding;

public class DingCloseBean {

    private boolean closed = false;

    public boolean isClosed() {
        return closed;
    }

    public void setClosed(boolean closed) {
        this.closed = closed;
    }
}
