package com.bridarex;

import com.bridarex.model.GuideList;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds the state of the user's guides (pop-ups shown once: "6005", "6007", "6024" ...) as the
 * user-init answer gives them. Status 0 = still to show; any other status = shown or done.
 * A code the server did not list is not shown.
 */
public class GuideManager {

    public static final int STATE_SHOW = 0;

    private static GuideManager instance;

    private final Map<String, Integer> states = new HashMap<>();

    public static synchronized GuideManager getInstance() {
        if (instance == null) {
            instance = new GuideManager();
        }
        return instance;
    }

    /** Replaces the states with those of the list (null or empty: no guide to show). */
    public synchronized void setGuideList(GuideList guideList) {
        states.clear();
        if (guideList == null || guideList.getGuidelist() == null) {
            return;
        }
        for (GuideInfo info : guideList.getGuidelist()) {
            if (info != null && info.getGuideCode() != null) {
                states.put(info.getGuideCode(), info.getStatus());
            }
        }
    }

    public synchronized boolean shouldShowGuide(String guideCode) {
        Integer state = states.get(guideCode);
        return state != null && state == STATE_SHOW;
    }

    public synchronized void setGuideState(String guideCode, int state) {
        states.put(guideCode, state);
    }

    public synchronized void setGuideStates(List<GuideInfo> guideInfos) {
        if (guideInfos == null) {
            return;
        }
        for (GuideInfo info : guideInfos) {
            setGuideState(info.getGuideCode(), info.getStatus());
        }
    }

    /** One guide of the user-init answer; sent back as {"id", "status"} (/user/batch). */
    public static class GuideInfo implements Serializable {

        @SerializedName("id")
        private String guideCode;
        private int status;

        public GuideInfo() {
        }

        public GuideInfo(String guideCode, int status) {
            this.guideCode = guideCode;
            this.status = status;
        }

        public String getGuideCode() {
            return guideCode;
        }

        public int getStatus() {
            return status;
        }
    }
}
