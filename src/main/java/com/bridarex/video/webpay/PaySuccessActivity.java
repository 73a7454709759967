/*
 * Shows the post-payment web page in an X5WebView and turns commands from that page into native
 * actions. The intent's "url" extra is resolved through HttpDnsManager and loaded. After that,
 * every URL the page tries to open goes through shouldOverrideUrlLoading, which parses an embedded
 * JSON command and dispatches on its type to actionAppStatic, actionAppJump or actionFunction.
 * actionFunction sets pageType, which decides whether the back key asks for confirmation or closes
 * at once. The invite flow runs from an HTTP request through a Handler message to onGetInviteInfo
 * and a share dialog, while the "add_parent" command and AddFamilyEvent both call back into the
 * page's JavaScript.
 */
package com.bridarex.video.webpay;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.base.ui.SwipeBackActivity;
import com.bridarex.coupon.target.UseTargetActivity;
import com.bridarex.coupon.ui.activity.CouponActivity;
import com.bridarex.model.coupon.CouponList;
import com.bridarex.parent.bean.ModelInfo;
import com.bridarex.parent.invitefamily.stat.InviteFamilyTracker;
import com.bridarex.parent.usersystem.ModelInfoManager;
import com.bridarex.pay.common.log.LogUtil;
import com.bridarex.school.event.AddFamilyEvent;
import com.bridarex.school.ui.activity.AddFamilyMemberActivity;
import com.bridarex.utils.H5UrlBuilder;
import com.bridarex.utils.ShareDlgHelper;
import com.bridarex.utils.ShareUtils;
import com.bridarex.utils.dialog.ConfirmDialog;
import com.bridarex.video.VideoActivity;
import com.bridarex.video.event.VideoEvent;
import com.bridarex.web.WebApiActivity;
import com.bridarex.web.WebApiInfo;
import com.bridarex.web.WebApiPresenter;
import com.bridarex.web.WebShopActivity;
import com.calvorix.events.EventTracker;
import com.rendatra.utils.WebViewJavaScriptImp;
import com.rendatra.utils.X5WebView;
import com.quatevex.common.bean.ResultBean2;
import com.quatevex.common.message.CommandHandler;
import com.quatevex.common.message.MessageUtil;
import com.quatevex.common.net.http.HttpDnsManager;
import com.quatevex.common.request.ParseTaskListener;
import com.quatevex.common.utils.DisplayUtils;
import com.quatevex.common.utils.IntentBuilder;
import com.quatevex.common.utils.ToastUtils;
import com.quatevex.sharesdk.ShareData;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.HashMap;
import java.util.Map;

import onekeyshare.BaseShareDlgHelper;
import onekeyshare.ShareHelper;
import onekeyshare.ShareTools;

import org.greenrobot.eventbus.Subscribe;

public class PaySuccessActivity extends SwipeBackActivity {
    private static final int PAGE_TYPE_RESULT = 1;
    private static final int PAGE_TYPE_SELECT_RECHARGE_PERSONAL = 0;
    private static String TAG = "PaySuccessActivity";
    private ProgressBar mProgressBar;
    private X5WebView mWebView;
    /**
     * Guards the invite request in actionAppJump. It is cleared when a request starts and set
     * again on result or error, so repeated taps while a request is in flight send nothing.
     */
    private boolean hasDown = true;
    int pageType = 0;//判断是哪种类型 0：默认老一套回退  1:网页上有确定按钮点击的跳转
    private TextView tvComplete;

    /**
     * Receives the invite result posted by the request listener in actionAppJump and forwards it
     * to onGetInviteInfo with the code "10000", so only the success branch there runs on this
     * path.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // A null or differently typed obj fails the instanceof check and is dropped.
                    if (msg.obj instanceof InviteFamilyBean) {
                        try {
                            InviteFamilyBean mInviteFamilyBean = (InviteFamilyBean) msg.obj;
                            onGetInviteInfo("10000", "", mInviteFamilyBean);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                    break;

            }

        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the register call made in onCreate so MessageUtil stops delivering to this
        // activity after destruction.
        MessageUtil.unregister(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration happens before initView assigns mWebView, which is why eventAddFamily
        // checks mWebView for null.
        MessageUtil.register(this);
        initView();

        // The "add_parent" command asks the loaded page to run bridarex.callJsAddFamily. The
        // handler is keyed by this activity's toString value.
        MessageUtil.registerHandler("add_parent", new CommandHandler(this.toString()) {
            @Override
            public void onMessage(Map<String, Object> event, Bundle data) {
                mWebView.loadUrl("javascript:bridarex.callJsAddFamily()");
            }
        });
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface", "JavascriptInterface"})
    private void initView() {
        setContentView(R.layout.layout_video_pay_success);
        // The back icon starts hidden. Its click listener below steps back through web history and
        // finishes only when no history remains.
        findViewById(R.id.iv_back).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.topbarTv)).setText("选择充值对象");
        // statusTv acts as a completion button. It stays hidden until actionFunction receives
        // changeTitleUI with isShowComplete 1, and tapping it reports recharge success and closes
        // the page.
        tvComplete = (TextView) findViewById(R.id.statusTv);
        tvComplete.setVisibility(View.GONE);
        tvComplete.setText("");
        tvComplete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventTracker.onEvent("44_41_clickOK");
                VideoEvent.getInstance().notifyRechargeSuccess();
                finish();
            }
        });
        mTitleHeaderBar.setVisibility(View.GONE);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (mWebView.canGoBack()) {
                        mWebView.goBack();
                    } else {
                        VideoEvent.getInstance().notifyRechargeSuccess();
                        finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        mWebView = (X5WebView) findViewById(R.id.web_view_wb);
        // JavaScript, file access and DOM storage are enabled, and WebViewJavaScriptImp is exposed
        // to page scripts under the name WebViewJavaScriptImp.APP_FLAVOR.
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setAllowFileAccess(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.addJavascriptInterface(new WebViewJavaScriptImp(this), WebViewJavaScriptImp.APP_FLAVOR);
        mProgressBar = (ProgressBar) findViewById(R.id.web_view_pb);
        // The bar follows load progress and hides at 100. It is made visible only before the
        // initial load below, so later page loads don't show it.
        mWebView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                mProgressBar.setProgress(newProgress);
                if (newProgress == 100) {
                    mProgressBar.setVisibility(View.GONE);
                }
                super.onProgressChanged(view, newProgress);
            }
        });
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description,
                                        String failingUrl) {
                // On a load error the web view is hidden and the failing URL is reported to
                // HttpDnsManager's onRequestFailed.
                mWebView.setVisibility(View.GONE);
                HttpDnsManager.getInstance().onRequestFailed(failingUrl);
                ToastUtils.showToast(getApplicationContext(), "");
            }

            // Returning true tells the web view the URL was handled so it is not loaded; false
            // lets normal navigation continue. An exception thrown before bFlag is assigned leaves
            // it false, so the URL then loads as ordinary navigation.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                boolean bFlag = false;
                try {
                    String jsonParam = WebApiPresenter.extractCommunicationParam(url);
                    if (!TextUtils.isEmpty(jsonParam)) {
                        WebApiInfo mApiInfo = WebApiPresenter.parseJson(jsonParam, WebApiInfo.class);
                        // When statistics is "1", the page-specific event id is reported. A
                        // missing extend or statistic data throws inside the inner try, so the
                        // dispatch below still runs.
                        if ("1".equals(mApiInfo.getStatistics())) {
                            try {
                                EventTracker.onEvent(mApiInfo.getExtend().getStatisticData().getThispageumengid());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        // Types 1, 2 and 3 each pick a handler. Any other type is swallowed only
                        // when goto is 0: type 4 with goto 0 returns true and does nothing, while
                        // type 4 with goto 1 lets the URL load.
                        if (mApiInfo.getType() == 1) {
                            bFlag = actionAppStatic(mApiInfo);
                        } else if (mApiInfo.getType() == 2) {
                            bFlag = actionAppJump(mApiInfo);
                        } else if (mApiInfo.getType() == 3) {
                            bFlag = actionFunction(mApiInfo);
                        } else if (mApiInfo.getGoto() == 0) {
                            bFlag = true;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return bFlag;
            }
        });

        mProgressBar.setVisibility(View.VISIBLE);
        String url = getIntent().getStringExtra("url");
        // If resolveUrl returns null, nothing is loaded and the progress bar stays visible.
        HttpDnsManager.ResolvedUrl resolvedUrl = HttpDnsManager.getInstance().resolveUrl(url);
        if (resolvedUrl != null) {
            // An empty host means the resolved URL is loaded as is. Otherwise the host is sent as
            // a Host header along with the resolved URL.
            if (TextUtils.isEmpty(resolvedUrl.getHost()))
                mWebView.loadUrl(resolvedUrl.getUrl());
            else {
                Map<String, String> additionalHttpHeaders = new HashMap<String, String>();
                additionalHttpHeaders.put("Host", resolvedUrl.getHost());
                mWebView.loadUrl(resolvedUrl.getUrl(), additionalHttpHeaders);
            }
        }

    }

    @Override
    public void onBackPressed() {
        // pageType 0 asks through a confirmation dialog. pageType 1, set when the page shows its
        // complete button, reports recharge success and closes directly.
        if (pageType == 0) {
            showBackConfirmDialog();
        } else {
            VideoEvent.getInstance().notifyRechargeSuccess();
            super.onBackPressed();
        }
    }

    /**
     * Builds the leave-confirmation dialog. Its left button, labelled with the cancel text,
     * reports recharge success and finishes, and its right button's listener does nothing. A
     * failure while building is caught and printed.
     */
    private void showBackConfirmDialog() {
        try {
            ConfirmDialog mdlg = new ConfirmDialog(this);
            mdlg.setTitle(getString(R.string.back_confirm_title));
            mdlg.setTips(getString(R.string.back_confirm_content));
            // The tips view is reached through the dialog's content view so it can get 8dp of
            // bottom padding and 13sp text.
            TextView tvTips = (TextView) mdlg.getContentView().findViewById(R.id.tv_tips);
            tvTips.setPadding(0, 0, 0, DisplayUtils.dpToPx(PaySuccessActivity.this, 8.0F));
            tvTips.setTextSize(13);
            mdlg.setCancelText(getString(R.string.back_confirm_leave));
            mdlg.setOkText(getString(R.string.back_confirm_use));

            mdlg.setListener(new ConfirmDialog.Listener() {
                @Override
                public void onLeftBtnClick() {
                    try {
                        VideoEvent.getInstance().notifyRechargeSuccess();
                        finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onRightBtnClick() {
                }
            });
            mdlg.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles type 1 commands, and only pagename "award" counts as handled. Its type "1" opens
     * WebApiActivity on the jump URL, "2" opens WebShopActivity, and any other type still returns
     * true without launching anything. A null pagename throws here and the caller catches it, so
     * the URL loads normally.
     */
    private boolean actionAppStatic(WebApiInfo webApiInfo) {
        boolean bActionOver = false;

        WebApiInfo.WebJumpData webJumpData = webApiInfo.getExtend().getWebJumpData();

        if ((webJumpData != null && webJumpData.getPagename().equals("award"))) {
            bActionOver = true;
            if (webJumpData.getType() != null && webJumpData.getType().equals("1")) {
                WebApiActivity.startWebViewAct(PaySuccessActivity.this, webJumpData.getUrl(), "");
            } else if (webJumpData.getType() != null && webJumpData.getType().equals("2")) {
                WebShopActivity.startWebViewAct(PaySuccessActivity.this, "");
            }
        }
        return bActionOver;
    }

    /**
     * Handles type 2 commands by pagename. Each recognized name returns true, and an unknown name
     * returns false so the URL loads.
     */
    private boolean actionAppJump(WebApiInfo webApiInfo) {
        boolean bActionOver = false;
        String pageName = webApiInfo.getExtend().getAppJumpData().getPagename();
        LogUtil.log(TAG, "------actionAppJump pageName:" + pageName);
        // An empty pagename starts the invite request. When one is already running (hasDown
        // false), the command is ignored but still reported as handled.
        if ("".equals(pageName)) {
            if (hasDown) {
                hasDown = false;
                showLoading();
                // The parsed InviteFamilyBean is passed to handler, not used inside the callback.
                // hasCanceled reports the task as cancelled once the activity is destroyed.
                PayPageApi.requestInviteFamily("", new ParseTaskListener<InviteFamilyBean>(InviteFamilyBean.class) {
                    @Override
                    public void onResult(InviteFamilyBean inviteInfo) {
                        hideLoading();
                        Message msg = new Message();
                        msg.what = 1;
                        msg.obj = inviteInfo;
                        handler.sendMessage(msg);
                        hasDown = true;
                    }

                    @Override
                    public void onTaskError(ResultBean2<InviteFamilyBean> error) {
                        super.onTaskError(error);
                        hideLoading();
                        hasDown = true;
                    }

                    @Override
                    public boolean hasCanceled() {
                        return isDestroyed();
                    }
                });
            }
            bActionOver = true;
        } else if ("myCoupon".equals(pageName)) {
            //去我的优惠券页面

            ModelInfo modelInfo = ModelInfoManager.getInstance().findModel("");
            // functionid stays an empty string when findModel returns null or the model name is
            // empty, and it is passed to CouponActivity as "arg1".
            String functionid = "";
            if (modelInfo != null) {
                functionid = modelInfo.getMname();
            }
            // 功能ID 有可能为空，但是也传进来
            IntentBuilder.createFromActivity(this, CouponActivity.class)
                    .putString("arg1", TextUtils.isEmpty(functionid) ? "" : functionid).start();

            bActionOver = true;
        } else if ("invitefamilyer".equals(pageName)) {
            //邀请好友看宝宝加油
            AddFamilyMemberActivity.startActivity(this, 4, 35, "babylive3", "", 25);
            bActionOver = true;
        } else if ("redirectvideo".equals(pageName)) {
            //跳转回原来视频页面
            VideoActivity.startVideoActivity(this);
            bActionOver = true;
        } else if ("usecoupon".equals(pageName)) {
            //使用优惠券
            WebApiInfo.AppJumpData appJumpData = webApiInfo.getExtend().getAppJumpData();
            LogUtil.log(TAG, "couponNo:" + appJumpData.getCouponNo());
            LogUtil.log(TAG, "ClassId:" + appJumpData.getClassId());
            LogUtil.log(TAG, "EligibleType:" + appJumpData.getEligibleType());
            // A Coupon is built from the jump data's coupon number, class id and eligible type and
            // handed to UseTargetActivity. startAndFinish also closes this page.
            CouponList.Coupon couponListBean = new CouponList.Coupon();
            couponListBean.setCouponno(appJumpData.getCouponNo());
            couponListBean.setClassid(appJumpData.getClassId());
            couponListBean.setEligibletype(appJumpData.getEligibleType());
            IntentBuilder.createFromActivity(this, UseTargetActivity.class)
                    .putSerializable("couponListBean", couponListBean)
                    .startAndFinish();

            bActionOver = true;
        }
        return bActionOver;
    }

    /**
     * Handles type 3 commands, and only functionname "changeTitleUI" is handled. isShowComplete 1
     * clears the title, shows the complete button and sets pageType 1. Any other value restores
     * the default title, hides the button and sets pageType 0. The view changes go through
     * runOnUiThread, while pageType is assigned on the calling thread.
     */
    private boolean actionFunction(WebApiInfo webApiInfo) {
        boolean bActionOver = false;
        if ("changeTitleUI".equals(webApiInfo.getExtend().getFunctionData().getFunctionname())) {
            bActionOver = true;
            if (webApiInfo.getExtend().getFunctionData().getIsShowComplete() == 1) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ((TextView) findViewById(R.id.topbarTv)).setText("");
                        tvComplete.setVisibility(View.VISIBLE);
                    }
                });
                pageType = 1;
            } else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ((TextView) findViewById(R.id.topbarTv)).setText("选择充值对象");
                        tvComplete.setVisibility(View.GONE);
                    }
                });
                pageType = 0;
            }
        }
        return bActionOver;
    }

    /**
     * errno "10000" opens the share dialog only when the bean and its sharewxinfo are present, and
     * otherwise does nothing. Any other errno shows errstr in a toast.
     */
    public void onGetInviteInfo(String errno, String errstr, InviteFamilyBean mInviteFamilyBean) {
        if (errno.equals("10000")) {
            if (mInviteFamilyBean != null && mInviteFamilyBean.getSharewxinfo() != null) {
                showShareDlgHelper(mInviteFamilyBean.getTitle(), mInviteFamilyBean.getContent(),
                        25, mInviteFamilyBean.getSharewxinfo().getTitle2(),
                        mInviteFamilyBean.getSharewxinfo().getDescription(), mInviteFamilyBean.getSharewxinfo().getImageUrl(),
                        mInviteFamilyBean.getSharerecordid());
            }
        } else {
            ToastUtils.showToast(getApplicationContext(), errstr);
        }
    }

    /**
     * 显示邀请家人对话框
     *
     * @param title
     * @param content
     */
    private void showShareDlgHelper(String title, String content, final int inviteType, final String shareTitle,
                                    final String shareContent, final String shareImageUrl, final String recordId) {
        // Configures the dialog with the invite title and content and shows the invite option. The
        // listener tracks each step and handles WeChat sharing, the bottom invite option and the
        // dialog appearing.
        ShareDlgHelper mShareDlgHelper = new ShareDlgHelper();
        mShareDlgHelper.getDisplayOptions().setShowTitle(true);
        mShareDlgHelper.getShareContent().setTitle(title);
        mShareDlgHelper.getShareContent().setContent(content);
        mShareDlgHelper.getDisplayOptions().setShowInvite(true);
        mShareDlgHelper.getShareContent().setUrl("");
        mShareDlgHelper.setClickListener(new BaseShareDlgHelper.EmptyShareClickListener() {
            @Override
            public void onWeChatClick() {
                EventTracker.onEvent("47_11_PaySuccessInviteWechat");
                ShareUtils.recordEvent("ev_invite_step2_weixin_try", "babylive3");
                InviteFamilyTracker.reportStep2WeixinTry(25);
                // The shared link is built from recordId and inviteType. The title, description
                // and image come from sharewxinfo's title2, description and image URL, as passed
                // in by onGetInviteInfo.
                String mCode = H5UrlBuilder.getShareInviteUrl(recordId, "", inviteType);
                ShareHelper mShareHelper = new ShareHelper(PaySuccessActivity.this, -1);
                mShareHelper.shareToWeChat(mCode, shareTitle, shareContent, shareImageUrl,
                        new ShareTools.ShareStateListener() {
                            @Override
                            public void onCancel() {
                            }

                            @Override
                            public void onShareSucc(ShareData mShareData) {
                                ShareUtils.recordInviteWeixinSuccess("babylive3");
                                InviteFamilyTracker.reportStep2WeixinSuccess(25);
                            }

                            @Override
                            public void onShareError(ShareData mShareData) {
                            }
                        });


            }

            @Override
            public void onBottomInviteClick() {
                // The bottom invite option opens AddFamilyMemberActivity with the same inviteType
                // instead of sharing a link.
                EventTracker.onEvent("47_12_PaySuccessInvitePhone");
                AddFamilyMemberActivity.startActivity(PaySuccessActivity.this, -1,
                        inviteType, "babylive3", "", 25);

            }

            @Override
            public void onShareSucc(ShareData mShareData) {
                ShareUtils.recordEvent("ev_invite_step2_weixin_suc", "babylive3");
            }

            @Override
            public void onShow() {
                // Records the first invite step as soon as the dialog is displayed.
                ShareUtils.recordEvent("ev_invite_step1_display", "babylive3");
                InviteFamilyTracker.reportStep1Display(25);
            }

        });
        mShareDlgHelper.showShareDialog(this, "", "", "", "", 0);
    }

    @Subscribe
    public void eventAddFamily(AddFamilyEvent event) {
        // Requires a non-null event, user info and web view, then asks the page to run
        // bridarex.callJsAddFamily, the same call the "add_parent" command makes.
        if (event != null && event.getAddFamilyUserInfo() != null && mWebView != null) {
            mWebView.loadUrl("javascript:bridarex.callJsAddFamily()");
        }
    }
}
