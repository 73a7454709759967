/*
 * Wraps CallBackObject so that results produced on any thread are delivered on Android's main
 * thread. Each dispatch method posts a Runnable to a main-looper Handler, which then calls
 * onSuccess, onFail or onError and catches and prints any exception they throw. Subclasses must
 * implement onSuccess, while onFail and onError default to doing nothing.
 */
package com.bridarex.pay.mtop;

import android.os.Handler;
import android.os.Looper;

/**
 * Intro： 主线程回调
 */

public abstract class MainThreadCallback<T> implements CallBackObject<T>
{
    private Handler mainHandler;

    public MainThreadCallback()
    {
        // Binding to the main looper lets the callback be created on a background thread and still
        // deliver on the UI thread.
        mainHandler = new Handler(Looper.getMainLooper());
    }

    public void dispatchSuccess(final T t)
    {
        mainHandler.post(new Runnable()
        {
            @Override
            public void run()
            {
                // Catching here keeps an exception thrown by a subclass callback from propagating
                // out of the main looper.
                try{
                    onSuccess(t);
                }catch(Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    public void dispatchFail(final String msg)
    {
        mainHandler.post(new Runnable()
        {
            @Override
            public void run()
            {
                try{
                    onFail(msg);
                }catch(Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    public void dispatchError(final String code,final String msg)
    {
        mainHandler.post(new Runnable()
        {
            @Override
            public void run()
            {
                try{
                    onError(code,msg);
                }catch(Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onFail(String resMessage) {

    }

    public void onError(String code,String resMessage){

    }
}
