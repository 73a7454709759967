/*
 * Runs a points-mall page in a WebView on top of WebDuiBaActivity and adds native handling around
 * it. The startWebViewAct overloads pack url, title and three flags into an Intent, and onCreate
 * and onDestroy report page stay with actions 1 and 0. initLayout builds both presenters before
 * anything uses them, swaps the base title bar for a custom task button, and may request the
 * lucky-draw records that setRecord turns into a text strip. initController exposes a JavaScript
 * bridge whose share callback starts the invite flow: loadMallInvite, then onGetInviteInfo opens a
 * WeChat share dialog. shouldOverrideUrlByDuiba routes payment, external-scheme and in-app URLs
 * before falling back to WebApiPresenter and the base class.
 */
package com.bridarex.web;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.WebDuiBaActivity;
import com.bridarex.base.params.AppParams;
import com.bridarex.http.ServerAdr;
import com.bridarex.model.BabyMonthData;
import com.bridarex.model.MallInviteInfo;
import com.bridarex.model.ShopScoreInfo;
import com.bridarex.parent.home.ui.activity.MainActivity;
import com.bridarex.parent.personal.tracking.PersonalStatistics;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.parent.web.bean.DSParamBean;
import com.bridarex.parent.web.ui.activity.DSBridgeWebApiActivity;
import com.bridarex.school.presenter.FunModelContract;
import com.bridarex.school.presenter.SchoolFunPresenter;
import com.bridarex.utils.LinkRouter;
import com.bridarex.utils.ShareDlgHelper;
import com.calvorix.events.EventTracker;
import com.rendatra.utils.WebViewJavaScriptImp;
import com.quatevex.common.net.http.HttpDnsManager;
import com.quatevex.common.net.http.HttpDnsManager.ResolvedUrl;
import com.quatevex.common.utils.DisplayUtils;
import com.quatevex.common.utils.LogUtil;
import com.quatevex.common.utils.ToastUtils;
import com.quatevex.sharesdk.SharePlatform;
import com.quatevex.sharesdk.ShareBuilder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import onekeyshare.BaseShareDlgHelper;

/**
 * 积分商城页面
 */
public class WebShopActivity extends WebDuiBaActivity
        implements View.OnClickListener, FunModelContract.WebShopView, IWebAPIContract.View {
    /**
     * Extra key read by initRecord. startWebViewAct writes the same value as a literal, so the two
     * must change together.
     */
    public static final String WEB_LOAD_REOCRD = "loadrecord";
    /**
     * 中奖信息
     */
    private List<ShopScoreInfo.Luckyrecordlist> mLuckyRecordList;
    /**
     * Created in initLayout with a null argument; it reports back through the WebShopView
     * callbacks of this class once setWebShopView is called.
     */
    private SchoolFunPresenter mFunModelPresenter;
    /**
     * Must exist before shouldOverrideUrlByDuiba runs, since that method calls handleUrl on it
     * without a null check.
     */
    private WebApiPresenter mPresenter;

    /**
     * 以默认地址打开，只指定标题
     *
     * @param context
     * @param title
     */
    public static void startWebViewAct(Context context, String title) {
        // Delegates to the three-argument form with the URL from
        // IntegralShopHelper.appendTimestamp applied to an empty string.
        startWebViewAct(context, IntegralShopHelper.appendTimestamp(""), title);
    }


    public static void startWebViewAct(Context context, String url, String title) {
        // Passes true for loadRecord, bOpenWithwidth and navetobar, so the record strip is
        // requested unless a caller opts out.
        startWebViewAct(context, url, title, true, true, true);
    }


    /**
     * @param context
     * @param url            打开视图的地址
     * @param title          打开的标题
     * @param loadRecord     是否加载中奖记录跑马灯
     * @param bOpenWithwidth 是否可关闭
     * @param navetobar      是否作为新页面打开
     */
    public static void startWebViewAct(Context context, String url, String title, boolean loadRecord, boolean bOpenWithwidth, boolean navetobar) {
        // No task flags are added, so the new activity starts in the caller's task.
        Intent it = new Intent();
        it.setClass(context, WebShopActivity.class);
        it.putExtra("url", url);
        it.putExtra("title", title);
        // Stored under "loadrecord", the same value as WEB_LOAD_REOCRD. The other two flags go
        // under "closeable" and "newopen".
        it.putExtra("loadrecord", loadRecord);
        it.putExtra("closeable", bOpenWithwidth);
        it.putExtra("newopen", navetobar);
        context.startActivity(it);
    }

    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Records action 1 after super.onCreate has set the activity up; onDestroy records action
        // 0.
        pvCount(1);
    }

    /**
     * Forwards the action code with the current getStayTime() and getPathId() values to
     * PersonalStatistics.
     */
    public void pvCount(int action) {
        PersonalStatistics.recordPageStayThird(action, getStayTime(), getPathId());
    }

    @Override
    protected void onDestroy() {
        // Reports the exit before super.onDestroy() runs.
        pvCount(0);
        super.onDestroy();
    }

    @Override
    protected void initLayout() {
        super.initLayout();
        // Takes this as both the context and the IWebAPIContract.View, so presenter results arrive
        // through readyGo, reloadURL and the other view methods below.
        mPresenter = new WebApiPresenter(this, this);
        // The view is attached right after construction, so onGetScoreCost and onGetInviteInfo can
        // reach this activity.
        mFunModelPresenter = new SchoolFunPresenter(null);
        mFunModelPresenter.setWebShopView(this);
        // The base header is hidden because initTitleBar turns the statusTv view into the only
        // visible header control.
        mTitleHeaderBar.setVisibility(View.GONE);

        //自定义头部
        initTitleBar();

        // Must follow the presenter setup above, because initRecord calls mFunModelPresenter.
        this.initRecord();
    }

    @SuppressLint("JavascriptInterface")
    @Override
    protected void initController() {
        super.initController();
        // The JavaScript bridge below is useless unless scripts can run in the page.
        mWebView.getSettings().setJavaScriptEnabled(true);
        WebViewJavaScriptImp webViewJavaScriptImp = new WebViewJavaScriptImp(this);
        webViewJavaScriptImp.setShopShareListener(new WebViewJavaScriptImp.OnShopShareListener() {
            @Override
            public void onShopShareListener(String url) {
                onInviteFamily(url);
            }
        });
        // Registered under WebViewJavaScriptImp.APP_FLAVOR, the name page scripts use to reach the
        // bridge.
        mWebView.addJavascriptInterface(webViewJavaScriptImp, WebViewJavaScriptImp.APP_FLAVOR);
    }

    /**
     * 邀请家人
     */
    private void onInviteFamily(String shareContent) {
        // The shareContent argument is not used; the share text comes from the server reply to
        // loadMallInvite. The loading indicator shown here is hidden in onGetInviteInfo.
        try {
            EventTracker.onEvent("shareactivity");
            showLoading();
            mFunModelPresenter.loadMallInvite();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a share dialog with two WeChat targets. The friends target takes title, text and URL
     * from the wechatfriend fields. The moments target uses wechatcirclecontext for both title and
     * text.
     */
    private void showInviteFamilyDialog(final MallInviteInfo inviteInfo) {
        ShareDlgHelper shareDlgHelper = new ShareDlgHelper();
        shareDlgHelper.getTextConfig().setTitle("分享到");
        shareDlgHelper.getTextConfig().setSubtitle("");
        shareDlgHelper.getTextConfig().setWeChatText("微信好友");
        shareDlgHelper.getShareOptions().setEnabled(true);
        shareDlgHelper.setClickListener(new BaseShareDlgHelper.EmptyShareClickListener() {
            @Override
            public void onWeChatClick() {
                EventTracker.onEvent("shareactivityweixinfriend");
                ShareBuilder.with(WebShopActivity.this)
                        .setTitle(inviteInfo.getWechatfriendtitle())
                        .setImageResId(R.drawable.ic_launcher)
                        .setText(inviteInfo.getWechatfriendcontext())
                        .setPageUrl(inviteInfo.getWechatfriendurl())
                        .setPlatform(SharePlatform.WECHAT_FRIENDS).share();
            }

            @Override
            public void onWeFriendClick() {
                EventTracker.onEvent("shareactivityweixin");
                ShareBuilder.with(WebShopActivity.this)
                        .setTitle(inviteInfo.getWechatcirclecontext())
                        .setImageResId(R.drawable.ic_launcher)
                        .setText(inviteInfo.getWechatcirclecontext())
                        .setPageUrl(inviteInfo.getWechatcircleurl())
                        .setPlatform(SharePlatform.WECHAT_MOMENTS).share();
            }
        });

        // The content for each platform is built in the listener above, not passed through these
        // arguments.
        shareDlgHelper.showShareDialog(this, "", "", "", "", 0);
    }

    /**
     * 获取抽奖记录
     */
    @Deprecated
    private void initRecord() {
        // A missing extra counts as true, so activities started without it still request records.
        // Only users with babies trigger the request.
        if (getIntent().getBooleanExtra(WEB_LOAD_REOCRD, true)) {
            if (UserManager.getInstance().hasBabies()) {
                this.mFunModelPresenter.getScoreCost();
            }
        }

    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 初始化顶部按钮
     */
    private void initTitleBar() {

        // Both the cast to TextView and the cast of its layout params to
        // RelativeLayout.LayoutParams require the layout to declare statusTv as a TextView inside
        // a RelativeLayout.
        View rightView = findViewById(R.id.statusTv);
        ((TextView) rightView).setText(R.string.goto_task);
        ((TextView) rightView).setBackgroundResource(R.drawable.bkg_corners_white);
        ((TextView) rightView).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rightView.getLayoutParams();
        layoutParams.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
        layoutParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        // The same 10dp value sets the right margin and the horizontal padding, and half of it
        // gives the vertical padding. For example, if dpToPx returns 31, the padding is 31, 15,
        // 31, 15 after integer division.
        int marginRigth = DisplayUtils.dpToPx(WebShopActivity.this, 10.0F);
        layoutParams.setMargins(0, 0, marginRigth, 0);
        ((TextView) rightView).setPadding(marginRigth, marginRigth / 2, marginRigth, marginRigth / 2);

        rightView.setVisibility(View.VISIBLE);
        // Clicks reach onClick below, which acts only on R.id.statusTv.
        rightView.setOnClickListener(this);

    }

    /**
     * 拦截页面内的跳转
     *
     * @param view
     * @param url
     * @return
     */
    @Override
    public boolean shouldOverrideUrlByDuiba(WebView view, String url) {
        // WeChat pay links are always handed to the system, with no check that an app can open
        // them.
        if (url.startsWith("weixin://wap/pay?")) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            Uri uri = Uri.parse(url);
            intent.setData(uri);
            startActivity(intent);
            return true;
        } else if (LinkRouter.isNotHttpUrl(url)) {
            LogUtil.error("gjl", "跳转的地址 - url = " + url);
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            if (LinkRouter.isIntentResolvable(WebShopActivity.this, intent)) {
                WebShopActivity.this.startActivity(intent);
                return true;
            }
        }
        if (url.startsWith("invitefamilyer:")) {
            MainActivity.start(this, 1001, -1, null);
        } else if (url.startsWith("jifentask:")) {//应用内积分任务
            // When not logged in, the URL is still consumed but nothing opens.
            if (UserManager.getInstance().isLoggedIn()) {
                startDSBIntegralTask();
            }
        } else if (mPresenter.handleUrl(view, url)) {
            //app的跳转拦截
            return true;
        } else {
            // This is the only path that lets the base class decide; every other branch returns
            // true.
            return super.shouldOverrideUrlByDuiba(view, url);
        }
        // Reached for invitefamilyer: and jifentask: URLs, which are always consumed whether or
        // not anything opened.
        return true;

    }

    @Override
    public void onGetScoreCost(String errcode, String errmg, ShopScoreInfo bean) {
        // Only code "10000" shows the record strip; any other code shows the server message as a
        // toast. errcode must be non-null here, as equals is called on it.
        if (errcode.equals("10000")) {
            this.setRecord(bean);
        } else {
            ToastUtils.showToast(this, errmg);
        }
    }

    /**
     * WebShopView requires these callbacks; this page does nothing with them.
     */
    @Override
    public void onGetHisRankMonth(String errcode, String errmg, BabyMonthData data) {

    }

    @Override
    public void onInviteInstall(String url) {
    }

    @Override
    public void onInviteJoin(String code, String errmg) {
    }

    @Override
    public void onInviteJoinInPoint(String axin) {
    }

    @Override
    public void onRealTimeRanking() {
    }

    @Override
    public void onGetInviteInfo(String errcode, String errmg, MallInviteInfo inviteInfo) {
        // Hides the loading view from onInviteFamily on both success and failure. The
        // null-tolerant "10000".equals form is used for the check.
        hideLoading();
        if ("10000".equals(errcode)) {
            showInviteFamilyDialog(inviteInfo);

        } else {
            ToastUtils.showToast(this, errmg);
        }
    }

    /**
     * A showluckyrecord of "0" hides the whole container that holds web_shop_tip; any other value
     * shows it, underlines the record link and fills the strip.
     */
    @Deprecated
    private void setRecord(final ShopScoreInfo bean) {
        final TextView rankTip = (TextView) this.findViewById(R.id.web_shop_tip);
        if (bean.getShowluckyrecord().equals("0")) {
            ((View) rankTip.getParent()).setVisibility(View.GONE);
        } else {
            ((View) rankTip.getParent()).setVisibility(View.VISIBLE);
            final TextView recored = (TextView) this.findViewById(R.id.web_shop_record);
            recored.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            recored.getPaint().setAntiAlias(true);
            recored.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    EventTracker.onEvent("03_03_05_intoPointsShop");
                    String urlString = bean.getCrecordurl();
                    String titleString = getString(R.string.mine_shop_record);
                    // Reopens this activity on the record URL with loadRecord false, so the record
                    // page does not fetch records again; it is closeable and not a new-open page.
                    startWebViewAct(WebShopActivity.this, urlString, titleString, false, true, false);
                }
            });
            this.mLuckyRecordList = bean.getLuckyrecordlist();
            // A null or empty list leaves the strip's existing text unchanged.
            if (this.mLuckyRecordList != null && !this.mLuckyRecordList.isEmpty()) {
                // Each record adds school, user, phone and goods separated by two spaces, then
                // eight spaces. For two records the text reads "S1  U1  P1  G1        S2  U2  P2
                // G2        ".
                StringBuffer sb = new StringBuffer("");
                for (int i = 0; i < this.mLuckyRecordList.size(); i++) {
                    ShopScoreInfo.Luckyrecordlist record = this.mLuckyRecordList.get(i);
                    sb.append(record.getSchoolname());
                    sb.append("  ");
                    sb.append(record.getUsername());
                    sb.append("  ");
                    sb.append(record.getPhone());
                    sb.append("  ");
                    sb.append(record.getGoods());
                    sb.append("        ");
                }
                rankTip.setText(sb.toString());
            }
        }
    }


    @Override
    public void onClick(View view) {
        // Only statusTv is handled. "auctionearnpoint" is logged on every click, but the two other
        // events and the task page need a logged-in user.
        switch (view.getId()) {
            case R.id.statusTv://跳转到积分任务
                EventTracker.onEvent("auctionearnpoint");
                if (UserManager.getInstance().isLoggedIn()) {
                    EventTracker.onEvent("03_03_07_intoPointsShop");
                    EventTracker.onEvent("03_03_03_intoPointsShop");
                    startDSBIntegralTask();
                }
                break;
        }
    }

    @Override
    public void setWebTitle(String title) {
        // mTitle is the custom header's title view; the base header is hidden in initLayout.
        mTitle.setText(title);
    }

    @Override
    public String getWebUrl() {
        // Returns the url field held by the base class.
        return url;
    }

    @Override
    public void reloadURL(String url) {
        try {
            // A null result loads nothing, and any exception is swallowed, so a failed resolve
            // leaves the current page in place.
            ResolvedUrl resolvedUrl = HttpDnsManager.getInstance().resolveUrl(url);
            if (resolvedUrl != null) {
                // With no resolved host, the resolved URL is loaded without extra headers.
                if (TextUtils.isEmpty(resolvedUrl.getHost())) {
                    mWebView.loadUrl(resolvedUrl.getUrl());
                } else {
                    // When a host is resolved, it is sent as the Host header together with
                    // Referer while loading the resolved URL.
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("Host", resolvedUrl.getHost());
                    map.put("Referer", url);
                    mWebView.loadUrl(resolvedUrl.getUrl(), map);
                }
                LogUtil.info("DnsMgr", "src:" + url + ",target:" + resolvedUrl.getUrl() + ",url Host:" + resolvedUrl.getHost());
            }
        } catch (Exception ex) {
            //do nothing
        }
    }

    @Override
    public void readyGo(Intent intent) {
        startActivity(intent);
    }

    /**
     * Finishes only after startActivity returns, so this page closes once the next one has been
     * launched.
     */
    @Override
    public void readyGoThenKill(Intent intent) {
        this.startActivity(intent);
        finish();
    }

    @Override
    public void readyGoWeb(String url, String title) {
        // Opens a WebTitleActivity, not another WebShopActivity.
        WebTitleActivity.startWebViewAct(this, url, title);
    }

    @Override
    public void finishActivity() {

    }

    @Override
    protected boolean needCountActivityPageEvent() {
        // Returns true to the base class's page-event check for this page.
        return true;
    }

    private void startDSBIntegralTask() {
        // Reads the task page URL from the cached params under "h5_url_integral_task", falling
        // back to ServerAdr.DSBridgeDefultURL.urlIntegralTask. It is used by both the header
        // button and jifentask: links.
        String url = AppParams.getInstance().getParamsCache().getValue("h5_url_integral_task", String.class,
                ServerAdr.DSBridgeDefultURL.urlIntegralTask);//积分任务
        String title = getString(R.string.mine_item_task);
        DSBridgeWebApiActivity.start(this, new DSParamBean(url, title, "", false));
    }

}
