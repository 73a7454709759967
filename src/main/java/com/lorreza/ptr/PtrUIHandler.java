package com.lorreza.ptr;

import com.lorreza.ptr.indicator.PtrIndicator;

/**
 * A view that follows the pull: reset, prepare (pull started), refresh begun, refresh done, and
 * every change of the pulled distance.
 */
public interface PtrUIHandler {

    void onUIReset(PtrFrameLayout frame);

    void onUIRefreshPrepare(PtrFrameLayout frame);

    void onUIRefreshBegin(PtrFrameLayout frame);

    void onUIRefreshComplete(PtrFrameLayout frame);

    void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator indicator);
}
