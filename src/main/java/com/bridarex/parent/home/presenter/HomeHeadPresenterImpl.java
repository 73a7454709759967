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

/**
 * Relays the model's download, unzip and parse results to the view and passes its frame, duration
 * and image queries to the model.
 */
public class HomeHeadPresenterImpl implements HomeHeadContract.HomeHeadPresenter {
    private HomeHeadModelImpl model = new HomeHeadModelImpl();
    private HomeHeadContract.View view;

    public HomeHeadPresenterImpl(HomeHeadContract.View view) {
        this.view = view;
    }

    @Override
    public void startDownloadZip(List<DownloadBean> list, final int i) {
        this.model.startDownloadZip(list, new ZipDownLoadListener() {
            @Override
            public void onFailed(DownloadTask downloadTask, int i2) {
                LogUtil.info("devuser", "download failed " + downloadTask.getDownloadId());
                // Failures reach the view for every task, whatever its level; only successes are
                // filtered by level.
                HomeHeadPresenterImpl.this.view.onDownloadFailed(downloadTask);
            }

            @Override
            public void onSucceed(DownloadTask downloadTask, String str) {
                // Successful downloads for other levels are dropped without notice, so the view
                // hears only about the requested level.
                if (matchesLevel(i, downloadTask.getDownloadId())) {
                    LogUtil.info("devuser", "解析" + downloadTask.getDownloadId() + "级的zip");
                    HomeHeadPresenterImpl.this.view.onDownloadComplete(downloadTask);
                }
            }

            // the download id carries the level of the zip
            private boolean matchesLevel(int i2, String str) {
                // Integer.parseInt throws NumberFormatException if the id is null or not a plain
                // integer, so every download id here must be numeric.
                return i2 == Integer.parseInt(str);
            }
        });
    }

    @Override
    public void startUnZipFile(String str) {
        this.model.startUnZipFile(str, new FileUnzipTask.FileUnzipListener() {
            @Override
            public void onUnzipSuccess(String str2, String str3) {
                HomeHeadPresenterImpl.this.view.onUnZipComplete(str3);
            }

            @Override
            public void onUnzipError(int i, String str2, String str3) {
                HomeHeadPresenterImpl.this.view.onUnzipFailed();
            }
        });
    }

    @Override
    public void startParseZipFile(String str) {
        this.model.startParseZipFile(str, new JsonParserListener() {
            @Override
            public void onParserFileSucceed(ResBean resBean) {
                // A null result is treated as parse failure code 1, the same code the view can get
                // from a real failure.
                if (resBean != null) {
                    HomeHeadPresenterImpl.this.view.onParseComplete(resBean);
                } else {
                    HomeHeadPresenterImpl.this.view.onParesFailed(1);
                }
            }

            @Override
            public void onParserFileFailed(int i) {
                // Only codes 0, 1 and 4 reach the view; any other code is ignored and the view
                // gets no callback.
                if (i == 0 || 1 == i || 4 == i) {
                    HomeHeadPresenterImpl.this.view.onParesFailed(i);
                }
            }
        });
    }

    @Override
    public int getAnimFramesSize(int i, int i2, ResBean resBean) {
        return this.model.onAnimFramesSize(i, i2, resBean);
    }

    @Override
    public int getDuration(int i, int i2, ResBean resBean) {
        return this.model.onDuration(i, i2, resBean);
    }

    @Override
    public String getImagePath(int i, int i2, ResBean resBean) {
        return this.model.onImagePath(i, i2, resBean);
    }
}
