/*
 * Fetches the permission role list for the current baby and user through PermissionRoleModel and
 * picks one of three view states. A null result or an error shows the network-error layout, and an
 * empty role list shows the empty layout. Otherwise the list itself is shown. Each callback first
 * checks getAttachedView for null, so a response after detach does nothing.
 */
package com.bridarex.school.presenter;

import com.bridarex.parent.base.inter.IBaseParentModel;
import com.bridarex.parent.base.presenter.BaseParentPresenter;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.school.bean.RetPermissionList;
import com.bridarex.school.contract.PermissionManageContract;
import com.bridarex.school.model.PermissionRoleModel;
import com.bridarex.utils.CollectionUtils;
import com.quatevex.common.inter.DataCallBack;
import com.quatevex.ui.uibase.model.IBaseModel;

public class PermissionManagePresenter extends BaseParentPresenter implements PermissionManageContract.IPresenter {

    @Override
    protected IBaseParentModel createParentModel() {
        return createPermissionManageModel();
    }

    @Override
    protected IBaseModel createModel() {
        return createPermissionManageModel();
    }

    /**
     * Both createParentModel and createModel call this, and each call builds a new
     * PermissionRoleModel. A subclass can override this single method to supply a different model.
     */
    protected PermissionManageContract.IModel createPermissionManageModel() {
        return new PermissionRoleModel();
    }

    @Override
    public void getPermissionList() {
        // Reads the current baby and user from UserManager when called, so the request uses
        // whichever baby is selected at that moment.
        String chilid = UserManager.getInstance().getCurrentBaby().getBabyuid();
        String userid = UserManager.getInstance().getUserInfo().getUserid();

        ((PermissionManageContract.IModel) getModel()).getPermissionList(chilid, userid, new DataCallBack() {
            @Override
            public void onSuccess(Object result) {
                // The cast lets null through, so a null result reaches the network-error branch
                // rather than failing here.
                handlePermissionList((RetPermissionList) result);
            }

            public void handlePermissionList(RetPermissionList retPermissionList) {
                if (null != getAttachedView()) {
                    if (null == retPermissionList) {
                        ((PermissionManageContract.IView) getAttachedView()).showNetErrorLayout();
                    } else {
                        if (CollectionUtils.isEmpty(retPermissionList.getRolelist())) {
                            //数据为空(责任人为空)
                            ((PermissionManageContract.IView) getAttachedView()).showEmptyLayout();
                        } else {
                            ((PermissionManageContract.IView) getAttachedView()).onGetPermissionList(retPermissionList.getRolelist());
                        }
                    }
                }
            }

            @Override
            public void onError(int errorCode, String message) {
                if (null != getAttachedView()) {
                    ((PermissionManageContract.IView) getAttachedView()).showNetErrorLayout();
                }
            }
        });
    }


}
