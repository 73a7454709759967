/*
 * Singleton entry point that turns typed statistics beans into CountBean records and passes them
 * to CountHttp for storage and upload. initCount keeps the application context, stores the upload
 * settings and system info, and rebuilds CountHttp; setUserInfo and setLocation cache and persist
 * their beans. Each add method builds a record through initData, which fills system, location and
 * user info from memory or shared preferences, then sets a group name and the bean's map. An
 * optional ThridHttpService can be set to receive each upload batch.
 */
package com.elraro.trunk.libflog.statistical.http;

import android.content.Context;

import com.elraro.trunk.libflog.AliLogSDKConfig;
import com.elraro.trunk.libflog.statistical.bean.AdvBean;
import com.elraro.trunk.libflog.statistical.bean.CountBean;
import com.elraro.trunk.libflog.statistical.bean.CountLocationBean;
import com.elraro.trunk.libflog.statistical.bean.CountSystemBean;
import com.elraro.trunk.libflog.statistical.bean.CountUserBean;
import com.elraro.trunk.libflog.statistical.bean.EventBean;
import com.elraro.trunk.libflog.statistical.bean.PayBean;
import com.elraro.trunk.libflog.statistical.bean.PushBean;
import com.elraro.trunk.libflog.statistical.bean.PvBean;
import com.elraro.trunk.libflog.statistical.bean.StartUpBean;
import com.elraro.trunk.libflog.statistical.bean.VvBean;
import com.elraro.trunk.libflog.statistical.config.CountSDKConfig;
import com.elraro.trunk.libflog.statistical.contract.CountContract;
import com.elraro.trunk.libflog.statistical.utils.SharePreferencesUtil;

import java.util.HashMap;
import java.util.UUID;

public class SzyCount implements CountContract.CountListener {

    /**
     * Application context from initCount; it is null until initCount runs, and it is passed to
     * every shared-preference and CountHttp call.
     */
    private Context context;
    private CountHttp countHttp;

    private CountLocationBean locationBean;
    private CountUserBean userBean;
    private CountSystemBean systemBean;
    /**
     * Optional hook that CountHttp calls with each batch before uploading it.
     */
    private ThridHttpService thridHttpService;

    private static SzyCount instance;

    /**
     * Builds CountHttp from whatever CountSDKConfig holds at the first getDefault(); initCount
     * builds it again from the values it stores.
     */
    private SzyCount() {
        countHttp = new CountHttp(CountSDKConfig.getDefault());
    }

    /**
     * Double-checked lazy creation; the first call builds CountHttp from whatever CountSDKConfig
     * holds at that moment.
     */
    public static SzyCount getDefault() {
        if (instance == null) {
            synchronized (SzyCount.class) {
                if (instance == null) {
                    instance = new SzyCount();
                }
            }
        }
        return instance;
    }

    /**
     * Keeps the application context for later calls, and builds countHttp again so that it takes
     * the upload time and count set here.
     */
    public void initCount(Context context, AliLogSDKConfig config,
                          int uploadTime, int uploadCount,
                          CountSystemBean systemInfo) {
        this.context = context.getApplicationContext();
        this.systemBean = systemInfo;
        CountSDKConfig.getDefault().setAliLogSDKConfig(config);
        CountSDKConfig.getDefault().setUploadTime(uploadTime);
        CountSDKConfig.getDefault().setUploadCount(uploadCount);
        // Persisted so that initData can load the system info from preferences whenever the field
        // is null.
        SharePreferencesUtil.getSharedPreferences(context).saveSystemInfo(this.systemBean);
        countHttp = new CountHttp(CountSDKConfig.getDefault());
    }

    /**
     * Caches the bean and persists it using the context stored by initCount.
     */
    public void setUserInfo(CountUserBean userInfo) {
        userBean = userInfo;
        SharePreferencesUtil.getSharedPreferences(context).saveUserInfo(this.userBean);
    }

    public void setLocation(CountLocationBean location) {
        locationBean = location;
        SharePreferencesUtil.getSharedPreferences(context).saveLocation(this.locationBean);
    }

    /**
     * Fills each section from its cached field, loading it from shared preferences when the field
     * is null and keeping the loaded value for later records. countHttp is also rebuilt from the
     * config if it is missing.
     */
    private CountBean initData(Context context) {
        CountBean countBean = new CountBean();

        if (countHttp == null) {
            countHttp = new CountHttp(CountSDKConfig.getDefault());
        }

        if (systemBean == null) {
            systemBean = SharePreferencesUtil.getSharedPreferences(context).getSystemInfo();
        }
        countBean.addSystemInfo(systemBean);

        if (locationBean == null) {
            locationBean = SharePreferencesUtil.getSharedPreferences(context).getLocation();
        }
        countBean.addLocation(locationBean);

        if (userBean == null) {
            userBean = SharePreferencesUtil.getSharedPreferences(context).getUserInfo();
        }
        countBean.addUserInfo(userBean);

        return countBean;
    }

    @Override
    public void addCount(String body, HashMap<String, String> extra) {
        if (extra != null) {
            CountBean countBean = initData(context);
            countBean.setGroupName(body);
            countBean.putExtraMap(extra);
            countHttp.addCount(context, countBean);
        }
    }

    @Override
    public void addStartUpCount(StartUpBean countBean) {
        if (countBean != null) {
            CountBean countData = initData(context);
            countData.setGroupName("sdo_bfn_startup");
            countData.putExtraMap(countBean.getMap());
            countHttp.addCount(context, countData);
        }
    }

    @Override
    public void addPvCount(PvBean countBean) {
        if (countBean != null) {
            CountBean countData = initData(context);
            // DbThread replaces this fid with a new UUID before the record is stored.
            countData.setFid(UUID.randomUUID().toString());
            countData.setGroupName("sdo_bfn_pv");
            countData.putExtraMap(countBean.getMap());
            countHttp.addCount(context, countData);
        }
    }

    @Override
    public void addVvCount(VvBean countBean) {
        if (countBean != null) {
            CountBean countData = initData(context);
            countData.setGroupName("sdo_bfn_vv");
            countData.putExtraMap(countBean.getMap());
            countHttp.addCount(context, countData);
        }
    }

    @Override
    public void addEventCount(EventBean countBean) {
        if (countBean != null) {
            CountBean countData = initData(context);
            countData.setGroupName("sdo_bfn_event");
            countData.putExtraMap(countBean.getMap());
            countHttp.addCount(context, countData);
        }
    }

    @Override
    public void addPayCount(PayBean countBean) {
        if (countBean != null) {
            CountBean countData = initData(context);
            countData.setGroupName("sdo_bfn_pay");
            countData.putExtraMap(countBean.getMap());
            countHttp.addCount(context, countData);
        }
    }

    @Override
    public void addPushCount(PushBean countBean) {
        if (countBean != null) {
            CountBean countData = initData(context);
            countData.setGroupName("sdo_bfn_push");
            countData.putExtraMap(countBean.getMap());
            countHttp.addCount(context, countData);
        }
    }

    @Override
    public void addAdvCount(AdvBean countBean) {
        if (countBean != null) {
            CountBean countData = initData(context);
            countData.setGroupName("sdo_bfn_adv");
            countData.putExtraMap(countBean.getMap());
            countHttp.addCount(context, countData);
        }
    }

    public ThridHttpService getThridHttpService() {
        return thridHttpService;
    }

    public void setThridHttpService(ThridHttpService thridHttpService) {
        this.thridHttpService = thridHttpService;
    }
}
