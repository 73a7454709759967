/*
 * Fetches one page of a student's homework list with a GET request and hands the parsed bean to
 * the caller's callback. getworkList supplies the response handler, and getMethod builds and sends
 * the request. A request code of "10000" counts as success and the bean goes to postUISuccess; any
 * other code sends the helper's error message to onFail.
 */
package com.bridarex.homework.work;

import android.net.Uri;

import com.bridarex.homework.work.bean.HomeworkWorkBean;
import com.bridarex.http.ObjResponse;
import com.bridarex.http.ResultHelper;
import com.bridarex.http.XMNewRequestParam;
import com.bridarex.pay.mtop.BaseCallbackObject;
import com.calvorix.http.HttpBack;
import com.calvorix.http.HttpHelper;
import com.calvorix.http.HttpResultModel;

public class HomeworkWorkListModel implements HomeworkWorkListIModel {

    @Override
    public void getworkList(Integer homeworkStudentId, final BaseCallbackObject callback) {
        getMethod(homeworkStudentId, new HttpBack(new ObjResponse(HomeworkWorkBean.class)) {
            @Override
            public void onResponse(HttpResultModel result) {
                ResultHelper helper = new ResultHelper(result);
                // Any code other than "10000" goes to onFail, even when the HTTP call itself
                // returned.
                if (helper.getRequestCode().equals("10000")) {
                    HomeworkWorkBean bean = (HomeworkWorkBean) helper.getObj();
                    callback.postUISuccess(bean);
                } else {
                    callback.onFail(helper.getErrorMessage());
                }
            }
        });

    }

    /**
     * A null homeworkStudentId asks for the first page, and the presenter passes the last server
     * row's id for later pages. For example, 42 yields
     * "/Homework/13705/v1.0?homeworkStudentId=42".
     */
    public void getMethod( Integer homeworkStudentId, HttpBack callback) {
        Uri.Builder builder = Uri.parse("/Homework/13705/v1.0").buildUpon();
        if (homeworkStudentId!=null) {
            builder.appendQueryParameter("homeworkStudentId", homeworkStudentId + "");
        }
        XMNewRequestParam param = new XMNewRequestParam(builder.toString(), 13705);
        // GET
        param.setMethod(0);
        new HttpHelper().requestNet(param, callback);
    }
}
