/*
 * Declares the MVP interfaces for fetching role permissions. The presenter's getPermissionList
 * takes no arguments. The model's version needs a baby id and a school id and returns a
 * RetPermissionList through a DataCallBack, while the view receives only the list of
 * PermissionItem roles.
 */
package com.bridarex.school.contract;

import com.bridarex.parent.base.inter.IBaseParentModel;
import com.bridarex.parent.base.inter.IBaseParentPresenter;
import com.bridarex.parent.base.inter.IBaseParentView;
import com.bridarex.school.bean.PermissionItem;
import com.bridarex.school.bean.RetPermissionList;
import com.quatevex.common.inter.DataCallBack;

import java.util.List;

/**
 * @introduction: 权限管理
 */
public interface PermissionManageContract {

    interface IView extends IBaseParentView{
        void onGetPermissionList(List<PermissionItem> retPermissionList);
    }

    interface IModel extends IBaseParentModel{
        void getPermissionList(String babyId,String schoolId, DataCallBack<RetPermissionList> onParseCallBack);
    }

    interface IPresenter extends IBaseParentPresenter{
        void getPermissionList();
    }
}
