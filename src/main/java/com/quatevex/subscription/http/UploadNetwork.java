/*
 * Sends upload-related requests through HttpHelper.requestex, which receives only the request
 * param and the callback, with no activity. The sending methods build either a RequestParam from a
 * ServerAdr path or an XMRequestParam with a path and a numeric code. Most of them add each
 * optional field only when its argument is non-null, so null means "leave this field out" rather
 * than "send empty". The class has no fields, so calls share no state.
 */
package com.quatevex.subscription.http;

import android.util.Log;

import com.calvorix.http.HttpBack;
import com.calvorix.http.HttpHelper;

/**
 * 上传相关接口
 */

public class UploadNetwork implements SzyProtocolContract.IUploadNetwork {
    /**
     * 上传推送Key
     * @param pushKey
     * @param uMengKey
     */
    @Override
    public void uploadPushKey(String pushKey,String uMengKey,HttpBack callback) {
    }

    /**
     * 获取七牛Token
     * @param callback
     * @param type
     */
    @Override
    public void getQiNiuToken(int type,HttpBack callback) {
        // Only type 1 uses ServerAdr.getUploadConfig. Every other value, such as 0, 2 or -1, falls
        // through to the "/app/qiniu" request with code 1013.
        if(type == 1){
            RequestParam param = new RequestParam(ServerAdr.getUploadConfig);
            HttpHelper httpHelper = new HttpHelper();
            httpHelper.requestex(param, callback);
        } else {
            XMRequestParam param = new XMRequestParam("/app/qiniu", 1013);
            HttpHelper httpHelper = new HttpHelper();
            httpHelper.requestex(param, callback);
        }
    }

    @Override
    public void addPost(String content, String media, String sizes, String topicids, HttpBack callback) {
        // Only null is skipped, so an empty string is still sent. A call with content "" and every
        // other argument null carries just post_text.
        RequestParam param = new RequestParam(ServerAdr.addPost);
        if(content != null) {
            param.put("post_text",content);
        }
        if(media != null) {
            param.put("post_imgs",media);
        }
        if(sizes != null) {
            param.put("img_sizes",sizes);
        }
        if(topicids != null) {
            param.put("topic_ids",topicids);
        }
        HttpHelper httpHelper = new HttpHelper();
        httpHelper.requestex(param, callback);
    }

    @Override
    public void addLifeRecord(String studentid, String childid,String archivestype,
                              String textcontent, String picurls,String recordtime, String addrstr,
                              String gpslongitude, String gpslatitude, String videourl,String imgsSize,
                              int sendType,String musicurl,String musicname, HttpBack mHttpBack) {
        // Only archivestype is parsed. Non-numeric text such as "a" throws NumberFormatException
        // before anything is sent, and the catch logs under tag "http" without calling mHttpBack.
        try {
            XMRequestParam param = new XMRequestParam("/growup/add", 1119);
            if(studentid != null) {
                param.put("studentid",studentid);
            }
            if(childid != null) {
                param.put("childid",childid);
            }
            if(archivestype != null) {
                param.put("archivestype",Integer.valueOf(archivestype));
            }
            if(textcontent != null) {
                param.put("textcontent",textcontent);
            }
            if(picurls != null) {
                param.put("picurls",picurls);
            }
            if(recordtime != null) {
                param.put("recordtime",recordtime);
            }
            if(addrstr != null) {
                param.put("addrstr",addrstr);
            }
            // The GPS arguments go out under the keys addrlng and addrlat, and imgsSize goes out
            // as picsize, so these argument names differ from the keys actually sent.
            if(gpslongitude != null) {
                param.put("addrlng",gpslongitude);
            }
            if(gpslatitude != null) {
                param.put("addrlat",gpslatitude);
            }
            if(videourl != null) {
                param.put("videourl",videourl);
            }
            if(imgsSize != null) {
                param.put("picsize",imgsSize);
            }
            // sendType is a primitive int, so -1 is the value that leaves sendtype out of the
            // request; 0 or any other value is sent.
            if(sendType != -1) {
                param.put("sendtype",sendType);
            }
            if(musicurl != null) {
                param.put("musicurl",musicurl);
            }
            if(musicname != null) {
                param.put("musicname",musicname);
            }

            HttpHelper httpHelper = new HttpHelper();
            httpHelper.requestex(param, mHttpBack);
        } catch (Exception e) {
            Log.e("http","addLifeRecord exception:" + e.getMessage());
        }
    }
    /**
     * 提交提问
     * @param questionId  咨询的问题id
     * @param textcontent 提问的文字描述
     * @param imgsUrl     提问的图片地址
     * @param imgsSize    图片尺寸
     * @param uid         问了哪个专家
     */
    @Override
    public void addAskAnswer(String questionId, String textcontent, String imgsUrl, String imgsSize, String uid, HttpBack httpBack) {
        // Sent keys are question_id, question_imgs, img_size, expert_uid and question_desc, each
        // added only when its argument is non-null. A call with every argument null still sends
        // the request with no parameters.
        RequestParam param = new RequestParam(ServerAdr.askQuestion);
        if(questionId != null) {
            param.put("question_id",questionId);
        }
        if(imgsUrl != null) {
            param.put("question_imgs",imgsUrl);
        }
        if(imgsSize != null) {
            param.put("img_size",imgsSize);
        }
        if(uid != null) {
            param.put("expert_uid",uid);
        }
        if(textcontent != null) {
            param.put("question_desc",textcontent);
        }
        HttpHelper httpHelper = new HttpHelper();
        httpHelper.requestex(param, httpBack);
    }
    /**
     * 回答问题上传url
     *
     * @param questionId
     * @param answerUrl
     * @param duration
     * @param isRerecording
     * @param httpBack
     */
    @Override
    public void addQuestionAnswer(String questionId, String answerUrl, String duration, String isRerecording, HttpBack httpBack) {
        // duration and isRerecording are Strings sent as text without parsing, so no conversion
        // can fail and no try/catch is needed.
        RequestParam param = new RequestParam(ServerAdr.answerQuestion);
        if(questionId != null) {
            param.put("question_id",questionId);
        }
        if(answerUrl != null) {
            param.put("answer_url",answerUrl);
        }
        if(duration != null) {
            param.put("duration",duration);
        }
        if(isRerecording != null) {
            param.put("is_rerecording",isRerecording);
        }
        HttpHelper httpHelper = new HttpHelper();
        httpHelper.requestex(param, httpBack);
    }
    /**
     * 变更用户背景图片
     */
    @Override
    public void modifyUserBg(String imgsUrl,String imgsSize,HttpBack httpBack) {
        // When imgsUrl is null, the request still goes out with no parameters added.
        RequestParam param = new RequestParam(ServerAdr.modifyUserBg);
        if(null != imgsUrl){
            param.put("user_bg_img",imgsUrl);
        }
        HttpHelper httpHelper = new HttpHelper();
        httpHelper.requestex(param, httpBack);
    }
}
