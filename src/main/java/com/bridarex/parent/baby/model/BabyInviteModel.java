/*
 * Sends the invite and school-list requests to the server and hands each result to an
 * IDataCallBack. Every method builds an XMNewRequestParam from an endpoint path and a version,
 * puts the parameters, and sends it with HttpManager.requestOnUiThread. The anonymous
 * ParseTaskListener then forwards the parsed result to onSuccess, or the ResultBean2 code and
 * message to onFail. Every listener returns false from hasCanceled. Each error path calls the base
 * onTaskError before notifying the callback.
 */
package com.bridarex.parent.baby.model;

import android.support.annotation.Nullable;

import com.bridarex.http.XMNewRequestParam;
import com.bridarex.parent.base.model.BaseParentModel;
import com.bridarex.parent.baby.bean.InviteBabyBean;
import com.bridarex.parent.baby.contract.BabyInviteToSchoolContract;
import com.bridarex.school.model.MySchool;
import com.quatevex.common.bean.ResultBean2;
import com.quatevex.common.net.http.HttpManager;
import com.quatevex.common.request.ParseTaskListener;
import com.quatevex.ui.uibase.model.IDataCallBack;

public class BabyInviteModel extends BaseParentModel implements BabyInviteToSchoolContract.IModel {

    /**
     * code is sent as studentId and may be null. The response is parsed into InviteBabyBean, so
     * callers can cast the onSuccess result to that type.
     */
    @Override
    public void loadInvite(@Nullable String code, long verifyId, String operSource, final IDataCallBack callback) {
        XMNewRequestParam request = new XMNewRequestParam("/parent/joinbaby/remindinfo", "v3.0");
        request.put("studentId", code);
        request.put("verifyId", verifyId);
        request.put("operSource", operSource);
        HttpManager.requestOnUiThread(request, new ParseTaskListener<InviteBabyBean>(InviteBabyBean.class) {
            @Override
            public void onResult(InviteBabyBean result) {
                callback.onSuccess(result);
            }

            @Override
            public boolean hasCanceled() {
                return false;
            }

            @Override
            public void onTaskError(ResultBean2 resultBean) {
                // The base handler runs first, and only then is the caller told about the failure
                // through onFail.
                super.onTaskError(resultBean);
                callback.onFail(resultBean.getCode(),resultBean.getMsg());
            }
        });
    }

    /**
     * Not part of the contract interface, so callers must hold a BabyInviteModel to use it. The
     * raw listener passes the result to onSuccess untyped.
     */
    public void loadIsStudentDeleted(String code,final IDataCallBack callback) {
        XMNewRequestParam request = new XMNewRequestParam("/parent/joinbaby/isdelete", "v1.0");
        request.put("studentId", code);
        HttpManager.requestOnUiThread(request, new ParseTaskListener() {
            @Override
            public void onResult(Object result) {
                callback.onSuccess(result);
            }

            @Override
            public boolean hasCanceled() {
                return false;
            }

            @Override
            public void onTaskError(ResultBean2 resultBean) {
                super.onTaskError(resultBean);
                callback.onFail(resultBean.getCode(),resultBean.getMsg());
            }
        });
    }

    @Override
    public void loadConfirmJoinSchool(String code,String codeSel, long verifyId,final IDataCallBack callback) {
        XMNewRequestParam request = new XMNewRequestParam("/parent/joinbaby/confirm", "v2.0");
        request.put("babyUid", code);
        request.put("popStudentId", codeSel);
        request.put("verifyId", verifyId);
        HttpManager.requestOnUiThread(request, new ParseTaskListener() {
            @Override
            public void onResult(Object result) {
                callback.onSuccess(result);
            }

            @Override
            public boolean hasCanceled() {
                return false;
            }

            @Override
            public void onTaskError(ResultBean2 resultBean) {
                super.onTaskError(resultBean);
                callback.onFail(resultBean.getCode(),resultBean.getMsg());
            }
        });
    }

    /**
     * Sends verifyId 0, which is the value a WindowInfoBean reads as when its verifyId is absent.
     */
    public void loadConfirmJoinSchoolDefault(String code,String codeSel,final IDataCallBack callback) {
        loadConfirmJoinSchool(code,codeSel,0,callback);
    }

    /**
     * Requests a fixed page size of 25. pageIndex and selIndex come from the caller's paging
     * state, and the response is parsed into MySchool.
     */
    public void loadMySchool(int pageIndex, int selIndex,int status, final IDataCallBack callback) {
        XMNewRequestParam request = new XMNewRequestParam("/school/manage", 10056, "v3.0");
        request.put("number", 25);
        request.put("pageindex", pageIndex);
        request.put("selindex", selIndex);
        request.put("status", status);
        HttpManager.requestOnUiThread(request, new ParseTaskListener<MySchool>(MySchool.class) {
            @Override
            public void onResult(MySchool result) {
                callback.onSuccess(result);
            }

            @Override
            public boolean hasCanceled() {
                return false;
            }

            @Override
            public void onTaskError(ResultBean2 resultBean) {
                super.onTaskError(resultBean);
                callback.onFail(resultBean.getCode(),resultBean.getMsg());
            }
        });
    }
}
