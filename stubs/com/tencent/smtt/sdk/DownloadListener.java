// Stand-in for the Tencent X5 (TBS) web SDK: told when a page asks to download a file.
package com.tencent.smtt.sdk;

public interface DownloadListener {
    void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
            long contentLength);
}
