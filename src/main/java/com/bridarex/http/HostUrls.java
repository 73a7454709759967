/*
 * Defines host address constants for several environments and derives the app's default hosts from
 * them. The static block fills fifteen per-host arrays at indices 0 to 4, with prod constants at
 * index 4 in every array and dev constants at index 0 in all but WX_URLS. It then copies the
 * LATEST_HOST slot of each array into the public default constants that HostConfig starts from.
 * getDefaultServerUrl and getHttpsServerUrl read that same slot of the two server arrays, while
 * HostConfig's applyHosts uses the named constants directly for each numbered environment.
 */
package com.bridarex.http;

public class HostUrls {
    /*
    * 开发环境
    */
    public static final String DEV_CORE = "http://dev-core.app-dev.example";
    /**
     * Constants without an access modifier are visible only inside com.bridarex.http. Each
     * literal-valued static final String is a compile-time constant, so code elsewhere embeds the
     * value when it is compiled.
     */
    static final String DEV_WWW = "http://dev-www.app-dev.example";
    static final String DEV_API = "http://dev-api.app-dev.example";
    static final String DEV_API_STATIC = "http://dev-api-static.app-dev.example";
    static final String DEV_API_HTTPS = "https://dev-api.app-dev.example";
    static final String DEV_O2O = "http://dev-o2o.app-dev.example";
    /**
     * Every ZTH_SERVER constant ends in /ZTHServer, which HostConfig.getServerHost strips.
     */
    public static final String DEV_ZTH_SERVER = "http://a.app-dev.example:4080/ZTHServer";
    public static final String DEV_LOG_SERVER = "http://a.app-dev.example:4081/LogServer";
    public static final String DEV_WEB = "https://dev-web.app.example";
    public static final String DEV_DISPATCHER = "http://dev-www.app-dev.example/dispatcher";
    public static final String DEV_DISPATCHER_HTTPS = "https://dev-www.app.example/dispatcher";
    static final String DEV_STATIC = "http://dev-static.app-dev.example/config/dev";

    /**
     * 测试环境
     */
    public static final String ALPHA_CORE = "http://alpha-core.app-test.example";
    public static final String ALPHA_WEB = "https://alpha-web.app.example";
    static final String ALPHA_WWW = "http://alpha-www.app-test.example";
    static final String ALPHA_API = "http://alpha-api.app-test.example";
    static final String ALPHA_API_STATIC = "http://alpha-api-static.app-test.example";
    static final String ALPHA_API_HTTPS = "https://alpha-api.app.example";
    static final String ALPHA_O2O = "http://alpha-o2o.app-test.example";
    /**
     * Same literal as ALPHA_O2O but a separate constant; O2O_URLS slot 2 reads this one, so
     * editing either leaves the other unchanged.
     */
    static final String ALPHA_O2O_ALT = "http://alpha-o2o.app-test.example";
    public static final String ALPHA_ZTH_SERVER = "http://a.app-test.example:4480/ZTHServer";
    public static final String ALPHA_ZTH_SERVER_ALT = "http://a.app-test.example:4480/ZTHServer";
    /**
     * Port variants of the alpha server, used only by HostConfig types 3 and 4.
     */
    public static final String ALPHA_ZTH_SERVER_24480 = "http://a.app-test.example:24480/ZTHServer";
    public static final String ALPHA_ZTH_SERVER_34480 = "http://a.app-test.example:34480/ZTHServer";
    public static final String ALPHA_DISPATCHER = "http://alpha-www.app-test.example/dispatcher";
    public static final String ALPHA_DISPATCHER_HTTPS = "https://alpha-www.app.example/dispatcher";
    static final String ALPHA_STATIC = "http://alpha-static.app-test.example/config/alpha";
    /**
     * HTTPS alpha server: it fills ZTH_SERVER_HTTPS_URLS[1] and is HostConfig type 8's server when
     * HTTPS is on.
     */
    public static final String TEST_HTTPS_ZTH_SERVER = "https://test2.securetest.example:8443/ZTHServer";

    /**
     * Demo and back servers fill slots 2 and 3 of the server and log arrays. HostConfig types 5
     * and 6 use the plain constants; types 9 and 10 use the _ALT or HTTPS ones.
     */
    public static final String DEMO_ZTH_SERVER = "http://server-demo.app.example:4080/ZTHServer";
    public static final String DEMO_ZTH_SERVER_ALT = "http://server-demo.app.example:4080/ZTHServer";
    public static final String DEMO_HTTPS_ZTH_SERVER = "https://server-demo.app.example/ZTHServer";

    public static final String BACK_ZTH_SERVER = "http://server-back.app.example:4080/ZTHServer";
    public static final String BACK_ZTH_SERVER_ALT = "http://server-back.app.example:4080/ZTHServer";
    public static final String BACK_HTTPS_ZTH_SERVER = "https://server-back.app.example/ZTHServer";

    /**
     * 发布环境
     */
    public static final String PROD_CORE = "http://core.app.example";
    public static final String PROD_WEB = "https://web.app.example";
    static final String PROD_WWW = "http://www.app.example";
    static final String PROD_API = "http://api.app.example";
    static final String PROD_API_HTTPS = "https://api.app.example";
    static final String PROD_API_STATIC = "http://api-static.app.example";
    static final String PROD_O2O = "http://o2o.app.example";
    public static final String PROD_LOG_SERVER = "http://logserver.applog.example:8065/LogServer";
    public static final String PROD_ZTH_SERVER = "http://server.app.example:4080/ZTHServer";
    public static final String PROD_HTTPS_ZTH_SERVER = "https://server.app.example/ZTHServer";
    public static final String PROD_DISPATCHER = "http://www.app.example/dispatcher";
    public static final String PROD_DISPATCHER_HTTPS = "https://www.app.example/dispatcher";
    static final String PROD_STATIC = "http://static.app.example/config/pro";
    static final String DEV_POP = "http://pop.app-dev.example";
    /**
     * PRE_POP fills both slots 2 and 3 of POP_URLS and serves HostConfig types 5, 6, 9 and 10.
     */
    static final String ALPHA_POP = "http://pop.app-test.example";
    static final String PRE_POP = "https://pre-pop.app.example";
    static final String PROD_POP = "https://online-pop.app.example";

    /**
     * beta 环境
     */
    public static final String BETA_CORE = "http://beta-core.app.example";
    static final String BETA_WWW = "http://beta-www.app.example";
    static final String BETA_API = "http://beta-api.app.example";
    static final String BETA_API_HTTPS = "https://beta-api.app.example";
    static final String BETA_API_STATIC = "http://beta-api-static.app.example";
    public static final String BETA_DISPATCHER = "http://beta-www.app.example/dispatcher";
    public static final String BETA_DISPATCHER_HTTPS = "https://beta-www.app.example/dispatcher";

    /**
     * 预发布环境
     */
    public static final String RC_CORE = "http://rc-core.app.example";
    static final String RC_O2O = "http://rc-o2o.app.example";
    static final String RC_WWW = "http://rc-www.app.example";
    static final String RC_API = "http://rc-api.app.example";
    static final String RC_API_HTTPS = "https://rc-api.app.example";
    static final String RC_API_STATIC = "http://rc-api-static.app.example";
    public static final String RC_DISPATCHER = "http://rc-www.app.example/dispatcher";
    public static final String RC_DISPATCHER_HTTPS = "https://rc-www.app.example/dispatcher";
    public static final String RC_WEB = "https://rc-web.app.example";
    public static final String RC_WEB_ALT = "https://rc-web.app.example";
    static final String RC_STATIC = "http://rc-static.app.example/config/rc";
    static final String RC_STATIC_ALT = "http://rc-static.app.example/config/rc";
    /**
     * WX_PROD fills WX_URLS slot 0 and HostConfig type 1's wxUrl.
     */
    static final String WX_PROD = "http://mp.app.example";
    static final String WX_TEST = "http://wx.app.example";
    static final String EMPTY_WX = "";
    static final String BACK_HTTPS = "https://server-back.app.example";
    static final String WX_PROD_ALT = "http://mp.app.example";

    /**
     * Blank finals: Java requires each to be assigned exactly once in the static block. The block
     * sets them from the LATEST_HOST slot after the arrays are filled, and they are the defaults
     * used by HostConfig's field initializers and default branch.
     */
    public static final String CORE_URL;
    public static final String DISPATCHER_URL;
    public static final String DISPATCHER_HTTPS_URL;
    public static final String SERVER_URL;
    public static final String LOG_SERVER_URL;
    public static final String O2O_URL;
    public static final String WWW_URL;
    public static final String API_URL;
    public static final String API_HTTPS_URL;
    public static final String API_STATIC_URL;
    public static final String WEB_URL;
    public static final String STATIC_URL;
    public static final String STATIC_URL_ALT;
    public static final String POP_URL;


    public static final String DEFAULT_CODE = "10000";
    public static final String ID_B = "10999";
    public static final String ID_C = "100006";
    public static final String ID_D = "10011";
    public static final String ID_E = "100531";

    /**
     * Index that the defaults read, and one less than every array's length. The static block
     * writes indices 0 to 4 explicitly, so a value below 4 makes those writes throw during class
     * initialization. A value above 4 leaves the chosen slot null, so every default and both
     * getters would return null.
     */
    private static final int LATEST_HOST = 4;
    /**
     * Static initializers run in textual order, so these arrays exist before the static block
     * below fills them.
     */
    static String[] CORE_URLS = new String[LATEST_HOST + 1];
    static String[] ZTH_SERVER_URLS = new String[LATEST_HOST + 1];
    /**
     * HTTPS server candidates per slot; slot 0 holds the http dev server, so an HTTPS lookup there
     * still yields http.
     */
    static String[] ZTH_SERVER_HTTPS_URLS = new String[LATEST_HOST + 1];
    static String[] DISPATCHER_URLS = new String[LATEST_HOST + 1];
    static String[] DISPATCHER_HTTPS_URLS = new String[LATEST_HOST + 1];
    static String[] WEB_URLS = new String[LATEST_HOST + 1];
    static String[] LOG_SERVER_URLS = new String[LATEST_HOST + 1];
    static String[] O2O_URLS = new String[LATEST_HOST + 1];
    static String[] WWW_URLS = new String[LATEST_HOST + 1];
    static String[] API_URLS = new String[LATEST_HOST + 1];
    static String[] API_HTTPS_URLS = new String[LATEST_HOST + 1];
    static String[] API_STATIC_URLS = new String[LATEST_HOST + 1];
    static String[] STATIC_URLS = new String[LATEST_HOST + 1];
    static String[] WX_URLS = new String[LATEST_HOST + 1];
    static String[] POP_URLS = new String[LATEST_HOST + 1];

    /**
     * Returns the http server at the LATEST_HOST slot, the same value as SERVER_URL; HostConfig's
     * default branch uses it when HTTPS is off.
     */
    public static String getDefaultServerUrl() {
        return ZTH_SERVER_URLS[LATEST_HOST];
    }

    /**
     * HTTPS counterpart read from ZTH_SERVER_HTTPS_URLS; with LATEST_HOST at 4 it returns
     * PROD_HTTPS_ZTH_SERVER.
     */
    public static String getHttpsServerUrl() {
        return ZTH_SERVER_HTTPS_URLS[LATEST_HOST];
    }

    public static boolean initialized = false;

    static {
        //init core url
        CORE_URLS[0] = HostUrls.DEV_CORE;
        // All array writes come before the default assignments at the end; moving those
        // assignments earlier would read null slots.
        CORE_URLS[1] = HostUrls.ALPHA_CORE;
        CORE_URLS[2] = HostUrls.BETA_CORE;
        CORE_URLS[3] = HostUrls.RC_CORE;
        CORE_URLS[4] = HostUrls.PROD_CORE;
        //init zths server
        ZTH_SERVER_URLS[0] = HostUrls.DEV_ZTH_SERVER;
        ZTH_SERVER_URLS[1] = HostUrls.ALPHA_ZTH_SERVER;
        ZTH_SERVER_URLS[2] = HostUrls.DEMO_ZTH_SERVER;
        ZTH_SERVER_URLS[3] = HostUrls.BACK_ZTH_SERVER;
        ZTH_SERVER_URLS[4] = HostUrls.PROD_ZTH_SERVER;
        //init zths https server
        ZTH_SERVER_HTTPS_URLS[0] = HostUrls.DEV_ZTH_SERVER;
        ZTH_SERVER_HTTPS_URLS[1] = HostUrls.TEST_HTTPS_ZTH_SERVER;
        ZTH_SERVER_HTTPS_URLS[2] = HostUrls.DEMO_HTTPS_ZTH_SERVER;
        ZTH_SERVER_HTTPS_URLS[3] = HostUrls.BACK_HTTPS_ZTH_SERVER;
        ZTH_SERVER_HTTPS_URLS[4] = HostUrls.PROD_HTTPS_ZTH_SERVER;
        //init dispatcher
        DISPATCHER_URLS[0] = HostUrls.DEV_DISPATCHER;
        DISPATCHER_URLS[1] = HostUrls.ALPHA_DISPATCHER;
        DISPATCHER_URLS[2] = HostUrls.BETA_DISPATCHER;
        DISPATCHER_URLS[3] = HostUrls.RC_DISPATCHER;
        DISPATCHER_URLS[4] = HostUrls.PROD_DISPATCHER;
        //init https dispatcher
        DISPATCHER_HTTPS_URLS[0] = HostUrls.DEV_DISPATCHER_HTTPS;
        DISPATCHER_HTTPS_URLS[1] = HostUrls.ALPHA_DISPATCHER_HTTPS;
        DISPATCHER_HTTPS_URLS[2] = HostUrls.BETA_DISPATCHER_HTTPS;
        DISPATCHER_HTTPS_URLS[3] = HostUrls.RC_DISPATCHER_HTTPS;
        DISPATCHER_HTTPS_URLS[4] = HostUrls.PROD_DISPATCHER_HTTPS;
        //init web
        WEB_URLS[0] = HostUrls.DEV_WEB;
        // Slots 2 and 3 both hold rc web constants with the same literal.
        WEB_URLS[1] = HostUrls.ALPHA_WEB;
        WEB_URLS[2] = HostUrls.RC_WEB;
        WEB_URLS[3] = HostUrls.RC_WEB_ALT;
        WEB_URLS[4] = HostUrls.PROD_WEB;
        //init log server
        LOG_SERVER_URLS[0] = HostUrls.DEV_LOG_SERVER;
        // Slots 1 to 3 reuse server constants, matching the logServerUrl that HostConfig assigns
        // for types 2, 5 and 6.
        LOG_SERVER_URLS[1] = HostUrls.ALPHA_ZTH_SERVER;
        LOG_SERVER_URLS[2] = HostUrls.DEMO_ZTH_SERVER;
        LOG_SERVER_URLS[3] = HostUrls.BACK_ZTH_SERVER;
        LOG_SERVER_URLS[4] = HostUrls.PROD_LOG_SERVER;
        //init o2o
        O2O_URLS[0] = HostUrls.DEV_O2O;
        O2O_URLS[1] = HostUrls.ALPHA_O2O;
        // Slot 2 uses ALPHA_O2O_ALT, as HostConfig types 5 and 9 assign the alpha o2o host.
        O2O_URLS[2] = HostUrls.ALPHA_O2O_ALT;
        O2O_URLS[3] = HostUrls.RC_O2O;
        O2O_URLS[4] = HostUrls.PROD_O2O;
        //init www
        WWW_URLS[0] = HostUrls.DEV_WWW;
        WWW_URLS[1] = HostUrls.ALPHA_WWW;
        WWW_URLS[2] = HostUrls.BETA_WWW;
        WWW_URLS[3] = HostUrls.RC_WWW;
        WWW_URLS[4] = HostUrls.PROD_WWW;
        //init api
        API_URLS[0] = HostUrls.DEV_API;
        API_URLS[1] = HostUrls.ALPHA_API;
        API_URLS[2] = HostUrls.BETA_API;
        API_URLS[3] = HostUrls.RC_API;
        API_URLS[4] = HostUrls.PROD_API;
        //init https api
        API_HTTPS_URLS[0] = HostUrls.DEV_API_HTTPS;
        API_HTTPS_URLS[1] = HostUrls.ALPHA_API_HTTPS;
        API_HTTPS_URLS[2] = HostUrls.BETA_API_HTTPS;
        API_HTTPS_URLS[3] = HostUrls.RC_API_HTTPS;
        API_HTTPS_URLS[4] = HostUrls.PROD_API_HTTPS;
        //init api_static
        API_STATIC_URLS[0] = HostUrls.DEV_API_STATIC;
        API_STATIC_URLS[1] = HostUrls.ALPHA_API_STATIC;
        API_STATIC_URLS[2] = HostUrls.BETA_API_STATIC;
        API_STATIC_URLS[3] = HostUrls.RC_API_STATIC;
        API_STATIC_URLS[4] = HostUrls.PROD_API_STATIC;
        //init static http
        STATIC_URLS[0] = HostUrls.DEV_STATIC;
        STATIC_URLS[1] = HostUrls.ALPHA_STATIC;
        // Slots 2 and 3 both hold rc static constants with the same literal.
        STATIC_URLS[2] = HostUrls.RC_STATIC;
        STATIC_URLS[3] = HostUrls.RC_STATIC_ALT;
        STATIC_URLS[4] = HostUrls.PROD_STATIC;
        //init wx url
        WX_URLS[0] = HostUrls.WX_PROD;
        // Slot 0 uses WX_PROD and slot 1 WX_TEST, the constants HostConfig assigns for type 1 and
        // for the alpha types.
        WX_URLS[1] = HostUrls.WX_TEST;
        WX_URLS[2] = HostUrls.EMPTY_WX;
        WX_URLS[3] = HostUrls.BACK_HTTPS;
        WX_URLS[4] = HostUrls.WX_PROD_ALT;
        //init pop url
        POP_URLS[0] = HostUrls.DEV_POP;
        POP_URLS[1] = HostUrls.ALPHA_POP;
        // PRE_POP fills both slot 2 and slot 3.
        POP_URLS[2] = HostUrls.PRE_POP;
        POP_URLS[3] = HostUrls.PRE_POP;
        POP_URLS[4] = HostUrls.PROD_POP;
        //init params
        CORE_URL = CORE_URLS[LATEST_HOST];
        // Every default reads the same LATEST_HOST slot, so with the value 4 these are the prod
        // constants. SERVER_URL takes the http server, and HostConfig swaps in the HTTPS one
        // through getHttpsServerUrl when the flag is on.
        DISPATCHER_URL = DISPATCHER_URLS[LATEST_HOST];
        DISPATCHER_HTTPS_URL = DISPATCHER_HTTPS_URLS[LATEST_HOST];
        SERVER_URL = ZTH_SERVER_URLS[LATEST_HOST];
        LOG_SERVER_URL = LOG_SERVER_URLS[LATEST_HOST];
        O2O_URL = O2O_URLS[LATEST_HOST];
        WWW_URL = WWW_URLS[LATEST_HOST];
        API_URL = API_URLS[LATEST_HOST];
        API_HTTPS_URL = API_HTTPS_URLS[LATEST_HOST];
        API_STATIC_URL = API_STATIC_URLS[LATEST_HOST];
        WEB_URL = WEB_URLS[LATEST_HOST];
        STATIC_URL = STATIC_URLS[LATEST_HOST];
        // Filled from STATIC_URLS like STATIC_URL, so both hold the same value; HostConfig uses it
        // as the starting and default wxUrl.
        STATIC_URL_ALT = STATIC_URLS[LATEST_HOST];
        POP_URL = POP_URLS[LATEST_HOST];
    }

}
