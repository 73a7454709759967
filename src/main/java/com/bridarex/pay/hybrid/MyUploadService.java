/*
 * Uploads a photo chosen through the JS bridge camera API using the mtop file-upload SDK, then
 * reports the resulting URL back to the page. doUpload builds an UploadFileInfo for the local path
 * and wraps a listener that records the returned URL and releases a one-count latch. It runs the
 * upload on the SDK's default thread pool and blocks on that future, which in turn waits on the
 * latch. Success fires prepareUploadPhotoSuccess with url and localPath; an upload error or an
 * interrupted wait ends in callback.error().
 */
package com.bridarex.pay.hybrid;

import android.szy.windvane.jsbridge.WVCallBackContext;
import android.szy.windvane.jsbridge.WVResult;
import android.szy.windvane.jsbridge.api.WVCamera;
import android.szy.windvane.jsbridge.api.WVUploadService;

import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ThreadPoolExecutor;

import mtopsdk.mtop.upload.DefaultFileUploadListenerWrapper;
import mtopsdk.mtop.upload.FileUploadBaseListener;
import mtopsdk.mtop.upload.FileUploadConnection;
import mtopsdk.mtop.upload.domain.UploadFileInfo;
import mtopsdk.mtop.util.MtopSDKThreadPoolExecutorFactory;

public class MyUploadService extends WVUploadService {
    @Override
    public void doUpload(WVCamera.UploadParams uploadParams, final WVCallBackContext callback) {
        final UploadFileInfo fileInfo= new UploadFileInfo();
        fileInfo.setBizCode("-1");
        fileInfo.setFilePath(uploadParams.filePath);

        // One count: whichever of onFinish or onError fires first releases getUrl(); the listener
        // and the pooled callable share this latch.
        final CountDownLatch countDownLatch=new CountDownLatch(1);
        final TestFileUploadListener testFileUploadListener=new TestFileUploadListener(countDownLatch, fileInfo);
        final DefaultFileUploadListenerWrapper defaultFileUploadListenerWrapper=new DefaultFileUploadListenerWrapper(testFileUploadListener);

        final FileUploadConnection uploadConn = new FileUploadConnection(fileInfo, defaultFileUploadListenerWrapper, false);

        ThreadPoolExecutor defaulThreadPoolExecutor = MtopSDKThreadPoolExecutorFactory.getDefaulThreadPoolExecutor();
        try {
            // get() blocks the caller until the callable returns, and the callable blocks in
            // getUrl() until the listener fires, so doUpload does not return before the upload
            // outcome is known.
            String url = defaulThreadPoolExecutor.submit(new Callable<String>() {
                @Override
                public String call() throws Exception {
                    uploadConn.upload();
                    //在线程池中上传，并等待回调给出url
                    return testFileUploadListener.getUrl();
                }
            }).get();

            System.out.println(url);
            // A null url means the listener finished through onError, which counts down without
            // storing a URL.
            if (url == null) {
                callback.error();
                return;
            }
            WVResult result =new WVResult();
            result.setSuccess();
            result.addData("url", url);
            result.addData("localPath", uploadParams.filePath);
            callback.fireEvent("WVPhoto.Event.prepareUploadPhotoSuccess",result.toJsonString());
        } catch (InterruptedException e) {
            e.printStackTrace();
            callback.error();
        } catch (ExecutionException e) {
            e.printStackTrace();
            callback.error();
        }
    }

    class TestFileUploadListener implements FileUploadBaseListener{

        private String url;
        private final CountDownLatch countDownLatch;
        private final UploadFileInfo fileInfo;

        public TestFileUploadListener(CountDownLatch countDownLatch, UploadFileInfo fileInfo) {
            this.countDownLatch = countDownLatch;
            this.fileInfo = fileInfo;
        }

        @Override
        public void onFinish(String urlLocation) {
            onFinish(fileInfo,urlLocation);
        }

        @Override
        public void onError(String errCode, String errMsg) {
            //系统错误的情况下回调
            onError(null,errCode,errMsg);
        }

        /**
         * Both error overloads end here: only the latch is released, url stays null, and doUpload
         * turns that into callback.error().
         */
        @Override
        public void onError(String errType, String errCode, String errMsg) {
            countDownLatch.countDown();
        }

        @Override
        public void onStart() {

        }

        @Override
        public void onProgress(int progress) {
        }

        @Override
        public void onFinish(UploadFileInfo uploadFileInfo, String urlLocation) {
            this.url=urlLocation;
            countDownLatch.countDown();
        }

        /**
         * Waits on the latch; an interrupt is rethrown as RuntimeException, which the future
         * reports as ExecutionException, so doUpload still answers with callback.error().
         */
        public String getUrl() {
            try {
                countDownLatch.await();
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            return url;
        }
    }
}
