/*
 * Submits a report about a content object. addReport packs the object id, object type, numeric
 * report type and free-text reason into one CommunityRequestParam for /report, then hands it to
 * HttpManager.requestOnUiThread with the caller's callback.
 */
package com.quatevex.subscription.parentschool.http;

import android.support.annotation.NonNull;

import com.calvorix.base.XActivity;
import com.quatevex.common.net.http.HttpManager;
import com.quatevex.common.request.RequestCallback;
import com.quatevex.subscription.http.CommunityRequestParam;
import com.quatevex.subscription.http.SzyProtocolContract;

public class CommonModelNetwork implements SzyProtocolContract.ICommonModelNetwork{

    @Override
    public void addReport(XActivity mActivity, @NonNull String obj_id, @NonNull String obj_type, @NonNull int report_type, String report_reason, @NonNull RequestCallback callBack) {
        CommunityRequestParam requestParam = new CommunityRequestParam("/report");
        requestParam.put("obj_id", obj_id);
        requestParam.put("obj_type", obj_type);
        requestParam.put("report_type", report_type);
        // Unlike the other arguments, report_reason carries no @NonNull, so it may reach put as
        // null.
        requestParam.put("report_reason", report_reason);
        HttpManager.requestOnUiThread(requestParam, callBack);
    }
}
