/*
 * Declares the view, presenter and model roles for renaming a group. The presenter and model both
 * take a group id, group type and new name, and the model also takes an IDataCallBack for the
 * result.
 */
package com.bridarex.chat.chatinfo.contract;

import com.bridarex.parent.base.inter.IBaseParentModel;
import com.bridarex.parent.base.inter.IBaseParentPresenter;
import com.bridarex.parent.base.inter.IBaseParentView;
import com.quatevex.ui.uibase.model.IDataCallBack;

import java.util.List;

/**
 * 修改组名
 */
public interface ChangeGroupNameContract {
    interface View extends IBaseParentView {
        void showSuccessMessage(String message);
        void showFailMessage(String message);
        @SuppressWarnings("rawtype")
        void setData(List data);
    }
    interface Presenter extends IBaseParentPresenter {
        /**
         * grouptype is a String here, so a caller holding it as an int must convert it first.
         */
        void changeGroupName(String groupid, String grouptype, String groupname);
    }
    interface Model extends IBaseParentModel {
        void changeGroupName(String groupid, String grouptype, String groupname, IDataCallBack iDataCallBack);
    }
}
