/*
 * Fetches one page of the weekly author list for the current user and hands the parsed beans to a
 * DataCallBack. loadAuthorList builds the request, and HttpManager.requestOnUiThread runs it.
 * onParseBody turns the response's body.data array into AuthorBean objects. onResult or
 * onTaskError then forwards the outcome to the caller's callback.
 */
package com.bridarex.parent.find.model;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bridarex.http.HostConfig;
import com.bridarex.parent.base.model.BaseParentModel;
import com.bridarex.parent.find.bean.AuthorBean;
import com.bridarex.parent.find.contract.AuthorListContract;
import com.bridarex.parent.request.CommonRequestParam;
import com.bridarex.parent.usersystem.UserManager;
import com.quatevex.common.bean.ResponseBean;
import com.quatevex.common.bean.ResultBean2;
import com.quatevex.common.inter.DataCallBack;
import com.quatevex.common.net.http.HttpManager;
import com.quatevex.common.request.ParseTaskListener;
import com.quatevex.common.utils.DataParserUtil;
import com.quatevex.common.utils.StringUtils2;

import java.util.ArrayList;
import java.util.List;

public class AuthorListModel extends BaseParentModel implements AuthorListContract.IAuthorListModel {
    @Override
    public void loadAuthorList(int page, String type, final DataCallBack<List<AuthorBean>> callback) {
        // The page size sent below is fixed at 20. The userId is read from UserManager on each
        // call rather than kept in this model.
        CommonRequestParam param = new CommonRequestParam(HostConfig.getInstance().getApiUrl() + "/appOpenServer/author/getWeekList/v1.0", 0, false);
        param.put("page", page);
        param.put("pageSize", 20);
        param.put("userId", UserManager.getInstance().getUserInfo().getUserid());
        // The type string is converted with StringUtils2.parseLong, with 1 passed as the fallback
        // argument, so the request carries a number rather than the raw text.
        param.put("type", StringUtils2.parseLong(type, 1L));
        HttpManager.requestOnUiThread(param, new ParseTaskListener<List<AuthorBean>>() {
            @Override
            public void onResult(List<AuthorBean> list) {
                callback.onSuccess(list);
            }

            @Override
            public boolean hasCanceled() {
                return false;
            }

            @Override
            public void onTaskError(ResultBean2 result) {
                super.onTaskError(result);
                // Failures reach the caller only as a code and a message; no partial list is
                // delivered on this path.
                callback.onError(result.getCode(), result.getMsg());
            }

            @Override
            public ResponseBean parseBody(String body) throws Exception {
                return super.parseBody(body);
            }

            @Override
            public Object onParseBody(JSONObject response) {
                // A missing body gives an empty list rather than null, so onParseBody never
                // returns null.
                JSONObject bodyJson = DataParserUtil.getJsonObject(response, "body");
                List<AuthorBean> list = new ArrayList<>();
                if (null == bodyJson) {
                    return list;
                }
                JSONArray jsonArray = DataParserUtil.getJsonArray(bodyJson, "data");
                // Null entries and entries that toBean cannot convert are skipped, so the list can
                // be shorter than the array: three entries with one null give two beans.
                if (null != jsonArray && jsonArray.size() > 0) {
                    for (int i = 0; i < jsonArray.size(); i++) {
                        JSONObject authorJson = jsonArray.getJSONObject(i);

                        if (null != authorJson) {
                            AuthorBean bean = DataParserUtil.toBean(authorJson, AuthorBean.class);
                            if (null != bean) list.add(bean);
                        }
                    }
                }
                return list;
            }
        });
    }

}
