/*
 * Hosts a recharge web page in a WebView and connects the payment requests it makes to the Alipay
 * and WeChat SDKs. On creation the presenter fetches the page address, and onPaymentInfo adds
 * coupon or entrance parameters before loadUrl resolves it through HttpDnsManager. The
 * WebViewClient intercepts custom URL schemes: payment strings start a native payment, some
 * schemes close the screen, and JSON-bearing URLs may trigger in-app jumps. Payment results return
 * through mHandler (Alipay) or a "post_wxpay_result" broadcast (WeChat); both set bPaySuccess and
 * call handleForPayResult, which either loads a server result page or shows a confirmation dialog.
 * finish() reads bPaySuccess to notify other screens and hand the coupon back to the caller.
 */
package com.bridarex.school.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alipay.sdk.pay.AliPay;
import com.alipay.sdk.pay.Result;
import com.bridarex.R;
import com.bridarex.base.User.UserPresenter;
import com.bridarex.base.ui.SwipeBackActivity;
import com.bridarex.coupon.target.UseTargetActivity;
import com.bridarex.customserver.track.TrackUtil;
import com.bridarex.model.PayUrlInfo;
import com.bridarex.model.coupon.CouponList;
import com.bridarex.parent.usersystem.ModelInfoManager;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.parent.usersystem.bean.BabyInfo;
import com.bridarex.pay.common.log.LogUtil;
import com.bridarex.school.event.AddFamilyEvent;
import com.bridarex.school.presenter.FunModelContract;
import com.bridarex.school.presenter.SchoolFunPresenter;
import com.bridarex.utils.CommonUtils;
import com.bridarex.utils.ProgressDialogHelper;
import com.bridarex.video.VideoActivity;
import com.bridarex.web.JavascriptInterface;
import com.bridarex.web.WebApiInfo;
import com.bridarex.web.WebApiPresenter;
import com.bridarex.wxapi.WeixinPay;
import com.calvorix.events.EventTracker;
import com.calvorix.view.BaseDialog;
import com.elraro.zthome.libopenim.IMSdkManager;
import com.quatevex.common.message.CommandHandler;
import com.quatevex.common.message.MessageUtil;
import com.quatevex.common.net.http.HttpDnsManager;
import com.quatevex.common.utils.DisplayUtils2;
import com.quatevex.common.utils.IntentBuilder;
import com.quatevex.common.utils.ToastUtils;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

/**
 * 充值
 */
public class RechargeActivity2 extends SwipeBackActivity implements View.OnClickListener, FunModelContract.PaymentView {
    //充值入口说明
    public static final String ENTRANCE_UNKNOWN = "unknown";
    /**
     * Each constant is a value for the "entrance" extra set by startWithEntrance; onPaymentInfo
     * sends it as the "entrance" query parameter and uses ENTRANCE_UNKNOWN when the extra is
     * missing or empty.
     */
    public static final String ENTRANCE_INVITE = "invite";
    public static final String ENTRANCE_TRYSEE = "trysee";
    public static final String ENTRANCE_PAYENTRY = "payentry";
    public static final String ENTRANCE_MINECHARGE = "minecharge";
    public static final String ENTRANCE_PARENT = "parent";
    public static final String ENTRANCE_VIDEOENTRY = "videoentry";


    private static String TAG = RechargeActivity2.class.getSimpleName();
    private ProgressBar mProgressBar;
    private WebView mWebView;
    private RelativeLayout mView_Error;
    private IWXAPI mIWXApi;
    /**
     * Set by parseOrderNo for Alipay or from WeixinPay.getOrderNo for WeChat; handleForPayResult
     * loads the server result page only when this is non-empty.
     */
    private String mOrderNo;
    /**
     * Written by both payment result paths and read by finish() and the dialog's finish button to
     * decide whether to broadcast a recharge refresh and return the coupon.
     */
    private boolean bPaySuccess = false;
    private SchoolFunPresenter mFunModelPresenter;
    /**
     * The payment tip dialog; showPaytipsDialog will not build a second one while this one is
     * showing, and onDestroy dismisses it.
     */
    private BaseDialog mDialog;
    private String mEntrance;


    /**
     * Shown when the reload button refetches payment info and dismissed at the start of
     * onPaymentInfo.
     */
    private ProgressDialogHelper mPopupWindowUtil = new ProgressDialogHelper();
    /**
     * Registered twice in initLayout, once per action; the single unregisterReceiver call in
     * onDestroy removes both registrations.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                if ("com.bridarex.family.refresh".equals(intent.getAction())) {
                    // The flag defaults to 1, so a refresh broadcast without the extra also
                    // reloads the page.
                    int flag = intent.getIntExtra("flag", 1);
                    if (flag == 1) {
                        mWebView.reload();
                    }
                } else if ("post_wxpay_result".equals(intent.getAction())) {
                    // A missing errCode becomes -1, which matches neither ERR_OK nor
                    // ERR_USER_CANCEL and so takes the failure branch.
                    int errCode = intent.getIntExtra("errCode", -1);
                    // Reset before every result so an earlier success does not carry over into
                    // this one.
                    bPaySuccess = false;
                    if (errCode == BaseResp.ErrCode.ERR_OK) {
                        ToastUtils.showToastById(RechargeActivity2.this, R.string.pay_success);
                        bPaySuccess = true;
                    } else if (errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                        ToastUtils.showToastById(RechargeActivity2.this, R.string.pay_cancel);
                    } else {
                        ToastUtils.showToastById(RechargeActivity2.this, R.string.pay_failed);
                    }
                    // Cancel and failure both pass false, so handleForPayResult skips the result
                    // page and goes straight to the dialog path.
                    handleForPayResult(bPaySuccess);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with MessageUtil.unregister, which runs after super.onDestroy().
        MessageUtil.register(this);
        // Must run before initLayout, because initLayout calls
        // mFunModelPresenter.getPaymentInfo().
        initFunModePresenter();
        initLayout();
    }

    private WebChromeClient mChromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            mProgressBar.setProgress(newProgress);
            // At full progress the page-start event is reported under buildClassName() and the bar
            // is hidden.
            if (newProgress == 100) {
                onPageStart(buildClassName());
                mProgressBar.setVisibility(View.GONE);
            }
            super.onProgressChanged(view, newProgress);
        }
    };
    private WebViewClient mViewClient = new WebViewClient() {

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            Log.d("home", "onReceivedError");
            // The failing URL is reported to HttpDnsManager before the WebView is hidden and the
            // error panel is shown with a failure prompt.
            HttpDnsManager.getInstance().onRequestFailed(failingUrl);
            mWebView.setVisibility(View.GONE);
            mView_Error.setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.act_web_view_tv_prompt)).setText(R.string.yrydt_web_fail);
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true keeps the WebView from loading the URL; false lets it load normally.
            boolean bResult = true;
            try {
                System.out.println("支付url:" + url);
                // The prefix "alipay280:" is 10 characters, so substring(10) starts right after
                // it. Only the part before "total_fee" is URL-decoded and the rest is appended
                // unchanged. If "total_fee" is absent, indexOf gives -1, substring throws, and the
                // catch below returns false.
                if (url.startsWith("alipay280:")) {
                    //支付宝
                    String entityStr = url.substring(10, url.indexOf("total_fee"));
                    String temp = URLDecoder.decode(entityStr, "UTF-8") + url.substring(url.indexOf("total_fee"));
                    System.out.println("payInfo:" + temp);

                    // Runs before pay so mOrderNo is already set when mHandler receives the Alipay
                    // result.
                    parseOrderNo(temp, true);
                    // The AliPay instance gets mHandler, which is where its result arrives as
                    // message 1.
                    new AliPay(mHandler, RechargeActivity2.this).pay(temp);
                    mWebView.goBack();
                } else if (url.startsWith("wxpay280:")) {
                    //微信
                    if (!mIWXApi.isWXAppInstalled()) {
                        toastor.showToast(getString(R.string.pay_weixin_uninstalled));
                    } else {
                        //支持支付功能
                        boolean isSupport = (mIWXApi.getWXAppSupportAPI() >= Build.PAY_SUPPORTED_SDK_INT);
                        if (isSupport) {
                            // The prefix "wxpay280:" is 9 characters, so the whole remainder after
                            // it is decoded as the payment string.
                            String entityStr = url.substring(9);
                            String temp = URLDecoder.decode(entityStr, "UTF-8");
                            System.out.println("payInfo:" + temp);
                            WeixinPay wxConfig = new WeixinPay();
                            wxConfig.pay(RechargeActivity2.this, temp);
                            // The order number is read from WeixinPay after pay and used later,
                            // when the "post_wxpay_result" broadcast calls handleForPayResult.
                            mOrderNo = wxConfig.getOrderNo();
                        } else {
                            toastor.showToast(getString(R.string.pay_weixin_nosupported));
                        }
                    }
                    // Runs on all three WeChat outcomes, including not installed and unsupported.
                    mWebView.goBack();
                } else if (url.startsWith("invitefamilyer")) {
                    startInvitePage();
                } else if (url.startsWith("xmszyztjyjm://result=1")) {
                    Intent intent = new Intent();
                    try {
                        intent.putExtra("arg1", getIntent().getSerializableExtra("arg1"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    setResult(2356, intent);
                    finish();
                } else if (url.startsWith("couponpaysuccess://result=1")) {
                    // finish() is overridden, so a prior successful payment still triggers the
                    // recharge notifications here.
                    finish();
                } else {
                    // For any other URL, an empty communication parameter returns false so the
                    // WebView loads the URL itself.
                    String strJson = WebApiPresenter.extractCommunicationParam(url);
                    if (TextUtils.isEmpty(strJson)) {
                        bResult = false;
                    } else {
                        //获取金券jsoninfo
                        WebApiInfo info = WebApiPresenter.parseJson(strJson, WebApiInfo.class);
                        //是否做友盟统计
                        if ("1".equals(info.getStatistics())) {
                            try {
                                // The getter chain is wrapped on its own so a failure in
                                // statistics never stops the navigation decision below.
                                EventTracker.trackEvent(info.getExtend().getStatisticData().getThispageumengid());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // Type 2 is handled by actionAppJump. Otherwise goto 0 returns true and
                        // blocks loading, while any other goto value, for example 1, returns false
                        // and lets the page load.
                        if (info.getType() == 2) {
                            //金券应用内跳转
                            bResult = actionAppJump(info);
                        } else {
                            bResult = info.getGoto() == 0;
                        }
                    }
                }
            } catch (Exception ex) {
                // Any parsing or decoding failure falls back to letting the WebView load the URL.
                ex.printStackTrace();
                bResult = false;
            }
            return bResult;
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Every SSL error cancels the request, so a page with a certificate error is not
            // shown.
            handler.cancel();
        }
    };

    /**
     * Receives Alipay results; message 1 carries the raw result string in obj.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    // 支付宝
                    Result result = new Result((String) msg.obj);
                    // 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
                    String resultStatus = result.resultStatus;

                    bPaySuccess = false;
                    if (TextUtils.equals(resultStatus, "9000")) {
                        ToastUtils.showToastById(RechargeActivity2.this, R.string.pay_success);
                        // Refreshes the baby-related data after a confirmed payment, before the
                        // result is handled.
                        new UserPresenter(null).getBabyRelatedInfo();
                        bPaySuccess = true;
                        handleForPayResult(true);
                    } else {
                        // 判断resultStatus 为非“9000”则代表可能支付失败
                        // “8000”代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                        if (TextUtils.equals(resultStatus, "8000")) {
                            // 支付结果确认中
                            ToastUtils.showToastById(RechargeActivity2.this, R.string.pay_result_checking);
                            // "8000" is passed to handleForPayResult as success, but bPaySuccess
                            // stays false, so finish() will not send the recharge notifications.
                            handleForPayResult(true);
                        } else {
                            // 支付失败
                            ToastUtils.showToastById(RechargeActivity2.this, R.string.pay_failed);
                            handleForPayResult(false);
                        }
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };


    /**
     * Starts without a coupon, so no result is returned to the caller.
     */
    public static void startWithEntrance(Activity parent, BabyInfo babyInfo, String entrance) {
        parent.startActivity(new Intent(parent, RechargeActivity2.class).
                putExtra("BabyInfo", babyInfo).putExtra("entrance", entrance)
        );
    }

    public static void start(Activity parent, BabyInfo babyInfo) {
        start(parent, babyInfo, null);
    }

    /**
     * With a coupon the screen starts for a result (request code 0) and can return code 2356 with
     * the coupon. Without one it starts normally.
     */
    public static void start(Activity parent, BabyInfo babyInfo, CouponList.Coupon couponList) {
        Intent i = new Intent(parent, RechargeActivity2.class).
                putExtra("BabyInfo", babyInfo);
        if (couponList != null) {
            parent.startActivityForResult(i.putExtra("arg1", couponList), 0);
        } else
            parent.startActivity(i);
    }

    /**
     * Order matters: views must exist before initController wires them, and the WebView must be
     * set up before getPaymentInfo can lead to onPaymentInfo loading a URL.
     */
    protected void initLayout() {
        setContentView(R.layout.activity_webview);
        // The WeChat API object is created with a null app id and is used only for the install and
        // support checks.
        mIWXApi = WXAPIFactory.createWXAPI(this, null);
        initController();
        mFunModelPresenter.getPaymentInfo();
        initHandlerMessage();

        registerReceiver(mReceiver, new IntentFilter("com.bridarex.family.refresh"));
        registerReceiver(mReceiver, new IntentFilter("post_wxpay_result"));
    }

    private void initFunModePresenter(){
        mFunModelPresenter = new SchoolFunPresenter(this);
        mFunModelPresenter.setPaymentView(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        // Web history is walked back first; "update_coupon" is sent only when the screen is
        // actually leaving.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            MessageUtil.sendMessage3("update_coupon");
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        try {
            // Guarded so a failed unregister cannot stop the WebView teardown below.
            unregisterReceiver(mReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        FrameLayout layout = (FrameLayout) findViewById(R.id.web_view_fl);
        // The WebView is detached from its FrameLayout before destroy() is called.
        layout.removeView(mWebView);
        mWebView.destroy();
        if (mDialog != null && mDialog.isShowing())
            mDialog.dismiss();
        super.onDestroy();
        MessageUtil.unregister(this);
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface", "JavascriptInterface"})
    private void initController() {
        ((TextView) findViewById(R.id.topbarTv)).setText(R.string.recharge_title);
        mTitleHeaderBar.setVisibility(View.GONE);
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

        // The "couponInterface" JavaScript bridge is added only when a coupon was passed in as
        // "arg1".
        if (getIntent().hasExtra("arg1")) {
            JavascriptInterface.CouponRechargeListener listener = generateRechargeListener();
            mWebView.addJavascriptInterface(new JavascriptInterface(listener), "couponInterface");
        }
        mProgressBar.setVisibility(View.VISIBLE);
        mEntrance = getIntent().getStringExtra("entrance");
    }

    @Override
    protected boolean needCountActivityPageEvent() {
        return true;
    }

    /**
     * 从支付结果中解析订单号
     *
     * @param payInfo  支付结果
     * @param isAliPay true:支付宝，false:微信
     */
    private void parseOrderNo(String payInfo, boolean isAliPay) {
        // Worked example: for payInfo containing out_trade_no="123"&…, start is the index after
        // the first quote following the key and end is the next quote, giving "123". With no quote
        // at all, start becomes 0 and end -1, so mOrderNo stays null.
        LogUtil.logInfo(TAG, "parseOrderNo payInfo:" + payInfo);
        // Cleared first so a failed parse never leaves an earlier order number in place.
        mOrderNo = null;
        if (!TextUtils.isEmpty(payInfo)) {
            try {
                if (payInfo.contains("out_trade_no")) {
                    int start = payInfo.indexOf("\"", payInfo.indexOf("out_trade_no")) + 1;
                    int end = payInfo.indexOf("\"", start);
                    if (end > start)
                        mOrderNo = payInfo.substring(start, end);
                    LogUtil.logInfo(TAG, "parseOrderNo mOrderNo:" + mOrderNo);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    private void startInvitePage() {
        AddFamilyMemberActivity.startActivity(this, "from", 4);
    }

    /**
     * 处理应用内跳转
     *
     * @param info
     */
    private boolean actionAppJump(WebApiInfo info) {
        // Returns true when pageName is known and handled here, and false for an unknown name so
        // the WebView loads the URL instead.
        boolean bResult = true;
        //获取应用内跳转的pageName
        String pageName = info.getExtend().getAppJumpData().getPagename();
        LogUtil.logInfo(TAG, "------actionAppJump pageName:" + pageName);
        if ("redirectvideo".equals(pageName)) {
            //跳转到视频页面
            VideoActivity.startVideoActivity(this);
        } else if ("usecoupon".equals(pageName)) {
            //跳转支持门店
            WebApiInfo.AppJumpData appJumpData = info.getExtend().getAppJumpData();
            LogUtil.logInfo(TAG, "couponNo:" + appJumpData.getCouponNo());
            LogUtil.logInfo(TAG, "ClassId:" + appJumpData.getClassId());
            LogUtil.logInfo(TAG, "EligibleType:" + appJumpData.getEligibleType());

            // A coupon object is built from the jump data's coupon number, class id and eligible
            // type and passed to UseTargetActivity as "couponListBean".
            CouponList.Coupon couponListBean = new CouponList.Coupon();
            couponListBean.setCouponno(appJumpData.getCouponNo());
            couponListBean.setClassid(appJumpData.getClassId());
            couponListBean.setEligibletype(appJumpData.getEligibleType());


            IntentBuilder.createFromActivity(this, UseTargetActivity.class).
                    putSerializable("couponListBean", couponListBean).
                    startAndFinish();
        } else if ("invitefamilyer".equals(pageName)) {
            startInvitePage();
        } else {
            bResult = false;
        }
        return bResult;
    }

    private void handleForPayResult(boolean isPaySuccess) {
        // Becomes true only when the server result page was built and handed to loadUrl; otherwise
        // the dialog path runs.
        boolean bSrvPaySuccess = false;
        if (isPaySuccess) {
            try {
                String url = UserManager.getInstance().getSystemConfig().getUrlConfig().getPayResultPage();
                // Needs both a parsed order number and a configured result-page URL. The query
                // gets orderNo, parentId, babyId and pageurl, which is the current page address,
                // encoded. Any exception, for example from missing user data, leads to the dialog.
                if (!TextUtils.isEmpty(mOrderNo) && !TextUtils.isEmpty(url)) {
                    Uri.Builder builder = Uri.parse(url).buildUpon();
                    builder.appendQueryParameter("orderNo", mOrderNo);
                    builder.appendQueryParameter("parentId", UserManager.getInstance().getUserInfo().getUserid());
                    builder.appendQueryParameter("babyId", UserManager.getInstance().getCurrentBaby().getStudentid());
                    builder.appendQueryParameter("pageurl", URLEncoder.encode(mWebView.getUrl()));
                    loadUrl(builder.build().toString());
                    bSrvPaySuccess = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (!bSrvPaySuccess) {
            try {
                // If the "jz026000" model is present, the IM account is notified of the result and
                // the dialog includes the customer-service link. An exception here is swallowed,
                // and then no dialog appears.
                if (ModelInfoManager.getInstance().hasModel("jz026000")) {
                    IMSdkManager.getInstance().getAccount().notifyPayResult(isPaySuccess, false);
                    showPaytipsDialog(true);
                } else
                    showPaytipsDialog(false);
            } catch (Exception e) {

            }
        }
    }

    private void showPaytipsDialog(boolean bHasService) {
        // Skipped while a dialog is already showing, so repeated results do not stack dialogs.
        if (mDialog == null || !mDialog.isShowing()) {
            BaseDialog.DialogBuilder builder = new BaseDialog.DialogBuilder(this);
            builder.setMessage((CharSequence) getString(bHasService ? R.string.pay_dlg_content_service : R.string.pay_dlg_content)).
                    setPositiveColor(getResources().getColor(R.color.colorAccent)).
                    setMessageColor(getResources().getColor(R.color.font_6)).
                    setCancelable(false).setCanceledOnTouchOutside(true).
                    setNegativeButton(getString(R.string.pay_unfinish), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mDialog.dismiss();
                        }
                    }).
                    setPositiveButton(getString(R.string.pay_finish), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Mirrors finish(), which then runs the same success notifications
                            // again as it closes.
                            if (bPaySuccess) {
                                MessageUtil.sendMessage3("update_recharge");
                                sendBroadcast(new Intent("com.bridarex.activity.recharge"));
                                if (getIntent().hasExtra("arg1")) {
                                    CouponList.Coupon coupon = (CouponList.Coupon) getIntent().getSerializableExtra("arg1");
                                    setResult(2356, new Intent().putExtra("arg1", coupon));
                                }
                            }
                            finish();
                        }
                    });
            // The service link is added as the dialog's custom view only in the service variant.
            if (bHasService)
                builder.setCustomView(getCustomServiceText());
            mDialog = builder.show();
        }
    }

    private TextView getCustomServiceText() {
        // Builds a centred 16sp link that dismisses the dialog, logs an event, and opens customer
        // service with the tracking app and custom parameters.
        TextView tvService = new TextView(this);
        tvService.setText(R.string.pay_to_custom_service);
        tvService.setTextColor(getResources().getColor(R.color.colorAccent));
        tvService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                EventTracker.trackEvent("05_02_06_intoPayCS");
                IMSdkManager.getInstance().getAccount().startEServiceContactWithArgs(RechargeActivity2.this, TrackUtil.getTrackExtraInfo().getAppParams(), TrackUtil.getTrackExtraInfo().getCustomParams());
            }
        });
        tvService.setGravity(Gravity.CENTER);
        // Adds 10dp of bottom padding, converted to pixels for the current screen density.
        tvService.setPadding(0, 0, 0, DisplayUtils2.dpToPx(10f));
        tvService.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
        return tvService;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                if (mWebView.canGoBack()) {
                    mWebView.goBack();
                } else {
                    this.finish();
                }
                break;
            case R.id.btn_reload:
                // Shows progress while payment info is refetched; onPaymentInfo dismisses it
                // whatever the outcome.
                mPopupWindowUtil.showDialog(this);
                mFunModelPresenter.getPaymentInfo();
                break;
        }
    }

    @Override
    public void onPaymentInfo(String code, String msg, PayUrlInfo payUrlInfo) {
        mPopupWindowUtil.dismiss();
        // "10000" with a non-empty page URL shows the WebView and loads the page. "940000" shows
        // the message and closes. Any other code shows the failure view and the message.
        if (code.equals("10000")) {
            if (payUrlInfo != null && !TextUtils.isEmpty(payUrlInfo.getPageurl())) {
                findViewById(R.id.view_fail).setVisibility(View.GONE);
                mView_Error.setVisibility(View.GONE);
                mWebView.setVisibility(View.VISIBLE);
                // With a coupon the URL comes from CommonUtils.buildCouponUrl. Without one,
                // "entrance" is appended, so a page URL with no query and no entrance extra ends
                // with "?entrance=unknown". A build failure hides the progress bar and shows the
                // failure view.
                if (getIntent().hasExtra("arg1")) {
                    CouponList.Coupon coupon = (CouponList.Coupon) getIntent().getSerializableExtra("arg1");
                    try {
                        String url = CommonUtils.buildCouponUrl(payUrlInfo.getPageurl(), coupon);
                        loadUrl(url);
                    } catch (Exception ex) {
                        System.out.print(ex.getMessage());
                        mProgressBar.setVisibility(View.GONE);
                        findViewById(R.id.view_fail).setVisibility(View.VISIBLE);
                    }
                } else {
                    try {
                        Uri.Builder builder = Uri.parse(payUrlInfo.getPageurl()).buildUpon();
                        builder.appendQueryParameter("entrance", TextUtils.isEmpty(getIntent().getStringExtra("entrance"))?ENTRANCE_UNKNOWN : getIntent().getStringExtra("entrance"));
                        loadUrl(builder.build().toString());
                    } catch (Exception ex) {
                        System.out.print(ex.getMessage());
                        mProgressBar.setVisibility(View.GONE);
                        findViewById(R.id.view_fail).setVisibility(View.VISIBLE);
                    }
                }
            } else {
                findViewById(R.id.view_fail).setVisibility(View.VISIBLE);
            }
        } else {
            if ("940000".equals(code)) {
                toastor.showToast(msg);
                finish();
            } else {
                findViewById(R.id.view_fail).setVisibility(View.VISIBLE);
                toastor.showToast(msg);
            }
        }
    }

    /**
     * Called from the page through the "couponInterface" bridge; it returns code 2356 with the
     * caller's coupon and closes.
     */
    private JavascriptInterface.CouponRechargeListener generateRechargeListener() {
        return new JavascriptInterface.CouponRechargeListener() {

            @Override
            public void onRechargeSuccess() {
                Intent intent = new Intent();
                try {
                    intent.putExtra("arg1", getIntent().getSerializableExtra("arg1"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                setResult(2356, intent);
                finish();
            }
        };
    }

    @Override
    public void finish() {
        // Every exit path goes through here, so any close after a confirmed payment sends
        // "update_recharge", broadcasts "com.bridarex.activity.recharge", and returns the coupon
        // if one was passed in.
        if (bPaySuccess) {
            MessageUtil.sendMessage3("update_recharge");
            sendBroadcast(new Intent("com.bridarex.activity.recharge"));
            if (getIntent().hasExtra("arg1")) {
                CouponList.Coupon coupon = (CouponList.Coupon) getIntent().getSerializableExtra("arg1");
                setResult(2356, new Intent().putExtra("arg1", coupon));
            }
        }
        super.finish();
    }


    private void initHandlerMessage() {
        // Handlers are keyed by this activity's toString(); an "add_parent" message reloads the
        // current page.
        MessageUtil.registerHandler("add_parent", new CommandHandler(toString()) {
            @Override
            public void onMessage(Map<String, Object> cmd, Bundle kv) {
                mWebView.reload();
            }
        });
    }

    /**
     * 根据httpdns策略生成需要加载的url。如果存在备用host,作为header的host发送到服务端
     *
     * @param requestUrl
     */
    private void loadUrl(String requestUrl) {
        try {
            // A null resolution loads nothing, and any exception is swallowed, so the WebView
            // keeps its current page.
            HttpDnsManager.ResolvedUrl resolvedUrl = HttpDnsManager.getInstance().resolveUrl(requestUrl);
            if (resolvedUrl != null) {
                if (TextUtils.isEmpty(resolvedUrl.getHost()))
                    mWebView.loadUrl(resolvedUrl.getUrl());
                else {
                    Map<String, String> additionHeaders = new HashMap<>();
                    additionHeaders.put("Host", resolvedUrl.getHost());
                    mWebView.loadUrl(resolvedUrl.getUrl(), additionHeaders);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Subscribe
    public void eventAddFamily(AddFamilyEvent event) {
        // The reload happens only when the event carries added-family user info and the WebView
        // has already been created.
        if (event != null && event.getAddFamilyUserInfo() != null && mWebView != null)
            mWebView.reload();
    }
}
