// Stand-in for the Tencent X5 (TBS) web SDK: answers an HTTP authentication request of a page.
package com.tencent.smtt.export.external.interfaces;

public interface HttpAuthHandler {
    void proceed(String username, String password);

    void cancel();

    boolean useHttpAuthUsernamePassword();
}
