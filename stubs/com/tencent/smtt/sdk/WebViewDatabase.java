// Stand-in for the Tencent X5 (TBS) web SDK: the web view's saved form and login data, handed on to the platform WebViewDatabase.
package com.tencent.smtt.sdk;

import android.content.Context;

public class WebViewDatabase {

    private final android.webkit.WebViewDatabase database;

    private WebViewDatabase(android.webkit.WebViewDatabase database) {
        this.database = database;
    }

    public static WebViewDatabase getInstance(Context context) {
        return new WebViewDatabase(android.webkit.WebViewDatabase.getInstance(context));
    }

    @SuppressWarnings("deprecation")
    public void clearUsernamePassword() {
        database.clearUsernamePassword();
    }

    public void clearFormData() {
        database.clearFormData();
    }

    public void clearHttpAuthUsernamePassword() {
        database.clearHttpAuthUsernamePassword();
    }
}
