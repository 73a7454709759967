/*
 * A LinearLayout that hosts an X5WebView wired to DSBridge, loads a fixed page under the host's
 * web URL, and serves an address picker to that page. Construction inflates the layout, registers
 * two JavaScript API objects, sets up the web settings and then loads the page. When the page asks
 * for an address, showSelectAreaDialog keeps the bridge's CompletionHandler and opens a bottom
 * dialog. The dialog's callback onAddressSelected turns the picked names into JSON and completes
 * that stored handler, so the two calls have to happen in that order.
 */
package com.bridarex.parent.web.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.bridarex.R;
import com.bridarex.http.HostConfig;
import com.bridarex.parent.web.inter.DSBridWebViewJSApi;
import com.bridarex.parent.web.inter.ParentNameSpaceJsApi;
import com.bridarex.parent.web.utils.DSBConstantUtils;
import com.bridarex.shopping.view.areaselector.AddressSelectBottomDialog;
import com.bridarex.shopping.view.areaselector.OnAddressSelectedListener;
import com.bridarex.shopping.view.areaselector.model.Street;
import com.bridarex.shopping.view.areaselector.model.City;
import com.bridarex.shopping.view.areaselector.model.County;
import com.bridarex.shopping.view.areaselector.model.Province;
import com.bridarex.parent.media.view.X5WebView;

import org.json.JSONObject;

import wendu.dsbridge.CompletionHandler;
import wendu.dsbridge.DWebView;

public class DSBridgeWebView extends LinearLayout implements DSBridWebViewJSApi.DSAddressSelectListener, OnAddressSelectedListener {

    private X5WebView           webView;
    private Context             mContext;
    /**
     * Set by showSelectAreaDialog and completed by onAddressSelected; each new request replaces
     * it, so only the latest caller receives the answer.
     */
    private CompletionHandler<String> handler;
    private AddressSelectBottomDialog   mDialog;
    private String mUrl;
    public DSBridgeWebView(Context context) {
        this(context, null);
    }

    public DSBridgeWebView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DSBridgeWebView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // The layout is attached to this view before findViewById; the cast expects R.id.webview
        // to be an X5WebView.
        LayoutInflater.from(context).inflate(R.layout.webview_dsbridge, this, true);
        mContext = context;
        webView = (X5WebView) findViewById(R.id.webview);

        //namespace版本对js
        webView.addJavascriptObject(new ParentNameSpaceJsApi(), null);

        //dsb版本处理
        DSBridWebViewJSApi dsbJsApi = new DSBridWebViewJSApi();
        // Registers this view as the listener through which DSBridWebViewJSApi asks for the
        // address dialog.
        dsbJsApi.setAddressSelectListener(this);
        dsbJsApi.bindContext(context);
        // Registered under the "parent" namespace, while the object above is registered with a
        // null namespace.
        webView.addJavascriptObject(dsbJsApi, "parent");

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.disableJavascriptDialogBlock(true);

        // Every close request from the page is answered with false.
        webView.setJavascriptCloseWindowListener(new DWebView.JavascriptCloseWindowListener() {
            @Override
            public boolean onClose() {
                return false;
            }
        });

        // The page URL is HostConfig's web URL plus a fixed path, and it is loaded once, at
        // construction.
        mUrl = HostConfig.getInstance().getWebUrl() + "/integral-task/schoolDetail";

        webView.loadUrl(mUrl);

    }


    @Override
    public void showSelectAreaDialog(CompletionHandler<String> handler) {
        try {
            this.handler = handler;

            // A new dialog is built only when none exists or the previous one is no longer
            // showing. A repeat request while a dialog is open keeps that dialog but still swaps
            // in the new handler set above.
            if(mDialog == null || !mDialog.isShowing()) {
                mDialog = new AddressSelectBottomDialog(mContext);
                mDialog.setOnAddressSelectedListener(this);
                mDialog.show();
            }

        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAddressSelected(Province province, City city, County county, Street street) {
        try {
            // The result is a JSON string whose keys come from DSBConstantUtils, for example
            // {"province":"A","city":"B","street":"C"}, where C is the county's name. Any
            // exception here is only printed.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(DSBConstantUtils.provinceKey,province.getName());
            jsonObject.put(DSBConstantUtils.cityKey,city.getName());
            jsonObject.put(DSBConstantUtils.streetKey,county.getName());
            handler.complete(jsonObject.toString());
        }catch (Exception e) {
            e.printStackTrace();
        }
    }
}
