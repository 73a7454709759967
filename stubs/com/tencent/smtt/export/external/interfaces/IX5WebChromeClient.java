// Stand-in for the Tencent X5 (TBS) web SDK: the chrome client's custom (fullscreen video) view callback.
package com.tencent.smtt.export.external.interfaces;

public interface IX5WebChromeClient {
    interface CustomViewCallback {
        void onCustomViewHidden();
    }
}
