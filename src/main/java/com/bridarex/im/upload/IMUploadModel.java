/*
 * Uploads the media file of an IM message to Qiniu cloud storage and reports the result to the app
 * backend, all as one RxJava Observable. Subscribing to the Observable from uploadFile requests an
 * upload token. A stat check on the target URL then decides the next step: if the file already
 * exists, the backend is asked to copy it; otherwise the file is uploaded and then registered, or,
 * for a voice message, emitted at once. Each backend reply fills the image or video fields through
 * setQiNiuFileBean. The instance holds the callback, the network helper and a token retry counter
 * across these calls, and each stage reports cancellation as UploadException 107.
 */
package com.bridarex.im.upload;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.ralrenia.VideoUtil;
import com.bridarex.db.PathMapDao;
import com.bridarex.http.ObjResponse;
import com.bridarex.http.ResultHelper;
import com.bridarex.im.MsgHelper;
import com.bridarex.im.bean.IMImageMsg;
import com.bridarex.im.bean.IMMsg;
import com.bridarex.im.bean.IMVideoMsg;
import com.bridarex.im.bean.IMVoiceMsg;
import com.bridarex.im.upload.bean.QiNiuFileBean;
import com.bridarex.im.upload.bean.TokenBean;
import com.bridarex.im.upload.utils.UploadException;
import com.calvorix.http.HttpBack;
import com.calvorix.http.HttpResultModel;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;

public class IMUploadModel implements IMUploadInterface.IModel {

    /**
     * Replaced on every uploadFile call, and the anonymous callbacks read this field rather than a
     * captured copy, so they see the most recently supplied callback.
     */
    private IMUploadInterface.ModelCallback modelCallback;
    private IMNetWork imNetWork;
    /**
     * Token retries for this instance; it is decremented and never reset, so from 3 the instance
     * makes at most four token requests in total across all its uploads.
     */
    private int tryTimes = 3;

    @Override
    public Observable<IMMsg> uploadFile(final IMMsg imMsg, final IMUploadInterface.ModelCallback callback) {
        this.modelCallback = callback;
        // Created here, so getQiNiuUploadToken and the request methods need uploadFile to have run
        // first.
        imNetWork = new IMNetWork();
        // Nothing is sent until subscription, and each subscription starts its own token request.
        return Observable.create(new Observable.OnSubscribe<IMMsg>() {
            @Override
            public void call(final Subscriber<? super IMMsg> subscriber) {
                getQiNiuUploadToken(imMsg, subscriber);
            }
        });
    }

    @Override
    public void getQiNiuUploadToken(final IMMsg imMsg, final Subscriber subscriber) {
        HttpBack httpBack = new HttpBack(new ObjResponse<>(TokenBean.class)) {

            @Override
            public void onResponse(final HttpResultModel result) {
                ResultHelper resultHelper = new ResultHelper(result);
                if (resultHelper.isRequestSuccess()) {
                    try {

                        // Checked once the token arrives, so a cancelled callback or a message in
                        // status 2 stops the flow before any stat check or upload.
                        if ((modelCallback != null && modelCallback.isCancelled()) || imMsg.getMsgStatus() == 2) {
                            subscriber.onError(new UploadException(107));
                            return;
                        }

                        final TokenBean tokenBean = (TokenBean) resultHelper.getObj();
                        // The target URL comes from the token's base URL and the path chosen for
                        // upload; findQiNiuFile treats an empty result as code 103.
                        String uploadUrl = IMQiNiuUpload.getUploadUrl(tokenBean.getQiniuurl(), imMsg.getUploadPath());
                        // 检查云端是否存在文件
                        int findFileCode = findQiNiuFile(uploadUrl);
                        // 七牛errorcode 应该返回一个值 103错误 ,102 网络异常
                        if (findFileCode == 103) {
                            // Only 103 ends the flow here; 102, 404 and any other code fall
                            // through to a fresh upload.
                            subscriber.onError(new UploadException(103));
                        } else if (findFileCode == HttpURLConnection.HTTP_OK) {
                            // A 200 means findQiNiuFile found a non-empty hash, so the backend
                            // copies the existing object instead of receiving a new upload.
                            requestQiNiuCopyFile(uploadUrl, imMsg, subscriber);
                        } else {
                            // 七牛没有改文件 上传七牛
                            IMQiNiuUpload.getInstance().upload(new File(imMsg.getUploadPath()), tokenBean.getUploadtoken()
                                    , tokenBean.getQiniuurl(), new IMUploadInterface.UploadListener() {
                                        @Override
                                        public void onProcess(double percent) {
                                            if (modelCallback != null) {
                                                modelCallback.onProcess(percent);
                                            }
                                        }

                                        // 上传完成后报告给家校后台
                                        @Override
                                        public void onSuccess(String uploadUrl) {
                                            // Stored before any branch, so the message keeps the
                                            // uploaded URL even when a backend report fails later.
                                            imMsg.setUploadUrl(uploadUrl);
                                            // Type 2 is probed with VideoUtil for its resolution
                                            // before it is reported; the probe result alone
                                            // decides between real and -1 sizes.
                                            if (imMsg.getMsgType() == 2) {
                                                VideoUtil videoUtil = new VideoUtil();
                                                // A non-positive result means the file could not be
                                                // opened, and the report then sends -1 for both
                                                // sizes.
                                                if (videoUtil.initVideoFile(imMsg.getLocalPath()) > 0) {
                                                    Integer videoWidth = new Integer(0);
                                                    Integer videoHeight = new Integer(0);
                                                    videoUtil.getVideoResolution(videoWidth, videoHeight);
                                                    requestQiNiuFile(uploadUrl, videoWidth, videoHeight, imMsg, subscriber);
                                                    videoUtil.release();
                                                } else {
                                                    videoUtil.release();
                                                    // 获取不到视频文件信息  直接上传
                                                    requestQiNiuFile(uploadUrl, -1, -1, imMsg, subscriber);
                                                }
                                            } else if (imMsg.getMsgType() == 1) {
                                                // Type 1 is reported with -1 sizes because no
                                                // resolution is probed for it.
                                                requestQiNiuFile(uploadUrl, -1, -1, imMsg, subscriber);
                                            } else if (imMsg.getMsgType() == 7) {
                                                ((IMVoiceMsg) imMsg).setVoiceUrl(uploadUrl);
                                                // Voice messages finish without a backend report. A
                                                // type other than 2, 1 or 7 emits nothing and never
                                                // completes.
                                                subscriber.onNext(imMsg);
                                                subscriber.onCompleted();
                                            }
                                        }

                                        @Override
                                        public void onFailure(int errorCode, String msg) {
                                            // Upload failures keep the uploader's own code and
                                            // message, unlike the fixed codes used elsewhere.
                                            subscriber.onError(new UploadException(errorCode, msg));
                                        }

                                        @Override
                                        public boolean isCancelled() {
                                            // Lets the uploader stop mid-transfer using the same
                                            // cancellation flag the model checks.
                                            return modelCallback != null && modelCallback.isCancelled();
                                        }
                                    });
                        }

                    } catch (Exception e) {
                        // Any exception thrown in this handler, including a failed cast, maps to
                        // code 101.
                        subscriber.onError(new UploadException(101));
                        e.printStackTrace();
                    }
                } else {

                    // A failed token request is retried by recursion with a fresh HttpBack until
                    // tryTimes reaches 0.
                    if (tryTimes > 0) {
                        tryTimes--;
                        getQiNiuUploadToken(imMsg, subscriber);
                    } else {
                        // With retries used up, the backend's request code and message become the
                        // error.
                        subscriber.onError(new UploadException(resultHelper.getRequestCode(), resultHelper.getOkResponse().msg));
                    }
                }
            }
        };
        imNetWork.getQiNiuUploadToken(httpBack);
    }

    /**
     * Reports an object that already exists in Qiniu so the backend copies it; a successful reply
     * fills the message from the returned bean and completes.
     */
    @Override
    public void requestQiNiuCopyFile(String qiniufileurl, final IMMsg imMsg, final Subscriber subscriber) {
        HttpBack httpBack = new HttpBack(new ObjResponse<>(QiNiuFileBean.class)) {
            @Override
            public void onResponse(HttpResultModel result) {
                ResultHelper resultHelper = new ResultHelper(result);
                if (resultHelper.isRequestSuccess()) {
                    try {
                        // Cancellation is checked again after the backend replies, so an upload
                        // cancelled during the request still ends with 107.
                        if ((modelCallback != null && modelCallback.isCancelled()) || imMsg.getMsgStatus() == 2) {
                            subscriber.onError(new UploadException(107));
                            return;
                        }
                        QiNiuFileBean qiNiuFileBean = (QiNiuFileBean) resultHelper.getObj();
                        setQiNiuFileBean(imMsg, qiNiuFileBean);
                        subscriber.onNext(imMsg);
                        subscriber.onCompleted();
                    } catch (Exception e) {
                        e.printStackTrace();
                        // A failed cast or a setter exception here becomes code 104.
                        subscriber.onError(new UploadException(104));
                    }
                } else {
                    subscriber.onError(new UploadException(resultHelper.getRequestCode(), resultHelper.getOkResponse().msg));
                }
            }
        };
        // The message type is sent along, letting the backend treat the copied object by kind.
        imNetWork.requestQiNiuCopyFile(qiniufileurl, imMsg.getMsgType(), httpBack);
    }


    /**
     * Registers a freshly uploaded object with the backend and passes the video size, or -1 when
     * none was probed; the reply is handled exactly as in requestQiNiuCopyFile.
     */
    @Override
    public void requestQiNiuFile(String qiniufileurl, int videoWidth, int videoHeigh, final IMMsg imMsg, final Subscriber subscriber) {
        HttpBack httpBack = new HttpBack(new ObjResponse<>(QiNiuFileBean.class)) {
            @Override
            public void onResponse(HttpResultModel result) {
                ResultHelper resultHelper = new ResultHelper(result);
                if (resultHelper.isRequestSuccess()) {
                    try {
                        if ((modelCallback != null && modelCallback.isCancelled()) || imMsg.getMsgStatus() == 2) {
                            subscriber.onError(new UploadException(107));
                            return;
                        }
                        QiNiuFileBean qiNiuFileBean = (QiNiuFileBean) resultHelper.getObj();
                        setQiNiuFileBean(imMsg, qiNiuFileBean);
                        subscriber.onNext(imMsg);
                        subscriber.onCompleted();
                    } catch (Exception e) {
                        e.printStackTrace();
                        subscriber.onError(new UploadException(104));
                    }
                } else {
                    subscriber.onError(new UploadException(resultHelper.getRequestCode(), resultHelper.getOkResponse().msg));
                }
            }
        };
        // The width and height are sent as given; for non-video messages they are -1.
        imNetWork.requestQiNiuFile(qiniufileurl, imMsg.getMsgType(), videoWidth, videoHeigh, httpBack);
    }


    /**
     * 检测文件
     */
    @Override
    public int findQiNiuFile(@NonNull String qiniufileurl) {
        int code;
        HttpURLConnection conn = null;
        // An empty URL returns 103 at once, without opening a connection.
        if (TextUtils.isEmpty(qiniufileurl)) {
            return 103;
        }
        try {
            // The stat query plus the current millis makes every request URL unique, for example
            // "…?stat&v=123", so a cached reply is not reused.
            qiniufileurl = qiniufileurl + "?stat" + "&v=" + System.currentTimeMillis();
            URL url = new URL(qiniufileurl);
            //创建连接对象
            conn = (HttpURLConnection) url.openConnection();
            conn.setReadTimeout(30000);    //设置读取超时为30秒
            conn.setConnectTimeout(30000);   //设置请求超时为30秒
            conn.connect();
            int responseCode = conn.getResponseCode();
            //响应码为200，访问成功，获取响应数据，并转为字符串
            if (responseCode == HttpURLConnection.HTTP_OK) {
                InputStream is = null;
                try {
                    is = conn.getInputStream();
                    StringBuilder sb = new StringBuilder();
                    byte[] bytes = new byte[1024];
                    int len;
                    // Reads the entire body before parsing, appending each chunk as a string.
                    while ((len = is.read(bytes)) > 0) {
                        sb.append(new String(bytes, 0, len));
                    }
                    JSONObject jsonObject = new JSONObject(sb.toString());
                    String hash = jsonObject.optString("hash");
                    // A 200 reply without a hash counts as missing, so the caller uploads the
                    // file.
                    if (TextUtils.isEmpty(hash)) {
                        code = HttpURLConnection.HTTP_NOT_FOUND;
                    } else {
                        code = HttpURLConnection.HTTP_OK;
                    }
                } catch (Exception e) {
                    // An unreadable or non-JSON body also counts as missing rather than failing
                    // the upload.
                    code = HttpURLConnection.HTTP_NOT_FOUND;
                    e.printStackTrace();
                } finally {
                    if (is != null) {
                        try {
                            is.close();
                        } catch (Exception ignored) {
                        }
                    }
                }
            } else {
                // Other HTTP codes are passed through unchanged; since only 103 and 200 have
                // special meaning for the caller, a 404 leads to an upload.
                code = responseCode;
            }
        } catch (Exception ex) {
            // Connection failures give 102, which the caller also treats as a reason to upload.
            code = 102;
        } finally {
            if (conn != null) {
                // Runs on every path after a connection was opened, including errors.
                conn.disconnect();
            }
        }
        return code;
    }

    /**
     * Copies the backend's file details onto an image or video message; a null bean or any other
     * message kind leaves the message unchanged.
     */
    private void setQiNiuFileBean(IMMsg imMsg, QiNiuFileBean qiNiuFileBean) {
        if (qiNiuFileBean == null) {
            return;
        }
        IMImageMsg imImageMsg;
        IMVideoMsg imVideoMsg;
        if (imMsg.isImage()) {
            imImageMsg = (IMImageMsg) imMsg;
            String qiniufileurl = qiNiuFileBean.getQiniufileurl();
            imImageMsg.setOriginal(qiniufileurl);
            // The local path is looked up by the remote URL, so the message points at the locally
            // mapped copy of the uploaded file.
            imImageMsg.setLocalPath(PathMapDao.getMappedPath(qiniufileurl));
            imImageMsg.setWidth(qiNiuFileBean.getWidth());
            imImageMsg.setHeight(qiNiuFileBean.getHeight());
            imImageMsg.setSize(qiNiuFileBean.getSize());
            imImageMsg.setThumbnail(qiNiuFileBean.getQiniuzipurl());
            imImageMsg.setThumbnailWidth(qiNiuFileBean.getZipwidth());
            imImageMsg.setThumbnailHeight(qiNiuFileBean.getZipheight());
            imImageMsg.setThumbnailSize(qiNiuFileBean.getZipsize());
            // Called after all fields are set, using the final remote URL.
            MsgHelper.moveMedia(imImageMsg, qiniufileurl);
        } else if (imMsg.isVideo()) {
            imVideoMsg = (IMVideoMsg) imMsg;
            String qiniufileurl = qiNiuFileBean.getQiniufileurl();
            imVideoMsg.setOriginal(qiniufileurl);
            imVideoMsg.setLocalPath(PathMapDao.getMappedPath(qiniufileurl));
            imVideoMsg.setWidth(qiNiuFileBean.getWidth());
            imVideoMsg.setHeight(qiNiuFileBean.getHeight());
            imVideoMsg.setSize(qiNiuFileBean.getSize());
            imVideoMsg.setDuration(qiNiuFileBean.getDuration());
            imVideoMsg.setThumbnail(qiNiuFileBean.getQiniuzipurl());
            imVideoMsg.setThumbnailWidth(qiNiuFileBean.getZipwidth());
            imVideoMsg.setThumbnailHeight(qiNiuFileBean.getZipheight());
            imVideoMsg.setThumbnailSize(qiNiuFileBean.getZipsize());
            // The thumbnail duration reuses the video's duration, since the bean has no separate
            // value.
            imVideoMsg.setThumbnailDuration(qiNiuFileBean.getDuration());
            MsgHelper.moveMedia(imVideoMsg, qiniufileurl);
        }
    }

}
