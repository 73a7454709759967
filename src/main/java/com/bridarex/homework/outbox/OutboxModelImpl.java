/*
 * Turns the callback-based NetWork requests for the upload token and the homework submission into
 * Observables that emit once and complete on a "10000" response code. Any other code becomes an
 * UploadException whose error code is the response code parsed as an int. Because each Observable
 * is built with create, each subscription sends a new request. submitHomework emits the same
 * OutboxItem it was given, not data from the response.
 */
package com.bridarex.homework.outbox;

import android.support.annotation.NonNull;

import com.bridarex.homework.LogUtil;
import com.bridarex.homework.NetWork;
import com.bridarex.http.ObjResponse;
import com.bridarex.http.OkResponse;
import com.bridarex.http.ResultHelper;
import com.bridarex.model.QiNiuConfig;
import com.calvorix.http.HttpBack;
import com.calvorix.http.HttpResultModel;

import rx.Observable;
import rx.Subscriber;

public class OutboxModelImpl implements IOutboxModel {

    private NetWork mNetWork;

    public OutboxModelImpl() {

    }

    /**
     * Lazily created once per model instance; synchronized so concurrent callers share one
     * NetWork.
     */
    private synchronized NetWork getNetWork() {
        if (mNetWork == null) {
            mNetWork = new NetWork();
        }
        return mNetWork;
    }

    /**
     * Observable<QiNiuConfig> 获取七牛上传配置
     */
    @Override
    public Observable<QiNiuConfig> getQiniuToken() {
        return Observable.create(new Observable.OnSubscribe<QiNiuConfig>() {
            @Override
            public void call(final Subscriber<? super QiNiuConfig> subscriber) {
                getNetWork().getQiniuToken(new HttpBack(new ObjResponse<>(QiNiuConfig.class)) {
                    @Override
                    public void onResponse(HttpResultModel result) {
                        ResultHelper resultHelper = new ResultHelper(result);
                        QiNiuConfig qiNiuConfig = (QiNiuConfig) resultHelper.getObj();
                        if ("10000".equals(resultHelper.getObjResponse().mCode)) {
                            subscriber.onNext(qiNiuConfig);
                            subscriber.onCompleted();
                        } else {
                            // A non-numeric code keeps the fallback; for mCode "abc" parseInt
                            // fails and the exception carries -999999 with the server message.
                            int ecode = -999999;
                            try {
                                ecode = Integer.parseInt(resultHelper.getObjResponse().mCode);
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                            UploadException uploadException = new UploadException(ecode, resultHelper.getObjResponse().msg);
                            subscriber.onError(uploadException);
                        }
                    }
                });
            }
        });
    }

    @Override
    public Observable<OutboxItem> submitHomework(final OutboxItem outboxItem) {
        return Observable.create(new Observable.OnSubscribe<OutboxItem>() {
            @Override
            public void call(final Subscriber<? super OutboxItem> subscriber) {
                // A positive pre-submit id means the homework was sent before, so the modify JSON
                // goes to resubmitHomework; zero or negative sends the submit JSON to
                // submitHomework.
                if (outboxItem.getPreSubmitId() > 0) {
                    String json = outboxItem.getServerJsonModify().toString();
                    LogUtil.logOutbox("toServerJson-->" + json);
                    getNetWork().resubmitHomework(json, getResponeHandler(subscriber));
                } else {
                    String json = outboxItem.getServerJsonSubmit().toString();
                    LogUtil.logOutbox("toServerJson-->" + json);
                    getNetWork().submitHomework(json, getResponeHandler(subscriber));
                }
            }

            // Both submit paths share this handler, so success and error mapping are the same for
            // new and repeated submissions.
            @NonNull
            private HttpBack getResponeHandler(final Subscriber<? super OutboxItem> subscriber) {
                return new HttpBack(new OkResponse()) {
                    @Override
                    public void onResponse(HttpResultModel result) {
                        ResultHelper resultHelper = new ResultHelper(result);
                        OkResponse okResponse = resultHelper.getOkResponse();
                        // Success depends only on the code string; null or any other value goes to
                        // the error branch.
                        if ("10000".equals(okResponse.mCode)) {
                            subscriber.onNext(outboxItem);
                            subscriber.onCompleted();
                        } else {
                            int ecode = -999999;//系统默认错误码
                            try {
                                ecode = Integer.parseInt(okResponse.mCode);
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                            UploadException uploadException = new UploadException(ecode, okResponse.msg);
                            subscriber.onError(uploadException);
                        }

                    }
                };
            }
        });
    }



}
