/*
 * Declares the roles for the home header resources: downloading zip packages, unzipping them,
 * parsing their JSON into a ResBean, and reading image path, duration and frame count from that
 * bean. Presenter methods take no listener. Each matching model method adds a listener parameter
 * instead, for the zip download, the unzip and the JSON parse. The View has one success and one
 * failure callback for each of the three stages, so every stage can end on either path.
 */
package com.bridarex.parent.home.contract;

import com.bridarex.parent.bean.ResBean;
import com.bridarex.parent.home.inter.JsonParserListener;
import com.bridarex.parent.home.inter.ZipDownLoadListener;
import com.bridarex.parent.home.task.DownloadBean;
import com.bridarex.utils.Download.DownloadTask;
import com.quatevex.common.utils.FileUnzipTask;

import java.util.List;

public interface HomeHeadContract {
    public interface HomeHeadPresenter{
        /**
         * Carries a headType that the model's startDownloadZip does not take; the model gets a
         * ZipDownLoadListener in its place.
         */
        void startDownloadZip(List<DownloadBean> mDownloadBean, int headType);

        /**
         * The three lookups below share the key (headType, basicFlag, bean) and have model twins
         * prefixed "on" with the same arguments.
         */
        String getImagePath(int headType,int basicFlag, ResBean bean);

        int getDuration(int headType, int basicFlag, ResBean bean);

        int getAnimFramesSize(int headType,int basicFlag, ResBean bean);

        void startParseZipFile(String filePath);

        void startUnZipFile(String fileName);
    }

    public interface HomeHeadModel{
        void startDownloadZip(List<DownloadBean> mDownloadBean, ZipDownLoadListener l);

        String onImagePath(int headType, int basicFlag, ResBean bean);

        int onDuration(int headType, int basicFlag, ResBean bean);

        int onAnimFramesSize(int headType, int basicFlag, ResBean bean);

        void startUnZipFile(String fileName, FileUnzipTask.FileUnzipListener fileUnzipListener);

        void startParseZipFile(String filePath, JsonParserListener parserListener);
    }

    public interface View{
        /**
         * The parse failure reports a count of loaded items rather than an error message.
         */
        void onParesFailed(int totalLoadedNum);
        void onParseComplete(ResBean gson);
        void onDownloadComplete(DownloadTask task);
        void onDownloadFailed(DownloadTask task);
        void onUnzipFailed();
        void onUnZipComplete(String mPath);
    }

}
