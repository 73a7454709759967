/*
 * Adapts TransportCallback events from the transport layer onto an IDownloadCallback, the reverse
 * of DownloadCallbackWrapper. The Request and Response arguments are dropped because the AIDL
 * methods take none, and progress, error code and message are forwarded as they are.
 */
package com.alipay.android.phone.mobilecommon.dynamicrelease.download;

import com.alipay.android.phone.mobilecommon.dynamicrelease.aidl.request.IDownloadCallback;
import com.alipay.mobile.common.transport.Request;
import com.alipay.mobile.common.transport.Response;
import com.alipay.mobile.common.transport.TransportCallback;
import com.alipay.mobile.quinox.utils.TraceLogger;

public class TransportCallbackWrapper implements TransportCallback {
    /**
     * Null turns off forwarding. When this is a proxy to another process, a call on it can fail
     * with RemoteException.
     */
    private final IDownloadCallback mDownloadCallback;

    public TransportCallbackWrapper(IDownloadCallback callback) {
        mDownloadCallback = callback;
    }

    @Override
    public void onCancelled(Request request) {
        if( mDownloadCallback != null )
            try { mDownloadCallback.onCancelled(); } catch ( Throwable t ) { TraceLogger.w("DynamicRelease", t); }
    }

    @Override
    public void onPreExecute(Request request) {
        if( mDownloadCallback != null )
            try { mDownloadCallback.onPreExecute(); } catch ( Throwable t ) { TraceLogger.w("DynamicRelease", t); }
    }

    @Override
    public void onPostExecute(Request request, Response response) {
        if( mDownloadCallback != null )
            try { mDownloadCallback.onPostExecute(); } catch ( Throwable t ) { TraceLogger.w("DynamicRelease", t); }
    }

    @Override
    public void onProgressUpdate(Request request, double progress) {
        if( mDownloadCallback != null )
            try { mDownloadCallback.onProgressUpdate(progress); } catch ( Throwable t ) { TraceLogger.w("DynamicRelease", t); }
    }

    @Override
    public void onFailed(Request request, int errorCode, String errorMsg) {
        if( mDownloadCallback != null )
            try { mDownloadCallback.onFailed(errorCode, errorMsg); } catch ( Throwable t ) { TraceLogger.w("DynamicRelease", t); }
    }
}
