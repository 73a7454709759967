/*
 * Sends class-group requests through `HttpHelper`. Each method builds an `XMNewRequestParam` for
 * the same `/im/classgroup` path, differing only by numeric code and parameters. It hands the
 * request to `HttpHelper.request` with the caller's `HttpBack`. One overload of
 * `getSingleClassGroup` instead handles the reply itself. It parses the body into `RetClassGroup`
 * and passes its group list to a `ValueCallback`.
 */
package com.bridarex.chat.util.classgroup.network;

import com.bridarex.chat.util.classgroup.bean.ClassGroup;
import com.bridarex.chat.util.classgroup.bean.RetClassGroup;
import com.bridarex.chat.util.listener.ValueCallback;
import com.bridarex.http.OkResponse;
import com.bridarex.http.ResultHelper;
import com.bridarex.http.XMNewRequestParam;
import com.calvorix.http.HttpBack;
import com.calvorix.http.HttpHelper;
import com.calvorix.http.HttpResultModel;

import java.util.ArrayList;

import org.json.JSONObject;

public class NetWork implements INetWork {

    @Override
    public void getSingleClassGroup(String sdkGroupId, final ValueCallback<ArrayList<ClassGroup>> callback) {
        // Built the same way as the `HttpBack` overload below, so a change to this request belongs
        // in both.
        XMNewRequestParam param = new XMNewRequestParam("/im/classgroup", 10529, "v1.0");
        param.put("apptype", "APP_TYPE_PARENT");
        param.put("groupid", sdkGroupId);
        new HttpHelper().request(param, new HttpBack(new OkResponse()) {
            @Override
            public void onResponse(HttpResultModel httpResultModel) {
                try {
                    ResultHelper resultHelper = new ResultHelper(httpResultModel);
                    OkResponse response = resultHelper.getOkResponse();
                    // Only code "10000" counts as success. Any other code, a null parse result, or
                    // any exception, including a JSON parse error, ends without calling the
                    // callback, so a caller may never hear back.
                    if ("10000".equals(response.mCode)) {
                        // The body is turned into a string and parsed again as a `JSONObject`
                        // before `RetClassGroup.parse` reads it.
                        JSONObject jsonObject = new JSONObject(response.mBody.toString());
                        RetClassGroup retClassGroup = RetClassGroup.parse(jsonObject);
                        if (retClassGroup != null) {
                            callback.onSuccess(retClassGroup.getGroupData());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void getSingleClassGroup(String sdkGroupId, HttpBack httpBack) {
        XMNewRequestParam param = new XMNewRequestParam("/im/classgroup", 10529, "v1.0");
        param.put("apptype", "APP_TYPE_PARENT");
        param.put("groupid", sdkGroupId);
        new HttpHelper().request(param, httpBack);
    }

    @Override
    public void checkClassGroupState(String groupId, HttpBack httpBack) {
        XMNewRequestParam param = new XMNewRequestParam("/im/classgroup", 10524, "v1.0");
        // The id goes under `phygroupid` here, whereas the single-group lookups send it under
        // `groupid`.
        param.put("phygroupid", groupId);
        new HttpHelper().request(param, httpBack);
    }

    @Override
    public void getClassGroup(HttpBack httpBack) {
        // Carries only path, code and version, with no extra parameters.
        XMNewRequestParam param = new XMNewRequestParam("/im/classgroup", 10528, "v1.0");
        new HttpHelper().request(param, httpBack);
    }
}
