/*
 * Shows a registration notice page in an X5WebView with Reject and Agree buttons. initView sets up
 * the page's JavaScript bridge, loads the notice from the host's web URL, and wires both buttons
 * to onClick. Reject only dismisses; Agree calls OnDialogClickListener, if set, and then
 * dismisses.
 */
package com.bridarex.parent.article.ui.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.view.View;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.http.HostConfig;
import com.bridarex.parent.web.inter.DSBridWebViewJSApi;
import com.bridarex.parent.web.inter.ParentNameSpaceJsApi;
import com.bridarex.parent.media.view.X5WebView;

import wendu.dsbridge.DWebView;

public class RegistProtocolDialog extends Dialog implements View.OnClickListener {
    private TextView tvReject;
    private TextView tvAgree;
    private Context context;
    private OnDialogClickListener onDialogClickListener;
    private DSBridWebViewJSApi dsBridWebViewJSApi;
    private X5WebView mWebView;


    public RegistProtocolDialog(@NonNull Context context){
        this(context,R.style.net_prompt);
    }

    public RegistProtocolDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context,themeResId);
        this.context = context;
        initView();
    }

    private void initView() {
        setContentView(R.layout.dialog_regist_protocol);
        // Touches outside the window do not close the dialog.
        setCanceledOnTouchOutside(false);
        mWebView = (X5WebView) findViewById(R.id.webview);
        //h5程序调用功能，意思就是h5界面请求native的功能
        dsBridWebViewJSApi = new DSBridWebViewJSApi();
        // The bridge is bound to an Activity only when the context is one; with any other context
        // it stays unbound.
        if (context instanceof Activity)
            dsBridWebViewJSApi.bindActivity((Activity) context);
        //添加js接口
        mWebView.addJavascriptObject(new ParentNameSpaceJsApi(), null);
        mWebView.addJavascriptObject(dsBridWebViewJSApi, "parent");
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setAllowFileAccess(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.disableJavascriptDialogBlock(true);

        // This listener answers any page request to close the window with false.
        mWebView.setJavascriptCloseWindowListener(new DWebView.JavascriptCloseWindowListener() {
            @Override
            public boolean onClose() {
                return false;
            }
        });

        // The page path is appended to HostConfig's web URL, so the loaded address follows the
        // configured host.
        mWebView.loadUrl(HostConfig.getInstance().getWebUrl() + "/user-notice/userNotice.html");
        tvReject = (TextView) findViewById(R.id.tv_reject);
        tvAgree = (TextView) findViewById(R.id.tv_agree);

        tvReject.setOnClickListener(this);
        tvAgree.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_reject:
                dismiss();
                break;
            case R.id.tv_agree:
                if(onDialogClickListener != null){
                    onDialogClickListener.onAgreeClick();
                }
                dismiss();
                break;
        }
    }

    /**
     * Returns this, so the call can be chained after the constructor and before show.
     */
    public RegistProtocolDialog setOnDialogClickListener(OnDialogClickListener onDialogClickListener) {
        this.onDialogClickListener = onDialogClickListener;
        return this;
    }

    //同意通知
    public interface OnDialogClickListener{
        void onAgreeClick();
    }
}
