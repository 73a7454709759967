/*
 * Defines base URLs for each server environment plus the server return codes, and derives the
 * build's default hosts from them. Per-kind URL constants are copied into eight five-slot arrays,
 * in the order the XM array's trailing comments mark as debug, test, beta, rc and release. The
 * *_DEFAULT fields at the end each pick one slot by ParentSchoolUtils.REQUEST_URL_TYPE, treating
 * -1 as slot 0. HostConfig starts its fields from these defaults and returns to them for
 * environment mode 0 and for unknown modes.
 */
package com.quatevex.subscription.http;

import com.quatevex.subscription.utils.ParentSchoolUtils;

public class HttpClientUtils {

    public static boolean debug = false;

    /**
     * Web base URLs without the dispatcher path; they fill REQUEST_BASEH5WEB_URLS, and no default
     * is derived from that array here.
     */
    static final String BASEH5WEB_URL_DEBUG = "http://dev-www.devhost.example";
    static final String BASEH5WEB_URL_TEST = "http://alpha-www.testhost.example";
    static final String BASEH5WEB_URL_BETA = "http://beta-www.prodhost.example";
    static final String BASEH5WEB_URL_RC = "http://rc-www.prodhost.example";
    static final String BASEH5WEB_URL_RELEASE = "http://www.prodhost.example";

    /**
     * BETA and TEST name the same O2O host, so slots 1 and 2 of REQUEST_O2O_URLS are equal.
     */
    static final String REQUEST_O2O_URL_DEBUG = "http://dev-o2o.devhost.example";
    static final String REQUEST_O2O_URL_BETA = "http://alpha-o2o.testhost.example";
    static final String REQUEST_O2O_URL_TEST = "http://alpha-o2o.testhost.example";
    static final String REQUEST_O2O_URL_RC = "http://rc-o2o.prodhost.example";
    static final String REQUEST_O2O_URL_RELEASE = "http://o2o.prodhost.example";

    public static final String REQUEST_URL_DEBUG = "http://dev-core.devhost.example";
    public static final String REQUEST_URL_TEST = "http://alpha-core.testhost.example";
    public static final String REQUEST_URL_BETA = "http://beta-core.prodhost.example";
    public static final String REQUEST_URL_RC = "http://rc-core.prodhost.example";
    public static final String REQUEST_URL_RELEASE = "http://core.prodhost.example";
    /**
     * XM core URLs differ by port as well as host: debug and demo use 4080, test 4480, test2 24480
     * and test3 34480. TEST2 and TEST3 go into no array here; HostConfig modes 3 and 4 use the
     * same strings.
     */
    public static final String REQUEST_XM_URL_DEBUG = "http://a.devhost.example:4080/ZTHServer";
    public static final String REQUEST_XM_URL_DEMO = "http://svc-demo.prodhost.example:4080/ZTHServer";

    /**
     * HTTPS variants drop the explicit port except for test, which uses 8443; they fill
     * REQUEST_XM_HTTPS_URLS, from which REQUEST_XM_URL_HTTPS_DEFAULT is chosen.
     */
    public static final String REQUEST_XM_URL_HTTPS_TEST = "https://test2.securehost.example:8443/ZTHServer";

    //HTTPS for DEMO
    public static final String REQUEST_XM_URL_HTTPS_DEMO = "https://svc-demo.prodhost.example/ZTHServer";

    //HTTPS for BETA
    public static final String REQUEST_XM_URL_HTTPS_BETA = "https://svc-back.prodhost.example/ZTHServer";

    //HTTPS for RELEASE
    public static final String REQUEST_XM_URL_HTTPS_RELEASE = "https://svc.prodhost.example/ZTHServer";

    public static final String REQUEST_XM_URL_TEST = "http://a.testhost.example:4480/ZTHServer";
    public static final String REQUEST_XM_URL_BETA = "http://svc-back.prodhost.example:4080/ZTHServer";

    public static final String REQUEST_XM_URL_TEST2 = "http://a.testhost.example:24480/ZTHServer";

    public static final String REQUEST_XM_URL_TEST3 = "http://a.testhost.example:34480/ZTHServer";

    public static final String REQUEST_XM_URL_RELEASE = "http://svc.prodhost.example:4080/ZTHServer";
    /**
     * Test, demo and beta log URLs point at the XM core servers themselves, while debug and
     * release use a LogServer path on ports 4081 and 8065.
     */
    public static final String FLOG_URL_TEST = "http://a.testhost.example:4480/ZTHServer";
    public static final String FLOG_URL_BETA = "http://svc-back.prodhost.example:4080/ZTHServer";
    public static final String FLOG_URL_RELEASE = "http://logserver.loghost.example:8065/LogServer";
    public static final String FLOG_URL_DEBUG = "http://a.devhost.example:4081/LogServer";
    public static final String FLOG_URL_DEMO = "http://svc-demo.prodhost.example:4080/ZTHServer";
    public static final String TRANCFER_URL_DEBUG = "http://dev-www.devhost.example/dispatcher";
    public static final String TRANCFER_URL_BETA = "http://beta-www.prodhost.example/dispatcher";
    public static final String TRANCFER_URL_TEST = "http://alpha-www.testhost.example/dispatcher";
    public static final String TRANCFER_URL_RC = "http://rc-www.prodhost.example/dispatcher";
    public static final String TRANCFER_URL_RELEASE = "http://www.prodhost.example/dispatcher";
    public static final String LOG_URL_DEBUG = "http://dev-oss.testhost.example";
    public static final String LOG_URL_TEST = "http://alpha-oss.testhost.example";
    public static final String LOG_URL_BETA = "http://beta-oss.prodhost.example";
    public static final String LOG_URL_RC = "http://rc-oss.prodhost.example";
    public static final String LOG_URL_RELEASE = "http://oss.prodhost.example";

    /**
     * Return codes arrive as strings in the returncode field, and OkResponse compares them
     * case-insensitively; the timeout, overdue and unusable codes make its exchange return false.
     */
    public static final String RET_SUCCESS = "10000";//成功
    public static final String RET_LOGIN_FIRST = "10001";/** 未登录 */

    public static final String RET_LOGIN_CHANGE_DEVICE = "10002";/** 在别处登录*/



    public static final String RET_LOGIN_TIMEOUT_2 = "2020";/** token过期 */
    public static final String RET_LOGIN_TIMEOUT = "2021";/** token过期 */
    public static final String RET_LOGIN_OVERDUE = "104";/** token过期 */
    public static final String RET_LOGIN_UNUSE = "100005";/** 学生不可用*/
    /**
     * Fails an exchange only while a user is logged in.
     */
    public static final String RET_INVALID_BABY = "100006";/** 无效的baby*/

    public static final String POST_ALREADY_DELETED = "2087";/** 帖子已经销毁*/

    /**
     * Each array has five slots, so REQUEST_URL_TYPE must be -1 or 0–4; any other value throws
     * while the class initializes, surfacing as ExceptionInInitializerError on first use.
     */
    static String[] REQUEST_URLS = new String[5];
    static String[] REQUEST_TRANCFER_URLS = new String[5];
    static String[] REQUEST_LOG_URLS = new String[5];
    static String[] REQUEST_XM_URLS = new String[5];
    static String[] REQUEST_XM_HTTPS_URLS = new String[5];
    static String[] REQUEST_FLOG_URLS = new String[5];
    static String[] REQUEST_O2O_URLS = new String[5];
    static String[] REQUEST_BASEH5WEB_URLS = new String[5];
    static {
        REQUEST_URLS[0] = REQUEST_URL_DEBUG;
        REQUEST_URLS[1] = REQUEST_URL_TEST;
        REQUEST_URLS[2] = REQUEST_URL_BETA;
        REQUEST_URLS[3] = REQUEST_URL_RC;
        REQUEST_URLS[4] = REQUEST_URL_RELEASE;

        // Here slot 2 holds the demo URL and slot 3 the constant named BETA, as the trailing
        // comments mark.
        REQUEST_XM_URLS[0] = REQUEST_XM_URL_DEBUG; // DEBUG
        REQUEST_XM_URLS[1] = REQUEST_XM_URL_TEST; // TEST
        REQUEST_XM_URLS[2] = REQUEST_XM_URL_DEMO; // BETA
        REQUEST_XM_URLS[3] = REQUEST_XM_URL_BETA; // RC
        REQUEST_XM_URLS[4] = REQUEST_XM_URL_RELEASE; // RELEASE

        // Slot 0 is the plain-http debug URL, so in a debug build the HTTPS default equals the
        // plain one.
        REQUEST_XM_HTTPS_URLS[0] = REQUEST_XM_URL_DEBUG; // DEBUG
        REQUEST_XM_HTTPS_URLS[1] = REQUEST_XM_URL_HTTPS_TEST; // TEST
        REQUEST_XM_HTTPS_URLS[2] = REQUEST_XM_URL_HTTPS_DEMO; // BETA
        REQUEST_XM_HTTPS_URLS[3] = REQUEST_XM_URL_HTTPS_BETA; // RC
        REQUEST_XM_HTTPS_URLS[4] = REQUEST_XM_URL_HTTPS_RELEASE; // RELEASE

        REQUEST_TRANCFER_URLS[0] = TRANCFER_URL_DEBUG;
        REQUEST_TRANCFER_URLS[1] = TRANCFER_URL_TEST;
        REQUEST_TRANCFER_URLS[2] = TRANCFER_URL_BETA;
        REQUEST_TRANCFER_URLS[3] = TRANCFER_URL_RC;
        REQUEST_TRANCFER_URLS[4] = TRANCFER_URL_RELEASE;

        REQUEST_LOG_URLS[0] = LOG_URL_DEBUG;
        REQUEST_LOG_URLS[1] = LOG_URL_TEST;
        REQUEST_LOG_URLS[2] = LOG_URL_BETA;
        REQUEST_LOG_URLS[3] = LOG_URL_RC;
        REQUEST_LOG_URLS[4] = LOG_URL_RELEASE;

        // Follows the same layout as the XM array: demo in slot 2, the BETA constant in slot 3.
        REQUEST_FLOG_URLS[0] = FLOG_URL_DEBUG;
        REQUEST_FLOG_URLS[1] = FLOG_URL_TEST;
        REQUEST_FLOG_URLS[2] = FLOG_URL_DEMO;
        REQUEST_FLOG_URLS[3] = FLOG_URL_BETA;
        REQUEST_FLOG_URLS[4] = FLOG_URL_RELEASE;

        REQUEST_O2O_URLS[0] = REQUEST_O2O_URL_DEBUG;
        REQUEST_O2O_URLS[1] = REQUEST_O2O_URL_TEST;
        REQUEST_O2O_URLS[2] = REQUEST_O2O_URL_BETA;
        REQUEST_O2O_URLS[3] = REQUEST_O2O_URL_RC;
        REQUEST_O2O_URLS[4] = REQUEST_O2O_URL_RELEASE;

        REQUEST_BASEH5WEB_URLS[0] = BASEH5WEB_URL_DEBUG;
        REQUEST_BASEH5WEB_URLS[1] = BASEH5WEB_URL_TEST;
        REQUEST_BASEH5WEB_URLS[2] = BASEH5WEB_URL_BETA;
        REQUEST_BASEH5WEB_URLS[3] = BASEH5WEB_URL_RC;
        REQUEST_BASEH5WEB_URLS[4] = BASEH5WEB_URL_RELEASE;
    }

    /**
     * Example: with REQUEST_URL_TYPE 3 this is the rc core URL and REQUEST_XM_URL_DEFAULT is
     * REQUEST_XM_URL_BETA; with -1 or 0 every default is the debug entry.
     */
    public static final String REQUEST_URL_DEFAULT = ParentSchoolUtils.REQUEST_URL_TYPE == -1 ? REQUEST_URLS[0] : REQUEST_URLS[ParentSchoolUtils.REQUEST_URL_TYPE];
    public static final String REQUEST_TRANCFER_URL_DEFAULT = ParentSchoolUtils.REQUEST_URL_TYPE == -1 ? REQUEST_TRANCFER_URLS[0] : REQUEST_TRANCFER_URLS[ParentSchoolUtils.REQUEST_URL_TYPE];
    public static final String REQUEST_LOG_URL_DEFAULT = ParentSchoolUtils.REQUEST_URL_TYPE == -1 ? REQUEST_LOG_URLS[0] : REQUEST_LOG_URLS[ParentSchoolUtils.REQUEST_URL_TYPE];
    public static final String REQUEST_XM_URL_DEFAULT = ParentSchoolUtils.REQUEST_URL_TYPE == -1 ? REQUEST_XM_URLS[0] : REQUEST_XM_URLS[ParentSchoolUtils.REQUEST_URL_TYPE];
    /**
     * Picks from the HTTPS array; HostConfig chooses between this and REQUEST_XM_URL_DEFAULT by
     * its stored flag.
     */
    public static final String REQUEST_XM_URL_HTTPS_DEFAULT = ParentSchoolUtils.REQUEST_URL_TYPE == -1 ? REQUEST_XM_HTTPS_URLS[0] : REQUEST_XM_HTTPS_URLS[ParentSchoolUtils.REQUEST_URL_TYPE];
    public static final String REQUEST_FLOG_URL_DEFAULT = ParentSchoolUtils.REQUEST_URL_TYPE == -1 ? REQUEST_FLOG_URLS[0] : REQUEST_FLOG_URLS[ParentSchoolUtils.REQUEST_URL_TYPE];
    public static final String REQUEST_O2O_URL_DEFAULT = ParentSchoolUtils.REQUEST_URL_TYPE == -1 ? REQUEST_O2O_URLS[0] : REQUEST_O2O_URLS[ParentSchoolUtils.REQUEST_URL_TYPE];
}
