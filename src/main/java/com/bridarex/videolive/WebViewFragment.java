/*
 * Hosts a web view that opens a page URL with the signed-in user's session cookie and identity
 * headers, or shows an empty placeholder when no URL is set. The caller sets the URL with setUrl,
 * which passes it through IntegralShopHelper.appendCommunicationVersion. onActivityCreated then
 * calls loadUrl, so setUrl has to come first or loadUrl must be called again later. The public
 * loadUrl builds the cookie and headers, and the private overload resolves the URL through
 * HttpDnsManager before loading it.
 */
package com.bridarex.videolive;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bridarex.R;
import com.bridarex.base.SBApplication;
import com.bridarex.base.ui.BaseFragment;
import com.bridarex.http.CookieSyncUtil;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.utils.CommonUtils;
import com.bridarex.web.IntegralShopHelper;
import com.rendatra.utils.X5WebView;
import com.quatevex.common.net.http.HttpDnsManager;
import com.quatevex.common.utils.AppUtils;

import java.util.HashMap;
import java.util.Map;

public class WebViewFragment extends BaseFragment {

    private X5WebView mWebView;
    private View mEmptyView;
    private String mUrl;

    public WebViewFragment() {
    }

    public static WebViewFragment newInstance() {
        Bundle args = new Bundle();
        WebViewFragment fragment = new WebViewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container,
                              Bundle savedInstanceState) {
        Log.i("WebViewFragment", "createView...");
        View rootView = inflater.inflate(R.layout.fragment_web_view, container, false);
        initView(rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle saveInstanceState) {
        super.onActivityCreated(saveInstanceState);
        loadUrl();
    }


    protected void initView(View rootView) {
        // Hides the base fragment's title bar and turns on file access, DOM storage, JavaScript
        // and wide-viewport layout for the loaded page.
        mTitleHeaderBar.setVisibility(View.GONE);
        mWebView = (X5WebView) rootView.findViewById(R.id.web_view);
        mEmptyView = rootView.findViewById(R.id.empty_view);

        mWebView.getSettings().setAllowFileAccess(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setJavaScriptEnabled(true);

        mWebView.getSettings().setUseWideViewPort(true);
    }

    public void setUrl(String url) {
        mUrl = IntegralShopHelper.appendCommunicationVersion(url);
    }

    public void loadUrl() {
        // A null or empty mUrl shows the empty view and skips loading; both views come from
        // initView, so this must run after createView.
        boolean empty = TextUtils.isEmpty(mUrl);
        showEmptyStatus(empty);
        if (!empty) {
            // Writes the user's session id as a JSESSIONID cookie scoped to the URL's host before
            // the page is requested.
            CookieSyncUtil.syncCookie(getContext(), CommonUtils.getHostName(mUrl), "JSESSIONID=" + UserManager.getInstance().getUserInfo().getSsid());
            // Headers carry the user id, the global token, the current child's student id and a
            // User-Agent built from the app version name; the map goes on to the private overload,
            // which may add Host.
            Map<String, String> headerMap = new HashMap<>();
            headerMap.put("ztjy-User", UserManager.getInstance().getUserInfo().getUserid());
            headerMap.put("ztjy-token", UserManager.getInstance().getUserInfo().getGlobaltoken());
            headerMap.put("ztjy-child", UserManager.getInstance().getCurrentBaby().getStudentid());
            headerMap.put("User-Agent", String.format("sample app/%s(Android)", AppUtils.getVersionName(SBApplication.getInstance())));
            loadUrl(mUrl, headerMap);
        }
    }

    /**
     * Afterwards exactly one of the placeholder and the web view is visible.
     */
    public void showEmptyStatus(boolean show) {
        if (show) {
            mEmptyView.setVisibility(View.VISIBLE);
            mWebView.setVisibility(View.GONE);
        } else {
            mEmptyView.setVisibility(View.GONE);
            mWebView.setVisibility(View.VISIBLE);
        }
    }

    private void loadUrl(String url, Map<String, String> headerMap) {
        try {
            // If resolution returns null, nothing is loaded. When host is set, it goes out as the
            // Host header alongside the resolved URL. Any exception is only printed and the page
            // stays unloaded.
            HttpDnsManager.ResolvedUrl resolvedUrl = HttpDnsManager.getInstance().resolveUrl(url);
            if (resolvedUrl != null) {
                if (!TextUtils.isEmpty(resolvedUrl.getHost())) {
                    headerMap.put("Host", resolvedUrl.getHost());
                }
                mWebView.loadUrl(resolvedUrl.getUrl(), headerMap);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
