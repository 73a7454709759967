/*
 * Adapts the binder-side IDownloadCallback interface to a local TransportCallback by forwarding
 * each AIDL callback to the matching TransportCallback method. The AIDL methods carry no Request
 * or Response, so those arguments are passed as null, while progress, error code and message pass
 * through unchanged. TransportCallbackWrapper does the reverse mapping.
 */
package com.alipay.android.phone.mobilecommon.dynamicrelease.download;

import android.os.RemoteException;

import com.alipay.android.phone.mobilecommon.dynamicrelease.aidl.request.IDownloadCallback;
import com.alipay.mobile.common.transport.TransportCallback;
import com.alipay.mobile.quinox.utils.TraceLogger;

public class DownloadCallbackWrapper extends IDownloadCallback.Stub {
    /**
     * May be null, and then every callback does nothing.
     */
    private final TransportCallback mTransportCallback;

    public DownloadCallbackWrapper(TransportCallback callback) {
        mTransportCallback = callback;
    }

    @Override
    public void onCancelled() throws RemoteException {
        if( mTransportCallback != null )
            try { mTransportCallback.onCancelled(null); } catch ( Throwable t ) { TraceLogger.w("DynamicRelease", t); }
    }

    @Override
    public void onPreExecute() throws RemoteException {
        if( mTransportCallback != null )
            try { mTransportCallback.onPreExecute(null); } catch ( Throwable t ) { TraceLogger.w("DynamicRelease", t); }
    }

    @Override
    public void onPostExecute() throws RemoteException {
        if( mTransportCallback != null )
            try { mTransportCallback.onPostExecute(null, null); } catch ( Throwable t ) { TraceLogger.w("DynamicRelease", t); }
    }

    @Override
    public void onProgressUpdate(double progress) throws RemoteException {
        if( mTransportCallback != null )
            try { mTransportCallback.onProgressUpdate(null, progress); } catch ( Throwable t ) { TraceLogger.w("DynamicRelease", t); }
    }

    @Override
    public void onFailed(int errorCode, String errorMsg) throws RemoteException {
        if( mTransportCallback != null )
            try { mTransportCallback.onFailed(null, errorCode, errorMsg); } catch ( Throwable t ) { TraceLogger.w("DynamicRelease", t); }
    }
}
