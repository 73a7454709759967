/*
 * Caches advertisements keyed by ad code and refreshes them from the server once per foreground
 * session. The constructor first fills the cache on a background thread from JSON saved in SPUtil
 * under a key that includes the current baby id. getAdvertisementByAdscode returns the cached
 * entry at once; until a refresh has succeeded it also queues the caller's callback and starts a
 * single refresh thread, which on success replaces the cache, saves the new JSON and marks the
 * manager initialized. The refresh then calls every queued callback with the cache's current
 * value. appToBackground clears the initialized flag so the next lookup refreshes again, and
 * destroy empties both maps and drops the shared instance.
 */
package com.bridarex.adver;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.bridarex.adver.bean.Advertisement;
import com.bridarex.adver.bean.Bannerre;
import com.bridarex.adver.bean.RetAdverInfo;
import com.bridarex.base.SBApplication;
import com.bridarex.chat.util.listener.ValueCallback;
import com.bridarex.http.OkResponse;
import com.bridarex.http.XMRequestParam;
import com.bridarex.pay.hybrid.util.ThreadPoolManager;
import com.quatevex.subscription.utils.SPUtil;
import com.bridarex.web.WebApiActivity;
import com.bridarex.web.WebShopActivity;
import com.calvorix.http.HttpHelper;
import com.calvorix.util.PackageUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class AdvertiseManager {

    //服务圈广告
    public static final String ADVER_FWCZ = "jzcz01";
    //家长游戏
    public static final String ADVER_JZBDB = "jzsp03";
    //读报广告
    public static final String ADVER_HDYDB = "jzsp02";
    //学校读报广告
    public static final String ADVER_XXBDB = "jzsp04";
    //教师读报
    public static final String ADVER_GMYDB = "jzsp05";
    //宝宝精选
    public static final String ADVER_BBSP = "jzsp01";
    //积分商城
    public static final String ADVER_JFSC = "jz019000";

    /**
     * True after a successful refresh; while false, each lookup queues its callback and a refresh
     * is requested.
     */
    private boolean mInit = false;
    /**
     * Guards against starting a second refresh while one is running; it is set and cleared under
     * the mMapCallback lock.
     */
    private boolean mRequseting = false;
    private HashMap<String, Advertisement> mMapAdvertisement = new HashMap<String, Advertisement>();
    private HashMap<String, ValueCallback<Advertisement>> mMapCallback = new HashMap<String, ValueCallback<Advertisement>>();

    private static AdvertiseManager instance = null;
    public static AdvertiseManager getInstance() {
        if(instance == null) {
            instance = new AdvertiseManager();
        }
        return instance;
    }

    /**
     * The cache starts empty and is filled asynchronously, so a lookup made right after
     * construction can return null. Errors such as missing baby info are only printed.
     */
    public AdvertiseManager(){
        ThreadPoolManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                try {
                    String studentId = SBApplication.getUserManager().getBabyInfo().getBabyid();
                    String json = new SPUtil().loadString("spkey_adverinfos" + studentId);
                    initAdverInfo(json);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void destroy() {
        synchronized(mMapAdvertisement) {
            mMapAdvertisement.clear();
        }
        synchronized(mMapCallback) {
            mMapCallback.clear();
        }

        instance = null;
    }

    public void appToBackground(){
        mInit = false;
    }

    /**
     * The callback can be called twice: once before this method returns with the cached value,
     * possibly null, and again after the refresh ends. Its key is the callback's hash code, "#",
     * then the ad code, so one callback asking for one code is queued once, but asking for two
     * codes it is queued twice.
     */
    public Advertisement getAdvertisementByAdscode(String adscode /*广告码*/, ValueCallback<Advertisement> callback) {
        Advertisement ret = null;
        try {
            synchronized (mMapAdvertisement) {
                Advertisement tem = mMapAdvertisement.get(adscode);
                ret = tem;
            }
            synchronized(mMapCallback){
                if(!mInit){
                    if (callback != null) {
                        mMapCallback.put(callback.hashCode() + "#" + adscode, callback);
                    }

                    if (!mRequseting) {
                        mRequseting = true;
                        ThreadPoolManager.getInstance().runThread(new Runnable() {
                            @Override
                            public void run() {
                                updateAdverInfo();
                            }
                        });
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (callback != null) {
            try {
                callback.onSuccess(ret);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return ret;
    }

    private void updateAdverInfo() {
        try {
            XMRequestParam param = new XMRequestParam("/scoreserver/ads/appHandle.action", 11651);
            OkResponse response = new OkResponse();
            HttpHelper httpHelper = new HttpHelper();
            httpHelper.requestNet(param, response);

            // Only the response code "10000" counts as success; on any other code or error the
            // cache and the initialized flag are left as they were.
            if("10000".equalsIgnoreCase(response.mCode)) {
                mInit = true;
                initAdverInfo(response.mBody.toString());

                String studentId = SBApplication.getUserManager().getBabyInfo().getBabyid();
                // Saving under a per-baby key lets the next construction start from this response.
                new SPUtil().record("spkey_adverinfos" + studentId, response.mBody.toString());
            }
        } catch (Exception e) {
        }

        try {
            // Queued callbacks are called even when the request failed, with whatever the cache
            // holds, possibly null. The queue is emptied first.
            HashMap<String, ValueCallback<Advertisement>> callbacks;
            // The queue is copied and cleared under the lock, so callbacks run outside it and
            // lookups arriving meanwhile start a fresh queue and a new refresh.
            synchronized (mMapCallback) {
                callbacks = new HashMap<String, ValueCallback<Advertisement>>(mMapCallback);
                mMapCallback.clear();
                mRequseting = false;
            }
            for (Map.Entry<String, ValueCallback<Advertisement>> entry : callbacks.entrySet()) {
                String key = entry.getKey();
                // Takes everything after the first "#"; an integer hash has no "#", so
                // "12345#jzsp01" gives "jzsp01" even if the ad code itself contains "#".
                String strTem = key.substring(key.indexOf("#")+1);
                entry.getValue().onSuccess(mMapAdvertisement.get(strTem));
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces the whole map with the parsed list, a later entry overwriting an earlier one with
     * the same ad code. It returns null in every case. If the list is null, the map is cleared
     * before the exception is caught.
     */
    private Advertisement initAdverInfo(String json) {
        Advertisement advertisementTmp = null;

        try {
            RetAdverInfo retAdverInfo = JSON.parseObject(json, RetAdverInfo.class);
            synchronized (mMapAdvertisement) {
                mMapAdvertisement.clear();
                ArrayList<Advertisement> advertisements = retAdverInfo.getAdvertisements();
                for (int i = 0; i < advertisements.size(); i++) {
                    Advertisement advertisement = advertisements.get(i);
                    mMapAdvertisement.put(advertisement.getAdscode(), advertisement);
                }
            }
        }catch (Exception e) {
            e.printStackTrace();
        }

        return advertisementTmp;
    }

    /**
     * Type 1 opens the banner URL in WebApiActivity; type 2 appends the current time in
     * milliseconds and the app version name and opens WebShopActivity. An empty URL or any other
     * type does nothing.
     */
    public void adverJump(Context mContext, String adscode/*广告码*/, Bannerre bannerreTmp) {
        try {
            if (!TextUtils.isEmpty(bannerreTmp.getAdsbannerurl())) {
                if (bannerreTmp.getAdsbannerurltype() == 1) {
                    WebApiActivity.startWebViewAct(mContext, bannerreTmp.getAdsbannerurl(), "");
                } else if (bannerreTmp.getAdsbannerurltype() == 2) {
                    String strUrl = bannerreTmp.getAdsbannerurl() + "&date=" + System.currentTimeMillis() + "&appversion="
                            + PackageUtil.getVerName(mContext);
                    WebShopActivity.startWebViewAct(mContext, strUrl, "");
                }
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }
}
