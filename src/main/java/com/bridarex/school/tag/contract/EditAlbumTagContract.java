/*
 * Pairs the tag editing screen with its presenter: deleteTag asks to remove a tag by name, and
 * onDeleteTag reports the removed name.
 */
package com.bridarex.school.tag.contract;

import com.bridarex.parent.base.inter.IBaseParentPresenter;
import com.bridarex.parent.base.inter.IBaseParentView;

public interface EditAlbumTagContract {

    interface IView extends IBaseParentView {

        void onDeleteTag(String tag);
    }


    interface IPresenter extends IBaseParentPresenter {

        void deleteTag(String tag);
    }

}
