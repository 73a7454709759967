/*
 * Wraps a native library named "signature" behind a lazily created singleton, and the static
 * helpers reach the native methods through getInstance(). signRequestMap hands a request map and
 * an app key to native signing and returns its string. loadTargetImage reads the asset
 * "target.jpg" whole and passes its bytes to init2.
 */
package com.quatevex.signature.client.signature;

import android.content.res.AssetManager;

import java.io.InputStream;
import java.util.Map;

public final class Signature {
    private static Signature instance = null;

    public static Signature getInstance() {

        if (instance == null) {
            instance = new Signature();
        }
        return instance;
    }

    static {
        // Runs once, when the class is initialized, before any native method can be called; if the
        // library cannot be found, System.loadLibrary throws UnsatisfiedLinkError here.
        System.loadLibrary("signature");

    }

    public native void init(AssetManager assetManager);

    public native String getAppKeyByIndexNative(int index);

    public native String signRequestMapNative(Map<String, String> requestMap, String appKey);

    public native void init2(byte[] buff, int size);

    public static String signRequestMap(Map<String, String> requestMap, String appKey) {
        return getInstance().signRequestMapNative(requestMap, appKey);
    }

    public static void loadTargetImage(AssetManager assetManager) {
        InputStream inputStream = null;

        try {
            inputStream = assetManager.open("target.jpg");
            byte[] buff = new byte[inputStream.available()];
            inputStream.read(buff);
            // The size passed is buff.length, not the count that read returned.
            getInstance().init2(buff, buff.length);
        } catch (Exception e) {
            // A missing asset or a read error is printed and swallowed, and init2 is then not
            // called.
            e.printStackTrace();
        } finally {
            // Closes the stream in finally, whether or not the read succeeded.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
