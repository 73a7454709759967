package android.szy.windvane.thread;

/**
 * A one-shot gate between a resource download and the reader waiting for it: lwait() blocks until
 * lnotify() has been called once, and returns at once after that. result carries the download's
 * outcome (-1 for a failure).
 */
public class LockObject {
    public int result;
    private boolean notified;

    public synchronized void lwait() {
        while (!notified) {
            try {
                wait();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    public synchronized void lnotify() {
        notified = true;
        notifyAll();
    }
}
