/*
 * Describes one camera entry: its picture, id, name, expiry, state, playability, enable flag,
 * payment notices and opening times. Most members are plain accessors. getSsid reads the session
 * id from the current user rather than from a field. getOpentimes creates its list on first use,
 * so callers can sort or iterate it directly.
 */
package com.quatevex.subscription.model;

import com.quatevex.subscription.utils.ParentSchoolUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Camera implements Serializable {

    private static final long serialVersionUID = -6832168613820655040L;
    private boolean isConfig = false;
    private String videopic;
    private String cameraid;
    private String cameraname;
    private String isexpire;
    private String state;
    private String playable;
    private String enable;
    private String recordid;
    /**
     * The payment flag, the warning text and the task code start as empty strings, not null.
     */
    private String payorderflag = "";
    private String paywarnmsg = "";
    private List<OpenTime> opentimes;
    private String taskcode = "";

    /**
     * Not backed by a field, so the value is not serialized with the camera and reflects whichever
     * user ParentSchoolUtils reports at call time.
     */
    public String getSsid() {
        return ParentSchoolUtils.getUserManager().getUserInfo().getSsid();
    }

    public String getVideopic() {
        return videopic;
    }

    public void setVideopic(String videopic) {
        this.videopic = videopic;
    }

    public String getCameraid() {
        return cameraid;
    }

    public void setCameraid(String cameraid) {
        this.cameraid = cameraid;
    }

    public String getCameraname() {
        return cameraname;
    }

    public void setCameraname(String cameraname) {
        this.cameraname = cameraname;
    }

    public String getIsexpire() {
        return isexpire;
    }

    public void setIsexpire(String isexpire) {
        this.isexpire = isexpire;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setPlayable(String playable) {
        this.playable = playable;
    }

    public String getPlayable() {
        return playable;
    }


    public String getEnable() {
        return enable;
    }

    public void setEnable(String enable) {
        this.enable = enable;
    }

    public String getRecordid() {
        return recordid;
    }

    public void setRecordid(String recordid) {
        this.recordid = recordid;
    }

    /**
     * Creates an empty list when the field is null, so the result is never null.
     * CameraList.filterCameraList relies on this when it sorts each camera's opening times in
     * place.
     */
    public List<OpenTime> getOpentimes() {
        if (opentimes == null) {
            opentimes = new ArrayList<>();
        }
        return opentimes;
    }

    /**
     * Accepts null; the next getOpentimes call then replaces it with an empty list.
     */
    public void setOpentimes(List<OpenTime> opentimes) {
        this.opentimes = opentimes;
    }

    public boolean isConfig() {
        return isConfig;
    }

    public void setConfig(boolean config) {
        isConfig = config;
    }

    public String getPayorderflag() {
        return payorderflag;
    }

    public void setPayorderflag(String payorderflag) {
        this.payorderflag = payorderflag;
    }

    public String getPaywarnmsg() {
        return paywarnmsg;
    }

    public void setPaywarnmsg(String paywarnmsg) {
        this.paywarnmsg = paywarnmsg;
    }

    public String getTaskcode() {
        return taskcode;
    }

    public void setTaskcode(String taskcode) {
        this.taskcode = taskcode;
    }
}
