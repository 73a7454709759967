/*
 * Sends the app version check as an XMRequestParam to path /app with the number 1008, and returns
 * the parsed UpdateInfo or the error through the DataCallBack.
 */
package com.bridarex.login.model;

import android.support.annotation.NonNull;

import com.bridarex.base.SBApplication;
import com.bridarex.http.XMRequestParam;
import com.bridarex.http.callback.IntegralRequestTask;
import com.bridarex.login.contract.LauncherActivityContract;
import com.bridarex.model.UpdateInfo;
import com.bridarex.parent.base.model.BaseParentModel;
import com.quatevex.common.bean.ResultBean2;
import com.quatevex.common.inter.DataCallBack;
import com.quatevex.common.net.http.HttpManager;
import com.quatevex.common.utils.DeviceUtil;

public class LauncherModel extends BaseParentModel implements LauncherActivityContract.LaunchModel {


    @Override
    public void updateAppVersion(String apptype, String devtype, String oemid, String release, String versionnum, String devkey, @NonNull final DataCallBack callback) {

        XMRequestParam requestParam = new XMRequestParam("/app", 1008);


        // apptype, devtype and release arrive as strings and are parsed with Integer.valueOf,
        // which throws NumberFormatException for null or non-numeric input; for example "2"
        // becomes 2, but "v2" throws.
        requestParam.put("apptype", Integer.valueOf(apptype));

        requestParam.put("devtype", Integer.valueOf(devtype));

        requestParam.put("oemid", oemid);

        requestParam.put("release", Integer.valueOf(release));

        requestParam.put("versionnum", versionnum);

        requestParam.put("devkey", devkey);

        // The channel value is looked up by the key UMENG_CHANNEL through DeviceUtil.getMetaData.
        requestParam.put("channel", DeviceUtil.getMetaData(SBApplication.getInstance(), "UMENG_CHANNEL"));


        HttpManager.request(requestParam, new IntegralRequestTask<UpdateInfo>(UpdateInfo.class) {
            @Override
            public void onResult(UpdateInfo response) {
                callback.onSuccess(response);
            }

            @Override
            public void onTaskFailed(ResultBean2 error) {
                callback.onError(error.getCode(), error.getMsg());
            }

            @Override
            public boolean hasCanceled() {
                // Returning false means this listener never asks for cancellation, whatever the
                // caller's lifecycle.
                return false;
            }
        });
    }
}
