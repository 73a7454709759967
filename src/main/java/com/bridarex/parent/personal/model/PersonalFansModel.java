/*
 * Fetches paginated lists of a user's followers and of the users they follow. Both methods send
 * the same fields: the signed-in user's id, a fixed userType, the concern id and type, and the
 * page. They differ only in endpoint. A custom onParseBody turns the response's body.data array
 * into FanBean objects, and the list or the error code and message go to the DataCallBack. Neither
 * task reports itself cancelled.
 */
package com.bridarex.parent.personal.model;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bridarex.http.HostConfig;
import com.bridarex.parent.base.model.BaseParentModel;
import com.bridarex.parent.personal.bean.FanBean;
import com.bridarex.parent.personal.contract.PersonalContract;
import com.bridarex.parent.request.CommonRequestParam;
import com.bridarex.parent.usersystem.UserManager;
import com.quatevex.common.bean.ResultBean2;
import com.quatevex.common.inter.DataCallBack;
import com.quatevex.common.net.http.HttpManager;
import com.quatevex.common.request.ParseTaskListener;
import com.quatevex.common.utils.DataParserUtil;

import java.util.ArrayList;
import java.util.List;

public class PersonalFansModel extends BaseParentModel implements PersonalContract.Model {
    @Override
    public void getUserFansList(String concernId, int concernType, int page, final DataCallBack callback) {
        // The URL is the API host plus the fans-list path. userId comes from UserManager, so
        // getUserInfo() must be non-null when this is called.
        CommonRequestParam request = new CommonRequestParam(HostConfig.getInstance().getApiUrl() + "/appOpenServer/follow/getFansList/v1.0", 0, false);
        request.put("userId", UserManager.getInstance().getUserInfo().getUserid());
        request.put("userType", 1);
        request.put("concernId", concernId);
        request.put("concernType", concernType);
        request.put("page", page);
        request.setRequestMediaType(2);
        HttpManager.requestOnUiThread(request, new ParseTaskListener<List<FanBean>>() {

            @Override
            public void onResult(List<FanBean> resultBean) {
                // callback is used without a null check, so it must be non-null.
                callback.onSuccess(resultBean);
            }

            @Override
            public boolean hasCanceled() {
                return false;
            }

            @Override
            public void onTaskError(ResultBean2<List<FanBean>> result) {
                // The base error handling runs first, then the code and message go to the caller.
                super.onTaskError(result);
                callback.onError(result.getCode(), result.getMsg());
            }

            @Override
            public Object onParseBody(JSONObject json) {
                // Parses with fastjson and expects {"body":{"data":[...]}}. A missing body, a
                // missing data array or an empty array all yield an empty list, never null, so a
                // page with no fans returns an empty list.
                JSONObject body = DataParserUtil.getJsonObject(json, "body");
                JSONArray array;
                List<FanBean> templatePageList = new ArrayList<>();
                if (body != null) {
                    array = DataParserUtil.getJsonArray(body, "data");
                    if (array != null && array.size() > 0) {
                        templatePageList = DataParserUtil.parseList(array, FanBean.class);
                    }
                }

                return templatePageList;
            }

        });


    }

    @Override
    public void getUserFollowList(String concernId, int concernType, int page, final DataCallBack callback) {
        // Sends the same fields as getUserFansList but to the follow-list path. Entries are again
        // parsed as FanBean.
        CommonRequestParam request = new CommonRequestParam(HostConfig.getInstance().getApiUrl() + "/appOpenServer/follow/getUserList/v1.0", 0, false);
        request.put("userId", UserManager.getInstance().getUserInfo().getUserid());
        request.put("userType", 1);
        request.put("concernId", concernId);
        request.put("concernType", concernType);
        request.put("page", page);
        request.setRequestMediaType(2);
        HttpManager.requestOnUiThread(request, new ParseTaskListener<List<FanBean>>() {

            @Override
            public void onResult(List<FanBean> resultBean) {
                callback.onSuccess(resultBean);
            }

            @Override
            public boolean hasCanceled() {
                return false;
            }

            @Override
            public void onTaskError(ResultBean2<List<FanBean>> result) {
                super.onTaskError(result);
                callback.onError(result.getCode(), result.getMsg());
            }

            @Override
            public Object onParseBody(JSONObject json) {
                // Same parsing as for fans: body.data becomes a FanBean list, which is empty
                // whenever the array is absent or has no items.
                JSONObject body = DataParserUtil.getJsonObject(json, "body");
                JSONArray array;
                List<FanBean> templatePageList = new ArrayList<>();
                if (body != null) {
                    array = DataParserUtil.getJsonArray(body, "data");
                    if (array != null && array.size() > 0) {
                        templatePageList = DataParserUtil.parseList(array, FanBean.class);
                    }
                }

                return templatePageList;
            }

        });
    }
}
