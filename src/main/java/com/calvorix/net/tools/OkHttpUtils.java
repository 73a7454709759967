/*
 * Holds one lazily created OkHttpClient for the app and runs requests through it. Static factories
 * start the request builders. The timeout and certificate setters replace the client with an
 * altered copy, so they only reach calls created afterwards: RequestCall.execute fetches the
 * client at the moment it makes its Call. execute logs the request, posts onBefore to the main
 * thread, enqueues the call, and routes each outcome through sendFailResult or sendSuccessResult.
 * Those post onError or onResponse, followed by onAfter, to the same main-thread handler.
 * cancelTag cancels queued and running calls by their request tag.
 */
package com.calvorix.net.tools;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.calvorix.net.builder.GetBuilder;
import com.calvorix.net.builder.HeadBuilder;
import com.calvorix.net.builder.PostFormBuilder;
import com.calvorix.net.builder.PostStringBuilder;
import com.calvorix.net.callback.Callback;
import com.calvorix.net.request.RequestCall;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The shared OkHttp client of the Senders: starts the request builders and runs the calls,
 * handing each answer to its Callback on the main thread.
 */
public class OkHttpUtils {

    /**
     * volatile lets another thread see a fully constructed instance once the double-checked
     * getInstance has published it.
     */
    private static volatile OkHttpUtils sInstance;

    /**
     * Not final, because every setter swaps in a rebuilt client.
     */
    private OkHttpClient mOkHttpClient;
    /**
     * Bound to the main looper, so every Callback method posted through it runs on the main
     * thread, in posting order.
     */
    private final Handler mDelivery = new Handler(Looper.getMainLooper());
    /**
     * Stays null until debug is called; while null, execute logs nothing.
     */
    private String mDebugTag;

    private OkHttpUtils() {
        mOkHttpClient = new OkHttpClient();
    }

    public static OkHttpUtils getInstance() {
        // The outer check skips the lock once the instance exists. The inner check, made under the
        // lock, stops two racing threads from each creating an instance.
        if (sInstance == null) {
            synchronized (OkHttpUtils.class) {
                if (sInstance == null) {
                    sInstance = new OkHttpUtils();
                }
            }
        }
        return sInstance;
    }

    public static GetBuilder get() {
        return new GetBuilder();
    }

    public static PostFormBuilder post() {
        return new PostFormBuilder();
    }

    public static PostStringBuilder postString() {
        return new PostStringBuilder();
    }

    public static HeadBuilder head() {
        return new HeadBuilder();
    }

    public OkHttpClient getOkHttpClient() {
        return mOkHttpClient;
    }

    public Handler getDelivery() {
        return mDelivery;
    }

    /**
     * Logs each request's url under this tag.
     */
    public OkHttpUtils debug(String tag) {
        mDebugTag = tag;
        return this;
    }

    public OkHttpUtils setConnectTimeout(int timeout, TimeUnit unit) {
        // newBuilder copies the current client's settings, so chained setters add up. For example,
        // a connect timeout followed by a read timeout keeps both.
        mOkHttpClient = mOkHttpClient.newBuilder().connectTimeout(timeout, unit).build();
        return this;
    }

    public OkHttpUtils setReadTimeout(int timeout, TimeUnit unit) {
        mOkHttpClient = mOkHttpClient.newBuilder().readTimeout(timeout, unit).build();
        return this;
    }

    public OkHttpUtils setWriteTimeout(int timeout, TimeUnit unit) {
        mOkHttpClient = mOkHttpClient.newBuilder().writeTimeout(timeout, unit).build();
        return this;
    }

    /**
     * Trusts only the given certificates; with none, the system's trust stays.
     */
    public OkHttpUtils setCertificates(InputStream... certificates) {
        // A null or empty argument leaves the client, and so the system's default trust,
        // unchanged.
        if (certificates == null || certificates.length == 0) {
            return this;
        }
        try {
            CertificateFactory factory = CertificateFactory.getInstance("X.509");
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // load(null) initialises an empty key store, so only the given certificates end up in
            // it.
            keyStore.load(null);
            int index = 0;
            for (InputStream certificate : certificates) {
                Certificate cert = factory.generateCertificate(certificate);
                // Aliases "0", "1", … keep each certificate a separate entry; a repeated alias
                // would overwrite the one before.
                keyStore.setCertificateEntry(Integer.toString(index++), cert);
                certificate.close();
            }
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // The trust managers built from this key store accept only chains that lead to the
            // certificates added above.
            tmf.init(keyStore);
            TrustManager[] managers = tmf.getTrustManagers();
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, managers, null);
            // OkHttp takes the socket factory together with its X509TrustManager, here the first
            // one the factory returned.
            mOkHttpClient = mOkHttpClient.newBuilder()
                    .sslSocketFactory(sslContext.getSocketFactory(), (X509TrustManager) managers[0]).build();
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure (a bad certificate, a missing algorithm) becomes an
            // IllegalArgumentException with the cause attached. The client is only replaced as the
            // last step of the try, so it stays as it was.
            throw new IllegalArgumentException("the given certificates could not be trusted", e);
        } finally {
            // Each stream is closed whether building succeeded or not; an IOException from close
            // is ignored.
            for (InputStream certificate : certificates) {
                try {
                    if (certificate != null) {
                        certificate.close();
                    }
                } catch (IOException ignored) {
                }
            }
        }
        return this;
    }

    public void cancelTag(Object tag) {
        // A call is either waiting in the dispatcher's queue or already running, so both lists are
        // searched. A null tag matches nothing.
        for (Call call : mOkHttpClient.dispatcher().queuedCalls()) {
            if (tag != null && tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
        for (Call call : mOkHttpClient.dispatcher().runningCalls()) {
            if (tag != null && tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }

    /**
     * Sends the call; onBefore, then onResponse or onError, then onAfter reach the callback on
     * the main thread. A status outside 200-299 is an error.
     */
    public void execute(final RequestCall requestCall, final Request request, final Callback callback) {
        if (mDebugTag != null) {
            Log.d(mDebugTag, request.method() + " " + request.url());
        }
        if (callback != null) {
            // onBefore is posted before the call is enqueued. The main handler runs posts in
            // order, so onBefore always comes before onError or onResponse.
            mDelivery.post(new Runnable() {
                @Override
                public void run() {
                    callback.onBefore(request);
                }
            });
        }
        // okhttp3.Callback methods run on an OkHttp worker thread, not the main thread.
        requestCall.getCall().enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                sendFailResult(call, e, callback);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // Any status outside 200–299 becomes an IOException naming the code, e.g. "…
                    // code is : 404", and the body is not parsed.
                    if (!response.isSuccessful()) {
                        sendFailResult(call, new IOException("request failed, response's code is : " + response.code()), callback);
                        return;
                    }
                    // parseNetworkResponse runs here on the worker thread, so it may read the
                    // whole body without blocking the UI. With no callback there is nothing to
                    // parse, and the result is null.
                    Object result = callback == null ? null : callback.parseNetworkResponse(response);
                    sendSuccessResult(result, callback);
                } catch (Exception e) {
                    // An exception thrown while parsing is reported through onError, like a
                    // network failure.
                    sendFailResult(call, e, callback);
                } finally {
                    // The finally block closes the body on every path, including the early return
                    // for a bad status, which frees the connection.
                    if (response.body() != null) {
                        response.body().close();
                    }
                }
            }
        });
    }

    private void sendFailResult(final Call call, final Exception e, final Callback callback) {
        // Without a callback, the failure is dropped silently.
        if (callback == null) {
            return;
        }
        mDelivery.post(new Runnable() {
            @Override
            public void run() {
                // onError and onAfter run in one posted runnable, so onAfter always follows the
                // outcome directly.
                callback.onError(call, e);
                callback.onAfter();
            }
        });
    }

    private void sendSuccessResult(final Object object, final Callback callback) {
        if (callback == null) {
            return;
        }
        mDelivery.post(new Runnable() {
            @Override
            public void run() {
                // The object that parseNetworkResponse returned is passed on unchanged. Its type
                // is whatever the callback produced.
                callback.onResponse(object);
                callback.onAfter();
            }
        });
    }
}
