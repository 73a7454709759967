/*
 * Loads the camera list from the server and keeps the BottomTips the presenter stores, so they are
 * still there after the load. loadVideoList parses a response whose code is the string "10000"
 * into RetCameras and reports through the callback's UI-posting methods. Every other outcome,
 * including a null parse result or any exception, ends in postUIError with code 0.
 * generateRetCameras builds a sample RetCameras locally with autoPlay set and either five cameras
 * or none.
 */
package com.bridarex.video.live;

import com.bridarex.chat.util.listener.ValuePostCallback;
import com.bridarex.http.OkResponse;
import com.bridarex.http.ResultHelper;
import com.bridarex.video.live.bean.BottomTips;
import com.bridarex.video.live.bean.Camera;
import com.bridarex.video.live.bean.RetCameras;
import com.calvorix.http.HttpBack;
import com.calvorix.http.HttpResultModel;

import java.util.ArrayList;
import java.util.Random;

import org.json.JSONObject;

public class VideoLiveModel implements IVideoLiveModel {
    private NetWork mNetWork;

    /**
     * Null until setBottomTips is called; the presenter sets it after a successful load and reads
     * it back in onUseTry.
     */
    private BottomTips bottomTips;
    public VideoLiveModel() {
        mNetWork = new NetWork();
    }

    @Override
    public BottomTips getBottomTips() {
        return bottomTips;
    }

    @Override
    public void setBottomTips(BottomTips bottomTips) {
        this.bottomTips = bottomTips;
    }

    @Override
    public void loadVideoList(final ValuePostCallback<RetCameras> callback) {
        mNetWork.requestVideoList(new HttpBack(new OkResponse()) {
            @Override
            public void onResponse(HttpResultModel result) {
                try {
                    OkResponse okResponse = new ResultHelper(result).getOkResponse();
                    // Success needs the exact string "10000"; any other code sends the server's
                    // msg as the error text.
                    if ("10000".equals(okResponse.mCode)) {
                        // The body is turned into a string and parsed again, so it works whatever
                        // type mBody holds, as long as its string form is a JSON object.
                        JSONObject body = new JSONObject(okResponse.mBody.toString());
                        RetCameras retCameras = RetCameras.parse(body);
                        if(null != retCameras) {
                            callback.postUISuccess(retCameras);
                        }
                        else{
                            // A null parse result counts as a failure with an empty description.
                            callback.postUIError(0, "");
                        }
                    } else {
                        callback.postUIError(0, okResponse.msg);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    // Parse or network-result exceptions also end as an error, so the callback
                    // always gets exactly one success or error call per response.
                    callback.postUIError(0, "");
                }
            }
        });
    }


    private RetCameras generateRetCameras(){
        RetCameras retCameras = new RetCameras();
        retCameras.setAutoPlay(true);
        ArrayList<Camera> cameras = new ArrayList<>();
        Random random = new Random();
        // nextInt(10) returns 0 to 9; values 4 to 9 (six of ten) fill the list with five cameras,
        // and 0 to 3 leave it empty.
        int r = random.nextInt(10);
        if(r > 3) {
            Camera c = new Camera();
            c.setCameraName("11111");
            c.setCameraId("S1706190001");
            c.setCanplay(true);
            c.setPicUrl("http://cdn-test.example/Fs32pV9w0pC-1Ir40WquoRuxC3Jr");
            c.setRecordId("84596BB4701D4D54B3F6");
            cameras.add(c);

            c = new Camera();
            c.setCameraName("222222");
            c.setCameraId("S1706190001");
            c.setCanplay(true);
            c.setRecordId("84596BB4701D4D54B3F6");
            cameras.add(c);

            c = new Camera();
            c.setCameraName("close");
            c.setCameraId("S1706190001");
            c.setCanplay(false);
            c.setRecordId("84596BB4701D4D54B3F6");
            cameras.add(c);

            c = new Camera();
            c.setCameraName("offline");
            c.setCameraId("S1706190001");
            c.setCanplay(false);
            c.setRecordId("84596BB4701D4D54B3F6");
            cameras.add(c);


            c = new Camera();
            c.setCameraName("invalid time");
            c.setCameraId("S1706190001");
            c.setCanplay(false);
            c.setRecordId("84596BB4701D4D54B3F6");
            cameras.add(c);
        }
        retCameras.setCameras(cameras);
        return retCameras;
    }
}
