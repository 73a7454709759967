/*
 * Declares the view, model and presenter for a video album screen. The presenter loads the album
 * brief and temporary play addresses, toggles collection, and reports history or a video, and the
 * view gets the results back. Failures here arrive as a ResultBean2 instead of a code and message.
 */
package com.bridarex.parent.media.contract;

import com.bridarex.parent.base.inter.IBaseParentModel;
import com.bridarex.parent.base.inter.IBaseParentPresenter;
import com.bridarex.parent.base.inter.IBaseParentView;
import com.bridarex.parent.media.bean.AlbumBriefBean;
import com.quatevex.common.bean.ResultBean2;

import java.util.ArrayList;

public class VideoAlbumContract {

    public interface IView extends IBaseParentView {
        void onGetVideoBriefSuccess(AlbumBriefBean bean);
        void onGetVideoBriefFail(ResultBean2 error);

        void onGetTemporaryPlayAddressSuccess(ArrayList<String> urls);
        void onGetTemporaryPlayAddressFail(ResultBean2 error);

        /**
         * The collection state is an int here, not a boolean as in the audio contracts.
         */
        void onCollectionResult(int yesAndNo, int albumType, String albumId);
    }

    public interface IModel extends IBaseParentModel {

    }

    public interface IPresenter extends IBaseParentPresenter {
        void getVideoBrief(String id, int albumType);
        void getTemporaryPlayAddress(String albumId, String mediaId, int videoType, int albumType);

        void clickCollection(String albumId, int albumType, int collectStatus);
        void reprotHistoryVideo(String videoId, String itemId,float breakPoint);
        void reportVideo(String videoId, String reason);
    }
}
