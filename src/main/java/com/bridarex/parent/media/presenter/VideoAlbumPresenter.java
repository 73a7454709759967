/*
 * Drives a video album page: it loads the album brief, sets or clears its collection state,
 * reports plays, saves play history and fetches temporary play URLs. Each request goes through one
 * of five models created by initModels, and the local history lookup is read from the base
 * VideoAlbumModel. Results reach the view only while isViewDetached is false. The play report and
 * history calls give the view no result at all.
 */
package com.bridarex.parent.media.presenter;

import com.bridarex.parent.base.inter.IBaseParentModel;
import com.bridarex.parent.base.presenter.BaseParentPresenter;
import com.bridarex.parent.common.model.CollectionModel;
import com.bridarex.parent.media.bean.AVPlayPathBean;
import com.bridarex.parent.media.bean.AlbumBriefBean;
import com.bridarex.parent.media.bean.AudioVideoBean;
import com.bridarex.parent.media.contract.VideoAlbumContract;
import com.bridarex.parent.media.model.AlbumDetailModel;
import com.bridarex.parent.media.model.PlayPathModel;
import com.bridarex.parent.media.model.PlayRecordModel;
import com.bridarex.parent.media.model.PlayReportModel;
import com.bridarex.parent.media.model.VideoAlbumModel;
import com.quatevex.common.bean.ResultBean2;
import com.quatevex.common.inter.DataCallBack;
import com.quatevex.ui.uibase.model.IBaseModel;
import com.quatevex.ui.uibase.model.IDataCallBack;

import java.util.ArrayList;

public class VideoAlbumPresenter extends BaseParentPresenter implements VideoAlbumContract.IPresenter {

    /**
     * These fields stay null until initModels runs, so a request made before that throws a
     * NullPointerException.
     */
    private AlbumDetailModel albumModel;
    private CollectionModel collectionModel;
    private PlayReportModel reportModel;
    private PlayRecordModel historyModel;
    private PlayPathModel playModel;

    @Override
    protected IBaseParentModel createParentModel() {
        return initModels();
    }

    @Override
    protected IBaseModel createModel() {
        return initModels();
    }

    /**
     * Called from both createParentModel and createModel; each call replaces every model field.
     */
    protected VideoAlbumModel initModels() {
        albumModel = new AlbumDetailModel();
        collectionModel = new CollectionModel();
        reportModel = new PlayReportModel();
        historyModel = new PlayRecordModel();
        playModel = new PlayPathModel();
        return new VideoAlbumModel();
    }

    /**
     * 获得视频专辑信息
     *
     * @param id       专辑Id
     * @param mediaType
     */
    @Override
    public void getVideoBrief(String id, int mediaType) {
        // The brief bean is passed to the view as it arrives, even when it is null.
        albumModel.loadAlbumDetail(id, mediaType, new DataCallBack<AlbumBriefBean>() {
          @Override
          public void onSuccess(AlbumBriefBean briefBean) {
            handleBrief(briefBean);
          }

          @Override
          public void onError(int code, String message) {
            if (!isViewDetached()) {
              ((VideoAlbumContract.IView) getAttachedView()).onGetVideoBriefFail(new ResultBean2<>(code, message));
            }
          }

          public void handleBrief(AlbumBriefBean briefBean) {
            if (!isViewDetached()) {
              ((VideoAlbumContract.IView) getAttachedView()).onGetVideoBriefSuccess(briefBean);
            }
          }
        });
    }

    /**
     * 点击收藏
     *
     * @param id
     * @param mediaType
     * @param finalType
     */
    @Override
    public void clickCollection(final String id, int mediaType, final int finalType) {
      // On success the view gets finalType back with code 10000 and an empty message.
      collectionModel.collectContent(id, mediaType, finalType, new DataCallBack() {
            @Override
            public void onSuccess(Object o) {
                if (!isViewDetached()) {
                    ((VideoAlbumContract.IView) getAttachedView()).onCollectionResult(finalType, 10000, "");
                }
            }

            @Override
            public void onError(int code, String message) {
                if (!isViewDetached()) {
                    // On failure the view is told the opposite of the requested state. Example: a
                    // failed finalType 1 reports 0, and a failed 0 or any other value reports 1,
                    // along with the server code and message.
                    int markFalse = 1 == finalType ? 0 : 1;
                    ((VideoAlbumContract.IView) getAttachedView()).onCollectionResult(markFalse, code, message);
                }
            }
        });
    }

    /**
     * 上报视频播放
     *
     * @param id
     * @param childId
     */
    @Override
    public void reportVideo(final String id, final String childId) {
        // The play report is sent with no callback, and nothing is passed back to the view.
        reportModel.reportPlay(id, childId, PlayReportModel.TYPE_VIDEO);
    }

    /**
     * 保存历史视频
     */
    @Override
    public void reprotHistoryVideo(String id, String childId, float stayTime) {
        // Both callbacks are empty, so a failed save is ignored and the view is never told.
        historyModel.savePlayRecord(id, childId, 14, stayTime, new IDataCallBack() {
            @Override
            public void onSuccess(Object o) {

            }

            @Override
            public void onFail(int i, String s) {

            }
        });
    }

    /**
     * 获取临时播放地址
     *
     * @param id
     * @param childId
     * @param mediaType
     * @param videoQuality
     */
    @Override
    public void getTemporaryPlayAddress(final String id, String childId, int mediaType, int videoQuality) {
        // Unlike the single-video presenter, this passes the child id, media type and quality
        // given by the caller.
        playModel.requestPlayUrl(id, childId, mediaType, videoQuality, new IDataCallBack() {
            @Override
            public void onSuccess(Object o) {
                handlePlayPath((AVPlayPathBean) o);
            }

            @Override
            public void onFail(int code, String message) {
                if (!isViewDetached()) {
                    ((VideoAlbumContract.IView) getAttachedView()).onGetTemporaryPlayAddressFail(new ResultBean2<>(code, message));
                }
            }

            public void handlePlayPath(AVPlayPathBean avPlayPathBean) {
                if (!isViewDetached()) {
                    ArrayList<String> playUrls = playModel.buildPlayUrls(avPlayPathBean);
                    // Only a null list counts as a failure here. An empty list is passed to the
                    // view as a success.
                    if (playUrls == null) {
                        ((VideoAlbumContract.IView) getAttachedView()).onGetTemporaryPlayAddressFail(new ResultBean2<>(3, ""));
                    } else {
                        ((VideoAlbumContract.IView) getAttachedView()).onGetTemporaryPlayAddressSuccess(playUrls);
                    }

                }
            }
        });
    }

    /**
     * The cast works because both model factories return a VideoAlbumModel from initModels.
     */
    public AudioVideoBean getPlayHistoryBean(String id) {
        return ((VideoAlbumModel) getModel()).getPlayHistoryBean(id);
    }

}
