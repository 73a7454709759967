/*
 * Saves which parents hold a role's permission. updateUsersPermission collects the ids of users
 * marked authed and sends them, with the baby, user and role ids, through PermissionUsersModel. On
 * success it posts a PermissionUpdateEvent on the default EventBus and then tells the view. On
 * error it hides the progress dialog and shows the message. Both callbacks do nothing once the
 * view is detached.
 */
package com.bridarex.school.presenter;

import com.bridarex.parent.base.inter.IBaseParentModel;
import com.bridarex.parent.base.presenter.BaseParentPresenter;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.school.bean.PermissionUpdateEvent;
import com.bridarex.school.bean.PermissionItem;
import com.bridarex.school.bean.PermissionUser;
import com.bridarex.school.contract.PermissionUsersContract;
import com.bridarex.school.model.PermissionUsersModel;
import com.quatevex.common.inter.DataCallBack;
import com.quatevex.ui.uibase.model.IBaseModel;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PermissionUsersPresenter extends BaseParentPresenter implements PermissionUsersContract.IPresenter {
    @Override
    protected IBaseParentModel createParentModel() {
        return createPermissionUsersModel();
    }

    @Override
    protected IBaseModel createModel() {
        return createPermissionUsersModel();
    }

    protected PermissionUsersContract.IModel createPermissionUsersModel() {
        return new PermissionUsersModel();
    }

    @Override
    public void updateUsersPermission(PermissionItem info) {
        String chilid = UserManager.getInstance().getCurrentBaby().getBabyuid();
        String userid = UserManager.getInstance().getUserInfo().getUserid();
        List<PermissionUser> roleUsers = info.getRoleUsers();
        String roleid = info.getRoleId();
        // Only authed users are collected. If none are authed, an empty list is sent as it is.
        List<String> parentIds = collectAuthedParentIds(roleUsers);
        ((PermissionUsersContract.IView) getAttachedView()).showProgressDialog();
        ((PermissionUsersContract.IModel) getModel()).updateUsersPermission(chilid, userid, roleid, parentIds, new DataCallBack() {
            @Override
            public void onSuccess(Object result) {
                // The event is posted only while the view is attached, and before the view
                // callback runs.
                if (!isViewDetached()) {
                    //通知责任人列表刷新数据
                    PermissionUpdateEvent permissionChangeEvent = new PermissionUpdateEvent();
                    EventBus.getDefault().post(permissionChangeEvent);

                    ((PermissionUsersContract.IView) getAttachedView()).onUpdateUsersPermission();
                }
            }

            @Override
            public void onError(int errorCode, String message) {
                if (!isViewDetached()) {
                    ((PermissionUsersContract.IView) getAttachedView()).hideProgressDialog();
                    ((PermissionUsersContract.IView) getAttachedView()).showToast(message);
                }
            }
        });
    }

    /**
     * 收集已被授权的家长id列表
     */
    private List<String> collectAuthedParentIds(List<PermissionUser> users) {
        // Builds a new list in the order of the input users.
        List<String> ids = new ArrayList<>();
        for (PermissionUser user : users) {
            // Only exactly 1 counts. Example: users with authed 1, 0, 1 give a list holding the
            // first and third parent ids.
            if (user.getAuthed() == 1) {
                //已被授权的家长
                ids.add(user.getParentId());
            }
        }
        return ids;
    }
}
