/*
 * Keeps one process-wide wrapper and one X5 WebViewDatabase, both created lazily under the class
 * lock. The Context overload must run first, because the no-argument getInstance throws
 * WebViewDatabaseException until the wrapper exists.
 */
package com.quatevex.rendatra.utils;

import android.content.Context;

import com.tencent.smtt.sdk.WebViewDatabase;

public class X5WebViewDataBase {
    static X5WebViewDataBase instance;
    static WebViewDatabase webViewDatabase;

    public static synchronized X5WebViewDataBase getInstance(Context context) {
        // Only the first caller's context is used; later contexts are ignored.
        if (null == webViewDatabase) {
            webViewDatabase = WebViewDatabase.getInstance(context);
        }
        if (null == instance) {
            instance = new X5WebViewDataBase();
        }
        return instance;
    }

    public static synchronized X5WebViewDataBase getInstance() throws WebViewDatabaseException {
        if (null == instance) {
            throw new WebViewDatabaseException();
        }
        return instance;
    }

    public static final class WebViewDatabaseException extends Exception {
        public WebViewDatabaseException() {
            super("Error: create a instance of X5WebViewDataBase must be done before get a instance");
        }
    }
}
