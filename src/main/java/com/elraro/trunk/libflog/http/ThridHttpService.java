/*
 * Implements each server request on top of an injected transport. It builds a JSON body where
 * parameters are needed, sends it on the path "/log" with one request code per operation, and
 * turns the raw reply into a bean with JsonParseUtil. A reply whose returncode equals "10000" goes
 * to onSuccess. Any other code goes to the two-argument onFail, which HttpBaseCallback joins into
 * one string. An exception while parsing or dispatching goes to the single-string onFail. The
 * transport decides which thread runs the callbacks.
 */
package com.elraro.trunk.libflog.http;

import android.support.annotation.NonNull;
import android.util.Log;

import com.elraro.trunk.libflog.http.bean.AuthAccessBean;
import com.elraro.trunk.libflog.http.bean.JsonParseUtil;
import com.elraro.trunk.libflog.http.bean.LogControlBean;
import com.elraro.trunk.libflog.http.bean.QiniuTokenBean;
import com.elraro.trunk.libflog.http.bean.RetHttpBean;
import com.elraro.trunk.libflog.http.bean.SubmitLogBean;
import com.elraro.trunk.libflog.statistical.utils.CountLog;
import com.elraro.trunk.libflog.utils.LogRemember;

import org.json.JSONObject;

public class ThridHttpService implements IThridRequest {
    private static final String RETURN_CODE_SUCCESS = "10000";
    /**
     * Set once in the constructor; a null transport makes every request throw NullPointerException
     * on the calling thread.
     */
    private IThridHttpService mHttpService;

    public ThridHttpService(IThridHttpService httpService) {
        mHttpService = httpService;
    }

    @Override
    public void getAuthAccess(@NonNull final HttpBaseCallback<AuthAccessBean> callBack) {
        // No parameters are needed, so an empty string is sent as the body.
        mHttpService.httpRequest("/log", 12801, "", new ThirdCallBack() {
            @Override
            public void onResponse(String retmsg) {
                try {
                    CountLog.i("CountHttp", " getAuthAccess  ");
                    AuthAccessBean authAccessBean = JsonParseUtil.parseObject(retmsg, AuthAccessBean.class);
                    if (RETURN_CODE_SUCCESS.equals(authAccessBean.getReturncode())) {
                        callBack.onSuccess(authAccessBean);
                    } else {
                        callBack.onFail(authAccessBean.getReturncode(), authAccessBean.getMessage());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Unlike the other methods, a failure here reports a fixed message instead of
                    // the exception text. Because the try also wraps onSuccess, an exception
                    // thrown by the caller's onSuccess is reported through onFail as well.
                    callBack.onFail("数据解析失败");
                }

            }
        });

    }

    @Override
    public void getNeedSubmitLog(String devId, @NonNull final HttpBaseCallback<SubmitLogBean> callBack) {
        JSONObject jsonObject = new JSONObject();
        try {
            // JSONObject.put removes the key when devId is null, so the body becomes {} and the
            // request is still sent; an exception from put is only printed.
            jsonObject.put("devid", devId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mHttpService.httpRequest("/log", 12802, jsonObject.toString(), new ThirdCallBack() {
            @Override
            public void onResponse(String retmsg) {
                try {
                    SubmitLogBean submitLogBean = JsonParseUtil.parseObject(retmsg, SubmitLogBean.class);
                    if (RETURN_CODE_SUCCESS.equals(submitLogBean.getReturncode())) {
                        callBack.onSuccess(submitLogBean);
                    } else {
                        callBack.onFail(submitLogBean.getReturncode(), submitLogBean.getMessage());
                    }
                } catch (Exception e) {
                    // The exception's message is passed as is, and may be null for exceptions
                    // created without one.
                    callBack.onFail(e.getMessage());
                }
            }
        });
    }

    @Override
    public void setSubmitResult(String devId, String sLognum, String sZipUrl, int uploadstatus, @NonNull final HttpBaseCallback<RetHttpBean> callBack) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("devid", devId);
            // A body such as {"devid":"d1","lognum":"3","zipurl":"u","uploadstatus":1}:
            // uploadstatus goes in as a JSON number and the others as strings, and a null string
            // drops its key as in getNeedSubmitLog.
            jsonObject.put("lognum", sLognum);
            jsonObject.put("zipurl", sZipUrl);
            jsonObject.put("uploadstatus", uploadstatus);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mHttpService.httpRequest("/log", 12803, jsonObject.toString(), new ThirdCallBack() {
            @Override
            public void onResponse(String retmsg) {
                try {
                    RetHttpBean retHttpBean = JsonParseUtil.parseObject(retmsg, RetHttpBean.class);
                    if (RETURN_CODE_SUCCESS.equals(retHttpBean.getReturncode())) {
                        callBack.onSuccess(retHttpBean);
                    } else {
                        callBack.onFail(retHttpBean.getReturncode(), retHttpBean.getMessage());
                    }
                } catch (Exception e) {
                    callBack.onFail(e.getMessage());
                }
            }
        });
    }

    @Override
    public void getQiniuToken(@NonNull final HttpBaseCallback<QiniuTokenBean> callBack) {
        // Like getAuthAccess, this sends an empty body but forwards the exception text on a
        // failure.
        mHttpService.httpRequest("/log", 12804, "", new ThirdCallBack() {
            @Override
            public void onResponse(String retmsg) {
                try {
                    QiniuTokenBean qiniuTokenBean = JsonParseUtil.parseObject(retmsg, QiniuTokenBean.class);
                    if (RETURN_CODE_SUCCESS.equals(qiniuTokenBean.getReturncode())) {
                        callBack.onSuccess(qiniuTokenBean);
                    } else {
                        callBack.onFail(qiniuTokenBean.getReturncode(), qiniuTokenBean.getMessage());
                    }
                } catch (Exception e) {
                    callBack.onFail(e.getMessage());
                }
            }
        });
    }

    @Override
    public void getLogControl(String devId, final HttpBaseCallback<LogControlBean> callBack) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("devid", devId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mHttpService.httpRequest("/log", 12807, jsonObject.toString(), new ThirdCallBack() {
            @Override
            public void onResponse(String retmsg) {
                try {
                    Log.d("LogHttpService", "12807 recv:" + retmsg);
                    // The raw reply is persisted before parsing, so it is saved even when the
                    // returncode is not a success or the text does not parse; if storing throws,
                    // parsing is skipped and onFail is called.
                    LogRemember.putString("LogControlBean", retmsg);
                    LogControlBean logControlBean = JsonParseUtil.parseObject(retmsg, LogControlBean.class);
                    if (RETURN_CODE_SUCCESS.equals(logControlBean.getReturncode())) {
                        callBack.onSuccess(logControlBean);
                    } else {
                        callBack.onFail(logControlBean.getReturncode(), logControlBean.getMessage());
                    }
                } catch (Exception e) {
                    callBack.onFail(e.getMessage());
                }
            }
        });
    }

}
