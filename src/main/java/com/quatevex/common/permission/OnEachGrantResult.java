/*
 * Callback that receives one Permission result at a time.
 */
package com.quatevex.common.permission;

public interface OnEachGrantResult {

    void onNext(Permission permission);
}
