package com.bridarex.pay.bills;

import android.net.http.SslError;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bridarex.R;
import com.bridarex.base.ui.BaseFragmentSep;
import com.bridarex.pay.hybrid.HyBridWebJSActivity;
import com.bridarex.pay.mtop.IPaymodel;
import com.bridarex.pay.mtop.PayModelImpl;
import com.bridarex.school.model.PhotoModel;
import com.bridarex.school.ui.activity.PreviewImageActivity;
import com.quatevex.common.net.http.ErrorReporter;
import com.quatevex.common.utils.IntentBuilder;
import com.quatevex.common.utils.LogUtil2;
import anetwork.channel.dns.DnsCache;
import anetwork.channel.entity.ConnTypeEnum;

import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @desc 所有账单的fragment
 */
public class BillFragment extends BaseFragmentSep {

    private WebView webView;
    /**
     * Base page address from the arguments; refrushLoadWeb appends a suffix to it and the other
     * load methods use it as is.
     */
    private String url;
    private String title;

    /**
     * Passed to the host's hideRed after every successful loadUrl, so it identifies this tab to
     * the activity.
     */
    private int type;

    private boolean autoLoad;

    private IPaymodel paymodel;

    /**
     * Values go into the argument Bundle rather than fields so the framework can restore them when
     * it recreates the fragment; the keys must match the ones read in onViewCreated.
     */
    public static BillFragment newInstance(String title,String url,boolean autoLoad,int type){
        BillFragment billFragment = new BillFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title",title);
        bundle.putString("url",url);
        bundle.putBoolean("autoLoad",autoLoad);
        bundle.putInt("type",type);
        billFragment.setArguments(bundle);
        return billFragment;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.bill_fragment,container,false);
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        paymodel = new PayModelImpl();
        title = getArguments().getString("title");
        url = getArguments().getString("url");
        // A missing autoLoad reads as true and a missing type as 0.
        autoLoad = getArguments().getBoolean("autoLoad",true);
        type = getArguments().getInt("type",0);

        webView = (WebView)view.findViewById(R.id.webView);
        /* 设置文本编码格式和屏幕适应大小 */
        webView.getSettings().setDefaultTextEncodingName("utf-8");
        /*适应屏幕大小*/
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);//自适应屏幕
        // Wide viewport together with overview mode lays the page out at its own declared width
        // and starts it zoomed out to fit the screen.
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setJavaScriptEnabled(true);//开启JavaScript

        // The argument is a percentage of the page's normal scale.
        webView.setInitialScale(39);

        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);//webview内置滚动条不占用空间



        // Page scripts see JsBridge as the global object "soubw", and can call only its methods
        // marked @JavascriptInterface.
        webView.addJavascriptInterface(new JsBridge(),"soubw");


        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                boolean isNativeUrl = false;
                if(url.startsWith("native://parent/paymodel/bill/charge")) {
                    isNativeUrl = true;
                    checkPay(url);
                }else if(url.startsWith("native://parent/common/openurl")){
                    isNativeUrl = true;
                    openNewUrl(url);
                }else if(url.startsWith("native://function?typeName=seePhoto")){
                    isNativeUrl = true;
                    checkPreviewPic(url);
                }
                if(isNativeUrl){
                    return isNativeUrl;
                }else{
                    return super.shouldOverrideUrlLoading(view, url);
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // The failing address is reported and loading stops, so the view keeps whatever it
                // last showed.
                ErrorReporter.getInstance().reportError(failingUrl);
                view.stopLoading();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel(); // 证书无效时不加载
            }
        });

        webView.setWebChromeClient(new WebChromeClient(){
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }
        });

        //如果需要在返回上一页，需要做一下按键监听
        webView.setOnKeyListener(new View.OnKeyListener(){
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean result = false;
                // Only the first ACTION_DOWN of a back press (repeat count 0) with history
                // available goes back one page and is consumed; in every other case false is
                // returned, so the back key reaches the activity as usual.
                if((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_BACK)) {
                    if(webView.canGoBack()){
                        if(event.getRepeatCount() == 0){
                            webView.goBack();
                            result = true;
                        }
                    }
                }
                return result;
            }
        });

    }



    /**
     * javascript interface
     */
    public class JsBridge {

        @JavascriptInterface
        public void wxj(String test){
        }

    }

    /**
     * Does nothing when load is false. The cast means the fragment must be hosted by
     * AllBillActivity, or a ClassCastException is thrown. If the URL is malformed, the exception
     * is only printed and hideRed is skipped, because it comes after loadUrl inside the try.
     */
    public void loadWeb(boolean load){
        if(load) {
            try {
                URL newUrl = DnsCache.resolveUrl(new URL(url), ConnTypeEnum.HTTP, false);
                String newstr = newUrl.toString();
                webView.loadUrl(newstr);
                ((AllBillActivity) getActivity()).hideRed(type);
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
        }
    }

    public void refrushLoadWeb(String refrushUrl){
        try {
            URL newUrl = DnsCache.resolveUrl(new URL(url+refrushUrl), ConnTypeEnum.HTTP, false);
            String newstr = newUrl.toString();
            webView.loadUrl(newstr);
            ((AllBillActivity) getActivity()).hideRed(type);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses the receipt list after "data=" and opens the image preview at the first picture, with
     * deletion disabled; if there is no "data=", nothing happens.
     */
    private void checkPreviewPic(String url){
        try {//url=native://function?typeName=seePhoto/data=
            int flag = url.indexOf("data=");
            if(flag!=-1) {
                // Adding the marker length skips it: in "...seePhoto/data={...}", flag points at
                // 'd' and flag+5 lands on '{', so only the JSON text remains.
                url = url.substring("data=".length() + flag);

                JSONObject jsonObject = new JSONObject(url);
                // If "receiptPic" is absent, optJSONArray returns null and the loop throws; the
                // catch-all below swallows it and no screen opens.
                JSONArray jsonArray = jsonObject.optJSONArray("receiptPic");
                ArrayList<String> picUrls = new ArrayList<>();
                for(int ix=0;ix<jsonArray.length();ix++){
                    // Example: {"receiptPic":[{"url":"a"},{"url":"b"}]} yields ["a","b"]; an entry
                    // without "url" adds an empty string.
                    picUrls.add(jsonArray.getJSONObject(ix).optString("url"));
                }
                PhotoModel photoModel= new PhotoModel();
                photoModel.setParams(new HashMap<String, Object>());
                photoModel.setBigPics(picUrls);
                photoModel.setCurrentPos(0);
                photoModel.setCanDelete(false);
                IntentBuilder.from(mActivity, PreviewImageActivity.class)
                        .putExtra("previewiamges", photoModel)
                        .start();
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Reads "amount" as a string (empty if absent) and passes "bizOrder" to the payment-method
     * screen as its JSON text; if bizOrder is missing, toString throws and the catch below leaves
     * the user on the page.
     */
    private void checkPay(String url){
        try {
            int flag = url.indexOf("data=");
            if(flag!=-1) {
                url = url.substring("data=".length() + flag);

                JSONObject json = new JSONObject(url);
                String amount = json.optString("amount");
                JSONObject bizOrder = json.optJSONObject("bizOrder");

                LogUtil2.log("TESTMTOP", "url data=" + url);

                SelectPayWayActivity.start(getActivity(), amount, bizOrder.toString());
            }
        }catch(Exception e){
            e.printStackTrace();
        }

    }

    /**
     * The title is URL-decoded as UTF-8 before use, for example "Bill%20Detail" becomes "Bill
     * Detail", while the target url is passed through unchanged; the hybrid web screen then opens
     * with both.
     */
    private void openNewUrl(String url){
        try {
            int flag = url.indexOf("data=");
            if(flag!=-1) {
                url = url.substring("data=".length() + flag);
                JSONObject json = new JSONObject(url);
                String title = json.optString("title");
                String urlTemp = json.optString("url");
                String newUrl = URLDecoder.decode(title ,"UTF-8");
                Log.e("TESTMTOP","title="+newUrl + ",urlTemp=,newUrl=" + urlTemp);
                HyBridWebJSActivity.startWebViewAct(getActivity(),urlTemp,newUrl,"");
            }
        }catch(Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Same as loadWeb(true): reloads the base url with no suffix and clears the host's marker for
     * this type.
     */
    public void refrushLoadWebs(){
        try {
            URL newUrl = DnsCache.resolveUrl(new URL(url), ConnTypeEnum.HTTP, false);
            String newstr = newUrl.toString();
            webView.loadUrl(newstr);
            ((AllBillActivity) getActivity()).hideRed(type);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
    }


}
