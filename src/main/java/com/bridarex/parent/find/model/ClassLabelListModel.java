/*
 * Loads one page of albums for a label id, ten per page, and passes the album list from the
 * LabelList wrapper to the caller's callback. Failures go to onError with the server's code and
 * message.
 */
package com.bridarex.parent.find.model;

import com.bridarex.http.HostConfig;
import com.bridarex.parent.base.model.BaseParentModel;
import com.bridarex.parent.find.bean.AlbumBean;
import com.bridarex.parent.find.bean.LabelList;
import com.bridarex.parent.find.contract.ClassLabelListContract;
import com.bridarex.parent.request.CommonRequestParam;
import com.bridarex.parent.usersystem.UserManager;
import com.quatevex.common.bean.ResultBean2;
import com.quatevex.common.inter.DataCallBack;
import com.quatevex.common.net.http.HttpManager;
import com.quatevex.common.request.ParseTaskListener;

import java.util.List;

public class ClassLabelListModel extends BaseParentModel implements ClassLabelListContract.IClassLabelListModel {
    @Override
    public void loadData(String  id, int page,int osType, int sortBy, final DataCallBack<List<AlbumBean>> callback) {
        CommonRequestParam param = new CommonRequestParam(HostConfig.getInstance().getApiUrl() + "/appOpenServer/course/getAlbumList/v3.0", 1, false);
        // The id is sent as fakeIds, and the osType argument is sent under the key channel, so
        // callers put the channel value in osType.
        param.put("fakeIds", id);
        param.put("page", page);
        param.put("channel", osType);
        param.put("pageSize", 10);
        param.put("userId", UserManager.getInstance().getUserInfo().getUserid());
        param.put("sortBy",sortBy);
        HttpManager.requestOnUiThread(param, new ParseTaskListener<LabelList>(LabelList.class) {
            @Override
            public void onResult(LabelList list) {
                // Only getData() of the wrapper is passed on; any other LabelList fields are
                // dropped here.
                callback.onSuccess(list.getData());
            }

            @Override
            public boolean hasCanceled() {
                return false;
            }

            @Override
            public void onTaskError(ResultBean2 result) {
                super.onTaskError(result);
                callback.onError(result.getCode(), result.getMsg());
            }
        });
    }
}
