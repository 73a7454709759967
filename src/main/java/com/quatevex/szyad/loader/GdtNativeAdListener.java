/*
 * Implements the SDK's NativeAD.NativeAdListener with all four callbacks left empty, so loads,
 * no-ad results, status changes and errors reaching it are ignored.
 */
package com.quatevex.szyad.loader;

import com.qq.e.ads.nativ.NativeAD;
import com.qq.e.ads.nativ.NativeADDataRef;
import com.qq.e.comm.util.AdError;

import java.util.List;

public class GdtNativeAdListener implements NativeAD.NativeAdListener {
    @Override
    public void onADLoaded(List<NativeADDataRef> list) {

    }

    @Override
    public void onNoAD(AdError adError) {

    }

    @Override
    public void onADStatusChanged(NativeADDataRef nativeADDataRef) {

    }

    @Override
    public void onADError(NativeADDataRef nativeADDataRef, AdError adError) {

    }
}
