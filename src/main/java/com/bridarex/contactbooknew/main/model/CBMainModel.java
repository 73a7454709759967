/*
 * Sends the parent-side contact-book requests for the current child: the term list, the detail of
 * one term, and a cache delete by comment id. Each request is posted through HttpManager with
 * results delivered on the main thread. Term-list and detail responses are kept in this model's
 * fields and forwarded to the caller's MainThreadCallback, while failures pass the server message
 * to dispatchFail. The detail request takes the school-year bounds and term number the caller
 * supplies.
 */
package com.bridarex.contactbooknew.main.model;

import com.bridarex.contactbooknew.main.bean.CBMainBean;
import com.bridarex.contactbooknew.main.bean.CBTermListBean;
import com.bridarex.contactbooknew.main.contract.CBMainContract;
import com.bridarex.http.XMNewRequestParam;
import com.bridarex.parent.base.model.BaseParentModel;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.pay.mtop.MainThreadCallback;
import com.quatevex.common.bean.ResultBean2;
import com.quatevex.common.net.http.HttpManager;
import com.quatevex.common.request.GuardedParseTaskListener;

public class CBMainModel extends BaseParentModel implements CBMainContract.Model {
    /**
     * Last term-list and detail responses; both are null until a successful request that was made
     * with a non-null callback.
     */
    private CBTermListBean termListBean;
    private CBMainBean mainBean;
    public CBMainBean getMainBean() {
        return mainBean;
    }

    public void setMainBean(CBMainBean mainBean) {
        this.mainBean = mainBean;
    }

    public CBTermListBean getTermListBean() {
        return termListBean;
    }

    public void setTermListBean(CBTermListBean termListBean) {
        this.termListBean = termListBean;
    }

    /**
     * Sends the app type, school id and student id. The response is stored only when a callback
     * was given, so a call with a null callback leaves termListBean unchanged.
     */
    @Override
    public void getTermList(final MainThreadCallback callback) {
        XMNewRequestParam xmNewRequestParam = new XMNewRequestParam("/affairs/termlist", "v1.0");
        // If the school or current-child lookup throws, the stack trace is printed and the request
        // is still sent with the params put before the failure.
        try {
            xmNewRequestParam.put("apptype", "APP_TYPE_PARENT");
            xmNewRequestParam.put("schoolid", UserManager.getInstance().getSchoolInfo().getSchoolid());
            xmNewRequestParam.put("studentid", UserManager.getInstance().getCurrentBaby().getStudentid());
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpManager.requestPostingToMainThread(xmNewRequestParam, new GuardedParseTaskListener<CBTermListBean>(CBTermListBean.class) {

            @Override
            public void onResult(CBTermListBean o) {
                if (callback != null) {
                    setTermListBean(o);
                    callback.dispatchSuccess(o);
                }
            }

            @Override
            public void onTaskFailed(ResultBean2 resultBean) {
                super.onTaskFailed(resultBean);
                if (callback != null) {
                    callback.dispatchFail(resultBean.getMsg());
                }
            }
        });
    }

    /**
     * The response is parsed as a String and discarded, and failures go only to the base listener,
     * so callers learn nothing of the outcome.
     */
    @Override
    public void deleteCache(long commentId) {
        XMNewRequestParam xmNewRequestParam = new XMNewRequestParam(
                "/affairs/parent/deleteCache", "v1.0");
        xmNewRequestParam.put("commentid", commentId);
        HttpManager.requestPostingToMainThread(xmNewRequestParam,
                new GuardedParseTaskListener(String.class) {
                    @Override
                    public void onResult(Object o) {
                        handleResult((String) o);
                    }

                    public void handleResult(String s) {
                    }

                    @Override
                    public void onTaskFailed(ResultBean2 resultBean) {
                        super.onTaskFailed(resultBean);
                    }
                });
    }

    /**
     * Sends the student id with the given school-year start, school-year end and term, but no
     * school id. A result replaces mainBean only when a callback is present, and a lookup
     * exception while building params is handled as in getTermList.
     */
    @Override
    public void getTermDetail(int schoolyearstart,int schoolyearend,int term,final MainThreadCallback callback) {
        XMNewRequestParam xmNewRequestParam = new XMNewRequestParam("/affairs/parent/detail", "v1.0");
        try {
            xmNewRequestParam.put("studentid", UserManager.getInstance().getCurrentBaby().getStudentid());
            xmNewRequestParam.put("schoolyearstart",schoolyearstart);
            xmNewRequestParam.put("schoolyearend",schoolyearend);
            xmNewRequestParam.put("term",term);
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpManager.requestPostingToMainThread(xmNewRequestParam, new GuardedParseTaskListener<CBMainBean>(CBMainBean.class) {

            @Override
            public void onResult(CBMainBean o) {
                if (callback != null) {
                    setMainBean(o);
                    callback.dispatchSuccess(o);
                }
            }

            @Override
            public void onTaskFailed(ResultBean2 resultBean) {
                super.onTaskFailed(resultBean);
                if (callback != null) {
                    callback.dispatchFail(resultBean.getMsg());
                }
            }
        });
    }
}
