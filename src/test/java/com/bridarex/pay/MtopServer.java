package com.bridarex.pay;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

import appserver.AppServer;
import appserver.AppServerCertificates;
import mtopsdk.mtop.intf.Mtop;

/**
 * The app's server stand-in (appserver.AppServer) as the MTOP gateway of the pay screens (their requests go over
 * https to its https side): it keeps the "data" JSON each "/gw/API/VERSION/" path was sent; the client side trusts
 * only the stand-in's certificates while the server is open.
 */
public class MtopServer extends AppServer {
    private final SSLSocketFactory savedFactory;
    public final Map<String, String> sent = new ConcurrentHashMap<>();

    public MtopServer() throws Exception {
        start();
        savedFactory = HttpsURLConnection.getDefaultSSLSocketFactory();
        HttpsURLConnection.setDefaultSSLSocketFactory(AppServerCertificates.trustingContext().getSocketFactory());
        Mtop.setMtopDomain(tlsAddress(), tlsAddress(), tlsAddress());
    }

    @Override
    protected String answer(Request request) {
        sent.put(request.path, request.form.containsKey("data") ? request.form.get("data") : request.body);
        return super.answer(request);
    }

    /** Answers the API (API_NAME, VERSION) with success and the given data JSON. */
    public void answer(String api, String version, String dataJson) {
        answer(path(api, version), dataJson);
    }

    public static String path(String api, String version) {
        return "/gw/" + api + "/" + version + "/";
    }

    @Override
    public void close() {
        HttpsURLConnection.setDefaultSSLSocketFactory(savedFactory);
        Mtop.setMtopDomain(null, null, null);
        super.close();
    }
}
