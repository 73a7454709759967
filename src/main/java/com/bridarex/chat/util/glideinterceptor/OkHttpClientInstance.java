/*
 * Builds one default OkHttpClient the first time it is asked for and returns that same instance on
 * every later call, taking a class lock and re-checking null so concurrent first calls build it
 * once.
 */
package com.bridarex.chat.util.glideinterceptor;

import okhttp3.OkHttpClient;

public class OkHttpClientInstance {

    private static OkHttpClient okHttpClient = null;

    public static OkHttpClient getOkHttpClient(){
        if(okHttpClient == null){
            synchronized (OkHttpClientInstance.class){
                if(okHttpClient == null)
                    okHttpClient = new OkHttpClient.Builder().build();
            }
        }
        return okHttpClient;
    }
}
