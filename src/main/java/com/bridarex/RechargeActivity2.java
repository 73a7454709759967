/*
 * Shows a recharge page inside a WebView and passes the page's payment links to the Alipay and
 * WeChat payment SDKs. initLayout shows a spinner and asks HttpRequestServer for the page;
 * onResponse takes the page URL from the reply, adds coupon data when the screen was started with
 * one, resolves it through DnsCache and loads it. shouldOverrideUrlLoading catches the custom
 * schemes the page navigates to and starts a payment, opens the family-invite screen or closes
 * with a result. Alipay results come back through mHandler and WeChat results through the
 * "post_wxpay_result" broadcast. Both paths set bPaySuccess and open the confirm dialog, whose
 * "finished" button uses that flag to decide whether to broadcast and return result 2356.
 */
package com.bridarex;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import anetwork.channel.entity.ConnTypeEnum;

import com.http.request.HttpRequestServer;
import com.bridarex.family.AddFamilyMemberActivity;
import com.bridarex.me.coupon.CouponListBean;
import com.bridarex.web.JavascriptInterface;
import com.bridarex.wxapi.WeixinPay;
import com.calvorix.events.EventTracker;
import com.elraro.entity.BabyInfo;
import com.elraro.entity.ret.RetPayPageUrl;
import com.elraro.util.KBBApplication;
import com.elraro.util.LogUtil;
import com.elraro.util.PhoneUtil;
import com.elraro.util.ToastUtil;
import com.elraro.zthome.libopenim.util.ParamManager;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.ui.base.util.PopupWindowUtil;

import java.net.URL;
import java.net.URLDecoder;

/**
 * The activity passes itself as the HttpRequestServer callback, so server replies reach onResponse
 * below.
 */
public class RechargeActivity2 extends BaseActivity implements View.OnClickListener
{
    /**
     * Holds the last pay-tips dialog built; showPaytipsDialog checks it so a second dialog is not
     * stacked on one that is still showing.
     */
    private Dialog mDialog;
    private WebView mWebView;
    private ProgressBar mProgressBar;

    /**
     * Error panel that onReceivedError shows in place of the WebView; it is hidden again when a
     * usable page URL arrives.
     */
    private RelativeLayout mView_Error;
    private HttpRequestServer mHttpRequestServer;
    /**
     * Shown before each requestRecharge call and dismissed when a request-type 1116 reply is
     * handled.
     */
    private PopupWindowUtil mPopupWindowUtil = new PopupWindowUtil();
    /**
     * Written by both payment-result paths and read only when the user taps the dialog's
     * "finished" button.
     */
    private boolean bPaySuccess = false;
    /**
     * Created with a null app id and used only to check whether WeChat is installed and which API
     * level it supports.
     */
    private IWXAPI mIWXApi;

    /**
     * Launches with no coupon, which takes the plain startActivity branch, so the caller gets no
     * activity result.
     */
    public static void start(Activity activity, BabyInfo info) {
        RechargeActivity2.start(activity, info, null);
    }

    /**
     * With a coupon, the screen starts for a result with request code 0 and the coupon under
     * "arg1". That extra later enables the JavaScript coupon bridge and result code 2356. Without
     * a coupon it starts normally and no result is expected.
     */
    public static void start(Activity activity, BabyInfo info, CouponListBean couponListBean) {
        KBBApplication.getInstance().setIsRecordStart(false);
        Intent intent = new Intent(activity, RechargeActivity2.class).putExtra("BabyInfo", info);
        if (couponListBean != null) {
            activity.startActivityForResult(intent.putExtra("arg1", couponListBean), 0);
        } else {
            activity.startActivity(intent);
        }

        // ParamManager is started only when the feature id "jz026000" is enabled.
        if(KBBApplication.getInstance().isOpenFun("jz026000"))
        {
            new ParamManager().start();
        }
    }

    @Override
    protected void initLayout()
    {
        EventTracker.trackEvent("02_11_01_intoBuy");
        setContentView(R.layout.activity_webview);
        // initController must run after setContentView because it looks up views from that layout.
        mIWXApi = WXAPIFactory.createWXAPI(this, null);
        initController();
        mHttpRequestServer = new HttpRequestServer();
        mHttpRequestServer.setCallback(this);
        mPopupWindowUtil.show(this);
        // The reply is handled in onResponse, which acts only on request type 1116.
        mHttpRequestServer.requestRecharge();

        // The same receiver is registered under two filters; the single unregisterReceiver call in
        // onDestroy removes both registrations.
        registerReceiver(mReceiver, new IntentFilter("com.bridarex.family.refresh"));
        registerReceiver(mReceiver,new IntentFilter("post_wxpay_result"));
    }

    @Override
    protected void initAfterLogin()
    {
    }

    @Override
    protected void userTickoff()
    {

    }

    /**
     * Finishes the screen whatever intent is passed in.
     */
    @Override
    protected void customFinishActivity(Intent intent) {
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed()
    {
        // Back first steps through the WebView's history; the screen closes only when there is no
        // earlier page.
        if(mWebView.canGoBack())
        {
            mWebView.goBack();
        }
        else
        {
            KBBApplication.getInstance().setIsRecordStart(false);
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // unregisterReceiver throws if the receiver was never registered, so the failure is caught
        // and teardown of the WebView still runs.
        try {
            unregisterReceiver(mReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        ((FrameLayout) findViewById(R.id.web_view_fl)).removeView(mWebView);
        mWebView.destroy();
        super.onDestroy();
    }

    /**
     * Enables JavaScript, file access and DOM storage for the payment page and wires the back,
     * reload, progress and error views.
     */
    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface", "JavascriptInterface"})
    private void initController()
    {
        ((TextView)findViewById(R.id.topbarTv)).setText(R.string.recharge_title);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.btn_reload).setOnClickListener(this);
        mWebView = (WebView) findViewById(R.id.web_view_wb);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setAllowFileAccess(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mView_Error = (RelativeLayout) findViewById(R.id.web_view_fl_prompt);
        mProgressBar = (ProgressBar) findViewById(R.id.web_view_pb);
        mWebView.setWebChromeClient(mChromeClient);
        mWebView.setWebViewClient(mViewClient);

        // The "couponInterface" bridge is added only for coupon launches. It is added before any
        // loadUrl call because a bridge takes effect on the next page load.
        if(getIntent().hasExtra("arg1")) {
            mWebView.addJavascriptInterface(new JavascriptInterface(generateRechargeListener()), "couponInterface");
        }
        // Stays visible until mChromeClient reports progress 100.
        mProgressBar.setVisibility(View.VISIBLE);
    }

    /**
     * Builds a new confirm dialog each time one is not already showing; both buttons dismiss it,
     * and only the "finished" button closes the screen.
     */
    private void showPaytipsDialog() {
        if (null == mDialog || !mDialog.isShowing()) {
            View v = getLayoutInflater().inflate(R.layout.dlg_expirestand, null);
            ((Button) v.findViewById(R.id.btn_lxyry)).setText(R.string.pay_finish);
            ((Button) v.findViewById(R.id.btn_cancel)).setText(R.string.pay_unfinish);
            ((Button) v.findViewById(R.id.btn_cancel)).setBackgroundResource(R.drawable.btn_white_red_selector);
            ColorStateList csl = getBaseContext().getResources().getColorStateList(R.color.selector_color_red2white);
            // A null ColorStateList leaves the cancel button's default text color in place.
            if (csl != null) {
                ((Button) v.findViewById(R.id.btn_cancel)).setTextColor(csl);
            }
            ((TextView) v.findViewById(R.id.tv_content)).setText(R.string.pay_dlg_content);
            v.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDialog.dismiss();
                }
            });
            // bPaySuccess is read when this button is tapped, not when the dialog is built. The
            // result paths set it after calling showPaytipsDialog, and the value they set is what
            // counts here.
            v.findViewById(R.id.btn_lxyry).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDialog.dismiss();

                    if(bPaySuccess)
                    {
                        sendBroadcast(new Intent("com.bridarex.activity.recharge"));

                        // A result is set only for coupon launches; otherwise the screen just
                        // finishes.
                        if(getIntent().hasExtra("arg1")) {
                            CouponListBean couponListBean = (CouponListBean) getIntent().getSerializableExtra("arg1");
                            setResult(2356,new Intent().putExtra("arg1", couponListBean));
                        }
                    }

                    KBBApplication.getInstance().setIsRecordStart(false);
                    finish();
                }
            });
            mDialog = new Dialog(this, R.style.Theme_dialog);
            mDialog.setContentView(v);
            mDialog.getWindow().setWindowAnimations(R.style.anim_dialog);
            DisplayMetrics metrics1 = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics1);
            // Dialog width is 90% of the screen, for example a 1080 px wide display gives 972 px;
            // height wraps the content.
            mDialog.getWindow().setLayout((int) (metrics1.widthPixels * 0.9), ViewGroup.LayoutParams.WRAP_CONTENT);
            mDialog.show();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                KBBApplication.getInstance().setIsRecordStart(false);
                finish();
                break;
            // Repeats the page request with the spinner shown; the failure view stays until a
            // reply hides it.
            case R.id.btn_reload:
                mPopupWindowUtil.show(this);
                mHttpRequestServer.requestRecharge();
                break;
            default:
                break;
        }
    }

    @Override
    public void onResponse(final int requestType, final String returnCode, final Object response)
    {
        // The body changes views, so it is posted to the UI thread, while the superclass handler
        // below runs at once without waiting for it.
        runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                if(requestType == 1116)
                {
                    mPopupWindowUtil.dismiss();
                    // Only return code "-30000" is treated as carrying a RetPayPageUrl; any other
                    // value shows the failure view.
                    if("-30000".equals(returnCode))
                    {
                        RetPayPageUrl object = (RetPayPageUrl) response;

                        // Inner code "10000" with a non-empty page URL loads the page; "10000"
                        // with an empty URL shows the failure view.
                        if("10000".equals(object.getReturncode())) {
                            if(!TextUtils.isEmpty(object.getPageurl())) {
                                findViewById(R.id.view_fail).setVisibility(View.GONE);
                                mView_Error.setVisibility(View.GONE);
                                mWebView.setVisibility(View.VISIBLE);
                                Log.d("home","url:"+object.getPageurl());
                                if(getIntent().hasExtra("arg1")) {
                                    CouponListBean couponListBean = (CouponListBean) getIntent().getSerializableExtra("arg1");
                                    try {
                                        // For coupon launches the page URL is extended by
                                        // PhoneUtil.buildRechargeUrl with the coupon before it is
                                        // resolved.
                                        String url = PhoneUtil.buildRechargeUrl(object.getPageurl(), couponListBean);
                                        LogUtil.logDebug("DnsMgr", "src:" + url);
                                        LogUtil.logDebug("DnsMgr", "target:" + anetwork.channel.dns.DnsCache.resolveUrl(new URL(url), ConnTypeEnum.HTTP, false).toString());
                                        // resolveUrl is called twice, once for the log line and
                                        // once for the URL actually loaded. A malformed URL or any
                                        // resolve failure hides the progress bar and shows the
                                        // failure view.
                                        mWebView.loadUrl(anetwork.channel.dns.DnsCache.resolveUrl(new URL(url), ConnTypeEnum.HTTP, false).toString());
                                    } catch (Exception e) {
                                        System.out.print(e.getMessage());
                                        LogUtil.logError("DnsMgr","e:"+e.getMessage());
                                        mProgressBar.setVisibility(View.GONE);
                                        findViewById(R.id.view_fail).setVisibility(View.VISIBLE);
                                    }
                                }else {
                                    try {
                                        String url = object.getPageurl();
                                        LogUtil.logDebug("DnsMgr", "src:" + url);
                                        LogUtil.logDebug("DnsMgr", "target:" + anetwork.channel.dns.DnsCache.resolveUrl(new URL(url), ConnTypeEnum.HTTP, false).toString());
                                        mWebView.loadUrl(anetwork.channel.dns.DnsCache.resolveUrl(new URL(url), ConnTypeEnum.HTTP, false).toString());
                                    } catch (Exception e) {
                                        System.out.print(e.getMessage());
                                        LogUtil.logError("DnsMgr","e:"+e.getMessage());
                                        mProgressBar.setVisibility(View.GONE);
                                        findViewById(R.id.view_fail).setVisibility(View.VISIBLE);
                                    }
                                }
                            }else {
                                findViewById(R.id.view_fail).setVisibility(View.VISIBLE);
                            }
                        } else {
                            // Code "940000" removes feature "jz011005", shows the server message
                            // and closes the screen. Any other code keeps the screen open, shows
                            // the failure view and toasts the message.
                            if("940000".equals(object.getReturncode()))
                            {
                                KBBApplication.getInstance().removeFunById("jz011005");
                                ToastUtil.showToast(RechargeActivity2.this, object.getMessage());
                                KBBApplication.getInstance().setIsRecordStart(false);
                                finish();
                            }
                            else
                            {
                                findViewById(R.id.view_fail).setVisibility(View.VISIBLE);
                                ToastUtil.showToast(RechargeActivity2.this, object.getMessage());
                            }
                        }
                    }
                    else
                    {
                        findViewById(R.id.view_fail).setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        super.onResponse(requestType, returnCode, response);
    }

    private WebChromeClient mChromeClient = new WebChromeClient()
    {
        @Override
        public void onProgressChanged(WebView view, int newProgress)
        {
            // The bar is hidden at 100 and never made visible again here, so later loads do not
            // show it.
            mProgressBar.setProgress(newProgress);
            if(newProgress ==  100)
            {
                mProgressBar.setVisibility(View.GONE);
            }
            super.onProgressChanged(view, newProgress);
        }
    };
    private WebViewClient mViewClient = new WebViewClient()
    {
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
        {
            Log.d("home","onReceivedError");
            mWebView.setVisibility(View.GONE);
            mView_Error.setVisibility(View.VISIBLE);
            ((TextView)findViewById(R.id.act_web_view_tv_prompt)).setText(R.string.yrydt_web_fail);
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            try {
                System.out.println("支付url:" + url);
                if (url.startsWith("alipay280:")) {
                    EventTracker.trackEvent("02_11_03_intoPay");
                    EventTracker.trackEvent("02_11_04_intoPayByAlipay");
                    // "alipay280:" is 10 characters. Only the text between it and "total_fee" is
                    // URL-decoded, and the tail is appended unchanged:
                    // "alipay280:a%3Db&total_fee=1" gives "a=b&total_fee=1". If "total_fee" is
                    // absent, indexOf gives -1, substring throws, and the method returns false.
                    String orderInfo = URLDecoder.decode(url.substring(10, url.indexOf("total_fee")), "UTF-8")
                            + url.substring(url.indexOf("total_fee"));
                    System.out.println("payInfo:" + orderInfo);

                    // The Alipay task is given mHandler, whose case 1 interprets an Alipay result
                    // string.
                    com.alipay.sdk.pay.AliPay alipayPayTask = new com.alipay.sdk.pay.AliPay(mHandler, RechargeActivity2.this);
                    alipayPayTask.pay(orderInfo);

                    mWebView.goBack();
                    return true;
                } else if (url.startsWith("wxpay280:")) {
                    if(mIWXApi.isWXAppInstalled()) {
                        boolean bAvailable = mIWXApi.getWXAppSupportAPI() >= 570425345;
                        if(bAvailable) {
                            String orderInfo = URLDecoder.decode(url.substring(9), "UTF-8");
                            System.out.println("payInfo:" + orderInfo);
                            WeixinPay wxPayHelper = new WeixinPay();
                            wxPayHelper.pay(RechargeActivity2.this, orderInfo);
                        }
                        else
                        {
                            showToast(getString(R.string.pay_weixin_nosupported));
                        }
                    }
                    else
                    {
                        showToast(getString(R.string.pay_weixin_uninstalled));
                    }
                    mWebView.goBack();
                    return true;
                }
                else if(url.startsWith("invitefamilyer"))
                {
                    // Opens the invite screen for the same BabyInfo while this screen stays open.
                    // A "com.bridarex.family.refresh" broadcast with flag 1 later reloads the
                    // page.
                    KBBApplication.getInstance().setIsRecordStart(false);
                    Intent intent = new Intent(RechargeActivity2.this, AddFamilyMemberActivity.class);
                    intent.putExtra("BabyInfo", getIntent().getSerializableExtra("BabyInfo"));
                    startActivity(intent);
                    return true;
                }
                else if (url.startsWith("xmszyztjyjm://result=1"))
                {
                    // Returns result 2356 with the launch coupon; on a launch without a coupon the
                    // extra is simply null.
                    Intent intent = new Intent();
                    try
                    {
                        intent.putExtra("arg1", getIntent().getSerializableExtra("arg1"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    setResult(2356,intent);
                    finish();
                    return true;
                }
                else if(url.startsWith("couponpaysuccess://result=1"))
                {
                    // Closes without setting a result, so the caller receives whatever result was
                    // set earlier, such as one from the coupon bridge.
                    finish();
                    return true;
                }
                return false;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }
    };

    private BroadcastReceiver mReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent) {
            try
            {
                if("com.bridarex.family.refresh".equals(intent.getAction()))
                {
                    // A missing "flag" extra defaults to 1, so a bare refresh broadcast reloads
                    // the page.
                    int nFlag = intent.getIntExtra("flag",1);
                    if(nFlag == 1)
                    {
                        mWebView.reload();
                    }
                }
                else if("post_wxpay_result".equals(intent.getAction()))
                {
                    // A missing "errCode" defaults to -1 and falls into the failure branch; 0 is
                    // success and -2 is cancel.
                    int nCode = intent.getIntExtra("errCode",-1);

                    showPaytipsDialog();
                    // Reset before the check so a success from an earlier payment is not carried
                    // into this result.
                    bPaySuccess = false;
                    if(nCode == 0)
                    {
                        EventTracker.trackEvent("02_11_05_paySuccessByAlipay");
                        EventTracker.trackEvent("02_11_06_paySuccess");
                        ToastUtil.showToast(RechargeActivity2.this, R.string.pay_success);
                        bPaySuccess = true;
                    }
                    else if(nCode == -2)
                    {
                        ToastUtil.showToast(RechargeActivity2.this,R.string.pay_cancel);
                    }
                    else
                    {
                        ToastUtil.showToast(RechargeActivity2.this,R.string.pay_failed);
                    }
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    };

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    // The dialog opens and the record flag is cleared for every Alipay outcome,
                    // not only for success.
                    showPaytipsDialog();

                    KBBApplication.getInstance().setIsRecordStart(false);
                    com.alipay.sdk.pay.Result payResult = new com.alipay.sdk.pay.Result((String) msg.obj);

                    String resultStatus = payResult.resultStatus;

                    // resultStatus 为9000则代表支付成功
                    bPaySuccess = false;
                    if (TextUtils.equals(resultStatus, "9000"))
                    {
                        EventTracker.trackEvent("02_11_05_paySuccessByAlipay");
                        EventTracker.trackEvent("02_11_06_paySuccess");
                        ToastUtil.showToast(RechargeActivity2.this,R.string.pay_success);
                        bPaySuccess = true;
                    }
                    else {
                        // "8000"代表支付结果还在等待确认
                        if (TextUtils.equals(resultStatus, "8000")) {
                            ToastUtil.showToast(RechargeActivity2.this, R.string.pay_result_checking);
                        }
                        else
                        {
                            // 其他值判断为支付失败
                            ToastUtil.showToast(RechargeActivity2.this,R.string.pay_failed);
                        }
                    }
                    break;
                }
            }
        }
    };

    /**
     * The bridge callback sets result 2356 with the launch coupon but does not finish the screen;
     * it closes later through a scheme, the dialog or the user.
     */
    private JavascriptInterface.CouponRechargeListener generateRechargeListener() {
        return new JavascriptInterface.CouponRechargeListener() {
            @Override
            public void onRechargeSuccess() {
                LogUtil.logDebug("home","onRechargeSuccess");
                Intent intent = new Intent();
                try
                {
                    intent.putExtra("arg1", getIntent().getSerializableExtra("arg1"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                setResult(2356,intent);
            }
        };
    }
}
