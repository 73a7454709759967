/*
 * Builds and sends the upload-side requests: an upload token, a life record post, a day-off
 * application and a medicine registration. Each method fills a fresh request parameter object
 * (XMRequestParam, or XMNewRequestParam for the medicine call) and passes it to
 * HttpHelper.requestWithoutActivity or HttpManager.requestPostingToMainThread. Results come back
 * only through the handler or listener the caller supplies. addDayOffApply writes one JSON body
 * instead of separate parameters. It reads ids from UserManager's current state and builds its
 * lists with buildPicsArray and buildTimesArray. The class has no fields, so the calls can be made
 * in any order.
 */
package com.bridarex.http;

import android.util.Log;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.calvorix.http.HttpHelper;
import com.bridarex.dayoff_mvp.bean.DayOffBean;
import com.bridarex.dayoff_mvp.bean.DayOffDetailBean;
import com.bridarex.label.bean.album.AlbumLabel;
import com.bridarex.model.RetRecordLife;
import com.bridarex.model.VideoInfo;
import com.bridarex.parent.usersystem.UserManager;
import com.quatevex.common.net.http.HttpManager;
import com.quatevex.common.net.http.HttpTaskHandler;
import com.quatevex.common.request.AbstractHttpTaskListener;
import com.quatevex.common.utils.DataParserUtil;
import com.quatevex.common.utils.StringUtils2;

import java.util.ArrayList;

public class UploadNetwork implements SzyProtocolContract.IUploadNetwork {

    @Override
    public void getQiNiuToken(int timeOut, HttpTaskHandler taskHandler) {
        // Only the path and number are sent; the token reply reaches the caller through
        // taskHandler.
        XMRequestParam requestParams = new XMRequestParam("/app/qiniu", 1013);
        HttpHelper httpHelper = new HttpHelper();
        httpHelper.requestWithoutActivity(requestParams, taskHandler);
    }

    @Override
    public void addLifeRecord(String studentId, String childId, String archivesType, String textContent, String pics, String recordTime,
                              String addrStr, String addrLng, String addrLat, String videoUrl, String picSize, int sendType, String musicUrl, String musicName,
                              ArrayList<AlbumLabel> labels, VideoInfo videoInfo, AbstractHttpTaskListener<RetRecordLife> taskListener) {
        // Any exception while building or sending, such as a non-numeric archivesType, is only
        // logged. requestPostingToMainThread is then not reached, and taskListener gets no callback.
        try {
            // Each text argument is put only when it is non-null, so a null leaves its key out of
            // the request rather than sending an empty value.
            XMRequestParam request = new XMRequestParam("/growup/add", 1119);
            if (studentId != null) {
                request.put("studentid", studentId);
            }
            if (childId != null) {
                request.put("childid", childId);
            }
            if (archivesType != null) {
                // archivestype goes out as a number, so "3" is sent as 3 rather than as text.
                request.put("archivestype", Integer.valueOf(archivesType));
            }
            if (textContent != null) {
                request.put("textcontent", textContent);
            }
            if (pics != null) {
                request.put("picurls", pics);
            }
            if (recordTime != null) {
                request.put("recordtime", recordTime);
            }
            if (addrStr != null) {
                request.put("addrstr", addrStr);
            }
            if (addrLng != null) {
                request.put("addrlng", addrLng);
            }
            if (addrLat != null) {
                request.put("addrlat", addrLat);
            }
            if (videoUrl != null) {
                request.put("videourl", videoUrl);
            }
            if (picSize != null) {
                request.put("picsize", picSize);
            }
            // An int cannot be null, so -1 marks sendType as absent; 0 and every other value are
            // sent.
            if (sendType != -1) {
                request.put("sendtype", sendType);
            }
            if (musicUrl != null) {
                request.put("musicurl", musicUrl);
            }
            if (musicName != null) {
                request.put("musicname", musicName);
            }
            if (videoInfo != null) {
                // videoInfo is turned into a JSON string by DataParserUtil and sent as one text
                // field, not as nested parameters.
                request.put("videoinfo", DataParserUtil.toJsonString(videoInfo));
            }
            // An empty label list is treated like null: no labelids key is added.
            if (labels != null && !labels.isEmpty()) {
                StringBuffer stringBuffer = new StringBuffer();
                for (AlbumLabel label : labels) {
                    // Every label appends its id and a comma, so ids 5 and 9 give "5,9," here, and
                    // removing the last comma below leaves "5,9".
                    stringBuffer.append(label.getLabelId()).append(",");
                }
                // The buffer always ends with a comma at this point because the list is non-empty,
                // so deleting the final character strips exactly that comma.
                if (!StringUtils2.isBlank(stringBuffer.toString())) {
                    stringBuffer.deleteCharAt(stringBuffer.toString().length() - 1);
                }
                request.put("labelids", stringBuffer.toString());
            }
            HttpManager.requestPostingToMainThread(request, taskListener);
        } catch (Exception e) {
            Log.e("http", "addLifeRecord exception:" + e.getMessage());
        }
    }

    @Override
    public void addDayOffApply(DayOffDetailBean data, HttpTaskHandler taskHandler) {
        // This request carries its data as one JSON body set below, not as put parameters.
        XMRequestParam requestParams = new XMRequestParam("/signmanageserver/leave/appHandle", 10914);
        HttpHelper httpHelper = new HttpHelper();
        try {
            // If a JSONException is thrown while building, it is only printed and the request is
            // still sent at the end, without the body.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("opr", data.getOpr());
            jsonObject.put("docid", data.getDocId());
            // usertype and leavetimesunit are always sent as 0, whatever the bean holds.
            jsonObject.put("usertype", 0);
            // These ids come from UserManager's current baby, school and user. If any getter
            // returns null, the NullPointerException is not a JSONException, so it escapes this
            // method and nothing is sent.
            jsonObject.put("userid", UserManager.getInstance().getCurrentBaby().getStudentid());
            jsonObject.put("classid", UserManager.getInstance().getSchoolInfo().getClassid());
            jsonObject.put("schoolid", UserManager.getInstance().getSchoolInfo().getSchoolid());
            jsonObject.put("createuserid", UserManager.getInstance().getUserInfo().getUserid());
            jsonObject.put("leavetype", data.getType());
            jsonObject.put("reason", data.getReason());
            // Both lists are turned into arrays of objects by the helpers below; a null list
            // yields an empty array rather than an error.
            jsonObject.put("reasonpics", buildPicsArray(data.getReasonPics()));
            jsonObject.put("leavetimes", buildTimesArray(data.getDayOffTimes()));
            jsonObject.put("leavetimesnum", data.getDuration());
            jsonObject.put("leavetimesunit", 0);
            jsonObject.put("approvaluserid", data.getReviewerId());
            jsonObject.put("version", data.getVersion());
            jsonObject.put("reasonlabel", data.getReasonlabel());
            requestParams.setBodyJson(jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        httpHelper.requestWithoutActivity(requestParams, taskHandler);
    }

    /**
     * Turns each picture into an object with picid, picurl and picseq, keeping list order. A null
     * list makes the for-each throw, and the catch absorbs it, so the result is an empty array. A
     * failure partway returns the items added so far.
     */
    private JSONArray buildPicsArray(ArrayList<DayOffBean.DayOffPic> dayOffPics) {
        JSONArray jsonArray = new JSONArray();
        try {
            for (DayOffBean.DayOffPic item : dayOffPics) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("picid", item.picId);
                jsonObject.put("picurl", item.picUrl);
                jsonObject.put("picseq", item.picSeq);
                jsonArray.add(jsonObject);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonArray;
    }

    /**
     * Builds the leave time array in list order, each entry holding timeid, starttime and endtime.
     * A null list or a failure partway is handled the same way as in buildPicsArray.
     */
    private JSONArray buildTimesArray(ArrayList<DayOffBean.DayOffTime> times) {
        JSONArray jsonArray = new JSONArray();
        try {
            for (DayOffBean.DayOffTime item : times) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("timeid", item.getTimeId());
                jsonObject.put("starttime", item.getStartTime());
                jsonObject.put("endtime", item.getEndTime());
                jsonArray.add(jsonObject);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonArray;
    }

    /**
     * 用药信息登记
     * @param times 给药时间
     * @param doseDesc 药品名称、规格、用法、用量
     * @param photos 药品图像
     * @param remark 备注(给药时间详细说明)
     * @param studentId 宝贝id
     * @param taskHandler 回调处理类
     */
    @Override
    public void applyMedicine(String times, String doseDesc, String[] photos, String remark, String studentId, HttpTaskHandler taskHandler) {
        // Unlike addLifeRecord, all five keys are put even when a value is null, and photos is put
        // as the array itself rather than as a joined string.
        XMNewRequestParam requestParams = new XMNewRequestParam("/health/dose/register/v1.0",0);
        HttpHelper httpHelper = new HttpHelper();
        requestParams.put("doseTime", times);
        requestParams.put("doseDesc", doseDesc);
        requestParams.put("photos", photos);
        requestParams.put("remark", remark);
        requestParams.put("studentId", studentId);
        httpHelper.requestWithoutActivity(requestParams, taskHandler);
    }
}
