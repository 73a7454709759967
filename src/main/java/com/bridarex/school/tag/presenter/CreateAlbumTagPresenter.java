/*
 * Creates one album label. createTag shows a progress dialog and asks an AlbumTagModel to add the
 * tag. On success it builds an AlbumLabel of type 3 and passes it to the view's onCreateTag.
 * Failures only close the dialog.
 */
package com.bridarex.school.tag.presenter;

import com.bridarex.label.bean.album.AlbumLabel;
import com.bridarex.parent.base.inter.IBaseParentModel;
import com.bridarex.parent.base.presenter.BaseParentPresenter;
import com.bridarex.school.tag.contract.BaseTagContract;
import com.bridarex.school.tag.contract.CreateAlbumTagContract;
import com.bridarex.school.tag.model.AlbumTagModel;
import com.quatevex.common.inter.DataCallBack;
import com.quatevex.ui.uibase.model.IBaseModel;

public class CreateAlbumTagPresenter extends BaseParentPresenter implements CreateAlbumTagContract.IPresenter {


    @Override
    protected IBaseParentModel createParentModel() {
        return createTagModel();
    }

    @Override
    protected IBaseModel createModel() {
        return createTagModel();
    }


    /**
     * Both factory hooks call this, so each gets its own new AlbumTagModel.
     */
    protected BaseTagContract.IModel createTagModel() {
        return new AlbumTagModel();
    }

    @Override
    public void createTag(final String tag) {
        ((CreateAlbumTagContract.IView) getAttachedView()).showProgressDialog();
        ((BaseTagContract.IModel)getModel()).addTag(tag, new DataCallBack() {

            @Override
            public void onSuccess(Object data) {
                if (getAttachedView() != null) {
                    ((CreateAlbumTagContract.IView) getAttachedView()).hideProgressDialog();
                    AlbumLabel albumLabel=new AlbumLabel();
                    albumLabel.setLabelName(tag);
                    // Type 3 matches the labelType that AlbumTagModel.addTag sends, so the local
                    // label mirrors the request.
                    albumLabel.setLabelType(3);
                    ((CreateAlbumTagContract.IView) getAttachedView()).onCreateTag(albumLabel);
                }
            }

            @Override
            public void onError(int code, String msg) {
                // The error code and message are not passed on; the view is only told to close its
                // dialog.
                if (getAttachedView() != null) {
                    ((CreateAlbumTagContract.IView) getAttachedView()).hideProgressDialog();
                }
            }


        });
    }
}
