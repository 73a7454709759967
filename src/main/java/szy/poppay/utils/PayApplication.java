/*
 * Starts the app: onCreate stores this object as the static instance, then reads the assets config
 * into GlobalVar, caches device identifiers and switches the Mtop SDK to ONLINE or TEST by mode.
 * Other classes reach Android services through getInstance(), which returns null before onCreate
 * runs.
 */
package szy.poppay.utils;

import android.app.Application;
import android.util.Log;

import mtopsdk.mtop.domain.EnvModeEnum;
import mtopsdk.mtop.intf.Mtop;

/**
 * Application.
 * 
 * 
 */
public class PayApplication extends Application
{
    private String netWorkType;

    private static PayApplication instance;

    /** This method will be invoked when the application starts. */
    @Override
    public void onCreate()
    {
        Log.e("app", "PayApplication");
        super.onCreate();
        // Must come before initMtopSDK, because StorageUtil and SystemUtil obtain the Context
        // through getInstance() and would otherwise see null.
        instance = this;
        initMtopSDK();
    }

    /* 初始化 Mtop环境 */
    private void initMtopSDK()
    {
        // Runs first so that GlobalVar.mode is set before the environment below is chosen from it.
        initGlobalVar();

        Mtop.setAppKeyIndex(0, 0);
        // ONLINE in production mode, TEST otherwise, following GlobalVar.mode.
        Mtop.instance(instance).switchEnvMode(
                Constant.V_PROD.equals(GlobalVar.mode) ? EnvModeEnum.ONLINE : EnvModeEnum.TEST);

        Log.e("Mtop", "startsuccess");
    }

    /** initialize defaults. */
    private void initGlobalVar()
    {
        GlobalVar.config = StorageUtil.loadAssetsProperties(Constant.F_CONFIG_PROPERTIES);
        GlobalVar.log =
                CommonUtil.getPropertyValue(GlobalVar.config, Constant.K_LOG, Constant.V_DISABLE);
        GlobalVar.mode =
                CommonUtil.getPropertyValue(GlobalVar.config, Constant.K_MODE, Constant.V_PROD);
        GlobalVar.imei = SystemUtil.getImei();
        GlobalVar.imsi = SystemUtil.getImsi();
        GlobalVar.deviceId = SystemUtil.getDeviceId();
    }

    public static PayApplication getInstance()
    {
        return instance;
    }

}
