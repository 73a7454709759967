// Stand-in for the Tencent X5 (TBS) web SDK: a resource request of a page.
package com.tencent.smtt.export.external.interfaces;

import android.net.Uri;

public interface WebResourceRequest {
    Uri getUrl();
}
