// Stand-in for the Tencent X5 (TBS) web SDK: a response that a page client hands back for a request instead of loading it.
package com.tencent.smtt.export.external.interfaces;

import java.io.InputStream;

public class WebResourceResponse {
    final String mimeType;
    final String encoding;
    final InputStream data;

    public WebResourceResponse(String mimeType, String encoding, InputStream data) {
        this.mimeType = mimeType;
        this.encoding = encoding;
        this.data = data;
    }

    /** The same response for the platform web view. */
    public android.webkit.WebResourceResponse toPlatform() {
        return new android.webkit.WebResourceResponse(mimeType, encoding, data);
    }
}
