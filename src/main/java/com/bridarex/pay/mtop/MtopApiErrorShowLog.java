/*
 * Declares a hook for showing an mtopsdk response error in a Context.
 */
package com.bridarex.pay.mtop;

import android.content.Context;

import mtopsdk.mtop.domain.MtopResponse;

public interface MtopApiErrorShowLog {

    public void showError(Context context, MtopResponse mtopResponse);
}
