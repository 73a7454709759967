/*
 * Host-screen hooks for the hybrid web layer: set the title, read or reload the URL, and launch
 * intents or web pages.
 */
package com.bridarex.pay.hybrid;

import android.content.Intent;

/**
 * <p>类描述：混合开发中js调用app的接口
 * </p>
 */
public interface HybridWebApiView {

    void setWebTitle(String title);

    String getWebUrl();

    void reloadURL(String url);

    void readyGoThenKill(Intent intent);

    void readyGo(Intent intent);

    void readyGoWeb(String title, String url);
}
