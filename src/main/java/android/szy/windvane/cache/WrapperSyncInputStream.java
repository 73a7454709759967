/*
 * An InputStream whose bulk reads wait until another thread hands over the whole body through
 * setData, then serve it from an in-memory copy. setData wraps the buffer and calls lnotify on the
 * lock that read waits on with lwait. A null buffer is logged instead, and if this stream is for
 * the page URL itself, the handler receives message 402. The other overrides only log and then
 * defer to the InputStream defaults.
 */
package android.szy.windvane.cache;

import android.os.Handler;
import android.szy.windvane.thread.LockObject;
import android.szy.windvane.util.TaoLog;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

public class WrapperSyncInputStream extends InputStream {
    private static final String TAG = "WrapperSyncInputStream";
    /**
     * Null until setData receives a non-null buffer; while it is null, the bulk read reports end
     * of stream.
     */
    private InputStream mInput;
    /**
     * Shared hand-off point: read calls lwait on it and setData calls lnotify once data exists.
     */
    private LockObject mLock = new LockObject();
    private Handler mHandler;
    private String mUrl;
    private String mPageUrl;

    public WrapperSyncInputStream(String url, String pageurl, Handler handler) {
        mUrl = url;
        mPageUrl = pageurl;
        mHandler = handler;
    }

    public void setData(byte[] buffer) {
        if (buffer != null) {
            mInput = new ByteArrayInputStream(buffer);
            mLock.lnotify();
        } else {
            if (TaoLog.getLogStatus()) {
                TaoLog.i(TAG, mUrl + "setData: failed , buffer=null ");
            }
            // Only a failure of the page's own URL is reported to the handler; failed
            // sub-resources are just logged.
            if (mUrl.equals(mPageUrl) && mHandler != null) {
                mHandler.sendEmptyMessage(402);
            }
        }
    }

    @Override
    public int read(byte[] b) throws IOException {
        // Routed through the three-argument read so the wait and the end-of-stream handling live
        // in one place.
        return this.read(b, 0, b.length);
    }


    @Override
    public int read(byte[] buffer, int byteOffset, int byteCount) throws IOException {

        // mLock is set at construction and never cleared, so every bulk read first waits on it.
        if (mLock != null) {
            if (TaoLog.getLogStatus()) {
                TaoLog.i(TAG, mUrl + ", wait for prepare data");
            }
            mLock.lwait();
        }
        if (TaoLog.getLogStatus()) {
            TaoLog.i(TAG, mUrl + ", data read ok " + " currentThread=" + Thread.currentThread().getName());
        }

        if (mInput != null) {
            return mInput.read(buffer, byteOffset, byteCount);
        }
        // No data ever arrived, so the caller sees end of stream.
        return -1;
    }

    @Override
    public int read() throws IOException {
        if (TaoLog.getLogStatus()) {
            TaoLog.i(TAG, mUrl + " read() ");
        }
        return 0;
    }

    @Override
    public void close() throws IOException {
        if (TaoLog.getLogStatus()) {
            TaoLog.i(TAG, mUrl + ", close ");
        }
        super.close();
    }

    @Override
    public int available() throws IOException {
        if (TaoLog.getLogStatus()) {
            TaoLog.i(TAG, mUrl + ", available ");
        }
        return super.available();
    }

    @Override
    public void mark(int readlimit) {
        if (TaoLog.getLogStatus()) {
            TaoLog.i(TAG, mUrl + ", mark ");
        }
        super.mark(readlimit);
    }

    @Override
    public boolean markSupported() {
        if (TaoLog.getLogStatus()) {
            TaoLog.i(TAG, mUrl + ", markSupported ");
        }
        return super.markSupported();
    }

    @Override
    public synchronized void reset() throws IOException {
        if (TaoLog.getLogStatus()) {
            TaoLog.i(TAG, mUrl + ", reset ");
        }
        super.reset();
    }

    @Override
    public long skip(long byteCount) throws IOException {
        if (TaoLog.getLogStatus()) {
            TaoLog.i(TAG, mUrl + ", skip byteCount:" + byteCount);
        }
        return super.skip(byteCount);
    }
}
