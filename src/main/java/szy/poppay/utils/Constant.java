/*
 * Gathers the app's shared string keys, numeric result codes, server error strings and display
 * format strings as static fields, and picks electronic-voucher credentials by run mode. The mode
 * is GlobalVar.mode, which PayApplication fills from the assets config file at startup. isTest()
 * and the getEt* getters therefore reflect the configured mode only after Application.onCreate has
 * run. Several fields, such as MAX_UPLOAD_NUMBER, the format strings and isSave, are public and
 * not final, so a change made by any class is seen by all.
 */
package szy.poppay.utils;

@SuppressWarnings("unused")
public final class Constant
{
    /**
     * 返回错误码，接口异常
     */
    public final static int EXCEPTION = 0;

    /**
     * 无网络连接
     */
    public final static int NETWORK_UNAVAILABLE = 1;

    /**
     * 图片加载成功
     */
    public final static int BITMAP_LOAD_SUCCESS = 2;

    /**
     * 图片 加载失败
     */
    public final static int BITMAP_LOAD_FAIL = 3;

    /**
     * bean 中存储 imgPath 的 网络路径
     */
    public static final String FILE_UPLOAD_NETWORK_PATH = "network_path_list ";

    /*
     * 是否时 货款 线下提交 合同
     */
    public static final String GO_CONTRACT_KEY = "photo_type_key";

    /**
     * 传递 界面跳转需要的 message
     */
    public static final String GO_CONTRACT_MESSAGE = "contract_obj";

    /*
     * 合同 缩略图
     */
    public static final int CONTRACT_PIC_SMALL_TYPE = 0;

    /*
     *合同 大图
     */
    public static final int CONTRACT_PIC_BIG_TYPE = 1;

    /**
     * 调起货款页面 判断当前是否 需要刷新数据 的 key
     */
    public static final String LOGIN_SHOW_STEP_PAY_KEY = "showSteppay_key";

    /*
     * 封装 合同数据 
     */
    public static final String CONTRACT_MSG_BEAN_KEY = "msg_key ";

    /**
     * 判断 界面来源，是否 选中 日期是 用
     */
    public static final int STAGE_MESSAGE = 112133;

    /**
     * 是否是 桌面 增加 图标
     */
    public static final String SETTING = "setting";

    public static final String KEY_QRCODE = "qrcode";
    public static final String SCAN_ITEM_ID = "scanItemId";
    /**
     * K_MODE and K_LOG are the property names PayApplication reads from F_CONFIG_PROPERTIES to set
     * GlobalVar.mode and GlobalVar.log; the values they are expected to hold are the V_ constants
     * below.
     */
    public static final String K_MODE = "mode";
    public static final String K_LOG = "log";
    /**
     * Path relative to the app's assets directory, opened through the AssetManager by
     * StorageUtil.loadAssetsProperties.
     */
    public static final String F_CONFIG_PROPERTIES = "properties/config.properties";

    /**
     * Run modes stored in GlobalVar.mode, and they are treated differently by two checks. Only
     * V_PROD switches Mtop to EnvModeEnum.ONLINE in PayApplication, and only V_TEST makes isTest()
     * true. So mode "dev" gets TEST from Mtop but the production credentials from the getEt*
     * getters.
     */
    public static final String V_DEV = "dev";
    public static final String V_TEST = "test";
    public static final String V_PROD = "prod";
    /**
     * LogUtil compares GlobalVar.log with V_ENABLE ignoring case, so "ENABLE" in the config also
     * turns logging on; any other value, V_DISABLE included, keeps it off.
     */
    public static final String V_ENABLE = "enable";
    public static final String V_DISABLE = "disable";

    public static final String K_USERNAMES = "login_usernames";
    public static final String K_COOKIES = "login_cookies";
    public static final String K_LOGIN = "login";

    public static final String KEY_GO_TO_CART_OK = "GO_TO_CART_OK";
    public static final String KEY_GO_TO_CART_OK_ITEM = "GO_TO_CART_OK_ITEM";
    public static final String KEY_GO_TO_FRAGMENT = "GO_TO_FRAGMENT";
    public static final String K_MY_INFO = "my_info";
    public static final String K_MY_PERFORMANCE = "my_performance";
    public static final String K_ITEM_CATALOG = "item_catalog";
    /**
     * Catalog identifiers are strings, so the all-items catalog is the text "0" and must be
     * compared with equals, not as a number.
     */
    public static final String CATALOG_ALL = "0";
    public static final String CATALOG_MY_COLLECT = "my_collect";
    public static final String COOKIE_NAME = "Cookie";
    public static final String USERNAME_OR_PASSWORD_NOT_EXIST = "USERNAME_OR_PASSWORD_NOT_EXIST";
    public static final String USER_NOT_FOUND = "USER_NOT_FOUND";
    public static final String ERROR_PASSWORD_NOT_MATCH = "ERROR_PASSWORD_NOT_MATCH";

    public static final String UMENG_QRCODE_SCAN = "qrcodeScan";
    public static final String UMENG_QRCODE_ENTER_FROM_GUIDE = "qrcodeScanFromGuide";
    public static final String UMENG_CLEAR_CART = "clearCartList";
    public static final String UMENG_MY_INFO = "myInfo";
    public static final String UMENG_MY_PERFORMANCE = "myPerformance";
    public static final String UMENG_MY_ORDER = "myOrder";

    public static final String UMENG_QRCODE_ENTER_FROM_QRCODE = "qrcodeScanFromQrcode";
    public static final String UMENG_QRCODE_ENTER_FROM_CART_LIST = "qrcodeScanFromCartList";
    public static final String UMENG_QRCODE_ENTER_FROM_ITEM_LIST = "qrcodeScanFromItemList";
    public static final String UMENG_QRCODE_ENTER_FROM_ORDER_LIST = "qrcodeScanFromOrderList";
    public static final String UMENG_CREATE_ORDER_SUCCESS = "createOrderSuccess";
    public static final String UMENG_DELETE_CART_ITEM = "deteleCartItem";

    /**
     * From here to the item-exist pair, each operation's result codes share a prefix and end in 01
     * for success, 02 for failure and 03 for no more data, e.g. cart list 10301, 10302 and 10303.
     * The consume block from 11210 to 11230 does not follow this suffix pattern.
     */
    public static final int WELCOME_TO_LOGIN = 10101;
    public static final int WELCOME_TO_MAIN = 10102;

    public static final int LOGIN_SUCCESS = 10201;
    public static final int LOGIN_FAIL = 10202;

    public static final int DELETE_CART_ITEM_SUCCESS = 10501;
    public static final int DELETE_CART_ITEM_FAILED = 10502;
    public static final int DELETE_CART_ITEM_ALL_SUCCESS = 10601;
    public static final int DELETE_CART_ITEM_ALL_FAILED = 10602;

    public static final String CART_ITEM_INSTOCK_BY_SELLER = "CART_ITEM_INSTOCK_BY_SELLER";
    public static final int GET_CART_LIST_SUCCESS = 10301;
    public static final int GET_CART_LIST_FAILED = 10302;
    public static final int GET_CART_LIST_NO_MORE = 10303;

    public static final int GET_ORDER_LIST_SUCCESS = 10401;
    public static final int GET_ORDER_LIST_FAILED = 10402;
    public static final int GET_ORDER_LIST_NO_MORE = 10403;

    public static final int GET_PERFORMANCE_SUCCESS = 10801;
    public static final int GET_PERFORMANCE_FAILED = 10802;

    public static final int GET_MY_INFO_SUCCESS = 10901;
    public static final int GET_MY_INFO_FAILED = 10902;

    public static final int CREATE_ORDER_SUCCESS = 10701;
    public static final int CREATE_ORDER_FAILED = 10702;

    public static final int GET_CATALOG_LIST_SUCCESS = 11101;
    public static final int GET_CATALOG_LIST_FAILED = 11102;
    public static final int GET_ITEM_LIST_SUCCESS = 11201;
    public static final int GET_ITEM_LIST_FAILED = 11202;
    public static final int GET_ITEM_LIST_NO_MORE = 11203;
    public static final int GET_ITEM_LIST_DB_SUCCESS = 11204;
    public static final int GET_TITLE_TEXT_CHANGE = 11205;
    public static final int SET_ICON_STATE = 11206;
    public static final int SET_UPDATE_ICON_STATE = 11207;

    public static final int GET_IS_ITEM_EXIST_SUCCESS = 11001;
    public static final int GET_IS_ITEM_EXIST_FAILED = 11002;

    /**
     * In this block a failure code can sit below its success code, as CONSUME_QUERY_FAIL 11210 and
     * CONSUME_QUERY_SUCCESS 11211 show, so no receiver may assume success is the lower value.
     */
    public static final int CONSUME_QUERY_SUCCESS = 11211;
    public static final int CONSUME_QUERY_FAIL = 11210;
    public static final int CONSUME_EXECUTE_SUCCESS = 11212;
    public static final int CONSUME_EXECUTE_FAIL = 11213;
    public static final int GET_CONSUME_ORDER_LIST_SUCCESS = 11214;
    public static final int GET_CONSUME_ORDER_LIST_FAILED = 11215;
    public static final int GET_CONSUME_ORDER_LIST_NO_MORE = 11216;
    public static final int GET_CONSUME_ID_SUCCESS = 11217;
    public static final int GET_CONSUME_ID_FAILED = 11218;
    public static final int GET_ORDER_SEARCH_LIST_SUCCESS = 11219;
    public static final int GET_ORDER_SEARCH_LIST_FAILED = 11220;
    public static final int GET_ORDER_SEARCH_LIST_NO_MORE = 11221;
    public static final int WX_SERVICE_BOUND_SUCCESS = 11225;
    public static final int REFUND_SUCCESS = 11226;
    public static final int REFUND_FAILED = 11227;
    public static final int GET_CONSUME_HISTORY_SUCCESS = 11228;
    public static final int GET_CONSUME_HISTORY_FAILED = 11229;
    public static final int GET_CONSUME_HISTORY_NO_MORE = 11230;
    public static final int CONSUME_VERIFY_SUCCESS = 11223;
    public static final int CONSUME_VERIFY_FAILED = 11224;

    public static final String ERROR_NEED_CHECK_CODE = "ERROR_NEED_CHECK_CODE";
    public static final String FILE_UPLOAD_BIZCODE = "verify";
    public static final String CART_LIST = "cart_list";
    public static final String ORDER_LIST = "order_list";
    public static final String CONSUME_ORDER_LIST = "consume_order_list";
    public static final String ITEM_LIST = "item_list";

    /**
     * These constants hold whole server error messages, including exact spacing such as the double
     * space in GET_CONSUME_ID_FLAG_INVALID, so an equality test against them succeeds only on
     * identical text.
     */
    public static final String GET_CONSUME_ID_ERROR_ORDER_EXPIRED = "isv.eticket-wireless-order-expired: order expired";
    public static final String GET_CONSUME_ID_ERROR_HAS_BEEN_CONSUMED = "isv.eticket-wireless-order-userd:code has been consumed";
    public static final String GET_CONSUME_ID_FLAG_INVALID = "isv.eticket-wireless-order-error:invalid  orderid";
    public static final String ORDER_STATUS_CODE_WAIT = "WAIT_BUYER_CONFIRM_GOODS";
    public static final String ORDER_STATUS_CODE_FINISH = "TRADE_FINISHED";

    public static final String O2O_TITLE = "title";
    public static final String O2O_URL = "o2oUrl";
    public static final String O2O_ITEM = "o2oItem";

    public static final String DETAIL_ADD_SHOP_SUCCESS = "SUCCESS";
    public static final String ERRCODE_DETAIL_ADD_SHOP_EXISTS = "CART_ADD_FORBID_FOR_DIFF_O2O_DELIVERY_TYPE";
    public static final String ERRCODE_QUERY_DETAIL_FAIL = "ERRCODE_QUERY_DETAIL_FAIL";

    /**
     * Each pre-consume error string is a category and a detail joined by a colon under the
     * isv.eticket- prefix; the constant is the full message, so both parts must be kept when
     * adding one.
     */
    public static final String BEFORE_CONSUME_ERROR_CODE_INVALID_ORDERID = "isv.eticket-order-not-found:invalid-orderid";
    public static final String BEFORE_CONSUME_ERROR_CODE_CODE_NOT_AVAILABLE = "isv.eticket-consume-error:code-not-available";
    public static final String BEFORE_CONSUME_ERROR_CODE_NOT_FOUND = "isv.eticket-code-not-found:not-eticket-code";
    public static final String BEFORE_CONSUME_ERROR_CODE_ORDER_NOT_BELONGTO_SELLER = "isv.eticket-privilege-error:order-not-belongto-seller";
    public static final String BEFORE_CONSUME_ERROR_CODE_INVALID_OPERATORID = "isv.eticket-operatorid-error:invalid-operatorid";
    public static final String BEFORE_CONSUME_ERROR_CODE_UNAVAILABLE = "isv.eticket-service-unavailable:op-failed";
    public static final String BEFORE_CONSUME_ERROR_CODE_INVALID_USERID = "isv.eticket-userid-error:invalid-userid";
    public static final String BEFORE_CONSUME_ERROR_CODE_INVALID_ORDER_STATUS = "isv.eticket-order-status-error:invalid-order-status";

    public static final String UMENG_CONSUME_EXECUTE_SUCCESS = "consumeExecuteSuccess";

    /**
     * Upper limit on contract images. It is a mutable static, so code that assigns it changes the
     * limit for every later reader of Constant.MAX_UPLOAD_NUMBER.
     */
    public static int MAX_UPLOAD_NUMBER = 100;// 上传合同最大数量

    /**
     * Templates for String.format, where each %s takes one argument in order, e.g.
     * String.format(showTextStr, 3, "12.50") yields 共计3件，订单合计: ￥12.50.
     */
    public static String showTextStr = "共计%s件，订单合计: ￥%s";
    public static String totalStr = "共%s件商品 , 合同金额￥%s";
    public static String showPriceStr = "实付￥%s 抵￥%s";
    /**
     * Uses %d, so the argument must be an integer type. String.format(uploadNumber, 97) gives
     * 还可上传97张, while passing the string "97" throws IllegalFormatConversionException.
     */
    public static String uploadNumber = "还可上传%d张";
    public static String showIputContractNum = "合同编号：%s";
    public static String showIputContractPrice = "合同总额：￥%s";
    /**
     * Concatenated once when Constant is initialized, after MAX_UPLOAD_NUMBER, so with the default
     * limit it reads 最多选择100张图片. A later change to MAX_UPLOAD_NUMBER does not alter this text.
     */
    public static String showSelectPictureMessage = "最多选择" + Constant.MAX_UPLOAD_NUMBER + "张图片";
    public static String electronicNumberStr = "已核销%s份";
    public static String electronicReverseStr = "已撤销核销%s份";
    public static String electronicRedoStr = "已过期%s份";
    public static String showOrderTotalPriceStr = "共计%s件，订单总额: ￥%s";
    public static final int SELECT_TYPE_FOR_PHOTO = 1;
    public static boolean isSave = false;

    public static final int GO_TO_FRAGMENT = 4;

    public static final int SHOW_DIALOG_MAIN = 5;

    // 使用淘宝电子凭证需要的信息
    private static final String ET_BIZ_CODE = "YOUR_ET_BIZ_CODE";// 正式环境biz_code
    /**
     * Each credential has a production and a test constant. They are private, so callers reach
     * them only through the getters below, which choose one with isTest().
     */
    private static final String ET_BIZ_CODE_TEST = "dailytest";// 测试环境biz_code
    private static final String ET_DES_SECRET = "YOUR_ET_DES_SECRET";// 正式环境des_secret
    private static final String ET_DES_SECRET_TEST = "YOUR_ET_DES_SECRET_TEST";// 测试环境des_secret
    /**
     * Both environments use "2", so getEtConsumeType() returns "2" whatever the mode.
     */
    private static final String ET_CONSUME_TYPE = "2";// 正式环境consume_type
    private static final String ET_CONSUME_TYPE_TEST = "2";// 测试环境consume_type
    private static final long ET_USER_ID = 854379759;// 正式环境userid
    private static final long ET_USER_ID_TEST = 111111;// 测试环境userid

    /**
     * 校验是否是测试环境
     * 
     * @return
     */
    public static boolean isTest()
    {
        // Calling equals on the constant means an unset or null GlobalVar.mode gives false rather
        // than a NullPointerException. Only the exact lowercase "test" counts, so "TEST" or "dev"
        // fall back to the production values.
        return V_TEST.equals(GlobalVar.mode);
    }

    /**
     * 根据环境，获取userid值
     * 
     * @return
     */
    public static long getEtUserId()
    {
        // Example: with mode "test" this returns ET_USER_ID_TEST; with "prod", "dev" or an empty
        // mode it returns ET_USER_ID.
        return isTest() ? ET_USER_ID_TEST : ET_USER_ID;
    }

    /**
     * 根据环境，获取biz_code变量值
     * 
     * @return
     */
    public static String getEtBizCode()
    {
        // The mode is read on every call, so changing GlobalVar.mode at run time switches the
        // value that this getter and the others return on their next call.
        return isTest() ? ET_BIZ_CODE_TEST : ET_BIZ_CODE;
    }

    /**
     * 根据环境，获取des_secret变量值
     * 
     * @return
     */
    public static String getEtDesSecret()
    {
        return isTest() ? ET_DES_SECRET_TEST : ET_DES_SECRET;
    }

    /**
     * 根据环境，获取consume_type变量值
     * 
     * @return
     */
    public static String getEtConsumeType()
    {
        return isTest() ? ET_CONSUME_TYPE_TEST : ET_CONSUME_TYPE;
    }

    public static final String TTID = "YOUR_TTID";
    /**
     * Codes from here on do not use the 01/02 suffix pattern: error, no-data and success values
     * differ by tens, e.g. CONTRACT_DETAIL_ERROR 21210, CONTRACT_DETAIL_NOT_DATE 21220 and
     * CONTRACT_DETAIL_SUCCESS 21230.
     */
    public static final int CONTRACT_DETAIL_SUCCESS = 21230;
    public static final int CONTRACT_DETAIL_ERROR = 21210;
    public static final int CONTRACT_DETAIL_NOT_DATE = 21220;
    public static final int SHIP_DETAIL_SUCCESS = 21260;
    public static final int SHIP_DETAIL_ERROR = 21240;
    public static final int SHIP_DETAIL_NOT_DATE = 21250;
    public static final int SHIP_SELLER_MOMOAND_ERROR = 21270;
    public static final int SHIP_SELLER_MOMOAND_SUCCESS = 21280;
    public static final int SHIP_GET_ORDER_MESSAGE_SUCCESS = 21310;
    public static final int SHIP_GET_ORDER_MESSAGE_ERROR = 21320;
    public static final int CHANGE_INSTALLMENT_PRICE_ERROR = 21120;
    public static final int CHANGE_INSTALLMENT_PRICE_SUCCESS = 21130;
    public static final int CHANGE_INSTALLMENT_NOT_DATE = 21140;
    public static final int CHANGE_CONFIRM_ORDER_ERROR = 21150;
    public static final int CHANGE_CONFIRM_ORDER_SUCCESS = 21160;
    public static final int CHANGE_CONFIRM_ORDER_NOT_DATE = 21170;
    public static final int ELECTRONI_DETAIL_SUCCESS = 21450;
    public static final int ELECTRONI_DETAIL_ERROR = 21460;
    public static final int ELECTRONI_DETAIL_NO_MORE = 21470;
    public static final int ELECTRONI_CONSUME_SUCCESS = 21410;
    public static final int ELECTRONI_CONSUME_ERROR = 21420;
    public static final int ELECTRONI_REVERSE_SUCCESS = 21430;
    public static final int ELECTRONI_REVERSE_ERROR = 21440;

    public static final int USERNAME_NOT_EXIST_STATUS = 22222;
    public static final int USERNAME_PASSWORD_NOT_MATCH_STATUS = 22223;
    public static final int USERNAME_OR_PASSWORD_NOT_EXIST_STATUS = 22228;
    public static final int COMMODITY_DETAIL_SUCCESS = 22666;
    public static final int COMMODITY_DETAIL_FAILED = 22333;
    public static final int COMMODITY_DETAIL_COUNTY_SUCCESS = 22111;
    public static final int COMMODITY_DETAIL_COUNTY_FAILED = 22555;
    public static final int COMMODITY_DETAIL_CITYS_SUCCESS = 22999;
    public static final int COMMODITY_DETAIL_CITYS_FAILED = 22777;
    public static final int COMMODITY_DETAIL_CHECK_PRODUCT_SUCCESS = 22888;
    public static final int COMMODITY_DETAIL_CHECK_PRODUCT_FAILED = 22444;
    public static final int COMMODITY_DETAIL_ADD_CART_SUCCESS = 33777;
    public static final int COMMODITY_DETAIL_ADD_CART_FAILED = 33999;

    public static final int WX_ACCOUNT_NEEDAUTHCHECK = 22225;
    public static final int WX_ACCOUNT_BE_KICKOFF = 22224;
    public static final int WX_ACCOUNT_INVALIDPWD_NEEDAUTHCHECK = 22226;
    public static final int WX_INVALID_USER = 22228;
    public static final int WX_INVALID_PSW = 22229;
    public static final int WX_CHECKCODE_GETNEW = 22227;
    public static final int WX_EXCEPTION = 22230;
    public static final int WX_NETWORK_UNAVAILABLE = 22231;
    public static final int WX_LOGIN_SUCCESS = 22232;

    /**
     * CHECKCODE_SUCCESS and CHECKCODE_FAIL sit at 10001 and 10002, just below the 10101 welcome
     * codes, and keep the 01 success, 02 failure pairing.
     */
    public static final int CHECKCODE_SUCCESS = 10001;
    public static final int CHECKCODE_FAIL = 10002;

    public static final int CONTRACT_SUBMIT_SUCCES = 22930;
    public static final int CONTRACT_SUBMIT_ERROR = 22940;
    public static final int PHOTO_UPLOAD_SERVER = 22910;
    public static final int PHOTO_UPLOAD_SERVER_ERROR = 22950;
    public static final int STAGE_ADD_VIEW = 22920;

    /**
     * 上传单据执行间隔的时间
     */
    public static final long DELAYED_TIME = 150l;
    /**
     * A second, shorter delay of 100 alongside DELAYED_TIME's 150. Both are typed long, so they
     * can be passed where a long delay is expected without a cast.
     */
    public static final long DELAYED = 100L;
}
