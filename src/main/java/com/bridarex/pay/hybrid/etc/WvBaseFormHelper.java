/*
 * Starts the WindVane hybrid layer at app launch. It builds app params from the cached device
 * identifiers and environment keys, then starts HybridPlugin on a background thread. Meanwhile, on
 * the calling thread, it registers the mtop bridge, the upload service, the built-in plugins and
 * the app's own plugins under the names web pages call.
 */
package com.bridarex.pay.hybrid.etc;

import android.app.Application;
import android.szy.windvane.HybridPlugin;
import android.szy.windvane.WVAppParams;
import android.szy.windvane.config.EnvEnum;
import android.szy.windvane.jsbridge.WVPluginManager;
import android.szy.windvane.jsbridge.api.WVCamera;

import com.bridarex.pay.hybrid.MyUploadService;
import com.bridarex.pay.hybrid.util.CommonUtil;
import com.quatevex.mtop.MtopWVPluginRegister;

public class WvBaseFormHelper {

    /**
     * windvane 初始化
     * @param application
     */
    public static void init(Application application){
        initWv(application);
    }

    /**
     *初始化
     * @param application
     */
    private static void initWv(final Application application) {
        // 设置windvane参数
        final WVAppParams appParams = new WVAppParams();
        // Identifiers come straight from GlobalVar rather than through the SystemUtil lookups, so
        // they are passed exactly as they currently stand.
        appParams.imei = GlobalVar.imei;
        appParams.imsi = GlobalVar.imsi;
        appParams.deviceId = GlobalVar.deviceId;
        appParams.appKey = CommonUtil.getEnvValue(ApiEnvEnum.APPKEY, null);
        appParams.appSecret = CommonUtil.getEnvValue(ApiEnvEnum.APP_SECRET, null);
        appParams.ttid = "YOUR_TTID";

        // Environment, logging, init and cache clearing run in this order on a new thread, and
        // init returns without waiting for them.
        new Thread(new Runnable() {
            @Override
            public void run() {
                HybridPlugin.setEnvMode(EnvEnum.DAILY);// 是否是daily环境
                HybridPlugin.openLog(false);// 是否打开日志
                HybridPlugin.init(application,null, 0, appParams);  // 初始化
                //清理缓存
                HybridPlugin.clearCache(application);
            }
        }).start();

        //注册mtop接口
        MtopWVPluginRegister.register();

        //注册上传service
        WVCamera.registerUploadService(MyUploadService.class);

        // 初始化WindVane内置插件
        WVPluginManager.initPlugins();

        //注册插件
        WVPluginManager.registerPlugin("WVImageShow", WVImageShow.class);
        WVPluginManager.registerPlugin("WebAppInterface", WebAppInterface.class);
        // Pages reach WVOpenWindow under the name BaseOut, not its class name.
        WVPluginManager.registerPlugin("BaseOut", WVOpenWindow.class);
        WVPluginManager.registerPlugin("WVVideoShow", WVVideoShow.class);
        WVPluginManager.registerPlugin("WVBusiness", WVBusiness.class);
        WVPluginManager.registerPlugin("WVAppCount", WVAppCount.class);
    }
}
