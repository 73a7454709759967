/*
 * Caches advertisement records by ad code and fetches them from the server on demand until a fetch
 * succeeds. The constructor seeds the cache in the background from the body last stored in
 * preferences for the current student. getAdvertisement answers from the cache at once. While
 * nothing is loaded, it also queues the callback and starts a single background loadFromServer,
 * which parses the body into the cache, stores it, and then hands each queued callback its entry.
 * clickBanner routes a banner tap to a web page or to the shop.
 */
package com.bridarex.adver;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.bridarex.adver.bean.Advertisement;
import com.bridarex.adver.bean.Bannerre;
import com.bridarex.adver.bean.RetAdverInfo;
import com.bridarex.chat.util.listener.ValueCallback;
import com.bridarex.http.OkResponse;
import com.bridarex.http.XMRequestParam;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.pay.common.thread.TaskExecutor;
import com.bridarex.utils.PreferenceHelper;
import com.bridarex.utils.ToastUtils;
import com.bridarex.web.WebApiActivity;
import com.bridarex.web.WebShopActivity;
import com.calvorix.http.HttpHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class AdvertManager {

    public static final String APP_CODE = "jzsp02";
    private static AdvertManager instance = null;
    private boolean loaded = false;  //标志是否已经加载过服务器
    private boolean loading = false;  //标志是否正在加载

    /**
     * adverctisement缓存 key: adsCode  value: Advertisement
     */
    private HashMap<String,Advertisement> advertisements = new HashMap<>();

    /**
     * 等待服务器加载完成后回调 key: callback.hashCode() + "#" + adsCode
     */
    private HashMap<String,ValueCallback<Advertisement>> pendingCallbacks = new HashMap<>();

    /**
     * Bound to the main looper so loadFromServer, which runs on a worker thread, can show toasts
     * on the UI thread.
     */
    private Handler mainHandler;

    public static AdvertManager getInstance(){
        if(instance == null){
            instance = new AdvertManager();
        }
        return instance;
    }

    public AdvertManager(){
        mainHandler = new Handler(Looper.getMainLooper());
        // Seeds the cache off the main thread from the body last saved by loadFromServer; any
        // failure, such as having no current child, is only logged and leaves the cache empty.
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try{
                    String studentId = UserManager.getInstance().getCurrentBaby().getStudentid();
                    PreferenceHelper preferenceHelper = new PreferenceHelper();
                    String advertisementStr = preferenceHelper.getString("spkey_adverinfos" + studentId);
                    parseAdvertisements(advertisementStr);
                }catch(Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    public void release(){
        synchronized (advertisements) {
            advertisements.clear();
        }
        synchronized (pendingCallbacks) {
            pendingCallbacks.clear();
        }
        instance = null;
    }


    /**
     * Lets the next getAdvertisement call start a new server load; the cache keeps its current
     * entries until that load parses a new body.
     */
    public void resetLoaded(){
        loaded = false;
    }

    public void clickBanner(Context context, String adsCode, Bannerre bannerre) {

        try {
            // Nothing opens when the URL is empty, and banner types other than 1 and 2 are
            // ignored.
            if (!TextUtils.isEmpty(bannerre.getAdsbannerurl())) {
                if (bannerre.getAdsbannerurltype() == 1) {
                    WebApiActivity.startWebViewAct(context, bannerre.getAdsbannerurl(), "");
                } else if (bannerre.getAdsbannerurltype() == 2) {
                    //商城中心
                    WebShopActivity.startWebViewAct(context, "");
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     *尚未从服务器加载过时，登记callback并在后台加载，加载完成后再回调一次；
     *callback总会先用当前缓存中的数据回调。
     */
    public Advertisement getAdvertisement(String adCode, ValueCallback<Advertisement> callback){

        Advertisement advertisement = null;
        try{
            synchronized (advertisements) {
                advertisement = advertisements.get(adCode);
            }
            synchronized (pendingCallbacks) {
                // While not loaded, the callback is queued under hashCode#adCode, so repeat calls
                // with the same callback and code share one entry. The loading flag is read and
                // set under this lock, so concurrent callers start only one load.
                if (!loaded) {
                    if (callback != null) {
                        pendingCallbacks.put(callback.hashCode() + "#" + adCode, callback);
                    }
                    if (!loading) {
                        loading = true;
                        TaskExecutor.getInstance().execute(new Runnable() {
                            @Override
                            public void run() {
                                loadFromServer();
                            }
                        });
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        // Runs outside both locks, so a queued callback is called first here with the cached
        // value, possibly null, and again when loadFromServer finishes.
        if (callback != null) {
            try {
                callback.onSuccess(advertisement);
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        return advertisement;
    }

    private void loadFromServer(){
        try{
            final OkResponse response = new OkResponse();
            XMRequestParam param = new XMRequestParam("/scoreserver/ads/appHandle.action", 11651);
            HttpHelper httpHelper = new HttpHelper();
            httpHelper.requestSync(param, response);
            // Only this code marks the load done; any other result, or an exception, leaves loaded
            // false so a later getAdvertisement tries again.
            if ("10000".equalsIgnoreCase(response.mCode)) {     //请求成功
                loaded = true;
                parseAdvertisements(response.mBody.toString());

                String studentId = UserManager.getInstance().getCurrentBaby().getStudentid();
                PreferenceHelper preferenceHelper = new PreferenceHelper();
                // Stored under the same per-student key the constructor reads, so the next manager
                // starts with this body.
                preferenceHelper.putString("spkey_adverinfos" + studentId,response.mBody.toString());

            } else if("503".equals(response.mCode)){
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.show(response.msg);
                    }
                });
            }

        }catch (Exception e){
        }

        // Also reached when the request failed or threw, so queued callbacks are drained either
        // way and get whatever the cache holds, which may be seeded data or null.
        try{
            HashMap<String,ValueCallback<Advertisement>> callbacks;
            synchronized (pendingCallbacks) {
                // Snapshot and clear under the lock so callbacks run without holding it; clearing
                // loading here lets a caller arriving afterwards start a new load if this one
                // failed.
                callbacks = new HashMap<>(pendingCallbacks);
                pendingCallbacks.clear();
                loading = false;
            }
            for(Map.Entry<String, ValueCallback<Advertisement>> entry: callbacks.entrySet()){
                String key = entry.getKey();
                // The hash part is an int and holds no '#', so the first '#' splits the key:
                // "123#home_top" gives "home_top", and ad codes that contain '#' survive intact.
                String adCode  = key.substring(key.indexOf("#") + 1);
                ValueCallback<Advertisement>  callback = entry.getValue();
                callback.onSuccess(advertisements.get(adCode));
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private Advertisement parseAdvertisements(String bodyStr){
        try{
            // A body that fails to parse throws here, before the cache is cleared, so the old
            // entries stay; a null result empties the cache.
            RetAdverInfo retAdverInfo = JSON.parseObject(bodyStr,RetAdverInfo.class);
            synchronized (advertisements) {
                advertisements.clear();
                if(retAdverInfo!=null) {
                    ArrayList<Advertisement> advertisements = retAdverInfo.getAdvertisements();
                    for (int i = 0; i < advertisements.size(); i++) {
                        Advertisement advertisement = advertisements.get(i);
                        // Records sharing an adscode overwrite each other, so the last one in the
                        // list wins.
                        this.advertisements.put(advertisement.getAdscode(),advertisement);
                    }
                }
            }

        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

}
