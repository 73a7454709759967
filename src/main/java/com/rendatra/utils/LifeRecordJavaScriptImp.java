package com.rendatra.utils;

import android.webkit.JavascriptInterface;

import com.alibaba.fastjson.JSON;
import com.bridarex.model.LifeRecord;
import com.bridarex.web.WebApiActivity;

/**
 * The app's JS bridge on a life-record page: besides the common calls, the page can read the record it
 * shows and the text used when it is shared.
 */
public class LifeRecordJavaScriptImp extends WebViewJavaScriptImp {
    private LifeRecord lifeRecord;
    private String shareDesc;

    public LifeRecordJavaScriptImp(X5WebView webView, WebApiActivity webApiActivity) {
        super(webView, webApiActivity);
    }

    public void setLifeRecord(LifeRecord lifeRecord) {
        this.lifeRecord = lifeRecord;
    }

    public void setShareDesc(String shareDesc) {
        this.shareDesc = shareDesc;
    }

    /** The record as JSON, or "" when the page was opened without one. */
    @JavascriptInterface
    public String getLifeRecord() {
        return lifeRecord == null ? "" : JSON.toJSONString(lifeRecord);
    }

    @JavascriptInterface
    public String getShareDesc() {
        return shareDesc == null ? "" : shareDesc;
    }
}
