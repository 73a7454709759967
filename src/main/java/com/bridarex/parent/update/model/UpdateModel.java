/*
 * Sends two requests through HttpManager and reports their results to a DataCallBack: one for
 * startup data and one for version-check data. The version check can first serve an UpdateInfo
 * JSON cached in Remember, removing it so each cached copy answers only one call, and otherwise
 * sends app, device and channel values. A successful network result is cached for the next call
 * and also sets the secure-channel mode and DNS mode from fields of the returned info; a failure
 * sets DNS mode 1 and turns the secure channel off before reporting the error.
 */
package com.bridarex.parent.update.model;

import android.text.TextUtils;

import com.bridarex.base.SBApplication;
import com.bridarex.http.HostConfig;
import com.bridarex.http.XMRequestParam;
import com.bridarex.http.callback.IntegralRequestTask;
import com.bridarex.model.RetRecordStart;
import com.bridarex.model.UpdateInfo;
import com.bridarex.parent.base.model.BaseParentModel;
import com.calvorix.util.Remember;
import com.quatevex.common.Core;
import com.quatevex.common.bean.ResultBean2;
import com.quatevex.common.inter.DataCallBack;
import com.quatevex.common.net.http.HttpDnsManager;
import com.quatevex.common.net.http.HttpManager;
import com.quatevex.common.utils.AppUtils;
import com.quatevex.common.utils.DataParserUtil;
import com.quatevex.common.utils.DeviceUtil;
import com.quatevex.common.utils.LogUtil;

public class UpdateModel extends BaseParentModel {

    private static final String TAG = "UpdateModel";

    public void requestStartup(final DataCallBack callBack) {
        // hasCanceled returns false in both tasks, so callBack receives every result.
        XMRequestParam param = new XMRequestParam("/app/startup", 1055);
        HttpManager.requestOnUiThread(param, new IntegralRequestTask<RetRecordStart>(RetRecordStart.class) {

            @Override
            public void onResult(RetRecordStart data) {

                callBack.onSuccess(data);
            }

            @Override
            public void onTaskFailed(ResultBean2 error) {
                // Only the failure's code and message reach the caller.
                callBack.onError(error.getCode(), error.getMsg());

            }

            @Override
            public boolean hasCanceled() {

                return false;
            }
        });
    }

    /**
     * 检测更新
     */
    public void checkUpdate(boolean isCache, final DataCallBack callBack) {
        // With isCache set, a stored JSON is parsed and returned without a network call; a missing
        // or empty entry, a parse exception or a null parse result falls through to the request.
        if (isCache) { // 尝试加载缓存的版本更新信息
            try {
                String json = Remember.getString("soft_update_json", "");
                LogUtil.info(TAG, "update():" + json);

                if (!TextUtils.isEmpty(json)) {
                    UpdateInfo updateInfo = DataParserUtil.fromJson(json, UpdateInfo
                            .class);

                    if (updateInfo != null) {
                        LogUtil.info(TAG, "update()updateInfo:" + updateInfo);
                        // The entry is removed before the callback, so the cached copy answers one
                        // call and the next goes to the server.
                        Remember.remove("soft_update_json");
                        callBack.onSuccess(updateInfo);
                        return;
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Fixed app type, device type, oem id and release values are sent with the running version
        // name, the device key and the channel meta-data.
        XMRequestParam param = new XMRequestParam("/app", 1008);
        param.put("apptype", 1);
        param.put("devtype", 3);
        param.put("oemid", "1");
        param.put("release", 1);
        param.put("versionnum", AppUtils.getVersionName(Core.getContext()));//版本号
        param.put("devkey", DeviceUtil.getDeviceKey(Core.getContext()));
        param.put("channel", DeviceUtil.getMetaData(SBApplication.getInstance(), "UMENG_CHANNEL"));

        LogUtil.info(TAG, "update()requestCallOnUiThread:" + param);

        HttpManager.requestOnUiThread(param, new IntegralRequestTask<UpdateInfo>(UpdateInfo.class) {

            @Override
            public void onResult(UpdateInfo data) {
                // DNS mode is set to 1 first and replaced by the server's value after the info has
                // been cached.
                HttpDnsManager.getInstance().setOpenDnsMode(1);
                // Cached so that the next checkUpdate call with isCache true can answer without
                // the network.
                Remember.putString("soft_update_json", DataParserUtil.toJson
                        (data)); //将版本更新信息缓存

                HostConfig.getInstance().applyNetType(data.isOpensecurechannel());
                HttpDnsManager.getInstance().setOpenDnsMode(data.getOpendns());
                LogUtil.info(TAG, "onTaskSucc()updateInfo:" + data);
                callBack.onSuccess(data);
            }

            @Override
            public void onTaskFailed(ResultBean2 error) {
                // On failure the secure channel is turned off and DNS mode 1 is set before the
                // caller hears of the error.
                HttpDnsManager.getInstance().setOpenDnsMode(1);
                HostConfig.getInstance().applyNetType(false);
                LogUtil.info(TAG, "onTaskFail()error:" + error);
                callBack.onError(error.getCode(),error.getMsg());

            }

            @Override
            public boolean hasCanceled() {

                return false;
            }
        });
    }

}
