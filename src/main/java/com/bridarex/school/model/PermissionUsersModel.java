/*
 * Sends a role assignment for a child to /family/familyauth/updateroleuser/v1.0: the acting
 * parent, the role id and the list of parent ids to attach. The response is read as a plain Object
 * and passed untyped to a raw DataCallBack. hasCanceled always returns false, unlike the role-list
 * model, which ties it to isDestroyed.
 */
package com.bridarex.school.model;

import com.bridarex.http.XMNewRequestParam;
import com.bridarex.http.callback.IntegralRequestTask;
import com.bridarex.parent.base.model.BaseParentModel;
import com.bridarex.school.contract.PermissionUsersContract;
import com.quatevex.common.bean.ResultBean2;
import com.quatevex.common.inter.DataCallBack;
import com.quatevex.common.net.http.HttpManager;

import java.util.List;

public class PermissionUsersModel extends BaseParentModel implements PermissionUsersContract.IModel {
    @Override
    public void updateUsersPermission(String childId, String currentParentId, String roleId, List< String > parentIds, final DataCallBack callBack) {
        try{
            XMNewRequestParam param = new XMNewRequestParam("/family/familyauth/updateroleuser/v1.0", 0);
            param.put("childId", childId);
            param.put("currentParentId", currentParentId);
            param.put("roleId", roleId);
            param.put("parentIds", parentIds);

            HttpManager.requestOnUiThread(param, new IntegralRequestTask<Object>(Object.class) {
                @Override
                public void onTaskFailed(ResultBean2 result) {
                    // callBack must not be null; both this path and onResult call it without a
                    // check.
                    callBack.onError(result.getCode(),result.getMsg());
                }

                @Override
                public boolean hasCanceled() {
                    return false;
                }

                @Override
                public void onResult(Object o) {
                    // The base onResult runs before the callback sees the response.
                    super.onResult(o);
                    callBack.onSuccess(o);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
