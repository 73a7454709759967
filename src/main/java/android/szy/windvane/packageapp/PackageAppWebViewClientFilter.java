/*
 * WebView client filter that serves a request from a locally installed package app whenever
 * PackageAppRuntime has a response for it, falling back to default handling otherwise, and shows
 * or hides the loading view according to the URL's manifest.
 */
package android.szy.windvane.packageapp;

import android.szy.windvane.monitor.WVMonitor;
import android.szy.windvane.packageapp.zipapp.data.ManifestInfo;
import android.szy.windvane.webview.HybridWebView;
import android.szy.windvane.webview.WVUIModel;
import android.szy.windvane.webview.filter.HybridWebViewClientFilter;
import android.webkit.WebResourceResponse;

public class PackageAppWebViewClientFilter extends HybridWebViewClientFilter {

    @Override
    public boolean shouldOverrideUrlLoading(HybridWebView view, String url) {
        //更新loading支持level
        ManifestInfo manifestInfo = PackageAppRuntime.getManifestInfoByUrl(url);
        WVUIModel model = view.getWvUIModel();
        // The loading view is hidden only when a manifest exists and its usl is not 1; no
        // manifest, or usl 1, shows it.
        if (manifestInfo != null && manifestInfo.usl != 1) {
            //隐藏loading
            model.hideLoadingView();
        } else {
            //显示loading
            model.showLoadingView();
        }
        return super.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(HybridWebView view, String url) {
        WebResourceResponse packageAppresp = PackageAppRuntime.getResourceResponse(url);
        if (packageAppresp != null) {
            // Reports the locally served page to WVMonitor with type 3 before returning it.
            WVMonitor.reportPageFromType(url, 3);
            return packageAppresp;
        } else {
            return super.shouldInterceptRequest(view, url);
        }
    }

    @Override
    public int getPriority() {
        return 1;
    }
}
