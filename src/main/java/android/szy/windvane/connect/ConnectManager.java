/*
 * Runs HTTP requests off the caller's thread. The lazily created singleton wraps a URL or a
 * prepared request in a task, and a fresh HttpConnector runs it synchronously on the WVThreadPool,
 * so the listener's callbacks arrive on a pool thread. A null URL or request is dropped silently,
 * and no callback follows.
 */
package android.szy.windvane.connect;

import android.szy.windvane.thread.WVThreadPool;

public class ConnectManager {
    private static ConnectManager mConnectManager = null;

    /**
     * This is synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized ConnectManager getInstance() {
        if (mConnectManager == null) {
            mConnectManager = new ConnectManager();
        }
        return mConnectManager;
    }

    private ConnectManager() {
    }

    public void connect(final String url, final HttpConnectListener<HttpResponse> listener) {
        if (url != null) {
            Runnable task = new Runnable() {
                public void run() {
                    HttpRequest request = new HttpRequest(url);
                    new HttpConnector().syncConnect(request, listener);
                }
            };
            WVThreadPool.getInstance().execute(task);
        }
    }

    public void connect(final HttpRequest request, final HttpConnectListener<HttpResponse> listener) {
        if (request != null) {
            Runnable task = new Runnable() {
                public void run() {
                    new HttpConnector().syncConnect(request, listener);
                }
            };
            WVThreadPool.getInstance().execute(task);
        }
    }
}
