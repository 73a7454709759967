/*
 * Defines the view, model and presenter interfaces for an audio album screen. The presenter loads
 * the album brief by one id, and a page of the album list by item id, order parameter, sort and
 * page size. The view gets a success or fail callback for each load, plus a collection result.
 */
package com.bridarex.parent.media.contract;

import com.bridarex.parent.base.inter.IBaseParentModel;
import com.bridarex.parent.base.inter.IBaseParentPresenter;
import com.bridarex.parent.base.inter.IBaseParentView;
import com.bridarex.parent.media.bean.AlbumBriefBean;
import com.bridarex.parent.media.bean.AudioVideoListBean;

public interface AudioAlbumContract {
    interface IModel extends IBaseParentModel {
    }

    public interface IView extends IBaseParentView {
        void onGetAudioAlbumSuccess(AlbumBriefBean bean);

        void onGetAudioAlbumFail(int code, String msg);

        void onGetAudioAlbumListSuccess(AudioVideoListBean bean);

        void onGetAudioAlbumListFail(int code, String msg);

        void onCollection(boolean yesAndNo, int code, String msg);
    }

    public interface IPresenter extends IBaseParentPresenter {
        void getAudioAlbum(String mDateID);

        void getAudioAlbumList(String itemId, String orderParam, int sort, int pageSize);
    }
}
