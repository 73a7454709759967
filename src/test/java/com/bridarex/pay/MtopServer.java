package com.bridarex.pay;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

import mtopsdk.mtop.intf.Mtop;

/**
 * Test-side MTOP gateway on 127.0.0.1 for the pay screens (their requests go over https): a certificate for
 * 127.0.0.1 is made once with the JDK's keytool, the server answers each "/gw/API/VERSION/" path with the JSON
 * set for it and keeps the "data" JSON each path was sent; the client side trusts only that certificate while
 * the server is open.
 */
public class MtopServer {
    private static final char[] PASS = "changeit".toCharArray();
    private static KeyStore keyStore;

    private final HttpsServer server;
    private final SSLSocketFactory savedFactory;
    public final Map<String, String> answers = new ConcurrentHashMap<>();
    public final Map<String, String> sent = new ConcurrentHashMap<>();

    public MtopServer() throws Exception {
        SSLContext context = SSLContext.getInstance("TLS");
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore(), PASS);
        TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trust.init(keyStore());
        context.init(keys.getKeyManagers(), trust.getTrustManagers(), null);

        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(context));
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) {
                try {
                    String path = exchange.getRequestURI().getPath();
                    String body = read(exchange.getRequestBody());
                    String data = body.startsWith("data=") ? URLDecoder.decode(body.substring(5), "UTF-8") : body;
                    sent.put(path, data);
                    String answer = answers.get(path);
                    byte[] bytes = (answer != null ? answer : "{\"ret\":[\"FAIL_SYS::no answer\"]}").getBytes(StandardCharsets.UTF_8);
                    exchange.sendResponseHeaders(200, bytes.length);
                    OutputStream out = exchange.getResponseBody();
                    out.write(bytes);
                    out.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        server.start();
        savedFactory = HttpsURLConnection.getDefaultSSLSocketFactory();
        HttpsURLConnection.setDefaultSSLSocketFactory(context.getSocketFactory());
        String host = "127.0.0.1:" + server.getAddress().getPort();
        Mtop.setMtopDomain(host, host, host);
    }

    /** Answers the API (API_NAME, VERSION) with success and the given data JSON. */
    public void answer(String api, String version, String dataJson) {
        answers.put(path(api, version), "{\"api\":\"" + api + "\",\"v\":\"" + version
                + "\",\"ret\":[\"SUCCESS::ok\"],\"data\":" + dataJson + "}");
    }

    public static String path(String api, String version) {
        return "/gw/" + api + "/" + version + "/";
    }

    public void close() {
        HttpsURLConnection.setDefaultSSLSocketFactory(savedFactory);
        Mtop.setMtopDomain(null, null, null);
        server.stop(0);
    }

    private static synchronized KeyStore keyStore() throws Exception {
        if (keyStore == null) {
            File file = File.createTempFile("mtop", ".p12");
            file.delete();
            file.deleteOnExit();
            String keytool = System.getProperty("java.home") + File.separator + "bin" + File.separator + "keytool";
            Process process = new ProcessBuilder(keytool, "-genkeypair", "-alias", "mtop", "-keyalg", "RSA",
                    "-keysize", "2048", "-validity", "2", "-dname", "CN=127.0.0.1", "-ext", "SAN=ip:127.0.0.1",
                    "-storetype", "PKCS12", "-keystore", file.getPath(), "-storepass", "changeit",
                    "-keypass", "changeit").redirectErrorStream(true).start();
            read(process.getInputStream());
            if (process.waitFor() != 0) {
                throw new IllegalStateException("keytool failed");
            }
            KeyStore store = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(file)) {
                store.load(in, PASS);
            }
            keyStore = store;
        }
        return keyStore;
    }

    private static String read(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
