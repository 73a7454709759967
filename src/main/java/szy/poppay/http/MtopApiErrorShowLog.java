/*
 * Declares a callback that shows the error carried by an MtopResponse in a given Context.
 */
package szy.poppay.http;

import android.content.Context;

import mtopsdk.mtop.domain.MtopResponse;

/**
 * 错误信息显示接口
 */
public interface MtopApiErrorShowLog {

    void showError(Context context, MtopResponse response);

}
