/*
 * Requests camera live info through FunModelIML and broadcasts a result with code "10000" as an
 * app-wide HandlerMessage instead of returning it. getCameraLiveInfoLimit allows one request per
 * minute using a static timestamp, so every instance shares that limit. getCameraLiveInfo clears
 * the timestamp to force a request. Both do nothing unless ModelInfoManager reports the "jz009000"
 * model. Every constructor ends in the ActivityInterface one, which builds the model and a
 * listener that forwards to dispatchCameraLiveInfo.
 */
package com.bridarex.school.presenter;

import com.bridarex.parent.usersystem.ModelInfoManager;
import com.bridarex.base.ui.BaseActivity;
import com.calvorix.base.XActivity;
import com.quatevex.common.inter.ActivityInterface;
import com.quatevex.common.message.HandlerMessage;
import com.quatevex.common.message.MessageUtil;

import java.util.HashMap;
import java.util.Map;

public class CameraLiveInfoPresenter implements CameraLiveInfoContract.IPresenter {

    // 记录上次请求实况地址的时间，主要用于限制请求的频率
    private static long lastRequestTime = 0L;
    // 60s = 1min，限制请求的频率为1min
    private final long refreshIntervalMs = 60 * 1000L;
    // 实况地址请求model
    private final FunModelIML cameraLiveModel;
    /**
     * Built once in the constructor and passed on every load, so each response goes through
     * dispatchCameraLiveInfo.
     */
    private final FunModelIML.GetCameraLiveInfoListener cameraLiveListener;
    private CameraLiveInfoContract.IPresenter delegatePresenter;

    /**
     * For a screen that is both an XActivity and an ActivityInterface.
     */
    public CameraLiveInfoPresenter(BaseActivity activity) {
        this((ActivityInterface) activity);
    }

    public CameraLiveInfoPresenter(XActivity activity) {
        this(HostActivity.of(activity));
    }

    public CameraLiveInfoPresenter(ActivityInterface activityInterface) {
        cameraLiveModel = new FunModelIML(null, activityInterface);
        cameraLiveListener = new FunModelIML.GetCameraLiveInfoListener() {
            @Override
            public void getCameraLiveInfoDelegate(String returnCode, String returnMsg, CameraLiveInfo cameraLiveInfo) {
                dispatchCameraLiveInfo(returnCode, returnMsg, cameraLiveInfo);
            }
        };

    }

    /**
     * 广播实况地址数据通知到界面订阅方
     *
     * @param returnCode     状态码
     * @param returnMsg      提示信息
     * @param cameraLiveInfo 实况地址数据源
     */
    private void dispatchCameraLiveInfo(String returnCode, String returnMsg, CameraLiveInfo cameraLiveInfo){
        try {
            // Other codes are dropped here, so subscribers hear nothing when a request fails.
            if (!"10000".equals(returnCode)) {
                return;
            }
            Map<String, Object> map = new HashMap<>();
            map.put("data_camera_live_info", cameraLiveInfo);
            map.put("data_return_code", returnCode);
            map.put("data_return_msg", returnMsg);
            // Subscribers match on the "on_get_camera_live_info" name and read the three map keys
            // set above.
            HandlerMessage msg4 = new HandlerMessage("on_get_camera_live_info", map);
            MessageUtil.sendMessage4(msg4);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    @Override
    public void getCameraLiveInfoLimit() {

        try {

            if (!ModelInfoManager.getInstance().hasModel("jz009000")) {
                return;
            }

            long now = System.currentTimeMillis();
            // Zero means no request yet, or a forced refresh, so the load happens at once.
            // Example: after a request at 100000 ms, a call at exactly 160000 ms is skipped
            // because the test is strictly greater than 60000, and a call at 160001 ms loads.
            if (lastRequestTime != 0) {
                if ((now - lastRequestTime) > refreshIntervalMs) {
                    cameraLiveModel.loadCameraLiveInfo(cameraLiveListener);
                    // The time is stored when the request is sent, not when it answers, so a
                    // failed request still blocks new ones for a minute.
                    lastRequestTime = now;
                }
            } else {
                cameraLiveModel.loadCameraLiveInfo(cameraLiveListener);
                lastRequestTime = now;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }


    }

    @Override
    public void getCameraLiveInfo() {
        // With the timestamp at zero, the next check takes the first-request branch. This bypasses
        // the one-minute limit but not the model check.
        lastRequestTime = 0L;
        getCameraLiveInfoLimit();

    }
}
