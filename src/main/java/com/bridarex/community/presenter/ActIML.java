/*
 * Runs one network call for the activity list. getActList sends the request through ActListNetWork
 * with an HttpBack tied to the activity. ResultHelper then judges the answer, and the code,
 * message and list go to the ActCallback given at construction. The list is passed only when the
 * answer succeeded.
 */
package com.bridarex.community.presenter;

import com.bridarex.http.ActListNetWork;
import com.bridarex.http.ObjResponse;
import com.bridarex.http.ResultHelper;
import com.bridarex.http.SzyProtocolContract;
import com.bridarex.modelex.ActInfoList;
import com.calvorix.base.XActivity;
import com.calvorix.http.HttpBack;
import com.calvorix.http.HttpResultModel;

/**
 * Loads the community activity list ("/actList/getData") and hands the result to ActCallback: the
 * list on success, the answer's code and message with no list otherwise (the view closes its pull
 * header for every answer).
 */
public class ActIML {

    private XActivity mActivity;
    private ActCallback delegate;
    private SzyProtocolContract.IActListNetWork mActListNetWork;

    interface ActCallback {
        void getActListDelegate(String code, String msg, ActInfoList actInfoList);
    }

    public ActIML(ActCallback callback, XActivity activity) {
        this.delegate = callback;
        this.mActivity = activity;
        mActListNetWork = new ActListNetWork();
    }

    public void getActList() {
        // The ObjResponse is built with ActInfoList.class so the parsed body comes back as that
        // type.
        mActListNetWork.getActList(new HttpBack<ObjResponse<ActInfoList>>(new ObjResponse<ActInfoList>(ActInfoList.class)) {
            @Override
            public void onResponse(HttpResultModel<ObjResponse<ActInfoList>> response) {
                ResultHelper helper = new ResultHelper(response);
                // The verdict is taken before the delegate check, so the helper runs even when no
                // callback is set.
                boolean success = helper.successToast();
                if (delegate == null) {
                    return;
                }
                ObjResponse<ActInfoList> result = helper.getObjResponse();
                if (success) {
                    ActInfoList list = helper.getObj();
                    delegate.getActListDelegate(result.mCode, result.msg, list);
                } else {
                    // A failed answer still reaches the callback, with a null list, so the view
                    // can end its loading state either way.
                    delegate.getActListDelegate(result.mCode, result.msg, null);
                }
            }
        }, mActivity);
    }
}
