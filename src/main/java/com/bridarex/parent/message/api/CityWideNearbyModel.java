/*
 * Builds a message-recommendation request from the user and school currently held by UserManager,
 * posts it through HttpManager, and passes the parsed CityWideNearbyBean or the failure code and
 * message to the caller's DataCallBack. User-based fields and school-based fields are added in two
 * separate blocks. If either object is missing, its keys are simply left out of the request rather
 * than failing it.
 */
package com.bridarex.parent.message.api;

import com.bridarex.http.HostConfig;
import com.bridarex.http.callback.IntegralRequestTask;
import com.bridarex.parent.message.bean.CityWideNearbyBean;
import com.bridarex.parent.request.CommonRequestParam;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.parent.usersystem.bean.FamilyInfo;
import com.quatevex.common.bean.ResultBean2;
import com.quatevex.common.inter.DataCallBack;
import com.quatevex.common.net.http.HttpManager;
import com.quatevex.common.utils.DeviceUtil;

/**
 *
 * 描述:全市/附近数 model
 *
 */
public class CityWideNearbyModel {
    public CityWideNearbyModel() {
    }

    public void loadCityWideNearby(final DataCallBack callback) {
        CommonRequestParam requestProperty = new CommonRequestParam(HostConfig.getInstance().getApiUrl() + "/appOpenServer/msgRec/getMsgRecNew/v2.0", 0, false);
        if (UserManager.getInstance().getUserInfo() != null) {
            requestProperty.put("userId", UserManager.getInstance().getUserInfo().getUserid());
            // The family relation is looked up with the user's own id. When no FamilyInfo is
            // found, relationCode is sent as an empty string instead of being omitted.
            FamilyInfo familyInfoByStudentId = UserManager.getInstance().getFamilyInfoByParentId(UserManager.getInstance().getUserInfo().getUserid());
            // Right after this, zipcode prefers the device adcode whenever it is non-zero, sent as
            // its decimal string. At 0 it falls back to the school's zipcitycode, or to an empty
            // string when there is no school info.
            requestProperty.put("relationCode", familyInfoByStudentId != null ? familyInfoByStudentId.getFamilyrelation() : "");
            //这里如果手机定位成功，就以真实定位为主
            requestProperty.put("zipcode", DeviceUtil.getLocationAdcode() != 0 ? DeviceUtil.getLocationAdcode() + "" : UserManager.getInstance().getSchoolInfo() != null ? UserManager.getInstance().getSchoolInfo().getZipcitycode() : "");
        }
        // This block runs even when user info is null, so a request can carry school fields with
        // no userId.
        if (UserManager.getInstance().getSchoolInfo() != null) {
            requestProperty.put("schoolType", UserManager.getInstance().getSchoolInfo().getSchooltype());
            requestProperty.put("industryType", UserManager.getInstance().getSchoolInfo().getIndustrytype());
            requestProperty.put("moduleType", UserManager.getInstance().getSchoolInfo().getBymoduletype());
            requestProperty.put("schoolId", UserManager.getInstance().getSchoolInfo().getSchoolid());
        }

        requestProperty.put("appType", 1);

        requestProperty.setRequestMediaType(2);

        // hasCanceled always returns false, so this request is never treated as cancelled.
        HttpManager.requestOnUiThread(requestProperty, new IntegralRequestTask<CityWideNearbyBean>(CityWideNearbyBean.class) {
            @Override
            public boolean hasCanceled() {
                return false;
            }

            @Override
            public void onTaskFailed(ResultBean2 resultbean) {
                // A null callback is tolerated here, so a caller may fire the request and ignore
                // the outcome.
                if (callback != null) {
                    callback.onError(resultbean.getCode(), resultbean.getMsg());
                }

            }

            @Override
            public void onResult(CityWideNearbyBean recode) {
                // The base task's onResult runs before the caller is notified.
                super.onResult(recode);
                if (callback != null) {
                    callback.onSuccess(recode);
                }
            }
        });
    }

}
