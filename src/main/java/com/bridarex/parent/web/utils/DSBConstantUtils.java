/*
 * Holds shared string keys and a few int values that the web layer uses for parameters, JSON
 * fields and configuration flags, plus one helper that adds a month query parameter to a rank page
 * URL. The constants hold no state. Callers read and write values under these exact strings, so
 * changing a string's content changes which entry is looked up elsewhere.
 */
package com.bridarex.parent.web.utils;

import android.net.Uri;

import com.quatevex.common.utils.LogUtil;
import com.quatevex.common.utils.StringUtils2;

/**  描述：常量管理
 *
 */
public class DSBConstantUtils {
    /**
     * Tag that buildRankUrl passes to LogUtil.
     */
    private static final String logTag = "DSBConstantUtils";
    public static final String  needRefreshKey           = "needRefrush";       //返回数据key

    public static final String  paramKey                 = "param";             //参数key
    public static final String  bankNameKey              = "bankName";          //银行名称key
    public static final String  bankNoKey                = "bankNo";            //银行卡号key
    public static final String  closeBtnKey              = "close_btn";            //是否显示右上角关闭按钮

    public static final String  urlKey                   = "url";          //url
    public static final String  titleKey                 = "title";          //标题
    public static final String  showCenterIconKey        = "showCenterIcon"; //显示标题栏中点图标
    public static final String  dsWebPageKey             = "dsWebPage";               //webview页面
    public static final String  dsParamBeanName          = "DSParamBean";       //参数类

    public static final int     typeValueOne             = 1;
    public static final int     typeValueTwo             = 2;

    // 页面类型
    public static final String  pageTypeKey              = "pageType";
    public static final String  medalKey                 = "medal";  // 奖状
    public static final String  classRankKey             = "classRank";  // 班级排行榜

    public static final String  parentRole               = "parent";
    public static final String  gardenerRole             = "gardener";

    public static final String  o2oKey                   = "O2O";
    public static final String  scoreMallKey             = "scoreMall";

    public static final String  provinceKey              = "province";
    public static final String  cityKey                  = "city";
    public static final String  countyKey                = "county";

    public static final String  lifeRecordPositionKey    = "life_record_position";

    public static final String  streetKey                = "street";

    public static final int specialErrorCode = 31230;
    /**
     * api配置使用的参数key
     */
    public interface ConfigPara{

        String ALLOWINVITE        = "allowInvite";

        String ALLOWSHAREWCCIRCLE = "allowShareWcCircle";

        String ALLOWSHAREWCFRIEND = "allowShareWcFriend";

        String ALLOWCAMERA        = "allowCamera";

        String ALLOWCLASSRANK       = "allowClassRank";

        String ALLOWCUSTOMSERVICE = "allowCustomService";

        String ALLOWSHOWAD        = "allowShowAd";

        String ALLOWPUBLISHGROWTH = "allowPublishGrowth";

        String ALLOWSHARE         = "allowShare";

        String ALLOWCHILDWORK     = "allowChildWork";

        String CUSTOMMSGCOUNT     = "customMsgCount";

        String ALLOWBUYLIVE       = "allowBuyLive";

        String ALLOWBGMUSIC       = "allowGrowthBgMusic";

        String ALLOWQUERYLIVETIME = "allowQueryLiveTime";

        String ALLOWBINDCARD      = "allowBindCard";
    }

    public static String buildRankUrl(String url, String themonth) {
        if (!StringUtils2.isBlank(themonth)) {
            Uri uri = Uri.parse(url);
            Uri.Builder builder = uri.buildUpon();
            // Uri.Builder encodes the value, so spaces or reserved characters in themonth reach
            // the URL percent-encoded.
            builder.appendQueryParameter("themonth", themonth);
            url = builder.build().toString();
            LogUtil.error(logTag, "获取到的排行榜地址：" + url);
        }
        return url;
    }

}
