/*
 * Posts a list of family members to add for one account source, then passes the parsed
 * AddFamilyBody, or the error code and message, to a DataCallBack. The listener's hasCanceled
 * follows the model's isDestroyed state.
 */
package com.bridarex.school.model;

import com.bridarex.http.HostConfig;
import com.bridarex.parent.base.model.BaseParentModel;
import com.bridarex.parent.request.CommonRequestParam;
import com.bridarex.school.bean.AddFamilyBody;
import com.bridarex.school.bean.AddFamilyParam;
import com.bridarex.school.contract.AddFamilyContract;
import com.quatevex.common.bean.ResultBean2;
import com.quatevex.common.inter.DataCallBack;
import com.quatevex.common.net.http.HttpManager;
import com.quatevex.common.request.ParseTaskListener;

import java.util.ArrayList;

/**
 * 添加家庭成员请求
 */

public class AddFamilyModel extends BaseParentModel implements AddFamilyContract.IAddFamilyModel{

    @Override
    public void addFamily(String accountSource, ArrayList< AddFamilyParam > addParam, final DataCallBack< AddFamilyBody > callBack) {
        String host = HostConfig.getInstance().getServerHost();
        // The host is read from HostConfig on every call, so a changed server host applies from
        // the next request.
        CommonRequestParam param = new CommonRequestParam(host + "/family/baby/info/1043/v3.0", 1, true);
        param.put("accountsource", accountSource);
        param.put("list", addParam);

        HttpManager.requestOnUiThread(param, new ParseTaskListener< AddFamilyBody >(AddFamilyBody.class) {

            @Override
            public void onResult(AddFamilyBody addFamilyBody) {
                // The callback may be null; the result is then dropped.
                if(callBack != null){
                    callBack.onSuccess(addFamilyBody);
                }
            }

            @Override
            public void onTaskError(ResultBean2 result) {
                // The base error handling runs before the code and message reach the callback.
                super.onTaskError(result);
                if(callBack != null){
                    callBack.onError(result.getCode(),result.getMsg());
                }
            }

            @Override
            public boolean hasCanceled() {
                return AddFamilyModel.this.isDestroyed();
            }
        });
    }
}
