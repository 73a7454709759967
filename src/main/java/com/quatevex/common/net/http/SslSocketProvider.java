/*
 * Builds an SSLSocketFactory whose trust store holds a single X.509 certificate read from an app
 * asset, and caches it for the whole process. setCertificateAssetName must be called before the
 * first createSocketFactory; with no name set, the method returns null. The first successful build
 * is kept in a static field and returned on every later call, so changing the asset name
 * afterwards has no effect.
 */
package com.quatevex.common.net.http;

import android.content.Context;
import android.util.Log;

import java.io.InputStream;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

public class SslSocketProvider {

    /**
     * Asset path of the certificate. It is read only while no factory is cached.
     */
    private static String certificateAssetName;

    /**
     * Stays null until a build succeeds, so a failed build is tried again on the next call.
     */
    private static SSLSocketFactory socketFactory;

    public static void setCertificateAssetName(String name) {
        certificateAssetName = name;
    }

    public static SSLSocketFactory createSocketFactory(Context context) {
        SSLSocketFactory factory = null;

        if (socketFactory != null) {
            factory = socketFactory;
        } else {
            Log.e("SSLSocketFactory", "SSLSocketFactory");
            if (certificateAssetName != null) {
                InputStream is = null;
                try {
                    CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
                    is = context.getAssets().open(certificateAssetName);
                    Certificate cer = certificateFactory.generateCertificate(is);
                    // An empty in-memory PKCS12 store from the BC provider, loaded with a null
                    // stream and password, receives the certificate under the alias "trust".
                    KeyStore keyStore = KeyStore.getInstance("PKCS12", "BC");
                    keyStore.load(null, null);
                    keyStore.setCertificateEntry("trust", cer);

                    // The context is later set up with trust managers only and no key managers, so
                    // the client offers no certificate of its own.
                    SSLContext sslContext = SSLContext.getInstance("TLS");

                    //初始化客户端证书管理工厂
                    TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                    //用包含服务端证书的keystore初始化信任管理工厂
                    trustManagerFactory.init(keyStore);

                    //通过trustManagerFactory来让sslContext来校验
                    sslContext.init(null, trustManagerFactory.getTrustManagers(), new SecureRandom());

                    factory = sslContext.getSocketFactory();
                    socketFactory = factory;
                } catch (Exception ex) {
                    // On any failure the factory stays null, and null is what the caller gets
                    // back.
                    ex.printStackTrace();
                } finally {
                    // Close errors are ignored because the certificate has already been read.
                    if (is != null) {
                        try {
                            is.close();
                        } catch (Exception ignore) {
                        }
                    }
                }
            }
        }

        return factory;
    }
}
