/*
 * Fetches the detail of one finished homework. getMethod builds a request for the homework
 * endpoint with the id as the finishedHomeworkId query parameter and sends it through HttpHelper.
 * getHomeWorkDetail wraps the reply in ResultHelper and reports to the caller's
 * BaseCallbackObject.
 */
package com.bridarex.homework.workdetail;

import android.net.Uri;

import com.bridarex.http.ObjResponse;
import com.bridarex.http.ResultHelper;
import com.bridarex.http.XMNewRequestParam;
import com.bridarex.pay.mtop.BaseCallbackObject;
import com.calvorix.http.HttpBack;
import com.calvorix.http.HttpHelper;
import com.calvorix.http.HttpResultModel;

public class WorkDetailModel  {

    public void getHomeWorkDetail(int homeworkId,final BaseCallbackObject<WorkDetailBean> callback){
        // ObjResponse is given WorkDetailBean.class, and the object from getObj below is cast to
        // WorkDetailBean on that basis.
        getMethod(homeworkId, new HttpBack(new ObjResponse(WorkDetailBean.class)) {
            @Override
            public void onResponse(HttpResultModel httpResultModel) {
                ResultHelper resultHelper=new ResultHelper(httpResultModel);
                // Only the request code "10000" counts as success; any other code sends the
                // server's error message to onFail.
                if (resultHelper.getRequestCode().equals("10000")){
                    WorkDetailBean bean = (WorkDetailBean) resultHelper.getObj();
                    callback.postUISuccess(bean);
                }else {
                    callback.onFail(resultHelper.getErrorMessage());
                }
            }
        });
    }

    public void getMethod(int homeworkId, HttpBack callback) {
        Uri uri = Uri.parse("/Homework/13714/v1.0");
        Uri.Builder uriBuilder = uri.buildUpon();
        // The id is appended as text, so id 42 yields
        // "/Homework/13714/v1.0?finishedHomeworkId=42".
        uriBuilder.appendQueryParameter("finishedHomeworkId", homeworkId + "");
        XMNewRequestParam requestParam = new XMNewRequestParam(uriBuilder.toString(), 13714);
        requestParam.setMethod(0);
        HttpHelper httpHelper = new HttpHelper();
        httpHelper.requestNet(requestParam, callback);
    }
}
