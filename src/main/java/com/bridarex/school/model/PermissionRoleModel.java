/*
 * Requests the role list for one child and parent from /family/familyauth/rolelist/v1.0. It hands
 * the parsed RetPermissionList, or the failure code and message, to a DataCallBack. The listener
 * counts as canceled once the model is destroyed. Exceptions raised while setting up the request
 * are printed and not rethrown.
 */
package com.bridarex.school.model;

import com.bridarex.http.XMNewRequestParam;
import com.bridarex.http.callback.IntegralRequestTask;
import com.bridarex.parent.base.model.BaseParentModel;
import com.bridarex.school.bean.RetPermissionList;
import com.bridarex.school.contract.PermissionManageContract;
import com.quatevex.common.bean.ResultBean2;
import com.quatevex.common.inter.DataCallBack;
import com.quatevex.common.net.http.HttpManager;

public class PermissionRoleModel extends BaseParentModel implements PermissionManageContract.IModel {

    @Override
    public void getPermissionList(String childId, String parentId, final DataCallBack< RetPermissionList > callBack) {
        try {
            XMNewRequestParam param = new XMNewRequestParam("/family/familyauth/rolelist/v1.0", 0);
            param.put("childId", childId);
            param.put("parentId", parentId);

            HttpManager.requestOnUiThread(param, new IntegralRequestTask<RetPermissionList>(RetPermissionList.class) {
                @Override
                public void onTaskFailed(ResultBean2 result) {
                    // callBack must not be null, since both paths call it without a check.
                    callBack.onError(result.getCode(), result.getMsg());
                }

                @Override
                public boolean hasCanceled() {
                    return PermissionRoleModel.this.isDestroyed();
                }

                @Override
                public void onResult(RetPermissionList retPermissionList) {
                    // The result goes straight to onSuccess without calling the base onResult.
                    callBack.onSuccess(retPermissionList);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
