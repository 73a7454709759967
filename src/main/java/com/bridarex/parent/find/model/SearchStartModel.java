/*
 * Supplies the search start screen with local search history and with hot search suggestions from
 * the open server. History is read or cleared through the SearchHistoryHelper singleton. The
 * suggestions request delivers its result or error to the given callback.
 */
package com.bridarex.parent.find.model;

import com.bridarex.http.HostConfig;
import com.bridarex.parent.base.model.BaseParentModel;
import com.bridarex.parent.find.bean.SearchHotBean;
import com.bridarex.parent.find.contract.SearchStartContract;
import com.bridarex.parent.request.CommonRequestParam;
import com.quatevex.common.Core;
import com.quatevex.common.bean.ResultBean2;
import com.quatevex.common.inter.DataCallBack;
import com.quatevex.common.net.http.HttpManager;
import com.quatevex.common.request.ParseTaskListener;
import com.quatevex.subscription.search.db.SearchHistoryHelper;

public class SearchStartModel extends BaseParentModel implements SearchStartContract.IFindSearchModel {
    @Override
    public void getHistoryAll(DataCallBack callBack) {
        // The callback is invoked synchronously on the calling thread with the full stored
        // history.
        callBack.onSuccess(SearchHistoryHelper.getInstance(Core.getInstance()).loadAll()) ;
    }

    @Override
    public void clearHistoryAll() {
        SearchHistoryHelper.getInstance(Core.getInstance()).clearAll();
    }

    @Override
    public void loadHotSearchData(final DataCallBack callBack) {
        // The request carries no parameters beyond what CommonRequestParam adds.
        CommonRequestParam param = new  CommonRequestParam(HostConfig.getInstance().getApiUrl() + "/appOpenServer/search/suggestion/v1.0",0,false);
        HttpManager.requestPostingToMainThread(param, new ParseTaskListener<SearchHotBean>(SearchHotBean.class) {
            @Override
            public void onResult(SearchHotBean searchHotBean) {
                // A null parsed bean is reported as success with null data, so the caller must
                // handle a null suggestion list as well as an error.
                if (searchHotBean == null){
                    callBack.onSuccess(null);
                }else{
                    callBack.onSuccess(searchHotBean.getSuggestion());
                }

            }
            @Override
            public boolean hasCanceled() {
                return false;
            }
            @Override
            public void onTaskError(ResultBean2 error) {
                super.onTaskError(error);
                callBack.onError(error.getCode(), error.getMsg());
            }
        });
    }
}
