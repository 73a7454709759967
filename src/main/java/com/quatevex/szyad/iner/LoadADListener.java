/*
 * Receives the native ads returned for a request; GdtAdLoader implements it.
 */
package com.quatevex.szyad.iner;

import com.qq.e.ads.nativ.NativeADDataRef;

import java.util.List;

public interface LoadADListener {

    void onGdtADLoaded(List<NativeADDataRef> adList);
}
