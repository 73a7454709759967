/*
 * Hosts the points-shop web page inside the inherited web activity, adding a title-bar button that
 * opens the parent task page and an optional scrolling winners tip. Callers enter through
 * startWebViewAct, which packs the URL and flags into the intent. onCreate creates the web API
 * presenter, and initLayout styles the button and, when the record flag is set, starts a request
 * whose answer reaches onResponse and then setRecord on the UI thread. Page navigations pass
 * through shouldOverrideUrlByDuiba, which handles two custom schemes itself before handing other
 * URLs to the presenter and then the superclass. The WebApiView callbacks let the presenter
 * retitle, reload or leave the page.
 */
package com.bridarex.main.mine;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import anetwork.channel.dns.DnsCache;
import anetwork.channel.entity.ConnTypeEnum;

import com.http.request.HttpRequestServer;
import com.bridarex.HomeActivity2;
import com.bridarex.R;
import com.bridarex.WebDuiBaActivity;
import com.bridarex.web.WebTitleActivity;
import com.bridarex.web.WebApiPresenter;
import com.bridarex.web.WebApiPresenterImpl;
import com.bridarex.web.WebApiView;
import com.bridarex.web.UrlBuilder;
import com.bridarex.web.WebUrlUtil;
import com.calvorix.events.EventTracker;
import com.elraro.entity.Function;
import com.elraro.entity.LuckyRecord;
import com.elraro.entity.ret.RetBabyLevelInfo;
import com.elraro.entity.ret.RetMap;
import com.elraro.util.DensityUtil;
import com.elraro.util.KBBApplication;
import com.elraro.util.LogUtil;
import com.elraro.util.PreferenceHelper;
import com.elraro.util.ToastUtil;

import java.net.URL;
import java.util.ArrayList;

/**
 * @desc:积分商场
 */
public class WebShopActivity extends WebDuiBaActivity implements View.OnClickListener, WebApiView, com.http.request.IResponseHandle {

    /**
     * Created only when the record flag is on; it reports back to onResponse because this activity
     * is set as its callback.
     */
    private HttpRequestServer mHttpRequestServer;
    /**
     * Winners list from the latest record response, kept after its text has been built into the
     * tip.
     */
    private ArrayList<LuckyRecord> mLuckyRecordList;
    private WebApiPresenter mPresenter;

    /**
     * Intent extra key for the record flag, read in initRecord with a default of true.
     */
    public static final String WEB_LOAD_REOCRD = "loadrecord";
    public static final String EXIST = "exist";

    RetBabyLevelInfo babyLevelInfo = null;

    /**
     * Entry point that logs the shop-entry event and opens the shop with record loading, closing
     * and new-open all enabled.
     */
    public static void startWebViewAct(Context context, String url, String title) {
        EventTracker.trackEvent("03_03_01_intoPointsShop");
        startWebViewAct(context, url, title, true, true, true);
    }

    /**
     * @param loadRecord 是否加载中奖信息
     */
    public static void startWebViewAct(Context context, String url, String title, boolean loadRecord, boolean closeable, boolean newOpen) {
        // Clears the application's record-start flag before the screen starts; the URL is stored
        // after passing through WebUrlUtil.buildUrl, not as given.
        KBBApplication.getInstance().setIsRecordStart(false);
        Intent intent = new Intent();
        intent.setClass(context, WebShopActivity.class);
        intent.putExtra("url", WebUrlUtil.buildUrl(url));
        intent.putExtra("title", title);
        intent.putExtra(WEB_LOAD_REOCRD, loadRecord);
        intent.putExtra("closeable", closeable);
        intent.putExtra("newopen", newOpen);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The presenter is assigned before super.onCreate so it already exists while the
        // superclass's onCreate runs.
        mPresenter = new WebApiPresenterImpl(this, this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initLayout() {
        super.initLayout();
        initTitleBar();
        initRecord();
    }

    @Deprecated
    private void initRecord() {
        Intent intent = getIntent();
        // A missing extra counts as true, so only callers that pass false, such as the record link
        // in setRecord, skip the request.
        boolean loadRecord = intent.getBooleanExtra(WEB_LOAD_REOCRD, true);
        if (loadRecord) {
            mHttpRequestServer = new HttpRequestServer();
            mHttpRequestServer.setCallback(this);
            mHttpRequestServer.load();
        }
    }

    private void initTitleBar() {
        TextView tv = (TextView) findViewById(R.id.statusTv);
        tv.setText(R.string.goto_task);
        tv.setBackgroundResource(R.drawable.bkg_corners_white);
        tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tv.getLayoutParams();
        layoutParams.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
        layoutParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        // One 10 dp value gives the right margin, the side padding and, halved, the top and bottom
        // padding; at density 2 that is a 20 px margin, 20 px sides and 10 px top and bottom.
        int left = DensityUtil.dip2px(this, 10.0F);
        layoutParams.setMargins(0, 0, left, 0);
        tv.setPadding(left, left / 2, left, left / 2);
        tv.setVisibility(View.VISIBLE);
        tv.setOnClickListener(this);
    }

    @Override
    public boolean shouldOverrideUrlByDuiba(WebView view, String url) {
        // Custom scheme that returns to the home screen: CLEAR_TOP removes activities above an
        // existing home instance, which receives the newIntent extra 1001.
        if (url.startsWith("invitefamilyer:")) {
            Intent intent = new Intent(WebShopActivity.this, HomeActivity2.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("newIntent", 1001);
            startActivity(intent);
            return true;
        }
        // The task scheme is always consumed, even when basic info or the current baby is missing
        // and nothing opens.
        if (url.startsWith("jifentask:")) {
            if (KBBApplication.getInstance().getRetBasicsInfo() != null
                    && KBBApplication.getInstance().getCurBabyInfo() != null) {
                String urlParentTask = KBBApplication.getInstance().getRetBasicsInfo().getUrlParentTask();
                String babyid = KBBApplication.getInstance().getCurBabyInfo().getBabyid();
                String schoolid = KBBApplication.getInstance().getRetBabyRelated().getSchoolinfo().getSchoolid();
                // Builds the task page URL from the server-supplied base plus the current baby id
                // and school id.
                UrlBuilder rankUrlBuilder = UrlBuilder.of(urlParentTask)
                        .babyUid(babyid).schoolId(schoolid);
                String url2 = rankUrlBuilder.build();
                Function f = KBBApplication.getInstance().getFunction("jz020001");
                // The title comes from the function entry when it exists, otherwise from the task
                // string resource.
                WebTitleActivity.startWebViewAct(this, url2, f != null ? f.getMname() : getString(R.string.mine_item_task));
            }
            return true;
        }
        // URLs that match neither scheme go to the presenter first and reach the superclass only
        // when the presenter declines them.
        if (mPresenter.shouldOverrideUrlLoading(view, url)) {
            return true;
        }
        return super.shouldOverrideUrlByDuiba(view, url);
    }

    @Override
    public void onResponse(final int code, final String resultCode, final Object data) {
        // Result handling is posted to the UI thread because it touches views; super.onResponse is
        // called on the calling thread and may run before this block does.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    switch (code) {
                        // Only this request code with this result code is handled; any return code
                        // other than 10000 shows the server message as a toast. Exceptions are
                        // caught and printed so that a bad payload does not crash the screen.
                        case 1240:
                            if ("-30000".equals(resultCode)) {
                                RetMap retMap = (RetMap) data;
                                if ("10000".equals(retMap.getReturncode())) {
                                    setRecord(retMap);
                                } else {
                                    ToastUtil.show(WebShopActivity.this, retMap.getMessage());
                                }
                            }
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        super.onResponse(code, resultCode, data);
    }

    @Deprecated
    private void setRecord(final RetMap retMap) {
        final TextView tv = (TextView) findViewById(R.id.web_shop_tip);
        // The map must hold a Boolean under showluckyrecord; the tip's parent row is hidden or
        // shown to match it.
        boolean isShowRecord = (Boolean) retMap.getHashMap().get("showluckyrecord");
        if (!isShowRecord) {
            ((View) tv.getParent()).setVisibility(View.GONE);
        } else {
            ((View) tv.getParent()).setVisibility(View.VISIBLE);
            TextView tvRecord = (TextView) findViewById(R.id.web_shop_record);
            tvRecord.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            tvRecord.getPaint().setAntiAlias(true);
            tvRecord.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventTracker.trackEvent("03_03_02_intoExchangeRecord");
                    String crecordurl = (String) retMap.getHashMap().get("crecordurl");
                    String title = getString(R.string.mine_shop_record);
                    // Opens the record page as another instance of this screen with loadRecord and
                    // newOpen false, so that instance sends no record request.
                    startWebViewAct(WebShopActivity.this, crecordurl, title, false, true, false);
                }
            });
            mLuckyRecordList = (ArrayList<LuckyRecord>) retMap.getHashMap().get("luckyrecordlist");
            if (mLuckyRecordList != null && !mLuckyRecordList.isEmpty()) {
                // Joins each record as school, user, phone and goods separated by two spaces, with
                // eight spaces after each record; two records give "S1  U1  P1  G1        S2  U2
                // P2  G2        ". An empty or missing list leaves the tip text unchanged.
                StringBuffer sbfMessage = new StringBuffer("");
                for (int i = 0; i < mLuckyRecordList.size(); i++) {
                    LuckyRecord lr = mLuckyRecordList.get(i);
                    sbfMessage.append(lr.getSchoolname()).append("  ").append(lr.getUsername()).append("  ").append(lr.getPhone())
                            .append("  ").append(lr.getGoods()).append("        ");
                }
                String message = sbfMessage.toString();
                tv.setText(message);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.statusTv:
                // Requires basic info. The baby id here comes from stored preferences rather than
                // the current baby object, and an empty id opens nothing.
                if (KBBApplication.getInstance().getRetBasicsInfo() != null) {
                    EventTracker.trackEvent("03_03_03_intoPointsShop");
                    String urlParentTask = KBBApplication.getInstance().getRetBasicsInfo().getUrlParentTask();
                    PreferenceHelper preferenceHelper = new PreferenceHelper(this);
                    String babyid = preferenceHelper.getValue("Key_Babyid");
                    String schoolid = KBBApplication.getInstance().getRetBabyRelated().getSchoolinfo().getSchoolid();
                    if (!TextUtils.isEmpty(babyid)) {
                        UrlBuilder rankUrlBuilder = UrlBuilder.of(urlParentTask)
                                .babyUid(babyid).schoolId(schoolid);
                        String url = rankUrlBuilder.build();
                        String title;
                        // A missing function entry throws here, and the title falls back to the
                        // task string resource.
                        try {
                            title = KBBApplication.getInstance().getFunction("jz020001").getMname();
                        } catch (Exception e) {
                            title = getString(R.string.mine_item_task);
                        }
                        WebTitleActivity.startWebViewAct(this, url, title);
                    }
                }
                break;
        }
    }

    /**
     * 设置新webactivity标题
     */
    @Override
    public void setWebTitle(String title) {
        mTitle.setText(title);
    }

    @Override
    public String getWebUrl() {
        // Returns the url field inherited from the superclass.
        return this.url;
    }

    @Override
    public void reloadURL(String url) {
        // Rewrites the URL through DnsCache.resolveUrl over HTTP and loads the result, resolving
        // once for the log and again for loading. Any failure, including a malformed URL, is
        // logged and nothing is loaded.
        try {
            LogUtil.debug("DnsMgr", "src:" + url);
            LogUtil.debug("DnsMgr", "target:" + DnsCache.resolveUrl(new URL(url), ConnTypeEnum.HTTP, false).toString());
            mWebView.loadUrl(DnsCache.resolveUrl(new URL(url), ConnTypeEnum.HTTP, false).toString());
        } catch (Exception ex) {
            System.out.print(ex.getMessage());
            LogUtil.error("DnsMgr", "e:" + ex.getMessage());
        }
    }

    @Override
    public void readyGo(Intent intent) {
        startActivity(intent);
    }

    @Override
    public void readyGoThenKill(Intent intent) {
        // Starts the target, then closes this screen.
        startActivity(intent);
        finish();
    }

    @Override
    public void readyGoWeb(String url, String title) {
        // Opens the given page in a titled web screen instead of this one.
        WebTitleActivity.startWebViewAct(WebShopActivity.this, url, title);
    }
}
