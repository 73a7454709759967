/*
 * Lazy singleton around the com.tencent.smtt.sdk WebViewDatabase. creatInstance must run with a
 * Context before getInstance, which otherwise throws WebViewDatabaseException.
 */
package com.rendatra.utils;

import android.content.Context;

import com.tencent.smtt.sdk.WebViewDatabase;

public class X5WebViewDataBase {

    /**
     * Set only once; the Context passed to later creatInstance calls is ignored.
     */
    static WebViewDatabase webViewDatabase = null;

    static X5WebViewDataBase x5WebViewDataBase = null;

    /**
     * Synchronized on the class, so concurrent first calls create one database and one wrapper.
     */
    public synchronized static X5WebViewDataBase creatInstance(Context context) {
        if (webViewDatabase == null) {
            webViewDatabase = WebViewDatabase.getInstance(context);
        }
        if (x5WebViewDataBase == null) {
            x5WebViewDataBase = new X5WebViewDataBase();
        }
        return x5WebViewDataBase;
    }

    /**
     * Never creates the wrapper itself; it only returns what creatInstance built.
     */
    public synchronized static X5WebViewDataBase getInstance()
            throws WebViewDatabaseException {
        if (x5WebViewDataBase == null)
            throw new WebViewDatabaseException();
        return x5WebViewDataBase;
    }

    public final static class WebViewDatabaseException extends Exception {
        public WebViewDatabaseException() {
            super("Error: create a instance of X5WebViewDataBase must be done before get a instance");
        }
    }

}
