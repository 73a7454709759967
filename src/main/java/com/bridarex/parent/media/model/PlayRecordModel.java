/*
 * Sends playback progress to the server in two forms. savePlayRecord stores the user's last
 * position in an album item and reports the outcome to an IDataCallBack.
 * sendPlayDataToCollaborator forwards play statistics keyed by device rather than by user and
 * reports nothing back.
 */
package com.bridarex.parent.media.model;

import com.alibaba.fastjson.JSONObject;
import com.bridarex.base.SBApplication;
import com.bridarex.http.HostConfig;
import com.bridarex.parent.base.model.BaseParentModel;
import com.bridarex.parent.request.CommonRequestParam;
import com.bridarex.parent.usersystem.UserManager;
import com.quatevex.common.bean.ResultBean2;
import com.quatevex.common.net.http.HttpManager;
import com.quatevex.common.request.ParseTaskListener;
import com.quatevex.common.utils.DeviceUtil;
import com.quatevex.ui.uibase.model.IDataCallBack;

public class PlayRecordModel extends BaseParentModel {

    public void savePlayRecord(String albumid, String contentid, int type, float time, final IDataCallBack callBack) {
        String url = HostConfig.getInstance().getApiUrl() + "/appOpenServer/course/savePlayRecord/v1.0";

        final CommonRequestParam request = new CommonRequestParam(url, 1, false);
        request.put("userId", UserManager.getInstance().getUserInfo().getUserid());
        request.put("albumId", albumid);
        request.put("contentId", contentid);
        request.put("contentType", type);
        // lastPlayTime is sent as the float the caller passed, with no rounding or range check
        // here.
        request.put("lastPlayTime", time);

        request.setRequestMediaType(2);
        HttpManager.requestOnUiThread(request, new ParseTaskListener<String>(String.class) {
            @Override
            public boolean hasCanceled() {
                return false;
            }

            @Override
            public void onTaskError(ResultBean2 result) {
                super.onTaskError(result);
                callBack.onFail(result.getCode(), result.getMsg());
            }

            @Override
            public void onResult(String result) {
                callBack.onSuccess(result);
            }
        });
    }

    /**
     * Fire-and-forget: errors reach only the base listener's handler and a successful response is
     * discarded, so callers cannot learn the outcome.
     */
    public void sendPlayDataToCollaborator(String callid, int p_length, int playlen, long ts) {
        String url = HostConfig.getInstance().getApiUrl() + "/appOpenServer/course/sendPlayDataToCollaborator/v1.0";
        final CommonRequestParam request = new CommonRequestParam(url, 1, false);
        // The play fields are packed into a nested JSON object and sent as its string form under
        // data. callid becomes track_id, p_length becomes duration, playlen becomes played_secs
        // and ts becomes started_at, and play_type is fixed at 0.
        JSONObject object = new JSONObject();
        object.put("track_id", callid);
        object.put("duration", p_length);
        object.put("played_secs", playlen);
        object.put("started_at", ts);
        object.put("play_type", 0);
        request.put("origin", "ximalaya");
        // The device key from DeviceUtil identifies the sender, and no user id is included in this
        // request.
        request.put("deviceId", DeviceUtil.getDeviceKey(SBApplication.getInstance()));
        request.put("data", object.toString());

        request.setRequestMediaType(2);
        HttpManager.requestOnUiThread(request, new ParseTaskListener<String>(String.class) {
            @Override
            public boolean hasCanceled() {
                return false;
            }

            @Override
            public void onTaskError(ResultBean2 result) {
                super.onTaskError(result);

            }

            @Override
            public void onResult(String result) {
            }
        });
    }
}
