/*
 * Collects the app's shared constants: mode names, intent and storage keys, integer result codes
 * named by operation and outcome, server error strings, display format templates and analytics
 * event ids. Most members are final, but MAX_UPLOAD_NUMBER, isSave and the format strings are
 * plain mutable statics. isTest compares GlobalVar.mode with V_TEST, and the four getters at the
 * end use it to pick a test or a production value. GlobalVar.mode must therefore hold "test"
 * before a getter is called for the test value to come back.
 */
package com.bridarex.pay.hybrid.etc;

public final class Constant {

    public final static String F_CONFIG_PROPERTIES			= "properties/config.properties";
    //file name
    public static final String SETTING					= "setting";

    //mode
    public static final String V_DEV					    = "dev";
    /**
     * Only V_TEST is checked by isTest, so a mode of "dev" or "prod" makes the getters below
     * return the same production values.
     */
    public static final String V_TEST					= "test";
    public static final String V_PROD					= "prod";

    //key
    public static final String K_LOGIN					    = "login";
    public static final String KEY_GO_TO_CART_OK				= "GO_TO_CART_OK";
    /**
     * Built by concatenation at compile time, giving "GO_TO_CART_OK_ITEM"; renaming the base key
     * renames this one with it.
     */
    public static final String KEY_GO_TO_CART_OK_ITEM		= KEY_GO_TO_CART_OK + "_ITEM";
    public static final String KEY_QRCODE				 	= "qrcode";
    public static final String KEY_GO_TO_FRAGMENT		    = "GO_TO_FRAGMENT";
    /**
     * Together with NETWORK_UNAVAILABLE and EXCEPTION below, these small codes take the values 0
     * through 5, one name each, well apart from the five-digit result codes.
     */
    public static final int BITMAP_LOAD_SUCCESS				= 2;
    public static final int BITMAP_LOAD_FAIL					= 3;

    public static final int GO_TO_FRAGMENT						= 4;
    public static final int SHOW_DIALOG_MAIN					= 5;

    //result code for common
    public static final int NETWORK_UNAVAILABLE				= 1;
    public static final int EXCEPTION						= 0;

    //result code for login
    public static final int WELCOME_TO_LOGIN				= 10101;
    public static final int WELCOME_TO_MAIN					= 10102;
    public static final int LOGIN_SUCCESS					= 10201;
    public static final int LOGIN_FAIL						= 10202;

    //result code for cart
    public static final int GET_CART_LIST_SUCCESS			= 10301;
    public static final int GET_CART_LIST_FAILED			= 10302;
    public static final int GET_CART_LIST_NO_MORE			= 10303;

    //result code for order
    public static final int GET_ORDER_LIST_SUCCESS			= 10401;
    public static final int GET_ORDER_LIST_FAILED			= 10402;
    public static final int GET_ORDER_LIST_NO_MORE			= 10403;

    //result code for myinfo
    public static final int GET_MY_INFO_SUCCESS				= 10901;
    public static final int GET_MY_INFO_FAILED				= 10902;

    //result code for performance
    public static final int GET_PERFORMANCE_SUCCESS			= 10801;
    public static final int GET_PERFORMANCE_FAILED			= 10802;

    //result code for create order
    public static final int CREATE_ORDER_SUCCESS			= 10701;
    public static final int CREATE_ORDER_FAILED				= 10702;

    //result code for delete cart item
    public static final int DELETE_CART_ITEM_SUCCESS		= 10501;
    public static final int DELETE_CART_ITEM_FAILED			= 10502;

    //result code for delete cart all item
    public static final int DELETE_CART_ITEM_ALL_SUCCESS	= 10601;
    public static final int DELETE_CART_ITEM_ALL_FAILED		= 10602;

    //result code for item list
    public static final int GET_ITEM_LIST_SUCCESS			= 11201;
    public static final int GET_ITEM_LIST_FAILED			= 11202;
    public static final int GET_ITEM_LIST_NO_MORE			= 11203;
    /**
     * The 112xx range also holds the title, icon, consume, refund, history and service-bound codes
     * below (11205 to 11230), so a new item-list code must be checked against all of them.
     */
    public static final int GET_ITEM_LIST_DB_SUCCESS		= 11204;

    //result code for item is exists
    public static final int GET_IS_ITEM_EXIST_SUCCESS		= 11001;
    public static final int GET_IS_ITEM_EXIST_FAILED		= 11002;

    //result code for get catalog list
    public static final int GET_CATALOG_LIST_SUCCESS		= 11101;
    public static final int GET_CATALOG_LIST_FAILED			= 11102;

    /**
     * Check-code results use a group of their own, 100, which gives 10001 and 10002.
     */
    public static final int CHECKCODE_SUCCESS				= 10001;
    public static final int CHECKCODE_FAIL					= 10002;

    // result code for refreshing title
    public static final int GET_TITLE_TEXT_CHANGE			= 11205;

    //result code for set icon state
    public static final int SET_ICON_STATE					= 11206;

    //result code for set update icon state
    public static final int SET_UPDATE_ICON_STATE			= 11207;

    //result code to get consumerod list
    public static final int GET_CONSUME_ORDER_LIST_SUCCESS	= 11214;
    public static final int GET_CONSUME_ORDER_LIST_FAILED	= 11215;
    public static final int GET_CONSUME_ORDER_LIST_NO_MORE	= 11216;
    //result code to get consumerod id
    public static final int GET_CONSUME_ID_SUCCESS			= 11217;
    public static final int GET_CONSUME_ID_FAILED			= 11218;
    //result code to get ordersearch list
    public static final int GET_ORDER_SEARCH_LIST_SUCCESS	= 11219;
    public static final int GET_ORDER_SEARCH_LIST_FAILED	= 11220;
    public static final int GET_ORDER_SEARCH_LIST_NO_MORE	= 11221;
    //result code to consume order check
    public static final int CONSUME_QUERY_SUCCESS			= 11211;
    public static final int CONSUME_QUERY_FAIL				= 11210;
    //result code to consume execute
    public static final int CONSUME_EXECUTE_SUCCESS			= 11212;
    public static final int CONSUME_EXECUTE_FAIL			= 11213;

    // result code to bind wx
    public static final int WX_ACCOUNT_BE_KICKOFF                 = 22224;
    public static final int WX_ACCOUNT_INVALIDPWD_NEEDAUTHCHECK   = 22226;
    public static final int WX_ACCOUNT_NEEDAUTHCHECK              = 22225;
    public static final int WX_CHECKCODE_GETNEW                   = 22227;
    public static final int WX_INVALID_USER                       = 22228;
    public static final int WX_INVALID_PSW                        = 22229;
    public static final int WX_EXCEPTION                          = 22230;
    public static final int WX_NETWORK_UNAVAILABLE                = 22231;
    public static final int WX_LOGIN_SUCCESS                      = 22232;

    //result code to refund
    public static final int REFUND_SUCCESS                  = 11226;
    public static final int REFUND_FAILED                   = 11227;
    //result code to consume history
    public static final int GET_CONSUME_HISTORY_SUCCESS     = 11228;
    public static final int GET_CONSUME_HISTORY_FAILED      = 11229;
    public static final int GET_CONSUME_HISTORY_NO_MORE     = 11230;
    //bind service to widget
    public static final int WX_SERVICE_BOUND_SUCCESS        = 11225;
    //consume verify
    public static final int CONSUME_VERIFY_SUCCESS          = 11223;
    public static final int CONSUME_VERIFY_FAILED           = 11224;

    /**
     * Safe with a null mode because equals is called on the constant; an unset or empty
     * GlobalVar.mode yields false.
     */
    public static boolean isTest()
    {
        return V_TEST.equals(GlobalVar.mode);
    }
    public static final String COOKIE_NAME				= "Cookie";
    /**
     * Each server error string here is declared beside an int status with a matching name:
     * USERNAME_OR_PASSWORD_NOT_EXIST beside 22228, ERROR_PASSWORD_NOT_MATCH beside 22223, and
     * USER_NOT_FOUND beside 22222.
     */
    public static final String ERROR_NEED_CHECK_CODE    = "ERROR_NEED_CHECK_CODE";
    public static final String USERNAME_OR_PASSWORD_NOT_EXIST    = "USERNAME_OR_PASSWORD_NOT_EXIST";
    /**
     * Has the same value as WX_INVALID_USER, 22228, so a comparison against either constant
     * matches both.
     */
    public static final int USERNAME_OR_PASSWORD_NOT_EXIST_STATUS    = 22228;
    public static final String DETAIL_ADD_SHOP_SUCCESS = "SUCCESS";
    public static final String ERROR_PASSWORD_NOT_MATCH 		   = "ERROR_PASSWORD_NOT_MATCH";
    public static final int USERNAME_PASSWORD_NOT_MATCH_STATUS     = 22223;
    public static final String USER_NOT_FOUND 					   = "USER_NOT_FOUND";
    public static final int USERNAME_NOT_EXIST_STATUS     		   = 22222;
    /**
     * Not final, yet showSelectPictureMessage copies its value once during class initialization.
     * With the default of 100 the message reads "最多选择100张图片", and a later assignment here does not
     * change that text.
     */
    public static int MAX_UPLOAD_NUMBER = 100;

    public static final String ERRCODE_QUERY_DETAIL_FAIL              = "ERRCODE_QUERY_DETAIL_FAIL";
    /**
     * The commodity detail codes use scattered values in the 22xxx range, and adding to the cart
     * uses 33xxx; success and failure are told apart only by name.
     */
    public static final int COMMODITY_DETAIL_SUCCESS             		   =  22666;
    public static final int COMMODITY_DETAIL_FAILED                	   =  22333;

    public static final int COMMODITY_DETAIL_COUNTY_FAILED             =  22555;
    public static final int COMMODITY_DETAIL_COUNTY_SUCCESS            =  22111;

    public static final int COMMODITY_DETAIL_CITYS_SUCCESS             =  22999;
    public static final int COMMODITY_DETAIL_CITYS_FAILED              =  22777;

    public static final int COMMODITY_DETAIL_CHECK_PRODUCT_FAILED      = 22444;
    public static final int COMMODITY_DETAIL_CHECK_PRODUCT_SUCCESS     = 22888;

    public static final int COMMODITY_DETAIL_ADD_CART_SUCCESS         = 33777;
    public static final int COMMODITY_DETAIL_ADD_CART_FAILED          = 33999;
    /**
     * Compared as a whole server error code string, so its exact text must be kept.
     */
    public static final String ERRCODE_DETAIL_ADD_SHOP_EXISTS	   		= "CART_ADD_FORBID_FOR_DIFF_O2O_DELIVERY_TYPE";

    public static final String 	CONSUME_ORDER_LIST       				=    "consume_order_list";
    public static final String CART_LIST									= "cart_list";
    public static final String CART_ITEM_INSTOCK_BY_SELLER								= "CART_ITEM_INSTOCK_BY_SELLER";

    public static final String K_COOKIES			= "login_cookies";
    public static final String K_MODE				= "mode";
    public final static String K_USERNAMES			= "login_usernames";
    public static final String K_ITEM_CATALOG   	= "item_catalog";
    public static final String K_MY_INFO 			= "my_info";
    public static final String K_MY_PERFORMANCE 	= "my_performance";
    public static final String K_LOG 				= "log";

    public static final String ITEM_LIST 			= "item_list";
    public static final String ORDER_LIST 					= "order_list";
    public static final String ORDER_STATUS_CODE_WAIT       = "WAIT_BUYER_CONFIRM_GOODS";
    public static final String ORDER_STATUS_CODE_FINISH     = "TRADE_FINISHED";

    /**
     * The all-catalog id is the string "0", not an int, so it is compared as text.
     */
    public static final String CATALOG_ALL 			= "0";
    public static final String CATALOG_MY_COLLECT 	= "my_collect";

    public static final String O2O_URL = "o2oUrl";
    public static final String O2O_TITLE = "title";
    public static final String O2O_ITEM = "o2oItem";

    /**
     * Codes in this 21xxx block step by ten, and the order of ERROR, SUCCESS and NOT_DATE changes
     * from group to group. In the ship-message, electronic consume and electronic reverse pairs,
     * SUCCESS has the lower value.
     */
    public static final int 	CHANGE_INSTALLMENT_PRICE_ERROR                  = 21120;
    public static final int 	CHANGE_INSTALLMENT_PRICE_SUCCESS                = 21130;
    public static final int 	CHANGE_INSTALLMENT_NOT_DATE                     = 21140;
    public static final int 	CHANGE_CONFIRM_ORDER_ERROR                      = 21150;
    public static final int 	CHANGE_CONFIRM_ORDER_SUCCESS                    = 21160;
    public static final int 	CHANGE_CONFIRM_ORDER_NOT_DATE                   = 21170;
    public static final int 	CONTRACT_DETAIL_ERROR                           = 21210;
    public static final int 	CONTRACT_DETAIL_NOT_DATE                        = 21220;
    public static final int 	CONTRACT_DETAIL_SUCCESS                         = 21230;
    public static final int 	SHIP_DETAIL_ERROR                               = 21240;
    public static final int 	SHIP_DETAIL_NOT_DATE                            = 21250;
    public static final int 	SHIP_DETAIL_SUCCESS                             = 21260;
    public static final int 	SHIP_SELLER_MOMOAND_ERROR                       = 21270;
    public static final int 	SHIP_SELLER_MOMOAND_SUCCESS                     = 21280;
    public static final int 	SHIP_GET_ORDER_MESSAGE_ERROR                    = 21320;
    public static final int 	SHIP_GET_ORDER_MESSAGE_SUCCESS                  = 21310;
    public static final int 	ELECTRONI_CONSUME_ERROR                         = 21420;
    public static final int 	ELECTRONI_CONSUME_SUCCESS                       = 21410;
    public static final int 	ELECTRONI_REVERSE_ERROR                         = 21440;
    public static final int 	ELECTRONI_REVERSE_SUCCESS                       = 21430;
    public static final int 	ELECTRONI_DETAIL_SUCCESS                        = 21450;
    public static final int 	ELECTRONI_DETAIL_ERROR                          = 21460;
    public static final int 	ELECTRONI_DETAIL_NO_MORE                        = 21470;
    public static final int 	CONTRACT_SUBMIT_SUCCES                        = 22930;
    public static final int 	CONTRACT_SUBMIT_ERROR                         = 22940;
    public static final int 	 STAGE_ADD_VIEW                  = 22920;
    public static final int 	 PHOTO_UPLOAD_SERVER                  = 22910;
    public static final int 	 PHOTO_UPLOAD_SERVER_ERROR           = 22950;
    /**
     * Has six digits, outside the five-digit pattern of the codes around it.
     */
    public static final int  	STAGE_MESSAGE = 112133;

    /**
     * This key and FILE_UPLOAD_NETWORK_PATH both end in a space, so whoever stores or reads a
     * value under them must use the constants and not a retyped literal.
     */
    public static final String CONTRACT_MSG_BEAN_KEY = "msg_key ";
    public static final String FILE_UPLOAD_NETWORK_PATH = "network_path_list ";
    public static final String FILE_UPLOAD_BIZCODE = "verify";
    public static final String SCAN_ITEM_ID = "scanItemId";
    public static final String GO_CONTRACT_KEY = "photo_type_key";
    public static final String GO_CONTRACT_MESSAGE = "contract_obj";
    public static final String LOGIN_SHOW_STEP_PAY_KEY = "showSteppay_key";

    /**
     * SELECT_TYPE_FOR_PHOTO shares the value 1 with CONTRACT_PIC_BIG_TYPE, so the two cannot be
     * told apart by value.
     */
    public static final int CONTRACT_PIC_SMALL_TYPE = 0;
    public static final int CONTRACT_PIC_BIG_TYPE = 1;
    public static final int SELECT_TYPE_FOR_PHOTO = 1;

    /**
     * Templates for String.format, where each %s takes the next argument in order;
     * String.format(showTextStr, 3, "12.50") gives "共计3件，订单合计: ￥12.50".
     */
    public static String showTextStr =  "共计%s件，订单合计: ￥%s";
    public static String totalStr =  "共%s件商品 , 合同金额￥%s";
    public static String showPriceStr = "实付￥%s 抵￥%s";
    /**
     * The %d slot needs an integer argument; passing a String there makes String.format throw
     * IllegalFormatConversionException.
     */
    public static String uploadNumber =  "还可上传%d张";
    public static String showIputContractNum =  "合同编号：%s";
    public static String showIputContractPrice =  "合同总额：￥%s";
    public static String showSelectPictureMessage = "最多选择" + Constant.MAX_UPLOAD_NUMBER + "张图片";
    public static String electronicNumberStr ="已核销%s份";
    public static String electronicReverseStr ="已撤销核销%s份";
    public static String electronicRedoStr ="已过期%s份";
    public static String showOrderTotalPriceStr="共计%s件，订单总额: ￥%s";
    /**
     * A mutable process-wide flag with no accessor; any code may set or clear it.
     */
    public  static boolean isSave = false;

    /**
     * Whole server error messages kept verbatim, including the two spaces before "orderid" in
     * GET_CONSUME_ID_FLAG_INVALID, so matching a reply's text needs them unchanged.
     */
    public static final String GET_CONSUME_ID_ERROR_HAS_BEEN_CONSUMED="isv.eticket-wireless-order-userd:code has been consumed";
    public static final String GET_CONSUME_ID_ERROR_ORDER_EXPIRED="isv.eticket-wireless-order-expired: order expired";
    public static final String GET_CONSUME_ID_FLAG_INVALID="isv.eticket-wireless-order-error:invalid  orderid";

    /**
     * Private, so it is reachable only through getEtUserId, which picks between this id and the
     * test id.
     */
    private static final long ET_USER_ID 		= 854379759;
    private static final long ET_USER_ID_TEST 	= 111111;

    /**
     * Only the string values matter to code that compares or sends them. UMENG_DELETE_CART_ITEM's
     * value is spelled deteleCartItem, and a match needs that exact spelling.
     */
    public static final String UMENG_MY_INFO 								= "myInfo";
    public static final String UMENG_MY_PERFORMANCE 						= "myPerformance";
    public static final String UMENG_MY_ORDER 								= "myOrder";
    public static final String UMENG_CLEAR_CART 							= "clearCartList";
    public static final String UMENG_DELETE_CART_ITEM 						= "deteleCartItem";
    public static final String UMENG_CREATE_ORDER_SUCCESS 					= "createOrderSuccess";
    public static final String UMENG_QRCODE_SCAN 							= "qrcodeScan";
    public static final String UMENG_QRCODE_ENTER_FROM_ORDER_LIST 			= "qrcodeScanFromOrderList";
    public static final String UMENG_QRCODE_ENTER_FROM_CART_LIST 			= "qrcodeScanFromCartList";
    public static final String UMENG_QRCODE_ENTER_FROM_ITEM_LIST 			= "qrcodeScanFromItemList";
    public static final String UMENG_QRCODE_ENTER_FROM_GUIDE 				= "qrcodeScanFromGuide";
    public static final String UMENG_QRCODE_ENTER_FROM_QRCODE 				= "qrcodeScanFromQrcode";
    public static final String UMENG_CONSUME_EXECUTE_SUCCESS 			= "consumeExecuteSuccess";
    /**
     * Holds the same string as BEFORE_CONSUME_ERROR_CODE_CODE_NOT_AVAILABLE, so an equals test
     * against either constant matches both.
     */
    public static final String BEFORE_CONSUME_ERROR_CODE_NOT_AVAILABLE  ="isv.eticket-consume-error:code-not-available";
    public static final String BEFORE_CONSUME_ERROR_CODE_ORDER_NOT_BELONGTO_SELLER="isv.eticket-privilege-error:order-not-belongto-seller";
    public static final String BEFORE_CONSUME_ERROR_CODE_INVALID_OPERATORID="isv.eticket-operatorid-error:invalid-operatorid";
    public static final String BEFORE_CONSUME_ERROR_CODE_INVALID_USERID="isv.eticket-userid-error:invalid-userid";
    public static final String BEFORE_CONSUME_ERROR_CODE_INVALID_ORDERID="isv.eticket-order-not-found:invalid-orderid";
    public static final String BEFORE_CONSUME_ERROR_CODE_INVALID_ORDER_STATUS="isv.eticket-order-status-error:invalid-order-status";
    public static final String BEFORE_CONSUME_ERROR_CODE_UNAVAILABLE="isv.eticket-service-unavailable:op-failed";
    public static final String BEFORE_CONSUME_ERROR_CODE_CODE_NOT_AVAILABLE="isv.eticket-consume-error:code-not-available";
    public static final String BEFORE_CONSUME_ERROR_CODE_NOT_FOUND="isv.eticket-code-not-found:not-eticket-code";

    /**
     * WVBaseBack passes this, together with the application instance, to Mtop.instance when a page
     * closes.
     */
    public static final String TTID = "TTID_PLACEHOLDER";

    /**
     * Private; getEtBizCode returns this value or ET_BIZ_CODE_TEST depending on isTest.
     */
    private static final String ET_BIZ_CODE 	= "daogoubao630";

    private static final String ET_BIZ_CODE_TEST = "dailytest";
    /**
     * The test and production consume types are both "2", so getEtConsumeType returns "2" whatever
     * the mode.
     */
    private static final String ET_CONSUME_TYPE 					= "2";
    private static final String ET_CONSUME_TYPE_TEST 					= "2";
    /**
     * Read only through getEtDesSecret, which returns the test or the production value by mode.
     */
    private static final String ET_DES_SECRET 	= "ET_DES_SECRET_PLACEHOLDER";
    private static final String ET_DES_SECRET_TEST 	= "ET_DES_SECRET_TEST_PLACEHOLDER";


    /**
     * When GlobalVar.mode is "test" this returns ET_USER_ID_TEST; with "", "dev" or "prod" it
     * returns ET_USER_ID.
     */
    public static long getEtUserId() {
        return isTest() ? ET_USER_ID_TEST : ET_USER_ID;
    }

    public static String getEtBizCode() {
        return isTest() ? ET_BIZ_CODE_TEST : ET_BIZ_CODE;
    }
    public static final long DELAYED = 100;
    public static final long DELAYED_TIME = 150;
    public static String getEtDesSecret() {
        return isTest() ? ET_DES_SECRET_TEST : ET_DES_SECRET;
    }

    public static String getEtConsumeType() {
        return isTest() ? ET_CONSUME_TYPE_TEST : ET_CONSUME_TYPE;
    }
}
