/*
 * Uploads an outbox item's files one at a time to Qiniu, blocking the calling thread on each file
 * until the asynchronous upload finishes or fails. The token and domain are fetched through
 * OutboxModelImpl when not yet held, then kept in fields for the rest of this helper's files. A
 * 401 failure fetches a new token and retries, at most three times per file. Progress is merged
 * across files and sent to the EventDispatcher only when it rises.
 */
package com.bridarex.homework.outbox;

import android.text.TextUtils;

import com.bridarex.base.SBApplication;
import com.bridarex.homework.LogUtil;
import com.bridarex.model.QiNiuConfig;
import com.bridarex.utils.QiniuUpload;

import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;

import rx.Observable;
import rx.Subscriber;

/**
 * 发件箱处理流程：
 * 1、是否需要图片上传
 * 2、是否已经请求过七牛token
 * 3、请求七牛token
 * 4、七牛上传接口调用
 *
 */
public class UploadHelper {

    /**
     * With the post-increment check below, retries happen while the count is 0, 1 or 2, so at most
     * three token refreshes per file.
     */
    private static final int REUPLOAD_AUTO_COUNT = 3;//错误时自动上传次数
    private OutboxItem mOutboxItem;//发件箱item数据
    private IOutboxModel mOutboxModel;
    private String mQiniuToken;//七牛返回的token
    private String mQiniuDomain;//七牛返回的domain
    private float mProcessPerFile;//随着上传文件的个数增加的百分比
    private int mUploadIndex;//正在上传的文件的编号
    /**
     * Reset at the start of each file, so the retry limit applies per file rather than per item.
     */
    private int mRetryCount = 0;//错误自动上传次数
    private EventDispatcher mEventDispatcher;//发件箱监听

    public UploadHelper(OutboxItem outboxItem, EventDispatcher eventDispatcher) {
        this.mOutboxItem = outboxItem;
        this.mEventDispatcher = eventDispatcher;
    }

    private synchronized IOutboxModel getOutboxModel() {
        if (mOutboxModel == null) {
            mOutboxModel = new OutboxModelImpl();
        }
        return mOutboxModel;
    }

    /**
     * 七牛文件上传入口
     */
    public ArrayList<FileInfo> upload() {
        // Returns the item's own file list; URLs are set on those FileInfo objects in place, so
        // the caller receives the same list with URLs filled.
        ArrayList<FileInfo> uploadFile = mOutboxItem.getUploadFile();
        if (mOutboxItem.isDeleted()) {
            throw new UploadException(0, "已删除");
        }
        if (uploadFile != null && !uploadFile.isEmpty()) {
            // Integer division: with 3 files each share is 33, so progress from uploads alone tops
            // out at 99 before the caller sets 100.
            mProcessPerFile = 100 / uploadFile.size();
            for (int i = 0; i < uploadFile.size(); i++) {
                // Checked before each file, so a deletion stops the loop at the next file
                // boundary, not during a file already uploading.
                if (mOutboxItem.isDeleted()) {
                    throw new UploadException(0, "已删除");
                }
                LogUtil.logOutbox("正上传：" + i + "/" + uploadFile.size());
                mUploadIndex = i;
                upload(uploadFile.get(i));
            }
        } else {
            LogUtil.logOutbox("无需上传 set uploadDone");
            // With no files the item is marked complete here and an empty or null list is
            // returned.
            mOutboxItem.setProcess(100);
            mOutboxItem.setStatus(2);
        }
        return uploadFile;
    }

    /**
     * 上传文件七牛接口调用
     */
    private FileInfo upload(final FileInfo fileInfo) {
        mRetryCount = 0;
        //将异步转换为同步
        final CountDownLatch countDownLatch = new CountDownLatch(1);
        // A one-element array so the callbacks can replace the default error; code 3 is thrown
        // when no callback supplied a more specific one.
        final UploadException[] exception = {new UploadException(3, "上传默认错误类型")};
        createUploadObservable(fileInfo).subscribe(new Subscriber<String>() {
            @Override
            public void onCompleted() {
                countDownLatch.countDown();
            }

            @Override
            public void onError(Throwable e) {
                if (e instanceof UploadException) {
                    UploadException uploadException = (UploadException) e;
                    LogUtil.logOutbox("作业图片上传失败 " + "errorCode:" + uploadException.getErrorCode() + ", desc:" + uploadException.getDesc());
                    exception[0] = uploadException;
                } else {
                    e.printStackTrace();
                }
                countDownLatch.countDown();
            }

            @Override
            public void onNext(String url) {
                // The URL is stored before onCompleted releases the latch, so the wait below sees
                // it.
                fileInfo.setUrl(url);
            }
        });

        // Blocks until onCompleted or onError counts down; both paths release the latch exactly
        // once.
        try {
            //此处应该无需设置最长阻塞时间
            //正常情况下一定会回调onComplet/onError
            countDownLatch.await();
        } catch (InterruptedException e) {
            exception[0] = new UploadException(4, "countDownLatch InterruptedException on wait upload result");
            e.printStackTrace();
        }
        //未拿到url即上传失败，抛出错误
        if (TextUtils.isEmpty(fileInfo.getUrl())) {
            throw exception[0];
        }
        return fileInfo;
    }

    /**
     * 创建七牛上传Observable，无token时先请求token
     */
    private Observable<String> createUploadObservable(final FileInfo fileInfo) {
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(final Subscriber<? super String> subscriber) {

                // Checked on each subscription, so the retry after a token request uploads
                // directly once both fields are set.
                if (needRequestUploadToken()) {
                    //本地无token，先去请求
                    LogUtil.logOutbox("requestToken");
                    requestTokenThenRetry(fileInfo, subscriber);
                } else {
                    //七牛上传接口
                    qiniuUpload(subscriber);
                }
            }

            /**
             * 七牛上传接口
             */
            private void qiniuUpload(final Subscriber<? super String> subscriber) {
                LogUtil.logOutbox("qiniuUpload start");
                QiniuUpload qiniuUpload = new QiniuUpload(SBApplication.getInstance(), mQiniuDomain);
                qiniuUpload.setListener(new QiniuUpload.QiniuUploadListener() {
                    @Override
                    public void onProcess(String key, double process) {
                        // With 3 files (33 each), index 1 and process 0.5: 33 + 16.5 = 49.5, cast
                        // to 49; the result is clamped to 0 to 100.
                        int finalProcess = (int) (mProcessPerFile * mUploadIndex + mProcessPerFile * process);
                        if (finalProcess < 0) {
                            finalProcess = 0;
                        } else if (finalProcess > 100) {
                            finalProcess = 100;
                        }
                        // Only increases are applied, so a retried or slower file never moves
                        // reported progress backwards.
                        if (finalProcess > mOutboxItem.getProcess()) {
                            mOutboxItem.setProcess(finalProcess);
                            mEventDispatcher.onProcess(mOutboxItem);
                        }
                    }

                    @Override
                    public void onSuccess(String key, String url) {
                        LogUtil.logOutbox("qiniuUpload onSuccess:" + url);
                        subscriber.onNext(url);
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onCancelled() {
                        LogUtil.logOutbox("qiniuUpload onCancelled");
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onFailure(int error) {
                        LogUtil.logOutbox("qiniuUpload onFailure:" + error);
                        //token过期的情况需要重新获取token，再次进行上传
                        if (401 == error && mRetryCount++ < REUPLOAD_AUTO_COUNT) {
                            requestTokenThenRetry(fileInfo, subscriber);
                        } else {
                            subscriber.onError(new UploadException(error, "qiniu call fail errorCode-->" + error));
                        }
                    }
                });
                LogUtil.logOutbox("qiniuUpload start domain:" + mQiniuDomain);
                qiniuUpload.uploadPath(fileInfo.getFilePath(), mQiniuToken);
            }
        });
    }

    /**
     * 判断是否需要请求token
     */
    private boolean needRequestUploadToken() {
        return TextUtils.isEmpty(mQiniuDomain) || TextUtils.isEmpty(mQiniuToken);
    }

    /**
     * 保存获取到的token
     */
    private void onGetUploadToken(QiNiuConfig qiNiuConfig) {
        if (qiNiuConfig != null) {
            // Old values are kept unless both new ones are non-empty, so a partial response leaves
            // needRequestUploadToken deciding the outcome.
            if (!TextUtils.isEmpty(qiNiuConfig.getUploadtoken()) && !TextUtils.isEmpty(qiNiuConfig.getQiniurule())) {
                mQiniuToken = qiNiuConfig.getUploadtoken();
                mQiniuDomain = qiNiuConfig.getQiniurule();
            }
        }
    }

    /**
     * 请求token后重新上传
     */
    private void requestTokenThenRetry(final FileInfo fileInfo, final Subscriber<? super String> subscriber) {
        getOutboxModel().getQiniuToken().subscribe(new Subscriber<QiNiuConfig>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // Server errors pass through with their code; any other throwable becomes an
                // UploadException with code 1.
                if (e instanceof UploadException) {
                    subscriber.onError(e);
                } else {
                    e.printStackTrace();
                    subscriber.onError(new UploadException(1));
                }
            }

            @Override
            public void onNext(QiNiuConfig qiNiuConfig) {
                onGetUploadToken(qiNiuConfig);
                // Fails with code 1 instead of requesting again, so a response without usable
                // values cannot loop.
                if (needRequestUploadToken()) {
                    subscriber.onError(new UploadException(1));
                    return;
                }
                // Resubscribes with the same subscriber, so the eventual URL or error still
                // reaches the latch in upload.
                createUploadObservable(fileInfo).subscribe(subscriber);
            }
        });
    }
}
