/*
 * Registry of per-environment values for the app's remote calls. Each constant holds three
 * strings, one each for production, pre-release and daily test; the pre-release value is the
 * second argument and is labelled LBS, 预发 or dev in the entry comments. The values are handed out
 * through the IEnvEnum accessors prodValue, devValue and testValue. Most entries are gateway URLs
 * that name an api and version in their query. The URL_ entries are H5 page addresses, some ending
 * in an open id= or orderId= parameter for the caller to append. APPKEY and APP_SECRET hold key
 * and secret strings, and the comparison entries are String.format templates. TOP_ORDERLIST and
 * TOP_GET_DELIVERY carry identical URLs.
 */
package com.bridarex.pay.hybrid.etc;

/**
 * Each constant is a single shared instance created when the enum is first used, and its strings
 * never change afterwards. Choosing among the three strings happens in callers through the
 * IEnvEnum methods, not here. A new entry must supply all three strings, because the only
 * constructor takes exactly three.
 */
public enum ApiEnvEnum implements IEnvEnum {
    /***********************************
     *          camomile
     ***********************************/
    /** 自动登录获取授权码 */
    TOP_AUTO_LOGIN(
        "http://api.m.taobao.com/rest/api3.do?api=com.taobao.client.sys.autoLogin&v=v3", //线上环境
        "http://api.wapa.taobao.com/rest/api3.do?api=com.taobao.client.sys.autoLogin&v=v3", //LBS环境
        "http://api.waptest.taobao.com/rest/api3.do?api=com.taobao.client.sys.autoLogin&v=v3"), //日常环境

    /**
     * 获取AppToken
     */
    TOP_GET_APP_TOKEN(
        "http://api.m.taobao.com/rest/api2.do?api=com.taobao.client.sys.getAppToken&v=*",
        "http://api.wapa.taobao.com/rest/api2.do?api=com.taobao.client.sys.getAppToken&v=*",
        "http://api.waptest.taobao.com/rest/api2.do?api=com.taobao.client.sys.getAppToken&v=*"),

    /** 获取sessionid */
    TOP_LOGIN(
        "http://api.m.taobao.com/rest/api3.do?api=com.taobao.client.sys.login&v=v3",
        "http://api.wapa.taobao.com/rest/api3.do?api=com.taobao.client.sys.login&v=v3",
        "http://api.waptest.taobao.com/rest/api3.do?api=com.taobao.client.sys.login&v=v3"),

    /** 校验码 */
    TOP_CHECKCODE(
        "http://api.m.taobao.com/rest/api3.do?api=com.taobao.client.sys.checkcode&v=*",
        "http://api.wapa.taobao.com/rest/api3.do?api=com.taobao.client.sys.checkcode&v=*",
        "http://api.waptest.taobao.com/rest/api3.do?api=com.taobao.client.sys.checkcode&v=*"),

    /***********************************
     *          butterfly
     ***********************************/

    /** 获取购物车列表 */
    TOP_CARTLIST(
            "http://api.m.taobao.com/rest/api3.do?api=mtop.trade.queryBagList&v=2.0", //线上环境
            "http://api.wapa.taobao.com/rest/api3.do?api=mtop.trade.queryBagList&v=2.0", //LBS环境
            "http://api.waptest.taobao.com/rest/api3.do?api=mtop.trade.queryBagList&v=2.0"), //日常环境

    /** 删除购物车商品 */
    TOP_CARTDELETE(
            "http://api.m.taobao.com/rest/api3.do?api=mtop.trade.deleteBag&v=2.0", //线上环境
            "http://api.wapa.taobao.com/rest/api3.do?api=mtop.trade.deleteBag&v=2.0", //LBS环境
            "http://api.waptest.taobao.com/rest/api3.do?api=mtop.trade.deleteBag&v=2.0"), //日常环境

    /** 删除购物车全部商品 */
    TOP_CARTDELETEALL(
            "http://api.m.taobao.com/rest/api3.do?api=mtop.trade.batchDelBag&v=2.0", //线上环境
            "http://api.wapa.taobao.com/rest/api3.do?api=mtop.trade.batchDelBag&v=2.0", //LBS环境
            "http://api.waptest.taobao.com/rest/api3.do?api=mtop.trade.batchDelBag&v=2.0"), //日常环境

    /***********************************
     *          dragonfly
     ***********************************/
    /** 创建/修改订单 */
    TOP_PRE_CREATE_ORDER(
        "http://api.m.taobao.com/rest/api3.do?api=mtop.o2o.crm.precreateorder&v=1.0", //生产环境
        "http://api.wapa.taobao.com/rest/api3.do?api=mtop.o2o.crm.precreateorder&v=1.0", //预发环境
        "http://api.waptest.taobao.com/rest/api3.do?api=mtop.o2o.crm.precreateorder&v=1.0"), //日常环境

    /** 订单列表 */
    TOP_ORDERLIST(
        "http://api.m.taobao.com/rest/api3.do?api=mtop.order.queryOrderList&v=1.0",
        "http://api.wapa.taobao.com/rest/api3.do?api=mtop.order.queryOrderList&v=1.0",
        "http://api.waptest.taobao.com/rest/api3.do?api=mtop.order.queryOrderList&v=1.0"),

    /** 订单统计*/
    TOP_ORDER_STATISTIC(
        "http://api.m.taobao.com/rest/api3.do?api=mtop.taobao.OpOrderStatisticService.get&v=1.0",
        "http://api.wapa.taobao.com/rest/api3.do?api=mtop.taobao.OpOrderStatisticService.get&v=1.0",
        "http://api.waptest.taobao.com/rest/api3.do?api=mtop.taobao.OpOrderStatisticService.get&v=1.0"),

    /** 我的信息中的销售个人信息 */
    TOP_MY_INFO(
        "http://api.m.taobao.com/rest/api3.do?api=mtop.taobao.mTopOpSalesService.getSalesMsg&v=1.0", //线上环境
        "http://api.wapa.taobao.com/rest/api3.do?api=mtop.taobao.mTopOpSalesService.getSalesMsg&v=1.0", //LBS环境
        "http://api.waptest.taobao.com/rest/api3.do?api=mtop.taobao.mTopOpSalesService.getSalesMsg&v=1.0"), //日常环境

    /***********************************
     *         magnolia
     ***********************************/
    /** 商品类目接口 */
    TOP_CATALOG_LIST(
        "http://api.m.taobao.com/rest/api3.do?api=com.taobao.search.api.getCatInfoInShop&v=1.0",
        "http://api.wapa.taobao.com/rest/api3.do?api=com.taobao.search.api.getCatInfoInShop&v=1.0",
        "http://api.waptest.taobao.com/rest/api3.do?api=com.taobao.search.api.getCatInfoInShop&v=1.0"),

    /** 商品清单接口 */
    TOP_ITEM_LIST(
        "http://api.m.taobao.com/rest/api3.do?api=com.taobao.detail.queryShopItems&v=1.0",
        "http://api.wapa.taobao.com/rest/api3.do?api=com.taobao.detail.queryShopItems&v=1.0",
        "http://api.waptest.taobao.com/rest/api3.do?api=com.taobao.detail.queryShopItems&v=1.0"),

    /** 获取支付宝账号接口 */
    TOP_GET_ALIPAY(
        "http://api.m.taobao.com/rest/api3.do?api=mtop.taobao.mTopOpSalesService.getAlipay&v=1.0",
        "http://api.wapa.taobao.com/rest/api3.do?api=mtop.taobao.mTopOpSalesService.getAlipay&v=1.0",
        "http://api.waptest.taobao.com/rest/api3.do?api=mtop.taobao.mTopOpSalesService.getAlipay&v=1.0"),

    /** 等待发货加载数据接口 */
    TOP_GET_DELIVERY(
        "http://api.m.taobao.com/rest/api3.do?api=mtop.order.queryOrderList&v=1.0",
        "http://api.wapa.taobao.com/rest/api3.do?api=mtop.order.queryOrderList&v=1.0",
        "http://api.waptest.taobao.com/rest/api3.do?api=mtop.order.queryOrderList&v=1.0"),

    /** 获取订单详情接口 */
    TOP_GET_ORDER_DETAIL(
        "http://api.m.taobao.com/rest/api3.do?api=mtop.order.queryOrderDetail&v=1.0",
        "http://api.wapa.taobao.com/rest/api3.do?api=mtop.order.queryOrderDetail&v=1.0",
        "http://api.waptest.taobao.com/rest/api3.do?api=mtop.order.queryOrderDetail&v=1.0"),

    /** quick离店购 */
    TOP_GET_CONSUME_ID(
        "http://api.m.taobao.com/rest/api3.do?api=mtop.eticket.wirelessQueryCodes&v=1.0",
        "http://api.wapa.taobao.com/rest/api3.do?api=mtop.eticket.wirelessQueryCodes&v=1.0",
        "http://api.waptest.taobao.com/rest/api3.do?api=mtop.eticket.wirelessQueryCodes&v=1.0"),
    /** 二维码扫描前处理接口 */
    TOP_DELIVERY_BEFORE_CONSUME(
        "http://api.m.taobao.com/rest/api3.do?api=mtop.eticket.wirelessbeforeconsume&v=1.0",
        "http://api.wapa.taobao.com/rest/api3.do?api=mtop.eticket.wirelessbeforeconsume&v=1.0",
        "http://api.waptest.taobao.com/rest/api3.do?api=mtop.eticket.wirelessbeforeconsume&v=1.0"),
        /** 核销/取货 */
    TOP_DELIVERY_CONSUME(
        "http://api.m.taobao.com/rest/api3.do?api=mtop.eticket.wirelessConsume&v=1.0",
        "http://api.wapa.taobao.com/rest/api3.do?api=mtop.eticket.wirelessConsume&v=1.0",
        "http://api.waptest.taobao.com/rest/api3.do?api=mtop.eticket.wirelessConsume&v=1.0"),
        /** 核销校验 */
    TOP_DELIVERY_CONSUME_VERIFY(
        "http://api.m.taobao.com/rest/api3.do?api=mtop.eticket.wirelessConsumeVerify&v=1.0",
        "http://api.wapa.taobao.com/rest/api3.do?api=mtop.eticket.wirelessConsumeVerify&v=1.0",
        "http://api.waptest.taobao.com/rest/api3.do?api=mtop.eticket.wirelessConsumeVerify&v=1.0"),

    /** ****************************h5页面url*********************************************** */
    /** 商品详情 */
    URL_ITEM_DETAIL(
        "http://h5.m.taobao.com/daogoubao/detail.html?id=", //线上环境
        "http://wapp.wapa.taobao.com/daogoubao/detail.html?id=", //LBS环境
        "http://wapp.waptest.taobao.com/daogoubao/detail.html?id="), //日常环境

    /** 我的业绩 */
    URL_MY_PERFORMANCE(
        "http://h5.m.taobao.com/daogoubao/performance.html", //线上环境
        "http://h5.wapa.taobao.com/daogoubao/performance.html", //LBS环境
        "http://h5.waptest.taobao.com/daogoubao/performance.html"), //日常环境

    /** 我加入的会员卡列表 */
    URL_VIP_CARD(
        "http://h5.m.taobao.com/daogoubao/vip.html?seller_id=", //线上环境
        "http://h5.wapa.taobao.com/daogoubao/vip.html?seller_id=", //LBS环境
        "http://h5.waptest.taobao.com/daogoubao/vip.html?seller_id="), //日常环境

    /** 绑定支付宝 */
    URL_BIND_ALIPAY(
        "http://h5.m.taobao.com/daogoubao/bindpay.html", //线上环境
        "http://h5.wapa.taobao.com/daogoubao/bindpay.html", //LBS环境
        "http://h5.waptest.taobao.com/daogoubao/bindpay.html"), //日常环境

    /** 版本升级 */
    URL_UPGRADE(
        "http://h5.m.taobao.com/daogoubao/download.html", //线上环境
        "http://h5.wapa.taobao.com/daogoubao/download.html", //LBS环境
        "http://h5.waptest.taobao.com/daogoubao/download.html"), //日常环境

    /** 订单详情(此为h5页面地址，原生的必须使用TOP_GET_ORDER_DETAIL) */
    URL_ORDER_DETAIL("http://h5.m.taobao.com/daogoubao/order_detail.html?orderId=", //线上环境
            "http://h5.wapa.taobao.com/daogoubao/order_detail.html?orderId=", //LBS环境
            "http://h5.waptest.taobao.com/daogoubao/order_detail.html?orderId="), //日常环境

    /**
     * Entries from here down go beyond plain endpoints. APPKEY and APP_SECRET reuse the three-slot
     * layout for per-environment key and secret strings. COMMODITY_DETALI, COMMODITY_DETALI_AREA
     * and VERIFICATION_CODE_DETALI_AREA are format strings whose %s slots must be filled in the
     * order listed in their doc comments; e.g. String.format(COMMODITY_DETALI.prodValue(), "123",
     * "45") ends in id=123&store_id=45, and passing fewer arguments than slots makes String.format
     * throw.
     */
    TOP_GET_TIME_STAMP("http://api.m.taobao.com/rest/api3.do?api=mtop.common.getTimestamp&v=*",
        "http://api.wapa.taobao.com/rest/api3.do?api=mtop.common.getTimestamp&v=*",
        "http://api.m.taobao.com/rest/api3.do?api=mtop.common.getTimestamp&v=*"),

    /** **********************各环境下的appkey和app_secret********************* */
    /**
     * app_key
     */
    APPKEY(
        "YOUR_APP_KEY", /** 线上环境 */
        "YOUR_APP_KEY", /** LBS环境 */
        "YOUR_DAILY_APP_KEY"), /** 日常环境 */

    /**
     * app_secret
     */
    APP_SECRET(
        "YOUR_APP_SECRET", /** 线上环境 */
        "YOUR_APP_SECRET", /** LBS环境 */
        "YOUR_DAILY_APP_SECRET"), /** 日常环境 */

    /** ******************比价相关************************** */
    /**
     * 商品详情接口 id=%s&store_id=%s
     */
    COMMODITY_DETALI(
            "http://hws.m.taobao.com/cache/wdetail/5.0/?id=%s&store_id=%s", //prodUrl
            "http://hws.wapa.taobao.com/cache/wdetail/5.0/?id=%s&store_id=%s", //devUrl
            "http://item.daily.taobao.net/modulet/v5/wdetailEsi.do?id=%s&store_id=%s"), //testUrl
    /**
     * 商品详情接口 id=%s&areaId=%s&area=%s
     */
    COMMODITY_DETALI_AREA(
            "http://hws.m.taobao.com/cache/wdetail/5.0/?id=%s&areaId=%s&area=%s", //prodUrl
            "http://hws.wapa.taobao.com/cache/wdetail/5.0/?id=%s&areaId=%s&area=%s", //devUrl
            "http://item.daily.taobao.net/modulet/v5/wdetailEsi.do?id=%s&areaId=%s&area=%s"), //testUrl

    /**
     * 核销/取货扫描页面 storeId=%s&eticketOrderId=%s&eticketCode=%s&eticketToken=%s
     */
    VERIFICATION_CODE_DETALI_AREA(
            "http://h5.m.taobao.com/o2o/portal/orderAssoCollection.html?storeId=%s&eticketOrderId=%s&eticketCode=%s&eticketToken=%s", //prodUrl
            "http://h5.wapa.taobao.com/o2o/portal/orderAssoCollection.html?storeId=%s&eticketOrderId=%s&eticketCode=%s&eticketToken=%s", //devUrl
            "http://wapp.waptest.taobao.com/o2o/portal/orderAssoCollection.html?storeId=%s&eticketOrderId=%s&eticketCode=%s&eticketToken=%s"); //testUrl

    /**
     * Parameters run production, dev, test, so an entry written as (A, B, C) answers prodValue()
     * with A, devValue() with B and testValue() with C.
     */
    ApiEnvEnum(String prodUrl, String devUrl,
            String testUrl) {
        // Each field takes its argument unchanged and unchecked, so whatever string an entry
        // passes, including null, is returned as-is by the matching accessor.
        this.prodUrl = prodUrl;
        // Fields are set by name, so this assignment order differing from the parameter order has
        // no effect; when adding entries, keep to the parameter order.
        this.testUrl = testUrl;
        this.devUrl = devUrl;
    }

    /**
     * None of the three fields is final, but all are private and written only in the constructor,
     * so they keep their initial values for the whole process.
     */
    private String prodUrl;

    /**
     * Holds the third constructor argument, the daily test value.
     */
    private String testUrl;

    /**
     * Holds the second constructor argument, the pre-release value.
     */
    private String devUrl;

    /**
     * Returned exactly as stored: for URL_ entries ending in id= or orderId=, and for the format
     * templates, the caller still has to append or substitute its parameters before use.
     */
    @Override
    public String prodValue() {
        return prodUrl;
    }

    /**
     * Second-slot value; entry comments name this slot in several ways, but it is always the
     * middle constructor argument.
     */
    @Override
    public String devValue() {
        return devUrl;
    }

    /**
     * Third-slot value, the daily test environment; for COMMODITY_DETALI and COMMODITY_DETALI_AREA
     * its path differs from the other two slots, but the %s parameters come in the same order.
     */
    @Override
    public String testValue() {
        return testUrl;
    }
}
