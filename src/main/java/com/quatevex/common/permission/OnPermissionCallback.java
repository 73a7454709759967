/*
 * Package-private callback for Permission results and a separate completion signal.
 */
package com.quatevex.common.permission;

interface OnPermissionCallback {

    void onNext(Permission result);

    void onComplete();
}
