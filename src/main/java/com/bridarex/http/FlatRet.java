/*
 * Turns a parsed server reply into an Rx stream that either emits it or fails, and maps failures
 * to toasts for the user. applyFlatRet returns a Func1 for flatMap that calls flatResult. A reply
 * with return code "10000" is emitted and then completed; any other code becomes an ApiException
 * carrying the numeric code and the server message. errorHandler, which FlatRetSubscriber calls on
 * error, prints the stack trace and posts a toast on the main thread, with the message chosen by
 * exception type.
 */
package com.bridarex.http;

import android.os.Handler;
import android.os.Looper;

import com.fasterxml.jackson.databind.JsonMappingException;
import com.elraro.entity.ret.RetMessage;
import com.elraro.libhttp.ApiException;
import com.elraro.util.ToastUtil;

import java.io.IOException;
import java.net.SocketTimeoutException;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

/**
 * 自定义的指定类型的调用
 */
public class FlatRet{

    public static <T extends RetMessage> Func1<T,Observable<T>> applyFlatRet (){
        return  new Func1<T, Observable<T>>() {
            @Override
            public Observable<T> call(T t ) {
                return flatResult(t);
            }
        } ;

    }

    private static <T extends RetMessage> Observable<T> flatResult(final T result){
        return Observable.create(new Observable.OnSubscribe<T>() {
            @Override
            public void call(Subscriber<? super T> subscriber) {
                // getReturncode() must be non-null here, since equals is called on it, and only
                // "10000" counts as success.
                if(result.getReturncode().equals("10000")){
                    subscriber.onNext(result);
                }else{
                    // The code must be numeric: for example, "20001" becomes an ApiException with
                    // code 20001 and the server's message.
                    subscriber.onError(new ApiException(Integer.valueOf(result.getReturncode()),result.getMessage()));
                    // Returning skips onCompleted, because no event may follow onError in an Rx
                    // stream.
                    return;
                }
                subscriber.onCompleted();
            }
        });
    }

    public static void errorHandler(final Throwable e){
        e.printStackTrace();
        // Toasts must be shown on the UI thread, so every branch posts to a Handler on the main
        // looper; this lets errorHandler be called from any thread.
        Handler handler = new Handler(Looper.getMainLooper());
        // The order of the checks matters. Jackson's JsonMappingException is a subclass of
        // IOException, so it is tested before the IOException branch, which would otherwise show
        // the timeout message. SocketTimeoutException is itself an IOException, so every other I/O
        // failure also gets the timeout text.
        if ((e instanceof ApiException)) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.show(e.getMessage());
                }
            });

        } else if ((e instanceof JsonMappingException)){
            handler.post(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.show("服务器异常");
                }
            });

        }else if ((e instanceof SocketTimeoutException)||(e instanceof IOException)){
            handler.post(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.show("网络连接超时");
                }
            });

        }else{
            handler.post(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.show("请求失败");
                }
            });

        }
    }
}
