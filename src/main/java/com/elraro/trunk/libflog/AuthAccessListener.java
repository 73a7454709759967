/*
 * Callback that is handed an AliLogSDKConfig through its single method.
 */
package com.elraro.trunk.libflog;

public interface AuthAccessListener {
    void onAuthAcess(AliLogSDKConfig aliLogSDKConfig);
}
