/*
 * Fetches a fixed jar from a fixed URL into the app files dir as a one-time check of the download
 * path, blocking until the transfer ends. A boolean in the "download_mrtc" preferences marks
 * success, so later calls skip the transfer and call onCancelled on the callback. The jar is
 * deleted afterwards either way, so only the flag persists. Transfer events reach the given
 * callback through TransportCallbackWrapper.
 */
package com.alipay.android.phone.mobilecommon.dynamicrelease.test;

import android.content.Context;
import android.os.RemoteException;

import com.alipay.android.phone.mobilecommon.dynamicrelease.aidl.request.IDownloadCallback;
import com.alipay.android.phone.mobilecommon.dynamicrelease.download.TransportCallbackWrapper;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.common.transport.download.DownloadManager;
import com.alipay.mobile.common.transport.download.DownloadRequest;

import java.io.File;
import java.util.concurrent.Future;

/**
 * Test Only.
 */
public class DownloadMrtc {
    private static final String MRTC_BUNDLE_NAME = "mobile-mrtc-mrtc";
    private static final String NOLOG_JAR = "-1.0.8.170509175527-nolog.jar";
    private static final String MRTC_URL =
            "https://files.example/mwalletmngupgrade/mwalletmng/file/" + MRTC_BUNDLE_NAME + NOLOG_JAR;
    private static final String SP_DOWNLOAD_MRTC = "download_mrtc";
    private static final String KEY_ALREADY_DOWNLOADED = "already_downloaded";

    //download mrtc to Context#getFilesDir dir.
    public void download(Context context, IDownloadCallback callback) {
        // Mode 0 is Context.MODE_PRIVATE.
        boolean isDownloaded = context.getSharedPreferences(SP_DOWNLOAD_MRTC, 0).getBoolean(KEY_ALREADY_DOWNLOADED,
                false);

        LoggerFactory.getTraceLogger().info("DynamicRelease", "get SP(" + KEY_ALREADY_DOWNLOADED + ") = " + isDownloaded);
        if (!isDownloaded) {
            LoggerFactory.getTraceLogger().info("DynamicRelease", "go to download (test) :" + MRTC_URL);

            DownloadRequest request = new DownloadRequest(MRTC_URL);
            File file = new File(context.getFilesDir(), MRTC_BUNDLE_NAME + NOLOG_JAR);
            request.setPath(file.getAbsolutePath());
            request.setTransportCallback(new TransportCallbackWrapper(callback));

            // The returned Future is waited on below, so the calling thread blocks until the
            // transfer finishes or fails.
            Future<?> future = new DownloadManager(context).addDownload(request);

            try {
                future.get();
                LoggerFactory.getTraceLogger().info("DynamicRelease",
                        "downloaded success. : " + MRTC_URL + ". put SP(" + KEY_ALREADY_DOWNLOADED + ") = true");
                // The flag is set only when get returns normally; any throwable, including
                // interruption or an execution failure, is logged and leaves the flag false, so
                // the next call retries.
                context.getSharedPreferences(SP_DOWNLOAD_MRTC, 0).edit().putBoolean(KEY_ALREADY_DOWNLOADED, true).apply();
            } catch (Throwable e) {
                LoggerFactory.getTraceLogger().error("DynamicRelease", e);
            } finally {
                // This runs on both success and failure, so the jar is never kept; delete returns
                // false if the file was never written.
                boolean delete = file.delete();
                LoggerFactory.getTraceLogger().debug("DynamicRelease", "delete file (test) : " + file + ", result=" + delete);
            }
        } else {
            // A null callback is allowed here, and a RemoteException raised by the callback is
            // logged but not rethrown.
            if (callback != null) {
                try {
                    callback.onCancelled();
                } catch (RemoteException e) {
                    LoggerFactory.getTraceLogger().warn("DynamicRelease", e);
                }
            }
        }
    }
}
