/*
 * Declares the MVP interfaces for changing which users hold a role. The presenter takes a whole
 * PermissionItem. The model needs a school id, a class id, a role id and a list of user id
 * strings, and it answers through a raw DataCallBack. The view's onUpdateUsersPermission carries
 * no data.
 */
package com.bridarex.school.contract;

import com.bridarex.parent.base.inter.IBaseParentModel;
import com.bridarex.parent.base.inter.IBaseParentPresenter;
import com.bridarex.parent.base.inter.IBaseParentView;
import com.bridarex.school.bean.PermissionItem;
import com.quatevex.common.inter.DataCallBack;

import java.util.List;

/**
 * @introduction: 权限管理用户列表
 */
public interface PermissionUsersContract {
    interface IView extends IBaseParentView{
        void onUpdateUsersPermission();
    }

    interface IModel extends IBaseParentModel{
        void updateUsersPermission(String schoolId, String classId,String roleId, List<String> userIds, DataCallBack parseCallBack);
    }

    interface IPresenter extends IBaseParentPresenter{
        void updateUsersPermission(PermissionItem permissionItem);
    }
}
