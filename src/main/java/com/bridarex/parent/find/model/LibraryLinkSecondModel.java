/*
 * Calls the same repository list endpoint as LibraryLinkOneModel and sends the id the same way,
 * but parses the response into LibraryLinkageSecondBean before passing it, or the error's code and
 * message, to an optional DataCallBack.
 */
package com.bridarex.parent.find.model;

import com.bridarex.http.HostConfig;
import com.bridarex.http.callback.IntegralRequestTask;
import com.bridarex.parent.base.model.BaseParentModel;
import com.bridarex.parent.find.bean.LibraryLinkageSecondBean;
import com.bridarex.parent.find.contract.LibraryLinkSecondContract;
import com.bridarex.parent.request.CommonRequestParam;
import com.quatevex.common.bean.ResultBean2;
import com.quatevex.common.inter.DataCallBack;
import com.quatevex.common.net.http.HttpManager;
import com.quatevex.common.utils.StringUtils2;

public class LibraryLinkSecondModel extends BaseParentModel implements LibraryLinkSecondContract.IModel {
    @Override
    public void loadData(String id, final DataCallBack callBack) {
        CommonRequestParam param = new CommonRequestParam(HostConfig.getInstance().getApiUrl() +
                "/appOpenServer/operation/repository/getList/v1.0", 0, false);
        // Converts the id to a long with 0L as the fallback. The request media type 2 matches the
        // one LibraryLinkOneModel sets.
        param.put("id", StringUtils2.parseLong(id,0L));
        param.setRequestMediaType(2);
        HttpManager.requestOnUiThread(param, new IntegralRequestTask<LibraryLinkageSecondBean>(LibraryLinkageSecondBean.class) {
            // Unlike LibraryLinkOneModel, onResult does not call super.onResult before passing the
            // bean on. A null callback is skipped on both success and failure.
            @Override
            public void onResult(LibraryLinkageSecondBean libraryLinkageBean) {
                if(callBack!=null){
                    callBack.onSuccess(libraryLinkageBean);
                }
            }

            @Override
            public void onTaskFailed(ResultBean2 error) {
                if(callBack!=null){
                    callBack.onError(error.getCode(),error.getMsg());
                }
            }

            // Always false, so this listener never treats the result as cancelled.
            @Override
            public boolean hasCanceled() {
                return false;
            }
        });
    }
}
