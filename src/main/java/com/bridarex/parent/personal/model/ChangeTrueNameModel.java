/*
 * Sends a child's real-name change and nickname change to the server and reports the outcome to a
 * DataCallBack. changeTrueName posts to a full URL through CommonRequestParam with an untyped
 * ParseTaskListener, while changeNickName uses XMRequestParam with an IntegralRequestTask. Neither
 * listener ever cancels.
 */
package com.bridarex.parent.personal.model;

import com.bridarex.http.XMRequestParam;
import com.bridarex.parent.personal.contract.ChangeTrueNameContract;
import com.bridarex.parent.request.CommonRequestParam;
import com.quatevex.common.bean.ResultBean2;
import com.quatevex.common.inter.DataCallBack;
import com.quatevex.common.net.http.HttpManager;
import com.quatevex.common.request.ParseTaskListener;
import com.quatevex.common.utils.LogUtil;
import com.bridarex.http.HostConfig;
import com.bridarex.http.callback.IntegralRequestTask;
import com.quatevex.ui.uibase.model.BaseModel;

/******************************************************************
 * 修改真实姓名Model
 ******************************************************************
 */

public class ChangeTrueNameModel extends BaseModel implements ChangeTrueNameContract.IChangeTrueNameModel {

    private static final String TAG = ChangeTrueNameModel.class.getSimpleName();

    @Override
    public void changeTrueName(String trueName, final DataCallBack callback) {
        // In this method the callback is used without a null check in both handlers, so callers
        // must supply one.
        CommonRequestParam requestParam = new CommonRequestParam(HostConfig.getInstance().getServerHost() + "/family/baby/updatename/v1.0", 1, true);
        requestParam.put("truename", trueName);
        // The listener is untyped, so onResult receives whatever the base parser produces, as a
        // plain Object.
        HttpManager.requestOnUiThread(requestParam, new ParseTaskListener() {

            @Override
            public void onResult(Object o) {
                callback.onSuccess(o);
            }

            @Override
            public boolean hasCanceled() {
                return false;
            }

            @Override
            public void onTaskError(ResultBean2 errorResultBean2) {
                // The base error handling runs before the caller is told.
                super.onTaskError(errorResultBean2);
                callback.onError(errorResultBean2.getCode(), errorResultBean2.getMsg());
            }
        });
    }

    @Override
    public void changeNickName(String nickname, final DataCallBack callback) {
        // Nickname edits use the same "/group/child/2.2" path as the birthday and avatar edits in
        // BabyInfoModel, differing in the numeric argument and the field name.
        final XMRequestParam requestParam = new XMRequestParam("/group/child/2.2", 1049, true);
        requestParam.put("nickname", nickname);
        // Parsing into Object.class passes the reply to the caller without mapping it to a bean.
        HttpManager.requestOnUiThread(requestParam, new IntegralRequestTask(Object.class) {
            @Override
            public boolean hasCanceled() {
                return false;
            }

            @Override
            public void onResult(Object o) {
                super.onResult(o);
                LogUtil.debug(TAG, " -> : onTaskSucc(): ");
                if (callback != null)
                    callback.onSuccess(o);
            }

            @Override
            public void onTaskFailed(ResultBean2 errorResultBean2) {
                super.onTaskFailed(errorResultBean2);
                LogUtil.debug(TAG, " -> : onTaskError(): ");
                if (callback != null) {
                    callback.onError(errorResultBean2.getCode(), errorResultBean2.getMsg());
                }
            }
        });
    }
}
