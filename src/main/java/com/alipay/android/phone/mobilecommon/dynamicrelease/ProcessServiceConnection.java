/*
 * Binds to the dynamic release processing service and lets a worker thread block until its binder
 * arrives. request starts the bind and records whether bindService failed. onServiceConnected
 * wraps the binder as an IDynamicReleaseProcessor and wakes any thread waiting in
 * getDynamicReleaseProcessor. Callers call request, then getDynamicReleaseProcessor off the main
 * thread, then release with the same context.
 */
package com.alipay.android.phone.mobilecommon.dynamicrelease;

import static com.alipay.android.phone.mobilecommon.dynamicrelease.Constants.TAG;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.alipay.android.phone.mobilecommon.dynamicrelease.aidl.IDynamicReleaseProcessor;
import com.alipay.mobile.common.logging.api.LoggerFactory;

/**
 * Connection of IDynamicReleaseProcessor.
 */
public class ProcessServiceConnection implements ServiceConnection {
    /**
     * Each new instance takes the next counter value, starting at 1. toString uses it only to tell
     * connections apart in logs.
     */
    private static int sIndex = 0;
    private final int mIndex = ++sIndex;

    private IDynamicReleaseProcessor mIDynamicReleaseApplyService;

    /**
     * Set once by request after bindService returns. When it is true, getDynamicReleaseProcessor
     * returns at once instead of waiting.
     */
    private volatile boolean mBindFailed;

    ProcessServiceConnection() {
    }

    @Override
    public void onServiceConnected(ComponentName resId, IBinder service) {
        LoggerFactory.getTraceLogger().debug(TAG, "onServiceConnected(resId=" + resId + ", service=" + service + ")");
        mIDynamicReleaseApplyService = IDynamicReleaseProcessor.Stub.asInterface(service);
        LoggerFactory.getTraceLogger().debug(TAG, "onServiceConnected(mIDynamicReleaseApplyService=" + mIDynamicReleaseApplyService + ")");
        // notifyAll requires this monitor and wakes every thread blocked in wait inside
        // getDynamicReleaseProcessor.
        synchronized (this) {
            notifyAll();
        }
        LoggerFactory.getTraceLogger().debug(TAG, "onServiceConnected() -> notifyAll()");
    }

    @Override
    public void onServiceDisconnected(ComponentName resId) {
        // After a disconnect, later calls to getDynamicReleaseProcessor wait again until the
        // service reconnects.
        mIDynamicReleaseApplyService = null;
        LoggerFactory.getTraceLogger().debug(TAG, "onServiceConnected(resId=" + resId + ")");
    }

    /**
     * Blocks until the service connects; returns null at once if binding failed. Do not call this on the main thread: onServiceConnected
     * is delivered there, so the wait would never end.
     */
    public IDynamicReleaseProcessor getDynamicReleaseProcessor() {
        if (mIDynamicReleaseApplyService == null) {
            synchronized (this) {
                // The field is checked again while holding the lock, because onServiceConnected
                // may have set it after the unlocked check. While this thread holds the lock,
                // notifyAll cannot run until wait releases it.
                if (mIDynamicReleaseApplyService == null && !mBindFailed) {
                    try {
                        this.wait();
                    } catch (InterruptedException e) {
                        // An interrupt ends the wait early, and the field is returned as it is,
                        // possibly still null.
                        LoggerFactory.getTraceLogger().error(TAG, e);
                    }
                }
            }
        }
        return mIDynamicReleaseApplyService;
    }

    public static ProcessServiceConnection request(Context context) {
        Intent intent = new Intent();
        // The service is named by its class string within the caller's own package.
        intent.setClassName(context, "com.alipay.android.phone.mobilecommon.dynamicrelease.DynamicReleaseProcessService");
        ProcessServiceConnection mServiceConnection = new ProcessServiceConnection();
        boolean bindResult = context.bindService(intent, mServiceConnection, Context.BIND_AUTO_CREATE);
        // If bindService returns false, no connection callback comes, so waiters must not block.
        mServiceConnection.mBindFailed = !bindResult;
        LoggerFactory.getTraceLogger().debug(TAG, "ProcessServiceConnection.request() bind service: connection=" + mServiceConnection + ", bindResult=" + bindResult);
        return mServiceConnection;
    }

    public static void release(Context context, ProcessServiceConnection connection) {
        LoggerFactory.getTraceLogger().debug(TAG, "ProcessServiceConnection.release() unbind service: connection=" + connection);
        // A null connection is skipped, so callers may pass one that was never created.
        if (connection != null) {
            context.unbindService(connection);
        }
    }

    @Override
    public String toString() {
        return "ProcessServiceConnection("  + mIndex + ")";
    }

}
