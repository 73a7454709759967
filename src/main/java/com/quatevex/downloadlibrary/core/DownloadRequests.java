package com.quatevex.downloadlibrary.core;

import com.quatevex.downloadlibrary.core.request.GetRequest;

import java.io.File;

/**
 * Makes the requests that download tasks take.
 */
public class DownloadRequests {

    public static GetRequest<File> get(String url) {
        return new GetRequest<File>(url).tag(url);
    }
}
