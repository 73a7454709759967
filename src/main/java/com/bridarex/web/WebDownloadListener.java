/*
 * Handles downloads started inside the web view by handing the URL to whatever app answers an
 * ACTION_VIEW intent, instead of downloading in the app.
 */
package com.bridarex.web;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.tencent.smtt.sdk.DownloadListener;

/**
 * WEB下载监听回调处理
 */
public class WebDownloadListener implements DownloadListener {

    private Context context;

    public WebDownloadListener(Context context) {
        this.context = context;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        // If no app can handle the intent, startActivity throws; the exception is only printed and
        // the download is dropped.
        try {
            Uri uri = Uri.parse(url);
            Intent browser = new Intent(Intent.ACTION_VIEW, uri);
            context.startActivity(browser);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
