/*
 * Fetches one page of unsubmitted homework with a GET request and hands the parsed bean to the
 * caller's callback. getunSubmitList supplies the response handler, and getMethod builds and sends
 * the request. A request code of "10000" counts as success and the bean goes to postUISuccess; any
 * other code sends the helper's error message to onFail.
 */
package com.bridarex.homework.unsubmit;

import android.net.Uri;

import com.bridarex.homework.unsubmit.bean.HomeworkUnsubmitBean;
import com.bridarex.http.ObjResponse;
import com.bridarex.http.ResultHelper;
import com.bridarex.http.XMNewRequestParam;
import com.bridarex.pay.mtop.BaseCallbackObject;
import com.calvorix.http.HttpBack;
import com.calvorix.http.HttpHelper;
import com.calvorix.http.HttpResultModel;

public class HomeworkUnsubmitModel implements HomeworkUnsubmitIModel {
    @Override
    public void getunSubmitList(Integer homeworkId, final BaseCallbackObject callback) {
        getMethod(homeworkId, new HttpBack(new ObjResponse(HomeworkUnsubmitBean.class)) {
            @Override
            public void onResponse(HttpResultModel result) {
                ResultHelper helper = new ResultHelper(result);
                // Any code other than "10000" is treated as a failure, including a successful HTTP
                // reply that carries an error code.
                if (helper.getRequestCode().equals("10000")) {
                    HomeworkUnsubmitBean  bean = (HomeworkUnsubmitBean) helper.getObj();
                    callback.postUISuccess(bean);
                } else {
                    callback.onFail(helper.getErrorMessage());
                }
            }
        });
    }

    /**
     * A null homeworkId asks for the first page, and the presenter passes the last shown row's id
     * for later pages. For example, 42 yields "/Homework/13716/v1.0?homeworkId=42".
     */
    public void getMethod(Integer homeworkId, HttpBack callback) {
        Uri.Builder builder = Uri.parse("/Homework/13716/v1.0").buildUpon();
        if (homeworkId != null) {
            builder.appendQueryParameter("homeworkId", homeworkId + "");
        }
        XMNewRequestParam param = new XMNewRequestParam(builder.toString(), 13716);
        // GET
        param.setMethod(0);
        new HttpHelper().requestNet(param, callback);
    }
}
