/*
 * Declares a media list contract whose only added calls are two presenter loads: one loads a page
 * by album id, size and page number, and the other loads by content id.
 */
package com.bridarex.parent.media.contract;

import com.bridarex.parent.base.inter.IBaseParentModel;
import com.bridarex.parent.base.inter.IBaseParentPresenter;
import com.bridarex.parent.base.inter.IBaseParentView;

public interface MediaListContract {

    public interface IView extends IBaseParentView {

    }

    public interface IAudioListModel extends IBaseParentModel {

    }

    public interface IPresenter extends IBaseParentPresenter {
        void loadMediaListByPage(String albumId, int pageSize, int currentPage, boolean isFirstPage, boolean isPlayOn);

        void loadMediaListByContentId(String mediaId, int albumId, String albumType);
    }
}
