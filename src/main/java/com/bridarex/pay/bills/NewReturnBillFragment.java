package com.bridarex.pay.bills;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.szy.windvane.webview.HybridWebChromeClient;
import android.szy.windvane.webview.HybridWebView;
import android.szy.windvane.webview.HybridWebViewClient;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.bridarex.R;
import com.bridarex.base.ui.BaseFragment;
import com.bridarex.pay.hybrid.HyBridWebJSActivity;
import com.bridarex.pay.mtop.IPaymodel;
import com.bridarex.pay.mtop.PayModelImpl;
import com.bridarex.school.model.PhotoModel;
import com.bridarex.school.ui.activity.PreviewImageActivity;
import com.calvorix.view.SmileyLoadingView;
import com.quatevex.common.net.http.ErrorReporter;
import com.quatevex.common.utils.IntentBuilder;
import com.quatevex.common.utils.LogUtil2;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The load methods cast getActivity() to AllBillActivity, so only that activity can host this
 * fragment.
 */
public class NewReturnBillFragment extends BaseFragment {
    private RelativeLayout mLoading;
    private SmileyLoadingView mSmileyLoadingView;
    private HybridWebView webView;
    /**
     * Base page address taken from the "url" argument; all loads are built from it.
     */
    private String url;
    private String title;
    private boolean autoLoad;
    private IPaymodel paymodel;
    /**
     * Passed as-is to AllBillActivity.hideRed after each load.
     */
    private int type;

    /**
     * The four values travel in the arguments Bundle, so they survive fragment re-creation, and
     * onViewCreated reads them under the same keys.
     */
    public static NewReturnBillFragment newInstance(String title, String url, boolean autoLoad, int type) {
        NewReturnBillFragment fragment = new NewReturnBillFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("url", url);
        args.putBoolean("autoLoad", autoLoad);
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.new_bill_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mTitleHeaderBar.setVisibility(View.GONE);
        paymodel = new PayModelImpl();
        title = getArguments().getString("title");
        url = getArguments().getString("url");
        // The defaults true and 0 take effect only for a missing key; newInstance always writes
        // both keys.
        autoLoad = getArguments().getBoolean("autoLoad", true);
        type = getArguments().getInt("type", 0);

        mLoading = (RelativeLayout) view.findViewById(R.id.web_view_fl_loading);
        mSmileyLoadingView = (SmileyLoadingView) view.findViewById(R.id.smile_loading);
        // The overlay and its animation start before any load, so the page area stays covered
        // until onPageFinished first hides it.
        mSmileyLoadingView.start();
        mLoading.setVisibility(View.VISIBLE);
        webView = (HybridWebView) view.findViewById(R.id.webView);
        webView.getSettings().setDefaultTextEncodingName("utf-8");
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setJavaScriptEnabled(true);
        // The argument is a percentage, so content starts at 39 percent zoom, together with the
        // wide-viewport and overview settings.
        webView.setInitialScale(39);
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        // Page script sees ReturnBillJsBridge as a global named "fdgdfg", and only its
        // @JavascriptInterface methods are exposed.
        webView.addJavascriptInterface(new ReturnBillJsBridge(), "fdgdfg");
        webView.setFocusable(true);

        webView.setWebViewClient(new HybridWebViewClient(getActivity()) {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                try {
                    // Decoding the full link first turns a percent-encoded payload such as
                    // "data=%7B%7D" into "data={}", which the handlers then cut out after "data=".
                    if (url.startsWith("native://parent/paymodel/bill/charge")) {
                        url = URLDecoder.decode(url, "UTF-8");
                        checkPay(url);
                        return true;
                    }
                    if (url.startsWith("native://parent/common/openurl")) {
                        url = URLDecoder.decode(url, "UTF-8");
                        openNewUrl(url);
                        return true;
                    }
                    if (url.startsWith("native://function?typeName=seePhoto")) {
                        url = URLDecoder.decode(url, "UTF-8");
                        checkPreviewPic(url);
                        return true;
                    } else if (parseScheme(url)) {
                        // 支付宝链接交给外部应用打开
                        try {
                            Uri.parse(url);
                            // A link that Intent.parseUri cannot parse throws into the empty catch
                            // below, so nothing is launched. The intent keeps the action that
                            // parseUri produced.
                            Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                            intent.addCategory(Intent.CATEGORY_BROWSABLE);
                            // With no component or selector left, the system chooses the target
                            // app only from the action, the BROWSABLE category and the URI.
                            intent.setComponent(null);
                            intent.setSelector(null);
                            // Only a parsed scheme of "alipays" starts an activity, even though
                            // parseScheme matched the path anywhere in the link.
                            if ("alipays".equalsIgnoreCase(intent.getScheme())) {
                                startActivity(intent);
                            }
                        } catch (Exception e) {
                            //url错误抛异常
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Links not consumed above, including alipays links that were just launched, go on
                // to the base client's handling.
                return super.shouldOverrideUrlLoading(view, url);
            }


            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // The failing address is reported and loading stops. The overlay is left as it is
                // until onPageFinished.
                ErrorReporter.getInstance().reportError(failingUrl);
                view.stopLoading();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Every navigation re-shows the overlay, and the animation is restarted if the
                // overlay had been hidden.
                if (mLoading.getVisibility() != View.VISIBLE) {
                    mSmileyLoadingView.start();
                }
                mLoading.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (mLoading != null && mLoading.getVisibility() == View.VISIBLE) {
                    mLoading.setVisibility(View.GONE);
                    mSmileyLoadingView.stop();
                }

            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error){
                handler.cancel(); // 证书校验失败时不继续加载
            }
        });

        webView.setWebChromeClient(new HybridWebChromeClient(getActivity()) {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String webTitle) {
                super.onReceivedTitle(view, webTitle);
            }
        });
        webView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Back steps through web history only on its first ACTION_DOWN, and only while
                // history exists; otherwise false lets the key reach other handlers.
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
                    if (event.getRepeatCount() == 0) {
                        webView.goBack();// 返回前一个页面
                        return true;
                    }
                }
                return false;
            }
        });
    }

    /**
     * This is a substring match on the whole link, so a URL that merely contains the path, for
     * example in a query value, also returns true.
     */
    public boolean parseScheme(String url) {
        if (url.contains("alipays://platformapi/startapp")) {
            return true;
        }
        return false;
    }

    /**
     * Only a true isFirst does anything. Then the page loads if the view exists and hideRed(type)
     * is called, and the hideRed call runs even when webView is still null.
     */
    public void loadWeb(boolean isFirst) {
        if (isFirst) {
            if(webView!=null) {
                webView.loadUrl(ErrorReporter.getInstance().processUrl(url));
            }
            ((AllBillActivity) getActivity()).hideRed(type);
        }
    }

    public void refrushLoadWeb(String urlAdd) {
        webView.loadUrl(ErrorReporter.getInstance().processUrl(url + urlAdd));
        ((AllBillActivity) getActivity()).hideRed(type);
    }
    public void refrushLoadWebs() {
        // Reloads the unchanged base url through ErrorReporter.processUrl, then calls
        // hideRed(type).
        webView.loadUrl(ErrorReporter.getInstance().processUrl(url));
        ((AllBillActivity) getActivity()).hideRed(type);
    }


    /**
     * 解析预览对象，并作出响应的处理
     * @param url
     */
    private void checkPreviewPic(String url) {
        try {
            // The JSON payload is everything after the first "data=" and must be the tail of the
            // link. Without "data=" the method does nothing.
            int index = url.indexOf("data=");
            if (index != -1) {
                url = url.substring(index + "data=".length());
                JSONObject json = new JSONObject(url);
                JSONArray arr = json.optJSONArray("receiptPic");
                ArrayList<String> urls = new ArrayList<>();
                // Each entry of "receiptPic" must be a JSON object, and a missing "url" yields "".
                // The preview pages follow the array order.
                for (int i = 0; i < arr.length(); i++) {
                    urls.add(arr.getJSONObject(i).optString("url"));
                }
                PhotoModel previewIamges = new PhotoModel();
                final HashMap params = new HashMap<String, String>();
                previewIamges.setParams(params);
                previewIamges.setBigPics(urls);
                // The viewer opens at the first picture, deletion is off and params is empty.
                previewIamges.setCurrentPos(0);
                previewIamges.setCanDelete(false);
                IntentBuilder.create(mActivity, PreviewImageActivity.class)
                        .putExtra("previewiamges", previewIamges).start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 解析支付，并作出响应的处理
     * @param url
     */
    private void checkPay(String url)  {
        try {
            // The payload needs "amount" and a "bizOrder" object. Parse errors are printed and no
            // payment screen appears.
            int index = url.indexOf("data=");
            if (index != -1) {
                url=url.substring(index + "data=".length());
                JSONObject json = new JSONObject(url);
                String amount = json.optString("amount");
                JSONObject bizOrder =json.optJSONObject("bizOrder");
                LogUtil2.debug("TESTMTOP","url data=" + url);
                // bizOrder is handed on as a JSON string in the form the page sent it after
                // decoding.
                SelectPayWayActivity.start(getActivity(),amount,bizOrder.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 解析，并打开新的地址
     * @param url
     */
    private void openNewUrl(String url) {
        try {
            // The payload's "title" names the new page and "url" gives its address.
            int index = url.indexOf("data=");
            if (index != -1) {
                url = url.substring(index + "data=".length());
                JSONObject json = new JSONObject(url);
                String urlTemp = json.optString("title");
                String newUrl = json.optString("url");
                // This second decode means a twice-encoded title such as "%2520" ends as a space:
                // "%20" after the link decode, then " " here.
                String title=URLDecoder.decode(urlTemp, "UTF-8");
                Log.e("TESTMTOP", "title=" + title + ",urlTemp=,newUrl=" + newUrl );
                // The page opens in a separate HyBridWebJSActivity with the fixed argument "sps",
                // leaving this WebView where it was.
                HyBridWebJSActivity.startWebViewAct(getActivity(), newUrl, title, "sps");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Registered under "fdgdfg". Calls from script arrive on a WebView background thread, not the
     * UI thread.
     */
    public class ReturnBillJsBridge {
        // 供js调用的方法上面必须加上@JavascriptInterface
        @JavascriptInterface
        public void wxj(String msg) { // msg 是JS调用JAVA时JS传递给JAVA的数据
        }
    }
}
