/*
 * Saves one item to the user's favorites on the growth server and reports through a DataCallBack.
 * Success passes on the result object; failure passes the error code and message after the base
 * error handling has run.
 */
package com.bridarex.parent.common.model;

import com.bridarex.http.HostConfig;
import com.bridarex.parent.base.model.BaseParentModel;
import com.bridarex.parent.request.CommonRequestParam;
import com.bridarex.parent.utils.FeedDisplayUtils;
import com.quatevex.common.bean.ResultBean2;
import com.quatevex.common.inter.DataCallBack;
import com.quatevex.common.net.http.HttpManager;
import com.quatevex.common.request.ParseTaskListener;
import com.quatevex.common.utils.StringUtils2;

public class FavoriteModel extends BaseParentModel {

    /**
     * model and callBack are dereferenced without null checks, so both must be non-null.
     */
    public void saveToFavorite(SaveCloudParamModel model, final DataCallBack callBack) {
        CommonRequestParam param = new CommonRequestParam(HostConfig.getInstance().getServerHost() + "/growth/parent/favorite/v1.0", 1, true);
        // Width, height and content id are sent as numbers parsed with a default of 0L, so a value
        // that cannot be read is sent as 0.
        param.put("width", StringUtils2.parseLong(model.getWidth(),0L));
        param.put("height", StringUtils2.parseLong(model.getHeight(),0L));
        param.put("url",FeedDisplayUtils.stripUrlQuery(model.getUrl()));
        param.put("from", model.getFrom());
        param.put("contentid", StringUtils2.parseLong(model.getContentid(),0L));
        param.put("urltype", model.getUrltype());
        HttpManager.requestOnUiThread(param, new ParseTaskListener() {

            @Override
            public boolean hasCanceled() {
                return false;
            }

            @Override
            public void onResult(Object o) {
                callBack.onSuccess(o);
            }

            @Override
            public void onTaskError(ResultBean2 resultBean) {
                super.onTaskError(resultBean);
                callBack.onError(resultBean.getCode(), resultBean.getMsg());
            }
        });
    }
}
