package com.bridarex.parent.download.contract;

import com.bridarex.parent.download.inter.VideoLoadListener;
import com.bridarex.utils.Download.DownloadTask;
import com.quatevex.ui.uibase.inter.IBaseView;
import com.quatevex.ui.uibase.model.IBaseModel;
import com.quatevex.ui.uibase.presenter.IBasePresenter;

/**
 * Description  视频下载Contract
 */
public interface VideoDownLoadContract {

    /**
     * IVideoDownLoadView
     *
     * @param <T> carrier
     */
    interface IVideoDownLoadView<T> extends IBaseView {

        /**
         * 开始下载
         */
        void onStartDown();

        /**
         * onPrepare
         *
         * @param carrier carrier T
         */
        void onPrepare(T carrier);

        /**
         * onStart
         *
         * @param carrier onStart T
         */
        void onStart(T carrier);

        /**
         * onDownloading
         *
         * @param carrier onDownloading T
         */
        void onDownloading(T carrier);

        /**
         * onCancel
         *
         * @param carrier onCancel T
         */
        void onCancel(T carrier);

        /**
         * onCompleted
         *
         * @param carrier onCompleted T
         */
        void onCompleted(T carrier);

        /**
         * onError
         *
         * @param carrier carrier T
         */
        void onError(T carrier,int errorCode);

        /**
         * showPromptMessage
         *
         * @param message showPromptMessage T
         */
        void showPromptMessage(String message);

    }

    /**
     * IVideoDownLoadPresenter
     */
    interface IVideoDownLoadPresenter extends IBasePresenter {
        /**
         * 开始下载
         * @param downloadId  下载ID
         * @param url  下载地址
         */
        void startDownLoad(String downloadId,String url);
    }

    /**
     * IVideoDownLoadModel
     */
    interface IVideoDownLoadModel extends IBaseModel {
        /**
         * 加载下载
         *
         * @param carrier  DownloadTask
         * @param listener VideoLoadListener
         */
        void readLoad(DownloadTask carrier, VideoLoadListener<DownloadTask> listener);
    }
}
