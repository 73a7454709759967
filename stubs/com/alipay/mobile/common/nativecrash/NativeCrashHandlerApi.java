// Stand-in for the Alipay native crash SDK: there is no native crash catcher here, so the listener is only
// kept and is never told of a crash that did not happen.
package com.alipay.mobile.common.nativecrash;

public class NativeCrashHandlerApi {

    public interface OnNativeCrashUploadListener {
        void onUpload(String nativeCrash);
    }

    private static OnNativeCrashUploadListener listener;

    public static void setOnNativeCrashUploadListener(OnNativeCrashUploadListener crashListener) {
        listener = crashListener;
    }
}
