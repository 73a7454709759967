/*
 * Contract for receiving a JavaScript string from the native side.
 */
package android.szy.windvane.jsbridge.api;

/**
 * native callback
 * 
 */
public interface WVNativeCallback {
    public void nativeCallback(String javascript);
}
