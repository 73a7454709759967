/*
 * Shows a page from the current offline app container. The URL from the Intent's URL extra is
 * mapped to a file inside the container, and that file is read as UTF-8 HTML. The HTML is handed
 * to the WebView together with a base URL, and a toast reports failure. Loading fails when there
 * is no container or no readable local file.
 */
package android.szy.windvane.activity;

import android.os.Build;
import android.os.Bundle;
import android.szy.windvane.app.AppContainer;
import android.szy.windvane.app.ContainerManager;
import android.szy.windvane.file.FileAccesser;
import android.szy.windvane.util.TaoLog;
import android.szy.windvane.webview.AppWebViewClient;
import android.text.TextUtils;
import android.widget.Toast;

import java.io.UnsupportedEncodingException;

/**
 * 支持离线应用容器的Hybrid页面
 *
 */
public class AppHybridActivity extends BaseHybridActivity {

    private static final String TAG = "AppHybridActivity";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The app-specific WebView client is set before any content loads, so it is already in
        // place for the first page.
        this.mViewController.getWebview().setWebViewClient(new AppWebViewClient(this));
        setContentView(this.mViewController);
        final String url = getIntent().getStringExtra("URL");
        boolean loadResult = loadUrl(url);
        if (!loadResult) {
            Toast.makeText(this, "加载失败", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 加载url
     *
     * @param url
     * @return
     */
    protected boolean loadUrl(String url) {
        boolean result = false;
        AppContainer appContainer = ContainerManager.getInstance().getContainer();
        if (appContainer != null) {
            if(TaoLog.getLogStatus()) {
                TaoLog.d(TAG, "start load url, find AppContainer.");
            }
            String localUrl;
            // An empty or missing URL opens the container's index page, taking both its index URL
            // and its local index file from the container.
            if (TextUtils.isEmpty(url)) {
                url = appContainer.getIndexUrl();
                localUrl = appContainer.getLocalIndexFile();
            } else {
                localUrl = appContainer.getLocalFile(url);
            }
            result = loadLocalUrl(localUrl, url);
        }

        return result;
    }

    /**
     * 加载本地资源
     *
     * @param localUrl 本地资源路径
     * @param url 资源访问URL
     * @return
     */
    private boolean loadLocalUrl(String localUrl, String url) {
        boolean ret = false;
        if (localUrl != null) {
            // A null result means there is no readable local file, and then false is returned
            // without touching the WebView.
            byte[] resByte = FileAccesser.read(localUrl);
            if (resByte != null) {
                if(TaoLog.getLogStatus()) {
                    TaoLog.d(TAG, "find local data. localUrl: " + localUrl);
                }
                String jsData = "";
                try {
                    jsData = new String(resByte, "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                if(TaoLog.getLogStatus()) {
                    TaoLog.d(TAG, "start loadDataWithBaseURL. url: " + url);
                }

                String realUrl;
                if (Build.VERSION.SDK_INT < 11) {
                    realUrl = "file://" + localUrl;
                } else {
                    realUrl = url;
                }
                this.mViewController.getWebview().loadDataWithBaseURL(realUrl, jsData, "text/html", "utf-8", realUrl);
                ret = true;
            }
        }

        return ret;
    }
}
