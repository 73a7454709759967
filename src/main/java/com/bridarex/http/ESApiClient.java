/*
 * Builds the app's HTTP client for the ESApi interface on top of BaseApiClient. A lazily created
 * shared instance supplies the base host from RequestConfig.KBB_URL, an interceptor that attaches
 * the session cookie, and full body logging. clean() drops the shared instance so the next
 * getInstance() call builds a fresh client.
 */
package com.bridarex.http;

import android.text.TextUtils;

import com.http.request.RequestConfig;
import com.elraro.libhttp.client.BaseApiClient;
import com.elraro.util.KBBApplication;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

public class ESApiClient extends BaseApiClient<ESApi> {

    /**
     * Volatile so that the double-checked locking in getInstance never hands out a partly
     * constructed client.
     */
    static volatile ESApiClient instance = null;
    public static ESApiClient getInstance() {
        // Reads the field once into a local, so the fast path costs a single volatile read.
        ESApiClient local = instance;
        if (local == null) {
            synchronized(ESApiClient.class) {
                // Checks again under the lock, because another thread may have created the client
                // between the first check and taking the lock.
                local = instance;
                if (local == null) {
                    local = new ESApiClient();
                    instance = local;
                }
            }
        }

        return local;
    }

    public ESApiClient() {
    }

    public static void clean() {
        instance = null;
    }

    @Override
    protected String setHost() {
        return RequestConfig.KBB_URL+"/";
    }

    private Interceptor headerInterceptor =  new Interceptor() {
        @Override public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            Request.Builder builder = request.newBuilder();
            // The Cookie header is set only when the application holds a non-empty session id;
            // otherwise the request goes on unchanged. For example, id "abc" gives "Cookie:
            // JSESSIONID=abc", and header() replaces any Cookie header already present.
            if (!TextUtils.isEmpty(KBBApplication.getInstance().getSessionId())) {
                builder.header("Cookie","JSESSIONID="+ KBBApplication.getInstance().getSessionId());
            }
            return chain.proceed(builder.build());
        }
    };

    @Override
    protected Interceptor setHeaderInterceptor() {
        return headerInterceptor;
    }

    @Override
    protected HttpLoggingInterceptor.Level setLevel() {
        // BODY logs the headers and full bodies of every request and response.
        return HttpLoggingInterceptor.Level.BODY ;
    }

}
