/*
 * Asynchronous requests the library sends to its server, one per response bean type:
 * authorization, submit-log query, submit result, upload token and log control. Each result or
 * failure arrives through an HttpBaseCallback typed to that bean.
 */
package com.elraro.trunk.libflog.http;

import com.elraro.trunk.libflog.http.bean.AuthAccessBean;
import com.elraro.trunk.libflog.http.bean.LogControlBean;
import com.elraro.trunk.libflog.http.bean.QiniuTokenBean;
import com.elraro.trunk.libflog.http.bean.RetHttpBean;
import com.elraro.trunk.libflog.http.bean.SubmitLogBean;

public interface IThridRequest {
    void getAuthAccess(HttpBaseCallback<AuthAccessBean> callBack);

    void getNeedSubmitLog(String devId, HttpBaseCallback<SubmitLogBean> callBack);

    void setSubmitResult(String devId, String logNum, String sZipUrl, int uploadstatus, HttpBaseCallback<RetHttpBean> callBack);

    void getQiniuToken(HttpBaseCallback<QiniuTokenBean> callBack);

    void getLogControl(String devId, HttpBaseCallback<LogControlBean> callBack);

}
