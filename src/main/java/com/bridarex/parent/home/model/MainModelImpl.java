/*
 * Builds the main screen's network requests and sends each one through
 * HttpManager.requestOnUiThread, keeping no state between calls. Most methods only fill in a
 * request and pass the caller's listener straight through. reportedData, checkOtherLoginInfo,
 * thirdLoginBind and getTokenBySesstion instead wrap the reply in their own anonymous listener,
 * which forwards it to a DataCallBack or to HttpResponseHelper. Several requests read the
 * signed-in user, the current baby and the school from the UserManager singleton, so that data
 * must be loaded before these methods are called.
 */
package com.bridarex.parent.home.model;

import android.support.annotation.NonNull;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bridarex.http.HostConfig;
import com.bridarex.http.XMNewRequestParam;
import com.bridarex.http.XMRequestParam;
import com.bridarex.http.callback.HttpResponseHelper;
import com.bridarex.http.callback.IntegralRequestTask;
import com.bridarex.model.CheckTokenInfo;
import com.bridarex.parent.base.model.BaseParentModel;
import com.bridarex.parent.home.contract.MainContract;
import com.bridarex.parent.login.bean.UpdateTokenBean;
import com.bridarex.parent.login.constant.LoginConstant;
import com.bridarex.parent.request.CommonRequestParam;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.parent.usersystem.bean.BabyInfo;
import com.quatevex.common.bean.ResponseBean;
import com.quatevex.common.bean.ResultBean2;
import com.quatevex.common.inter.DataCallBack;
import com.quatevex.common.net.http.HttpManager;
import com.quatevex.common.request.AbstractHttpTaskListener;
import com.quatevex.common.request.HttpTaskAdapter;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

import okhttp3.Response;

/**
 * 首页
 *
 */

public class MainModelImpl extends BaseParentModel implements MainContract.MainModel {

    @Override
    public void reportedData() {
        // Unlike the XMNewRequestParam calls below, this request carries a full URL built from the
        // API host. Every field is read through chained UserManager getters, so the user, the
        // current baby and the school info must all be present when this runs.
        CommonRequestParam param = new CommonRequestParam(HostConfig.getInstance().getApiUrl() + "/appOpenServer/user/reportedData/v1.0", 1, false);
        param.put("userId", UserManager.getInstance().getUserInfo().getUserid());
        param.put("babyId", UserManager.getInstance().getCurrentBaby().getBabyuid());
        param.put("studentId", UserManager.getInstance().getCurrentBaby().getStudentid());
        param.put("schoolId", UserManager.getInstance().getCurrentBaby().getSchoolid());
        param.put("zipcode", UserManager.getInstance().getSchoolInfo().getZipcitycode());
        param.setRequestMediaType(2);
        // The caller receives nothing back: onResult is empty, and the reply is used only to
        // update the global token.
        HttpManager.requestOnUiThread(param, new HttpTaskAdapter() {
            @Override
            public void onResult(Object result) {

            }

            @Override
            public ResponseBean onLoadFinish(Response response) throws Exception {
                // The OkHttp body can be read only once, so this call consumes it. Returning null
                // means no parsed ResponseBean comes out of this step.
                HttpResponseHelper.updateGlobalToken(response.body().string());
                return null;
            }

            @Override
            public boolean hasCanceled() {
                // This report is never marked as cancelled, whatever state the screen is in.
                return false;
            }

            @Override
            public void onTaskError(ResultBean2 resultBean2) {
                // Failures go to the shared error-code handler, with the numeric code turned into
                // a string. No caller is notified.
                HttpResponseHelper.handleErrorCode(String.valueOf(resultBean2.getCode()), resultBean2.getMsg());
            }
        });
    }

    @Override
    public void getGuide(AbstractHttpTaskListener listener) {
        // If building or sending the request throws, the exception is printed and swallowed, so
        // the listener may then get no callback at all.
        try {
            XMNewRequestParam xm = new XMNewRequestParam("/affairs/guide", 13318, "v2.0");
            HttpManager.requestOnUiThread(xm, listener);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void getBabyInfoList(IntegralRequestTask listener) {
        // Takes no fields. Parsing the reply and handling errors are left to the caller's
        // IntegralRequestTask.
        XMNewRequestParam param = new XMNewRequestParam("/family/baby/list", 1343, "v4.0");
        HttpManager.requestOnUiThread(param, listener);
    }

    @Override
    public void getBabyRelatedInfo(String babyuid, String studentid, IntegralRequestTask listener) {
        // babyuid and studentid are sent exactly as passed in, under lowercase keys.
        XMNewRequestParam param = new XMNewRequestParam("/family/baby/info", 1344, "v3.0");
        param.put("babyuid",babyuid);
        param.put("studentid",studentid);
        HttpManager.requestOnUiThread(param, listener);
    }

    @Override
    public void getDocument(IntegralRequestTask listener) {
        // Uses the same print-and-swallow handling as getGuide, so an exception here leaves the
        // listener without a call.
        try {
            XMNewRequestParam param = new XMNewRequestParam("/app/document", 1336, "v2.0");
            HttpManager.requestOnUiThread(param, listener);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void getCouponNotice(String couponno, IntegralRequestTask listener) {
        // Uses the older XMRequestParam form, which takes a path and a code but no version string.
        XMRequestParam param = new XMRequestParam("/coupon",12609);
        param.put("couponno",couponno);
        HttpManager.requestOnUiThread(param,listener);
    }

    @Override
    public void getBabyLevelInfo(IntegralRequestTask listener) {
        // Sends every cached baby as a babylist JSON array of babyuid/studentid pairs. For
        // example, two cached babies give [{babyuid:a,studentid:x},{babyuid:b,studentid:y}].
        XMNewRequestParam xmNewRequestParam = new XMNewRequestParam("/family/baby/list", 1357, "v1.0");
        // Any exception while reading the cached list or sending is dropped without logging, and
        // the listener then gets no call.
        try {
            List<BabyInfo> babyInfoList = UserManager.getInstance().getBabyInfoList().getBabyinfolist();
            // When the cached list is null or empty, nothing is sent, so the listener is never
            // invoked in that case.
            if(null != babyInfoList && babyInfoList.size()>0){
                JSONArray babyInfoJArr = new JSONArray();
                for(BabyInfo babyInfo : babyInfoList){
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("babyuid",babyInfo.getBabyuid());
                    jsonObject.put("studentid",babyInfo.getStudentid());
                    babyInfoJArr.add(jsonObject);
                }
                xmNewRequestParam.put("babylist",babyInfoJArr);
                HttpManager.requestOnUiThread(xmNewRequestParam,listener);
            }
        }catch (Exception e){

        }
    }

    @Override
    public void isForceToGoVideo(AbstractHttpTaskListener listener) {
        try {
            // Sends a bare request with no extra fields. Exceptions are printed and swallowed, as
            // in getGuide.
            HttpManager.requestOnUiThread(new XMRequestParam("/camera", 10607), listener);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void getGuideList(@NonNull String studentId, IntegralRequestTask listener) {
        // 指导书流程
        XMNewRequestParam param = new XMNewRequestParam("/userprotocol/init", 1161, "v3.0");
        // The student id is sent under the key childid.
        param.put("childid", studentId);
        HttpManager.requestOnUiThread(param, listener);
    }

    @Override
    public void updateSwitch(String params, AbstractHttpTaskListener listener) {
        // The version is already part of the path and the code is given as 0. The body is the
        // caller's JSON string, set verbatim instead of key/value fields.
        XMNewRequestParam param = new XMNewRequestParam("/config/switch/update/v1.0", 0);
        param.setBodyJson(params);
        HttpManager.requestOnUiThread(param, listener);
    }

    @Override
    public void checkOtherLoginInfo(String token, final DataCallBack dataCallBack) {
        // The URL is built from the server host rather than the API host used by reportedData.
        CommonRequestParam param = new CommonRequestParam(HostConfig.getInstance().getServerHost() + "/docking/gscmcc/parsetoken", 1, true);
        try {
            // The token is URL-encoded as UTF-8 before it is added. Every Java platform must
            // support UTF-8, so the catch path is not expected to run; if it did, appToken would
            // be missing from the request.
            param.put("appToken",URLEncoder.encode(token,"UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The reply is parsed into CheckTokenInfo and passed to dataCallBack.onSuccess. Failures
        // pass the server's code and message through unchanged.
        HttpManager.requestOnUiThread(param, new IntegralRequestTask<CheckTokenInfo>(CheckTokenInfo.class) {
            @Override
            public void onTaskFailed(ResultBean2 resultBean2) {
                dataCallBack.onError(resultBean2.getCode(), resultBean2.getMsg());
            }

            @Override
            public void onResult(CheckTokenInfo checkTokenInfo) {
                dataCallBack.onSuccess(checkTokenInfo);
            }

            @Override
            public boolean hasCanceled() {
                return false;
            }
        });
    }

    @Override
    public void thirdLoginBind(String thirdParty, final DataCallBack dataCallBack) {

//        authcode	是	string	第三方登录授权码
        CommonRequestParam param = new CommonRequestParam(HostConfig.getInstance().getServerHost() + "/parent/bind/thirdaccount/v1.0", 1, true);
        param.put("authcode", thirdParty);
        // Authenticates with the signed-in user's access token as a bearer header, so a user with
        // an access token must be loaded.
        param.addHeader(LoginConstant.AUTHORIZATION_HEADER, LoginConstant.BEARER_PREFIX + UserManager.getInstance().getUserInfo().getAccessToken());
        // This task is built from the raw type with String.class, so onResult receives an Object
        // and casts it to String.
        HttpManager.requestOnUiThread(param, new IntegralRequestTask(String.class) {
            @Override
            public void onTaskFailed(ResultBean2 resultBean2) {
                dataCallBack.onError(resultBean2.getCode(), resultBean2.getMsg());

            }

            @Override
            public void onResult(Object result) {
                deliverResult((String) result);
            }

            // This helper is local to the anonymous task and is called only from onResult.
            public void deliverResult(String data) {
                dataCallBack.onSuccess(data);
            }

            @Override
            public boolean hasCanceled() {
                return false;
            }
        });

    }

    @Override
    public void getTokenBySesstion(final DataCallBack dataCallBack) {
        // No fields and no auth header are added. The reply is parsed into UpdateTokenBean and
        // delivered through dataCallBack.
        CommonRequestParam param = new CommonRequestParam(HostConfig.getInstance().getServerHost() + "/userserver/info/session/init/token/v1.0", 1, true);
        param.setRequestMediaType(2);
        HttpManager.requestOnUiThread(param, new IntegralRequestTask<UpdateTokenBean>(UpdateTokenBean.class) {
            @Override
            public void onTaskFailed(ResultBean2 resultBean2) {
                dataCallBack.onError(resultBean2.getCode(), resultBean2.getMsg());

            }

            @Override
            public void onResult(UpdateTokenBean data) {
                dataCallBack.onSuccess(data);
            }

            @Override
            public boolean hasCanceled() {
                return false;
            }
        });
    }

}
