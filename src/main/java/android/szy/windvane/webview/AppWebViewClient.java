/*
 * Serves an offline web app's pages from disk. Each request asks ContainerManager for the current
 * container and maps the url to a local path. When that path is an existing file, it answers with
 * the file; otherwise it defers to HybridWebViewClient's filter chain and then the normal load.
 */
package android.szy.windvane.webview;

import android.content.Context;
import android.szy.windvane.app.AppContainer;
import android.szy.windvane.app.ContainerManager;
import android.webkit.MimeTypeMap;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

/**
 * WebViewClient of an offline web app page: requests for the current container's host are answered
 * from its installed files.
 */
public class AppWebViewClient extends HybridWebViewClient {

    public AppWebViewClient(Context context) {
        super(context);
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        AppContainer container = ContainerManager.getInstance().getContainer();
        String local = container == null ? null : container.getLocalFile(url);
        if (local != null && new File(local).isFile()) {
            try {
                String ext = MimeTypeMap.getFileExtensionFromUrl(local);
                // The MIME type comes from the file extension, so "index.html" gives "html" and
                // then "text/html". A missing or unknown extension falls back to
                // application/octet-stream, and the charset is always declared utf-8.
                String mime = ext == null ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
                return new WebResourceResponse(mime == null ? "application/octet-stream" : mime, "utf-8",
                        new FileInputStream(local));
            } catch (FileNotFoundException ignored) {
                // fall through to the network
            }
        }
        return super.shouldInterceptRequest(view, url);
    }
}
