/*
 * Fetches the H5 configuration from the API host and spreads it into the shared parameter store,
 * with the result delivered on the main thread. The response's clearCache token is compared with
 * the one saved under h5_Clear_Cache; when it differs, or nothing non-empty is saved yet, the new
 * token is saved, a clear flag is set and a WebView cache wipe is posted to the application's
 * message handler. URLs, icons, names, texts and ad limits under parent and parent.urls are then
 * written through saveSp or putParam under fixed keys. Errors are only logged, so earlier stored
 * values remain.
 */
package com.bridarex.common.model;

import android.text.TextUtils;

import com.bridarex.base.SBApplication;
import com.bridarex.base.params.AppParams;
import com.bridarex.http.HostConfig;
import com.bridarex.parent.base.inter.IBaseParentModel;
import com.bridarex.parent.base.model.BaseParentModel;
import com.bridarex.parent.bean.H5AppURLBean;
import com.bridarex.parent.request.CommonRequestParam;
import com.bridarex.utils.CacheManager;
import com.rendatra.utils.X5WebView;
import com.quatevex.common.net.http.HttpManager;
import com.quatevex.common.request.GuardedParseTaskListener;
import com.quatevex.common.utils.LogUtil;
import com.quatevex.common.utils.params.ParamsStore;

/**
 * 支持h5的地址加载
 */
public class H5UrlModel extends BaseParentModel implements IBaseParentModel {

    /**
     * Empty: the model keeps no fields, so there is nothing to reset.
     */
    public void reset() {

    }

    /**
     * 加载h5地址
     */
    public void loadH5AppUrls() {
        HttpManager.requestPostingToMainThread(new CommonRequestParam(HostConfig.getInstance().getApiUrl() + "/appOpenServer/proxy/config/v1.0", 0, false), new GuardedParseTaskListener<H5AppURLBean>(H5AppURLBean.class) {
            @Override
            public void onResult(H5AppURLBean bean) {
                super.onResult(bean);
                // When onResult gets null, nothing at all is stored.
                if (bean != null) {
                    // Only equality with the stored token matters, not its content.
                    String clearCache = bean.getClearCache();
                    // The stored token defaults to an empty string when none was saved.
                    String oldClearCache = AppParams.getInstance().getParamsCache().getSpParam("h5_Clear_Cache", String.class, "");
                    // Example: a stored token of 3 and a received 4 take this branch, while a
                    // received 3 skips it; while the stored token is empty, every response takes
                    // it.
                    if (TextUtils.isEmpty(oldClearCache) || !oldClearCache.equals(clearCache)) {
                        // The new token is saved before the wipe is queued, so a later response
                        // with the same token does not wipe again.
                        AppParams.getInstance().getParamsCache().saveSp("h5_Clear_Cache", clearCache);
                        AppParams.getInstance().getParamsCache().putParam("clear_h5_cache", true); // 设置H5清除缓存标志
                        // The wipe is posted rather than run inline, so it happens on the
                        // handler's thread after onResult returns.
                        SBApplication.getInstance()
                                .getMessageHandler()
                                .post(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            LogUtil.debug("H5UrlModel","loadH5AppURL() clearWebViewCache()");
                                            // A throwaway X5WebView built on the application
                                            // context is handed to CacheManager for the wipe.
                                            CacheManager.clearWebView(new X5WebView(SBApplication.getInstance()));
                                            LogUtil.debug("H5UrlModel","loadH5AppURL() clearWebViewCache() end");
                                        } catch (Throwable throwable) {
                                            throwable.printStackTrace();
                                        }
                                    }
                                });

                    }
                    // Configuration values sit under parent; with no parent only the cache token
                    // above is handled.
                    H5AppURLBean.ParentBean parent = bean.getParent();
                    if (parent != null) {
                        H5AppURLBean.ParentBean.UrlsBean urls = parent.getUrls();
                        // Everything below, including the sign-in text, pop settings, ad settings
                        // and family limit read from parent, is stored only when urls is non-null.
                        if (urls != null) {
                            ParamsStore paramsStore = AppParams.getInstance().getParamsCache();
                            // Each URL here is saved only when its entry exists and its url is
                            // non-empty, so a missing or blank value keeps the previously stored
                            // one.
                            if (urls.getClassRanking() != null && !TextUtils.isEmpty(urls.getClassRanking().getUrl())) {
                                paramsStore.saveSp("h5_url_integral_rank", urls.getClassRanking().getUrl());
                            }
                            if (urls.getScoreTask() != null && !TextUtils.isEmpty(urls.getScoreTask().getUrl())) {
                                paramsStore.saveSp("h5_url_integral_task", urls.getScoreTask().getUrl());
                            }
                            if (urls.getScoreMall() != null && !TextUtils.isEmpty(urls.getScoreMall().getUrl())) {
                                paramsStore.saveSp("h5_url_integral_shop", urls.getScoreMall().getUrl());
                            }
                            if (urls.getFamilyInvite() != null && !TextUtils.isEmpty(urls.getFamilyInvite().getUrl())) {
                                paramsStore.saveSp("h5_url_family_Invite_url", urls.getFamilyInvite().getUrl());
                            }
                            if (urls.getBankSelect() != null && !TextUtils.isEmpty(urls.getBankSelect().getUrl())) {
                                paramsStore.saveSp("wallet_bank_List_Url", urls.getBankSelect().getUrl());
                            }

                            // The sign-in button text comes from parent.text, not urls, but
                            // follows the same non-null and non-empty rule.
                            if (parent.getText() != null && !TextUtils.isEmpty(parent.getText().getSignInButtonText())) {
                                paramsStore.saveSp("sign_In_Button_Text", parent.getText().getSignInButtonText());
                            }
                            if (urls.getFeedBack() != null && !TextUtils.isEmpty(urls.getFeedBack().getUrl())){
                                paramsStore.saveSp("h5_url_live_feed_back", urls.getFeedBack().getUrl());
                            }
                            // Unlike the entries above, the city-wide, nearby and ztjy urls are
                            // saved whenever their entry exists, whatever the url value.
                            if( urls.getCityWide() != null )
                            {
                                paramsStore.saveSp("h5_url_live_city_wide", urls.getCityWide().getUrl());
                            }
                            if( urls.getNearby() != null )
                            {
                                paramsStore.saveSp("h5_url_live_nearby", urls.getNearby().getUrl());
                            }
                            if( urls.getZtjy() != null )
                            {
                                paramsStore.saveSp("h5_url_live_ztjy", urls.getZtjy().getUrl());
                            }
                            // Icons and names, unlike those urls, also need a non-empty value.
                            if( urls.getCityWide() != null && !TextUtils.isEmpty(urls.getCityWide().getIcon()))
                            {
                                paramsStore.saveSp("h5_icon_live_city_wide", urls.getCityWide().getIcon());
                            }
                            if( urls.getNearby() != null && !TextUtils.isEmpty(urls.getNearby().getIcon()))
                            {
                                paramsStore.saveSp("h5_icon_live_nearby", urls.getNearby().getIcon());
                            }
                            if( urls.getCityWide() != null && !TextUtils.isEmpty(urls.getCityWide().getName()))
                            {
                                paramsStore.saveSp("h5_name_live_city_wide", urls.getCityWide().getName());
                            }
                            if( urls.getNearby() != null && !TextUtils.isEmpty(urls.getNearby().getName()))
                            {
                                paramsStore.saveSp("h5_name_live_nearby", urls.getNearby().getName());
                            }
                            // The pop count is saved on every pass, while the tip needs a non-null
                            // value.
                            paramsStore.saveSp("share_pop_count", parent.getPopCount());
                            if( parent.getPopTip() != null )
                            {
                                paramsStore.saveSp("share_pop_tip", parent.getPopTip());
                            }
                            if( urls.getZtjy() != null && !TextUtils.isEmpty(urls.getZtjy().getIcon()))
                            {
                                paramsStore.saveSp("h5_icon_live_ztjy", urls.getZtjy().getIcon());
                            }
                            if( urls.getZtjy() != null && !TextUtils.isEmpty(urls.getZtjy().getName()))
                            {
                                paramsStore.saveSp("h5_name_live_ztjy", urls.getZtjy().getName());
                            }
                            //帮助中心
                            if( urls.getHelp() != null && !TextUtils.isEmpty(urls.getHelp().getUrl()))
                            {
                                paramsStore.putParam("help_h5_url", urls.getHelp().getUrl());
                            }
                            if( urls.getZtLevel() != null && !TextUtils.isEmpty(urls.getZtLevel().getUrl()))
                            {
                                paramsStore.putParam("ztLevel_url", urls.getZtLevel().getUrl());
                            }
                            if( urls.getZtOtoLife() != null && !TextUtils.isEmpty(urls.getZtOtoLife().getUrl()))
                            {
                                paramsStore.putParam("ztOtoLife_url", urls.getZtOtoLife().getUrl());
                            }

                            if( urls.getZtOtoOrderList() != null && !TextUtils.isEmpty(urls.getZtOtoOrderList().getUrl()))
                            {
                                paramsStore.putParam("ztOtoOrderList_url", urls.getZtOtoOrderList().getUrl());
                            }

                            // The background interval and launch display count are stored whenever
                            // adConfig exists; the two filter lists only when non-null.
                            if( parent.getAdConfig() != null )
                            {
                                paramsStore.putParam("bgIntervalTime",parent.getAdConfig().getBgIntervalTime());
                                if( parent.getAdConfig().getFilterAdIndustryIds() != null )
                                {
                                    paramsStore.putParam("ad_filter_ids",parent.getAdConfig().getFilterAdIndustryIds());
                                }
                                if( parent.getAdConfig().getFilterCorporationName() != null )
                                {
                                    paramsStore.putParam("ad_filter_names",parent.getAdConfig().getFilterCorporationName());
                                }
                                paramsStore.putParam("ad_launch_maxtimes",parent.getAdConfig().getShowTime());
                            }
                            // Saved on every response whose urls block is present.
                            paramsStore.putParam("maxFamilyNum",parent.getMaxFamilyNum());
                        }
                    }
                }
            }

            @Override
            public void onErrorCode(int errorCode) {
                // Only logs the code; no stored value is changed or retried.
                LogUtil.verboseConsole("H5UrlModel", "onTaskError() " + errorCode);
            }

            @Override
            public boolean hasCanceled() {
                return false;
            }
        });
    }
}
