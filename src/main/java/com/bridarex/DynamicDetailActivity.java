/*
 * Shows a notification, activity or news page in an X5 web view, with a sign-up bar at the bottom
 * and an optional share icon in the top bar. Callers start it through one of the two static
 * showNewsDetail launchers, which pack the URL, share texts, a sign-up status and sometimes
 * sign-up type and contact details into the Intent. initLayout calls initController, which reads
 * those extras back, loads the page and sets up the bar through updateStatus. One-tap sign-up goes
 * through HttpRequestServer with this activity as its response handler. Form sign-up opens
 * ActApplyActivity for a result. Both paths end by switching the bar to its signed-up look, and
 * shareType decides which tracking events fire.
 */
package com.bridarex;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import anetwork.channel.entity.ConnTypeEnum;

import social.share.helper.ShareHelper2;

import com.http.request.HttpRequestServer;
import com.http.request.IResponseHandle;
import com.rendatra.utils.X5WebView;
import com.bridarex.web.WebApiActivity;
import com.bridarex.web.WebUrlUtil;
import com.calvorix.events.EventTracker;
import com.elraro.entity.ret.RetMessage;
import com.elraro.util.KBBApplication;
import com.elraro.util.LogUtil;
import com.elraro.util.PreferenceHelper;
import com.elraro.util.ToastUtil;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.ui.base.util.PopupWindowUtil;

import java.net.URL;

/**
 * 我要报名
 */
@SuppressLint("ResourceAsColor")
public class DynamicDetailActivity extends WebApiActivity implements OnClickListener, IResponseHandle {

    /**
     * Share icon in the top bar; it is assigned and wired only when the share feature is open,
     * otherwise it stays null.
     */
    private ImageView tvStatus;
    /**
     * 开始报名
     */
    private final static int STATUS_KSBM = 0;
    /**
     * 已经报名
     */
    private final static int STATUS_YJBM = 1;
    /**
     * 已经报名结束
     */
    private final static int STATUS_BMJS = 2;
    /**
     * 报名未开始
     */
    private final static int STATUS_BMWKS = -1;
    /**
     * 不接受报名活动
     */
    private final static int STATUS_BWHD = -100;
    /**
     * 需要填写信息
     */
    private final static int TYPE_PTBM = 1;
    /**
     * 一键报名
     */
    private final static int TYPE_YJBM = 0;
    /**
     * Shows the loading popup while a one-tap sign-up is in flight; onResponse dismisses it for
     * request code 1024.
     */
    private PopupWindowUtil mPopupWindowUtil = new PopupWindowUtil();
    private LinearLayout layout;
    private TextView tvBaoming;
    /**
     * Taken from the "msgid" extra, defaulting to 0; it is sent with the sign-up request and
     * passed to ActApplyActivity, the success broadcast and the share URL.
     */
    private int mMsgId;
    /**
     * True when the "status" extra equals STATUS_BWHD, in which case initController hides the
     * sign-up bar.
     */
    private boolean mInitTitle = false;
    private Dialog mDialog;            //报名弹出层
    private Dialog mShareDialog;           //分享弹出层
    private HttpRequestServer mHttpRequestServer;
    /**
     * Set from the "shareType" extra, defaulting to 3; the values 3, 7 and 4 select the
     * notification, activity and news tracking events, and any other value fires none.
     */
    private int shareType;    //分享类型
    @Override
    protected void initLayout(){
        setContentView(R.layout.web_view);
        initController();
        // The sign-up click listeners set inside initController use this server only when tapped,
        // so it is created here, after initController.
        mHttpRequestServer = new HttpRequestServer();
        mHttpRequestServer.setResponseHandle(this);

        // shareType is assigned inside initController, so this switch must stay after that call;
        // before it, the field would still be 0 and no entry event would fire.
        switch (shareType) {
            case 3://通知详情
                EventTracker.trackEvent("01_05_01_intoNotificationDetails");
                break;
            case 7://活动
                EventTracker.trackEvent("01_06_01_intoActivityDetails");
                break;
            case 4://新闻
                EventTracker.trackEvent("01_18_01_intoSchoolNewsDetails");
                break;
        }
    }

    /**
     * Short launcher for pages without sign-up: status is fixed to STATUS_BWHD so the bar is
     * hidden, and no signuptype, linkman or linkphone extras are set.
     */
    public static void showNewsDetail(Context context, int msgid, String url, String title, String purl,
                                      String ttext, String text,int shareType) {
        Intent intent = new Intent(context, DynamicDetailActivity.class);
        intent.putExtra("msgid", msgid);
        intent.putExtra("url", url);
        intent.putExtra("purl", purl);
        intent.putExtra("title", title);
        intent.putExtra("ttext", ttext);
        intent.putExtra("text", text);
        intent.putExtra("status", DynamicDetailActivity.STATUS_BWHD);
        intent.putExtra("shareType", shareType);
        // Both launchers clear the application's record-start flag before starting the page, as
        // the back and sign-up paths in this file also do.
        KBBApplication.getInstance().setIsRecordStart(false);
        context.startActivity(intent);
    }

    /**
     * Full launcher for activities: status and signuptype decide the bar's text and click
     * behaviour, and linkman and linkphone feed the cancel dialog.
     */
    public static void showNewsDetail(Context context, int msgid, String url, String title, int status,
                                      int signuptype, String linkman, String linkphone, String purl,
                                      String ttext, String text,int shareType) {
        Intent intent = new Intent(context, DynamicDetailActivity.class);
        intent.putExtra("msgid", msgid);
        intent.putExtra("url", url);
        intent.putExtra("purl", purl);
        intent.putExtra("title", title);
        intent.putExtra("ttext", ttext);
        intent.putExtra("text", text);
        intent.putExtra("status", status);
        intent.putExtra("signuptype", signuptype);
        intent.putExtra("linkman", linkman);
        intent.putExtra("linkphone", linkphone);
        intent.putExtra("shareType", shareType);
        KBBApplication.getInstance().setIsRecordStart(false);
        context.startActivity(intent);

    }

    @SuppressLint("SetJavaScriptEnabled")
    protected void initController() {
        // A missing extra gives 3, which is the notification case in the tracking switches.
        shareType = getIntent().getIntExtra("shareType", 3);
        findViewById(R.id.iv_back).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                KBBApplication.getInstance().setIsRecordStart(false);
                finish();
            }
        });
        Bundle bundle = getIntent().getExtras();
        mTitle = (TextView) findViewById(R.id.topbarTv);
        mTitle.setText(getIntent().getStringExtra("title"));
        mWebView = (X5WebView) findViewById(R.id.web_view_wb);
        // JavaScript, file access and DOM storage are all turned on for the loaded page.
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setAllowFileAccess(true);
        mWebView.getSettings().setDomStorageEnabled(true);

        mView_Error = findViewById(R.id.web_view_fl_prompt);
        mProgressBar = (ProgressBar) findViewById(R.id.web_view_pb);
        // Both clients are instance-field initializers, so they already exist here even though
        // they are declared further down.
        mWebView.setWebChromeClient(mChromeClient);
        mWebView.setWebViewClient(mViewClient);

        mProgressBar.setVisibility(View.VISIBLE);

        try {
        	// A missing or malformed URL ends up in the catch, which logs it and shows the error
        	// prompt; the rest of the setup still runs.
        	String url = WebUrlUtil.formatUrl(bundle.getString("url"));
            LogUtil.d("DnsMgr", "src:" + url);
            LogUtil.d("DnsMgr", "target:" + anetwork.channel.dns.DnsCache.resolveUrl(new URL(url), ConnTypeEnum.HTTP, false).toString());
            // Loads the URL that DnsCache.resolveUrl returns for HTTP, not the formatted source
            // URL logged above.
            mWebView.loadUrl(anetwork.channel.dns.DnsCache.resolveUrl(new URL(url), ConnTypeEnum.HTTP, false).toString());

        } catch (Exception e) {
            System.out.print(e.getMessage());
            LogUtil.e("DnsMgr", "e:"+e.getMessage());
            mProgressBar.setVisibility(View.GONE);
            // The view client's error handler is called directly, with code 0 and null description
            // and URL, to show the failure prompt.
            mViewClient.onReceivedError(mWebView, 0, null, null);
        }

        // bundle.getInt defaults to 0 here when the extra is absent.
        mMsgId = bundle.getInt("msgid", 0);
        layout = (LinearLayout) findViewById(R.id.baomingk);
        tvBaoming = (TextView) findViewById(R.id.baoming);

        // bundle.getInt defaults to 0 while the next line defaults to 3. With no "status" extra,
        // the bar takes the STATUS_KSBM branch, and a missing signuptype is also 0, which is
        // one-tap sign-up. The bar stays visible.
        updateStatus(bundle.getInt("status"));
        mInitTitle = getIntent().getIntExtra("status", 3) == STATUS_BWHD;
        if (mInitTitle) {
            layout.setVisibility(View.GONE);
        }
        //判断是否显示分享开关
        if(KBBApplication.getInstance().isOpenShareFun()){
            tvStatus = (ImageView) findViewById(R.id.iv_right);
            tvStatus.setImageResource(R.drawable.topbar_icon_share);
            tvStatus.setOnClickListener(this);
        }
    }

    /**
     * 报名 弹出层   显示可以取消报名
     */
    private void showApplyCancelDialog() {
        // Returns early so a second tap cannot stack another dialog over one already showing.
        if (null != mDialog && mDialog.isShowing()) {
            return;
        }
        View view = getLayoutInflater().inflate(R.layout.dlg_expirestand, null);
        // The contact name is appended after a space only when it is non-empty; otherwise the
        // button shows just the dial text.
        String linkman = getIntent().getStringExtra("linkman");
        ((TextView) view.findViewById(R.id.btn_lxyry)).setText(getString(R.string.apply_dlg_dial) + (TextUtils.isEmpty(linkman)?"":(" "+linkman )));
        ((TextView) view.findViewById(R.id.tv_content)).setText(R.string.apply_cancel_hint);
        view.findViewById(R.id.btn_cancel).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        view.findViewById(R.id.btn_lxyry).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                try {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_DIAL);
                    // ACTION_DIAL opens the dialer with the number filled in but does not place
                    // the call. If linkphone is absent, getStringExtra returns null, trim throws,
                    // and the catch swallows it, so no dialer opens and no event is tracked.
                    intent.setData(Uri.parse("tel:" + getIntent().getStringExtra("linkphone").trim()));
                    startActivity(intent);
                    EventTracker.trackEvent("01_06_07_cancelApplyActivityByContact");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // A new dialog is built each time it is shown. The mDialog references in the click
        // listeners are read when the buttons are tapped, after this assignment.
        mDialog = new Dialog(this, R.style.Theme_dialog);
        mDialog.setContentView(view);
        mDialog.getWindow().setWindowAnimations(R.style.anim_dialog);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Width is 90% of the screen width, truncated to int; for example a 1080 px wide screen
        // gives 972 px.
        mDialog.getWindow().setLayout((int) (dm.widthPixels * 0.9), WindowManager.LayoutParams.WRAP_CONTENT);
        mDialog.show();
    }

    /**
     * Maps a sign-up status to the bar's text, colour, icon and click action. Statuses not listed
     * fall through without changing anything.
     */
    private void updateStatus(int status) {
        switch (status) {
            // Nothing to set here; initController hides the bar for this status.
            case STATUS_BWHD:
                // 隐藏
                break;
            case STATUS_KSBM:
                // A missing signuptype reads as 0, which is TYPE_YJBM. A value other than 0 or 1
                // leaves the bar with no text change and no click action.
                int signuptype = getIntent().getExtras().getInt("signuptype");
                if (signuptype == TYPE_YJBM) {		//一键报名
                    tvBaoming.setText(R.string.yrydt_yjbm2);
                    layout.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            mPopupWindowUtil.showLoading(DynamicDetailActivity.this);
                            // Sends the one-tap request; its result arrives through onResponse,
                            // which also dismisses the loading popup.
                            mHttpRequestServer.applyActivity("", mMsgId, 1, "");
                            EventTracker.trackEvent("01_06_05_applyActivity");
                        }
                    });
                } else if (signuptype == TYPE_PTBM) {	//非一键报名
                    // Form sign-up: a tap opens ActApplyActivity, whose result is handled in
                    // onActivityResult.
                    tvBaoming.setText(R.string.yrydt_wybm);
                    layout.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent();
                            intent.setClass(DynamicDetailActivity.this, ActApplyActivity.class);
                            intent.putExtra("msgid", mMsgId);
                            KBBApplication.getInstance().setIsRecordStart(false);
                            // The request code 10086 is matched in onActivityResult.
                            startActivityForResult(intent, 10086);
                        }
                    });
                }
                break;
            // Already signed up: the bar is greyed and a tap opens the cancel dialog with the
            // organiser's contact.
            case STATUS_YJBM:
                tvBaoming.setText(R.string.yrydt_yjbm);
                tvBaoming.setTextColor(getResources().getColor(R.color.date_picker_text_normal));
                findViewById(R.id.baomingv).setBackgroundResource(R.drawable.icon_registration_gray);
                layout.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        showApplyCancelDialog();
                        EventTracker.trackEvent("01_06_06_cancelApplyActivity");
                    }
                });
                break;
            // Not yet open: greyed with no click action set here.
            case STATUS_BMWKS:
                tvBaoming.setText(R.string.yrydt_bmwks);
                tvBaoming.setTextColor(getResources().getColor(R.color.date_picker_text_normal));
                findViewById(R.id.baomingv).setBackgroundResource(R.drawable.icon_registration_gray);
                break;
            // Closed: greyed with no click action set here, like the not-yet-open case.
            case STATUS_BMJS:
                tvBaoming.setText(R.string.yrydt_yjjs);
                tvBaoming.setTextColor(getResources().getColor(R.color.date_picker_text_normal));
                findViewById(R.id.baomingv).setBackgroundResource(R.drawable.icon_registration_gray);
                break;
        }
    }

    /**
     * Left empty; this screen does nothing extra after login or logout.
     */
    @Override
    protected void initAfterLogin() {

    }

    @Override
    protected void userTickoff() {

    }

    /**
     * Finishes this screen when the base class asks it to close.
     */
    @Override
    protected void customFinishActivity(Intent data) {
        finish();
    }

    @Override
    protected void onResume() {
        // Writes "Srelogin" as true on every resume, before the base class's onResume runs.
        PreferenceHelper pre = new PreferenceHelper(DynamicDetailActivity.this);
        pre.put("Srelogin", true);
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        try {
            // The web view is detached from its parent before destroy(). The catch absorbs a
            // missing layout or a failed cast so destruction still goes on.
            LinearLayout linearLayout = (LinearLayout) findViewById(R.id.web_view_ll);
            linearLayout.removeView(mWebView);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (null != mWebView)
            mWebView.destroy();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back goes through the page's own history first and leaves the screen only when there is
        // nothing to go back to.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            KBBApplication.getInstance().setIsRecordStart(false);
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 10086 matches the request code used when opening ActApplyActivity.
        if (10086 == requestCode) {
            KBBApplication.getInstance().setIsRecordStart(false);
            // 10000 is treated as a successful sign-up. It broadcasts "activity.apply.success"
            // with the message id and switches the bar to its signed-up look. This listener does
            // not fire the cancel tracking event that updateStatus's listener fires.
            if (10000 == resultCode) {
                Intent intent = new Intent();
                intent.setAction("activity.apply.success");
                intent.putExtra("msgid", mMsgId);
                sendBroadcast(intent);
                tvBaoming.setText(R.string.yrydt_yjbm);
                tvBaoming.setTextColor(getResources().getColor(R.color.date_picker_text_normal));
                findViewById(R.id.baomingv).setBackgroundResource(R.drawable.icon_registration_gray);
                layout.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        showApplyCancelDialog();
                    }
                });
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onResponse(final int requestCode, final String resultCode, final Object response) {
        // The handling is posted to the UI thread because it touches views. super.onResponse runs
        // right after the post, so it does not wait for this block.
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                try {
                    // 1024 is the request code this handler treats as the one-tap sign-up reply.
                    if (1024 == requestCode) {
                        mPopupWindowUtil.dismissLoading();
                        // Only "-30000" carries a RetMessage in response. Any other result just
                        // dismisses the loading popup. A failed cast is caught below.
                        if ("-30000".equals(resultCode)) {
                            RetMessage ret = (RetMessage) response;
                            // A return code of "10000" means the sign-up succeeded and gets the
                            // same broadcast and bar change as onActivityResult. Any other code
                            // shows the server's message as a toast.
                            if ("10000".equals(ret.getReturncode())) {
                                ToastUtil.show(DynamicDetailActivity.this, R.string.apply_success);
                                Intent intent = new Intent();
                                intent.setAction("activity.apply.success");
                                intent.putExtra("msgid", mMsgId);
                                sendBroadcast(intent);
                                tvBaoming.setText(R.string.yrydt_yjbm);
                                tvBaoming.setTextColor(getResources().getColor(R.color.date_picker_text_normal));
                                findViewById(R.id.baomingv).setBackgroundResource(R.drawable.icon_registration_gray);
                                layout.setOnClickListener(new OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        showApplyCancelDialog();
                                    }
                                });
                            } else {
                                ToastUtil.show(DynamicDetailActivity.this, ret.getMessage());
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        super.onResponse(requestCode, resultCode, response);
    }
    /** WebViewClient  加载web页面 */
    private WebViewClient mViewClient = new WebViewClient() {

        // Hides the web frame and shows the prompt view with the load-failure text. initController
        // also calls this directly when the URL cannot be built.
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            Log.d("home", "onReceivedError");
            findViewById(R.id.web_view_fl).setVisibility(View.GONE);
            mView_Error.setVisibility(View.VISIBLE);
            TextView text_Tip = (TextView) findViewById(R.id.web_view_tv_prompt);
            text_Tip.setText(R.string.yrydt_web_fail);
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // URL overrides are decided by the activity's own shouldOverrideUrlLoading.
            return DynamicDetailActivity.this.shouldOverrideUrlLoading(view, url);
        }
    };
    /** WebChromeClient 当前web加载进度 */
    private WebChromeClient mChromeClient = new WebChromeClient() {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // The bar follows load progress and is hidden once it reaches 100.
            mProgressBar.setProgress(newProgress);
            if (newProgress == 100)
                mProgressBar.setVisibility(View.GONE);
            super.onProgressChanged(view, newProgress);
        }
    };

    /**
     * Only the top-bar share icon is registered with this listener, so every click here opens the
     * share dialog.
     */
    @Override
    public void onClick(View v) {
        showDlgShare(); //弹出分享dialog
    }

    /** 分享弹出层 */
    private void showDlgShare() {
        try {
            // Returns early if the share dialog is already showing, so it is not stacked.
            if (null != mShareDialog && mShareDialog.isShowing()) {
                return;
            }

            View view = getLayoutInflater().inflate(R.layout.dlg_share_life_record, null);

            // One listener serves the cancel button and all three share targets. It builds the
            // share fields at tap time, and the cancel button matches no case, so it only
            // dismisses.
            OnClickListener listener = new OnClickListener() {

                @Override
                public void onClick(View v) {
                    try {
                        // The share link is the configured base plus "appType=parent&msgId=" and
                        // the id; for example an id of 42 gives the base followed by
                        // "appType=parent&msgId=42".
                        String url = KBBApplication.getInstance().getRetBasicsInfo().getUrlShareDynamic()+"appType=parent&msgId="+mMsgId;
                        String purl = "http://static.example/share_icon.png";
                        String ttext = "Campus Link ";
                        String text = KBBApplication.getInstance().getString(R.string.publish_record_share_content);
                        // Each Intent extra that is non-empty replaces the default icon URL, title
                        // or body.
                        if(!TextUtils.isEmpty(getIntent().getStringExtra("purl"))){
                            purl = getIntent().getStringExtra("purl");
                        }

                        if(!TextUtils.isEmpty(getIntent().getStringExtra("ttext"))){
                            ttext = getIntent().getStringExtra("ttext");
                        }

                        if(!TextUtils.isEmpty(getIntent().getStringExtra("text"))){
                            text = getIntent().getStringExtra("text");
                        }

                        // The dialog is dismissed before the share starts, whichever button was
                        // tapped.
                        mShareDialog.dismiss();
                        switch (v.getId()) {
                            //分享微信
                            case R.id.tv_wechat:
                                share2Wechat(url, purl,ttext,text);
                                break;
                            //分享朋友圈
                            case R.id.tv_wechatmoments:
                                share2WechatMoments(url, purl,ttext,text);
                                break;
                            //分享QQ
                            case R.id.tv_qqchat:
                                share2Qqchat(url, purl, ttext, text);
                                break;
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
            view.findViewById(R.id.btn_cancel).setOnClickListener(listener);
            View weChat = view.findViewById(R.id.tv_wechat);
            // Each share target is wired only if its feature code is open; otherwise it is hidden
            // from the dialog.
            if (KBBApplication.getInstance().isOpenFun("jz016001")){//微信
                weChat.setOnClickListener(listener);
            } else {
                weChat.setVisibility(View.GONE);
            }

            View qqchat = view.findViewById(R.id.tv_qqchat);
            if (KBBApplication.getInstance().isOpenFun("jz016003")) {//qq
                qqchat.setOnClickListener(listener);
            } else {
                qqchat.setVisibility(View.GONE);
            }

            View wechatMoments = view.findViewById(R.id.tv_wechatmoments);
            if (KBBApplication.getInstance().isOpenFun("jz016002")) {//朋友圈
                wechatMoments.setOnClickListener(listener);
            } else {
                wechatMoments.setVisibility(View.GONE);
            }

            mShareDialog = new Dialog(this, R.style.Theme_dialog);
            mShareDialog.setContentView(view);
            WindowManager.LayoutParams lp = mShareDialog.getWindow().getAttributes();
            // The dialog sits at the bottom of the screen at full screen width.
            lp.gravity = Gravity.BOTTOM;
            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            lp.width = dm.widthPixels;
            mShareDialog.getWindow().setAttributes(lp);
            mShareDialog.getWindow().setWindowAnimations(R.style.anim_dlg_updown);
            mShareDialog.show();

            // The share-opened event depends on shareType; other values fire no event.
            switch (shareType) {
                case 3://通知
                    EventTracker.trackEvent("01_05_02_shareNotification");
                    break;
                case 7://活动
                    EventTracker.trackEvent("01_06_02_shareActivity");
                    break;
                case 4://新闻
                    EventTracker.trackEvent("01_18_02_shareSchoolNewsDetails");
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //分享到微信
    private void share2Wechat(String url, String text3, String title, String content) {
        // The helper is built with shareType, then the WeChat event matching that type is tracked.
        new ShareHelper2(this,shareType).shareToWechat(url, text3,title,content);

        switch (shareType) {
            case 3://通知
                EventTracker.trackEvent("01_05_03_shareNotificationByWeixin");
                break;
            case 7://活动
                EventTracker.trackEvent("01_06_03_shareActivityByWeixin");
                break;
            case 4://新闻
                EventTracker.trackEvent("01_18_03_shareSchoolNewsDetailsByWeixin");
                break;
        }
    }
  //分享到QQ
    private void share2Qqchat(String url, String text3, String title, String content) {
        // The QQ share fires no tracking event, unlike the two WeChat paths.
        new ShareHelper2(this,shareType).shareToQq(url, text3, title, content);
    }

  //分享到朋友圈
    private void share2WechatMoments(String url, String text3, String title, String content) {
        // Shares to Moments and then tracks the Moments event that matches shareType.
        new ShareHelper2(this,shareType).shareToMoments(url, text3, title, content);

        switch (shareType) {
            case 3://通知
                EventTracker.trackEvent("01_05_04_shareNotificationByPengyouquan");
                break;
            case 7://活动
                EventTracker.trackEvent("01_06_04_shareActivityByPengyouquan");
                break;
            case 4://新闻
                EventTracker.trackEvent("01_18_04_shareSchoolNewsDetailsByPengyouquan");
                break;
        }
    }

}
