/*
 * Statistics log record built on the Aliyun log SDK's Log class. Callers fill three side maps
 * (system, user and scene), either key by key or from the CountSystemBean, CountUserBean,
 * CountLocationBean and CountSceneBean holders. putExtraMap then copies the side maps into the log
 * content in a fixed order. toString serialises that content with fastjson, while the get...String
 * methods serialise each side map on its own.
 */
package com.elraro.trunk.libflog.statistical.bean;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.aliyun.logsdk.Log;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class CountBean extends Log {

    public CountBean() {}

    /**
     * Field initialisers run before this body, so the arguments replace the defaults of priority 1
     * and groupName "count".
     */
    public CountBean(String fid, int priority, String groupName) {
        this.fid = fid;
        this.priority = priority;
        this.groupName = groupName;
    }

    private String fid;
    private int priority = 1;

    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }


    private String groupName = "count";
    private HashMap<String, String> systemMap = new HashMap<>();
    private HashMap<String, String> sceneMap = new HashMap<>();
    /**
     * ConcurrentHashMap rejects null keys and values, so the add methods keep both out by skipping
     * empty keys and turning null values into "".
     */
    private ConcurrentHashMap<String, String> userMap = new ConcurrentHashMap<>();

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public HashMap<String, String> getSystemMap() {
        return systemMap;
    }

    public ConcurrentHashMap<String, String> getUserMap() {
        return userMap;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getLevel() {
        // Returns the content's "level" entry, or "" when that key is absent.
        return GetContent().containsKey("level") ? (String) GetContent().get("level") : "";
    }

    @Override
    public String toString() {
        return JSON.toJSONString(GetContent());
    }

    public void setLevel(String level) {
        PutContent("level", level);
    }

    /**
     * 非必填字段
     *
     * @param key
     * @param value
     */
    public void addSystemInfo(String key, String value) {
        // An empty or null key is dropped without notice. A null value is stored as "", and an
        // existing key is overwritten.
        if (!TextUtils.isEmpty(key)) {
            if (value == null) {
                value = "";
            }
            systemMap.put(key, value);
        }
    }

    public void addSystemInfo(Map<String, String> map) {
        if (map != null) {
            // Unlike the single-key form, this replaces the whole system map and copies entries as
            // given, so null values and empty keys are kept.
            systemMap.clear();
            systemMap.putAll(map);
        }
    }

    public void addSystemInfo(CountSystemBean systemBean) {
        // A null holder is replaced by a fresh bean, so all ten keys are still written with that
        // bean's "" defaults. Keys already in the map that are not among the ten are kept.
        if (systemBean == null) {
            systemBean = new CountSystemBean();
        }
        this.addSystemInfo("platf", systemBean.getPlatf());
        this.addSystemInfo("app_gid", systemBean.getApp_gid());
        this.addSystemInfo("app_ver", systemBean.getApp_ver());
        this.addSystemInfo("dev_id", systemBean.getDev_id());
        this.addSystemInfo("mtype", systemBean.getMtype());
        this.addSystemInfo("os", systemBean.getOs());
        this.addSystemInfo("os_ver", systemBean.getOs_ver());
        this.addSystemInfo("mac", systemBean.getMac());
        this.addSystemInfo("imei", systemBean.getImei());
        this.addSystemInfo("adid", systemBean.getAdid());
    }

    /**
     * No-Key-Exist
     *
     * @return
     */
    public String getSystemInfoString() {
        return JSON.toJSONString(systemMap);
    }

    /**
     * 非必填
     *
     * @param key
     * @param value
     */
    public void addUserInfo(String key, String value) {
        if (!TextUtils.isEmpty(key)) {
            if (value == null) {
                value = "";
            }
            userMap.put(key, value);
        }
    }

    /**
     * 非必填字段
     *
     * @param userMap
     */
    public void addUserInfo(Map<String, String> userMap) {
        // Clears first and then copies through the single-key overload, so a null value is
        // stored as "" and a null or empty key is dropped.
        if (userMap != null) {
            this.userMap.clear();
            for (Map.Entry<String, String> entry : userMap.entrySet()) {
                addUserInfo(entry.getKey(), entry.getValue());
            }
        }
    }

    /**
     * 非必填字段
     *
     * @param userBean
     */
    public void addUserInfo(CountUserBean userBean) {
        if (userBean == null) {
            // With a null holder the keys get the fresh bean's defaults: login_status becomes "0"
            // and the rest become "".
            userBean = new CountUserBean();
        }
        this.addUserInfo("baby_id", userBean.getBaby_id());
        this.addUserInfo("login_status", userBean.getLogin_status());
        this.addUserInfo("pay_state", userBean.getPay_state());
        this.addUserInfo("role", userBean.getRole());
        this.addUserInfo("school_id", userBean.getSchool_id());
        this.addUserInfo("user_id", userBean.getUser_id());
        this.addUserInfo("student_id", userBean.getStudent_id());
    }

    /**
     * No-Key-Exist
     *
     * @return
     */
    public String getUserMapString() {
        return JSON.toJSONString(userMap);
    }

    /**
     * 非必填字段
     *
     * @param locationBean
     */
    public void addLocation(CountLocationBean locationBean) {
        if (locationBean == null) {
            // Location values go into the scene map only, not straight into the content.
            locationBean = new CountLocationBean();
        }
        this.addSceneInfo("city", locationBean.getCity());
        this.addSceneInfo("coordinate", locationBean.getCoordinate());
        this.addSceneInfo("country", locationBean.getCountry());
        this.addSceneInfo("county", locationBean.getCounty());
        this.addSceneInfo("province", locationBean.getProvince());
        this.addSceneInfo("adcode", locationBean.getAdcode());
    }

    public void addSceneInfo(CountSceneBean sceneBean) {
        if (sceneBean == null) {
            sceneBean = new CountSceneBean();
        }
        // ip, net and logtime go both to the scene map and directly into the content, so they
        // reach the content even without putExtraMap. A null net is passed to the content as is;
        // only the scene-map copy becomes "".
        this.addSceneInfo("ip", sceneBean.getIp());
        this.addSceneInfo("net", sceneBean.getNet());
        this.addSceneInfo("logtime", sceneBean.getLogtime());
        this.GetContent().put("ip", sceneBean.getIp());
        this.GetContent().put("net", sceneBean.getNet());
        this.GetContent().put("logtime", sceneBean.getLogtime());
    }


    /**
     * No-Key-Exist
     *
     * @return
     */
    public String getSceneMapString() {
        return JSON.toJSONString(sceneMap);
    }

    /**
     * Params 中的属性
     */
    public void addSceneInfo(String key, String value) {
        if (!TextUtils.isEmpty(key)) {
            if (value == null) {
                value = "";
            }
            sceneMap.put(key, value);
        }
    }

    public void putExtraMap(Map<String, String> map) {
        // The maps are merged in the order system, user, scene, then the argument, so on a shared
        // key the later map wins. For example, an "ip" in the argument replaces the one from
        // addSceneInfo. The side maps are not cleared, so a second call copies them again.
        if (systemMap != null && !systemMap.isEmpty()) {
            this.GetContent().putAll(systemMap);
        }
        if (userMap != null && !userMap.isEmpty()) {
            this.GetContent().putAll(userMap);
        }
        if (sceneMap != null && !sceneMap.isEmpty()) {
            this.GetContent().putAll(sceneMap);
        }
        if (map != null && !map.isEmpty()) {
            this.GetContent().putAll(map);
        }
    }


}
