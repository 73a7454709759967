/*
 * Sends a finish notice for an ad image through AdNetWork and ignores the reply.
 */
package com.business.advert.persenter;

import android.content.Context;

import com.bridarex.http.AdNetWork;
import com.bridarex.http.OkResponse;
import com.calvorix.http.HttpBack;
import com.calvorix.http.HttpResultModel;

public class TableScreenAdPresenter implements TableScreenAdContract.Presenter {
    private AdNetWork mAdNetWork;



    /**
     * The context is unused, and the field is always null here, so each presenter gets its own
     * AdNetWork.
     */
    public TableScreenAdPresenter(Context context) {
        if (mAdNetWork == null) {
            mAdNetWork = new AdNetWork();
        }
    }

    @Override
    public void start() {

    }


    /**
     * Fire-and-forget, because the callback body is empty.
     */
    public void postImgFinish(String param) {
        mAdNetWork.postImgFinish(param, new HttpBack(new OkResponse()) {
            @Override
            public void onResponse(HttpResultModel httpResultModel) {

            }
        }, null);
    }
}
