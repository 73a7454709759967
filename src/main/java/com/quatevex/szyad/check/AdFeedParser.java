/*
 * Turns ad-server JSON into sorted AdvBean lists, pulls image, text and landing-page data out of a
 * single ad, and builds the request body of device and user details sent for ads. parseAds reads
 * the shared space block and each ad entry, drops ads whose images appear in a sensitive list when
 * asked, and orders the rest by insert position. AdResponseParser relies on parseAds to get the
 * first ad. The layout helpers derive an ad height from the root layout size held in AdsConstant
 * and read navigation-bar state from framework resources. parseGdtResponseList works on the raw
 * GDT response text held statically by GDTLogger.
 */
package com.quatevex.szyad.check;

import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;
import android.view.ViewConfiguration;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.qq.e.comm.util.GDTLogger;
import com.quatevex.common.Core;
import com.quatevex.common.bean.Link;
import com.quatevex.common.utils.AppUtils;
import com.quatevex.common.utils.CollectionUtils;
import com.quatevex.common.utils.ConnectionUtils;
import com.quatevex.common.utils.DataParserUtil;
import com.quatevex.common.utils.DeviceUtil;
import com.quatevex.common.utils.DisplayUtils;
import com.quatevex.common.utils.DisplayUtils2;
import com.quatevex.common.utils.LogUtil;
import com.quatevex.common.utils.StringUtils2;
import com.quatevex.szyad.bean.AdParamBean;
import com.quatevex.szyad.bean.AdvBean;
import com.quatevex.szyad.bean.AdvDataBean;
import com.quatevex.szyad.bean.AdvDetailsBean;
import com.quatevex.szyad.bean.AdvInteractBean;
import com.quatevex.szyad.bean.AdvSpaceBean;
import com.quatevex.szyad.constant.AdsConstant;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class AdFeedParser {

    /**
     * Last height produced by computeAdViewHeight; it stays 0 until that method runs, and each
     * call overwrites it.
     */
    public static int adViewHeight = 0;

    /**
     * 是否达到启动次数的总次数
     *
     * @return
     */
    public static boolean isStartCountReached() {


        // A cached count of 0 reloads the stored value on every call, so the cached value only
        // sticks once the stored count is non-zero.
        if (AdsConstant.NO_ADS_START_TIMES == 0) {
            AdsConstant.NO_ADS_START_TIMES = Core.getInstance().getParamsCacheManager().getValue("app_start_times", Integer.class, 0);
        }

        // The limit is inclusive: with a maximum of 3, a count of 3 or more returns true.
        if (AdsConstant.NO_ADS_START_TIMES >= AdsConstant.MAX_START_TIMES) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 根据不同的广告类型提取素材数据
     *
     * @return
     */
    public static AdvDataBean extractMaterial(AdvBean advBean) {

        // Null input gives null, and callers must also handle a null from the type-4 branch when
        // the ad has no content.
        if (advBean == null || advBean.getAds() == null) {
            return null;
        }

        int type = advBean.getAds().getMaterialType();
        AdvDataBean advData = null;


        //纯图片
        if (2 == type) {
            // Material type 2 wraps the single imageUrl into a one-element image list, even when
            // that URL is null.
            advData = new AdvDataBean();
            ArrayList<String> list = new ArrayList<>();
            list.add(advBean.getAds().getImageUrl());
            advData.setImages(list);

        }
        //文案
        else if (4 == type) {
            // Type 4 returns the ad's own content object rather than a new bean, so changes the
            // caller makes to it reach the ad.
            advData = advBean.getAds().getContent();

        }
        //其他
        else {
            // Any other type yields a bean with an empty image list rather than null.
            advData = new AdvDataBean();
            advData.setImages(new ArrayList<String>());
        }
        return advData;
    }

    /**
     * 获取响应对象里的落地页地址
     *
     * @param advBean
     * @return
     */
    public static String getLandingUrl(AdvBean advBean) {
        // Each missing step along ads, interact, landPage and args yields an empty string instead
        // of null.
        if (advBean == null || advBean.getAds() == null) {
            return "";
        }

        AdvInteractBean interact = advBean.getAds().getInteract();
        if (interact == null) {
            return "";
        }

        String s = interact.getLandPage();
        LogUtil.error("parent_ad", "获取 landPage  " + s);
        if (TextUtils.isEmpty(s)) {
            return "";
        } else {

            // landPage holds a JSON document that is parsed into Link; the URL sits under its args
            // object.
            Link l = DataParserUtil.parseBean(s, Link.class);
            return (l != null && l.getArgs() != null) ? l.getArgs().getUrl() : "";

        }


    }

    /**
     * 拿到列表中的第一条字符串
     *
     * @param source
     * @return
     */
    public static String parseFirstString(String source) {

        // source must be a JSON array of strings; a null parse result or an empty array both give
        // an empty string.
        List<String> urlList = DataParserUtil.parseList(source, String.class);
        return (urlList != null && urlList.size() != 0) ? urlList.get(0) : "";

    }

    /**
     * 广告列表解析
     * @param response
     * @param sensitiveImages
     * @return
     */
    public static ArrayList<AdvBean> parseAds(JSONObject response,List<String> sensitiveImages, boolean intercept) {
        LogUtil.info("FindFeedParse","进入解析广告方法");
        // Null is returned for a missing response, space block or ads array, while an empty ads
        // array gives an empty list, so callers can tell a malformed body from an empty fill.
        if (response == null) {
            return null;
        }

        //解析广告位信息
        String space = response.getString("space");
        // The one space bean parsed here is shared by every AdvBean built below.
        AdvSpaceBean advSpaceBean = DataParserUtil.parseBean(space, AdvSpaceBean.class);
        if (advSpaceBean == null) {
            return null;
        }

        //解析单个广告信息
        JSONArray arr = response.getJSONArray("ads");
        if (arr == null) {
            return null;
        }

        ArrayList<AdvBean> result = new ArrayList<>();
        //如果广告数量为空，则返回一个空集合对象
        if (arr.size() == 0) {
            return result;
        }

        for (int i = 0; i < arr.size(); i++) {
            JSONObject json = arr.getJSONObject(i);
            // Entries that are not objects or do not map onto AdvDetailsBean are skipped, and the
            // rest of the list is still parsed.
            if (json == null) {
                continue;
            }

            AdvDetailsBean ad = DataParserUtil.parseBean(json.toString(), AdvDetailsBean.class);
            if (ad == null) {
                continue;
            }

            AdvBean advBean = new AdvBean();
            advBean.setAds(ad);
            advBean.setSpace(advSpaceBean);
            // Ads are dropped only when intercept is true and an image matches; the empty branch
            // is the drop.
            if (intercept && containsBlockedImage(sensitiveImages, ad)) {
            } else {
                LogUtil.info("FindFeedParse","是否拦截："+intercept);
                result.add(advBean);
            }

        }

        // Collections.sort is stable, so ads with equal insertPos keep their response order; for
        // example, positions 3, 1, 3 become 1, 3, 3 with the two 3s in their original order.
        Collections.sort(result, new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                return compareInsertPos((AdvBean) o1, (AdvBean) o2);
            }

            private int compareInsertPos(AdvBean advBean1, AdvBean advBean2) {
                // Compares with explicit branches instead of subtraction, returning -1, 0 or 1.
                return advBean1.getAds().getInsertPos() == advBean2.getAds().getInsertPos() ? 0 :
                        advBean1.getAds().getInsertPos() > advBean2.getAds().getInsertPos() ? 1 : -1;
            }
        });
        return result;

    }

    /**
     * 判断黑名单
     *
     * @param sensitiveImages
     * @param details
     * @return
     */
    private static boolean containsBlockedImage(List<String> sensitiveImages, AdvDetailsBean details) {
        LogUtil.info("FindFeedParse","拦截开始");

        // With no sensitive list or no content object nothing can match, so the ad is kept.
        if (CollectionUtils.isEmpty(sensitiveImages) || details.getContent() == null) {
            return false;
        }
        LogUtil.info("FindFeedParse","interceptAd:" + sensitiveImages.toString());

        List<String> images = details.getContent().getImages();
        if (CollectionUtils.isEmpty(images)) {
            return false;
        }
        for (String imgUrl : images) {
            LogUtil.info("FindFeedParse","imgUrl:" + imgUrl);
            // Matching is exact string equality on the full image URL, and the first match ends
            // the scan.
            if (sensitiveImages.contains(imgUrl)) {
                LogUtil.info("FindFeedParse","包含它");
                return true;
            }
        }
        return false;

    }

    /**
     * 不带敏感图片列表的广告解析
     * @param response
     * @param intercept
     * @return
     */
    public static ArrayList<AdvBean> parseAds(JSONObject response,boolean intercept)
    {
        // Passing null as the sensitive list makes containsBlockedImage return false, so intercept
        // filters nothing through this overload.
        return parseAds(response,null,intercept);

    }

    /**
     * 计算广告图片的高度，广告宽度为屏幕的宽度
     *
     * @return
     */
    public static int computeAdViewHeight() {
        //取宽的一边
        int screenWidth = AdsConstant.AD_ROOT_LAYOUT_WIDTH;
        int screenHeight = AdsConstant.AD_ROOT_LAYOUT_HEIGHT;

        //计算比例
        float proportion = ((float) screenHeight / (float) screenWidth);

        LogUtil.info("parent_ad", "screenWidth=" + DisplayUtils2.shortSide + "    screenHeight=" + DisplayUtils2.longSide);

        LogUtil.info("parent_ad", "rootWidth=" + DisplayUtils2.shortSide + "    rootHeight=" + DisplayUtils2.longSide);

        LogUtil.info("parent_ad", "proportion=" + proportion);

        // The ratio of root height to width picks the formula. For example, 1080x1800 (1.67) gives
        // 1800*0.864 = 1555, 1080x1920 (1.78) gives 1080*3/2 = 1620, and 1080x2340 (2.17) gives
        // 1080*16/9 = 1920. A zero width yields an infinite or NaN ratio, which falls to the last
        // branch and gives 0.
        if (proportion < 1.7f) {
            adViewHeight = (int) (screenHeight * 0.864);
        } else if (proportion >= 1.7f && proportion < 2.0f) {
            adViewHeight = screenWidth * 3 / 2;
        } else {
            adViewHeight = screenWidth * 16 / 9;
        }

        LogUtil.info("parent_ad", "adViewHeight=" + adViewHeight);

        return adViewHeight;
    }

    /**
     * 获取底部导航条的高度
     * @return
     */
    public static int getNavigationBarHeight() {

        int navigationBarHeight = 0;
        // Returns 0 when no navigation bar is detected or the framework has no
        // navigation_bar_height dimension.
        boolean hasNavi = hasNavigationBar();

        if (hasNavi) {
            Resources resources = Core.getContext().getResources();
            // getIdentifier returns 0 for an unknown resource, so the id > 0 check guards
            // getDimensionPixelSize.
            int id = resources.getIdentifier("navigation_bar_height", "dimen", "android");

            int daohanghheight = -1;
            if (id > 0)
                daohanghheight = Core.getContext().getResources().getDimensionPixelSize(id);
            if (daohanghheight != -1)
                navigationBarHeight = daohanghheight;
        }
        return navigationBarHeight;

    }

    /**
     * 检测是否装载虚拟按键（NavigationBar）
     *
     * @return
     */
    public static boolean hasNavigationBar() {

        Resources res = Core.getContext().getResources();
        // This is the framework's config flag for the navigation bar; a resourceId of 0 means the
        // platform does not expose it.
        int resourceId = res.getIdentifier("config_showNavigationBar", "bool", "android");
        if (resourceId != 0) {
            boolean hasNav = res.getBoolean(resourceId);
            // check override flag
            String sNavBarOverride = getSystemPropertyValue();
            // The system property overrides the config flag: "1" forces no bar, "0" forces a bar,
            // and any other value or null keeps the config value.
            if ("1".equals(sNavBarOverride)) {
                hasNav = false;
            } else if ("0".equals(sNavBarOverride)) {
                hasNav = true;
            }
            return hasNav;
        } else { // fallback
            // Without the flag, a device that lacks a permanent menu key is taken to show
            // on-screen navigation keys.
            return !ViewConfiguration.get(Core.getContext()).hasPermanentMenuKey();
        }
    }
    /**
     * Reads the qemu.hw.mainkeys system property through reflection on the hidden SystemProperties
     * class, only on API 19 or later; it returns null below that level or when any reflective step
     * throws.
     */
    private static String getSystemPropertyValue() {
        String navBarOverride = null;
        if (Build.VERSION.SDK_INT >= 19) {
            try {
                Class c = Class.forName("android.os.SystemProperties");
                Method m = c.getDeclaredMethod("get", String.class);
                m.setAccessible(true);
                navBarOverride = (String) m.invoke(null, "qemu.hw.mainkeys");
            } catch (Throwable e) {
                e.printStackTrace();
            }

        }
        return navBarOverride;
    }

    /**
     * 请求体
     *
     * @param openScreenId
     * @param retry
     * @param maxCount
     * @param babyCity
     * @param gender
     * @param schoolId
     * @param uid
     * @return
     */
    public static AdParamBean buildAdParam(int openScreenId, int retry, int maxCount, String babyCity, String gender, String schoolId, String uid) {
        AdParamBean param = new AdParamBean();

        param.setSpace_id(openScreenId);
        param.setFeed_max(maxCount);
        param.setFeed_page(retry);
        // Device and user blocks are rebuilt on every call, so location, IP and connection type
        // reflect the moment the request is built.
        param.setDevice_info(buildDeviceInfo());
        param.setUser_info(buildUserInfo(babyCity, gender, schoolId, uid));

        return param;
    }

    public static AdParamBean.UserInfo buildUserInfo(String babyCity, String gender, String schoolId, String uid) {
        AdParamBean.UserInfo userInfo = new AdParamBean.UserInfo();

        // An empty or null city gives 0, and a non-numeric city string makes Integer.parseInt
        // throw NumberFormatException to the caller.
        userInfo.setBabycity(TextUtils.isEmpty(babyCity) ? 0 : Integer.parseInt(babyCity));
        // Only the exact string "male" maps to 1; null, "female" or any other value maps to 2.
        userInfo.setGender("male".equals(gender) ? 1 : 2);
        userInfo.setRelative(0);
        userInfo.setSchoolid(schoolId);
        userInfo.setUid(uid);
        userInfo.setYob(2012);
        return userInfo;

    }

    public static AdParamBean.DeviceInfo buildDeviceInfo() {
        AdParamBean.DeviceInfo deviceInfo = new AdParamBean.DeviceInfo();
        AdParamBean.Geo geo = new AdParamBean.Geo();

        geo.setCity(DeviceUtil.getLocationAdcode());
        geo.setLat(DeviceUtil.getLatitude());
        geo.setLon(DeviceUtil.getLongitude());

        // The user agent comes from the params cache and defaults to an empty string when none was
        // stored.
        String userAgentXml = Core.getInstance().getParamsCacheManager().getCachedValue("user_agent", String.class, "");

        deviceInfo.setIp(DeviceUtil.getIpAddress(Core.getContext()));
        deviceInfo.setUa(userAgentXml);
        deviceInfo.setGeo(geo);
        deviceInfo.setImei(DeviceUtil.getImei());

        deviceInfo.setAdid(DeviceUtil.getAndroidId());
        deviceInfo.setMac(DeviceUtil.getWifiMacAddress());

        deviceInfo.setCarrier(DeviceUtil.getSimOperatorType(Core.getContext()));
        deviceInfo.setMake("");
        deviceInfo.setModel(DeviceUtil.getModel());
        deviceInfo.setOs(2);
        deviceInfo.setOsv(DeviceUtil.getOsVersion());
        deviceInfo.setW(DisplayUtils.getScreenWidth(Core.getContext()));
        deviceInfo.setH(DisplayUtils.getScreenHeight(Core.getContext()));

        deviceInfo.setConnectiontype(ConnectionUtils.getConnectionType(Core.getContext()));

        // Tablets report device type 2 and every other device reports 1.
        deviceInfo.setDevicetype(DeviceUtil.isTablet(Core.getContext()) ? 2 : 1);

        deviceInfo.setBrand(DeviceUtil.getBrand());

        deviceInfo.setApp_version(AppUtils.getVersionName(Core.getContext()));
        deviceInfo.setDensity(DisplayUtils2.density + "");

        return deviceInfo;
    }

    /**
     * 提取和解析GDT广告响应中data里包含广告行业或公司名称的对象的list数组
     * @return
     */
    public static JSONArray parseGdtResponseList()
    {
        JSONArray regionBeanList=null;


        LogUtil.info("gdt_ad_mob", "GDT_ADRESPONSE=====:" + GDTLogger.GDT_ADRESPONSE);

        // Null is returned whenever the captured text is blank or lacks the expected structure.
        if (StringUtils2.isBlank(GDTLogger.GDT_ADRESPONSE)) {
            return regionBeanList;
        }

        try {

            // The captured text may carry leading non-JSON text, so everything before the first
            // brace is cut; for example, "resp: {...}" becomes "{...}".
            int location = GDTLogger.GDT_ADRESPONSE.indexOf("{");
            LogUtil.info("gdt_ad_mob", "第一个{的位置是:" + location);

            if (location == -1) {
                return regionBeanList;
            }

            String subStr = GDTLogger.GDT_ADRESPONSE;
            if (location > 0) {
                subStr = subStr.substring(location);
            }
            LogUtil.info("gdt_ad_mob", "截取字符串:" + subStr);

            JSONObject responseObj = JSONObject.parseObject(subStr);
            if (responseObj == null) {
                return regionBeanList;
            }
            if (!responseObj.containsKey("data")) {
                return regionBeanList;
            }
            JSONObject data = responseObj.getJSONObject("data");
            if (data == null) {
                return regionBeanList;
            }

            // Each value of data is turned into text and scanned, and the last one mentioning
            // ad_industry_id or corporation_name wins, following the map's key order.
            String tempStr = "";
            /**
             * 遍歷data对象
             */
            for (String key : data.keySet()) {
                LogUtil.info("gdt_ad_mob", "獲取的key:" + key);

                String value = "";
                if (data.get(key) != null) {
                    value = data.get(key).toString();
                }
                if (!TextUtils.isEmpty(value)) {
                    /**
                     * 遍歷的临时字符串value包含这两个字段之一
                     */
                    if (value.contains("ad_industry_id") ||
                            value.contains("corporation_name")
                            ) {
                        tempStr = value;
                    }
                }
            }
            LogUtil.info("gdt_ad_mob", "獲取的key:" + tempStr);

            if (!TextUtils.isEmpty(tempStr)) {
                // The chosen value is parsed again as an object, and only its list array is
                // returned.
                JSONObject tempJsonObj = JSONObject.parseObject(tempStr);
                if (tempJsonObj == null) {
                    return regionBeanList;
                }
                if (tempJsonObj.containsKey("list")) {
                    regionBeanList = tempJsonObj.getJSONArray("list");
                }
            }
        } catch (Exception e)
        {
            // Exceptions are only printed, so a parse failure before the list is assigned reaches
            // the caller as null rather than an error.
            e.printStackTrace();
        }
        return regionBeanList;

    }

}
