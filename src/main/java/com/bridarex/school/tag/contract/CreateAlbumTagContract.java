/*
 * Pairs the create-tag screen with its presenter: createTag sends a name, and onCreateTag receives
 * the resulting AlbumLabel.
 */
package com.bridarex.school.tag.contract;

import com.bridarex.label.bean.album.AlbumLabel;
import com.bridarex.parent.base.inter.IBaseParentPresenter;
import com.bridarex.parent.base.inter.IBaseParentView;

public interface CreateAlbumTagContract {

    interface IView extends IBaseParentView {

        void onCreateTag(AlbumLabel albumLabel);
    }


    interface IPresenter extends IBaseParentPresenter {

        void createTag(String tag);
    }


}
