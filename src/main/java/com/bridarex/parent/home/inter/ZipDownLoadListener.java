/*
 * Outcome of a DownloadTask: the local path on success, an error code on failure.
 */
package com.bridarex.parent.home.inter;

import com.bridarex.utils.Download.DownloadTask;

public interface ZipDownLoadListener {
    void onSucceed(DownloadTask task, String path);
    void onFailed(DownloadTask task, int errCode);
}
