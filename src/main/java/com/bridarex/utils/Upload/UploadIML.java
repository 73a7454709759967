/*
 * Sends publish-related requests and relays each answer to a callback. Each public method issues
 * one request, either through the UploadNetwork built in the constructor or through a fresh
 * subscription UploadNetwork from postNetwork. Its handler converts the response into a call on
 * UploadCallback or UploadCallbackForModify. Callbacks are checked for null when the answer
 * arrives, so an absent callback drops the result; uploadLifeRecord instead checks before sending
 * and issues no request without one. Medicine requests and background changes report to the modify
 * callback, everything else to the main one.
 */
package com.bridarex.utils.Upload;

import com.bridarex.dayoff_mvp.bean.DayOffDetailBean;
import com.bridarex.http.ObjResponse;
import com.bridarex.http.OkResponse;
import com.bridarex.http.ResponseWrapper;
import com.bridarex.http.SzyProtocolContract;
import com.bridarex.http.UploadNetwork;
import com.bridarex.http.callback.IntegralRequestTask;
import com.bridarex.label.bean.album.AlbumLabel;
import com.bridarex.model.QiNiuConfig;
import com.bridarex.model.RetRecordLife;
import com.bridarex.model.VideoInfo;
import com.calvorix.http.HttpBack;
import com.calvorix.http.HttpResultModel;
import com.quatevex.common.bean.ResultBean2;
import com.quatevex.common.net.http.HttpTask;
import com.quatevex.common.net.http.HttpTaskHandler;
import com.quatevex.common.utils.StringUtils2;

import java.util.ArrayList;

/**
 * 
 *上传调用逻辑实现类
 */
public class UploadIML {

    /**
     * Either callback may be null; the single-argument constructor leaves the modify callback
     * null, so medicine and background results are then dropped.
     */
    private UploadCallback uploadCallback = null;
    private UploadCallbackForModify uploadCallbackForModify = null;

    /**
     * One network object per instance, shared by the life-record, leave, medicine and token
     * requests.
     */
    private SzyProtocolContract.IUploadNetwork uploadNetwork;

    public UploadIML(UploadCallback callback) {
        uploadNetwork = new UploadNetwork();
        this.uploadCallback = callback;
    }

    /**
     * The two-callback form is needed for medicine and background results to reach anyone.
     */
    public UploadIML(UploadCallback callback, UploadCallbackForModify callbackForModify) {
        uploadNetwork = new UploadNetwork();
        this.uploadCallback = callback;
        this.uploadCallbackForModify = callbackForModify;
    }

    /**
     * 发表生活时刻
     */
    public void uploadLifeRecord(String content, String recordtime, String addrstr, String addrlng, String addrlat, String babyuid, String studentid, String topicids, String videourl, String imgsurl, String imgsize,
                                 int sendType, String musicurl, String musicname, ArrayList<AlbumLabel> labels, int sharetype, VideoInfo videoInfo) {
        if (uploadCallback != null) {
            uploadNetwork.addLifeRecord(content, recordtime, addrstr, addrlng, addrlat, babyuid, studentid, topicids, videourl, imgsurl, imgsize, sendType, musicurl, musicname, labels, videoInfo, new IntegralRequestTask<RetRecordLife>(
                    RetRecordLife.class) {
                @Override
                public void onTaskFailed(ResultBean2 result) {
                    String msg = "发送失败";
                    try {
                        if (result != null) {
                            // Falls back to the fixed failure text when the result is null or
                            // StringUtils2 judges its message blank.
                            msg = StringUtils2.isBlank(result.getMsg()) ? msg : result.getMsg();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Failures report code 400 and successes code 10000, as ints, unlike the
                    // String codes of the other callbacks.
                    uploadCallback.addLifeRecordDelegate(400, msg, null);
                }

                @Override
                public void onResult(RetRecordLife record) {
                    if (record != null) {
                        // Stamps the caller's share type onto the returned record before handing
                        // it over.
                        record.setSharetype(sharetype);
                    }
                    uploadCallback.addLifeRecordDelegate(10000, "", record);
                }

                @Override
                public boolean hasCanceled() {
                    // Always answers false, so this request never counts as cancelled.
                    return false;
                }
            });
        }
    }

    /**
     * 请假
     * @param detailBean
     */
    public void applyDayOff(DayOffDetailBean detailBean) {
        uploadNetwork.addDayOffApply(detailBean, new HttpTaskHandler(new OkResponse()) {
            @Override
            public void execute(HttpTask task) {

                // ResponseWrapper reads the OkResponse parsed by the handler; only its code and
                // message are used.
                ResponseWrapper wrapper = new ResponseWrapper(task);
                if (uploadCallback != null) {
                    // Passes the response's mCode and msg straight through as the state and
                    // message.
                    uploadCallback.addDayOffApplyDeleagage(wrapper.getResponse().mCode, wrapper.getResponse().msg);
                }
            }
        });
    }

    /**
     * 送药申请
     * @param studentid
     */
    public void applyMedicine(String babyid, String studentid, String[] urls, String text, String classFamilyId) {
        uploadNetwork.applyMedicine(babyid, studentid, urls, text, classFamilyId, new HttpTaskHandler(new OkResponse()) {
            @Override
            public void execute(HttpTask task) {

                ResponseWrapper wrapper = new ResponseWrapper(task);
                if (uploadCallbackForModify != null) {
                    // Medicine results reuse modifyUserBgDeleagage on the modify callback, not the
                    // main callback.
                    uploadCallbackForModify.modifyUserBgDeleagage(wrapper.getResponse().mCode, wrapper.getResponse().msg);
                }
            }
        });
    }

    /**
     * 获取七牛
     */
    public void requestDefaultQiNiuToken() {
        requestQiNiuToken(0);
    }

    /**
     * 请求七牛
     * @param type
     */
    public void requestQiNiuToken(int type) {
        // The answer arrives in execute, which wraps the task in ResponseWrapper to read the code,
        // message and parsed config.
        uploadNetwork.getQiNiuToken(type, new HttpTaskHandler(new ObjResponse<>(QiNiuConfig.class)) {
            @Override
            public void execute(HttpTask task) {
                ResponseWrapper wrapper = new ResponseWrapper(task);
                if (uploadCallback != null) {
                    // The response object is cast to QiNiuConfig; the code and message come from
                    // the same wrapper read as an ObjResponse.
                    QiNiuConfig config = (QiNiuConfig) wrapper.getObject();
                    uploadCallback.getQiNiuTokenDelegate(wrapper.asObjResponse().mCode, wrapper.asObjResponse().msg, config);
                }
            }
        });
    }

    /** The community and parenting posts go through the subscription UploadNetwork (their wire forms). */
    private static com.quatevex.subscription.http.UploadNetwork postNetwork() {
        // A new instance per request; nothing is shared between calls.
        return new com.quatevex.subscription.http.UploadNetwork();
    }

    /** 发帖 (ServerAdr.addPost: post_text, post_imgs, img_sizes, topic_ids). */
    public void addPost(String content, String imgsUrl, String imgsSize, String topicIds) {
        postNetwork().addPost(content, imgsUrl, imgsSize, topicIds,
                new HttpBack<com.quatevex.subscription.http.ObjResponse<com.bridarex.modelex.FeedInfo>>(
                        new com.quatevex.subscription.http.ObjResponse<com.bridarex.modelex.FeedInfo>(com.bridarex.modelex.FeedInfo.class)) {
                    @Override
                    public void onResponse(HttpResultModel result) {
                        // ResultHelper reads the code, message and parsed FeedInfo from the raw
                        // result.
                        com.quatevex.subscription.http.ResultHelper helper = new com.quatevex.subscription.http.ResultHelper(result);
                        if (uploadCallback != null) {
                            uploadCallback.addPostDelegate(helper.getObjResponse().mCode, helper.getObjResponse().msg,
                                    (com.bridarex.modelex.FeedInfo) helper.getObj());
                        }
                    }
                });
    }

    /** 家长圈图文回答 (ServerAdr.askQuestion). */
    public void addAskAnswer(String questionId, String content, String imgsUrl, String imgsSize, String uid) {
        // Carries the question id and uid along with the text and image urls; the answer is parsed
        // as AnswerPicInfo.
        postNetwork().addAskAnswer(questionId, content, imgsUrl, imgsSize, uid,
                new HttpBack<com.quatevex.subscription.http.ObjResponse<com.bridarex.parenting.model.AnswerPicInfo>>(
                        new com.quatevex.subscription.http.ObjResponse<com.bridarex.parenting.model.AnswerPicInfo>(com.bridarex.parenting.model.AnswerPicInfo.class)) {
                    @Override
                    public void onResponse(HttpResultModel result) {
                        com.quatevex.subscription.http.ResultHelper helper = new com.quatevex.subscription.http.ResultHelper(result);
                        if (uploadCallback != null) {
                            uploadCallback.addAskAnswerDelegate(helper.getObjResponse().mCode, helper.getObjResponse().msg,
                                    (com.bridarex.parenting.model.AnswerPicInfo) helper.getObj());
                        }
                    }
                });
    }

    /** 家长圈语音回答 (ServerAdr.answerQuestion). */
    public void addQuestionAnswer(String questionId, String answerUrl, String duration, String isRerecording) {
        // Voice answer: answerUrl, duration and isRerecording are sent as strings, and the answer
        // is parsed as QuestionAnswer.
        postNetwork().addQuestionAnswer(questionId, answerUrl, duration, isRerecording,
                new HttpBack<com.quatevex.subscription.http.ObjResponse<com.quatevex.subscription.modelex.QuestionAnswer>>(
                        new com.quatevex.subscription.http.ObjResponse<com.quatevex.subscription.modelex.QuestionAnswer>(com.quatevex.subscription.modelex.QuestionAnswer.class)) {
                    @Override
                    public void onResponse(HttpResultModel result) {
                        com.quatevex.subscription.http.ResultHelper helper = new com.quatevex.subscription.http.ResultHelper(result);
                        if (uploadCallback != null) {
                            uploadCallback.addQuestionAnswerDelegate(helper.getObjResponse().mCode, helper.getObjResponse().msg,
                                    (com.quatevex.subscription.modelex.QuestionAnswer) helper.getObj());
                        }
                    }
                });
    }

    /** 修改个人主页背景 (ServerAdr.modifyUserBg); the answer goes to the modify callback. */
    public void modifyUserBg(String imgsUrl, String imgsSize) {
        // Raw HttpBack with an OkResponse, so only the code and message are read and there is no
        // body object.
        postNetwork().modifyUserBg(imgsUrl, imgsSize, new HttpBack(new com.quatevex.subscription.http.OkResponse()) {
            @Override
            public void onResponse(HttpResultModel result) {
                com.quatevex.subscription.http.ResultHelper helper = new com.quatevex.subscription.http.ResultHelper(result);
                if (uploadCallbackForModify != null) {
                    uploadCallbackForModify.modifyUserBgDeleagage(helper.getOkResponse().mCode, helper.getOkResponse().msg);
                }
            }
        });
    }

    /** 上传推送 key (the subscription UploadNetwork.uploadPushKey, as com.getui.PushKeyUploadTask). */
    public void uploadPushKey(String pushKey, String umengKey) {
        postNetwork().uploadPushKey(pushKey, umengKey, new HttpBack(new com.quatevex.subscription.http.OkResponse()) {
            @Override
            public void onResponse(HttpResultModel result) {
                com.quatevex.subscription.http.ResultHelper helper = new com.quatevex.subscription.http.ResultHelper(result);
                if (uploadCallback != null) {
                    // Delivered to uploadPushKeyDelegate, which is empty by default.
                    uploadCallback.uploadPushKeyDelegate(helper.getOkResponse().mCode, helper.getOkResponse().msg);
                }
            }
        });
    }

    /**
     * Implementors must provide the token, life-record and leave answers; the four default methods
     * are empty, so push-key, post and answer results are ignored unless overridden.
     */
    public interface UploadCallback {
        public void getQiNiuTokenDelegate(String code, String msg, QiNiuConfig qiNiuConfig);

        public void addLifeRecordDelegate(int code, String data, RetRecordLife ret);

        void addDayOffApplyDeleagage(String state, String msg);

        /** The push-key, post and answer uploads' answers (their pages override these; UploadIML itself sends none of them). */
        default void uploadPushKeyDelegate(String code, String msg) {
        }

        /**
         * addPost calls this with each answer, so a page that posts must override it to see the
         * result.
         */
        default void addPostDelegate(String code, String msg, com.bridarex.modelex.FeedInfo feedInfo) {
        }

        default void addAskAnswerDelegate(String code, String msg, com.bridarex.parenting.model.AnswerPicInfo answerPicInfo) {
        }

        default void addQuestionAnswerDelegate(String code, String msg, com.quatevex.subscription.modelex.QuestionAnswer questionAnswer) {
        }
    }

    /**
     * Shared by medicine and background-change answers, both of which arrive through
     * modifyUserBgDeleagage.
     */
    public interface UploadCallbackForModify {
        public void modifyUserBgDeleagage(String code, String msg);
    }
}
