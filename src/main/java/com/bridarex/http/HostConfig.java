/*
 * Keeps the app's host addresses in one lazily created, process-wide object whose mutable fields
 * start from the HostUrls defaults. On creation it reads the stored HTTPS flag and calls
 * applyNetType. That method fetches the stored network-type number and passes both values to
 * applyHosts. applyHosts overwrites every host field with the constants of one environment and
 * writes the flag back to the params cache. Callers read hosts through the getters. A setter's
 * change lasts only until the next applyNetType or applyHosts call replaces it.
 */
package com.bridarex.http;

import android.text.TextUtils;
import android.util.Log;

import com.bridarex.base.params.AppParams;
import com.calvorix.util.Remember;
import com.quatevex.common.Core;

public class HostConfig {

    /**
     * Built on the first getInstance call; every later call returns the same object, so all
     * callers share one set of hosts.
     */
    private static HostConfig instance = null;

    /**
     * Every branch of applyHosts assigns all fourteen host fields, and the constructor always
     * calls it, so these starting values are replaced before getInstance hands the object out.
     */
    private String coreUrl     = HostUrls.CORE_URL;
    private String dispatcherUrl     = HostUrls.DISPATCHER_URL;
    private String dispatcherHttpsUrl     = HostUrls.DISPATCHER_HTTPS_URL;
    private String webUrl      = HostUrls.WEB_URL;
    private String serverUrl   = HostUrls.SERVER_URL;
    private String logServerUrl = HostUrls.LOG_SERVER_URL;
    private String o2oUrl      = HostUrls.O2O_URL;
    private String wwwUrl      = HostUrls.WWW_URL;
    private String apiUrl      = HostUrls.API_URL;
    private String apiHttpsUrl = HostUrls.API_HTTPS_URL;
    private String apiStaticUrl = HostUrls.API_STATIC_URL;
    private String staticUrl      = HostUrls.STATIC_URL;
    /**
     * Starts from STATIC_URL_ALT, which the default branch of applyHosts also assigns; the
     * numbered branches use WX_*, EMPTY_WX or BACK_HTTPS constants instead.
     */
    private String wxUrl = HostUrls.STATIC_URL_ALT;
    /**
     * Has no setter, so only applyHosts changes it.
     */
    private String popUrl = HostUrls.POP_URL;

    private HostConfig() {
        // Reads the stored HTTPS choice with true as the fallback, so on a first run the branches
        // that consult the flag (8 to 11 and default) pick their HTTPS server.
        applyNetType(Core.getInstance().getParamsCacheManager().get("use_https_host", Boolean.class, true));
    }

    /**
     * Returns the shared instance; creating it reads both stored settings and fills every host
     * field.
     */
    public static HostConfig getInstance() {
        if (null == instance) {
            instance = new HostConfig();
        }
        return instance;
    }

    public String getO2oUrl() {
        return o2oUrl;
    }

    /**
     * Like the other setters, this changes only the in-memory field; nothing is persisted, and the
     * next applyHosts call overwrites it.
     */
    public void setO2oUrl(String o2oUrl) {
        this.o2oUrl = o2oUrl;
    }

    public String getWxUrl() {
        return wxUrl;
    }

    public void setWxUrl(String wxUrl) {
        this.wxUrl = wxUrl;
    }

    public String getCoreUrl() {
        return coreUrl;
    }

    public void setCoreUrl(String coreUrl) {
        this.coreUrl = coreUrl;
    }

    /**
     * 全局dispatcher://url
     */
    public String getDispatcherUrl() {
        return dispatcherUrl;
    }

    public void setDispatcherUrl(String dispatcherUrl) {
        this.dispatcherUrl = dispatcherUrl;
    }

    /**
     * 全局https dispatcher://url
     */
    public String getDispatcherHttpsUrl() {
        return dispatcherHttpsUrl;
    }

    public void setDispatcherHttpsUrl(String dispatcherHttpsUrl) {
        this.dispatcherHttpsUrl = dispatcherHttpsUrl;
    }

    /**
     * Not one of the environment fields: each call reads the help page address from the AppParams
     * cache, passing an empty string as the fallback, so applyHosts never affects it.
     */
    public String getHelpH5Url(){
        return AppParams.getInstance().getParamsCache().get("help_h5_url",String.class,"");
    }

    public String getWebUrl() {
        return webUrl;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }

    public String getServerUrl() {
        return serverUrl;
    }

    public void setServerUrl(String serverUrl) {
        this.serverUrl = serverUrl;
    }

    public String getServerHost(){
        //去除/ZTHServer后的地址
        return !TextUtils.isEmpty(serverUrl)?serverUrl.replace("/ZTHServer",""): "";
    }

    public String getLogServerUrl() {
        return logServerUrl;
    }

    public void setLogServerUrl(String logServerUrl) {
        this.logServerUrl = logServerUrl;
    }

    public String getWwwUrl() {
        return wwwUrl;
    }

    public void setWwwUrl(String wwwUrl) {
        this.wwwUrl = wwwUrl;
    }

    public String getApiUrl() {
        return apiUrl;
    }

    public void setApiUrl(String apiUrl) {
        this.apiUrl = apiUrl;
    }

    /**
     * Has no setter; only applyHosts changes this host.
     */
    public String getApiHttpsUrl() {
        return apiHttpsUrl;
    }

    public String getApiStaticUrl() {
        return apiStaticUrl;
    }

    public void setApiStaticUrl(String apiStaticUrl) {
        this.apiStaticUrl = apiStaticUrl;
    }

    public String getStaticUrl(){
        return staticUrl;
    }

    public void setStaticUrl(String staticUrl) {
        this.staticUrl = staticUrl;
    }

    public String getPopUrl() {
        return popUrl;
    }

    /**
     * Re-selects hosts from the network type stored under "change_net" plus the given flag. The
     * fallback of 0 lands in the default branch. Call it after either setting changes so the
     * fields follow.
     */
    public void applyNetType(boolean isUseHttps) {
        applyHosts(isUseHttps, Remember.getInt("change_net", 0));
    }

    /**
     * Stores the HTTPS flag first, so a later read of use_https_host, such as the constructor's,
     * sees it. It then overwrites all fourteen host fields from the environment chosen by type.
     * Only types 8 to 11 and the default branch consult isUseHttps, and only for serverUrl; types
     * 1 to 7 store the flag but otherwise ignore it. Any type outside 1 to 11, such as 0 or -1,
     * falls to default.
     */
    public void applyHosts(boolean isUseHttps, int type) {
        Core.getInstance().getParamsCacheManager().put("use_https_host", isUseHttps);
        Log.i("HostConfig", "isUseHttps="+isUseHttps+",netType=" + type);
        switch (type) {
            // Type 1 uses dev constants throughout except wxUrl, which takes WX_PROD.
            case 1:
                //开发环境
                coreUrl = HostUrls.DEV_CORE;
                serverUrl = HostUrls.DEV_ZTH_SERVER;
                dispatcherUrl = HostUrls.DEV_DISPATCHER;
                dispatcherHttpsUrl = HostUrls.DEV_DISPATCHER_HTTPS;
                webUrl = HostUrls.DEV_WEB;
                logServerUrl = HostUrls.DEV_LOG_SERVER;
                o2oUrl = HostUrls.DEV_O2O;
                wwwUrl = HostUrls.DEV_WWW;
                apiUrl = HostUrls.DEV_API;
                apiHttpsUrl = HostUrls.DEV_API_HTTPS;
                apiStaticUrl = HostUrls.DEV_API_STATIC;
                staticUrl = HostUrls.DEV_STATIC;
                wxUrl = HostUrls.WX_PROD;
                popUrl = HostUrls.DEV_POP;
                break;
            // Types 2, 3 and 4 assign identical alpha constants and differ only in serverUrl.
            // logServerUrl is ALPHA_ZTH_SERVER in all three, so on types 3 and 4 the log host and
            // the server host come from different constants.
            case 2:
                //测试环境，固定使用http
                coreUrl = HostUrls.ALPHA_CORE;
                serverUrl = HostUrls.ALPHA_ZTH_SERVER;
                dispatcherUrl = HostUrls.ALPHA_DISPATCHER;
                dispatcherHttpsUrl = HostUrls.ALPHA_DISPATCHER_HTTPS;
                webUrl = HostUrls.ALPHA_WEB;
                logServerUrl = HostUrls.ALPHA_ZTH_SERVER;
                o2oUrl = HostUrls.ALPHA_O2O;
                wwwUrl = HostUrls.ALPHA_WWW;
                apiUrl = HostUrls.ALPHA_API;
                apiHttpsUrl = HostUrls.ALPHA_API_HTTPS;
                apiStaticUrl = HostUrls.ALPHA_API_STATIC;
                staticUrl = HostUrls.ALPHA_STATIC;
                wxUrl = HostUrls.WX_TEST;
                popUrl = HostUrls.ALPHA_POP;
                break;
            // Same as type 2 except serverUrl takes the 24480 variant.
            case 3:
                //测试环境，固定使用http
                coreUrl = HostUrls.ALPHA_CORE;
                serverUrl = HostUrls.ALPHA_ZTH_SERVER_24480;
                dispatcherUrl = HostUrls.ALPHA_DISPATCHER;
                dispatcherHttpsUrl = HostUrls.ALPHA_DISPATCHER_HTTPS;
                webUrl = HostUrls.ALPHA_WEB;
                logServerUrl = HostUrls.ALPHA_ZTH_SERVER;
                o2oUrl = HostUrls.ALPHA_O2O;
                wwwUrl = HostUrls.ALPHA_WWW;
                apiUrl = HostUrls.ALPHA_API;
                apiHttpsUrl = HostUrls.ALPHA_API_HTTPS;
                apiStaticUrl = HostUrls.ALPHA_API_STATIC;
                staticUrl = HostUrls.ALPHA_STATIC;
                wxUrl = HostUrls.WX_TEST;
                popUrl = HostUrls.ALPHA_POP;
                break;
            // Same as type 2 except serverUrl takes the 34480 variant.
            case 4:
                //测试环境，固定使用http
                coreUrl = HostUrls.ALPHA_CORE;
                serverUrl = HostUrls.ALPHA_ZTH_SERVER_34480;
                dispatcherUrl = HostUrls.ALPHA_DISPATCHER;
                dispatcherHttpsUrl = HostUrls.ALPHA_DISPATCHER_HTTPS;
                webUrl = HostUrls.ALPHA_WEB;
                logServerUrl = HostUrls.ALPHA_ZTH_SERVER;
                o2oUrl = HostUrls.ALPHA_O2O;
                wwwUrl = HostUrls.ALPHA_WWW;
                apiUrl = HostUrls.ALPHA_API;
                apiHttpsUrl = HostUrls.ALPHA_API_HTTPS;
                apiStaticUrl = HostUrls.ALPHA_API_STATIC;
                staticUrl = HostUrls.ALPHA_STATIC;
                wxUrl = HostUrls.WX_TEST;
                popUrl = HostUrls.ALPHA_POP;
                break;
            // Type 5 mixes constant groups: BETA for core, dispatcher, www and api; DEMO for
            // server and log; RC for web and static; ALPHA for o2o; PRE for pop; and EMPTY_WX for
            // wxUrl.
            case 5:
                //beta 环境
                coreUrl = HostUrls.BETA_CORE;
                serverUrl = HostUrls.DEMO_ZTH_SERVER;
                dispatcherUrl = HostUrls.BETA_DISPATCHER;
                dispatcherHttpsUrl = HostUrls.BETA_DISPATCHER_HTTPS;
                webUrl = HostUrls.RC_WEB;
                logServerUrl = HostUrls.DEMO_ZTH_SERVER;
                o2oUrl = HostUrls.ALPHA_O2O;
                wwwUrl = HostUrls.BETA_WWW;
                apiUrl = HostUrls.BETA_API;
                apiHttpsUrl = HostUrls.BETA_API_HTTPS;
                apiStaticUrl = HostUrls.BETA_API_STATIC;
                staticUrl = HostUrls.RC_STATIC;
                wxUrl = HostUrls.EMPTY_WX;
                popUrl = HostUrls.PRE_POP;
                break;
            // Type 6 uses RC constants with BACK server, log and wx hosts and PRE pop. Its
            // RC_WEB_ALT and RC_STATIC_ALT are separate constants from the RC_WEB and RC_STATIC
            // that type 10 uses.
            case 6:
                //预发布环境
                coreUrl = HostUrls.RC_CORE;
                serverUrl = HostUrls.BACK_ZTH_SERVER;
                dispatcherUrl = HostUrls.RC_DISPATCHER;
                dispatcherHttpsUrl = HostUrls.RC_DISPATCHER_HTTPS;
                webUrl = HostUrls.RC_WEB_ALT;
                logServerUrl = HostUrls.BACK_ZTH_SERVER;
                o2oUrl = HostUrls.RC_O2O;
                wwwUrl = HostUrls.RC_WWW;
                apiUrl = HostUrls.RC_API;
                apiHttpsUrl = HostUrls.RC_API_HTTPS;
                apiStaticUrl = HostUrls.RC_API_STATIC;
                staticUrl = HostUrls.RC_STATIC_ALT;
                wxUrl = HostUrls.BACK_HTTPS;
                popUrl = HostUrls.PRE_POP;
                break;
            // Produces the same fields as type 11 does when isUseHttps is false.
            case 7:
                //发布环境
                coreUrl = HostUrls.PROD_CORE;
                serverUrl = HostUrls.PROD_ZTH_SERVER;
                dispatcherUrl = HostUrls.PROD_DISPATCHER;
                dispatcherHttpsUrl = HostUrls.PROD_DISPATCHER_HTTPS;
                webUrl = HostUrls.PROD_WEB;
                logServerUrl = HostUrls.PROD_LOG_SERVER;
                o2oUrl = HostUrls.PROD_O2O;
                wwwUrl = HostUrls.PROD_WWW;
                apiUrl = HostUrls.PROD_API;
                apiHttpsUrl = HostUrls.PROD_API_HTTPS;
                apiStaticUrl = HostUrls.PROD_API_STATIC;
                staticUrl = HostUrls.PROD_STATIC;
                wxUrl = HostUrls.WX_PROD_ALT;
                popUrl = HostUrls.PROD_POP;
                break;
            // Types 8 to 11 mirror types 2, 5, 6 and 7 but let isUseHttps choose the server.
            // logServerUrl stays on a plain-http constant in each, so with HTTPS on, types 8 to 10
            // send logs to a different host constant than serverUrl.
            case 8:
                //测试环境，按isUseHttps选择ZTHServer
                if (isUseHttps) {
                    serverUrl = HostUrls.TEST_HTTPS_ZTH_SERVER;
                } else {
                    serverUrl = HostUrls.ALPHA_ZTH_SERVER;
                }
                coreUrl = HostUrls.ALPHA_CORE;
                dispatcherUrl = HostUrls.ALPHA_DISPATCHER;
                dispatcherHttpsUrl = HostUrls.ALPHA_DISPATCHER_HTTPS;
                webUrl = HostUrls.ALPHA_WEB;
                logServerUrl = HostUrls.ALPHA_ZTH_SERVER;
                o2oUrl = HostUrls.ALPHA_O2O;
                wwwUrl = HostUrls.ALPHA_WWW;
                apiUrl = HostUrls.ALPHA_API;
                apiHttpsUrl = HostUrls.ALPHA_API_HTTPS;
                apiStaticUrl = HostUrls.ALPHA_API_STATIC;
                staticUrl = HostUrls.ALPHA_STATIC;
                wxUrl = HostUrls.WX_TEST;
                popUrl = HostUrls.ALPHA_POP;
                break;
            case 9:
                //beta 环境，按isUseHttps选择ZTHServer
                if (isUseHttps) {
                    serverUrl = HostUrls.DEMO_HTTPS_ZTH_SERVER;
                } else {
                    serverUrl = HostUrls.DEMO_ZTH_SERVER_ALT;
                }
                coreUrl = HostUrls.BETA_CORE;
                dispatcherUrl = HostUrls.BETA_DISPATCHER;
                dispatcherHttpsUrl = HostUrls.BETA_DISPATCHER_HTTPS;
                webUrl = HostUrls.RC_WEB;
                logServerUrl = HostUrls.DEMO_ZTH_SERVER_ALT;
                o2oUrl = HostUrls.ALPHA_O2O;
                wwwUrl = HostUrls.BETA_WWW;
                apiUrl = HostUrls.BETA_API;
                apiHttpsUrl = HostUrls.BETA_API_HTTPS;
                apiStaticUrl = HostUrls.BETA_API_STATIC;
                staticUrl = HostUrls.RC_STATIC;
                wxUrl = HostUrls.EMPTY_WX;
                popUrl = HostUrls.PRE_POP;
                break;
            case 10:
                //预发布环境，按isUseHttps选择ZTHServer
                if (isUseHttps) {
                    serverUrl = HostUrls.BACK_HTTPS_ZTH_SERVER;
                } else {
                    serverUrl = HostUrls.BACK_ZTH_SERVER_ALT;
                }
                coreUrl = HostUrls.RC_CORE;
                dispatcherUrl = HostUrls.RC_DISPATCHER;
                dispatcherHttpsUrl = HostUrls.RC_DISPATCHER_HTTPS;
                webUrl = HostUrls.RC_WEB;
                logServerUrl = HostUrls.BACK_ZTH_SERVER_ALT;
                o2oUrl = HostUrls.RC_O2O;
                wwwUrl = HostUrls.RC_WWW;
                apiUrl = HostUrls.RC_API;
                apiHttpsUrl = HostUrls.RC_API_HTTPS;
                apiStaticUrl = HostUrls.RC_API_STATIC;
                staticUrl = HostUrls.RC_STATIC;
                wxUrl = HostUrls.BACK_HTTPS;
                popUrl = HostUrls.PRE_POP;
                break;
            case 11:
                //发布环境，按isUseHttps选择ZTHServer
                if (isUseHttps) {
                    // With isUseHttps false this branch ends with the same values as type 7.
                    serverUrl = HostUrls.PROD_HTTPS_ZTH_SERVER;
                } else {
                    serverUrl = HostUrls.PROD_ZTH_SERVER;
                }
                coreUrl = HostUrls.PROD_CORE;
                dispatcherUrl = HostUrls.PROD_DISPATCHER;
                dispatcherHttpsUrl = HostUrls.PROD_DISPATCHER_HTTPS;
                webUrl = HostUrls.PROD_WEB;
                logServerUrl = HostUrls.PROD_LOG_SERVER;
                o2oUrl = HostUrls.PROD_O2O;
                wwwUrl = HostUrls.PROD_WWW;
                apiUrl = HostUrls.PROD_API;
                apiHttpsUrl = HostUrls.PROD_API_HTTPS;
                apiStaticUrl = HostUrls.PROD_API_STATIC;
                staticUrl = HostUrls.PROD_STATIC;
                wxUrl = HostUrls.WX_PROD_ALT;
                popUrl = HostUrls.PROD_POP;
                break;
            // Covers 0, the fallback for an unset change_net, and every unlisted number. It
            // restores the HostUrls defaults, with serverUrl taken from the LATEST_HOST slot of
            // the https or http server array according to the flag.
            default:
                if (isUseHttps) {
                    serverUrl = HostUrls.getHttpsServerUrl();
                } else {
                    serverUrl = HostUrls.getDefaultServerUrl();
                }
                coreUrl = HostUrls.CORE_URL;
                dispatcherUrl = HostUrls.DISPATCHER_URL;
                dispatcherHttpsUrl = HostUrls.DISPATCHER_HTTPS_URL;
                webUrl = HostUrls.WEB_URL;
                logServerUrl = HostUrls.LOG_SERVER_URL;
                o2oUrl = HostUrls.O2O_URL;
                wwwUrl = HostUrls.WWW_URL;
                apiUrl = HostUrls.API_URL;
                apiHttpsUrl = HostUrls.API_HTTPS_URL;
                apiStaticUrl = HostUrls.API_STATIC_URL;
                staticUrl = HostUrls.STATIC_URL;
                wxUrl = HostUrls.STATIC_URL_ALT;
                popUrl = HostUrls.POP_URL;
                break;
        }
    }

}
