/*
 * Forwards zip download, unzip and parse requests to its own HomeHeadModelImpl and turns the
 * model's listener callbacks into calls on the View passed to the constructor. Each step is a
 * separate public method that only reports back to the View, and nothing here chains one step to
 * the next. The three getters pass the head type, flag and ResBean straight through to the model.
 */
package com.bridarex.parent.home.presenter;

import com.bridarex.parent.bean.ResBean;
import com.bridarex.parent.home.contract.HomeHeadContract;
import com.bridarex.parent.home.inter.JsonParserListener;
import com.bridarex.parent.home.inter.ZipDownLoadListener;
import com.bridarex.parent.home.model.HomeHeadModelImpl;
import com.bridarex.parent.home.task.DownloadBean;
import com.bridarex.utils.Download.DownloadTask;
import com.quatevex.common.utils.FileUnzipTask;
import com.quatevex.common.utils.LogUtil;

import java.util.List;

public class HomeHeadPresenterImpl implements HomeHeadContract.HomeHeadPresenter {
    private HomeHeadModelImpl model = new HomeHeadModelImpl();
    private HomeHeadContract.View view;

    public HomeHeadPresenterImpl(HomeHeadContract.View view) {
        this.view = view;
    }

    @Override
    public void startDownloadZip(List<DownloadBean> list, final int level) {
        this.model.startDownloadZip(list, new ZipDownLoadListener() {
            @Override
            public void onFailed(DownloadTask downloadTask, int errCode) {
                LogUtil.info("devuser", "download failed " + downloadTask.getDownloadId());
                HomeHeadPresenterImpl.this.view.onDownloadFailed(downloadTask);
            }

            @Override
            public void onSucceed(DownloadTask downloadTask, String path) {
                // A successful download of another level is dropped with no View callback, while a
                // failure is reported for every task whatever its level.
                if (matchesLevel(level, downloadTask.getDownloadId())) {
                    LogUtil.info("devuser", "解析" + downloadTask.getDownloadId() + "级的zip");
                    HomeHeadPresenterImpl.this.view.onDownloadComplete(downloadTask);
                }
            }

            // the download id carries the level of the zip
            private boolean matchesLevel(int level, String downloadId) {
                // Integer.parseInt throws NumberFormatException unless the id is a plain decimal
                // integer. For example, "2" matches level 2, but "a2" throws inside onSucceed.
                return level == Integer.parseInt(downloadId);
            }
        });
    }

    @Override
    public void startUnZipFile(String fileName) {
        this.model.startUnZipFile(fileName, new FileUnzipTask.FileUnzipListener() {
            @Override
            public void onUnzipSuccess(String srcZipFile, String targetDir) {
                HomeHeadPresenterImpl.this.view.onUnZipComplete(targetDir);
            }

            @Override
            public void onUnzipError(int errorCode, String srcZipFile, String targetDir) {
                HomeHeadPresenterImpl.this.view.onUnzipFailed();
            }
        });
    }

    @Override
    public void startParseZipFile(String filePath) {
        this.model.startParseZipFile(filePath, new JsonParserListener() {
            @Override
            public void onParserFileSucceed(ResBean resBean) {
                // A null ResBean counts as a parse failure and is reported to the View as error
                // code 1.
                if (resBean != null) {
                    HomeHeadPresenterImpl.this.view.onParseComplete(resBean);
                } else {
                    HomeHeadPresenterImpl.this.view.onParesFailed(1);
                }
            }

            @Override
            public void onParserFileFailed(int errorCode) {
                // Only error codes 0, 1 and 4 reach the View. Any other code ends here with no
                // callback, so the View gets neither success nor failure for it.
                if (errorCode == 0 || 1 == errorCode || 4 == errorCode) {
                    HomeHeadPresenterImpl.this.view.onParesFailed(errorCode);
                }
            }
        });
    }

    @Override
    public int getAnimFramesSize(int headType, int basicFlag, ResBean resBean) {
        return this.model.onAnimFramesSize(headType, basicFlag, resBean);
    }

    @Override
    public int getDuration(int headType, int basicFlag, ResBean resBean) {
        return this.model.onDuration(headType, basicFlag, resBean);
    }

    @Override
    public String getImagePath(int headType, int basicFlag, ResBean resBean) {
        return this.model.onImagePath(headType, basicFlag, resBean);
    }
}
