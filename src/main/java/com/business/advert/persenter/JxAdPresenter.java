/*
 * Process-wide singleton that fetches ad data through AdNetWork, caches a non-null result in
 * shared preferences under "ad_001", and reports a closed ad to the server. The isLocal and
 * isClose flags are plain fields that callers read and write; fetching sets isLocal and closing
 * sets isClose. Calling clear drops the singleton, so the next getInstance builds a new one with a
 * new AdNetWork.
 */
package com.business.advert.persenter;

import com.business.advert.model.JxAdInfo;
import com.bridarex.base.SBApplication;
import com.bridarex.http.AdNetWork;
import com.bridarex.http.ObjResponse;
import com.bridarex.http.ResultHelper;
import com.calvorix.http.HttpBack;
import com.calvorix.http.HttpResultModel;

public class JxAdPresenter implements JxAdContract.Presenter {

    private AdNetWork mAdNetWork = new AdNetWork();

    /**
     * Volatile so the double-checked locking in getInstance hands other threads a fully built
     * object.
     */
    public static volatile JxAdPresenter instance;

    private boolean isLocal;
    private boolean isClose;

    public boolean isClose() {
        return isClose;
    }

    public void setClose(boolean close) {
        isClose = close;
    }

    public boolean isLocal() {
        return isLocal;
    }

    public void setLocal(boolean local) {
        isLocal = local;
    }

    public static JxAdPresenter getInstance() {

        if (instance == null) {
            synchronized (JxAdPresenter.class) {
                if (instance == null) {
                    instance = new JxAdPresenter();
                }
            }
        }

        return instance;
    }

    @Override
    public void start() {

    }

    public void getJxAdNetWork() {

        mAdNetWork.getJxAdData(new HttpBack(new ObjResponse<>(JxAdInfo.class)) {
            @Override
            public void onResponse(HttpResultModel httpResultModel) {
                ResultHelper mHelper = new ResultHelper(httpResultModel);
                if (mHelper.successToast()) {
                    JxAdInfo mJxAdInfo = (JxAdInfo) mHelper.getObj();
                    if (mJxAdInfo != null) {
                        // Set only when the response succeeded and carried an ad; a failure leaves
                        // the flag unchanged.
                        isLocal = true;
                        SBApplication.getSharePreferenceLoader().put("ad_001", mJxAdInfo);
                    }
                }
            }
        }, null);

    }

    public void closeJxAd(String id) {
        // Set at once, before the server answers; the empty callback ignores the reply.
        isClose = true;
        mAdNetWork.closeJxAd(id, new HttpBack(new ObjResponse<>(String.class)) {
            @Override
            public void onResponse(HttpResultModel httpResultModel) {

            }
        }, null);
    }

    public void clear() {
        mAdNetWork = null;
        instance = null;
    }

}
