/*
 * Uploads the file attached to an IM message and writes the stored file's details back into the
 * message, emitting it through an RxJava Observable. uploadFile sends an IMDocumentMsg to a
 * file-id request, which ends in a server-side copy of a matching stored file or a direct upload
 * through QiNiuUploader. Any other message first fetches an upload token and probes with
 * findQiNiuFile whether the file already exists at the derived URL. It then either asks the server
 * to copy it or uploads it and requests its stored metadata. Each server reply re-checks
 * cancellation and message status 2 before writing results. The callback, the retry budget and the
 * FileServerNetWork instance are fields shared by all these steps.
 */
package com.bridarex.im.upload;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.ralrenia.VideoUtil;
import com.bridarex.db.PathMapDao;
import com.bridarex.http.XMRequestParam;
import com.bridarex.http.callback.JsonRequestTask;
import com.bridarex.im.IMMsgHelper;
import com.bridarex.im.bean.IMDocumentMsg;
import com.bridarex.im.bean.IMImageMsg;
import com.bridarex.im.bean.IMMsg;
import com.bridarex.im.bean.IMVideoMsg;
import com.bridarex.im.bean.IMVoiceMsg;
import com.bridarex.im.chat.utils.ChatPrefs;
import com.bridarex.im.upload.bean.QiNiuDocumentBean;
import com.bridarex.im.upload.bean.QiNiuFileBean;
import com.bridarex.im.upload.bean.QiniuDocumentCopyBean;
import com.bridarex.im.upload.bean.TokenBean;
import com.bridarex.im.upload.utils.UploadException;
import com.bridarex.pay.utils.log.LogUtil;
import com.quatevex.common.bean.ResultBean2;
import com.quatevex.common.net.http.HttpManager;
import com.quatevex.common.request.HttpTaskAdapter;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;

/**
 * 文件上传逻辑
 */

public class UploadModel implements IMUploadInterface.IModel {
    /**
     * Retry budget of 3 shared by the retries in uploadDocument and getQiNiuUploadToken; it is
     * only set when the instance is created, so attempts used by one upload are not available to
     * later uploads on the same UploadModel.
     */
    private int retryCount = 3;
    /**
     * Replaced on each uploadFile call and read by every reply and listener at the moment they
     * run, so progress and cancellation follow the most recently set callback; every use in this
     * class tolerates null.
     */
    private IMUploadInterface.ModelCallback callback;

    /**
     * Created in uploadFile; getQiNiuUploadToken, requestQiNiuCopyFile and requestQiNiuFile
     * dereference it, so uploadFile must have run on this instance before they are called.
     */
    private FileServerNetWork qiniuApi;

    /**
     * Stores the callback and a fresh FileServerNetWork, then returns an Observable that does
     * nothing until subscribed; each subscription starts the upload again for the same msg.
     */
    @Override
    public Observable<IMMsg> uploadFile(final IMMsg msg, IMUploadInterface.ModelCallback callback) {
        this.callback = callback;
        qiniuApi = new FileServerNetWork();
        return Observable.create(new Observable.OnSubscribe<IMMsg>() {
            @Override
            public void call(Subscriber<? super IMMsg> subscriber) {
                uploadByType(subscriber);
            }

            // Picks the route by runtime type: an IMDocumentMsg goes through the file-id service,
            // any other message through the upload-token route.
            public void uploadByType(Subscriber<? super IMMsg> subscriber) {
                if (msg instanceof IMDocumentMsg) {
                    LogUtil.c("UPLOAD_TEST", "msgId==" + msg.getMsgId() + "==isDocumentMsg===");
                    uploadDocument(msg, subscriber);
                } else {
                    LogUtil.c("UPLOAD_TEST", "msgId==" + msg.getMsgId() + "==noDocumentMsg===");
                    getQiNiuUploadToken(msg, subscriber);
                }
            }
        });
    }

    /**
     * Requests a file id for the document, then either copies an identical stored file or uploads
     * the bytes; a failed request re-runs this whole method, etag included, while retryCount
     * lasts. msg must be an IMDocumentMsg whose upload path is already set.
     */
    public void uploadDocument(final IMMsg msg, final Subscriber subscriber) {
        final IMDocumentMsg documentMsg = (IMDocumentMsg) msg;
        // Scales the message size by 1024 and truncates toward zero, e.g. 2.5 gives 2560 and
        // 0.0004 gives 0; requestFileId sends this value as the byte size.
        long fileSize = (long) (documentMsg.getFileSize() * 1024.0);
        JSONArray jsonArray = null;
        JSONObject jsonObjectfeatures = null;
        try {
            jsonObjectfeatures = new JSONObject();
            jsonObjectfeatures.put("isWithSuffix", true);

            jsonArray = new JSONArray();
            JSONObject jsonObject = new JSONObject();

            jsonObject.put("suffix", documentMsg.getStringFileType());
            // The etag is computed by reading the file at the upload path, before any request is
            // sent, and is paired with the file type as suffix.
            jsonObject.put("etag", QiNiuUploader.computeEtag(new File(msg.getUploadPath())));

            // The array receives the object's JSON text rather than the object, so
            // withEtagSuffixList is a list of strings, each of which is itself a JSON object with
            // suffix and etag.
            jsonArray.put(jsonObject.toString());
            jsonObjectfeatures.put("withEtagSuffixList", jsonArray);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogUtil.c("UPLOAD_TEST", "msgId==" + msg.getMsgId() + "==fileSize==" + fileSize + "==jsonObject==" + jsonObjectfeatures.toString());
        // bizCode is taken from ChatPrefs.getDraftText(); the reply is parsed into
        // QiNiuDocumentBean and handled in onResult, or in onTaskFailed when the request fails.
        requestFileId(ChatPrefs.getDraftText(), fileSize, jsonObjectfeatures, new JsonRequestTask<QiNiuDocumentBean>(QiNiuDocumentBean.class) {
            @Override
            public void onResult(QiNiuDocumentBean qiNiuDocumentBean) {
                super.onResult(qiNiuDocumentBean);
                try {
                    LogUtil.c("UPLOAD_TEST", "msgId==" + msg.getMsgId() + "==requestSuccess===");
                    // Checked before the reply is used: a cancelled callback or a message in
                    // status 2 ends with code 107, the same code used just below for a null reply.
                    if ((callback != null && callback.isCancelled()) || msg.getMsgStatus() == 2) {
                        subscriber.onError(new UploadException(107));
                    } else if (qiNiuDocumentBean == null) {
                        subscriber.onError(new UploadException(107));
                    } else {
                        // Only the first FileInfo is read, matching the single entry sent in the
                        // request; an empty list or any other thrown exception lands in the catch
                        // and ends with code 101.
                        final QiNiuDocumentBean.FileInfo fileInfo = qiNiuDocumentBean.getFileIdList().get(0);
                        if (TextUtils.isEmpty(fileInfo.getUrl())) {
                            LogUtil.c("UPLOAD_TEST", "msgId==" + msg.getMsgId() + "==NO_EXIST_UPLOAD_URL===");
                            subscriber.onError(new UploadException(103));
                        } else {
                            // Reuse needs two confirmations: the service must flag the file as
                            // existing and a stat probe of its original URL must return 200; any
                            // other probe result (404, 102, 103 or another HTTP status) falls back
                            // to a full upload.
                            if (fileInfo.isExist()) {
                                int code = findQiNiuFile(fileInfo.getOriginalUrl());
                                if (code == 200) {
                                    copyDocument(fileInfo.getOriginalFileId(), msg, subscriber);
                                } else {
                                    uploadDocumentFile(qiNiuDocumentBean, msg, fileInfo, subscriber);
                                }
                            } else {
                                uploadDocumentFile(qiNiuDocumentBean, msg, fileInfo, subscriber);
                            }
                        }
                    }
                } catch (Exception e) {
                    LogUtil.c("UPLOAD_TEST", "msgId==" + msg.getMsgId() + "==exception==" + e.getMessage());
                    subscriber.onError(new UploadException(101));
                    e.printStackTrace();
                }
            }

            // A failed file-id request retries by re-entering uploadDocument with the same
            // subscriber; with the starting budget of 3 that allows up to four attempts, after
            // which the last failure's code and message are passed on.
            @Override
            public void onTaskFailed(ResultBean2 resultBean2) {
                if (retryCount > 0) {
                    LogUtil.c("UPLOAD_TEST", "msgId==" + msg.getMsgId() + "==tryTimes==" + retryCount);
                    retryCount--;
                    uploadDocument(msg, subscriber);
                } else {
                    LogUtil.c("UPLOAD_TEST", "msgId==" + msg.getMsgId() + "==onFailure!!==" + resultBean2.getMsg());
                    subscriber.onError(new UploadException(resultBean2.getCode(), resultBean2.getMsg()));
                }
            }
        });
    }

    /**
     * Uploads the document bytes with the key, token and URL from the file-id reply, relaying
     * progress to the callback, and fills the message from that reply on success.
     */
    public void uploadDocumentFile(final QiNiuDocumentBean qiNiuDocumentBean, final IMMsg msg, final QiNiuDocumentBean.FileInfo fileInfo, final Subscriber subscriber) {
        LogUtil.c("UPLOAD_TEST", "msgId==" + msg.getMsgId() + "==startUploadDocument===");
        QiNiuUploader.getInstance().uploadDocument(qiNiuDocumentBean, new File(msg.getUploadPath()), fileInfo.getFileKey(), qiNiuDocumentBean.getToken(), fileInfo.getUrl(), new IMUploadInterface.UploadListener() {
            @Override
            public void onProcess(double percent) {
                if (callback != null) {
                    callback.onProcess(percent);
                }
            }

            // Stores the returned URL and the reply's file id, updates the file type, then sets
            // the expiry in epoch seconds as now plus deadline days; e.g. a deadline of 7 adds
            // 604800 seconds.
            @Override
            public void onSuccess(String url) {
                ((IMDocumentMsg) msg).setFileUrl(url);
                ((IMDocumentMsg) msg).setFileId(fileInfo.getFileId());
                ((IMDocumentMsg) msg).updateFileType();
                ((IMDocumentMsg) msg).setFileExpire(System.currentTimeMillis() / 1000 + qiNiuDocumentBean.getDeadline() * 24 * 60 * 60);
                LogUtil.c("UPLOAD_TEST", "msgId==" + msg.getMsgId() + "==onSuccess===");
                subscriber.onNext(msg);
                subscriber.onCompleted();
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                LogUtil.c("UPLOAD_TEST", "msgId==" + msg.getMsgId() + "==onFailure===");
                subscriber.onError(new UploadException(errorCode, errorMsg));
            }

            // Reports cancellation from the callback, or false when no callback is set.
            @Override
            public boolean isCancelled() {
                if (callback != null) {
                    return callback.isCancelled();
                }
                return false;
            }
        });
    }

    /**
     * Asks the file service to copy the stored file with the given original id instead of
     * uploading; only isWithSuffix is sent as features and a failed request is not retried.
     */
    public void copyDocument(String originalFileId, final IMMsg msg, final Subscriber subscriber) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("isWithSuffix", true);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        requestCopyFile(ChatPrefs.getDraftText(), originalFileId, jsonObject, new JsonRequestTask<QiniuDocumentCopyBean>(QiniuDocumentCopyBean.class) {
            @Override
            public void onResult(QiniuDocumentCopyBean qiniuDocumentCopyBean) {
                super.onResult(qiniuDocumentCopyBean);
                try {
                    if ((callback != null && callback.isCancelled()) || msg.getMsgStatus() == 2) {
                        subscriber.onError(new UploadException(107));
                    } else {
                        // Any exception while applying the copy result ends with code 104 instead
                        // of the success events.
                        applyCopyInfo(msg, qiniuDocumentCopyBean);
                        subscriber.onNext(msg);
                        subscriber.onCompleted();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    subscriber.onError(new UploadException(104));
                }
            }

            @Override
            public void onTaskFailed(ResultBean2 resultBean) {
                subscriber.onError(new UploadException(resultBean.getCode(), resultBean.getMsg()));
            }
        });
    }

    /**
     * Fetches an upload token, probes the URL derived from the token's base and the upload path,
     * then copies server-side on 200, fails with 103 on an empty URL, or uploads the file; a
     * failed token request retries through retryCount.
     */
    @Override
    public void getQiNiuUploadToken(final IMMsg msg, final Subscriber subscriber) {
        qiniuApi.getQiNiuUploadToken(new JsonRequestTask<TokenBean>(TokenBean.class) {
            @Override
            public void onResult(final TokenBean tokenBean) {
                super.onResult(tokenBean);
                try {
                    if ((callback != null && callback.isCancelled()) || msg.getMsgStatus() == 2) {
                        subscriber.onError(new UploadException(107));
                    } else {
                        // The built URL serves both as the stat probe target and, when the file
                        // exists, as the copy source passed to requestQiNiuCopyFile.
                        String fileUrl = QiNiuUploader.buildFileUrl(tokenBean.getQiniuurl(), msg.getUploadPath());
                        int code = findQiNiuFile(fileUrl);
                        // Code 103 from findQiNiuFile means the built URL was empty, so nothing
                        // can be probed or copied; 404, 102 and any other code fall through to a
                        // fresh upload.
                        if (code == 103) {
                            subscriber.onError(new UploadException(103));
                        } else {
                            if (code == 200) {
                                requestQiNiuCopyFile(fileUrl, msg, subscriber);
                            } else {
                                // Uploads the raw file with the token; progress goes to the
                                // callback and isCancelled reports the callback's cancellation
                                // while the upload runs.
                                QiNiuUploader.getInstance().upload(new File(msg.getUploadPath()), tokenBean.getUploadtoken(), tokenBean.getQiniuurl(), new IMUploadInterface.UploadListener() {
                                    @Override
                                    public void onProcess(double percent) {
                                        if (callback != null) {
                                            callback.onProcess(percent);
                                        }
                                    }

                                    // The URL is stored on the message first; the message type
                                    // then decides the finish: 2 requests metadata with the probed
                                    // video size, 1 requests metadata with -1 for both sides, and
                                    // 7 sets the voice URL and completes at once without a second
                                    // request.
                                    @Override
                                    public void onSuccess(String url) {
                                        msg.setUploadUrl(url);
                                        if (msg.getMsgType() == 2) {
                                            VideoUtil videoUtil = new VideoUtil();
                                            // When initVideoFile returns a positive value, w and h
                                            // are passed to getVideoResolution and then sent as
                                            // width and height; otherwise -1 and -1 are sent.
                                            // videoUtil is released in both branches, after
                                            // requestQiNiuFile in the first.
                                            if (videoUtil.initVideoFile(msg.getLocalPath()) > 0) {
                                                Integer w = new Integer(0);
                                                Integer h = new Integer(0);
                                                videoUtil.getVideoResolution(w, h);
                                                requestQiNiuFile(url, w, h, msg, subscriber);
                                                videoUtil.release();
                                            } else {
                                                videoUtil.release();
                                                requestQiNiuFile(url, -1, -1, msg, subscriber);
                                            }
                                        } else if (msg.getMsgType() == 1) {
                                            requestQiNiuFile(url, -1, -1, msg, subscriber);
                                        } else if (msg.getMsgType() == 7) {
                                            ((IMVoiceMsg) msg).setVoiceUrl(url);
                                            subscriber.onNext(msg);
                                            subscriber.onCompleted();
                                        }
                                    }

                                    @Override
                                    public void onFailure(int errorCode, String errorMsg) {
                                        subscriber.onError(new UploadException(errorCode, errorMsg));
                                    }

                                    @Override
                                    public boolean isCancelled() {
                                        return callback != null && callback.isCancelled();
                                    }
                                });
                            }
                        }
                    }
                } catch (Exception e) {
                    subscriber.onError(new UploadException(101));
                    e.printStackTrace();
                }
            }

            // Same retry scheme as uploadDocument, drawing on the shared retryCount; once it is
            // spent the server's code and message are forwarded.
            @Override
            public void onTaskFailed(ResultBean2 resultBean) {
                if (retryCount > 0) {
                    retryCount--;
                    getQiNiuUploadToken(msg, subscriber);
                } else {
                    subscriber.onError(new UploadException(resultBean.getCode(), resultBean.getMsg()));
                }
            }
        });
    }

    /**
     * Asks the server to copy an already stored file by its URL and message type, then writes the
     * returned metadata into the message; a failed request is forwarded without retry.
     */
    @Override
    public void requestQiNiuCopyFile(final String fileUrl, final IMMsg msg, final Subscriber subscriber) {
        qiniuApi.requestQiNiuCopyFile(fileUrl, msg.getMsgType(), new JsonRequestTask<QiNiuFileBean>(QiNiuFileBean.class) {
            @Override
            public void onResult(QiNiuFileBean qiNiuFileBean) {
                super.onResult(qiNiuFileBean);
                try {
                    if ((callback != null && callback.isCancelled()) || msg.getMsgStatus() == 2) {
                        subscriber.onError(new UploadException(107));
                    } else {
                        applyFileInfo(msg, qiNiuFileBean);
                        subscriber.onNext(msg);
                        subscriber.onCompleted();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    subscriber.onError(new UploadException(104));
                }
            }

            @Override
            public void onTaskFailed(ResultBean2 resultBean) {
                subscriber.onError(new UploadException(resultBean.getCode(), resultBean.getMsg()));
            }
        });
    }

    /**
     * Requests stored metadata for a freshly uploaded file, passing width and height (-1 when
     * unknown), and applies it the same way as requestQiNiuCopyFile; an exception while applying
     * ends with code 104.
     */
    @Override
    public void requestQiNiuFile(String url, int screenWidth, int screenHeight, final IMMsg msg, final Subscriber subscriber) {
        qiniuApi.requestQiNiuFile(url, msg.getMsgType(), screenWidth, screenHeight, new JsonRequestTask<QiNiuFileBean>(QiNiuFileBean.class) {
            @Override
            public void onResult(QiNiuFileBean qiNiuFileBean) {
                super.onResult(qiNiuFileBean);
                try {
                    if ((callback != null && callback.isCancelled()) || msg.getMsgStatus() == 2) {
                        subscriber.onError(new UploadException(107));
                    } else {
                        applyFileInfo(msg, qiNiuFileBean);
                        subscriber.onNext(msg);
                        subscriber.onCompleted();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    subscriber.onError(new UploadException(104));
                }
            }

            @Override
            public void onTaskFailed(ResultBean2 resultBean) {
                subscriber.onError(new UploadException(resultBean.getCode(), resultBean.getMsg()));
            }
        });
    }


    /**
     * 检查七牛文件是否存在：200 存在，103 地址为空，102 请求失败，其余为不存在
     */
    @Override
    public int findQiNiuFile(@NonNull String urlString) {
        int code = 404;
        if (TextUtils.isEmpty(urlString)) {
            return 103;
        }
        HttpURLConnection conn = null;
        InputStream inStream = null;
        try {
            // Appends the stat query and a millisecond timestamp, giving each probe a distinct
            // URL, e.g. .../a.mp4?stat&v=<current millis>.
            urlString = urlString + "?stat" + "&v=" + System.currentTimeMillis();
            URL url = new URL(urlString);
            conn = (HttpURLConnection) url.openConnection();
            // Connect and read timeouts are 30 seconds each; a failure while connecting or reading
            // the status ends in the outer catch as 102, while one while reading a 200 body ends
            // as 404.
            conn.setReadTimeout(30000);
            conn.setConnectTimeout(30000);
            conn.connect();
            code = conn.getResponseCode();
            if (code == 200) {
                try {
                    inStream = conn.getInputStream();

                    StringBuilder sb = new StringBuilder();
                    byte[] buffer = new byte[1024];

                    int readLen;
                    // Each chunk is decoded separately with the platform default charset, and the
                    // joined text is parsed as one JSON object.
                    while ((readLen = inStream.read(buffer)) > 0) {
                        String result = new String(buffer, 0, readLen);
                        sb.append(result);
                    }
                    String strResult = sb.toString();
                    JSONObject jsonObject = new JSONObject(strResult);
                    // A 200 counts as existing only when the body has a non-empty hash field; a
                    // body without one, or one that fails to read or parse, gives 404.
                    String hash = jsonObject.optString("hash");
                    if (!TextUtils.isEmpty(hash)) {
                        return code;
                    } else {
                        return 404;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return 404;
                }
            }
        } catch (Exception e) {
            // A malformed URL, a connection failure and a failure reading the status all map to
            // 102.
            return 102;
        } finally {
            // Runs for each return inside the try, including the early returns from the body
            // check, so the stream and the connection are closed on those paths too.
            if (inStream != null) {
                try {
                    inStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
        // Reached only for a status other than 200, which is returned as is, e.g. 403 stays 403.
        return code;
    }

    /**
     * 将七牛文件信息写入消息
     */

    private void applyFileInfo(IMMsg msg, QiNiuFileBean qiNiuFileBean) {
        // A null reply leaves the message unchanged; only image and video messages are filled, and
        // other types are left as they are.
        if (qiNiuFileBean != null) {
            if (msg.isImage()) {
                IMImageMsg imageMsg = (IMImageMsg) msg;
                String qiniuFileUrl = qiNiuFileBean.getQiniufileurl();
                imageMsg.setOriginal(qiniuFileUrl);
                // The remote URL becomes the original, and the local path comes from PathMapDao's
                // mapping of that same URL; the reply's zip fields fill the thumbnail fields.
                imageMsg.setLocalPath(PathMapDao.getMappedPath(qiniuFileUrl));
                imageMsg.setWidth(qiNiuFileBean.getWidth());
                imageMsg.setHeight(qiNiuFileBean.getHeight());
                imageMsg.setSize(qiNiuFileBean.getSize());
                imageMsg.setThumbnail(qiNiuFileBean.getQiniuzipurl());
                imageMsg.setThumbnailWidth(qiNiuFileBean.getZipwidth());
                imageMsg.setThumbnailHeight(qiNiuFileBean.getZipheight());
                imageMsg.setThumbnailSize(qiNiuFileBean.getZipsize());
                IMMsgHelper.cacheCompressedFile(imageMsg, qiniuFileUrl);
            } else if (msg.isVideo()) {
                IMVideoMsg videoMsg = (IMVideoMsg) msg;
                String qiniuFileUrl = qiNiuFileBean.getQiniufileurl();
                videoMsg.setOriginal(qiniuFileUrl);
                videoMsg.setLocalPath(PathMapDao.getMappedPath(qiniuFileUrl));
                videoMsg.setWidth(qiNiuFileBean.getWidth());
                videoMsg.setHeight(qiNiuFileBean.getHeight());
                videoMsg.setSize(qiNiuFileBean.getSize());
                videoMsg.setDuration(qiNiuFileBean.getDuration());
                videoMsg.setThumbnail(qiNiuFileBean.getQiniuzipurl());
                videoMsg.setThumbnailWidth(qiNiuFileBean.getZipwidth());
                videoMsg.setThumbnailHeight(qiNiuFileBean.getZipheight());
                videoMsg.setThumbnailSize(qiNiuFileBean.getZipsize());
                // The thumbnail duration is set from the same getDuration value as the video
                // itself.
                videoMsg.setThumbnailDuration(qiNiuFileBean.getDuration());
                IMMsgHelper.cacheCompressedFile(videoMsg, qiniuFileUrl);
            }
        }
    }


    /**
     * Posts a file-id request to the batchCreateFileId endpoint with bizCode, the size as a
     * decimal string and the serialized features, delivering the reply to taskAdapter; jsonObject
     * must not be null since it is serialized here.
     */
    private void requestFileId(String bizCode, long fileSize, JSONObject jsonObject, HttpTaskAdapter taskAdapter) {
        Map<String, Object> paramMap = new HashMap<String, Object>();
        //业务方代码
        paramMap.put("bizCode", bizCode);
        //文件字节大小
        paramMap.put("fileSize", fileSize + "");
        //文件特性参数
        paramMap.put("features", jsonObject.toString());

        XMRequestParam params = new XMRequestParam("/file/gw/com.quatevex.file.api.TokenService.batchCreateFileId/v1");
        params.setParams(paramMap);
        // Both requests in this class set the m-history header to 1 and the method code to 1
        // before posting through HttpManager.
        params.getHeaders().put("m-history", "1");
        params.setMethod(1);
        HttpManager.requestPostingToMainThread(params, taskAdapter);
    }


    /**
     * Copies the new file id and URL from the copy reply, sets the expiry to now in epoch seconds
     * plus deadline days (deadline 3 gives now + 259200), then updates the file type; a null reply
     * changes nothing.
     */
    private void applyCopyInfo(IMMsg msg, QiniuDocumentCopyBean qiNiuDocumentBean) {
        if (qiNiuDocumentBean != null) {
            ((IMDocumentMsg) msg).setFileId(qiNiuDocumentBean.getMetaFileId());
            ((IMDocumentMsg) msg).setFileUrl(qiNiuDocumentBean.getFileUrl());
            ((IMDocumentMsg) msg).setFileExpire(System.currentTimeMillis() / 1000 + qiNiuDocumentBean.getDeadline() * 24 * 60 * 60);
            ((IMDocumentMsg) msg).updateFileType();
        }
    }

    /**
     * Same request shape as requestFileId, sent to the FileService copy endpoint with the original
     * file id in place of the size.
     */
    private void requestCopyFile(String bizCode, String metaFileId, JSONObject jsonObject, HttpTaskAdapter taskAdapter) {
        Map<String, Object> paramMap = new HashMap<String, Object>();
        //业务方代码
        paramMap.put("bizCode", bizCode);
        //原文件id
        paramMap.put("metaFileId", metaFileId);
        //文件特性参数
        paramMap.put("features", jsonObject.toString());

        XMRequestParam params = new XMRequestParam("/file/gw/com.quatevex.file.api.FileService.copy/v1");
        params.setParams(paramMap);
        params.getHeaders().put("m-history", "1");
        params.setMethod(1);
        HttpManager.requestPostingToMainThread(params, taskAdapter);
    }
}
