/*
 * Deletes one album label by name. deleteTag shows a progress dialog, asks an AlbumTagModel to
 * delete the tag, and on success tells the view which name was removed. On failure the dialog is
 * closed and nothing else is reported.
 */
package com.bridarex.school.tag.presenter;

import com.bridarex.parent.base.inter.IBaseParentModel;
import com.bridarex.parent.base.presenter.BaseParentPresenter;
import com.bridarex.school.tag.contract.BaseTagContract;
import com.bridarex.school.tag.contract.EditAlbumTagContract;
import com.bridarex.school.tag.model.AlbumTagModel;
import com.quatevex.common.inter.DataCallBack;
import com.quatevex.ui.uibase.model.IBaseModel;

public class EditAlbumTagPresenter extends BaseParentPresenter implements EditAlbumTagContract.IPresenter {


    @Override
    protected IBaseParentModel createParentModel() {
        return createTagModel();
    }

    @Override
    protected IBaseModel createModel() {
        return createTagModel();
    }


    /**
     * Each factory hook gets its own new AlbumTagModel from here.
     */
    protected BaseTagContract.IModel createTagModel() {
        return new AlbumTagModel();
    }


    @Override
    public void deleteTag(final String tag) {
        ((EditAlbumTagContract.IView) getAttachedView()).showProgressDialog();
        ((BaseTagContract.IModel) getModel()).deleteTag(tag, new DataCallBack() {

            @Override
            public void onSuccess(Object data) {
                // The view learns of the deletion before its dialog is hidden; if the view has
                // detached by then, neither call happens.
                if (getAttachedView() != null) {
                    ((EditAlbumTagContract.IView) getAttachedView()).onDeleteTag(tag);
                    ((EditAlbumTagContract.IView) getAttachedView()).hideProgressDialog();
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (getAttachedView() != null) {
                    ((EditAlbumTagContract.IView) getAttachedView()).hideProgressDialog();
                }
            }


        });
    }
}
