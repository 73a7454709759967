/*
 * Loads one page of the current user's collected items from the open API and returns them as
 * MycollectListBean objects. The request asks for 20 items per page, and the listener overrides
 * onParseBody to walk body.data itself, keeping only items whose contentType is 1. Success and
 * failure are passed straight to the callback, which must not be null, and the listener never
 * cancels.
 */
package com.bridarex.parent.personal.model;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bridarex.parent.personal.bean.MycollectListBean;
import com.bridarex.parent.personal.contract.MyCollectListContract;
import com.bridarex.parent.request.CommonRequestParam;
import com.bridarex.parent.usersystem.UserManager;
import com.quatevex.common.bean.ResponseBean;
import com.quatevex.common.bean.ResultBean2;
import com.quatevex.common.inter.DataCallBack;
import com.quatevex.common.net.http.HttpManager;
import com.quatevex.common.request.ParseTaskListener;
import com.quatevex.common.utils.DataParserUtil;
import com.bridarex.http.HostConfig;
import com.bridarex.parent.base.model.BaseParentModel;

import java.util.ArrayList;
import java.util.List;

public class MyCollectListModel extends BaseParentModel implements MyCollectListContract.IMyCollectListModel {


    @Override
    public void loadData(final int page, final DataCallBack<List<MycollectListBean>> callback) {
        // Uses getApiUrl rather than getServerHost, and false as the third argument, unlike the
        // other CommonRequestParam requests in these models.
        final CommonRequestParam requestParam = new CommonRequestParam(HostConfig.getInstance().getApiUrl() + "/appOpenServer/interaction/collectionList/v1.0", 1, false);
        requestParam.put("page", page);
        // Page size is fixed at 20; page is passed through unchanged.
        requestParam.put("count", 20);
        // getUserInfo() must return non-null here, since its user id is read directly.
        requestParam.put("userId", UserManager.getInstance().getUserInfo().getUserid());
        requestParam.put("appType", 1);
        // No bean class is given to the listener; the list comes from onParseBody below.
        HttpManager.requestOnUiThread(requestParam, new ParseTaskListener<List<MycollectListBean>>() {

            @Override
            public void onResult(List<MycollectListBean> myCollectionNewsBeans) {
                callback.onSuccess(myCollectionNewsBeans);
            }

            @Override
            public boolean hasCanceled() {
                return false;
            }

            @Override
            public void onTaskError(ResultBean2 errorResultBean2) {
                super.onTaskError(errorResultBean2);
                callback.onError(errorResultBean2.getCode(), errorResultBean2.getMsg());
            }

            @Override
            public ResponseBean parseBody(String content) throws Exception {
                ResponseBean bean = super.parseBody(content);
                return bean;
            }

            private MycollectListBean parseItem(JSONObject jsonObject) {
                MycollectListBean albumBean = null;
                if (jsonObject != null) {
                    int contentType = DataParserUtil.getInt(jsonObject, "contentType");
                    // Only contentType 1 maps to a bean; any other value returns null, and the
                    // loop below drops that item.
                    switch (contentType) {
                        case 1:
                            albumBean = DataParserUtil.toBean(jsonObject, MycollectListBean.class);
                            break;
                    }
                }

                return albumBean;
            }

            @Override
            public Object onParseBody(JSONObject jsonObject) {
                // A missing body or an empty data array yields an empty list rather than null, so
                // the caller gets an empty page.
                JSONObject bodyJson = DataParserUtil.getJSONObject(jsonObject, "body");
                List<MycollectListBean> listNews = new ArrayList<>();
                if (bodyJson != null) {
                    JSONArray data = DataParserUtil.getJSONArray(bodyJson, "data");
                    if (data != null && data.size() > 0) {
                        for (int i = 0; i < data.size(); i++) {
                            JSONObject item = data.getJSONObject(i);
                           MycollectListBean ablum = null;
                            ablum = parseItem(item);
                            if (ablum != null) {
                                listNews.add(ablum);
                            }
                        }
                    }
                }
                return listNews;
            }
        });

    }

}
