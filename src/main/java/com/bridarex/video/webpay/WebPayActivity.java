/*
 * Hosts a web checkout page in an X5 web view and connects it to native Alipay and WeChat payment,
 * dialogs and navigation. The static start methods fetch a page URL through PayPageApi and launch
 * this activity with the product type, parent id, entrance and that URL as extras. onCreate builds
 * the screen, and onPaymentInfo adds those extras and the session id as query parameters before
 * loadUrl loads the page through HttpDnsManager. shouldOverrideUrlLoading intercepts navigation:
 * payment-scheme URLs start a native payment, and URLs carrying a communication payload are parsed
 * into WebApiInfo and sent to the jump, static-page or function handlers. Alipay results arrive on
 * mHandler and WeChat results arrive on the broadcast receiver; both end in handleForPayResult,
 * which opens the success page using the order number kept in mOrderNo.
 */
package com.bridarex.video.webpay;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.quatevex.service.ServiceEnum;

import com.alipay.sdk.pay.AliPay;
import com.alipay.sdk.pay.Result;
import com.bridarex.R;
import com.bridarex.base.User.UserPresenter;
import com.bridarex.base.ui.BaseActivity;
import com.bridarex.chat.util.listener.MainThreadValueCallback;
import com.bridarex.coupon.ui.activity.CouponActivity;
import com.bridarex.customserver.ServiceHelper;
import com.quatevex.common.request.AbstractHttpTaskListener;
import com.quatevex.common.request.ParseTaskListener;
import com.bridarex.model.PayUrlInfo;
import com.bridarex.parent.bean.ModelInfo;
import com.bridarex.parent.statistical.CountSetting;
import com.bridarex.parent.usersystem.ModelInfoManager;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.pay.base.util.LogUtil;
import com.bridarex.school.adapter.VideoCouponNotUseTip;
import com.bridarex.utils.DocumentManager;
import com.bridarex.video.VideoActivity;
import com.bridarex.video.classroom.VideoModel;
import com.bridarex.web.WebApiActivity;
import com.bridarex.web.WebApiInfo;
import com.bridarex.web.WebApiPresenter;
import com.bridarex.web.WebShopActivity;
import com.calvorix.events.EventTracker;
import com.bridarex.wxapi.WeixinPay;
import com.elraro.zthome.libopenim.IMSdkManager;
import com.rendatra.utils.WebViewJavaScriptImp;
import com.rendatra.utils.X5WebView;
import com.quatevex.common.bean.ResultBean2;
import com.quatevex.common.net.http.HttpDnsManager;
import com.quatevex.common.statistcs.UmengStats;
import com.quatevex.common.utils.AppUtils;
import com.quatevex.common.utils.DisplayUtils;
import com.quatevex.common.utils.IntentBuilder;
import com.quatevex.common.utils.StringUtils2;
import com.quatevex.common.utils.ToastUtils;
import com.quatevex.ui.uibase.utils.UIBaseConfig;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import onekeyshare.ShareHelper;

import org.json.JSONObject;

/**
 * @Description: 购买视频、签到
 */
public class WebPayActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Values for the producttype extra. startCommonJump maps type 1 to video, type 2 to sign and
     * anything else to all. onPaymentInfo leaves out the productType query parameter only when the
     * value is all or missing.
     */
    public static final String PRODUCT_TYPE_VIDEO = "video";
    public static final String PRODUCT_TYPE_SIGN = "sign";
    public static final String PRODUCT_TYPE_ALL = "all";
    private static String TAG = "WebPayActivity";

    /**
     * Container of the web view. actionFunction changes its height when the page sends a viewport
     * request.
     */
    FrameLayout frameLayout;
    /**
     * Reset to false at the start of each WeChat or Alipay result and set to true only on success,
     * so it holds the outcome of the latest payment only.
     */
    private boolean bPaySuccess = false;
    private String productType;
    private Dialog alertDialog;
    private int S_HEIGHT = 0;
    private X5WebView mWebView;
    private IWXAPI mIWXApi;
    private ProgressBar mProgressBar;
    private Dialog otherPayDialog;
    /**
     * Order number of the payment in progress. parseOrderNo fills it for Alipay and WeixinPay
     * fills it for WeChat. Once it is non-blank, onResume checks for unused coupons, and
     * jumpToPaySuccess navigates only while it is non-empty.
     */
    private String mOrderNo;
    /**
     * Coupon prompt dialog. It is kept in a field so onDestroy can dismiss it if it is still
     * showing.
     */
    private Dialog mDialog;
    /**
     * One receiver handles two actions, registered in initLayout. The refresh action reloads the
     * page when its flag is 1, and a missing flag also counts as 1. The other action carries the
     * WeChat payment result.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                if ("com.bridarex.family.refresh".equals(intent.getAction())) {
                    int operator = intent.getIntExtra("flag", 1);
                    if (operator == 1) {
                        mWebView.reload();
                    }
                } else if ("post_wxpay_result".equals(intent.getAction())) {
                    //微信支付结果
                    int errorCode = intent.getIntExtra("errCode", -1);
                    // A missing errCode defaults to -1 and falls into the final failure branch;
                    // only 0 counts as success.
                    bPaySuccess = false;
                    if (errorCode == 0) {
                        bPaySuccess = true;
                        handleForPayResult(bPaySuccess);
                    } else if (errorCode == -2) {
                        if(ModelInfoManager.getInstance().hasModel("")){
                            try {
                                IMSdkManager.getInstance().getAccount().notifyPayResult(false, true);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            showPaytipsDialog();
                        }else{
                            ToastUtils.showToastById(WebPayActivity.this, R.string.pay_cancel);
                        }
                    }else{
                        if(ModelInfoManager.getInstance().hasModel("")){
                            try {
                                IMSdkManager.getInstance().getAccount().notifyPayResult(false, true);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            showPaytipsDialog();
                        }else{
                            ToastUtils.showToastById(WebPayActivity.this, R.string.pay_failed);
                        }
                    }

                }
            } catch (Exception e) {
                // Exceptions from either branch are printed and swallowed, so the broadcast does
                // not reach the activity as a crash.
                e.printStackTrace();
            }
        }
    };

    /**
     * Turns a JSON payload into a call to the four-argument start. A missing type reads as 0
     * through optInt and becomes all. Missing selectParentID or from become empty strings.
     */
    public static void startCommonJump(Activity activity, JSONObject params) {
        String productType = PRODUCT_TYPE_ALL;
        if (params.optInt("type") == 1) {
            productType = PRODUCT_TYPE_VIDEO;
        } else if (params.optInt("type") == 2) {
            productType = PRODUCT_TYPE_SIGN;
        }

        String parentId = params.optString("selectParentID");
        String from = params.optString("from");
        start(activity, parentId, productType, from);
    }

    /**
     * Works like the four-argument start with two differences. On failure it shows defaultMessage
     * when the server message is blank. It starts the page only when the result and its page URL
     * are both non-null; otherwise it just hides the loader.
     */
    public static void start(final Activity activity, final String parentId, final String productType, final String entrance, final String defaultMessage) {
        try {
            if (activity != null && activity instanceof BaseActivity) {
                ((BaseActivity) activity).showLoading();
            }

            // The request runs asynchronously. The loader is shown and hidden only when the caller
            // is a BaseActivity.
            PayPageApi.requestPayPage(new ParseTaskListener<PayUrlInfo>(PayUrlInfo.class) {
                @Override
                public void onTaskFailed(ResultBean2 resultBean) {
                    if (activity != null && activity instanceof BaseActivity) {
                        ((BaseActivity) activity).hideLoading();
                    }
                    if (StringUtils2.isBlank(resultBean.getMsg())) {
                        ToastUtils.showToast(activity,defaultMessage);
                    } else {
                        ToastUtils.showToast(activity,resultBean.getMsg());
                    }
                }

                @Override
                public void onResult(PayUrlInfo resultPayObj) {
                    super.onResult(resultPayObj);
                    if (activity != null && activity instanceof BaseActivity) {
                        ((BaseActivity) activity).hideLoading();
                    }

                    if (resultPayObj != null && resultPayObj.getPageurl() != null) {
                        // These extra keys must match the ones read back in onCreate and
                        // onPaymentInfo: producttype, receivedParentId, entrance and pageUrl.
                        Intent intent = new Intent(activity, WebPayActivity.class).putExtra("producttype", productType).
                                putExtra("receivedParentId", parentId).
                                putExtra("entrance", entrance).
                                putExtra("pageUrl", resultPayObj.getPageurl());
                        activity.startActivity(intent);
                    }
                }

                @Override
                public boolean hasCanceled() {
                    if (activity != null && activity instanceof BaseActivity) {
                        return ((BaseActivity) activity).isDestroyed();
                    } else {
                        return false;
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Requests the pay page URL and opens this activity with it. A failure toast shows the server
     * message exactly as returned.
     */
    public static void start(final Activity activity, final String parentId, final String productType, final String entrance) {
        try {
            if (activity != null && activity instanceof BaseActivity) {
                ((BaseActivity) activity).showLoading();
            }

            PayPageApi.requestPayPage(new ParseTaskListener<PayUrlInfo>(PayUrlInfo.class) {
                @Override
                public void onTaskFailed(ResultBean2 resultBean) {
                    if (activity != null && activity instanceof BaseActivity) {
                        ((BaseActivity) activity).hideLoading();
                    }
                    ToastUtils.showToast(activity,resultBean.getMsg());
                }

                @Override
                public void onResult(PayUrlInfo resultPayObj) {
                    super.onResult(resultPayObj);
                    if (activity != null && activity instanceof BaseActivity) {
                        ((BaseActivity) activity).hideLoading();
                    }
                    Intent intent = new Intent(activity, WebPayActivity.class).putExtra("producttype", productType).
                            putExtra("receivedParentId", parentId).
                            putExtra("entrance", entrance).
                            putExtra("pageUrl", resultPayObj.getPageurl());
                    activity.startActivity(intent);

                }

                @Override
                public boolean hasCanceled() {
                    if (activity != null && activity instanceof BaseActivity) {
                        return ((BaseActivity) activity).isDestroyed();
                    } else {
                        return false;
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * @param iStatus 0--离开页面  1--进入页面 2--页面加载完成
     * @Description 支付页面PV埋点
     */
    int pvStatus = -1;

    /**
     * Stores the status, then for the video product sends it with the stay time and path id. A
     * status of 2 directly after another 2 returns early without being stored or sent.
     */
    private void pvEvent(int iStatus) {
        if (iStatus == 2 && pvStatus == 2) {
            return;
        }
        pvStatus = iStatus;
        if (PRODUCT_TYPE_VIDEO.equals(productType)) {
            CountSetting.pvSchLivePay(iStatus, getStayTime(), getPathId());
        } else if (PRODUCT_TYPE_VIDEO.equals(productType)) {
            CountSetting.pvLeavePage11(iStatus, getStayTime(), getPathId());
            if (iStatus == 1)
                UmengStats.onEventId(this, "");
        }
    }

    private long startTime = System.currentTimeMillis();

    /**
     * productType is read only after initLayout has run. pvEvent(1) below therefore sees it, while
     * code reached from initLayout, such as onPaymentInfo, reads the type straight from the
     * intent.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initLayout();
        productType = getIntent().getStringExtra("producttype");
        pvEvent(1);
    }

    /**
     * The title-bar back button steps back through web history before finishing the activity. The
     * receiver is registered with two filters here and unregistered in onDestroy.
     */
    protected void initLayout() {
        mTitleHeaderBar.setTitle(getString(R.string.service_buy));
        mTitleHeaderBar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mWebView.canGoBack()) {
                    mWebView.goBack();
                } else {
                    WebPayActivity.this.finish();
                }
            }
        });
        setContentView(R.layout.activity_web_pay);
        mIWXApi = WXAPIFactory.createWXAPI(this, null);
        // Must run after setContentView, because it looks up views and starts loading the page URL
        // at once.
        initController();
        registerReceiver(mReceiver, new IntentFilter("com.bridarex.family.refresh"));
        registerReceiver(mReceiver, new IntentFilter("post_wxpay_result"));

    }

    /**
     * Once a payment has produced an order number, coming back to this screen checks for unused
     * coupons, which can lead to the success page.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if(!StringUtils2.isBlank(mOrderNo)){
            getCoupon();
        }
    }

    /**
     * Queries unused coupons for the current user and child. Only an amount that is non-blank and
     * not the string "0" calls jumpToPaySuccess; errors are ignored.
     */
    private void getCoupon() {
        VideoModel model = new VideoModel();
        // Both lookups assume a logged-in user with a current child.
        String parentId = UserManager.getInstance().getUserInfo().getUserid();
        String babyId = UserManager.getInstance().getCurrentBaby().getStudentid();

        model.getVideoCouponNotUseTip(parentId, babyId, new MainThreadValueCallback() {
            @Override
            public void onSuccess(Object result) {
                dispatchSuccess((VideoCouponNotUseTip) result);
            }

            public void dispatchSuccess(VideoCouponNotUseTip result) {
                if(result != null && !StringUtils2.isBlank(result.getCouponamount())
                        && !"0".equals(result.getCouponamount())){
                    jumpToPaySuccess();
                }
            }

            @Override
            public void onError(int errorCode, String errMsg) {

            }
        });
    }

    /**
     * Hardware back behaves like the title-bar back: web history first, then the activity closes.
     */
    @Override
    public void onBackPressed() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }


    @Override
    public void finish() {
        super.finish();
    }

    /**
     * Unregistering is wrapped so a receiver that is not registered does not stop the rest of the
     * teardown. The leave page-view is recorded before the superclass teardown runs.
     */
    @Override
    protected void onDestroy() {
        try {
            unregisterReceiver(mReceiver);
        } catch (Exception e) {
            e.printStackTrace();

        }
        // The web view is removed from its container before destroy() is called on it.
        FrameLayout frameLayout = (FrameLayout) findViewById(R.id.web_view_fl);
        frameLayout.removeView(mWebView);
        mWebView.destroy();
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        pvEvent(0);
        super.onDestroy();
    }

    /**
     * Finds the views and starts loading the page, then enables JavaScript, file access and DOM
     * storage. It also exposes WebViewJavaScriptImp under APP_FLAVOR and installs clients that
     * track progress and intercept URLs.
     */
    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface", "JavascriptInterface"})
    private void initController() {
        findViewById(R.id.ivClickToHide).setOnClickListener(this);
        frameLayout = (FrameLayout) findViewById(R.id.web_view_fl);
        mWebView = (X5WebView) findViewById(R.id.web_view_wb);
        S_HEIGHT = getWindowManager().getDefaultDisplay().getHeight();
        onPaymentInfo(getIntent().getStringExtra("pageUrl"));
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setAllowFileAccess(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.addJavascriptInterface(new WebViewJavaScriptImp(this), WebViewJavaScriptImp.APP_FLAVOR);
        mProgressBar = (ProgressBar) findViewById(R.id.web_view_pb);
        // At progress 100 the bar is hidden and load-complete is reported to pvEvent. Each page
        // title replaces the header title.
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                mProgressBar.setProgress(newProgress);
                if (newProgress == 100) {
                    mProgressBar.setVisibility(View.GONE);
                    pvEvent(2);
                }
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                mTitleHeaderBar.setTitle(title);
            }
        });
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
            }

            // On a load error the whole web view is hidden and the failing URL is reported to
            // HttpDnsManager.
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                mWebView.setVisibility(View.GONE);
                HttpDnsManager.getInstance().onRequestFailed(failingUrl);
                ToastUtils.showToast(getApplicationContext(), "");
            }

            // Returning true stops the web view from loading the URL itself. Payment-scheme URLs
            // return true unless an exception is thrown. Bridge URLs return true only when the
            // matching handler also returns true, because b starts true and is ANDed with the
            // result. Any exception returns false.
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String s) {
                boolean b = false;
                String payInfo = null;
                try {
                    if (s.startsWith("alipay280:")) {
                        b = true;
                        // The alipay280: prefix is 10 characters long. Only the text between the
                        // prefix and total_fee is URL-decoded; total_fee and everything after it
                        // are kept as received. For example, alipay280:a%3Db&total_fee=1 gives
                        // a=b&total_fee=1. Without total_fee, indexOf returns -1, substring
                        // throws, and the catch returns false.
                        payInfo = URLDecoder.decode(s.substring(10, s.indexOf("total_fee")), "UTF-8") + s.substring(s.indexOf("total_fee"));
                        System.out.println("payInfo:" + payInfo);
                        // The order number is parsed before paying, so it is already set when the
                        // result reaches mHandler.
                        parseOrderNo(payInfo, true);
                        // Case 1 of mHandler handles the payment result message. goBack returns
                        // the web view to the page that issued the scheme URL.
                        new AliPay(mHandler, WebPayActivity.this).pay(payInfo);
                        mWebView.goBack();
                    } else if (s.startsWith("wxpay280:")) {
                        b = true;
                        if (mIWXApi.isWXAppInstalled()) {
                            // Below this minimum supported API level, a toast is shown instead of
                            // starting payment.
                            if (mIWXApi.getWXAppSupportAPI() >= 0x22000001) {
                                // The wxpay280: prefix is 9 characters long. The whole remainder
                                // is decoded and passed to WeixinPay, and WeixinPay's order number
                                // is kept for the success page.
                                payInfo = URLDecoder.decode(s.substring(9), "UTF-8");
                                System.out.println("payInfo:" + payInfo);
                                WeixinPay wxConfig = new WeixinPay();
                                wxConfig.pay(WebPayActivity.this, payInfo);
                                mOrderNo = wxConfig.getOrderNo();
                            } else {
                                ToastUtils.showToast(getApplicationContext(), getString(R.string.pay_weixin_nosupported));
                            }
                        } else {
                            ToastUtils.showToast(getApplicationContext(), getString(R.string.pay_weixin_uninstalled));
                        }
                        // Runs whether or not the payment could start, so the scheme URL never
                        // stays as the current page.
                        mWebView.goBack();
                    } else {
                        // Any other URL is checked for a communication payload. Without one, b
                        // stays false and the web view loads the URL normally.
                        String json = WebApiPresenter.extractCommunicationParam(s);
                        if (!TextUtils.isEmpty(json)) {
                            b = true;
                            WebApiInfo info = WebApiPresenter.parseJson(json, WebApiInfo.class);
                            // With the statistics flag set to 1, the page's event id is tracked. A
                            // tracking failure is caught and does not stop the action.
                            if ("1".equals(info.getStatistics())) {
                                try {
                                    EventTracker.track(info.getExtend().getStatisticData().getThispageumengid());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            if (info.getType() == 1) {
                                b &= actionAppStatic(info);
                            } else if (info.getType() == 2) {
                                b &= actionAppJump(info);
                            } else if (info.getType() == 3) {
                                b &= actionFunction(info);
                            } else {
                                // For types other than 1, 2 and 3, the URL is consumed only when
                                // goto is 0.
                                b &= info.getGoto() == 0;
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    b = false;
                }
                return b;
            }
        });
        mProgressBar.setVisibility(View.VISIBLE);
    }


    private void showAnim(boolean isShow) {
        try {
            frameLayout.clearAnimation();
            Animation mAnimation;
            float height = frameLayout.getLayoutParams().height;
            if (isShow) {
                mAnimation = new TranslateAnimation(0, 0, S_HEIGHT, S_HEIGHT - height);
                frameLayout.setVisibility(View.VISIBLE);
            } else {
                mAnimation = new TranslateAnimation(0, 0, S_HEIGHT - height, S_HEIGHT);
                mAnimation.setFillAfter(true);
                mAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        finish();
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
            }
            mAnimation.setDuration(300);
            frameLayout.startAnimation(mAnimation);

        } catch (Exception e) {
            e.printStackTrace();
            if (!isShow) {
                finish();
            } else if (frameLayout != null) {
                frameLayout.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * Clears mOrderNo, then takes the first double-quoted value after the first out_trade_no. For
     * example, partner="p"&out_trade_no="A123"&x="y" gives A123. If the key is missing or the
     * closing quote is missing, mOrderNo stays null.
     */
    private void parseOrderNo(String payInfo, boolean isAli) {
        LogUtil.info(TAG, "parseOrderNo payInfo:" + payInfo);
        mOrderNo = null;
        if (!TextUtils.isEmpty(payInfo)) {
            try {
                if (payInfo.contains("out_trade_no")) {
                    int startIdx = payInfo.indexOf("\"", payInfo.indexOf("out_trade_no")) + 1;
                    int endIdx = payInfo.indexOf("\"", startIdx);
                    if (endIdx > startIdx) {
                        mOrderNo = payInfo.substring(startIdx, endIdx);
                    }
                    LogUtil.info(TAG, "parseOrderNo mOrderNo:" + mOrderNo);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

    /**
     * 方法调用
     */
    private boolean actionFunction(WebApiInfo info) {
        // Runs the native function the page names and returns whether it was handled. Unknown
        // names return false, and a NumberFormatException while handling a viewport also returns
        // false. A double click on activitiesrules returns true without opening a second dialog.
        boolean b = true;
        try {
            String functionname = info.getExtend().getFunctionData().getFunctionname();
            if (functionname.equals("activitiesrules")) {
                if (AppUtils.isDoubleClick()) return b;
                //活动规则弹窗
                showRuleDialog(DocumentManager.getInstance().getDescription(""), getString(R.string.warm_prompt));
            } else if (functionname.equals("viewport")) {
                // The height arrives in dp. At or above the screen height in dp minus 64, the
                // container is capped at the screen height minus 64 dp in pixels; below that, the
                // height is converted to pixels directly. For example, on a 640 dp screen a height
                // of 700 gives 576 dp in pixels, and a height of 300 gives 300 dp in pixels. A
                // null height reaches the else branch, where parseInt throws.
                String height = info.getExtend().getFunctionData().getHeight();
                if (height != null && Integer.parseInt(height) >= DisplayUtils.pxToDp(getApplicationContext(), getWindowManager().getDefaultDisplay().getHeight()) - 64) {
                    ViewGroup.LayoutParams params = frameLayout.getLayoutParams();
                    params.height = getWindowManager().getDefaultDisplay().getHeight() - DisplayUtils.dpToPx(getApplicationContext(), 64.0F);
                    frameLayout.setLayoutParams(params);
                } else {
                    ViewGroup.LayoutParams params = frameLayout.getLayoutParams();
                    params.height = DisplayUtils.dpToPx(getApplicationContext(), Integer.parseInt(height));
                    frameLayout.setLayoutParams(params);
                }
            } else if (functionname.equals("alert")) {
                // The alert is shown only when content is non-empty; a null title is shown as
                // empty.
                String title = info.getExtend().getFunctionData().getTitle();
                String content = info.getExtend().getFunctionData().getContent();
                if (!TextUtils.isEmpty(content)) {
                    if (title == null) {
                        title = "";
                    }
                    showAlertDialog(title, content);
                }

            }else if(functionname.equals("couponalert")){//优惠券弹窗
                showCouponAlertDialog();
            } else {
                b = false;
            }
            return b;

        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * Opens the award page as a web page for type 1, the shop for type 2, or the payment protocol
     * page. It returns true only when one of these opens, so an award request with any other type
     * returns false.
     */
    private boolean actionAppStatic(WebApiInfo info) {
        boolean b = true;
        WebApiInfo.WebJumpData webJumpData = info.getExtend().getWebJumpData();
        if (webJumpData != null && webJumpData.getPagename().equals("award")) {
            if (webJumpData.getType() != null && webJumpData.getType().equals("1")) {
                WebApiActivity.startWebViewAct(this, webJumpData.getUrl(), "");
                return b;
            } else if (webJumpData.getType() != null && webJumpData.getType().equals("2"))
            {
                WebShopActivity.startWebViewAct(this, "");
                return b;
            }


        } else if (webJumpData.getPagename().equals("payprotocol")) {
            WebApiActivity.startWebViewAct(getApplicationContext(), webJumpData.getUrl(), "");
            return b;
        }
        return false;
    }

    /**
     * 跳转页面
     */
    private boolean actionAppJump(WebApiInfo info) {

        // Handles only the payforanother page. It tracks the click and shows the pay-for-another
        // dialog with the link, image, title and content from the page. Any other page, or an
        // exception, returns false, so the web view loads the URL.
        try {
            WebApiInfo.AppJumpData appJumpData = info.getExtend().getAppJumpData();
            String pageName = appJumpData.getPagename();
            LogUtil.info(TAG, "------actionAppJump pageName:" + pageName);
            if ("payforanother".equals(pageName)) {
                EventTracker.track("48_01_clickPayinformation");
                // The second argument is the default tip used when no description is configured.
                String tip = DocumentManager.getInstance().getDescription("", "通过微信将信息发给家人，即可让他代您付款。");
                showOtherPayDialog(tip, appJumpData.getUrl(), appJumpData.getImg(), appJumpData.getTitle(), appJumpData.getContent());
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * Expects Alipay results as message 1, with the raw result string in obj. Status 9000
     * refreshes related profile info and reports success. Status 8000 also reports success but
     * leaves bPaySuccess false. Every other status reports failure.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {


                    Result result = new Result((String) msg.obj);
                    String resultStatus = result.resultStatus;
                    bPaySuccess = false;

                    if (TextUtils.equals(resultStatus, "9000")) {
                        //更新人的信息接口
                        UserPresenter presenter = new UserPresenter(null);
                        presenter.getBabyRelatedInfo();

                        bPaySuccess = true;
                        handleForPayResult(true);


                    } else {
                        if (TextUtils.equals(resultStatus, "8000")) {
                            handleForPayResult(true);
                        } else {
                            handleForPayResult(false);
                        }
                    }
                }
                break;
                default:
                    break;
            }
        }
    };

    /**
     * Shared end point for both payment channels. It first notifies the IM account of the outcome.
     * On success it opens the success page. On failure it opens customer service when the model is
     * present, or otherwise shows a failure toast. The two separate try blocks keep a failed
     * notification from blocking navigation.
     */
    private void handleForPayResult(boolean isSuccess) {
        try {
            IMSdkManager.getInstance().getAccount().notifyPayResult(isSuccess, true);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (isSuccess) {
                jumpToPaySuccess();
            } else {
                if(ModelInfoManager.getInstance().hasModel("")){
                    showPaytipsDialog();
                }else{
                    ToastUtils.showToastById(this, R.string.pay_failed);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the configured success-page URL with the order number, parent id, child id, current
     * page URL and session id. It then closes any VideoActivity, opens PaySuccessActivity with
     * that URL and finishes. It does nothing when the order number or the configured URL is empty.
     */
    private void jumpToPaySuccess() {
        try {
            String url = UserManager.getInstance().getSystemConfig().getUrlConfig().getPaySuccessPage();
            if (!TextUtils.isEmpty(mOrderNo) && !TextUtils.isEmpty(url)) {
                Uri.Builder builder = Uri.parse(url).buildUpon();
                builder.appendQueryParameter("orderNo", mOrderNo);
                builder.appendQueryParameter("parentId", UserManager.getInstance().getUserInfo().getUserid());
                builder.appendQueryParameter("babyId", UserManager.getInstance().getCurrentBaby().getStudentid());
                // The page URL is encoded here and encoded again by appendQueryParameter, so the
                // receiving page has to decode it twice.
                builder.appendQueryParameter("pageurl", URLEncoder.encode(mWebView.getUrl()));
                builder.appendQueryParameter("jsessionid", UserManager.getInstance().getUserInfo().getSsid());

                UIBaseConfig.getManager().finishActivity(VideoActivity.class);

                Intent intent = new Intent(getApplicationContext(), PaySuccessActivity.class);
                intent.putExtra("url", builder.build().toString());
                startActivity(intent);
                finish();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Dialog offering to send the payment link through a WeChat share. A new dialog is built on
     * each call unless one is already showing. It spans the full display width and cannot be
     * dismissed by back or an outside touch. Pressing send dismisses it before sharing.
     */
    private void showOtherPayDialog(String topText, final String url, final String img, final String title, final String content) {
        try {
            if (otherPayDialog == null || !otherPayDialog.isShowing()) {
                View contentView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.layout_video_otherpeople_pay, null);
                ((TextView) contentView.findViewById(R.id.tvTop)).setText(topText);
                contentView.findViewById(R.id.tvCancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        otherPayDialog.dismiss();
                    }
                });
                contentView.findViewById(R.id.tvSend).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        otherPayDialog.dismiss();
                        share2Wechat(url, img, title, content);
                    }
                });
                otherPayDialog = new Dialog(this, R.style.Theme_dialog);
                otherPayDialog.setContentView(contentView);
                otherPayDialog.setCancelable(false);
                otherPayDialog.getWindow().setWindowAnimations(R.style.anim_dialog);
                Display d = otherPayDialog.getWindow().getWindowManager().getDefaultDisplay();
                WindowManager.LayoutParams mParams = otherPayDialog.getWindow().getAttributes();
                mParams.width = d.getWidth();
                otherPayDialog.getWindow().setAttributes(mParams);
                otherPayDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Non-cancellable dialog with a single confirm button. A call made while one is showing is
     * ignored. Its width is 75% of the display, so 1080 px gives 810 px.
     */
    private void showAlertDialog(String title, String content) {
        try {
            if (alertDialog == null || !alertDialog.isShowing()) {
                View contentView = LayoutInflater.from(this).inflate(R.layout.common_dialog_alert, null);
                ((TextView) contentView.findViewById(R.id.tvTitle)).setText(title);
                ((TextView) contentView.findViewById(R.id.tvContent)).setText(content);
                contentView.findViewById(R.id.btnSure).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alertDialog.dismiss();
                    }
                });

                alertDialog = new Dialog(this, R.style.Theme_dialog);
                alertDialog.setContentView(contentView);
                alertDialog.setCancelable(false);
                alertDialog.getWindow().setWindowAnimations(R.style.anim_dialog);
                Display d = alertDialog.getWindow().getWindowManager().getDefaultDisplay();
                WindowManager.LayoutParams mParams = alertDialog.getWindow().getAttributes();
                mParams.width = (int) (d.getWidth() * 0.75);
                alertDialog.getWindow().setAttributes(mParams);
                alertDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Hands the link, image, title and content to ShareHelper, passing 11 as given.
     */
    private void share2Wechat(String url, String img, String title, String content) {
        ShareHelper helper = new ShareHelper(this, 11);
        helper.share(url, img, title, content);
    }


    /**
     * Coupon prompt requested by the page. Confirming tracks the use event and opens
     * CouponActivity with the model name, which is empty when no model is found. A call while it
     * is showing is ignored.
     */
    private void showCouponAlertDialog() {
        try {
            if (mDialog == null || !mDialog.isShowing()) {
                View contentView = LayoutInflater.from(this).inflate(R.layout.layout_coupon_alert_dialog, null);
                contentView.findViewById(R.id.tvCancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mDialog.dismiss();
                    }
                });
                contentView.findViewById(R.id.tvSure).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mDialog.dismiss();

                        EventTracker.track("44_21_PayErrorWindow_Use");//使用优惠券
                        ModelInfo modelInfo = ModelInfoManager.getInstance().findModel("");
                        String modleName = "";
                        if (modelInfo != null) {
                            modleName = modelInfo.getMname();
                        }
                        IntentBuilder.createFromContext(WebPayActivity.this, CouponActivity.class)
                                .putString("arg1", TextUtils.isEmpty(modleName) ? "" : modleName)
                                .start();
                    }
                });


                mDialog = new Dialog(this, R.style.Theme_dialog);
                mDialog.setContentView(contentView);
                mDialog.setCancelable(false);
                mDialog.getWindow().setWindowAnimations(R.style.anim_dialog);
                Display d = mDialog.getWindow().getWindowManager().getDefaultDisplay();
                WindowManager.LayoutParams mParams = mDialog.getWindow().getAttributes();
                mParams.width = (int) (d.getWidth() * 0.75);
                mDialog.getWindow().setAttributes(mParams);
                mDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows no dialog of its own. It tracks two events and opens the customer-service group for
     * recharge failure.
     */
    private void showPaytipsDialog() {
            EventTracker.track("05_02_06_intoPayCS");
            EventTracker.track("44_13_PayErrorWindow_CC");
            ServiceHelper.getInstance().openServiceWithGroup(this,ServiceEnum.SERVER_CODE_START_RECHARGEFAILURE.getKey(), false);
    }

    /**
     * Builds a new rules dialog on every call, with no check for one already showing. The content
     * scrolls, the width is 75% of the display, and only the cancel icon closes it.
     */
    private void showRuleDialog(String content, String title) {
        try {
            final Dialog dialog = new Dialog(this, R.style.Theme_dialog);
            View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dialog_video_pay_rule, null);
            TextView tvContent = (TextView) view.findViewById(R.id.tvContent);
            TextView tvTitle = (TextView) view.findViewById(R.id.tvTitle);
            ImageView ivCancel = (ImageView) view.findViewById(R.id.ivCancel);
            tvContent.setText(content);
            tvContent.setMovementMethod(new ScrollingMovementMethod());
            tvTitle.setText(title);
            ivCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.setContentView(view);
            dialog.setCancelable(false);
            dialog.getWindow().setWindowAnimations(R.style.anim_dialog);
            Display d = dialog.getWindow().getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams mParams = dialog.getWindow().getAttributes();
            mParams.width = (int) (d.getWidth() * 0.75);
            dialog.getWindow().setAttributes(mParams);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Appends the entrance (unknown when empty), productType unless it is all or missing,
     * receivedParentId when present, and the session id, then loads the result. For example, a
     * page URL with no query, entrance minepay and type video gains
     * ?entrance=minepay&productType=video&jsessionid=<session>. If anything throws, such as
     * parsing a null URL, the message is printed and nothing loads.
     */
    public void onPaymentInfo(String urlStr) {
        try {
            Uri.Builder builder = Uri.parse(urlStr).buildUpon();
            builder.appendQueryParameter("entrance", TextUtils.isEmpty(getIntent().getStringExtra("entrance")) ? ENTRANCE_UNKNOWN : getIntent().getStringExtra("entrance"));
            if (getIntent().getStringExtra("producttype") != null && !getIntent().getStringExtra("producttype").equals(PRODUCT_TYPE_ALL))
                builder.appendQueryParameter("productType", getIntent().getStringExtra("producttype"));
            if (getIntent().getStringExtra("receivedParentId") != null)
                builder.appendQueryParameter("receivedParentId", getIntent().getStringExtra("receivedParentId"));
            builder.appendQueryParameter("jsessionid", UserManager.getInstance().getUserInfo().getSsid());
            loadUrl(builder.build().toString());
        } catch (Exception e) {
            System.out.print(e.getMessage());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }

    /**
     * Resolves the URL through HttpDnsManager. When a host comes back, the resolved URL is loaded
     * with that host in a Host header; otherwise it is loaded with no extra header. A null
     * resolution loads nothing.
     */
    private void loadUrl(String orignalUrl) {
        try {
            HttpDnsManager.ResolvedUrl resolvedUrl = HttpDnsManager.getInstance().resolveUrl(orignalUrl);
            if (resolvedUrl != null) {
                if (TextUtils.isEmpty(resolvedUrl.getHost())) {
                    mWebView.loadUrl(resolvedUrl.getUrl());
                } else {
                    Map<String, String> header = new HashMap<>();
                    header.put("Host", resolvedUrl.getHost());
                    mWebView.loadUrl(resolvedUrl.getUrl(), header);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Entrance values given to start and sent as the entrance query parameter. ENTRANCE_UNKNOWN is
     * the fallback onPaymentInfo uses when the extra is empty.
     */
    public static final String ENTRANCE_SIGN = "babysign";
    public static final String ENTRANCE_PAYSCHOOLLIST = "payschoollist";
    public static final String ENTRANCE_FLOATBUY = "openservices";
    public static final String ENTRANCE_BUNNERBUY = "bannerbuy";
    public static final String ENTRANCE_PAYINTERACTIVE = "payinteractive";
    public static final String ENTRANCE_NOTPAY = "notpay";
    public static final String ENTRANCE_TRYSCREENPAY = "tryscreenpay";
    public static final String ENTRANCE_HEARTPAY = "hreatpay";
    public static final String ENTRANCE_PERSONAL = "personal";
    public static final String ENTRANCE_MINEPAY = "minepay";
    public static final String ENTRANCE_UNKNOWN = "unknown";


}
