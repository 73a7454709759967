/*
 * Holds a push statistics record's status, type and id, and getMap flattens them into a reused
 * string map with null turned into "".
 */
package com.elraro.trunk.libflog.statistical.bean;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.HashMap;

/**
 * @description: 推送统计数据bean: status 1 received, 2 clicked, 3 shown.
 */
public class PushBean implements Serializable {

  private String status = "";//收到/点击/展示
  private String push_type = "";//消息类型
  private String push_id = "";//推送id
  /**
   * Cleared and refilled by each getMap call, so every returned map is this one object and shows
   * the latest field values.
   */
  private HashMap<String, String> map;

  public String getStatus() {
    return status;
  }

  public void setStatus(String status) {
    this.status = status;
  }

  public String getPush_type() {
    return push_type;
  }

  public void setPush_type(String push_type) {
    this.push_type = push_type;
  }

  public String getPush_id() {
    return push_id;
  }

  public void setPush_id(String push_id) {
    this.push_id = push_id;
  }

  /**
   * 获得数据集合: the fields under their upload names; empty values as "". One map is reused.
   */
  public HashMap<String, String> getMap() {
    if (map == null) map = new HashMap<String, String>();
    map.clear();
    put("status", getStatus());
    put("push_type", getPush_type());
    put("push_id", getPush_id());
    return map;
  }

  /**
   * For status null the map holds "status" -> "", so all three keys are always present.
   */
  private void put(String key, String value) {
    map.put(key, TextUtils.isEmpty(value) ? "" : value);
  }
}
