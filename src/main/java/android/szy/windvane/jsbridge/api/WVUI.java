/*
 * Shows or hides the loading view through the web view's UI model. mWebView is set by initialize,
 * so execute must only run after initialize.
 */
package android.szy.windvane.jsbridge.api;

import android.szy.windvane.jsbridge.WVApiPlugin;
import android.szy.windvane.jsbridge.WVCallBackContext;

/**
 * UI: "showLoadingBox" / "hideLoadingBox" show and hide the container's loading view.
 */
public class WVUI extends WVApiPlugin {

    @Override
    public boolean execute(String action, String params, WVCallBackContext callback) {
        if ("showLoadingBox".equals(action)) {
            mWebView.getWvUIModel().showLoadingView();
        } else if ("hideLoadingBox".equals(action)) {
            mWebView.getWvUIModel().hideLoadingView();
        } else {
            return false;
        }
        // Answers success without waiting for the view to change.
        callback.success();
        return true;
    }
}
